/*
 * Extends the transaction detail bean with the data for a withdrawal to a bank account: bank id
 * and name, account name and number, a bank statement image, a save-for-future flag, and charge,
 * maximum and net amounts as strings. It can also carry a WalletCardDAO, a GeoLocationInfoDAO and
 * an identification image. The constructor runs TransactionDetailDAO's constructor and then sets
 * bankId to -1 as the unset value. Some fields carry the GsonExclusionDeserializer or
 * GsonExclusionSerializer markers from the util engine's parser package.
 */
package my.com.elnefen.SSMobileWalletCore.service.dao;

import my.com.elnefen.SSMobileUtilEngine.parser.annotations.GsonExclusionDeserializer;
import my.com.elnefen.SSMobileUtilEngine.parser.annotations.GsonExclusionSerializer;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.GeoLocationInfoDAO;

public class WithdrawalDetailDAO extends TransactionDetailDAO {

    /**
     * Defaults to -1 through initDefaults, while WalletCardDAO's bankId defaults to 0; code that
     * checks for an unset bank must use the right value for each class.
     */
    private int bankId;

    @GsonExclusionDeserializer
    private String bankName;

    private String accountName;

    private String accountNo;

    private String bankStatementImg;

    /**
     * A Boolean object rather than a primitive, so it has three states: null when never set, true
     * or false; unboxing it to boolean while it is null throws NullPointerException.
     */
    private Boolean isSaveDetailForFuture;

    /**
     * Charges, maximum and net amount are separate strings; nothing here derives the net amount
     * from the charges or checks it against the maximum.
     */
    @GsonExclusionDeserializer
    private String withdrawalCharges;

    @GsonExclusionDeserializer
    private String withdrawalMaxAmount;

    @GsonExclusionDeserializer
    private String withdrawalNetAmount;

    /**
     * These three fields take the serializer marker rather than the deserializer marker used on
     * the bank name and amount fields above.
     */
    @GsonExclusionSerializer
    private WalletCardDAO creditDebitCard;

    @GsonExclusionSerializer
    private GeoLocationInfoDAO geoLocationInfo;

    @GsonExclusionSerializer
    private String identificationImage;

    public WithdrawalDetailDAO() {
        super();

        // Runs after super(), so bankId is -1 once construction finishes.
        this.initDefaults();
    }

    private void initDefaults() {
        this.bankId = -1;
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

    public WalletCardDAO getCreditDebitCard() {
        return creditDebitCard;
    }

    public GeoLocationInfoDAO getGeoLocationInfo() {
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

    public void setCreditDebitCard(WalletCardDAO creditDebitCard) {
        this.creditDebitCard = creditDebitCard;
    }

    public void setGeoLocationInfo(GeoLocationInfoDAO geoLocationInfo) {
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
