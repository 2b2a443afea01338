/*
 * Groups a list of transactions with a wallet card id and a flag telling whether more transactions
 * are available. Every field carries the GsonExclusionDeserializer marker.
 */
package my.com.elnefen.SSMobileWalletCore.service.dao;

import java.util.List;

import my.com.elnefen.SSMobileUtilEngine.parser.annotations.GsonExclusionDeserializer;

public class TransactionCardDAO {
	
	// ====
	// private attributes
	// ====
	@GsonExclusionDeserializer
	private boolean				isLoadMoreAvailable;
	@GsonExclusionDeserializer
	private List<TransactionDAO> transactionList;
	@GsonExclusionDeserializer
	private String				walletCardId;
	
	// ###################
	// ## Constructors ##
	// ###################
	
	public TransactionCardDAO() {
		// init defaults
		initDefaults();
		
	}
	
	// ====
	// private methods to init the default values
	// ==
	private void initDefaults() {
		
	}
	
	// ## Setters/Getters ##
	
	public List<TransactionDAO> getTransactionList() {
		// Returns the stored list itself, not a copy. It is null until setTransactionList is
		// called, because initDefaults leaves every field at its Java default: null for the list
		// and the id, false for the flag.
		return transactionList;
	}
	
	public String getWalletCardId() {
		return walletCardId;
	}
	
	public boolean isLoadMoreAvailable() {
		return isLoadMoreAvailable;
	}
	
	public void setLoadMoreAvailable(boolean isLoadMoreAvailable) {
		this.isLoadMoreAvailable = isLoadMoreAvailable;
	}
	
	public void setTransactionList(List<TransactionDAO> transactionList) {
		this.transactionList = transactionList;
	}
	
	public void setWalletCardId(String walletCardId) {
		this.walletCardId = walletCardId;
	}
	
}
