/*
 * Holds one transfer request's id, date-time and reason as strings and its status and type as int
 * codes, read and written through plain accessors; WalletTransferDetailDAO holds one of these as
 * its transferRequestDetail.
 */
package my.com.elnefen.SSMobileWalletCore.service.dao;

public class WalletTransferRequestDetailDAO {

    private String transferRequestDateTime;

    private String transferRequestId;

    private String transferRequestReason;

    /**
     * No constructor sets them, so both codes start at 0; an unset status or type reads as 0,
     * unlike the -1 defaults in WalletCardDAO.
     */
    private int transferRequestStatusId;

    private int transferRequestTypeId;

    public String getTransferRequestDateTime() {
        return transferRequestDateTime;
    }

    public String getTransferRequestId() {
        return transferRequestId;
    }

    public String getTransferRequestReason() {
        return transferRequestReason;
    }

    public int getTransferRequestStatusId() {
        return transferRequestStatusId;
    }

    public int getTransferRequestTypeId() {
        return transferRequestTypeId;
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

    public void setTransferRequestStatusId(int transferRequestStatusId) {
        this.transferRequestStatusId = transferRequestStatusId;
    }

    public void setTransferRequestTypeId(int transferRequestTypeId) {
        this.transferRequestTypeId = transferRequestTypeId;
    }
}
