/*
 * Holds a pre-authorisation request's detail and selected wallet card together with its status,
 * transaction ids, gateway URLs, flags and a transaction type id. The constructor passes the
 * PreAuthModel type name to the base class and then clears transactionRequestId. All other members
 * are plain accessors with no validation or derived values.
 */
package my.com.elnefen.SSMobileWalletCore.service.dao.modelDao;

import my.com.elnefen.SSMobileServiceEngine.dao.BaseModelDAO;
import my.com.elnefen.SSMobileUtilEngine.parser.annotations.GsonExclusionDeserializer;
import my.com.elnefen.SSMobileUtilEngine.parser.annotations.GsonExclusionSerializer;
import my.com.elnefen.SSMobileWalletCore.internal.ServiceEndpoints;
import my.com.elnefen.SSMobileWalletCore.service.dao.PreAuthDetailDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.WalletCardDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.StatusDAO;

public class PreAuthModelDAO extends BaseModelDAO {

	private PreAuthDetailDAO preAuthDetail;
	private WalletCardDAO selectedWalletCard;

	private StatusDAO status;

	private String transactionId;

	/**
	 * Only the two gateway URLs carry the deserializer-exclusion tag in this model; status and
	 * transactionId are untagged here.
	 */
	@GsonExclusionDeserializer
	private String gatewayBaseUrl;

	@GsonExclusionDeserializer
	private String gatewayRequestUrl;

	@GsonExclusionSerializer
	private boolean isTransactionBeginProcess;

	private boolean isAsyncCheck;

	private String transactionRequestId;
	/**
	 * Boxed Integer, so it is null until set. This differs from the int transactionTypeId in
	 * TransactionHistoryModelDAO, which starts at 0.
	 */
	private Integer transactionTypeId;
	
	public PreAuthModelDAO() {
		super(ServiceEndpoints.ModelType.PreAuthModel.toString());
		// Runs after the base constructor. The field has no initializer and is already null, so
		// this call only makes that starting value explicit.
		resetTransactionRequestId();
	}

	/**
	 * Private, and called only from the constructor. It clears transactionRequestId and leaves
	 * every other field as it is.
	 */
	private void resetTransactionRequestId() {
		transactionRequestId = null;
	}
		
	public PreAuthDetailDAO getPreAuthDetail() {
		return preAuthDetail;
	}

	public void setPreAuthDetail(PreAuthDetailDAO preAuthDetail) {
		this.preAuthDetail = preAuthDetail;
	}

	public WalletCardDAO getSelectedWalletCard() {
		return selectedWalletCard;
	}

	public void setSelectedWalletCard(WalletCardDAO selectedWalletCard) {
		this.selectedWalletCard = selectedWalletCard;
	}

	public StatusDAO getStatus() {
		return status;
	}

	public void setStatus(StatusDAO status) {
		this.status = status;
	}

	public boolean isTransactionBeginProcess() {
		return isTransactionBeginProcess;
	}

	public void setTransactionBeginProcess(boolean isTransactionBeginProcess) {
		this.isTransactionBeginProcess = isTransactionBeginProcess;
	}

	public String getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	public String getTransactionRequestId() {
		return transactionRequestId;
	}

	public void setTransactionRequestId(String transactionRequestId) {
		this.transactionRequestId = transactionRequestId;
	}

	public boolean isAsyncCheck() {
		return isAsyncCheck;
	}

	public void setAsyncCheck(boolean isAsyncCheck) {
		this.isAsyncCheck = isAsyncCheck;
	}

	public String getGatewayBaseUrl() {
		return gatewayBaseUrl;
	}

	public void setGatewayBaseUrl(String gatewayBaseUrl) {
		this.gatewayBaseUrl = gatewayBaseUrl;
	}

	public String getGatewayRequestUrl() {
		return gatewayRequestUrl;
	}

	public void setGatewayRequestUrl(String gatewayRequestUrl) {
		this.gatewayRequestUrl = gatewayRequestUrl;
	}

	public Integer getTransactionTypeId() {
		return transactionTypeId;
	}

	public void setTransactionTypeId(Integer transactionTypeId) {
		this.transactionTypeId = transactionTypeId;
	}

}
