/*
 * Shows one contact's details and lets the user remove that contact. load() turns the extra passed
 * to the pager into an int id, fetches a ContactDetailInfo for it into mData and returns check on
 * that data. getSuccessView then fills the bound views from mData. The delete button asks for
 * confirmation, then sends a delete request with the contact's id. On success it posts an event
 * and closes the pager; on failure it shows the error as a toast.
 */
package tv.buka.theclass.ui.pager;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import de.hdodenhof.circleimageview.CircleImageView;

import rx.functions.Action1;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BasePager;
import tv.buka.theclass.bean.ContactDetailInfo;
import tv.buka.theclass.bean.RxInfo;
import tv.buka.theclass.protocol.ContactDeleteProtocol;
import tv.buka.theclass.protocol.QueryContactUserInfoProtocol;
import tv.buka.theclass.ui.widget.AlertDialogWrapper;
import tv.buka.theclass.ui.widget.LoadingPager;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.image.ImgLoader;
import tv.buka.theclass.utils.rx.RxBus;

/**
 * 联系人用户信息
 */
public class ContactUserInfoPager extends BasePager<ContactDetailInfo> {

    @Bind(R.id.iv_parent_head)
    CircleImageView ivParentHead;
    @Bind(R.id.tv_parent_name)
    TextView tvParentName;
    @Bind(R.id.tv_child_name)
    TextView tvChildName;
    @Bind(R.id.tv_parent_phone_num)
    TextView tvParentPhoneNum;
    @Bind(R.id.iv_child_head)
    CircleImageView ivChildHead;
    @Bind(R.id.tv_school_name)
    TextView tvSchoolName;
    @Bind(R.id.btn_delete)
    Button btnDelete;


    public ContactUserInfoPager(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected LoadingPager.LoadResult load() {
        // getExtraData unboxes mExtraData to int, so the pager must be opened with an Integer
        // extra; a null extra throws NullPointerException and another type throws
        // ClassCastException here.
        mData = new QueryContactUserInfoProtocol(getExtraData(mExtraData)).load();
        // The fetched info stays in mData, which initView and the delete path both read later.
        return check(mData);
    }

    @Override
    protected int getBindRes() {
        return R.layout.pager_contact_user_info;
    }

    @Override
    protected View getSuccessView() {
        initView();
        return mView;
    }

    private void initView(){

        // Both avatars fall back to the same placeholder image when their url cannot be loaded.
        ImgLoader.loadToImg(mData.head_url, R.mipmap.avatar, ivParentHead);
        ImgLoader.loadToImg(mData.child_head_url, R.mipmap.avatar, ivChildHead);
        // The parent line is built from the child's name through a format string, not from a
        // parent-name field.
        tvParentName.setText(UIUtil.getString(R.string.parent_of_s, mData.contact_children_name));
        tvChildName.setText(mData.contact_children_name);
        tvParentPhoneNum.setText(mData.contact_phone_num);
        tvSchoolName.setText(mData.school_and_grade_name);

    }

    @OnClick({R.id.btn_delete})
    public void onClick() {

        // No request is sent from the button itself; deletion starts only from the confirm
        // callback.
        new AlertDialogWrapper(mActivity)
                .single(String.format("将%s的爸爸移除班级圈?", mData.contact_children_name))
                .onSure(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        onDeleteContact(integer);
                    }
                })
                .show();

    }

    private void onDeleteContact(int option){

        // The dialog is dismissed first in both the success and the error callback.
        final ProgressDialog progressDialog = UIUtil.showProgressDialog(mActivity, UIUtil.getString(R.string.deleting));

        // Deletion is keyed by contact_id from the loaded info, not by the id the pager was opened
        // with.
        new ContactDeleteProtocol(mData.contact_id).execute(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                progressDialog.dismiss();
                // RxInfo type 106 with the contact's id is posted before finish(), so RxBus
                // subscribers are notified while this pager is still open.
                RxBus.post(new RxInfo().setType(RxInfo.EVENT_106).setData(mData.contact_id));
                finish();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

                progressDialog.dismiss();
                // The server's reason, such as that only the class's head teacher may delete.
                ToastUtil.showToast(throwable);
            }
        });

    }

    /**
     * This is a plain unboxing cast. It is public and static, so it can be called without a pager
     * instance.
     */
    public static int getExtraData(Object extraData){
        return (int)extraData;
    }

}
