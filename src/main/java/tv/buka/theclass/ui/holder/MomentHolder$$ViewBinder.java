/*
 * Connects MomentHolder's view fields and its click handler to one item layout. bind looks up each
 * id in source through the Finder, casts the view to the field's declared type and assigns it on
 * the target, so every listed id must exist in the layout. Four views pass their clicks to the
 * target's single onClick, which tells them apart by view id. The row container ll_item_container
 * gets only a listener and no field. unbind clears the fourteen fields and leaves the listeners on
 * the views.
 */
package tv.buka.theclass.ui.holder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import tv.buka.theclass.R;

public class MomentHolder$$ViewBinder<T extends MomentHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails, using the given description in its message, when an id is absent from
   * source. A layout without tv_teacher_label, for example, stops binding at that lookup rather
   * than leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_teacher_label, "field 'tvTeacherLabel'");
    target.tvTeacherLabel = finder.castView(view, R.id.tv_teacher_label, "field 'tvTeacherLabel'");
    view = finder.findRequiredView(source, R.id.user_label_container, "field 'userLabelContainer'");
    target.userLabelContainer = finder.castView(view, R.id.user_label_container, "field 'userLabelContainer'");
    view = finder.findRequiredView(source, R.id.tv_homework_label, "field 'tvHomeworkLabel'");
    target.tvHomeworkLabel = finder.castView(view, R.id.tv_homework_label, "field 'tvHomeworkLabel'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.ngl_images, "field 'ngl_images'");
    target.ngl_images = finder.castView(view, R.id.ngl_images, "field 'ngl_images'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    // The description names both the field and the method because ib_other serves as both;
    // castView below is given only the field part.
    view = finder.findRequiredView(source, R.id.ib_other, "field 'ibOther' and method 'onClick'");
    target.ibOther = finder.castView(view, R.id.ib_other, "field 'ibOther'");
    // The debouncing listener ignores a click that arrives before the main thread has re-enabled
    // it after the previous one, so a fast double tap calls onClick once. The same holds for the
    // other three listeners.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_comment, "field 'btnComment' and method 'onClick'");
    target.btnComment = finder.castView(view, R.id.btn_comment, "field 'btnComment'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_like, "field 'btnLike' and method 'onClick'");
    target.btnLike = finder.castView(view, R.id.btn_like, "field 'btnLike'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.video_label, "field 'videoLabel'");
    target.videoLabel = finder.castView(view, R.id.video_label, "field 'videoLabel'");
    view = finder.findRequiredView(source, R.id.talk_item_bottom_tip, "field 'videoBottomTip'");
    target.videoBottomTip = finder.castView(view, R.id.talk_item_bottom_tip, "field 'videoBottomTip'");
    view = finder.findRequiredView(source, R.id.fl_posts_tools, "field 'postFrame'");
    target.postFrame = finder.castView(view, R.id.fl_posts_tools, "field 'postFrame'");
    // The row container is needed only for its click, so the view is looked up but not stored on
    // the target.
    view = finder.findRequiredView(source, R.id.ll_item_container, "method 'onClick'");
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
   * Only the field references are dropped; each listener still holds target and keeps forwarding
   * clicks from its view.
   */
  @Override public void unbind(T target) {
    target.ivHead = null;
    target.tvName = null;
    target.tvTeacherLabel = null;
    target.userLabelContainer = null;
    target.tvHomeworkLabel = null;
    target.tvContent = null;
    target.ngl_images = null;
    target.tvDate = null;
    target.ibOther = null;
    target.btnComment = null;
    target.btnLike = null;
    target.videoLabel = null;
    target.videoBottomTip = null;
    target.postFrame = null;
  }
}
