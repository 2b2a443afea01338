package my.com.elnefen.SSMobilePoshMiniCore.internal

import android.app.Activity
import android.net.Uri
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import my.com.elnefen.SSMobileAndroidUtilEngine.common.AndroidDeviceUtil
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler
import my.com.elnefen.posh.R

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

    /**
     * Opens the screen that an in-app link names, the way a generic dynamic link does: the link
     * is kept in the session (messageInfo) until its screen can be shown from the landing screen.
     */
    @JvmStatic
    fun openScreen(screenType: String, keyId: String, keyId2: String) {
        val dynamicLinkVO = DynamicLinkVO()
        dynamicLinkVO.screenType = screenType
        dynamicLinkVO.keyId = keyId
        dynamicLinkVO.thirdPart = keyId2
        WalletSessionState.getOrCreateInstance().messageInfo = dynamicLinkVO
    }

    /**
     * Shares the content with a dynamic link to the screen and keys in place of its download link
     * placeholder. The link is built from the partner app information of the wallet configuration,
     * shortened when the link service answers and left long when it does not.
     */
    @JvmStatic
    fun openShare(activity: Activity, screenType: String, keyId: String?, keyId2: String?, content: String) {
        val appInfo = SSMobileWalletSdkUserDataHandler.getInstance().uamConfig?.partnerInfo?.partnerAppInfo
        if (appInfo == null) {
            AndroidDeviceUtil.shareContent(activity, content)
            return
        }
        val placeholder = activity.getString(R.string.REFERRAL_GIFTS_DOWNLOAD_LINK_PLACEHOLDER)
        val deepLink = Uri.parse(appInfo.dynamicLinkDeepLinkPrefix ?: "").buildUpon()
            .appendQueryParameter("screenType", screenType)
        if (!keyId.isNullOrEmpty()) deepLink.appendQueryParameter("keyId", keyId)
        if (!keyId2.isNullOrEmpty()) deepLink.appendQueryParameter("keyId2", keyId2)

        val androidParameters = DynamicLink.AndroidParameters.Builder(appInfo.androidPackageName ?: activity.packageName)
        appInfo.dynamicLinkFallbackURL?.let { androidParameters.setFallbackUrl(Uri.parse(it)) }
        val iosParameters = DynamicLink.IosParameters.Builder(appInfo.iosBundleId ?: "")
        appInfo.dynamicLinkAppStoreId?.let { iosParameters.setAppStoreId(it) }

        val builder = FirebaseDynamicLinks.getInstance().createDynamicLink()
            .setLink(deepLink.build())
            .setDomainUriPrefix(appInfo.dynamicLinkPrefix ?: "")
            .setAndroidParameters(androidParameters.build())
            .setIosParameters(iosParameters.build())
            .setNavigationInfoParameters(
                DynamicLink.NavigationInfoParameters.Builder()
                    .setForcedRedirectEnabled(appInfo.forcedRedirectEnabled == true).build()
            )
        builder.buildShortDynamicLink()
            .addOnSuccessListener { shortLink ->
                AndroidDeviceUtil.shareContent(activity, content.replace(placeholder, shortLink.shortLink.toString(), true))
            }
            .addOnFailureListener {
                AndroidDeviceUtil.shareContent(activity, content.replace(placeholder, builder.buildDynamicLink().uri.toString(), true))
            }
    }
}
