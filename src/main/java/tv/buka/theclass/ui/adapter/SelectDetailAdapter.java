/*
 * Lists selectable SelectDetailInfo rows, each one a RelationshipHolder on the select layout, and
 * passes the selection type given at construction unchanged to every holder.
 */
package tv.buka.theclass.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BaseAdapter;
import tv.buka.theclass.base.BaseHolder;
import tv.buka.theclass.bean.SelectDetailInfo;
import tv.buka.theclass.ui.holder.RelationshipHolder;

public class SelectDetailAdapter extends BaseAdapter<SelectDetailInfo> {

    /**
     * Set once in the constructor; only the holders read it.
     */
    private final int mSelectType;

    public SelectDetailAdapter(BaseActivity context, List<SelectDetailInfo> data, int selectType) {
        super(context, data);
        mSelectType = selectType;
    }

    @Override
    protected BaseHolder getHolder(ViewGroup parent) {
        View view = mLayoutInflater.inflate(R.layout.item_select, parent, false);
        return new RelationshipHolder(mActivity, view, mSelectType);
    }
}
