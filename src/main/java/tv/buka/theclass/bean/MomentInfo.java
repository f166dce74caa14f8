/*
 * Serializable model of one post with its author, teacher, counters and comments, plus a
 * field-by-field equals.
 */
package tv.buka.theclass.bean;

import java.io.Serializable;
import java.util.List;

public class MomentInfo implements Serializable{
    public int posts_id;
    public String posts_conclustion;
    public int class_owner_id;
    public List<CommentInfo> posts_comment;
    public int user_id;
    public int class_id;
    public int flag_work;
    public int flag_principal;
    public String user_parent_name;
    public int teacher_area_id;
    public int user_parent_type_id;
    public String user_name;
    public int flag_school;
    public int school_id;
    public String user_avatar_url;
    public String teacher_name;
    public int flag_teacher;
    public String teacher_avatar_url;
    public String posts_content;
    public int teacher_id;
    public String teacher_cer_url;
    public String posts_img;
    public int user_age;
    public long posts_create_time;
    public String c_teacher_name;
    public int user_sex;
    public int flag_check;
    public String phone_num;
    public String teacher_phone_num;
    public int flag_video;
    public int teacher_sex;
    public int comment_num;
    public int flag_like;
    public int like_num;

    /**
     * posts_publish holds TeacherInfo entries attached to the post.
     */
    public List<TeacherInfo> posts_publish;
    public int flag_closed;

    /**
     * Equal only when all 20 int and long fields, 10 String fields and the comment list match.
     * posts_conclustion, c_teacher_name, flag_video, flag_closed and posts_publish are not
     * compared, so copies differing only there count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass() rather than instanceof, so an instance of a subclass never equals a
        // plain MomentInfo.
        if (o == null || getClass() != o.getClass()) return false;

        MomentInfo that = (MomentInfo) o;

        // Counters are compared too: a copy whose like_num went from 3 to 4, or whose flag_like
        // changed, no longer equals the original.
        if (flag_work != that.flag_work) return false;
        if (flag_principal != that.flag_principal) return false;
        if (flag_school != that.flag_school) return false;
        if (flag_check != that.flag_check) return false;
        if (flag_teacher != that.flag_teacher) return false;
        if (teacher_area_id != that.teacher_area_id) return false;
        if (school_id != that.school_id) return false;
        if (user_age != that.user_age) return false;
        if (class_id != that.class_id) return false;
        if (class_owner_id != that.class_owner_id) return false;
        if (user_parent_type_id != that.user_parent_type_id) return false;
        if (posts_id != that.posts_id) return false;
        if (comment_num != that.comment_num) return false;
        if (user_id != that.user_id) return false;
        if (teacher_id != that.teacher_id) return false;
        if (like_num != that.like_num) return false;
        if (user_sex != that.user_sex) return false;
        if (teacher_sex != that.teacher_sex) return false;
        if (posts_create_time != that.posts_create_time) return false;
        if (flag_like != that.flag_like) return false;
        // Each String check is null-safe: both null counts as equal, one null as unequal.
        if (user_parent_name != null ? !user_parent_name.equals(that.user_parent_name) : that.user_parent_name != null)
            return false;
        if (user_name != null ? !user_name.equals(that.user_name) : that.user_name != null)
            return false;
        if (teacher_name != null ? !teacher_name.equals(that.teacher_name) : that.teacher_name != null)
            return false;
        if (user_avatar_url != null ? !user_avatar_url.equals(that.user_avatar_url) : that.user_avatar_url != null)
            return false;
        if (teacher_avatar_url != null ? !teacher_avatar_url.equals(that.teacher_avatar_url) : that.teacher_avatar_url != null)
            return false;
        if (teacher_cer_url != null ? !teacher_cer_url.equals(that.teacher_cer_url) : that.teacher_cer_url != null)
            return false;
        if (posts_content != null ? !posts_content.equals(that.posts_content) : that.posts_content != null)
            return false;
        if (phone_num != null ? !phone_num.equals(that.phone_num) : that.phone_num != null)
            return false;
        if (teacher_phone_num != null ? !teacher_phone_num.equals(that.teacher_phone_num) : that.teacher_phone_num != null)
            return false;
        if (posts_img != null ? !posts_img.equals(that.posts_img) : that.posts_img != null)
            return false;
        // List.equals compares elements pairwise with CommentInfo.equals, which is not overridden,
        // so the lists match only when they hold the same comment instances in the same order;
        // separately created but identical comments make two moments unequal. Two empty lists are
        // equal.
        return posts_comment != null ? posts_comment.equals(that.posts_comment) : that.posts_comment == null;

    }
}
