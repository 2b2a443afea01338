/*
 * Runs one spending passthrough status check for SpendingPassthroughModuleHelper. run marks the
 * helper's check as active, stamps the helper's transaction request id on the model, fills in a
 * MID when the wallet SDK is unavailable, and then starts DirectSpendingService's status check.
 * The check gets a CheckStatusServiceCallback built from this runnable. The fields are
 * package-visible and final so that callback can read the model, activity, listener and failure
 * flag.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.app.Activity;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.ParameterDAO;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkSpendingPassthroughListener;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSSpendingPassthroughDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSSpendingPassthroughModelVO;

class PassthroughRunnable implements Runnable {
    final SSSpendingPassthroughModelVO model;
    final Activity activity;
    final SSWalletSdkSpendingPassthroughListener listener;
    final boolean cancelOnFailure;
    /**
     * The helper whose static accessors hold the check-status and direct-spending flags and the
     * transaction request id.
     */
    final SpendingPassthroughModuleHelper outer;

    PassthroughRunnable(SpendingPassthroughModuleHelper helper, SSSpendingPassthroughModelVO spendingPassthroughModelVO, Activity activity, SSWalletSdkSpendingPassthroughListener listener, boolean cancelOnFailure) {
        this.outer = helper;
        this.model = spendingPassthroughModelVO;
        this.activity = activity;
        this.listener = listener;
        this.cancelOnFailure = cancelOnFailure;
    }

    @Override // java.lang.Runnable
    public void run() {
        SpendingPassthroughModuleHelper helper = this.outer;
        // The check-status flag is set before anything else; the SSError branch below clears it
        // again, as the service callback does when a check ends.
        SpendingPassthroughModuleHelper.setCheckStatusActive(helper, true);
        // The model is sent with the helper's current request id, overwriting any id the caller
        // set.
        this.model.setTransactionRequestId(SpendingPassthroughModuleHelper.getTransactionRequestId(helper));
        try {
            // When the SDK is available, the model's passthrough detail is left as supplied.
            if (SessionManager.getInstance().isWalletSdkUnavailable()) {
                SSSpendingPassthroughDetailVO sSSpendingPassthroughDetailVO = new SSSpendingPassthroughDetailVO();
                // Use the MID configured for the e-commerce target server, if any
                UserSessionManager.getInstance().getUamConfig().getSystemMidList().stream()
                        .filter(parameterDAO -> isEcomServerParameter(parameterDAO)).findFirst()
                        .ifPresent(parameterDAO -> applyMid(sSSpendingPassthroughDetailVO, parameterDAO));
                // The detail is set even when no matching parameter is found; its MID then stays
                // unset.
                this.model.setSpendingPassthroughDetail(sSSpendingPassthroughDetailVO);
            }
        } catch (SSError e) {
            // An SSError here is reported to the listener and ends the run: no service call is
            // made.
            SpendingPassthroughModuleHelper.setCheckStatusActive(helper, false);
            SpendingPassthroughModuleHelper.setDirectSpendingActive(helper, true);
            WalletSdkImpl.getInstance().handleError(e, this.listener);
            return;
        }
        // Passing this lets the callback reach the listener and cancelOnFailure when the check
        // completes.
        DirectSpendingService.getInstance().checkSpendingPassthroughStatus(this.activity, this.model, new CheckStatusServiceCallback(this));
    }

    private static boolean isEcomServerParameter(ParameterDAO parameterDAO) {
        // Matches by parameter id only; the matched parameter's name supplies the MID.
        return parameterDAO.getParamId() == SSMobileWalletCoreEnumType.TargetProductServerType.TargetProductServerTypeEcom.getId();
    }

    private static void applyMid(SSSpendingPassthroughDetailVO sSSpendingPassthroughDetailVO, ParameterDAO parameterDAO) {
        sSSpendingPassthroughDetailVO.setMid(parameterDAO.getParamName());
    }
}
