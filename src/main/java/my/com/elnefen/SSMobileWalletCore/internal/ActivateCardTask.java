/*
 * Runs the activate-card step on the helper's executor. It stores the caller's design in the
 * session, wraps the selected wallet card in a bind-card detail and opens the Visa card entry
 * screen. The screen's outcome comes back through a CardDetailListener built on this task. That
 * listener and the dispatcher it creates read this task's fields to continue with PIN creation or
 * to report an error.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.content.Context;

import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletSDK.common.internal.WalletSdkEnum;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletActivateVisaCardListener;
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSDesignVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSBindCardDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletCardModelVO;

/**
 * The fields are read directly by CardDetailListener and BindCardDetailDispatcher, so they stay
 * package-visible and are set once in the constructor.
 */
class ActivateCardTask implements Runnable {
    final VisaModuleHelper helper;
    final SSWalletActivateVisaCardListener listener;
    final SSDesignVO design;
    final SSWalletCardModelVO cardModel;
    final Context context;

    ActivateCardTask(VisaModuleHelper helper, SSWalletActivateVisaCardListener listener, SSDesignVO design, SSWalletCardModelVO cardModel, Context context) {
        this.helper = helper;
        this.listener = listener;
        this.design = design;
        this.cardModel = cardModel;
        this.context = context;
    }

    public void run() {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info("VisaModuleHelper :: ===== performActivateCard =====");
        }
        // no fields are validated here, so this list stays empty
        String invalidFields = "";

        // Follows the same validation shape as the other tasks: a non-empty list would have its
        // trailing ", " cut off and be reported as code 80001 through WalletSdkImpl.
        if (!StringFormatUtil.isEmptyString(invalidFields)) {
            String errorMessage = "SSWalletCardModelVO :: " + invalidFields.substring(0, invalidFields.length() - 2);
            SSError error = new SSError(
                    "SSMobileWalletSdkErrorDomain",
                    SSErrorType.SSErrorTypeInputValidationAlert,
                    "80001",
                    null,
                    null,
                    null,
                    errorMessage
            );
            WalletSdkImpl.getInstance().handleError(error, listener);
            return;
        }
        // Done before openBindCard, so the design is already in the session when the entry flow
        // starts.
        SessionManager.getInstance().setDesign(design);
        SSBindCardDetailVO cardDetail = new SSBindCardDetailVO();
        cardDetail.setCreditDebitCard(cardModel.getSelectedWalletCard());
        // The results arrive on CardDetailListener, whose onDetailLoaded hands control back to the
        // UI thread.
        CardStore.getInstance().openBindCard(WalletSdkEnum.BindCardViewType.VisaCardEntry,
                false,
                cardDetail,
                new CardDetailListener(this));
    }
}
