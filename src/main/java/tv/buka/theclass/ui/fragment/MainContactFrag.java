/*
 * Shows TeacherAbout records in a pull-to-refresh list. onLoadData loads them synchronously into
 * mData, and initView connects PullLayout and ContactAdapter to this fragment. A pull-down refresh
 * reloads on a long-pool thread, then posts the adapter update and finishPull. A pull-up load
 * fetches nothing and only ends the pull after 500 ms. Tapping a row opens ContactDetailFrag with
 * that row's class_id as its extra.
 */
package tv.buka.theclass.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.pelveto.pulllayout.PullLayout;
import com.pelveto.pulllayout.base.BasePullLayout;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseHolder;
import tv.buka.theclass.base.SwitchStatusBarFrag;
import tv.buka.theclass.bean.TeacherAbout;
import tv.buka.theclass.protocol.QueryTeacherInfoProtocol;
import tv.buka.theclass.ui.adapter.ContactAdapter;
import tv.buka.theclass.ui.widget.LoadingPager;
import tv.buka.theclass.utils.ThreadManager;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.ViewUtil;

public class MainContactFrag extends SwitchStatusBarFrag<TeacherAbout> implements BasePullLayout.OnPullCallBackListener, BaseHolder.OnItemClickListener
{
    @Bind(R.id.rv_contact)
    RecyclerView rvContact;
    @Bind(R.id.pull_layout)
    PullLayout pullLayout;

    private ContactAdapter mAdapter;
    @Override
    protected LoadingPager.LoadResult onLoadData()
    {
        mData = new QueryTeacherInfoProtocol().load();
        return check(mData);
    }

    @Override
    protected int getBindRes()
    {
        return R.layout.frag_contact;
    }

    @Override
    protected View onCreateSuccessView()
    {
        initView();
        return mView;
    }

    private void initView()
    {
        pullLayout.setOnPullListener(this);
        mAdapter = new ContactAdapter(mActivity, mData);
        mAdapter.setOnItemClickListener(this);
        // The configured RecyclerView returned by ViewUtil is stored back in the field.
        rvContact = ViewUtil.getRecyclerView(rvContact, mAdapter);
    }

    @Override
    public void onRefresh()
    {
        ThreadManager.getLongPool().execute(new Runnable()
        {
            @Override
            public void run()
            {
                // Reuses onLoadData to overwrite mData; its LoadResult is not used.
                onLoadData();
                UIUtil.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // The new data reaches the adapter and the pull indicator is closed only
                        // inside this posted task.
                        mAdapter.setDataAndNotifyDataSetChanged(mData);
                        pullLayout.finishPull();
                    }
                });
            }
        });
    }

    @Override
    public void onLoad()
    {
        // When the data did not load successfully, the pull is not finished here.
        if (check(mData) == LoadingPager.LoadResult.LOAD_SUCCESS)
        {
            UIUtil.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    pullLayout.finishPull();
                }
            }, 500);
        }
    }

    @Override
    public void onItemClick(View v, int position)
    {
        // The adapter's list, which a refresh replaces on the main thread, matches the rows.
        TeacherAbout info = mAdapter.getData().get(position);
        // ContactDetailFrag.getExtraData casts class_id to int, and the title is the school name
        // joined directly to the grade name.
        UIUtil.gotoFragmentActivity(mActivity, info.class_id,
                ContactDetailFrag.class, info.school_name + info.grade_name);
    }
}
