/*
 * Requests a list of schools and parses the reply into SchoolInfo objects. withTop narrows the
 * request with the current teacher id and a top flag.
 */
package tv.buka.theclass.protocol;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;
import tv.buka.theclass.bean.SchoolInfo;
import tv.buka.theclass.utils.UserUtil;
import tv.buka.theclass.utils.constant.ConstantUtil;
import tv.buka.theclass.utils.json.GsonUtil;

/**
 * 向网络请求班级号
 */
public class SchoolMomentsProtocol extends BaseProtocol<List<SchoolInfo>> {


    @Override
    protected String getURL() {
        return "class/select/school.do";
    }

    @Override
    protected List<SchoolInfo> parseFromJson(String json) {
        return GsonUtil.json2List(json, new TypeToken<List<SchoolInfo>>() {
        }.getType());
    }

    @Override
    protected Map<String, String> getParams() {
        putTokenAndDevice();
        return params;
    }

    /**
     * The teacher id is read from UserUtil when withTop is called, not when getParams runs.
     * Returns this for chaining.
     */
    public SchoolMomentsProtocol withTop() {
        put(ConstantUtil.TEACHER_ID, UserUtil.getTeacherId());
        put(ConstantUtil.FLAG_TOP, 1);
        return this;
    }
}
