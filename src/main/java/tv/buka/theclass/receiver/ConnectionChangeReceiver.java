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

    public interface NetContentListener {
        void netContent(boolean isConnected);
    }

    private NetContentListener mListener;

    public void setNetContentListener(NetContentListener l) {
        mListener = l;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (mListener != null) {
            mListener.netContent(NetUtil.isNetWorkConn(context));
        }
    }
}
