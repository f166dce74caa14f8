/*
 * Sends a class id and a teacher type to the class add-teacher endpoint and parses the reply into
 * a TeacherInfo.
 */
package tv.buka.theclass.protocol;

import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;
import tv.buka.theclass.bean.TeacherInfo;
import tv.buka.theclass.utils.constant.ConstantUtil;
import tv.buka.theclass.utils.json.GsonUtil;

/**
 * 加入班级相关接口
 */

public class JoinClassGroupProtocol extends BaseProtocol<TeacherInfo> {
    private int classId;
    private int teacherType;

    public JoinClassGroupProtocol(int classId, int teacherType) {
        this.classId = classId;
        this.teacherType = teacherType;
    }


    @Override
    protected String getURL() {
        return "class/add/teacher.do?";
    }

    @Override
    protected TeacherInfo parseFromJson(String json) {
        return GsonUtil.json2Bean(json, TeacherInfo.class);
    }

    @Override
    protected Map<String, String> getParams() {
        // The teacher type is stored under the ConstantUtil.C_TEACHER key. Token and device are
        // added after the class id and teacher type.
        put("class_id", classId);
        put(ConstantUtil.C_TEACHER, teacherType);
        putTokenAndDevice();
        return params;
    }
}
