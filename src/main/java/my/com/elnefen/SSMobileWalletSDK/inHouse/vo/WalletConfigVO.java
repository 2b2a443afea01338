/*
 * Builds an SDK value object from a core WalletConfigDAO. The constructor wraps the three nested
 * feature-config DAOs in their VO counterparts and copies the amount limits and the bill-payment
 * URL response as strings. It maps the bill-payment method id through BillPaymentMethod.fromId. It
 * converts each of eight DAO lists, element by element, into SDK VOs through private add helpers.
 * Lists absent in the source stay null, while empty source lists become empty lists. Getters and
 * setters hand out and replace the stored references with no copying or validation.
 */
package my.com.elnefen.SSMobileWalletSDK.inHouse.vo;

import java.util.ArrayList;
import java.util.List;

import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletCore.service.dao.BankDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.BillPaymentDetailDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.EcomMethodDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.GatewayTypeConfigDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.WalletCardDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.ParameterDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.WalletConfigDAO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSBankVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSEcomMethodVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSGatewayTypeConfigVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSParameterVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSBillPaymentDetailVO;

public class WalletConfigVO {

	private PartnerTrxFeatureConfigVO partnerTrxFeatureConfig;

	private PartnerWalletAccFeatureConfigVO partnerWalletAccFeatureConfig;

	private UserPermissionFeatureConfigVO userPermissionFeatureConfig;

	/**
	 * The amount fields hold the DAO strings unchanged; no parsing, format or range check happens
	 * here, so any comparison of emoneyMinAmt with emoneyMaxAmt is up to the caller.
	 */
	private String emoneyMaxAmt;

	private String emoneyMinAmt;

	private String topupCreditLimit;

	private String withdrawalMinAmt;

	private String billpayWebUrlResponse;

	private SSMobileWalletCoreEnumType.BillPaymentMethod billPaymentMethod;

	private List<SSParameterVO> p2pNoteList;

	private List<SSParameterVO> accUpgradeContentList;

	/**
	 * ecomMethodList and preAuthMethodList share the element type SSEcomMethodVO built from
	 * EcomMethodDAO; they differ only in which source list fills them.
	 */
	private List<SSEcomMethodVO> ecomMethodList;

	private List<SSGatewayTypeConfigVO> gatewayTypeConfigList;

	private List<SSWalletCardVO> issueNewCardList;

	private List<SSBankVO> gatewayBankList;

	private List<SSEcomMethodVO> preAuthMethodList;

	private List<SSBillPaymentDetailVO> billPaymentList;

	public WalletConfigVO() {
	}

	/**
	 * With a null walletConfig nothing runs and every field, including the three nested config
	 * objects, stays null.
	 */
	public WalletConfigVO(WalletConfigDAO walletConfig) {
		if (null != walletConfig) {
			// The three nested VOs are built without checking the DAO's sub-config for null, so
			// the null is passed into each VO constructor. For UserPermissionFeatureConfigVO this
			// gives an object with every flag false rather than a null field.
			this.partnerTrxFeatureConfig = new PartnerTrxFeatureConfigVO(walletConfig.getPartnerTrxFeatureConfig());
			this.partnerWalletAccFeatureConfig = new PartnerWalletAccFeatureConfigVO(
					walletConfig.getPartnerWalletAccFeatureConfig());
			this.userPermissionFeatureConfig = new UserPermissionFeatureConfigVO(
					walletConfig.getUserPermissionFeatureConfig());
			this.emoneyMaxAmt = walletConfig.getEmoneyMaxAmt();
			this.emoneyMinAmt = walletConfig.getEmoneyMinAmt();
			this.topupCreditLimit = walletConfig.getTopupCreditLimit();
			this.withdrawalMinAmt = walletConfig.getWithdrawalMinAmt();
			this.billpayWebUrlResponse = walletConfig.getBillpayWebUrlResponse();
			// The id goes to fromId as stored in the DAO, and its result is kept unchanged, so
			// fromId's handling of an unknown id decides this field.
			this.billPaymentMethod = SSMobileWalletCoreEnumType.BillPaymentMethod.fromId(walletConfig.getBillPaymentMethodId());

			// Each list block follows the same order: create the target list, then append one
			// wrapped element per source element, keeping source order. The add helper needs the
			// list to exist first. Two ParameterDAO notes give two SSParameterVO entries, an empty
			// source gives an empty ArrayList, and a null source leaves the field null.
			if (null != walletConfig.getP2pNoteList()) {
				this.p2pNoteList = new ArrayList<>();
				walletConfig.getP2pNoteList().forEach(item -> {
					this.addP2pNote(item);
				});
			}

			if (null != walletConfig.getAccUpgradeContentList()) {
				this.accUpgradeContentList = new ArrayList<>();
				walletConfig.getAccUpgradeContentList().forEach(item -> {
					this.addAccUpgradeContent(item);
				});
			}

			if (null != walletConfig.getEcomMethodList()) {
				this.ecomMethodList = new ArrayList<>();
				walletConfig.getEcomMethodList().forEach(item -> {
					this.addEcomMethod(item);
				});
			}

			if (null != walletConfig.getGatewayTypeConfigList()) {
				this.gatewayTypeConfigList = new ArrayList<>();
				walletConfig.getGatewayTypeConfigList().forEach(item -> {
					this.addGatewayTypeConfig(item);
				});
			}

			if (null != walletConfig.getIssueNewCardList()) {
				this.issueNewCardList = new ArrayList<>();
				walletConfig.getIssueNewCardList().forEach(item -> {
					this.addIssueNewCard(item);
				});
			}

			if (null != walletConfig.getGatewayBankList()) {
				this.gatewayBankList = new ArrayList<>();
				walletConfig.getGatewayBankList().forEach(item -> {
					this.addGatewayBank(item);
				});
			}

			// Uses the same SSEcomMethodVO conversion as ecomMethodList, but into its own list. A
			// DAO present in both source lists becomes two separate VO objects.
			if (null != walletConfig.getPreAuthMethodList()) {
				this.preAuthMethodList = new ArrayList<>();
				walletConfig.getPreAuthMethodList().forEach(item -> {
					this.addPreAuthMethod(item);
				});
			}

			if (null != walletConfig.getBillPaymentList()) {
				this.billPaymentList = new ArrayList<>();
				walletConfig.getBillPaymentList().forEach(item -> {
					this.addBillPayment(item);
				});
			}
		}
	}

	/**
	 * The add helpers assume their target list was created just before in the constructor; called
	 * on a null list they throw NullPointerException.
	 */
	private void addGatewayBank(BankDAO arg) {
		this.gatewayBankList.add(new SSBankVO(arg));
	}

	private void addBillPayment(BillPaymentDetailDAO arg) {
		this.billPaymentList.add(new SSBillPaymentDetailVO(arg));
	}

	private void addEcomMethod(EcomMethodDAO arg) {
		this.ecomMethodList.add(new SSEcomMethodVO(arg));
	}

	private void addGatewayTypeConfig(GatewayTypeConfigDAO arg) {
		this.gatewayTypeConfigList.add(new SSGatewayTypeConfigVO(arg));
	}

	private void addIssueNewCard(WalletCardDAO arg) {
		this.issueNewCardList.add(new SSWalletCardVO(arg));
	}

	private void addP2pNote(ParameterDAO arg) {
		this.p2pNoteList.add(new SSParameterVO(arg));
	}

	private void addPreAuthMethod(EcomMethodDAO arg) {
		this.preAuthMethodList.add(new SSEcomMethodVO(arg));
	}

	private void addAccUpgradeContent(ParameterDAO arg) {
		this.accUpgradeContentList.add(new SSParameterVO(arg));
	}

	/**
	 * Getters return the stored list itself, so a caller that adds or removes entries changes this
	 * object's state.
	 */
	public List<SSParameterVO> getAccUpgradeContentList() {
		return accUpgradeContentList;
	}

	public List<SSBillPaymentDetailVO> getBillPaymentList() {
		return billPaymentList;
	}

	public SSMobileWalletCoreEnumType.BillPaymentMethod getBillPaymentMethod() {
		return billPaymentMethod;
	}

	public String getBillpayWebUrlResponse() {
		return billpayWebUrlResponse;
	}

	public List<SSEcomMethodVO> getEcomMethodList() {
		return ecomMethodList;
	}

	public String getEmoneyMaxAmt() {
		return emoneyMaxAmt;
	}

	public String getEmoneyMinAmt() {
		return emoneyMinAmt;
	}

	public List<SSBankVO> getGatewayBankList() {
		return gatewayBankList;
	}

	public List<SSGatewayTypeConfigVO> getGatewayTypeConfigList() {
		return gatewayTypeConfigList;
	}

	public List<SSWalletCardVO> getIssueNewCardList() {
		return issueNewCardList;
	}

	public List<SSParameterVO> getP2pNoteList() {
		return p2pNoteList;
	}

	public PartnerTrxFeatureConfigVO getPartnerTrxFeatureConfig() {
		return partnerTrxFeatureConfig;
	}

	public PartnerWalletAccFeatureConfigVO getPartnerWalletAccFeatureConfig() {
		return partnerWalletAccFeatureConfig;
	}

	public List<SSEcomMethodVO> getPreAuthMethodList() {
		return preAuthMethodList;
	}

	public String getTopupCreditLimit() {
		return topupCreditLimit;
	}

	public UserPermissionFeatureConfigVO getUserPermissionFeatureConfig() {
		return userPermissionFeatureConfig;
	}

	public String getWithdrawalMinAmt() {
		return withdrawalMinAmt;
	}

	/**
	 * List setters store the caller's reference without copying, so later changes to that list
	 * show here, and passing null makes the getter return null.
	 */
	public void setAccUpgradeContentList(List<SSParameterVO> accUpgradeContentList) {
		this.accUpgradeContentList = accUpgradeContentList;
	}

	public void setBillPaymentList(List<SSBillPaymentDetailVO> billPaymentList) {
		this.billPaymentList = billPaymentList;
	}

	public void setBillPaymentMethod(SSMobileWalletCoreEnumType.BillPaymentMethod billPaymentMethod) {
		this.billPaymentMethod = billPaymentMethod;
	}

	public void setBillpayWebUrlResponse(String billpayWebUrlResponse) {
		this.billpayWebUrlResponse = billpayWebUrlResponse;
	}

	public void setEcomMethodList(List<SSEcomMethodVO> ecomMethodList) {
		this.ecomMethodList = ecomMethodList;
	}

	public void setEmoneyMaxAmt(String emoneyMaxAmt) {
		this.emoneyMaxAmt = emoneyMaxAmt;
	}

	public void setEmoneyMinAmt(String emoneyMinAmt) {
		this.emoneyMinAmt = emoneyMinAmt;
	}

	public void setGatewayBankList(List<SSBankVO> gatewayBankList) {
		this.gatewayBankList = gatewayBankList;
	}

	public void setGatewayTypeConfigList(List<SSGatewayTypeConfigVO> gatewayTypeConfigList) {
		this.gatewayTypeConfigList = gatewayTypeConfigList;
	}

	public void setIssueNewCardList(List<SSWalletCardVO> issueNewCardList) {
		this.issueNewCardList = issueNewCardList;
	}

	public void setP2pNoteList(List<SSParameterVO> p2pNoteList) {
		this.p2pNoteList = p2pNoteList;
	}

	/**
	 * Unlike the constructor, which always builds a nested VO for a non-null source, these setters
	 * accept null and leave the field null.
	 */
	public void setPartnerTrxFeatureConfig(PartnerTrxFeatureConfigVO partnerTrxFeatureConfig) {
		this.partnerTrxFeatureConfig = partnerTrxFeatureConfig;
	}

	public void setPartnerWalletAccFeatureConfig(PartnerWalletAccFeatureConfigVO partnerWalletAccFeatureConfig) {
		this.partnerWalletAccFeatureConfig = partnerWalletAccFeatureConfig;
	}

	public void setPreAuthMethodList(List<SSEcomMethodVO> preAuthMethodList) {
		this.preAuthMethodList = preAuthMethodList;
	}

	public void setTopupCreditLimit(String topupCreditLimit) {
		this.topupCreditLimit = topupCreditLimit;
	}

	public void setUserPermissionFeatureConfig(UserPermissionFeatureConfigVO userPermissionFeatureConfig) {
		this.userPermissionFeatureConfig = userPermissionFeatureConfig;
	}

	public void setWithdrawalMinAmt(String withdrawalMinAmt) {
		this.withdrawalMinAmt = withdrawalMinAmt;
	}

}
