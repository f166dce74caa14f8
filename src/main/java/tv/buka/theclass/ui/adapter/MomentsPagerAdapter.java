/*
 * Serves the two moments pages of a ViewPager. Each page's BasePager is created by PagerFactory on
 * first use, given its tab title, shown once and cached by position. Later instantiations re-add
 * the cached pager's view, while destroyItem only detaches it. onPageSelected starts the cached
 * pager for that position, and updatePagerData refreshes the cached pagers that are Refreshable.
 */
package tv.buka.theclass.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BasePager;
import tv.buka.theclass.base.Refreshable;
import tv.buka.theclass.factory.PagerFactory;

public class MomentsPagerAdapter extends PagerAdapter {
    /**
     * 缓存数据的集合
     */
    private SparseArray<BasePager> mPagerCache;
    private BaseActivity mActivity;
    private static final String TAG = "FragmentPagerAdapter";

    public MomentsPagerAdapter(BaseActivity activity) {
        mActivity = activity;
        initItems();
    }

    private void initItems() {
        // 初始化数据集
        mPagerCache = new SparseArray<>();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // On a cache hit, the same pager and view are reused without calling show again.
        BasePager pager = mPagerCache.get(position);

        if (pager == null) {
            pager = PagerFactory.createMomentsPager(mActivity, position);
            mPagerCache.put(position, pager);
            pager.setExtraData(TAB_TITLE[position]);
            pager.show();
        }

        container.addView(pager.getView());
        return pager.getView();
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only the view is detached; the pager stays in the cache with its state.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page's view as its key, so an identity check is enough.
        return object == view;
    }

    /**
     * Instance field initializers run before the constructor body, so TAB_TITLE is already set
     * when pages are built, even though it is declared here.
     */
    private final int PAGE_COUNT = 2;
    private final String[] TAB_TITLE = {"全部", "校圈"};

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TAB_TITLE[position];
    }

    public void onPageSelected(int position) {
        // The page at this position must already have been instantiated; otherwise get returns
        // null.
        mPagerCache.get(position).onStart();
    }

    public void updatePagerData() {
        if (mPagerCache == null || mPagerCache.size() == 0) {
            return;
        }
        for (int i = 0; i < mPagerCache.size(); i++) {
            BasePager basePager = mPagerCache.get(i);
            // The instanceof check also skips a null lookup, because null is not an instance of
            // any type.
            if (basePager instanceof Refreshable) {
                ((Refreshable) basePager).refresh();
            }
        }
    }
}
