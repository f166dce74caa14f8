/*
 * One classroom post with its like and comment counters and an embedded list of
 * ClassRoomCommentInfo.
 */
package tv.buka.theclass.bean;

import java.util.List;

public class ClassRoomInfo {
    public int classroom_id;
    public String classroom_title;
    public String classroom_content;
    /**
     * A boxed Long, unlike the int fields, so it can hold null.
     */
    public Long classroom_create_time;
    public int classroom_organization_id;
    public int classroom_like_num;
    public int classroom_comment_num;
    public List<ClassRoomCommentInfo> classroom_comment;
}
