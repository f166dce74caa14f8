/*
 * Tests the me tab and its sub-screens: profile name and gender, an avatar upload from the album,
 * the password change, the child pages, the settings pages, logout and the empty notifications
 * list. Each test registers a new teacher, saves a login and launches the app. start then picks
 * MainActivity's intent out of the started-activity queue, and meTab switches to the me tab.
 * Results are checked on screen and, where the server stores them, by logging in again with
 * LoginProtocol.
 */
package tv.buka.theclass.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import tv.buka.theclass.R;
import tv.buka.theclass.ScreenTest;
import tv.buka.theclass.bean.TeacherInfo;
import tv.buka.theclass.protocol.LoginProtocol;
import tv.buka.theclass.ui.activity.LoginActivity;
import tv.buka.theclass.ui.activity.MainActivity;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.UserUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MeTest extends ScreenTest {
    /**
     * Registers each new teacher and logs in again through LoginProtocol; the password test
     * changes it to another value.
     */
    private static final String PWD = "123456";

    @Test
    public void myNameAndGenderAreSavedByTheServerAndShownAgain() throws Throwable {
        String phone = newPhone();
        ActivityController<MainActivity> main = meTab(phone);
        View head = main.get().findViewById(R.id.rl_head), info = main.get().findViewById(R.id.ll_information);
        // The info card shows the phone number the teacher registered with.
        assertEquals(phone, text(info, R.id.tv_phone_num));

        Activity pager = opens(info.findViewById(R.id.cv_name), R.id.et_name);
        EditText name = pager.findViewById(R.id.et_name);
        // A Latin name is refused with the Chinese-only prompt; the Chinese name is then saved and
        // the name page finishes.
        name.setText("Wang");
        assertToast(UIUtil.getString(R.string.please_input_chinese), pager.findViewById(R.id.tv_right));
        name.setText("王老师");
        pager.findViewById(R.id.tv_right).performClick();
        until(pager::isFinishing);
        // Runs MainActivity through pause, stop, restart and resume, so the names below are read
        // as shown after the screen returns to the front. Both the header and the info card must
        // show the new name.
        main.pause().stop().restart().resume();
        assertEquals("王老师", text(head, R.id.tv_name));
        assertEquals("王老师", text(info, R.id.tv_name));

        click(info.findViewById(R.id.cv_gender));
        // The gender dialog selects with tv_option2 and applies the choice only on tv_sure. The
        // label then changes to the female text, which the server stores as 2.
        Dialog gender = ShadowDialog.getLatestDialog();
        click(gender.findViewById(R.id.tv_option2));
        click(gender.findViewById(R.id.tv_sure));
        until(() -> "女".equals(text(info, R.id.tv_gender)));
        assertEquals("女", text(info, R.id.tv_gender));

        // Logging in again returns the teacher as stored on the server, which checks that the
        // edits were saved and not only shown.
        TeacherInfo saved = call(new LoginProtocol(phone, PWD));
        assertEquals("王老师", saved.teacher_name);
        assertEquals(2, saved.teacher_sex);
    }

    @Test
    public void aNewAvatarFromTheAlbumIsUploadedAndSaved() throws Throwable {
        String phone = newPhone();
        MainActivity main = meTab(phone).get();
        // The head card opens a chooser dialog, and its second option starts the album pick for a
        // result. The test captures that request instead of letting a picker run.
        click(main.findViewById(R.id.cv_head));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_option2).performClick();
        ShadowActivity.IntentForResult album = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        // Inserts an image row into the MediaStore to get a content URI, then reads its DATA
        // column for the file path the resolver assigned. That file goes to MomentsTest.picture
        // before the result is delivered.
        ContentValues photo = new ContentValues();
        photo.put(MediaStore.Images.Media.DISPLAY_NAME, "photo.png");
        photo.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri picked = main.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo);
        File file;
        try (Cursor row = main.getContentResolver().query(picked, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            row.moveToFirst();
            file = new File(row.getString(0));
        }
        MomentsTest.picture(file);
        // Delivers RESULT_OK for the captured intent with the picked URI, as the album would on
        // return.
        shadowOf(main).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // The upload finishes asynchronously, so the success toast is waited for.
        until(() -> "头像修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("头像修改成功", ShadowToast.getTextOfLatestToast());

        // The server's avatar URL must sit under the avatar file path and equal the one kept
        // locally by UserUtil.
        String avatar = call(new LoginProtocol(phone, PWD)).teacher_avatar_url;
        assertTrue(avatar, avatar.startsWith("http://m.school-service.example/file/avatar/"));
        assertEquals(avatar, UserUtil.getAvatarUrl());
    }

    @Test
    public void passwordChangeKeepsItsRules() throws Throwable {
        String phone = newPhone();
        MainActivity main = meTab(phone).get();
        Activity pager = opens(main.findViewById(R.id.cv_pwd), R.id.et_origin_pwd);
        // Each pwd call fills the three fields and returns the submit view. The rules are checked
        // in order: a 3-character original is too short, then the two new passwords differ, then
        // the original is wrong, and finally a valid change succeeds and closes the page.
        assertToast("原始密码不能少于6位", pwd(pager, "123", "654321", "654321"));
        assertToast("两次新密码不一致", pwd(pager, PWD, "654321", "654320"));
        assertToast("原密码错误", pwd(pager, "000000", "654321", "654321"));
        assertToast("修改成功", pwd(pager, PWD, "654321", "654321"));
        assertTrue(pager.isFinishing());
        // The new password now logs in on the server.
        assertEquals(phone, call(new LoginProtocol(phone, "654321")).teacher_phone_num);
        // Relaunching still reaches MainActivity, so the saved login keeps working after the
        // change.
        launch();
        assertTrue(awaitNext() instanceof MainActivity);
    }

    @Test
    public void myChildPagesCheckTheirInput() throws Throwable {
        Activity baby = opens(meTab(newPhone()).get().findViewById(R.id.cv_baby), R.id.tv_age);
        // A new teacher's child page starts at age 0.
        assertEquals("0岁", text(baby.getWindow().getDecorView(), R.id.tv_age));

        Activity name = opens(baby.findViewById(R.id.cv_name), R.id.et_name);
        View submit = name.findViewById(R.id.tv_right);
        // Submitting an empty name gives the child-name prompt, a Latin name gives the
        // Chinese-only prompt, and a Chinese name gives the success toast, after which the page
        // finishes.
        assertToast(UIUtil.getString(R.string.please_input_child_name), submit);
        ((EditText) name.findViewById(R.id.et_name)).setText("Tom");
        assertToast(UIUtil.getString(R.string.please_input_chinese), submit);
        ((EditText) name.findViewById(R.id.et_name)).setText("小明");
        assertToast("修改成功(test)", submit);
        assertTrue(name.isFinishing());

        // The age page reuses the et_name field; 51 is refused as an age and 5 is accepted.
        Activity age = opens(baby.findViewById(R.id.cv_age), R.id.et_name);
        ((EditText) age.findViewById(R.id.et_name)).setText("51");
        assertToast("请填写正确的年龄", age.findViewById(R.id.tv_right));
        ((EditText) age.findViewById(R.id.et_name)).setText("5");
        assertToast("修改成功(test)", age.findViewById(R.id.tv_right));
        assertTrue(age.isFinishing());
    }

    @Test
    public void settingsShowTheCacheSizeAndClearIt() throws Throwable {
        // Writes 3000 zero bytes into the app's cache directory so the cache size is not zero when
        // settings opens.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cached.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[3000]);
        }
        Activity settings = opens(meTab(newPhone()).get().findViewById(R.id.cv_setting), R.id.tv_clean_cache);
        TextView size = settings.findViewById(R.id.tv_clean_cache);
        // The zero size formatted for this context, compared as text with the label.
        String none = Formatter.formatFileSize(settings, 0);
        // The label shows a loading text while the size is computed, so the test waits until it
        // changes.
        until(() -> !"获取中...".equals(size.getText().toString()));
        assertNotEquals(none, size.getText().toString());

        click(settings.findViewById(R.id.cv_clean_cache));
        // Confirming clears the cache. The toast and the file's removal are checked at once, while
        // the label updates later and is waited for.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        assertEquals("清理完成", ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());
        until(() -> none.equals(size.getText().toString()));
        assertEquals(none, size.getText().toString());
    }

    @Test
    public void settingsQuestionsFeedbackAndAbout() throws Throwable {
        Activity settings = opens(meTab(newPhone()).get().findViewById(R.id.cv_setting), R.id.cv_common_question);

        Activity questions = opens(settings.findViewById(R.id.cv_common_question), R.id.tv_question);
        // The first question's answer is a sibling under the same parent, and both must match
        // entry 0 of their resource arrays.
        View first = questions.findViewById(R.id.tv_question);
        String[] faq = questions.getResources().getStringArray(R.array.faq_questions);
        assertEquals(faq[0], ((TextView) first).getText().toString());
        assertEquals(questions.getResources().getStringArray(R.array.faq_answers)[0],
                text((View) first.getParent(), R.id.tv_answer));

        Activity suggest = opens(settings.findViewById(R.id.cv_suggest), R.id.et_suggest);
        // An empty suggestion is refused; a filled one shows the success message and closes the
        // page.
        assertToast(UIUtil.getString(R.string.please_input_suggest), suggest.findViewById(R.id.tv_right));
        ((EditText) suggest.findViewById(R.id.et_suggest)).setText("希望增加作业提醒");
        assertToast(UIUtil.getString(R.string.suggest_success), suggest.findViewById(R.id.tv_right));
        assertTrue(suggest.isFinishing());

        Activity about = opens(settings.findViewById(R.id.cv_about_us), R.id.tv_version_name);
        assertEquals("版本号：1.0", text(about.getWindow().getDecorView(), R.id.tv_version_name));
    }

    @Test
    public void logoutOpensLoginAndTheSavedPasswordNoLongerLogsIn() throws Throwable {
        MainActivity main = meTab(newPhone()).get();
        Activity settings = opens(main.findViewById(R.id.cv_setting), R.id.btn_logout);
        // Logout opens LoginActivity, shows the logout toast and finishes both MainActivity and
        // the settings page.
        settings.findViewById(R.id.btn_logout).performClick();
        Activity login = awaitNext();
        assertTrue(String.valueOf(login), login instanceof LoginActivity);
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing() && settings.isFinishing());

        // Relaunching lands on LoginActivity, so the saved login no longer logs in.
        launch();
        assertTrue(awaitNext() instanceof LoginActivity);
    }

    @Test
    public void notificationsShowTheirEmptyList() throws Throwable {
        // Uses start rather than meTab because the notifications are reached from the message tab.
        MainActivity main = start(newPhone()).get();
        main.findViewById(R.id.rb_message).performClick();
        until(() -> main.findViewById(R.id.tv_notification) != null);
        Activity notes = click(main.findViewById(R.id.tv_notification));
        // Waits until any TextView in the window shows the no-data string, the empty list's text.
        until(() -> shows(notes.getWindow().getDecorView(), UIUtil.getString(R.string.no_data)));
        assertTrue(shows(notes.getWindow().getDecorView(), UIUtil.getString(R.string.no_data)));
    }

    /** A new teacher with a saved login, started from the launcher to the main screen. */
    private static ActivityController<MainActivity> start(String phone) throws Throwable {
        // The saved login must exist before launch so that the launcher goes on to the main
        // screen.
        register(phone, PWD);
        saveLogin(phone, PWD);
        launch();
        Intent[] next = new Intent[1];
        // Polls the application's queue of started activities; the one-element array carries the
        // intent out of the lambda.
        until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        // Builds MainActivity from the intent the launcher started and runs it through setup.
        return Robolectric.buildActivity(MainActivity.class, next[0]).setup();
    }

    private static ActivityController<MainActivity> meTab(String phone) throws Throwable {
        ActivityController<MainActivity> main = start(phone);
        main.get().findViewById(R.id.rb_me).performClick();
        // The info section appears only after the tab switch, so it is waited for before callers
        // use it.
        until(() -> main.get().findViewById(R.id.ll_information) != null);
        return main;
    }

    private static View pwd(Activity pager, String origin, String pwd, String again) {
        ((EditText) pager.findViewById(R.id.et_origin_pwd)).setText(origin);
        ((EditText) pager.findViewById(R.id.et_new_pwd)).setText(pwd);
        ((EditText) pager.findViewById(R.id.et_new_pwd_again)).setText(again);
        // Returns submit so a caller can hand it to assertToast, which clicks it.
        return pager.findViewById(R.id.tv_right);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search of the view tree for a TextView whose text equals the given text exactly.
     * It returns on the first match and false when none matches.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
