package my.com.elnefen.SSMobilePoshMiniCore.internal

/**
 * Masks a mobile number in international form for display, as on the OTP screen: the country
 * code and the last four digits stay readable, every other digit becomes '·', and the spacing is
 * kept ("+60 12-345 6789" becomes "+60 ··-··· 6789").
 */
class MobileNumberMasker private constructor() {

    companion object {
        @Volatile
        private var instance: MobileNumberMasker? = null

        @JvmStatic
        fun getInstance(): MobileNumberMasker {
            if (instance == null) {
                synchronized(MobileNumberMasker::class.java) {
                    if (instance == null) {
                        instance = MobileNumberMasker()
                    }
                }
            }
            return instance!!
        }
    }

    /** A null number is shown as an empty string. */
    fun mask(mobileNumber: String?): String {
        val number = mobileNumber ?: return ""
        // The country code is the first group of a number that starts with '+'.
        val countryCodeEnd = if (number.startsWith("+") && number.contains(' ')) number.indexOf(' ') else 0
        var digitsLeftVisible = 4
        val masked = StringBuilder(number)
        for (i in masked.length - 1 downTo countryCodeEnd) {
            if (masked[i].isDigit()) {
                if (digitsLeftVisible > 0) {
                    digitsLeftVisible--
                } else {
                    masked[i] = '·'
                }
            }
        }
        return masked.toString()
    }
}
