package my.com.elnefen.SSMobilePoshMiniCore.internal

import android.app.Activity
import android.content.Context
import my.com.elnefen.SSMobileSuperksEngine.SSMobileSuperks
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksPaidMembershipDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksPaidMembershipModelVO

/**
 * Singleton for the member's paid membership in the session: the membership from the last CRM
 * sync, whether it has expired, whether its subscription popup and intro are due, and the calls
 * that list and buy paid memberships.
 */
class SuperksPreferences : SharedModelService() {

    companion object {
        @Volatile
        private var instance: SuperksPreferences? = null

        @JvmStatic
        fun getInstance(): SuperksPreferences {
            if (instance == null) {
                synchronized(SuperksPreferences::class.java) {
                    if (instance == null) {
                        instance = SuperksPreferences()
                    }
                }
            }
            return instance!!
        }

        // The other name the callers use for the shared instance.
        @JvmField
        val shared: Companion = this

        /** Drops the membership state of the session, so the next user starts fresh. */
        @JvmStatic
        fun resetInstance() {
            instance = null
        }
    }

    private var paidMembershipDetail: SSSuperksPaidMembershipDetailVO? = null
    private var membershipExpired = false
    private var showSubscriptionPopup = true
    private var subscriptionIntroShown = false

    fun savePaidMembership(paidMembershipDetailVO: SSSuperksPaidMembershipDetailVO?) {
        paidMembershipDetail = paidMembershipDetailVO
    }

    fun getPaidMembershipDetail(): SSSuperksPaidMembershipDetailVO? = paidMembershipDetail

    fun getPaidMembershipConfig(): SSSuperksPaidMembershipDetailVO? = paidMembershipDetail

    fun getSubscriptionDetails(): SSSuperksPaidMembershipDetailVO? = paidMembershipDetail

    fun getSubscriptionDialogInfo(): SSSuperksPaidMembershipDetailVO? = paidMembershipDetail

    fun setMembershipExpired(expired: Boolean) {
        membershipExpired = expired
    }

    /** True once the member was told that the paid membership has expired. */
    fun getSuperksAccessFlag(): Boolean = membershipExpired

    /** The purchase of the paid membership held, which is what gives access; null without one. */
    fun getAccessToken(): String? = paidMembershipDetail?.paidMembershipPurchaseId

    fun shouldShowSubscriptionPopup(): Boolean = showSubscriptionPopup

    fun setShouldShowSubscriptionPopup(show: Boolean) {
        showSubscriptionPopup = show
    }

    fun setSubscriptionIntroShown(shown: Boolean) {
        subscriptionIntroShown = shown
    }

    /** The paid memberships that can be bought. */
    fun loadPaidMembership(context: Context?, paidMembershipModelVO: SSSuperksPaidMembershipModelVO, listener: SharedModelServiceListener) {
        attachContext(context)
        SSMobileSuperks.performGetPaidMembershipPurchaseList(context as Activity, prepareRequest(paidMembershipModelVO),
            superksListener(context, "performGetPaidMembershipPurchaseList", listener))
    }

    /** Starts buying the paid membership of the model. */
    fun purchasePaidMembership(context: Context?, paidMembershipModelVO: SSSuperksPaidMembershipModelVO, listener: SharedModelServiceListener) {
        attachContext(context)
        SSMobileSuperks.performGetPaidMembershipPurchaseInit(context as Activity, prepareRequest(paidMembershipModelVO),
            superksListener(context, "performGetPaidMembershipPurchaseInit", listener))
    }
}
