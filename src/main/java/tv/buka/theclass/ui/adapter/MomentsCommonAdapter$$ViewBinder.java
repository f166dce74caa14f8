/*
 * Looks up the headline text, the PullLayout and the RecyclerView of a moments feed and stores
 * them in MomentsCommonAdapter's three @Bind fields. This runs through ViewUtil.bind in show(),
 * which is why those fields are usable only after show().
 */
package tv.buka.theclass.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import tv.buka.theclass.R;

// Generated code from Butter Knife. Do not modify!
public class MomentsCommonAdapter$$ViewBinder<T extends MomentsCommonAdapter> implements ButterKnife.ViewBinder<T> {
  /**
   * The source is the inflated feed view, and bind throws if any of the three ids is missing from
   * it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_headline, "field 'tvHeadline'");
    target.tvHeadline = finder.castView(view, R.id.tv_headline, "field 'tvHeadline'");
    view = finder.findRequiredView(source, R.id.pull_layout, "field 'pullLayout'");
    target.pullLayout = finder.castView(view, R.id.pull_layout, "field 'pullLayout'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'rv'");
    target.rv = finder.castView(view, R.id.recycler_view, "field 'rv'");
  }

  /**
   * Clears the three fields; a later refresh() would then fail on pullLayout until show() binds
   * them again.
   */
  @Override public void unbind(T target) {
    target.tvHeadline = null;
    target.pullLayout = null;
    target.rv = null;
  }
}
