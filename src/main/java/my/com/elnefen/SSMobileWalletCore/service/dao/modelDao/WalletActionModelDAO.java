/*
 * Carries a wallet action type id, a bank id and a transaction detail, with the base class given
 * the WalletActionModel type name. Both ids are ints that start at 0 and are stored without any
 * range check.
 */
package my.com.elnefen.SSMobileWalletCore.service.dao.modelDao;

import my.com.elnefen.SSMobileServiceEngine.dao.BaseModelDAO;
import my.com.elnefen.SSMobileWalletCore.internal.ServiceEndpoints;
import my.com.elnefen.SSMobileWalletCore.service.dao.TransactionDetailDAO;

public class WalletActionModelDAO extends BaseModelDAO {

	private int walletActionTypeId;
	private int bankId;
	
	private TransactionDetailDAO transactionDetail;
	
	public WalletActionModelDAO() {
		super(ServiceEndpoints.ModelType.WalletActionModel.toString());
	}

	public TransactionDetailDAO getTransactionDetail() {
		return transactionDetail;
	}

	public void setTransactionDetail(TransactionDetailDAO transactionDetail) {
		this.transactionDetail = transactionDetail;
	}

	public int getWalletActionTypeId() {
		return walletActionTypeId;
	}

	public void setWalletActionTypeId(int walletActionTypeId) {
		this.walletActionTypeId = walletActionTypeId;
	}

	public int getBankId() {
		return bankId;
	}

	public void setBankId(int bankId) {
		this.bankId = bankId;
	}
	
	

}
