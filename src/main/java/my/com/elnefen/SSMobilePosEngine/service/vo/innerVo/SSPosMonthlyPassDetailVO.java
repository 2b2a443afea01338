package my.com.elnefen.SSMobilePosEngine.service.vo.innerVo;

import java.io.Serializable;
import java.util.List;

/**
 * SSPosMonthlyPassDetailVO
 */

public class SSPosMonthlyPassDetailVO implements Serializable{

	/**
	 * The nested payment detail object is stored by reference, not copied.
	 */
	private SSPosMembershipPaymentDetailVO membershipPaymentDetail  ;
	private String monthlyPassDescription  ;
	private String monthlyPassId ;
	private String monthlyPassImageUrl  ;
	private String monthlyPassName  ;
	/**
	 * The terms-and-conditions list is null until set.
	 */
	private List<String> monthlyPassTnc  ;
	
	public SSPosMonthlyPassDetailVO() {
		super();
	}

	/**
	 * @return the membershipPaymentDetail
	 */
	public SSPosMembershipPaymentDetailVO getMembershipPaymentDetail() {
		return membershipPaymentDetail;
	}

	/**
	 * @return the monthlyPassDescription
	 */
	public String getMonthlyPassDescription() {
		return monthlyPassDescription;
	}

	/**
	 * @return the monthlyPassId
	 */
	public String getMonthlyPassId() {
		return monthlyPassId;
	}

	/**
	 * @return the monthlyPassImageUrl
	 */
	public String getMonthlyPassImageUrl() {
		return monthlyPassImageUrl;
	}

	/**
	 * @return the monthlyPassName
	 */
	public String getMonthlyPassName() {
		return monthlyPassName;
	}

	/**
	 * @return the monthlyPassTnc
	 */
	public List<String> getMonthlyPassTnc() {
		return monthlyPassTnc;
	}

	/**
	 * @param membershipPaymentDetail the membershipPaymentDetail to set
	 */
	public void setMembershipPaymentDetail(
			SSPosMembershipPaymentDetailVO membershipPaymentDetail) {
		this.membershipPaymentDetail = membershipPaymentDetail;
	}

	/**
	 * @param monthlyPassDescription the monthlyPassDescription to set
	 */
	public void setMonthlyPassDescription(String monthlyPassDescription) {
		this.monthlyPassDescription = monthlyPassDescription;
	}

	/**
	 * @param monthlyPassId the monthlyPassId to set
	 */
	public void setMonthlyPassId(String monthlyPassId) {
		this.monthlyPassId = monthlyPassId;
	}

	/**
	 * @param monthlyPassImageUrl the monthlyPassImageUrl to set
	 */
	public void setMonthlyPassImageUrl(String monthlyPassImageUrl) {
		this.monthlyPassImageUrl = monthlyPassImageUrl;
	}

	/**
	 * @param monthlyPassName the monthlyPassName to set
	 */
	public void setMonthlyPassName(String monthlyPassName) {
		this.monthlyPassName = monthlyPassName;
	}

	/**
	 * @param monthlyPassTnc the monthlyPassTnc to set
	 */
	public void setMonthlyPassTnc(List<String> monthlyPassTnc) {
		// The list is kept as given, by reference.
		this.monthlyPassTnc = monthlyPassTnc;
	}
	
	
	
}
