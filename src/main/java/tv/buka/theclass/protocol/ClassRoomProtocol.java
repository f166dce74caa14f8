/*
 * Requests the classroom video list from classroom/select.do and parses the reply into
 * CassVideoInfo objects. Those objects can then be sorted by category level through their
 * compareTo.
 */
package tv.buka.theclass.protocol;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;
import tv.buka.theclass.bean.CassVideoInfo;
import tv.buka.theclass.utils.json.GsonUtil;

/**
 * 查询课堂视频列表相关接口
 */

public class ClassRoomProtocol extends BaseProtocol<List<CassVideoInfo>> {
    @Override
    protected String getURL() {
        return "classroom/select.do";
    }

    @Override
    protected List<CassVideoInfo> parseFromJson(String json) {
        // A TypeToken subclass carries the full list type to Gson.
        return GsonUtil.json2List(json, new TypeToken<List<CassVideoInfo>>() {
        }.getType());
    }

    @Override
    protected Map<String, String> getParams() {
        // No query fields beyond the token and device ones, so every call asks for the same list.
        putTokenAndDevice();
        return params;
    }
}
