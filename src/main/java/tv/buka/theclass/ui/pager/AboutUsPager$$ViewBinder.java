/*
 * Binds AboutUsPager's single version label to the tv_version_name view and clears it on unbind.
 */
package tv.buka.theclass.ui.pager;

import android.view.View;

import butterknife.ButterKnife;

import tv.buka.theclass.R;

// Generated code from Butter Knife. Do not modify!
public class AboutUsPager$$ViewBinder<T extends AboutUsPager> implements ButterKnife.ViewBinder<T> {
  /**
   * Fails with the quoted field description if the layout has no tv_version_name view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_version_name, "field 'tvVersionName'");
    target.tvVersionName = finder.castView(view, R.id.tv_version_name, "field 'tvVersionName'");
  }

  @Override public void unbind(T target) {
    target.tvVersionName = null;
  }
}
