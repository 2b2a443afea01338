package my.com.elnefen.SSMobilePoshMiniCore.util

import android.os.Build

/**
 * Helpers shared by the Posh screens for phone number and IC entry and for fingerprint support.
 */
object SSMobilePoshMiniCoreUtil {

    /**
     * Length cap for a mobile number while it is typed: a Malaysian number is 10 digits, or 11
     * when it begins with 011 (9 and 10 without the leading 0); any other number may take the
     * 14 digits that the phone number check accepts.
     */
    @JvmStatic
    fun changeMaxLengthForPhoneNumber(phoneNumber: String?): Int {
        val digits = phoneNumber?.filter { it.isDigit() } ?: ""
        return when {
            digits.startsWith("011") -> 11
            digits.startsWith("01") -> 10
            digits.startsWith("11") -> 10
            digits.startsWith("1") -> 9
            else -> 14
        }
    }

    /**
     * Fingerprint authentication needs Android 6.0 (API 23) or later.
     */
    @JvmStatic
    fun checkAndroidVersionSupportFingerprint(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
    }

    /**
     * Where the cursor goes once an IC is reformatted as "XXXXXX-XX-XXXX": beside the same digit
     * it followed in the text before the reformat. A deleted dash (keyDel 1 with the cursor at 6
     * or 9) also removes the digit before it, so the cursor moves back one digit.
     */
    @JvmStatic
    fun cursorLocationForIC(text: String?, cursorPosition: Int, keyDel: Int): Int {
        val source = text ?: ""
        val end = cursorPosition.coerceIn(0, source.length)
        var digitsBefore = source.substring(0, end).count { it.isDigit() }
        var digitsTotal = source.count { it.isDigit() }
        if (keyDel == 1 && (cursorPosition == 6 || cursorPosition == 9) && digitsBefore > 0) {
            digitsBefore--
            digitsTotal--
        }
        val position = digitsBefore + (if (digitsBefore > 6) 1 else 0) + (if (digitsBefore > 8) 1 else 0)
        val length = digitsTotal + (if (digitsTotal > 6) 1 else 0) + (if (digitsTotal > 8) 1 else 0)
        return position.coerceIn(0, length)
    }
}
