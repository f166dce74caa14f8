/*
 * Lets the user change their teacher name. The toolbar's right button validates the typed name and
 * then sends it to the server while a progress dialog is shown. On success the name returned by
 * the server is stored locally and the pager finishes. On failure the dialog is closed and the
 * error is shown, so the user can try again. Nothing is fetched up front, so load only hands a
 * fixed empty string to check.
 */
package tv.buka.theclass.ui.pager;

import android.app.ProgressDialog;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;

import rx.functions.Action1;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BasePager;
import tv.buka.theclass.bean.TeacherInfo;
import tv.buka.theclass.protocol.ModifyInfoProtocol;
import tv.buka.theclass.ui.widget.LoadingPager;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.UserUtil;

public class InfoModifyNamePager extends BasePager {

    @Bind(R.id.et_name)
    EditText etName;

    public InfoModifyNamePager(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected int getBindRes() {
        return R.layout.pager_info_modify_name;
    }

    @Override
    protected LoadingPager.LoadResult load() {
        return check("");
    }

    @Override
    protected View getSuccessView() {
        // initView has to run before mView is returned, because it sets the hint, the input type
        // and the toolbar action on the bound view.
        initView();
        return mView;
    }

    private void initView() {
        etName.setHint(R.string.please_input_name);
        etName.setInputType(InputType.TYPE_CLASS_TEXT);
        // Replaces the toolbar's right action while this pager is shown, so pressing the submit
        // label runs the validation below.
        mActivity.getToolbarWrapper().setRight("提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmitClick(v);
            }
        });
    }

    private void onSubmitClick(View v) {
        // The checks run in order: empty input first, then the Chinese-only rule. An empty field
        // therefore never reaches isChinese and gets its own message.
        if (getStrlen(etName) == 0) {
            ToastUtil.showToast(UIUtil.getString(R.string.please_input_name));
        } else if (!isChinese(getStr(etName))) {
            ToastUtil.showToast(UIUtil.getString(R.string.please_input_chinese));
        } else {
            submit();
        }
    }

    private void submit() {
        // Both callbacks dismiss this dialog, so any request that completes, whether it succeeds
        // or fails, closes it.
        final ProgressDialog progressDialog = UIUtil.showProgressDialog(mActivity, UIUtil.getString(R.string.submitting));
        new ModifyInfoProtocol().withTeacherName(getStr(etName))
                .execute(new Action1<TeacherInfo>() {
                    @Override
                    public void call(TeacherInfo teacherInfo) {
                        progressDialog.dismiss();
                        // Saves the name the server returned rather than the typed text, so the
                        // local copy matches what the server accepted.
                        UserUtil.saveTeacherName(teacherInfo.teacher_name);
                        ToastUtil.showToast("修改成功");
                        finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        progressDialog.dismiss();
                        ToastUtil.showToast(throwable);
                    }
                });
    }

}
