/*
 * Publishing sends the typed topic through PublishProtocol while a progress dialog is shown. Both
 * the success and the failure callback dismiss the dialog first. Only success opens the next
 * screen and closes this one.
 */
package tv.buka.theclass.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.protocol.PublishProtocol;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.UIUtil;

/**
 * Starts a live discussion: posts its topic as a video post, then enters the discussion room as
 * its publisher (type 1) and returns RESULT_OK.
 */
public class MemberTalkPostActivity extends BaseActivity {
    /**
     * The topic field, found once in onCreate and read by post().
     */
    private EditText etContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_talk_post);
        etContent = (EditText) findViewById(R.id.et_content);
        initToolbar(getString(R.string.num_person_speak), true);
        getToolbarWrapper().setRight(getString(R.string.publish), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post();
            }
        });
    }

    private void post() {
        // Empty text only shows a prompt toast and returns, so no dialog is shown and no request
        // is made.
        if (getTvLen(etContent) == 0) {
            ToastUtil.showToast("请输入讨论的话题");
            return;
        }
        final ProgressDialog dialog = UIUtil.showProgressDialog(mActivity, getString(R.string.submitting));
        // The server's reply, momentInfo, is what MemberTalkActivity receives as its "data" extra.
        new PublishProtocol(getTvStr(etContent), null).asFlagVideo(1).execute(momentInfo -> {
            dialog.dismiss();
            Intent intent = new Intent(mActivity, MemberTalkActivity.class)
                    .putExtra("data", momentInfo)
                    .putExtra("type", 1);
            UIUtil.startActivity(mActivity, intent);
            // The result is set before finish() so the caller sees RESULT_OK; on failure neither
            // happens and the user stays here to retry.
            setResult(RESULT_OK);
            finish();
        }, throwable -> {
            // The error is shown as a toast and the typed topic is kept.
            dialog.dismiss();
            ToastUtil.showToast(throwable);
        });
    }
}
