/*
 * Lists moments with MomentHolder rows and listens on RxBus for event 108, which carries an
 * updated post. The mode and refresh actions are delegated to the MomentsCommonAdapter passed in,
 * and holders reach them through this adapter.
 */
package tv.buka.theclass.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import tv.buka.theclass.R;
import tv.buka.theclass.base.AutoAdapter;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BaseHolder;
import tv.buka.theclass.bean.MomentInfo;
import tv.buka.theclass.bean.RxInfo;
import tv.buka.theclass.ui.holder.MomentHolder;
import tv.buka.theclass.utils.rx.RxBus;

public class MomentsAdapter extends AutoAdapter<MomentInfo> {
    private final MomentsCommonAdapter mCommonAdapter;

    public MomentsAdapter(BaseActivity context, List<MomentInfo> data, MomentsCommonAdapter
            commonAdapter) {
        super(context, data);
        mCommonAdapter = commonAdapter;
        // Registration happens in the constructor, so each instance receives events from the
        // moment it is created.
        RxBus.register(this);
    }

    @Override
    protected BaseHolder<MomentInfo> getHolder(ViewGroup parent) {
        View view = mLayoutInflater.inflate(R.layout.item_moment, parent, false);
        // Passes the adapter itself so that holders can call getMode and refresh.
        return new MomentHolder(mActivity, view, this);
    }

    @Subscribe
    public void onUpdateLikeCount(RxInfo info) {
        int type = info.getType();
        // 用事件携带的数据替换同一帖子的条目
        if (type == RxInfo.EVENT_108) {
            MomentInfo momentInfo = (MomentInfo) info.getData();
            // Scans for the first item with the same posts_id, replaces it, redraws that one row
            // and stops. For example, if the event's post has id 42 and it sits at index 3, only
            // row 3 changes. If no item matches, nothing happens.
            for (int i = 0; i < mData.size(); i++) {
                MomentInfo mInfo = mData.get(i);
                if (mInfo.posts_id == momentInfo.posts_id) {
                    mData.set(i, momentInfo);
                    notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    public int getMode() {
        return mCommonAdapter.mMode;
    }

    public void refresh() {
        mCommonAdapter.refresh();
    }
}
