package tv.buka.theclass.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import tv.buka.theclass.utils.NetUtil;

/**
 * Reports to its listener whether the device is online, on every connectivity broadcast
 * including the sticky one delivered on registering.
 */
public class ConnectionChangeReceiver extends BroadcastReceiver {

    public interface NetConnectListener {
        void netConnect(boolean isConnected);
    }

    private NetConnectListener mListener;

    public void setNetConnectListener(NetConnectListener l) {
        mListener = l;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (mListener != null) {
            mListener.netConnect(NetUtil.isNetWorkConn(context));
        }
    }
}
