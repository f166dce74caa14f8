/*
 * Builds a classroom screen with an ad carousel in a header and, below it, one horizontal row of
 * videos for each category. onCreateSuccessView calls initView, which starts two asynchronous
 * requests. The video callback groups videos by category name in mClassMap, orders the groups by
 * category level from highest to lowest, and inflates one titled RecyclerView per group into
 * mClassRoomLin. The ad callback fills mInterAdList, shows the header and, when there are ads,
 * builds an endless ViewPager carousel. The carousel moves forward every 5 seconds through
 * autoCarouselRunnable, which pauses while vpOnTouchMode records a touch.
 */
package tv.buka.theclass.ui.fragment;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BaseFragment;
import tv.buka.theclass.base.BaseHolder;
import tv.buka.theclass.bean.AdInfo;
import tv.buka.theclass.bean.CassVideoInfo;
import tv.buka.theclass.bean.ImageViewerInfo;
import tv.buka.theclass.protocol.AdverProtocol;
import tv.buka.theclass.protocol.ClassRoomProtocol;
import tv.buka.theclass.ui.activity.ClassMediaActivity;
import tv.buka.theclass.ui.activity.ImageViewerActivity;
import tv.buka.theclass.ui.activity.WebActivity;
import tv.buka.theclass.ui.adapter.VideoRecyAdapter;
import tv.buka.theclass.ui.widget.CircularIndicator;
import tv.buka.theclass.ui.widget.CircularProgress;
import tv.buka.theclass.ui.widget.LoadingPager;
import tv.buka.theclass.ui.widget.divider.SpaceItemDecoration;
import tv.buka.theclass.utils.LogUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.image.ImgLoader;
import tv.buka.theclass.utils.text.StringUtil;

public class ClassRoomFrag extends BaseFragment
{
    /**
     * Progress indicator that stays visible until the video request calls back, on success or on
     * failure.
     */
    @Bind(R.id.pg_class)
    CircularProgress mPro;

    // header view
    @Bind(R.id.header_frame)
    FrameLayout mHeaderFrame;
    @Bind(R.id.palyer_image)
    ImageView mPlayerImage;

    @Bind(R.id.class_room_lin)
    LinearLayout mClassRoomLin;
    @Bind(R.id.vp_carousel)
    ViewPager vpCarousel;
    @Bind(R.id.cir_layout)
    LinearLayout mCirLayout;
    @Bind(R.id.ci_indicators)
    CircularIndicator ciIndicators;

    @Bind(R.id.rl_titlebar)
    RelativeLayout mTitleBar;
    @Bind(R.id.tv_title_bar)
    TextView tvTitleView;

    /**
     * The same list object is handed to CarouselAdapter, so clearing and refilling it here also
     * changes the adapter's data.
     */
    private List<AdInfo> mInterAdList = new ArrayList<>();
    /**
     * Holds every video from the latest callback; initList sorts it in CassVideoInfo's natural
     * order before grouping.
     */
    private List<CassVideoInfo> mAllLists = new ArrayList<>();
    /**
     * Maps a category name to its videos, kept in the sorted order of mAllLists.
     */
    private Map<String, List<CassVideoInfo>> mClassMap = new HashMap<>();
    /**
     * 0 means auto-advance, 1 means a finger is down (paused), and 2 means just released, so one
     * tick is skipped and then the mode goes back to 0.
     */
    private int vpOnTouchMode;
    /**
     * Created only once and then reused, so removeCallbacks in initCarousel can cancel the pending
     * post of that same instance.
     */
    private Runnable autoCarouselRunnable;

    @Override
    protected LoadingPager.LoadResult onLoadData()
    {
        // The data for this screen is fetched asynchronously in initView, so nothing is loaded at
        // this point.
        return check("");
    }

    @Override
    protected View onCreateSuccessView()
    {
        initView();
        return mView;
    }

    private void initView()
    {
        mPro.setVisibility(View.VISIBLE);
        mCirLayout.setBackgroundResource(R.color.transparent);

        mActivity.initToolbar(mTitleBar);
        // The header stays hidden until the ad callback arrives, so a failed ad request leaves no
        // empty frame on screen.
        mHeaderFrame.setVisibility(View.GONE);
        tvTitleView.setText("课堂");
        // On success the video list is replaced and the category rows are built; on failure only
        // the progress indicator is hidden.
        new ClassRoomProtocol().execute(new Action1<List<CassVideoInfo>>()
        {
            @Override
            public void call(List<CassVideoInfo> cassVideoInfos)
            {
                // Clear before adding so that a repeated callback does not duplicate videos in
                // mAllLists or in their category lists.
                mAllLists.clear();
                mClassMap.clear();
                mAllLists.addAll(cassVideoInfos);
                initList();
                mPro.setVisibility(View.GONE);
            }
        }, new Action1<Throwable>()
        {
            @Override
            public void call(Throwable throwable)
            {
                mPro.setVisibility(View.GONE);
            }
        });
        // The ad request for type 6 supplies the carousel content.
        new AdverProtocol().asType(6).execute(new Action1<List<AdInfo>>()
        {
            @Override
            public void call(List<AdInfo> adInfos)
            {
                mInterAdList.clear();
                mInterAdList.addAll(adInfos);
                mHeaderFrame.setVisibility(View.VISIBLE);
                // With no ads the header is still shown, but it displays mPlayerImage instead of a
                // carousel.
                if (mInterAdList.size() > 0)
                {
                    initCarousel();
                    mPlayerImage.setVisibility(View.GONE);
                    ciIndicators.setCount(mInterAdList.size());
                    // Finds the first page index from 20 upward that is a multiple of the ad
                    // count, so the pager starts on ad 0 and can still be swiped backwards. With 3
                    // ads, i=0 gives 20%3=2, and i=1 gives 21%3=0, so the pager opens on page 21.
                    // Because i covers a full range of remainders, a match is always found.
                    for (int i = 0; i < mInterAdList.size(); i++)
                    {
                        if ((i + 20) % mInterAdList.size() == 0)
                        {
                            vpCarousel.setCurrentItem(i + 20);
                            break;
                        }
                    }
                }
            }
        });
    }

    /**
     * Groups the videos by category into mClassMap, turns each group into a VideoListEntity, sorts
     * the entities by level and hands them to initScroll.
     */
    private void initList()
    {
        CassVideoInfo videoInfo;
        Collections.sort(mAllLists);
        int i = 0;
        for(; i<mAllLists.size(); i++)
        {
            videoInfo = mAllLists.get(i);
            // A category is created the first time its name appears, and later videos with the
            // same name are appended to it.
            List<CassVideoInfo> infos = mClassMap.get(videoInfo.classroom_category_name);
            if (infos == null)
            {
                infos = new ArrayList<>();
                mClassMap.put(videoInfo.classroom_category_name, infos);
            }
            infos.add(videoInfo);
        }
        Map<Integer,String> classLevelMap = new HashMap<>();

        int[] arrs = new int[mClassMap.size()];
        i = 0;
        for (Map.Entry<String,List<CassVideoInfo>> categoryEntry : mClassMap.entrySet())
        {
            // A category's level is taken from its first video.
            classLevelMap.put(categoryEntry.getValue().get(0).classroom_category_level,categoryEntry.getKey());
            arrs[i] = categoryEntry.getValue().get(0).classroom_category_level;
            i++;
        }
        for (int j = arrs.length - 1; j >= 0; j--)
        {
            for (int m = 0;
                 m < j; m++)
            {
                if (arrs[m] < arrs[m + 1])
                {
                    int temp = arrs[m];
                    arrs[m] = arrs[m + 1];
                    arrs[m + 1] = temp;
                }
            }
        }
        // Each category becomes one entity, and its level is read from its first video.
        ArrayList<VideoListEntity> allList = new ArrayList<>();
        for (Map.Entry<String,List<CassVideoInfo>> categoryEntry : mClassMap.entrySet())
        {
            VideoListEntity entity = new VideoListEntity();
            entity.videoList =  categoryEntry.getValue();
            entity.level = entity.videoList.get(0).classroom_category_level;
            allList.add(entity);
        }
        // compareTo sorts from highest level to lowest, so levels 1, 3 and 2 end up in the order
        // 3, 2, 1.
        Collections.sort(allList);
        initScroll(allList);
    }

    /**
     * For each category, in list order, inflates a title plus a horizontal RecyclerView with 2dp
     * item spacing and appends it to mClassRoomLin.
     */
    private void initScroll(ArrayList<VideoListEntity> allList)
    {
        for (int i = 0; i < allList.size(); i++)
        {

            // Declared final so the click listener can read this category's own video list.
            final VideoListEntity entity = allList.get(i);
            VideoRecyAdapter adapter = new VideoRecyAdapter(mActivity, entity.videoList);
            View view = LayoutInflater.from(mActivity).inflate(R.layout.media_title_recycler, null);
            TextView title = (TextView) view.findViewById(R.id.cideo_title_out);
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.video_recy);
            LinearLayoutManager manager = new LinearLayoutManager(mActivity);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(manager);
            SpaceItemDecoration decoration = new SpaceItemDecoration(0, UIUtil.dip2px(2));
            recyclerView.addItemDecoration(decoration);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseHolder.OnItemClickListener()
            {
                @Override
                public void onItemClick(View v, int position)
                {
                    // The position indexes entity.videoList, the same list given to the adapter,
                    // and the chosen video is passed as the "data" extra.
                    Intent i = new Intent(mActivity,ClassMediaActivity.class);
                    i.putExtra("data",entity.videoList.get(position));
                    startActivity(i);
                }
            });
            title.setText(entity.videoList.get(0).classroom_category_name);
            mClassRoomLin.addView(view);
        }
    }

    /**
     * Holds one category's videos together with its level; the natural order places higher levels
     * first.
     */
    public static class VideoListEntity implements Comparable<VideoListEntity>
    {

        int level;
        List<CassVideoInfo> videoList;

        @Override
        public int compareTo(VideoListEntity another)
        {
            return another.level - level;
        }
    }
    @Override
    protected int getBindRes()
    {
        return R.layout.class_room_fragment;
    }

    /**
     * Sizes the header to the screen width divided by 1.78. For example, a width of 1080 gives
     * 606.74, plus 0.5 is 607.24, which becomes 607 pixels. Any exception from this step is logged
     * and not rethrown.
     */
    private void initCarousel()
    {
        int screenWidth = UIUtil.getScreenWidth();
        if (screenWidth > 0) // protection
        {
            try
            {
                // reset header frame size
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, (int) ((screenWidth / 1.78f) + 0.5));
                mHeaderFrame.setLayoutParams(layoutParams);
            } catch (Exception e)
            {
                LogUtil.e(TAG, e);
            }
        }

        // init carousel
        CarouselAdapter carouselAdapter = new CarouselAdapter(mActivity, mInterAdList);
        vpCarousel.setAdapter(carouselAdapter);
        if (autoCarouselRunnable == null)
        {
            autoCarouselRunnable = new Runnable()
            {
                @Override
                public void run()
                {
                    // Mode 1 does nothing, mode 0 moves forward one page with animation, and mode
                    // 2 only resets to 0. The runnable then reposts itself every 5000 ms in every
                    // mode.
                    if (vpOnTouchMode != 1)
                    {
                        // normal auto carousel
                        if (vpOnTouchMode == 0)
                            vpCarousel.setCurrentItem(vpCarousel.getCurrentItem() + 1, true);
                        // event carousel, wait 5 secs and then carousel from the next page
                        if (vpOnTouchMode == 2)
                            vpOnTouchMode = 0;
                    }
                    UIUtil.postDelayed(autoCarouselRunnable, 500 * 10);
                }
            };
        }
        // Removing the callback before posting keeps repeated calls from running two auto-advance
        // loops at once.
        UIUtil.removeCallbacks(autoCarouselRunnable);
        UIUtil.postDelayed(autoCarouselRunnable, 500 * 10);
        vpCarousel.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener()
        {
            @Override
            public void onPageSelected(int position)
            {
                // Turns the virtual page index into an ad index for the indicator; for example,
                // page 22 with 3 ads gives dot 1.
                int realPosition = position % (mInterAdList.size());
                ciIndicators.switchIndicator(realPosition);
            }
        });
        vpCarousel.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        vpOnTouchMode = 1;
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        vpOnTouchMode = 2;
                        break;
                }
                // Returns false so the ViewPager still receives the touch and can scroll.
                return false;
            }
        });
    }

    /**
     * A pager with a very large page count, where each page index is mapped to an ad by taking it
     * modulo the ad count.
     */
    class CarouselAdapter extends PagerAdapter
    {
        private BaseActivity mContext;
        private List<AdInfo> mData;
        private List<ImageView> mViews;

        public CarouselAdapter(BaseActivity context, List<AdInfo> imageData)
        {
            mContext = context;
            mData = imageData;
            initViewList();
        }

        @Override
        public int getCount()
        {
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position)
        {
            // getPosition takes the index modulo mData.size(), so mData must not be empty;
            // initCarousel is only reached when it has ads.
            int realPosition = getPosition(position);
            final AdInfo data = mData.get(realPosition);
            ImageView imageView = createImageView();
            ImgLoader.loadToImg(data.ad_img, imageView);
            container.addView(imageView);
            imageView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    onCarouselItemClick(data);
                }
            });
            return imageView;
        }

        /**
         * Type 1 opens WebActivity with the content as "url" unless it is empty, and type 2 opens
         * ImageViewerActivity with that single image. Any other type does nothing.
         */
        private void onCarouselItemClick(AdInfo data)
        {
            if (data.ad_click_type == 1)
            {
                if (!StringUtil.isEquals("", data.ad_click_content))
                {
                    Intent i = new Intent(mActivity, WebActivity.class);
                    i.putExtra("url", data.ad_click_content);
                    UIUtil.startActivity(mActivity, i);
                }
            }
            else if (data.ad_click_type == 2)
            {
                ArrayList<String> imgUrlList = new ArrayList<>();
                imgUrlList.add(data.ad_click_content);
                ImageViewerInfo imageViewerInfo = new ImageViewerInfo(0, imgUrlList, 0);
                Intent i = new Intent(mActivity, ImageViewerActivity.class);
                i.putExtra("isSee", true);
                i.putExtra("bundle", imageViewerInfo);
                UIUtil.startActivity(mActivity, i, null);
            }
        }

        private void initViewList()
        {
            mViews = new ArrayList<>();
            for (int i = 0; i < mData.size(); i++)
                mViews.add(createImageView());
        }

        private int getPosition(int position)
        {
            return position % (mData.size());
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            // remove the view that instantiateItem added for this page
            container.removeView((View) object);
        }

        /**
         * Each page image fills its page and is center-cropped.
         */
        private ImageView createImageView()
        {
            ImageView imageView = new ImageView(mContext);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }
    }
}
