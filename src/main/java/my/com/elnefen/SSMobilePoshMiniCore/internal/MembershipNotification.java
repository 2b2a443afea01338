package my.com.elnefen.SSMobilePoshMiniCore.internal;

import android.content.Intent;

/**
 * A push notification message kept in the session (WalletSessionState messageData and
 * messageDataAlt): the fields parsed from its data bundle, and the screen route it asks for.
 */
public class MembershipNotification {
    private String msgType;
    private String approvalCode;
    private String pointsEarned;
    private String transactionId;
    private String transactionTypeId;
    private String transferRequestId;
    private String currency;
    private String redemptionAmount;
    private String merchantName;
    private String couponCode;
    private String couponName;
    private String webUrl;

    private boolean shouldRoute;
    private boolean flag;
    private boolean pendingReturn;
    private int activityCode;
    private Intent intent;

    public String getMsgType() { return msgType; }
    public void setMsgType(String msgType) { this.msgType = msgType; }

    /** The message type names the event; type and eventType are other names for it. */
    public String getType() { return msgType; }
    public String getEventType() { return msgType; }

    public String getApprovalCode() { return approvalCode; }
    public void setApprovalCode(String approvalCode) { this.approvalCode = approvalCode; }

    public String getPointsEarned() { return pointsEarned; }
    public void setPointsEarned(String pointsEarned) { this.pointsEarned = pointsEarned; }
    public String getPoints() { return pointsEarned; }

    public String getTransactionId() { return transactionId; }
    public void setTransactionId(String transactionId) { this.transactionId = transactionId; }

    public String getTransactionTypeId() { return transactionTypeId; }
    public void setTransactionTypeId(String transactionTypeId) { this.transactionTypeId = transactionTypeId; }

    public String getTransferRequestId() { return transferRequestId; }
    public void setTransferRequestId(String transferRequestId) { this.transferRequestId = transferRequestId; }

    public String getCurrency() { return currency; }
    public void setCurrency(String currency) { this.currency = currency; }

    public String getRedemptionAmount() { return redemptionAmount; }
    public void setRedemptionAmount(String redemptionAmount) { this.redemptionAmount = redemptionAmount; }
    public String getAmount() { return redemptionAmount; }

    public String getMerchantName() { return merchantName; }
    public void setMerchantName(String merchantName) { this.merchantName = merchantName; }
    public String getPaidTo() { return merchantName; }

    public String getCouponCode() { return couponCode; }
    public void setCouponCode(String couponCode) { this.couponCode = couponCode; }

    public String getCouponName() { return couponName; }
    public void setCouponName(String couponName) { this.couponName = couponName; }

    public String getWebUrl() { return webUrl; }
    public void setWebUrl(String webUrl) { this.webUrl = webUrl; }

    public boolean isShouldRoute() { return shouldRoute; }
    public void setShouldRoute(boolean shouldRoute) { this.shouldRoute = shouldRoute; }

    /** Set once the notification tap has been handed to the trampoline screen. */
    public boolean getFlag() { return flag; }
    public void setFlag(boolean flag) { this.flag = flag; }

    /** True while a routed screen is still to return; the next resume clears it. */
    public boolean isPendingReturn() { return pendingReturn; }
    public void setPendingReturn(boolean pendingReturn) { this.pendingReturn = pendingReturn; }

    public int getActivityCode() { return activityCode; }
    public void setActivityCode(int activityCode) { this.activityCode = activityCode; }

    public Intent getIntent() { return intent; }
    public void setIntent(Intent intent) { this.intent = intent; }
}
