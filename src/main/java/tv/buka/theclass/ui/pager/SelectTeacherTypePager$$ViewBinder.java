/*
 * Wires a SelectTeacherTypePager to its views. bind looks up each required view in the source by
 * id, casts it into the matching field, and gives the join button a debounced listener that calls
 * the target's onClick. unbind clears the same four fields so the target stops holding the views.
 */
package tv.buka.theclass.ui.pager;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import tv.buka.theclass.R;

public class SelectTeacherTypePager$$ViewBinder<T extends SelectTeacherTypePager> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title_bar, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title_bar, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.rv_select_class, "field 'rvSelectClass'");
    target.rvSelectClass = finder.castView(view, R.id.rv_select_class, "field 'rvSelectClass'");
    // The description names both the field and the method, so the error raised for a missing view
    // mentions both.
    view = finder.findRequiredView(source, R.id.btn_join_now, "field 'btnJoinNow' and method 'onClick'");
    target.btnJoinNow = finder.castView(view, R.id.btn_join_now, "field 'btnJoinNow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_msg, "field 'tvMsg'");
    target.tvMsg = finder.castView(view, R.id.tv_msg, "field 'tvMsg'");
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.rvSelectClass = null;
    target.btnJoinNow = null;
    target.tvMsg = null;
  }
}
