/*
 * Sends feedback text and the sender's contact detail to the suggestion endpoint. The result is
 * true for any reply and null when there is none.
 */
package tv.buka.theclass.protocol;

import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;
import tv.buka.theclass.utils.constant.ConstantUtil;

/**
 * 意见反馈/申请添加学校相关接口
 */

public class SuggestProtocol extends BaseProtocol<Boolean> {
    private String content;
    private String contact;

    /**
     * Both strings are stored as given, with no checks here.
     */
    public SuggestProtocol(String content, String contact) {
        this.content = content;
        this.contact = contact;
    }

    @Override
    protected String getURL() {
        return "suggest/add.do";
    }

    @Override
    protected Boolean parseFromJson(String json) {
        if (json != null) {
            return true;
        }

        return null;
    }

    @Override
    protected Map<String, String> getParams() {
        // The two strings go in before the token and device fields.
        put(ConstantUtil.CONTENT, content);
        put(ConstantUtil.CONTACT, contact);
        putTokenAndDevice();
        return params;
    }
}
