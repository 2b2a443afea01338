package my.com.elnefen.SSMobileAndroidUtilEngine.download;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;

/**
 * Receives progress and the final outcome of a download.
 */
public interface DownloadManagerListener {
    /**
     * Update status via listener to enable progress dialog update
     */
    void updateDownloadProgress(int percentage);

    void onDownloadFail(SSError e);

    void onDownloadSuccess();
}
