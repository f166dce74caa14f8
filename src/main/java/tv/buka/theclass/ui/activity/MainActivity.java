/*
 * Hosts the home screen as a RadioGroup of tabs. Each checked button shows a fragment from
 * FragmentFactory, added once under the tag "myFragmentTag" plus its child index and later only
 * shown or hidden. Principals see two tab buttons and other users see three, and the first checked
 * tab also depends on the role. mCurrentIndex ties together tab switching, result forwarding and
 * state saving, and checkOverlap uses the saved tag to hide stale restored fragments. A local
 * broadcast listener shows an update dialog, and a second back press within 2000 ms exits.
 */
package tv.buka.theclass.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;

import java.util.List;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BaseApplication;
import tv.buka.theclass.bean.UpdateInfo;
import tv.buka.theclass.factory.FragmentFactory;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.UpdateUtil;
import tv.buka.theclass.utils.UserUtil;
import tv.buka.theclass.utils.ViewUtil;
import tv.buka.theclass.utils.constant.ConstantUtil;
import tv.buka.theclass.utils.text.StringUtil;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @Bind(R.id.main_radio)
    RadioGroup mainRadio;
    @Bind(R.id.fab_normal)
    FloatingActionButton fabNormal;
    @Bind(R.id.v_bottom)
    View vBottom;
    @Bind(R.id.rb_school_moments)
    RadioButton rbSchoolMoments;
    @Bind(R.id.rb_school)
    RadioButton rbSchool;
    @Bind(R.id.rb_grade_moments)
    RadioButton rbGradeMoments;
    @Bind(R.id.rb_contact)
    RadioButton rbContact;
    @Bind(R.id.rb_message)
    RadioButton rbMessage;

    /**
     * Milliseconds within which a second back press quits the app.
     */
    public static final int TIME_INTERVAL_QUITE = 2000;
    private FragmentManager mFragmentManager;

    /**
     * Position of the checked button among all children of mainRadio, hidden ones included. It
     * picks both the fragment tag and the button whose colour is reset on the next switch.
     */
    private int mCurrentIndex;

    /**
     * Starts at 0, so the first back press is always outside the interval and never exits straight
     * away.
     */
    private long mLastQuitTime;
    private UpdateBroadcastReceiver mUpdateCheckReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate restores the tab fragments, so checkOverlap runs after it.
        super.onCreate(savedInstanceState);
        // checkOverlap needs the manager, so it is assigned first.
        mFragmentManager = getSupportFragmentManager();
        checkOverlap(savedInstanceState);
        setContentView(R.layout.activity_main);

        finishAllActivity(this);
        ViewUtil.bind(this);
        initTabs();
        initToolbar(getString(R.string.app_name), false);

        // The listener is attached before the initial check, so that check fires onCheckedChanged
        // and loads the first tab's fragment.
        mainRadio.setOnCheckedChangeListener(this);
        registerBroadcastReceiver();
        mainRadio.check(UserUtil.isPrincipal() ? R.id.rb_school_moments : R.id.rb_grade_moments);
    }

    /**
     * Principals get the school-moments and school tabs, and all other users get the
     * grade-moments, contact and message tabs.
     */
    private void initTabs() {
        boolean isPrincipal = UserUtil.isPrincipal();
        UIUtil.setViewVisibility(rbSchoolMoments, isPrincipal);
        UIUtil.setViewVisibility(rbSchool, isPrincipal);
        UIUtil.setViewVisibility(rbGradeMoments, !isPrincipal);
        UIUtil.setViewVisibility(rbContact, !isPrincipal);
        UIUtil.setViewVisibility(rbMessage, !isPrincipal);
    }

    @Override
    protected void onDestroy() {
        // Clears the shared login flag when the home screen goes away.
        BaseApplication.hasLoginOn = false;
        // This pairs with registerBroadcastReceiver in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mUpdateCheckReceiver);
        UIUtil.removeAllCallback();
        super.onDestroy();
    }

    private void initStatusBarAndNavigationBar() {

        ViewGroup.LayoutParams param = vBottom.getLayoutParams();
        param.height = UIUtil.getNavigationBarHeight();
        UIUtil.setViewVisibility(vBottom, UIUtil.checkDeviceHasNavigationBar(this));
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        // Saves the tag rather than the index, so checkOverlap can look up the fragment directly.
        state.putString("current_fragment_tag", getFragmentTag(mCurrentIndex));
        super.onSaveInstanceState(state);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without this, getIntent would keep returning the intent that first launched the
        // activity.
        setIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A request the current tab's views started from this activity goes back to that tab.
        mFragmentManager.findFragmentByTag(getFragmentTag(mCurrentIndex)).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The button at the old index is dimmed before mCurrentIndex changes. On the very first
        // check the index is still 0, so child 0 is dimmed.
        RadioButton lastBtn = (RadioButton) group.getChildAt(mCurrentIndex);
        lastBtn.setTextColor(UIUtil.getColor(R.color.textColorSecondary));

        RadioButton button = (RadioButton) group.findViewById(checkedId);
        button.setTextColor(UIUtil.getColor(R.color.main));
        // The child index, not the view id, is what feeds getFragmentTag.
        mCurrentIndex = group.indexOfChild(button);
        switchFragment(mCurrentIndex);
    }

    @Override
    public void onBackPressed() {
        long currTime = System.currentTimeMillis();
        // Example: presses at 10000 and 11500 ms differ by 1500, which is within 2000, so the app
        // quits. Presses at 10000 and 12500 ms differ by 2500, so the second press only restarts
        // the window.
        if (currTime - mLastQuitTime > TIME_INTERVAL_QUITE) {
            // 连点两次返回键退出app
            mLastQuitTime = currTime;
            ToastUtil.showToast(getString(R.string.msg_press_again_quit));

            // 出栈，退出到根首页
            int bsCount = mFragmentManager.getBackStackEntryCount();
            // The first press also steps back one fragment back-stack entry, if there is one.
            if (bsCount > 0) {
                mFragmentManager.popBackStackImmediate();
            }
        } else {
            // Clears the application's list and the factory's fragments before the activity
            // finishes.
            BaseApplication.removeAll();
            FragmentFactory.destroyFragments();
            super.onBackPressed();
        }
    }

    public void showTop(boolean show) {
    }

    private void switchFragment(int currentIndex) {
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, so each tab switch starts
        // from the tab's root fragment.
        mFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        replaceTab(currentIndex);
    }

    private void replaceTab(int currentIndex) {
        String tag = getFragmentTag(currentIndex);
        Fragment checkedFragment = mFragmentManager.findFragmentByTag(tag);
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        // A fragment is created and added only on the first visit to a tab, and later visits just
        // show it again.
        if (checkedFragment == null) {
            checkedFragment = FragmentFactory.createHomeFragment(currentIndex);
            ft.add(R.id.fl_container_home, checkedFragment, tag);
        } else {
            ft.show(checkedFragment);
        }
        // Every other fragment not hidden yet gets hidden. isHidden is read, not isVisible, since
        // restored fragments have no views yet while onCreate and the state restore switch tabs.
        hideOtherFragment(ft, checkedFragment);
        ft.commit();
        // Runs the commit at once, so the fragment is attached under its tag before this method
        // returns.
        mFragmentManager.executePendingTransactions();
    }

    private void hideOtherFragment(FragmentTransaction ft, Fragment fragment) {
        // getFragments can return null when nothing has been added yet.
        if (mFragmentManager != null && mFragmentManager.getFragments() != null) {
            for (Fragment f : mFragmentManager.getFragments()) {
                // Skips fragments that are already hidden and the one being shown.
                if (f.isHidden() || f == fragment) {
                    continue;
                }
                ft.hide(f);
            }
        }
    }

    private String getFragmentTag(int currentIndex) {
        // Index 2 gives "myFragmentTag2".
        return "myFragmentTag" + currentIndex;
    }

    private void registerBroadcastReceiver() {
        mUpdateCheckReceiver = new UpdateBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // Only the app's own CheckUpdateService sends this, as a local broadcast with an
        // UpdateInfo.DataEntity under the UPDATE_INFO extra; onReceive casts it directly.
        intentFilter.addAction(ConstantUtil.ACTION_UPDATE_CHECK);
        LocalBroadcastManager.getInstance(this).registerReceiver(mUpdateCheckReceiver, intentFilter);
    }

    private void checkOverlap(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            Log.i(TAG, "check overlap");
            String currentFragmentTag = savedInstanceState.getString("current_fragment_tag");
            // With no saved tag, nothing is hidden.
            if (!StringUtil.isEmpty(currentFragmentTag)) {
                Fragment currentFragment = mFragmentManager.findFragmentByTag(currentFragmentTag);
                List<Fragment> fragments = mFragmentManager.getFragments();
                if (fragments != null && fragments.size() > 0) {
                    for (Fragment f : fragments) {
                        if (f != currentFragment) {
                            // Each hide is committed as its own transaction.
                            mFragmentManager.beginTransaction().hide(f).commit();
                        }
                    }
                }
            }
        }
    }

    private class UpdateBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            UpdateInfo.DataEntity updateInfo = (UpdateInfo.DataEntity) intent.getSerializableExtra(ConstantUtil.UPDATE_INFO);
            // The dialog is shown only when UpdateUtil.hasNewVersion accepts the received data.
            if (UpdateUtil.hasNewVersion(updateInfo)) {
                UpdateUtil.showUpdateDialog(fabNormal, mActivity, updateInfo, 2000L);
            }
        }
    }
}
