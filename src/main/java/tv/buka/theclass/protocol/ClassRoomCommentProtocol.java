/*
 * Requests one classroom's details by id and parses the body into a ClassRoomInfo with Gson.
 */
package tv.buka.theclass.protocol;

import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;
import tv.buka.theclass.bean.ClassRoomInfo;
import tv.buka.theclass.utils.json.GsonUtil;

/**
 * 查看兴趣班评论相关接口
 */

public class ClassRoomCommentProtocol extends BaseProtocol<ClassRoomInfo> {

    private int postId;

    public ClassRoomCommentProtocol(int postId) {
        this.postId = postId;
    }

    @Override
    protected String getURL() {
        return "classroom/info.do";
    }

    @Override
    protected ClassRoomInfo parseFromJson(String json) {
        return GsonUtil.json2Bean(json, ClassRoomInfo.class);
    }

    @Override
    protected Map<String, String> getParams() {
        putTokenAndDevice();
        // The id passed to the constructor is sent under the classroom_id key, next to the token
        // and device entries.
        put("classroom_id", postId);
        return params;
    }
}
