/*
 * Lets a new teacher complete their profile: a Chinese name, an area, a head image and a work
 * certificate image. Images are picked and uploaded through an UploadImgAdapter whose callback
 * stores the returned URL. The area comes back from SelectAreaFragment as an RxBus event while the
 * pager is registered. Every name or area text change re-checks the form and enables the create
 * button only for a non-empty Chinese name plus a chosen area. Submitting sends the collected
 * values with CompleteInfoProtocol, and on success opens SelectIdentityPager and finishes the
 * activity.
 */
package tv.buka.theclass.ui.pager;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.Subscribe;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Action2;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BasePager;
import tv.buka.theclass.base.CommonInfo;
import tv.buka.theclass.bean.RxInfo;
import tv.buka.theclass.bean.TeacherInfo;
import tv.buka.theclass.protocol.CompleteInfoProtocol;
import tv.buka.theclass.ui.adapter.UploadImgAdapter;
import tv.buka.theclass.ui.fragment.SelectAreaFragment;
import tv.buka.theclass.ui.widget.LoadingPager;
import tv.buka.theclass.utils.LogUtil;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.UserUtil;
import tv.buka.theclass.utils.ViewUtil;
import tv.buka.theclass.utils.image.ImgLoader;
import tv.buka.theclass.utils.rx.RxBus;

/**
 * 完善信息页面
 * 点工作证 -> 上传图片 -> 显示在ivCer
 * 点头像 -> 上传图片 -> 显示在ivHead
 */
public class CompleteInformationPager extends BasePager {
    @Bind(R.id.sv_container) ScrollView svContainer;
    @Bind(R.id.iv_head) CircleImageView ivHead;
    @Bind(R.id.iv_cer) ImageView ivCer;
    @Bind(R.id.et_name) EditText etName;
    @Bind(R.id.tv_area) TextView tvArea;
    @Bind(R.id.btn_create) Button btnCreate;
    @Bind(R.id.tv_msg_teacher) TextView tvMsgName;
    @Bind(R.id.tv_msg_area) TextView tvMsgAddress;
    @Bind(R.id.tv_msg_teacher_cer) TextView tvMsgCer;
    /**
     * Stays null until a head image upload succeeds, and is submitted as it is.
     */
    private String mHeadUrl; //头像地址
    private String mCerUrl = "http://"; //证件地址 默认为"http://"
    /**
     * 0 until an area event arrives in onEvent.
     */
    private int mAreaId; //地址码
    /**
     * Replaced each time a dialog is opened, so onActivityResult always forwards to the adapter of
     * the most recent dialog.
     */
    private UploadImgAdapter mUploadImgAdapter;

    public CompleteInformationPager(BaseActivity context) {
        super(context);
    }

    @Override
    protected int getBindRes() {
        return R.layout.pager_complete_infomation;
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
        //点击界面隐藏输入法，滚动布局实现
        svContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Hides the keyboard once per touch, at the start of the gesture.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    UIUtil.hideInputMethod(svContainer);
                }
                // Returning false leaves the touch unconsumed, so the ScrollView still scrolls and
                // its children still receive taps.
                return false;
            }
        });

        // Starts disabled; only onTextChanged can enable it, once both fields pass validation.
        ViewUtil.setBtnClickable(btnCreate, false);
        mActivity.initToolbar(UIUtil.getString(R.string.completeInformation), false);
        mActivity.setOnFinishListener(new Action0() {
            @Override
            public void call() {
                //清除保存的密码
                UserUtil.savePassword("");
            }
        });
    }

    /**
     * 当返回键被按下的时候发生
     */
    @Override
    public void onBackPressed() {
        UserUtil.removePassword();
        UserUtil.saveAvatar("http://");
    }

    @OnTextChanged({R.id.et_name, R.id.tv_area})
    public void onTextChanged(CharSequence s) {
        // Example: name "张三" with no area selected gives tvArea length 0, so the button stays
        // disabled and checkChineseAndShowMsg shows the please-select-area hint. Once an area name
        // is set and isChinese accepts the name, both hints clear and the button is enabled.
        ViewUtil.setBtnClickable(btnCreate, getStrlen(etName) > 0 && getStrlen(tvArea) > 0
                && isChinese(getStr(etName)));
        checkChineseAndShowMsg();
    }

    /**
     * 判断姓名是否是中文，如果不是，下面显示提示
     */
    private void checkChineseAndShowMsg() {
        tvMsgName.setText(!isChinese(getStr(etName)) ? UIUtil.getString(R.string.please_input_chinese) : "");
        tvMsgAddress.setText(getStrlen(tvArea) == 0 ? UIUtil.getString(R.string.please_select_area) : "");
    }

    @OnClick({R.id.iv_head, R.id.tv_area, R.id.iv_cer, R.id.btn_create})
    public void onClick(View v) {
        // Head and certificate share one dialog path and differ only in the mode passed: 0 for
        // head, 1 for certificate.
        switch (v.getId()) {
            case R.id.iv_head:
                showQuickDialog(0);
                break;
            case R.id.tv_area:
                selectArea();
                break;
            case R.id.iv_cer:
                showQuickDialog(1);
                break;
            case R.id.btn_create:
                submit();
                break;
        }
    }

    /**
     * 点击头像按钮或证件按钮
     * @param mode 0头像 1证件
     */
    private void showQuickDialog(int mode) {
        // A new adapter is built for each click; its callback returns the uploaded URL along with
        // the mode it was created for, which selects the field to update.
        mUploadImgAdapter = new UploadImgAdapter(mActivity, mode, new Action2<String, Integer>() {
            /**
             * 上传成功的回调
             * @param url 普通图片url
             * @param mode 0头像 1证件
             */
            @Override
            public void call(String url, Integer mode) {
                onImgUpdate(url, mode);
            }
        });
        mUploadImgAdapter.showDialog();
    }

    private void onImgUpdate(String url, int mode) {
        // showQuickDialog passes only 0 or 1 here, so any other mode reported by the adapter ends
        // in a system-error toast.
        switch (mode) {
            case 0:
                mHeadUrl = url;
                ImgLoader.loadToImg(url, R.mipmap.avatar, ivHead);
                break;
            case 1:
                // Clears the certificate hint once a certificate image has been uploaded.
                tvMsgCer.setText("");
                mCerUrl = url;
                // Besides keeping it for submit, the certificate URL is also persisted through
                // UserUtil.
                UserUtil.saveCerUrl(url);
                ImgLoader.loadToImg(url, ivCer);
                break;
            default:
                ToastUtil.showToast(R.string.system_error);
                break;
        }
    }

    /**
     * 点击创建按钮提交
     */
    private void submit() {
        new CompleteInfoProtocol(getStr(etName),mHeadUrl, mAreaId, mCerUrl).execute(new Action1<TeacherInfo>() {
            @Override
            public void call(TeacherInfo teacherInfo) {
                //进入选择身份页面
                UIUtil.gotoPagerActivity(mActivity, null, SelectIdentityPager.class,
                        UIUtil.getString(R.string.select_identity));
                LogUtil.d(TAG, "注册成功，进入等待审核页面. userInfo:\n" + teacherInfo);
                // Finishing after starting the next page keeps back navigation from returning to
                // this form.
                mActivity.finish();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // On failure the error is shown as a toast and the form stays filled in, so the
                // user can retry.
                ToastUtil.showToast(throwable);
            }
        });
    }

    /**
     * 去选地址这个页面
     */
    private void selectArea() {
        // Registers before opening the area picker. Unregistration happens in onEvent, after an
        // area event arrives, or when this pager goes.
        RxBus.register(this);
        // Request code 0 is used; the result is delivered as an RxBus event rather than through
        // onActivityResult.
        UIUtil.gotoFragmentActivity(mActivity, 0, SelectAreaFragment.class, UIUtil.getString(R.string.select_area));
    }

    /**
     * 选择地址页面，返回的地址id
     * @param data
     */
    @Subscribe
    public void onEvent(RxInfo data) {
        // Events of other types are ignored and leave the registration in place.
        if (data.getType() == RxInfo.EVENT_100) {
            // The cast requires an EVENT_100 payload to be a CommonInfo carrying the area's id and
            // name.
            CommonInfo info = (CommonInfo) data.getData();
            mAreaId = info.id;
            tvArea.setText(info.name);
            // Unregistering after the first area means later events cannot overwrite it; picking
            // again registers anew in selectArea.
            RxBus.unregister(this);
        }
    }

    @Override
    public void onDestroy() {
        // Still registered when the picker was left without a choice.
        RxBus.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards picker or camera results to the current adapter so it can continue the upload
        // it started.
        mUploadImgAdapter.onActivityResult(requestCode, resultCode, data);
    }
}
