package my.com.elnefen.SSMobileThirdPartyEngine.model.vo;

import my.com.elnefen.SSMobileThirdPartyEngine.shared.ThirdPartyEnum;

/**
 * Spending or status enquiry request from a third party app to the wallet app. The amount is taken
 * as sent.
 */
public class WalletIntegrationRequestVO {

    private String mainAppUrl;
    private String returnUrl;
    private String returnIntentName;
    private String developerId;
    private String currency;
    private String amount;
    private String mid;
    private String merchantName;
    private String traceNo;
    private String errorCode;
    private ThirdPartyEnum.WalletActionType actionType;
    private ThirdPartyEnum.WalletChannelType channelType;
    private ThirdPartyEnum.WalletProfileType profileType;
    private boolean https;

    public String getMainAppUrl() {
        return mainAppUrl;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public String getReturnIntentName() {
        return returnIntentName;
    }

    public void setReturnIntentName(String returnIntentName) {
        this.returnIntentName = returnIntentName;
    }

    public String getDeveloperId() {
        return developerId;
    }

    public void setDeveloperId(String developerId) {
        this.developerId = developerId;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getTraceNo() {
        return traceNo;
    }

    public void setTraceNo(String traceNo) {
        this.traceNo = traceNo;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public ThirdPartyEnum.WalletActionType getActionType() {
        return actionType;
    }

    public void setActionType(ThirdPartyEnum.WalletActionType actionType) {
        this.actionType = actionType;
    }

    public ThirdPartyEnum.WalletChannelType getChannelType() {
        return channelType;
    }

    public void setChannelType(ThirdPartyEnum.WalletChannelType channelType) {
        this.channelType = channelType;
    }

    public ThirdPartyEnum.WalletProfileType getProfileType() {
        return profileType;
    }

    public void setProfileType(ThirdPartyEnum.WalletProfileType profileType) {
        this.profileType = profileType;
    }

    public boolean isHTTPS() {
        return https;
    }
}
