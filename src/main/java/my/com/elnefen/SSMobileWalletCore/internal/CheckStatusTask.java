package my.com.elnefen.SSMobileWalletCore.internal;

import android.app.Activity;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.ParameterDAO;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkSpendingPassthroughListener;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSSpendingPassthroughDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSSpendingPassthroughModelVO;

/**
 * Runs on the helper's executor; builds a new request from the caller's model and does not send
 * the caller's object itself.
 */
class CheckStatusTask implements Runnable {
    final SpendingPassthroughModuleHelper this$0;
    final SSSpendingPassthroughModelVO val$spendingPassthroughModelVO;
    final Activity val$activity;
    final SSWalletSdkSpendingPassthroughListener val$walletSdkSpendingPassthroughListener;

    CheckStatusTask(SpendingPassthroughModuleHelper this$0, SSSpendingPassthroughModelVO val$spendingPassthroughModelVO, Activity val$activity, SSWalletSdkSpendingPassthroughListener val$walletSdkSpendingPassthroughListener) {
        this.this$0 = this$0;
        this.val$spendingPassthroughModelVO = val$spendingPassthroughModelVO;
        this.val$activity = val$activity;
        this.val$walletSdkSpendingPassthroughListener = val$walletSdkSpendingPassthroughListener;
    }

    /**
     * The MID sent is the parameter's name field, not its id.
     */
    private static void applyMid(SSSpendingPassthroughDetailVO detailVO, ParameterDAO parameterDAO) {
        detailVO.setMid(parameterDAO.getParamName());
    }

    private static boolean isEcomProduct(ParameterDAO parameterDAO) {
        return parameterDAO.getParamId() == SSMobileWalletCoreEnumType.TargetProductServerType.TargetProductServerTypeEcom.getId();
    }

    @Override
    public void run() {
        if (null != SdkRuntime.getLogger() && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info("SpendingPassthroughModuleHelper :: " + "===== performSpendingPassthroughCheckStatus =====");
        }

        SSSpendingPassthroughModelVO requestModelVO = new SSSpendingPassthroughModelVO();
        requestModelVO.setWalletId(this.val$spendingPassthroughModelVO.getWalletId());
        requestModelVO.setAsyncCheck(false);
        // The id kept in the config holder wins; the caller's id is used only when the config
        // holder has none, and the request id can still be null when both are missing.
        requestModelVO.setTransactionRequestId(SpendingPassthroughModuleHelper.access$getTransactionRequestId(this.this$0) == null && this.val$spendingPassthroughModelVO.getTransactionRequestId() != null ? this.val$spendingPassthroughModelVO.getTransactionRequestId() : SpendingPassthroughModuleHelper.access$getTransactionRequestId(this.this$0));
        try {
            // The MID is attached only when the SDK session is unavailable, and only from the
            // first parameter whose id matches the Ecom product type; if nothing matches, the
            // detail is sent with no MID.
            if (SessionManager.getInstance().isWalletSdkUnavailable()) {
                SSSpendingPassthroughDetailVO detailVO = new SSSpendingPassthroughDetailVO();
                UserSessionManager.getInstance().getUserSessionData().getSystemMidList().stream().filter((parameterDAO) -> {
                    return isEcomProduct(parameterDAO);
                }).findFirst().ifPresent((parameterDAO) -> {
                    applyMid(detailVO, parameterDAO);
                });
                requestModelVO.setSpendingPassthroughDetail(detailVO);
            }
        } catch (SSError error) {
            // stop here if the session data cannot be read
            return;
        }

        DirectSpendingService.getInstance().checkSpendingPassthroughStatus(this.val$activity, requestModelVO, new CheckStatusCallback(this));
    }
}
