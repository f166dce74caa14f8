/*
 * bind looks up each required view in the source by id and casts it into the matching
 * ToolbarWrapper field. It fails with the quoted field name if a view is missing. unbind clears
 * the same three fields.
 */
package tv.buka.theclass.ui.widget;

import android.view.View;

import butterknife.ButterKnife;

import tv.buka.theclass.R;

// Generated code from Butter Knife. Do not modify!
public class ToolbarWrapper$$ViewBinder<T extends ToolbarWrapper> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_left, "field 'tvLeft'");
    target.tvLeft = finder.castView(view, R.id.tv_left, "field 'tvLeft'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.tv_title_bar, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title_bar, "field 'tvTitle'");
  }

  /**
   * Nulling the fields drops the target's references to the bound views.
   */
  @Override public void unbind(T target) {
    target.tvLeft = null;
    target.tvRight = null;
    target.tvTitle = null;
  }
}
