/*
 * Holds a spending transaction's detail, an optional coupon detail, the selected wallet card, a
 * status, a transaction id, a request id and an access URL. The base class receives the
 * SpendingModel type name. All other members are plain accessors with no validation, defaults or
 * derived values.
 */
package my.com.elnefen.SSMobileWalletCore.service.dao.modelDao;

import my.com.elnefen.SSMobileServiceEngine.dao.BaseModelDAO;
import my.com.elnefen.SSMobileUtilEngine.parser.annotations.GsonExclusionDeserializer;
import my.com.elnefen.SSMobileWalletCore.internal.ServiceEndpoints;
import my.com.elnefen.SSMobileWalletCore.service.dao.CouponDetailDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.SpendingDetailDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.WalletCardDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.StatusDAO;

public class SpendingModelDAO extends BaseModelDAO {

	private SpendingDetailDAO spendingDetail;

	private CouponDetailDAO couponDetail;

	private WalletCardDAO selectedWalletCard;

	/**
	 * status is the only tagged field in this model. There is no serializer-exclusion field and no
	 * isTransactionBeginProcess flag.
	 */
	@GsonExclusionDeserializer
	private StatusDAO status;

	private String transactionId;
	/**
	 * This model keeps one untagged accessUrl rather than the gatewayBaseUrl and gatewayRequestUrl
	 * pair the other transaction models here use.
	 */
	private String accessUrl;
	
	private String transactionRequestId;
	
	public SpendingModelDAO() {
		super(ServiceEndpoints.ModelType.SpendingModel.toString());
	}

	public SpendingDetailDAO getSpendingDetail() {
		return spendingDetail;
	}

	public void setSpendingDetail(SpendingDetailDAO spendingDetail) {
		this.spendingDetail = spendingDetail;
	}

	public WalletCardDAO getSelectedWalletCard() {
		return selectedWalletCard;
	}

	public void setSelectedWalletCard(WalletCardDAO selectedWalletCard) {
		this.selectedWalletCard = selectedWalletCard;
	}

	public String getTransactionRequestId() {
		return transactionRequestId;
	}

	public void setTransactionRequestId(String transactionRequestId) {
		this.transactionRequestId = transactionRequestId;
	}

	public StatusDAO getStatus() {
		return status;
	}

	public void setStatus(StatusDAO status) {
		this.status = status;
	}

	public String getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	public CouponDetailDAO getCouponDetail() {
		return couponDetail;
	}

	public void setCouponDetail(CouponDetailDAO couponDetail) {
		this.couponDetail = couponDetail;
	}

	public String getAccessUrl() {
		return accessUrl;
	}

	public void setAccessUrl(String accessUrl) {
		this.accessUrl = accessUrl;
	}

}
