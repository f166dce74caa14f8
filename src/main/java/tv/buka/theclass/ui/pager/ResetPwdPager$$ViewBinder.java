/*
 * Connects ResetPwdPager to its reset form. Both password fields report every edit to one
 * afterTextChanged(Editable). The reset button and both eye icons go to one onClick(View), and
 * tv_msg is a plain field. The icons are looked up only to attach their listeners and are never
 * stored on the pager.
 */
package tv.buka.theclass.ui.pager;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import tv.buka.theclass.R;

// Generated code from Butter Knife. Do not modify!
public class ResetPwdPager$$ViewBinder<T extends ResetPwdPager> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_new_pwd, "field 'etNewPwd' and method 'afterTextChanged'");
    target.etNewPwd = finder.castView(view, R.id.et_new_pwd, "field 'etNewPwd'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void afterTextChanged(
        Editable p0
      ) {
        target.afterTextChanged(p0);
      }
    });
    // Same watcher as on the first field, calling the same method, so the pager's handler runs
    // after an edit in either field.
    view = finder.findRequiredView(source, R.id.et_new_pwd_again, "field 'etNewPwdAgain' and method 'afterTextChanged'");
    target.etNewPwdAgain = finder.castView(view, R.id.et_new_pwd_again, "field 'etNewPwdAgain'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void afterTextChanged(
        Editable p0
      ) {
        target.afterTextChanged(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_reset, "field 'btnReset' and method 'onClick'");
    target.btnReset = finder.castView(view, R.id.btn_reset, "field 'btnReset'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_msg, "field 'tvMsg'");
    target.tvMsg = finder.castView(view, R.id.tv_msg, "field 'tvMsg'");
    // The description has no field part, so bind looks this icon up only to attach the listener,
    // and no field on the pager holds it.
    view = finder.findRequiredView(source, R.id.iv_view_pwd, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_view_pwd_again, "method 'onClick'");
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
   * Four fields are cleared. The two eye icons have no fields to clear, and the text watchers and
   * click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.etNewPwd = null;
    target.etNewPwdAgain = null;
    target.btnReset = null;
    target.tvMsg = null;
  }
}
