/*
 * Holds the data for a card-binding exchange as one model object. The base class receives the
 * BindCardModel type name. The fields carry an OTP, the card details, a list of wallet cards, the
 * chosen card, a status, two transaction identifiers and two gateway URLs. Every member is a plain
 * field with a getter and setter, and nothing is computed or validated here. Callers therefore
 * decide which fields are filled and in what order, and the parser engine treats each tagged field
 * according to its Gson exclusion annotation.
 */
package my.com.elnefen.SSMobileWalletCore.service.dao.modelDao;

import java.util.List;

import my.com.elnefen.SSMobileServiceEngine.dao.BaseModelDAO;
import my.com.elnefen.SSMobileUtilEngine.parser.annotations.GsonExclusionDeserializer;
import my.com.elnefen.SSMobileUtilEngine.parser.annotations.GsonExclusionSerializer;
import my.com.elnefen.SSMobileWalletCore.internal.ServiceEndpoints;
import my.com.elnefen.SSMobileWalletCore.service.dao.BindCardDetailDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.WalletCardDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.OtpDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.StatusDAO;

public class BindCardModelDAO extends BaseModelDAO {
	
	/**
	 * Both flags are primitives, so they start false and can never be null; a model that never
	 * calls the setters reports false for each.
	 */
	private boolean isOtpValidationRequired;
	private boolean isAsyncCheck;
	
	/**
	 * Here otp, bindCardList, gatewayBaseUrl and gatewayRequestUrl carry the
	 * deserializer-exclusion tag. isTransactionBeginProcess carries the serializer-exclusion tag,
	 * and the remaining fields carry no tag at all.
	 */
	@GsonExclusionDeserializer
	private OtpDAO otp;
	
	private BindCardDetailDAO bindCardDetail;
	
	@GsonExclusionDeserializer
	private List<WalletCardDAO> bindCardList;
	
	private WalletCardDAO selectedWalletCard;
	
	private StatusDAO status;
	
	@GsonExclusionSerializer
	private boolean isTransactionBeginProcess;
	
	private String transactionRequestId;
	
	private String transactionId;
	
	@GsonExclusionDeserializer
	private String gatewayBaseUrl;
	
	@GsonExclusionDeserializer
	private String gatewayRequestUrl;

	public BindCardModelDAO() {
		// The string given to the base class is the ModelType enum constant's toString, so
		// renaming that constant changes the type name this model is built with.
		super(ServiceEndpoints.ModelType.BindCardModel.toString());
	}

	public boolean isOtpValidationRequired() {
		return isOtpValidationRequired;
	}

	public void setOtpValidationRequired(boolean isOtpValidationRequired) {
		this.isOtpValidationRequired = isOtpValidationRequired;
	}

	public boolean isAsyncCheck() {
		return isAsyncCheck;
	}

	public void setAsyncCheck(boolean isAsyncCheck) {
		this.isAsyncCheck = isAsyncCheck;
	}

	public OtpDAO getOtp() {
		return otp;
	}

	public void setOtp(OtpDAO otp) {
		this.otp = otp;
	}

	public BindCardDetailDAO getBindCardDetail() {
		return bindCardDetail;
	}

	public void setBindCardDetail(BindCardDetailDAO bindCardDetail) {
		this.bindCardDetail = bindCardDetail;
	}

	/**
	 * Returns the stored list reference itself, not a copy, so edits made through it show in this
	 * model. The list is null until setBindCardList is called.
	 */
	public List<WalletCardDAO> getBindCardList() {
		return bindCardList;
	}

	public void setBindCardList(List<WalletCardDAO> bindCardList) {
		this.bindCardList = bindCardList;
	}

	public WalletCardDAO getSelectedWalletCard() {
		return selectedWalletCard;
	}

	public void setSelectedWalletCard(WalletCardDAO selectedWalletCard) {
		this.selectedWalletCard = selectedWalletCard;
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

	public StatusDAO getStatus() {
		return status;
	}

	public void setStatus(StatusDAO status) {
		this.status = status;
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
