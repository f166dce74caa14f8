package tv.buka.theclass.utils;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.buka.theclass.utils.constant.ConstantNetUtil;
import tv.buka.theclass.utils.json.JSON_TYPE;
import tv.buka.theclass.utils.json.JsonUtil;

public class LogUtil {

    /**
     * d(tag, msg) or d(tag, method, msg); the parts are joined with ": ".
     */
    public static void d(String tag, String... msg) {
        Log.d(tag, TextUtils.join(": ", msg));
    }

    public static void e(String msg) {
        e(ConstantNetUtil.PROJECT_TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, Throwable tr) {
        Log.e(tag, Log.getStackTraceString(tr));
    }

    /**
     * Indented when the text is a JSON object or array, as it is otherwise (null too).
     */
    public static void json(String tag, String json) {
        String text = json;
        try {
            JSON_TYPE type = JsonUtil.getJSONType(json);
            if (type == JSON_TYPE.JSON_TYPE_OBJECT) {
                text = new JSONObject(json).toString(2);
            } else if (type == JSON_TYPE.JSON_TYPE_ARRAY) {
                text = new JSONArray(json).toString(2);
            }
        } catch (JSONException ignored) {
        }
        d(tag, text);
    }
}
