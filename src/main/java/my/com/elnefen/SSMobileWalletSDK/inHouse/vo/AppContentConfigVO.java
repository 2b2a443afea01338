/*
 * Converts an AppContentConfigDAO into three lists of SSParameterVO, for contact-us, visit-us and
 * supported third-party service entries. The converting constructor allocates each list only when
 * the matching DAO list is non-null. It then wraps every ParameterDAO in a new SSParameterVO
 * through a private add helper, keeping source order. Getters and setters pass the list references
 * through without copying them.
 */
package my.com.elnefen.SSMobileWalletSDK.inHouse.vo;

import java.util.ArrayList;
import java.util.List;

import my.com.elnefen.SSMobileWalletCore.uam.service.dao.AppContentConfigDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.ParameterDAO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSParameterVO;

public class AppContentConfigVO
{
	/**
	 * Stays null after the default constructor, after a null DAO, or when the DAO's contact-us
	 * list is null. An empty DAO list gives an empty list instead.
	 */
	private List<SSParameterVO> contactUsList;
	private List<SSParameterVO> visitUsList;
	private List<SSParameterVO> supported3rdPartyServiceList;

	// *************************************************************************************************
	// Default Constructor
	// *************************************************************************************************
	public AppContentConfigVO() {
	}

	// *************************************************************************************************
	// Custom Constructor
	// *************************************************************************************************
	public AppContentConfigVO(AppContentConfigDAO appContentConfigDAO) {

		// A null DAO leaves all three lists null rather than empty, so callers must null-check
		// each getter result.
		if( appContentConfigDAO != null )
		{
			if( appContentConfigDAO.getContactUsList() != null ) {
				// The list must exist before forEach runs, because addContactUs appends to this
				// field directly and would throw NullPointerException on a null list.
				this.contactUsList =  new ArrayList<>();
				appContentConfigDAO.getContactUsList().forEach(item -> { this.addContactUs(item); } );
			}
			if( appContentConfigDAO.getVisitUsList() != null ) {
				this.visitUsList =  new ArrayList<>();
				appContentConfigDAO.getVisitUsList().forEach( item -> { this.addVisitUs(item); });
			}
			if( appContentConfigDAO.getSupported3rdPartyServiceList() != null ) {
				this.supported3rdPartyServiceList =  new ArrayList<>();
				appContentConfigDAO.getSupported3rdPartyServiceList().forEach( item -> { this.addSupported3rdPartyService(item); });
			}
		}
	}

	// ***********************************************************************************************
	// Private Method
	// ***********************************************************************************************
	private void addContactUs(ParameterDAO parameterDAO) {
		// Each call appends one new wrapper, so the result has one entry per DAO element, in the
		// same order, with duplicates kept.
		this.contactUsList.add( new SSParameterVO(parameterDAO) );
	}
	private void addVisitUs(ParameterDAO parameterDAO) {
		this.visitUsList.add( new SSParameterVO(parameterDAO) );
	}
	private void addSupported3rdPartyService(ParameterDAO parameterDAO) {
		this.supported3rdPartyServiceList.add( new SSParameterVO(parameterDAO) );
	}

	// ***********************************************************************************************
	// Getters and Setters
	// ***********************************************************************************************
	public List<SSParameterVO> getContactUsList() {
		// Returns the stored list itself, so changes the caller makes to it show up in this
		// object.
		return contactUsList;
	}
	public List<SSParameterVO> getSupported3rdPartyServiceList() {
		return supported3rdPartyServiceList;
	}
	public List<SSParameterVO> getVisitUsList() {
		return visitUsList;
	}
	public void setContactUsList(List<SSParameterVO> contactUsList) {
		this.contactUsList = contactUsList;
	}
	public void setSupported3rdPartyServiceList(List<SSParameterVO> supported3rdPartyServiceList) {
		this.supported3rdPartyServiceList = supported3rdPartyServiceList;
	}
	public void setVisitUsList(List<SSParameterVO> visitUsList) {
		this.visitUsList = visitUsList;
	}
}
