/*
 * A post with id, creation time, text, image, grade and class, plus its list of comments. Each
 * comment carries its own id, its post id and a user name, and both ids 0 mark a student who has
 * not handed in.
 */
package tv.buka.theclass.bean;

import java.util.List;

public class WorkFormInfoServer {
    public int posts_id;
    public long posts_create_time;
    public String posts_content;
    public String posts_img;
    public String grade_name;
    public String class_num;
    public List<CommentsBean> comments;

    /**
     * Both ids 0: the student has not handed in.
     */
    public static class CommentsBean {
        public int posts_comment_id;
        public int posts_comment_posts_id;
        public String user_name;
    }
}
