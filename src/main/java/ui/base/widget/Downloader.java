/*
 * Runs HTTP requests on a new thread per call and posts every outcome to the main thread through a
 * shared Handler. A text fetch buffers the whole body and decodes it. A file download streams the
 * body straight to disk. Both paths open the connection through open, which turns an error status
 * into an exception. Any exception on either path reaches the done callback instead of the content
 * or finish callback.
 */
package ui.base.widget;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a page as text, or downloads a file, over HTTP on a worker thread. The callbacks run on
 * the UI thread and are read when the work ends, so they may be set after the call: the content
 * callback gets a fetched page, the done callback tells that a fetch failed, and the finish
 * callback gets the path of a finished download.
 */
public class Downloader {
    /**
     * Bound to the main looper when the class loads, so posting works from any worker thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private ContentCallback contentCallback;
    private DoneCallback doneCallback;
    private FinishCallback finishCallback;

    public final void setOnContent(ContentCallback callback) {
        contentCallback = callback;
    }

    public final void setOnDone(DoneCallback callback) {
        doneCallback = callback;
    }

    public final void setFinishCallback(FinishCallback callback) {
        finishCallback = callback;
    }

    /**
     * Fetches the page at url as text in the charset; headers is unused by the callers and may be
     * null.
     */
    public final void downloadAsync(final String url, Object headers, final int timeout, final String charset) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The timeout is in milliseconds and applies to both connecting and reading; 0
                    // means no limit.
                    HttpURLConnection connection = open(url, timeout);
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    copy(connection.getInputStream(), bytes);
                    final byte[] data = bytes.toByteArray();
                    final String type = connection.getContentType();
                    connection.disconnect();
                    // An unknown charset name throws here, which counts as a failed fetch.
                    final String text = new String(data, charset);
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            if (contentCallback != null) {
                                // The callback gets the raw bytes and the response content type
                                // along with the decoded text, so it can decode again if the
                                // charset was wrong.
                                contentCallback.dispatch(text, data, type);
                            }
                        }
                    });
                } catch (Exception e) {
                    failed();
                }
            }
        }).start();
    }

    /**
     * Saves the file at url to path, growing the file as the bytes arrive.
     */
    public final void downloadAsync(final String url, final String path, Object headers, final int timeout,
            String charset) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = open(url, timeout);
                    File file = new File(path);
                    // A path with no parent folder makes getParentFile() return null. The call
                    // then throws, and the download is reported as failed.
                    file.getParentFile().mkdirs();
                    // The file is truncated when opened. A failure partway through leaves the
                    // bytes written so far at path.
                    try (OutputStream out = new FileOutputStream(file)) {
                        copy(connection.getInputStream(), out);
                    }
                    connection.disconnect();
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            if (finishCallback != null) {
                                finishCallback.dispatch(path);
                            }
                        }
                    });
                } catch (Exception e) {
                    failed();
                }
            }
        }).start();
    }

    private void failed() {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (doneCallback != null) {
                    doneCallback.dispatch();
                }
            }
        });
    }

    private static HttpURLConnection open(String url, int timeout) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        // Calling getResponseCode sends the request. Any status of 400 or above is thrown as an
        // exception, so callers only ever read a successful body.
        if (connection.getResponseCode() >= 400) {
            throw new Exception("HTTP " + connection.getResponseCode());
        }
        return connection;
    }

    private static void copy(InputStream in, OutputStream out) throws Exception {
        // Only the input stream is closed here; the caller owns and closes the output.
        try (InputStream input = in) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = input.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                // Flushing after each chunk of up to 8192 bytes is what makes a downloaded file
                // grow as the data arrives.
                out.flush();
            }
        }
    }

    public interface ContentCallback {
        void dispatch(String content, byte[] data, String contentType);
    }

    public interface DoneCallback {
        void dispatch();
    }

    public interface FinishCallback {
        void dispatch(String path);
    }
}
