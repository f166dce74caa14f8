// Stands in for the live-room SDK's RPCManager: messages broadcast to the other room members through the room server.
package tv.buka.sdk.manager;

import android.util.Log;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import tv.buka.sdk.config.Url;
import tv.buka.sdk.entity.Rpc;
import tv.buka.sdk.listener.RpcListener;

public class RPCManager {
    private static final RPCManager INSTANCE = new RPCManager();
    private final List<RpcListener> listeners = new CopyOnWriteArrayList<>();

    public static RPCManager getInstance() {
        return INSTANCE;
    }

    public void addListener(RpcListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(RpcListener listener) {
        listeners.remove(listener);
    }

    public void sendRpcMsg(String message, int type, long time) {
        ConnectManager c = ConnectManager.getInstance();
        String room = c.room, sid = c.session;
        if (sid == null) {
            Log.w("RPCManager", "not in a room, message " + type + " dropped");
            return;
        }
        JsonObject rpc = new JsonObject();
        rpc.addProperty("session_id", sid);
        rpc.addProperty("type", type);
        rpc.addProperty("message", message);
        rpc.addProperty("time", time);
        Net.WORK.execute(() -> {
            try {
                Net.post(Url.getInstance().rpcBroadcast(room), rpc);
            } catch (Exception e) {
                Log.w("RPCManager", "message " + type + " not sent", e);
            }
        });
    }

    void received(Rpc rpc) {
        for (RpcListener l : listeners) {
            l.onRpcRecv(rpc);
        }
    }
}
