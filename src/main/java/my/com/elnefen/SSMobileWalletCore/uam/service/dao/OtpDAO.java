/*
 * Holds the data for one OTP: a type id, the OTP value, a mobile number with its country code, and
 * a PAC number. Each field has its own getter and setter. The no-argument constructor sets the
 * type id to -1, and every String field stays null until it is set.
 */
package my.com.elnefen.SSMobileWalletCore.uam.service.dao;

import my.com.elnefen.SSMobileUtilEngine.parser.annotations.GsonExclusionDeserializer;
import my.com.elnefen.SSMobileUtilEngine.parser.annotations.GsonExclusionSerializer;

@SuppressWarnings("unused")
public class OtpDAO {
    private int otpTypeId;
    /**
     * otpValue carries the serializer exclusion marker, while the two mobile number fields below
     * carry the deserializer marker, so the two groups are marked for opposite directions of
     * conversion.
     */
    @GsonExclusionSerializer
    private String otpValue;
    @GsonExclusionDeserializer
    private String otpMobileNo;
    @GsonExclusionDeserializer
    private String otpMobileNoCountryCode;
    private String otpPacNo;

    public OtpDAO() {
        initDefaults();
    }

    /**
     * -1 keeps an unset type apart from 0, the default an int field would otherwise get, so
     * getOtpTypeId returns -1 until setOtpTypeId is called.
     */
    private void initDefaults() {
        this.otpTypeId = -1;
    }

    public String getOtpMobileNo() {
        return otpMobileNo;
    }

    public String getOtpMobileNoCountryCode() {
        return otpMobileNoCountryCode;
    }

    public String getOtpPacNo() {
        return otpPacNo;
    }

    public int getOtpTypeId() {
        return otpTypeId;
    }

    public String getOtpValue() {
        return otpValue;
    }

    public void setOtpMobileNo(String otpMobileNo) {
        this.otpMobileNo = otpMobileNo;
    }

    public void setOtpMobileNoCountryCode(String otpMobileNoCountryCode) {
        this.otpMobileNoCountryCode = otpMobileNoCountryCode;
    }

    public void setOtpPacNo(String otpPacNo) {
        this.otpPacNo = otpPacNo;
    }

    public void setOtpTypeId(int otpTypeId) {
        this.otpTypeId = otpTypeId;
    }

    public void setOtpValue(String otpValue) {
        this.otpValue = otpValue;
    }
}
