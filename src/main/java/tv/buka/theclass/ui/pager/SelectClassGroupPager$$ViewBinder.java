/*
 * Connects SelectClassGroupPager to its layout: a title view, the class list, a join button and a
 * message view. The join button calls the pager's no-argument onClick through a debounced
 * listener.
 */
package tv.buka.theclass.ui.pager;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import tv.buka.theclass.R;

// Generated code from Butter Knife. Do not modify!
public class SelectClassGroupPager$$ViewBinder<T extends SelectClassGroupPager> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field is named tvTitle while its layout id is tv_title_bar, so a search by one name does
    // not find the other.
    view = finder.findRequiredView(source, R.id.tv_title_bar, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title_bar, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.rv_select_class, "field 'rvSelectClass'");
    target.rvSelectClass = finder.castView(view, R.id.rv_select_class, "field 'rvSelectClass'");
    view = finder.findRequiredView(source, R.id.btn_join_now, "field 'btnJoinNow' and method 'onClick'");
    target.btnJoinNow = finder.castView(view, R.id.btn_join_now, "field 'btnJoinNow'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick();
        }
      });
    // tvMsg is bound after the button and gets no listener.
    view = finder.findRequiredView(source, R.id.tv_msg, "field 'tvMsg'");
    target.tvMsg = finder.castView(view, R.id.tv_msg, "field 'tvMsg'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.rvSelectClass = null;
    target.btnJoinNow = null;
    target.tvMsg = null;
  }
}
