/*
 * Shows a first-run guide of three full-screen images in a ViewPager. An enter button becomes
 * visible on the last page. Tapping it opens the login screen and then finishes every activity
 * that BaseApplication is tracking, this guide included. The pager adapter builds each page on
 * demand and removes it again when the pager drops it.
 */
package tv.buka.theclass;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BaseApplication;
import tv.buka.theclass.utils.UIUtil;

/**
 * The first-run guide: swipe through the pages; the button on the last one goes to login and
 * closes everything behind it.
 */
public class LeadActivity extends BaseActivity {
    /**
     * The page count and the last-page test both come from this array, so adding an image here
     * moves the enter button to the new last page.
     */
    private static final int[] PAGES = {R.mipmap.lead_1, R.mipmap.lead_2, R.mipmap.lead_3};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lead);
        final View btnEnter = findViewById(R.id.btn_enter);
        btnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login screen is requested first, and then removeAll finishes each activity
                // listed at that moment.
                UIUtil.gotoLoginActivity(mActivity);
                BaseApplication.removeAll();
            }
        });
        ViewPager vp = (ViewPager) findViewById(R.id.vp);
        vp.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is the ImageView itself, so identity comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView iv = new ImageView(mActivity);
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                iv.setImageResource(PAGES[position]);
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // This undoes the addView in instantiateItem; the pager calls it for pages that
                // move outside its kept range.
                container.removeView((View) object);
            }
        });
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With three pages the button is visible only at position 2; moving back to page 0
                // or 1 hides it again.
                UIUtil.setViewVisibility(btnEnter, position == PAGES.length - 1);
            }
        });
    }
}
