/*
 * Runs the settings screen: it shows the cache size, clears the cache after a confirm dialog,
 * opens the suggestion, question and about pages, and logs out. The cache size is worked out on an
 * io thread each time the fragment starts, and again after a clear. Logout shows a progress dialog
 * while the request runs. On success it closes every activity, drops the stored password and opens
 * the login screen.
 */
package tv.buka.theclass.ui.fragment;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseFragment;
import tv.buka.theclass.protocol.LogoutProtocol;
import tv.buka.theclass.ui.activity.LoginActivity;
import tv.buka.theclass.ui.pager.AboutUsPager;
import tv.buka.theclass.ui.pager.InfoQuestionsPager;
import tv.buka.theclass.ui.pager.InfoSuggestPager;
import tv.buka.theclass.ui.widget.AlertDialogWrapper;
import tv.buka.theclass.ui.widget.LoadingPager;
import tv.buka.theclass.utils.ActivityManager;
import tv.buka.theclass.utils.FileUtil;
import tv.buka.theclass.utils.LogUtil;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.UserUtil;

/**
 * 描述：我-设置界面对应Frag
 */
public class MeSettingFrag extends BaseFragment {
    @Bind(R.id.tv_clean_cache)
    TextView tvCleanCache;

    @Override
    protected int getBindRes() {
        return R.layout.frag_me_setting;
    }

    @Override
    protected LoadingPager.LoadResult onLoadData() {
        return check("");
    }

    @Override
    protected View onCreateSuccessView() {
        return mView;
    }

    @Override
    public void onStart() {
        // Runs on every start, so the size is fresh each time the screen is shown again.
        initCacheTextView();
        super.onStart();
    }

    private void initCacheTextView() {
        // Placeholder until the size, walked on an io thread, arrives. The error callback replaces
        // it with "获取失败".
        tvCleanCache.setText("获取中...");
        // fromCallable runs the size walk on the io scheduler and hands the string to the main
        // thread for the label.
        Observable.fromCallable(FileUtil::getTotalCacheSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String value) {
                        tvCleanCache.setText(value);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        tvCleanCache.setText("获取失败");
                    }
                });
    }

    @OnClick({
            R.id.cv_messaging_mode,
            R.id.cv_receive_informa,
            R.id.cv_common_question,
            R.id.cv_suggest,
            R.id.cv_about_us,
            R.id.cv_clean_cache,
            R.id.btn_logout,
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cv_suggest:
                gotoPagerActivity(InfoSuggestPager.class, R.string.suggest);
                break;
            case R.id.cv_clean_cache:
                onCleanCache();
                break;
            case R.id.cv_common_question:
                gotoPagerActivity(InfoQuestionsPager.class, R.string.common_question);
                break;
            case R.id.cv_about_us:
                gotoPagerActivity(AboutUsPager.class, R.string.about_us);
                break;
            case R.id.btn_logout:
                logout();
                break;
            default:
                break;
        }
    }

    private void logout() {
        // The dialog is dismissed in both callbacks, so it never stays up after the request ends.
        final ProgressDialog progressDialog = UIUtil.showProgressDialog(mActivity,UIUtil.getString(R.string.logouting));
        new LogoutProtocol().execute(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                progressDialog.dismiss();
                ToastUtil.showToast("注销成功");
                // The stack is cleared before the login screen starts, so back cannot return to
                // the signed-in screens.
                ActivityManager.getInstance().removeAllActivity();
                UserUtil.removePassword();
                UIUtil.startActivity(mActivity, LoginActivity.class);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                progressDialog.dismiss();
                // On failure the user stays signed in on this screen, and only the error is shown.
                ToastUtil.showToast(throwable);
            }
        });
    }

    private void onCleanCache() {
        // cleanCache runs only when the user confirms; dismissing the dialog changes nothing.
        new AlertDialogWrapper(mActivity).single("是否清理缓存")
                .onSure(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        cleanCache();
                    }
                }).show();
    }

    private void cleanCache() {
        // Clearing runs on the calling thread, and the size is then asked for again so the label
        // shows what is left.
        FileUtil.clearAllCache();
        ToastUtil.showToast("清理完成");
        initCacheTextView();
    }

    @OnCheckedChanged(R.id.btn_msr)
    void onChecked(boolean isChecked) {
        if (isChecked) {
            LogUtil.d(TAG, "onChecked", "Checked!");
        } else {
            LogUtil.d(TAG, "onChecked", "Unchecked!");
        }
    }
}
