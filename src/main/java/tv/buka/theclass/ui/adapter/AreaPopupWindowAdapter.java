/*
 * Builds the list adapter and the popup once in the constructor. show() opens the popup under an
 * anchor and then requests the child areas of mAreaId, which fill the list when they arrive. A tap
 * stores the area's name, reports its id, then dismisses the popup, and the dismiss listener
 * receives that name. Both listeners are called without a null check, so they must be set before
 * show().
 */
package tv.buka.theclass.ui.adapter;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BaseAdapter;
import tv.buka.theclass.base.BaseHolder;
import tv.buka.theclass.base.CommonInfo;
import tv.buka.theclass.protocol.AreaProtocol;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.ViewUtil;

/**
 * A drop-down list of the areas inside the given area. Picking one reports its id and
 * closes the list; closing reports the picked name, or "" when none was picked.
 */
public class AreaPopupWindowAdapter {
    /**
     * The parent area whose children AreaProtocol fetches on every show().
     */
    private final int mAreaId;
    private final PopupWindow mPopupWindow;
    private final BaseAdapter<CommonInfo> mAdapter;
    /**
     * Starts as "" so a dismissal with no pick reports an empty name.
     */
    private String mAreaName = "";
    private Action1<String> mOnDismissListener;
    private Action1<Integer> mOnItemClickListener;

    public AreaPopupWindowAdapter(BaseActivity activity, int areaId) {
        mAreaId = areaId;
        // Starts with an empty list; the rows appear only once AreaProtocol answers.
        mAdapter = new BaseAdapter<CommonInfo>(activity, new ArrayList<>()) {
            @Override
            protected BaseHolder<CommonInfo> getHolder(ViewGroup parent) {
                View view = mLayoutInflater.inflate(R.layout.item_one_tv, parent, false);
                return new BaseHolder<CommonInfo>(mActivity, view) {
                    @Override
                    protected void refreshView() {
                        ((TextView) itemView).setText(mData.name);
                    }
                };
            }
        };
        // The position is looked up in the adapter's current data at tap time, so it indexes the
        // list the server returned.
        mAdapter.setOnItemClickListener((v, position) -> onItemClick(mAdapter.getData().get(position)));
        RecyclerView rv = ViewUtil.getRecyclerView(mAdapter);
        // The popup is full width and half the screen tall, and it takes focus (the last
        // argument), so the back key and outside touches can dismiss it.
        mPopupWindow = new PopupWindow(rv, ViewGroup.LayoutParams.MATCH_PARENT, UIUtil.getScreenHeight() / 2, true);
        mPopupWindow.setOutsideTouchable(true);
        // The background is set because on older platform versions a PopupWindow only dismisses on
        // outside touch when it has one.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(UIUtil.getColor(R.color.bg_layout)));
        // Runs on every dismissal: after a pick, on an outside touch or back press, and after a
        // failed load.
        mPopupWindow.setOnDismissListener(() -> mOnDismissListener.call(mAreaName));
    }

    public void setOnDismissListener(Action1<String> l) {
        mOnDismissListener = l;
    }

    public void setOnItemClickListener(Action1<Integer> l) {
        mOnItemClickListener = l;
    }

    public void show(View anchor) {
        // The popup is shown before the request, so it first appears empty and fills when the data
        // arrives.
        mPopupWindow.showAsDropDown(anchor);
        new AreaProtocol(mAreaId).execute(mAdapter::setDataAndNotifyDataSetChanged, throwable -> {
            ToastUtil.showToast(throwable);
            // On failure the popup closes, and the dismiss listener still fires with the current
            // mAreaName.
            mPopupWindow.dismiss();
        });
    }

    private void onItemClick(CommonInfo area) {
        // The name is stored before dismiss(), because dismiss() triggers the listener that
        // reports it.
        mAreaName = area.name;
        mOnItemClickListener.call(area.id);
        mPopupWindow.dismiss();
    }
}
