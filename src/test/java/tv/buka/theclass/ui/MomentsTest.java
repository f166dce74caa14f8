/*
 * Robolectric screen tests of the class circle: its two feeds, the publish screen and each feed
 * row's menu. Each test first seeds the server through call(...) with protocol objects, while
 * logged in as a newly registered teacher. It then starts the app with start(phone), which waits
 * until the view pager holds both feeds: the class's at page 0 and the school's at page 1. The
 * static helpers at the bottom are shared with PostDetailTest, which imports teacher, start, feed,
 * text, toast, expect, shoot and TOMORROW. Short run(...) pauses come before reads of view
 * holders, since findViewHolderForAdapterPosition only finds rows that have been laid out.
 */
package tv.buka.theclass.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.function.Supplier;

import tv.buka.theclass.R;
import tv.buka.theclass.ScreenTest;
import tv.buka.theclass.protocol.CreateClassProtocol;
import tv.buka.theclass.protocol.DeletePostsProtocol;
import tv.buka.theclass.protocol.MomentsProtocol;
import tv.buka.theclass.protocol.PublishProtocol;
import tv.buka.theclass.protocol.RecommendProtocol;
import tv.buka.theclass.ui.activity.ImageViewerActivity;
import tv.buka.theclass.ui.activity.WebActivity;
import tv.buka.theclass.utils.image.AlbumHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MomentsTest extends ScreenTest {
    /**
     * One day ahead of the moment the class loads (86,400,000 ms = 24 × 60 × 60 × 1000), used as a
     * homework deadline that is still in the future when the posts are made.
     */
    static final long TOMORROW = System.currentTimeMillis() + 86400000;

    @Test
    public void classFeedPagesRefreshesSwitchesClassAndOpensAds() throws Throwable {
        // teacher() leaves this user logged in, so the class and posts below are created as the
        // teacher; the second class makes the title popup list two rows.
        String phone = teacher();
        call(new CreateClassProtocol("http://m.school-service.example/file/posts/cover.png", 2, 3, 1)); // of another school
        // Eleven posts are one more than the first page of ten asserted below, so loading more at
        // the list's bottom has exactly one post left to fetch.
        for (int i = 0; i < 11; i++) {
            call(new PublishProtocol("post " + i, null));
        }
        Activity main = start(phone);
        View ticker = main.findViewById(R.id.text_switcher);
        until(() -> ticker.getVisibility() == View.VISIBLE);
        // The ticker's two ads open in an order the test doesn't fix, so the checks below sort the
        // two screens by type: one is the web screen with the notice URL, the other an image
        // viewer.
        ticker.performClick();
        Activity first = next();
        run(3000); // the ticker's next ad
        ticker.performClick();
        Activity second = next();
        Activity web = first instanceof WebActivity ? first : second;
        assertEquals("http://m.school-service.example/notice.html", web.getIntent().getStringExtra("url"));
        assertTrue((web == first ? second : first) instanceof ImageViewerActivity);

        TextView title = main.findViewById(R.id.tv_title_bar);
        ViewPager vp = main.findViewById(R.id.vp);
        // The school feed starts with only the empty-state row, because nothing has been
        // recommended to the school circle yet.
        RecyclerView all = feed(vp, 0), school = feed(vp, 1);
        assertEquals(10, all.getAdapter().getItemCount());
        assertEquals("暂无数据", str(school.getChildAt(0)));
        // Scrolling to the tenth row and pulling with -1 at the bottom loads the next page, taking
        // the count from 10 to 11.
        all.scrollToPosition(9);
        pull(all, -1);
        expect(11, () -> all.getAdapter().getItemCount());

        // A new post is recommended to the school circle; a pull with 1 at the top of each feed
        // must bring it to row 0 of both.
        call(new RecommendProtocol(call(new PublishProtocol("fresh", null)).posts_id));
        all.scrollToPosition(0);
        pull(all, 1);
        expect("fresh", () -> text(all, 0, R.id.tv_content));
        ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(1).performClick();
        assertEquals(1, vp.getCurrentItem());
        pull(school, 1);
        expect("fresh", () -> text(school, 0, R.id.tv_content));

        // The title bar opens a popup window listing the teacher's classes, and the current class
        // is its first row.
        title.performClick();
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        RecyclerView classes = (RecyclerView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        run(300);
        assertEquals(str(classes.getChildAt(0)), title.getText().toString());
        String other = str(classes.getChildAt(1));
        // Picking the other class renames the title and reloads both feeds, which stay empty even
        // after another pull.
        classes.getChildAt(1).performClick();
        assertEquals(other, title.getText().toString());
        expect("暂无数据", () -> text(all, 0, View.NO_ID)); // the new class has no posts yet
        expect("暂无数据", () -> text(school, 0, View.NO_ID)); // nor has its school
        pull(school, 1);
        expect("暂无数据", () -> text(school, 0, View.NO_ID));

        // This class is created after the popup was first filled, so reopening it must fetch the
        // list again and show three rows.
        call(new CreateClassProtocol("http://m.school-service.example/file/posts/cover.png", 3, 4, 1)); // a class added since
        title.performClick();
        until(() -> classes.getChildCount() == 3);
        String added = str(classes.getChildAt(2));
        classes.getChildAt(2).performClick();
        assertEquals(added, title.getText().toString());
    }

    @Test
    public void publishesAPostWithAlbumAndCameraPictures() throws Throwable {
        Activity main = start(teacher());
        // The first quick option opens the publish screen; sending with no text is refused with a
        // toast rather than published.
        Activity publish = quickOption(main, R.id.tv_select);
        assertEquals("说点什么吧", toast(publish.findViewById(R.id.tv_right)));
        ((EditText) publish.findViewById(R.id.et_content)).setText("春游照片");
        publish.finish(); // as Android's back does; the host's back skips the screen's own finish()
        // Finishing with unsaved text asks for confirmation and keeps the screen open; cancel
        // leaves the edit in place.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("退出此次编辑?", str(ask.findViewById(R.id.tv_single)));
        assertFalse(publish.isFinishing());
        ask.findViewById(R.id.tv_cancel).performClick();

        // Each PNG is registered in the media store first, and its bytes are then written to the
        // DATA path the store assigned, so the album finds real image files.
        for (String name : new String[]{"a.png", "b.png"}) {
            ContentValues v = new ContentValues();
            v.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            v.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            Uri uri = publish.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
            try (Cursor c = publish.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
                c.moveToFirst();
                picture(new File(c.getString(0)));
            }
        }
        AlbumHelper.getHelper().getImagesBucketList(true); // the album as the app finds it when it starts
        publish.findViewById(R.id.ib_image).performClick();
        Activity pick = awaitNext();
        // The picker's second tile opens the album (the first tile is the camera that shoot uses);
        // the first two pictures are then ticked and confirmed.
        item(pick, 1).performClick();
        until(() -> pick.findViewById(R.id.btn_ok) != null);
        for (int i = 0; i < 2; i++) {
            item(pick, i).findViewById(R.id.image).performClick();
        }
        pick.findViewById(R.id.btn_ok).performClick();
        // receiveResult hands the picker's result to the publish screen, which then shows the two
        // pictures followed by its add cell.
        shadowOf(publish).receiveResult(pick.getIntent(), shadowOf(pick).getResultCode(), null);
        RecyclerView images = publish.findViewById(R.id.rv_images);
        run(300);
        images.getChildAt(2).performClick(); // the cell after the pictures adds more
        shoot(publish, true);
        // The two album pictures, the camera shot and the add cell give 4 items.
        assertEquals(4, images.getAdapter().getItemCount());

        run(300);
        // Tapping the first picture opens the viewer for result; its title "1/3" counts the three
        // pictures, and its right button removes the shown one, leaving 2 pictures plus the add
        // cell.
        images.getChildAt(0).performClick();
        ShadowActivity.IntentForResult view = shadowOf(publish).getNextStartedActivityForResult();
        Activity viewer = open(view.intent);
        assertEquals("1/3", str(viewer.findViewById(R.id.tv_title_bar)));
        viewer.findViewById(R.id.tv_right).performClick();
        shadowOf(publish).receiveResult(view.intent, shadowOf(viewer).getResultCode(), shadowOf(viewer).getResultIntent());
        assertEquals(3, images.getAdapter().getItemCount());

        // The published row shows the two pictures that remain.
        View row = published(main, publish, "春游照片");
        assertEquals(2, ((ViewGroup) row.findViewById(R.id.ngl_images)).getChildCount());
    }

    @Test
    public void publishesHomeworkOnlyWithAnEndTimeToCome() throws Throwable {
        Activity main = start(teacher());
        // The homework quick option; sending without an end time is refused with a toast.
        Activity publish = quickOption(main, R.id.num_per_speak);
        ((EditText) publish.findViewById(R.id.et_content)).setText("背诵古诗");
        assertEquals("请设置交作业截止时间", toast(publish.findViewById(R.id.tv_right)));
        Calendar now = Calendar.getInstance();
        // Today at 00:00 has already passed, so this end time is refused with a toast.
        endTime(publish, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH), 0);
        assertEquals("作业提交时间不能早于当前时间", toast(publish.findViewById(R.id.tv_right)));

        // January 1 of next year at 08:00 lies ahead; the field shows it as year-month-day
        // hour:minute with two-digit fields.
        endTime(publish, now.get(Calendar.YEAR) + 1, Calendar.JANUARY, 1, 8);
        assertEquals((now.get(Calendar.YEAR) + 1) + "-01-01 08:00",
                str(publish.findViewById(R.id.tv_end_time)));
        View row = published(main, publish, "背诵古诗");
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_homework_label).getVisibility());
    }

    @Test
    public void feedRowMenuRecommendsAndDeletesAfterConfirming() throws Throwable {
        String phone = teacher();
        // Posted in this order, the feed shows the notice at row 0, then the outing, then the
        // homework.
        call(new PublishProtocol("周末作业", null).asWork(TOMORROW));
        int outing = call(new PublishProtocol("春游", null)).posts_id;
        call(new PublishProtocol("通知", null));
        RecyclerView all = feed(start(phone).findViewById(R.id.vp), 0);

        // Cancelling the confirmation keeps the top row; confirming removes it, so the outing
        // moves up.
        delete(all, R.id.tv_option2, R.id.tv_cancel);
        assertEquals("通知", text(all, 0, R.id.tv_content));
        delete(all, R.id.tv_option2, R.id.tv_sure);
        expect("春游", () -> text(all, 0, R.id.tv_content));

        // The outing's menu offers recommending as option 1; afterwards the newest post of the
        // school circle is the outing.
        Dialog menu = menu(all);
        assertEquals("推荐到校圈", str(menu.findViewById(R.id.tv_option1)));
        menu.findViewById(R.id.tv_option1).performClick();
        expect("成功推送到校圈", ShadowToast::getTextOfLatestToast);
        assertEquals(outing, call(new MomentsProtocol().as(MomentsProtocol.M_SCHOOL)).get(0).posts_id);
        // First for the outing, now in the school circle, and then for the homework, option 1 is
        // hidden and only the single delete remains. Each delete shows the next row. After the
        // last there is no content view, so text gives null and both sides become "null".
        for (String next : new String[]{"周末作业", null}) { // in the school circle, or homework: delete only
            assertEquals(View.GONE, menu(all).findViewById(R.id.tv_option1).getVisibility());
            ShadowDialog.getLatestDialog().dismiss();
            delete(all, R.id.tv_single, R.id.tv_sure);
            expect(String.valueOf(next), () -> String.valueOf(text(all, 0, R.id.tv_content)));
        }
        assertTrue(call(new MomentsProtocol().as(MomentsProtocol.M_ALL)).isEmpty());
    }

    @Test
    public void aDeleteRemovesItsOwnPostWhenAnsweredAndAFailedOneNone() throws Throwable {
        String phone = teacher();
        // Ten posts fill exactly one page, newest first, so p9 is on top.
        for (int i = 0; i < 10; i++) {
            call(new PublishProtocol("p" + i, null));
        }
        RecyclerView all = feed(start(phone).findViewById(R.id.vp), 0);
        // p9's delete is confirmed and the list is scrolled away before the server answers; the
        // answer must still remove p9, not the row now at that position, leaving p8 on top and 9
        // rows.
        delete(all, R.id.tv_option2, R.id.tv_sure);
        all.scrollBy(0, 5000); // its row is gone before the server answers
        run(1000);
        all.scrollToPosition(0);
        expect("p8", () -> text(all, 0, R.id.tv_content));
        assertEquals(9, all.getAdapter().getItemCount());

        // p8 is deleted on the server directly, so the app's own delete of it fails with a toast
        // and the feed keeps all 9 rows.
        call(new DeletePostsProtocol(call(new MomentsProtocol().as(MomentsProtocol.M_ALL)).get(0).posts_id)); // elsewhere
        delete(all, R.id.tv_option2, R.id.tv_sure);
        expect("帖子不存在", ShadowToast::getTextOfLatestToast);
        assertEquals("p8", text(all, 0, R.id.tv_content));
        assertEquals(9, all.getAdapter().getItemCount());
    }

    /**
     * Opens the menu of the feed's first row through its ib_other button and returns the dialog it
     * shows; the pause lets the row be laid out first.
     */
    private static Dialog menu(RecyclerView feed) throws InterruptedException {
        run(300);
        feed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ib_other).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /** Deletes the feed's first row by its menu option, answering the confirmation. */
    private static void delete(RecyclerView feed, int option, int answer) throws InterruptedException {
        menu(feed).findViewById(option).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The same confirmation prompt appears whichever menu option started the delete.
        assertEquals("是否删除", str(confirm.findViewById(R.id.tv_single)));
        confirm.findViewById(answer).performClick();
    }

    /** Picks the homework's end time. */
    private static void endTime(Activity publish, int year, int month, int day, int hour) throws Exception {
        publish.findViewById(R.id.tv_end_time).performClick();
        run(300);
        android.app.AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        find(picker.getWindow().getDecorView(), DatePicker.class).updateDate(year, month, day);
        TimePicker time = find(picker.getWindow().getDecorView(), TimePicker.class);
        time.setHour(hour);
        time.setMinute(0);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(100);
    }

    /** Picks one of the title bar's quick options; returns the publish screen it starts. */
    private static Activity quickOption(Activity main, int option) throws Exception {
        main.findViewById(R.id.tv_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(option).performClick();
        // The publish screen is started for a result, so its intent is taken from the main
        // screen's result queue and opened.
        return open(shadowOf(main).getNextStartedActivityForResult().intent);
    }

    /** Publishes and returns the feed's row of the new post. */
    private static View published(Activity main, Activity publish, String content) throws Exception {
        // Sending finishes the publish screen; its result is handed to the main screen, whose
        // class feed must then show the new post at row 0.
        publish.findViewById(R.id.tv_right).performClick();
        until(publish::isFinishing);
        shadowOf(main).receiveResult(publish.getIntent(), shadowOf(publish).getResultCode(), null);
        RecyclerView all = feed(main.findViewById(R.id.vp), 0);
        expect(content, () -> text(all, 0, R.id.tv_content));
        return all.findViewHolderForAdapterPosition(0).itemView;
    }

    /**
     * Creates the file's directories, then writes a PNG picture into it.
     */
    static void picture(File file) throws Exception {
        file.getParentFile().mkdirs();
        picture(new FileOutputStream(file));
    }

    /**
     * Compresses a blank 40×30 ARGB bitmap to PNG at quality 100; the try-with-resources closes
     * the stream even when compress throws.
     */
    static void picture(OutputStream stream) throws Exception {
        try (OutputStream out = stream) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Takes a picture with the camera tile of the image picker the publish screen opened, and hands it back;
     * the picker may be recreated meanwhile, as Android does with a screen behind the camera.
     */
    static void shoot(Activity publish, boolean recreated) throws Exception {
        Activity pick = awaitNext();
        item(pick, 0).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(pick).getNextStartedActivityForResult();
        // No camera runs: the test writes the picture itself to the URI the picker passed in
        // EXTRA_OUTPUT, then reports RESULT_OK with no data intent.
        picture(pick.getContentResolver().openOutputStream(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)));
        if (recreated) {
            // When recreated, the result goes to a fresh picker instance, so the pending shot has
            // to survive the recreation.
            pick = controller(pick).recreate().get();
        }
        shadowOf(pick).callOnActivityResult(camera.requestCode, Activity.RESULT_OK, null);
        shadowOf(publish).receiveResult(pick.getIntent(), shadowOf(pick).getResultCode(), null);
        run(300);
    }

    /** The text of the row's view (NO_ID: the row itself), or null. */
    static String text(RecyclerView rv, int position, int id) {
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        // Null when the row isn't laid out, has no view with that id, or that view isn't a
        // TextView.
        View v = h == null ? null : id == View.NO_ID ? h.itemView : h.itemView.findViewById(id);
        return v instanceof TextView ? ((TextView) v).getText().toString() : null;
    }

    static String str(View textView) {
        return ((TextView) textView).getText().toString();
    }

    /**
     * Returns the latest toast's text, which is an older toast's if the click showed none.
     */
    static String toast(View v) {
        v.performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Runs the app until the value is the expected one. */
    static <T> void expect(T expected, Supplier<T> actual) throws InterruptedException {
        until(() -> expected.equals(actual.get()));
        // The assert after the wait reports both values if they still differ.
        assertEquals(expected, actual.get());
    }

    /**
     * Registers a new phone and creates a class, leaving that teacher logged in for the seeding
     * calls that follow; the phone is returned for start.
     */
    static String teacher() throws Throwable {
        String phone = newPhone();
        register(phone, "secret1");
        createClass();
        return phone;
    }

    /** Starts the app with the teacher's saved login and waits for the class circle. */
    static Activity start(String phone) throws Exception {
        Activity main = startLoggedIn(phone, "secret1");
        until(() -> {
            ViewPager vp = main.findViewById(R.id.vp);
            // Both pager pages must exist and hold their RecyclerView before the feeds are used.
            return vp != null && vp.getChildCount() == 2 && feed(vp, 0) != null && feed(vp, 1) != null;
        });
        run(500);
        return main;
    }

    /**
     * Page 0 gives the class feed and page 1 the school feed, found by the recycler_view id inside
     * the pager's child.
     */
    static RecyclerView feed(ViewPager vp, int page) {
        return ((ViewGroup) vp.getChildAt(page)).findViewById(R.id.recycler_view);
    }
}
