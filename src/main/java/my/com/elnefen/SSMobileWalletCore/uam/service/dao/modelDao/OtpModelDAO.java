/*
 * Holds an OTP exchange under the OtpModel type: the OTP itself, a status, top-up or withdrawal
 * details, transaction ids, a login id and type, session data, a selected wallet card, a
 * supplement wallet id and the new-number fields. The constructor sets the model type and then
 * calls resetLoginTypeId, so loginTypeId starts at -1 while loginMode starts at Java's int default
 * 0. Session data, loginMode and both new-number fields carry the GsonExclusionDeserializer mark,
 * and walletId is transient.
 */
package my.com.elnefen.SSMobileWalletCore.uam.service.dao.modelDao;

import my.com.elnefen.SSMobileServiceEngine.dao.BaseModelDAO;
import my.com.elnefen.SSMobileUtilEngine.parser.annotations.GsonExclusionDeserializer;
import my.com.elnefen.SSMobileWalletCore.internal.ServiceEndpoints;
import my.com.elnefen.SSMobileWalletCore.service.dao.TopUpDetailDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.WalletCardDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.WithdrawalDetailDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.OtpDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.StatusDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.UserSessionCreatedDataDAO;

public class OtpModelDAO extends BaseModelDAO {

    /**
     * Has no exclusion mark, like most fields here, so neither annotation-based rule applies to
     * it.
     */
    private OtpDAO otp;

    private StatusDAO status;

    private TopUpDetailDAO topUpDetail;

    private WithdrawalDetailDAO withdrawalDetail;

    /**
     * Carries the same GsonExclusionDeserializer mark as userSessionCreatedData in LoginModelDAO.
     */
    @GsonExclusionDeserializer
    private UserSessionCreatedDataDAO userSessionCreatedData;

    private String transactionId;

    private String transactionRequestId;

    private String loginId;

    /**
     * Starts at -1 through resetLoginTypeId; any int set later is stored without a check.
     */
    private int loginTypeId;

    /**
     * Not reset here, so it starts at 0, whereas LoginModelDAO starts its loginMode at -1.
     */
    @GsonExclusionDeserializer
    private int loginMode;

    /**
     * Reply-only: the client's parser fills these from an OTP validate reply for a number change,
     * and its serializer leaves them out (the request sends the new number in
     * ChangeMobileNumberModelDAO).
     */
    @GsonExclusionDeserializer
    private String newMobileNo;

    /**
     * Has the same mark as newMobileNo, so the parser handles the two new-number fields alike.
     */
    @GsonExclusionDeserializer
    private String newMobileNoCountryCode;

    /**
     * transient, so Java serialization leaves it out; it is read and written only through
     * getWalletId and setWalletId.
     */
    private transient String walletId;

    private WalletCardDAO selectedWalletCard;

    /**
     * Plain string with no mark, null until set.
     */
    private String supplementWalletId;

    // CONSTRUCTOR
    public OtpModelDAO(){
        super(ServiceEndpoints.ModelType.OtpModel.toString());
        this.resetLoginTypeId();
    }

    /**
     * Resets only loginTypeId; the constructor calls it once, after super(...).
     */
    private void resetLoginTypeId(){ loginTypeId = -1; }

    // GETTERS
    public String getLoginId() {
        return loginId;
    }
    public int getLoginMode() {
        return loginMode;
    }
    public int getLoginTypeId(){ return loginTypeId; }
    public String getNewMobileNo() {
        return newMobileNo;
    }
    public String getNewMobileNoCountryCode() {
        return newMobileNoCountryCode;
    }
    public OtpDAO getOtp() {
        return otp;
    }
    public WalletCardDAO getSelectedWalletCard() {
        return selectedWalletCard;
    }
    public StatusDAO getStatus() {
        return status;
    }
    public String getSupplementWalletId() {
        return supplementWalletId;
    }
    /**
     * Reads the topUpDetail field, although the accessor name differs from the field name.
     */
    public TopUpDetailDAO getTopUpDetaill() {
        return topUpDetail;
    }
    public String getTransactionId() {
        return transactionId;
    }
    public String getTransactionRequestId() {
        return transactionRequestId;
    }
    public UserSessionCreatedDataDAO getUserSessionCreatedData() { return userSessionCreatedData; }
    public String getWalletId() {
        return walletId;
    }
    public WithdrawalDetailDAO getWithdrawalDetail() {
        return withdrawalDetail;
    }

    // SETTERS
    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }
    public void setLoginMode(int loginMode) {
        this.loginMode = loginMode;
    }
    public void setLoginTypeId(int loginTypeId){ this.loginTypeId = loginTypeId; }
    public void setNewMobileNo(String newMobileNo) {
        this.newMobileNo = newMobileNo;
    }
    public void setNewMobileNoCountryCode(String newMobileNoCountryCode) {
        this.newMobileNoCountryCode = newMobileNoCountryCode;
    }
    public void setOtp(OtpDAO otp) {
        this.otp = otp;
    }
    public void setSelectedWalletCard(WalletCardDAO selectedWalletCard) {
        this.selectedWalletCard = selectedWalletCard;
    }
    public void setStatus(StatusDAO status) {this.status = status;}
    public void setSupplementWalletId(String supplementWalletId) { this.supplementWalletId = supplementWalletId; }
    public void setTopUpDetaill(TopUpDetailDAO topUpDetaill) {
        this.topUpDetail = topUpDetaill;
    }
    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }
    public void setTransactionRequestId(String transactionRequestId) {
        this.transactionRequestId = transactionRequestId;
    }
    public void setUserSessionCreatedData(UserSessionCreatedDataDAO userSessionCreatedData) { this.userSessionCreatedData = userSessionCreatedData; }
    public void setWalletId(String walletId) {
        this.walletId = walletId;
    }
    public void setWithdrawalDetail(WithdrawalDetailDAO withdrawalDetail) {
        this.withdrawalDetail = withdrawalDetail;
    }
}
