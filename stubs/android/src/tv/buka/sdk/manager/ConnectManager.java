// Stands in for the live-room SDK's ConnectManager: logs a member into a room through the room server and polls it for the room's events.
package tv.buka.sdk.manager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import tv.buka.sdk.config.Server;
import tv.buka.sdk.config.Url;
import tv.buka.sdk.entity.Rpc;

public class ConnectManager {
    private static final ConnectManager INSTANCE = new ConnectManager();
    private static final ScheduledExecutorService POLL = Executors.newSingleThreadScheduledExecutor(Net::thread);
    volatile String room, session;
    /** Bumped whenever the member leaves, so that answers to an older connect are dropped. */
    private volatile int generation;
    private ScheduledFuture<?> polling;

    public static ConnectManager getInstance() {
        return INSTANCE;
    }

    public String getSessionId() {
        return session;
    }

    public void connect(final String roomId, final String userId, final String organizationCipher, final String nickName, final int role) {
        leave();
        final int gen = generation;
        final Url url = Url.getInstance();
        Net.WORK.execute(() -> {
            String sid = null;
            try {
                JsonObject me = new JsonObject();
                me.addProperty("user_id", userId);
                me.addProperty("nick_name", nickName);
                sid = Net.post(url.sdk(), me).get("session_id").getAsString();
                JsonObject servers = Net.get(url.server(organizationCipher));
                Server.SEND_SESSION.setServer(servers.get("send_session").getAsString());
                Server.SEND_CHAT.setServer(servers.get("send_chat").getAsString());
                Server.STREAM.setServer(servers.get("stream").getAsString());
                Net.get(url.login(roomId, sid, organizationCipher));
                JsonArray users = Net.get(url.user(roomId, url.max, 0, 0)).getAsJsonArray("users");
                String joined = sid;
                Net.main(() -> joined(gen, roomId, joined, users));
            } catch (Exception e) {
                if (sid != null) {
                    logout(sid);
                }
                Net.main(() -> {
                    if (gen == generation) {
                        UserManager.getInstance().loginFailed();
                    }
                });
            }
        });
    }

    public void disconnect() {
        leave();
    }

    /** Ends the membership here at once and tells the room server after any requests already queued. */
    void leave() {
        generation++;
        if (polling != null) {
            polling.cancel(false);
            polling = null;
        }
        String sid = session;
        session = null;
        room = null;
        UserManager.getInstance().reset();
        MediaManager.getInstance().reset();
        if (sid != null) {
            Net.WORK.execute(() -> logout(sid));
        }
    }

    private static void logout(String sid) {
        try {
            Net.get(Server.SEND_SESSION.currentServer() + "logout?session_id=" + sid);
        } catch (Exception ignored) {
            // The room server already forgot the session.
        }
    }

    private void joined(int gen, String roomId, String sid, JsonArray users) {
        if (gen != generation) {
            Net.WORK.execute(() -> logout(sid));
            return;
        }
        room = roomId;
        session = sid;
        UserManager.getInstance().loggedIn(users);
        MediaManager.getInstance().loggedIn(users);
        polling = POLL.scheduleWithFixedDelay(() -> poll(gen, sid), 0, 300, TimeUnit.MILLISECONDS);
    }

    private void poll(int gen, String sid) {
        try {
            JsonArray events = Net.get(Server.SEND_SESSION.currentServer() + "poll?session_id=" + sid).getAsJsonArray("events");
            Net.main(() -> {
                for (JsonElement e : events) {
                    if (gen == generation) {
                        dispatch(e.getAsJsonObject());
                    }
                }
            });
        } catch (Exception ignored) {
            // Tried again on the next tick.
        }
    }

    private void dispatch(JsonObject e) {
        switch (e.get("event").getAsString()) {
            case "user_in":
                UserManager.getInstance().userIn(e.getAsJsonObject("user"));
                break;
            case "user_out":
                UserManager.getInstance().userOut(e.get("session_id").getAsString());
                break;
            case "stream_put":
                MediaManager.getInstance().streamPut(e.get("stream_id").getAsString(), e.get("session_id").getAsString());
                break;
            case "stream_del":
                MediaManager.getInstance().streamDel(e.get("stream_id").getAsString());
                break;
            case "rpc":
                RPCManager.getInstance().received(Net.GSON.fromJson(e, Rpc.class));
                break;
            case "off":
                session = null;
                leave();
                UserManager.getInstance().off();
                break;
        }
    }
}
