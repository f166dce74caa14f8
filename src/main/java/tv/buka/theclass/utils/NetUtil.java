package tv.buka.theclass.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import tv.buka.theclass.base.BaseInfo;
import tv.buka.theclass.utils.constant.ConstantNetUtil;
import tv.buka.theclass.utils.constant.ConstantUtil;

public class NetUtil {
    private static final String TAG = "NetUtil";
    private static final MediaType PNG = MediaType.parse("image/png");
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(ConstantUtil.TIME_OUT, TimeUnit.MILLISECONDS)
            .readTimeout(ConstantUtil.TIME_OUT, TimeUnit.MILLISECONDS)
            .writeTimeout(ConstantUtil.TIME_OUT, TimeUnit.MILLISECONDS)
            .build();

    public static boolean isNetWorkConn(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Synchronous POST of the JSON body. Returns the response body, or null on an I/O error or a
     * non-2xx status.
     */
    public static String post(String url, String json) {
        return execute(new Request.Builder().url(url).post(RequestBody.create(ConstantNetUtil.JSON, json)).build());
    }

    /**
     * Synchronous multipart POST: each param as a form field, each file as a "file" part.
     * Returns the response body, or null on failure.
     */
    public static String upload(String url, Map<String, String> params, File[] files) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.addFormDataPart(entry.getKey(), entry.getValue());
        }
        for (File file : files) {
            builder.addFormDataPart("file", file.getName(), RequestBody.create(PNG, file));
        }
        return execute(new Request.Builder().url(url).post(builder.build()).build());
    }

    private static String execute(Request request) {
        try (Response response = CLIENT.newCall(request).execute()) {
            return response.isSuccessful() ? response.body().string() : null;
        } catch (IOException e) {
            LogUtil.e(TAG, e);
            return null;
        }
    }

    /**
     * info.data, or null when there is no info or its errorcode is not 0.
     */
    public static <T> T getJsonResult(BaseInfo<T> info) {
        return info != null && info.errorcode == 0 ? info.data : null;
    }

    /**
     * The URL shown in the request log.
     */
    public static String confuseParam(Map<String, String> params, String url) {
        return url;
    }
}
