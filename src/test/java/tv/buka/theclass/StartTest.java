/*
 * Drives the app's start screens. A first launch passes through the guide pager and reaches the
 * login screen. A saved login lands on the main screen, where three tab buttons are visible and
 * three others are gone. Both tests use inherited helpers to launch the app and wait for each next
 * activity.
 */
package tv.buka.theclass;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;

import tv.buka.theclass.ui.activity.LoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends ScreenTest {

    @Test
    public void firstStartGoesThroughTheGuideToLogin() throws Exception {
        launch();
        Activity lead = awaitNext();
        assertTrue(String.valueOf(lead), lead instanceof LeadActivity);

        ((ViewPager) lead.findViewById(R.id.vp)).setCurrentItem(2);
        lead.findViewById(R.id.btn_enter).performClick();

        assertTrue(awaitNext() instanceof LoginActivity);
    }

    @Test
    public void savedLoginReachesTheMainScreenWithThePrincipalsTabs() throws Exception {
        // The phone and password become the saved login, and the visible and hidden tab sets
        // checked below are the ones expected for that account.
        Activity main = startLoggedIn("13900000001", "123456");

        int[] shown = {R.id.rb_school_moments, R.id.rb_school, R.id.rb_me};
        int[] hidden = {R.id.rb_grade_moments, R.id.rb_contact, R.id.rb_message};
        for (int id : shown) {
            assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
        }
        for (int id : hidden) {
            assertEquals(View.GONE, main.findViewById(id).getVisibility());
        }
    }
}
