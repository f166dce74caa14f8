package tv.buka.theclass.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * One holder from getHolder() per item of mData. A null list shows nothing.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseHolder<T>> {
    protected final String TAG = getClass().getSimpleName();
    protected BaseActivity mActivity;
    protected List<T> mData;
    protected LayoutInflater mLayoutInflater;
    protected BaseHolder.OnItemClickListener l;

    public BaseAdapter(BaseActivity activity, List<T> data) {
        mActivity = activity;
        mData = data;
        mLayoutInflater = LayoutInflater.from(activity);
    }

    protected abstract BaseHolder<T> getHolder(ViewGroup parent);

    @Override
    public BaseHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        return getHolder(parent);
    }

    @Override
    public void onBindViewHolder(BaseHolder<T> holder, int position) {
        bindData(holder, position, 0);
    }

    /**
     * Fills the holder with item index, whose row comes after offset other rows. The item click
     * is set before refreshView(), so a holder's own itemView listener wins.
     */
    void bindData(final BaseHolder<T> holder, int index, int offset) {
        holder.mOffset = offset;
        holder.setData(mData.get(index), mData.size());
        if (l != null) {
            holder.itemView.setOnClickListener(v -> l.onItemClick(v, holder.getRealPosition()));
        }
        holder.refreshView();
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public void setOnItemClickListener(BaseHolder.OnItemClickListener l) {
        this.l = l;
    }

    public void setData(List<T> data) {
        mData = data;
    }

    public void setDataAndNotifyDataSetChanged(List<T> data) {
        setData(data);
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mData;
    }
}
