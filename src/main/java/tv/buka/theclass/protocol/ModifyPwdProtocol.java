/*
 * Changes the teacher's password by sending the old and new values with the token and device.
 */
package tv.buka.theclass.protocol;

import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;
import tv.buka.theclass.utils.constant.ConstantUtil;

/**
 * 修改密码相关接口
 */

public class ModifyPwdProtocol extends BaseProtocol<Boolean> {
    private String oldPwd;
    private String newPwd;

    public ModifyPwdProtocol(String oldPwd, String newPwd) {
        this.oldPwd = oldPwd;
        this.newPwd = newPwd;
    }

    @Override
    protected String getURL() {
        return "teacher/password.do";
    }

    @Override
    protected Boolean parseFromJson(String json) {
        // The body is not parsed. Any non-null body yields true and a null body yields null, so
        // false is never returned.
        if (json != null) {
            return true;
        }

        return null;
    }

    @Override
    protected Map<String, String> getParams() {
        put(ConstantUtil.OLD_PWD, oldPwd);
        put(ConstantUtil.NEW_PWD, newPwd);
        putTokenAndDevice();
        return params;
    }
}
