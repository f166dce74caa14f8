/*
 * Binds CreateClassSelectPager's views by id into its four fields, and connects the school name
 * field's text changes to the pager's onTextChanged. findRequiredView makes the bind fail if any
 * of these ids is missing from the layout. unbind clears the same four fields to null.
 */
package tv.buka.theclass.ui.pager;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import tv.buka.theclass.R;

public class CreateClassSelectPager$$ViewBinder<T extends tv.buka.theclass.ui.pager.CreateClassSelectPager> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content_recy, "field 'mContentLayout'");
    target.mContentLayout = finder.castView(view, R.id.content_recy, "field 'mContentLayout'");
    view = finder.findRequiredView(source, R.id.add_school_layout, "field 'mAddSchoolLayout'");
    target.mAddSchoolLayout = finder.castView(view, R.id.add_school_layout, "field 'mAddSchoolLayout'");
    view = finder.findRequiredView(source, R.id.school_name_edit, "field 'mSchoolNameEdit' and method 'onTextChanged'");
    target.mSchoolNameEdit = finder.castView(view, R.id.school_name_edit, "field 'mSchoolNameEdit'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.add_school_btn, "field 'mAddBtn'");
    target.mAddBtn = finder.castView(view, R.id.add_school_btn, "field 'mAddBtn'");
  }

  /**
   * The text watcher added in bind stays on the view; only the field references are cleared.
   */
  @Override public void unbind(T target) {
    target.mContentLayout = null;
    target.mAddSchoolLayout = null;
    target.mSchoolNameEdit = null;
    target.mAddBtn = null;
  }
}
