/*
 * Callback reporting the bytes transferred so far against the expected total.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

public interface ProgressListener {

	void onProgress(int totalBytesTransferred, int totalBytesExpectedToTransfer);
}
