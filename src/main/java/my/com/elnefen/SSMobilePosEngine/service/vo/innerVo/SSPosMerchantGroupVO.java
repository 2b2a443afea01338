package my.com.elnefen.SSMobilePosEngine.service.vo.innerVo;

import java.io.Serializable;

/**
 * SSPosMerchantGroupVO
 */

public class SSPosMerchantGroupVO implements Serializable{
	
	/**
	 * This class wraps a single string id.
	 */
	private String merchantGroupId;

	public SSPosMerchantGroupVO() {
		super();
	}

	/**
	 * @return the merchantGroupId
	 */
	public String getMerchantGroupId() {
		return merchantGroupId;
	}

	/**
	 * @param merchantGroupId the merchantGroupId to set
	 */
	public void setMerchantGroupId(String merchantGroupId) {
		this.merchantGroupId = merchantGroupId;
	}
	
	
}
