/*
 * Decides from an update record whether a new version exists, and after a delay offers it in a
 * dialog. Accepting binds ApkUpdateService, and once the binding connects, the download is started
 * with the record's url and the given view.
 */
package tv.buka.theclass.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.v7.app.AlertDialog;
import android.view.View;

import tv.buka.theclass.bean.UpdateInfo;
import tv.buka.theclass.service.ApkUpdateService;
import tv.buka.theclass.utils.text.StringUtil;

/**
 * 版本更新: 判断是否有新版本, 提示并交给 ApkUpdateService 下载
 */
public class UpdateUtil {

    public static boolean hasNewVersion(UpdateInfo.DataEntity info) {
        // A non-empty url is the only test; versionName is not compared with the installed
        // version.
        return info != null && !StringUtil.isEmpty(info.url);
    }

    public static void showUpdateDialog(final View fab, final Activity activity, final UpdateInfo.DataEntity info, long delay) {
        UIUtil.postDelayed(() -> {
            // The delay may outlast the activity. A finishing activity cannot host the dialog, so
            // the offer is dropped.
            if (activity.isFinishing()) {
                return;
            }
            // The negative button's null listener only closes the dialog. The positive button
            // binds with BIND_AUTO_CREATE, which creates the service if it is not running.
            new AlertDialog.Builder(activity)
                    .setTitle("发现新版本 " + info.versionName)
                    .setMessage(info.content)
                    .setNegativeButton("以后再说", null)
                    .setPositiveButton("立即更新", (dialog, which) -> activity.bindService(
                            new Intent(activity, ApkUpdateService.class), new ServiceConnection() {
                                // The binder arrives only here, so the download starts here. The
                                // cast to MyBinder holds only for a local binding to
                                // ApkUpdateService.
                                @Override
                                public void onServiceConnected(ComponentName name, IBinder service) {
                                    ((ApkUpdateService.MyBinder) service).download(fab, info.url);
                                }

                                // Nothing is held from the binding, so there is nothing to release
                                // when the service goes away.
                                @Override
                                public void onServiceDisconnected(ComponentName name) {
                                }
                            }, Context.BIND_AUTO_CREATE))
                    .show();
        }, delay);
    }
}
