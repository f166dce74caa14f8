/*
 * Binds each of PostHolder's thirteen view fields to the view with the same id in the source
 * layout, and nulls them all again in unbind. findRequiredView looks the view up and fails with
 * the quoted field description if it is missing. castView converts it to the field's declared
 * type. vPostsTools and lineView are declared as plain View, so they are assigned without a cast.
 */
package tv.buka.theclass.ui.holder;

import android.view.View;

import butterknife.ButterKnife;

import tv.buka.theclass.R;

// Generated code from Butter Knife. Do not modify!
public class PostHolder$$ViewBinder<T extends PostHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup reuses the single local view, so the order of the pairs does not matter. It does
   * not matter that each string names the field: the string is only used in the error raised when
   * the id is absent from the layout.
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
    view = finder.findRequiredView(source, R.id.ib_other, "field 'ibOther'");
    target.ibOther = finder.castView(view, R.id.ib_other, "field 'ibOther'");
    view = finder.findRequiredView(source, R.id.btn_comment, "field 'btnComment'");
    target.btnComment = finder.castView(view, R.id.btn_comment, "field 'btnComment'");
    view = finder.findRequiredView(source, R.id.btn_like, "field 'btnLike'");
    target.btnLike = finder.castView(view, R.id.btn_like, "field 'btnLike'");
    view = finder.findRequiredView(source, R.id.fl_posts_tools, "field 'vPostsTools'");
    // The field type is View itself, so the found view is stored directly and no castView step is
    // needed.
    target.vPostsTools = view;
    view = finder.findRequiredView(source, R.id.line_item, "field 'lineView'");
    target.lineView = view;
  }

  /**
   * Clears every field set in bind so the holder no longer holds references to the layout's views
   * once unbound.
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
    target.vPostsTools = null;
    target.lineView = null;
  }
}
