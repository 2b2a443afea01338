/*
 * Vets a supplementary card top-up on the executor thread and then sends it as a P2P transfer. The
 * checks run in a fixed order, and the first failure reports its error through WalletSdkImpl and
 * returns. The order is: required fields, card known to the session, amounts numeric, each amount
 * within range, and card balance above zero. On success every transfer entry is tagged with the
 * P2P fund transfer channel, and WalletTransferService is called with a TopUpSupCardCallback.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.app.Activity;

import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletCore.R;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletTransferDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletTransferModelVO;

class TopUpSupCardTask implements Runnable {

    //Members
    final CardMaintenanceModuleHelper helper;
    final SSWalletTransferModelVO vo;
    final SSWalletSdkListener listener;
    final Activity activity;

    TopUpSupCardTask(CardMaintenanceModuleHelper helper, SSWalletTransferModelVO vo, SSWalletSdkListener listener, Activity activity) {
        this.helper = helper;
        this.vo = vo;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info("CardMaintenanceModuleHelper :: ===== performTopUpSupCard =====");
        }
        // Each missing field appends "name, ", and the trailing separator is trimmed before
        // reporting.
        String errorMessage = "";

        // selectedWalletCard is dereferenced without a check, so the request must carry one.
        errorMessage = errorMessage + (StringFormatUtil.isEmptyString(this.vo.getSelectedWalletCard().getCardId()) ? "cardId, " : "");

        // Only the first transfer entry is checked for mandatory fields
        SSWalletTransferDetailVO firstTransferVO = this.vo.getP2pList().get(0);
        errorMessage = errorMessage + (StringFormatUtil.isEmptyString(firstTransferVO.getAmount()) ? "amount, " : "");
        // Presence checks cover only the first transfer entry, whose userProfile and
        // profileSettings must exist. Later entries are covered only by the numeric and range
        // loops below.
        errorMessage = errorMessage + (StringFormatUtil.isEmptyString(firstTransferVO.getUserProfile().getProfileSettings().getWalletId()) ? "profileSettings.walletId, " : "");

        if (!StringFormatUtil.isEmptyString(errorMessage)) {
            errorMessage = "SSWalletTransferModelVO :: " + errorMessage.substring(0, errorMessage.length() - 2);
            SSError error = new SSError(
                    "SSMobileWalletSdkErrorDomain",
                    SSErrorType.SSErrorTypeInputValidationAlert,
                    "80001",
                    null,
                    null,
                    null,
                    errorMessage);

            WalletSdkImpl.getInstance().handleError(error, this.listener);
            return;
        }

        // The selected card must already be held by SessionManager; an id it does not know is
        // reported as error 80003.
        if (SessionManager.getInstance().getWalletCardByCardId(vo.getSelectedWalletCard().getCardId()) == null) {
            SSError error = new SSError(
                    "SSMobileWalletSdkErrorDomain",
                    SSErrorType.SSErrorTypeInputValidationAlert,
                    "80003",
                    null,
                    null,
                    null,
                    null);

            WalletSdkImpl.getInstance().handleError(error, this.listener);
            return;
        }

        // Every entry must parse as a long before any is compared. For example, amounts "500" and
        // "abc" fail here with 80005, before any range check runs.
        for (SSWalletTransferDetailVO transferVO : this.vo.getP2pList()) {
            if (!CardMaintenanceModuleHelper.checkLongString(helper, transferVO.getAmount())) {
                SSError error = new SSError(
                        "SSMobileWalletSdkErrorDomain",
                        SSErrorType.SSErrorTypeInputValidationAlert,
                        "80005",
                        null,
                        null,
                        null,
                        null);

                WalletSdkImpl.getInstance().handleError(error, this.listener);
                return;
            }
        }

        try {
            for (SSWalletTransferDetailVO transferVO : this.vo.getP2pList()) {
                // Zero or negative amounts fail with the zero-amount message. Because the loop
                // stops at the first bad entry, later entries are not reached.
                if (Long.parseLong(transferVO.getAmount()) <= 0) {
                    SSError error = new SSError(
                            "SSMobileWalletSdkErrorDomain",
                            SSErrorType.SSErrorTypeInputValidationAlert,
                            "80001",
                            null,
                            SdkRuntime.getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_ZERO_AMOUNT),
                            null,
                            null);

                    WalletSdkImpl.getInstance().handleError(error, this.listener);
                    return;
                } else if (Long.parseLong(transferVO.getAmount()) > Long.parseLong(SdkConfigHolder.getInstance().getWalletConfig().getEmoneyMaxAmt())) {
                    SSError error = new SSError(
                            "SSMobileWalletSdkErrorDomain",
                            SSErrorType.SSErrorTypeInputValidationAlert,
                            "80001",
                            null,
                            SdkRuntime.getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_AMOUNT_MORE_THAN_EMONEY_LIMIT),
                            null,
                            null);

                    WalletSdkImpl.getInstance().handleError(error, this.listener);
                    return;
                }
            }
        } catch (SSError error) {
            // An SSError raised inside the range loop is wrapped as application error 80000,
            // keeping its message.
            SSError tempError = new SSError(
                    "SSMobileWalletSdkErrorDomain",
                    SSErrorType.SSErrorTypeApplication,
                    "80000",
                    null,
                    error.getMessage(),
                    null,
                    null);

            WalletSdkImpl.getInstance().handleError(tempError, this.listener);
            return;
        }

        // The card is looked up again by id, relying on the session still holding it since the
        // earlier check. The balance only has to be above zero; the amounts are not compared with
        // it here.
        if (Long.parseLong(SessionManager.getInstance().getWalletCardByCardId(vo.getSelectedWalletCard().getCardId()).getCardBalance()) <= 0) {
            SSError error = new SSError(
                    "SSMobileWalletSdkErrorDomain",
                    SSErrorType.SSErrorTypeBusiness,
                    "80011",
                    null,
                    SdkRuntime.getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_ZERO_BALANCE_FOR_TRANSFER),
                    null,
                    null);

            WalletSdkImpl.getInstance().handleError(error, this.listener);
            return;
        }

        for (SSWalletTransferDetailVO transferDetailVO : this.vo.getP2pList()) {
            // This modifies the caller's transfer entries in place before they are sent.
            transferDetailVO.setChannelType(SSMobileWalletCoreEnumType.ChannelType.ChannelTypeFundTransferP2P);
        }

        //Call core method
        WalletTransferService.getInstance().transferP2p(this.activity, this.vo, new TopUpSupCardCallback(this));
    }
}
