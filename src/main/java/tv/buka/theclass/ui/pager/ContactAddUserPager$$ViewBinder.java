/*
 * Connects ContactAddUserPager to its layout. The phone number field, the child name field and the
 * add button are found by id, and a tap on the button calls the pager's no-argument onClick.
 */
package tv.buka.theclass.ui.pager;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import tv.buka.theclass.R;

// Generated code from Butter Knife. Do not modify!
public class ContactAddUserPager$$ViewBinder<T extends ContactAddUserPager> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_phone_num, "field 'etPhoneNum'");
    target.etPhoneNum = finder.castView(view, R.id.et_phone_num, "field 'etPhoneNum'");
    view = finder.findRequiredView(source, R.id.et_child_name, "field 'etChildName'");
    target.etChildName = finder.castView(view, R.id.et_child_name, "field 'etChildName'");
    view = finder.findRequiredView(source, R.id.btn_add_to_contact, "field 'btnAddToContact' and method 'onClick'");
    target.btnAddToContact = finder.castView(view, R.id.btn_add_to_contact, "field 'btnAddToContact'");
    // The debouncing listener drops further taps, on this or any other debounced view, until the
    // main thread has run again, so a quick double tap produces a single onClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick();
        }
      });
  }

  /**
   * Only the field references are cleared; the listener stays on the button view.
   */
  @Override public void unbind(T target) {
    target.etPhoneNum = null;
    target.etChildName = null;
    target.btnAddToContact = null;
  }
}
