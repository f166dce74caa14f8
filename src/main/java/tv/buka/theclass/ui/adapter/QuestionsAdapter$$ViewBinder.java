/*
 * Connects a QuestionsAdapter target to its two text views: bind looks each one up by id in the
 * source and stores it in the target's field, and unbind clears both fields again.
 */
package tv.buka.theclass.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import tv.buka.theclass.R;

// Generated code from Butter Knife. Do not modify!
public class QuestionsAdapter$$ViewBinder<T extends QuestionsAdapter> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, so the source must contain both tv_question and
    // tv_answer.
    view = finder.findRequiredView(source, R.id.tv_question, "field 'tvQuestion'");
    target.tvQuestion = finder.castView(view, R.id.tv_question, "field 'tvQuestion'");
    view = finder.findRequiredView(source, R.id.tv_answer, "field 'tvAnswer'");
    target.tvAnswer = finder.castView(view, R.id.tv_answer, "field 'tvAnswer'");
  }

  @Override public void unbind(T target) {
    target.tvQuestion = null;
    target.tvAnswer = null;
  }
}
