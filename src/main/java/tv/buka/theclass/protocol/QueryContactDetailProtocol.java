/*
 * Fetches the contacts of one class by its class id and parses the reply into a single
 * ContactClassInfo object, not a list.
 */
package tv.buka.theclass.protocol;

import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;
import tv.buka.theclass.bean.ContactClassInfo;
import tv.buka.theclass.utils.constant.ConstantUtil;
import tv.buka.theclass.utils.json.GsonUtil;

/**
 * 查询班级联系人相关接口
 */

public class QueryContactDetailProtocol extends BaseProtocol<ContactClassInfo> {
    private int classId;

    public QueryContactDetailProtocol(int classId) {
        this.classId = classId;
    }

    @Override
    protected String getURL() {
        return "contact/select.do";
    }

    @Override
    protected ContactClassInfo parseFromJson(String json) {
        // Gson fills ContactClassInfo straight from the reply JSON.
        return GsonUtil.json2Bean(json, ContactClassInfo.class);
    }

    @Override
    protected Map<String, String> getParams() {
        // Only the class id and the token and device fields are sent.
        put(ConstantUtil.CLASS_ID, classId);
        putTokenAndDevice();
        return params;
    }
}
