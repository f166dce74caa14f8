/*
 * Password change form with three fields (original, new and repeated new), each with an eye icon
 * that toggles whether its text is visible. The toolbar submit button validates the three fields
 * in sequence and stops at the first failure. It then sends the original and new passwords to the
 * server. On success the new password is stored locally and the host activity finishes; on error
 * the throwable's text is shown in a toast.
 */
package tv.buka.theclass.ui.pager;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import rx.functions.Action1;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BasePager;
import tv.buka.theclass.protocol.ModifyPwdProtocol;
import tv.buka.theclass.ui.widget.LoadingPager;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.UserUtil;
import tv.buka.theclass.utils.text.StringUtil;

public class InfoModifyPwdPager extends BasePager {

    @Bind(R.id.et_origin_pwd)
    EditText etOriginPwd;
    @Bind(R.id.iv_view_origin_pwd)
    ImageView ivViewOriginPwd;
    @Bind(R.id.et_new_pwd)
    EditText etNewPwd;
    @Bind(R.id.iv_view_pwd)
    ImageView ivViewPwd;
    @Bind(R.id.et_new_pwd_again)
    EditText etNewPwdAgain;
    @Bind(R.id.iv_view_pwd_again)
    ImageView ivViewPwdAgain;

    public InfoModifyPwdPager(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected int getBindRes() {
        return R.layout.pager_info_modify_pwd;
    }

    @Override
    protected LoadingPager.LoadResult load() {
        return check("");
    }

    @Override
    protected View getSuccessView() {
        initView();
        return mView;
    }

    private void initView() {
        mActivity.getToolbarWrapper().setRight("提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmitClick(v);
            }
        });
    }

    private void onSubmitClick(View v) {
        // The && chain short-circuits, so only the first failing field produces a toast and the
        // request is sent only when all three checks pass.
        if (checkInput(etOriginPwd, "原始密码")
                && checkInput(etNewPwd, "新密码")
                && checkInput(etNewPwdAgain, "确认新密码")) {
            new ModifyPwdProtocol(getStr(etOriginPwd), getStr(etNewPwd))
                    .execute(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            ToastUtil.showToast("修改成功");
                            // Stores the new password locally so later reads of the saved password
                            // see the changed value.
                            UserUtil.savePassword(getStr(etNewPwd));
                            mActivity.finish();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            ToastUtil.showToast(throwable.toString());
                        }
                    });
        }
    }

    /**
     * Each call checks the given field for at least 6 characters and then checks that the two
     * new-password fields match, whichever field was passed in. For example, with original
     * "abcdef", new "123456" and repeat "123457", the first call (for the original field) already
     * fails on the mismatch and shows that message.
     */
    private boolean checkInput(EditText et, String label) {
        boolean pass = false;
        String mustBeSixOrMore = UIUtil.getString(R.string.pwd_must_be_six_or_more);
        // The label is prefixed to the shared resource text, so the toast names the field that is
        // too short.
        if (getStrlen(et) < 6) {
            ToastUtil.showToast(label + mustBeSixOrMore);
        } else if (!StringUtil.isEquals(getStr(etNewPwd), getStr(etNewPwdAgain))) {
            ToastUtil.showToast(UIUtil.getString(R.string.not_equals_of_two_new_pwd));
        } else {
            pass = true;
        }
        return pass;
    }

    /**
     * One handler serves all three eye icons; the switch picks the EditText that belongs to the
     * tapped icon.
     */
    @OnClick({R.id.iv_view_origin_pwd, R.id.iv_view_pwd, R.id.iv_view_pwd_again})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_view_origin_pwd:
                UIUtil.setPwdAutoVisibility(etOriginPwd);
                break;
            case R.id.iv_view_pwd:
                UIUtil.setPwdAutoVisibility(etNewPwd);
                break;
            case R.id.iv_view_pwd_again:
                UIUtil.setPwdAutoVisibility(etNewPwdAgain);
                break;
        }
    }
}
