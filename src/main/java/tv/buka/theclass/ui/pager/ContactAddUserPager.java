/*
 * Adds a person, given by phone number and child's name, to a class whose id arrives as the
 * pager's extra data. The button handler checks the fields in a fixed order and shows only the
 * first failing rule as a toast. Only when all checks pass does it send ContactAddUserProtocol
 * behind a progress dialog. On success it posts an EVENT_105 refresh event on RxBus and closes the
 * page; on failure it shows the error and stays open.
 */
package tv.buka.theclass.ui.pager;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import rx.functions.Action1;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BasePager;
import tv.buka.theclass.bean.ContactDetailInfo;
import tv.buka.theclass.bean.RxInfo;
import tv.buka.theclass.protocol.ContactAddUserProtocol;
import tv.buka.theclass.ui.widget.LoadingPager;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.rx.RxBus;

public class ContactAddUserPager extends BasePager {
    @Bind(R.id.et_phone_num) EditText etPhoneNum;
    @Bind(R.id.et_child_name) EditText etChildName;
    @Bind(R.id.btn_add_to_contact) Button btnAddToContact;

    public ContactAddUserPager(BaseActivity context) {
        super(context);
    }

    @Override
    protected int getBindRes() {
        return R.layout.pager_contact_add_user;
    }

    @Override
    protected LoadingPager.LoadResult load() {
        return check("");
    }

    @Override
    protected View getSuccessView() {
        return mView;
    }

    @OnClick(R.id.btn_add_to_contact)
    public void onClick() {
        String phoneNum = getStr(etPhoneNum);
        String childName = getStr(etChildName);
        // Read before validation, so the opener must pass the class id as an Integer extra.
        int classId = (Integer) mExtraData;
        //手机号要为11位
        if (getStrlen(etPhoneNum) != 11) {
            ToastUtil.showToast(R.string.please_input_correct_phone_num);
        } //小孩姓名必须有值
        else if (getStrlen(etChildName) == 0) {
            ToastUtil.showToast(R.string.please_input_child_name);
        } //小孩姓名必须是中文
        else if (!isChinese(childName)) {
            ToastUtil.showToast(R.string.please_input_chinese);
        }//判断合法，可以提交
        else {
            // The dialog is dismissed in both the success and failure callbacks, so it cannot stay
            // on screen after the request ends.
            final ProgressDialog progressDialog = UIUtil.showProgressDialog(mActivity, UIUtil.getString(R.string._loading));
            new ContactAddUserProtocol(phoneNum, childName, classId).execute(new Action1<ContactDetailInfo>() {
                @Override
                public void call(ContactDetailInfo contactDetailInfo) {
                    progressDialog.dismiss();
                    //通知刷新
                    RxBus.post(new RxInfo().setType(RxInfo.EVENT_105));
                    // Closes the page only after the event is posted, so the list behind it is
                    // already refreshing.
                    finish();
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // The page stays open with the entered values so the user can correct them and
                    // retry.
                    progressDialog.dismiss();
                    ToastUtil.showToast(throwable);
                }
            });
        }
    }
}
