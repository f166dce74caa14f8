// Stands in for the live-room SDK's UserManager: the room's members and the login outcome, told to its listeners on the main thread.
package tv.buka.sdk.manager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import tv.buka.sdk.entity.User;
import tv.buka.sdk.listener.UserListener;

public class UserManager {
    private static final UserManager INSTANCE = new UserManager();
    private final List<UserListener> listeners = new CopyOnWriteArrayList<>();
    /** By session id; touched on the main thread only. */
    private final Map<String, User> users = new LinkedHashMap<>();

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public void addListener(UserListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(UserListener listener) {
        listeners.remove(listener);
    }

    public void logout() {
        ConnectManager.getInstance().leave();
    }

    void loggedIn(JsonArray members) {
        users.clear();
        for (JsonElement m : members) {
            users.put(m.getAsJsonObject().get("session_id").getAsString(), Net.GSON.fromJson(m, User.class));
        }
        for (UserListener l : listeners) {
            l.onUserLoginSuccess();
        }
        changed();
    }

    void loginFailed() {
        for (UserListener l : listeners) {
            l.onUserLoginError();
        }
    }

    void userIn(JsonObject member) {
        User user = Net.GSON.fromJson(member, User.class);
        users.put(member.get("session_id").getAsString(), user);
        for (UserListener l : listeners) {
            l.onUserIn(user);
        }
        changed();
    }

    void userOut(String sessionId) {
        User user = users.remove(sessionId);
        if (user != null) {
            for (UserListener l : listeners) {
                l.onUserOut(user);
            }
            changed();
        }
    }

    void off() {
        for (UserListener l : listeners) {
            l.onUserOff();
        }
    }

    void reset() {
        users.clear();
    }

    private void changed() {
        for (UserListener l : listeners) {
            l.onUserNumChanged(users.size());
            l.onUserChanged();
        }
    }
}
