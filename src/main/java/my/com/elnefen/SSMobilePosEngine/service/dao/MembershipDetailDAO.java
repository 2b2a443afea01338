/*
 * Holds details of a monthly pass purchase: pass id and name, a purchase type id, a payee name, a
 * String amount and an int points value, all stored exactly as set.
 */
package my.com.elnefen.SSMobilePosEngine.service.dao;

public class MembershipDetailDAO {

    private String monthlyPassId;
    private String monthlyPassName;
    /**
     * Unlike the int type ids in other DAOs here, this type id is a String.
     */
    private String monthlyPassPurchaseTypeId;
    private String payingToName;
    /**
     * purchaseAmount and purchasePoints are independent fields: neither is computed from the
     * other, and points stay 0 if never set.
     */
    private String purchaseAmount;
    private int purchasePoints;

    public String getMonthlyPassId() {
        return monthlyPassId;
    }

    public String getMonthlyPassName() {
        return monthlyPassName;
    }

    public String getMonthlyPassPurchaseTypeId() {
        return monthlyPassPurchaseTypeId;
    }

    public String getPayingToName() {
        return payingToName;
    }

    public String getPurchaseAmount() {
        return purchaseAmount;
    }

    public int getPurchasePoints() {
        return purchasePoints;
    }

    public void setMonthlyPassId(String monthlyPassId) {
        this.monthlyPassId = monthlyPassId;
    }

    public void setMonthlyPassName(String monthlyPassName) {
        this.monthlyPassName = monthlyPassName;
    }

    public void setMonthlyPassPurchaseTypeId(String monthlyPassPurchaseTypeId) {
        this.monthlyPassPurchaseTypeId = monthlyPassPurchaseTypeId;
    }

    public void setPayingToName(String payingToName) {
        this.payingToName = payingToName;
    }

    public void setPurchaseAmount(String purchaseAmount) {
        this.purchaseAmount = purchaseAmount;
    }

    public void setPurchasePoints(int purchasePoints) {
        this.purchasePoints = purchasePoints;
    }
}
