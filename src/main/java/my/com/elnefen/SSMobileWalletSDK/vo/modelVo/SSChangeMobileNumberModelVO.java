package my.com.elnefen.SSMobileWalletSDK.vo.modelVo;

/**
 * Adds the new mobile number and its country code to the login fields inherited from
 * SSLoginModelVO. The country code is kept as a separate string from the number.
 */
public class SSChangeMobileNumberModelVO extends SSLoginModelVO {
    /** Declaring the class properties. */
    /** The new mobile no. */
    private String    newMobileNo;

    /** The new mobile no country code. */
    private String    newMobileNoCountryCode;

    /**
     * SS change mobile number model VO's constructor.
     */
    public SSChangeMobileNumberModelVO() {
        super();
    }

    /**
     * Gets the new mobile no.
     *
     * @return the new mobile no
     */
    public String getNewMobileNo() {
        return this.newMobileNo;
    }

    /**
     * Gets the new mobile no country code.
     *
     * @return the new mobile no country code
     */
    public String getNewMobileNoCountryCode() {
        return this.newMobileNoCountryCode;
    }

    /**
     * Sets the new mobile no.
     *
     * @param _newMobileNo the new new mobile no
     */
    public void setNewMobileNo(String _newMobileNo) {
        this.newMobileNo = _newMobileNo;
    }

    /**
     * Sets the new mobile no country code.
     *
     * @param _newMobileNoCountryCode the new new mobile no country code
     */
    public void setNewMobileNoCountryCode(String _newMobileNoCountryCode) {
        this.newMobileNoCountryCode = _newMobileNoCountryCode;
    }

}
