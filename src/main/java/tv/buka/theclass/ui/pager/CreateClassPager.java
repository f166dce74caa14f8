/*
 * Drives the create-class form, in which the user picks a school type, a school, a grade session
 * and a class, in that order, then uploads a class image and submits. Each picker opens
 * CreateClassSelectPager in a new activity with a QuerySchoolInfo, and onEvent takes the choice
 * back as an RxInfo event on RxBus. This pager registers for those events in initView and
 * unregisters in onDestroy. Choosing an earlier level clears the later ones, and the create button
 * is enabled only once all four text fields are non-empty. Submitting sends the image url and the
 * school, grade and class ids, then opens MainActivity and finishes.
 */
package tv.buka.theclass.ui.pager;

import android.app.ProgressDialog;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.Subscribe;

import rx.functions.Action1;
import rx.functions.Action2;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BasePager;
import tv.buka.theclass.bean.CreateClassInfo;
import tv.buka.theclass.bean.QuerySchoolInfo;
import tv.buka.theclass.bean.RxInfo;
import tv.buka.theclass.bean.SelectDetailInfo;
import tv.buka.theclass.protocol.CreateClassProtocol;
import tv.buka.theclass.ui.activity.MainActivity;
import tv.buka.theclass.ui.adapter.UploadImgAdapter;
import tv.buka.theclass.ui.widget.LoadingPager;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.ViewUtil;
import tv.buka.theclass.utils.image.ImgLoader;
import tv.buka.theclass.utils.rx.RxBus;
import tv.buka.theclass.utils.text.StringUtil;

public class CreateClassPager extends BasePager {

    @Bind(R.id.iv_head)
    CircleImageView ivHead;
    @Bind(R.id.tv_msg_school_type)
    TextView tvMsgSchoolType;
    @Bind(R.id.tv_school_type)
    TextView tvSchoolType;
    @Bind(R.id.tv_msg_school_name)
    TextView tvMsgSchoolName;
    @Bind(R.id.tv_school_name)
    TextView tvSchoolName;
    @Bind(R.id.tv_msg_class_session)
    TextView tvMsgClassSession;
    @Bind(R.id.tv_class_session)
    TextView tvClassSession;
    @Bind(R.id.tv_msg_class)
    TextView tvMsgClass;
    @Bind(R.id.tv_class_name)
    TextView tvClassName;
    @Bind(R.id.btn_create)
    Button btnCreate;

    /**
     * Set only by the image upload callback; a tap on create is refused while it is empty.
     */
    private String mClassImgUrl;
    private String mClassName;

    private UploadImgAdapter mUploadImgAdapter;

    /**
     * -1 marks a level not chosen yet. onClick checks mSchoolType, mSchoolId and mClassCount
     * before opening the next picker, so the picks must be made in order.
     */
    private int mSchoolType = -1;
    private int mSchoolId = -1;
    private int mClassCount = -1;
    private int mGradeId = -1;
    private int mClassNameId = -1;

    public CreateClassPager(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected int getBindRes() {
        return R.layout.pager_create_class;
    }

    @Override
    protected LoadingPager.LoadResult load() {
        // No data is fetched before the form is shown.
        return check("");
    }

    @Override
    protected View getSuccessView() {

        initView();
        return mView;
    }

    private void initView() {

        // The subscription starts when the success view is built, and onDestroy removes it.
        initRxBus();
        // The button starts disabled; setCanSubmit enables it once all four fields are filled.
        ViewUtil.setBtnClickableWhite(btnCreate, false, R.drawable.selector_button_blue);
    }

    private void initRxBus(){

        RxBus.register(this);
    }

    @Subscribe
    public void onEvent(RxInfo info) {

        // EVENT_105 is handled before the payload is read, because the add-school flow posts it
        // with no data.
        if (info.getType() == RxInfo.EVENT_105) {
            mActivity.finish();
            return;
        }

        // The cast expects a SelectDetailInfo on every other event type. A null payload returns
        // early, so the form and button state stay unchanged.
        SelectDetailInfo data = (SelectDetailInfo) info.getData();
        if (data == null) return;

        switch (info.getType()) {
            case RxInfo.EVENT_101:
                // A new school type clears school, session and class, which depend on it. For
                // example, after a type change mSchoolId, mGradeId and mClassCount are back to -1,
                // and the school picker must be used again.
                setSchoolType(data.school_type_name, data.school_type);
                setSchoolName("", -1);
                setClassSession("", -1, -1);
                setClassName("");
                break;
            case RxInfo.EVENT_102:
                setSchoolName(data.school_name, data.school_id);
                setClassSession("", -1, -1);
                setClassName("");
                break;
            case RxInfo.EVENT_103:
                setClassSession(data.school_grade_name, data.school_grade_class_num, data.school_grade_id);
                setClassName("");
                break;
            case RxInfo.EVENT_104:
                // The class is the last level, so this case sets its text and id and clears
                // nothing.
                tvClassName.setText(data.className);
                mClassNameId = data.classNameId;
                break;
            case RxInfo.EVENT_105:
                mActivity.finish();
                break;
        }
        // Runs after every event that has data, so clearing a level disables the button again.
        setCanSubmit();

    }

    private void setSchoolType(@NonNull String str, int id) {

        tvSchoolType.setText(str);
        mSchoolType = id;
    }

    private void setSchoolName(@NonNull String str, int id) {

        tvSchoolName.setText(str);
        mSchoolId = id;

    }

    private void setClassSession(@NonNull String str, int classCount, int gradeId) {
        tvClassSession.setText(str);
        mGradeId = gradeId;
        mClassCount = classCount;
    }

    private void setClassName(@NonNull String str) {
        tvClassName.setText(str);
    }

    /**
     * The button state comes from the displayed texts, not from the id fields; the image is
     * checked separately on click.
     */
    private void setCanSubmit(){
        ViewUtil.setBtnClickableWhite(btnCreate,
                getStrlen(tvSchoolType) > 0 &&
                        getStrlen(tvSchoolName) > 0 &&
                        getStrlen(tvClassSession) > 0 &&
                        getStrlen(tvClassName) > 0
                , R.drawable.selector_button_blue);
    }

    @OnClick({R.id.iv_head, R.id.tv_school_type, R.id.tv_school_name, R.id.btn_create, R.id.tv_class_session,R.id.tv_class_name})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.iv_head:
                showQuickDialog();
                break;
            case R.id.tv_school_type:
                // queryType 0 to 3 selects what CreateClassSelectPager loads: 0 school types, 1
                // schools of mSchoolType, 2 sessions of mSchoolId, 3 class numbers from 1 to
                // mClassCount.
                QuerySchoolInfo typeInfo = new QuerySchoolInfo(0);
                select(R.string.school_type, typeInfo);
                break;
            case R.id.tv_school_name:
                // Each picker after the first needs the previous level chosen; otherwise a toast
                // names the missing step and nothing opens.
                if (mSchoolType == -1) {
                    ToastUtil.showToast(R.string.please_select_school_type);
                    break;
                }
                QuerySchoolInfo sNameInfo = new QuerySchoolInfo(1);
                sNameInfo.schoolType = mSchoolType;
                select(R.string.school_name, sNameInfo);
                break;
            case R.id.tv_class_session:
                if (mSchoolId == -1) {
                    ToastUtil.showToast(R.string.please_select_school_mame);
                    break;
                }
                QuerySchoolInfo sSessionInfo = new QuerySchoolInfo(2);
                sSessionInfo.schoolId = mSchoolId;
                select(R.string.class_session, sSessionInfo);
                break;
            case R.id.tv_class_name:
                if (mClassCount == -1) {
                    ToastUtil.showToast(R.string.please_select_class_session);
                    break;
                }
                QuerySchoolInfo cNameInfo = new QuerySchoolInfo(3);
                cNameInfo.classCount = mClassCount;
                select(R.string.select_class, cNameInfo);
                break;
            case R.id.btn_create:
                // The image is required here rather than in setCanSubmit, so the button can be
                // enabled while this check still refuses the submit.
                if (StringUtil.isEmpty(mClassImgUrl)) {
                    ToastUtil.showToast("请上传班级图片");
                    return;
                }
                onSubmit();
                break;
        }
    }

    private void select(int titleRes, QuerySchoolInfo info) {
        UIUtil.gotoPagerActivity(mActivity, info, CreateClassSelectPager.class, UIUtil.getString(titleRes));
    }

    private void showQuickDialog() {
        // The adapter is created on the first tap and reused for later taps.
        if(mUploadImgAdapter == null){
            mUploadImgAdapter = new UploadImgAdapter(mActivity, 0, new Action2<String,Integer>() {
                @Override
                public void call(String imgUrl, Integer mode) {
                    onImgUpdate(imgUrl, mode);
                }
            });
        }
        mUploadImgAdapter.showDialog();
    }

    private void onImgUpdate(String imgUrl,int mode) {
        mClassImgUrl = imgUrl;
        ImgLoader.loadToImgAsBitmap(mClassImgUrl, R.mipmap.avatar, ivHead);
    }

    private void onSubmit(){

        final ProgressDialog pd = UIUtil.showProgressDialog(mActivity, UIUtil.getString(R.string.submitting));

        // mClassNameId is the class number chosen in the class picker, from 1 to the session's
        // class count.
        new CreateClassProtocol(mClassImgUrl,mSchoolId,mGradeId,mClassNameId).execute(new Action1<CreateClassInfo>() {
            @Override
            public void call(CreateClassInfo baseInfo) {
                pd.dismiss();
                // On success MainActivity is started before this activity finishes.
                UIUtil.startActivity(mActivity, MainActivity.class);
                mActivity.finish();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                pd.dismiss();
                ToastUtil.showToast(throwable);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is passed on to the upload adapter that showQuickDialog creates.
        mUploadImgAdapter.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onDestroy() {

        // Pairs with the register call in initRxBus.
        RxBus.unregister(this);
    }
}
