/*
 * Holds one wallet card's account and display data for the SDK layer. It is filled either field by
 * field through its setters or in one step from a core WalletCardDAO by the copy constructor.
 * Balances, credit limit and frozen balance stay strings exactly as supplied, with no parsing or
 * arithmetic here. Card account type, card type, status and gateway type arrive as ids and are
 * turned into core enum values by each enum's fromId lookup. The copy constructor finishes by
 * stamping lastEditedDateTime with the current time, so that value records when the copy was made,
 * not when the card was edited at its source.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.innerVo;

import java.io.Serializable;
import java.util.Calendar;

import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletCore.service.dao.WalletCardDAO;

public class SSWalletCardVO implements Serializable {
	/**
	 * Objects built with the no-arg constructor, or from a null DAO, keep GatewayTypeIPay88. The
	 * copy constructor replaces it with whatever GatewayType.fromId returns for the DAO's gateway
	 * id.
	 */
	private SSMobileWalletCoreEnumType.GatewayType gatewayType = SSMobileWalletCoreEnumType.GatewayType.GatewayTypeIPay88;
	
	private String cardId;
    private String cardName;
    private String cardNumber;
    private String cardBalance;
    private SSMobileWalletCoreEnumType.CardAccountType cardAccountType;
    private String cardHolderName;
    private String cardImage;
    /**
     * The boolean fields start as false, and the int fields as 0, until a setter or the copy
     * constructor assigns them.
     */
    private boolean isPrimaryCard;
    private boolean isDefaultCard;
    private String profileId;
    private SSMobileWalletCoreEnumType.CardType cardType;
    private SSMobileWalletCoreEnumType.CardStatusType cardStatusType;
    private String expiryDate;
    private String creditLimit;
    private String issuingBankName;
    private String cardSerialNo;
    private boolean isSharedBalance;
    private String cvv;
    private int bankId;
    private String issuedDate;
    /**
     * Holds the DAO's getLinkedDateTime value as it is given; nothing in this class formats it.
     */
    private String linkedDateTimeFormatted;

    private String cardImgLargeUrl;
	private String cardImgSmallUrl;
	private String cardImgVerticalUrl;
	private String cardImgThumbnailUrl;
	private String frozenBalance;

	/**
	 * The copy constructor never sets these four flags, so they stay false until their setters are
	 * called, even on a card copied from a DAO.
	 */
	private boolean isSaveAsFavourite;
	private boolean isCardUpdating;
    
    /**
     * Milliseconds since the epoch. It stays 0 until setLastEditedDateTime runs, either directly
     * or at the end of the copy constructor.
     */
    private long lastEditedDateTime;
    
	/**
	 * Along with isPreIssueCard, this is copied from the DAO. The three flags after it are not.
	 */
	private int issueCardId;
	private boolean isPreIssueCard;
	private boolean isFavouriteCardTopUp;
	private boolean isBindCardCharge;
    
	
	public int getBankId() {
		return bankId;
	}

	public SSMobileWalletCoreEnumType.CardAccountType getCardAccountType() {
		return cardAccountType;
	}

	public String getCardBalance() {
		return cardBalance;
	}

	public String getCardHolderName() {
		return cardHolderName;
	}

	public String getCardId() {
		return cardId;
	}

	public String getCardImage() {
		return cardImage;
	}

	public String getCardImgLargeUrl() {
		return cardImgLargeUrl;
	}

	public String getCardImgSmallUrl() {
		return cardImgSmallUrl;
	}

	public String getCardImgThumbnailUrl() {
		return cardImgThumbnailUrl;
	}

	public String getCardImgVerticalUrl() {
		return cardImgVerticalUrl;
	}

	public String getCardName() {
		return cardName;
	}

	public String getCardNumber() {
		return cardNumber;
	}

	public String getCardSerialNo() {
		return cardSerialNo;
	}

	public SSMobileWalletCoreEnumType.CardStatusType getCardStatusType() {
		return cardStatusType;
	}

	public SSMobileWalletCoreEnumType.CardType getCardType() {
		return cardType;
	}

	public String getCreditLimit() {
		return creditLimit;
	}

	public String getCvv() {
		return cvv;
	}

	public String getExpiryDate() {
		return expiryDate;
	}

	public String getFrozenBalance() {
		return frozenBalance;
	}

	/**
	 * Returns GatewayTypeIPay88 until setGatewayType or the copy constructor assigns another
	 * value.
	 */
	public SSMobileWalletCoreEnumType.GatewayType getGatewayType() {
		return gatewayType;
	}

	public int getIssueCardId() {
		return this.issueCardId;
	}

	public String getIssuedDate() {
		return issuedDate;
	}

	public String getIssuingBankName() {
		return issuingBankName;
	}

	/**
	 * Returns 0 for a card that has never been stamped, such as one built with the no-arg
	 * constructor.
	 */
	public long getLastEditedDateTime() {
		return lastEditedDateTime;
	}

	public String getLinkedDateTimeFormatted() {
		return linkedDateTimeFormatted;
	}

	public String getProfileId() {
		return profileId;
	}

	public boolean isBindCardCharge() {
		return isBindCardCharge;
	}

	public boolean isCardUpdating() {
		return isCardUpdating;
	}

	public boolean isDefaultCard() {
		return isDefaultCard;
	}

	public boolean isFavouriteCardTopUp() {
		return isFavouriteCardTopUp;
	}

	public boolean isPreIssueCard() {
		return isPreIssueCard;
	}

	public boolean isPrimaryCard() {
		return isPrimaryCard;
	}

	public boolean isSaveAsFavourite() {
		return isSaveAsFavourite;
	}

	public boolean isSharedBalance() {
		return isSharedBalance;
	}

	public void setBankId(int bankId) {
		this.bankId = bankId;
	}

	public void setBindCardCharge(boolean isBindCardCharge) {
		this.isBindCardCharge = isBindCardCharge;
	}

	public void setCardAccountType(
			SSMobileWalletCoreEnumType.CardAccountType cardAccountType) {
		this.cardAccountType = cardAccountType;
	}

	public void setCardBalance(String cardBalance) {
		this.cardBalance = cardBalance;
	}

	public void setCardHolderName(String cardHolderName) {
		this.cardHolderName = cardHolderName;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public void setCardImage(String cardImage) {
		this.cardImage = cardImage;
	}

	public void setCardImgLargeUrl(String cardImgLargeUrl) {
		this.cardImgLargeUrl = cardImgLargeUrl;
	}

	public void setCardImgSmallUrl(String cardImgSmallUrl) {
		this.cardImgSmallUrl = cardImgSmallUrl;
	}

	public void setCardImgThumbnailUrl(String cardImgThumbnailUrl) {
		this.cardImgThumbnailUrl = cardImgThumbnailUrl;
	}

	public void setCardImgVerticalUrl(String cardImgVerticalUrl) {
		this.cardImgVerticalUrl = cardImgVerticalUrl;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public void setCardSerialNo(String cardSerialNo) {
		this.cardSerialNo = cardSerialNo;
	}

	public void setCardStatusType(
			SSMobileWalletCoreEnumType.CardStatusType cardStatusType) {
		this.cardStatusType = cardStatusType;
	}

	public void setCardType(SSMobileWalletCoreEnumType.CardType cardType) {
		this.cardType = cardType;
	}

	public void setCardUpdating(boolean isCardUpdating) {
		this.isCardUpdating = isCardUpdating;
	}

	public void setCreditLimit(String creditLimit) {
		this.creditLimit = creditLimit;
	}

	public void setCvv(String cvv) {
		this.cvv = cvv;
	}

	public void setDefaultCard(boolean isDefaultCard) {
		this.isDefaultCard = isDefaultCard;
	}

	public void setExpiryDate(String expiryDate) {
		this.expiryDate = expiryDate;
	}

	public void setFavouriteCardTopUp(boolean isFavouriteCardTopUp) {
		this.isFavouriteCardTopUp = isFavouriteCardTopUp;
	}

	public void setFrozenBalance(String frozenBalance) {
		this.frozenBalance = frozenBalance;
	}

	public void setGatewayType(SSMobileWalletCoreEnumType.GatewayType gatewayType) {
		this.gatewayType = gatewayType;
	}

	public void setIssueCardId(int issueCardId) {
		this.issueCardId = issueCardId;
	}

	public void setIssuedDate(String issuedDate) {
		this.issuedDate = issuedDate;
	}

	public void setIssuingBankName(String issuingBankName) {
		this.issuingBankName = issuingBankName;
	}

	/**
	 * The copy constructor calls this setter with the current time. A caller can overwrite it
	 * afterwards with any epoch-millisecond value.
	 */
	public void setLastEditedDateTime(long lastEditedDateTime) {
		this.lastEditedDateTime = lastEditedDateTime;
	}

	public void setLinkedDateTimeFormatted(String linkedDateTimeFormatted) {
		this.linkedDateTimeFormatted = linkedDateTimeFormatted;
	}

	public void setPreIssueCard(boolean isPreIssueCard) {
		this.isPreIssueCard = isPreIssueCard;
	}

	/**
	 * The setter drops the "is" prefix, so under the JavaBeans convention it pairs with
	 * isPrimaryCard as the property primaryCard. The other boolean setters follow the same
	 * pattern.
	 */
	public void setPrimaryCard(boolean isPrimaryCard) {
		this.isPrimaryCard = isPrimaryCard;
	}

	public void setProfileId(String profileId) {
		this.profileId = profileId;
	}

	public void setSaveAsFavourite(boolean isSaveAsFavourite) {
		this.isSaveAsFavourite = isSaveAsFavourite;
	}

	public void setSharedBalance(boolean isSharedBalance) {
		this.isSharedBalance = isSharedBalance;
	}
    
    
    
    //////////////////////////////////////////////////////////////////////////////////
	// constructor
	//////////////////////////////////////////////////////////////////////////////////
    public SSWalletCardVO(){
    	
    }
    
    /**
     * A null DAO skips every assignment and leaves all defaults in place: gatewayType stays
     * IPay88, lastEditedDateTime stays 0, and every other field is null, false or 0. Otherwise
     * each field named in the block is read once from the DAO.
     */
    public SSWalletCardVO(WalletCardDAO walletCardObj) {
    	if (walletCardObj != null) {
    		this.cardId = walletCardObj.getCardId();
    		this.cardName = walletCardObj.getCardName();
    		this.cardNumber = walletCardObj.getCardNumber();
    		this.cardBalance = walletCardObj.getCardBalance();
    		// The DAO stores enum ids. fromId maps each id back to its core enum constant, and
    		// cardType, cardStatusType and gatewayType are converted the same way below.
    		this.cardAccountType = SSMobileWalletCoreEnumType.CardAccountType.fromId(walletCardObj.getCardAccountTypeId());
    		this.cardHolderName = walletCardObj.getCardHolderName();
    		this.cardImage = walletCardObj.getCardImage();
    		this.isPrimaryCard = walletCardObj.isPrimaryCard();
    		this.isDefaultCard = walletCardObj.isDefaultCard();
	    	this.profileId = walletCardObj.getProfileId();
	    	this.cardType = SSMobileWalletCoreEnumType.CardType.fromId(walletCardObj.getCardTypeId());
	    	this.cardStatusType = SSMobileWalletCoreEnumType.CardStatusType.fromId(walletCardObj.getCardStatusTypeId());
	    	this.expiryDate = walletCardObj.getExpiryDate();
	    	this.creditLimit = walletCardObj.getCreditLimit();
	    	this.issuingBankName = walletCardObj.getIssuingBankName();
	    	this.cardSerialNo = walletCardObj.getCardSerialNo();
	    	this.isSharedBalance = walletCardObj.isSharedBalance();
	    	this.cvv = walletCardObj.getCvv();
	    	this.bankId = walletCardObj.getBankId();
	    	this.issuingBankName = walletCardObj.getIssuingBankName();
	    	this.linkedDateTimeFormatted = walletCardObj.getLinkedDateTime();    	
	    	// This overwrites the IPay88 default from the field initializer, but only for non-null
	    	// DAOs.
	    	this.gatewayType = SSMobileWalletCoreEnumType.GatewayType.fromId(walletCardObj.getGatewayTypeId());
	    	
	    	this.cardImgLargeUrl  = walletCardObj.getCardImgLargeUrl();
	    	this.cardImgSmallUrl = walletCardObj.getCardImgSmallUrl();
	    	this.cardImgVerticalUrl = walletCardObj.getCardImgVerticalUrl();
	    	this.cardImgThumbnailUrl = walletCardObj.getCardImgThumbnailUrl();
	    	this.frozenBalance = walletCardObj.getFrozenBalance();

	    	// Of the later flags, only issueCardId and isPreIssueCard come from the DAO. The
	    	// favourite, updating, favourite-top-up and bind-charge flags keep false.
	    	this.issueCardId = walletCardObj.getIssueCardId();
	    	this.isPreIssueCard = walletCardObj.isPreIssueCard();
	    	
	    	// The timestamp is taken after every field has been copied. It is read from
	    	// Calendar.getInstance(), so it is the device's current time in milliseconds since the
	    	// epoch.
	    	this.setLastEditedDateTime(Calendar.getInstance().getTimeInMillis());
    	}
    }
}
