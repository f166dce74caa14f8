/*
 * Checks the phone and password fields, shows a progress dialog, and passes both values to
 * LoginUtil.performLogin. The success callback closes the dialog and picks the next screen from
 * the teacher's flag_check. The error callback closes the dialog and shows a toast. The returned
 * subscription is released in onDestroy.
 */
package tv.buka.theclass.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import rx.Subscription;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.ui.pager.WaitingForVerifyPager;
import tv.buka.theclass.utils.LoginUtil;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.rx.RxUtil;

/**
 * Logs in with phone number and password, then opens the home screen, or the waiting page for an
 * account not checked yet. Also the way to register and to reset a forgotten password.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private EditText etPhoneNum;
    private EditText etPwd;
    /**
     * Holds the running login so onDestroy can release it.
     */
    private Subscription mSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initToolbar(getString(R.string.login), false);
        etPhoneNum = (EditText) findViewById(R.id.et_phone_num);
        etPwd = (EditText) findViewById(R.id.et_password);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
        findViewById(R.id.tv_forget_pwd).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                login();
                break;
            case R.id.tv_register:
                UIUtil.startActivity(mActivity, RegisterActivity.class);
                break;
            case R.id.tv_forget_pwd:
                UIUtil.startActivity(mActivity, ForgetPwdActivity.class);
                break;
        }
    }

    private void login() {
        // The phone field must hold exactly 11 characters. Any other length, including empty,
        // stops the login and shows a toast.
        if (getTvLen(etPhoneNum) != 11) {
            ToastUtil.showToast(R.string.please_input_correct_phone_num);
            return;
        }
        // An empty password is rejected before any request is made.
        if (getTvLen(etPwd) == 0) {
            ToastUtil.showToast("请输入密码");
            return;
        }
        final ProgressDialog dialog = UIUtil.showProgressDialog(mActivity, getString(R.string.logining));
        mSubscription = new LoginUtil().performLogin(mActivity, getTvStr(etPhoneNum), getTvStr(etPwd), teacherInfo -> {
            dialog.dismiss();
            // A flag_check of 0 opens the waiting page, and any other value opens MainActivity.
            if (teacherInfo.flag_check == 0) {
                UIUtil.gotoPagerActivity(mActivity, null, WaitingForVerifyPager.class, getString(R.string.waiting_for_verify));
            } else {
                UIUtil.startActivity(mActivity, MainActivity.class);
            }
            // Finishing in both cases keeps Back from returning to the login form.
            finish();
        }, throwable -> {
            // The dialog is closed on failure too, so the form can be used again.
            dialog.dismiss();
            ToastUtil.showToast(throwable);
        });
    }

    @Override
    protected void onDestroy() {
        // Releasing the subscription stops a late login result from running its callbacks after
        // this activity is destroyed.
        RxUtil.unSubscribe(mSubscription);
        super.onDestroy();
    }
}
