/*
 * Public-field holder for one classroom comment, carrying its content, image and creation time
 * together with details of the user and a teacher.
 */
package tv.buka.theclass.bean;

public class ClassRoomCommentInfo {
    public int class_id;
    public String phone_num;
    public String user_avatar_url;
    public String user_parent_name;
    public int user_sex;
    public int user_parent_type_id;

    public int classroom_comment_id;
    public String classroom_comment_img;
    public int classroom_comment_classroom_id;
    public long classroom_comment_create_time;
    public int classroom_comment_user_id;
    public String teacher_name;
    public String teacher_avatar_url;

    public String user_name;
    public String classroom_comment_content;
    public int user_id;
    public int user_age;


}
