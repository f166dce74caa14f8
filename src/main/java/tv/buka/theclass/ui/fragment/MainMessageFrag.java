/*
 * Shows the messages tab: a title bar, two text tabs that open the work-form and notification
 * screens, and an advert carousel that appears only when adverts arrive. onCreateSuccessView runs
 * initView, which requests adverts of type 7 through AdverProtocol. The callback refills
 * mInterAdList and, when it is non-empty, reveals the header and builds the carousel. The adapter
 * reports Integer.MAX_VALUE pages and maps each one back to an advert by modulo, so swiping never
 * reaches an end. A runnable reposted every 5000 ms advances the page, and it reads vpOnTouchMode,
 * which the touch listener writes.
 */
package tv.buka.theclass.ui.fragment;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.SwitchStatusBarFrag;
import tv.buka.theclass.bean.AdInfo;
import tv.buka.theclass.bean.ImageViewerInfo;
import tv.buka.theclass.protocol.AdverProtocol;
import tv.buka.theclass.ui.activity.ImageViewerActivity;
import tv.buka.theclass.ui.activity.WebActivity;
import tv.buka.theclass.ui.pager.WorkFormPager;
import tv.buka.theclass.ui.widget.CircularIndicator;
import tv.buka.theclass.ui.widget.LoadingPager;
import tv.buka.theclass.utils.LogUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.image.ImgLoader;
import tv.buka.theclass.utils.text.StringUtil;

/**
 * 主消息
 */

public class MainMessageFrag extends SwitchStatusBarFrag {

    @Bind(R.id.rl_titlebar)
    View rlTitlebar;

    @Bind(R.id.tv_work_forms)
    TextView tvWorkForms;
    @Bind(R.id.tv_notification)
    TextView tvNotification;

    @Bind(R.id.vp_carousel)
    ViewPager vpCarousel;
    @Bind(R.id.ci_indicators)
    CircularIndicator ciIndicators;
    @Bind(R.id.palyer_image)
    ImageView mPlayerImage;
    @Bind(R.id.header_frame)
    FrameLayout mHeaderFrame;
    @Bind(R.id.cir_layout)
    LinearLayout mCirLayout;


    /**
     * The CarouselAdapter receives this same list object, so clearing and refilling it here
     * changes what the adapter shows.
     */
    private List<AdInfo> mInterAdList = new ArrayList<AdInfo>();

    /**
     * Created once and then reused, so removeCallbacks in initCarousel can cancel the pending post
     * before a new one is queued.
     */
    private Runnable autoCarouselRunnable;
    // 0: idle, 1: finger down, 2: just released
    private int vpOnTouchMode;

    @OnClick({R.id.tv_work_forms, R.id.tv_notification})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_work_forms:
                UIUtil.gotoPagerActivity(mActivity, null, WorkFormPager.class, UIUtil.getString(R.string.work_form));
                break;
            case R.id.tv_notification:
                UIUtil.gotoFragmentActivity(mActivity, null, MeMessageFrag.class, UIUtil.getString(R.string.notification));
                break;
        }
    }



    @Override
    protected int getBindRes() {
        return R.layout.frag_message;
    }

    @Override
    protected LoadingPager.LoadResult onLoadData() {
        // Nothing is fetched up front, so the loading pager goes straight to the success view; the
        // adverts arrive later, asynchronously, in initView.
        return LoadingPager.LoadResult.LOAD_SUCCESS;
    }

    @Override
    protected View onCreateSuccessView() {
        initView();
        return mView;
    }



    private void initView() {
        mActivity.initToolbar(rlTitlebar, "消息", false);
        mCirLayout.setBackgroundResource(R.color.transparent);
        // The header stays hidden until the advert callback finds at least one advert.
        mHeaderFrame.setVisibility(View.GONE);
        new AdverProtocol().asType(7).execute(new Action1<List<AdInfo>>() {
            @Override
            public void call(List<AdInfo> adInfos) {
                // The list is refilled, so running this again does not repeat the ads.
                mInterAdList.clear();
                mInterAdList.addAll(adInfos);
                // The size check guards the modulo arithmetic below and in the adapter, which
                // would divide by zero on an empty list.
                if (mInterAdList.size() >= 1) {
                    mHeaderFrame.setVisibility(View.VISIBLE);
                    initCarousel();
                    mPlayerImage.setVisibility(View.GONE);
                    ciIndicators.setCount(mInterAdList.size());
                    // start a little way in, on a page that maps to the first ad
                    for (int i = 0; i < mInterAdList.size(); i++) {
                        // With 3 adverts, the loop stops at i = 1 because 21 % 3 == 0, and it
                        // selects page 21, which maps to advert 21 % 3 = 0. With 1 advert, i = 0
                        // gives page 20. Any n consecutive numbers include one divisible by n, so
                        // the loop always finds a page.
                        if ((i + 20) % mInterAdList.size() == 0) {
                            vpCarousel.setCurrentItem(i + 20);
                            break;
                        }
                    }
                } else {
                    mHeaderFrame.setVisibility(View.GONE);
                }
            }
        });
    }


    private void initCarousel() {
        int screenWidth = UIUtil.getScreenWidth();
        // If the width is not positive, the header keeps the height from its layout.
        if (screenWidth > 0) {
            try {
                // The height is the width divided by 1.78, rounded by adding 0.5 before
                // truncation. A 1080-pixel width gives 606.7 + 0.5, which truncates to 607.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) ((screenWidth / 1.78f) + 0.5)
                );

                mHeaderFrame.setLayoutParams(layoutParams);
            } catch (Exception e) {
                LogUtil.e(TAG, e);
            }
        }

        CarouselAdapter carouselAdapter = new CarouselAdapter(mActivity, mInterAdList);
        vpCarousel.setAdapter(carouselAdapter);
        if (autoCarouselRunnable == null) {
            autoCarouselRunnable = new Runnable() {
                @Override
                public void run() {
                    // Mode 1 (finger down) skips the advance. Mode 2 skips one advance after
                    // release and resets to 0, so the page moves again on the next tick. Either
                    // way, the runnable reposts itself.
                    if (vpOnTouchMode != 1) {
                        if (vpOnTouchMode == 0) {
                            vpCarousel.setCurrentItem(vpCarousel.getCurrentItem() + 1, true);
                        }

                        if (vpOnTouchMode == 2) {
                            vpOnTouchMode = 0;
                        }
                    }
                    UIUtil.postDelayed(autoCarouselRunnable, 5000);
                }
            };
        }

        // Removing first leaves a single pending post when initCarousel runs again, instead of
        // stacking loops that would advance faster.
        UIUtil.removeCallbacks(autoCarouselRunnable);
        UIUtil.postDelayed(autoCarouselRunnable, 5000);

        vpCarousel.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Maps the virtual page to an advert index for the indicator: page 22 with 3
                // adverts lights indicator 1.
                int realPosition = position % mInterAdList.size();
                ciIndicators.switchIndicator(realPosition);
            }
        });

        vpCarousel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        vpOnTouchMode = 1;
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        vpOnTouchMode = 2;
                        break;
                }
                // Returning false leaves the event to the ViewPager, so swiping still works; the
                // listener only records the touch state.
                return false;
            }
        });
    }

    class CarouselAdapter extends PagerAdapter {

        private BaseActivity mContext;
        private List<AdInfo> mData;
        private List<ImageView> mViews;

        public CarouselAdapter(BaseActivity context, List<AdInfo> imageData) {
            mContext = context;
            mData = imageData;
            initViewList();
        }

        @Override
        public int getCount() {
            // Integer.MAX_VALUE pages make the carousel appear endless; getPosition folds each
            // page number back into the advert list.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so an identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            int realPosition = getPosition(position);

            final AdInfo data = mData.get(realPosition);

            // A new ImageView is built for each instantiated page, and destroyItem removes it from
            // the container.
            ImageView imageView = createImageView();

            ImgLoader.loadToImg(data.ad_img, imageView);

            container.addView(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCarouselItemClick(data);
                }
            });

            return imageView;
        }

        private void onCarouselItemClick(AdInfo data) {
            // Type 1 opens ad_click_content in WebActivity under the "url" extra, unless the
            // content is the empty string. Type 2 shows it as the only picture in
            // ImageViewerActivity. Any other type does nothing.
            if (data.ad_click_type == 1) {
                if (!StringUtil.isEquals("", data.ad_click_content)) {
                    Intent intent = new Intent(mActivity, WebActivity.class);
                    intent.putExtra("url", data.ad_click_content);
                    UIUtil.startActivity(mActivity, intent);
                }
            } else if (data.ad_click_type == 2) {
                ArrayList<String> pictures = new ArrayList<>(); //放大查看的图片地址
                pictures.add(data.ad_click_content);
                ImageViewerInfo viewerBundle = new ImageViewerInfo(0, pictures, 0);
                Intent intent = new Intent(mActivity, ImageViewerActivity.class);
                intent.putExtra("isSee",true);
                intent.putExtra("bundle", viewerBundle);
                UIUtil.startActivity(mActivity, intent, null);
            }
        }

        private void initViewList() {
            mViews = new ArrayList<ImageView>();
            for (int i = 0; i < mData.size(); i++) {
                mViews.add(createImageView());
            }
        }

        private int getPosition(int position) {
            // Maps any page to 0..size-1; page 25 with 3 adverts gives 1. An empty mData would
            // divide by zero, which the caller's size check prevents.
            return position % mData.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages that scroll out of the ViewPager's range are removed, so views do not pile up
            // in the container.
            container.removeView((View) object);
        }

        private ImageView createImageView() {
            ImageView imageView = new ImageView(mContext);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }
    }

}
