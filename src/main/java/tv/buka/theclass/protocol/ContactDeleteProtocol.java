/*
 * Asks the contact delete endpoint to remove one contact by its id, and sends the token and device
 * fields as well.
 */
package tv.buka.theclass.protocol;

import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;
import tv.buka.theclass.utils.constant.ConstantUtil;

/**
 * 删除联系人相关接口
 */

public class ContactDeleteProtocol extends BaseProtocol<Boolean> {
    private int contactId;

    public ContactDeleteProtocol(int contactId) {
        this.contactId = contactId;
    }

    @Override
    protected String getURL() {
        return "contact/delete.do";
    }

    @Override
    protected Boolean parseFromJson(String json) {
        // The body is not read. Any non-null reply counts as success, so the result is true or
        // null and is never false.
        if (json != null) {
            return true;
        }

        return null;
    }

    @Override
    protected Map<String, String> getParams() {
        put(ConstantUtil.CONTACT_ID, contactId);
        putTokenAndDevice();
        return params;
    }
}
