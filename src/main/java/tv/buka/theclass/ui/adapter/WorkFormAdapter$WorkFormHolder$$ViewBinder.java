/*
 * Connects a WorkFormHolder's eight view fields to views in its row: bind looks up each id in the
 * source and casts the view to the field's type, and unbind sets the same fields back to null. The
 * holder must be bound before refreshView reads these fields.
 */
package tv.buka.theclass.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import tv.buka.theclass.R;

public class WorkFormAdapter$WorkFormHolder$$ViewBinder<T extends WorkFormAdapter.WorkFormHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is missing, so every id
    // here must exist in the row layout.
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tv_grade, "field 'tvGrade'");
    target.tvGrade = finder.castView(view, R.id.tv_grade, "field 'tvGrade'");
    view = finder.findRequiredView(source, R.id.tv_student_count, "field 'tvStudentCount'");
    target.tvStudentCount = finder.castView(view, R.id.tv_student_count, "field 'tvStudentCount'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.ngv_work, "field 'ngvWork'");
    // castView casts to the declared field type, so the view at ngv_work must be a
    // NineGridImageView.
    target.ngvWork = finder.castView(view, R.id.ngv_work, "field 'ngvWork'");
    view = finder.findRequiredView(source, R.id.tv_com_progress, "field 'tvComProgress'");
    target.tvComProgress = finder.castView(view, R.id.tv_com_progress, "field 'tvComProgress'");
    view = finder.findRequiredView(source, R.id.tv_completes, "field 'tvCompletes'");
    target.tvCompletes = finder.castView(view, R.id.tv_completes, "field 'tvCompletes'");
    view = finder.findRequiredView(source, R.id.tv_un_completes, "field 'tvUnCompletes'");
    target.tvUnCompletes = finder.castView(view, R.id.tv_un_completes, "field 'tvUnCompletes'");
  }

  @Override
  public void unbind(T target) {
    // After unbind the holder must not read these fields until it is bound again; clearing them
    // drops the references to the row's views.
    target.tvDate = null;
    target.tvGrade = null;
    target.tvStudentCount = null;
    target.tvContent = null;
    target.ngvWork = null;
    target.tvComProgress = null;
    target.tvCompletes = null;
    target.tvUnCompletes = null;
  }
}
