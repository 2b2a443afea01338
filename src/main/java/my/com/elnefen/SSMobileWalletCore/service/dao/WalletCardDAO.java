/*
 * Holds one wallet card's data as a mutable bean: identifiers, type and status codes, balances and
 * limits as text, image URLs, holder details and several card-secret strings, each read and
 * written through a matching getter and setter with no checks or conversion. The constructor sets
 * three type and status codes to -1, while every other int stays 0 and every boolean false, so a
 * fresh object shows which codes were never filled in. Some fields carry the
 * GsonExclusionDeserializer or GsonExclusionSerializer markers from the util engine's parser
 * package. WithdrawalDetailDAO embeds this class as its card.
 */
package my.com.elnefen.SSMobileWalletCore.service.dao;

import my.com.elnefen.SSMobileUtilEngine.parser.annotations.GsonExclusionDeserializer;
import my.com.elnefen.SSMobileUtilEngine.parser.annotations.GsonExclusionSerializer;

/**
 * Extends nothing and defines no equals or hashCode, so two instances with the same cardId are
 * still distinct objects under comparison or in hash collections.
 */
public class WalletCardDAO {

    private String cardId;

    private String walletId;

    /**
     * Marked GsonExclusionDeserializer; the -1 set in initDefaults is the value this field keeps
     * until setCardAccountTypeId assigns another.
     */
    @GsonExclusionDeserializer
    private int cardAccountTypeId;

    @GsonExclusionDeserializer
    private int cardTypeId;

    private String expiryDate;

    @GsonExclusionDeserializer
    private String cardBalance;

    /**
     * cardPIN, oldCardPIN and cvv are held as plain strings; nothing in this class masks, clears
     * or checks these values.
     */
    private String cardPIN;

    @GsonExclusionDeserializer
    private String cardImage;

    private String cardName;

    /**
     * cipherKey, certId and cipherCardData are stored exactly as given; this class applies no
     * encryption or decoding of its own.
     */
    private String cipherKey;

    private String certId;

    @GsonExclusionDeserializer
    private String frozenBalance;

    @GsonExclusionDeserializer
    private boolean isSharedBalance;

    private boolean isPrimaryCard;

    /**
     * cardNumber, pan and cardPAN are three separate fields with independent accessors; setting
     * one never updates the others, so a caller must fill the one it later reads.
     */
    private String cardNumber;

    private String pan;

    private String cardPAN;

    @GsonExclusionDeserializer
    private String linkedDateTime;

    /**
     * The small, large, vertical and thumbnail URLs and cardImage are independent; none falls back
     * to another when it is null.
     */
    private String cardImgSmallUrl;

    private String cardImgLargeUrl;

    private String cardImgVerticalUrl;

    private String profileId;

    /**
     * Unlike the three codes set in initDefaults, gatewayTypeId starts at Java's default 0, so
     * here 0, not -1, is what an unassigned value reads as.
     */
    @GsonExclusionDeserializer
    private int gatewayTypeId;

    @GsonExclusionDeserializer
    private int cardStatusTypeId;

    private boolean isPreIssueCard;

    private String cardSerialNo;

    @GsonExclusionDeserializer
    private boolean isDefaultCard;

    private String cardHolderName;

    private String cipherCardData;

    @GsonExclusionDeserializer
    private String issuingBankName;

    /**
     * Starts at 0 in this class, while WithdrawalDetailDAO's own bankId starts at -1.
     */
    private int bankId;

    private String oldCardPIN;

    private int issueCardId;

    private String cardImgThumbnailUrl;

    private String cvv;

    private String creditLimit;

    /**
     * The last three fields carry GsonExclusionSerializer instead of the deserializer marker used
     * on the fields above.
     */
    @GsonExclusionSerializer
    private boolean isBindCardCharge;

    @GsonExclusionSerializer
    private boolean isSaveAsFavourite;

    @GsonExclusionSerializer
    private String issuedDate;

    /**
     * The only constructor, so every instance built with new goes through initDefaults.
     */
    public WalletCardDAO() {
        initDefaults();
    }

    /**
     * Example: new WalletCardDAO().getCardStatusTypeId() returns -1, whereas getGatewayTypeId() on
     * the same object returns 0.
     */
    private void initDefaults() {
        this.cardAccountTypeId = -1;
        this.cardTypeId = -1;
        this.cardStatusTypeId = -1;
    }

    public int getBankId() {
        return bankId;
    }

    public int getCardAccountTypeId() {
        return cardAccountTypeId;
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

    public String getCardPAN() {
        return cardPAN;
    }

    public String getCardPIN() {
        return cardPIN;
    }

    public String getCardSerialNo() {
        return cardSerialNo;
    }

    public int getCardStatusTypeId() {
        return cardStatusTypeId;
    }

    public int getCardTypeId() {
        return cardTypeId;
    }

    public String getCertId() {
        return certId;
    }

    public String getCipherCardData() {
        return cipherCardData;
    }

    public String getCipherKey() {
        return cipherKey;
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

    public int getGatewayTypeId() {
        return gatewayTypeId;
    }

    public int getIssueCardId() {
        return issueCardId;
    }

    public String getIssuedDate() {
        return issuedDate;
    }

    public String getIssuingBankName() {
        return issuingBankName;
    }

    public String getLinkedDateTime() {
        return linkedDateTime;
    }

    public String getOldCardPIN() {
        return oldCardPIN;
    }

    public String getPan() {
        return pan;
    }

    public String getProfileId() {
        return profileId;
    }

    public String getWalletId() {
        return walletId;
    }

    /**
     * Boolean getters use their fields' is-prefixed names while setters drop the prefix, so
     * setDefaultCard writes isDefaultCard; under JavaBeans naming each pair forms one property
     * such as defaultCard.
     */
    public boolean isBindCardCharge() {
        return isBindCardCharge;
    }

    public boolean isDefaultCard() {
        return isDefaultCard;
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

    public void setCardAccountTypeId(int cardAccountTypeId) {
        this.cardAccountTypeId = cardAccountTypeId;
    }

    /**
     * Setters store the value as passed, including null or empty strings; no trimming or format
     * check is done.
     */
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

    public void setCardPAN(String cardPAN) {
        this.cardPAN = cardPAN;
    }

    public void setCardPIN(String cardPIN) {
        this.cardPIN = cardPIN;
    }

    public void setCardSerialNo(String cardSerialNo) {
        this.cardSerialNo = cardSerialNo;
    }

    public void setCardStatusTypeId(int cardStatusTypeId) {
        this.cardStatusTypeId = cardStatusTypeId;
    }

    public void setCardTypeId(int cardTypeId) {
        this.cardTypeId = cardTypeId;
    }

    public void setCertId(String certId) {
        this.certId = certId;
    }

    public void setCipherCardData(String cipherCardData) {
        this.cipherCardData = cipherCardData;
    }

    public void setCipherKey(String cipherKey) {
        this.cipherKey = cipherKey;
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

    public void setFrozenBalance(String frozenBalance) {
        this.frozenBalance = frozenBalance;
    }

    public void setGatewayTypeId(int gatewayTypeId) {
        this.gatewayTypeId = gatewayTypeId;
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

    public void setLinkedDateTime(String linkedDateTime) {
        this.linkedDateTime = linkedDateTime;
    }

    public void setOldCardPIN(String oldCardPIN) {
        this.oldCardPIN = oldCardPIN;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    public void setPreIssueCard(boolean isPreIssueCard) {
        this.isPreIssueCard = isPreIssueCard;
    }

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

    public void setWalletId(String walletId) {
        this.walletId = walletId;
    }
}
