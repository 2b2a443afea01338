/*
 * Extends the transaction detail bean with transfer data: a transaction id, a status object,
 * description and note text, an input-type code, a UserProfileDAO and an optional
 * WalletTransferRequestDetailDAO. The constructor runs TransactionDetailDAO's constructor first
 * and then gives the transfer its own StatusDAO, so getStatus on a fresh instance returns an
 * object rather than null.
 */
package my.com.elnefen.SSMobileWalletCore.service.dao;

import my.com.elnefen.SSMobileWalletCore.uam.service.dao.StatusDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.UserProfileDAO;

public class WalletTransferDetailDAO extends TransactionDetailDAO {

    private String transactionId;

    private StatusDAO status;

    private String transferDesc;

    private String transferNote;

    /**
     * Has no initializer, so it reads 0 until set, unlike the -1 defaults used for type codes
     * elsewhere in this package.
     */
    private int transferInputTypeId;

    private UserProfileDAO userProfile;

    private WalletTransferRequestDetailDAO transferRequestDetail;

    public WalletTransferDetailDAO() {
        super();

        // Each instance gets its own StatusDAO, so callers can fill its fields directly; a later
        // setStatus(null) removes this guarantee.
        this.status = new StatusDAO();
    }

    public StatusDAO getStatus() {
        return status;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getTransferDesc() {
        return transferDesc;
    }

    public int getTransferInputTypeId() {
        return transferInputTypeId;
    }

    public String getTransferNote() {
        return transferNote;
    }

    public WalletTransferRequestDetailDAO getTransferRequestDetail() {
        return transferRequestDetail;
    }

    public UserProfileDAO getUserProfile() {
        return userProfile;
    }

    public void setStatus(StatusDAO status) {
        this.status = status;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setTransferDesc(String transferDesc) {
        this.transferDesc = transferDesc;
    }

    public void setTransferInputTypeId(int transferInputTypeId) {
        this.transferInputTypeId = transferInputTypeId;
    }

    public void setTransferNote(String transferNote) {
        this.transferNote = transferNote;
    }

    public void setTransferRequestDetail(WalletTransferRequestDetailDAO transferRequestDetail) {
        this.transferRequestDetail = transferRequestDetail;
    }

    public void setUserProfile(UserProfileDAO userProfile) {
        this.userProfile = userProfile;
    }
}
