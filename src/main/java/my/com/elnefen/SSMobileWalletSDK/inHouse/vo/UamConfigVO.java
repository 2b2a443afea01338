/*
 * Converts a core UamConfigDAO into an SDK value object. The constructor copies the scalar
 * settings and wraps each ParameterDAO of the state and system-MID lists in an SSParameterVO
 * through private add helpers. It also wraps the partner info in a PartnerInfoVO. A null source,
 * or a null list or null partner info inside it, leaves the matching field at its Java default.
 * Callers therefore see a null list when the source had none, and an empty list when the source
 * list was present but empty.
 */
package my.com.elnefen.SSMobileWalletSDK.inHouse.vo;

import java.util.ArrayList;
import java.util.List;

import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.ParameterDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.UamConfigDAO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSParameterVO;

public class UamConfigVO {

	private int ekycCounter;

	private List<SSParameterVO> stateList;

	private List<SSParameterVO> systemMidList;

	private PartnerInfoVO partnerInfo;

	private boolean merchantGroupListEnabled;

	private SSMobileWalletCoreEnumType.EKYCValidatorType ekycValidatorType;

	private String ekycSettings;

	public UamConfigVO() {
	}

	/**
	 * With a null uamConfig nothing is copied, so ekycCounter stays 0, merchantGroupListEnabled
	 * stays false and every reference field stays null.
	 */
	public UamConfigVO(UamConfigDAO uamConfig) {
		if (null != uamConfig) {
			this.ekycCounter = uamConfig.getEkycCounter();

			if (null != uamConfig.getStateList()) {
				// The list must exist before iterating, because addState appends straight to this
				// field; a source list of three codes yields three SSParameterVO entries in the
				// same order.
				this.stateList = new ArrayList<>();
				uamConfig.getStateList().forEach(code -> {
					this.addState(code);
				});
			}

			if (null != uamConfig.getSystemMidList()) {
				this.systemMidList = new ArrayList<>();
				uamConfig.getSystemMidList().forEach(item -> {
					this.addSystemMid(item);
				});
			}

			if (null != uamConfig.getPartnerInfo()) {
				this.partnerInfo = new PartnerInfoVO(uamConfig.getPartnerInfo());
			}

			this.merchantGroupListEnabled = uamConfig.isMerchantGroupListEnabled();

			// The raw id from the DAO goes to fromId as is, and its result is stored unchanged, so
			// whatever fromId returns for an unrecognised id ends up in this field.
			this.ekycValidatorType = SSMobileWalletCoreEnumType.EKYCValidatorType.fromId(uamConfig.getEkycValidatorTypeId());

			this.ekycSettings = uamConfig.getEkycSettings();

		}
	}

	/**
	 * Assumes stateList was already created by the constructor; on a null list the add throws
	 * NullPointerException.
	 */
	private void addState(ParameterDAO stateCode) {
		this.stateList.add(new SSParameterVO(stateCode));
	}

	private void addSystemMid(ParameterDAO systemMid) {
		this.systemMidList.add(new SSParameterVO(systemMid));
	}

	public int getEkycCounter() {
		return ekycCounter;
	}

	public String getEkycSettings() {
		return ekycSettings;
	}

	public SSMobileWalletCoreEnumType.EKYCValidatorType getEkycValidatorType() {
		return ekycValidatorType;
	}

	public PartnerInfoVO getPartnerInfo() {
		return partnerInfo;
	}

	/**
	 * Hands out the internal list itself, so changes a caller makes to it show up in this object;
	 * the same holds for getSystemMidList.
	 */
	public List<SSParameterVO> getStateList() {
		return stateList;
	}

	public List<SSParameterVO> getSystemMidList() {
		return systemMidList;
	}

	public boolean isMerchantGroupListEnabled() {
		return merchantGroupListEnabled;
	}

	public void setEkycCounter(int ekycCounter) {
		this.ekycCounter = ekycCounter;
	}

	public void setEkycSettings(String ekycSettings) {
		this.ekycSettings = ekycSettings;
	}

	public void setEkycValidatorType(SSMobileWalletCoreEnumType.EKYCValidatorType ekycValidatorType) {
		this.ekycValidatorType = ekycValidatorType;
	}

	public void setMerchantGroupListEnabled(boolean merchantGroupListEnabled) {
		this.merchantGroupListEnabled = merchantGroupListEnabled;
	}

	public void setPartnerInfo(PartnerInfoVO partnerInfo) {
		this.partnerInfo = partnerInfo;
	}

	public void setStateList(List<SSParameterVO> stateList) {
		this.stateList = stateList;
	}

	public void setSystemMidList(List<SSParameterVO> systemMidList) {
		this.systemMidList = systemMidList;
	}

}
