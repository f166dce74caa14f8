package tv.buka.theclass.base;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import tv.buka.theclass.R;
import tv.buka.theclass.utils.ViewUtil;

/**
 * A BaseAdapter whose first getViewTypeCount() rows are other rows (getViewType and
 * getOtherHolder), followed by the data rows, or by one getEmptyView() row when there is no data.
 */
public abstract class AutoAdapter<T> extends BaseAdapter<T> {
    private static final int TYPE_DATA = 0;
    private static final int TYPE_EMPTY = -1;

    protected Object otherViewTypeData;

    public AutoAdapter(BaseActivity activity, List<T> data) {
        super(activity, data);
    }

    /**
     * The number of other rows before the data rows.
     */
    protected int getViewTypeCount() {
        return 0;
    }

    protected int getViewType(int position) {
        return isEmpty() ? TYPE_EMPTY : TYPE_DATA;
    }

    /**
     * The holder for a view type other than the data rows'; it is not bound again.
     */
    protected BaseHolder getOtherHolder(int viewType, ViewGroup parent) {
        if (viewType == TYPE_EMPTY) {
            return new BaseHolder<T>(mActivity, getEmptyView()) {
                @Override
                protected void refreshView() {
                }
            };
        }
        return getHolder(parent);
    }

    protected View getEmptyView() {
        return ViewUtil.getItemEmptyView(mActivity, mActivity.getString(R.string.no_data));
    }

    public void setOtherData(Object data) {
        otherViewTypeData = data;
    }

    private boolean isEmpty() {
        return super.getItemCount() == 0;
    }

    @Override
    public int getItemViewType(int position) {
        return getViewType(position);
    }

    @SuppressWarnings("unchecked")
    @Override
    public BaseHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        return getOtherHolder(viewType, parent);
    }

    @Override
    public void onBindViewHolder(BaseHolder<T> holder, int position) {
        if (getItemViewType(position) == TYPE_DATA) {
            bindData(holder, position - getViewTypeCount(), getViewTypeCount());
        }
    }

    @Override
    public int getItemCount() {
        return getViewTypeCount() + (isEmpty() ? 1 : super.getItemCount());
    }
}
