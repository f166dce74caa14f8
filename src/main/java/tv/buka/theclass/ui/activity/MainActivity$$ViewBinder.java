/*
 * Fills MainActivity's eight @Bind fields from a view source. For each field it looks up the view
 * with findRequiredView, so a missing id fails with a message naming that field, then casts it to
 * the field's type. unbind sets the same eight fields back to null, which drops the activity's
 * references to those views.
 */
package tv.buka.theclass.ui.activity;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import tv.buka.theclass.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string appears in the error if R.id.main_radio is absent from the source.
    view = finder.findRequiredView(source, R.id.main_radio, "field 'mainRadio'");
    target.mainRadio = finder.castView(view, R.id.main_radio, "field 'mainRadio'");
    view = finder.findRequiredView(source, R.id.fab_normal, "field 'fabNormal'");
    target.fabNormal = finder.castView(view, R.id.fab_normal, "field 'fabNormal'");
    view = finder.findRequiredView(source, R.id.v_bottom, "field 'vBottom'");
    // vBottom is declared as a plain View, so it needs no cast.
    target.vBottom = view;
    view = finder.findRequiredView(source, R.id.rb_school_moments, "field 'rbSchoolMoments'");
    target.rbSchoolMoments = finder.castView(view, R.id.rb_school_moments, "field 'rbSchoolMoments'");
    view = finder.findRequiredView(source, R.id.rb_school, "field 'rbSchool'");
    target.rbSchool = finder.castView(view, R.id.rb_school, "field 'rbSchool'");
    view = finder.findRequiredView(source, R.id.rb_grade_moments, "field 'rbGradeMoments'");
    target.rbGradeMoments = finder.castView(view, R.id.rb_grade_moments, "field 'rbGradeMoments'");
    view = finder.findRequiredView(source, R.id.rb_contact, "field 'rbContact'");
    target.rbContact = finder.castView(view, R.id.rb_contact, "field 'rbContact'");
    view = finder.findRequiredView(source, R.id.rb_message, "field 'rbMessage'");
    target.rbMessage = finder.castView(view, R.id.rb_message, "field 'rbMessage'");
  }

  @Override public void unbind(T target) {
    // Each field assigned in bind is cleared here.
    target.mainRadio = null;
    target.fabNormal = null;
    target.vBottom = null;
    target.rbSchoolMoments = null;
    target.rbSchool = null;
    target.rbGradeMoments = null;
    target.rbContact = null;
    target.rbMessage = null;
  }
}
