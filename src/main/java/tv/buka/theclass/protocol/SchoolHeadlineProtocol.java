/*
 * Requests headline summaries for one school and parses the reply into HeadlineInfo objects.
 */
package tv.buka.theclass.protocol;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;
import tv.buka.theclass.bean.HeadlineInfo;
import tv.buka.theclass.utils.json.GsonUtil;

/**
 * 获取学校头条摘要类
 */
public class SchoolHeadlineProtocol extends BaseProtocol<List<HeadlineInfo>> {
    /**
     * Fixed at construction, so an instance always queries the same school. It is sent as
     * school_id along with token and device.
     */
    private final int schoolId;

    public SchoolHeadlineProtocol(int schoolId) {
        this.schoolId = schoolId;
    }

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
        put("school_id", schoolId);
        putTokenAndDevice();
        return params;
    }
}
