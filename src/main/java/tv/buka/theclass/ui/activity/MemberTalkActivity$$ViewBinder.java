/*
 * Looks up MemberTalkActivity's views by id in the given source and stores seven of them in the
 * activity's fields. findRequiredView throws when an id is absent, naming the field or method from
 * its description string, and castView returns the view as the field's type. Five clickable views
 * all forward to the one target.onClick(View), so the activity must tell them apart by the view it
 * is handed. bind has to run before any of these fields is read; unbind only clears the fields.
 */
package tv.buka.theclass.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import tv.buka.theclass.R;

// Generated code from Butter Knife. Do not modify!
public class MemberTalkActivity$$ViewBinder<T extends MemberTalkActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for each lookup in turn, so every listener below is attached to the view found
        // just before it.
        View view;
        view = finder.findRequiredView(source, R.id.play_layout, "field 'mBigPlay'");
        target.mBigPlay = finder.castView(view, R.id.play_layout, "field 'mBigPlay'");
        view = finder.findRequiredView(source, R.id.post_text_edit, "field 'mTalkEdit'");
        target.mTalkEdit = finder.castView(view, R.id.post_text_edit, "field 'mTalkEdit'");
        view = finder.findRequiredView(source, R.id.play_frame, "field 'mPlayFrame'");
        target.mPlayFrame = finder.castView(view, R.id.play_frame, "field 'mPlayFrame'");
        view = finder.findRequiredView(source, R.id.play_video_linlayout, "field 'mPlayLin'");
        target.mPlayLin = finder.castView(view, R.id.play_video_linlayout, "field 'mPlayLin'");
        view = finder.findRequiredView(source, R.id.center_title, "field 'mCenterTitle'");
        target.mCenterTitle = finder.castView(view, R.id.center_title, "field 'mCenterTitle'");
        // The edit_talk view is both stored as mExit and made clickable, which is why its
        // description names a field and a method.
        view = finder.findRequiredView(source, R.id.edit_talk, "field 'mExit' and method 'onClick'");
        target.mExit = finder.castView(view, R.id.edit_talk, "field 'mExit'");
        // DebouncingOnClickListener drops a click that arrives before the main thread re-enables
        // clicks, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_post_talk, "field 'mPostBtn' and method 'onClick'");
        target.mPostBtn = finder.castView(view, R.id.btn_post_talk, "field 'mPostBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // play_back, camera_change and add_talk get no field; they are looked up only to attach
        // the shared click handler.
        view = finder.findRequiredView(source, R.id.play_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.camera_change, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.add_talk, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the seven bound fields are cleared; the click listeners stay on the views, and the
        // five handlers still call target.onClick.
        target.mBigPlay = null;
        target.mTalkEdit = null;
        target.mPlayFrame = null;
        target.mPlayLin = null;
        target.mCenterTitle = null;
        target.mExit = null;
        target.mPostBtn = null;
    }
}
