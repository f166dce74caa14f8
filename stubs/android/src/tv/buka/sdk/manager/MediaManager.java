// Stands in for the live-room SDK's MediaManager: publishing and playing the room's streams; the camera and video are plain SurfaceViews, their content description naming the stream (and own camera) they would show.
package tv.buka.sdk.manager;

import android.content.Context;
import android.util.Log;
import android.view.SurfaceView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import tv.buka.sdk.config.Url;
import tv.buka.sdk.entity.Stream;
import tv.buka.sdk.entity.setting.CameraConfig;
import tv.buka.sdk.entity.setting.MediaConfig;
import tv.buka.sdk.listener.MediaListener;
import tv.buka.sdk.listener.StreamListener;

public class MediaManager {
    private static final MediaManager INSTANCE = new MediaManager();
    private final List<MediaListener> listeners = new CopyOnWriteArrayList<>();
    /** The room's streams, this member's own included; the same objects for as long as they live. */
    private final List<Stream> streams = new CopyOnWriteArrayList<>();
    private final Map<Stream, SurfaceView> playing = new HashMap<>();
    private volatile boolean publishing;
    private volatile Stream published;
    private volatile SurfaceView publishView;
    private volatile CameraConfig camera;

    public static MediaManager getInstance() {
        return INSTANCE;
    }

    public void addListener(MediaListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(MediaListener listener) {
        listeners.remove(listener);
    }

    public List<Stream> getStreamList() {
        return streams;
    }

    public SurfaceView createSurfaceView(Context context) {
        return new SurfaceView(context);
    }

    public boolean isPublish() {
        return publishing;
    }

    /** Gets a stream id from the stream server and puts the stream into the room. */
    public void startPublishWithLocalCamera(SurfaceView sv, CameraConfig cameraConfig, MediaConfig mediaConfig, int level, StreamListener listener) {
        publishing = true;
        camera = cameraConfig;
        ConnectManager c = ConnectManager.getInstance();
        String room = c.room, sid = c.session;
        Url url = Url.getInstance();
        Net.WORK.execute(() -> {
            try {
                if (sid == null) {
                    throw new IllegalStateException("not in a room");
                }
                String id = Net.get(url.stream(1)).getAsJsonArray("ids").get(0).getAsString();
                Net.get(url.createStream(room, sid, id));
                Net.main(() -> {
                    if (!publishing || !sid.equals(c.session)) {
                        Net.WORK.execute(() -> unpublish(room, sid, id));
                        listener.onStreamPublishError(sv);
                        return;
                    }
                    published = new Stream(id, sid);
                    publishView = sv;
                    show(sv, published);
                    streams.add(published);
                    listener.onStreamPublishSuccess(published, sv);
                });
            } catch (Exception e) {
                Log.w("MediaManager", "publish failed", e);
                Net.main(() -> {
                    publishing = false;
                    listener.onStreamPublishError(sv);
                });
            }
        });
    }

    public void changeLocalCamera(SurfaceView sv, CameraConfig cameraConfig) {
        camera = cameraConfig;
        publishView = sv;
        show(sv, published);
    }

    public void changePublishSurfaceView(Stream stream, SurfaceView sv) {
        if (stream == published) {
            publishView = sv;
            show(sv, stream);
        }
    }

    public SurfaceView stopPublish() {
        Stream stream = published;
        SurfaceView sv = publishView;
        published = null;
        publishView = null;
        publishing = false;
        ConnectManager c = ConnectManager.getInstance();
        if (stream != null && streams.remove(stream) && c.session != null) {
            String room = c.room, sid = c.session;
            Net.WORK.execute(() -> unpublish(room, sid, stream.getStreamId()));
        }
        return sv;
    }

    private static void unpublish(String room, String sid, String id) {
        try {
            Net.get(Url.getInstance().deleteStream(room, sid, id));
        } catch (Exception e) {
            Log.w("MediaManager", "stream " + id + " not deleted", e);
        }
    }

    public void startPlay(SurfaceView sv, Stream stream, StreamListener listener) {
        boolean live = streams.contains(stream);
        if (live) {
            playing.put(stream, sv);
            show(sv, stream);
        }
        Net.main(() -> {
            if (live) {
                listener.onStreamPlaySuccess(stream, sv);
            } else {
                listener.onStreamPlayError(sv);
            }
        });
    }

    public void changePlaySurfaceView(SurfaceView sv, Stream stream) {
        if (playing.containsKey(stream)) {
            playing.put(stream, sv);
            show(sv, stream);
        }
    }

    /** Stands in for the picture: the view's content description names the stream it shows, and the camera for this member's own. */
    private void show(SurfaceView sv, Stream stream) {
        if (stream != null) {
            String picture = stream == published ? camera + ": " + stream : stream.toString();
            Net.main(() -> sv.setContentDescription(picture));
        }
    }

    public boolean isPlay(Stream stream) {
        return playing.containsKey(stream);
    }

    public SurfaceView stopPlay(Stream stream) {
        return playing.remove(stream);
    }

    void loggedIn(JsonArray members) {
        for (JsonElement m : members) {
            JsonObject member = m.getAsJsonObject();
            for (JsonElement id : member.getAsJsonArray("streams")) {
                streams.add(new Stream(id.getAsString(), member.get("session_id").getAsString()));
            }
        }
        for (MediaListener l : listeners) {
            l.onStreamChanged();
        }
    }

    void streamPut(String id, String sessionId) {
        Stream stream = new Stream(id, sessionId);
        streams.add(stream);
        for (MediaListener l : listeners) {
            l.onStreamCreated(stream);
            l.onStreamChanged();
        }
    }

    void streamDel(String id) {
        for (Stream stream : streams) {
            if (stream.getStreamId().equals(id)) {
                streams.remove(stream);
                for (MediaListener l : listeners) {
                    l.onStreamDestroyed(stream);
                    l.onStreamChanged();
                }
            }
        }
    }

    void reset() {
        streams.clear();
        playing.clear();
        published = null;
        publishView = null;
        publishing = false;
    }
}
