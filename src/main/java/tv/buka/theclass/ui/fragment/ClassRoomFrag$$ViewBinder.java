/*
 * Wires nine views of the ClassRoomFrag layout into the fragment. bind finds each id in the
 * source, casts it to the field's type and assigns it, and unbind sets the same nine fields back
 * to null. The fragment can use these fields only between the two calls.
 */
package tv.buka.theclass.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import tv.buka.theclass.R;
import tv.buka.theclass.ui.widget.CircularIndicator;
import tv.buka.theclass.ui.widget.CircularProgress;

// Generated code from Butter Knife. Do not modify!
public class ClassRoomFrag$$ViewBinder<T extends ClassRoomFrag> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each pair looks the view up, failing with the quoted description if the id is absent,
        // then casts it to the declared field type; a view of another class makes the cast fail.
        view = finder.findRequiredView(source, R.id.pg_class, "field 'mPro'");
        target.mPro = finder.castView(view, R.id.pg_class, "field 'mPro'");
        view = finder.findRequiredView(source, R.id.header_frame, "field 'mHeaderFrame'");
        target.mHeaderFrame = finder.castView(view, R.id.header_frame, "field 'mHeaderFrame'");
        // Views are bound in this fixed order, so a missing or mistyped one stops binding at that
        // point and leaves every later field unset.
        view = finder.findRequiredView(source, R.id.palyer_image, "field 'mPlayerImage'");
        target.mPlayerImage = finder.castView(view, R.id.palyer_image, "field 'mPlayerImage'");
        view = finder.findRequiredView(source, R.id.class_room_lin, "field 'mClassRoomLin'");
        target.mClassRoomLin = finder.castView(view, R.id.class_room_lin, "field 'mClassRoomLin'");
        // The ViewPager and the CircularIndicator are bound separately; nothing here links the
        // pager to the indicator.
        view = finder.findRequiredView(source, R.id.vp_carousel, "field 'vpCarousel'");
        target.vpCarousel = finder.castView(view, R.id.vp_carousel, "field 'vpCarousel'");
        view = finder.findRequiredView(source, R.id.cir_layout, "field 'mCirLayout'");
        target.mCirLayout = finder.castView(view, R.id.cir_layout, "field 'mCirLayout'");
        view = finder.findRequiredView(source, R.id.ci_indicators, "field 'ciIndicators'");
        target.ciIndicators = finder.castView(view, R.id.ci_indicators, "field 'ciIndicators'");
        view = finder.findRequiredView(source, R.id.rl_titlebar, "field 'mTitleBar'");
        target.mTitleBar = finder.castView(view, R.id.rl_titlebar, "field 'mTitleBar'");
        view = finder.findRequiredView(source, R.id.tv_title_bar, "field 'tvTitleView'");
        target.tvTitleView = finder.castView(view, R.id.tv_title_bar, "field 'tvTitleView'");
    }

    /**
     * Clearing the fields drops the fragment's references to the view tree; the fragment must not
     * use them after this.
     */
    @Override
    public void unbind(T target) {
        target.mPro = null;
        target.mHeaderFrame = null;
        target.mPlayerImage = null;
        target.mClassRoomLin = null;
        target.vpCarousel = null;
        target.mCirLayout = null;
        target.ciIndicators = null;
        target.mTitleBar = null;
        target.tvTitleView = null;
    }
}
