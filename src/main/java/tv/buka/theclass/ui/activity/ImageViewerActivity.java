/*
 * Shows the image URLs from an ImageViewerInfo in a ViewPager, starting at its position, and the
 * toolbar title follows the page as "n/total". Both the page adapter and the title read mUrls,
 * which is set before either one uses it. When the delete action is shown, it returns the current
 * page index to the caller and closes the screen.
 */
package tv.buka.theclass.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.bean.ImageViewerInfo;
import tv.buka.theclass.utils.image.ImgLoader;

/**
 * Pages through the images of the "bundle" ImageViewerInfo from its position. Unless "isSee" is
 * true it offers to delete the shown image: result 203 with its index as "pos".
 */
public class ImageViewerActivity extends BaseActivity {
    private ViewPager mViewPager;
    private List<String> mUrls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);
        ImageViewerInfo info = (ImageViewerInfo) getIntent().getSerializableExtra("bundle");
        mUrls = info.imgUrls;
        initToolbar(null, true);
        // The default is true, so the delete action appears only when the caller passes "isSee" as
        // false.
        if (!getIntent().getBooleanExtra("isSee", true)) {
            getToolbarWrapper().setRight(getString(R.string.delete), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mViewPager is read when the button is clicked, and by then it has been
                    // assigned below.
                    setResult(PublishActivity.REQUEST_DELETE_IMG, new Intent().putExtra("pos", mViewPager.getCurrentItem()));
                    finish();
                }
            });
        }
        mViewPager = (ViewPager) findViewById(R.id.vp);
        mViewPager.setAdapter(new ImagePagerAdapter());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // showIndex is also called directly because a page-change event is not guaranteed for the
        // starting page, for example position 0 when the pager is already at 0.
        mViewPager.setCurrentItem(info.position);
        showIndex(info.position);
    }

    /**
     * Titles the page "2/5" for the second of five images.
     */
    private void showIndex(int position) {
        getToolbarWrapper().setTitle((position + 1) + "/" + mUrls.size());
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its own ImageView, so the view and the key are the same
            // object.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new ImageView is created and loaded for each page the pager asks for, and
            // destroyItem removes it again.
            ImageView iv = new ImageView(mActivity);
            ImgLoader.loadToImg(mUrls.get(position), iv);
            container.addView(iv);
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
