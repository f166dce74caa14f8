/*
 * Requests a config list and parses it into ShaiXuanInfo objects with Gson.
 */
package tv.buka.theclass.protocol;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;
import tv.buka.theclass.bean.ShaiXuanInfo;
import tv.buka.theclass.utils.json.GsonUtil;

/**
 * 请求晒宣列表数据相关接口
 */

public class ShaiXuanListProtocol extends BaseProtocol<List<ShaiXuanInfo>> {
    @Override
    protected String getURL() {
        return "config/select.do";
    }

    @Override
    protected List<ShaiXuanInfo> parseFromJson(String json) {
        return GsonUtil.json2List(json, new TypeToken<List<ShaiXuanInfo>>() {
        }.getType());
    }

    @Override
    protected Map<String, String> getParams() {
        // The type value is fixed at 4 for every request from this class, and is sent with token
        // and device.
        put("type", 4);
        putTokenAndDevice();
        return params;
    }
}
