package my.com.elnefen.SSMobilePoshMiniCore.internal

import android.net.Uri

/**
 * Reads the links the app is opened with: a link names its screen in the screenType query
 * parameter and carries up to two keys, keyId and keyId2.
 */
object DeepLinkHelper {

    /** The screen type and the two keys of a deep link; a missing part is null. */
    @JvmStatic
    fun parseDeepLink(link: String?): Triple<String?, String?, String?> {
        val uri = Uri.parse(link ?: "")
        if (uri.isOpaque) return Triple(null, null, null)
        return Triple(
            uri.getQueryParameter("screenType"),
            uri.getQueryParameter("keyId"),
            uri.getQueryParameter("keyId2")
        )
    }

    /** A dynamic link carries the same parameters as a deep link. */
    @JvmStatic
    fun parseDynamicLink(link: String?): Triple<String?, String?, String?> = parseDeepLink(link)

    /**
     * A referral link keeps its referral code for the registration screen, which offers it as
     * the referral code of the new user.
     */
    @JvmStatic
    fun handleReferralLink(screenType: String, keyId: String, thirdPart: String) {
        if (keyId.isNotEmpty()) {
            WalletSessionState.getOrCreateInstance().pendingMessage = keyId
        }
    }
}
