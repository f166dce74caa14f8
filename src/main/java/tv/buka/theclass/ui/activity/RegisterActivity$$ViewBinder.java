/*
 * Looks up RegisterActivity's views by id in the source and wires them to the activity's shared
 * handlers. The phone, password and verification-code fields each get a focus listener and a text
 * watcher. These forward to onFocusChange(View, boolean) and onTextChanged(CharSequence). Five
 * clickable views forward to onClick(View). bind throws when any id is missing, and unbind clears
 * the nine fields.
 */
package tv.buka.theclass.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import tv.buka.theclass.R;

// Generated code from Butter Knife. Do not modify!
public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The phone field's description names one field and two methods, because it gets a focus
        // listener and a text watcher as well as being stored.
        view = finder.findRequiredView(source, R.id.et_phone_num, "field 'etPhoneNum', method 'onFocusChange', and method 'onTextChanged'");
        target.etPhoneNum = finder.castView(view, R.id.et_phone_num, "field 'etPhoneNum'");
        // Focus changes pass both the view and its new focus flag, so the activity can tell which
        // of the three fields gained or lost focus.
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.onFocusChange(p0, p1);
            }
        });
        ((TextView) view).addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                // Only the new text is passed on. The start, before and count arguments are
                // dropped and so is the view, so the activity's onTextChanged cannot tell which of
                // the three fields changed. It runs on every edit of any of them.
                target.onTextChanged(p0);
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
            }
        });
        // The password field gets the same focus listener and text watcher as the phone field.
        view = finder.findRequiredView(source, R.id.et_password, "field 'etPwd', method 'onFocusChange', and method 'onTextChanged'");
        target.etPwd = finder.castView(view, R.id.et_password, "field 'etPwd'");
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.onFocusChange(p0, p1);
            }
        });
        ((TextView) view).addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onTextChanged(p0);
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
            }
        });
        // The verification-code field is wired the same way, so typing in any of the three fields
        // reaches the one onTextChanged.
        view = finder.findRequiredView(source, R.id.et_ver_code, "field 'etVerCode', method 'onFocusChange', and method 'onTextChanged'");
        target.etVerCode = finder.castView(view, R.id.et_ver_code, "field 'etVerCode'");
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.onFocusChange(p0, p1);
            }
        });
        ((TextView) view).addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onTextChanged(p0);
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
            }
        });
        // The request-code button and the four clickable views below all share onClick(View),
        // which tells them apart by the view passed in.
        view = finder.findRequiredView(source, R.id.btn_ver_code, "field 'btnRequestVerCode' and method 'onClick'");
        target.btnRequestVerCode = finder.castView(view, R.id.btn_ver_code, "field 'btnRequestVerCode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onClick'");
        target.btnRegister = finder.castView(view, R.id.btn_register, "field 'btnRegister'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tvMsg is only stored; it gets no listener.
        view = finder.findRequiredView(source, R.id.tv_msg, "field 'tvMsg'");
        target.tvMsg = finder.castView(view, R.id.tv_msg, "field 'tvMsg'");
        view = finder.findRequiredView(source, R.id.tv_clause, "field 'tvClause' and method 'onClick'");
        target.tvClause = finder.castView(view, R.id.tv_clause, "field 'tvClause'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_view, "field 'ivView' and method 'onClick'");
        target.ivView = finder.castView(view, R.id.iv_view, "field 'ivView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // On a CheckBox the platform toggles the checked state before the click listener runs, so
        // onClick sees the state after the tap.
        view = finder.findRequiredView(source, R.id.checkbox, "field 'checkBox' and method 'onClick'");
        target.checkBox = finder.castView(view, R.id.checkbox, "field 'checkBox'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clears the nine fields only; every listener stays attached to its view.
        target.etPhoneNum = null;
        target.etPwd = null;
        target.etVerCode = null;
        target.btnRequestVerCode = null;
        target.btnRegister = null;
        target.tvMsg = null;
        target.tvClause = null;
        target.ivView = null;
        target.checkBox = null;
    }
}
