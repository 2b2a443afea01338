package my.com.elnefen.SSMobilePosEngine.service.vo.innerVo;

import java.io.Serializable;
import java.util.List;

/**
 * SSPosItemCategoryVO
 */

public class SSPosItemCategoryVO implements Serializable{

	/**
	 * itemDetailList is null until set, so callers must check for null before iterating it.
	 */
	private String categoryId ; 
	private String categoryName ; 
	private List<SSPosItemDetailVO> itemDetailList ;
	
	
	public SSPosItemCategoryVO() {
		super();
	}


	/**
	 * @return the categoryId
	 */
	public String getCategoryId() {
		return categoryId;
	}


	/**
	 * @return the categoryName
	 */
	public String getCategoryName() {
		return categoryName;
	}


	/**
	 * @return the itemDetailList
	 */
	public List<SSPosItemDetailVO> getItemDetailList() {
		return itemDetailList;
	}


	/**
	 * @param categoryId the categoryId to set
	 */
	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}


	/**
	 * @param categoryName the categoryName to set
	 */
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}


	/**
	 * @param itemDetailList the itemDetailList to set
	 */
	public void setItemDetailList(List<SSPosItemDetailVO> itemDetailList) {
		// The list is stored by reference, not copied.
		this.itemDetailList = itemDetailList;
	}
	
	
	
}
