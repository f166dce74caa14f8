/*
 * Lets a user start a password reset by entering an 11-character phone number, requesting a
 * verification code for it, typing that code and accepting the clause. A successful code request
 * shows a toast, starts a 60-step cooldown on the request button and sets mVerCodeIsValid. Submit
 * then opens ResetPwdPager with the phone number and typed code. The cooldown timer is cancelled
 * in onDestroy.
 */
package tv.buka.theclass.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import rx.functions.Action1;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.bean.VerCodeInfo;
import tv.buka.theclass.protocol.VerCodeProtocol;
import tv.buka.theclass.ui.pager.ClausePager;
import tv.buka.theclass.ui.pager.ResetPwdPager;
import tv.buka.theclass.utils.TimeUtil;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.UIUtil;

public class ForgetPwdActivity extends BaseActivity {

    @Bind(R.id.et_phone_num)
    EditText etPhoneNum;
    @Bind(R.id.tv_phone_num_msg)
    TextView tvPhoneNumMsg;
    @Bind(R.id.et_ver_code)
    EditText etVerCode;
    @Bind(R.id.tv_ver_code_msg)
    TextView tvVerCodeMsg;
    @Bind(R.id.btn_ver_code)
    Button btnRequestVerCode;
    @Bind(R.id.checkbox)
    CheckBox cbClause;
    @Bind(R.id.tv_clause)
    TextView tvClause;
    @Bind(R.id.btn_submit)
    Button btnFindPwd;

    /**
     * Holds the timer returned by TimeUtil.setButtonCoolingDown. It stays null until a code
     * request succeeds, and it is kept only so onDestroy can cancel it.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Only the code-request callback sets this to true, and nothing resets it. checkVerCode reads
     * this flag and never compares the typed code with anything.
     */
    private boolean mVerCodeIsValid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);

        ButterKnife.bind(this);
        UIUtil.initStatusBarWithFullColor(this);
        initToolbar(UIUtil.getString(R.string.forget_pwd), true);
    }

    @Override
    protected void onDestroy() {
        // The timer exists only after a successful code request, so a screen closed before that
        // has nothing to cancel.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    @OnClick({R.id.btn_submit, R.id.checkbox, R.id.btn_ver_code, R.id.tv_clause})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ver_code:
                requestVerCode();
                break;
            case R.id.checkbox:
                // The clause text colour follows the checkbox state after each tap.
                tvClause.setTextColor(UIUtil.getColor(cbClause.isChecked() ? R.color.textColorPrimary : R.color.clause_not_selected));
                break;
            case R.id.tv_clause:
                UIUtil.gotoPagerActivity(mActivity, null, ClausePager.class, UIUtil.getString(R.string.the_class_user_protocol));
                break;
            case R.id.btn_submit:
                submit();
                break;
        }
    }

    private void submit() {
        // With && short-circuiting, only the first failing check shows its toast. For example, a
        // 10-character number gives the phone-number toast, and the code and clause checks never
        // run.
        if (checkPhoneNum() && checkVerCode() && checkCbClause()) {
            UIUtil.gotoPagerActivity(mActivity, ResetPwdPager.getExtraData(getResetPwdExtraData()), ResetPwdPager.class, UIUtil.getString(R.string.reset_pwd));
        }
    }

    private boolean checkCbClause() {
        if (!cbClause.isChecked()) {
            ToastUtil.showToast(UIUtil.getString(R.string.please_agree_the_clause));
            return false;
        }
        return true;
    }

    private Object getResetPwdExtraData() {
        // The phone number comes first and the typed code second, and the array is passed through
        // ResetPwdPager.getExtraData as is.
        return new String[] { getTvStr(etPhoneNum), getTvStr(etVerCode) };
    }

    private void requestVerCode() {
        String etStr = getTvStr(etPhoneNum);
        if (checkPhoneNum()) {
            // The callback below is the only place that marks a code as sent and starts the
            // cooldown.
            new VerCodeProtocol(etStr, "2").execute(new Action1<VerCodeInfo>() {

                @Override
                public void call(VerCodeInfo verCodeInfo) {
                    ToastUtil.showSafeToast(UIUtil.getString(R.string.has_already_send_vercode));
                    // A later successful request replaces this reference with its new timer.
                    mCountDownTimer = TimeUtil.setButtonCoolingDown(btnRequestVerCode, 60);

                    mVerCodeIsValid = true;
                }
            });
        }
    }

    private boolean checkPhoneNum() {
        // Only the character count is checked, so any 11 characters pass, whether or not they are
        // digits.
        if (getTvStr(etPhoneNum).length() != 11) {
            ToastUtil.showToast(UIUtil.getString(R.string.please_input_correct_phone_num));
            return false;
        }
        return true;
    }

    public boolean checkVerCode() {
        boolean result = false;
        // An empty field is reported first, even if no code has been requested yet.
        if (getTvStr(etVerCode).length() == 0) {
            ToastUtil.showToast("请填写验证码");
        } else if (!mVerCodeIsValid) {
            ToastUtil.showToast("验证码无效");
        } else {
            result = true;
        }
        return result;
    }

}
