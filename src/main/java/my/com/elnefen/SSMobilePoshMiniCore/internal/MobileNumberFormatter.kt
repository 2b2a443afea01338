package my.com.elnefen.SSMobilePoshMiniCore.internal

/**
 * Formats a mobile number in international form ("+60 12-345 6789", as SSPhoneNumberUtil gives
 * it) for display: its digit groups are separated by single spaces ("+60 12 345 6789").
 */
class MobileNumberFormatter private constructor() {

    companion object {
        @Volatile
        private var instance: MobileNumberFormatter? = null

        @JvmStatic
        fun getInstance(): MobileNumberFormatter {
            if (instance == null) {
                synchronized(MobileNumberFormatter::class.java) {
                    if (instance == null) {
                        instance = MobileNumberFormatter()
                    }
                }
            }
            return instance!!
        }
    }

    /** A null number is shown as an empty string. */
    fun formatMobileNumber(mobileNumber: String?): String =
        mobileNumber?.trim()?.split(' ', '-')?.filter { it.isNotEmpty() }?.joinToString(" ") ?: ""
}
