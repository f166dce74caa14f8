// Stands in for the live-room SDK's RpcListener: messages from the other room members, on the main thread.
package tv.buka.sdk.listener;

import tv.buka.sdk.entity.Rpc;

public interface RpcListener {
    void onRpcRecv(Rpc rpc);
}
