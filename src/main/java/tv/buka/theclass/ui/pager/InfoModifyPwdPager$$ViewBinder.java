/*
 * Connects InfoModifyPwdPager to a form of three password fields: the current one, the new one and
 * the repeated new one. Each field is followed by an eye icon. The three icons share
 * onClick(View), which receives the tapped icon and so has to match it to its own field.
 */
package tv.buka.theclass.ui.pager;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import tv.buka.theclass.R;

// Generated code from Butter Knife. Do not modify!
public class InfoModifyPwdPager$$ViewBinder<T extends InfoModifyPwdPager> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_origin_pwd, "field 'etOriginPwd'");
    target.etOriginPwd = finder.castView(view, R.id.et_origin_pwd, "field 'etOriginPwd'");
    // Each icon is looked up right after the field it belongs to, keeping the field and icon pairs
    // together.
    view = finder.findRequiredView(source, R.id.iv_view_origin_pwd, "field 'ivViewOriginPwd' and method 'onClick'");
    target.ivViewOriginPwd = finder.castView(view, R.id.iv_view_origin_pwd, "field 'ivViewOriginPwd'");
    // This listener is debounced together with the other two icons, so quick taps on two icons
    // within one frame reach onClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_new_pwd, "field 'etNewPwd'");
    target.etNewPwd = finder.castView(view, R.id.et_new_pwd, "field 'etNewPwd'");
    view = finder.findRequiredView(source, R.id.iv_view_pwd, "field 'ivViewPwd' and method 'onClick'");
    target.ivViewPwd = finder.castView(view, R.id.iv_view_pwd, "field 'ivViewPwd'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_new_pwd_again, "field 'etNewPwdAgain'");
    target.etNewPwdAgain = finder.castView(view, R.id.et_new_pwd_again, "field 'etNewPwdAgain'");
    view = finder.findRequiredView(source, R.id.iv_view_pwd_again, "field 'ivViewPwdAgain' and method 'onClick'");
    target.ivViewPwdAgain = finder.castView(view, R.id.iv_view_pwd_again, "field 'ivViewPwdAgain'");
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
   * Clears the three fields and the three icons; the listeners added in bind remain on the icon
   * views.
   */
  @Override public void unbind(T target) {
    target.etOriginPwd = null;
    target.ivViewOriginPwd = null;
    target.etNewPwd = null;
    target.ivViewPwd = null;
    target.etNewPwdAgain = null;
    target.ivViewPwdAgain = null;
  }
}
