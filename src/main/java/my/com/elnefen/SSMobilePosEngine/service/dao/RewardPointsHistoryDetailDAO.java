/*
 * Carries a single int count of membership payment points; it reads 0 until set, and nothing here
 * limits its sign or range.
 */
package my.com.elnefen.SSMobilePosEngine.service.dao;

public class RewardPointsHistoryDetailDAO {

    private int membershipPaymentPoints;

    public int getMembershipPaymentPoints() {
        return membershipPaymentPoints;
    }

    public void setMembershipPaymentPoints(int membershipPaymentPoints) {
        this.membershipPaymentPoints = membershipPaymentPoints;
    }
}
