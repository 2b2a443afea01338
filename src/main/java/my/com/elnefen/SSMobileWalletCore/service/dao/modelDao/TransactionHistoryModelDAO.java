/*
 * Holds the query and results of a transaction-history lookup. It carries the selected card, a
 * transaction, the result card list, paging values, a transaction type id and search bounds. The
 * constructor passes the TransactionHistoryModel type name to the base class and then sets both
 * paging values to -1. All later members are plain accessors with no checks on ranges or dates.
 */
package my.com.elnefen.SSMobileWalletCore.service.dao.modelDao;

import java.util.List;

import my.com.elnefen.SSMobileServiceEngine.dao.BaseModelDAO;
import my.com.elnefen.SSMobileUtilEngine.parser.annotations.GsonExclusionDeserializer;
import my.com.elnefen.SSMobileWalletCore.internal.ServiceEndpoints;
import my.com.elnefen.SSMobileWalletCore.service.dao.TransactionCardDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.TransactionDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.WalletCardDAO;

public class TransactionHistoryModelDAO extends BaseModelDAO {

	private WalletCardDAO selectedWalletCard;

	private TransactionDAO transaction;

	/**
	 * transactionCardList is the only tagged field in this model. It stays null until
	 * setTransactionCardList is called.
	 */
	@GsonExclusionDeserializer
	private List<TransactionCardDAO> transactionCardList;

	/**
	 * pagingNo and itemsPerPage start at -1 through resetPaging, while transactionTypeId starts at
	 * the int default 0. A model whose paging is never set therefore holds -1 in both paging
	 * fields.
	 */
	private int pagingNo;
	private int itemsPerPage;
	private int transactionTypeId;

	/**
	 * The date-time bounds and the card id are plain strings with no parsing or order check. A
	 * searchFromDateTime later than searchToDateTime is accepted as is.
	 */
	private String searchFromDateTime;
	private String searchToDateTime;
	private String searchWalletCardId;

	public TransactionHistoryModelDAO() {
		super(ServiceEndpoints.ModelType.TransactionHistoryModel.toString());
		
		resetPaging();
	}

	/**
	 * Private, and called only from the constructor. Zero or negative values passed later through
	 * the setters are stored unchanged.
	 */
	private void resetPaging() {
		pagingNo = -1;
		itemsPerPage = -1;
	}

	public int getPagingNo() {
		return pagingNo;
	}

	public void setPagingNo(int pagingNo) {
		this.pagingNo = pagingNo;
	}

	public int getItemsPerPage() {
		return itemsPerPage;
	}

	public void setItemsPerPage(int itemsPerPage) {
		this.itemsPerPage = itemsPerPage;
	}

	/**
	 * Returns the stored list reference rather than a copy, so changes made through it affect this
	 * model.
	 */
	public List<TransactionCardDAO> getTransactionCardList() {
		return transactionCardList;
	}

	public void setTransactionCardList(List<TransactionCardDAO> transactionCardList) {
		this.transactionCardList = transactionCardList;
	}

	public String getSearchFromDateTime() {
		return searchFromDateTime;
	}

	public void setSearchFromDateTime(String searchFromDateTime) {
		this.searchFromDateTime = searchFromDateTime;
	}

	public String getSearchToDateTime() {
		return searchToDateTime;
	}

	public void setSearchToDateTime(String searchToDateTime) {
		this.searchToDateTime = searchToDateTime;
	}

	public WalletCardDAO getSelectedWalletCard() {
		return selectedWalletCard;
	}

	public void setSelectedWalletCard(WalletCardDAO selectedWalletCard) {
		this.selectedWalletCard = selectedWalletCard;
	}

	public int getTransactionTypeId() {
		return transactionTypeId;
	}

	public void setTransactionTypeId(int transactionTypeId) {
		this.transactionTypeId = transactionTypeId;
	}

	public TransactionDAO getTransaction() {
		return transaction;
	}

	public void setTransaction(TransactionDAO transaction) {
		this.transaction = transaction;
	}

	public String getSearchWalletCardId() {
		return searchWalletCardId;
	}

	public void setSearchWalletCardId(String searchWalletCardId) {
		this.searchWalletCardId = searchWalletCardId;
	}

}
