/*
 * show() first puts up the loading view unless needShowProgress returns false. It then runs load()
 * on an RxJava io thread, and showResult swaps in the error, empty or success view on the main
 * thread. Each state view replaces the previous one and fills the pager. An exception thrown by
 * load() is logged and handled exactly like a LOAD_ERROR result.
 */
package tv.buka.theclass.ui.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Collection;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.utils.LogUtil;
import tv.buka.theclass.utils.ViewUtil;

/**
 * Runs load() on a worker thread and then shows, on the main thread, the success, empty or error
 * view for its result. A null result counts as success.
 */
public abstract class LoadingPager extends FrameLayout {

    public enum LoadResult {
        LOAD_SUCCESS, LOAD_ERROR, LOAD_EMPTY
    }

    private static final String TAG = "LoadingPager";
    private final BaseActivity mActivity;

    public LoadingPager(BaseActivity activity) {
        super(activity);
        mActivity = activity;
    }

    /**
     * null is an error, an empty collection is empty, anything else (also "") is success.
     */
    public static LoadResult check(Object data) {
        if (data == null) {
            return LoadResult.LOAD_ERROR;
        }
        // Only a Collection can be empty here, so an empty array or Map still counts as success.
        if (data instanceof Collection && ((Collection<?>) data).isEmpty()) {
            return LoadResult.LOAD_EMPTY;
        }
        return LoadResult.LOAD_SUCCESS;
    }

    /**
     * Runs on a worker thread.
     */
    protected abstract LoadResult load();

    protected abstract View getSuccessView();

    protected abstract View getEmptyView();

    protected boolean needShowProgress() {
        return true;
    }

    public void show() {
        if (needShowProgress()) {
            showView(ViewUtil.getLoadingView(mActivity));
        }
        Observable.fromCallable(this::load)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showResult, e -> {
                    LogUtil.e(TAG, e);
                    showResult(LoadResult.LOAD_ERROR);
                });
    }

    private void showResult(LoadResult result) {
        if (result == LoadResult.LOAD_ERROR) {
            View error = LayoutInflater.from(mActivity).inflate(R.layout.pager_loading_error, this, false);
            // Retry restarts the whole cycle, including the loading view, and inflates a fresh
            // error view if loading fails again.
            error.findViewById(R.id.btn_retry).setOnClickListener(v -> show());
            showView(error);
        } else if (result == LoadResult.LOAD_EMPTY) {
            showView(getEmptyView());
        } else {
            showView(getSuccessView());
        }
    }

    private void showView(View view) {
        // Clearing first detaches any view that was already this pager's child. addView throws for
        // a view that still has a parent.
        removeAllViews();
        ViewUtil.removeSelfFromParent(view);
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
