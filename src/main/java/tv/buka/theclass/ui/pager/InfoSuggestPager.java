/*
 * Sends feedback. getSuccessView finds the text field and puts a submit action in the toolbar.
 * submit then sends the text, together with the stored phone number, through SuggestProtocol while
 * a progress dialog is shown.
 */
package tv.buka.theclass.ui.pager;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BasePager;
import tv.buka.theclass.protocol.SuggestProtocol;
import tv.buka.theclass.ui.widget.LoadingPager;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.UserUtil;
import tv.buka.theclass.utils.ViewUtil;

/**
 * Feedback: the text is sent with the user's phone number by the toolbar's "提交".
 */
public class InfoSuggestPager extends BasePager {
    private EditText etSuggest;

    public InfoSuggestPager(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected int getBindRes() {
        return R.layout.pager_suggest;
    }

    @Override
    protected LoadingPager.LoadResult load() {
        return check("");
    }

    @Override
    protected View getSuccessView() {
        // etSuggest is assigned here, before the toolbar action is added on the next line, so
        // submit, which is reached only through that action, always finds the field set.
        etSuggest = ViewUtil.findViewById(mView, R.id.et_suggest);
        mActivity.getToolbarWrapper().setRight("提交", v -> submit());
        return mView;
    }

    private void submit() {
        // An empty field shows a hint and sends nothing.
        if (getStrlen(etSuggest) == 0) {
            ToastUtil.showToast(R.string.please_input_suggest);
            return;
        }
        final ProgressDialog pd = UIUtil.showProgressDialog(mActivity, UIUtil.getString(R.string.submitting));
        // Both callbacks dismiss the dialog first. On success the pager closes; on failure it
        // stays open with the text kept, so the user can send it again.
        new SuggestProtocol(getStr(etSuggest), UserUtil.getPhoneNum()).execute(ok -> {
            pd.dismiss();
            ToastUtil.showToast(R.string.suggest_success);
            finish();
        }, throwable -> {
            pd.dismiss();
            ToastUtil.showToast(throwable);
        });
    }
}
