/*
 * Drives the classroom, messages and grade tabs of the main screen for a newly registered teacher
 * with a class, against the stub server's seeded videos, ads and comments. tab logs the teacher in
 * and switches tabs. video opens a video page from a row of the classroom list. comment waits for
 * that page's newest comment row. page finds the carousel page that is really on screen once its
 * scroll has been computed. Tests call run with a delay before checking carousel advances and the
 * controller hiding.
 */
package tv.buka.theclass.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;

import tv.buka.theclass.R;
import tv.buka.theclass.ScreenTest;
import tv.buka.theclass.protocol.RoomCommentPublishProtocol;
import tv.buka.theclass.ui.activity.ImageViewerActivity;
import tv.buka.theclass.ui.activity.PlayerActivity;
import tv.buka.theclass.ui.activity.PublishActivity;
import tv.buka.theclass.utils.image.AlbumHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tv.buka.theclass.ui.MomentsTest.picture;

/** Classroom videos, their comments and player, the classroom and messages tabs' ads, web and image pages. */
public class ClassRoomTest extends ScreenTest {
    /**
     * Prefix for picture URLs placed in comments; pictures alternates two file names under it.
     */
    private static final String PIC = "http://m.school-service.example/file/posts/";

    @Test
    public void classroomTabShowsVideoRowsByLevelAndItsAdCarousel() throws Throwable {
        Activity main = tab(R.id.rb_contact);
        ViewGroup rows = rows(main);
        assertEquals("名师课堂", text(rows.getChildAt(0), R.id.cideo_title_out));
        assertEquals("家庭教育", text(rows.getChildAt(1), R.id.cideo_title_out));
        // The first row's video list holds two videos.
        assertEquals(2, ((RecyclerView) rows.getChildAt(0).findViewById(R.id.video_recy)).getAdapter().getItemCount());

        ViewPager vp = (ViewPager) main.findViewById(R.id.vp_carousel);
        ViewGroup dots = (ViewGroup) main.findViewById(R.id.ci_indicators);
        // The indicator dots are counted only once the carousel has its adapter.
        until(() -> vp.getAdapter() != null);
        assertEquals(2, dots.getChildCount());
        // After 5100 ms, the first dot's background and the second dot's image are the same
        // drawable, which is the state expected after one advance.
        run(5100);
        assertSame(dots.getChildAt(0).getBackground(), ((ImageView) dots.getChildAt(1)).getDrawable());
        // The first ad opens the image viewer on a single image; after another advance, the second
        // ad opens a web page.
        page(vp).performClick();
        Activity viewer = awaitNext();
        assertTrue(String.valueOf(viewer), viewer instanceof ImageViewerActivity);
        assertEquals("1/1", text(viewer, R.id.tv_title_bar));

        run(5000);
        page(vp).performClick();
        assertEquals("http://m.school-service.example/classroom.html", loaded(awaitNext()));

        // Opens the second video of the first row and reads the title of the page it opens.
        assertEquals("古诗朗读技巧", text(video(main, 0, 1), R.id.tv_title_bar));
    }

    @Test
    public void videoPageShowsItsTextAndCommentsAndPlaysTheVideo() throws Throwable {
        register(newPhone(), "123456");
        // Published before the page opens, so the comment list loads with it included.
        call(new RoomCommentPublishProtocol().asContent("讲得真清楚", 1).asImages(pictures(2)));
        Activity media = video(tab(R.id.rb_contact), 0, 0);
        assertEquals("趣味数学：分数入门", text(media, R.id.tv_title_bar));
        View row = comment(media);
        assertEquals("用切蛋糕讲清楚分数。", text(media, R.id.tv_class_content));
        assertEquals("讲得真清楚", text(row, R.id.tv_content));
        assertEquals("评论1", text(row, R.id.tv_comment_num));
        assertEquals(2, ((ViewGroup) row.findViewById(R.id.ngl_images)).getChildCount());

        media.findViewById(R.id.iv_cover).performClick();
        Activity player = awaitNext();
        assertTrue(String.valueOf(player), player instanceof PlayerActivity);
        VideoView video = (VideoView) player.findViewById(R.id.video_player);
        ShadowVideoView device = shadowOf(video);
        assertEquals("http://www.video-host.example/video/1.mp4", device.getVideoPath());
        device.setDuration(3600000); // the device's media player has opened the video
        // onPrepared is called by hand here, and the controller is visible once it has run.
        device.getOnPreparedListener().onPrepared(null);
        View controller = player.findViewById(R.id.ll_controller);
        assertEquals(View.VISIBLE, controller.getVisibility());
        // The play button toggles: the first click pauses and the second starts again.
        player.findViewById(R.id.ib_play).performClick();
        assertEquals(ShadowVideoView.PAUSE, device.getCurrentVideoState());
        player.findViewById(R.id.ib_play).performClick();
        assertEquals(ShadowVideoView.START, device.getCurrentVideoState());

        SeekBar bar = (SeekBar) player.findViewById(R.id.sb_process);
        // The x coordinate three quarters of the way along the track between the paddings; the
        // drag below lands there.
        float threeQuarters = bar.getPaddingLeft() + 0.75f * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        drag(bar, threeQuarters, threeQuarters);
        run(200);
        // Three quarters of the 3600000 ms duration is 2700000 ms, shown as 45:00 of 60:00, and
        // progress 750 puts the bar on a 0 to 1000 scale.
        assertEquals(2700000, video.getCurrentPosition());
        assertEquals("45:00 / 60:00", text(player, R.id.tv_played_time));
        assertEquals(750, bar.getProgress());
        // With no touches for 5100 ms, the controller hides.
        run(5100);
        assertEquals(View.INVISIBLE, controller.getVisibility());

        // A playback error shows a dialog, and its positive button finishes the player.
        device.getOnErrorListener().onError(null, 1, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(100);
        assertTrue(player.isFinishing());

        media.findViewById(R.id.iv_cover).performClick(); // again, left while it plays
        Activity again = awaitNext();
        VideoView video2 = (VideoView) again.findViewById(R.id.video_player);
        shadowOf(video2).setDuration(120000);
        shadowOf(video2).getOnPreparedListener().onPrepared(null);
        run(200);
        again.finish();
        controller(again).pause().stop().destroy();
        // The played time is read after the screen has been finished and destroyed. The seek that
        // follows must not change it, so the time updates stop with the screen.
        String shown = text(again, R.id.tv_played_time);
        video2.seekTo(60000);
        run(300);
        assertEquals(shown, text(again, R.id.tv_played_time));
    }

    @Test
    public void commentWithPicturesShowsInTheVideosComments() throws Throwable {
        Activity media = video(tab(R.id.rb_contact), 0, 1);
        media.findViewById(R.id.btn_comment).performClick();
        // The PublishActivity intent is taken from the shadow application and built into an
        // activity, so its result can be passed back by hand.
        ActivityController<PublishActivity> screen = Robolectric.buildActivity(PublishActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        Activity publish = screen.get();
        publish.findViewById(R.id.tv_right).performClick();
        // Submitting with no text is refused with a toast.
        assertEquals("说点什么吧", ShadowToast.getTextOfLatestToast());

        ((EditText) publish.findViewById(R.id.et_content)).setText("孩子很喜欢");
        pickPictures(publish);
        publish.findViewById(R.id.tv_right).performClick();
        // Waits for the screen to finish after a successful publish.
        until(publish::isFinishing);
        screen.pause().stop().destroy(); // as Android does with a finished screen
        // The publish screen's result is handed to the video page by hand, after which the page
        // shows the new comment first.
        shadowOf(media).receiveResult(publish.getIntent(), shadowOf(publish).getResultCode(), null);
        View row = comment(media);
        assertEquals("孩子很喜欢", text(row, R.id.tv_content));
        assertEquals(2, ((ViewGroup) row.findViewById(R.id.ngl_images)).getChildCount());
    }

    @Test
    public void messagesTabAdCarouselAdvancesAndOpensItsAds() throws Throwable {
        Activity main = tab(R.id.rb_message);
        // The messages tab's carousel is not there straight away, so the test first waits for it
        // to exist.
        until(() -> main.findViewById(R.id.vp_carousel) != null);
        ViewPager vp = (ViewPager) main.findViewById(R.id.vp_carousel);
        ViewGroup dots = (ViewGroup) main.findViewById(R.id.ci_indicators);
        until(() -> vp.getAdapter() != null);
        assertEquals(2, dots.getChildCount());
        // Here too, the first ad opens the image viewer and, after one advance, the second opens a
        // web page.
        page(vp).performClick();
        assertTrue(awaitNext() instanceof ImageViewerActivity);

        run(5100);
        assertSame(dots.getChildAt(0).getBackground(), ((ImageView) dots.getChildAt(1)).getDrawable());
        page(vp).performClick();
        assertEquals("http://m.school-service.example/help.html", loaded(awaitNext()));
    }

    @Test
    public void webPageShowsItsTitleAndImagesPageFromTheTappedOne() throws Throwable {
        register(newPhone(), "123456");
        call(new RoomCommentPublishProtocol().asContent("板书", 3).asImages(pictures(3)));
        Activity main = tab(R.id.rb_grade_moments);
        // The text switcher must exist and be visible before it is tapped.
        until(() -> main.findViewById(R.id.text_switcher) != null
                && main.findViewById(R.id.text_switcher).getVisibility() == View.VISIBLE);
        View ads = main.findViewById(R.id.text_switcher);
        ads.performClick();
        Activity web = awaitNext();
        assertEquals("新学期家长会通知", text(web, R.id.tv_title_bar));
        assertEquals("http://m.school-service.example/notice.html", loaded(web));

        ((ViewGroup) comment(video(main, 1, 0)).findViewById(R.id.ngl_images)).getChildAt(1).performClick();
        Activity viewer = awaitNext();
        ViewPager vp = (ViewPager) viewer.findViewById(R.id.vp);
        // The viewer opens at the tapped picture: index 1, titled 2/3.
        assertEquals("2/3", text(viewer, R.id.tv_title_bar));
        assertEquals(1, vp.getCurrentItem());
        // Dragging from 80% to 20% of the width pages forward to 3/3.
        drag(vp, vp.getWidth() * 0.8f, vp.getWidth() * 0.2f);
        assertEquals("3/3", text(viewer, R.id.tv_title_bar));
    }

    /** A teacher with a class, logged in from a saved login, on the given tab of the main screen. */
    private static Activity tab(int id) throws Throwable {
        String phone = newPhone();
        register(phone, "123456");
        // The class exists before startLoggedIn, so the main screen opens with it.
        createClass();
        Activity main = startLoggedIn(phone, "123456");
        main.findViewById(id).performClick();
        // run(100) gives the tab switch time to take effect before the caller looks.
        run(100);
        return main;
    }

    /** The classroom tab's rows once they show. */
    private static ViewGroup rows(Activity main) throws Exception {
        // Ready only once the container holds both rows, the count the classroom tab is expected
        // to show.
        until(() -> main.findViewById(R.id.class_room_lin) != null
                && ((ViewGroup) main.findViewById(R.id.class_room_lin)).getChildCount() == 2);
        return (ViewGroup) main.findViewById(R.id.class_room_lin);
    }

    /** Taps video i of row r on the classroom tab. */
    private static Activity video(Activity main, int r, int i) throws Exception {
        // Switching to the classroom tab first lets this work from any tab, which the grade-tab
        // test relies on.
        main.findViewById(R.id.rb_contact).performClick();
        RecyclerView videos = (RecyclerView) rows(main).getChildAt(r).findViewById(R.id.video_recy);
        // findViewHolderForAdapterPosition returns null for an item that is not laid out, so only
        // videos already laid out can be tapped.
        videos.findViewHolderForAdapterPosition(i).itemView.performClick();
        return awaitNext();
    }

    /** The newest comment's row of a video page once it shows. */
    private static View comment(Activity media) throws Exception {
        RecyclerView rv = (RecyclerView) media.findViewById(R.id.rv);
        // Position 0 holds the newest comment; the wait ends once that row has its content text
        // view.
        until(() -> rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_content) != null);
        return rv.findViewHolderForAdapterPosition(0).itemView;
    }

    private static String pictures(int n) {
        StringBuilder s = new StringBuilder("[");
        // Even indexes get cover.png and odd ones ad.png. For example, n = 3 gives a JSON array of
        // the cover, ad and cover URLs.
        for (int i = 0; i < n; i++) s.append(i == 0 ? "" : ",").append('"').append(PIC).append(i % 2 == 0 ? "cover.png" : "ad.png").append('"');
        return s.append(']').toString();
    }

    /** The carousel page on screen once its scroll has been drawn. */
    private static View page(ViewPager vp) throws Exception {
        // Runs 1000 ms first so any pending page change has started.
        run(1000);
        vp.computeScroll(); // the frames a screen draws move the pages to where they scroll
        vp.computeScroll();
        // The page whose left edge equals the pager's scroll offset is the one on screen. For
        // example, at scrollX 0 it is the page laid out at 0.
        for (int i = 0; i < vp.getChildCount(); i++) {
            if (vp.getChildAt(i).getLeft() == vp.getScrollX()) return vp.getChildAt(i);
        }
        throw new AssertionError("no page at " + vp.getScrollX());
    }

    private static String loaded(Activity web) {
        // The shadow records the last URL loaded into the WebView.
        return shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** A finger put down at fromX, moved to toX and lifted. */
    private static void drag(View v, float fromX, float toX) {
        // All events share one down time, and the move through the midpoint to toX makes a drag.
        // The up event at t + 100 ends it.
        long t = SystemClock.uptimeMillis();
        // The vertical centre, so every event lands inside the view.
        float y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, toX, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, y, 0));
    }

    /** Picks two new pictures of the gallery in the image picker: its album, both pictures, done. */
    private static void pickPictures(Activity publish) throws Exception {
        // Each picture gets a MediaStore row, and the row's DATA column gives the file path handed
        // to picture.
        for (String name : new String[]{"board.png", "desk.png"}) {
            ContentValues v = new ContentValues();
            v.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            Uri uri = publish.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
            File file;
            try (Cursor c = publish.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
                c.moveToFirst();
                file = new File(c.getString(0));
            }
            picture(file);
        }
        AlbumHelper.getHelper().getImagesBucketList(true); // the gallery as a new process of the app finds it
        publish.findViewById(R.id.ib_image).performClick();
        Activity pick = awaitNext();
        // Position 1 is tapped as the album; the two image taps that follow select the pictures at
        // positions 0 and 1.
        item(pick, 1).performClick();
        item(pick, 0).findViewById(R.id.image).performClick();
        item(pick, 1).findViewById(R.id.image).performClick();
        pick.findViewById(R.id.btn_ok).performClick();
        assertTrue(pick.isFinishing());
        // The picker's result is passed to the publish screen by hand, the same way the publish
        // result reaches the video page.
        shadowOf(publish).receiveResult(pick.getIntent(), shadowOf(pick).getResultCode(), null);
    }
}
