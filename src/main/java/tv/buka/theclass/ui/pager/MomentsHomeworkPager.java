/*
 * Homework moments feed with a toggleable filter grid above it. load fetches the homework list
 * synchronously. initView builds the grid on an empty list that an asynchronous request fills
 * later, puts the MomentsCommonAdapter's view into the center container, and wires the filter
 * button to show or hide the grid. The filter list is the same object the grid adapter renders, so
 * appending to it and notifying is enough to update the grid.
 */
package tv.buka.theclass.ui.pager;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

import tv.buka.theclass.R;
import tv.buka.theclass.base.AutoAdapter;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BaseHolder;
import tv.buka.theclass.base.BasePager;
import tv.buka.theclass.base.Refreshable;
import tv.buka.theclass.bean.MomentInfo;
import tv.buka.theclass.bean.ShaiXuanInfo;
import tv.buka.theclass.protocol.MomentsProtocol;
import tv.buka.theclass.protocol.ShaiXuanListProtocol;
import tv.buka.theclass.ui.adapter.MomentsCommonAdapter;
import tv.buka.theclass.ui.widget.LoadingPager;
import tv.buka.theclass.utils.ViewUtil;

public class MomentsHomeworkPager extends BasePager<List<MomentInfo>> implements Refreshable {

    @Bind(R.id.center_layout)
    RelativeLayout contentLayout;

    @Bind(R.id.shaixuan)
    RelativeLayout mShaixuan;

    @Bind(R.id.shaixuan_recy)
    RecyclerView mShaiXuanRecy;
    /**
     * Adapter for the filter grid; it is created in initView over shaiXuanList.
     */
    private ShaiXuanAdapter itemAdapter;

    private MomentsCommonAdapter mAdapter;
    /**
     * Created empty at construction and handed by reference to ShaiXuanAdapter, then filled in
     * place once the filter request returns.
     */
    private List<ShaiXuanInfo> shaiXuanList = new ArrayList<>();

    public MomentsHomeworkPager(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected LoadingPager.LoadResult load() {
        mData = new MomentsProtocol().as(MomentsProtocol.M_HOMEWORK).load();
        return check("");
    }

    @Override
    protected View getSuccessView() {
        initView();
        return mView;
    }

    private void initView() {
        itemAdapter = new ShaiXuanAdapter(mActivity, shaiXuanList);
        // Lays the filter items out four per row.
        mShaiXuanRecy.setLayoutManager(new GridLayoutManager(mActivity, 4));
        mShaiXuanRecy.setAdapter(itemAdapter);
        // The grid starts hidden, and the filter button's listener toggles it.
        mShaiXuanRecy.setVisibility(View.GONE);
        /**
         * 筛选分类接口
         */
        new ShaiXuanListProtocol().execute(new Action1<List<ShaiXuanInfo>>() {
            @Override
            public void call(List<ShaiXuanInfo> shaiXuanInfos) {
                // Appends to the shared list rather than replacing it, because the adapter keeps a
                // reference to this exact list object.
                shaiXuanList.addAll(shaiXuanInfos);
                itemAdapter.notifyDataSetChanged();
            }
        });
        mAdapter = new MomentsCommonAdapter(mActivity, mData, MomentsProtocol.M_HOMEWORK);
        mAdapter.show();
        // The feed view goes into the bound container, so mView (the whole layout with the filter
        // bar) is returned, not the adapter's view alone.
        contentLayout.addView(mAdapter.getView());
        /**
         * 点击 筛选 按钮，判断筛选列表是否显示
         */
        mShaixuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // GONE becomes VISIBLE; any other state, VISIBLE or INVISIBLE, becomes GONE.
                if (mShaiXuanRecy.getVisibility() == View.GONE) {
                    mShaiXuanRecy.setVisibility(View.VISIBLE);
                } else {
                    mShaiXuanRecy.setVisibility(View.GONE);
                }

            }
        });
    }

    @Override
    public void onDestroy() {
        ViewUtil.unbind(mAdapter);
        super.onDestroy();
    }

    @Override
    public void refresh() {
        if (mAdapter != null) {
            mAdapter.refresh();
        }
    }

    @Override
    protected int getBindRes() {
        return R.layout.homework_layout;
    }

    class ShaiXuanAdapter extends AutoAdapter<ShaiXuanInfo> {

        public ShaiXuanAdapter(BaseActivity activity, List<ShaiXuanInfo> list) {
            super(activity, list);
        }

        @Override
        protected BaseHolder<ShaiXuanInfo> getHolder(ViewGroup parent) {
            View view = mLayoutInflater.inflate(R.layout.shaixuan_item, parent, false);
            // refreshView looks up the text view each time it runs and writes the item's name;
            // mData here is the holder's item, not the pager's list.
            return new BaseHolder<ShaiXuanInfo>(mActivity, view) {

                TextView textView;

                @Override
                protected void refreshView() {
                    textView = (TextView) itemView.findViewById(R.id.item_text);
                    textView.setText(mData.name);
                }
            };
        }
    }

}
