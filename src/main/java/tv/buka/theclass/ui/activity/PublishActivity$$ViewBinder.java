/*
 * Looks up PublishActivity's views by id in the source and stores eight of them in the activity's
 * fields. The image button is the only view that gets a click handler. bind throws on any missing
 * id, and unbind clears the eight fields.
 */
package tv.buka.theclass.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import tv.buka.theclass.R;

// Generated code from Butter Knife. Do not modify!
public class PublishActivity$$ViewBinder<T extends PublishActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ll_root, "field 'llRoot'");
        target.llRoot = finder.castView(view, R.id.ll_root, "field 'llRoot'");
        view = finder.findRequiredView(source, R.id.rl_titlebar, "field 'titlebar'");
        target.titlebar = finder.castView(view, R.id.rl_titlebar, "field 'titlebar'");
        view = finder.findRequiredView(source, R.id.rv_images, "field 'rvImages'");
        target.rvImages = finder.castView(view, R.id.rv_images, "field 'rvImages'");
        view = finder.findRequiredView(source, R.id.ll_end_time_container, "field 'vEndTimeContainer'");
        // The end-time container is stored as a plain View with no castView, so its field may be
        // of any View type.
        target.vEndTimeContainer = view;
        view = finder.findRequiredView(source, R.id.fl_input_tool_container, "field 'flInputToolContainer'");
        // The input-tool container is stored the same way, as a plain View with no cast.
        target.flInputToolContainer = view;
        view = finder.findRequiredView(source, R.id.ib_image, "field 'ibImage' and method 'onClick'");
        target.ibImage = finder.castView(view, R.id.ib_image, "field 'ibImage'");
        // Debounced, so a second tap that arrives before the main thread re-enables clicks is
        // dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Calls the no-argument onClick(): the activity is not told which view was tapped,
                // since only ib_image uses it.
                target.onClick();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime'");
        target.tvEndTime = finder.castView(view, R.id.tv_end_time, "field 'tvEndTime'");
        view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
        target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listener stays on ib_image.
        target.llRoot = null;
        target.titlebar = null;
        target.rvImages = null;
        target.vEndTimeContainer = null;
        target.flInputToolContainer = null;
        target.ibImage = null;
        target.tvEndTime = null;
        target.etContent = null;
    }
}
