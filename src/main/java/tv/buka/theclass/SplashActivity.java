/*
 * Shows the splash screen and then routes the user onward. A worker thread waits 2 s and posts
 * back to the main thread, which swaps the image and starts a 2 s fade-in. The fade's start
 * launches the update check. Its end sends a first-time user to the guide screen and otherwise
 * tries a login with stored credentials, which leads to the main or login screen. finish and
 * onDestroy share mAnimator and mSubscription, and they cancel and unsubscribe them so that no
 * routing or login callback fires once the splash is closing.
 */
package tv.buka.theclass;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import rx.Subscription;
import rx.functions.Action1;

import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.bean.TeacherInfo;
import tv.buka.theclass.service.CheckUpdateService;
import tv.buka.theclass.ui.activity.LoginActivity;
import tv.buka.theclass.ui.activity.MainActivity;
import tv.buka.theclass.utils.LoginUtil;
import tv.buka.theclass.utils.NetUtil;
import tv.buka.theclass.utils.PackageUtil;
import tv.buka.theclass.utils.SharedUtil;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.UserUtil;
import tv.buka.theclass.utils.ViewUtil;
import tv.buka.theclass.utils.constant.ConstantUtil;
import tv.buka.theclass.utils.text.StringUtil;

public class SplashActivity extends BaseActivity {
    /**
     * Set only on HONEYCOMB and later, and only after the delayed post has run; it is null until
     * then.
     */
    private ObjectAnimator mAnimator;
    /**
     * Holds the pending login request from autoLogin; it stays null unless the network and the
     * credentials were present.
     */
    private Subscription mSubscription;

    @Bind(R.id.tv_versioncode)
    TextView tv_versioncode;
    @Bind(R.id.iv_splash)
    ImageView iv_splash;
    @Bind(R.id.rl_container_splash)
    RelativeLayout rl_container_splash;
    /**
     * Bound to the main looper so the worker thread in startWenZhou can hand UI work back to it.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Must follow setContentView, because binding looks the views up in the inflated layout;
        // tv_versioncode is used right after.
        ViewUtil.bind(this);
        setRandomBackground();
        tv_versioncode.setText("版本号:" + PackageUtil.getVersionName());
        startWenZhou();

    }

    /**
     * 延时后切换闪屏图片并开始动画
     */
    private void startWenZhou() {
        new Thread() { //新开一个子线程
            @Override
            public void run() {
                try {
                    // An interrupt only prints the trace, and the post below still runs, so the
                    // splash moves on early.
                    sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // View changes and animator start must run on the main thread, and only while
                // the splash is still open.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) {
                            return;
                        }
                        iv_splash.setBackgroundResource(R.mipmap.wenzhou);
                        setAnimator();
                    }
                });
            }
        }.start();
    }


    @Override
    public void finish() {
        // mAnimator stays null until the delayed post has run, e.g. when finishing within the
        // first 2 s. Its listener goes first, since a cancel also ends it and would route on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && mAnimator != null) {
            mAnimator.removeAllListeners();
            mAnimator.cancel();
        }
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        super.finish();
    }

    private void setAnimator() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mAnimator = ObjectAnimator.ofFloat(rl_container_splash, "alpha", 0F, 1F);
            mAnimator.setDuration(2000L);
            mAnimator.addListener(new android.animation.Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    //检查更新
                    checkUpdate();
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // login or turn into the mainActivity
                    if (SharedUtil.getBoolean("isfirst", true)) {
                        // 进入引导页
                        startActivity(new Intent(mActivity, LeadActivity.class));
                        SharedUtil.putBoolean("isfirst", false);
                        // finish removes this listener and cancels the animator, so ending here
                        // causes no second routing.
                        finish();
                        return;
                    } else {
                        SplashActivity.this.onAnimationEnd();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            mAnimator.start();
        }

    }

    private void setRandomBackground() {
    }

    private void onAnimationEnd() {
        boolean isFirstLogin = SharedUtil.getBoolean(ConstantUtil.IS_FIRST_LOGIN, true);

        // Both branches call autoLogin, so the stored IS_FIRST_LOGIN value does not change the
        // outcome.
        if (isFirstLogin) {
            autoLogin();
        } else {
            //自动登录
            autoLogin();
        }
    }

    private void autoLogin() {

        String phoneNum = UserUtil.getPhoneNum();
        String password = UserUtil.getPassword();
        // Login is tried only with a network connection and with both a stored phone number and a
        // stored password. Otherwise, for example with an empty password, the user goes straight
        // to the login screen.
        if (NetUtil.isNetWorkConn(mActivity) && !StringUtil.isEmpty(phoneNum) && !StringUtil.isEmpty(password)) {
            LoginUtil loginUtil = new LoginUtil();
            // The subscription is kept so that finish and onDestroy can drop the callbacks if the
            // activity closes while the request is pending.
            mSubscription = loginUtil.performLogin(mActivity, phoneNum, password, new Action1<TeacherInfo>() {
                @Override
                public void call(TeacherInfo teacherInfo) {
                    onSuccess(teacherInfo);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    onError(throwable);
                }
            });
            // Returning here leaves routing to the callbacks, and each of them starts the next
            // screen and finishes.
            return;
        }

        UIUtil.startActivity(mActivity, LoginActivity.class);
        finish();
        return;

    }

    private void onSuccess(TeacherInfo teacherInfo) {
        UIUtil.startActivity(mActivity, MainActivity.class);
        finish();
    }

    private void onError(Throwable e) {
        // The error's toString text is shown to the user before falling back to the login screen.
        ToastUtil.showToast(e.toString());
        UIUtil.startActivity(mActivity, LoginActivity.class);
        finish();
    }

    private void checkUpdate() {
        Intent intent = new Intent(mActivity, CheckUpdateService.class);
        startService(intent);
    }

    @Override
    protected void onDestroy() {
        // Repeats the check from finish, which covers a destroy that happens without finish having
        // run.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
