/*
 * Robolectric tests that follow the app from launch or a logged-in start through each started
 * activity, checking toasts and dialogs through Robolectric shadows. Accounts are either the
 * principal number or a fresh teacher that registers and completes its details. The local click
 * helper pauses after each click so main-thread handlers run. Steps tied to time use run for the
 * app's clock, and Thread.sleep where the code waits on its own thread or reads the wall clock.
 * The update test builds the two update services by hand, since Robolectric records started
 * services instead of running them.
 */
package tv.buka.theclass.ui;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import tv.buka.theclass.LeadActivity;
import tv.buka.theclass.R;
import tv.buka.theclass.ScreenTest;
import tv.buka.theclass.bean.UpdateInfo;
import tv.buka.theclass.protocol.CompleteInfoProtocol;
import tv.buka.theclass.protocol.VerCodeProtocol;
import tv.buka.theclass.service.ApkUpdateService;
import tv.buka.theclass.service.CheckUpdateService;
import tv.buka.theclass.ui.activity.ForgetPwdActivity;
import tv.buka.theclass.ui.activity.LoginActivity;
import tv.buka.theclass.ui.activity.MainActivity;
import tv.buka.theclass.ui.activity.PagerActivity;
import tv.buka.theclass.ui.fragment.MainMomentsFrag;
import tv.buka.theclass.ui.fragment.MainSchoolMomentsFrag;
import tv.buka.theclass.utils.SharedUtil;
import tv.buka.theclass.utils.constant.ConstantUtil;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start, auto login, login, forgotten password, the update offer and the main screen. */
public class StartAndLoginTest extends ScreenTest {
    /**
     * Logs in with 123456; 654321 is refused for it.
     */
    private static final String PRINCIPAL = "13900000001";

    @Test
    public void splashShowsTheVersionSwapsItsImageFadesInAndGuidesOnlyTheFirstStart() throws Exception {
        ShadowChoreographer.setPaused(true); // animation frames follow the app's clock
        Activity splash = launch();
        assertEquals("版本号:1.0", ((TextView) splash.findViewById(R.id.tv_versioncode)).getText().toString());
        ImageView image = splash.findViewById(R.id.iv_splash);
        // The splash image is set after the screen opens, so the test waits before checking which
        // resource it came from.
        until(() -> image.getBackground() != null);
        assertEquals(R.mipmap.wenzhou, shadowOf(image.getBackground()).getCreatedFromResId());
        run(1000);
        // One second in, the container's alpha must be part way through its fade.
        float alpha = splash.findViewById(R.id.rl_container_splash).getAlpha();
        assertTrue(String.valueOf(alpha), alpha > 0 && alpha < 1);
        // No screen starts during the fade; the first start then goes to the guide screen.
        assertNull(next());
        assertTrue(awaitNext() instanceof LeadActivity);

        // The first start is remembered, so a second launch goes to login instead of the guide.
        launch();
        assertTrue(awaitNext() instanceof LoginActivity);
    }

    @Test
    public void aSplashLeftBeforeOrDuringItsFadeOpensNoScreen() throws Exception {
        ShadowChoreographer.setPaused(true); // back finishes the splash on the app's target versions
        launch().finish();
        Thread.sleep(2500); // the splash waits on a thread of its own
        // After the thread's wait, run lets anything it posted run; no screen may start.
        run(3000);
        assertNull(next());

        // Same check for a splash left after its image is set and one second into the fade.
        Activity fading = launch();
        ImageView image = fading.findViewById(R.id.iv_splash);
        until(() -> image.getBackground() != null);
        run(1000);
        fading.finish();
        run(2000);
        assertNull(next());
    }

    @Test
    public void aSavedPasswordTheServerRefusesShowsItsMessageAndOpensLogin() throws Exception {
        // A saved login with a wrong password still triggers the automatic login, which the server
        // refuses.
        saveLogin(PRINCIPAL, "654321");
        launch();
        assertTrue(awaitNext() instanceof LoginActivity);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTeacherLogsInToTheirTabsAndAWrongPasswordStaysOnLogin() throws Throwable {
        String phone = teacher("abc123");
        Activity login = loginScreen();
        // A password one character off is refused and the login screen stays.
        logIn(login, phone, "abc124");
        assertRefusedStays(login);

        logIn(login, phone, "abc123");
        Activity main = awaitNext();
        assertTrue(String.valueOf(main), main instanceof MainActivity);
        // A teacher sees the class, contact, message and me tabs, while both school tabs are
        // hidden.
        for (int id : new int[]{R.id.rb_grade_moments, R.id.rb_contact, R.id.rb_message, R.id.rb_me}) {
            assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
        }
        assertEquals(View.GONE, main.findViewById(R.id.rb_school_moments).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rb_school).getVisibility());
        assertTrue(((RadioButton) main.findViewById(R.id.rb_grade_moments)).isChecked());
        FragmentManager fm = ((FragmentActivity) main).getSupportFragmentManager();
        Fragment first = fm.findFragmentById(R.id.fl_container_home);
        assertTrue(String.valueOf(first), first instanceof MainMomentsFrag && first.isVisible());
        // Only the first tab's fragment exists until another tab is chosen.
        assertEquals(1, fm.getFragments().size());
    }

    @Test
    public void aForgottenPasswordIsResetWithTheCodeAndOnlyTheNewOneLogsIn() throws Throwable {
        String phone = teacher("old123");
        Activity login = loginScreen();
        click(login, R.id.tv_forget_pwd);
        Activity forget = awaitNext();
        assertTrue(forget instanceof ForgetPwdActivity);
        ((EditText) forget.findViewById(R.id.et_phone_num)).setText(phone);
        click(forget, R.id.btn_ver_code);
        // Waits for the toast that confirms the code was sent before typing the code.
        until(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) forget.findViewById(R.id.et_ver_code)).setText(server.code(phone, VerCodeProtocol.TYPE_FIND_PWD));
        click(forget, R.id.btn_submit);

        Activity reset = awaitNext();
        assertTrue(String.valueOf(reset), reset instanceof PagerActivity);
        until(() -> reset.findViewById(R.id.btn_reset) != null);
        Button button = reset.findViewById(R.id.btn_reset);
        EditText pwd = reset.findViewById(R.id.et_new_pwd), again = reset.findViewById(R.id.et_new_pwd_again);
        // A five-character pair keeps the reset button unclickable, as does a mismatched pair;
        // only the matching seven-character pair enables it.
        pwd.setText("12345");
        again.setText("12345");
        assertFalse(button.isClickable());
        pwd.setText("new1234");
        again.setText("new123");
        assertFalse(button.isClickable());
        again.setText("new1234");
        assertTrue(button.isClickable());
        click(reset, R.id.btn_reset);

        // A reset returns to login with the success toast; the old password is then refused and
        // only the new one gets in.
        Activity relogin = awaitNext();
        assertTrue(relogin instanceof LoginActivity);
        assertEquals("密码修改成功，请重新登录", ShadowToast.getTextOfLatestToast());
        logIn(relogin, phone, "old123");
        assertRefusedStays(relogin);
        logIn(relogin, phone, "new1234");
        assertTrue(awaitNext() instanceof MainActivity);
    }

    @Test
    public void aNewerVersionIsOfferedDownloadedAndInstalledTheSameOneIsNot() throws Throwable {
        startLoggedIn(PRINCIPAL, "123456");
        Application app = RuntimeEnvironment.getApplication();
        Intent check = shadowOf(app).getNextStartedService();
        assertEquals(CheckUpdateService.class.getName(), check.getComponent().getClassName());
        // The server still offers the installed version, so the check service stops itself and no
        // offer appears.
        CheckUpdateService same = Robolectric.buildService(CheckUpdateService.class, check).create().startCommand(0, 1).get();
        until(() -> shadowOf(same).isStoppedBySelf());
        run(2500);
        assertNull(ShadowDialog.getLatestDialog());
        UpdateInfo.DataEntity foreign = new UpdateInfo().new DataEntity(); // another app's broadcast
        foreign.url = "http://m.school-service.example/file/apk/other.apk";
        foreign.versionName = "9.9";
        // Even with a higher version name, this broadcast must open no offer.
        app.sendBroadcast(new Intent(ConstantUtil.ACTION_UPDATE_CHECK).putExtra(ConstantUtil.UPDATE_INFO, foreign));
        run(2500);
        assertNull(ShadowDialog.getLatestDialog());

        byte[] apk = "the newer apk".getBytes();
        // The test server now offers version 1.1 with these bytes, so the next check shows the
        // offer.
        server.setApk("2", "1.1", apk);
        Robolectric.buildService(CheckUpdateService.class, check).create().startCommand(0, 2);
        until(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("发现新版本 1.1", ((TextView) offer.findViewById(R.id.alertTitle)).getText().toString());
        // Robolectric does not run bound services itself, so the updater is built here and
        // registered as the binder that bindService returns.
        ApkUpdateService updater = Robolectric.buildService(ApkUpdateService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ApkUpdateService.class), updater.onBind(null));
        // Accepting the offer binds the updater and starts the download.
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The updater stops itself after the download, leaving the progress dialog at 100 and
        // hidden.
        until(() -> shadowOf(updater).isStoppedBySelf());
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals(100, progress.getProgress());
        assertFalse(progress.isShowing());
        // The install intent views the downloaded file as an APK, and the file holds exactly the
        // served bytes.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
    }

    @Test
    public void tabsKeepTheirFragmentsAndOnlyTwoBacksWithinTwoSecondsLeave() throws Exception {
        // The principal's saved login opens the main screen directly, with the school-moments tab
        // first.
        saveLogin(PRINCIPAL, "123456");
        launch();
        MainActivity main = (MainActivity) awaitNext();
        FragmentManager fm = main.getSupportFragmentManager();
        Fragment moments = fm.findFragmentById(R.id.fl_container_home);
        assertTrue(String.valueOf(moments), moments instanceof MainSchoolMomentsFrag && moments.isVisible());
        click(main, R.id.rb_school);
        // Tab fragments are tagged by index; switching tabs hides and shows them, so both
        // instances survive and the manager holds two.
        Fragment school = fm.findFragmentByTag("myFragmentTag1");
        assertTrue(school.isVisible() && moments.isHidden());
        click(main, R.id.rb_school_moments);
        assertSame(moments, fm.findFragmentByTag("myFragmentTag0"));
        assertTrue(moments.isVisible() && school.isHidden());
        assertEquals(2, fm.getFragments().size());

        main = (MainActivity) controller(main).recreate().get(); // each rotation keeps the checked tab alone on show
        assertShows(main, "myFragmentTag0", "myFragmentTag1");
        click(main, R.id.rb_school);
        main = (MainActivity) controller(main).recreate().get();
        assertShows(main, "myFragmentTag1", "myFragmentTag0");
        click(main, R.id.rb_school_moments);
        assertShows(main, "myFragmentTag0", "myFragmentTag1");

        // The first back only shows the press-again toast.
        main.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        Thread.sleep(2100); // the app reads the wall clock
        // After more than two seconds a back press starts over rather than leaving; the next press
        // within two seconds finishes the screen.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    private static void assertShows(MainActivity main, String shown, String hidden) {
        FragmentManager fm = main.getSupportFragmentManager();
        assertTrue(fm.findFragmentByTag(shown).isVisible());
        assertTrue(fm.findFragmentByTag(hidden).isHidden());
    }

    /** A new teacher whose details are complete, so the server has checked them. */
    private static String teacher(String pwd) throws Throwable {
        String phone = newPhone();
        register(phone, pwd);
        // Fills in the details right after registration, so the new account has a completed
        // profile before its first UI login.
        call(new CompleteInfoProtocol("李老师", null, 11, null));
        return phone;
    }

    /** A later start without a saved login. */
    private static Activity loginScreen() throws Exception {
        // Clearing the first-start flag skips the guide screen, so the launch leads to login.
        SharedUtil.putBoolean("isfirst", false);
        launch();
        Activity login = awaitNext();
        assertTrue(String.valueOf(login), login instanceof LoginActivity);
        return login;
    }

    private static void logIn(Activity login, String phone, String pwd) throws Exception {
        ((EditText) login.findViewById(R.id.et_phone_num)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(pwd);
        click(login, R.id.btn_login);
    }

    private static void assertRefusedStays(Activity login) throws Exception {
        until(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // No new screen was started by the refused login.
        assertNull(next());
    }

    /** Clicks, then lets the main thread run (Butter Knife takes one click per main-thread turn). */
    private static void click(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        run(100);
    }
}
