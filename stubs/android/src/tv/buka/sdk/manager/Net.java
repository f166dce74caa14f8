// Stands in for the live-room SDK's transport: JSON over HTTP to its servers, a worker thread, delivery on the main thread.
package tv.buka.sdk.manager;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

final class Net {
    static final Gson GSON = new Gson();
    /** Every request but the event polling runs here, one at a time and in call order. */
    static final ExecutorService WORK = Executors.newSingleThreadExecutor(Net::thread);
    private static final OkHttpClient HTTP = new OkHttpClient();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    static Thread thread(Runnable r) {
        Thread t = new Thread(r, "buka-sdk");
        t.setDaemon(true);
        return t;
    }

    static void main(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static JsonObject get(String url) throws IOException {
        return call(new Request.Builder().url(url).build());
    }

    static JsonObject post(String url, JsonObject body) throws IOException {
        return call(new Request.Builder().url(url).post(RequestBody.create(JSON, body.toString())).build());
    }

    /** The servers answer {"errorcode":0,...}, or a non-zero errorcode and an errormsg when they refuse. */
    private static JsonObject call(Request request) throws IOException {
        try (Response response = HTTP.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException(request.url() + ": HTTP " + response.code());
            }
            JsonObject o = GSON.fromJson(response.body().string(), JsonObject.class);
            if (o == null || !o.has("errorcode") || o.get("errorcode").getAsInt() != 0) {
                throw new IOException(request.url() + ": " + (o != null && o.has("errormsg") ? o.get("errormsg").getAsString() : "refused"));
            }
            return o;
        } catch (JsonParseException | IllegalStateException e) {
            throw new IOException(request.url() + ": " + e.getMessage(), e);
        }
    }
}
