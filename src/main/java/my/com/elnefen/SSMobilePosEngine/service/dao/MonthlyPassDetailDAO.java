/*
 * Describes a monthly pass: its id, name, description, image URL, a monthlyPassTnc list of Strings
 * and a nested MembershipPaymentDetailDAO. All are plain fields with getters and setters.
 */
package my.com.elnefen.SSMobilePosEngine.service.dao;

import java.util.List;

public class MonthlyPassDetailDAO {

    /**
     * Nested payment detail, null until set; the setter keeps the reference it is given, so edits
     * made to that object show here.
     */
    private MembershipPaymentDetailDAO membershipPaymentDetail;
    private String monthlyPassDescription;
    private String monthlyPassId;
    private String monthlyPassImageUrl;
    private String monthlyPassName;
    /**
     * Holds one String per entry; the list is stored and returned as the same reference, and null
     * is allowed.
     */
    private List<String> monthlyPassTnc;

    public MembershipPaymentDetailDAO getMembershipPaymentDetail() {
        return membershipPaymentDetail;
    }

    public String getMonthlyPassDescription() {
        return monthlyPassDescription;
    }

    public String getMonthlyPassId() {
        return monthlyPassId;
    }

    public String getMonthlyPassImageUrl() {
        return monthlyPassImageUrl;
    }

    public String getMonthlyPassName() {
        return monthlyPassName;
    }

    public List<String> getMonthlyPassTnc() {
        return monthlyPassTnc;
    }

    public void setMembershipPaymentDetail(MembershipPaymentDetailDAO membershipPaymentDetail) {
        this.membershipPaymentDetail = membershipPaymentDetail;
    }

    public void setMonthlyPassDescription(String monthlyPassDescription) {
        this.monthlyPassDescription = monthlyPassDescription;
    }

    public void setMonthlyPassId(String monthlyPassId) {
        this.monthlyPassId = monthlyPassId;
    }

    public void setMonthlyPassImageUrl(String monthlyPassImageUrl) {
        this.monthlyPassImageUrl = monthlyPassImageUrl;
    }

    public void setMonthlyPassName(String monthlyPassName) {
        this.monthlyPassName = monthlyPassName;
    }

    public void setMonthlyPassTnc(List<String> monthlyPassTnc) {
        this.monthlyPassTnc = monthlyPassTnc;
    }
}
