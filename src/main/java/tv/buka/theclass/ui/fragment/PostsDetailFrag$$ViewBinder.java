/*
 * Binds the post detail screen into PostsDetailFrag: the PullLayout and RecyclerView, plus the
 * like, comment and other buttons, which are both stored in fields and routed through debounced
 * listeners to the fragment's onClick. unbind sets all five fields to null.
 */
package tv.buka.theclass.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelveto.pulllayout.PullLayout;

import tv.buka.theclass.R;

// Generated code from Butter Knife. Do not modify!
public class PostsDetailFrag$$ViewBinder<T extends PostsDetailFrag> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // castView checks that pull_layout really is a PullLayout and fails with the quoted field
        // name if the layout declares another class.
        view = finder.findRequiredView(source, R.id.pull_layout, "field 'pullLayout'");
        target.pullLayout = finder.castView(view, R.id.pull_layout, "field 'pullLayout'");
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'rv'");
        target.rv = finder.castView(view, R.id.recycler_view, "field 'rv'");
        // One lookup serves both the field and the listener: the view is cast into btnLike, then
        // given a listener that passes the tapped view to onClick, where its id identifies the
        // button.
        view = finder.findRequiredView(source, R.id.btn_like, "field 'btnLike' and method 'onClick'");
        target.btnLike = finder.castView(view, R.id.btn_like, "field 'btnLike'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_comment, "field 'btnComment' and method 'onClick'");
        target.btnComment = finder.castView(view, R.id.btn_comment, "field 'btnComment'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ib_other, "field 'ibOther' and method 'onClick'");
        target.ibOther = finder.castView(view, R.id.ib_other, "field 'ibOther'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * After this the fragment must not touch the five fields; the click listeners are not removed
     * and still hold the target.
     */
    @Override
    public void unbind(T target) {
        target.pullLayout = null;
        target.rv = null;
        target.btnLike = null;
        target.btnComment = null;
        target.ibOther = null;
    }
}
