/*
 * Adds serial, pinCode and expireDate strings to SSTransactionDetailVO, with plain getters and
 * setters.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.innerVo;

public class SSCardListVO extends SSTransactionDetailVO
{
    private String serial;

    private String pinCode;

    /**
     * The expiry is kept as a raw string. This class does not parse or check its format.
     */
    private String expireDate;

    public SSCardListVO()
    {
    }

    public String getExpireDate() {
        return expireDate;
    }

    public String getPinCode() {
        return pinCode;
    }

    public String getSerial() {
        return serial;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }
}
