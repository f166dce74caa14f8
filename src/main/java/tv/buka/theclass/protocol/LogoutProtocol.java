/*
 * Logs out by sending only the token and device fields to the logout endpoint.
 */
package tv.buka.theclass.protocol;

import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;

/**
 * 退出登录相关接口
 */

public class LogoutProtocol extends BaseProtocol<Boolean> {
    @Override
    protected String getURL() {
        return "teacher/logout.do";
    }

    @Override
    protected Boolean parseFromJson(String json) {
        // Any non-null reply counts as success. Otherwise the result is null, and it is never
        // false.
        if (json != null) {
            return true;
        }

        return null;
    }

    @Override
    protected Map<String, String> getParams() {
        putTokenAndDevice();
        return params;
    }
}
