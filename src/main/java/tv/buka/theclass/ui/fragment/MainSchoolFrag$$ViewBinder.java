/*
 * Binds three views from MainSchoolFrag's layout into the fragment's fields and routes two of them
 * to fragment methods. bind finds each id with findRequiredView and casts it to the field's type.
 * It forwards clicks on the area bar to onClick, and only the after-change callback of the search
 * field to afterTextChanged. unbind sets the same three fields back to null, so the fragment must
 * not use them after that.
 */
package tv.buka.theclass.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import tv.buka.theclass.R;

public class MainSchoolFrag$$ViewBinder<T extends MainSchoolFrag> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_titlebar, "field 'rlTitlebar'");
    target.rlTitlebar = finder.castView(view, R.id.rl_titlebar, "field 'rlTitlebar'");
    view = finder.findRequiredView(source, R.id.tv_area_bar, "field 'tvAreaBar' and method 'onClick'");
    target.tvAreaBar = finder.castView(view, R.id.tv_area_bar, "field 'tvAreaBar'");
    // ButterKnife's debouncing listener drops a click that comes too soon after another, so a
    // double tap cannot run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search' and method 'afterTextChanged'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterTextChanged(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the listeners added in bind stay on the views.
    target.rlTitlebar = null;
    target.tvAreaBar = null;
    target.et_search = null;
  }
}
