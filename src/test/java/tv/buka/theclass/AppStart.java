package tv.buka.theclass;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;


/**
 * Starts the app the way its host does (README: "Start the app"): the launcher activity with the stand-in
 * server behind the proxy, then each screen it opens, printing their names; the last one is saved as
 * target/start.png. -Dstart.phone and -Dstart.pwd start with a saved login (the seeded principal:
 * 13900000001 / 123456).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends ScreenTest {

    @Test
    public void start() throws Exception {
        String phone = System.getProperty("start.phone");
        if (phone != null) {
            saveLogin(phone, System.getProperty("start.pwd", ""));
        }
        Activity screen = launch();
        System.out.println("screen: " + screen.getClass().getName());
        for (int idle = 0; idle < 30; idle++) {
            run(500);
            Thread.sleep(200);
            Activity next = next();
            if (next != null) {
                screen = next;
                idle = 0;
                System.out.println("screen: " + screen.getClass().getName());
            }
        }
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/start.png");
    }
}
