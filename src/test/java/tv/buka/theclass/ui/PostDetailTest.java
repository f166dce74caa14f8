/*
 * Robolectric tests of a post's detail screen, opened from a feed row, and of which controls each
 * user is offered there; they reuse MomentsTest's helpers. The detail list holds the post at
 * adapter position 0 and its comments from position 1. A bottom bar holds the like, comment and
 * menu buttons, and bar() finds them apart from the same ids in the post's row. Tests switch users
 * by saving a token with UserUtil, so that one user seeds posts and comments before another user's
 * saved login starts the app.
 */
package tv.buka.theclass.ui;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tv.buka.theclass.R;
import tv.buka.theclass.ScreenTest;
import tv.buka.theclass.bean.TeacherAbout;
import tv.buka.theclass.protocol.CommentAddProtocol;
import tv.buka.theclass.protocol.CompleteInfoProtocol;
import tv.buka.theclass.protocol.ContactAddUserProtocol;
import tv.buka.theclass.protocol.JoinClassGroupProtocol;
import tv.buka.theclass.protocol.MomentsProtocol;
import tv.buka.theclass.protocol.PublishProtocol;
import tv.buka.theclass.utils.UserUtil;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static tv.buka.theclass.ui.MomentsTest.TOMORROW;
import static tv.buka.theclass.ui.MomentsTest.expect;
import static tv.buka.theclass.ui.MomentsTest.feed;
import static tv.buka.theclass.ui.MomentsTest.shoot;
import static tv.buka.theclass.ui.MomentsTest.start;
import static tv.buka.theclass.ui.MomentsTest.teacher;
import static tv.buka.theclass.ui.MomentsTest.text;
import static tv.buka.theclass.ui.MomentsTest.toast;

public class PostDetailTest extends ScreenTest {

    @Test
    public void detailPagesCommentsLikesScoresRecommendsAndDeletes() throws Throwable {
        String phone = teacher();
        // The observed post gets 11 comments, one more than a page; the homework is published
        // last, so it is row 0 and the post row 1.
        int post = call(new PublishProtocol("观察日记", null)).posts_id;
        for (int i = 0; i < 11; i++) {
            call(new CommentAddProtocol("评论 " + i, null, post));
        }
        call(new PublishProtocol("作文", null).asWork(TOMORROW));
        RecyclerView all = feed(start(phone).findViewById(R.id.vp), 0);

        Activity detail = open(all, 0);
        // On the homework, the teacher's comment button shows a toast instead of opening the
        // editor.
        assertEquals("老师无法回复作业贴", toast(bar(detail, R.id.btn_comment)));
        detail.finish();

        detail = open(all, 1);
        RecyclerView comments = detail.findViewById(R.id.recycler_view);
        assertEquals(11, comments.getAdapter().getItemCount()); // the post and a page of comments
        // Pulling at the bottom loads the eleventh comment, giving 12 items.
        comments.scrollToPosition(10);
        pull(comments, -1);
        expect(12, () -> comments.getAdapter().getItemCount());

        TextView like = (TextView) bar(detail, R.id.btn_like);
        // The first tap likes and the count reads "1"; the second unlikes and the count text is
        // empty; the feed's row follows each change.
        for (String count : new String[]{"1", ""}) {
            like.performClick();
            expect(count, () -> like.getText().toString());
            expect(count, () -> text(all, 1, R.id.btn_like)); // the feed's row follows
        }

        // The comment editor is started for a result; its text and camera picture are sent, and
        // the result goes back to the detail.
        bar(detail, R.id.btn_comment).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(detail).getNextStartedActivityForResult();
        Activity publish = open(asked.intent);
        ((EditText) publish.findViewById(R.id.et_content)).setText("写得好");
        publish.findViewById(R.id.ib_image).performClick();
        shoot(publish, false);
        publish.findViewById(R.id.tv_right).performClick();
        until(publish::isFinishing);
        shadowOf(detail).receiveResult(asked.intent, shadowOf(publish).getResultCode(), null);
        comments.scrollToPosition(0);
        // The new comment appears first among the comments, at position 1, with its one picture.
        expect("写得好", () -> text(comments, 1, R.id.tv_content));
        View mine = comments.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(1, ((ViewGroup) mine.findViewById(R.id.ngl_images)).getChildCount());
        // Deleting it brings the newest seeded comment back to position 1.
        mine.findViewById(R.id.btn_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        expect("评论 10", () -> text(comments, 1, R.id.tv_content));

        // Recommending the post puts it first in the school circle; deleting it finishes the
        // detail and leaves only the homework in the feed.
        other(detail, R.id.tv_option1);
        expect("成功推送到校圈", ShadowToast::getTextOfLatestToast);
        assertEquals(post, call(new MomentsProtocol().as(MomentsProtocol.M_SCHOOL)).get(0).posts_id);
        other(detail, R.id.tv_option2);
        until(detail::isFinishing);
        expect(1, () -> all.getAdapter().getItemCount()); // the feed drops the post
    }

    @Test
    public void whoMayNotDeleteRecommendOrScoreIsNotOfferedIt() throws Throwable {
        // The first user creates the class and assigns homework; the second joins and posts. The
        // owner's token is then restored to comment on both posts. The app starts with the
        // member's login, so row 0 is the member's post and row 1 the homework.
        register(newPhone(), "secret1");
        TeacherAbout about = createClass();
        String owner = UserUtil.getToken();
        int work = call(new PublishProtocol("班主任的作业", null).asWork(TOMORROW)).posts_id;
        String phone = newPhone();
        register(phone, "secret1");
        call(new JoinClassGroupProtocol(about.class_id, 1));
        int memberPost = call(new PublishProtocol("科任老师的帖子", null)).posts_id;
        UserUtil.saveToken(owner);
        call(new CommentAddProtocol("班主任的评论", null, memberPost));
        call(new CommentAddProtocol("班主任的范文", null, work));
        RecyclerView all = feed(start(phone).findViewById(R.id.vp), 0);
        run(300);
        // The owner's homework has no menu button for a member.
        assertEquals(View.GONE, all.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ib_other).getVisibility());
        View own = all.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ib_other);
        assertEquals(View.VISIBLE, own.getVisibility());
        own.performClick(); // not the class's owner: delete only
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.tv_option1).getVisibility());
        ShadowDialog.getLatestDialog().dismiss();

        Activity detail = open(all, 0); // one's own post: its menu, and the delete of others' comments on it
        assertEquals(View.VISIBLE, bar(detail, R.id.ib_other).getVisibility());
        assertEquals(View.VISIBLE, comment(detail, R.id.btn_delete).getVisibility());
        detail.finish();
        detail = open(all, 1); // the owner's homework: no menu, no delete, no score of the owner's comment
        assertEquals(View.INVISIBLE, bar(detail, R.id.ib_other).getVisibility());
        assertEquals(View.INVISIBLE, comment(detail, R.id.btn_delete).getVisibility());
        assertEquals(View.INVISIBLE, comment(detail, R.id.btn_score).getVisibility());
    }

    @Test
    public void homeworkReportsWhoFinishedAndOpensThePost() throws Throwable {
        // The owner assigns homework and adds two contacts to the class. One of them registers,
        // fills in their info and comments on the homework, which counts as handing it in. The
        // owner's token is then restored.
        String phone = newPhone(), done = newPhone();
        register(phone, "secret1");
        TeacherAbout about = createClass();
        String owner = UserUtil.getToken();
        int work = call(new PublishProtocol("读书笔记", null).asWork(TOMORROW)).posts_id;
        call(new ContactAddUserProtocol(done, "小明", about.class_id));
        call(new ContactAddUserProtocol(newPhone(), "小红", about.class_id));
        register(done, "secret1"); // the parent hands the homework in as a comment
        call(new CompleteInfoProtocol("小明妈妈", null, 11, null));
        call(new CommentAddProtocol("已完成", null, work));
        UserUtil.saveToken(owner);
        Activity main = start(phone);
        // The message tab leads to the homework report, whose first row lists the finished and
        // unfinished names, each followed by two tabs, and a count of one done.
        main.findViewById(R.id.rb_message).performClick();
        until(() -> main.findViewById(R.id.tv_work_forms) != null);
        main.findViewById(R.id.tv_work_forms).performClick();
        Activity report = awaitNext();
        until(() -> find(report.getWindow().getDecorView(), RecyclerView.class) != null);
        RecyclerView rv = find(report.getWindow().getDecorView(), RecyclerView.class);
        expect("小明\t\t", () -> text(rv, 0, R.id.tv_completes));
        assertEquals("小红\t\t", text(rv, 0, R.id.tv_un_completes));
        assertEquals("已完成：1人", text(rv, 0, R.id.tv_com_progress));

        // The report's row opens the homework's detail; the handed-in comment is at position 1
        // under the commenter's name.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity detail = awaitNext();
        until(() -> detail.findViewById(R.id.recycler_view) != null);
        RecyclerView post = detail.findViewById(R.id.recycler_view);
        expect("读书笔记", () -> text(post, 0, R.id.tv_content));
        assertEquals("已完成", text(post, 1, R.id.tv_content));
        assertEquals("小明妈妈", text(post, 1, R.id.tv_name));
        TextView score = (TextView) comment(detail, R.id.btn_score);
        assertEquals(View.VISIBLE, score.getVisibility());
        run(100); // taps are debounced until the looper runs
        score.performClick();
        Dialog grades = ShadowDialog.getLatestDialog();
        // Picking the second grade and confirming shows the score as B.
        grades.findViewById(R.id.tv_option2).performClick();
        grades.findViewById(R.id.tv_sure).performClick();
        expect("得分: B", () -> score.getText().toString());
    }

    /**
     * Scrolls so the row is laid out, taps it and waits until the detail's list exists; returns
     * the detail activity.
     */
    private static Activity open(RecyclerView feed, int row) throws Exception {
        feed.scrollToPosition(row);
        run(300);
        feed.findViewHolderForAdapterPosition(row).itemView.performClick();
        Activity detail = awaitNext();
        until(() -> detail.findViewById(R.id.recycler_view) != null);
        run(300);
        return detail;
    }

    /** The view of the detail's first comment. */
    private static View comment(Activity detail, int id) {
        RecyclerView rv = detail.findViewById(R.id.recycler_view);
        // Position 0 is the post itself, so position 1 is the first comment.
        return rv.findViewHolderForAdapterPosition(1).itemView.findViewById(id);
    }

    /** The detail's own button of its bar (the post's row has some of the same ids). */
    private static View bar(Activity detail, int id) {
        // The bar is taken as the second child of the parent of pull_layout, so the ids are
        // searched only in the bar.
        return ((ViewGroup) detail.findViewById(R.id.pull_layout).getParent()).getChildAt(1).findViewById(id);
    }

    /** Picks an option of the detail's menu and confirms it. */
    private static void other(Activity detail, int option) {
        // Every option used here asks for a confirmation, answered with the same dialog's sure
        // button.
        bar(detail, R.id.ib_other).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(option).performClick();
        menu.findViewById(R.id.tv_sure).performClick();
    }
}
