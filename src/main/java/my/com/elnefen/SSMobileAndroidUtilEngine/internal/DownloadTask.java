package my.com.elnefen.SSMobileAndroidUtilEngine.internal;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler;
import my.com.elnefen.SSMobileAndroidUtilEngine.download.DownloadManagerListener;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;

/**
 * Downloads a URL on a worker thread into the app's private files directory, under the last
 * segment of the URL path. The listener hears progress in percent and the outcome; its calls are
 * posted to the UI thread, or made on the worker thread for a background download. A failure is
 * reported as SSError 9960.
 */
public class DownloadTask {

    private final Context context;
    private final DownloadManagerListener listener;
    private final boolean backgroundDownload;

    public DownloadTask(Context context) {
        this(context, null, false);
    }

    public DownloadTask(Context context, DownloadManagerListener listener) {
        this(context, listener, false);
    }

    public DownloadTask(Context context, DownloadManagerListener listener, boolean backgroundDownload) {
        this.context = context;
        this.listener = listener;
        this.backgroundDownload = backgroundDownload;
    }

    protected void initDownloadImpl(final String urlPath) {
        SharedHandler.runBgThread(new Runnable() {
            @Override
            public void run() {
                download(urlPath);
            }
        });
    }

    private void download(String urlPath) {
        HttpURLConnection connection = null;
        try {
            String fileName = Uri.parse(urlPath).getLastPathSegment();
            if (fileName == null || fileName.length() == 0 || fileName.contains(File.separator)
                    || fileName.equals(".") || fileName.equals("..")) {
                throw new IllegalArgumentException("No file name in " + urlPath);
            }
            connection = (HttpURLConnection) new URL(urlPath).openConnection();
            connection.connect();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException("HTTP " + connection.getResponseCode());
            }
            long total = connection.getContentLength();
            File target = new File(context.getFilesDir(), fileName);
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int lastPercent = -1;
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                    done += read;
                    if (total > 0) {
                        int percent = (int) (done * 100 / total);
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            notifyProgress(percent);
                        }
                    }
                }
            }
            notifyResult(null);
        } catch (Exception e) {
            notifyResult(new SSError("SSMobileAndroidUtilEngine", SSErrorType.SSErrorTypeApplication, "9960", null, e.getMessage(), null, null));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void notifyProgress(final int percent) {
        deliver(new Runnable() {
            @Override
            public void run() {
                listener.updateDownloadProgress(percent);
            }
        });
    }

    private void notifyResult(final SSError error) {
        deliver(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    listener.onDownloadSuccess();
                } else {
                    listener.onDownloadFail(error);
                }
            }
        });
    }

    private void deliver(Runnable call) {
        if (listener == null) {
            return;
        }
        if (backgroundDownload) {
            call.run();
        } else {
            SharedHandler.runOnUiThread(call);
        }
    }
}
