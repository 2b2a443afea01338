/*
 * Validates a caller's spending passthrough request, builds a fresh request model from it, and
 * then either starts the spending passthrough at once or opens the bind card screen first. The
 * checks run in order: required fields, a numeric and positive amount, the user's mobile number,
 * the card against the session when bind card applies, and finally the gateway type config. A
 * failure goes to WalletSdkImpl.handleError with the caller's listener and ends the run. The bind
 * card view type is set through SpendingPassthroughModuleHelper and read back from it later in the
 * same run.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletCore.R;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletCore.service.dao.EcomMethodDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.GatewayTypeConfigDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.ParameterDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.UserProfileDAO;
import my.com.elnefen.SSMobileWalletSDK.common.internal.WalletSdkEnum;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkSpendingPassthroughListener;
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSDesignVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSBindCardDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSSpendingPassthroughDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSUserProfileVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletProfileVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSBillPaymentDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSSpendingPassthroughModelVO;

class PerformSpendingPassthroughTask implements Runnable {

    /**
     * The caller's model is only read here; everything sent onward is built into new objects.
     */
    final SpendingPassthroughModuleHelper owner;
    final SSSpendingPassthroughModelVO model;
    final SSWalletSdkSpendingPassthroughListener listener;
    final SSDesignVO design;
    final Activity activity;

    PerformSpendingPassthroughTask(SpendingPassthroughModuleHelper owner, SSSpendingPassthroughModelVO model,
                                   SSWalletSdkSpendingPassthroughListener listener, SSDesignVO design, Activity activity) {
        this.owner = owner;
        this.model = model;
        this.listener = listener;
        this.design = design;
        this.activity = activity;
    }

    /**
     * When the wallet SDK is unavailable, the mid sent becomes the name of the matching system
     * parameter.
     */
    private static void applyParamName(SSSpendingPassthroughDetailVO d, ParameterDAO p) {
        d.setMid(p.getParamName());
    }

    /**
     * Picks the system mid entry whose parameter id equals the ecom target product id.
     */
    private static boolean isEcomTargetProduct(ParameterDAO p) {
        return p.getParamId() == SSMobileWalletCoreEnumType.TargetProductServerType.TargetProductServerTypeEcom.getId();
    }

    /**
     * An ecom method matches when its id equals the numeric id of the request's payment gateway
     * channel.
     */
    private static boolean matchesEcomMethod(SSSpendingPassthroughModelVO m, EcomMethodDAO e) {
        return e.getMethodId() == m.getSpendingPassthroughDetail().getPaymentGatewayChannelId().getId();
    }

    /**
     * A gateway type config matches when its id equals the numeric id of the request's gateway
     * type.
     */
    private static boolean matchesGatewayType(SSSpendingPassthroughModelVO m, GatewayTypeConfigDAO g) {
        return g.getGatewayTypeId() == m.getSpendingPassthroughDetail().getGatewayType().getId();
    }

    @Override
    public void run() {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info("SpendingPassthroughModuleHelper :: ===== performSpendingPassthrough =====");
        }
        try {
            // Collects the name of each missing field followed by ", ", so that every missing
            // field is reported in a single error.
            StringBuilder fieldsName = new StringBuilder();
            // Bill payment checks replace the Mid check only when a wallet config exists, bill
            // payment is enabled in it, and the request has bill payment details. On that path Mid
            // is not required, and a non-default bill payment method gets no biller checks at all.
            if (SdkConfigHolder.getInstance().getWalletConfig() != null && SdkConfigHolder.getInstance().getWalletConfig().getPartnerTrxFeatureConfig().isBillPaymentEnabled() && model.getSpendingPassthroughDetail().getBillPaymentDetail() != null) {
                if (model.getSpendingPassthroughDetail().getBillPaymentDetail().getBillPaymentMethod() == SSMobileWalletCoreEnumType.BillPaymentMethod.billPaymentMethodDefault) {
                    fieldsName.append(StringFormatUtil.isEmptyString(model.getSpendingPassthroughDetail().getBillPaymentDetail().getProductCode()) ? "Biller Product Code, " : "");
                    // An empty input field list counts as missing biller fields; otherwise the value
                    // at index 0 of the input field list is checked.
                    fieldsName.append(model.getSpendingPassthroughDetail().getBillPaymentDetail().getBillPaymentInputFieldList().isEmpty() || StringFormatUtil.isEmptyString(model.getSpendingPassthroughDetail().getBillPaymentDetail().getBillPaymentInputFieldList().get(0).getBillPaymentFieldValue()) ? "Biller Fields, " : "");
                }
            } else {
                fieldsName.append(StringFormatUtil.isEmptyString(model.getSpendingPassthroughDetail().getMid()) ? "Mid, " : "");
            }
            // These three fields are required on both paths.
            fieldsName.append(model.getSpendingPassthroughDetail().getPaymentGatewayChannelId() == null ? "paymentGatewayChannelId, " : "");
            fieldsName.append(StringFormatUtil.isEmptyString(model.getSpendingPassthroughDetail().getAmount()) ? "amount, " : "");
            fieldsName.append(model.getSpendingPassthroughDetail().getGatewayType() == null ? "gatewayType, " : "");
            if (!StringFormatUtil.isEmptyString(fieldsName.toString())) {
                // The trailing ", " is cut off and a prefix is added. Missing Mid and gatewayType
                // give "Mid, gatewayType, ", which is reported as "SSSpendingPassthroughModelVO ::
                // Mid, gatewayType" under code 80001.
                fieldsName = new StringBuilder("SSSpendingPassthroughModelVO :: ").append(fieldsName.substring(0, fieldsName.length() - 2));
                WalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, "80001", null, null, null, fieldsName.toString()), this.listener);
            } else if (!SpendingPassthroughModuleHelper.isNumeric(this.owner, this.model.getSpendingPassthroughDetail().getAmount())) {
                WalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, "80005", null, null, null, null), this.listener);
            } else if (Long.parseLong(this.model.getSpendingPassthroughDetail().getAmount()) <= 0L) {
                WalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, "80001", null, SdkRuntime.getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_ZERO_AMOUNT), null, null), this.listener);
            } else {
                // From here the input has passed validation; the design is stored in the session
                // for screens opened later.
                SessionManager.getInstance().setDesign(this.design);
                SSSpendingPassthroughDetailVO spendingPassthroughDetailVO = new SSSpendingPassthroughDetailVO();
                // Online banking maps to the CASA channel type, and every other channel id maps to
                // credit/debit card.
                spendingPassthroughDetailVO.setChannelType(this.model.getSpendingPassthroughDetail().getPaymentGatewayChannelId() == SSMobileWalletCoreEnumType.SpendingPassthroughMethodType.SpendingPassthroughMethodTypeOnlineBanking ? SSMobileWalletCoreEnumType.ChannelType.ChannelTypeSpendingCASA : SSMobileWalletCoreEnumType.ChannelType.ChannelTypeSpendingCreditDebitCard);
                spendingPassthroughDetailVO.setAmount(this.model.getSpendingPassthroughDetail().getAmount());
                spendingPassthroughDetailVO.setMid(this.model.getSpendingPassthroughDetail().getMid());
                // When the wallet SDK is unavailable, the caller's mid moves to custom field 01
                // and the mid is replaced by the first ecom system mid name; if there is no such
                // entry, the caller's mid stays.
                if (SessionManager.getInstance().isWalletSdkUnavailable()) {
                    spendingPassthroughDetailVO.setCustomField01(this.model.getSpendingPassthroughDetail().getMid());
                    UserSessionManager.getInstance().getUamConfig().getSystemMidList().stream().filter(PerformSpendingPassthroughTask::isEcomTargetProduct).findFirst().ifPresent((p) -> applyParamName(spendingPassthroughDetailVO, p));
                }

                spendingPassthroughDetailVO.setTraceNo(this.model.getSpendingPassthroughDetail().getTraceNo());
                spendingPassthroughDetailVO.setPaymentGatewayChannelId(this.model.getSpendingPassthroughDetail().getPaymentGatewayChannelId());
                spendingPassthroughDetailVO.setCreditDebitCard(this.model.getSpendingPassthroughDetail().getCreditDebitCard());
                spendingPassthroughDetailVO.setProcessingFee(this.model.getSpendingPassthroughDetail().getProcessingFee());
                spendingPassthroughDetailVO.setGatewayType(this.model.getSpendingPassthroughDetail().getGatewayType());
                spendingPassthroughDetailVO.setCreditDebitCard(this.model.getSpendingPassthroughDetail().getCreditDebitCard());
                SSSpendingPassthroughModelVO spendingPassthroughModel = new SSSpendingPassthroughModelVO();
                // Bill payment details are copied field by field into a new VO, and only when the
                // caller supplied them.
                if (this.model.getSpendingPassthroughDetail().getBillPaymentDetail() != null) {
                    SSBillPaymentDetailVO billPaymentDetailVO = new SSBillPaymentDetailVO();
                    billPaymentDetailVO.setBillPaymentInputFieldList(this.model.getSpendingPassthroughDetail().getBillPaymentDetail().getBillPaymentInputFieldList());
                    billPaymentDetailVO.setFavouriteBiller(this.model.getSpendingPassthroughDetail().getBillPaymentDetail().getFavouriteBiller());
                    billPaymentDetailVO.setProductCode(this.model.getSpendingPassthroughDetail().getBillPaymentDetail().getProductCode());
                    billPaymentDetailVO.setBillPaymentMethod(this.model.getSpendingPassthroughDetail().getBillPaymentDetail().getBillPaymentMethod());
                    billPaymentDetailVO.setBillTransactionId(this.model.getSpendingPassthroughDetail().getBillPaymentDetail().getBillTransactionId());
                    spendingPassthroughDetailVO.setBillPaymentDetail(billPaymentDetailVO);
                }

                try {
                    UserProfileDAO userProfileDAO = UserSessionManager.getInstance().getUserProfile();

                    // A missing profile or an empty mobile number ends the run with 80001 naming
                    // userProfile.mobileNo.
                    if (userProfileDAO == null || StringFormatUtil.isEmptyString(userProfileDAO.getMobileNo())) {
                        WalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, "80001", null, null, null, "SSSpendingPassthroughModelVO :: userProfile.mobileNo"), this.listener);
                        return;
                    }

                    SSUserProfileVO ssUserProfileVO = new SSUserProfileVO();
                    ssUserProfileVO.setEmail(userProfileDAO.getEmail());
                    ssUserProfileVO.setMobileNo(userProfileDAO.getMobileNo());
                    spendingPassthroughDetailVO.setUserProfile(ssUserProfileVO);
                } catch (Exception ex) {
                    // the request goes on without the user profile
                }

                // The coupon detail is attached to the outer model, not to the detail VO.
                spendingPassthroughModel.setSpendingPassthroughDetail(spendingPassthroughDetailVO);
                spendingPassthroughModel.setCouponDetail(this.model.getCouponDetail());

                // A break out of this block skips the card checks, and the bind card view type
                // stays at the new-entry value set here.
                SpendingPassthroughModuleHelper.setBindCardViewType(WalletSdkEnum.BindCardViewType.BindCardNewEntry);
                // The card checks below run only when bind card is enabled and the request's ecom
                // method either supports bind card or cannot be found.
                bindCardCheck:
                {
                    boolean bindCardEnabled;
                    try {
                        // Any failure while reading the flag, such as a missing ecom config, skips
                        // the card checks as if bind card were off.
                        bindCardEnabled = SdkConfigHolder.getInstance().getEcomConfig().getBindCardEnabled();
                    } catch (Exception exception) {
                        break bindCardCheck;
                    }

                    try {
                        // findFirst().get() throws when no ecom method matches, which leads to the
                        // catch below.
                        EcomMethodDAO ecomMethodDAO = SdkConfigHolder.getInstance().getEcomConfig().getEcomMethodList().stream().filter((m) -> matchesEcomMethod(this.model, m)).findFirst().get();
                        if (!bindCardEnabled) {
                            break bindCardCheck;
                        }

                        if (!ecomMethodDAO.isSupportBindCard()) {
                            break bindCardCheck;
                        }
                    } catch (Exception exception) {
                        // without a matching ecom method the card is still checked when bind card is enabled
                        if (!bindCardEnabled) {
                            break bindCardCheck;
                        }
                    }

                    // Bind card applies here, so a null card ends the run with 80001.
                    if (this.model.getSpendingPassthroughDetail().getCreditDebitCard() == null) {
                        WalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, "80001", null, null, null, "SSTopUpModelVO - SSTopupDetail :: CreditDebitCard"), this.listener);
                        return;
                    }

                    WalletSdkEnum.BindCardViewType bindCardViewType;
                    // An empty card id means a new card. Unless the wallet SDK is unavailable, its
                    // profile id must be one of the session user's wallet profile ids, or the run
                    // ends with 80006.
                    if (StringFormatUtil.isEmptyString(this.model.getSpendingPassthroughDetail().getCreditDebitCard().getCardId())) {
                        if (!SessionManager.getInstance().isWalletSdkUnavailable()) {
                            List<String> walletProfileList = new ArrayList<>();

                            for (SSWalletProfileVO walletProfileVO : SessionManager.getInstance().getUserProfile().getWalletProfileList()) {
                                walletProfileList.add(walletProfileVO.getProfileId());
                            }

                            if (!walletProfileList.contains(this.model.getSpendingPassthroughDetail().getCreditDebitCard().getProfileId())) {
                                WalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, "80006", null, null, null, null), this.listener);
                                return;
                            }
                        }

                        bindCardViewType = WalletSdkEnum.BindCardViewType.BindCardNewEntry;
                    } else {
                        // A given card id must match a card in the session's wallet card list, or
                        // the run ends with 80003; a match marks this as a subsequent charge.
                        if (SessionManager.getInstance().findWalletCardInList(this.model.getSpendingPassthroughDetail().getCreditDebitCard().getCardId()) == null) {
                            WalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, "80003", null, null, null, null), this.listener);
                            return;
                        }

                        bindCardViewType = WalletSdkEnum.BindCardViewType.BindCardSubsequentCharge;
                    }

                    SpendingPassthroughModuleHelper.setBindCardViewType(bindCardViewType);
                }

                try {
                    // If no gateway type config matches the request's gateway type, get() throws
                    // and the generic catch below reports 80017.
                    GatewayTypeConfigDAO gatewayTypeConfigDAO = SdkConfigHolder.getInstance().getEcomConfig().getGatewayTypeConfigList().stream().filter((g) -> matchesGatewayType(this.model, g)).findFirst().get();
                    // The condition is true in three cases: online banking with no bank account
                    // fields; any other channel with no card fields; or a subsequent charge when
                    // the gateway does not require a subsequent-charge entry. In any of these
                    // cases the bind-card screen is skipped.
                    if ((this.model.getSpendingPassthroughDetail().getPaymentGatewayChannelId() == SSMobileWalletCoreEnumType.SpendingPassthroughMethodType.SpendingPassthroughMethodTypeOnlineBanking ? (gatewayTypeConfigDAO.getBankAccFieldList() == null || gatewayTypeConfigDAO.getBankAccFieldList().isEmpty()) : (gatewayTypeConfigDAO.getCardFieldList() == null || gatewayTypeConfigDAO.getCardFieldList().isEmpty())) || SpendingPassthroughModuleHelper.getBindCardViewType() == WalletSdkEnum.BindCardViewType.BindCardSubsequentCharge && !gatewayTypeConfigDAO.isSubsequenceChargeEntryRequired()) {
                        // The built model is started, not the caller's original one.
                        SpendingPassthroughModuleHelper.startSpendingPassthrough(owner, activity, spendingPassthroughModel, this.listener);
                        return;
                    }

                    // Otherwise the bind card screen opens, and its callback receives this task
                    // and the built model so it can go on from there.
                    SSBindCardDetailVO bindCardDetailVO = new SSBindCardDetailVO();
                    bindCardDetailVO.setGatewayType(this.model.getSpendingPassthroughDetail().getGatewayType());
                    bindCardDetailVO.setChannelType(spendingPassthroughDetailVO.getChannelType());
                    bindCardDetailVO.setAmount(this.model.getSpendingPassthroughDetail().getAmount());
                    bindCardDetailVO.setCreditDebitCard(this.model.getSpendingPassthroughDetail().getCreditDebitCard());
                    // The ecom method is the top-up method type whose id equals the payment
                    // gateway channel's id.
                    bindCardDetailVO.setEcomMethod(SSMobileWalletCoreEnumType.TopUpMethodType.fromId(this.model.getSpendingPassthroughDetail().getPaymentGatewayChannelId().getId()));
                    bindCardDetailVO.setProcessingFee(this.model.getSpendingPassthroughDetail().getProcessingFee());

                    // The bind-card view type passed here is the value set above, or new entry
                    // if the card checks were skipped.
                    CardStore.getInstance().openBindCard(SpendingPassthroughModuleHelper.getBindCardViewType(), false, bindCardDetailVO, new BindCardCallback.SpendingPassthrough(this, spendingPassthroughModel));
                } catch (SSError ex) {
                    // An SSError raised inside this block is passed to the listener unchanged.
                    WalletSdkImpl.getInstance().handleError(ex, this.listener);
                    return;
                } catch (Exception exception) {
                    // Any other failure in the gateway lookup or the screen launch is reported as
                    // the generic code 80017.
                    WalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, "80017", null, null, null, null), this.listener);
                }

            }
        } catch (SSError ex) {
            // An SSError from anywhere outside the inner handlers reaches the listener unchanged.
            WalletSdkImpl.getInstance().handleError(ex, this.listener);
        }

    }
}
