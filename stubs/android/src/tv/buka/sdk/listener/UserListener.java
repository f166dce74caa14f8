// Stands in for the live-room SDK's UserListener: room login and membership events, on the main thread.
package tv.buka.sdk.listener;

import tv.buka.sdk.entity.User;

public interface UserListener {
    void onUserChanged();

    void onUserIn(User user);

    void onUserOut(User user);

    void onUserLoginSuccess();

    void onUserLoginError();

    void onUserOff();

    void onUserNumChanged(int num);
}
