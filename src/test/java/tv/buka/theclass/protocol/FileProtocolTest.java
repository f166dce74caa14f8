/*
 * Covers file transfer through the stub server. A PNG written to the cache is uploaded, and the
 * JSON list of URLs that comes back is parsed. The first URL is then fetched back. An update check
 * first reports no new version. After the server is given a new APK, the check reports one, and
 * its URL downloads exactly those bytes.
 */
package tv.buka.theclass.protocol;

import android.graphics.Bitmap;
import android.os.Looper;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicBoolean;

import tv.buka.theclass.ServerTest;
import tv.buka.theclass.bean.UpdateInfo;
import tv.buka.theclass.utils.UpdateUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.json.GsonUtil;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FileProtocolTest extends ServerTest {

    @Test
    public void uploadThenFetchTheStoredImage() throws Throwable {
        File png = new File(UIUtil.getContext().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A blank 40 by 30 bitmap is enough, since the upload only needs a valid PNG file.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String urls = call(new UploadImgProtocol(UploadImgProtocol.UploadType.POSTS, png));
        // The protocol returns the URLs as a JSON array string, so the first element is taken
        // after parsing.
        String url = GsonUtil.json2List(urls, new com.google.gson.reflect.TypeToken<java.util.List<String>>() {
        }.getType()).get(0).toString();

        assertTrue(url, url.startsWith("http://m.school-service.example/file/posts/"));
        // URL.openStream uses the JVM proxy properties ServerTest set, so the host in the URL
        // reaches the stub server.
        assertTrue(fetch(url).length > 0);
    }

    @Test
    public void updateCheckThenDownload() throws Throwable {
        assertFalse(UpdateUtil.hasNewVersion(call(new CheckUpdateProtocol())));

        byte[] apk = "new version".getBytes("UTF-8");
        // Before this the check reports no new version; afterwards the same protocol reports one
        // whose url serves these bytes.
        server.setApk("2", "2.0", apk);
        UpdateInfo.DataEntity info = call(new CheckUpdateProtocol());
        assertTrue(UpdateUtil.hasNewVersion(info));

        File dest = new File(UIUtil.getContext().getCacheDir(), "update/app.apk");
        AtomicBoolean done = new AtomicBoolean();
        new DownloadProtocol(info.url).download(dest.getPath(), new DownloadProtocol.DownloadCallback() {
            public void onStart() {
            }

            public void onSuccess() {
                done.set(true);
            }

            public void onFailure(Exception e, String msg) {
                // Throwing here turns a reported download failure into a test failure.
                throw new AssertionError(msg, e);
            }

            public void onLoading(int max, int progress) {
            }
        });
        // Waits up to 1000 rounds of 5 ms, about five seconds, and idles the main looper so
        // anything the download posts to it runs. If the download never finishes, the byte
        // comparison below fails.
        for (int i = 0; i < 1000 && !done.get(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertArrayEquals(apk, Files.readAllBytes(dest.toPath()));
    }

    private static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Reads in 4 KB chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }
}
