/*
 * Requests a list of teacher entries and parses the reply into TeacherAbout objects with Gson.
 * Only token and device are added to the params.
 */
package tv.buka.theclass.protocol;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;
import tv.buka.theclass.bean.TeacherAbout;
import tv.buka.theclass.utils.json.GsonUtil;

/**
 * 查看兴趣班老师信息相关接口
 */

public class QueryTeacherInfoProtocol extends BaseProtocol<List<TeacherAbout>> {

    @Override
    protected String getURL() {
        return "class/select.do";
    }

    @Override
    protected List<TeacherAbout> parseFromJson(String json) {
        return GsonUtil.json2List(json, new TypeToken<List<TeacherAbout>>() {
        }.getType());
    }

    @Override
    protected Map<String, String> getParams() {
        putTokenAndDevice();
        return params;
    }
}
