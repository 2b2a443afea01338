/*
 * Runnable that closes the top-up web view, then hands the stored pre-auth response to the
 * listener reached through the callback's task.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSPreAuthModelVO;

/*
 * response completed task class
 */
class ResponseCompletedTask implements Runnable {
    final PreAuthTaskCallback taskCallback;
    final SSPreAuthModelVO response;

    ResponseCompletedTask(PreAuthTaskCallback taskCallback, SSPreAuthModelVO response) {
        this.taskCallback = taskCallback;
        this.response = response;
    }

    @Override
    public void run() {
        // Closed before notifying, so the listener runs with the web view already gone.
        CardStore.getInstance().closeTopUpWebView();
        taskCallback.task.listener.onResponseCompleted(response);
    }
}
