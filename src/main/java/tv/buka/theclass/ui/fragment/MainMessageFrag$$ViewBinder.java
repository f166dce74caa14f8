/*
 * Wires a MainMessageFrag's layout views into its fields and clears them again afterwards. bind
 * looks up each id in the source through the finder, casts it to the field's type, and connects
 * the two text tabs to the fragment's onClick through debouncing listeners. unbind nulls the same
 * eight fields, so the fragment keeps no view references once it is unbound.
 */
package tv.buka.theclass.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import tv.buka.theclass.R;

public class MainMessageFrag$$ViewBinder<T extends MainMessageFrag> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing, and the quoted text names the field in that
    // error.
    view = finder.findRequiredView(source, R.id.rl_titlebar, "field 'rlTitlebar'");
    // No cast is needed because rlTitlebar is declared as a plain View.
    target.rlTitlebar = view;
    view = finder.findRequiredView(source, R.id.tv_work_forms, "field 'tvWorkForms' and method 'onClick'");
    target.tvWorkForms = finder.castView(view, R.id.tv_work_forms, "field 'tvWorkForms'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap opens the work-form screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_notification, "field 'tvNotification' and method 'onClick'");
    target.tvNotification = finder.castView(view, R.id.tv_notification, "field 'tvNotification'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.vp_carousel, "field 'vpCarousel'");
    target.vpCarousel = finder.castView(view, R.id.vp_carousel, "field 'vpCarousel'");
    view = finder.findRequiredView(source, R.id.ci_indicators, "field 'ciIndicators'");
    target.ciIndicators = finder.castView(view, R.id.ci_indicators, "field 'ciIndicators'");
    view = finder.findRequiredView(source, R.id.palyer_image, "field 'mPlayerImage'");
    target.mPlayerImage = finder.castView(view, R.id.palyer_image, "field 'mPlayerImage'");
    view = finder.findRequiredView(source, R.id.header_frame, "field 'mHeaderFrame'");
    target.mHeaderFrame = finder.castView(view, R.id.header_frame, "field 'mHeaderFrame'");
    view = finder.findRequiredView(source, R.id.cir_layout, "field 'mCirLayout'");
    target.mCirLayout = finder.castView(view, R.id.cir_layout, "field 'mCirLayout'");
  }

  /**
   * Only the fragment's references are dropped here; the click listeners set in bind stay on the
   * views.
   */
  @Override public void unbind(T target) {
    target.rlTitlebar = null;
    target.tvWorkForms = null;
    target.tvNotification = null;
    target.vpCarousel = null;
    target.ciIndicators = null;
    target.mPlayerImage = null;
    target.mHeaderFrame = null;
    target.mCirLayout = null;
  }
}
