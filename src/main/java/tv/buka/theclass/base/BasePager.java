package tv.buka.theclass.base;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import tv.buka.theclass.R;
import tv.buka.theclass.ui.widget.LoadingPager;
import tv.buka.theclass.utils.ViewUtil;
import tv.buka.theclass.utils.text.StringUtil;

/**
 * A page hosted by an activity. show() inflates and binds getBindRes() into mView, then runs load()
 * on a worker thread; getView() is the LoadingPager that shows the success, empty or error view.
 */
public abstract class BasePager<T> {
    protected final String TAG = getClass().getSimpleName();
    protected BaseActivity mActivity;
    protected View mView;
    protected T mData;
    protected Object mExtraData;
    private final LoadingPager mLoadingPager;

    public BasePager(BaseActivity activity) {
        mActivity = activity;
        mLoadingPager = new LoadingPager(activity) {
            @Override
            protected LoadResult load() {
                return BasePager.this.load();
            }

            @Override
            protected View getSuccessView() {
                return BasePager.this.getSuccessView();
            }

            @Override
            protected View getEmptyView() {
                return BasePager.this.getEmptyView();
            }
        };
    }

    /**
     * Runs on a worker thread.
     */
    protected abstract LoadingPager.LoadResult load();

    protected abstract View getSuccessView();

    /**
     * The layout inflated into mView; 0 for none.
     */
    protected int getBindRes() {
        return 0;
    }

    protected View getEmptyView() {
        return ViewUtil.getTextView(mActivity, mActivity.getString(R.string.no_data));
    }

    public void setExtraData(Object extraData) {
        mExtraData = extraData;
    }

    public void show() {
        if (getBindRes() != 0) {
            mView = LayoutInflater.from(mActivity).inflate(getBindRes(), null);
            ViewUtil.bind(this, mView);
        }
        mLoadingPager.show();
    }

    public View getView() {
        return mLoadingPager;
    }

    protected LoadingPager.LoadResult check(Object data) {
        return LoadingPager.check(data);
    }

    public void onStart() {
    }

    public void onBackPressed() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onDestroy() {
        ViewUtil.unbind(this);
    }

    protected String getStr(TextView tv) {
        return StringUtil.getTvString(tv);
    }

    protected int getStrlen(TextView tv) {
        return getStr(tv).length();
    }

    /**
     * True when s is not empty and every character is a Chinese ideograph.
     */
    protected boolean isChinese(String s) {
        return s.matches("[\\u4e00-\\u9fa5]+");
    }

    protected void finish() {
        mActivity.finish();
    }
}
