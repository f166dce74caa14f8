/*
 * Lists the schools of one school type, which is set through asSchoolType, as SelectDetailInfo
 * items. This is the same item type the grade query uses.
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
 * 根据学校类型查询学校相关接口
 */

public class QuerySchoolNameProtocol extends BaseProtocol<List<SelectDetailInfo>> {
    /**
     * Stays 0 unless asSchoolType is called, and getParams sends the value as it is.
     */
    private int schoolType;

    /**
     * Returns this so it can be chained before the request runs.
     */
    public QuerySchoolNameProtocol asSchoolType(int schoolType) {
        this.schoolType = schoolType;
        return this;
    }

    @Override
    protected String getURL() {
        return "school/select.do";
    }

    @Override
    protected List<SelectDetailInfo> parseFromJson(String json) {
        // The anonymous TypeToken keeps the element type, so Gson builds SelectDetailInfo items.
        return GsonUtil.json2List(json, new TypeToken<List<SelectDetailInfo>>() {
        }.getType());
    }

    @Override
    protected Map<String, String> getParams() {
        put(ConstantUtil.SCHOOL_TYPE, schoolType);
        putTokenAndDevice();
        return params;
    }
}
