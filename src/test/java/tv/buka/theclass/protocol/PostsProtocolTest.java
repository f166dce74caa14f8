/*
 * Tests the post and comment protocols for a newly registered teacher with a class. Twelve posts
 * come back in two pages, newest first, and only the newest carries an image. A like raises the
 * like count and an unlike lowers it again. Deleting the newest post makes the one before it
 * first. Comments on a post with a due time page the same way and can be scored. Another class
 * member cannot delete a comment, but the poster can.
 */
package tv.buka.theclass.protocol;

import org.junit.Test;

import java.util.List;

import tv.buka.theclass.ServerTest;
import tv.buka.theclass.bean.CommentInfo;
import tv.buka.theclass.bean.MomentInfo;
import tv.buka.theclass.bean.TeacherAbout;
import tv.buka.theclass.utils.UserUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static tv.buka.theclass.protocol.AccountProtocolTest.assertServerError;

public class PostsProtocolTest extends ServerTest {

    @Test
    public void publishPageLikeAndDelete() throws Throwable {
        register(newPhone(), "secret1");
        createClass();
        for (int i = 0; i < 12; i++) {
            // Only post 11 carries an image JSON, so the newest post, listed first, is the one
            // checked for it.
            call(new PublishProtocol("post " + i, i == 11 ? "[\"http://m.school-service.example/file/posts/a.png\"]" : null));
        }

        List<MomentInfo> first = call(new MomentsProtocol().as(MomentsProtocol.M_ALL));
        assertEquals("post 11", first.get(0).posts_content);
        assertEquals("[\"http://m.school-service.example/file/posts/a.png\"]", first.get(0).posts_img);
        // since takes the id of the last post on the first page to fetch the posts that follow it.
        List<MomentInfo> next = call(new MomentsProtocol().as(MomentsProtocol.M_ALL).since(first.get(first.size() - 1).posts_id));
        // The two pages together hold all twelve posts, whatever the page size is.
        assertEquals(12, first.size() + next.size());
        assertEquals("post 0", next.get(next.size() - 1).posts_content);

        int id = first.get(0).posts_id;
        // as(1) likes and as(0) unlikes; the detail protocol reads back both the flag and the
        // count.
        call(new MomentLikeProtocol(id).as(1));
        MomentInfo liked = call(new PostsDetailProtocol(id));
        assertEquals(1, liked.flag_like);
        assertEquals(1, liked.like_num);
        call(new MomentLikeProtocol(id).as(0));
        assertEquals(0, call(new PostsDetailProtocol(id)).like_num);

        call(new DeletePostsProtocol(id));
        assertEquals("post 10", call(new MomentsProtocol().as(MomentsProtocol.M_ALL)).get(0).posts_content);
    }

    @Test
    public void commentQueryScoreAndDeleteRules() throws Throwable {
        register(newPhone(), "secret1");
        TeacherAbout about = createClass();
        // A due time one hour ahead (3600000 ms) is passed to asWork.
        int post = call(new PublishProtocol("homework", null).asWork(System.currentTimeMillis() + 3600000)).posts_id;
        // -1 asks for the first page, which is empty for a new post.
        assertTrue(call(new CommentQueryProtocol(post, -1)).isEmpty());
        for (int i = 0; i < 12; i++) {
            call(new CommentAddProtocol("comment " + i, null, post));
        }

        List<CommentInfo> page = call(new CommentQueryProtocol(post, -1));
        // The last comment id of the first page requests the remaining comments.
        List<CommentInfo> rest = call(new CommentQueryProtocol(post, page.get(page.size() - 1).posts_comment_id));
        assertEquals(12, page.size() + rest.size());
        CommentInfo comment = page.get(0);
        call(new CommentScoreProtocol(comment.posts_comment_id, post, "A"));

        // The owner's token is saved so the test can switch back after acting as the second
        // teacher.
        String owner = UserUtil.getToken();
        register(newPhone(), "secret2");
        call(new JoinClassGroupProtocol(about.class_id, 1));
        assertServerError(new CommentDeleteProtocol(comment.posts_comment_id, post), "只有评论者或发帖人可以删除该评论");

        UserUtil.saveToken(owner);
        call(new CommentDeleteProtocol(comment.posts_comment_id, post));
        // After the owner's delete, comment_num drops from 12 to 11.
        assertEquals(11, call(new PostsDetailProtocol(post)).comment_num);
    }
}
