/*
 * Holds the state of a withdrawal from a wallet card: the selected card, the withdrawal details,
 * an OTP object, a status and two transaction identifiers. The constructor passes the
 * WithdrawalModel type name to BaseModelDAO and clears transactionRequestId. Every other method is
 * a plain get or set of one field.
 */
package my.com.elnefen.SSMobileWalletCore.service.dao.modelDao;

import my.com.elnefen.SSMobileServiceEngine.dao.BaseModelDAO;
import my.com.elnefen.SSMobileUtilEngine.parser.annotations.GsonExclusionDeserializer;
import my.com.elnefen.SSMobileWalletCore.internal.ServiceEndpoints;
import my.com.elnefen.SSMobileWalletCore.service.dao.WalletCardDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.WithdrawalDetailDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.OtpDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.StatusDAO;

public class WithdrawalModelDAO extends BaseModelDAO {
	@GsonExclusionDeserializer
	private OtpDAO otp;
	private WalletCardDAO selectedWalletCard;
	@GsonExclusionDeserializer
	private StatusDAO status;
	/**
	 * transactionId carries the deserializer-side exclusion annotation and transactionRequestId
	 * does not. They are separate fields with separate setters, so setting one never changes the
	 * other.
	 */
	@GsonExclusionDeserializer
	private String transactionId;
	private String transactionRequestId;
	private WithdrawalDetailDAO withdrawalDetail;

	public WithdrawalModelDAO() {
		super(ServiceEndpoints.ModelType.WithdrawalModel.toString());
		clearTransactionRequestId();
	}

	/**
	 * This sets the field to null, which is also the default for a String field. A new instance
	 * therefore returns null from getTransactionRequestId until setTransactionRequestId is called.
	 */
	private void clearTransactionRequestId() {
		this.transactionRequestId = null;
	}

	public OtpDAO getOtp() {
		return otp;
	}

	public WalletCardDAO getSelectedWalletCard() {
		return selectedWalletCard;
	}

	public StatusDAO getStatus() {
		return status;
	}

	public String getTransactionId() {
		return transactionId;
	}

	public String getTransactionRequestId() {
		return transactionRequestId;
	}

	public WithdrawalDetailDAO getWithdrawalDetail() {
		return withdrawalDetail;
	}

	public void setOtp(OtpDAO otp) {
		this.otp = otp;
	}

	public void setSelectedWalletCard(WalletCardDAO selectedWalletCard) {
		this.selectedWalletCard = selectedWalletCard;
	}

	public void setStatus(StatusDAO status) {
		this.status = status;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	/**
	 * Any string, including null, is stored as given with no check against transactionId.
	 */
	public void setTransactionRequestId(String transactionRequestId) {
		this.transactionRequestId = transactionRequestId;
	}

	public void setWithdrawalDetail(WithdrawalDetailDAO withdrawalDetail) {
		this.withdrawalDetail = withdrawalDetail;
	}
}
