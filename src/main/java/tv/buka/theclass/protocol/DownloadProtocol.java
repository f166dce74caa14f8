/*
 * Downloads one URL into a file on a long-running pool thread and reports through
 * DownloadCallback. onLoading, onSuccess and onFailure are posted to the UI through UIUtil.post,
 * but onStart is called directly on the calling thread before the work is queued. A progress
 * update is posted once per chunk read, and only when the server gave a content length.
 */
package tv.buka.theclass.protocol;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import tv.buka.theclass.utils.ThreadManager;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.constant.ConstantUtil;

/**
 * 文件下载, 回调都在主线程执行
 */

public class DownloadProtocol {
    private String url;

    public DownloadProtocol(String url) {
        this.url = url;
    }

    public void download(final String destFile, final DownloadCallback callback) {
        callback.onStart();
        ThreadManager.getLongPool().execute(() -> {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(ConstantUtil.TIME_OUT);
                // Any status other than 200 becomes an IOException, so a 404 reaches onFailure
                // with the message "HTTP 404".
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new java.io.IOException("HTTP " + conn.getResponseCode());
                }
                // getContentLength returns -1 when the length is unknown, and in that case no
                // progress is posted.
                final int max = conn.getContentLength();
                File file = new File(destFile);
                // Creates any missing parent directories so that FileOutputStream can open the
                // file.
                file.getParentFile().mkdirs();
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    int len;
                    int total = 0;
                    while ((len = in.read(buf)) != -1) {
                        out.write(buf, 0, len);
                        total += len;
                        // The lambda can't capture total because it keeps changing, so a final
                        // copy is made. For example, a 20000-byte body read in chunks of 8192,
                        // 8192 and 3616 bytes posts progress of 8192, 16384 and 20000.
                        final int progress = total;
                        if (max > 0) {
                            UIUtil.post(() -> callback.onLoading(max, progress));
                        }
                    }
                }
                // This is posted only after try-with-resources has closed both streams, so the
                // file is complete when onSuccess runs.
                UIUtil.post(callback::onSuccess);
            } catch (final Exception e) {
                // Any failure, including one while opening the connection or the file, is reported
                // once with the exception and its message.
                UIUtil.post(() -> callback.onFailure(e, e.getMessage()));
            } finally {
                // Runs whether the download succeeded or failed.
                if (conn != null) {
                    conn.disconnect();
                }
            }
        });
    }

    public interface DownloadCallback {
        void onStart();

        void onSuccess();

        void onFailure(Exception e, String msg);

        void onLoading(int max, int progress);
    }
}
