/*
 * Holds the state for a screen that shows a rewards QR code after a coupon or reward-points
 * redemption. The screen is then sent on to an acknowledgement screen once a matching membership
 * push notification arrives. The factory hands the launching Intent to the ViewModel, whose init
 * block reads the message type and the coupon or campaign object from it. onPushNotification
 * compares the stored type with each incoming notification. When they match, it records the
 * notification in the wallet session and posts a routing request.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal

import android.content.Intent
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksCampaignDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksCouponDetailVO
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.model.vo.RoutingVO
import my.com.elnefen.posh.ui.control.SSPoshViewControlManager

class RewardsShowQrViewModels {
    /**
     * Ignores modelClass and always builds a RewardsShowQrViewModel from the given intent.
     */
    class RewardsShowQrViewModelFactory(val intent: Intent) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return RewardsShowQrViewModel(intent) as T
        }
    }
    /**
     * Parses its intent during construction, so couponDetail or campaignDetail already holds a
     * value when the UI first observes it.
     */
    class RewardsShowQrViewModel(val intent: Intent) : ViewModel() {

        // outputs
        private val _errorData = MutableLiveData<SSError>()
        val errorData: LiveData<SSError>
            get() = _errorData

        private val _resultFlag = MutableLiveData<Boolean>()
        val resultFlag: LiveData<Boolean>
            get() = _resultFlag

        /**
         * Only emitted from onPushNotification, via postValue, so it is safe to emit from a
         * non-main thread.
         */
        private val _routingData = MutableLiveData<RoutingVO>()
        val routingData: LiveData<RoutingVO>
            get() = _routingData

        private val _couponDetail = MutableLiveData<SSSuperksCouponDetailVO>()
        val couponDetail: LiveData<SSSuperksCouponDetailVO>
            get() = _couponDetail

        private val _campaignDetail = MutableLiveData<SSSuperksCampaignDetailVO>()
        val campaignDetail: LiveData<SSSuperksCampaignDetailVO>
            get() = _campaignDetail

        /**
         * Set once from the MSG_TYPE extra. It stays null if there are no extras, which means no
         * push notification is ever matched.
         */
        private var messageType: String? = null

        init {
            parseIntentExtras()
        }

        /**
         * Uses setValue rather than postValue, so construction must happen on the main thread.
         * Message types other than the two redemption types leave every output unset.
         */
        private fun parseIntentExtras() {
            var extras = intent.extras
            if (extras != null) {
                messageType = extras.getString("MSG_TYPE")
                if (!messageType.isNullOrEmpty()) {
                    if (messageType == "MEMBERSHIP_REDEEMED_COUPON_SUCCESS") {
                        val suPoCouponDetail: SSSuperksCouponDetailVO?
                        suPoCouponDetail = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            extras.getSerializable(
                                "Rewards_Show_QR_Voucher_Object_Intent",
                                SSSuperksCouponDetailVO::class.java
                            )
                        } else {
                            extras.getSerializable("Rewards_Show_QR_Voucher_Object_Intent") as? SSSuperksCouponDetailVO
                        }
                        // For example, MSG_TYPE "MEMBERSHIP_REDEEMED_COUPON_SUCCESS" with a
                        // voucher object emits that object to couponDetail.
                        if (suPoCouponDetail != null) {
                            _couponDetail.value = suPoCouponDetail
                        } else {
                            _errorData.value = null
                        }

                    } else if (messageType == "MEMBERSHIP_REDEEMED_REWARD_POINTS_SUCCESS") {
                        var suPoCampaignDetail: SSSuperksCampaignDetailVO? = null
                        suPoCampaignDetail = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            extras.getSerializable(
                                "Rewards_Show_QR_Campaign_Object_Intent",
                                SSSuperksCampaignDetailVO::class.java
                            )
                        } else {
                            extras.getSerializable(
                                "Rewards_Show_QR_Campaign_Object_Intent"
                            ) as? SSSuperksCampaignDetailVO
                        }

                        // Campaign objects follow the same rule as coupons, but are read from the
                        // campaign extra key.
                        if (suPoCampaignDetail != null) {
                            _campaignDetail.value = suPoCampaignDetail
                        } else {
                            _errorData.value = null
                        }
                    }
                }
            }
        }

        // request 1010 ending with result -2 returns to the home screen
        fun onActivityResult(resultCode: Int, requestCode: Int) {
            if (requestCode == 1010 && resultCode == -2) {
                SSPoshViewControlManager.backToHome()
            }
        }

        /**
         * msg is cast to MembershipNotification without a check, so callers must pass that type.
         */
        fun onPushNotification(key: String?, msg: Any?) {
            val membershipNotification = msg as MembershipNotification
            // Only a notification whose type equals the screen's own MSG_TYPE is acted on. For
            // example, a coupon screen ignores a reward-points notification.
            if (!messageType.isNullOrEmpty() && messageType == membershipNotification.type) {
                WalletSessionState.getOrCreateInstance().setMembershipNotification(membershipNotification)
                // Clears the manager's push notification delegate as soon as a match is handled,
                // before any routing is posted.
                SSPoshViewControlManager.getInstance().setPushNotificationDelegate(null)
                if (membershipNotification.type == "MEMBERSHIP_REDEEMED_COUPON_SUCCESS") {

                    // The safe call skips storing the approval code when the session has no coupon
                    // redemption model.
                    WalletSessionState.getOrCreateInstance().superksCouponRedemptionModel?.approvalCode = membershipNotification.approvalCode

                    val routingIntent = Intent()
                    routingIntent.putExtra(
                        "Rewards_Acknowledgement_Type_Mode",
                        Enums.RewardsAcknowledgementType.redeemVoucher
                    )
                    // Both branches route to destination 2205 and differ only in the
                    // acknowledgement mode they put in the intent: redeemVoucher here,
                    // redeemPoints for points.
                    val routingVO = RoutingVO(2205, routingIntent)
                    _routingData.postValue(routingVO)

                } else if (membershipNotification.type == "MEMBERSHIP_REDEEMED_REWARD_POINTS_SUCCESS") {
                    val routingIntent = Intent()
                    routingIntent.putExtra(
                        "Rewards_Acknowledgement_Type_Mode",
                        Enums.RewardsAcknowledgementType.redeemPoints
                    )
                    val routingVO = RoutingVO(2205, routingIntent)
                    _routingData.postValue(routingVO)

                }
            }


        }

    }

}
