/*
 * Lists the options for one step of class creation, and on the school step also offers a request
 * to add a missing school. load() casts the extra to QuerySchoolInfo and fills mData by queryType.
 * Type 0 copies school types from a common lookup, 1 loads the schools of a type, 2 loads a
 * school's grade sessions, and 3 builds class numbers locally. initView puts the list into a
 * RecyclerView through SelectDetailAdapter. An add-school request that succeeds and is confirmed,
 * or that fails, posts EVENT_105 so the create form closes too, then finishes this activity.
 */
package tv.buka.theclass.ui.pager;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnTextChanged;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BasePager;
import tv.buka.theclass.base.CommonInfo;
import tv.buka.theclass.bean.QuerySchoolInfo;
import tv.buka.theclass.bean.RxInfo;
import tv.buka.theclass.bean.SelectDetailInfo;
import tv.buka.theclass.protocol.CommonProtocol;
import tv.buka.theclass.protocol.QueryClassSessionProtocol;
import tv.buka.theclass.protocol.QuerySchoolNameProtocol;
import tv.buka.theclass.protocol.SuggestProtocol;
import tv.buka.theclass.ui.adapter.SelectDetailAdapter;
import tv.buka.theclass.ui.widget.AlertDialogWrapper;
import tv.buka.theclass.ui.widget.LoadingPager;
import tv.buka.theclass.utils.LogUtil;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.UserUtil;
import tv.buka.theclass.utils.ViewUtil;
import tv.buka.theclass.utils.rx.RxBus;

/**
 * 选择学校分页
 */
public class CreateClassSelectPager extends BasePager<List<SelectDetailInfo>> {

    @Bind(R.id.content_recy)
    RelativeLayout mContentLayout;
    @Bind(R.id.add_school_layout)
    RelativeLayout mAddSchoolLayout;
    @Bind(R.id.school_name_edit)
    EditText mSchoolNameEdit;
    @Bind(R.id.add_school_btn)
    Button mAddBtn;

    /**
     * Set in load and read by initView for the adapter's queryType, so load must have run before
     * initView.
     */
    private QuerySchoolInfo mQueryInfo;

    public CreateClassSelectPager(BaseActivity activity) {
        super(activity);
    }


    @Override
    protected LoadingPager.LoadResult load() {

        mQueryInfo = getExtraData(mExtraData);

        // A null extra skips every query and passes null to check.
        if (mQueryInfo == null) return check(null);

        // A queryType outside 0 to 3 matches no case and leaves mData unchanged.
        switch (mQueryInfo.queryType) {
            case 3:
                // 生成班级号
                createClassNumData(mQueryInfo.classCount);
                break;
            case 2:
                mData = new QueryClassSessionProtocol(mQueryInfo.schoolId).load();
                break;
            case 1:
                // Only the school-name step makes the add-school layout visible.
                mAddSchoolLayout.setVisibility(View.VISIBLE);
                mData = new QuerySchoolNameProtocol()
                        .asSchoolType(mQueryInfo.schoolType)
                        .load();
                break;
            case 0:
                mData = new ArrayList<>();
                // Each CommonInfo from CommonProtocol(5) is copied into a SelectDetailInfo as a
                // school type id and name.
                List<CommonInfo> list = new CommonProtocol(5).load();
                LogUtil.d("mytag","list size = " + list.size());
                SelectDetailInfo sInfo;
                for(CommonInfo cInfo : list) {
                    sInfo = new SelectDetailInfo();
                    sInfo.school_type = cInfo.id;
                    sInfo.school_type_name = cInfo.name;
                    mData.add(sInfo);
                }
                break;
        }
        return check(mData);
    }

    /**
     * Builds count entries numbered from 1. For count 3 the list is "1 班", "2 班", "3 班" with ids
     * 1, 2 and 3, and a count of zero or less gives an empty list.
     */
    private void createClassNumData(int count) {

        mData = new ArrayList<>();
        SelectDetailInfo info;

        // 设置班级号
        for (int i = 1; i <= count; i++) {
            info = new SelectDetailInfo();
            info.className = i + " 班";
            info.classNameId = i;
            mData.add(info);
        }
    }

    @Override
    protected View getSuccessView() {

        initView();

        return mView;
    }

    private void initView() {

        // The adapter receives the same queryType that chose the query in load.
        SelectDetailAdapter mAdapter = new SelectDetailAdapter(mActivity, mData, mQueryInfo.queryType);
        View view = ViewUtil.getRecyclerView(mAdapter, UIUtil.dip2px(8));

        mContentLayout.addView(view);

        // 点击事件
        mAddBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The add-school request sends the typed name with the user's phone number. The
                // grey button of an empty name sends nothing.
                if (getStr(mSchoolNameEdit).length() == 0) {
                    return;
                }
                final ProgressDialog p =  UIUtil.showProgressDialog(mActivity, "");
                new SuggestProtocol(getStr(mSchoolNameEdit), UserUtil.getPhoneNum()).execute(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        p.dismiss();
                        // With cancel hidden, confirming posts EVENT_105 so CreateClassPager
                        // finishes its activity, then this one closes.
                        new AlertDialogWrapper(mActivity)
                                .single("您的学校创建申请已提交！我们将在24小时内受理，请您稍后再登录。")
                                .hideCancel()
                                .onSure(new Action1<Integer>() {
                                    @Override
                                    public void call(Integer integer) {
                                        RxBus.post(new RxInfo().setType(RxInfo.EVENT_105));
                                        mActivity.finish();
                                    }
                                }).show();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        p.dismiss();
                        ToastUtil.showToast(throwable);
                        // A failure also closes both screens after the toast, as success does.
                        RxBus.post(new RxInfo().setType(RxInfo.EVENT_105));
                        mActivity.finish();
                    }
                });
            }
        });
    }

    /**
     * A plain cast: null comes back as null, which load treats as no query, and any other type
     * throws ClassCastException.
     */
    public static QuerySchoolInfo getExtraData(Object extra) {
        return (QuerySchoolInfo) extra;
    }

    @Override
    protected int getBindRes() {
        return R.layout.add_school;
    }

    /**
     * Only the button background changes, blue for non-empty text and grey for empty. The listener
     * set in initView stays attached either way, and sends nothing for an empty name.
     */
    @OnTextChanged(R.id.school_name_edit)
    public void onTextChanged(CharSequence s){
        if (s.length() > 0){
            mAddBtn.setBackgroundResource(R.drawable.bg_button_blue);
        }else {
            mAddBtn.setBackgroundResource(R.drawable.bg_button_grey);
        }
    }
}
