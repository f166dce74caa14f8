/*
 * Serializable holder for one comment on a post, with the comment's own fields plus author fields
 * for both a teacher and a user.
 */
package tv.buka.theclass.bean;

import java.io.Serializable;

public class CommentInfo implements Serializable {
    public int posts_comment_id;//评论id
    public int posts_comment_posts_id;//动态id
    public String posts_comment_content;//评论内容
    public String posts_comment_img;//评论图片
    /**
     * This and the other flag fields are ints, not booleans.
     */
    public int posts_comment_flag_teacher;
    public long posts_comment_create_time;//创建时间
    public int teacher_id;
    public String teacher_phone_num;
    public String teacher_name;
    public String teacher_avatar_url;
    public String c_teacher_name;
    public int flag_principal;
    public int teacher_area_id;
    public int teacher_sex;
    /**
     * CommentInfo does not override equals, which decides how MomentInfo.equals compares comment
     * lists.
     */
    public int flag_check;
    public String teacher_cer_url;

    public String user_parent_name;
    public String user_name;
    public String user_avatar_url;
}
