/*
 * Binds the nine view fields of CompleteInformationPager and wires their events back to the pager.
 * iv_head, iv_cer, tv_area and btn_create get debouncing click listeners that all call the pager's
 * single onClick with the clicked view. et_name and tv_area get TextWatchers that forward only the
 * new text to onTextChanged. tv_area receives both kinds of listener.
 */
package tv.buka.theclass.ui.pager;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import tv.buka.theclass.R;

// Generated code from Butter Knife. Do not modify!
public class CompleteInformationPager$$ViewBinder<T extends CompleteInformationPager> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sv_container, "field 'svContainer'");
    target.svContainer = finder.castView(view, R.id.sv_container, "field 'svContainer'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onClick'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    // Butter Knife's DebouncingOnClickListener filters rapid repeat clicks, so a double tap does
    // not open two upload dialogs.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // The clicked view is passed through so the pager can branch on its id.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_cer, "field 'ivCer' and method 'onClick'");
    target.ivCer = finder.castView(view, R.id.iv_cer, "field 'ivCer'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName' and method 'onTextChanged'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(
        CharSequence p0,
        int p1,
        int p2,
        int p3
      ) {
        // Only the current text is forwarded; the start, before and count arguments are dropped
        // because the pager's handler takes a single CharSequence.
        target.onTextChanged(p0);
      }

      // Left empty because only onTextChanged was bound; the interface still requires these
      // methods.
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void afterTextChanged(Editable s) {
      }
    });
    // tv_area is both clickable (opens the area picker) and watched for text changes. When the
    // picked area's name is written into it with setText, the watcher fires and the pager
    // re-validates the form.
    view = finder.findRequiredView(source, R.id.tv_area, "field 'tvArea', method 'onClick', and method 'onTextChanged'");
    target.tvArea = finder.castView(view, R.id.tv_area, "field 'tvArea'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(
        CharSequence p0,
        int p1,
        int p2,
        int p3
      ) {
        target.onTextChanged(p0);
      }

      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.btn_create, "field 'btnCreate' and method 'onClick'");
    target.btnCreate = finder.castView(view, R.id.btn_create, "field 'btnCreate'");
    // The create button uses the same debounced listener, which helps avoid submitting the form
    // twice from one quick double tap.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // From here the field names differ from the ids (tvMsgName for tv_msg_teacher and so on); the
    // description strings use the field names.
    view = finder.findRequiredView(source, R.id.tv_msg_teacher, "field 'tvMsgName'");
    target.tvMsgName = finder.castView(view, R.id.tv_msg_teacher, "field 'tvMsgName'");
    view = finder.findRequiredView(source, R.id.tv_msg_area, "field 'tvMsgAddress'");
    target.tvMsgAddress = finder.castView(view, R.id.tv_msg_area, "field 'tvMsgAddress'");
    view = finder.findRequiredView(source, R.id.tv_msg_teacher_cer, "field 'tvMsgCer'");
    target.tvMsgCer = finder.castView(view, R.id.tv_msg_teacher_cer, "field 'tvMsgCer'");
  }

  /**
   * Only the fields are nulled; the click and text listeners set in bind are not removed from the
   * views.
   */
  @Override public void unbind(T target) {
    target.svContainer = null;
    target.ivHead = null;
    target.ivCer = null;
    target.etName = null;
    target.tvArea = null;
    target.btnCreate = null;
    target.tvMsgName = null;
    target.tvMsgAddress = null;
    target.tvMsgCer = null;
  }
}
