/*
 * Lists the grades of one school and parses them as SelectDetailInfo items.
 */
package tv.buka.theclass.protocol;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;
import tv.buka.theclass.bean.SelectDetailInfo;
import tv.buka.theclass.utils.constant.ConstantUtil;
import tv.buka.theclass.utils.json.GsonUtil;

/**
 * 查询学校年级相关接口
 */

public class QueryClassSessionProtocol extends BaseProtocol<List<SelectDetailInfo>> {
    private int schoolId;

    public QueryClassSessionProtocol(int schoolId) {
        this.schoolId = schoolId;
    }

    @Override
    protected String getURL() {
        return "school/grade/select.do";
    }

    @Override
    protected List<SelectDetailInfo> parseFromJson(String json) {
        // The TypeToken subclass carries the element type of List<SelectDetailInfo>, which Gson
        // needs in order to build typed items.
        return GsonUtil.json2List(json, new TypeToken<List<SelectDetailInfo>>() {
        }.getType());
    }

    @Override
    protected Map<String, String> getParams() {
        // The school id is the only query field besides the token and device fields.
        put(ConstantUtil.SCHOOL_ID, schoolId);
        putTokenAndDevice();
        return params;
    }
}
