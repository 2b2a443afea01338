package my.com.elnefen.SSMobileAndroidUtilEngine.common;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import my.com.elnefen.SSMobileAndroidUtilEngine.AndroidUtilAPI;

/**
 * A util class that hosts all the Mobile Number related operations.
 *
 */
public final class SSPhoneNumberUtil {

    static {
        if (!AndroidUtilAPI.isInit()) {
            throw new IllegalStateException("Invalid initialization of ssmobile-androidutil-engine");
        }
    }

    //================================================================================
    // Constructor
    //================================================================================
    private SSPhoneNumberUtil()
    {
        super();
    }

    /**
     * Check if the mobile number matched with some mobile number standard
     *
     * @param mobileNumber
     * 			 The target mobile number
     *
     * @param iSOcode
     * 			 ISO code of the country
     *
     * @return boolean
     *         <p>
     *         True, the mobileNumber match with specified mobile number pattern via iSOcode code
     *         False, the mobileNumber not match with specified mobile number pattern via iSOcode code
     *         </P>
     */
    public static final boolean checkMobileNumberFormat(final String mobileNumber, final String iSOcode)
    {
        try {
            // Logs the raw number at debug level.
            AndroidUtilAPI.getLogger().debug("checkMobileNumberFormat:[" + mobileNumber + "] - " + iSOcode);
            /* Parse the number */
            Phonenumber.PhoneNumber numberProto = PhoneNumberUtil.getInstance().parseAndKeepRawInput(mobileNumber, iSOcode);
            
            // Determine if the number matches a known mobile pattern
            boolean isValid = PhoneNumberUtil.getInstance().isValidNumber(numberProto);
            // Both validity and type are needed: a valid fixed-line number must still return
            // false.
            PhoneNumberUtil.PhoneNumberType numberType = PhoneNumberUtil.getInstance().getNumberType(numberProto);
            AndroidUtilAPI.getLogger().debug("checkMobileNumberFormat: isValidNumber - " + String.valueOf(isValid));
            AndroidUtilAPI.getLogger().debug("checkMobileNumberFormat: getNumberType - " + numberType.name());
            // Only a valid number of type MOBILE passes; anything else, including parse failures,
            // gives false.
            if(isValid && numberType == PhoneNumberUtil.PhoneNumberType.MOBILE)
                return true;
        }
        catch (NumberParseException e) {
        	/* Catch any number parsing exception */
        	AndroidUtilAPI.getLogger().error("NumberParseException was thrown: " + e.toString());
        }
        // Parse errors fall through to here.
        return false;
    }

    /**
     * Transfer mobile number into E164 standard for non-human use.
     *
     * @param mobileNumber
     * 			 The target mobile number
     *
     * @param iSOcode
     * 			 ISO code of the country
     *
     * @return String
     *         <p>
     *         The mobileNumber that has being processed by E164 standard format.
     *         </P>
     */
    public static final String formatMobileNumberIntoE164Standard(final String mobileNumber, final String iSOcode)
    {
        try {
            /* Parse the number */
            Phonenumber.PhoneNumber numberProto = PhoneNumberUtil.getInstance().parseAndKeepRawInput(mobileNumber, iSOcode);

            // format in E.164 standard
            String formattedNumber = PhoneNumberUtil.getInstance().format(numberProto, PhoneNumberUtil.PhoneNumberFormat.E164);
            // E.164 form, e.g. "+60123456789" with no spaces.
            AndroidUtilAPI.getLogger().debug("formattedNumber : " + formattedNumber);
            return formattedNumber;
        }
        catch (NumberParseException e) {
        	/* Catch any number parsing exception */
        	AndroidUtilAPI.getLogger().error("NumberParseException was thrown: " + e.toString());
        }
        // When the number cannot be parsed, the input is returned unchanged.
        return mobileNumber;
    }

    /**
     * Transfer mobile number into international standard for human use.
     *
     * @param mobileNumber
     * 			 The target mobile number
     *
     * @param iSOcode
     * 			 ISO code of the country
     *
     * @return String
     *         <p>
     *         The mobileNumber that has being processed by International standard format.
     *         </P>
     */
    public static final String formatMobileNumberIntoIntlStandard(final String mobileNumber, final String iSOcode)
    {
        try {
            /* Parse the number */
            Phonenumber.PhoneNumber numberProto = PhoneNumberUtil.getInstance().parseAndKeepRawInput(mobileNumber, iSOcode);

            // format in international standard
            String formattedNumber = PhoneNumberUtil.getInstance().format(numberProto, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
            AndroidUtilAPI.getLogger().debug("formattedNumber : " + formattedNumber);
            return formattedNumber;
        }
        catch (NumberParseException e) {
        	/* Catch any number parsing exception */
        	AndroidUtilAPI.getLogger().error("NumberParseException was thrown: " + e.toString());
        }
        // When the number cannot be parsed, the input is returned unchanged.
        return mobileNumber;
    }

    /**
     * Remove the plus symbol at the first character of mobileNumber string.
     *
     * @param  mobileNumber
     * 		     The target mobile number string
     *
     * @return String
     *         Return the mobileNumber string without "+" prefix.
     *
     */
    public static String removePlusSymbol(final String mobileNumber)
    {
       String number = mobileNumber;

       // An empty string is returned as it is, since charAt(0) would throw.
       if (number.isEmpty()) {
           return number;
       }

       char first = number.charAt(0);

       if (first == '+') {
           // Only one leading '+' is removed; "++6" becomes "+6".
           number = number.substring(1);
       }

       return number;
    }
}
