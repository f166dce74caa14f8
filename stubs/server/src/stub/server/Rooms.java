// Stands in for the live-room SDK's servers at sdk.service.example: SDK login, the services lookup, rooms, streams, RPC broadcast and event polling.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Every answer is JSON with "errorcode" (0, or non-zero with "errormsg"). A member, the app or a test, does:
 * POST /user/login.do {"user_id","nick_name"} gives "session_id"; GET /get/services gives the base URLs
 * "send_session" (/session/), "send_chat" and "stream" (/stream/); GET /session/login?room_id&session_id&num_max
 * joins (refused for an unknown session, no room, or a full room; the same user's older session in the room is
 * put off); GET /session/users/get?room_id&num_max&user_index lists the members and their stream ids;
 * GET /stream/get/media/id?count gives stream ids; GET /session/stream/put|del?room_id&session_id&stream_id;
 * POST /session/broadcast?to=room {"session_id","type","message","time"} relays an RPC to the other members;
 * GET /session/poll?session_id takes the member's pending events; GET /session/logout?session_id leaves.
 * Events: {"event":"user_in","user":{...}}, user_out, stream_put and stream_del (session_id, stream_id),
 * rpc (type, message, time) and off.
 */
public class Rooms {
    public static final String HOST = "sdk.service.example";
    private static final String BASE = "http://" + HOST + "/";
    private final Gson gson = new Gson();
    private final Map<String, Member> sessions = new LinkedHashMap<>();

    private static class Member {
        final String session, user, nick;
        String room;
        boolean off;
        final List<String> streams = new ArrayList<>();
        final List<JsonObject> events = new ArrayList<>();

        Member(String session, String user, String nick) {
            this.session = session;
            this.user = user;
            this.nick = nick;
        }
    }

    /** Serves a request for HOST (given in proxy form or with a Host header); false for any other host. */
    public boolean handle(HttpExchange ex) throws IOException {
        String host = ex.getRequestURI().getHost();
        if (host == null) {
            host = ex.getRequestHeaders().getFirst("Host");
        }
        if (host == null || !HOST.equals(host.replaceFirst(":\\d+$", ""))) {
            return false;
        }
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        JsonObject body;
        try (InputStreamReader in = new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)) {
            body = gson.fromJson(in, JsonObject.class);
        } catch (RuntimeException e) {
            body = null;
        }
        JsonObject out;
        synchronized (this) {
            out = route(ex.getRequestURI().getPath(), q, body == null ? new JsonObject() : body);
        }
        byte[] bytes = (out == null ? error(404, "no such path") : out).toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(out == null ? 404 : 200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
        return true;
    }

    private JsonObject route(String path, Map<String, String> q, JsonObject body) {
        Member m = sessions.get(q.containsKey("session_id") ? q.get("session_id") : str(body, "session_id"));
        switch (path) {
            case "/user/login.do":
                return sdkLogin(str(body, "user_id"), str(body, "nick_name"));
            case "/get/services":
                JsonObject s = ok();
                s.addProperty("send_session", BASE + "session/");
                s.addProperty("send_chat", BASE + "chat/");
                s.addProperty("stream", BASE + "stream/");
                return s;
            case "/session/login":
                return login(m, q.get("room_id"), num(q.get("num_max"), 100));
            case "/session/users/get":
                return users(q.get("room_id"), num(q.get("user_index"), 0), num(q.get("num_max"), 100));
            case "/stream/get/media/id":
                JsonObject ids = ok();
                JsonArray list = new JsonArray();
                for (int i = Math.min(num(q.get("count"), 1), 100); i > 0; i--) {
                    list.add(UUID.randomUUID().toString());
                }
                ids.add("ids", list);
                return ids;
            case "/session/stream/put":
            case "/session/stream/del":
                return stream(m, q.get("room_id"), q.get("stream_id"), path.endsWith("put"));
            case "/session/broadcast":
                if (m == null || m.room == null || !m.room.equals(q.get("to"))) {
                    return error(4, "not a member of room " + q.get("to"));
                }
                JsonObject rpc = event("rpc");
                rpc.addProperty("type", num(str(body, "type"), 0));
                rpc.addProperty("message", str(body, "message"));
                rpc.add("time", body.get("time"));
                tell(m, rpc);
                return ok();
            case "/session/poll":
                if (m == null) {
                    return error(1, "unknown session");
                }
                JsonArray pending = new JsonArray();
                for (JsonObject e : m.events) {
                    pending.add(e);
                }
                m.events.clear();
                if (m.off) {
                    sessions.remove(m.session);
                }
                JsonObject events = ok();
                events.add("events", pending);
                return events;
            case "/session/logout":
                if (m != null) {
                    leave(m);
                    sessions.remove(m.session);
                }
                return ok();
            default:
                return null;
        }
    }

    private JsonObject sdkLogin(String user, String nick) {
        if (user == null || user.isEmpty()) {
            return error(1, "user_id is missing");
        }
        Member m = new Member(UUID.randomUUID().toString(), user, nick);
        sessions.put(m.session, m);
        JsonObject o = ok();
        o.addProperty("session_id", m.session);
        return o;
    }

    private JsonObject login(Member m, String room, int max) {
        if (m == null || m.off) {
            return error(1, "unknown session");
        }
        if (room == null || room.isEmpty()) {
            return error(2, "room_id is missing");
        }
        leave(m);
        for (Member other : members(room)) {
            if (other.user.equals(m.user)) {
                leave(other);
                other.off = true;
                other.events.clear();
                other.events.add(event("off"));
            }
        }
        if (members(room).size() >= max) {
            return error(3, "room " + room + " is full");
        }
        m.room = room;
        JsonObject joined = event("user_in");
        joined.add("user", describe(m));
        tell(m, joined);
        return ok();
    }

    private JsonObject users(String room, int index, int max) {
        JsonArray list = new JsonArray();
        List<Member> in = members(room);
        for (int i = Math.max(index, 0); i < in.size() && list.size() < max; i++) {
            list.add(describe(in.get(i)));
        }
        JsonObject o = ok();
        o.add("users", list);
        return o;
    }

    private JsonObject stream(Member m, String room, String id, boolean put) {
        if (m == null || m.room == null || !m.room.equals(room)) {
            return error(4, "not a member of room " + room);
        }
        if (id == null || put == m.streams.contains(id)) {
            return error(5, put ? "stream already in the room" : "no such stream");
        }
        if (put) {
            m.streams.add(id);
        } else {
            m.streams.remove(id);
        }
        tell(m, streamEvent(put ? "stream_put" : "stream_del", m, id));
        return ok();
    }

    /** Takes the member out of its room, telling the others that its streams and then it have gone. */
    private void leave(Member m) {
        if (m.room == null) {
            return;
        }
        for (Iterator<String> it = m.streams.iterator(); it.hasNext(); ) {
            tell(m, streamEvent("stream_del", m, it.next()));
            it.remove();
        }
        JsonObject out = event("user_out");
        out.addProperty("session_id", m.session);
        tell(m, out);
        m.room = null;
    }

    private List<Member> members(String room) {
        List<Member> in = new ArrayList<>();
        for (Member m : sessions.values()) {
            if (room != null && room.equals(m.room)) {
                in.add(m);
            }
        }
        return in;
    }

    /** Queues the event for every other member of the sender's room. */
    private void tell(Member sender, JsonObject event) {
        for (Member m : members(sender.room)) {
            if (m != sender) {
                m.events.add(event);
            }
        }
    }

    private static JsonObject describe(Member m) {
        JsonObject u = new JsonObject();
        u.addProperty("session_id", m.session);
        u.addProperty("user_id", m.user);
        u.addProperty("nick_name", m.nick);
        JsonArray streams = new JsonArray();
        for (String id : m.streams) {
            streams.add(id);
        }
        u.add("streams", streams);
        return u;
    }

    private static JsonObject streamEvent(String name, Member m, String id) {
        JsonObject e = event(name);
        e.addProperty("session_id", m.session);
        e.addProperty("stream_id", id);
        return e;
    }

    private static JsonObject event(String name) {
        JsonObject e = new JsonObject();
        e.addProperty("event", name);
        return e;
    }

    private static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("errorcode", 0);
        return o;
    }

    private static JsonObject error(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("errorcode", code);
        o.addProperty("errormsg", message);
        return o;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static int num(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static Map<String, String> query(String raw) throws UnsupportedEncodingException {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                q.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return q;
    }
}
