/*
 * Copies the fragment's layout views into its fields and clears them again. bind looks up each
 * view by id in source, failing if any is missing, and casts it to the field's type. unbind sets
 * the same seven fields back to null, so the fragment must not touch them after that.
 */
package tv.buka.theclass.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import tv.buka.theclass.R;

public class MainMomentsFrag$$ViewBinder<T extends MainMomentsFrag> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // titlebar is declared as a plain View, so it is assigned directly without a cast. Every
        // other field goes through castView.
        view = finder.findRequiredView(source, R.id.rl_titlebar, "field 'titlebar'");
        target.titlebar = view;
        view = finder.findRequiredView(source, R.id.vp, "field 'viewpager'");
        target.viewpager = finder.castView(view, R.id.vp, "field 'viewpager'");
        view = finder.findRequiredView(source, R.id.tv_title_bar, "field 'tvTitleView'");
        target.tvTitleView = finder.castView(view, R.id.tv_title_bar,"field 'tvTitleView'");
        view = finder.findRequiredView(source, R.id.pg_select_class,"field 'pgSelectClass'");
        target.pgSelectClass = finder.castView(view, R.id.pg_select_class,"field 'pgSelectClass'");
        view = finder.findRequiredView(source, R.id.tab_layout,"field 'tabLayout'");
        target.tabLayout = finder.castView(view, R.id.tab_layout,"field 'tabLayout'");
        view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
        target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
        view = finder.findRequiredView(source, R.id.text_switcher, "field 'mScrollText'");
        target.mScrollText = finder.castView(view, R.id.text_switcher, "field 'mScrollText'");
    }
    @Override
    public void unbind(T target) {
        target.tabLayout = null;
        target.tvTitleView = null;
        target.tvRight = null;
        target.viewpager = null;
        target.titlebar = null;
        target.pgSelectClass = null;
        target.mScrollText = null;
    }
}
