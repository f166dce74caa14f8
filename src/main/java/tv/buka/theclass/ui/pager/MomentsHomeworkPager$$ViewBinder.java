/*
 * Fills MomentsHomeworkPager's three view fields from its layout by id: the content container, the
 * filter button and the filter list. Each view is looked up as required and cast to the field's
 * type. unbind sets all three fields back to null so the target no longer holds the views.
 */
package tv.buka.theclass.ui.pager;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import tv.buka.theclass.R;

public class MomentsHomeworkPager$$ViewBinder<T extends MomentsHomeworkPager> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted field description is what the finder uses when it reports a missing or
        // mistyped view.
        view = finder.findRequiredView(source, R.id.center_layout, "field 'contentLayout'");
        target.contentLayout = finder.castView(view, R.id.center_layout, "field 'contentLayout'");
        view = finder.findRequiredView(source, R.id.shaixuan, "field 'mShaixuan'");
        target.mShaixuan = finder.castView(view, R.id.shaixuan, "field 'mShaixuan'");
        view = finder.findRequiredView(source, R.id.shaixuan_recy, "field 'mShaiXuanRecy'");
        target.mShaiXuanRecy = finder.castView(view, R.id.shaixuan_recy, "field 'mShaiXuanRecy'");
    }

    @Override
    public void unbind(T target) {
        target.contentLayout = null;
        target.mShaixuan = null;
        target.mShaiXuanRecy = null;
    }
}
