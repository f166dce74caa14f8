/*
 * Binds the child page's three text views into MeBabyFrag and routes its cards to the fragment's
 * handlers: the name and age cards to onClick, the grade card to onLongClick. unbind clears only
 * the three text fields; the listeners stay on the views.
 */
package tv.buka.theclass.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import tv.buka.theclass.R;

// Generated code from Butter Knife. Do not modify!
public class MeBabyFrag$$ViewBinder<T extends MeBabyFrag> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_age, "field 'tvAge'");
        target.tvAge = finder.castView(view, R.id.tv_age, "field 'tvAge'");
        view = finder.findRequiredView(source, R.id.tv_grade, "field 'tvGrade'");
        target.tvGrade = finder.castView(view, R.id.tv_grade, "field 'tvGrade'");
        // cv_name and cv_age share onClick, so the fragment has to tell them apart by the view's
        // id. DebouncingOnClickListener drops a click that follows another too closely, so a fast
        // double tap runs onClick once.
        view = finder.findRequiredView(source, R.id.cv_name, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.cv_age, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The grade card reacts to a long press only; the boolean from onLongClick is returned
        // unchanged, and true marks the press as consumed.
        view = finder.findRequiredView(source, R.id.cv_grade, "method 'onLongClick'");
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                return target.onLongClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tvName = null;
        target.tvAge = null;
        target.tvGrade = null;
    }
}
