/*
 * Looks up the five header views of MeHeadViewAdapter by id in the source view and casts each one
 * into the matching field. findRequiredView fails with the field name in its message if an id is
 * absent. unbind sets every field back to null, so the target must not touch those views after
 * unbinding.
 */
package tv.buka.theclass.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.hdodenhof.circleimageview.CircleImageView;

import tv.buka.theclass.R;

public class MeHeadViewAdapter$$ViewBinder<T extends MeHeadViewAdapter> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_background, "field 'ivBackground'");
    target.ivBackground = finder.castView(view, R.id.iv_background, "field 'ivBackground'");
    view = finder.findRequiredView(source, R.id.tv_title_bar, "field 'tvTitleBar'");
    target.tvTitleBar = finder.castView(view, R.id.tv_title_bar, "field 'tvTitleBar'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
  }

  @Override public void unbind(T target) {
    target.ivBackground = null;
    target.tvTitleBar = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvBack = null;
  }
}
