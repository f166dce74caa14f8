package tv.buka.theclass.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import tv.buka.theclass.R;
import tv.buka.theclass.ui.widget.AutoScrollTextView;
import tv.buka.theclass.ui.widget.CircularProgress;
import tv.buka.theclass.ui.widget.tablayout.CommonTabLayout;

/**
 * Every lookup uses findRequiredView, so a layout missing any of these ids fails binding instead
 * of leaving a field null.
 */
public class MainMomentsFrag$$ViewBinder<T extends MainMomentsFrag> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // titlebar is declared as a plain View, so no cast is needed.
        view = (View) finder.findRequiredView(source, R.id.rl_titlebar, "field 'titlebar'");
        target.titlebar = view;
        view = (View) finder.findRequiredView(source, R.id.vp, "field 'viewpager'");
        target.viewpager = (ViewPager) finder.castView(view, R.id.vp, "field 'viewpager'");
        view = (View) finder.findRequiredView(source, R.id.tv_title_bar, "field 'tvTitleView'");
        target.tvTitleView = (TextView) finder.castView(view, R.id.tv_title_bar,"field 'tvTitleView'");
        view = (View) finder.findRequiredView(source, R.id.pg_select_class,"field 'pgSelectClass'");
        target.pgSelectClass = (CircularProgress) finder.castView(view, R.id.pg_select_class,"field 'pgSelectClass'");
        view = (View) finder.findRequiredView(source, R.id.tab_layout,"field 'tabLayout'");
        target.tabLayout = (CommonTabLayout) finder.castView(view, R.id.tab_layout,"field 'tabLayout'");
        view = (View) finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
        target.tvRight = (TextView) finder.castView(view, R.id.tv_right, "field 'tvRight'");
        view = (View) finder.findRequiredView(source, R.id.text_switcher, "field 'mScrollText'");
        target.mScrollText = (AutoScrollTextView) finder.castView(view, R.id.text_switcher, "field 'mScrollText'");
    }
    /**
     * Unbind clears every field bound above. Code that runs afterwards, such as handler message
     * 101, will see null views.
     */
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
