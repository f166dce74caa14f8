/*
 * Publishes a comment on a classroom and parses the reply into a ClassRoomCommentInfo. asContent
 * sets the text and the classroom id, and asImages can set an image string.
 */
package tv.buka.theclass.protocol;

import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;
import tv.buka.theclass.bean.ClassRoomCommentInfo;
import tv.buka.theclass.utils.constant.ConstantUtil;
import tv.buka.theclass.utils.json.GsonUtil;

/**
 * 发布课堂评论相关接口
 */

public class RoomCommentPublishProtocol extends BaseProtocol<ClassRoomCommentInfo> {
    private String content;
    private int classroomId;
    /**
     * Stays null unless asImages is called, and getParams passes it to put either way.
     */
    private String image;

    /**
     * Both setters return this, so they can be chained in either order before the request runs.
     */
    public RoomCommentPublishProtocol asContent(String content, int classroomId) {
        this.content = content;
        this.classroomId = classroomId;
        return this;
    }

    public RoomCommentPublishProtocol asImages(String image) {
        this.image = image;
        return this;
    }

    @Override
    protected String getURL() {
        return "classroom/comment/add.do";
    }

    @Override
    protected ClassRoomCommentInfo parseFromJson(String json) {
        return GsonUtil.json2Bean(json, ClassRoomCommentInfo.class);
    }

    @Override
    protected Map<String, String> getParams() {
        put(ConstantUtil.CONTENT, content);
        // The classroom id goes under a literal key, while the text and image keys come from
        // ConstantUtil.
        put("classroom_id", classroomId);
        put(ConstantUtil.IMAGE, image);
        putTokenAndDevice();
        return params;
    }
}
