/*
 * Builds message-list rows: each row inflates item_me_message and is wrapped in a MessageHolder.
 * The holder and the base adapter do the binding.
 */
package tv.buka.theclass.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BaseAdapter;
import tv.buka.theclass.base.BaseHolder;
import tv.buka.theclass.bean.MessageInfo;
import tv.buka.theclass.ui.holder.MessageHolder;

public class MessageAdapter extends BaseAdapter<MessageInfo> {

    public MessageAdapter(BaseActivity context, List<MessageInfo> data) {
        super(context, data);
    }

    @Override
    protected BaseHolder<MessageInfo> getHolder(ViewGroup parent) {
        // The attach flag is false because the RecyclerView adds the row itself.
        View view = mLayoutInflater.inflate(R.layout.item_me_message, parent, false);
        return new MessageHolder(mActivity, view);
    }
}
