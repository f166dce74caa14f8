/*
 * Binds the same eleven row views as the ClassRoomCommentHolder binder into CommentHolder, with
 * one difference: the delete and score buttons also get debounced click listeners that call the
 * holder's onClick. The other nine views are only looked up, cast and stored. unbind nulls all
 * eleven fields but leaves the two listeners on their buttons.
 */
package tv.buka.theclass.ui.holder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import tv.buka.theclass.R;

// Generated code from Butter Knife. Do not modify!
public class CommentHolder$$ViewBinder<T extends CommentHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.user_label_container, "field 'userLabelContainer'");
    target.userLabelContainer = finder.castView(view, R.id.user_label_container, "field 'userLabelContainer'");
    view = finder.findRequiredView(source, R.id.tv_teacher_label, "field 'tvTeacherLabel'");
    target.tvTeacherLabel = finder.castView(view, R.id.tv_teacher_label, "field 'tvTeacherLabel'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    // The description names both the field and the method, so a missing btn_delete reports both
    // uses; the same view is cast into btnDelete and then given the listener.
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onClick'");
    target.btnDelete = finder.castView(view, R.id.btn_delete, "field 'btnDelete'");
    // Both buttons share one onClick, so the holder has to branch on p0's id to tell a delete from
    // a score tap; the debounced wrapper ignores a click that follows another too closely, so a
    // double tap does not run the action twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_score, "field 'btnScore' and method 'onClick'");
    target.btnScore = finder.castView(view, R.id.btn_score, "field 'btnScore'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The remaining views are plain fields without handlers; an error on either button stops
    // binding before they are reached.
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.ngl_images, "field 'nglImages'");
    target.nglImages = finder.castView(view, R.id.ngl_images, "field 'nglImages'");
    view = finder.findRequiredView(source, R.id.tv_comment_num, "field 'tvCommentNum'");
    target.tvCommentNum = finder.castView(view, R.id.tv_comment_num, "field 'tvCommentNum'");
    view = finder.findRequiredView(source, R.id.fl_comment_num, "field 'flCommentNum'");
    target.flCommentNum = finder.castView(view, R.id.fl_comment_num, "field 'flCommentNum'");
  }

  /**
   * The listeners capture target, so the buttons keep the holder reachable even after its fields
   * are cleared.
   */
  @Override public void unbind(T target) {
    target.ivHead = null;
    target.tvName = null;
    target.userLabelContainer = null;
    target.tvTeacherLabel = null;
    target.tvContent = null;
    target.btnDelete = null;
    target.btnScore = null;
    target.tvDate = null;
    target.nglImages = null;
    target.tvCommentNum = null;
    target.flCommentNum = null;
  }
}
