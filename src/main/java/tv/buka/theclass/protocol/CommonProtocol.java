/*
 * Fetches one configuration list from config/select.do, chosen by a numeric type code, and parses
 * the reply into CommonInfo entries. The type is fixed at construction.
 */
package tv.buka.theclass.protocol;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;
import tv.buka.theclass.base.CommonInfo;
import tv.buka.theclass.utils.constant.ConstantUtil;
import tv.buka.theclass.utils.json.GsonUtil;

/**
 * 查询配置列表相关接口 (4: 教师类型, 5: 学校类型)
 */

public class CommonProtocol extends BaseProtocol<List<CommonInfo>> {
    private int type;

    public CommonProtocol(int type) {
        this.type = type;
    }

    @Override
    protected String getURL() {
        return "config/select.do";
    }

    @Override
    protected List<CommonInfo> parseFromJson(String json) {
        // The anonymous TypeToken gives Gson the CommonInfo element type despite erasure.
        return GsonUtil.json2List(json, new TypeToken<List<CommonInfo>>() {
        }.getType());
    }

    @Override
    protected Map<String, String> getParams() {
        // For example, type 5 asks for the school types, and the reply becomes one CommonInfo per
        // entry.
        put(ConstantUtil.TYPE, type);
        putTokenAndDevice();
        return params;
    }
}
