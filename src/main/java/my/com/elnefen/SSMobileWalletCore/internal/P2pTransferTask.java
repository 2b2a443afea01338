/*
 * Validates a peer-to-peer transfer model and, only when every check passes, submits it with
 * WalletTransferService.requestP2p and a TransferRequestCallback over this task. The model holds
 * either a flat list of transfers or, when that list is null, a list of events that each hold
 * their own transfers. Each transfer is tagged with the P2P fund-transfer channel type and checked
 * for a repeated recipient wallet id, a numeric amount and the sender's own wallet id, and each
 * event gets the sum of its amounts written back. The first failing check reports an
 * input-validation error through WalletSdkImpl and ends the run.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.app.Activity;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletCore.R;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletTransferDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletTransferEventDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletTransferModelVO;

class P2pTransferTask implements Runnable {
    final WalletTransferModuleHelper helper;

    final SSWalletTransferModelVO model;

    final SSWalletSdkListener listener;

    final Activity activity;

    P2pTransferTask(WalletTransferModuleHelper helper, SSWalletTransferModelVO model, SSWalletSdkListener listener, Activity activity) {
        super();
        this.helper = helper;
        this.model = model;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info("WalletTransferModuleHelper :: ===== performRequestP2P =====");
        }

        String base = "";
        // The selected wallet card must be non-null; an empty card id stops the run with error
        // 80001, whose message names cardId after the trailing comma is trimmed.
        String missing = base + (StringFormatUtil.isEmptyString(this.model.getSelectedWalletCard().getCardId()) ? "cardId, " : "");

        if (!StringFormatUtil.isEmptyString(missing)) {
            WalletSdkImpl.getInstance().handleError(
                    new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert,
                            "80001",
                            null, null, null, "SSWalletTransferModelVO :: " +
                            missing.substring(0, missing.length() - 2)),
                    this.listener);

            return;
        }

        // A non-null flat list is used on its own, and the event list is then ignored.
        if (this.model.getP2pList() != null) {
            Iterator transfers = this.model.getP2pList().iterator();

            while (transfers.hasNext()) {
                SSWalletTransferDetailVO transfer = (SSWalletTransferDetailVO) transfers.next();
                // A fresh copy is made for each transfer, so the removals below never touch the
                // model's list.
                List<SSWalletTransferDetailVO> others = new ArrayList<>(this.model.getP2pList());
                // The channel type is set before the checks, so entries visited before a failure
                // stay tagged even though no request is sent.
                transfer.setChannelType(SSMobileWalletCoreEnumType.ChannelType.ChannelTypeFundTransferP2P);

                // Drop one entry with this wallet id; any remaining match means a duplicate recipient.
                for (SSWalletTransferDetailVO candidate : others) {
                    if (candidate.getUserProfile().getProfileSettings().getWalletId()
                            .equals(transfer.getUserProfile().getProfileSettings().getWalletId()
                            )) {
                        others.remove(candidate);

                        // Breaking right after the removal is required: continuing the enhanced
                        // for loop over a list just modified would throw
                        // ConcurrentModificationException.
                        break;
                    }
                }

                // Example with wallet ids [A, B, A]: for the first A the copy loses one A and
                // keeps [B, A], so the leftover A triggers error 80013.
                for (SSWalletTransferDetailVO duplicate : others) {
                    if (duplicate.getUserProfile().getProfileSettings().getWalletId()
                            .equals(transfer.getUserProfile().getProfileSettings().getWalletId())
                            ) {
                        WalletSdkImpl.getInstance().handleError(
                                new SSError("SSMobileWalletSdkErrorDomain",
                                        SSErrorType.SSErrorTypeInputValidationAlert,
                                        "80013", null, null, null, null), this.listener);

                        return;
                    }
                }

                // Checks run in order for each transfer, so a duplicate recipient is reported
                // before a bad amount or a self transfer.
                if (!this.helper.isNumeric(transfer.getAmount())) {
                    WalletSdkImpl.getInstance().handleError(
                            new SSError("SSMobileWalletSdkErrorDomain",
                                    SSErrorType.SSErrorTypeInputValidationAlert,
                                    "80005", null, null, null, null), this.listener);
                    return;
                }
                // In the flat list a transfer to the model's own wallet id is always rejected,
                // whatever its amount.
                if (transfer.getUserProfile().getProfileSettings().getWalletId().equals(this.model.getWalletId())) {
                    WalletSdkImpl.getInstance().handleError(
                            new SSError("SSMobileWalletSdkErrorDomain",
                                    SSErrorType.SSErrorTypeInputValidationAlert,
                                    "80001", null, null, null, null), this.listener);

                    return;
                }
            }

        } else {

            // With neither list present the run fails with code 80005.
            if (this.model.getEventList() == null) {
                WalletSdkImpl.getInstance().handleError(
                        new SSError("SSMobileWalletSdkErrorDomain",
                                SSErrorType.SSErrorTypeInputValidationAlert,
                                "80005", null, null, null, null), this.listener);

                return;
            }

            Iterator events = this.model.getEventList().iterator();

            while (events.hasNext()) {

                SSWalletTransferEventDetailVO event = (SSWalletTransferEventDetailVO) events.next();
                Iterator transfers = event.getP2pList().iterator();
                // The total is reset for each event, so every event gets only the sum of its own
                // transfers.
                double eventAmount = 0.0d;

                while (transfers.hasNext()) {
                    SSWalletTransferDetailVO transfer = (SSWalletTransferDetailVO) transfers.next();
                    List<SSWalletTransferDetailVO> others = new ArrayList<>(event.getP2pList());
                    transfer.setChannelType(SSMobileWalletCoreEnumType.ChannelType.ChannelTypeFundTransferP2P);
                    Iterator firstPass = others.iterator();

                    // Drop one entry with this wallet id; any remaining match means a duplicate recipient.
                    while (firstPass.hasNext()) {
                        SSWalletTransferDetailVO candidate = (SSWalletTransferDetailVO) firstPass.next();
                        if (candidate.getUserProfile().getProfileSettings().getWalletId()
                                .equals(transfer.getUserProfile().getProfileSettings().getWalletId())) {
                            // The list is changed outside its iterator, so the loop must break at
                            // once; another next() call would throw
                            // ConcurrentModificationException.
                            others.remove(candidate);
                            break;
                        }
                    }

                    Iterator secondPass = others.iterator();

                    while (secondPass.hasNext()) {
                        SSWalletTransferDetailVO duplicate = (SSWalletTransferDetailVO) secondPass.next();

                        if (duplicate.getUserProfile().getProfileSettings().getWalletId()
                                .equals(transfer.getUserProfile().getProfileSettings().getWalletId())) {

                            WalletSdkImpl.getInstance().handleError(
                                    new SSError("SSMobileWalletSdkErrorDomain",
                                            SSErrorType.SSErrorTypeInputValidationAlert,
                                            "80013", null, null, null, null), this.listener);
                            return;
                        }

                    }
                    // A null or "0" amount is accepted only for an entry carrying the model's own
                    // wallet id; for anyone else it is rejected with 80001 and the localized
                    // zero-amount message. Other zero spellings such as "0.00" do not match this
                    // test.
                    if (transfer.getAmount() == null || transfer.getAmount().equals("0")) {
                        if
                        (!transfer.getUserProfile().getProfileSettings().getWalletId()
                                .equals(this.model.getWalletId())) {

                            WalletSdkImpl.getInstance().handleError(
                                    new SSError("SSMobileWalletSdkErrorDomain",
                                            SSErrorType.SSErrorTypeInputValidationAlert,
                                            "80001", null,
                                            SdkRuntime.getContext().getResources()
                                                    .getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_ZERO_AMOUNT),
                                            null, null), this.listener);

                            return;
                        }
                    }
                    // Unlike the flat list, an entry for the model's own wallet id with a numeric
                    // nonzero amount passes here.
                    if (!this.helper.isNumeric(transfer.getAmount())) {

                        WalletSdkImpl.getInstance().handleError(
                                new SSError("SSMobileWalletSdkErrorDomain",
                                        SSErrorType.SSErrorTypeInputValidationAlert,
                                        "80005", null, null, null, null), this.listener);

                        return;
                    }
                    // This is a running total as a double; for example, amounts "10.50" and "4.25"
                    // give 14.75.
                    eventAmount += Double.parseDouble(transfer.getAmount());
                    // Prints the running total to standard output after each transfer, in the same
                    // integer format as below.
                    System.out.println("EVENT AMOUNT =>" + NumberFormat.getIntegerInstance(Locale.US).format(eventAmount).replaceAll("[,.]", ""));
                }

                // The integer formatter rounds the total and grouping or decimal separators are
                // stripped, so with the US locale 1234.6 becomes "1235" rather than "1,235".
                event.setEventAmount(NumberFormat.getIntegerInstance(Locale.US).format(eventAmount).replaceAll("[,.]", ""));
            }
        }

        // This is reached only when no check returned early; the model, with channel types and
        // event amounts now set, is what gets submitted.
        WalletTransferService.getInstance().requestP2p(this.activity, this.model, new TransferRequestCallback(this));
    }
}
