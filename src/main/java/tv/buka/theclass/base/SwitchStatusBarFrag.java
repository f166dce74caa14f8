/*
 * Fragments extending this class tell the hosting MainActivity whether to show its top bar each
 * time they start, become visible again or restore view state. The choice is made by checking the
 * fragment's own concrete type.
 */
package tv.buka.theclass.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import tv.buka.theclass.ui.activity.MainActivity;
import tv.buka.theclass.ui.fragment.MainContactFrag;
import tv.buka.theclass.ui.fragment.MainMeFragment;
import tv.buka.theclass.ui.fragment.MainMessageFrag;
import tv.buka.theclass.ui.fragment.MainMomentsFrag;
import tv.buka.theclass.ui.fragment.MainSchoolFrag;
import tv.buka.theclass.ui.fragment.MainSchoolMomentsFrag;

/**
 * 需要切换状态栏的Fragment直接继承此类
 */
public abstract class SwitchStatusBarFrag<T> extends BaseFragment<T> {
    @Override
    public void onStart() {
        super.onStart();
        showTop();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only the change to visible sends an update; hiding sends nothing.
        if (!hidden) {
            showTop();
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        showTop();
    }

    /**
     * The five listed main fragments ask for the bar, MainMeFragment hides it, and any other
     * subclass leaves it unchanged.
     */
    private void showTop() {
        if (this instanceof MainMomentsFrag
                || this instanceof MainContactFrag
                || this instanceof MainMessageFrag
                || this instanceof MainSchoolFrag
                || this instanceof MainSchoolMomentsFrag) {
            showTop(true);
        } else if (this instanceof MainMeFragment) {
            showTop(false);
        }
    }

    /**
     * Does nothing unless the fragment sits in a MainActivity; subclasses can call it directly
     * instead of relying on the type check.
     */
    protected void showTop(boolean isShowTop) {
        if (mActivity instanceof MainActivity) {
            ((MainActivity) mActivity).showTop(isShowTop);
        }
    }
}
