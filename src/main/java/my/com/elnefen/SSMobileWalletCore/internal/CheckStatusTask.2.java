package my.com.elnefen.SSMobileWalletCore.internal;

import android.app.Activity;

import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkTopUpListener;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSTopUpModelVO;

/**
 * A Runnable task to handle API calls to check top-up status.
 */
class CheckStatusTask implements Runnable {
    /**
     * Fields are package-visible so TopUpStatusCallback can reach the listener and the helper.
     */
    final SSTopUpModelVO topUpModel;
    final Activity activity;
    final SSWalletSdkTopUpListener listener ;
    final TopUpModuleHelper helper;

    CheckStatusTask(TopUpModuleHelper helper, SSTopUpModelVO topUpModel, SSWalletSdkTopUpListener listener, Activity activity) {
        this.helper = helper;
        this.topUpModel = topUpModel;
        this.listener = listener;
        this.activity = activity;

    }

    @Override
    public void run() {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info("TopUpModuleHelper :: ===== performTopUpCheckStatus =====");
        }

        // Validate input parameters
        String missingFields = "";
        // getSelectedWalletCard() must be non-null; a null card throws here instead of producing a
        // validation error.
        if (StringFormatUtil.isEmptyString(topUpModel.getSelectedWalletCard().getCardId())) {
            missingFields += "cardId, ";
        }
        // Names are collected with a trailing ", ", so the two characters are trimmed off, for
        // example "cardId, " becomes "SSTopUpModelVO :: cardId".
        if (!StringFormatUtil.isEmptyString(missingFields)) {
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
            WalletSdkImpl.getInstance().handleError(error, listener);
            return;
        }

        // The card must also be present in the local cache; otherwise error 80003 is reported and
        // no request is sent.
        if (WalletDataCache.getInstance().getWalletCardByCardId(topUpModel.getSelectedWalletCard().getCardId()) == null) {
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
        // Status is always checked synchronously, never asynchronously, whatever the caller's
        // model says.
        inputTopUpModelVo.setAsyncCheck(false);
        inputTopUpModelVo.setTransactionId(topUpModel.getTransactionId());
        inputTopUpModelVo.setTopUpMethod(topUpModel.getTopUpMethod());
        // A transaction id given by the caller also serves as the request id; when it is empty,
        // the stored top-up request id is used instead and may be null.
        inputTopUpModelVo.setTransactionRequestId(
                StringFormatUtil.isEmptyString(topUpModel.getTransactionId())
                        ? TopUpModuleHelper.requestTransactionId(helper)
                        : topUpModel.getTransactionId());

        // Only the card id is sent; other card fields in the caller's model are left out of the
        // request.
        SSWalletCardVO selectedWalletCardVO = new SSWalletCardVO();
        selectedWalletCardVO.setCardId(topUpModel.getSelectedWalletCard().getCardId());
        inputTopUpModelVo.setSelectedWalletCard(selectedWalletCardVO);

        // Call API
        TopUpManager.getInstance32().checkTopUpStatus(activity, inputTopUpModelVo, new TopUpStatusCallback(this));
    }
}
