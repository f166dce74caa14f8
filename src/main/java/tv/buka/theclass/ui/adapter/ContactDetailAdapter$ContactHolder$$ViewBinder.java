/*
 * Looks up a contact row's four views (head image, title, subtitle and right-hand text) by id and
 * stores them in the holder's fields. bind throws if any id is missing from the row layout, and
 * unbind sets all four fields back to null.
 */
package tv.buka.theclass.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import tv.buka.theclass.R;

// Generated code from Butter Knife. Do not modify!
public class ContactDetailAdapter$ContactHolder$$ViewBinder<T extends ContactDetailAdapter.ContactHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The source is the row view, so the ids are looked up only inside that row.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_subtitle, "field 'tvSubTitle'");
    target.tvSubTitle = finder.castView(view, R.id.tv_subtitle, "field 'tvSubTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
  }

  /**
   * Clears the four fields; the row view itself is left as it is.
   */
  @Override public void unbind(T target) {
    target.ivHead = null;
    target.tvTitle = null;
    target.tvSubTitle = null;
    target.tvRight = null;
  }
}
