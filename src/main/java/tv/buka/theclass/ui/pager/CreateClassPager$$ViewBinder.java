/*
 * Connects CreateClassPager to its create-class form. Four message labels are plain fields. The
 * avatar, the four picker rows for school type, school, session and class, and the create button
 * are fields that also send their taps to one onClick(View). That handler receives the tapped
 * view, so it must branch on the view or its id to know which of the six was pressed.
 */
package tv.buka.theclass.ui.pager;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import tv.buka.theclass.R;

// Generated code from Butter Knife. Do not modify!
public class CreateClassPager$$ViewBinder<T extends CreateClassPager> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The avatar is both a field and a tap target, and its description string names both; this is
    // the text a missing-id error would show.
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onClick'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    // All six listeners are debounced together. If two taps land in the same frame, say on the
    // school row and on the create button, only the first reaches onClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The tv_msg_* labels get no listener; only their matching value rows can be tapped.
    view = finder.findRequiredView(source, R.id.tv_msg_school_type, "field 'tvMsgSchoolType'");
    target.tvMsgSchoolType = finder.castView(view, R.id.tv_msg_school_type, "field 'tvMsgSchoolType'");
    view = finder.findRequiredView(source, R.id.tv_school_type, "field 'tvSchoolType' and method 'onClick'");
    target.tvSchoolType = finder.castView(view, R.id.tv_school_type, "field 'tvSchoolType'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_msg_school_name, "field 'tvMsgSchoolName'");
    target.tvMsgSchoolName = finder.castView(view, R.id.tv_msg_school_name, "field 'tvMsgSchoolName'");
    view = finder.findRequiredView(source, R.id.tv_school_name, "field 'tvSchoolName' and method 'onClick'");
    target.tvSchoolName = finder.castView(view, R.id.tv_school_name, "field 'tvSchoolName'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_msg_class_session, "field 'tvMsgClassSession'");
    target.tvMsgClassSession = finder.castView(view, R.id.tv_msg_class_session, "field 'tvMsgClassSession'");
    view = finder.findRequiredView(source, R.id.tv_class_session, "field 'tvClassSession' and method 'onClick'");
    target.tvClassSession = finder.castView(view, R.id.tv_class_session, "field 'tvClassSession'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_msg_class, "field 'tvMsgClass'");
    target.tvMsgClass = finder.castView(view, R.id.tv_msg_class, "field 'tvMsgClass'");
    view = finder.findRequiredView(source, R.id.tv_class_name, "field 'tvClassName' and method 'onClick'");
    target.tvClassName = finder.castView(view, R.id.tv_class_name, "field 'tvClassName'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The create button shares onClick(View) with the picker rows; passing p0 through is what lets
    // the handler tell them apart.
    view = finder.findRequiredView(source, R.id.btn_create, "field 'btnCreate' and method 'onClick'");
    target.btnCreate = finder.castView(view, R.id.btn_create, "field 'btnCreate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears the same ten fields that bind set, message labels included; the listeners remain on the
   * views.
   */
  @Override public void unbind(T target) {
    target.ivHead = null;
    target.tvMsgSchoolType = null;
    target.tvSchoolType = null;
    target.tvMsgSchoolName = null;
    target.tvSchoolName = null;
    target.tvMsgClassSession = null;
    target.tvClassSession = null;
    target.tvMsgClass = null;
    target.tvClassName = null;
    target.btnCreate = null;
  }
}
