/*
 * Builds and sends a transaction status check for either a spending passthrough or a top-up,
 * depending on which constructor filled the fields. run takes the passthrough path when
 * passthroughHelper is set, and the top-up path otherwise. Each path gathers session data or
 * checks its input, then copies a few ids into a new request object with async check turned off. A
 * failure is reported through WalletSdkImpl.handleError and the path returns. On success the
 * request goes to the service with a callback that holds this task.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.app.Activity;
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.ParameterDAO;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkSpendingPassthroughListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkTopUpListener;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSSpendingPassthroughDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSSpendingPassthroughModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSTopUpModelVO;

/**
 * Status check of a spending passthrough or of a top-up, by the constructor used. Runs on the
 * helper's executor; builds a new request from the caller's model and does not send the caller's
 * object itself.
 */
class CheckStatusTask implements Runnable {
    /**
     * Passthrough fields; the top-up constructor leaves them null, and run uses passthroughHelper
     * being null to choose the top-up path.
     */
    SpendingPassthroughModuleHelper passthroughHelper;
    SSSpendingPassthroughModelVO spendingPassthroughModelVO;
    Activity passthroughActivity;
    SSWalletSdkSpendingPassthroughListener walletSdkSpendingPassthroughListener;

    CheckStatusTask(SpendingPassthroughModuleHelper passthroughHelper, SSSpendingPassthroughModelVO spendingPassthroughModelVO, Activity passthroughActivity, SSWalletSdkSpendingPassthroughListener walletSdkSpendingPassthroughListener) {
        this.passthroughHelper = passthroughHelper;
        this.spendingPassthroughModelVO = spendingPassthroughModelVO;
        this.passthroughActivity = passthroughActivity;
        this.walletSdkSpendingPassthroughListener = walletSdkSpendingPassthroughListener;
    }

    /**
     * The mid is taken from the parameter's name, not its id.
     */
    private static void applyMid(SSSpendingPassthroughDetailVO detailVO, ParameterDAO parameterDAO) {
        detailVO.setMid(parameterDAO.getParamName());
    }

    /**
     * True when the parameter id equals the id of the ecom target product server type.
     */
    private static boolean isEcomProduct(ParameterDAO parameterDAO) {
        return parameterDAO.getParamId() == SSMobileWalletCoreEnumType.TargetProductServerType.TargetProductServerTypeEcom.getId();
    }

    private void checkSpendingPassthroughStatus() {
        if (null != SdkRuntime.getLogger() && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info("SpendingPassthroughModuleHelper :: " + "===== performSpendingPassthroughCheckStatus =====");
        }

        SSSpendingPassthroughModelVO requestModelVO = new SSSpendingPassthroughModelVO();
        requestModelVO.setWalletId(this.spendingPassthroughModelVO.getWalletId());
        requestModelVO.setAsyncCheck(false);
        // The helper's stored request id wins, and the model's id is used only when the helper has
        // none. Example: helper null and model "R1" gives "R1"; helper "R2" gives "R2" whatever
        // the model holds; both null gives null.
        requestModelVO.setTransactionRequestId(SpendingPassthroughModuleHelper.getTransactionRequestId(this.passthroughHelper) == null && this.spendingPassthroughModelVO.getTransactionRequestId() != null ? this.spendingPassthroughModelVO.getTransactionRequestId() : SpendingPassthroughModuleHelper.getTransactionRequestId(this.passthroughHelper));
        try {
            // A detail is attached only when the wallet SDK is unavailable; otherwise the request
            // carries no detail.
            if (SessionManager.getInstance().isWalletSdkUnavailable()) {
                SSSpendingPassthroughDetailVO detailVO = new SSSpendingPassthroughDetailVO();
                // Takes the first system mid entry of the ecom type; if none matches, the detail
                // is still attached but has no mid set.
                UserSessionManager.getInstance().getUamConfig().getSystemMidList().stream().filter((parameterDAO) -> {
                    return isEcomProduct(parameterDAO);
                }).findFirst().ifPresent((parameterDAO) -> {
                    applyMid(detailVO, parameterDAO);
                });
                requestModelVO.setSpendingPassthroughDetail(detailVO);
            }
        } catch (SSError error) {
            // report the error and stop here if the session data cannot be read
            WalletSdkImpl.getInstance().handleError(error, this.walletSdkSpendingPassthroughListener);
            return;
        }

        // CheckStatusCallback reads the helper and the listener from this task when the reply
        // arrives.
        DirectSpendingService.getInstance().checkSpendingPassthroughStatus(this.passthroughActivity, requestModelVO, new CheckStatusCallback(this));
    }


    /**
     * Top-up fields; the passthrough constructor leaves them null.
     */
    SSTopUpModelVO topUpModel;
    Activity activity;
    SSWalletSdkTopUpListener listener ;
    TopUpModuleHelper helper;

    CheckStatusTask(TopUpModuleHelper helper, SSTopUpModelVO topUpModel, SSWalletSdkTopUpListener listener, Activity activity) {
        this.helper = helper;
        this.topUpModel = topUpModel;
        this.listener = listener;
        this.activity = activity;

    }

    private void checkTopUpStatus() {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info("TopUpModuleHelper :: ===== performTopUpCheckStatus =====");
        }

        // Validate input parameters
        String missingFields = "";
        // A null getSelectedWalletCard() is reported as a missing cardId, like an empty card id.
        if (topUpModel.getSelectedWalletCard() == null || StringFormatUtil.isEmptyString(topUpModel.getSelectedWalletCard().getCardId())) {
            missingFields += "cardId, ";
        }
        if (!StringFormatUtil.isEmptyString(missingFields)) {
            // Cuts the trailing separator: "cardId, " of length 8 becomes "cardId", which gives
            // the message "SSTopUpModelVO :: cardId".
            final String validationMsg = "SSTopUpModelVO :: " + missingFields.substring(0, missingFields.length() - 2);
            SSError error = new SSError(
                    "SSMobileWalletSdkErrorDomain",
                    SSErrorType.SSErrorTypeInputValidationAlert,
                    "80001",
                    null,
                    null,
                    null,
                    validationMsg
            );
            // A validation failure stops here, and no request is sent.
            WalletSdkImpl.getInstance().handleError(error, listener);
            return;
        }

        // The card must also be known to the session; an unknown id reports 80003 and stops.
        if (SessionManager.getInstance().getWalletCardByCardId(topUpModel.getSelectedWalletCard().getCardId()) == null) {
            WalletSdkImpl.getInstance().handleError(new SSError(
                    "SSMobileWalletSdkErrorDomain",
                    SSErrorType.SSErrorTypeInputValidationAlert,
                    "80003",
                    null, null, null, null), listener);
            return;
        }

        // Create request VO
        SSTopUpModelVO inputTopUpModelVo = new SSTopUpModelVO();
        inputTopUpModelVo.setWalletId(topUpModel.getWalletId());
        inputTopUpModelVo.setAsyncCheck(false);
        inputTopUpModelVo.setTransactionId(topUpModel.getTransactionId());
        inputTopUpModelVo.setTopUpMethod(topUpModel.getTopUpMethod());
        // With no transaction id, a request id comes from the top-up helper; otherwise the
        // transaction id also serves as the request id.
        inputTopUpModelVo.setTransactionRequestId(
                StringFormatUtil.isEmptyString(topUpModel.getTransactionId())
                        ? TopUpModuleHelper.requestTransactionId(helper)
                        : topUpModel.getTransactionId());

        // Only the card id is sent, in a new card object, so the other fields of the caller's card
        // are not included.
        SSWalletCardVO selectedWalletCardVO = new SSWalletCardVO();
        selectedWalletCardVO.setCardId(topUpModel.getSelectedWalletCard().getCardId());
        inputTopUpModelVo.setSelectedWalletCard(selectedWalletCardVO);

        // Call API
        TopUpManager.getInstance().checkTopUpStatus(activity, inputTopUpModelVo, new TopUpStatusCallback(this));
    }

    @Override
    public void run() {
        if (passthroughHelper != null) {
            checkSpendingPassthroughStatus();
        }
        else {
            checkTopUpStatus();
        }
    }
}
