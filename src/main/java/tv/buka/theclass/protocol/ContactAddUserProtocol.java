/*
 * Sends a phone number, a child's name and a class id to the contact add endpoint and parses the
 * reply into a ContactDetailInfo. The three overrides give BaseProtocol the path, the form fields
 * and the parser.
 */
package tv.buka.theclass.protocol;

import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;
import tv.buka.theclass.bean.ContactDetailInfo;
import tv.buka.theclass.utils.constant.ConstantUtil;
import tv.buka.theclass.utils.json.GsonUtil;

/**
 * 班主任添加联系人相关接口
 */

public class ContactAddUserProtocol extends BaseProtocol<ContactDetailInfo> {
    /**
     * All three values are set once by the constructor and read again on each call to getParams.
     */
    private String phoneNum;
    private String childName;
    private int classId;

    public ContactAddUserProtocol(String phoneNum, String childName, int classId) {
        this.phoneNum = phoneNum;
        this.childName = childName;
        this.classId = classId;
    }

    @Override
    protected String getURL() {
        return "contact/add.do";
    }

    @Override
    protected ContactDetailInfo parseFromJson(String json) {
        return GsonUtil.json2Bean(json, ContactDetailInfo.class);
    }

    @Override
    protected Map<String, String> getParams() {
        put(ConstantUtil.PHONE_NUM, phoneNum);
        // This key is a literal string, while the other two come from ConstantUtil.
        put("contact_children_name", childName);
        put(ConstantUtil.CLASS_ID, classId);
        // The token and device fields go in after the request's own fields, and then the inherited
        // params map is returned.
        putTokenAndDevice();
        return params;
    }
}
