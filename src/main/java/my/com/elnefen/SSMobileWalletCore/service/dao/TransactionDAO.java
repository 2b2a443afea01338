/*
 * Represents one transaction by an id, a type id, a status id and a date-time string. It has a
 * separate slot for each kind of detail: cashback, wallet transfer, pre-authorisation, refund,
 * spending, passthrough spending, top-up, transfer and withdrawal. Nothing in the class ties the
 * type id to which detail slot is filled, and no setter clears the other slots, so callers choose
 * which detail objects to set and read. Each detail field starts null, and the two int ids start
 * at -1 through initDefaults.
 */
package my.com.elnefen.SSMobileWalletCore.service.dao;

import my.com.elnefen.SSMobileUtilEngine.parser.annotations.GsonExclusionDeserializer;

public class TransactionDAO {
	
	// ====
	// private attributes
	// ====
	@GsonExclusionDeserializer
	private CashbackDetailDAO			cashbackDetail;
	@GsonExclusionDeserializer
	private WalletTransferDetailDAO		p2pDetail;
	@GsonExclusionDeserializer
	private PreAuthDetailDAO			preAuthDetailDAO;
	@GsonExclusionDeserializer
	private RefundDetailDAO				refundDetail;
	@GsonExclusionDeserializer
	private SpendingDetailDAO			spendingDetail;
	@GsonExclusionDeserializer
	private SpendingPassthroughDetailDAO spendingPassthroughDetail;
	@GsonExclusionDeserializer
	private TopUpDetailDAO				topUpDetail;
	@GsonExclusionDeserializer
	private String						transactionDateTime;
	/**
	 * transactionId and transactionTypeId are the only fields here without the
	 * GsonExclusionDeserializer marker, so a parser that honours that marker treats them
	 * differently from the rest.
	 */
	private String						transactionId;
	@GsonExclusionDeserializer
	private int							transactionStatusId;
	private int							transactionTypeId;
	@GsonExclusionDeserializer
	private TransferDetailDAO			transferDetail;
	@GsonExclusionDeserializer
	private WithdrawalDetailDAO			withdrawalDetail;
	
	// ###################
	// ## Construnctors ##
	// ###################
	
	public TransactionDAO() {
		// init defaults
		initDefaults();
	}
	
	// ====
	// private methods to init the default values
	// ==
	private void initDefaults() {
		
		// init primitive types
		this.transactionStatusId  = -1;
		// Both ids start at -1 instead of Java's default 0, so a new TransactionDAO returns -1
		// from getTransactionStatusId() and getTransactionTypeId() until a setter runs.
		this.transactionTypeId    = -1;
		
	}
	
	public CashbackDetailDAO getCashbackDetail() {
		return cashbackDetail;
	}
	
	public WalletTransferDetailDAO getP2pDetail() {
		return p2pDetail;
	}
	
	/**
	 * Keeps the DAO suffix of its field, unlike the other detail accessors, so bean-style tools
	 * see this property as preAuthDetailDAO.
	 */
	public PreAuthDetailDAO getPreAuthDetailDAO() {
		return preAuthDetailDAO;
	}
	
	public RefundDetailDAO getRefundDetail() {
		return refundDetail;
	}
	
	public SpendingDetailDAO getSpendingDetail() {
		return spendingDetail;
	}
	
	public SpendingPassthroughDetailDAO getSpendingPassthroughDetail() {
		return spendingPassthroughDetail;
	}
	
	public TopUpDetailDAO getTopUpDetail() {
		return topUpDetail;
	}
	
	public String getTransactionDateTime() {
		return transactionDateTime;
	}
	
	public String getTransactionId() {
		return transactionId;
	}
	
	public int getTransactionStatusId() {
		return transactionStatusId;
	}
	
	public int getTransactionTypeId() {
		return transactionTypeId;
	}
	
	public TransferDetailDAO getTransferDetail() {
		return transferDetail;
	}
	
	public WithdrawalDetailDAO getWithdrawalDetail() {
		return withdrawalDetail;
	}
	
	public void setCashbackDetail(CashbackDetailDAO cashbackDetail) {
		this.cashbackDetail = cashbackDetail;
	}
	
	public void setP2pDetail(WalletTransferDetailDAO p2pDetail) {
		this.p2pDetail = p2pDetail;
	}
	
	public void setPreAuthDetailDAO(PreAuthDetailDAO preAuthDetailDAO) {
		this.preAuthDetailDAO = preAuthDetailDAO;
	}
	
	public void setRefundDetail(RefundDetailDAO refundDetail) {
		this.refundDetail = refundDetail;
	}
	
	public void setSpendingDetail(SpendingDetailDAO spendingDetail) {
		this.spendingDetail = spendingDetail;
	}
	
	public void setSpendingPassthroughDetail(SpendingPassthroughDetailDAO spendingPassthroughDetail) {
		this.spendingPassthroughDetail = spendingPassthroughDetail;
	}
	
	public void setTopUpDetail(TopUpDetailDAO topUpDetail) {
		this.topUpDetail = topUpDetail;
	}
	
	public void setTransactionDateTime(String transactionDateTime) {
		this.transactionDateTime = transactionDateTime;
	}
	
	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}
	
	public void setTransactionStatusId(int transactionStatusId) {
		this.transactionStatusId = transactionStatusId;
	}
	
	public void setTransactionTypeId(int transactionTypeId) {
		this.transactionTypeId = transactionTypeId;
	}
	
	public void setTransferDetail(TransferDetailDAO transferDetail) {
		this.transferDetail = transferDetail;
	}
	
	public void setWithdrawalDetail(WithdrawalDetailDAO withdrawalDetail) {
		this.withdrawalDetail = withdrawalDetail;
	}
	
}
