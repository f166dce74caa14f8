/*
 * Sends one contact id, with the token and device fields, to the invite endpoint and reports
 * whether a reply came back.
 */
package tv.buka.theclass.protocol;

import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;
import tv.buka.theclass.utils.constant.ConstantUtil;

/**
 * 邀请联系人相关接口
 */

public class ContactInviteProtocol extends BaseProtocol<Boolean> {
    private int contactId;

    public ContactInviteProtocol(int contactId) {
        this.contactId = contactId;
    }

    @Override
    protected String getURL() {
        return "contact/invite.do";
    }

    @Override
    protected Boolean parseFromJson(String json) {
        // Returns true for any non-null reply, whatever it contains, and null when there is none,
        // so callers never get false.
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
