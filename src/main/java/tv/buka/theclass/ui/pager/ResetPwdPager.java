/*
 * Reset-password form opened with a String array as extra data; elements 0 and 1 are passed to
 * ResetPwdProtocol on either side of the new password. Each text change pushes the focused field's
 * text into a PublishSubject, and its debounced subscriber writes a validation message. The reset
 * button's enabled state is recomputed immediately on every change. A successful reset opens
 * LoginActivity and then calls BaseApplication.removeAll. The subscription is created in init and
 * released in onDestroy.
 */
package tv.buka.theclass.ui.pager;

import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BaseApplication;
import tv.buka.theclass.base.BaseInfoNew;
import tv.buka.theclass.base.BasePager;
import tv.buka.theclass.protocol.ResetPwdProtocol;
import tv.buka.theclass.ui.activity.LoginActivity;
import tv.buka.theclass.ui.widget.LoadingPager;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.ViewUtil;
import tv.buka.theclass.utils.rx.RxUtil;
import tv.buka.theclass.utils.text.StringUtil;

public class ResetPwdPager extends BasePager<String> {

    @Bind(R.id.et_new_pwd)
    EditText etNewPwd;
    @Bind(R.id.et_new_pwd_again)
    EditText etNewPwdAgain;
    @Bind(R.id.btn_reset)
    Button btnReset;
    @Bind(R.id.tv_msg)
    TextView tvMsg;


    /**
     * Kept so onDestroy can stop the debounced validation stream.
     */
    private Subscription mSubscription;
    /**
     * Fed by afterTextChanged. It is created in init, so init must run before any text change
     * arrives.
     */
    private PublishSubject<String> mPublishSubject;

    public ResetPwdPager(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected int getBindRes() {
        return R.layout.pager_reset_pwd;
    }

    @Override
    protected LoadingPager.LoadResult load() {
        return check("");
    }

    @Override
    protected View getSuccessView() {
        init();
        return mView;
    }

    private void init() {
        // The button starts disabled; afterTextChanged turns it on once both fields are valid.
        ViewUtil.setBtnClickable(btnReset, false);
        mPublishSubject = PublishSubject.create();
        // Validation message is updated only after typing pauses for 300 ms
        mSubscription = mPublishSubject.debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        // s is the text of the field focused when it was typed. Under 6 characters
                        // gives a length message naming the field focused now; otherwise the two
                        // fields are compared, and the message is cleared if they match.
                        if (s.length() < 6) {
                            tvMsg.setText(etNewPwd.isFocused() ? "新密码必须大于6位" : "确认信密码必须大于6位");
                        } else if (!StringUtil.isEquals(getStr(etNewPwd),getStr(etNewPwdAgain))) {
                            tvMsg.setText("两次新密码不一致");
                        } else {
                            tvMsg.setText("");
                        }
                    }
                });
    }

    /**
     * Plain cast: a non-array value throws ClassCastException, and null is returned as null.
     */
    public static String[] getExtraData(Object extraData) {
        return (String[]) extraData;
    }

    @OnClick({R.id.iv_view_pwd, R.id.iv_view_pwd_again, R.id.btn_reset})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_view_pwd:
                UIUtil.setPwdAutoVisibility(etNewPwd);
                break;
            case R.id.iv_view_pwd_again:
                UIUtil.setPwdAutoVisibility(etNewPwdAgain);
                break;
            case R.id.btn_reset:
                resetPwd();
                break;
        }
    }

    private void resetPwd() {
        // Needs at least two elements; index 0 is the first protocol argument and index 1 the
        // last.
        String[] strings = getExtraData(mExtraData);
        // Only a success callback is supplied, so a failed reset shows no message here.
        new ResetPwdProtocol(strings[0], getStr(etNewPwd), strings[1]).execute(new Action1<BaseInfoNew>() {
            @Override
            public void call(BaseInfoNew baseInfoNew) {
                ToastUtil.showToast("密码修改成功，请重新登录");
                UIUtil.startActivity(mActivity,LoginActivity.class);
                BaseApplication.removeAll();
            }
        });
    }

    @OnTextChanged(value = {R.id.et_new_pwd_again, R.id.et_new_pwd}, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterTextChanged(Editable et) {
        // Both fields share this callback. The new-password field's text is pushed while it has
        // focus; otherwise the repeat field's text is pushed.
        String s = getStr(etNewPwd.isFocused() ? etNewPwd : etNewPwdAgain);
        mPublishSubject.onNext(s);
        // Enabled only when both fields have at least 6 characters and are equal. For example,
        // "abcdef"/"abcdef" enables the button and "abcdef"/"abcdeg" does not. Unlike the message,
        // this is not debounced.
        ViewUtil.setBtnClickable(btnReset,getStrlen(etNewPwd)>=6 && getStrlen(etNewPwdAgain)>=6 &&StringUtil.isEquals(getStr(etNewPwd),getStr(etNewPwdAgain)));

    }

    @Override
    public void onDestroy() {
        // Stops the debounced subscriber so it no longer writes to tvMsg after the pager is
        // destroyed.
        RxUtil.unSubscribe(mSubscription);
        super.onDestroy();
    }
}
