/*
 * Adds wallet-transfer fields to the shared transaction detail base: a status object, transaction
 * id, description, note, input type, a user profile, and a linked transfer-request detail. Three
 * flags mark whether the amount changed, whether it is fixed, and whether contacts are added.
 * Every getter and setter reads or writes its own field directly, with no checks or conversion.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.innerVo;

import java.io.Serializable;

import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;

public class SSWalletTransferDetailVO extends SSTransactionDetailVO implements Serializable {
	public SSStatusVO getStatus() {
		return status;
	}
	public String getTransactionId() {
		return transactionId;
	}
	public String getTransferDesc() {
		return transferDesc;
	}
	public SSMobileWalletCoreEnumType.TransferInputType getTransferInputType() {
		return transferInputType;
	}
	public String getTransferNote() {
		return transferNote;
	}
	public SSWalletTransferRequestDetailVO getTransferRequestDetail() {
		return transferRequestDetail;
	}
	public SSUserProfileVO getUserProfile() {
		return userProfile;
	}
	public boolean isAddContacts() {
		return isAddContacts;
	}
	public boolean isChangedAmount() {
		return isChangedAmount;
	}
	public boolean isFixAmount() {
		return isFixAmount;
	}

	public void setFixAmount(boolean isFixAmount) {
		this.isFixAmount = isFixAmount;
	}
	public void setIsAddContacts(boolean isAddContacts) {
		this.isAddContacts = isAddContacts;
	}
	public void setIsChangedAmount(boolean isChangedAmount) {
		this.isChangedAmount = isChangedAmount;
	}
	public void setStatus(SSStatusVO status) {
		this.status = status;
	}
	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}
	public void setTransferDesc(String transferDesc) {
		this.transferDesc = transferDesc;
	}
	public void setTransferInputType(
			SSMobileWalletCoreEnumType.TransferInputType transferInputType) {
		this.transferInputType = transferInputType;
	}
	public void setTransferNote(String transferNote) {
		this.transferNote = transferNote;
	}
	public void setTransferRequestDetail(
			SSWalletTransferRequestDetailVO transferRequestDetail) {
		this.transferRequestDetail = transferRequestDetail;
	}
	public void setUserProfile(SSUserProfileVO userProfile) {
		this.userProfile = userProfile;
	}
	/**
	 * The fields are declared after the methods. Java does not depend on this order, so moving the
	 * declarations changes nothing.
	 */
	private SSStatusVO status;
    private String transactionId;
    private String transferDesc;
    
    private SSMobileWalletCoreEnumType.TransferInputType transferInputType;
    private String transferNote;
    private SSUserProfileVO userProfile;
    /**
     * This is null unless setTransferRequestDetail is called. Code reading it must handle a
     * transfer that has no request attached.
     */
    private SSWalletTransferRequestDetailVO transferRequestDetail;
    
    /**
     * The three flags start false. Only setFixAmount follows the plain setter name; the other two
     * setters keep "Is" in their names.
     */
    private boolean isChangedAmount;
    private boolean isFixAmount;
    private boolean isAddContacts;
    
    
    
	
}
