/*
 * Looks up MeInformationAdapter's views by id and stores nine of them in its fields. Six clickable
 * views (head, name, gender, phone, password and QR code) forward to one onClick(View), which
 * tells them apart by the view passed in. The phone row also gets a long-click handler. bind
 * throws when any id is missing, and unbind clears the nine fields only.
 */
package tv.buka.theclass.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import tv.buka.theclass.R;

// Generated code from Butter Knife. Do not modify!
public class MeInformationAdapter$$ViewBinder<T extends MeInformationAdapter> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The four views looked up first only display values and get no listeners.
    view = finder.findRequiredView(source, R.id.iv_head_img, "field 'ivHeadImg'");
    target.ivHeadImg = finder.castView(view, R.id.iv_head_img, "field 'ivHeadImg'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_gender, "field 'tvGender'");
    target.tvGender = finder.castView(view, R.id.tv_gender, "field 'tvGender'");
    view = finder.findRequiredView(source, R.id.tv_phone_num, "field 'tvPhoneNum'");
    target.tvPhoneNum = finder.castView(view, R.id.tv_phone_num, "field 'tvPhoneNum'");
    // The head row is both stored and made clickable; the next rows follow the same pattern.
    view = finder.findRequiredView(source, R.id.cv_head, "field 'cvHead' and method 'onClick'");
    target.cvHead = finder.castView(view, R.id.cv_head, "field 'cvHead'");
    // Debounced, so a second tap that arrives before the main thread re-enables clicks is dropped.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.cv_name, "field 'cvName' and method 'onClick'");
    target.cvName = finder.castView(view, R.id.cv_name, "field 'cvName'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.cv_gender, "field 'cvGender' and method 'onClick'");
    target.cvGender = finder.castView(view, R.id.cv_gender, "field 'cvGender'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The phone row has two handlers: a debounced click and a long click that is not debounced.
    view = finder.findRequiredView(source, R.id.cv_phone_num, "field 'cvPhoneNum', method 'onClick', and method 'onLongClick'");
    target.cvPhoneNum = finder.castView(view, R.id.cv_phone_num, "field 'cvPhoneNum'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view.setOnLongClickListener(
      new View.OnLongClickListener() {
        @Override public boolean onLongClick(
          View p0
        ) {
          // The handler's return value decides whether the long press is consumed; returning false
          // lets the platform run the click handler too when the finger lifts.
          return target.onLongClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.cv_pwd, "field 'cvPwd' and method 'onClick'");
    target.cvPwd = finder.castView(view, R.id.cv_pwd, "field 'cvPwd'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The QR-code row gets no field; it is looked up only to attach the click handler.
    view = finder.findRequiredView(source, R.id.cv_qrcode, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    // Clears the nine fields; the listeners stay attached to their views.
    target.ivHeadImg = null;
    target.tvName = null;
    target.tvGender = null;
    target.tvPhoneNum = null;
    target.cvHead = null;
    target.cvName = null;
    target.cvGender = null;
    target.cvPhoneNum = null;
    target.cvPwd = null;
  }
}
