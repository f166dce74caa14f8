/*
 * Binds the image picker's RecyclerView and confirm button into SelectImageFrag, sends confirm
 * taps through a debounced listener to onClick, and clears both fields in unbind.
 */
package tv.buka.theclass.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import tv.buka.theclass.R;

// Generated code from Butter Knife. Do not modify!
public class SelectImageFrag$$ViewBinder<T extends SelectImageFrag> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The id rv must exist in the layout and be a RecyclerView, or binding throws before
        // btn_ok is reached.
        view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
        target.rv = finder.castView(view, R.id.rv, "field 'rv'");
        view = finder.findRequiredView(source, R.id.btn_ok, "field 'btn_ok' and method 'onClick'");
        target.btn_ok = finder.castView(view, R.id.btn_ok, "field 'btn_ok'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.rv = null;
        target.btn_ok = null;
    }
}
