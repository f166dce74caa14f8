/*
 * Connects ImageSelectHolder to its item layout. bind finds the image and background views by id,
 * stores them, and stops with an error naming the field when either is absent; unbind sets both
 * fields back to null.
 */
package tv.buka.theclass.ui.holder;

import android.view.View;

import butterknife.ButterKnife;

import tv.buka.theclass.R;

// Generated code from Butter Knife. Do not modify!
public class ImageSelectHolder$$ViewBinder<T extends ImageSelectHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'iv'");
    target.iv = finder.castView(view, R.id.image, "field 'iv'");
    view = finder.findRequiredView(source, R.id.v_bg, "field 'vBg'");
    target.vBg = view;
  }

  @Override public void unbind(T target) {
    target.iv = null;
    target.vBg = null;
  }
}
