/*
 * Shows a fixed "submitted, waiting for review" message and sends the user back to the login
 * screen on leaving. load has nothing to fetch and passes an empty string to check. getSuccessView
 * routes both the toolbar back button and the activity's finish listener to onBackPressed, which
 * opens the login screen and finishes this one.
 */
package tv.buka.theclass.ui.pager;

import android.view.View;

import rx.functions.Action0;

import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BasePager;
import tv.buka.theclass.ui.activity.LoginActivity;
import tv.buka.theclass.ui.widget.LoadingPager;
import tv.buka.theclass.ui.widget.ToolbarWrapper;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.ViewUtil;

public class WaitingForVerifyPager extends BasePager implements ToolbarWrapper.OnBackPressedListener {
    public WaitingForVerifyPager(BaseActivity context) {
        super(context);
    }

    @Override
    protected LoadingPager.LoadResult load() {
        return check("");
    }

    @Override
    protected View getSuccessView() {
        mActivity.getToolbarWrapper().setBackOn(this);
        mActivity.setOnFinishListener(new Action0() {
            @Override
            public void call() {
                onBackPressed();
            }
        });
        return ViewUtil.getTextView(mActivity, "资料已提交，等待审核中...");
    }

    @Override
    public void onBackPressed() {
        UIUtil.startActivity(mActivity, LoginActivity.class);
        mActivity.finish();
    }
}
