/*
 * Binds the views of the forgot-password screen into fields of ForgetPwdActivity and sends clicks
 * on four of them to its onClick. bind must run before the activity reads any of these fields, and
 * unbind clears all eight references afterwards. Each lookup uses Butter Knife's findRequiredView,
 * which fails with the given description when the view is missing from the layout.
 */
package tv.buka.theclass.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import tv.buka.theclass.R;

// Generated code from Butter Knife. Do not modify!
public class ForgetPwdActivity$$ViewBinder<T extends ForgetPwdActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One variable is reused for every lookup. Each pair of lines finds a view by id and then
        // casts it into the field of the matching type.
        View view;
        view = finder.findRequiredView(source, R.id.et_phone_num, "field 'etPhoneNum'");
        target.etPhoneNum = finder.castView(view, R.id.et_phone_num, "field 'etPhoneNum'");
        view = finder.findRequiredView(source, R.id.tv_phone_num_msg, "field 'tvPhoneNumMsg'");
        target.tvPhoneNumMsg = finder.castView(view, R.id.tv_phone_num_msg, "field 'tvPhoneNumMsg'");
        view = finder.findRequiredView(source, R.id.et_ver_code, "field 'etVerCode'");
        target.etVerCode = finder.castView(view, R.id.et_ver_code, "field 'etVerCode'");
        view = finder.findRequiredView(source, R.id.tv_ver_code_msg, "field 'tvVerCodeMsg'");
        target.tvVerCodeMsg = finder.castView(view, R.id.tv_ver_code_msg, "field 'tvVerCodeMsg'");
        // The code button, the checkbox, the clause text and the submit button all share
        // target.onClick. Butter Knife's DebouncingOnClickListener filters out rapid repeated
        // clicks before it calls doClick.
        view = finder.findRequiredView(source, R.id.btn_ver_code, "field 'btnRequestVerCode' and method 'onClick'");
        target.btnRequestVerCode = finder.castView(view, R.id.btn_ver_code, "field 'btnRequestVerCode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The checkbox click goes to the same onClick, so that method has to tell the views apart
        // by their ids.
        view = finder.findRequiredView(source, R.id.checkbox, "field 'cbClause' and method 'onClick'");
        target.cbClause = finder.castView(view, R.id.checkbox, "field 'cbClause'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_clause, "field 'tvClause' and method 'onClick'");
        target.tvClause = finder.castView(view, R.id.tv_clause, "field 'tvClause'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The submit button is the last of the four views that send clicks to onClick.
        view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnFindPwd' and method 'onClick'");
        target.btnFindPwd = finder.castView(view, R.id.btn_submit, "field 'btnFindPwd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the fields are nulled. The click listeners stay attached to the views.
     */
    @Override
    public void unbind(T target) {
        target.etPhoneNum = null;
        target.tvPhoneNumMsg = null;
        target.etVerCode = null;
        target.tvVerCodeMsg = null;
        target.btnRequestVerCode = null;
        target.cbClause = null;
        target.tvClause = null;
        target.btnFindPwd = null;
    }
}
