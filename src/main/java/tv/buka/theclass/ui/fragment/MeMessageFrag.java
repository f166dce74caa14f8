/*
 * Loads an empty list of MessageInfo and shows it in a RecyclerView through MessageAdapter; check
 * decides from that list which state the loading pager shows.
 */
package tv.buka.theclass.ui.fragment;

import android.view.View;

import java.util.ArrayList;

import tv.buka.theclass.base.BaseFragment;
import tv.buka.theclass.bean.MessageInfo;
import tv.buka.theclass.ui.adapter.MessageAdapter;
import tv.buka.theclass.ui.widget.LoadingPager;
import tv.buka.theclass.utils.ViewUtil;

/**
 * The notifications. No server call delivers them yet, so the list is empty.
 */
public class MeMessageFrag extends BaseFragment<MessageInfo> {

    @Override
    protected LoadingPager.LoadResult onLoadData() {
        // A fresh list on each load, so onCreateSuccessView gets a non-null mData.
        mData = new ArrayList<>();
        return check(mData);
    }

    @Override
    protected View onCreateSuccessView() {
        return ViewUtil.getRecyclerView(new MessageAdapter(mActivity, mData));
    }
}
