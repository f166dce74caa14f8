/*
 * Updates a teacher's gender, name and avatar through chained setters. When the reply parses, the
 * returned teacher is also saved to local storage.
 */
package tv.buka.theclass.protocol;

import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;
import tv.buka.theclass.bean.TeacherInfo;
import tv.buka.theclass.utils.UserUtil;
import tv.buka.theclass.utils.constant.ConstantUtil;
import tv.buka.theclass.utils.json.GsonUtil;

/**
 * 修改老师信息相关接口
 */

public class ModifyInfoProtocol extends BaseProtocol<TeacherInfo> {

    private String name;
    private String avatar;
    /**
     * If withGender is never called, the default -1 is still sent as sex.
     */
    private int gender = -1;

    /**
     * Each setter returns this, so calls chain, for example withGender(1).withAvatar(url).
     */
    public ModifyInfoProtocol withGender(int gender) {
        this.gender = gender;
        return this;
    }

    public ModifyInfoProtocol withTeacherName(String name) {//设置老师姓名
        this.name = name;
        return this;
    }

    public ModifyInfoProtocol withAvatar(String avatar) {//设置老师头像
        this.avatar = avatar;
        return this;
    }

    @Override
    protected String getURL() {
        return "teacher/update/info.do";
    }

    @Override
    protected TeacherInfo parseFromJson(String json) {
        TeacherInfo info = GsonUtil.json2Bean(json, TeacherInfo.class);
        if (info != null) {
            UserUtil.saveUserInfo2Local(info);//保存用户信息到本地
        }
        return info;
    }

    @Override
    protected Map<String, String> getParams() {

        put("sex", gender);
        // name and avatar are put even when their setters were never called, in which case the
        // value passed is null.
        put(ConstantUtil.NAME, name);
        put("avatar", avatar);
        putTokenAndDevice();
        return params;
    }
}
