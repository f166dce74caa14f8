/*
 * Wires the three annotated view fields of SplashActivity. bind finds each view by id in the
 * source, casts it to the field's type and stores it on the target, and unbind clears the same
 * fields.
 */
package tv.buka.theclass;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * 为SplashActivity创建一个ViewBinder 用来绑定
 */
public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        // This is a required lookup: ButterKnife throws, naming the field, if the id is absent, so
        // the layout must hold all three views.
        view = finder.findRequiredView(source, R.id.tv_versioncode, "field 'tv_versioncode'");
        target.tv_versioncode = finder.castView(view, R.id.tv_versioncode, "field 'tv_versioncode'");
        view = finder.findRequiredView(source, R.id.iv_splash, "field 'iv_splash'");
        target.iv_splash = finder.castView(view, R.id.iv_splash, "field 'iv_splash'");
        view = finder.findRequiredView(source, R.id.rl_container_splash, "field 'rl_container_splash'");
        target.rl_container_splash = finder.castView(view, R.id.rl_container_splash, "field 'rl_container_splash'");
    }

    @Override
    public void unbind(T target)
    {
        // Nulling drops the view references, so the activity holds no views after unbinding.
        target.tv_versioncode = null;
        target.iv_splash = null;
        target.rl_container_splash = null;
    }
}
