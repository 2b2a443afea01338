/*
 * Validates a peer-to-peer transfer model on a worker thread. When every check passes, it hands
 * the model to WalletTransferService.transferP2p with a TransferP2PCallback that relays the
 * outcome. Only the first entry of the model's P2P list is inspected. If that entry carries a
 * transfer request detail, the task checks the card id, request id and status, and refuses an
 * approval when the selected card's balance is not positive. Otherwise it checks the card id, the
 * amount and the recipient, and that the balance covers the amount. Each failed check reports an
 * SSError through WalletSdkImpl.handleError and returns before the service call.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.app.Activity;

import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletCore.R;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletTransferModelVO;

/**
 * WalletTransferModuleHelper.performTransferP2P submits this Runnable to the helper's
 * single-thread executor, so run executes off the UI thread.
 */
class PerformTransferP2PTask implements Runnable {
    /**
     * The fields are package-visible because TransferP2PCallback reads helper and listener from
     * this task to deliver results.
     */
    final Activity activity;
    final SSWalletSdkListener listener;
    final WalletTransferModuleHelper helper;
    final SSWalletTransferModelVO transferModel;

    PerformTransferP2PTask(WalletTransferModuleHelper helper, SSWalletTransferModelVO model, SSWalletSdkListener listener, Activity activity) {
        this.helper = helper;
        this.transferModel = model;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info("WalletTransferModuleHelper :: ===== performTransferP2P =====");
        }
        // Set true only when the balance check passes; if it is still false at its check, the
        // transfer is refused with code 80011.
        boolean isWalletId = false;
        // Collects the name of each missing input followed by ", "; an empty result means every
        // required input is present.
        String missingVariable = "";
        String str;
        // A non-null request detail selects the branch for answering an existing transfer request;
        // a null one selects a direct transfer with an amount.
        if (this.transferModel.getP2pList().get(0).getTransferRequestDetail() != null) {
            if (!StringFormatUtil.isEmptyString(this.transferModel.getSelectedWalletCard().getCardId())) {
                str = "";
            } else {
                str = "cardId, ";
            }
            // For example, an empty card id and a missing status give "cardId,
            // TransferRequestStatus, ".
            missingVariable = new StringBuilder(String.valueOf(missingVariable)).append(str).toString();
            if (StringFormatUtil.isEmptyString(this.transferModel.getP2pList().get(0).getTransferRequestDetail().getTransferRequestId())) {
                str = "TransferRequestId, ";
            } else {
                str = "";
            }
            missingVariable = new StringBuilder(String.valueOf(missingVariable)).append(str).toString();
            // The status is an enum, so only null counts as missing here, unlike the string checks
            // above.
            if (this.transferModel.getP2pList().get(0).getTransferRequestDetail().getTransferRequestStatus() == null) {
                str = "TransferRequestStatus, ";
            } else {
                str = "";
            }
            missingVariable = new StringBuilder(String.valueOf(missingVariable)).append(str).toString();
            if (StringFormatUtil.isEmptyString(missingVariable)) {
                // The card id must match a card held by SessionManager; the balance lookups below
                // read from that card.
                if (SessionManager.getInstance().getWalletCardByCardId(this.transferModel.getSelectedWalletCard().getCardId()) == null) {
                    WalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, "80003", null, null, null, null), this.listener);
                    return;
                }
                try {
                    // Both partner feature flags are read from the SDK config, and the frozen
                    // balance counts toward the usable amount only when both are set.
                    Boolean isSharedPartitionAccount = Boolean.valueOf(SdkConfigHolder.getInstance().getWalletConfig().getPartnerWalletAccFeatureConfig().isMultiplePremiumCardSharedBalance());
                    Boolean isPartitionAccount = Boolean.valueOf(SdkConfigHolder.getInstance().getWalletConfig().getPartnerWalletAccFeatureConfig().isMultiplePremiumCardPartitionBalance());
                    Long walletBalance;
                    if (isSharedPartitionAccount.booleanValue() && isPartitionAccount.booleanValue()) {
                        // Balances are stored as strings and parsed as longs; for example, a card
                        // balance of "500" and a frozen balance of "200" give 700.
                        walletBalance = Long.valueOf(Long.valueOf(Long.parseLong(SessionManager.getInstance().getWalletCardByCardId(this.transferModel.getSelectedWalletCard().getCardId()).getCardBalance())).longValue() + Long.valueOf(Long.parseLong(SessionManager.getInstance().getWalletCardByCardId(this.transferModel.getSelectedWalletCard().getCardId()).getFrozenBalance())).longValue());
                    } else {
                        walletBalance = Long.valueOf(Long.parseLong(SessionManager.getInstance().getWalletCardByCardId(this.transferModel.getSelectedWalletCard().getCardId()).getCardBalance()));
                    }
                    // Any status other than approve passes without looking at the balance. An
                    // approve passes only with a balance above zero, so approve with a balance of
                    // 0 ends in error 80011.
                    if (this.transferModel.getP2pList().get(0).getTransferRequestDetail().getTransferRequestStatus() != SSMobileWalletCoreEnumType.TransferRequestStatus.TransferRequestStatusApprove || walletBalance.longValue() > 0) {
                        isWalletId = true;
                    }
                    if (!isWalletId) {
                        WalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeBusiness, "80011", null, SdkRuntime.getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_ZERO_BALANCE_FOR_TRANSFER), null, null), this.listener);
                        return;
                    }
                } catch (SSError err) {
                    // ignored; the transfer proceeds without the balance pre-check
                }
            } else {
                // Drops the trailing ", " so the message lists names cleanly, e.g. "cardId,
                // TransferRequestId".
                missingVariable = missingVariable.substring(0, missingVariable.length() - 2);
                WalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, "80001", null, null, null, new StringBuilder("SSWalletTransferModelVO :: ").append(missingVariable).toString()), this.listener);
                return;
            }
        } else {
            if (!StringFormatUtil.isEmptyString(this.transferModel.getSelectedWalletCard().getCardId())) {
                str = "";
            } else {
                str = "cardId, ";
            }
            missingVariable = new StringBuilder(String.valueOf(missingVariable)).append(str).toString();
            // Only a null amount counts as missing here; a non-numeric amount is caught later with
            // code 80005.
            if (this.transferModel.getP2pList().get(0).getAmount() == null) {
                str = "amount, ";
            } else {
                str = "";
            }
            missingVariable = new StringBuilder(String.valueOf(missingVariable)).append(str).toString();
            if (StringFormatUtil.isEmptyString(missingVariable)) {
                if (SessionManager.getInstance().getWalletCardByCardId(this.transferModel.getSelectedWalletCard().getCardId()) == null) {
                    WalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, "80003", null, null, null, null), this.listener);
                    return;
                } else if (!this.helper.isNumeric(this.transferModel.getP2pList().get(0).getAmount())) {
                    WalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, "80005", null, null, null, null), this.listener);
                    return;
                } else if (this.transferModel.getP2pList().get(0).getUserProfile().getProfileSettings().getWalletId().equals(this.transferModel.getWalletId())) {
                    WalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, "80001", null, null, null, null), this.listener);
                    return;
                } else {
                    try {
                        Boolean isSharedPartitionAccount = Boolean.valueOf(SdkConfigHolder.getInstance().getWalletConfig().getPartnerWalletAccFeatureConfig().isMultiplePremiumCardSharedBalance());
                        Boolean isPartitionAccount = Boolean.valueOf(SdkConfigHolder.getInstance().getWalletConfig().getPartnerWalletAccFeatureConfig().isMultiplePremiumCardPartitionBalance());
                        // The usable balance here is the card balance plus the frozen balance; it
                        // must be above zero and at least the parsed amount.
                        if (isSharedPartitionAccount.booleanValue() && isPartitionAccount.booleanValue()) {
                            Long availableBalance = Long.valueOf(Long.valueOf(Long.parseLong(SessionManager.getInstance().getWalletCardByCardId(this.transferModel.getSelectedWalletCard().getCardId()).getCardBalance())).longValue() + Long.valueOf(Long.parseLong(SessionManager.getInstance().getWalletCardByCardId(this.transferModel.getSelectedWalletCard().getCardId()).getFrozenBalance())).longValue());
                            if (availableBalance.longValue() > 0) {
                                // For example, a usable balance of 700 with amount "800" leaves
                                // isWalletId false and ends in 80011, while amount "700" passes.
                                if (availableBalance.longValue() >= Long.parseLong(this.transferModel.getP2pList().get(0).getAmount())) {
                                    isWalletId = true;
                                }
                            }
                            if (!isWalletId) {
                                WalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeBusiness, "80011", null, SdkRuntime.getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_ZERO_BALANCE_FOR_TRANSFER), null, null), this.listener);
                                return;
                            }
                        } else {
                            // Without both flags, only the card balance is compared against the
                            // amount, under the same above-zero rule.
                            Long cardBalance = Long.valueOf(Long.parseLong(SessionManager.getInstance().getWalletCardByCardId(this.transferModel.getSelectedWalletCard().getCardId()).getCardBalance()));
                            if (cardBalance.longValue() > 0) {
                                if (cardBalance.longValue() >= Long.parseLong(this.transferModel.getP2pList().get(0).getAmount())) {
                                    isWalletId = true;
                                }
                            }
                            if (!isWalletId) {
                                WalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeBusiness, "80011", null, SdkRuntime.getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_ZERO_BALANCE_FOR_TRANSFER), null, null), this.listener);
                                return;
                            }
                        }
                    } catch (SSError err2) {
                        // ignored; the transfer proceeds without the balance pre-check
                    }
                }
            } else {
                missingVariable = missingVariable.substring(0, missingVariable.length() - 2);
                WalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, "80001", null, null, null, new StringBuilder("SSWalletTransferModelVO :: ").append(missingVariable).toString()), this.listener);
                return;
            }
        }
        // The channel type is stamped on the first entry only after every check has passed, right
        // before the service call.
        this.transferModel.getP2pList().get(0).setChannelType(SSMobileWalletCoreEnumType.ChannelType.ChannelTypeFundTransferP2P);
        // The callback is given this task so it can reach the same helper and listener when the
        // service answers.
        WalletTransferService.getInstance().transferP2p(this.activity, this.transferModel, new TransferP2PCallback(this));
    }
}
