/*
 * Static time helpers: a countdown that locks a button and shows the seconds left on it, a
 * date-time formatter in the device locale, and a minutes:seconds formatter for playback
 * positions.
 */
package tv.buka.theclass.utils;

import android.os.CountDownTimer;
import android.widget.Button;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /**
     * Disables the button and counts down on it ("59秒"), then restores its text and enables it.
     */
    public static CountDownTimer setButtonCoolingDown(final Button button, int seconds) {
        // Captured before the first tick overwrites the text, so onFinish can put it back.
        final CharSequence text = button.getText();
        button.setEnabled(false);
        return new CountDownTimer(seconds * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division floors the remaining time, so a tick at 59400 ms left shows
                // 59秒.
                button.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                button.setText(text);
                button.setEnabled(true);
            }
        }.start();
    }

    /**
     * e.g. "2017-05-02 14:30".
     */
    public static String getTimeFormat(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
    }

    /**
     * mm:ss.
     */
    public static String getTimeForPlayer(int millis) {
        int seconds = millis / 1000;
        // With 125000 ms, 125 seconds gives 02:05. Minutes are not capped at 59, so 3725000 ms
        // shows 62:05.
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
