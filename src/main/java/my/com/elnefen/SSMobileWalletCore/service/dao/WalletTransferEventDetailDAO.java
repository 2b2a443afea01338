/*
 * Groups a list of WalletTransferDetailDAO entries under one event, with an id, a name and an
 * amount kept as text.
 */
package my.com.elnefen.SSMobileWalletCore.service.dao;

import java.util.List;

public class WalletTransferEventDetailDAO {

	private String eventAmount;
	
	private String eventId;
	
	private String eventName;
	
	/**
	 * Null until setP2pList is called; the getter returns the stored list itself, so changes made
	 * through it show up in this object.
	 */
	private List<WalletTransferDetailDAO> p2pList;

	public String getEventAmount() {
		return eventAmount;
	}

	public String getEventId() {
		return eventId;
	}

	public String getEventName() {
		return eventName;
	}

	public List<WalletTransferDetailDAO> getP2pList() {
		return p2pList;
	}

	public void setEventAmount(String eventAmount) {
		this.eventAmount = eventAmount;
	}

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public void setP2pList(List<WalletTransferDetailDAO> p2pList) {
		this.p2pList = p2pList;
	}
}
