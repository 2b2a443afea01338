/*
 * Converts an EcomConfigDAO into a view object with two payment switches, spending passthrough and
 * card binding, and two lists. One list holds e-commerce methods wrapped as SSEcomMethodVO, the
 * other gateway type settings wrapped as SSGatewayTypeConfigVO. The constructor copies the flags
 * first. Then, for each non-null source list, it allocates a new list and fills it through a
 * private add helper, one wrapper per source element in source order. Getters and setters pass
 * list references through without copying.
 */
package my.com.elnefen.SSMobileWalletSDK.inHouse.vo;

import java.util.ArrayList;
import java.util.List;

import my.com.elnefen.SSMobileWalletCore.service.dao.EcomConfigDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.EcomMethodDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.GatewayTypeConfigDAO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSEcomMethodVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSGatewayTypeConfigVO;

public class EcomConfigVO
{
	/**
	 * Primitive flags stay false when the DAO is null or the default constructor is used.
	 */
	private boolean spendingPassthroughEnabled;
	private boolean bindCardEnabled;
	private List<SSEcomMethodVO> ecomMethodList;
	private List<SSGatewayTypeConfigVO> gatewayTypeConfigList;

	// *************************************************************************************************
	// Default Constructor
	// *************************************************************************************************
	public EcomConfigVO() {
	}

	// *************************************************************************************************
	// Custom Constructor
	// *************************************************************************************************
	public EcomConfigVO(EcomConfigDAO ecomConfig) {

		if( ecomConfig != null )
		{
			this.spendingPassthroughEnabled = ecomConfig.getSpendingPassthroughEnabled();
			this.bindCardEnabled = ecomConfig.getBindCardEnabled();

			// A null source list leaves the field null, while an empty one gives an empty list, so
			// callers can see two different empty states.
			if( ecomConfig.getEcomMethodList() != null ) {
				// Allocated before forEach because addEcomMethod appends to this field and would
				// throw NullPointerException on null.
				this.ecomMethodList =  new ArrayList<>();
				ecomConfig.getEcomMethodList().forEach(item-> { this.addEcomMethod(item); } );
			}

			if( ecomConfig.getGatewayTypeConfigList() != null ) {
				this.gatewayTypeConfigList =  new ArrayList<>();
				ecomConfig.getGatewayTypeConfigList().forEach(item-> { this.addGatewayTypeConfig(item); } );
			}
		}
	}

	// ***********************************************************************************************
	// Private Method
	// ***********************************************************************************************
	private void addEcomMethod(EcomMethodDAO ecomMethodDAO) {
		// Wraps a single method DAO. It is called once per element, so the list's size and order
		// match the source.
		this.ecomMethodList.add( new SSEcomMethodVO(ecomMethodDAO) );
	}
	private void addGatewayTypeConfig(GatewayTypeConfigDAO gatewayTypeConfigDAO) {
		this.gatewayTypeConfigList.add( new SSGatewayTypeConfigVO(gatewayTypeConfigDAO) );
	}
	// *************************************************************************************************
	// Getters and Setters
	// *************************************************************************************************
	public boolean getBindCardEnabled() {
		return bindCardEnabled;
	}
	public List<SSEcomMethodVO> getEcomMethodList() {
		// Returns the live list rather than a copy, so edits by the caller change this object.
		return ecomMethodList;
	}
	public List<SSGatewayTypeConfigVO> getGatewayTypeConfigList() {
		return gatewayTypeConfigList;
	}
	public boolean getSpendingPassthroughEnabled() {
		return spendingPassthroughEnabled;
	}
	public void setBindCardEnabled(boolean bindCardEnabled) {
		this.bindCardEnabled = bindCardEnabled;
	}
	public void setEcomMethodList(List<SSEcomMethodVO> ecomMethodList) {
		this.ecomMethodList = ecomMethodList;
	}
	public void setGatewayTypeConfigList(List<SSGatewayTypeConfigVO> gatewayTypeConfigList) {
		this.gatewayTypeConfigList = gatewayTypeConfigList;
	}
	public void setSpendingPassthroughEnabled(boolean spendingPassthroughEnabled) {
		this.spendingPassthroughEnabled = spendingPassthroughEnabled;
	}
}
