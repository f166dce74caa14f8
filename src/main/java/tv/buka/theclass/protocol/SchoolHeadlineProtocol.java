package tv.buka.theclass.protocol;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;
import tv.buka.theclass.bean.HeadlineInfo;
import tv.buka.theclass.utils.UserUtil;
import tv.buka.theclass.utils.json.GsonUtil;

/**
 * 获取学校头条摘要类
 */
public class SchoolHeadlineProtocol extends BaseProtocol<List<HeadlineInfo>> {

    @Override
    protected String getURL() {
        return "class/select/school/headline.do";
    }

    @Override
    protected List<HeadlineInfo> parseFromJson(String json) {
        return GsonUtil.json2List(json, new TypeToken<List<HeadlineInfo>>() {
        }.getType());
    }

    @Override
    protected Map<String, String> getParams() {
        // The school id is read from the stored user when params are built, not when the protocol
        // is created.
        put("school_id", UserUtil.getSchoolId());
        putTokenAndDevice();
        return params;
    }
}
