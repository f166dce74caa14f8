/*
 * Loads a list of teacher types, shows them as a selectable list, and joins a class with the
 * chosen type. load stores the fetched list in mData, and getSuccessView builds the adapter from
 * that same mData, so it relies on load having run first. The adapter's selection callback turns
 * the join button on or off and shows a prompt while nothing is selected. onClick reads the class
 * id from the pager's extra data and sends the join request. On success it saves the returned
 * teacher info and moves to the main screen.
 */
package tv.buka.theclass.ui.pager;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import java.util.List;

import rx.functions.Action1;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BasePager;
import tv.buka.theclass.base.CommonInfo;
import tv.buka.theclass.bean.TeacherInfo;
import tv.buka.theclass.protocol.CommonProtocol;
import tv.buka.theclass.protocol.JoinClassGroupProtocol;
import tv.buka.theclass.ui.activity.MainActivity;
import tv.buka.theclass.ui.adapter.TeacherTypeAdapter;
import tv.buka.theclass.ui.widget.LoadingPager;
import tv.buka.theclass.utils.LogUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.UserUtil;
import tv.buka.theclass.utils.ViewUtil;

public class SelectTeacherTypePager extends BasePager<List<CommonInfo>> {
    @Bind(R.id.tv_title_bar)
    TextView tvTitle;
    @Bind(R.id.rv_select_class)
    RecyclerView rvSelectClass;
    @Bind(R.id.btn_join_now)
    Button btnJoinNow;
    @Bind(R.id.tv_msg)
    TextView tvMsg;
    private TeacherTypeAdapter mAdapter;

    public SelectTeacherTypePager(BaseActivity context) {
        super(context);
    }

    @Override
    protected int getBindRes() {
        return R.layout.pager_select_class;
    }

    @Override
    protected LoadingPager.LoadResult load() {
        // Keeps the result in mData for getSuccessView, while check turns it into the LoadResult
        // handed back to the loading page.
        mData = new CommonProtocol(4).load();
        return check(mData);
    }

    @Override
    protected View getSuccessView() {
        initView();
        return mView;
    }

    private void initView() {
        tvTitle.setText(UIUtil.getString(R.string.what_you_are_about_the_class));
        RecyclerView.LayoutManager lm = new LinearLayoutManager(mActivity);
        rvSelectClass.setLayoutManager(lm);
        mAdapter = new TeacherTypeAdapter(mActivity, mData);
        mAdapter.setOnClassGroupSelectListener(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                // true enables the button and clears the message, and false disables it and shows
                // the please-select prompt.
                ViewUtil.setBtnClickable(btnJoinNow, aBoolean);
                tvMsg.setText(aBoolean ? "" : UIUtil.getString(R.string.please_select_class));
            }
        });
        rvSelectClass.setAdapter(mAdapter);
    }

    @OnClick(R.id.btn_join_now)
    public void onClick() {
        int teacherTypeId = mAdapter.getSelectedTeacherTypeId();
        // The extra data must be a boxed Integer; the cast unboxes it and throws if it is null or
        // of another type.
        int classId = getExtraData(mExtraData);
        LogUtil.d(TAG, "选择老师类型, teacherTypeId = " + teacherTypeId);
        // 加入班级
        new JoinClassGroupProtocol(classId, teacherTypeId)
                .execute(new Action1<TeacherInfo>() {
                    @Override
                    public void call(TeacherInfo teacherInfo) {
                        UserUtil.saveUserInfo2Local(teacherInfo);
                        UIUtil.startActivity(mActivity, MainActivity.class);
                        // Finishing here means back does not return to the selection screen once
                        // the user has joined.
                        mActivity.finish();
                    }
                });
    }

    /**
     * Casts the object and unboxes it to an int, so null or a non-Integer value throws.
     */
    public static int getExtraData(Object extraData) {
        return (int) extraData;
    }
}
