/*
 * Loads a list of work form entries and shows them in a list where tapping an entry opens the post
 * it refers to. load stores the entries in mData, and getSuccessView builds the adapter and list
 * view from that same list, so it depends on load having run first.
 */
package tv.buka.theclass.ui.pager;

import android.view.View;

import java.util.List;

import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BaseHolder;
import tv.buka.theclass.base.BasePager;
import tv.buka.theclass.bean.WorkFormInfo;
import tv.buka.theclass.protocol.WorkFormProtocol;
import tv.buka.theclass.ui.adapter.WorkFormAdapter;
import tv.buka.theclass.ui.fragment.PostsDetailFrag;
import tv.buka.theclass.ui.widget.LoadingPager;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.ViewUtil;

public class WorkFormPager extends BasePager<List<WorkFormInfo>> {

    public WorkFormPager(BaseActivity context) {
        super(context);
    }

    @Override
    protected LoadingPager.LoadResult load() {
        mData = new WorkFormProtocol().load();
        return check(mData);
    }

    @Override
    protected View getSuccessView() {
        initView();
        return mView;
    }

    private void initView() {
        WorkFormAdapter adapter = new WorkFormAdapter(mActivity, mData);
        // mView is assigned here, so the view returned by getSuccessView is this list.
        mView = ViewUtil.getRecyclerView(adapter);
        adapter.setOnItemClickListener(new BaseHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // position indexes mData directly, so the adapter must keep items in the same
                // order as the list.
                UIUtil.gotoFragmentActivity(mActivity, mData.get(position).posts_id, PostsDetailFrag.class, "帖子详情");
            }
        });
    }
}
