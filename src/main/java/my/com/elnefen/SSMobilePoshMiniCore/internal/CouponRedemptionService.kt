package my.com.elnefen.SSMobilePoshMiniCore.internal

import android.app.Activity
import android.content.Context
import my.com.elnefen.SSMobileSuperksEngine.SSMobileSuperks
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksCouponRedemptionModelVO

/**
 * Singleton for the member's Superks coupons: collecting a coupon from a scanned code and
 * redeeming one. It also keeps whether the acknowledgement of a redemption returns to the screen
 * the rewards flow was opened from.
 */
class CouponRedemptionService : SharedModelService() {

    companion object {
        @Volatile
        private var current: CouponRedemptionService? = null

        @JvmStatic
        fun getInstance(): CouponRedemptionService {
            if (current == null) {
                synchronized(CouponRedemptionService::class.java) {
                    if (current == null) {
                        current = CouponRedemptionService()
                    }
                }
            }
            return current!!
        }
    }

    /** Set by the rewards screen from its launch intent. */
    var routeBackOrigin: Boolean = false

    fun shouldRouteBackOrigin(): Boolean = routeBackOrigin

    fun collectCoupon(context: Context?, couponRedemptionModelVO: SSSuperksCouponRedemptionModelVO, listener: SharedModelServiceListener) {
        attachContext(context)
        SSMobileSuperks.performCouponCollect(context as Activity, prepareRequest(couponRedemptionModelVO),
            superksListener(context, "performCouponCollect", listener))
    }

    fun redeemCoupon(context: Context?, couponRedemptionModelVO: SSSuperksCouponRedemptionModelVO, listener: SharedModelServiceListener) {
        attachContext(context)
        SSMobileSuperks.performCouponRedeem(context as Activity, prepareRequest(couponRedemptionModelVO),
            superksListener(context, "performCouponRedeem", listener))
    }

    /** A coupon's discount on an amount, checked before a payment; the coupon stays unused. */
    fun preValidateCoupon(context: Context?, couponRedemptionModelVO: SSSuperksCouponRedemptionModelVO, listener: SharedModelServiceListener) {
        attachContext(context)
        SSMobileSuperks.performCouponPreValidate(context as Activity, prepareRequest(couponRedemptionModelVO),
            superksListener(context, "performCouponPreValidate", listener))
    }

    /** The voucher summary's request: a coupon by its code and purchase id, with its redemption state. */
    fun submitRedemption(context: Context?, couponRedemptionModelVO: SSSuperksCouponRedemptionModelVO, listener: SharedModelServiceListener) =
        fetchCouponDetail(context, couponRedemptionModelVO, listener)

    /** The member's coupons. */
    fun fetchCouponList(context: Context?, couponRedemptionModelVO: SSSuperksCouponRedemptionModelVO, listener: SharedModelServiceListener) {
        attachContext(context)
        SSMobileSuperks.performGetCouponList(context as Activity, prepareRequest(couponRedemptionModelVO),
            superksListener(context, "performGetCouponList", listener))
    }

    /** One coupon of the member. */
    fun fetchCouponDetail(context: Context?, couponRedemptionModelVO: SSSuperksCouponRedemptionModelVO, listener: SharedModelServiceListener) {
        attachContext(context)
        SSMobileSuperks.performGetCouponDetail(context as Activity, prepareRequest(couponRedemptionModelVO),
            superksListener(context, "performGetCouponDetail", listener))
    }
}
