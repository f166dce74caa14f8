/*
 * Requests a list of ad entries and parses the response body into AdInfo objects with Gson, adding
 * the token and device parameters.
 */
package tv.buka.theclass.protocol;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;
import tv.buka.theclass.bean.AdInfo;
import tv.buka.theclass.utils.json.GsonUtil;

/**
 * 查询广告相关接口
 */

public class AdverProtocol extends BaseProtocol<List<AdInfo>> {

    @Override
    protected String getURL() {
        return "ad/select.do";
    }

    @Override
    protected List<AdInfo> parseFromJson(String json) {
        return GsonUtil.json2List(json, new TypeToken<List<AdInfo>>() {
        }.getType());
    }

    @Override
    protected Map<String, String> getParams() {
        putTokenAndDevice();
        return params;
    }

    /**
     * Returns this for chaining. The type entry stays in the same params map that getParams
     * returns.
     */
    public AdverProtocol asType(int type) {
        put("type", type);
        return this;
    }
}
