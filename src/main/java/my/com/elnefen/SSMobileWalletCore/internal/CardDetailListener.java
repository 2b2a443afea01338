/*
 * Receives the bind-card screen's outcomes for one ActivateCardTask. Loaded details are posted to
 * the UI thread as a BindCardDetailDispatcher, errors go through the helper's error dispatch, and
 * processing is reported as a cancelled entry.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSBindCardDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSBindCardModelVO;

class CardDetailListener implements BindCardCallback {
    final ActivateCardTask task;

    @Override
    public void onProcessing() {
        // onProcessing is mapped to the caller's onCancelledCardDetailEntry, not to a progress
        // event.
        task.listener.onCancelledCardDetailEntry();
    }

    CardDetailListener(ActivateCardTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(SSBindCardModelVO modelVO, boolean isNextTacRequired) {
    }

    @Override
    public void onError(SSError error) {
        VisaModuleHelper helper = task.helper;
        VisaModuleHelper.dispatchErrorFor(helper, error, task.listener);
    }

    @Override
    public void onDetailLoaded(SSBindCardDetailVO detailVO) {
        // Posting keeps the screen closing and the opening of PIN entry on the UI thread.
        SharedHandler.runOnUiThread(new BindCardDetailDispatcher(this, detailVO));
    }
}
