/*
 * Static UI helpers built on the application context and the shared handler from BaseApplication.
 * They cover resource lookup, dp/px conversion, screen and system-bar metrics, view and window
 * tweaks, progress dialogs and activity launches. post and postDelayed queue work on that one
 * handler, so removeCallbacks and removeAllCallback act on anything queued through them, including
 * the five-minute dialog timeout. The goto methods pass a title, a Serializable payload and a
 * pager or fragment class to DetailActivityUtil, together with the host activity class
 * PagerActivity or FragActivity.
 */
package tv.buka.theclass.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import java.io.Serializable;

import tv.buka.theclass.base.BaseApplication;
import tv.buka.theclass.base.BaseFragment;
import tv.buka.theclass.base.BasePager;
import tv.buka.theclass.ui.activity.FragActivity;
import tv.buka.theclass.ui.activity.LoginActivity;
import tv.buka.theclass.ui.activity.PagerActivity;

public class UIUtil {

    public static Context getContext() {
        return BaseApplication.getContext();
    }

    private static Resources getResources() {
        return getContext().getResources();
    }

    public static boolean isRunInMainThread() {
        // Compares the current thread's id with the main thread id that BaseApplication holds;
        // callers use it to decide whether to run a UI action now or post it.
        return Thread.currentThread().getId() == BaseApplication.getMainThreadId();
    }

    public static void post(Runnable r) {
        // Queues r on BaseApplication's shared handler and returns at once; r runs later on that
        // handler's thread.
        BaseApplication.getHandler().post(r);
    }

    public static void postDelayed(Runnable r, long delayMillis) {
        BaseApplication.getHandler().postDelayed(r, delayMillis);
    }

    public static void removeCallbacks(Runnable r) {
        BaseApplication.getHandler().removeCallbacks(r);
    }

    /**
     * Drops everything still queued by post and postDelayed.
     */
    public static void removeAllCallback() {
        // A null token matches every callback and message on the shared handler. This also cancels
        // work queued by other callers, such as the timeout set by showProgressDialogFiveMin.
        BaseApplication.getHandler().removeCallbacksAndMessages(null);
    }

    public static String getString(@StringRes int resId) {
        return getContext().getString(resId);
    }

    public static String getString(@StringRes int resId, Object... formatArgs) {
        return getContext().getString(resId, formatArgs);
    }

    public static int getColor(@ColorRes int resId) {
        return ContextCompat.getColor(getContext(), resId);
    }

    public static Drawable getDrawable(@DrawableRes int resId) {
        return ContextCompat.getDrawable(getContext(), resId);
    }

    public static int dip2px(int dip) {
        // Adding 0.5f before the int cast rounds to the nearest pixel: 3 dip at density 2.625 is
        // 7.875, which becomes 8 px.
        return (int) (dip * getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(int px) {
        // Same rounding in the other direction: 8 px at density 2.625 is about 3.05, which becomes
        // 3 dip.
        return (int) (px / getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    public static int getNavigationBarHeight() {
        // Looks up the framework dimen by name. getIdentifier returns 0 when the platform has no
        // such resource, and the height is then reported as 0.
        int id = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    public static boolean checkDeviceHasNavigationBar(Context context) {
        Resources res = context.getResources();
        // An id of 0 means the framework has no such flag, which is read as no navigation bar.
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && res.getBoolean(id);
    }

    /**
     * true VISIBLE, false GONE.
     */
    public static void setViewVisibility(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Size in sp.
     */
    public static void setTextSize(TextView tv, int size) {
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public static void hideInputMethod(View view) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Toggles between showing and hiding the password, keeping the cursor at the end.
     */
    public static void setPwdAutoVisibility(EditText et) {
        // A PasswordTransformationMethod means the text is masked, so the toggle swaps to
        // HideReturns to reveal it, and the reverse when it is already shown.
        boolean hidden = et.getTransformationMethod() instanceof PasswordTransformationMethod;
        et.setTransformationMethod(hidden ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        et.setSelection(et.length());
    }

    /**
     * Lets the layout's own background fill the status bar (Android 5+). Call after setContentView.
     */
    public static void initStatusBarWithFullColor(Activity activity) {
        // Below API 21 the window has no setStatusBarColor, so on those devices the method does
        // nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // LAYOUT_FULLSCREEN lets content draw under the status bar. LAYOUT_STABLE keeps the insets
        // fixed when the system bars show or hide.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // The first child of the content frame is the layout that setContentView added, and it is
        // null before then. fitsSystemWindows pads it by the system bar insets so that its
        // background shows behind the transparent bar.
        View root = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        if (root != null) {
            root.setFitsSystemWindows(true);
        }
    }

    /**
     * Dims the window behind a popup, or undoes it.
     */
    public static void showBgDim(Activity activity, boolean dim) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Window alpha 0.6 makes the whole window partly see-through; 1 makes it opaque again.
        lp.alpha = dim ? 0.6f : 1f;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Shows a progress dialog; the caller dismisses it.
     */
    public static ProgressDialog showProgressDialog(Context context, String msg) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        // Taps outside do not close the dialog, but the back key still cancels it by default.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    /**
     * Like showProgressDialog, but the dialog also closes itself after five minutes.
     */
    public static ProgressDialog showProgressDialogFiveMin(Activity activity, String msg) {
        final ProgressDialog dialog = showProgressDialog(activity, msg);
        // The timeout of 300000 ms runs on the shared handler and holds the dialog until it fires.
        // isShowing skips the dismiss if the caller already closed the dialog.
        postDelayed(() -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }, 5 * 60 * 1000);
        return dialog;
    }

    public static void startActivity(Activity activity, Class<?> clazz) {
        startActivity(activity, new Intent(activity, clazz));
    }

    public static void startActivity(Activity activity, Intent intent) {
        startActivity(activity, intent, null);
    }

    public static void startActivity(Activity activity, Intent intent, Bundle options) {
        ActivityCompat.startActivity(activity, intent, options);
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, Bundle options) {
        ActivityCompat.startActivityForResult(activity, intent, requestCode, options);
    }

    /**
     * Opens the pager in a PagerActivity under the given title; extra becomes its mExtraData.
     */
    public static void gotoPagerActivity(Activity activity, Object extra, Class<? extends BasePager> clazz, String title) {
        // The cast throws ClassCastException when extra is not Serializable; a null extra passes
        // the cast.
        new DetailActivityUtil(activity).gotoDetailActivity(PagerActivity.class, (Serializable) extra, clazz, title, 0);
    }

    /**
     * Opens the fragment in a FragActivity under the given title; extra becomes its mExtraData.
     */
    public static void gotoFragmentActivity(Activity activity, Object extra, Class<? extends BaseFragment> clazz, String title) {
        // Same cast rule as gotoPagerActivity: a non-Serializable extra throws, and null passes.
        new DetailActivityUtil(activity).gotoDetailActivity(FragActivity.class, (Serializable) extra, clazz, title, 0);
    }

    public static void gotoLoginActivity(Activity activity) {
        startActivity(activity, LoginActivity.class);
    }
}
