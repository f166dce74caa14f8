/*
 * Base fragment that wraps its content in a LoadingPager. onAttach keeps the host as a
 * BaseActivity. onCreateView optionally inflates and binds the getBindRes() layout into mView,
 * then builds a LoadingPager whose hooks forward to this fragment's onLoadData,
 * onCreateSuccessView, getEmptyView and needShowProgress. It starts the pager at once and returns
 * it as the fragment's view. refresh() runs the same load again. onDestroy cancels mSubscription
 * and releases the view bindings.
 */
package tv.buka.theclass.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import rx.Subscription;

import tv.buka.theclass.R;
import tv.buka.theclass.ui.widget.LoadingPager;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.ViewUtil;
import tv.buka.theclass.utils.rx.RxUtil;

/**
 * Inflates and binds getBindRes() into mView, then shows a LoadingPager that runs onLoadData() on a
 * worker thread and shows onCreateSuccessView(), getEmptyView() or an error view with a retry.
 * The host must be a BaseActivity.
 */
public abstract class BaseFragment<T> extends Fragment {
    protected final String TAG = getClass().getSimpleName();
    /**
     * Set in onAttach; a host that is not a BaseActivity makes the cast throw ClassCastException.
     */
    protected BaseActivity mActivity;
    protected View mView;
    protected List<T> mData;
    protected Object mExtraData;
    protected Subscription mSubscription;
    private LoadingPager mLoadingPager;

    /**
     * Runs on a worker thread.
     */
    protected abstract LoadingPager.LoadResult onLoadData();

    protected abstract View onCreateSuccessView();

    /**
     * The layout inflated into mView; 0 for none.
     */
    protected int getBindRes() {
        return 0;
    }

    protected View getEmptyView() {
        return ViewUtil.getTextView(mActivity, getString(R.string.no_data));
    }

    protected boolean needShowProgress() {
        return true;
    }

    public void setExtraData(Object extraData) {
        mExtraData = extraData;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (BaseActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getBindRes() != 0) {
            // Inflated without attaching to container, so mView has no parent until something adds
            // it.
            mView = inflater.inflate(getBindRes(), container, false);
            ViewUtil.bind(this, mView);
        }
        mLoadingPager = new LoadingPager(mActivity) {
            @Override
            protected LoadResult load() {
                return onLoadData();
            }

            @Override
            protected View getSuccessView() {
                return onCreateSuccessView();
            }

            @Override
            protected View getEmptyView() {
                // The BaseFragment.this qualifier is required; an unqualified call here would
                // resolve to this pager method and recurse.
                return BaseFragment.this.getEmptyView();
            }

            @Override
            protected boolean needShowProgress() {
                return BaseFragment.this.needShowProgress();
            }
        };
        // Each time the view is created, a new pager is built and loading starts again.
        mLoadingPager.show();
        return mLoadingPager;
    }

    protected LoadingPager.LoadResult check(Object data) {
        return LoadingPager.check(data);
    }

    /**
     * This reuses the pager from onCreateView, so calling it before the view exists fails on a
     * null mLoadingPager.
     */
    protected void refresh() {
        mLoadingPager.show();
    }

    protected void gotoPagerActivity(Class<? extends BasePager> clazz, @StringRes int title) {
        // No extra data is passed to the started pager.
        UIUtil.gotoPagerActivity(mActivity, null, clazz, getString(title));
    }

    @Override
    public void onDestroy() {
        // Any pending request is cancelled before the bindings are released and the fragment is
        // torn down.
        RxUtil.unSubscribe(mSubscription);
        ViewUtil.unbind(this);
        super.onDestroy();
    }
}
