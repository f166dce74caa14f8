/*
 * A started service that checks for a new app version each time it is started. The check runs on a
 * single-thread pool: it loads update info through CheckUpdateProtocol and asks UpdateUtil whether
 * it is newer. If it is, a local broadcast carrying the info is sent after a 2-second delay, and
 * then the service stops. If not, the service stops right away.
 */
package tv.buka.theclass.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import tv.buka.theclass.bean.UpdateInfo;
import tv.buka.theclass.protocol.CheckUpdateProtocol;
import tv.buka.theclass.utils.LogUtil;
import tv.buka.theclass.utils.ThreadManager;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.UpdateUtil;
import tv.buka.theclass.utils.constant.ConstantUtil;

/**
 * 版本更新查询
 */
public class CheckUpdateService extends Service {
    private final String TAG = "CheckUpdateService";

    public CheckUpdateService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 检查更新的线程
        ThreadManager.getSinglePool().execute(new Runnable() {
            @Override
            public void run() {
                // 向服务器请求数据，解析数据
                final UpdateInfo.DataEntity updateInfo = new CheckUpdateProtocol().load();

                boolean hasNewVersion = UpdateUtil.hasNewVersion(updateInfo);// 判断是否有新版本

                if (hasNewVersion) {
                    // 发送广播
                    sendBroadcastDelay(updateInfo);
                } else {
                    LogUtil.d(TAG, "版本无更新，关闭服务...");
                    stopSelf();
                }
            }
        });

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 延时发送更新广播
     */
    private void sendBroadcastDelay(final UpdateInfo.DataEntity updateInfo) {
        // The broadcast is posted through UIUtil after 2000 ms. stopSelf runs only once the
        // broadcast has been sent.
        UIUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 发送更新广播
                Intent updateIntent = new Intent();
                updateIntent.putExtra(ConstantUtil.UPDATE_INFO, updateInfo);
                updateIntent.setAction(ConstantUtil.ACTION_UPDATE_CHECK);
                // A local broadcast reaches only receivers registered with LocalBroadcastManager
                // in this app, listening for ACTION_UPDATE_CHECK. They read the info under the
                // UPDATE_INFO extra.
                LocalBroadcastManager.getInstance(CheckUpdateService.this).sendBroadcast(updateIntent);
                LogUtil.d(TAG, "版本有更新，已发送更新广播, 关闭服务...");
                stopSelf();
            }
        }, 2000);
    }
}
