package tv.buka.theclass;

import android.os.Looper;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import stub.server.StubServer;
import tv.buka.theclass.base.BaseProtocol;
import tv.buka.theclass.bean.TeacherAbout;
import tv.buka.theclass.bean.TeacherInfo;
import tv.buka.theclass.protocol.CreateClassProtocol;
import tv.buka.theclass.protocol.QueryTeacherInfoProtocol;
import tv.buka.theclass.protocol.RegisterProtocol;
import tv.buka.theclass.protocol.VerCodeProtocol;
import tv.buka.theclass.utils.UserUtil;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in server on a free port and points the app's hosts at it through the JVM's proxies, trusting
 * its certificate.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected static StubServer server;
    private static final int[][] CLASSES = {{1, 1, 1}, {1, 1, 2}, {1, 1, 3}, {1, 2, 1}, {1, 2, 2}, {2, 3, 1}, {2, 3, 2}};
    private static int phones;
    private static int classes;

    /** Started at the first test, when the host has set up its security providers (the server's TLS uses them). */
    @Before
    public void startServer() throws Exception {
        if (server != null) return;
        server = StubServer.start(0);
        classes = 0;
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.tlsPort()));
        System.setProperty("javax.net.ssl.trustStore", StubServer.KEYSTORE);
        System.setProperty("javax.net.ssl.trustStorePassword", StubServer.KEYSTORE_PASSWORD);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        server = null;
    }

    /** Runs the protocol as the app does (a worker thread, the result on the main thread); throws its error. */
    @SuppressWarnings("unchecked")
    protected static <T> T call(BaseProtocol<T> protocol) throws Throwable {
        AtomicReference<Object> out = new AtomicReference<>();
        protocol.execute(out::set, out::set);
        long end = System.currentTimeMillis() + 10000;
        while (out.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        if (out.get() instanceof Throwable) {
            throw (Throwable) out.get();
        }
        return (T) out.get();
    }

    protected static String newPhone() {
        return String.valueOf(13900000000L + (++phones) + System.nanoTime() % 1000 * 1000);
    }

    /** Registers a new teacher with the code the server issued; the app then holds their token. */
    protected static TeacherInfo register(String phone, String pwd) throws Throwable {
        call(new VerCodeProtocol(phone, VerCodeProtocol.TYPE_REGISTER));
        return call(new RegisterProtocol(phone, pwd, server.code(phone, VerCodeProtocol.TYPE_REGISTER)));
    }

    /** Creates a class of a seeded school as the current teacher and makes it the current class, as the app does. */
    protected static TeacherAbout createClass() throws Throwable {
        int[] c = CLASSES[classes++];
        call(new CreateClassProtocol("http://m.school-service.example/file/posts/cover.png", c[0], c[1], c[2]));
        TeacherAbout about = call(new QueryTeacherInfoProtocol()).get(0);
        UserUtil.saveTeacherAbout(about);
        return about;
    }
}
