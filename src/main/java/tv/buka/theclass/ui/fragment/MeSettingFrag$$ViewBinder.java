/*
 * Connects the settings layout to MeSettingFrag. One text view is stored in tvCleanCache, seven
 * cards and buttons send their clicks to the fragment's single onClick, and the btn_msr switch
 * sends its new checked state to onChecked. Only tvCleanCache is cleared in unbind, so the
 * listeners set here stay attached to their views.
 */
package tv.buka.theclass.ui.fragment;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import tv.buka.theclass.R;

// Generated code from Butter Knife. Do not modify!
public class MeSettingFrag$$ViewBinder<T extends MeSettingFrag> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_clean_cache, "field 'tvCleanCache'");
        target.tvCleanCache = finder.castView(view, R.id.tv_clean_cache, "field 'tvCleanCache'");
        // All seven click targets share one handler, so onClick has to branch on p0's id to know
        // which one was tapped.
        view = finder.findRequiredView(source, R.id.cv_messaging_mode, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.cv_receive_informa, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.cv_common_question, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.cv_suggest, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.cv_about_us, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.cv_clean_cache, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // btn_logout uses the same debounced listener, so a quick second tap is dropped rather
        // than running onClick twice.
        view = finder.findRequiredView(source, R.id.btn_logout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // findRequiredView returns a plain View, so it is cast to CompoundButton to reach
        // setOnCheckedChangeListener; if btn_msr is not a CompoundButton the cast throws. Only the
        // new state p1 is passed on, and the listener also fires when code calls setChecked, not
        // only on user taps.
        view = finder.findRequiredView(source, R.id.btn_msr, "method 'onChecked'");
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onChecked(p1);
            }
        });
    }

    /**
     * Only the one stored field needs clearing; the listeners keep a reference to the target.
     */
    @Override
    public void unbind(T target) {
        target.tvCleanCache = null;
    }
}
