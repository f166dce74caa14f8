/*
 * Logs a teacher in with phone number and password. A successful reply yields the teacher record,
 * and the returned token is stored.
 */
package tv.buka.theclass.protocol;

import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;
import tv.buka.theclass.bean.TeacherInfo;
import tv.buka.theclass.bean.TeacherInfoWithToken;
import tv.buka.theclass.utils.LogUtil;
import tv.buka.theclass.utils.PackageUtil;
import tv.buka.theclass.utils.UserUtil;
import tv.buka.theclass.utils.json.GsonUtil;
import tv.buka.theclass.utils.text.StringUtil;

/**
 * 登录协议类
 */

public class LoginProtocol extends BaseProtocol<TeacherInfo> {

    private String phoneNum;
    private String pwd;

    public LoginProtocol(String phoneNum, String pwd) {
        this.phoneNum = phoneNum;
        this.pwd = pwd;
    }

    @Override
    protected String getURL() {
        return "teacher/login.do";
    }

    @Override
    protected TeacherInfo parseFromJson(String json) {
        // An empty body is logged and returns null. A parsed reply without a teacher object also
        // returns null, and in that case no token is saved.
        if (StringUtil.isEmpty(json)) {
            LogUtil.e(TAG, "parseFromJson: json is null");
        } else {
            TeacherInfoWithToken info = GsonUtil.json2Bean(json, TeacherInfoWithToken.class);
            if (info != null && info.teacher != null) {
                // The password used for the request is copied onto the returned teacher record.
                info.teacher.pwd = pwd;
                UserUtil.saveToken(info.token);//将返回的token保存到本地
                return info.teacher;
            }
        }
        return null;
    }

    @Override
    protected Map<String, String> getParams() {
        put("phone_num", phoneNum);
        put("pwd", pwd);
        // putTokenAndDevice is not called here. The device entry is filled directly from
        // PackageUtil.getIMEI.
        put("device", PackageUtil.getIMEI());
        return params;
    }
}
