/*
 * Resets a forgotten password by sending phone number, new password and check code, without
 * calling putTokenAndDevice.
 */
package tv.buka.theclass.protocol;

import java.util.Map;

import tv.buka.theclass.base.BaseInfoNew;
import tv.buka.theclass.base.BaseProtocol;

/**
 * 重置密码相关接口
 */

public class ResetPwdProtocol extends BaseProtocol<BaseInfoNew> {
    private String phoneNum;
    private String pwd;
    private String code;

    public ResetPwdProtocol(String phoneNum, String pwd, String checkCode) {
        this.phoneNum = phoneNum;
        this.pwd = pwd;
        this.code = checkCode;
    }


    @Override
    protected String getURL() {
        return "teacher/forget.do";
    }

    @Override
    protected BaseInfoNew parseFromJson(String json) {

        // The body is not parsed. Any non-null body yields a fresh empty BaseInfoNew as a success
        // marker, and null yields null.
        if (json != null) {
            return new BaseInfoNew();
        }
        return null;
    }

    @Override
    protected Map<String, String> getParams() {

        put("phone_num", phoneNum);
        put("pwd", pwd);
        put("code", code);

        return params;
    }
}
