package tv.buka.theclass.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import rx.functions.Action0;

import tv.buka.theclass.R;
import tv.buka.theclass.ui.widget.ToolbarWrapper;
import tv.buka.theclass.utils.text.StringUtil;

/**
 * Base of every activity. BaseApplication tracks the live activities, so finishAllActivity goes
 * through it. Subclasses bind their own views after setContentView.
 */
public class BaseActivity extends AppCompatActivity {
    protected BaseActivity mActivity;
    protected final String TAG = getClass().getSimpleName();
    private ToolbarWrapper mToolbarWrapper;
    private Action0 mOnFinishListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
    }

    /**
     * Uses the R.id.rl_titlebar of the current layout; nothing happens when there is none.
     */
    public void initToolbar(String title, boolean showBack) {
        View toolbar = findViewById(R.id.rl_titlebar);
        if (toolbar != null) {
            initToolbar(toolbar, title, showBack);
        }
    }

    public void initToolbar(View toolbar) {
        mToolbarWrapper = new ToolbarWrapper(toolbar);
    }

    public void initToolbar(View toolbar, String title, boolean showBack) {
        initToolbar(toolbar);
        mToolbarWrapper.setTitle(title);
        if (showBack) {
            mToolbarWrapper.setBackOn(this::onBackPressed);
        }
    }

    public ToolbarWrapper getToolbarWrapper() {
        return mToolbarWrapper;
    }

    public String getTitleText() {
        return StringUtil.getTvString(mToolbarWrapper.getTitleView());
    }

    /**
     * Called once by the next finish().
     */
    public void setOnFinishListener(Action0 l) {
        mOnFinishListener = l;
    }

    @Override
    public void finish() {
        // Cleared first: a listener may call finish() again.
        Action0 l = mOnFinishListener;
        mOnFinishListener = null;
        if (l != null) {
            l.call();
        }
        super.finish();
    }

    public void finishAllActivity(Activity except) {
        BaseApplication.removeAll(except);
    }

    protected String getTvStr(TextView tv) {
        return StringUtil.getTvString(tv);
    }

    protected int getTvLen(TextView tv) {
        return getTvStr(tv).length();
    }
}
