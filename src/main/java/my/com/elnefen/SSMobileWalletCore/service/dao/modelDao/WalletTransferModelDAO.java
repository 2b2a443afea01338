/*
 * Holds peer-to-peer transfer state: a list of transfers and one chosen transfer detail, a list of
 * transfer events and one chosen event, the selected wallet card, and three counters. The
 * constructor hands the WalletTransferModel type name to BaseModelDAO. All other methods only
 * store and return these values. Unlike the other three wallet models in this package, none of its
 * fields carries an exclusion annotation.
 */
package my.com.elnefen.SSMobileWalletCore.service.dao.modelDao;

import java.util.List;

import my.com.elnefen.SSMobileServiceEngine.dao.BaseModelDAO;
import my.com.elnefen.SSMobileWalletCore.internal.ServiceEndpoints;
import my.com.elnefen.SSMobileWalletCore.service.dao.WalletCardDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.WalletTransferDetailDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.WalletTransferEventDetailDAO;

public class WalletTransferModelDAO extends BaseModelDAO {

	/**
	 * eventDetail need not be an element of eventList, and the same holds for p2pDetail and
	 * p2pList. Each has its own setter, and nothing links the single item to its list.
	 */
	private WalletTransferEventDetailDAO eventDetail;
	private List<WalletTransferEventDetailDAO> eventList;
	private WalletTransferDetailDAO p2pDetail;
	private List<WalletTransferDetailDAO> p2pList;
	private int pendingRequestFromCount;
	private WalletCardDAO selectedWalletCard;
	/**
	 * totalP2PCount and totalVerifiedP2PCount are independent ints that default to 0. Nothing
	 * checks that the verified count is no larger than the total, or that either matches
	 * p2pList.size(). For example, a list of 10 entries with a total of 25 and a verified count of
	 * 30 is accepted as set.
	 */
	private int totalP2PCount;
	private int totalVerifiedP2PCount;

	public WalletTransferModelDAO() {
		super(ServiceEndpoints.ModelType.WalletTransferModel.toString());
	}

	public WalletTransferEventDetailDAO getEventDetail() {
		return eventDetail;
	}

	public List<WalletTransferEventDetailDAO> getEventList() {
		return eventList;
	}

	public WalletTransferDetailDAO getP2pDetail() {
		return p2pDetail;
	}

	public List<WalletTransferDetailDAO> getP2pList() {
		return p2pList;
	}

	public int getPendingRequestFromCount() {
		return pendingRequestFromCount;
	}

	public WalletCardDAO getSelectedWalletCard() {
		return selectedWalletCard;
	}

	public int getTotalP2PCount() {
		return totalP2PCount;
	}

	public int getTotalVerifiedP2PCount() {
		return totalVerifiedP2PCount;
	}

	public void setEventDetail(WalletTransferEventDetailDAO eventDetail) {
		this.eventDetail = eventDetail;
	}

	public void setEventList(List<WalletTransferEventDetailDAO> eventList) {
		this.eventList = eventList;
	}

	public void setP2pDetail(WalletTransferDetailDAO p2pDetail) {
		this.p2pDetail = p2pDetail;
	}

	public void setP2pList(List<WalletTransferDetailDAO> p2pList) {
		this.p2pList = p2pList;
	}

	public void setPendingRequestFromCount(int pendingRequestFromCount) {
		this.pendingRequestFromCount = pendingRequestFromCount;
	}

	public void setSelectedWalletCard(WalletCardDAO selectedWalletCard) {
		this.selectedWalletCard = selectedWalletCard;
	}

	public void setTotalP2PCount(int totalP2PCount) {
		this.totalP2PCount = totalP2PCount;
	}

	public void setTotalVerifiedP2PCount(int totalVerifiedP2PCount) {
		this.totalVerifiedP2PCount = totalVerifiedP2PCount;
	}
}
