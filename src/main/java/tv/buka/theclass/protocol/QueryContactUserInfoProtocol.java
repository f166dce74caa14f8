/*
 * Fetches one contact's details by contact id. The reply is parsed into ContactDetailInfo, the
 * same type the add-contact request returns.
 */
package tv.buka.theclass.protocol;

import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;
import tv.buka.theclass.bean.ContactDetailInfo;
import tv.buka.theclass.utils.constant.ConstantUtil;
import tv.buka.theclass.utils.json.GsonUtil;

/**
 * 查询联系人详情相关接口
 */

public class QueryContactUserInfoProtocol extends BaseProtocol<ContactDetailInfo> {
    private int contactId;

    public QueryContactUserInfoProtocol(int contactId) {
        this.contactId = contactId;
    }

    @Override
    protected String getURL() {
        return "contact/info.do";
    }

    @Override
    protected ContactDetailInfo parseFromJson(String json) {
        // Gson maps the reply's fields onto ContactDetailInfo.
        return GsonUtil.json2Bean(json, ContactDetailInfo.class);
    }

    @Override
    protected Map<String, String> getParams() {
        // Only the contact id and the token and device fields are sent.
        put(ConstantUtil.CONTACT_ID, contactId);
        putTokenAndDevice();
        return params;
    }
}
