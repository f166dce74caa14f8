/*
 * Requests the areas inside one parent area from area/select.do. getParams sends parentId along
 * with the token and device fields, and parseFromJson turns the reply into a list of CommonInfo
 * through GsonUtil. One instance describes one parent; a different parent needs a new instance.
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
 * 查询地区相关接口: the areas inside parentId, 0 for the provinces.
 */
public class AreaProtocol extends BaseProtocol<List<CommonInfo>> {
    private int parentId;

    public AreaProtocol(int parentId) {
        this.parentId = parentId;
    }

    @Override
    protected String getURL() {
        return "area/select.do";
    }

    @Override
    protected List<CommonInfo> parseFromJson(String json) {
        // The anonymous TypeToken subclass keeps the List<CommonInfo> element type that erasure
        // would drop, so Gson can build CommonInfo elements.
        return GsonUtil.json2List(json, new TypeToken<List<CommonInfo>>() {
        }.getType());
    }

    @Override
    protected Map<String, String> getParams() {
        // parentId goes in first, then putTokenAndDevice adds the shared fields to the same params
        // map that is returned.
        put(ConstantUtil.PARENT_ID, parentId);
        putTokenAndDevice();
        return params;
    }
}
