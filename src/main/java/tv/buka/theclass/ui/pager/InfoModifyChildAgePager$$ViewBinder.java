/*
 * Binds the single text field et_name of InfoModifyChildAgePager, failing in bind if the layout
 * lacks that id, and clears it again in unbind; no listeners are attached.
 */
package tv.buka.theclass.ui.pager;

import android.view.View;

import butterknife.ButterKnife;

import tv.buka.theclass.R;

// Generated code from Butter Knife. Do not modify!
public class InfoModifyChildAgePager$$ViewBinder<T extends InfoModifyChildAgePager> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
  }

  @Override public void unbind(T target) {
    target.etName = null;
  }
}
