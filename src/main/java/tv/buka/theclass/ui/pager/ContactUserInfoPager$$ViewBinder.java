/*
 * Connects ContactUserInfoPager to its contact detail layout: parent and child avatars, parent
 * name, child name, parent phone, school name and a delete button. bind must run before the pager
 * reads any of these fields, since each one is null until then and is null again after unbind.
 */
package tv.buka.theclass.ui.pager;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import tv.buka.theclass.R;

// Generated code from Butter Knife. Do not modify!
public class ContactUserInfoPager$$ViewBinder<T extends ContactUserInfoPager> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required. A layout without one of these ids makes bind throw, with the quoted
    // field description in the message, rather than leave the field null.
    view = finder.findRequiredView(source, R.id.iv_parent_head, "field 'ivParentHead'");
    target.ivParentHead = finder.castView(view, R.id.iv_parent_head, "field 'ivParentHead'");
    view = finder.findRequiredView(source, R.id.tv_parent_name, "field 'tvParentName'");
    target.tvParentName = finder.castView(view, R.id.tv_parent_name, "field 'tvParentName'");
    view = finder.findRequiredView(source, R.id.tv_child_name, "field 'tvChildName'");
    target.tvChildName = finder.castView(view, R.id.tv_child_name, "field 'tvChildName'");
    view = finder.findRequiredView(source, R.id.tv_parent_phone_num, "field 'tvParentPhoneNum'");
    target.tvParentPhoneNum = finder.castView(view, R.id.tv_parent_phone_num, "field 'tvParentPhoneNum'");
    view = finder.findRequiredView(source, R.id.iv_child_head, "field 'ivChildHead'");
    target.ivChildHead = finder.castView(view, R.id.iv_child_head, "field 'ivChildHead'");
    view = finder.findRequiredView(source, R.id.tv_school_name, "field 'tvSchoolName'");
    target.tvSchoolName = finder.castView(view, R.id.tv_school_name, "field 'tvSchoolName'");
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onClick'");
    target.btnDelete = finder.castView(view, R.id.btn_delete, "field 'btnDelete'");
    // The delete button is the only clickable view wired here, so it calls the pager's no-argument
    // onClick and the handler needs no view to tell taps apart.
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
   * Clears all seven references set in bind.
   */
  @Override public void unbind(T target) {
    target.ivParentHead = null;
    target.tvParentName = null;
    target.tvChildName = null;
    target.tvParentPhoneNum = null;
    target.ivChildHead = null;
    target.tvSchoolName = null;
    target.btnDelete = null;
  }
}
