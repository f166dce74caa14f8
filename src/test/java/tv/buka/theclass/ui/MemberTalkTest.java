/*
 * Tests the class circle's video discussions. The app's MemberTalkActivity runs under Robolectric,
 * while other room members are Peer objects that talk JSON over HTTP to the room server. Peers log
 * in to a room, publish streams, broadcast RPCs by type and poll for the RPCs the app sends.
 * Checks read the video panes through their content descriptions, the room's member list on the
 * server, the dialogs and toasts, and the class circle's rows. memberOfAClassWithADiscussion and
 * enter set talkId and ownerId for later steps, so enter must run before room(talkId) refers to
 * the discussion on screen.
 */
package tv.buka.theclass.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import tv.buka.theclass.R;
import tv.buka.theclass.ScreenTest;
import tv.buka.theclass.bean.MomentInfo;
import tv.buka.theclass.protocol.CommentAddProtocol;
import tv.buka.theclass.protocol.JoinClassGroupProtocol;
import tv.buka.theclass.protocol.PublishProtocol;
import tv.buka.theclass.ui.activity.MemberTalkActivity;
import tv.buka.theclass.ui.activity.MemberTalkPostActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MemberTalkTest extends ScreenTest {
    /**
     * Shared by every teacher registered here, and used again when start logs in.
     */
    private static final String PWD = "secret1";
    /**
     * talkId is overwritten each time enter runs, so a test copies it first when it still needs an
     * earlier discussion. ownerId is the teacher who owns the discussion made by
     * memberOfAClassWithADiscussion.
     */
    private int talkId, ownerId;

    @Test
    public void quickOptionStartsADiscussionPublishingTheOwnersCamera() throws Throwable {
        String phone = newPhone();
        int me = register(phone, PWD).teacher_id;
        createClass();
        Activity main = start(phone);

        // The publisher's own camera fills the big pane, and the server lists one member, this
        // teacher, with one stream.
        ActivityController<MemberTalkActivity> talk = startDiscussion(main, "怎样备课");
        ViewGroup big = (ViewGroup) talk.get().findViewById(R.id.play_frame);
        until(() -> shows(big).startsWith("camera 1: Stream"));
        assertTrue(shows(big).startsWith("camera 1: Stream"));
        JsonObject member = room(talkId).get(0).getAsJsonObject();
        assertEquals(1, room(talkId).size());
        assertEquals(String.valueOf(me), member.get("user_id").getAsString());
        assertEquals(1, member.getAsJsonArray("streams").size());

        // Back in the class circle, the new post shows the bottom tip and the in-progress label.
        View item = item(main, "怎样备课");
        assertEquals(View.VISIBLE, item.findViewById(R.id.talk_item_bottom_tip).getVisibility());
        assertEquals("正在讨论", ((TextView) item.findViewById(R.id.video_label)).getText().toString());
        leave(talk);
    }

    @Test
    public void memberAsksToSpeakPublishesSwapsPanesAndSwitchesCamera() throws Throwable {
        Activity main = memberOfAClassWithADiscussion();
        // Both peers publish before the app enters. The member then sees the owner's stream in the
        // big pane and the other speaker's stream in the small row, each labelled "Stream <id> of
        // session <sid>".
        Peer owner = new Peer(talkId, ownerId);
        String ownerStream = owner.publish();
        Peer other = new Peer(talkId, 90009); // another speaker, in the first small pane
        String otherStream = "Stream " + other.publish() + " of session " + other.sid;
        item(main, "讨论话题").performClick();
        ActivityController<MemberTalkActivity> talk = enter();
        ViewGroup big = (ViewGroup) talk.get().findViewById(R.id.play_frame);
        ViewGroup small = (ViewGroup) talk.get().findViewById(R.id.play_video_linlayout);
        until(() -> shows(small).contains(otherStream));
        assertEquals("Stream " + ownerStream + " of session " + owner.sid, shows(big));
        tapPane(small, 1); // no pane there

        // Asking to speak sends REQUEST_PUBLISH. The owner's peer answers with CAN_PUBLISH,
        // echoing the member's user_id with canPublish "true", and the member's own camera then
        // joins the small row after the other speaker.
        talk.get().findViewById(R.id.add_talk).performClick();
        JsonObject ask = owner.await(MemberTalkActivity.REQUEST_PUBLISH);
        owner.send(MemberTalkActivity.CAN_PUBLISH, "{\"user_id\":\"" + ask.get("user_id").getAsString() + "\",\"canPublish\":\"true\"}");
        until(() -> shows(small).startsWith(otherStream + ", camera 1: "));
        assertTrue(shows(small).startsWith(otherStream + ", camera 1: "));
        // On the server the member, second in the list, now has one stream.
        assertEquals(1, ((JsonObject) room(talkId).get(1)).getAsJsonArray("streams").size());

        tapPane(small, 0); // the other speaker's: the member's own pane moves to the first
        until(() -> shows(big).equals(otherStream));
        assertTrue(shows(small).startsWith("camera 1: ") && shows(small).contains(ownerStream));
        tapPane(small, 0); // the member's own
        // Tapping the member's own pane brings its camera to the big pane, and the small row again
        // ends with the other speaker.
        until(() -> shows(big).startsWith("camera 1: "));
        assertTrue(shows(big).startsWith("camera 1: "));
        assertTrue(shows(small).contains(ownerStream) && shows(small).endsWith(", " + otherStream));
        // None of the swaps may leave a dialog showing.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(d.isShowing());
        }

        // Switching the camera replaces the big pane's one video with camera 0 rather than adding
        // a second.
        talk.get().findViewById(R.id.camera_change).performClick();
        until(() -> shows(big).startsWith("camera 0: "));
        assertTrue(shows(big).startsWith("camera 0: "));
        assertEquals(1, big.getChildCount());
        leave(talk);

        // now the owner of a discussion of their own: four others ask to speak
        talk = startDiscussion(main, "第二个话题");
        List<String> answers = new ArrayList<>();
        // Peers 90001 to 90004 ask in turn, each waiting for its answer before the next one asks.
        // The expected list means the first three requests are granted and the fourth is refused.
        for (int i = 1; i <= 4; i++) {
            Peer peer = new Peer(talkId, 90000 + i);
            peer.send(MemberTalkActivity.REQUEST_PUBLISH, "{\"user_id\":\"" + (90000 + i) + "\",\"nick_name\":\"p\"}");
            JsonObject answer = peer.await(MemberTalkActivity.CAN_PUBLISH);
            assertEquals(String.valueOf(90000 + i), answer.get("user_id").getAsString());
            answers.add(answer.get("canPublish").getAsString());
        }
        assertEquals("[true, true, true, false]", answers.toString());
        leave(talk);
    }

    @Test
    public void ownerConcludesAndClosesAndTheMembersAreToldToLeave() throws Throwable {
        Activity main = memberOfAClassWithADiscussion();
        // Kept before startDiscussion, which overwrites talkId.
        int othersTalk = talkId;
        ActivityController<MemberTalkActivity> talk = startDiscussion(main, "第三个话题");
        Peer member = new Peer(talkId, 90001);
        // Ending with no answer typed shows a confirm dialog with the no-answer message, and
        // cancelling keeps the discussion open.
        talk.get().findViewById(R.id.edit_talk).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("您还没有输入答案，是否结束", ((TextView) confirm.findViewById(R.id.tv_single)).getText().toString());
        confirm.findViewById(R.id.tv_cancel).performClick();
        run(100);
        ((EditText) talk.get().findViewById(R.id.post_text_edit)).setText("先备学生");
        // Posting the conclusion shows the success toast. Ending again then opens the post's
        // detail page with the ended label and the conclusion.
        talk.get().findViewById(R.id.btn_post_talk).performClick();
        until(() -> "提交答案成功".equals(ShadowToast.getTextOfLatestToast()));
        talk.get().findViewById(R.id.edit_talk).performClick();

        Activity detail = awaitNext();
        until(() -> detail.findViewById(R.id.tv_conclusion) != null);
        assertEquals("讨论结束", ((TextView) detail.findViewById(R.id.video_label)).getText().toString());
        assertEquals("讨论结论：先备学生", ((TextView) detail.findViewById(R.id.tv_conclusion)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.tv_publish).getVisibility()); // its one speaker has no name
        // The member's peer receives ROOM_PER_OFF, the app leaves so only that peer remains in the
        // room, and the screen finishes.
        member.await(MemberTalkActivity.ROOM_PER_OFF);
        until(() -> room(talkId).size() == 1);
        assertEquals(1, room(talkId).size());
        assertTrue(talk.get().isFinishing());
        // The controller does not destroy a finished activity by itself, so the test runs the
        // remaining lifecycle steps.
        talk.pause().stop().destroy();
        // The feed is refreshed by a pull, after which the post's label must become the ended
        // text.
        pull(feed(main), 1);
        until(() -> "讨论结束".equals(label(main, "第三个话题")));
        assertEquals("讨论结束", label(main, "第三个话题"));

        // a member of another teacher's discussion, whose publisher ends it
        item(main, "讨论话题").performClick();
        talk = enter();
        joined();
        // The owner's peer joins the earlier discussion and broadcasts ROOM_PER_OFF with an empty
        // message.
        new Peer(othersTalk, ownerId).send(MemberTalkActivity.ROOM_PER_OFF, "");
        // The earlier confirm dialog may still be the latest one, so this waits for a different
        // dialog that is showing.
        until(() -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().isShowing());
        Dialog told = ShadowDialog.getLatestDialog();
        assertEquals("发布者已经结束讨论", ((TextView) told.findViewById(R.id.tv_single)).getText().toString());
        told.findViewById(R.id.tv_sure).performClick();
        run(300);
        // After the dialog is confirmed, the screen finishes and the room holds only the owner's
        // peer.
        assertTrue(talk.get().isFinishing());
        assertEquals(1, room(othersTalk).size());
    }

    @Test
    public void networkLossLeavesAndRejoinsTheRoomAndARefusedLoginLeavesTheScreen() throws Throwable {
        Activity main = memberOfAClassWithADiscussion();
        Peer owner = new Peer(talkId, ownerId);
        String played = "Stream " + owner.publish() + " of session " + owner.sid;
        item(main, "讨论话题").performClick();
        ActivityController<MemberTalkActivity> talk = enter();
        joined();
        ViewGroup big = (ViewGroup) talk.get().findViewById(R.id.play_frame);
        until(() -> played.equals(shows(big)));
        // The room holds the member and the owner's peer.
        assertEquals(2, room(talkId).size());
        // Runs twice so leaving and rejoining work more than once. Losing the network takes the
        // app out of the room and empties the big pane; getting it back rejoins the room and plays
        // the owner's stream again.
        for (int i = 0; i < 2; i++) {
            network(false);
            until(() -> room(talkId).size() == 1);
            assertEquals(1, room(talkId).size());
            assertEquals("", shows(big));
            network(true);
            until(() -> played.equals(shows(big)));
            assertEquals(played, shows(big));
            assertEquals(2, room(talkId).size());
        }
        Peer first = new Peer(talkId, 90011), second = new Peer(talkId, 90012); // two speakers; the first leaves
        first.publish();
        ViewGroup small = (ViewGroup) talk.get().findViewById(R.id.play_video_linlayout);
        // Each speaker's pane is waited for in turn, so the small row fills in publish order.
        until(() -> small.getChildCount() == 1);
        String secondStream = "Stream " + second.publish() + " of session " + second.sid;
        until(() -> small.getChildCount() == 2);
        first.leave();
        // After the first speaker leaves, only the second speaker's pane remains, and two taps on
        // it swap it into the big pane and back.
        until(() -> secondStream.equals(shows(small)));
        tapPane(small, 0);
        until(() -> secondStream.equals(shows(big)));
        tapPane(small, 0);
        until(() -> played.equals(shows(big)));
        assertEquals(played, shows(big));
        assertEquals(secondStream, shows(small));
        second.leave();
        leave(talk);

        // 99 peers join besides the owner's, so the room holds 100 sessions when the app tries to
        // enter; the app's room login is then refused and the error dialog shows.
        for (int i = 1; i < 100; i++) {
            new Peer(talkId, 91000 + i);
        }
        item(main, "讨论话题").performClick();
        talk = enter();
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog refused = ShadowDialog.getLatestDialog();
        assertEquals("登录房间失败,请重新进入!", ((TextView) refused.findViewById(R.id.tv_single)).getText().toString());
        refused.findViewById(R.id.tv_sure).performClick();
        run(300);
        assertTrue(talk.get().isFinishing());
        // The room stays at 100 after the refusal, so the app never joined.
        assertEquals(100, room(talkId).size());
    }

    // ---- helpers ----

    /** Starts with a saved login, as after an earlier session, and waits for the class circle. */
    private static Activity start(String phone) throws Exception {
        // Waits for the class circle's list before returning.
        Activity main = startLoggedIn(phone, PWD);
        until(() -> main.findViewById(R.id.recycler_view) != null);
        return main;
    }

    /** A class whose owner has opened a discussion, the app started as another teacher of the class. */
    private Activity memberOfAClassWithADiscussion() throws Throwable {
        // ownerId comes from the first teacher, who creates the class and posts a discussion with
        // asFlagVideo(1) and one comment. The join follows the second register, the teacher the
        // app then starts as.
        ownerId = register(newPhone(), PWD).teacher_id;
        int classId = createClass().class_id;
        talkId = call(new PublishProtocol("讨论话题", null).asFlagVideo(1)).posts_id;
        call(new CommentAddProtocol("先听听大家的", null, talkId));
        String phone = newPhone();
        register(phone, PWD);
        call(new JoinClassGroupProtocol(classId, 1));
        return start(phone);
    }

    /** The class circle's quick option "发起讨论": posts the topic and enters the discussion as its publisher. */
    private ActivityController<MemberTalkActivity> startDiscussion(Activity main, String topic) throws Exception {
        // tv_right opens the quick options dialog, whose tv_photograph item must read the
        // start-discussion label.
        main.findViewById(R.id.tv_right).performClick();
        TextView option = ShadowDialog.getLatestDialog().findViewById(R.id.tv_photograph);
        assertEquals("发起讨论", option.getText().toString());
        option.performClick();
        Activity post = next();
        assertTrue(post instanceof MemberTalkPostActivity);
        ((EditText) post.findViewById(R.id.et_content)).setText(topic);
        post.findViewById(R.id.tv_right).performClick();
        ActivityController<MemberTalkActivity> talk = enter();
        joined();
        assertTrue(post.isFinishing());
        // Delivers RESULT_OK for the post screen's intent to the class circle, as on return from
        // that screen.
        shadowOf(main).receiveResult(post.getIntent(), Activity.RESULT_OK, null);
        return talk;
    }

    /** Shows the discussion screen the app started. */
    private ActivityController<MemberTalkActivity> enter() throws Exception {
        // Clears toasts so that joined waits for a fresh join toast, not one left from an earlier
        // discussion.
        ShadowToast.reset();
        Intent[] started = new Intent[1];
        // Polls the application's started activities; the one-element array carries the intent out
        // of the lambda.
        until(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        Parcel parcel = Parcel.obtain(); // as Android does with the extras of a screen it starts
        // Writing the intent fails on any extra that cannot be parceled. The parcel is then
        // recycled unused.
        started[0].writeToParcel(parcel, 0);
        parcel.recycle();
        ActivityController<MemberTalkActivity> talk = Robolectric.buildActivity(MemberTalkActivity.class, started[0]).setup();
        // The post id comes from the MomentInfo extra "data", so talkId follows whichever
        // discussion was entered.
        talkId = ((MomentInfo) started[0].getSerializableExtra("data")).posts_id;
        return talk;
    }

    private static void joined() throws InterruptedException {
        // Joining counts as done only when the join success toast shows.
        until(() -> "进入讨论组成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** What the pane's videos show, left to right (the stand-in names the stream, and the camera of one's own). */
    private static String shows(ViewGroup pane) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < pane.getChildCount(); i++) {
            // Joins each child's content description with ", ", e.g. two panes "A" and "B" give
            // "A, B", and an empty pane gives "".
            s.append(i == 0 ? "" : ", ").append(pane.getChildAt(i).getContentDescription());
        }
        return s.toString();
    }

    /** Touches the small panes' row at the middle of the slot (0 to 2) of its thirds. */
    private static void tapPane(ViewGroup small, int slot) {
        long t = SystemClock.uptimeMillis();
        // x is the middle of a third of the width, (2*slot+1)/6 of it: for width 600, slot 0 is
        // 100 and slot 1 is 300. y is 10, and only a down event is dispatched.
        small.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, small.getWidth() * (2 * slot + 1) / 6f, 10, 0));
    }

    /** Goes back from the discussion, which Android then destroys. */
    private static void leave(ActivityController<MemberTalkActivity> talk) throws InterruptedException {
        talk.get().findViewById(R.id.play_back).performClick();
        // The short run lets the back click finish the activity before the check.
        run(300);
        assertTrue(talk.get().isFinishing());
        talk.pause().stop().destroy();
    }

    private static void network(boolean on) {
        Context app = RuntimeEnvironment.getApplication();
        // Sets the active network to a connected Wi-Fi one, or to none. The sticky connectivity
        // broadcast then lets the app's receivers see the change.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(on
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : null);
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private static RecyclerView feed(Activity main) {
        // The class circle is the first page of the vp pager, and its recycler_view is found
        // inside that page.
        return ((ViewGroup) ((ViewGroup) main.findViewById(R.id.vp)).getChildAt(0)).findViewById(R.id.recycler_view);
    }

    /** The class circle's row that shows the post's text, once it shows. */
    private static View item(Activity main, String content) throws InterruptedException {
        // Waits until the post's row is laid out, since row looks only at the feed's current child
        // views.
        until(() -> row(main, content) != null);
        return row(main, content);
    }

    private static View row(Activity main, String content) {
        RecyclerView feed = feed(main);
        // Matches tv_content exactly and skips rows without that view; null means no laid-out row
        // shows the text.
        for (int i = 0; i < feed.getChildCount(); i++) {
            TextView text = feed.getChildAt(i).findViewById(R.id.tv_content);
            if (text != null && content.equals(text.getText().toString())) {
                return feed.getChildAt(i);
            }
        }
        return null;
    }

    private static String label(Activity main, String content) {
        View row = row(main, content);
        // Null when no row shows the post yet, so the waits compare the expected text with equals.
        return row == null ? null : ((TextView) row.findViewById(R.id.video_label)).getText().toString();
    }
    // ---- room members on other devices, over plain HTTP to the room server ----

    private static final OkHttpClient HTTP = new OkHttpClient();

    private static JsonObject http(String path, JsonObject body) {
        // A GET by default; a body turns the request into a JSON POST.
        Request.Builder b = new Request.Builder().url("http://sdk.service.example/" + path);
        if (body != null) {
            b.post(RequestBody.create(MediaType.parse("application/json"), body.toString()));
        }
        try (Response r = HTTP.newCall(b.build()).execute()) {
            JsonObject o = new Gson().fromJson(r.body().string(), JsonObject.class);
            // Every reply must carry errorcode 0, and the whole reply serves as the failure
            // message.
            assertEquals(o.toString(), 0, o.get("errorcode").getAsInt());
            return o;
        } catch (IOException e) {
            // Wrapped unchecked so the call can run inside the until lambdas.
            throw new UncheckedIOException(e);
        }
    }

    /** The members of the room, each with user_id and streams. */
    private static JsonArray room(int talkId) {
        return http("session/users/get?room_id=" + talkId, null).getAsJsonArray("users");
    }

    private static class Peer {
        /**
         * sid is the session from the login, and room is the room id as text for the URLs.
         */
        final String sid, room;
        final List<JsonObject> rpcs = new ArrayList<>();

        Peer(int room, int user) {
            this.room = String.valueOf(room);
            JsonObject me = new JsonObject();
            me.addProperty("user_id", user);
            // Logs the user in for a session id, then enters the room. The peer stays a room
            // member until leave.
            sid = http("user/login.do", me).get("session_id").getAsString();
            http("session/login?room_id=" + room + "&session_id=" + sid, null);
        }

        void leave() {
            http("session/logout?session_id=" + sid, null);
        }

        String publish() {
            // Takes one new stream id and puts it in the room under this session. The id is what
            // the app's pane labels show.
            String id = http("stream/get/media/id?count=1", null).getAsJsonArray("ids").get(0).getAsString();
            http("session/stream/put?room_id=" + room + "&session_id=" + sid + "&stream_id=" + id, null);
            return id;
        }

        void send(int type, String message) {
            JsonObject rpc = new JsonObject();
            rpc.addProperty("session_id", sid);
            rpc.addProperty("type", type);
            rpc.addProperty("message", message);
            rpc.addProperty("time", System.currentTimeMillis());
            // Broadcasts to the room, stamped with the current time.
            http("session/broadcast?to=" + room, rpc);
        }

        /** Takes the next RPC of the type that the app sent, its message as JSON. */
        JsonObject await(int type) throws InterruptedException {
            until(() -> {
                // Each poll drains the session's events. RPC events are kept in rpcs for later
                // awaits, and other events are dropped.
                for (JsonElement e : http("session/poll?session_id=" + sid, null).getAsJsonArray("events")) {
                    if (e.getAsJsonObject().get("event").getAsString().equals("rpc")) {
                        rpcs.add(e.getAsJsonObject());
                    }
                }
                return rpcs.stream().anyMatch(r -> r.get("type").getAsInt() == type);
            });
            // Takes the first matching RPC and removes it, so a second await of the same type
            // waits for a new one.
            JsonObject rpc = rpcs.stream().filter(r -> r.get("type").getAsInt() == type).findFirst().get();
            rpcs.remove(rpc);
            String message = rpc.get("message").getAsString();
            // An empty message becomes an empty object instead of going to the parser.
            return message.isEmpty() ? new JsonObject() : new Gson().fromJson(message, JsonObject.class);
        }
    }
}
