package my.com.elnefen.SSMobilePosEngine.service.vo.innerVo;

import java.io.Serializable;
import java.util.List;

/**
 * SSPosMerchantDetailVO
 */

public class SSPosMerchantDetailVO implements Serializable{

	/**
	 * The time slot list is null until set and is stored by reference.
	 */
	private List<SSPosPeriodDetailVO> availableTimeSlots ; 
	private String merchantId  ; 
	private String merchantName  ; 
	/**
	 * The service charge percentage is kept as a string and is not parsed or range-checked here.
	 */
	private String serviceChargePercentage ;
	
	public SSPosMerchantDetailVO() {
		super();
	}

	/**
	 * @return the availableTimeSlots
	 */
	public List<SSPosPeriodDetailVO> getAvailableTimeSlots() {
		return availableTimeSlots;
	}

	/**
	 * @return the merchantId
	 */
	public String getMerchantId() {
		return merchantId;
	}

	/**
	 * @return the merchantName
	 */
	public String getMerchantName() {
		return merchantName;
	}

	/**
	 * @return the serviceChargePercentage
	 */
	public String getServiceChargePercentage() {
		return serviceChargePercentage;
	}

	/**
	 * @param availableTimeSlots the availableTimeSlots to set
	 */
	public void setAvailableTimeSlots(
			List<SSPosPeriodDetailVO> availableTimeSlots) {
		this.availableTimeSlots = availableTimeSlots;
	}

	/**
	 * @param merchantId the merchantId to set
	 */
	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	/**
	 * @param merchantName the merchantName to set
	 */
	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	/**
	 * @param serviceChargePercentage the serviceChargePercentage to set
	 */
	public void setServiceChargePercentage(String serviceChargePercentage) {
		this.serviceChargePercentage = serviceChargePercentage;
	}
	
	
}
