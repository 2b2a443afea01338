/*
 * Groups a list of transfer details under one event's id, name and amount string. setP2pList
 * stores the list reference it is given, so changes made through getP2pList also appear in this
 * object.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.innerVo;

import java.io.Serializable;
import java.util.List;

public class SSWalletTransferEventDetailVO implements Serializable {
	public String getEventAmount() {
		return eventAmount;
	}
	public String getEventId() {
		return eventId;
	}
	public String getEventName() {
		return eventName;
	}
	public List<SSWalletTransferDetailVO> getP2pList() {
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
	public void setP2pList(List<SSWalletTransferDetailVO> p2pList) {
		this.p2pList = p2pList;
	}
	private String eventId;
    private String eventName;
    private String eventAmount;
    /**
     * This is null until setP2pList is called, so callers iterating it need a null check.
     */
    private List<SSWalletTransferDetailVO> p2pList;
   
    
}
