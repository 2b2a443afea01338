/*
 * Describes a spending transaction that passes through to a payment channel. On top of the shared
 * transaction detail it adds merchant identifiers, approval data, a custom field, the channel and
 * card type enums, and nested location, bill payment, card and user profile objects. Unlike
 * SSSpendingDetailVO it has no tid or barcode field, and its bill payment accessors use the
 * field's own name. All members are plain getter and setter pairs without checks, so each value is
 * null until set.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.innerVo;

import java.io.Serializable;

import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSBillPaymentDetailVO;

public class SSSpendingPassthroughDetailVO extends SSTransactionDetailVO implements Serializable {

    private String mid;
    private String traceNo;
    private String merchantName;
    private String approvalCode;
    private String productDesc;
    /**
     * Stored and returned unchanged; this class gives it no format.
     */
    private String customField01;
    /**
     * Despite the Id in its name, this holds a SpendingPassthroughMethodType enum constant, not a
     * numeric id. Callers get and set the enum value directly.
     */
    private SSMobileWalletCoreEnumType.SpendingPassthroughMethodType paymentGatewayChannelId;
    private SSMobileWalletCoreEnumType.CardType cardType;

    private GeoLocationInfoVO geoLocationInfo;
    private SSBillPaymentDetailVO billPaymentDetail;
    /**
     * The card and user profile are nested VOs held by reference. A caller who keeps the object
     * passed to a setter will see its later edits here.
     */
    private SSWalletCardVO creditDebitCard;
    private SSUserProfileVO userProfile;

    public String getApprovalCode() {
        return approvalCode;
    }

    public SSBillPaymentDetailVO getBillPaymentDetail() {
        return billPaymentDetail;
    }

    public SSMobileWalletCoreEnumType.CardType getCardType() {
        return cardType;
    }

    public SSWalletCardVO getCreditDebitCard() {
        return creditDebitCard;
    }

    public String getCustomField01() {
        return customField01;
    }

    public GeoLocationInfoVO getGeoLocationInfo() {
        return geoLocationInfo;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getMid() {
        return mid;
    }

    public SSMobileWalletCoreEnumType.SpendingPassthroughMethodType getPaymentGatewayChannelId() {
        return paymentGatewayChannelId;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getTraceNo() {
        return traceNo;
    }

    public SSUserProfileVO getUserProfile() {
        return userProfile;
    }

    public void setApprovalCode(String approvalCode) {
        this.approvalCode = approvalCode;
    }

    public void setBillPaymentDetail(SSBillPaymentDetailVO billPaymentModelVO) {
        this.billPaymentDetail = billPaymentModelVO;
    }

    public void setCardType(SSMobileWalletCoreEnumType.CardType cardType) {
        this.cardType = cardType;
    }

    public void setCreditDebitCard(SSWalletCardVO creditDebitCard) {
        this.creditDebitCard = creditDebitCard;
    }

    public void setCustomField01(String customField01) {
        this.customField01 = customField01;
    }

    public void setGeoLocationInfo(GeoLocationInfoVO geoLocationInfo) {
        this.geoLocationInfo = geoLocationInfo;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setPaymentGatewayChannelId(SSMobileWalletCoreEnumType.SpendingPassthroughMethodType paymentGatewayChannelId) {
        this.paymentGatewayChannelId = paymentGatewayChannelId;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setTraceNo(String traceNo) {
        this.traceNo = traceNo;
    }

    public void setUserProfile(SSUserProfileVO userProfile) {
        this.userProfile = userProfile;
    }

}
