package tv.buka.theclass.ui.holder;

import android.view.View;

import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BaseHolder;
import tv.buka.theclass.bean.NewsInfo;

/**
 * A news row. NewsInfo has no fields yet, so nothing is filled in.
 */
public class NewsHolder extends BaseHolder<NewsInfo> {

    public NewsHolder(BaseActivity activity, View view) {
        super(activity, view);
    }

    @Override
    protected void refreshView() {
    }
}
