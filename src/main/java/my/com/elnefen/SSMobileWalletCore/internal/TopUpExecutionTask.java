/*
 * Validates a client top-up request, decides whether card entry is needed, and then either starts
 * the top-up directly or opens the bind card screen. The run checks the required fields, the
 * selected wallet card, and the amount against the session's minimum and maximum. It then reads
 * the ecom config (bind card switch, method list, gateway type list) to choose a bind card view
 * type and a channel type. The view type is held in static state on TopUpModuleHelper and read
 * back for the final choice. Validation failures report an SSError code to the listener and end
 * the run.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.app.Activity;

import java.util.ArrayList;

import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletCore.R;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletCore.service.dao.EcomMethodDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.GatewayTypeConfigDAO;
import my.com.elnefen.SSMobileWalletSDK.common.internal.WalletSdkEnum;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkTopUpListener;
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSDesignVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSBindCardDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletProfileVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSTopUpModelVO;

class TopUpExecutionTask implements Runnable {
    final TopUpModuleHelper helper;
    final SSTopUpModelVO topUpModel;
    final SSWalletSdkTopUpListener listener;
    final SSDesignVO design;
    final Activity activity;

    TopUpExecutionTask(TopUpModuleHelper helper, SSTopUpModelVO topUpModel, SSWalletSdkTopUpListener listener,
                       SSDesignVO design, Activity activity) {
        this.helper = helper;
        this.topUpModel = topUpModel;
        this.listener = listener;
        this.design = design;
        this.activity = activity;
    }

    /**
     * True when the ecom method config's id equals the id of the request's top-up method. It picks
     * that method's entry from the config list.
     */
    private static boolean isMatchingTopUpMethod(SSTopUpModelVO topUpModelVO, EcomMethodDAO ecomMethodDAO) {

        return ecomMethodDAO.getMethodId() == topUpModelVO.getTopUpDetail().getTopUpMethod().getId();
    }

    /**
     * True when the gateway type config's id equals the id of the request's gateway type. It finds
     * that gateway's field lists.
     */
    private static boolean isMatchingGatewayType(SSTopUpModelVO topUpModelVO, GatewayTypeConfigDAO gatewayTypeConfigDAO) {

        return gatewayTypeConfigDAO.getGatewayTypeId() == topUpModelVO.getTopUpDetail().getGatewayType().getId();
    }


    // Implementation: Runnable
    @Override
    public void run()
    {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info("TopUpModuleHelper :: ===== performTopUp =====");
        }

        // Validation check on input data by client app
        StringBuilder invalidParams = new StringBuilder("");

        // All four checks run before any error is raised, so a single error names every missing
        // field, for example "cardId, gatewayType" once the final ", " is cut.
        if(StringFormatUtil.isEmptyString(topUpModel.getSelectedWalletCard().getCardId()))
            invalidParams.append("cardId, ");

        if(topUpModel.getTopUpDetail().getTopUpMethod() == null)
            invalidParams.append("topUpMethod, ");

        if(topUpModel.getTopUpDetail().getAmount() == null)
            invalidParams.append("amount, ");

        if(topUpModel.getTopUpDetail().getGatewayType() == null)
            invalidParams.append("gatewayType, ");

        if (!StringFormatUtil.isEmptyString(invalidParams.toString())) {
            SSError error = new SSError("SSMobileWalletSdkErrorDomain",
                    SSErrorType.SSErrorTypeInputValidationAlert,
                    "80001", null, null, null, "SSTopUpModelVO :: " + invalidParams.substring(0, invalidParams.length() - 2));
            WalletSdkImpl.getInstance().handleError(error, listener);
            return;
        }

        SessionManager.getInstance().setDesign(design);

        // The card must also be one of the session's wallet cards, or error 80003 is reported.
        if(SessionManager.getInstance().getWalletCardByCardId(topUpModel.getSelectedWalletCard().getCardId()) == null)
        {
            SSError error = new SSError("SSMobileWalletSdkErrorDomain",
                    SSErrorType.SSErrorTypeInputValidationAlert,
                    "80003", null, null, null, null);
            WalletSdkImpl.getInstance().handleError(error, listener);
            return;
        }

        boolean bindCardEnabled;
        // An SSError thrown in this block, by the amount checks or the config read, is caught
        // below and ends the run without a further error report here.
        try
        {
            // Validation check
            // 1) Amount must be numeric
            if (!TopUpModuleHelper.checkLongNumber(helper, topUpModel.getTopUpDetail().getAmount()))
            {
                SSError error = new SSError("SSMobileWalletSdkErrorDomain",
                        SSErrorType.SSErrorTypeInputValidationAlert,
                        "80005", null, null, null, null);
                WalletSdkImpl.getInstance().handleError(error, listener);
                return;
            }
            // Example with a session minimum of "10" and maximum of "1000": "5" gives 80203, "0"
            // gives 80203 through the non-positive test even if the minimum were lower, "2000"
            // gives 80202, and "50" passes.
            Double topUpAmount = Double.parseDouble(topUpModel.getTopUpDetail().getAmount());

            // 2) Amount must be positive and not less than the cached minimum
            if (topUpAmount <= 0 || topUpAmount < Double.parseDouble(SessionManager.getInstance().getMinTopUpAmount()))
            {
                SSError error = new SSError("SSMobileWalletSdkErrorDomain",
                        SSErrorType.SSErrorTypeInputValidationAlert,
                        "80203", null, null, null, null);
                WalletSdkImpl.getInstance().handleError(error, listener);
                return;
            }

            // 3) Amount must not exceed the cached maximum
            if (topUpAmount > Double.parseDouble(SessionManager.getInstance().getMaxTopUpAmount()))
            {
                SSError error = new SSError("SSMobileWalletSdkErrorDomain",
                        SSErrorType.SSErrorTypeInputValidationAlert,
                        "80202",
                        null,
                        SdkRuntime.getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_TOP_UP_CHECK_STATUS_BALANCE_EXCEED_MAX_LIMIT), null, null);
                WalletSdkImpl.getInstance().handleError(error, listener);
                return;
            }

            // This wallet-level switch is read only after the amount checks pass, and it gates the
            // bind card branch below together with the method's own support flag.
            bindCardEnabled = SdkConfigHolder.getInstance().getEcomConfig().getBindCardEnabled();
        } catch (SSError sse)
        {
            return;
        }

        // Check if BindCard required or not
        // 1) Check if enabled to launch BindCard flow (Wallet Parameter)
        // 2) Check if support to BindCard flow (Ecom Method Config)
        boolean isSupportBindCard = true;
        try
        {
            // Takes the first ecom method whose id matches the request's method. If none matches,
            // Optional.get() throws NoSuchElementException, and the catch keeps the default value
            // of true.
            isSupportBindCard = SdkConfigHolder.getInstance()
                    .getEcomConfig().getEcomMethodList()
                    .stream()
                    .filter(ecomMethodDAO
                            -> isMatchingTopUpMethod(topUpModel, ecomMethodDAO))
                    .findFirst().get().isSupportBindCard();
        } catch (Exception ex)
        {
            // No matching method config: only the wallet parameter decides
        }

        // The view type is static state on TopUpModuleHelper, so each run resets it here. Without
        // the reset, a subsequent-charge value from an earlier run could reach the gateway
        // decision below.
        TopUpModuleHelper.setBindCardViewType(WalletSdkEnum.BindCardViewType.BindCardNewEntry);
        if(bindCardEnabled && isSupportBindCard)
        {
            try
            {
                // Inside the bind card branch a credit/debit card object is required. Without one,
                // error 80001 names that field.
                if (topUpModel.getTopUpDetail().getCreditDebitCard() == null) {
                    SSError error = new SSError("SSMobileWalletSdkErrorDomain",
                            SSErrorType.SSErrorTypeInputValidationAlert,
                            "80001", null, null, null, "SSTopUpModelVO - SSTopupDetail :: CreditDebitCard");
                    WalletSdkImpl.getInstance().handleError(error, listener);
                    return;
                }

                WalletSdkEnum.BindCardViewType bindCardViewType = WalletSdkEnum.BindCardViewType.BindCardNewEntry;

                // With no card id, the card's profile id must be one of the user's wallet profile
                // ids, or error 80006 is reported. On success the view type stays new entry.
                if (StringFormatUtil.isEmptyString(topUpModel.getTopUpDetail().getCreditDebitCard().getCardId()))
                {
                    // Either CardId or ProfileId are required for launch to BindCard flow
                    ArrayList<String> profileIdList = new ArrayList<>();

                    for (SSWalletProfileVO profileVO
                            : SessionManager.getInstance().getUserProfile().getWalletProfileList())
                    {
                        profileIdList.add(profileVO.getProfileId());
                    }

                    if (!profileIdList.contains(topUpModel.getTopUpDetail().getCreditDebitCard().getProfileId()))
                    {
                        SSError error = new SSError("SSMobileWalletSdkErrorDomain",
                                SSErrorType.SSErrorTypeInputValidationAlert,
                                "80006", null, null, null, null);
                        WalletSdkImpl.getInstance().handleError(error, listener);
                        return;
                    }
                }
                else
                {
                    // With a card id, the card must be found in the session's card list, or error
                    // 80204 is reported. A card that is found switches the view type to subsequent
                    // charge.
                    if (SessionManager.getInstance().findWalletCardInList(topUpModel.getTopUpDetail().getCreditDebitCard().getCardId()) == null) {
                        SSError error = new SSError("SSMobileWalletSdkErrorDomain",
                                SSErrorType.SSErrorTypeInputValidationAlert,
                                "80204", null, null, null, null);
                        WalletSdkImpl.getInstance().handleError(error, listener);
                        return;
                    }

                    // at this point, use the subsequence charge
                    bindCardViewType = WalletSdkEnum.BindCardViewType.BindCardSubsequentCharge;
                }

                // The view type is kept on TopUpModuleHelper, and the gateway decision below reads
                // it back. Outside this branch it stays at the new-entry value set above.
                TopUpModuleHelper.setBindCardViewType(bindCardViewType);
            } catch (RuntimeException sse)
            {
                // Any runtime failure in the branch, such as a null user profile or profile list,
                // reports 80017.
                SSError error = new SSError("SSMobileWalletSdkErrorDomain",
                        SSErrorType.SSErrorTypeInputValidationAlert,
                        "80017", null, null, null, null);
                WalletSdkImpl.getInstance().handleError(error, listener);
                return;
            }
        }

        // Assign channel type according to the top-up method
        try
        {
            // Only the four listed methods set a channel type; any other method keeps the channel
            // type the client set. A runtime failure here ends the run without an error report.
            switch (topUpModel.getTopUpDetail().getTopUpMethod())
            {
                case TopUpMethodTypeOnlineBanking:
                    topUpModel.getTopUpDetail().setChannelType(SSMobileWalletCoreEnumType.ChannelType.ChannelTypeTopUpCASA);
                    break;
                case TopUpMethodTypeCreditDebitCard:
                case TopUpMethodTypeATMCards:
                    topUpModel.getTopUpDetail().setChannelType(SSMobileWalletCoreEnumType.ChannelType.ChannelTypeTopUpCreditDebitCard);
                    break;
                case TopUpMethodTypePayNow:
                    topUpModel.getTopUpDetail().setChannelType(SSMobileWalletCoreEnumType.ChannelType.ChannelTypeTopUpPayNow);
                    break;
            }
        } catch (RuntimeException sse)
        {
            return;
        }

        // If no gateway config matches, get() throws and the catch below reports 80017. The same
        // happens for any other exception in this block, including one thrown by the calls it
        // starts.
        try
        {
            // Find the config of the current gateway type
            GatewayTypeConfigDAO gatewayTypeConfigDAO = SdkConfigHolder.getInstance()
                    .getEcomConfig().getGatewayTypeConfigList()
                    .stream()
                    .filter(gatewayTypeConfigDAO1
                            -> isMatchingGatewayType(topUpModel, gatewayTypeConfigDAO1))
                    .findFirst().get();

            // The top-up starts directly in three cases: online banking with no bank-account
            // fields, any other method with no card fields, or a subsequent charge that needs no
            // entry. Otherwise the card entry screen opens.
            if(((topUpModel.getTopUpDetail().getTopUpMethod() ==
                    SSMobileWalletCoreEnumType.TopUpMethodType.TopUpMethodTypeOnlineBanking) ?
                (gatewayTypeConfigDAO.getBankAccFieldList() == null ||
                            gatewayTypeConfigDAO.getBankAccFieldList().isEmpty()) :
                (gatewayTypeConfigDAO.getCardFieldList() == null ||
                    gatewayTypeConfigDAO.getCardFieldList().isEmpty())) ||
                    (TopUpModuleHelper.getBindCardViewType() == WalletSdkEnum.BindCardViewType.BindCardSubsequentCharge &&
                     !gatewayTypeConfigDAO.isSubsequenceChargeEntryRequired())
            )
            {
                // start Top-up flow
                TopUpModuleHelper.startTopUpProcess(helper, activity, topUpModel, listener);
            }
            else
            {
                // Reached, for example, by a credit/debit card top-up whose gateway lists card
                // fields while the view type is new entry, or by a subsequent charge on a gateway
                // that requires entry. The detail copies the request's fields, including the
                // amount, for the screen.
                SSBindCardDetailVO cardDetailVO = new SSBindCardDetailVO();
                cardDetailVO.setGatewayType(topUpModel.getTopUpDetail().getGatewayType());
                cardDetailVO.setChannelType(topUpModel.getTopUpDetail().getChannelType());
                cardDetailVO.setAmount(topUpModel.getTopUpDetail().getAmount());
                cardDetailVO.setCreditDebitCard(topUpModel.getTopUpDetail().getCreditDebitCard());
                cardDetailVO.setEcomMethod(topUpModel.getTopUpDetail().getTopUpMethod());
                cardDetailVO.setProcessingFee(topUpModel.getTopUpDetail().getProcessingFee());

                // start BindCard flow
                CardStore.getInstance().openBindCard(
                                                                        TopUpModuleHelper.getBindCardViewType(),
                                                                        false,
                                                                        cardDetailVO,
                                                                        new BindCardCallback.TopUp(this));
            }
        } catch (Exception ex)
        {
            // The error report is itself guarded, so a runtime failure while reporting is dropped
            // and the run ends normally.
            try
            {
                SSError error = new SSError("SSMobileWalletSdkErrorDomain",
                        SSErrorType.SSErrorTypeInputValidationAlert,
                        "80017", null, null, null, null);
                WalletSdkImpl.getInstance().handleError(error, listener);
            } catch (RuntimeException sse)
            {
            }
        }
    }
}
