/*
 * Groups a direct spending transaction's passthrough spending detail, optional coupon detail and
 * chosen wallet card with its status, transaction identifiers and gateway URLs. The base class is
 * given the DirectSpendingModel type name. Every other member is a plain accessor with no checks
 * or derived values, so which fields are set at each step is decided by callers. The Gson
 * exclusion tags on the fields are read by the parser engine, not by this class.
 */
package my.com.elnefen.SSMobileWalletCore.service.dao.modelDao;

import my.com.elnefen.SSMobileServiceEngine.dao.BaseModelDAO;
import my.com.elnefen.SSMobileUtilEngine.parser.annotations.GsonExclusionDeserializer;
import my.com.elnefen.SSMobileUtilEngine.parser.annotations.GsonExclusionSerializer;
import my.com.elnefen.SSMobileWalletCore.internal.ServiceEndpoints;
import my.com.elnefen.SSMobileWalletCore.service.dao.CouponDetailDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.SpendingPassthroughDetailDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.WalletCardDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.StatusDAO;

public class DirectSpendingModelDAO extends BaseModelDAO {

	private SpendingPassthroughDetailDAO spendingPassthroughDetail;

	private CouponDetailDAO couponDetail;

	private WalletCardDAO selectedWalletCard;

	/**
	 * Here status, transactionId and both gateway URLs carry the deserializer-exclusion tag. In
	 * BindCardModelDAO, status and transactionId carry no tag, so the two models differ for these
	 * fields.
	 */
	@GsonExclusionDeserializer
	private StatusDAO status;

	@GsonExclusionDeserializer
	private String transactionId;
	
	@GsonExclusionDeserializer
	private String gatewayBaseUrl;
	
	@GsonExclusionDeserializer
	private String gatewayRequestUrl;

	/**
	 * Both booleans here carry the serializer-exclusion tag. That includes isAsyncCheck, which is
	 * untagged in the bind-card, pre-auth and top-up models.
	 */
	@GsonExclusionSerializer
	private boolean isTransactionBeginProcess;

	@GsonExclusionSerializer
	private boolean isAsyncCheck;
	
	/**
	 * This is the only identifier here with no tag. No constructor step touches it, so it starts
	 * null.
	 */
	private String transactionRequestId;

	public DirectSpendingModelDAO() {
		super(ServiceEndpoints.ModelType.DirectSpendingModel.toString());
	}

	public SpendingPassthroughDetailDAO getSpendingPassthroughDetail() {
		return spendingPassthroughDetail;
	}

	public void setSpendingPassthroughDetail(
			SpendingPassthroughDetailDAO spendingPassthroughDetail) {
		this.spendingPassthroughDetail = spendingPassthroughDetail;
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

	/**
	 * May stay null when no coupon applies, since nothing here requires couponDetail to be set.
	 */
	public CouponDetailDAO getCouponDetail() {
		return couponDetail;
	}

	public void setCouponDetail(CouponDetailDAO couponDetail) {
		this.couponDetail = couponDetail;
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

}
