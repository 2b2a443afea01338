/*
 * Public entry point for downloads that inherits all behaviour from DownloadTask. Its constructors
 * forward the optional listener and background flag, and initDownload exposes the inherited
 * initDownloadImpl.
 */
package my.com.elnefen.SSMobileAndroidUtilEngine.download;

import android.content.Context;

import my.com.elnefen.SSMobileAndroidUtilEngine.internal.DownloadTask;

public class DownloadManager extends DownloadTask {

    public DownloadManager(Context context) {
        super(context);
    }

    public DownloadManager(Context context, DownloadManagerListener listener) {
        super(context, listener);
    }

    public DownloadManager(Context context, DownloadManagerListener listener, boolean backgroundDownload) {
        super(context, listener, backgroundDownload);
    }

    public void initDownload(String urlPath) {
        super.initDownloadImpl(urlPath);
    }
}
