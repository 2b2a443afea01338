/*
 * Holds the data for a wallet top-up: the detail, the selected card, the method, the amount limits
 * and the OTP and async flags, plus a status, transaction ids, gateway URLs and a QR string. The
 * constructor passes the TopUpModel type name to the base class and then applies resetDefaults.
 * After that, every member is a plain accessor. No amount, method or QR value is parsed or
 * checked, so callers own those checks. The Gson exclusion tags mark which fields the parser
 * engine handles specially.
 */
package my.com.elnefen.SSMobileWalletCore.service.dao.modelDao;

import my.com.elnefen.SSMobileServiceEngine.dao.BaseModelDAO;
import my.com.elnefen.SSMobileUtilEngine.parser.annotations.GsonExclusionDeserializer;
import my.com.elnefen.SSMobileUtilEngine.parser.annotations.GsonExclusionSerializer;
import my.com.elnefen.SSMobileWalletCore.internal.ServiceEndpoints;
import my.com.elnefen.SSMobileWalletCore.service.dao.TopUpDetailDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.WalletCardDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.StatusDAO;

public class TopUpModelDAO extends BaseModelDAO {

	private boolean isAsyncCheck;
	private boolean isOtpValidationRequired;

	private TopUpDetailDAO topUpDetail;
	private WalletCardDAO selectedWalletCard;
	/**
	 * The method and both amount limits are kept as strings. Nothing here parses them or checks
	 * that minTopUpAmount does not exceed maxTopUpAmount, so numeric comparison is left to
	 * callers.
	 */
	private String topUpMethod;
	private String maxTopUpAmount;
	private String minTopUpAmount;

	/**
	 * gatewayBaseUrl, status, transactionId, gatewayRequestUrl and payNowQR carry the
	 * deserializer-exclusion tag. isTransactionBeginProcess is the only field with the
	 * serializer-exclusion tag.
	 */
	@GsonExclusionDeserializer
	private String gatewayBaseUrl;

	@GsonExclusionDeserializer
	private StatusDAO status;

	@GsonExclusionSerializer
	private boolean isTransactionBeginProcess;

	private String transactionRequestId;

	@GsonExclusionDeserializer
	private String transactionId;

	@GsonExclusionDeserializer
	private String gatewayRequestUrl;

	/**
	 * payNowQR is stored as an opaque string. No content or length check is made.
	 */
	@GsonExclusionDeserializer
	private String payNowQR;

	public TopUpModelDAO() {
		super(ServiceEndpoints.ModelType.TopUpModel.toString());

		// Called after super, so the defaults are applied once the base object is fully built.
		resetDefaults();
	}

	/**
	 * Sets isOtpValidationRequired to false and transactionRequestId to null, the same values
	 * these fields already hold by default. isAsyncCheck and isTransactionBeginProcess are not
	 * named here and keep their default false.
	 */
	private void resetDefaults() {
		isOtpValidationRequired = false;
		transactionRequestId = null;
	}

	public boolean isAsyncCheck() {
		return isAsyncCheck;
	}

	public void setAsyncCheck(boolean isAsyncCheck) {
		this.isAsyncCheck = isAsyncCheck;
	}

	public boolean isOtpValidationRequired() {
		return isOtpValidationRequired;
	}

	public void setOtpValidationRequired(boolean isOtpValidationRequired) {
		this.isOtpValidationRequired = isOtpValidationRequired;
	}

	public TopUpDetailDAO getTopUpDetail() {
		return topUpDetail;
	}

	public void setTopUpDetail(TopUpDetailDAO topUpDetail) {
		this.topUpDetail = topUpDetail;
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

	public String getTransactionRequestId() {
		return transactionRequestId;
	}

	public void setTransactionRequestId(String transactionRequestId) {
		this.transactionRequestId = transactionRequestId;
	}

	public String getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	public String getPayNowQR() {
		return payNowQR;
	}

	public void setPayNowQR(String payNowQR) {
		this.payNowQR = payNowQR;
	}

	public String getTopUpMethod() {
		return topUpMethod;
	}

	public void setTopUpMethod(String topUpMethod) {
		this.topUpMethod = topUpMethod;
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

	public String getMaxTopUpAmount() {
		return maxTopUpAmount;
	}

	public void setMaxTopUpAmount(String maxTopUpAmount) {
		this.maxTopUpAmount = maxTopUpAmount;
	}

	public String getMinTopUpAmount() {
		return minTopUpAmount;
	}

	public void setMinTopUpAmount(String minTopUpAmount) {
		this.minTopUpAmount = minTopUpAmount;
	}

}
