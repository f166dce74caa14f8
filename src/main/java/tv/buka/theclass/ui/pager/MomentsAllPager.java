/*
 * Shows the moments feed in M_ALL mode. load fetches the list synchronously through
 * MomentsProtocol, and the success view is built by the shared MomentsCommonAdapter. The pager
 * listens on RxBus so that a delete event posted elsewhere removes the post from the list. It
 * registers when the view is built and unregisters in onDestroy.
 */
package tv.buka.theclass.ui.pager;

import android.view.View;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BasePager;
import tv.buka.theclass.base.Refreshable;
import tv.buka.theclass.bean.MomentInfo;
import tv.buka.theclass.bean.RxInfo;
import tv.buka.theclass.protocol.MomentsProtocol;
import tv.buka.theclass.ui.adapter.MomentsCommonAdapter;
import tv.buka.theclass.ui.widget.LoadingPager;
import tv.buka.theclass.utils.ViewUtil;
import tv.buka.theclass.utils.rx.RxBus;

public class MomentsAllPager extends BasePager<List<MomentInfo>> implements Refreshable {

    private MomentsCommonAdapter mAdapter;

    public MomentsAllPager(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected LoadingPager.LoadResult load() {
        mData = new MomentsProtocol().as(MomentsProtocol.M_ALL).load();
        return check("");
    }

    @Override
    protected View getSuccessView() {
        return initView();
    }

    private View initView() {
        mAdapter = new MomentsCommonAdapter(mActivity, mData, MomentsProtocol.M_ALL);
        mAdapter.show();
        // Registration happens only after mAdapter has been created, so onEvent always finds an
        // adapter to update.
        RxBus.register(this);
        return mAdapter.getView();
    }

    // Event 110 removes a deleted post from the list
    @Subscribe
    public void onEvent(RxInfo info) {
        // Other event types are ignored; for a delete event the payload is cast to Integer and
        // used as the post id.
        if (info.getType() == RxInfo.EVENT_DELETE_POST) {
            mAdapter.deleteItemByPostsId((Integer) info.getData());
        }
    }

    @Override
    public void onDestroy() {
        ViewUtil.unbind(mAdapter);
        // Pairs with the register call in initView, so the bus stops delivering events to this
        // pager once it is destroyed.
        RxBus.unregister(this);
        super.onDestroy();
    }

    @Override
    public void refresh() {
        // refresh can arrive before the success view has been built; the null check skips it in
        // that case.
        if (mAdapter != null) {
            mAdapter.refresh();
        }
    }
}
