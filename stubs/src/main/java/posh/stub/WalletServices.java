// The replacement of the app's server (stubs/), not the real service: see StubServer.
package posh.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import posh.stub.WalletGateway.Call;
import posh.stub.WalletGateway.ServiceError;
import posh.stub.WalletGateway.Session;
import posh.stub.WalletStore.Account;
import posh.stub.WalletStore.Otp;
import posh.stub.WalletStore.Payment;
import posh.stub.WalletStore.TransferRequest;

/**
 * Part of the replacement of the app's server: the wallet services. Each answers from the request
 * and the stored state; field names are those of the client's wallet DAOs. Amounts are whole
 * numbers of minor units, as the client sends and shows them. The SMS gateway is a host that
 * can't be had, so each OTP the server sends is printed to stdout instead.
 */
final class WalletServices {

    // OtpType ids
    private static final int OTP_REGISTRATION = 10;
    private static final int OTP_LOGIN = 20;
    private static final int OTP_LOGIN_SWITCH_DEVICE = 21;
    private static final int OTP_FORGOT_PASSWORD = 30;
    private static final int OTP_CHANGE_MOBILE = 50;
    private static final int OTP_RESET_CARD_PIN = 60;
    private static final int OTP_WITHDRAWAL = 80;
    private static final int OTP_ACCOUNT_REMOVAL = 90;

    // LoginMode, TransactionType, TransactionStatusType, TransferInputType, TransferRequestStatus ids
    private static final int LOGIN_MODE_NORMAL = 10;
    private static final int LOGIN_MODE_OTP = 20;
    private static final int LOGIN_MODE_CHANGE_PASSWORD = 40;
    private static final int TRX_SPENDING = 10;
    private static final int TRX_TOP_UP = 20;
    private static final int TRX_WITHDRAWAL = 30;
    private static final int TRX_FUND_TRANSFER = 40;
    private static final int TRX_AUTH_CAPTURE = 50;
    private static final int STATUS_AUTHORIZED = 122;
    private static final int STATUS_APPROVED = 100;
    private static final int STATUS_PROCESSING = 101;
    private static final int CREDIT = 1;
    private static final int DEBIT = 2;
    private static final int REQUEST_PENDING = 100;
    private static final int REQUEST_APPROVED = 101;
    private static final int REQUEST_DECLINED = 102;
    private static final int CHANNEL_FUND_TRANSFER = 400;

    private static final String CURRENCY = "MYR";
    private static final long TOP_UP_MIN = 1000;
    private static final long WALLET_MAX = 500000;
    private static final long WITHDRAWAL_MIN = 1000;
    private static final long OTP_VALID_MS = 5 * 60 * 1000L;

    private final WalletStore store;
    private final String baseUrl;
    /** The key pair behind the user certificate the client encrypts card data with. */
    private final KeyPair cardDataKeys = WireCrypto.newRsaKeyPair();
    private final AtomicInteger notificationIds = new AtomicInteger();

    WalletServices(WalletStore store, String baseUrl) {
        this.store = store;
        this.baseUrl = baseUrl;
    }

    JsonObject handle(Call call) {
        switch (call.service) {
            case "Init": return init(call);
            case "RefreshInit": return refreshInit(call);
            case "Register": return register(call);
            case "RegisterContinue": return registerContinue(call);
            case "OtpRequest":
            case "OtpResend": return resendOtp(call);
            case "OtpValidate": return validateOtp(call);
            case "Login": return login(call);
            case "Logout": return logout(call);
            case "ForgotPassword": return forgotPassword(call);
            case "ChangePassword": return changePassword(call);
            case "VerifyPassword": return verifyPassword(call);
            case "ChangeMobileNumber": return changeMobileNumber(call);
            case "UserCheckStatus": return userCheckStatus(call);
            case "UpdateProfile": return updateProfile(call);
            case "UamSyncData": return syncData(call);
            case "ValidateReferral": return validateReferral(call);
            case "WalletHomeSummary": return homeSummary(call);
            case "UpdateWalletCardList": return walletCardList(call);
            case "TopUp": return topUp(call);
            case "TopUpCheckStatus": return topUpCheckStatus(call);
            case "VerifyP2P": return verifyP2p(call);
            case "TransferP2P": return transferP2p(call);
            case "RequestP2P": return requestP2p(call);
            case "RequestHistory": return requestHistory(call, false);
            case "RequestHistoryDetail": return requestHistory(call, true);
            case "TransactionHistory": return transactionHistory(call);
            case "TransactionHistoryDetail": return transactionHistoryDetail(call);
            case "GetNotificationList": return notificationList(call);
            case "NotificationDelete": return notificationDelete(call);
            case "GetMerchantList": return merchantList(call);
            case "GetMerchantDetail":
            case "GetMerchantDetailByQR": return merchantDetail(call);
            case "Spending":
            case "InAppPurchase": return spending(call);
            case "StatusEnquiry": return statusEnquiry(call);
            case "SpendingQRRequest": return spendingQrRequest(call);
            case "SpendingQRCheckStatus": return spendingQrCheckStatus(call);
            case "WithdrawalCheck": return withdrawalCheck(call);
            case "Withdrawal": return withdrawal(call);
            case "WithdrawalConfirm": return withdrawalConfirm(call);
            case "UpdatePrimaryCard": return updatePrimaryCard(call);
            case "IssueCard": return issueCard(call);
            case "ActivateVisaCard": return setCardPin(call, false, true);
            case "ChangeCardPin": return setCardPin(call, true, false);
            case "ResetCardPin": return setCardPin(call, false, false);
            case "ViewCardDetails": return viewCardDetails(call);
            case "ChangeCardLimit": return changeCardLimit(call);
            case "BindCard":
            case "RegisterOnlinePayment": return gatewayStart(call, "BIND_CARD");
            case "BindCardCheckStatus": return gatewayCheck(call, "BIND_CARD");
            case "EcomBindCardList": return boundCardList(call);
            case "UnBindCard": return unbindCard(call);
            case "DirectSpending": return gatewayStart(call, "DIRECT_SPENDING");
            case "DirectSpendingCheckStatus": return gatewayCheck(call, "DIRECT_SPENDING");
            case "PreAuth": return gatewayStart(call, "PRE_AUTH");
            case "PreAuthCheckStatus": return gatewayCheck(call, "PRE_AUTH");
            case "FeeRetrieval": return feeRetrieval(call);
            case "ConfirmBiometric": return confirmBiometric(call);
            case "UpdateCdcvm": return updateCdcvm(call);
            case "AccRemoval": return accountRemoval(call);
            case "ValidateProfile": return validateProfile(call);
            case "UserQrRequest":
            case "GetProfileBarcode": return profileQr(call);
            case "GetMerchantGroupList": return merchantGroupList(call);
            default:
                throw new ServiceError("5404", call.service + " is not served by this server");
        }
    }

    // ================================================================= init

    private JsonObject init(Call call) {
        JsonObject model = Json.model("InitModel");
        model.addProperty("spkXML", WireCrypto.toXml(cardDataKeys.getPublic()));
        model.add("configurationList", configurationList());
        model.add("ssUiConfigList", uiConfigList());
        return model;
    }

    private JsonObject refreshInit(Call call) {
        JsonObject model = Json.model("InitModel");
        model.addProperty("spkXML", WireCrypto.toXml(cardDataKeys.getPublic()));
        model.add("configurationList", configurationList());
        model.add("ssUiConfigList", uiConfigList());
        model.add("userSessionCreatedData", sessionData(call.session.loggedIn ? account(call) : null));
        return model;
    }

    // FieldType ids and FieldTypeVisibility ids of the forms below
    private static final int NICK_NAME = 200, FULL_NAME = 201, MOBILE_CODE = 202, MOBILE_NO = 203, EMAIL = 207,
            ADDRESS = 208, GENDER = 209, BIRTH_DATE = 210;
    private static final int MANDATORY = 1, OPTIONAL = 2, NOT_EDITABLE = 3;

    /**
     * The forms (FormDAO) the app builds its register, forgot-password and profile screens from:
     * which fields show and which this server requires.
     */
    private static JsonArray uiConfigList() {
        JsonArray forms = new JsonArray();
        forms.add(form(100, FULL_NAME, MANDATORY, NICK_NAME, OPTIONAL, EMAIL, OPTIONAL, MOBILE_CODE, NOT_EDITABLE,
                MOBILE_NO, NOT_EDITABLE));
        forms.add(form(101, MOBILE_CODE, MANDATORY, MOBILE_NO, MANDATORY));
        forms.add(form(102, FULL_NAME, MANDATORY, NICK_NAME, OPTIONAL, EMAIL, OPTIONAL, MOBILE_CODE, NOT_EDITABLE,
                MOBILE_NO, NOT_EDITABLE, BIRTH_DATE, OPTIONAL, GENDER, OPTIONAL, ADDRESS, OPTIONAL));
        return forms;
    }

    private static JsonObject form(int formId, int... fieldAndVisibility) {
        JsonArray fields = new JsonArray();
        for (int i = 0; i < fieldAndVisibility.length; i += 2) {
            JsonObject field = new JsonObject();
            field.addProperty("fieldId", fieldAndVisibility[i]);
            field.addProperty("fieldVisibilityTypeId", fieldAndVisibility[i + 1]);
            if (fieldAndVisibility[i] == EMAIL) {
                field.addProperty("fieldValidationRegex", EMAIL_PATTERN);
            }
            fields.add(field);
        }
        JsonObject form = new JsonObject();
        form.addProperty("formId", formId);
        form.add("fieldList", fields);
        return form;
    }

    private static final String EMAIL_PATTERN = "^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$";

    private JsonArray configurationList() {
        JsonArray list = new JsonArray();
        list.add(Json.param(101, "TRANSACTION_TIMEOUT", "140000"));
        list.add(Json.param(102, "CURRENCY_TYPE_LIST", CURRENCY));
        list.add(Json.param(103, "COUNTRY_CODE_LIST", "MY"));
        list.add(Json.param(105, "PASSWORD_ENCRYPTION_ENABLED", "false"));
        return list;
    }

    /** UserSessionCreatedDataDAO: the user's profile and the configuration the client stores. */
    private JsonObject sessionData(Account account) {
        JsonObject data = new JsonObject();
        data.addProperty("lastSyncDateTime", String.valueOf(System.currentTimeMillis()));
        if (account != null) {
            data.add("userProfile", profile(account));
        }
        data.add("parameterList", configurationList());

        JsonArray currencies = new JsonArray();
        JsonObject currency = new JsonObject();
        currency.addProperty("isoCurrencyCode", CURRENCY);
        currency.addProperty("numericCode", "458");
        currency.addProperty("currencySymbol", "RM");
        currency.addProperty("currencyExponent", 2);
        currency.addProperty("thousandSeparator", ",");
        currency.addProperty("decimalSeparator", ".");
        currency.addProperty("isShowThousandSeparator", true);
        currency.addProperty("isShowDecimalSeparator", true);
        currencies.add(currency);
        data.add("currencyFormatList", currencies);

        JsonObject features = new JsonObject();
        JsonObject uam = new JsonObject();
        // The states an address picks from (ParameterDAO: id, name)
        JsonArray states = new JsonArray();
        String[] stateNames = {"Johor", "Kedah", "Kelantan", "Kuala Lumpur", "Labuan", "Melaka", "Negeri Sembilan", "Pahang",
                "Perak", "Perlis", "Pulau Pinang", "Putrajaya", "Sabah", "Sarawak", "Selangor", "Terengganu"};
        for (int i = 0; i < stateNames.length; i++) {
            states.add(Json.param(i + 1, stateNames[i], stateNames[i]));
        }
        uam.add("stateList", states);
        uam.add("systemMidList", new JsonArray());
        uam.addProperty("isMerchantGroupListEnabled", true);
        // eKYC: three tries a day, identity checked by the eKYC server's SDK (EKYCValidatorType 1)
        uam.addProperty("ekycCounter", 3);
        uam.addProperty("ekycValidatorTypeId", 1);
        features.add("uamConfig", uam);
        JsonObject content = new JsonObject();
        JsonArray contactUs = new JsonArray();
        // SocialUrlType 7 is email; the support screen takes each row's target from paramValue3
        JsonObject email = Json.param(7, "EMAIL", "support@posh.invalid");
        email.addProperty("paramValue3", "support@posh.invalid");
        contactUs.add(email);
        content.add("contactUsList", contactUs);
        content.add("visitUsList", new JsonArray());
        content.add("supported3rdPartyServiceList", new JsonArray());
        features.add("appContentConfig", content);
        if (account == null || !account.membershipOnly) {
            features.add("walletConfig", walletConfig(account));
        }
        features.add("crmConfig", crmConfig());
        JsonObject ordering = new JsonObject();
        ordering.addProperty("contactlessOrderDineInEnabled", true);
        ordering.addProperty("contactlessOrderPickUpEnabled", true);
        ordering.addProperty("merchant3rdPartyDeliveryEnabled", false);
        features.add("posOrderingConfig", ordering);
        data.add("appFeatureConfig", features);
        return data;
    }

    /** CrmConfigDAO: the rewards features this server serves (RewardsServices), all on. */
    private JsonObject crmConfig() {
        JsonObject crm = new JsonObject();
        JsonObject coupon = new JsonObject();
        for (String flag : new String[] {"isCollectScanQREnabled", "isPurchaseFreeTabEnabled", "isPurchasePaidTabEnabled",
                "isRedeemScanQREnabled", "isRedeemShowQREnabled"}) {
            coupon.addProperty(flag, true);
        }
        crm.add("couponFeatureConfig", coupon);
        JsonObject partner = new JsonObject();
        for (String flag : new String[] {"isCorporateTagEnabled", "isMonthlyPassEnabled", "isPaidTierEnabled", "isTierEnabled",
                "isPaidMembershipEnabled", "isPurchaseCouponEnabled", "isStampRewardEnabled", "isRewardPointEnabled",
                "isReferralProgramEnabled"}) {
            partner.addProperty(flag, true);
        }
        crm.add("partnerCRMFeatureConfig", partner);
        JsonObject redeem = new JsonObject();
        redeem.addProperty("isRedeemPointEnabled", true);
        redeem.addProperty("isRedeemAllPointsEnabled", false);
        crm.add("redeemPointsFeatureConfig", redeem);
        crm.addProperty("referFromDesc", "Invite a friend: you both get a gift");
        crm.addProperty("referToDesc", "Register with a friend's code and get a gift");
        crm.addProperty("referShareContent", "Join me on Posh with my referral code");
        crm.addProperty("isReferralCampaignActive", true);
        return crm;
    }

    private JsonObject walletConfig(Account user) {
        JsonObject wallet = new JsonObject();
        // The accounts a wallet can keep or upgrade to (paramId a ProfileType): description, benefits split by '|'
        JsonArray upgrades = new JsonArray();
        upgrades.add(Json.param(5, "Basic: your wallet as it is", "Top up, pay and receive"));
        upgrades.add(Json.param(2, "Verified with your IC", "Higher wallet limit|Transfers to other wallets"));
        upgrades.add(Json.param(3, "Advance: verified with your IC and face", "Wallet limit RM 5,000|Withdraw to your bank"));
        upgrades.add(Json.param(4, "Premium: a Posh Visa card", "Wallet limit RM 10,000|Posh Visa card"));
        wallet.add("accUpgradeContentList", upgrades);
        wallet.addProperty("topUpMinAmt", String.valueOf(TOP_UP_MIN));
        // The card top-up limits the limit tip names (per top-up, per day, per month)
        wallet.addProperty("topupCreditLimit", "100000|300000|" + WALLET_MAX);
        wallet.addProperty("emoneyMinAmt", "0");
        wallet.addProperty("emoneyMaxAmt", String.valueOf(WALLET_MAX));
        wallet.addProperty("withdrawalMinAmt", String.valueOf(WITHDRAWAL_MIN));
        wallet.addProperty("topUpWebUrlResponse", baseUrl + "/gateway/return");
        wallet.addProperty("topUpWebUrlCancel", baseUrl + "/gateway/cancel");
        wallet.addProperty("topupWebUrlProcess", baseUrl + "/gateway/pay");
        JsonArray notes = new JsonArray();
        notes.add(Json.param(1, "NOTE", "Food"));
        notes.add(Json.param(2, "NOTE", "Bills"));
        wallet.add("p2pNoteList", notes);
        JsonArray banks = new JsonArray();
        String[] bankNames = {"Test Bank", "Maybank2u", "CIMB Clicks"};
        for (int i = 0; i < bankNames.length; i++) {
            JsonObject bank = new JsonObject();
            bank.addProperty("bankId", i + 1);
            bank.addProperty("bankShortName", bankNames[i]);
            bank.addProperty("gatewayTypeId", GATEWAY_TYPE);
            bank.addProperty("isEnabled", true);
            banks.add(bank);
        }
        wallet.add("gatewayBankList", banks);
        RSAPublicKey key = (RSAPublicKey) cardDataKeys.getPublic();
        JsonObject certificate = new JsonObject();
        certificate.addProperty("certId", "posh-stub-1");
        certificate.addProperty("modulus", hex(key.getModulus()));
        certificate.addProperty("publicExponent", hex(key.getPublicExponent()));
        certificate.addProperty("expiryDate", String.valueOf(System.currentTimeMillis() + 365L * 24 * 3600 * 1000));
        wallet.add("userCertificate", certificate);
        // The client builds its e-commerce settings from these two on every (refresh) init
        // (EcomConfigDAO): the services served here are on
        JsonObject trx = new JsonObject();
        for (String flag : new String[] {"isTopUpEnabled", "isWithdrawalEnabled", "isSplitBillEnabled", "isP2PEnabled",
                "isSpendingQRCustomerPresentedEnabled", "isSpendingQRMerchantPresentedEnabled",
                "isSpendingInAppPurchaseEnabled", "isSpendingPassthroughEnabled", "isPreAuthEnabled", "isBillPaymentEnabled",
                "isWalletEcommerceEnabled"}) {
            trx.addProperty(flag, true);
        }
        wallet.add("partnerTrxFeatureConfig", trx);
        JsonObject account = new JsonObject();
        account.addProperty("isApplyCardEnabled", true);
        account.addProperty("isBindCardEnabled", true);
        account.addProperty("isPremiumAccountEnabled", true);
        account.addProperty("isAdvanceAccountEnabled", true);
        account.addProperty("isMultiplePremiumCardSharedBalance", true);
        wallet.add("partnerWalletAccFeatureConfig", account);
        // What this user may do (UserPermissionFeatureConfigDAO): every service served here; an
        // upgrade to premium unless the user's eKYC was rejected or failed.
        JsonObject permission = new JsonObject();
        for (String flag : new String[] {"isTopUpEnabled", "isWithdrawalEnabled", "isSplitBillEnabled", "isP2PEnabled",
                "isBillPaymentEnabled", "isSpendingQRCustomerPresentedEnabled", "isSpendingQRMerchantPresentedEnabled",
                "isSpendingInAppPurchaseEnabled", "isSpendingPassthroughEnabled", "isPreAuthEnabled", "isAllowIssueCard"}) {
            permission.addProperty(flag, true);
        }
        permission.addProperty("isEkycStatusAllowUpgradePremium", user == null || (user.ekycStatusId != 105 && user.ekycStatusId != 106));
        wallet.add("userPermissionFeatureConfig", permission);
        // The cards a premium wallet can apply for (IssueCard)
        JsonArray issueCards = new JsonArray();
        JsonObject issueCard = new JsonObject();
        issueCard.addProperty("issueCardId", 1);
        issueCard.addProperty("cardName", "Posh Visa");
        issueCard.addProperty("cardTypeId", 0);
        issueCard.addProperty("cardAccountTypeId", 0);
        issueCard.addProperty("cardStatusTypeId", 2);
        issueCards.add(issueCard);
        wallet.add("issueNewCardList", issueCards);
        // Payment methods (EcomMethodDAO, TopUpMethodType ids) and the one gateway type behind them:
        // online banking goes straight to the gateway's page, a card is entered on the app's card screen
        JsonArray methods = new JsonArray();
        methods.add(ecomMethod(0, "Online Banking", true));
        methods.add(ecomMethod(5, "Credit / Debit Card", false));
        wallet.add("ecomMethodList", methods);
        wallet.add("preAuthMethodList", new JsonArray());
        JsonObject gateway = new JsonObject();
        gateway.addProperty("gatewayTypeId", GATEWAY_TYPE);
        gateway.addProperty("gatewayTypeName", "Card and online banking gateway");
        gateway.addProperty("isSupportTopUp", true);
        gateway.addProperty("isSupportSpendingPassthrough", true);
        gateway.addProperty("isSupportWithdrawal", true);
        gateway.addProperty("isSubsequenceChargeEntryRequired", false);
        gateway.addProperty("minChargingAmt", "100");
        JsonArray cardFields = new JsonArray();
        for (int fieldId : new int[] {CARD_NUMBER, CARD_HOLDER_NAME, CARD_EXPIRY_DATE, CARD_CVV}) {
            JsonObject field = new JsonObject();
            field.addProperty("fieldId", fieldId);
            field.addProperty("fieldVisibilityTypeId", MANDATORY);
            cardFields.add(field);
        }
        gateway.add("cardFieldList", cardFields);
        gateway.add("bankAccFieldList", new JsonArray());
        JsonArray gateways = new JsonArray();
        gateways.add(gateway);
        wallet.add("gatewayTypeConfigList", gateways);
        JsonArray billers = new JsonArray();
        for (JsonObject biller : BILLERS.values()) {
            billers.add(biller);
        }
        wallet.add("billPaymentList", billers);
        return wallet;
    }

    /**
     * The billers (BillPaymentDetailDAO) bill payment and prepaid reload offer, by product code: a
     * bill is paid by its account number, a prepaid number is reloaded with one of its amounts.
     */
    private static final java.util.Map<String, JsonObject> BILLERS = new java.util.LinkedHashMap<>();
    static {
        addBiller("TNB01", "Tenaga Nasional", "Electricity", 0, 103, "Account No", 1, 12, null);
        addBiller("SYABAS01", "Air Selangor", "Water", 0, 103, "Account No", 1, 10, null);
        addBiller("CELCOM01", "Celcom Prepaid", "Mobile", 1, 101, "Mobile No", 2, 11, "1000|3000|5000");
        addBiller("DIGI01", "Digi Prepaid", "Mobile", 1, 101, "Mobile No", 2, 11, "1000|3000|5000");
    }

    private static void addBiller(String productCode, String name, String category, int typeId, int platformTypeId,
            String fieldName, int fieldInputTypeId, int fieldLength, String amounts) {
        JsonObject field = new JsonObject();
        field.addProperty("billPaymentFieldName", fieldName);
        field.addProperty("billPaymentFieldInputTypeId", fieldInputTypeId);
        field.addProperty("billPaymentFieldLength", fieldLength);
        JsonArray fields = new JsonArray();
        fields.add(field);
        JsonObject biller = new JsonObject();
        biller.addProperty("productCode", productCode);
        biller.addProperty("billerName", name);
        biller.addProperty("providerName", name);
        biller.addProperty("serviceName", name);
        biller.addProperty("billerSubCategory", category);
        biller.addProperty("billPaymentTypeId", typeId);
        biller.addProperty("billerPlatformTypeId", platformTypeId);
        biller.addProperty("currency", CURRENCY);
        biller.add("billPaymentInputFieldList", fields);
        if (amounts != null) {
            biller.addProperty("requiredAmount", amounts);
            biller.addProperty("denom", amounts);
        }
        BILLERS.put(productCode, biller);
    }

    /** GatewayType id of the card and online-banking gateway (its stand-in page, /gateway/pay). */
    private static final int GATEWAY_TYPE = 0;
    private static final int CARD_HOLDER_NAME = 219, CARD_NUMBER = 220, CARD_EXPIRY_DATE = 222, CARD_CVV = 223;

    private static JsonObject ecomMethod(int methodId, String name, boolean bankSelection) {
        JsonObject method = new JsonObject();
        method.addProperty("methodId", methodId);
        method.addProperty("methodName", name);
        method.addProperty("denominationAmt", "1000|5000|10000");
        method.addProperty("processingFeeAmt", "0");
        method.addProperty("isDynamicProcessingFee", false);
        method.addProperty("isSupportBankSelection", bankSelection);
        // a card is bound (saved) for later top-ups; online banking picks its bank each time
        method.addProperty("isSupportBindCard", !bankSelection);
        JsonArray gatewayTypes = new JsonArray();
        gatewayTypes.add(GATEWAY_TYPE);
        method.add("supportedGatewayTypeList", gatewayTypes);
        return method;
    }

    private static String hex(BigInteger value) {
        String text = value.toString(16).toUpperCase(Locale.ROOT);
        return text.length() % 2 == 0 ? text : "0" + text;
    }

    // ================================================================= register, OTP, login

    private JsonObject register(Call call) {
        JsonObject profile = Json.obj(call.model, "userProfile");
        String mobileNo = firstOf(Json.str(profile, "mobileNo"), Json.str(call.model, "loginId"));
        String countryCode = Json.str(profile, "mobileNoCountryCode");
        if (mobileNo == null) {
            throw new ServiceError("20010", "A mobile number is needed to register");
        }
        // A member signed up at a shop registers as an existing user: the app fills in its profile
        Account member = store.byMobile(countryCode, mobileNo);
        boolean existing = member != null && member.membershipOnly && member.passwordHash == null;
        if (member != null && !existing) {
            if (call.inferred) {
                // Without the path, a ForgotPassword request looks like a Register one; for a
                // number that has a wallet it can only be the former.
                call.service = "ForgotPassword";
                return forgotPassword(call);
            }
            throw new ServiceError("20005", "This mobile number is already registered");
        }
        String requestId = WalletStore.nextId("REG");
        call.session.flow.put("registerMobile", new String[] {countryCode == null ? "" : countryCode, mobileNo});
        call.session.flow.put("registerRequestId", requestId);
        JsonObject model = Json.model("RegisterModel");
        model.addProperty("transactionRequestId", requestId);
        model.addProperty("isExistingUser", existing);
        if (existing) {
            model.add("userProfile", profile(member));
        }
        model.add("otp", sendOtp(call.session, OTP_REGISTRATION, countryCode, mobileNo, null));
        return model;
    }

    private JsonObject registerContinue(Call call) {
        String[] mobile = (String[]) call.session.flow.get("registerMobile");
        if (mobile == null) {
            throw new ServiceError("20011", "Start the registration first");
        }
        checkOtpSecKey(call.session, OTP_REGISTRATION, Json.str(call.model, "otpSecKey"));
        String password = Json.str(call.model, "loginPassword");
        if (password == null) {
            throw new ServiceError("20010", "A password is needed to register");
        }
        if (Json.str(Json.obj(call.model, "userProfile"), "fullName") == null) {
            throw new ServiceError("20010", "A full name is needed to register");
        }
        Account member = store.byMobile(mobile[0], mobile[1]);
        if (member != null && (!member.membershipOnly || member.passwordHash != null)) {
            throw new ServiceError("20005", "This mobile number is already registered");
        }
        Account account = member != null ? member : new Account();
        account.walletId = member != null ? member.walletId : WalletStore.nextId("W");
        account.cardId = member != null ? member.cardId : WalletStore.nextId("C");
        account.mobileNo = mobile[1];
        account.countryCode = mobile[0];
        account.passwordHash = password;
        account.referralCode = Long.toString(Math.abs(WireCrypto.RANDOM.nextLong()) % 2176782336L, 36).toUpperCase(Locale.ROOT);
        JsonObject profile = Json.obj(call.model, "userProfile");
        if (profile != null) {
            for (String field : new String[] {"fullName", "nickName", "email", "dateOfBirth", "genderTypeId",
                    "identificationNo", "identificationTypeId", "nationalityCountryCode", "residentialAddress"}) {
                if (profile.has(field)) {
                    account.profile.add(field, profile.get(field));
                }
            }
        }
        if (call.session.udid != null) {
            account.devices.add(call.session.udid);
        }
        store.accounts.put(account.walletId, account);
        store.walletByMobile.put(WalletStore.mobileKey(account.countryCode, account.mobileNo), account.walletId);
        String referral = Json.str(call.model, "referralCode");
        Account referrer = referral == null ? null : store.byReferralCode(referral);
        if (referrer != null) {
            notify(referrer, "Referral", "Your friend " + display(account) + " has joined Posh with your code.");
        }
        call.session.flow.remove("registerMobile");
        notify(account, "Welcome", "Your Posh wallet " + account.walletId + " is ready.");
        StubServer.log("registered wallet " + account.walletId + " for +" + account.countryCode + " " + account.mobileNo);

        JsonObject model = Json.model("RegisterModel");
        logIn(call, account, model);
        return model;
    }

    private JsonObject login(Call call) {
        int loginType = Json.integer(call.model, "loginTypeId", 1);
        String loginId = Json.str(call.model, "loginId");
        Account account = findAccount(loginType, loginId, Json.str(call.model, "mobileNoCountryCode"));
        if (Json.bool(call.model, "isBiometricEnabled") || Json.str(call.model, "loginPassword") == null) {
            throw new ServiceError("20012", "Biometric login is not set up on this server; log in with your password");
        }
        if (account == null || account.passwordHash == null || !account.passwordHash.equalsIgnoreCase(Json.str(call.model, "loginPassword"))) {
            throw new ServiceError("20003", "Invalid login ID or password");
        }
        JsonObject model = Json.model("LoginModel");
        model.addProperty("loginId", loginId);
        model.addProperty("loginTypeId", loginType);
        if (call.session.udid == null || !account.devices.contains(call.session.udid)) {
            // A device this wallet hasn't used: log in after the OTP sent to the wallet's number.
            call.session.flow.put("loginWallet", account.walletId);
            model.addProperty("loginMode", LOGIN_MODE_OTP);
            model.add("otp", sendOtp(call.session, OTP_LOGIN_SWITCH_DEVICE, account.countryCode, account.mobileNo, account.walletId));
            return model;
        }
        logIn(call, account, model);
        passwordExpiry(account, model);
        return model;
    }

    /** A password older than -Dstub.passwordMaxAgeDays (default 90) must be changed: the login asks for it (LoginMode 40). */
    private static void passwordExpiry(Account account, JsonObject model) {
        if (System.currentTimeMillis() - account.passwordSetAt >= Long.getLong("stub.passwordMaxAgeDays", 90) * 86_400_000L) {
            model.addProperty("loginMode", LOGIN_MODE_CHANGE_PASSWORD);
        }
    }

    /** Logs the session in to the account: the wallet's token on that device (new on a new device), and the session data in the model. */
    private void logIn(Call call, Account account, JsonObject model) {
        Session session = call.session;
        session.walletId = account.walletId;
        session.loggedIn = true;
        session.unverifiedToken = false;
        session.token = account.deviceTokens.computeIfAbsent(String.valueOf(session.udid), udid -> WireCrypto.randomHex(32));
        call.replyToken = session.token;
        call.replyWalletId = account.walletId;
        model.addProperty("loginMode", LOGIN_MODE_NORMAL);
        model.addProperty("loginId", account.mobileNo);
        model.addProperty("loginTypeId", 1);
        model.add("userSessionCreatedData", sessionData(account));
    }

    private JsonObject logout(Call call) {
        call.session.loggedIn = false;
        call.session.walletId = null;
        call.session.token = null;
        call.session.flow.clear();
        call.session.otps.clear();
        return Json.model("LogoutModel");
    }

    private JsonObject resendOtp(Call call) {
        JsonObject otpIn = Json.obj(call.model, "otp");
        int type = Json.integer(otpIn, "otpTypeId", 0);
        Otp pending = call.session.otps.get(type);
        JsonObject model = Json.model("OtpModel");
        if (pending != null) {
            model.add("otp", sendOtp(call.session, type, pending.countryCode, pending.mobileNo, pending.walletId));
        } else if (call.session.loggedIn && type != OTP_REGISTRATION) {
            // A logged-in user asks for an OTP of a step that needs one (card PIN reset ...).
            Account account = account(call);
            model.add("otp", sendOtp(call.session, type, account.countryCode, account.mobileNo, account.walletId));
        } else {
            throw new ServiceError("20013", "There is no OTP of this kind to send again");
        }
        return model;
    }

    private JsonObject validateOtp(Call call) {
        JsonObject otpIn = Json.obj(call.model, "otp");
        int type = Json.integer(otpIn, "otpTypeId", 0);
        Otp otp = checkOtp(call.session, type, Json.str(otpIn, "otpPacNo"), Json.str(otpIn, "otpValue"));
        JsonObject model = Json.model("OtpModel");
        // The client goes on by the type of the OTP it is answered (OtpModel.otp.otpTypeId)
        JsonObject otpOut = new JsonObject();
        otpOut.addProperty("otpTypeId", type);
        model.add("otp", otpOut);
        switch (type) {
            case OTP_LOGIN:
            case OTP_LOGIN_SWITCH_DEVICE: {
                call.session.otps.remove(type);
                Account account = store.accounts.get((String) call.session.flow.remove("loginWallet"));
                if (account == null) {
                    throw new ServiceError("20011", "Log in first");
                }
                if (call.session.udid != null) {
                    account.devices.add(call.session.udid);
                }
                logIn(call, account, model);
                passwordExpiry(account, model);
                return model;
            }
            case OTP_CHANGE_MOBILE: {
                call.session.otps.remove(type);
                Account account = account(call);
                String oldKey = WalletStore.mobileKey(account.countryCode, account.mobileNo);
                if (store.byMobile(otp.countryCode, otp.mobileNo) != null) {
                    throw new ServiceError("20005", "This mobile number is already registered");
                }
                store.walletByMobile.remove(oldKey);
                account.mobileNo = otp.mobileNo;
                account.countryCode = otp.countryCode;
                store.walletByMobile.put(WalletStore.mobileKey(account.countryCode, account.mobileNo), account.walletId);
                notify(account, "Mobile number changed", "Your mobile number is now +" + account.countryCode + " " + account.mobileNo);
                model.addProperty("newMobileNo", account.mobileNo);
                model.addProperty("newMobileNoCountryCode", account.countryCode);
                return model;
            }
            case OTP_WITHDRAWAL: {
                call.session.otps.remove(type);
                JsonObject result = completeWithdrawal(call);
                model.add("status", result.get("status"));
                model.addProperty("transactionId", Json.str(result, "transactionId"));
                return model;
            }
            case OTP_RESET_CARD_PIN:
                call.session.otps.remove(type);
                call.session.flow.put("cardPinReset", Boolean.TRUE);
                return model;
            case OTP_ACCOUNT_REMOVAL: {
                call.session.otps.remove(type);
                Account account = account(call);
                if (account.balance > 0) {
                    throw new ServiceError("30008", "Withdraw or spend the balance before removing the account");
                }
                store.accounts.remove(account.walletId);
                store.walletByMobile.remove(WalletStore.mobileKey(account.countryCode, account.mobileNo));
                StubServer.log("removed wallet " + account.walletId);
                logout(call);
                return model;
            }
            default:
                // Registration and password reset keep their OTP: the next step sends its hash.
                return model;
        }
    }

    private JsonObject sendOtp(Session session, int type, String countryCode, String mobileNo, String walletId) {
        Otp otp = new Otp();
        otp.typeId = type;
        otp.value = String.format("%06d", WireCrypto.RANDOM.nextInt(1_000_000));
        StringBuilder pac = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            pac.append((char) ('A' + WireCrypto.RANDOM.nextInt(26)));
        }
        otp.pacNo = pac.toString();
        otp.countryCode = countryCode == null ? "" : countryCode;
        otp.mobileNo = mobileNo;
        otp.walletId = walletId;
        otp.expiresAt = System.currentTimeMillis() + OTP_VALID_MS;
        session.otps.put(type, otp);
        // "60:123456789": the dialling code and the number within the country
        String key = WalletStore.mobileKey(countryCode, mobileNo);
        StubServer.log("OTP " + otp.value + " sent to +" + key.replace(':', ' ') + " (type " + type
                + ", PAC " + otp.pacNo + ", valid 5 minutes)");

        JsonObject out = new JsonObject();
        out.addProperty("otpTypeId", type);
        out.addProperty("otpPacNo", otp.pacNo);
        out.addProperty("otpMobileNo", key.substring(key.indexOf(':') + 1));
        out.addProperty("otpMobileNoCountryCode", key.substring(0, key.indexOf(':')));
        return out;
    }

    /** Checks an OTP sent in plain (OtpModel.otp); three wrong tries void it. */
    private Otp checkOtp(Session session, int type, String pacNo, String value) {
        Otp otp = liveOtp(session, type);
        if (value == null || !value.trim().equals(otp.value) || (pacNo != null && !pacNo.equals(otp.pacNo))) {
            throw wrongOtp(session, otp);
        }
        return otp;
    }

    /** Checks an OTP sent as otpSecKey = hex(SHA-256(otpTypeId|otpPacNo|otpValue)), and uses it up. */
    private Otp checkOtpSecKey(Session session, int type, String secKey) {
        Otp otp = liveOtp(session, type);
        if (secKey == null || !secKey.equalsIgnoreCase(WireCrypto.sha256Hex(type + "|" + otp.pacNo + "|" + otp.value))) {
            throw wrongOtp(session, otp);
        }
        session.otps.remove(type);
        return otp;
    }

    private Otp liveOtp(Session session, int type) {
        Otp otp = session.otps.get(type);
        if (otp == null || System.currentTimeMillis() > otp.expiresAt) {
            session.otps.remove(type);
            throw new ServiceError("20014", "The OTP has expired, ask for a new one");
        }
        return otp;
    }

    private ServiceError wrongOtp(Session session, Otp otp) {
        if (++otp.attempts >= 3) {
            session.otps.remove(otp.typeId);
            return new ServiceError("20014", "Too many wrong OTPs, ask for a new one");
        }
        return new ServiceError("20015", "The OTP is not correct");
    }

    // ================================================================= password, mobile, profile

    private JsonObject forgotPassword(Call call) {
        JsonObject profile = Json.obj(call.model, "userProfile");
        Account account = findAccount(Json.integer(call.model, "loginTypeId", 1),
                firstOf(Json.str(call.model, "loginId"), Json.str(profile, "mobileNo")), Json.str(profile, "mobileNoCountryCode"));
        if (account == null) {
            throw new ServiceError("20006", "No wallet is registered for these details");
        }
        call.session.flow.put("resetWallet", account.walletId);
        JsonObject model = Json.model("RegisterModel");
        model.add("otp", sendOtp(call.session, OTP_FORGOT_PASSWORD, account.countryCode, account.mobileNo, account.walletId));
        return model;
    }

    private JsonObject changePassword(Call call) {
        String newPassword = Json.str(call.model, "loginPasswordNew");
        if (newPassword == null) {
            throw new ServiceError("20010", "A new password is needed");
        }
        JsonObject model = Json.model("ChangePasswordModel");
        Account account;
        if (Json.bool(call.model, "isResetPassword")) {
            account = store.accounts.get((String) call.session.flow.get("resetWallet"));
            if (account == null) {
                throw new ServiceError("20011", "Ask for a password reset first");
            }
            checkOtpSecKey(call.session, OTP_FORGOT_PASSWORD, Json.str(call.model, "otpSecKey"));
            call.session.flow.remove("resetWallet");
            model.addProperty("isResetPassword", true);
        } else {
            if (!call.session.loggedIn) {
                throw new ServiceError("20002", "Please log in again.");
            }
            account = account(call);
            if (!account.passwordHash.equalsIgnoreCase(String.valueOf(Json.str(call.model, "loginPassword")))) {
                throw new ServiceError("20003", "The current password is not correct");
            }
        }
        account.passwordHash = newPassword;
        account.passwordSetAt = System.currentTimeMillis();
        notify(account, "Password changed", "Your password was changed.");
        return model;
    }

    private JsonObject verifyPassword(Call call) {
        if (!account(call).passwordHash.equalsIgnoreCase(String.valueOf(Json.str(call.model, "loginPassword")))) {
            throw new ServiceError("20003", "The password is not correct");
        }
        return Json.model("ChangePasswordModel");
    }

    private JsonObject changeMobileNumber(Call call) {
        Account account = account(call);
        // The wallet SDK sends the login details only when it skips its own PIN (CDCVM) check;
        // after that check the logged-in session alone asks for the change.
        String password = Json.str(call.model, "loginPassword");
        if (password != null && !account.passwordHash.equalsIgnoreCase(password)) {
            throw new ServiceError("20003", "The password is not correct");
        }
        String newMobile = Json.str(call.model, "newMobileNo");
        String newCode = firstOf(Json.str(call.model, "newMobileNoCountryCode"), account.countryCode);
        if (newMobile == null) {
            throw new ServiceError("20010", "A new mobile number is needed");
        }
        if (store.byMobile(newCode, newMobile) != null) {
            throw new ServiceError("20005", "This mobile number is already registered");
        }
        JsonObject model = Json.model("ChangeMobileNumberModel");
        model.add("otp", sendOtp(call.session, OTP_CHANGE_MOBILE, newCode, newMobile, account.walletId));
        return model;
    }

    private JsonObject userCheckStatus(Call call) {
        JsonObject model = Json.model("UserProfileModel");
        model.add("userProfile", profile(account(call)));
        return model;
    }

    private JsonObject updateProfile(Call call) {
        Account account = account(call);
        JsonObject in = Json.obj(call.model, "userProfile");
        if (in != null) {
            String email = Json.str(in, "email");
            if (email != null && !email.matches(EMAIL_PATTERN)) {
                throw new ServiceError("20017", "The email address is not valid");
            }
            // The fields form 102 lets the user edit; an empty value leaves a field as it was.
            for (String field : new String[] {"fullName", "nickName", "email", "dateOfBirth", "genderTypeId",
                    "residentialAddress", "residentialAddressObj", "deliveryAddress", "occupation", "profilePicture"}) {
                if (in.has(field) && !in.get(field).isJsonNull() && Json.str(in, field) != null) {
                    account.profile.add(field, in.get(field));
                }
            }
        }
        JsonObject model = Json.model("UpdateProfileModel");
        model.addProperty("walletId", account.walletId);
        model.add("userProfile", profile(account));
        return model;
    }

    private JsonObject syncData(Call call) {
        JsonObject model = Json.model("SyncDataModel");
        model.addProperty("walletId", account(call).walletId);
        model.add("userProfile", profile(account(call)));
        model.add("newsDetailList", new JsonArray());
        model.add("bannerList", new JsonArray());
        return model;
    }

    private JsonObject validateReferral(Call call) {
        Account referrer = store.byReferralCode(String.valueOf(Json.str(call.model, "referralCode")));
        if (referrer == null || referrer.walletId.equals(call.session.walletId)) {
            throw new ServiceError("20016", "This referral code is not valid");
        }
        // The claiming wallet's reward is redeemed: its profile says so from now on.
        account(call).profile.addProperty("isReferralRewardRedeemed", true);
        JsonObject model = Json.model("ReferralModel");
        model.addProperty("isValidated", true);
        model.addProperty("isReferralRewardRedeemed", true);
        return model;
    }

    // ================================================================= home, cards

    private JsonObject homeSummary(Call call) {
        Account account = account(call);
        int perPage = Math.max(1, Json.integer(call.model, "itemsPerPage", 5));
        JsonObject model = Json.model("WalletHomeSummaryModel");
        model.addProperty("walletId", account.walletId);
        model.add("selectedWalletCard", card(account));
        JsonArray cards = new JsonArray();
        cards.add(transactionCard(account, account.transactions, 1, perPage));
        model.add("transactionCardList", cards);
        JsonArray pending = new JsonArray();
        for (TransferRequest request : requestsOf(account)) {
            if (request.statusId == REQUEST_PENDING && account.walletId.equals(request.payerWalletId)) {
                pending.add(requestDetail(request, account));
            }
        }
        model.add("p2pList", pending);
        model.addProperty("pendingRequestFromCount", pending.size());
        return model;
    }

    private JsonObject walletCardList(Call call) {
        return walletCardModel(account(call));
    }

    /** The wallet's one e-money card, WalletCardDAO, with its balance. */
    private JsonObject card(Account account) {
        JsonObject card = new JsonObject();
        card.addProperty("cardId", account.cardId);
        card.addProperty("walletId", account.walletId);
        card.addProperty("cardAccountTypeId", 0);
        card.addProperty("cardTypeId", 9);
        card.addProperty("cardName", "Posh Wallet");
        card.addProperty("cardNumber", account.walletId);
        card.addProperty("cardHolderName", display(account));
        card.addProperty("cardBalance", String.valueOf(account.balance));
        card.addProperty("frozenBalance", "0");
        card.addProperty("isPrimaryCard", account.primaryCardId == null || account.primaryCardId.equals(account.cardId));
        card.addProperty("isDefaultCard", true);
        card.addProperty("cardStatusTypeId", 3);
        card.addProperty("profileId", profileId(account));
        return card;
    }

    /** WalletCardDAO of a physical card: it shares the wallet's balance; its PAN shows masked. */
    private JsonObject card(Account account, WalletStore.Card physical) {
        JsonObject card = new JsonObject();
        card.addProperty("cardId", physical.cardId);
        card.addProperty("walletId", account.walletId);
        card.addProperty("cardAccountTypeId", 0);
        card.addProperty("cardTypeId", physical.cardTypeId);
        card.addProperty("cardName", "Posh Visa");
        card.addProperty("cardNumber", "**** **** **** " + physical.pan.substring(physical.pan.length() - 4));
        card.addProperty("cardHolderName", display(account));
        card.addProperty("cardBalance", String.valueOf(account.balance));
        card.addProperty("frozenBalance", "0");
        card.addProperty("isSharedBalance", true);
        card.addProperty("isPrimaryCard", physical.cardId.equals(account.primaryCardId));
        card.addProperty("cardStatusTypeId", physical.statusId);
        card.addProperty("issuedDate", String.valueOf(physical.issuedAt));
        card.addProperty("expiryDate", physical.expiryDate);
        card.addProperty("creditLimit", String.valueOf(physical.creditLimit));
        card.addProperty("profileId", profileId(account));
        return card;
    }

    private JsonArray cardList(Account account) {
        JsonArray cards = new JsonArray();
        cards.add(card(account));
        for (WalletStore.Card physical : account.cards) {
            cards.add(card(account, physical));
        }
        return cards;
    }

    private WalletStore.Card physicalCard(Account account, String cardId) {
        for (WalletStore.Card physical : account.cards) {
            if (physical.cardId.equals(cardId)) {
                return physical;
            }
        }
        throw new ServiceError("20006", "No such card on this wallet");
    }

    private JsonObject walletCardModel(Account account) {
        JsonObject model = Json.model("WalletCardModel");
        JsonArray cards = cardList(account);
        model.add("walletCardList", cards);
        model.addProperty("totalWalletCardCount", cards.size());
        // the cards bound through the gateway, which top-up and the payment methods offer
        model.add("topUpFavouriteCardList", boundCards(account));
        model.add("userProfile", profile(account));
        return model;
    }

    /** The card list with the card a card service acted on (WalletCardModelDAO.selectedWalletCard). */
    private JsonObject walletCardModel(Account account, WalletStore.Card physical) {
        JsonObject model = walletCardModel(account);
        model.add("selectedWalletCard", card(account, physical));
        return model;
    }

    /** Sets the credit limit of a card: more than zero, and no more than a wallet can hold. */
    private JsonObject changeCardLimit(Call call) {
        Account account = account(call);
        JsonObject selected = Json.obj(call.model, "selectedWalletCard");
        WalletStore.Card physical = physicalCard(account, Json.str(selected, "cardId"));
        long limit = Json.amount(selected, "creditLimit");
        if (limit <= 0 || limit > WALLET_MAX) {
            throw new ServiceError("30002", "The credit limit must be more than zero and at most " + WALLET_MAX);
        }
        physical.creditLimit = limit;
        notify(account, "Credit limit changed", "Card ending " + physical.pan.substring(12) + " has a limit of " + money(limit) + ".");
        return walletCardModel(account, physical);
    }

    private JsonObject updatePrimaryCard(Call call) {
        Account account = account(call);
        String cardId = Json.str(Json.obj(call.model, "selectedWalletCard"), "cardId");
        WalletStore.Card physical = account.cardId.equals(cardId) ? null : physicalCard(account, cardId);
        account.primaryCardId = cardId;
        // the client marks the answer's selectedWalletCard primary in its card list
        JsonObject model = walletCardModel(account);
        model.add("selectedWalletCard", physical == null ? card(account) : card(account, physical));
        return model;
    }

    private JsonObject issueCard(Call call) {
        Account account = account(call);
        for (WalletStore.Card existing : account.cards) {
            if (existing.statusId != 5) {
                throw new ServiceError("30009", "This wallet already has a card");
            }
        }
        WalletStore.Card physical = new WalletStore.Card();
        physical.cardId = WalletStore.nextId("C");
        physical.cardTypeId = 0;
        physical.statusId = 2;
        StringBuilder pan = new StringBuilder("4");
        while (pan.length() < 15) {
            pan.append(WireCrypto.RANDOM.nextInt(10));
        }
        physical.pan = pan.append(luhnDigit(pan.toString())).toString();
        physical.cvv = String.format("%03d", WireCrypto.RANDOM.nextInt(1000));
        java.time.YearMonth expiry = java.time.YearMonth.now().plusYears(5);
        physical.expiryDate = String.format("%02d/%02d", expiry.getMonthValue(), expiry.getYear() % 100);
        physical.deliveryAddress = Json.obj(call.model, "deliveryAddress");
        account.cards.add(physical);
        // The card would come by post; what is printed on it goes to the log instead.
        StubServer.log("card issued to wallet " + account.walletId + ": card id " + physical.cardId + ", PAN " + physical.pan
                + ", CVV " + physical.cvv + ", expiry " + physical.expiryDate);
        notify(account, "Card on its way", "Your Posh Visa card ending " + physical.pan.substring(12) + " has been issued.");
        return walletCardModel(account, physical);
    }

    private static int luhnDigit(String digits) {
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(digits.length() - 1 - i) - '0';
            if (i % 2 == 0) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
        }
        return (10 - sum % 10) % 10;
    }

    /**
     * Activates a card with its first PIN, changes the PIN (the old one must match) or resets it
     * (after an OTP). cipherKey carries the session secret, RSA-wrapped for the user certificate;
     * under it come the card's details (cipherCardData: pan, cvv and expiry as printed on the card,
     * which activation checks), the value the PIN blocks are bound to (cardPAN) and the PIN blocks.
     */
    private JsonObject setCardPin(Call call, boolean change, boolean activate) {
        Account account = account(call);
        JsonObject selected = Json.obj(call.model, "selectedWalletCard");
        WalletStore.Card physical = physicalCard(account, Json.str(selected, "cardId"));
        byte[] secret = sessionSecret(Json.str(selected, "cipherKey"));
        String boundTo = physical.pan;
        if (activate) {
            JsonObject printed;
            try {
                printed = com.google.gson.JsonParser.parseString(decryptCardData(secret, Json.str(selected, "cipherCardData"))).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new ServiceError("30012", "The card data can't be read");
            }
            if (!physical.pan.equals(Json.str(printed, "pan")) || !physical.cvv.equals(Json.str(printed, "cvv"))
                    || !physical.expiryDate.equals(Json.str(printed, "expiryDate"))) {
                throw new ServiceError("30013", "The card details don't match the card");
            }
            if (physical.statusId != 2) {
                throw new ServiceError("30010", "This card is not waiting for activation");
            }
        } else if (Json.str(selected, "cardPAN") != null) {
            boundTo = decryptCardData(secret, Json.str(selected, "cardPAN"));
        }
        String pin = readPinBlock(secret, boundTo, Json.str(selected, "cardPIN"));
        if (activate) {
            physical.statusId = 3;
        } else if (change) {
            String oldPin = readPinBlock(secret, boundTo, Json.str(selected, "oldCardPIN"));
            if (physical.pinHash == null || !physical.pinHash.equals(pinHash(physical, oldPin))) {
                throw new ServiceError("30011", "The current card PIN is not correct");
            }
        } else if (call.session.flow.remove("cardPinReset") == null) {
            throw new ServiceError("20011", "Confirm the PIN reset with an OTP first");
        }
        physical.pinHash = pinHash(physical, pin);
        notify(account, activate ? "Card activated" : "Card PIN changed",
                "Card ending " + physical.pan.substring(12) + (activate ? " is active." : " has a new PIN."));
        return walletCardModel(account, physical);
    }

    /** hex(IV || AES-CBC(secret, text)) as the client's WalletSdkSecurityUtil writes it, read back. */
    private static String decryptCardData(byte[] secret, String hex) {
        try {
            byte[] data = WireCrypto.hexToBytes(hex);
            javax.crypto.Cipher aes = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
            aes.init(javax.crypto.Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec(secret, "AES"),
                    new javax.crypto.spec.IvParameterSpec(data, 0, 16));
            return new String(aes.doFinal(data, 16, data.length - 16), java.nio.charset.StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new ServiceError("30012", "The card data can't be read");
        }
    }

    private static String pinHash(WalletStore.Card physical, String pin) {
        return WireCrypto.sha256Hex(physical.cardId + "|" + pin);
    }

    private byte[] sessionSecret(String cipherKeyHex) {
        try {
            javax.crypto.Cipher rsa = javax.crypto.Cipher.getInstance("RSA/ECB/OAEPPadding");
            rsa.init(javax.crypto.Cipher.DECRYPT_MODE, cardDataKeys.getPrivate());
            return rsa.doFinal(WireCrypto.hexToBytes(cipherKeyHex));
        } catch (Exception e) {
            throw new ServiceError("30012", "The card data can't be read");
        }
    }

    /** Reads the client's PIN block: AES(AES(pinBlock) xor panBlock), format 4, under the session secret. */
    private static String readPinBlock(byte[] secret, String pan, String blockHex) {
        try {
            javax.crypto.Cipher aes = javax.crypto.Cipher.getInstance("AES/ECB/NoPadding");
            aes.init(javax.crypto.Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec(secret, "AES"));
            byte[] block = aes.doFinal(WireCrypto.hexToBytes(blockHex));
            String card = (pan.length() - 12) + pan;
            if (card.length() % 2 == 1) {
                card += "0";
            }
            byte[] panBlock = WireCrypto.hexToBytes(card);
            for (int i = 0; i < panBlock.length && i < 16; i++) {
                block[i] ^= panBlock[i];
            }
            byte[] pinBlock = aes.doFinal(block);
            int length = pinBlock[0] & 0x0f;
            if ((pinBlock[0] & 0xf0) != 0x40 || length < 4 || length > 12) {
                throw new IllegalArgumentException("not a PIN block");
            }
            return WireCrypto.bytesToHex(java.util.Arrays.copyOfRange(pinBlock, 1, 8)).substring(0, length);
        } catch (ServiceError e) {
            throw e;
        } catch (Exception e) {
            throw new ServiceError("30012", "The card PIN can't be read");
        }
    }

    /** The card's details for its owner: hex(IV || AES-CBC(session secret, WalletCardDAO JSON)). */
    private JsonObject viewCardDetails(Call call) {
        Account account = account(call);
        JsonObject selected = Json.obj(call.model, "selectedWalletCard");
        WalletStore.Card physical = physicalCard(account, Json.str(selected, "cardId"));
        byte[] secret = sessionSecret(Json.str(selected, "cipherKey"));
        JsonObject details = new JsonObject();
        details.addProperty("cardId", physical.cardId);
        details.addProperty("pan", physical.pan);
        details.addProperty("cvv", physical.cvv);
        // as year-month (the card's view reads it so), the printed MM/YY turned round
        details.addProperty("expiryDate", "20" + physical.expiryDate.substring(3) + "-" + physical.expiryDate.substring(0, 2));
        details.addProperty("cardHolderName", display(account));
        JsonObject card = card(account, physical);
        try {
            byte[] iv = WireCrypto.randomBytes(16);
            javax.crypto.Cipher aes = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
            aes.init(javax.crypto.Cipher.ENCRYPT_MODE, new javax.crypto.spec.SecretKeySpec(secret, "AES"),
                    new javax.crypto.spec.IvParameterSpec(iv));
            byte[] data = aes.doFinal(StubServer.GSON.toJson(details).getBytes(java.nio.charset.StandardCharsets.UTF_8));
            card.addProperty("cipherCardData", (WireCrypto.bytesToHex(iv) + WireCrypto.bytesToHex(data)).toUpperCase(Locale.ROOT));
        } catch (Exception e) {
            throw new ServiceError("30012", "The card data can't be sent");
        }
        JsonObject model = walletCardModel(account);
        model.add("selectedWalletCard", card);
        return model;
    }

    // ================================================================= top-up and its gateway

    private JsonObject topUp(Call call) {
        Account account = account(call);
        JsonObject detail = Json.obj(call.model, "topUpDetail");
        long amount = Json.amount(detail, "amount");
        if (amount < TOP_UP_MIN) {
            throw new ServiceError("30002", "The top-up amount must be at least " + TOP_UP_MIN);
        }
        if (account.balance + amount > WALLET_MAX) {
            throw new ServiceError("30003", "The wallet can't hold more than " + WALLET_MAX);
        }
        Payment payment = new Payment();
        payment.kind = "TOP_UP";
        payment.requestId = WalletStore.nextId("TR");
        payment.transactionId = WalletStore.nextId("T");
        payment.walletId = account.walletId;
        payment.amount = amount;
        payment.topUpMethod = Json.integer(detail, "topUpMethod", Json.integer(call.model, "topUpMethod", 0));
        payment.channelTypeId = Json.integer(detail, "channelTypeId", 200);
        // a top-up by a bound card names it; the top-up's detail carries that card
        String boundCardId = Json.str(Json.obj(detail, "creditDebitCard"), "cardId");
        synchronized (account.boundCards) {
            account.boundCards.stream().filter(c -> Json.str(c, "cardId").equals(boundCardId)).findFirst()
                    .ifPresent(c -> payment.detail = c.deepCopy());
        }
        store.payments.put(payment.requestId, payment);
        account.transactions.add(0, topUpTransaction(payment));

        JsonObject model = Json.model("TopUpModel");
        model.addProperty("transactionRequestId", payment.requestId);
        model.addProperty("transactionId", payment.transactionId);
        model.addProperty("gatewayBaseUrl", baseUrl);
        model.addProperty("gatewayRequestUrl", "/gateway/pay?ref=" + payment.requestId);
        model.add("status", Json.status(STATUS_PROCESSING, "Waiting for the payment"));
        model.add("selectedWalletCard", card(account));
        return model;
    }

    /**
     * The status of a top-up, credited once when the gateway has been paid. The client also checks
     * a RegisterOnlinePayment (a card binding) here, since it keeps that request id in its top-up slot.
     */
    private JsonObject topUpCheckStatus(Call call) {
        Account account = account(call);
        if (Json.str(call.model, "transactionRequestId") == null) {
            // The check before a top-up (no request yet): the card and how much it can take.
            JsonObject model = Json.model("TopUpModel");
            model.add("status", Json.status(STATUS_APPROVED, "Top-up available"));
            model.add("selectedWalletCard", card(account));
            topUpLimits(model, account);
            return model;
        }
        Payment payment = store.payments.get(String.valueOf(Json.str(call.model, "transactionRequestId")));
        if (payment == null || !payment.walletId.equals(account.walletId)
                || !("TOP_UP".equals(payment.kind) || "BIND_CARD".equals(payment.kind))) {
            throw new ServiceError("20006", "No such top-up");
        }
        settleIfPaid(account, payment);
        JsonObject model = Json.model("TopUpModel");
        model.addProperty("transactionRequestId", payment.requestId);
        model.addProperty("transactionId", payment.transactionId);
        model.add("status", payment.credited ? Json.status(STATUS_APPROVED, "Successful")
                : Json.status(STATUS_PROCESSING, "The payment has not been made"));
        model.add("selectedWalletCard", card(account));
        topUpLimits(model, account);
        if ("TOP_UP".equals(payment.kind)) {
            model.add("topUpDetail", topUpTransaction(payment).get("topUpDetail"));
        }
        return model;
    }

    /** The least a top-up may be and the most the wallet can still take (TopUpModelDAO). */
    private static void topUpLimits(JsonObject model, Account account) {
        model.addProperty("minTopUpAmount", String.valueOf(TOP_UP_MIN));
        model.addProperty("maxTopUpAmount", String.valueOf(Math.max(0, WALLET_MAX - account.balance)));
    }

    /** What a paid gateway payment does, once: credits a top-up, binds a card, records a card payment. */
    private void settleIfPaid(Account account, Payment payment) {
        synchronized (payment) {
            if (!payment.paid || payment.credited) {
                return;
            }
            payment.credited = true;
        }
        if ("TOP_UP".equals(payment.kind)) {
            account.balance += payment.amount;
            replaceTransaction(account, topUpTransaction(payment));
            notify(account, "Top-up successful", "Your wallet was topped up with " + money(payment.amount) + ".");
        } else {
            settle(account, payment);
        }
    }

    private JsonObject topUpTransaction(Payment payment) {
        JsonObject detail = new JsonObject();
        amounts(detail, payment.amount);
        detail.addProperty("topUpMethod", payment.topUpMethod);
        detail.addProperty("channelTypeId", payment.channelTypeId);
        if (payment.detail != null) {
            detail.add("creditDebitCard", payment.detail);
        }
        JsonObject trx = transaction(payment.transactionId, TRX_TOP_UP, payment.credited ? STATUS_APPROVED : STATUS_PROCESSING);
        trx.addProperty("transactionDateTime", String.valueOf(payment.createdAt));
        trx.add("topUpDetail", detail);
        return trx;
    }

    /** The stand-in page of the card and online-banking gateway: it never takes a payment. */
    String gatewayPage(String path, String query) {
        String ref = query == null ? null : query.replaceAll("(^|.*&)ref=([^&]*).*", "$2");
        Payment payment = ref == null ? null : store.payments.get(ref);
        StringBuilder page = new StringBuilder("<html><head><title>Payment gateway (stand-in)</title></head><body>");
        page.append("<h3>Payment gateway stand-in</h3>");
        if (payment == null) {
            page.append("<p>No such payment.</p>");
        } else {
            page.append("<p>").append(KIND_NAMES.getOrDefault(payment.kind, "Payment")).append(" ").append(Json.html(payment.requestId)).append(" of ").append(money(payment.amount))
                    .append(" for wallet ").append(Json.html(payment.walletId)).append(": <b>")
                    .append(payment.paid ? "PAID" : "UNPAID").append("</b>.</p>")
                    .append("<p>This page stands in for the card and online-banking gateway, a billing service that "
                            + "can't be had here. It takes no payment.</p>")
                    .append("<p><a href=\"").append(baseUrl).append("/gateway/return?ref=").append(Json.html(payment.requestId))
                    .append("\">Back to the app</a></p>");
        }
        return page.append("</body></html>").toString();
    }

    private static final java.util.Map<String, String> KIND_NAMES = java.util.Map.of("TOP_UP", "Top-up",
            "BIND_CARD", "Card binding", "DIRECT_SPENDING", "Card payment", "PRE_AUTH", "Pre-authorisation",
            "POS_ORDER", "Order payment", "POS_MONTHLY_PASS", "Monthly pass payment");

    /**
     * Starts a gateway payment other than a top-up: binding a credit or debit card (a verification
     * charge), a direct spending paid by card, or a pre-authorisation. The app opens the stand-in
     * page; nothing happens until a test marks the payment paid and the app checks its status.
     */
    private JsonObject gatewayStart(Call call, String kind) {
        Account account = account(call);
        JsonObject detail;
        String modelType;
        switch (kind) {
            case "BIND_CARD":
                detail = Json.obj(call.model, "bindCardDetail");
                modelType = "BindCardModel";
                break;
            case "DIRECT_SPENDING":
                detail = Json.obj(call.model, "spendingPassthroughDetail");
                modelType = "DirectSpendingModel";
                break;
            default:
                detail = Json.obj(call.model, "preAuthDetail");
                modelType = "PreAuthModel";
        }
        long amount = Json.amount(detail, "amount");
        if ("BIND_CARD".equals(kind) && amount < 0) {
            amount = 0;
        } else if (amount <= 0) {
            throw new ServiceError("30002", "The amount must be more than zero");
        }
        Payment payment = new Payment();
        payment.kind = kind;
        payment.detail = detail == null ? new JsonObject() : detail.deepCopy();
        payment.requestId = WalletStore.nextId("TR");
        payment.transactionId = WalletStore.nextId("T");
        payment.walletId = account.walletId;
        payment.amount = amount;
        store.payments.put(payment.requestId, payment);
        JsonObject model = Json.model(modelType);
        model.addProperty("transactionRequestId", payment.requestId);
        model.addProperty("transactionId", payment.transactionId);
        model.addProperty("gatewayBaseUrl", baseUrl);
        model.addProperty("gatewayRequestUrl", "/gateway/pay?ref=" + payment.requestId);
        model.add("status", Json.status(STATUS_PROCESSING, "Waiting for the payment"));
        return model;
    }

    private JsonObject gatewayCheck(Call call, String kind) {
        Account account = account(call);
        if ("DIRECT_SPENDING".equals(kind) && Json.str(call.model, "transactionRequestId") == null) {
            // the app's check before a new card payment names none: there is no earlier one, so it is clear to pay
            JsonObject clear = Json.model("DirectSpendingModel");
            clear.add("status", Json.status(STATUS_APPROVED, "No earlier payment"));
            return clear;
        }
        Payment payment = store.payments.get(String.valueOf(Json.str(call.model, "transactionRequestId")));
        if (payment == null || !payment.walletId.equals(account.walletId) || !kind.equals(payment.kind)) {
            throw new ServiceError("20006", "No such payment");
        }
        String modelType = "BIND_CARD".equals(kind) ? "BindCardModel"
                : "DIRECT_SPENDING".equals(kind) ? "DirectSpendingModel" : "PreAuthModel";
        settleIfPaid(account, payment);
        JsonObject model = Json.model(modelType);
        model.addProperty("transactionRequestId", payment.requestId);
        model.addProperty("transactionId", payment.transactionId);
        model.add("status", !payment.credited ? Json.status(STATUS_PROCESSING, "The payment has not been made")
                : "PRE_AUTH".equals(kind) ? Json.status(STATUS_AUTHORIZED, "Authorised")
                : Json.status(STATUS_APPROVED, "Successful"));
        if ("BIND_CARD".equals(kind)) {
            model.add("bindCardList", boundCards(account));
        } else if ("DIRECT_SPENDING".equals(kind)) {
            // the payment's detail as the client's check status maps it (amount, channel)
            JsonObject detail = payment.detail.deepCopy();
            amounts(detail, payment.amount);
            model.add("spendingPassthroughDetail", detail);
        }
        return model;
    }

    /** Binds the card, or records the card spending or pre-auth, of a paid gateway payment. */
    private void settle(Account account, Payment payment) {
        if ("BIND_CARD".equals(payment.kind)) {
            JsonObject given = Json.obj(payment.detail, "creditDebitCard");
            JsonObject bound = new JsonObject();
            bound.addProperty("cardId", WalletStore.nextId("B"));
            bound.addProperty("walletId", account.walletId);
            bound.addProperty("cardAccountTypeId", 1);
            bound.addProperty("cardTypeId", Json.integer(given, "cardTypeId", 0));
            String number = Json.str(given, "cardNumber");
            bound.addProperty("cardNumber", number == null ? "************" + payment.requestId.substring(payment.requestId.length() - 4)
                    : "************" + number.substring(Math.max(0, number.length() - 4)));
            bound.addProperty("cardHolderName", firstOf(Json.str(given, "cardHolderName"), display(account)));
            bound.addProperty("cardStatusTypeId", 3);
            bound.addProperty("linkedDateTime", String.valueOf(System.currentTimeMillis()));
            synchronized (account.boundCards) {
                account.boundCards.add(bound);
            }
            notify(account, "Card bound", "Your card " + Json.str(bound, "cardNumber") + " is bound to your wallet.");
            return;
        }
        JsonObject detail = payment.detail.deepCopy();
        amounts(detail, payment.amount);
        if ("DIRECT_SPENDING".equals(payment.kind)) {
            JsonObject trx = transaction(payment.transactionId, TRX_SPENDING, STATUS_APPROVED);
            trx.add("spendingPassthroughDetail", detail);
            account.transactions.add(0, trx);
            notify(account, "Card payment successful", "You paid " + money(payment.amount) + " by card.");
            // a paid in-app purchase (its trace number names a rewards purchase or an order) is handed over
            String traceNo = Json.str(detail, "traceNo");
            for (PurchaseSettlement settlement : settlements) {
                if (settlement.checkPurchase(account.walletId, traceNo, payment.amount)) {
                    settlement.settlePurchase(account.walletId, traceNo, payment.amount);
                    break;
                }
            }
        } else {
            JsonObject trx = transaction(payment.transactionId, TRX_AUTH_CAPTURE, STATUS_AUTHORIZED);
            trx.add("preAuthDetailDAO", detail);
            account.transactions.add(0, trx);
            notify(account, "Pre-authorisation", money(payment.amount) + " was authorised on your card.");
        }
    }

    private JsonArray boundCards(Account account) {
        JsonArray list = new JsonArray();
        synchronized (account.boundCards) {
            account.boundCards.forEach(list::add);
        }
        return list;
    }

    private JsonObject boundCardList(Call call) {
        JsonObject model = Json.model("BindCardModel");
        model.add("bindCardList", boundCards(account(call)));
        return model;
    }

    private JsonObject unbindCard(Call call) {
        Account account = account(call);
        String cardId = Json.str(Json.obj(call.model, "selectedWalletCard"), "cardId");
        boolean removed;
        synchronized (account.boundCards) {
            removed = account.boundCards.removeIf(c -> Json.str(c, "cardId").equals(cardId));
        }
        if (!removed) {
            throw new ServiceError("20006", "No such bound card");
        }
        JsonObject model = Json.model("BindCardModel");
        model.add("bindCardList", boundCards(account));
        // the client reads the card it unbound back (BindCardHandler.unbindCard)
        model.add("selectedWalletCard", Json.obj(call.model, "selectedWalletCard"));
        model.add("status", Json.status(STATUS_APPROVED, "Card unbound"));
        return model;
    }

    /** Wallet actions: the fee of an action on an amount (this server charges none). */
    private JsonObject feeRetrieval(Call call) {
        account(call);
        JsonObject in = Json.obj(call.model, "transactionDetail");
        long amount = Math.max(0, Json.amount(in, "amount"));
        JsonObject detail = new JsonObject();
        amounts(detail, amount);
        detail.addProperty("processingFee", "0");
        JsonObject model = Json.model("WalletActionModel");
        model.addProperty("walletActionTypeId", Json.integer(call.model, "walletActionTypeId", 0));
        model.addProperty("bankId", Json.integer(call.model, "bankId", 0));
        model.add("transactionDetail", detail);
        return model;
    }

    private JsonObject confirmBiometric(Call call) {
        Account account = account(call);
        account.biometricEnabled = Json.bool(call.model, "isBiometricEnabled");
        JsonObject model = Json.model("LoginModel");
        model.addProperty("isBiometricEnabled", account.biometricEnabled);
        return model;
    }

    private JsonObject updateCdcvm(Call call) {
        Account account = account(call);
        String hash = Json.str(call.model, "cdcvmPinHash");
        if (hash == null) {
            throw new ServiceError("20010", "A PIN is needed");
        }
        account.cdcvmPinHash = hash;
        JsonObject model = Json.model("LoginModel");
        model.addProperty("isCdcvmUpdated", true);
        return model;
    }

    private JsonObject accountRemoval(Call call) {
        Account account = account(call);
        JsonObject model = Json.model("LoginModel");
        model.add("otp", sendOtp(call.session, OTP_ACCOUNT_REMOVAL, account.countryCode, account.mobileNo, account.walletId));
        return model;
    }

    /**
     * The eKYC of an account upgrade: the ID card's images and the face captured by the eKYC SDK
     * come with the account type asked for. Reading a card or matching a face can't be done here:
     * an upgrade with the card's front and a face (or, for a verified account, the card alone)
     * passes and the wallet becomes that type; one without them fails and counts a try.
     */
    private JsonObject validateProfile(Call call) {
        Account account = account(call);
        JsonObject in = Json.obj(call.model, "userProfile");
        int requested = Json.integer(in, "profileTypeId", 2);
        JsonObject face = Json.obj(in, "biometricIdentification");
        boolean card = Json.str(in, "identificationImage") != null && !Json.str(in, "identificationImage").isEmpty();
        boolean faceGiven = face != null && Json.str(face, "biometricValue") != null && !Json.str(face, "biometricValue").isEmpty();
        if (card && (faceGiven || requested == 2)) {
            account.ekycStatusId = 102;
            account.profileTypeId = requested;
            for (String field : new String[] {"fullName", "identificationNo", "identificationTypeId", "dateOfBirth", "residentialAddress"}) {
                if (in.has(field) && !in.get(field).isJsonNull()) {
                    account.profile.add(field, in.get(field));
                }
            }
            notify(account, "Account upgraded", "Your identity was verified.");
        } else {
            account.ekycStatusId = 106;
            account.ekycRetryCounter++;
        }
        JsonObject model = Json.model("UpdateProfileModel");
        model.addProperty("walletId", account.walletId);
        JsonObject profile = profile(account);
        profile.addProperty("eKYCRetryCounter", account.ekycRetryCounter);
        model.add("userProfile", profile);
        return model;
    }

    /** The user's QR for others to scan: the wallet id with a short-lived code. */
    private JsonObject profileQr(Call call) {
        Account account = account(call);
        JsonObject profile = profile(account);
        long expiry = System.currentTimeMillis() + 5 * 60 * 1000L;
        profile.addProperty("userQRBarcodeData", "POSHWALLET:" + account.walletId + ":" + WireCrypto.randomHex(4));
        profile.addProperty("barcodeExpiryDateTime", String.valueOf(expiry));
        JsonObject model = Json.model("UpdateProfileModel");
        model.addProperty("walletId", account.walletId);
        model.add("userProfile", profile);
        return model;
    }

    private JsonObject merchantGroupList(Call call) {
        JsonArray groups = new JsonArray();
        java.util.Set<String> seen = new java.util.TreeSet<>();
        for (JsonObject merchant : store.merchants.values()) {
            seen.add(Json.str(merchant, "merchantSubtitle"));
        }
        for (String name : seen) {
            JsonObject group = new JsonObject();
            group.addProperty("merchantGroupId", groupId(name));
            group.addProperty("merchantGroupName", name);
            groups.add(group);
        }
        JsonObject model = Json.model("MerchantModel");
        model.add("merchantGroupList", groups);
        return model;
    }

    /** A merchant group's id: the groups are the merchants' subtitles. */
    private static String groupId(String name) {
        return Integer.toHexString(name.hashCode());
    }

    /** A member signed up at a shop (the rewards programme only, no e-wallet): POST /test/members. */
    String addMember(String countryCode, String mobileNo, String fullName) {
        if (mobileNo == null || fullName == null || store.byMobile(countryCode, mobileNo) != null) {
            return null;
        }
        Account member = new Account();
        member.membershipOnly = true;
        member.walletId = WalletStore.nextId("W");
        member.cardId = WalletStore.nextId("C");
        member.mobileNo = mobileNo;
        member.countryCode = countryCode;
        member.profile.addProperty("fullName", fullName);
        store.accounts.put(member.walletId, member);
        store.walletByMobile.put(WalletStore.mobileKey(countryCode, mobileNo), member.walletId);
        return member.walletId;
    }

    /** The back office's eKYC review (POST /test/verified): the wallet passes as the type given (verified 2 by default). */
    boolean verify(String countryCode, String mobileNo, String profileTypeId) {
        Account account = mobileNo == null ? null : store.byMobile(countryCode, mobileNo);
        if (account == null || account.membershipOnly) {
            return false;
        }
        account.ekycStatusId = 102;
        account.profileTypeId = profileTypeId == null ? 2 : Integer.parseInt(profileTypeId);
        notify(account, "Account upgraded", "Your identity was verified.");
        return true;
    }

    /** A test's own call: marks a gateway payment paid, as the gateway would after a payment. */
    boolean markPaymentPaid(String requestId) {
        Payment payment = requestId == null ? null : store.payments.get(requestId);
        if (payment == null) {
            return false;
        }
        synchronized (payment) {
            if (payment.paid) {
                return false;
            }
            payment.paid = true;
        }
        StubServer.log("payment " + requestId + " marked paid by a test");
        return true;
    }

    // ================================================================= transfers and requests

    private JsonObject verifyP2p(Call call) {
        Account me = account(call);
        JsonArray in = Json.arr(call.model, "p2pList");
        JsonArray out = new JsonArray();
        if (in != null) {
            for (JsonElement element : in) {
                JsonObject profile = Json.obj(element.getAsJsonObject(), "userProfile");
                Account other = store.byMobile(Json.str(profile, "mobileNoCountryCode"), Json.str(profile, "mobileNo"));
                if (other == null && Json.str(profile, "mobileNo") != null) {
                    other = store.byMobile(me.countryCode, Json.str(profile, "mobileNo"));
                }
                if (other != null && other != me) {
                    JsonObject detail = new JsonObject();
                    detail.add("userProfile", contact(other));
                    out.add(detail);
                }
            }
        }
        JsonObject model = Json.model("WalletTransferModel");
        model.add("p2pList", out);
        model.addProperty("totalP2PCount", in == null ? 0 : in.size());
        model.addProperty("totalVerifiedP2PCount", out.size());
        return model;
    }

    private JsonObject transferP2p(Call call) {
        Account me = account(call);
        JsonArray in = Json.arr(call.model, "p2pList");
        if (in == null || in.size() == 0) {
            throw new ServiceError("20010", "Nothing to transfer");
        }
        JsonArray out = new JsonArray();
        for (JsonElement element : in) {
            JsonObject entry = element.getAsJsonObject();
            JsonObject answer = Json.obj(entry, "transferRequestDetail");
            String requestId = Json.str(answer, "transferRequestId");
            if (requestId != null) {
                out.add(answerRequest(me, requestId, Json.integer(answer, "transferRequestStatusId", 0),
                        Json.str(answer, "transferRequestReason")));
                continue;
            }
            Account payee = recipient(me, Json.obj(entry, "userProfile"));
            JsonObject done = move(me, payee, Json.amount(entry, "amount"), Json.str(entry, "transferDesc"));
            out.add(done);
        }
        JsonObject model = Json.model("WalletTransferModel");
        model.add("p2pList", out);
        model.add("selectedWalletCard", card(me));
        return model;
    }

    /** Pays or declines a request made to this wallet. */
    private JsonObject answerRequest(Account me, String requestId, int statusId, String reason) {
        TransferRequest request = store.requests.get(requestId);
        if (request == null || !me.walletId.equals(request.payerWalletId)) {
            throw new ServiceError("20006", "No such request to answer");
        }
        if (request.statusId != REQUEST_PENDING) {
            throw new ServiceError("30005", "This request has already been answered");
        }
        Account payee = store.accounts.get(request.payeeWalletId);
        if (statusId == REQUEST_DECLINED) {
            request.statusId = REQUEST_DECLINED;
            notify(payee, "Request declined", display(me) + " declined your request of " + money(request.amount)
                    + (reason == null ? "" : ": " + reason));
        } else if (statusId == REQUEST_APPROVED) {
            move(me, payee, request.amount, request.note);
            request.statusId = REQUEST_APPROVED;
        } else {
            throw new ServiceError("20010", "Say whether the request is approved or declined");
        }
        // the answer's status tells the app the payment or the decline went through
        JsonObject answered = requestDetail(request, me);
        answered.add("status", Json.status(STATUS_APPROVED, statusId == REQUEST_DECLINED ? "Request declined" : "Transfer successful"));
        return answered;
    }

    /** Moves an amount from one wallet to another: both balances, transactions and notifications. */
    private JsonObject move(Account from, Account to, long amount, String description) {
        if (amount <= 0) {
            throw new ServiceError("30002", "The amount must be more than zero");
        }
        if (amount > from.balance) {
            throw new ServiceError("30001", "Insufficient balance");
        }
        if (to.balance + amount > WALLET_MAX) {
            throw new ServiceError("30003", "The receiving wallet can't hold that much");
        }
        from.balance -= amount;
        to.balance += amount;
        String transactionId = WalletStore.nextId("T");
        from.transactions.add(0, transferTransaction(transactionId, amount, DEBIT, to, description));
        to.transactions.add(0, transferTransaction(transactionId, amount, CREDIT, from, description));
        notify(from, "Money sent", "You sent " + money(amount) + " to " + display(to) + ".");
        notify(to, "Money received", "You received " + money(amount) + " from " + display(from) + ".");

        JsonObject detail = new JsonObject();
        amounts(detail, amount);
        detail.addProperty("channelTypeId", CHANNEL_FUND_TRANSFER);
        detail.addProperty("transferDesc", description);
        detail.addProperty("transactionId", transactionId);
        detail.add("status", Json.status(STATUS_APPROVED, "Transfer successful"));
        detail.add("userProfile", contact(to));
        return detail;
    }

    private JsonObject transferTransaction(String transactionId, long amount, int direction, Account other, String description) {
        JsonObject detail = new JsonObject();
        amounts(detail, amount);
        detail.addProperty("channelTypeId", CHANNEL_FUND_TRANSFER);
        detail.addProperty("transferInputTypeId", direction);
        detail.addProperty("transferDesc", description);
        detail.addProperty("transactionId", transactionId);
        detail.add("userProfile", contact(other));
        JsonObject trx = transaction(transactionId, TRX_FUND_TRANSFER, STATUS_APPROVED);
        trx.add("p2pDetail", detail);
        return trx;
    }

    /**
     * Asks other wallets for money: each p2pList entry is one request; each eventList entry is a
     * split bill, one request per share, kept together under the event's id.
     */
    private JsonObject requestP2p(Call call) {
        Account me = account(call);
        List<TransferRequest> made = new ArrayList<>();
        JsonArray list = Json.arr(call.model, "p2pList");
        if (list != null) {
            for (JsonElement entry : list) {
                made.add(newRequest(me, entry.getAsJsonObject(), null, null));
            }
        }
        JsonArray events = Json.arr(call.model, "eventList");
        if (events != null) {
            for (JsonElement element : events) {
                JsonObject event = element.getAsJsonObject();
                String eventId = WalletStore.nextId("EV");
                JsonArray shares = Json.arr(event, "p2pList");
                if (shares != null) {
                    for (JsonElement entry : shares) {
                        // the requester's own share (its own wallet id) is paid by nobody else
                        if (me.walletId.equals(Json.str(Json.obj(Json.obj(entry.getAsJsonObject(), "userProfile"), "profileSettings"), "walletId"))) {
                            continue;
                        }
                        made.add(newRequest(me, entry.getAsJsonObject(), eventId, Json.str(event, "eventName")));
                    }
                }
            }
        }
        if (made.isEmpty()) {
            throw new ServiceError("20010", "Nobody to ask for money");
        }
        JsonArray out = new JsonArray();
        for (TransferRequest request : made) {
            store.requests.put(request.requestId, request);
            notify(store.accounts.get(request.payerWalletId), "Money requested",
                    display(me) + " asks you for " + money(request.amount)
                            + (request.eventName == null ? "." : " for " + request.eventName + "."));
            if (request.eventId == null) {
                out.add(requestDetail(request, me));
            }
        }
        JsonObject model = Json.model("WalletTransferModel");
        model.add("p2pList", out);
        model.add("eventList", eventList(me, made, null));
        model.add("selectedWalletCard", card(me));
        return model;
    }

    private TransferRequest newRequest(Account me, JsonObject entry, String eventId, String eventName) {
        Account payer = recipient(me, Json.obj(entry, "userProfile"));
        long amount = Json.amount(entry, "amount");
        if (amount <= 0) {
            throw new ServiceError("30002", "The amount must be more than zero");
        }
        TransferRequest request = new TransferRequest();
        request.requestId = WalletStore.nextId("RQ");
        request.payeeWalletId = me.walletId;
        request.payerWalletId = payer.walletId;
        request.amount = amount;
        request.note = Json.str(entry, "transferDesc");
        request.typeId = eventId == null ? 1 : 2;
        request.eventId = eventId;
        request.eventName = eventName;
        return request;
    }

    /** WalletTransferEventDetailDAO of each split-bill event among the requests (or of the one asked for). */
    private JsonArray eventList(Account viewer, List<TransferRequest> requests, String onlyEventId) {
        java.util.Map<String, JsonObject> events = new java.util.LinkedHashMap<>();
        for (TransferRequest request : requests) {
            if (request.eventId == null || (onlyEventId != null && !onlyEventId.equals(request.eventId))) {
                continue;
            }
            JsonObject event = events.computeIfAbsent(request.eventId, id -> {
                JsonObject e = new JsonObject();
                e.addProperty("eventId", id);
                e.addProperty("eventName", request.eventName);
                e.addProperty("eventAmount", "0");
                e.add("p2pList", new JsonArray());
                return e;
            });
            event.addProperty("eventAmount", String.valueOf(Long.parseLong(Json.str(event, "eventAmount")) + request.amount));
            event.getAsJsonArray("p2pList").add(requestDetail(request, viewer));
        }
        JsonArray list = new JsonArray();
        events.values().forEach(list::add);
        return list;
    }

    private JsonObject requestHistory(Call call, boolean detail) {
        Account me = account(call);
        String requestId = Json.str(Json.obj(Json.obj(call.model, "p2pDetail"), "transferRequestDetail"), "transferRequestId");
        String eventId = Json.str(Json.obj(call.model, "eventDetail"), "eventId");
        List<TransferRequest> mine = requestsOf(me);
        JsonArray out = new JsonArray();
        int pendingFrom = 0;
        for (TransferRequest request : mine) {
            if (request.statusId == REQUEST_PENDING && me.walletId.equals(request.payerWalletId)) {
                pendingFrom++;
            }
            // The requester sees a split bill as its event; each payer sees its own share.
            boolean inEvent = request.eventId != null && me.walletId.equals(request.payeeWalletId);
            if ((detail && !request.requestId.equals(requestId)) || (!detail && inEvent)) {
                continue;
            }
            out.add(requestDetail(request, me));
        }
        JsonArray events = detail && eventId == null ? new JsonArray() : eventList(me,
                mine.stream().filter(r -> me.walletId.equals(r.payeeWalletId)).collect(java.util.stream.Collectors.toList()), eventId);
        if (detail && out.size() == 0 && events.size() == 0) {
            throw new ServiceError("20006", "No such request");
        }
        JsonObject model = Json.model("WalletTransferModel");
        model.add("p2pList", out);
        if (out.size() == 1 && detail) {
            model.add("p2pDetail", out.get(0));
        }
        if (events.size() == 1 && detail) {
            model.add("eventDetail", events.get(0));
        }
        model.add("eventList", events);
        model.addProperty("totalP2PCount", out.size());
        model.addProperty("pendingRequestFromCount", pendingFrom);
        model.add("selectedWalletCard", card(me));
        return model;
    }

    private List<TransferRequest> requestsOf(Account account) {
        List<TransferRequest> list = new ArrayList<>();
        for (TransferRequest request : store.requests.values()) {
            if (account.walletId.equals(request.payeeWalletId) || account.walletId.equals(request.payerWalletId)) {
                list.add(request);
            }
        }
        list.sort((a, b) -> Long.compare(b.createdAt, a.createdAt));
        return list;
    }

    /** WalletTransferDetailDAO of a request, seen from the given wallet (payee: type 1, payer: type 0). */
    private JsonObject requestDetail(TransferRequest request, Account viewer) {
        boolean viewerIsPayee = viewer.walletId.equals(request.payeeWalletId);
        Account other = store.accounts.get(viewerIsPayee ? request.payerWalletId : request.payeeWalletId);
        JsonObject requestDetail = new JsonObject();
        requestDetail.addProperty("transferRequestId", request.requestId);
        requestDetail.addProperty("transferRequestStatusId", request.statusId);
        requestDetail.addProperty("transferRequestTypeId", viewerIsPayee ? (request.typeId == 2 ? 2 : 1) : 0);
        requestDetail.addProperty("transferRequestDateTime", String.valueOf(request.createdAt));
        JsonObject detail = new JsonObject();
        amounts(detail, request.amount);
        detail.addProperty("channelTypeId", CHANNEL_FUND_TRANSFER);
        detail.addProperty("transferDesc", request.note);
        detail.add("userProfile", contact(other));
        detail.add("transferRequestDetail", requestDetail);
        return detail;
    }

    /** The wallet another wallet names by walletId (profileSettings) or mobile number. */
    private Account recipient(Account me, JsonObject profile) {
        String walletId = Json.str(Json.obj(profile, "profileSettings"), "walletId");
        Account other = walletId == null ? null : store.accounts.get(walletId);
        if (other == null && Json.str(profile, "mobileNo") != null) {
            other = store.byMobile(firstOf(Json.str(profile, "mobileNoCountryCode"), me.countryCode), Json.str(profile, "mobileNo"));
        }
        if (other == null) {
            throw new ServiceError("30004", "No Posh wallet was found for this recipient");
        }
        if (other == me) {
            throw new ServiceError("30006", "You can't send money to your own wallet");
        }
        return other;
    }

    // ================================================================= spending, withdrawal

    private JsonObject merchantList(Call call) {
        String search = Json.str(call.model, "searchText");
        String group = Json.str(Json.obj(call.model, "merchantGroup"), "merchantGroupName");
        // the group list's row asks by the group's id (FilterType 1), the id merchantGroupList gives
        String groupId = null;
        JsonArray filters = Json.arr(call.model, "filterList");
        for (int i = 0; filters != null && i < filters.size(); i++) {
            JsonArray values = Json.arr(filters.get(i).getAsJsonObject(), "filterValues");
            if ("1".equals(Json.str(filters.get(i).getAsJsonObject(), "filterTypeId")) && values != null && values.size() > 0) {
                groupId = values.get(0).getAsString();
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject merchant : store.merchants.values()) {
            String subtitle = Json.str(merchant, "merchantSubtitle");
            if ((search == null || Json.str(merchant, "merchantName").toLowerCase(Locale.ROOT).contains(search.toLowerCase(Locale.ROOT)))
                    && (group == null || group.equals(subtitle))
                    && (groupId == null || groupId.equals(groupId(subtitle)))) {
                list.add(merchant);
            }
        }
        JsonObject model = Json.model("MerchantModel");
        model.add("merchantDetailList", list);
        model.addProperty("isLoadMoreAvailable", false);
        return model;
    }

    private JsonObject merchantDetail(Call call) {
        JsonObject merchant = merchantOf(Json.str(call.model, "barcodeData"),
                Json.str(Json.obj(call.model, "merchantDetail"), "merchantId"));
        JsonObject model = Json.model("MerchantModel");
        model.add("merchantDetail", merchant);
        return model;
    }

    /** A merchant by the QR data the app scanned (it holds the merchant id) or by its id. */
    private static JsonObject biller(String productCode) {
        JsonObject biller = productCode == null ? null : BILLERS.get(productCode);
        if (biller == null) {
            throw new ServiceError("30007", "No such biller");
        }
        JsonObject merchant = new JsonObject();
        merchant.addProperty("merchantName", Json.str(biller, "billerName"));
        merchant.addProperty("mid", productCode);
        return merchant;
    }

    private JsonObject merchantOf(String qrData, String merchantId) {
        if (merchantId != null && store.merchants.containsKey(merchantId)) {
            return store.merchants.get(merchantId);
        }
        if (qrData != null) {
            for (JsonObject merchant : store.merchants.values()) {
                if (qrData.contains(Json.str(merchant, "merchantId"))) {
                    return merchant;
                }
            }
        }
        throw new ServiceError("30007", "No such merchant");
    }

    /**
     * A product server whose purchases the wallet pays: an in-app purchase names one by its trace
     * number (a rewards purchase id, an order's transaction id).
     */
    interface PurchaseSettlement {
        /** True when the trace number is one of its purchases; refuses (ServiceError) an amount that doesn't pay it. */
        boolean checkPurchase(String walletId, String traceNo, long amount);

        void settlePurchase(String walletId, String traceNo, long amount);
    }

    /** The product servers an in-app purchase may pay (set by StubServer). */
    final List<PurchaseSettlement> settlements = new ArrayList<>();
    /** The rewards server, where wallet payments earn points (set by StubServer). */
    RewardsServices rewards;

    private JsonObject spending(Call call) {
        Account account = account(call);
        JsonObject detail = Json.obj(call.model, "spendingDetail");
        JsonObject bill = Json.obj(detail, "billPaymentDetail");
        // A bill payment or a prepaid reload pays its biller, named by its product code.
        JsonObject merchant = bill != null ? biller(Json.str(bill, "productCode"))
                : merchantOf(Json.str(detail, "barcodeData"), Json.str(detail, "mid"));
        long amount = Json.amount(detail, "amount");
        String traceNo = Json.str(detail, "traceNo");
        PurchaseSettlement settlement = null;
        for (PurchaseSettlement candidate : settlements) {
            if (amount > 0 && settlement == null && candidate.checkPurchase(account.walletId, traceNo, amount)) {
                settlement = candidate;
            }
        }
        if (bill != null) {
            JsonArray fields = bill.getAsJsonArray("billPaymentInputFieldList");
            for (int i = 0; fields != null && i < fields.size(); i++) {
                if (Json.str(fields.get(i).getAsJsonObject(), "billPaymentFieldValue") == null) {
                    throw new ServiceError("20010", "Fill in " + Json.str(fields.get(i).getAsJsonObject(), "billPaymentFieldName"));
                }
            }
        }
        JsonObject coupon = Json.obj(call.model, "couponDetail");
        if (coupon != null && rewards != null) {
            // a voucher given with the payment: its discount comes off the amount; it is used once paid
            coupon = rewards.couponAtPayment(account.walletId, Json.str(coupon, "couponNo"), amount, Json.str(merchant, "merchantId"), false);
            amount = Json.amount(Json.obj(coupon, "discountDetail"), "netAmount");
        }
        JsonObject spent = pay(account, merchant, amount, Json.integer(detail, "channelTypeId", 100));
        if (coupon != null && rewards != null) {
            rewards.couponAtPayment(account.walletId, Json.str(coupon, "couponNo"), amount, Json.str(merchant, "merchantId"), true);
        }
        if (bill != null) {
            spent.add("billPaymentDetail", bill);
            account.transactions.get(0).getAsJsonObject("spendingDetail").add("billPaymentDetail", bill);
        }
        if (traceNo != null) {
            // an in-app purchase keeps the buyer's trace number, by which a status enquiry finds it
            spent.addProperty("traceNo", traceNo);
            Json.obj(account.transactions.get(0), "spendingDetail").addProperty("traceNo", traceNo);
        }
        if (settlement != null) {
            settlement.settlePurchase(account.walletId, traceNo, amount);
        }
        if (rewards != null && settlement != rewards) {
            rewards.earn(account.walletId, amount, Json.str(merchant, "merchantName"));
        }

        JsonObject model = Json.model("SpendingModel");
        model.addProperty("transactionId", Json.str(spent, "transactionId"));
        spent.remove("transactionId");
        model.add("spendingDetail", spent);
        model.add("status", Json.status(STATUS_APPROVED, "Payment successful"));
        model.add("selectedWalletCard", card(account));
        if (coupon != null) {
            model.add("couponDetail", coupon);
        }
        return model;
    }

    /**
     * A payment's status by the buyer's trace number (or its transaction id): the history model
     * with that one transaction, or with none when there is no such payment.
     */
    private JsonObject statusEnquiry(Call call) {
        Account account = account(call);
        String traceNo = Json.str(Json.obj(call.model, "spendingDetail"), "traceNo");
        String transactionId = Json.str(call.model, "transactionId");
        List<JsonObject> matching = new ArrayList<>();
        for (JsonObject trx : account.transactions) {
            JsonObject detail = Json.obj(trx, "spendingDetail");
            if (matching.isEmpty() && (Json.str(trx, "transactionId").equals(transactionId)
                    || (traceNo != null && detail != null && traceNo.equals(Json.str(detail, "traceNo"))))) {
                matching.add(trx);
            }
        }
        JsonObject model = Json.model("TransactionHistoryModel");
        JsonArray cards = new JsonArray();
        cards.add(transactionCard(account, matching, 1, 1));
        model.add("transactionCardList", cards);
        return model;
    }

    /**
     * The wallet's own QR for a merchant to scan (customer presented): a one-time code naming the
     * wallet and the request; it stays unpaid (processing) here, where no merchant scans it.
     */
    private JsonObject spendingQrRequest(Call call) {
        Account account = account(call);
        String requestId = WalletStore.nextId("QR");
        call.session.flow.put("spendingQr:" + requestId, account.walletId);
        JsonObject detail = new JsonObject();
        detail.addProperty("channelTypeId", Json.integer(Json.obj(call.model, "spendingDetail"), "channelTypeId", 0));
        detail.addProperty("barcodeData", "POSHQR:" + account.walletId + ":" + requestId);
        JsonObject model = Json.model("SpendingModel");
        model.addProperty("transactionRequestId", requestId);
        model.add("spendingDetail", detail);
        model.add("selectedWalletCard", card(account));
        model.add("status", Json.status(STATUS_PROCESSING, "Show this code to the merchant"));
        return model;
    }

    private JsonObject spendingQrCheckStatus(Call call) {
        Account account = account(call);
        String requestId = Json.str(call.model, "transactionRequestId");
        if (!account.walletId.equals(call.session.flow.get("spendingQr:" + requestId))) {
            throw new ServiceError("20006", "No such QR request");
        }
        JsonObject model = Json.model("SpendingModel");
        model.addProperty("transactionRequestId", requestId);
        model.add("spendingDetail", new JsonObject());
        model.add("selectedWalletCard", card(account));
        model.add("status", Json.status(STATUS_PROCESSING, "Not scanned yet"));
        return model;
    }

    /**
     * Pays a merchant from the wallet: the balance must cover the amount; the payment is recorded
     * in the history and notified. Returns the spending detail, with the transaction id.
     */
    JsonObject pay(Account account, JsonObject merchant, long amount, int channelTypeId) {
        if (amount <= 0) {
            throw new ServiceError("30002", "The amount must be more than zero");
        }
        if (amount > account.balance) {
            throw new ServiceError("30001", "Insufficient balance");
        }
        account.balance -= amount;
        String transactionId = WalletStore.nextId("T");
        JsonObject spent = new JsonObject();
        amounts(spent, amount);
        spent.addProperty("merchantName", Json.str(merchant, "merchantName"));
        spent.addProperty("mid", Json.str(merchant, "mid"));
        spent.addProperty("traceNo", transactionId.substring(transactionId.length() - 6));
        spent.addProperty("approvalCode", WireCrypto.randomHex(3).toUpperCase(Locale.ROOT));
        spent.addProperty("channelTypeId", channelTypeId);
        JsonObject trx = transaction(transactionId, TRX_SPENDING, STATUS_APPROVED);
        trx.add("spendingDetail", spent.deepCopy());
        account.transactions.add(0, trx);
        notify(account, "Payment successful", "You paid " + money(amount) + " to " + Json.str(merchant, "merchantName") + ".");
        spent.addProperty("transactionId", transactionId);
        return spent;
    }

    private JsonObject withdrawalCheck(Call call) {
        Account account = account(call);
        if (Json.str(Json.obj(call.model, "withdrawalDetail"), "amount") == null) {
            // The check before a withdrawal (no amount yet): the card and the most it can withdraw.
            JsonObject detail = new JsonObject();
            detail.addProperty("withdrawalMaxAmount", String.valueOf(account.balance));
            detail.addProperty("withdrawalCharges", "0");
            JsonObject model = Json.model("WithdrawalModel");
            model.add("withdrawalDetail", detail);
            model.add("selectedWalletCard", card(account));
            model.add("status", Json.status(STATUS_APPROVED, "Withdrawal available"));
            return model;
        }
        long amount = checkWithdrawalAmount(account, Json.obj(call.model, "withdrawalDetail"));
        JsonObject detail = withdrawalDetail(Json.obj(call.model, "withdrawalDetail"), amount);
        detail.addProperty("withdrawalMaxAmount", String.valueOf(account.balance));
        JsonObject model = Json.model("WithdrawalModel");
        model.add("withdrawalDetail", detail);
        return model;
    }

    private JsonObject withdrawal(Call call) {
        Account account = account(call);
        JsonObject in = Json.obj(call.model, "withdrawalDetail");
        long amount = checkWithdrawalAmount(account, in);
        if (Json.str(in, "accountNo") == null) {
            throw new ServiceError("20010", "A bank account number is needed");
        }
        String requestId = WalletStore.nextId("WR");
        call.session.flow.put("withdrawal", withdrawalDetail(in, amount));
        call.session.flow.put("withdrawalRequestId", requestId);
        call.session.flow.put("withdrawalTransactionId", WalletStore.nextId("T"));
        JsonObject model = Json.model("WithdrawalModel");
        model.addProperty("transactionRequestId", requestId);
        // the detail the app checks the charges of and confirms, and the card they are checked against
        model.add("withdrawalDetail", withdrawalDetail(in, amount));
        model.add("selectedWalletCard", card(account));
        model.add("status", Json.status(STATUS_PROCESSING, "Confirm with the OTP"));
        return model;
    }

    private JsonObject withdrawalConfirm(Call call) {
        JsonObject otpIn = Json.obj(call.model, "otp");
        if (otpIn != null) {
            checkOtp(call.session, OTP_WITHDRAWAL, Json.str(otpIn, "otpPacNo"), Json.str(otpIn, "otpValue"));
            call.session.otps.remove(OTP_WITHDRAWAL);
        } else {
            // the app confirms, then sends the OTP this answer carries (OtpValidate completes the withdrawal)
            Account account = account(call);
            JsonObject model = Json.model("WithdrawalModel");
            model.addProperty("transactionRequestId", (String) call.session.flow.get("withdrawalRequestId"));
            model.addProperty("transactionId", (String) call.session.flow.get("withdrawalTransactionId"));
            model.add("withdrawalDetail", (JsonObject) call.session.flow.get("withdrawal"));
            model.add("otp", sendOtp(call.session, OTP_WITHDRAWAL, account.countryCode, account.mobileNo, account.walletId));
            model.add("status", Json.status(STATUS_PROCESSING, "Confirm with the OTP"));
            return model;
        }
        JsonObject result = completeWithdrawal(call);
        result.addProperty("modelType", "WithdrawalModel");
        return result;
    }

    private JsonObject completeWithdrawal(Call call) {
        Account account = account(call);
        JsonObject detail = (JsonObject) call.session.flow.remove("withdrawal");
        call.session.flow.remove("withdrawalRequestId");
        if (detail == null) {
            throw new ServiceError("20011", "Start the withdrawal first");
        }
        long amount = Long.parseLong(Json.str(detail, "amount"));
        if (amount > account.balance) {
            throw new ServiceError("30001", "Insufficient balance");
        }
        account.balance -= amount;
        String transactionId = (String) call.session.flow.remove("withdrawalTransactionId");
        JsonObject trx = transaction(transactionId, TRX_WITHDRAWAL, STATUS_APPROVED);
        trx.add("withdrawalDetail", detail);
        account.transactions.add(0, trx);
        notify(account, "Withdrawal", money(amount) + " is on its way to account " + Json.str(detail, "accountNo") + ".");
        JsonObject result = new JsonObject();
        result.addProperty("transactionId", transactionId);
        result.add("status", Json.status(STATUS_APPROVED, "Withdrawal successful"));
        result.add("withdrawalDetail", detail);
        result.add("selectedWalletCard", card(account));
        return result;
    }

    private long checkWithdrawalAmount(Account account, JsonObject detail) {
        long amount = Json.amount(detail, "amount");
        if (amount < WITHDRAWAL_MIN) {
            throw new ServiceError("30002", "The withdrawal amount must be at least " + WITHDRAWAL_MIN);
        }
        if (amount > account.balance) {
            throw new ServiceError("30001", "Insufficient balance");
        }
        return amount;
    }

    private JsonObject withdrawalDetail(JsonObject in, long amount) {
        JsonObject detail = new JsonObject();
        amounts(detail, amount);
        for (String field : new String[] {"bankId", "bankName", "accountName", "accountNo"}) {
            if (in != null && in.has(field)) {
                detail.add(field, in.get(field));
            }
        }
        // the app sends the bank's id only: its name is the one in the bank list the app was given
        for (JsonElement bank : walletConfig(null).getAsJsonArray("gatewayBankList")) {
            if (in != null && Json.integer(bank.getAsJsonObject(), "bankId", -1) == Json.integer(in, "bankId", 0)) {
                detail.add("bankName", bank.getAsJsonObject().get("bankShortName"));
            }
        }
        detail.addProperty("withdrawalCharges", "0");
        detail.addProperty("withdrawalNetAmount", String.valueOf(amount));
        return detail;
    }

    // ================================================================= history, notifications

    private JsonObject transactionHistory(Call call) {
        Account account = account(call);
        int type = Json.integer(call.model, "transactionTypeId", 0);
        long from = Json.amount(call.model, "searchFromDateTime");
        // the start of the last day the date filter picked (dd/MM/yyyy): that whole day is included
        long to = Json.amount(call.model, "searchToDateTime");
        List<JsonObject> matching = new ArrayList<>();
        for (JsonObject trx : account.transactions) {
            long when = Long.parseLong(Json.str(trx, "transactionDateTime"));
            if ((type == 0 || Json.integer(trx, "transactionTypeId", 0) == type)
                    && (from <= 0 || when >= from) && (to <= 0 || when < to + 86_400_000L)) {
                matching.add(trx);
            }
        }
        JsonObject model = Json.model("TransactionHistoryModel");
        JsonArray cards = new JsonArray();
        cards.add(transactionCard(account, matching, Math.max(1, Json.integer(call.model, "pagingNo", 1)),
                Math.max(1, Json.integer(call.model, "itemsPerPage", 20))));
        model.add("transactionCardList", cards);
        // the search it answers (the history screen files the answer under the searched card)
        for (String field : new String[] {"searchWalletCardId", "searchFromDateTime", "searchToDateTime", "pagingNo", "itemsPerPage"}) {
            if (call.model.has(field)) {
                model.add(field, call.model.get(field));
            }
        }
        return model;
    }

    private JsonObject transactionHistoryDetail(Call call) {
        Account account = account(call);
        String id = Json.str(Json.obj(call.model, "transaction"), "transactionId");
        for (JsonObject trx : account.transactions) {
            if (Json.str(trx, "transactionId").equals(id)) {
                JsonObject model = Json.model("TransactionHistoryModel");
                model.add("transaction", trx);
                // the card it was made on, which the detail screen reads
                model.add("selectedWalletCard", card(account));
                return model;
            }
        }
        throw new ServiceError("20006", "No such transaction");
    }

    /** TransactionCardDAO: one page (from 1) of the wallet card's transactions. */
    private JsonObject transactionCard(Account account, List<JsonObject> transactions, int page, int perPage) {
        JsonArray list = new JsonArray();
        int start = (page - 1) * perPage;
        for (int i = start; i < Math.min(transactions.size(), start + perPage); i++) {
            list.add(transactions.get(i));
        }
        JsonObject card = new JsonObject();
        card.addProperty("walletCardId", account.cardId);
        card.add("transactionList", list);
        card.addProperty("isLoadMoreAvailable", transactions.size() > start + perPage);
        return card;
    }

    private JsonObject notificationList(Call call) {
        Account account = account(call);
        int page = Math.max(1, Json.integer(call.model, "pagingNo", 1));
        int perPage = Math.max(1, Json.integer(call.model, "itemsPerPage", 20));
        int type = Json.integer(call.model, "notificationTypeId", 0);
        List<JsonObject> matching = new ArrayList<>();
        synchronized (account.notifications) {
            for (JsonObject notification : account.notifications) {
                if (type <= 0 || Json.integer(notification, "notificationTypeId", 0) == type) {
                    matching.add(notification);
                }
            }
        }
        JsonArray list = new JsonArray();
        int start = (page - 1) * perPage;
        for (int i = start; i < Math.min(matching.size(), start + perPage); i++) {
            list.add(matching.get(i).deepCopy());
            matching.get(i).addProperty("isRead", true);
        }
        JsonObject model = Json.model("NotificationModel");
        model.add("notificationList", list);
        model.addProperty("pagingNo", page);
        model.addProperty("itemsPerPage", perPage);
        model.addProperty("isLoadMoreAvailable", matching.size() > start + perPage);
        return model;
    }

    private JsonObject notificationDelete(Call call) {
        Account account = account(call);
        synchronized (account.notifications) {
            if (Json.bool(call.model, "deleteAll")) {
                account.notifications.clear();
            } else {
                JsonArray list = Json.arr(call.model, "notificationList");
                if (list != null) {
                    for (JsonElement element : list) {
                        int id = Json.integer(element.getAsJsonObject(), "notificationId", -1);
                        account.notifications.removeIf(n -> Json.integer(n, "notificationId", -2) == id);
                    }
                }
            }
        }
        return Json.model("NotificationModel");
    }

    private void notify(Account account, String title, String message) {
        JsonObject notification = new JsonObject();
        notification.addProperty("notificationId", notificationIds.incrementAndGet());
        notification.addProperty("notificationTitle", title);
        notification.addProperty("notificationMessage", message);
        notification.addProperty("notificationDateTime", String.valueOf(System.currentTimeMillis()));
        notification.addProperty("notificationTypeId", 30);
        notification.addProperty("isRead", false);
        synchronized (account.notifications) {
            account.notifications.add(0, notification);
        }
    }

    // ================================================================= helpers

    private Account account(Call call) {
        Account account = call.session.walletId == null ? null : store.accounts.get(call.session.walletId);
        if (account == null) {
            throw new ServiceError("20002", "Please log in again.");
        }
        return account;
    }

    private Account findAccount(int loginType, String loginId, String countryCode) {
        if (loginId == null) {
            return null;
        }
        if (loginType == 0) {
            return store.accounts.get(loginId);
        }
        if (loginType == 2) {
            for (Account account : store.accounts.values()) {
                if (loginId.equalsIgnoreCase(Json.str(account.profile, "email"))) {
                    return account;
                }
            }
            return null;
        }
        return store.byMobile(countryCode, loginId);
    }

    /** UserProfileDAO of the account as its owner sees it. */
    private JsonObject profile(Account account) {
        JsonObject profile = account.profile.deepCopy();
        profile.addProperty("mobileNo", account.mobileNo);
        profile.addProperty("mobileNoCountryCode", account.countryCode);
        profile.addProperty("referralCode", account.referralCode);
        profile.addProperty("profileTypeId", 0);
        profile.addProperty("userQRBarcodeData", "POSHWALLET:" + account.walletId);
        JsonObject settings = new JsonObject();
        settings.addProperty("walletId", account.walletId);
        settings.addProperty("fullName", Json.str(account.profile, "fullName"));
        settings.addProperty("eMoneyMaxAmount", String.valueOf(WALLET_MAX));
        settings.addProperty("walletAccountTypeId", 100);
        settings.addProperty("isTopUpEnable", true);
        settings.addProperty("isP2pEnable", true);
        profile.add("profileSettings", settings);
        // WalletProfileDAO: the wallet's one profile, whose id its cards carry
        JsonArray walletProfiles = new JsonArray();
        JsonObject walletProfile = new JsonObject();
        walletProfile.addProperty("profileId", profileId(account));
        walletProfile.addProperty("profileTypeId", account.profileTypeId);
        walletProfile.addProperty("profileName", Json.str(account.profile, "fullName"));
        walletProfile.addProperty("email", Json.str(account.profile, "email"));
        walletProfiles.add(walletProfile);
        profile.add("walletProfileList", walletProfiles);
        profile.addProperty("eKYCStatusId", account.ekycStatusId);
        if (!account.transactions.isEmpty()) {
            profile.addProperty("recentTransactionDateTime", Json.str(account.transactions.get(0), "transactionDateTime"));
        }
        return profile;
    }

    private static String profileId(Account account) {
        return "P" + account.walletId;
    }

    /** UserProfileDAO of another wallet, as a contact: name, number and wallet id only. */
    private static JsonObject contact(Account account) {
        JsonObject profile = new JsonObject();
        profile.addProperty("fullName", display(account));
        profile.addProperty("mobileNo", account.mobileNo);
        profile.addProperty("mobileNoCountryCode", account.countryCode);
        JsonObject settings = new JsonObject();
        settings.addProperty("walletId", account.walletId);
        profile.add("profileSettings", settings);
        return profile;
    }

    /** TransactionDetailDAO amounts: the amount, the amount authorised (what history shows) and the currency. */
    private static void amounts(JsonObject detail, long amount) {
        detail.addProperty("amount", String.valueOf(amount));
        detail.addProperty("amountAuthorized", String.valueOf(amount));
        detail.addProperty("currencyCode", CURRENCY);
    }

    private static JsonObject transaction(String transactionId, int typeId, int statusId) {
        JsonObject trx = new JsonObject();
        trx.addProperty("transactionId", transactionId);
        trx.addProperty("transactionDateTime", String.valueOf(System.currentTimeMillis()));
        trx.addProperty("transactionTypeId", typeId);
        trx.addProperty("transactionStatusId", statusId);
        return trx;
    }

    private static void replaceTransaction(Account account, JsonObject updated) {
        String id = Json.str(updated, "transactionId");
        for (int i = 0; i < account.transactions.size(); i++) {
            if (id.equals(Json.str(account.transactions.get(i), "transactionId"))) {
                account.transactions.set(i, updated);
                return;
            }
        }
        account.transactions.add(0, updated);
    }

    private static String display(Account account) {
        String name = Json.str(account.profile, "fullName");
        return name != null ? name : "+" + account.countryCode + " " + account.mobileNo;
    }

    private static String money(long minorUnits) {
        return String.format(Locale.ROOT, "%s %d.%02d", CURRENCY, minorUnits / 100, minorUnits % 100);
    }

    private static String firstOf(String a, String b) {
        return a != null ? a : b;
    }
}
