/*
 * Requests a verification code for a phone number, sending the number and a purpose type (register
 * or password recovery). Any non-empty response yields a fresh VerCodeInfo, while an empty one
 * yields null.
 */
package tv.buka.theclass.protocol;

import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;
import tv.buka.theclass.bean.VerCodeInfo;
import tv.buka.theclass.utils.text.StringUtil;

/**
 * 验证码
 */
public class VerCodeProtocol extends BaseProtocol<VerCodeInfo> {

    /**
     * Values passed as the type parameter.
     */
    public static final String TYPE_REGISTER = "1";
    public static final String TYPE_FIND_PWD = "2";

    private String phoneNum;
    private String type;

    public VerCodeProtocol(String phoneNum, String type) {
        this.phoneNum = phoneNum;
        this.type = type;
    }

    @Override
    protected String getURL() {
        return "teacher/code.do";
    }

    @Override
    protected VerCodeInfo parseFromJson(String json) {
        // The response body is not parsed. Only its presence decides between an empty VerCodeInfo
        // and null.
        if(!StringUtil.isEmpty(json))
            return new VerCodeInfo();
        return null;
    }

    @Override
    protected Map<String, String> getParams() {
        params.put("phone_num", phoneNum);
        params.put("type", type);
        return params;
    }
}
