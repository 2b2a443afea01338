/*
 * Holds a membership payment's channel type id, amount, points, payee name, merchant id and points
 * earned, with one getter and setter per field and no logic linking them.
 */
package my.com.elnefen.SSMobilePosEngine.service.dao;

public class MembershipPaymentDetailDAO {

    /**
     * The channel type id is a String while the point counts are ints, so comparisons of ids are
     * String comparisons.
     */
    private String membershipChannelTypeId;
    private String membershipPaymentAmount;
    /**
     * Two int point counts are kept here and in pointsEarnedForPayment; both default to 0, and
     * neither is derived from the amount or from the other.
     */
    private int membershipPaymentPoints;
    private String payingToName;
    private String paymentMerchantId;
    private int pointsEarnedForPayment;

    public String getMembershipChannelTypeId() {
        return membershipChannelTypeId;
    }

    public String getMembershipPaymentAmount() {
        return membershipPaymentAmount;
    }

    public int getMembershipPaymentPoints() {
        return membershipPaymentPoints;
    }

    public String getPayingToName() {
        return payingToName;
    }

    public String getPaymentMerchantId() {
        return paymentMerchantId;
    }

    public int getPointsEarnedForPayment() {
        return pointsEarnedForPayment;
    }

    public void setMembershipChannelTypeId(String membershipChannelTypeId) {
        this.membershipChannelTypeId = membershipChannelTypeId;
    }

    public void setMembershipPaymentAmount(String membershipPaymentAmount) {
        this.membershipPaymentAmount = membershipPaymentAmount;
    }

    public void setMembershipPaymentPoints(int membershipPaymentPoints) {
        this.membershipPaymentPoints = membershipPaymentPoints;
    }

    public void setPayingToName(String payingToName) {
        this.payingToName = payingToName;
    }

    public void setPaymentMerchantId(String paymentMerchantId) {
        this.paymentMerchantId = paymentMerchantId;
    }

    public void setPointsEarnedForPayment(int pointsEarnedForPayment) {
        this.pointsEarnedForPayment = pointsEarnedForPayment;
    }
}
