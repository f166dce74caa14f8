/*
 * Registers an account from a phone number, a password and a verification code, and receives a
 * TeacherInfo back. Text, focus and checkbox listeners keep an inline message and the enabled
 * state of the register button in step with the fields. The RegisterUtil checks validate again on
 * submit and report the first failure as a toast. A verification code request starts a 60-second
 * cooldown on its button, which onDestroy cancels. A successful registration stores the phone
 * number and password locally, opens the complete-information pager and closes this screen.
 */
package tv.buka.theclass.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import rx.functions.Action1;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.bean.TeacherInfo;
import tv.buka.theclass.bean.VerCodeInfo;
import tv.buka.theclass.protocol.RegisterProtocol;
import tv.buka.theclass.protocol.VerCodeProtocol;
import tv.buka.theclass.ui.pager.ClausePager;
import tv.buka.theclass.ui.pager.CompleteInformationPager;
import tv.buka.theclass.utils.SharedUtil;
import tv.buka.theclass.utils.TimeUtil;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.UserUtil;
import tv.buka.theclass.utils.ViewUtil;
import tv.buka.theclass.utils.constant.ConstantUtil;
import tv.buka.theclass.utils.text.StringUtil;

/**
 * 注册页面
 */
public class RegisterActivity extends BaseActivity {

    @Bind(R.id.et_phone_num)
    EditText etPhoneNum;
    @Bind(R.id.et_password)
    EditText etPwd;
    @Bind(R.id.et_ver_code)
    EditText etVerCode;
    @Bind(R.id.btn_ver_code)
    Button btnRequestVerCode;
    @Bind(R.id.btn_register)
    Button btnRegister;
    @Bind(R.id.tv_msg)
    TextView tvMsg;
    @Bind(R.id.tv_clause)
    TextView tvClause;
    @Bind(R.id.iv_view)
    ImageView ivView;
    @Bind(R.id.checkbox)
    CheckBox checkBox;

    /**
     * Holds the submit-time checks, which read the bound fields of this activity; created in
     * onCreate.
     */
    private RegisterUtil mUtil;
    /**
     * 验证码请求倒计时
     */
    private CountDownTimer mCountDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_register);
        //初始化ButterKnife
        ButterKnife.bind(this);
        //设置状态栏颜色
        UIUtil.initStatusBarWithFullColor(this);

        initToolbar(UIUtil.getString(R.string.register), true);

        mUtil = new RegisterUtil();

        // Register starts disabled. updateRegisterButton enables it once all fields are valid
        // and the clause box is checked.
        ViewUtil.setBtnClickableWhite(btnRegister, false, R.drawable.selector_button_green);

    }

    @Override
    protected void onDestroy() {
        if(mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    @OnClick({R.id.checkbox, R.id.btn_ver_code, R.id.btn_register, R.id.iv_view, R.id.tv_clause})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.checkbox:
                // The clause text colour follows the checkbox, and the button state is recomputed
                // because the checkbox is one of its conditions.
                tvClause.setTextColor(UIUtil.getColor(checkBox.isChecked() ? R.color.textColorPrimary : R.color.clause_not_selected));
                updateRegisterButton();
                break;
            case R.id.btn_ver_code:
                // The phone text is read before validation, but the request is sent only when
                // checkPhoneNum sees exactly 11 characters.
                String etStr = getTvStr(etPhoneNum);
                if (mUtil.checkPhoneNum()) {
                    //发送获取验证码 请求
                    requestVerCode(etStr);
                }
                break;
            case R.id.tv_clause:
                //去到条款界面
                UIUtil.gotoPagerActivity(mActivity, null, ClausePager.class, getString(R.string.the_class_user_protocol));
                break;
            case R.id.iv_view:
                //是否要显示密码
                UIUtil.setPwdAutoVisibility(etPwd);
                break;
            case R.id.btn_register:
                //注册提交
                registerSubmit();
                break;
            default:
                break;
        }
    }

    /**
     * 发送获取验证码请求
     */
    private void requestVerCode(String etStr) {
        // The second argument is passed to VerCodeProtocol unchanged. Only a success callback is
        // given, so the cooldown starts only after the code is reported as sent, and a failed
        // request leaves the button usable.
        new VerCodeProtocol(etStr, "1").execute(new Action1<VerCodeInfo>() {
            @Override
            public void call(VerCodeInfo verCodeInfo) {
                ToastUtil.showToast(UIUtil.getString(R.string.has_already_send_vercode));
                // The returned timer is kept so onDestroy can cancel it.
                mCountDownTimer = TimeUtil.setButtonCoolingDown(btnRequestVerCode, 60);
            }
        });
    }

    /**
     * 注册提交
     */
    private void registerSubmit() {
        //有效性检查
        if (!mUtil.checkPhoneNum() || !mUtil.checkVerCode()
                || !mUtil.checkPassword() || !mUtil.checkClause()) {
            // The || chain stops at the first failing check, so only one toast appears; for
            // example, a 10-digit phone number shows the phone error and the code and password are
            // not checked.
            return;
        }
        //提交到服务器
        new RegisterProtocol(getTvStr(etPhoneNum),
                getTvStr(etPwd),
                getTvStr(etVerCode))
                .execute(new Action1<TeacherInfo>() {
                    @Override
                    public void call(TeacherInfo teacherInfo) {
                        //保存用户数据
                        saveUserInfoToLocal(teacherInfo);
                        //去到完善信息界面
                        UIUtil.gotoPagerActivity(mActivity, null, CompleteInformationPager.class,
                                UIUtil.getString(R.string.completeInformation));
                        // This screen closes after the complete-information pager has been
                        // started.
                        finish();
                    }
                });
    }

    /**
     * 保存用户信息到本地
     */
    private void saveUserInfoToLocal(TeacherInfo userInfo) {
        // The password is read from the field again here, once the server call has returned.
        SharedUtil.putString(ConstantUtil.PHONE_NUM, userInfo.teacher_phone_num);
        //保存密码
        UserUtil.savePassword(getTvStr(etPwd));
    }

    /**
     * 显示错误消息
     */
    private void showMsg(String msg) {
        ToastUtil.showToast(msg);
    }

    @OnFocusChange({R.id.et_phone_num, R.id.et_ver_code, R.id.et_password})
    public void onFocusChange(View view, boolean hasFocus) {
        int etStrLen;
        // Runs only when a field loses focus; it sets tvMsg but never clears it, and clearing is
        // left to onTextChanged.
        if (!hasFocus) {
            etStrLen = StringUtil.getTvString((EditText) view).length();
            switch (view.getId()) {
                case R.id.et_phone_num:
                    if (etStrLen != 11) {
                        tvMsg.setText("请输入正确的手机号");
                    }
                    break;
                case R.id.et_ver_code:
                    if (etStrLen == 0) {
                        tvMsg.setText("请输入验证码");
                    }
                    break;
                case R.id.et_password:
                    // Six characters pass; fewer set the message.
                    if (etStrLen < 6) {
                        tvMsg.setText("密码必须大于6位");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @OnTextChanged({R.id.et_phone_num, R.id.et_ver_code, R.id.et_password})
    public void onTextChanged(CharSequence charSequence) {
        // The message is cleared once any of the three fields has text after a change; an edit
        // that empties a field keeps it.
        if (getTvStr(tvMsg).length() > 0 && charSequence.length() > 0) {
            tvMsg.setText("");
        }
        updateRegisterButton();
    }

    /**
     * 输入框里面的东西改变时调用 根据输入内容更新注册按钮是否可点
     */
    private void updateRegisterButton() {
        // Matches the submit checks without toasts, except that the code is not capped at 10
        // characters here; for example, an 11-digit phone, a 6-character password, a 4-digit code
        // and a ticked box enable the button.
        boolean isCorrectPhoneNum = getTvLen(etPhoneNum) == 11;
        boolean isCorrectPwd = getTvLen(etPwd) >= 6;
        boolean isCode = getTvLen(etVerCode) > 0;
        boolean isClickable = isCorrectPhoneNum && isCorrectPwd && isCode && checkBox.isChecked();

        ViewUtil.setBtnClickableWhite(btnRegister, isClickable, R.drawable.selector_button_green);
    }

    /**
     * Each check shows a toast on failure and returns false, reading the fields directly.
     */
    private class RegisterUtil {
        /**
         * 判断手机号
         */
        public boolean checkPhoneNum() {
            if (getTvLen(etPhoneNum) != 11) {
                showMsg(UIUtil.getString(R.string.please_input_correct_phone_num));
                return false;
            }
            return true;
        }

        public boolean checkVerCode() {
            if (getTvLen(etVerCode) == 0) {
                showMsg("请填写验证码");
                return false;
            } else if (getTvLen(etVerCode) > 10) {
                showMsg("验证码位数超限");
                return false;
            }
            return true;
        }

        public boolean checkPassword() {
            if (getTvLen(etPwd) < 6) {
                showMsg("密码必须大于6位");
                return false;
            }
            return true;
        }

        public boolean checkClause() {
            if (!checkBox.isChecked()) {
                showMsg(UIUtil.getString(R.string.please_agree_the_clause));
                return false;
            }
            return true;
        }
    }

}
