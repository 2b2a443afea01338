/*
 * Carries the wallet home summary: the wallet id and selected card, a page of transaction cards
 * and peer-to-peer transfer entries, paging settings and a count of pending incoming requests. The
 * constructor passes the WalletHomeSummaryModel type name to BaseModelDAO. Every other method
 * stores or returns one field as given.
 */
package my.com.elnefen.SSMobileWalletCore.service.dao.modelDao;

import java.util.List;

import my.com.elnefen.SSMobileServiceEngine.dao.BaseModelDAO;
import my.com.elnefen.SSMobileUtilEngine.parser.annotations.GsonExclusionDeserializer;
import my.com.elnefen.SSMobileWalletCore.internal.ServiceEndpoints;
import my.com.elnefen.SSMobileWalletCore.service.dao.TransactionCardDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.WalletCardDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.WalletTransferDetailDAO;

public class WalletHomeSummaryModelDAO extends BaseModelDAO {
	/**
	 * itemsPerPage and pagingNo both start at 0 and are stored without a check. The class computes
	 * no offset from them, so their base and range are set by whoever fills them.
	 */
	private int itemsPerPage;
	@GsonExclusionDeserializer
	private List<WalletTransferDetailDAO> p2pList;
	private int pagingNo;
	/**
	 * This count is a separate int, not derived from p2pList. Calling setP2pList leaves it
	 * unchanged, so a list of 3 entries can sit beside a count of 0.
	 */
	private int pendingRequestFromCount;
	private WalletCardDAO selectedWalletCard;
	@GsonExclusionDeserializer
	private List<TransactionCardDAO> transactionCardList;
	/**
	 * Stays null until setWalletId is called. Neither the constructor nor any setter fills it from
	 * selectedWalletCard.
	 */
	private String walletId;

	public WalletHomeSummaryModelDAO() {
		super(ServiceEndpoints.ModelType.WalletHomeSummaryModel.toString());
	}

	public int getItemsPerPage() {
		return itemsPerPage;
	}

	public List<WalletTransferDetailDAO> getP2pList() {
		return p2pList;
	}

	public int getPagingNo() {
		return pagingNo;
	}

	public int getPendingRequestFromCount() {
		return pendingRequestFromCount;
	}

	public WalletCardDAO getSelectedWalletCard() {
		return selectedWalletCard;
	}

	public List<TransactionCardDAO> getTransactionCardList() {
		return transactionCardList;
	}

	public String getWalletId() {
		return walletId;
	}

	public void setItemsPerPage(int itemsPerPage) {
		this.itemsPerPage = itemsPerPage;
	}

	public void setP2pList(List<WalletTransferDetailDAO> p2pList) {
		this.p2pList = p2pList;
	}

	public void setPagingNo(int pagingNo) {
		this.pagingNo = pagingNo;
	}

	public void setPendingRequestFromCount(int pendingRequestFromCount) {
		this.pendingRequestFromCount = pendingRequestFromCount;
	}

	public void setSelectedWalletCard(WalletCardDAO selectedWalletCard) {
		this.selectedWalletCard = selectedWalletCard;
	}

	public void setTransactionCardList(List<TransactionCardDAO> transactionCardList) {
		this.transactionCardList = transactionCardList;
	}

	public void setWalletId(String walletId) {
		this.walletId = walletId;
	}
}
