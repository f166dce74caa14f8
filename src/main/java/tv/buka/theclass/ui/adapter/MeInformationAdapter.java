/*
 * Runs the profile-info screen: the bound card views show the avatar, name, gender and phone
 * number read from UserUtil. Tapping the name or password card opens the matching edit page.
 * Tapping the avatar card opens an upload dialog whose result is sent with ModifyInfoProtocol.
 * Tapping the gender card opens a two-choice dialog whose choice is sent the same way. The host
 * activity must forward onActivityResult here so that the upload adapter receives picked images.
 */
package tv.buka.theclass.ui.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnLongClick;

import de.hdodenhof.circleimageview.CircleImageView;

import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Action2;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.bean.TeacherInfo;
import tv.buka.theclass.protocol.ModifyInfoProtocol;
import tv.buka.theclass.ui.pager.InfoModifyNamePager;
import tv.buka.theclass.ui.pager.InfoModifyPwdPager;
import tv.buka.theclass.ui.widget.AlertDialogWrapper;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.UserUtil;
import tv.buka.theclass.utils.ViewUtil;
import tv.buka.theclass.utils.image.ImgLoader;

public class MeInformationAdapter {

    @Bind(R.id.iv_head_img)
    CircleImageView ivHeadImg;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_gender)
    TextView tvGender;
    @Bind(R.id.tv_phone_num)
    TextView tvPhoneNum;
    @Bind(R.id.cv_head)
    CardView cvHead;
    @Bind(R.id.cv_name)
    CardView cvName;
    @Bind(R.id.cv_gender)
    CardView cvGender;
    @Bind(R.id.cv_phone_num)
    CardView cvPhoneNum;
    @Bind(R.id.cv_pwd)
    CardView cvPwd;
    private static final String TAG = "MeInformationAdapter";
    private Activity mActivity;
    /**
     * Created on the first avatar-card tap and reused afterwards.
     */
    private UploadImgAdapter mUploadImgAdapter;

    public MeInformationAdapter(BaseActivity activity, View view) {
        mActivity = activity;
        ViewUtil.bind(this, view);
    }

    public void init() {
        setDataChanged();
    }

    /**
     * Re-reads every field from UserUtil, so calling it after an edit page returns shows the
     * stored values.
     */
    public void setDataChanged() {
        // 加载头像
        ImgLoader.loadToImgAsBitmap(UserUtil.getAvatarUrl(), R.mipmap.avatar, ivHeadImg);
        // 设置名字
        tvName.setText(UserUtil.getTeacherName());
        // 设置性别
        tvGender.setText(UserUtil.getGenderStr());
        // 设置电话号码
        tvPhoneNum.setText(UserUtil.getPhoneNum());
    }

    /**
     * The phone-number and QR-code cards are bound here but reach the default branch, which does
     * nothing. Phone taps are handled only by the long-press method.
     */
    @OnClick({R.id.cv_name, R.id.cv_head, R.id.cv_gender, R.id.cv_pwd, R.id.cv_phone_num, R.id
            .cv_qrcode})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.cv_name:
                UIUtil.gotoPagerActivity(mActivity, null, InfoModifyNamePager.class, UIUtil
                        .getString(R.string.modify_name));
                break;
            case R.id.cv_head:
                // mode 0 is passed to the upload adapter; its callback sends the chosen image's
                // URL on to onImageUpdate.
                if(mUploadImgAdapter == null) {
                    mUploadImgAdapter = new UploadImgAdapter(mActivity, 0, new
                            Action2<String, Integer>() {
                @Override
                public void call(String s, Integer integer) {
                    onImageUpdate(s, integer);
                }
            });
                }
            mUploadImgAdapter.showDialog();
                break;
            case R.id.cv_gender:
                showDialog();
                break;
            case R.id.cv_pwd:
                UIUtil.gotoPagerActivity(mActivity, null, InfoModifyPwdPager.class, UIUtil
                        .getString(R.string.modify_pwd));
                break;
            default:
                break;
        }
    }

    @OnLongClick(R.id.cv_phone_num)
    boolean onLongClick(View view) {
        ToastUtil.showToast("无法修改手机号码");
        // Returning true consumes the long press.
        return true;
    }

    // 头像修改
    private void onImageUpdate(String url, int mode) {
        // After success, the avatar URL returned by the server is stored first, then the image is
        // reloaded from UserUtil, so the view shows the saved value. On failure, the error is
        // shown as a toast and the old avatar stays.
        new ModifyInfoProtocol().withAvatar(url).execute(new Action1<TeacherInfo>() {
            @Override
            public void call(TeacherInfo teacherInfo) {
                UserUtil.saveAvatar(teacherInfo.teacher_avatar_url); // 存储新头像的路径
                // 设置图像
                ImgLoader.loadToImgAsBitmap(UserUtil.getAvatarUrl(), R.mipmap.avatar, ivHeadImg);
                // 设置toast
                ToastUtil.showToast("头像修改成功");
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ToastUtil.showToast(throwable);
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // mUploadImgAdapter exists only after the avatar card has been tapped. A result arriving
        // before that tap would hit a null field.
        mUploadImgAdapter.onActivityResult(requestCode, resultCode, data);
    }

    // 选择性别
    private void showDialog() {
        // The dialog's selected option is passed unchanged to withGender.
        new AlertDialogWrapper(mActivity).title("选择性别")
                .option1(R.string.man).option2(R.string.woman)
                .onSure(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        onGenderClickSure(integer);
                    }
                });
    }

    // 设置性别
    private void onGenderClickSure(int option) {
        // A full Subscriber is used so that onStart can show the progress dialog before the
        // request runs.
        new ModifyInfoProtocol().withGender(option).execute(new Subscriber<TeacherInfo>() {
            ProgressDialog progressDialog;

            @Override
            public void onStart() {
                progressDialog = UIUtil.showProgressDialog(mActivity, UIUtil.getString(R.string
                        .submitting));
            }

            @Override
            public void onCompleted() {
                progressDialog.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                // The dialog is also dismissed on error, because onCompleted is not called after
                // onError.
                ToastUtil.showToast(e);
                progressDialog.dismiss();
            }

            @Override
            public void onNext(TeacherInfo info) {
                // The gender text is taken from UserUtil, not from the returned info.
                tvGender.setText(UserUtil.getGenderStr());
                ToastUtil.showToast(R.string.success_result);
            }
        });
    }
}
