/*
 * Shows two lists of schools: those whose teacher_id matches the current teacher, and pinned
 * schools sorted by their pin order. onLoadData fetches the list with its pin data and splits it
 * into both lists. onCreateSuccessView, which runs after a successful load, turns each list into
 * rows separated by dividers. Tapping a row opens MomentsSchoolPager for that school.
 */
package tv.buka.theclass.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import tv.buka.theclass.R;
import tv.buka.theclass.base.SwitchStatusBarFrag;
import tv.buka.theclass.bean.SchoolInfo;
import tv.buka.theclass.protocol.SchoolMomentsProtocol;
import tv.buka.theclass.ui.pager.MomentsSchoolPager;
import tv.buka.theclass.ui.widget.LoadingPager;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.UserUtil;

/**
 * 描述：校园天地界面
 */
public class MainSchoolMomentsFrag extends SwitchStatusBarFrag<SchoolInfo> {
    @Bind(R.id.rl_titlebar)
    View titleBar;
    @Bind(R.id.ll_my_schools)
    LinearLayout llMySchools;
    @Bind(R.id.ll_top_schools)
    LinearLayout llTopSchools;

    /**
     * Filled and read only through onLoadData and initView.
     */
    private List<SchoolInfo> mSchoolData;
    private List<SchoolInfo> mTopSchoolData;

    @Override
    protected LoadingPager.LoadResult onLoadData() {
        mData = new SchoolMomentsProtocol().withTop().load();
        mSchoolData = new ArrayList<>();
        mTopSchoolData = new ArrayList<>();
        int teacherID = UserUtil.getTeacherId();
        // A school can be added to both lists when it belongs to the teacher and is also pinned.
        for (SchoolInfo obj : mData) {
            if (teacherID == obj.teacher_id) mSchoolData.add(obj);
            // A non-zero school_top marks a pinned school.
            if (obj.school_top!=0) mTopSchoolData.add(obj);
        }
        Collections.sort(mTopSchoolData, new Comparator<SchoolInfo>() {//按置顶顺序排序
            @Override
            public int compare(SchoolInfo lhs, SchoolInfo rhs) {
                // Sorts in ascending pin order; for example, values 3, 1, 2 come out as 1, 2, 3.
                return (lhs.school_top - rhs.school_top);
            }
        });
        return check(mData);
    }

    @Override
    protected int getBindRes() {
        return R.layout.frag_main_school_moments;
    }

    @Override
    protected View onCreateSuccessView() {
        initView();
        return mView;
    }

    private void initView() {
        mActivity.initToolbar(titleBar, UIUtil.getString(R.string.school_moments), false);
        initSchoolList(llMySchools, mSchoolData, true);
        initSchoolList(llTopSchools, mTopSchoolData, false);
    }

    /**
     * My schools are all shown, but pinned schools are capped at five, so eight pinned schools
     * give five rows. An empty list hides the parent and adds no rows.
     */
    private void initSchoolList(final ViewGroup parent, final List<SchoolInfo> data, final boolean isMySchool) {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        int end = data.size();
        if (!isMySchool) {
            end = Math.min(5, end);
        }
        UIUtil.setViewVisibility(parent,!data.isEmpty());
        for (int i = 0; i < end; i++) {
            // A divider comes before each row and one more after the last, so n rows get n+1
            // dividers. Passing parent here attaches the divider at once.
            inflater.inflate(R.layout.lay_line, parent);
            // The row is inflated unattached so it can be filled before addView puts it after its
            // divider.
            View view = inflater.inflate(R.layout.item_school_moments, parent, false);
            initItemView(view, i, data, isMySchool);
            parent.addView(view);
            if (i == end - 1)
                inflater.inflate(R.layout.lay_line, parent);
        }
    }

    private void initItemView(final View view, final int pos, final List<SchoolInfo> data, final boolean isMySchool) {
        TextView tvName = (TextView) view.findViewById(R.id.tv_name);
        TextView tvRanking = (TextView) view.findViewById(R.id.tv_ranking);
        tvName.setText(data.get(pos).school_name);
        // The rank is the row's place after sorting, starting at 1, and it is visible only in the
        // pinned list.
        tvRanking.setText(String.valueOf(pos + 1));
        UIUtil.setViewVisibility(tvRanking, !isMySchool);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(view, data.get(pos), isMySchool);
            }
        });
    }

    private void onItemClick(View v, SchoolInfo info, boolean isMySchool) {
        // Passes the school id to the pager and uses the school name as its title.
        UIUtil.gotoPagerActivity(mActivity, info.school_id, MomentsSchoolPager.class, info.school_name);
    }
}
