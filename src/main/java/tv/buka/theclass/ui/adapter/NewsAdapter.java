/*
 * Builds news-list rows: each row inflates item_news and is wrapped in a NewsHolder. The holder
 * and the base adapter do the binding.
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
import tv.buka.theclass.ui.holder.NewsHolder;

public class NewsAdapter extends BaseAdapter<NewsInfo> {


    public NewsAdapter(BaseActivity context, List<NewsInfo> data) {
        super(context, data);
    }

    @Override
    protected BaseHolder<NewsInfo> getHolder(ViewGroup parent) {
        // The attach flag is false because the RecyclerView attaches the row view itself.
        View view = mLayoutInflater.inflate(R.layout.item_news, parent, false);
        return new NewsHolder(mActivity, view);
    }
}
