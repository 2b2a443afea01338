/*
 * Shows a confirmation screen for a purchase request sent by a third-party app, then submits it as
 * an in-app purchase. onCreate reads the spending mode from the intent and calls initViews, which
 * builds the spending model from the request held by SSThirdPartyIntegrationControlManager and
 * fills in the amount, merchant, card balance and either the card number or a masked wallet id.
 * Confirm sends the model through WalletService, and the listener opens the acknowledgement or
 * transaction status screen depending on the result. Cancel goes back to home and answers the
 * third-party app.
 */
package my.com.elnefen.posh.ui.wallet.thirdParty;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import my.com.elnefen.SSMobilePoshMiniCore.common.SSMobilePoshMiniCoreEnumType;
import my.com.elnefen.SSMobilePoshMiniCore.internal.ActivityPreferences;
import my.com.elnefen.SSMobilePoshMiniCore.internal.AmountFormatter;
import my.com.elnefen.SSMobilePoshMiniCore.internal.WalletService;
import my.com.elnefen.SSMobilePoshMiniCore.internal.SharedModelService;
import my.com.elnefen.SSMobilePoshMiniCore.internal.SpendingManager;
import my.com.elnefen.SSMobilePoshMiniCore.internal.WalletSessionState;
import my.com.elnefen.SSMobileThirdPartyEngine.model.vo.WalletIntegrationRequestVO;
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSSpendingDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSSpendingModelVO;
import my.com.elnefen.posh.R;
import my.com.elnefen.posh.SSPoshApp;
import my.com.elnefen.posh.common.Enums;
import my.com.elnefen.posh.ui.acknowledgement.AcknowledgementActivity;
import my.com.elnefen.posh.ui.acknowledgement.TransactionStatusActivity;
import my.com.elnefen.posh.ui.base.CustomExpandableUIAppBaseActivity;
import my.com.elnefen.posh.ui.component.customViews.LoadingViewDialog;
import my.com.elnefen.posh.ui.control.SSPoshViewControlManager;

public class ThirdPartySpendingConfirmationActivity extends CustomExpandableUIAppBaseActivity
{
    /**
     * Set once in initViews. It holds only the selected card id and spending detail until
     * sendSpendingRequest adds the wallet id and sends it.
     */
    private SSSpendingModelVO                           spendingModelVO;
    private TextView                                    lblCardNumberTitle, lblCardNumber;
    private TextView                                    lblAmount, lblMerchant, lblCardBalance;
    private LinearLayout                                layoutInformationOnCard;
    /**
     * Stays null when there are no extras or the key is absent; it is only used to decide whether
     * the back button is shown.
     */
    private Enums.SpendingModeType                      spendingMode;
    private Button                                      btnConfirm;
    private Button                                      btnBackPreviousApp;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // No request codes are handled here; results go straight to the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        super.setContentViewWithAnimation(R.layout.activity_third_party_spending_confirmation, Boolean.FALSE);
        super.setNavCancelButtonHidden(true, false);
        super.setTitle(getResources().getString(R.string.SPENDING_CONFIRM_TITLE));
        super.setBannerExpandable(true);
        super.setBannerTheme(Enums.BannerUITheme.Normal);

        // Start and top margins come from integer resources, and the other two margins are zero.
        super.setExpandedTitleMarginInDp(this.getResources().getInteger(R.integer.expanded_title_start), this.getResources().getInteger(R.integer.expanded_title_top), 0, 0);

        // get the bundle to indicate the spending mode or other parameters from the calling activity
        Bundle extras = getIntent().getExtras();
        if (extras != null)
        {
            spendingMode = (Enums.SpendingModeType) extras.getSerializable("Spending_Mode_Intent");
            // Dynamic mode hides the back button and Static shows it; null or any other value
            // leaves the base class default.
            if (spendingMode == Enums.SpendingModeType.Dynamic)
            {
                super.setNavBackButtonHidden(true, false);
            }
            else if (spendingMode == Enums.SpendingModeType.Static)
            {
                super.setNavBackButtonHidden(false, false);
            }
        }

        // Runs after the mode is applied, and may finish the activity if there is no pending
        // request.
        initViews();


    }

    /**
     * <p>A method to initial the View</p>
     * */
    private void initViews()
    {
        // To BuildSpending Model
        spendingModelVO = buildSpendingModel(SSThirdPartyIntegrationControlManager.getInstance().getThirdPartyRequestVO());
        // Without a pending third-party request there is nothing to confirm, so the activity
        // closes before any view is bound or listener attached.
        if (spendingModelVO == null)
        {
            finish();
            return;
        }

        // card balance
        lblCardBalance = findViewById(R.id.lbl_card_balance);
        // The balance comes from the full card record in ActivityPreferences, looked up by the id
        // that buildSpendingModel chose, because the model's card carries only that id.
        lblCardBalance.setText(AmountFormatter.formatAmount(ActivityPreferences.getInstance().getWalletCardById(spendingModelVO.getSelectedWalletCard().getCardId()).getCardBalance(),
                               WalletSessionState.getInstance().getCurrencyFormat(), true));

        // card image, with the card's number on it
        layoutInformationOnCard = findViewById(R.id.home_card_img);
        layoutInformationOnCard.setVisibility(View.VISIBLE);

        // amount
        lblAmount = findViewById(R.id.lbl_amount);
        lblAmount.setText(AmountFormatter.formatAmount(spendingModelVO.getSpendingDetail().getAmount(),
                WalletSessionState.getInstance().getCurrencyFormat(), true));

        // merchant
        lblMerchant = findViewById(R.id.lbl_merchant);
        lblMerchant.setText(spendingModelVO.getSpendingDetail().getMerchantName());


        // card no. (need to get from card management list item)
        lblCardNumberTitle = findViewById(R.id.home_card_layout).findViewById(R.id.lbl_layout_card_number_title);
        lblCardNumber = findViewById(R.id.home_card_layout).findViewById(R.id.lbl_layout_card_number);

        // There are three outcomes: a stored card number is shown in groups of four; a wallet id
        // starting with "VN" is shown masked under a wallet id title; otherwise the card
        // information is hidden but still takes up space.
        if (ActivityPreferences.getInstance().getWalletCardById(spendingModelVO.getSelectedWalletCard().getCardId()).getCardNumber() != null)
        {
            lblCardNumber.setText(StringFormatUtil.formatCardNumberIntoSection(
                    ActivityPreferences.getInstance().getWalletCardById(spendingModelVO.getSelectedWalletCard().getCardId()).getCardNumber(), 4));
        }
        else
        {
            String walletId = SSMobileWalletSdkUserDataHandler.getInstance().getWalletID();

            if (walletId.startsWith("VN"))
            {
                lblCardNumberTitle.setText(getResources().getString(R.string.LAYOUT_CARD_WALLET_ID));
                lblCardNumber.setText(maskWalletId(walletId));
            } else
            {
                layoutInformationOnCard.setVisibility(View.INVISIBLE);
            }
        }

        // Confirm Button
        btnConfirm = findViewById(R.id.btn_confirm);
        // Confirm triggers the server request, and the second button reuses the cancel handler, so
        // it also answers the third-party app.
        btnConfirm.setOnClickListener(this::btnConfirmOnClicked);

        btnBackPreviousApp = findViewById(R.id.btnBackPreviousApp);
        btnBackPreviousApp.setOnClickListener(this::btnCancelOnClicked);
    }

    /**
     * Copies the merchant id, merchant name, amount and trace number from the request into a new
     * detail object and picks the card id from the request's profile type. It returns null only
     * for a null request, which initViews treats as nothing to confirm.
     */
    private SSSpendingModelVO buildSpendingModel(WalletIntegrationRequestVO walletIntegrationRequestVO)
    {
        if (walletIntegrationRequestVO != null)
        {
            SSSpendingDetailVO spendingDetailVO;
            spendingDetailVO = new SSSpendingDetailVO();
            spendingDetailVO.setMid(walletIntegrationRequestVO.getMid());
            spendingDetailVO.setMerchantName(walletIntegrationRequestVO.getMerchantName());
            spendingDetailVO.setAmount(walletIntegrationRequestVO.getAmount());
            spendingDetailVO.setTraceNo(walletIntegrationRequestVO.getTraceNo());
            // This reads the channel type from the manager's current request rather than the
            // parameter. Both the listed case and default map to the in-app purchase spending
            // channel, so every request gets that channel.
            switch (SSThirdPartyIntegrationControlManager.getInstance().getThirdPartyRequestVO().getChannelType())
            {
                case ChannelTypeInAppPurchase:
                default:
                    spendingDetailVO.setChannelType(SSMobileWalletCoreEnumType.ChannelType.ChannelTypeSpendingInAppPurchase);
                    break;
            }

            SSWalletCardVO selectedCard = new SSWalletCardVO();

            selectedCard.setCardId(SSThirdPartyIntegrationControlManager.getInstance().getWalletCardIdByProfile(walletIntegrationRequestVO.getProfileType()));

            SSSpendingModelVO spendingModelVO = new SSSpendingModelVO();
            spendingModelVO.setSelectedWalletCard(selectedCard);
            spendingModelVO.setSpendingDetail(spendingDetailVO);

            return spendingModelVO;
        }
        else
        {
            return null;
        }
    }

    /**
     * Keeps only the last eight characters, so a wallet id shorter than eight makes substring
     * throw StringIndexOutOfBoundsException. If the formatter splits "12345678" as "1234 5678",
     * the result is "···· 5678".
     */
    private String maskWalletId(String walletId)
    {
        String formatted;

        String lastEight = walletId.substring(walletId.length() - 8);

        formatted = StringFormatUtil.formatCardNumberIntoSection(lastEight, 4);

        StringBuilder toBeMasked = new StringBuilder(formatted);

        // mask everything but the last four characters, keeping the section spaces
        for (int i = 0 ; i < toBeMasked.length() - 4 ; i++)
        {
            // The loop stops four characters from the end, so the last four stay readable, and
            // spaces are skipped so the section breaks survive the masking.
            if (toBeMasked.charAt(i) != ' ')
            {
                toBeMasked.setCharAt(i, '\u00B7');
            }
        }

        return toBeMasked.toString();
    }

    /**
     * <p>Send Spending Request to the Server</p>
     * */
    private void sendSpendingRequest()
    {
        // The loading view opens before the call, and each listener callback closes it.
        LoadingViewDialog.startLoadingView(SSPoshApp.getCurrentActiveContext(), R.style.fade_in_out_animation, "Loading");

        // The wallet id is added only now, just before sending, and not when the model was built.
        spendingModelVO.setWalletId(SSMobileWalletSdkUserDataHandler.getInstance().getWalletID());

        // The target server type is passed as unknown. Outcomes come back only through the two
        // listener callbacks below.
        WalletService.getSharedInstance().inAppPurchase(ThirdPartySpendingConfirmationActivity.this, true, SSMobilePoshMiniCoreEnumType.TargetProductServerType.TargetProductServerTypeUnknown, spendingModelVO, new SharedModelService.SharedModelServiceListener()
        {
            @Override
            public void sharedModelServiceOnError(SSError sdkError)
            {
                LoadingViewDialog.stopLoadingView();

                // Only these errors lead to the status screen: application errors that
                // SpendingManager reports as retryable, business errors, code "80104", and input
                // validation alerts. Any other error just closes the loading view and leaves this
                // screen as it is.
                if ((sdkError.getType() == SSErrorType.SSErrorTypeApplication && SpendingManager.sharedInstance().isRetryable())
                        || sdkError.getType() == SSErrorType.SSErrorTypeBusiness
                        || ("80104".equals(sdkError.getCode()))
                        || sdkError.getType() == SSErrorType.SSErrorTypeInputValidationAlert)
                {
                    launchTransactionStatus(sdkError.getCode(), sdkError.getMessage());
                }
            }

            @Override
            public void sharedModelServiceOnResult(Object result)
            {
                // The result replaces the local model only inside this callback; the field keeps
                // the request as it was sent.
                SSSpendingModelVO spendingModelVO = (SSSpendingModelVO)result;

                // update the Spending Result
                WalletSessionState.getInstance().setSpendingModel(spendingModelVO);

                // Only the approved status id leads to the acknowledgement screen. Every other
                // status code is turned into a string and shown on the status screen with its
                // message.
                if (spendingModelVO.getStatus()
                      .getCode() == SSMobileWalletCoreEnumType.TransactionStatusType.TransactionStatusTypeApproved.getId())
                {
                    launchAcknowledgement();
                }
                else
                {
                    launchTransactionStatus(String.valueOf(spendingModelVO.getStatus().getCode()), spendingModelVO.getStatus().getMessage());
                }
                // Both reprompt counters go up after any server result, approved or not, but not
                // after an error.
                SSPoshApp.getInstance().increasePushNotificationRepromptCounter();
                SSPoshApp.getInstance().increaseLocationServiceOptionalRepromptCounter();

                // The loading view is closed only after the next screen has been started.
                LoadingViewDialog.stopLoadingView();

            }

        });
    }

    /**
     * <p>Method to open the Acknowledgement Screen with Spending Type</p>
     * */
    private void launchAcknowledgement()
    {
        Intent i = new Intent(this, AcknowledgementActivity.class);
        // Marks the acknowledgement as a spending result.
        i.putExtra("Acknowledgement_Type_Mode", Enums.AcknowledgementType.Spending);
        startActivity(i);
    }

    private void launchTransactionStatus(String code, String msg)
    {
        Intent i = new Intent(this, TransactionStatusActivity.class);
        // Uses the same mode key as the acknowledgement, plus the failure code and message that
        // the status screen receives.
        i.putExtra("Acknowledgement_Type_Mode", Enums.AcknowledgementType.Spending);
        i.putExtra("Acknowledgement_Fail_Error_Code", code);
        i.putExtra("Acknowledgement_Fail_Error_Message", msg);
        startActivity(i);
    }

    /**
     * <p>Method to go back</p>
     * */
    @Override
    public void btnBackOnClicked(View view)
    {
        // Unlike cancel, going back only closes this screen and sends nothing to the third-party
        // app.
        finish();
    }


    /**
     * <p>Cancel button when click</p>
     */
    @Override
    public void btnCancelOnClicked(View view)
    {
        // The app goes back to home first. The third-party app is told about the cancellation only
        // after a 500 ms delay on the main thread, and only while its request is still pending.
        SSPoshViewControlManager.backToHome();

        SSThirdPartyIntegrationControlManager manager = SSThirdPartyIntegrationControlManager.getInstance();
        // The callback answers with status "0" and the localized cancellation message.
        manager.answerWhilePending(manager.getThirdPartyRequestVO(),
                () -> manager.backTo3rdPartyAppWithStatus("0", getResources().getString(R.string.THIRD_PARTY_PAYMENT_CANCELLED)));
    }

    public void btnConfirmOnClicked(View view)
    {
        // Sends the model built in initViews, which exists here because a missing model finishes
        // the activity before this listener is attached.
        sendSpendingRequest();
    }

}
