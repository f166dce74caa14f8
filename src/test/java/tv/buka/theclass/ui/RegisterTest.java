/*
 * Robolectric end-to-end tests of sign-up. One drives a new teacher from the login screen through
 * the code request and countdown, a refused and an accepted code, profile completion with two
 * uploaded pictures and class creation, and reads back what the server stored. The other registers
 * two teachers and has the second join the first one's class by phone number. Screens are chained
 * with go, which clicks a view and takes the next started activity, optionally waiting until a
 * view of the new screen exists. The picture helper answers the camera-or-album dialog with a real
 * image and waits for the upload dialog to close.
 */
package tv.buka.theclass.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import tv.buka.theclass.R;
import tv.buka.theclass.ScreenTest;
import tv.buka.theclass.bean.ParamInfo;
import tv.buka.theclass.bean.TeacherInfo;
import tv.buka.theclass.protocol.LoginProtocol;
import tv.buka.theclass.protocol.VerCodeProtocol;
import tv.buka.theclass.ui.activity.LoginActivity;
import tv.buka.theclass.ui.activity.MainActivity;
import tv.buka.theclass.ui.activity.PagerActivity;
import tv.buka.theclass.ui.pager.SelectIdentityPager;
import tv.buka.theclass.utils.SharedUtil;
import tv.buka.theclass.utils.constant.ConstantUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterTest extends ScreenTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the start command's mode: pictures are decoded for real
    public void signUpCompletesTheProfileAndCreatesAClass() throws Throwable {
        // With the first-start flag cleared, the launch skips the guide screen and leads to the
        // login screen.
        SharedUtil.putBoolean("isfirst", false);
        launch();
        Activity login = awaitNext();
        assertTrue(String.valueOf(login), login instanceof LoginActivity);
        Activity reg = go(login, R.id.tv_register);
        String phone = newPhone();
        text(reg, R.id.et_phone_num, phone);
        text(reg, R.id.et_password, "654321");
        TextView codeBtn = reg.findViewById(R.id.btn_ver_code);
        // Kept so the label can be compared once the countdown has run out.
        CharSequence codeText = codeBtn.getText();
        click(reg, R.id.btn_ver_code);
        // A disabled button means the request went out and the countdown started.
        until(() -> !codeBtn.isEnabled());
        run(1000);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        // While counting down, the label shows the remaining time ending in the seconds unit.
        assertTrue(codeBtn.getText().toString(), codeBtn.getText().toString().endsWith("秒"));
        // After a full minute the button must be usable again with its original label back.
        run(60000);
        assertTrue(codeBtn.isEnabled());
        assertEquals(codeText, codeBtn.getText());

        // A wrong code first: the server refuses it, the error toast shows and the screen stays.
        text(reg, R.id.et_ver_code, "x");
        click(reg, R.id.btn_register);
        until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // server.code returns the code the test server issued for this phone and the register
        // type.
        text(reg, R.id.et_ver_code, server.code(phone, VerCodeProtocol.TYPE_REGISTER));
        click(reg, R.id.checkbox); // the clause box, ticked again as the last step
        // Unticking the clause box alone is enough to make the register button unclickable.
        assertFalse(reg.findViewById(R.id.btn_register).isClickable());
        click(reg, R.id.checkbox);
        assertTrue(reg.findViewById(R.id.btn_register).isClickable());
        // A valid code and ticked box open the profile form, which is ready once its name field
        // exists.
        Activity info = go(reg, R.id.btn_register, R.id.et_name);
        text(info, R.id.et_name, "张老师");
        Activity area = go(info, R.id.tv_area);
        // Row 0 opens the next level of the area list and row 1 picks a district there, whose name
        // then shows on the profile form.
        pick(area, 0);
        pick(area, 1);
        assertEquals("朝阳区", ((TextView) info.findViewById(R.id.tv_area)).getText().toString());
        // The head picture comes from the album and the certificate from the camera, so both
        // branches of picture run.
        picture(info, R.id.iv_head, false);
        picture(info, R.id.iv_cer, true);
        // Saving the profile opens the identity choice, which is ready once its create-class
        // button exists.
        Activity identity = go(info, R.id.btn_create, R.id.btn_create_class);
        // Logging in through the protocol rather than the UI makes these asserts check what the
        // server stored: the name, area id 12 and the two uploaded URLs under the avatar and cer
        // file paths.
        TeacherInfo me = call(new LoginProtocol(phone, "654321"));
        assertEquals("张老师", me.teacher_name);
        assertEquals(12, me.teacher_area_id);
        assertTrue(me.teacher_avatar_url, me.teacher_avatar_url.startsWith("http://m.school-service.example/file/avatar/f"));
        assertTrue(me.teacher_cer_url, me.teacher_cer_url.startsWith("http://m.school-service.example/file/cer/f"));

        // a missing school: the request closes the creation flow
        Activity create = go(identity, R.id.btn_create_class, R.id.tv_school_type);
        choose(go(create, R.id.tv_school_type), 0);
        Activity schools = go(create, R.id.tv_school_name, R.id.add_school_btn);
        // Remembered so the click on the grey button can be shown to open no dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        schools.findViewById(R.id.add_school_btn).performClick(); // grey while no name is typed
        assertSame(before, ShadowDialog.getLatestDialog());
        text(schools, R.id.school_name_edit, "新建小学");
        schools.findViewById(R.id.add_school_btn).performClick();
        // Waits for the one-message dialog that reports the submitted request.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_single) != null);
        Dialog sent = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) sent.findViewById(R.id.tv_single)).getText().toString().startsWith("您的学校创建申请已提交"));
        // Confirming that dialog must finish both the school list and the creation screen, so
        // creation restarts from the identity screen.
        sent.findViewById(R.id.tv_sure).performClick();
        assertTrue(schools.isFinishing() && create.isFinishing());

        // The second attempt picks existing rows: the first school, the second session and the
        // second class name.
        Activity create2 = go(identity, R.id.btn_create_class, R.id.tv_school_type);
        choose(go(create2, R.id.tv_school_type), 0);
        choose(go(create2, R.id.tv_school_name), 0);
        choose(go(create2, R.id.tv_class_session), 1);
        choose(go(create2, R.id.tv_class_name), 1);
        assertEquals("二年级", ((TextView) create2.findViewById(R.id.tv_class_session)).getText().toString());
        picture(create2, R.id.iv_head, true);
        // Creating the class lands on the main screen, whose title joins the session and class
        // names.
        Activity main = go(create2, R.id.btn_create, R.id.tv_title_bar);
        assertTrue(String.valueOf(main), main instanceof MainActivity);
        assertEquals("二年级2班", ((TextView) main.findViewById(R.id.tv_title_bar)).getText().toString());
    }

    @Test
    public void aSignedUpTeacherJoinsAClassFoundByItsTeachersPhone() throws Throwable {
        String owner = newPhone();
        register(owner, "123456");
        createClass();
        register(newPhone(), "123456");
        // the sign-up up to the identity choice is the test above; it opens SelectIdentityPager with no extra
        ParamInfo p = new ParamInfo();
        p.clazz = SelectIdentityPager.class;
        p.title = "";
        // The identity pager is opened directly: a ParamInfo naming the pager class is passed in
        // the intent.
        Activity identity = open(new Intent(RuntimeEnvironment.getApplication(), PagerActivity.class)
                .putExtra(ConstantUtil.PARAM_INFO, p));
        until(() -> identity.findViewById(R.id.et_teacher_phone) != null);
        // Searching by the first teacher's phone lists the classes that teacher created.
        text(identity, R.id.et_teacher_phone, owner);
        Activity classes = go(identity, R.id.btn_join_class);
        RecyclerView rv = rows(classes);
        assertEquals("海淀实验小学一年级1班", ((TextView) rv.getChildAt(0)).getText().toString());
        // The join button stays unclickable until a class row is picked.
        assertFalse(classes.findViewById(R.id.btn_join_now).isClickable());
        rv.getChildAt(0).performClick();
        assertTrue(classes.findViewById(R.id.btn_join_now).isClickable());
        Activity types = go(classes, R.id.btn_join_now);
        RecyclerView typeRows = rows(types);
        // The type rows are check boxes that exclude each other: after row 1 is clicked, row 0
        // must be unchecked.
        typeRows.getChildAt(0).performClick();
        run(100);
        typeRows.getChildAt(1).performClick();
        run(100);
        assertFalse(((CheckBox) typeRows.getChildAt(0)).isChecked());
        // Joining lands on the main screen titled with the joined class.
        Activity main = go(types, R.id.btn_join_now, R.id.tv_title_bar);
        assertTrue(String.valueOf(main), main instanceof MainActivity);
        assertEquals("一年级1班", ((TextView) main.findViewById(R.id.tv_title_bar)).getText().toString());
    }

    private static void click(Activity a, int id) throws Exception {
        a.findViewById(id).performClick();
        // Lets the work queued on the main thread by the click run before the next step.
        run(100);
    }

    /** Clicks the view and returns the screen that click opened. */
    private static Activity go(Activity a, int id) throws Exception {
        click(a, id);
        return awaitNext();
    }

    /** Clicks the view and returns the screen it opened once that shows the view shown. */
    private static Activity go(Activity a, int id, int shown) throws Exception {
        // The wait lets callers use views of the new screen as soon as go returns.
        Activity next = go(a, id);
        until(() -> next.findViewById(shown) != null);
        return next;
    }

    /**
     * setText fires the view's text watchers as typing would, which the button-enabling steps rely
     * on.
     */
    private static void text(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    /** Clicks row i of the area list once it shows. */
    private static void pick(Activity a, int i) throws Exception {
        // A one-element array lets the lambda store the list it finds, since a lambda can only
        // capture effectively final locals.
        ListView[] list = new ListView[1];
        until(() -> (list[0] = find(a.getWindow().getDecorView(), ListView.class)) != null && list[0].getChildCount() > 0);
        // Clicks the row view at i, passing i as both position and id.
        list[0].performItemClick(list[0].getChildAt(i), i, i);
        run(100);
    }

    /** Chooses row i in a CreateClassSelectPager screen. */
    private static void choose(Activity a, int i) throws Exception {
        // getChildAt counts laid-out children, so i is a row index only while the list shows its
        // top rows.
        rows(a).getChildAt(i).performClick();
        run(100);
        // Each select screen must finish itself once a row is picked.
        assertTrue(a.isFinishing());
    }

    private static RecyclerView rows(Activity a) throws Exception {
        RecyclerView[] rv = new RecyclerView[1];
        // Waits until the list exists and has laid out at least one row, so callers can index
        // children.
        until(() -> (rv[0] = find(a.getWindow().getDecorView(), RecyclerView.class)) != null && rv[0].getChildCount() > 0);
        return rv[0];
    }
    /** Takes a picture with the camera or picks one from the album in UploadImgAdapter's dialog; waits for its upload. */
    private static void picture(Activity a, int id, boolean camera) throws Exception {
        click(a, id);
        // In the dialog, option1 is the camera and option2 the album.
        ShadowDialog.getLatestDialog().findViewById(camera ? R.id.tv_option1 : R.id.tv_option2).performClick();
        // The intent the dialog started; result stays null for the camera, whose image goes to the
        // URI given in EXTRA_OUTPUT.
        Intent asked = shadowOf(a).getNextStartedActivity(), result = null;
        if (camera) {
            MomentsTest.picture(a.getContentResolver().openOutputStream(asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT)));
        } else {
            // For the album, a row named album.png is inserted at the URI the pick intent carried,
            // and its URI becomes the returned data.
            ContentValues v = new ContentValues();
            v.put(MediaStore.Images.Media.DISPLAY_NAME, "album.png");
            result = new Intent().setData(a.getContentResolver().insert(asked.getData(), v));
            // The DATA column gives that row's file path, where a real picture is written so the
            // app can decode it.
            try (Cursor c = a.getContentResolver().query(result.getData(), new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
                c.moveToFirst();
                MomentsTest.picture(new File(c.getString(0)));
            }
        }
        // Delivering RESULT_OK hands the picture to the screen and starts its upload.
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, result);
        // The newest dialog after the result is the upload progress; once it is hidden the upload
        // has ended.
        Dialog progress = ShadowDialog.getLatestDialog();
        until(() -> !progress.isShowing());
        assertFalse(progress.isShowing());
    }
}
