/*
 * Holds a user's contact fields, namely email, mobile number, its country code and nickname, as
 * strings that stay null until set, with no validation.
 */
package my.com.elnefen.SSMobilePosEngine.service.dao;

public class UserProfileDAO {

    private String email;
    /**
     * The number and its country code are stored apart, and any joining of the two happens in the
     * code that reads them.
     */
    private String mobileNo;
    private String mobileNoCountryCode;
    private String nickName;

    public String getEmail() {
        return email;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getMobileNoCountryCode() {
        return mobileNoCountryCode;
    }

    public String getNickName() {
        return nickName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setMobileNoCountryCode(String mobileNoCountryCode) {
        this.mobileNoCountryCode = mobileNoCountryCode;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
