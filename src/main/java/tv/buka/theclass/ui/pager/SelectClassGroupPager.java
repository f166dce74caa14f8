/*
 * Lists the class groups found for a phone number and lets the user pick one to join. The phone
 * number arrives as a String in mExtraData: load fetches the groups for it, and the title shows
 * it. Unlike the fixed-string pagers, load passes the loaded list to check, and getEmptyView
 * supplies a text saying the account has no class. The adapter reports selection changes through a
 * callback that enables the join button and sets a hint. Pressing join saves the selected class id
 * and opens SelectTeacherTypePager with that id.
 */
package tv.buka.theclass.ui.pager;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import java.io.Serializable;
import java.util.List;

import rx.functions.Action1;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BasePager;
import tv.buka.theclass.bean.ClassGroupInfo;
import tv.buka.theclass.protocol.FindClassGroupByPhoneNumProtocol;
import tv.buka.theclass.ui.adapter.ClassGroupAdapter;
import tv.buka.theclass.ui.widget.LoadingPager;
import tv.buka.theclass.utils.LogUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.UserUtil;
import tv.buka.theclass.utils.ViewUtil;

public class SelectClassGroupPager extends BasePager<List<ClassGroupInfo>> {

    @Bind(R.id.tv_title_bar)
    TextView tvTitle;
    @Bind(R.id.rv_select_class)
    RecyclerView rvSelectClass;
    @Bind(R.id.btn_join_now)
    Button btnJoinNow;
    @Bind(R.id.tv_msg)
    TextView tvMsg;

    private ClassGroupAdapter mAdapter;

    public SelectClassGroupPager(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected int getBindRes() {
        return R.layout.pager_select_class;
    }

    @Override
    protected LoadingPager.LoadResult load() {
        // Assumes the extra data is a String; getExtraData below performs the same cast.
        String phoneNum = (String) mExtraData;
        mData = new FindClassGroupByPhoneNumProtocol(phoneNum).load();
        return check(mData);
    }

    @Override
    protected View getSuccessView() {
        initView();
        return mView;
    }

    @Override
    protected View getEmptyView() {
        return ViewUtil.getTextView(mActivity, "此账号没有班级");

    }

    private void initView() {
        // String.format fills the resource's placeholder with the phone number from mExtraData.
        tvTitle.setText(String.format(UIUtil.getString(R.string.your_find_result), mExtraData));
        RecyclerView.LayoutManager lm = new LinearLayoutManager(mActivity);
        rvSelectClass.setLayoutManager(lm);
        mAdapter = new ClassGroupAdapter(mActivity, mData);
        // The button stays disabled until the adapter reports a selection through the listener
        // below.
        ViewUtil.setBtnClickable(btnJoinNow, false);
        mAdapter.setOnClassGroupSelectListener(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                ViewUtil.setBtnClickable(btnJoinNow, aBoolean);
                // true enables the button and clears the hint; false disables it and shows the
                // please_select_class text.
                tvMsg.setText(aBoolean ? "" : UIUtil.getString(R.string.please_select_class));
            }
        });
        rvSelectClass.setAdapter(mAdapter);
    }

    @OnClick(R.id.btn_join_now)
    public void onClick() {
        // The id is read from the adapter at click time, saved through UserUtil, and also passed
        // to the next pager.
        int classId = mAdapter.getSelectedClassId();
        LogUtil.d(TAG, "加入班级圈, class_id = " + classId);
        UserUtil.saveClassId(classId);
        UIUtil.gotoPagerActivity(mActivity, classId,
                SelectTeacherTypePager.class, UIUtil.getString(R.string.teacher_type));
    }

    /**
     * Casts to String and returns it as Serializable; any non-String value throws
     * ClassCastException.
     */
    public static Serializable getExtraData(Object o) {
        return (String) o;
    }
}
