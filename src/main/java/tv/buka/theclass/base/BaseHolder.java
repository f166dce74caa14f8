package tv.buka.theclass.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import tv.buka.theclass.utils.ViewUtil;

/**
 * A list row. The constructor binds the subclass's ButterKnife fields to itemView.
 */
public abstract class BaseHolder<T> extends RecyclerView.ViewHolder {

    public interface OnItemClickListener {
        /**
         * position is the index in the adapter's data list.
         */
        void onItemClick(View v, int position);
    }

    protected BaseActivity mActivity;
    protected T mData;
    /**
     * Size of the adapter's data list.
     */
    protected int mDataSize;
    protected Object mOtherViewTypeData;
    /**
     * Rows the adapter shows before its data rows.
     */
    int mOffset;

    public BaseHolder(BaseActivity activity, View itemView) {
        super(itemView);
        mActivity = activity;
        ViewUtil.bind(this, itemView);
    }

    protected abstract void refreshView();

    public void setData(T data, int dataSize) {
        mData = data;
        mDataSize = dataSize;
    }

    public void setOtherViewTypeData(Object data) {
        mOtherViewTypeData = data;
    }

    /**
     * The index of this row in the adapter's data list.
     */
    protected int getRealPosition() {
        return getAdapterPosition() - mOffset;
    }
}
