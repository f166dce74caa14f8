package tv.buka.theclass.utils.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

    /**
     * OBJECT or ARRAY for valid JSON of that kind, ERROR for anything else, null included.
     */
    public static JSON_TYPE getJSONType(String json) {
        if (json == null) {
            return JSON_TYPE.JSON_TYPE_ERROR;
        }
        String str = json.trim();
        try {
            if (str.startsWith("{")) {
                new JSONObject(str);
                return JSON_TYPE.JSON_TYPE_OBJECT;
            }
            if (str.startsWith("[")) {
                new JSONArray(str);
                return JSON_TYPE.JSON_TYPE_ARRAY;
            }
        } catch (JSONException ignored) {
        }
        return JSON_TYPE.JSON_TYPE_ERROR;
    }
}
