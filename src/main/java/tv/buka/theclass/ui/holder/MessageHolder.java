package tv.buka.theclass.ui.holder;

import android.view.View;

import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BaseHolder;
import tv.buka.theclass.bean.MessageInfo;

/**
 * A notification row. MessageInfo has no fields yet, so nothing is filled in.
 */
public class MessageHolder extends BaseHolder<MessageInfo> {

    public MessageHolder(BaseActivity activity, View view) {
        super(activity, view);
    }

    @Override
    protected void refreshView() {
    }
}
