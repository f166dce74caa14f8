/*
 * Binds a list of NewsInfo items to rows: each new row inflates the dated news layout and is
 * wrapped in a NewsListHolder built with the activity held by the base adapter.
 */
package tv.buka.theclass.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BaseAdapter;
import tv.buka.theclass.base.BaseHolder;
import tv.buka.theclass.bean.NewsInfo;
import tv.buka.theclass.ui.holder.NewsListHolder;

public class NewsListAdapter extends BaseAdapter<NewsInfo> {

    public NewsListAdapter(BaseActivity context, List<NewsInfo> data) {
        super(context, data);
    }

    @Override
    protected BaseHolder<NewsInfo> getHolder(ViewGroup parent) {
        // The row is inflated with attachToRoot false so the list attaches it itself; the parent
        // is passed only so the row's layout params resolve.
        View view = mLayoutInflater.inflate(R.layout.item_news_with_date, parent, false);
        return new NewsListHolder(mActivity, view);
    }
}
