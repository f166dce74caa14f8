/*
 * Binds three views from MainSchoolMomentsFrag's layout. titleBar is assigned without a cast
 * because its field is a plain View, and the other two are cast to LinearLayout. unbind clears the
 * same three fields.
 */
package tv.buka.theclass.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import tv.buka.theclass.R;

public class MainSchoolMomentsFrag$$ViewBinder<T extends MainSchoolMomentsFrag> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_titlebar, "field 'titleBar'");
    target.titleBar = view;
    view = finder.findRequiredView(source, R.id.ll_top_schools, "field 'llTopSchools'");
    target.llTopSchools = finder.castView(view, R.id.ll_top_schools, "field 'llTopSchools'");
    view = finder.findRequiredView(source, R.id.ll_my_schools, "field 'llMySchools'");
    target.llMySchools = finder.castView(view, R.id.ll_my_schools, "field 'llMySchools'");
  }

  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.llTopSchools = null;
    target.llMySchools = null;
  }
}
