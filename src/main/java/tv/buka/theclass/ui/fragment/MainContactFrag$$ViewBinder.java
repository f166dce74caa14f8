/*
 * Binds the rv_contact and pull_layout views of MainContactFrag to rvContact and pullLayout,
 * throwing if either view is missing; unbind sets both fields back to null.
 */
package tv.buka.theclass.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import tv.buka.theclass.R;

public class MainContactFrag$$ViewBinder<T extends MainContactFrag> implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.rv_contact, "field 'rvContact'");
        target.rvContact = finder.castView(view, R.id.rv_contact, "field 'rvContact'");
        view = finder.findRequiredView(source, R.id.pull_layout, "field 'pullLayout'");
        target.pullLayout = finder.castView(view, R.id.pull_layout, "field 'pullLayout'");
    }

    @Override
    public void unbind(T target)
    {
        target.rvContact = null;
        target.pullLayout = null;
    }
}
