/*
 * Describes one transfer request by its id, type, reason, status and date-time. Type and status
 * are core enum values. The other three fields are strings stored as supplied, with no validation.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.innerVo;

import java.io.Serializable;

import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;

public class SSWalletTransferRequestDetailVO implements Serializable {
	public String getTransferRequestDateTime() {
		return transferRequestDateTime;
	}
	public String getTransferRequestId() {
		return transferRequestId;
	}
	public String getTransferRequestReason() {
		return transferRequestReason;
	}
	public SSMobileWalletCoreEnumType.TransferRequestStatus getTransferRequestStatus() {
		return transferRequestStatus;
	}
	public SSMobileWalletCoreEnumType.TransferRequestType getTransferRequestType() {
		return transferRequestType;
	}
	public void setTransferRequestDateTime(String transferRequestDateTime) {
		this.transferRequestDateTime = transferRequestDateTime;
	}
	public void setTransferRequestId(String transferRequestId) {
		this.transferRequestId = transferRequestId;
	}
	public void setTransferRequestReason(String transferRequestReason) {
		this.transferRequestReason = transferRequestReason;
	}
	public void setTransferRequestStatus(
			SSMobileWalletCoreEnumType.TransferRequestStatus transferRequestStatus) {
		this.transferRequestStatus = transferRequestStatus;
	}
	public void setTransferRequestType(
			SSMobileWalletCoreEnumType.TransferRequestType transferRequestType) {
		this.transferRequestType = transferRequestType;
	}
	private String transferRequestId;
    private SSMobileWalletCoreEnumType.TransferRequestType transferRequestType;
    private String transferRequestReason;
    /**
     * This is null until set. Nothing in this class ties the status to the type or keeps the two
     * consistent.
     */
    private SSMobileWalletCoreEnumType.TransferRequestStatus transferRequestStatus;
    /**
     * The date-time is kept as text in whatever format the caller provides, and this class never
     * parses it.
     */
    private String transferRequestDateTime;
   
}
