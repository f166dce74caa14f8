/*
 * Submits a teacher's name, avatar, area and cer value to complete the profile, and parses the
 * reply into a TeacherInfo.
 */
package tv.buka.theclass.protocol;

import android.support.annotation.NonNull;

import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;
import tv.buka.theclass.bean.TeacherInfo;
import tv.buka.theclass.utils.constant.ConstantUtil;
import tv.buka.theclass.utils.json.GsonUtil;

/**
 * 完善信息相关接口
 */

public class CompleteInfoProtocol extends BaseProtocol<TeacherInfo> {

    private String name;
    private String avatar;
    private int areaId;
    private String cer;

    public CompleteInfoProtocol(String name, String avatar, int areaId, String cer) {
        this.name = name;
        this.avatar = avatar;
        // Only null is replaced with the fixed default, so the avatar field is never null. An
        // empty string is kept as given.
        if (this.avatar == null) {
            this.avatar = "http://";//没有头像时传入默认值
        }
        this.areaId = areaId;
        this.cer = cer;
    }


    @Override
    protected String getURL() {
        return "teacher/complete/info.do";
    }

    @Override
    protected TeacherInfo parseFromJson(String json) {
        return GsonUtil.json2Bean(json, TeacherInfo.class);
    }

    @NonNull
    @Override
    protected Map<String, String> getParams() {
        // Each constructor value goes into the params map under its own key, alongside token and
        // device. The name key comes from ConstantUtil.
        putTokenAndDevice();
        put(ConstantUtil.NAME, name);
        put("avatar", avatar);
        put("area_id", areaId);
        put("cer", cer);
        return params;
    }
}
