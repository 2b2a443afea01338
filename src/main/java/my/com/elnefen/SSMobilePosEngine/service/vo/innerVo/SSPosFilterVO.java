package my.com.elnefen.SSMobilePosEngine.service.vo.innerVo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * SSPosFilterVO
 */

public class SSPosFilterVO implements Serializable{

	/**
	 * filterTypeId is 0 by default, and filterValues is null until set.
	 */
	private int filterTypeId ; 
	private ArrayList<Integer> filterValues;
	
	
	public SSPosFilterVO() {
		super();
	}


	/**
	 * @return the filterTypeId
	 */
	public int getFilterTypeId() {
		return filterTypeId;
	}


	/**
	 * @param filterTypeId the filterTypeId to set
	 */
	public void setFilterTypeId(int filterTypeId) {
		this.filterTypeId = filterTypeId;
	}


	/**
	 * @return the filterValues
	 */
	public ArrayList<Integer> getFilterValues() {
		return filterValues;
	}


	/**
	 * @param filterValues the filterValues to set
	 */
	public void setFilterValues(ArrayList<Integer> filterValues) {
		// The list is stored by reference, so later changes by the caller show through this
		// object.
		this.filterValues = filterValues;
	}
	
	
}
