/*
 * Adds withdrawal data to the shared transaction detail base. It holds the destination bank
 * account's name, number, bank id and bank name, an optional card as SSWalletCardVO, references to
 * a bank statement image and an identification image, charge, maximum and net amount strings, a
 * save-for-future choice and geo-location info. The no-arg constructor sets bankId to -1 instead
 * of the int default 0, so -1 means no bank id has been set yet. Everything else is plain get and
 * set.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.innerVo;

public class SSWithdrawalDetailVO extends SSTransactionDetailVO  {
	
	private  String accountName;
	private  String accountNo;
	private  int bankId;
	private  String bankName;
	private  String bankStatementImg;
	/**
	 * This is null unless setCreditDebitCard is called. The card object is stored by reference,
	 * not copied.
	 */
	private  SSWalletCardVO creditDebitCard;
	private  String identificationImage;
	/**
	 * Because this is a Boolean wrapper, it is null until set. Unboxing a null from
	 * getIsSaveDetailForFuture into a boolean throws NullPointerException.
	 */
	private  Boolean isSaveDetailForFuture;
	/**
	 * Charges, maximum and net amount are held as independent strings. This class does not compute
	 * the net amount from the charges or check it against the maximum.
	 */
	private  String withdrawalCharges;
	private  String withdrawalMaxAmount;
	private  String withdrawalNetAmount;
	
	private GeoLocationInfoVO geoLocationInfo;
		
	
	
	
	/**
	 * The constructor runs initBankId, so a new object reports getBankId() == -1 until setBankId
	 * is called.
	 */
	public SSWithdrawalDetailVO() {
		initBankId();
	}
	
	
	/**
	 * Because the sentinel is set only here, any other constructor added later must call this too,
	 * or bankId will start at 0.
	 */
	private void initBankId(){		
		bankId = -1;
	}
	
	public String getAccountName() {
		return accountName;
	}
	public String getAccountNo() {
		return accountNo;
	}
	public int getBankId() {
		return bankId;
	}
	public String getBankName() {
		return bankName;
	}
	public String getBankStatementImg() {
		return bankStatementImg;
	}
	public SSWalletCardVO getCreditDebitCard() {
		return creditDebitCard;
	}
	public GeoLocationInfoVO getGeoLocationInfo() {
		return geoLocationInfo;
	}
	public String getIdentificationImage() {
		return identificationImage;
	}
	public Boolean getIsSaveDetailForFuture() {
		return isSaveDetailForFuture;
	}
	public String getWithdrawalCharges() {
		return withdrawalCharges;
	}
	public String getWithdrawalMaxAmount() {
		return withdrawalMaxAmount;
	}
	public String getWithdrawalNetAmount() {
		return withdrawalNetAmount;
	}
	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}
	public void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}
	public void setBankId(int bankId) {
		this.bankId = bankId;
	}
	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
	public void setBankStatementImg(String bankStatementImg) {
		this.bankStatementImg = bankStatementImg;
	}
	public void setCreditDebitCard(SSWalletCardVO creditDebitCard) {
		this.creditDebitCard = creditDebitCard;
	}
	public void setGeoLocationInfo(GeoLocationInfoVO geoLocationInfo) {
		this.geoLocationInfo = geoLocationInfo;
	}
	public void setIdentificationImage(String identificationImage) {
		this.identificationImage = identificationImage;
	}
	public void setIsSaveDetailForFuture(Boolean isSaveDetailForFuture) {
		this.isSaveDetailForFuture = isSaveDetailForFuture;
	}
	public void setWithdrawalCharges(String withdrawalCharges) {
		this.withdrawalCharges = withdrawalCharges;
	}
	public void setWithdrawalMaxAmount(String withdrawalMaxAmount) {
		this.withdrawalMaxAmount = withdrawalMaxAmount;
	}
	public void setWithdrawalNetAmount(String withdrawalNetAmount) {
		this.withdrawalNetAmount = withdrawalNetAmount;
	}
}
