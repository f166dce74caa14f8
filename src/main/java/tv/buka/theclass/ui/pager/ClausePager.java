/*
 * Shows the agreement page. Its layout comes from getBindRes, load fetches nothing, and the bound
 * view itself is returned as the success view.
 */
package tv.buka.theclass.ui.pager;

import android.view.View;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BasePager;
import tv.buka.theclass.ui.widget.LoadingPager;

/**
 * The user agreement, R.string.clause_content.
 */
public class ClausePager extends BasePager {

    public ClausePager(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected int getBindRes() {
        return R.layout.pager_clause;
    }

    @Override
    protected LoadingPager.LoadResult load() {
        return check("");
    }

    @Override
    protected View getSuccessView() {
        return mView;
    }
}
