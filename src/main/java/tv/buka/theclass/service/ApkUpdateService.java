/*
 * A bound service that downloads a new APK, shows its progress and launches the system installer.
 * An activity binds, then calls MyBinder.download with a floating button and the URL. That stores
 * the button and starts the download. The callbacks drive the rest: onStart opens the progress
 * dialog and onLoading updates it. onSuccess hides the UI, opens the installer and stops the
 * service, while onFailure deletes the file and stops it too. The dialog's hide button swaps the
 * dialog for the floating button, and tapping that button brings the dialog back.
 */
package tv.buka.theclass.service;

import android.app.ProgressDialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.view.View;

import java.io.File;

import tv.buka.theclass.R;
import tv.buka.theclass.protocol.DownloadProtocol;
import tv.buka.theclass.utils.AnimationUtil;
import tv.buka.theclass.utils.FileUtil;
import tv.buka.theclass.utils.LogUtil;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.UIUtil;

/**
 * apk 升级下载, 弹出progressDialog提示
 */
public class ApkUpdateService extends Service {

    private final String TAG = "ApkUpdateService";

    private View fab_normal;
    private ProgressDialog progressDialog;

    public ApkUpdateService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder. It only carries the download entry point.
        return new MyBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Takes the last path segment and swaps its extension for .apk, e.g. ".../app-2.zip" gives
     * "app-2.apk". The segment must contain a dot.
     */
    private String getFileName(String url) {
        String fileName = url.substring(url.lastIndexOf('/') + 1);
        String targetFileName = fileName.substring(0, fileName.lastIndexOf("."));
        return targetFileName + ".apk";
    }

    /**
     * 下载apk文件
     */
    private void download(String url) {
        // Also clears and recreates the download directory before the file is written.
        final String downloadDir = getFilePath(url);
        //  开始下载
        DownloadProtocol download = new DownloadProtocol(url);
        download.download(downloadDir, new DownloadProtocol.DownloadCallback() {
            @Override
            public void onStart() {
                showProgress();
            }

            @Override
            public void onSuccess() {
                //  下载完成，执行安装操作
                progressDialog.dismiss();
                // Installs only if the file exists. Otherwise it only logs, then still hides the
                // button and stops.
                File downloadFile = new File(downloadDir);
                if (downloadFile.exists()) {
                    showFab(false);
                    Uri uri = Uri.fromFile(downloadFile);
                    Intent it = new Intent();
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// 必须要设置Flag
                    it.setAction(Intent.ACTION_VIEW);
                    it.addCategory(Intent.CATEGORY_DEFAULT);
                    it.setDataAndType(uri, "application/vnd.android.package-archive");// mime
                    startActivity(it);
                } else {
                    LogUtil.e("update：=============文件不存在=============");
                }
                // Runs after showFab(false) starts sliding the button away, and makes it gone as
                // well.
                setFabVisibility(View.GONE);
                stopSelf();// 关闭服务
            }

            @Override
            public void onFailure(Exception e, String msg) {
                ToastUtil.showToast("网络异常");
                LogUtil.e(TAG, e);
                progressDialog.dismiss();
                setFabVisibility(View.GONE);
                FileUtil.deleteFile(new File(downloadDir));// 删除下载文件

                stopSelf();// 关闭服务
            }

            @Override
            public void onLoading(int max, int progress) {
                // Converts to a percent using double division so that small ratios are not
                // truncated to 0. For example, 512 of 2048 gives 0.25, which becomes 25.
                int currentProgress = (int) (((double) progress / max) * 100);
                progressDialog.setProgress(currentProgress);
            }

        });
    }

    private void setFabVisibility(int visibility) {
        if (fab_normal != null) {
            fab_normal.setVisibility(visibility);
        }
    }

    private void showProgress() {
        //  显示进度
        progressDialog = new ProgressDialog(fab_normal.getContext());
        progressDialog.setMax(100);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("版本升级");
        progressDialog.setMessage("正在下载新版本安装包...");
        progressDialog.setIcon(R.mipmap.ic_cloud_download_white_24dp);
        progressDialog.setProgress(0);
        progressDialog.setCancelable(false);
        // 隐藏对话框并显示悬浮按钮，点击悬浮按钮重新显示进度
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "隐藏", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showFab(true);
                if (fab_normal != null) {
                    fab_normal.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showFab(false); // 将悬浮按钮移出屏幕
                            progressDialog.show();
                        }
                    });
                }
            }
        });
        progressDialog.show();
    }

    private void showFab(final boolean isShowFab) {
        if (fab_normal != null) {
            if (isShowFab) {
                fab_normal.setVisibility(View.VISIBLE);
                // 从屏幕底部滑入
                AnimationUtil.setTranslationY(fab_normal, UIUtil.getScreenHeight(), 0, 800, 0);
            } else {
                // The distance from the button's top to the screen bottom moves it just off
                // screen. For example, top 1500 on a 1920 screen gives 420.
                int top = fab_normal.getTop();
                int screenHeight = UIUtil.getScreenHeight();
                int distance = screenHeight - top;
                AnimationUtil.setTranslationY(fab_normal, 0, distance, 800, 0);
                // API 14 及以上再用属性动画移出
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    // On API 14 and up, a property animation also moves the button by the same
                    // distance over the same 800 ms.
                    fab_normal.animate().translationY(distance).setDuration(800).start();
                }
            }
        }

    }

    /**
     * Deletes the whole download directory, recreates it, and joins the directory string directly
     * to the derived file name.
     */
    private String getFilePath(String url) {
        // 保存文件之前删除旧的下载文件
        String dir_update = FileUtil.getDownloadDir();
        FileUtil.deleteFile(new File(dir_update));
        File file = new File(dir_update);
        if (!file.exists()) {
            LogUtil.d(TAG, Boolean.toString(file.mkdirs()));
        }
        return dir_update + getFileName(url);
    }

    /**
     * Activity 绑定服务后传入 fab 和下载地址，开始下载
     */
    public class MyBinder extends Binder {
        /**
         * The button must be passed here, because the progress dialog and the hide and restore
         * behaviour all act on it.
         */
        public void download(View fab, String url) {
            ApkUpdateService.this.fab_normal = fab;
            ApkUpdateService.this.download(url);
        }
    }
}
