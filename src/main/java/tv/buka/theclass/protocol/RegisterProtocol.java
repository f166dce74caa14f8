/*
 * Registers a teacher with phone number, password and verification code, stores the returned
 * token, and hands back the teacher record.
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
 * 注册协议类
 */
public class RegisterProtocol extends BaseProtocol<TeacherInfo> {

    private String phoneNum;
    private String password;
    private String verCode;

    public RegisterProtocol(String phoneNum, String pwd, String verCode) {
        this.phoneNum = phoneNum;
        this.password = pwd;
        this.verCode = verCode;
    }

    @Override
    protected String getURL() {
        return "teacher/register.do";
    }

    @Override
    protected TeacherInfo parseFromJson(String json) {
        // An empty body is only logged and falls through to return null.
        if (StringUtil.isEmpty(json)) {
            LogUtil.e(TAG, "parseFromJson: json is null");
        } else {
            TeacherInfoWithToken bean = GsonUtil.json2Bean(json, TeacherInfoWithToken.class);
            // The token is saved for any parsed reply. If that reply's teacher field is null, null
            // is returned after the save.
            if (bean != null) {
                UserUtil.saveToken(bean.token);
                return bean.teacher;
            }
        }

        return null;
    }

    @Override
    protected Map<String, String> getParams() {
        // As in LoginProtocol, putTokenAndDevice is not called. The device entry comes from
        // PackageUtil.getIMEI, and the password is sent under pwd.
        String device = PackageUtil.getIMEI();
        put("phone_num", phoneNum);
        put("pwd", password);
        put("code", verCode);
        put("device", device);
        return params;
    }
}
