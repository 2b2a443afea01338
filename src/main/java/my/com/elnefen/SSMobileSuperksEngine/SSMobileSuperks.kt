package my.com.elnefen.SSMobileSuperksEngine

import android.app.Activity
import my.com.elnefen.SSMobileSuperksEngine.engineListener.SSMobileSuperksListener
import my.com.elnefen.SSMobileSuperksEngine.internal.SuperksFacade
import my.com.elnefen.SSMobileSuperksEngine.service.vo.SSSuperksConfigVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksCampaignModelVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksCorporateTagModelVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksCouponRedemptionModelVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksHomeModelVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksMembershipModelVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksMonthlyPassModelVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksPaidMembershipModelVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksRewardPointsModelVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksStampModelVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksTierModelVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksTransactionHistoryModelVO

/**
 * # Description
 * This class represents the controller of the superks engine
 */
object SSMobileSuperks {

    // =================================================================================================================
    // Superks
    /**
     * @Description
     * This method starts the engine with the superks configuration
     *
     * @param config                    The superks configuration
     * @param listener                  The superks listener
     */
    @JvmStatic
    fun initializeSuperksEngine(config: SSSuperksConfigVO,
                                listener: SSMobileSuperksListener
    ) {
        // Every call in this object goes through SuperksFacade.dispatcher, and this is the only
        // place the config and a listener reach it. The listener passed here is separate from the
        // per-call listeners that the other methods take.
        SuperksFacade.dispatcher.setConfig(config, listener)
    }

    /**
     * @Description
     * This method starts the engine with the superks session
     *
     * @param sessionVo                 The superks session
     */
    fun performInitSession(sessionVo: String?) {
        // The session string is nullable and is forwarded unchanged, with no check in this object.
        // Any handling of a null or empty session is left to the dispatcher. Unlike
        // initializeSuperksEngine, this has no @JvmStatic, so Java callers reach it through
        // SSMobileSuperks.INSTANCE.
        SuperksFacade.dispatcher.initSession(
            sessionVo
        )
    }

    /**
     * @Description
     * This method performs member detail get for membership data synchronization
     *
     * @param activityContext           The activity context for method invocation
     * @param homeModelVO               The superks crm sync
     * @param listener                  The superks listener
     */
    fun performCrmSyncData(activityContext: Activity,
                           homeModelVO: SSSuperksHomeModelVO,
                           listener: SSMobileSuperksListener) {
        // The VO is passed to syncCrmData exactly as given.
        SuperksFacade.dispatcher.syncCrmData(
            activityContext,
            homeModelVO,
            listener
        )
    }

    /**
     * @Description
     * This method performs corporate tag validate for corporate verification
     *
     * @param activityContext           The activity context for method invocation
     * @param corporateTagModelVO       The superks corporate tag
     * @param listener                  The superks listener
     */
    // =================================================================================================================
    // Corporate Tag
    fun performCorporateTagVerify(activityContext: Activity,
                                  corporateTagModelVO: SSSuperksCorporateTagModelVO,
                                  listener: SSMobileSuperksListener) {
        // Verify and confirm take the same model type and listener shape, so the order between
        // them is not enforced here. Any requirement to verify before confirming rests with the
        // dispatcher.
        SuperksFacade.dispatcher.verifyCorporateTag(
            activityContext,
            corporateTagModelVO,
            listener
        )
    }

    /**
     * @Description
     * This method performs corporate tag confirm for corporate verification
     *
     * @param activityContext           The activity context for method invocation
     * @param corporateTagModelVO       The superks corporate tag
     * @param listener                  The superks listener
     */
    fun performCorporateTagConfirm(activityContext: Activity,
                                   corporateTagModelVO: SSSuperksCorporateTagModelVO,
                                   listener: SSMobileSuperksListener) {
        // This passes the same arguments in the same form as performCorporateTagVerify; only the
        // dispatcher method differs.
        SuperksFacade.dispatcher.confirmCorporateTag(
            activityContext,
            corporateTagModelVO,
            listener
        )
    }

    /**
     * @Description
     * This method performs get campaign list for superks advert
     *
     * @param activityContext             The activity context for method invocation
     * @param campaignModelVO             The superks campaign
     * @param listener                    The superks listener
     */
    // =================================================================================================================
    // Campaign
    fun performGetCampaignList(activityContext: Activity,
                               campaignModelVO: SSSuperksCampaignModelVO,
                               listener: SSMobileSuperksListener) {
        // The list and detail calls share SSSuperksCampaignModelVO, so this object does not
        // distinguish which fields each call reads.
        SuperksFacade.dispatcher.getCampaignList(
            activityContext,
            campaignModelVO,
            listener
        )
    }

    /**
     * @Description
     * This method performs get campaign detail for superks advert
     *
     * @param activityContext             The activity context for method invocation
     * @param campaignModelVO             The superks campaign
     * @param listener                    The superks listener
     */
    fun performGetCampaignDetail(activityContext: Activity,
                                 campaignModelVO: SSSuperksCampaignModelVO,
                                 listener: SSMobileSuperksListener) {

        // The public name says "Detail" but this calls dispatcher.getCampaign, so searching for
        // the facade method needs the shorter name.
        SuperksFacade.dispatcher.getCampaign(
            activityContext,
            campaignModelVO,
            listener
        )
    }

    /**
     * @Description
     * This method performs initialize for purchase coupon
     *
     * @param activityContext                           The activity context for method invocation
     * @param campaignModelVO                           The superks campaign
     * @param listener                                  The superks listener
     */
    // =================================================================================================================
    // Coupon Get
    fun performPurchaseCouponInit(activityContext: Activity,
                                  campaignModelVO: SSSuperksCampaignModelVO,
                                  listener: SSMobileSuperksListener) {
        // Coupon purchase init takes a campaign model, not a coupon redemption model. The coupon
        // methods below all switch to SSSuperksCouponRedemptionModelVO.
        SuperksFacade.dispatcher.initCouponPurchase(
            activityContext,
            campaignModelVO,
            listener
        )
    }

    /**
     * @Description
     * This method performs coupon collect to user account
     *
     * @param activityContext            The activity context for method invocation
     * @param couponRedemptionModelVO    The superks coupon redemption
     * @param listener                   The superks listener
     */
    fun performCouponCollect(activityContext: Activity,
                             couponRedemptionModelVO: SSSuperksCouponRedemptionModelVO,
                             listener: SSMobileSuperksListener) {
        // Collect, list, detail, pre-validate and redeem all take one
        // SSSuperksCouponRedemptionModelVO type. The order between them is not enforced in this
        // object.
        SuperksFacade.dispatcher.collectCoupon(
            activityContext,
            couponRedemptionModelVO,
            listener
        )
    }

    /**
     * @Description
     * This method performs get coupon list
     *
     * @param activityContext                           The activity context for method invocation
     * @param couponRedemptionModelVO                   The superks coupon redemption
     * @param listener                                  The superks listener
     */
    fun performGetCouponList(activityContext: Activity,
                             couponRedemptionModelVO: SSSuperksCouponRedemptionModelVO,
                             listener: SSMobileSuperksListener) {
        SuperksFacade.dispatcher.getCouponList(
            activityContext,
            couponRedemptionModelVO,
            listener
        )
    }

    /**
     * @Description
     * This method performs get coupon detail
     *
     * @param activityContext           The activity context for method invocation
     * @param couponRedemptionModelVO   The superks coupon redemption
     * @param listener                  The superks listener
     */
    fun performGetCouponDetail(activityContext: Activity,
                               couponRedemptionModelVO: SSSuperksCouponRedemptionModelVO,
                               listener: SSMobileSuperksListener) {
        // Detail is fetched with the same redemption model used for collect and redeem, and there
        // is no separate detail type.
        SuperksFacade.dispatcher.getCouponDetail(
            activityContext,
            couponRedemptionModelVO,
            listener
        )
    }

    /**
     * @Description
     * This method performs coupon prevalidate
     *
     * @param activityContext           The activity context for method invocation
     * @param couponRedemptionModelVO   The superks coupon redemption
     * @param listener                  The superks listener
     */
    fun performCouponPreValidate(activityContext: Activity,
                                 couponRedemptionModelVO: SSSuperksCouponRedemptionModelVO,
                                 listener: SSMobileSuperksListener) {
        // Pre-validate and redeem are separate public calls with identical arguments. Nothing in
        // this object makes redeem depend on a prior pre-validate.
        SuperksFacade.dispatcher.preValidateCoupon(
            activityContext,
            couponRedemptionModelVO,
            listener
        )
    }

    /**
     * @Description
     * This method performs coupon redeem
     *
     * @param activityContext           The activity context for method invocation
     * @param couponRedemptionModelVO   The superks coupon redemption
     * @param listener                  The superks listener
     */
    fun performCouponRedeem(activityContext: Activity,
                            couponRedemptionModelVO: SSSuperksCouponRedemptionModelVO,
                            listener: SSMobileSuperksListener) {
        // Redeem is forwarded in the same way as every other call here, with no local state, retry
        // or duplicate guard, so calling it twice reaches the dispatcher twice.
        SuperksFacade.dispatcher.redeemCoupon(
            activityContext,
            couponRedemptionModelVO,
            listener
        )
    }

    /**
     * @Description
     * This method performs get membership detail
     *
     * @param activityContext                           The activity context for method invocation
     * @param membershipModelVO                         The superks membership
     * @param listener                                  The superks listener
     */
    // =================================================================================================================
    // Membership
    fun performGetMembershipDetail(activityContext: Activity,
                                   membershipModelVO: SSSuperksMembershipModelVO,
                                   listener: SSMobileSuperksListener) {
        // This is the only membership call in this object. Paid membership uses its own model type
        // further down.
        SuperksFacade.dispatcher.getMembershipDetail(
            activityContext,
            membershipModelVO,
            listener
        )
    }


    // =================================================================================================================
    // Monthly Pass Get
    fun performGetMonthlyPassDetail(activityContext: Activity,
                                    monthlyPassModelVO: SSSuperksMonthlyPassModelVO,
                                    listener: SSMobileSuperksListener) {
        // Each monthly pass call passes the same SSSuperksMonthlyPassModelVO type to a differently
        // named dispatcher method.
        SuperksFacade.dispatcher.getMonthlyPassDetail(
            activityContext,
            monthlyPassModelVO,
            listener
        )
    }

    /**
     * The history list shares the monthly pass model with detail and purchase calls.
     */
    fun performGetMonthlyPassHistoryList(activityContext: Activity,
                                         monthlyPassModelVO: SSSuperksMonthlyPassModelVO,
                                         listener: SSMobileSuperksListener) {
        SuperksFacade.dispatcher.getMonthlyPassHistoryList(
            activityContext,
            monthlyPassModelVO,
            listener
        )
    }

    /**
     * Although this method is named with "get", this is the purchase init step for a monthly
     * pass.
     */
    fun performGetMonthlyPassPurchaseInit(activityContext: Activity,
                                          monthlyPassModelVO: SSSuperksMonthlyPassModelVO,
                                          listener: SSMobileSuperksListener) {
        SuperksFacade.dispatcher.initMonthlyPassPurchase(
            activityContext,
            monthlyPassModelVO,
            listener
        )
    }

    /**
     * This lists monthly pass purchases, as distinct from the history list above, through a
     * separate dispatcher method.
     */
    fun performGetMonthlyPassPurchaseList(activityContext: Activity,
                                          monthlyPassModelVO: SSSuperksMonthlyPassModelVO,
                                          listener: SSMobileSuperksListener) {
        // The model is forwarded unchanged.
        SuperksFacade.dispatcher.getMonthlyPassPurchaseList(
            activityContext,
            monthlyPassModelVO,
            listener
        )
    }


    // =================================================================================================================
    // Paid Membership Get
    fun performGetPaidMembershipPurchaseInit(activityContext: Activity,
                                             paidMembershipModelVO: SSSuperksPaidMembershipModelVO,
                                             listener: SSMobileSuperksListener) {
        // Paid membership purchase init follows the same get-prefixed naming as the monthly pass
        // init.
        SuperksFacade.dispatcher.getPaidMembershipPurchaseInit(
            activityContext,
            paidMembershipModelVO,
            listener
        )
    }

    /**
     * This is the paid membership counterpart of performGetMonthlyPassPurchaseList.
     */
    fun performGetPaidMembershipPurchaseList(activityContext: Activity,
                                             paidMembershipModelVO: SSSuperksPaidMembershipModelVO,
                                             listener: SSMobileSuperksListener) {
        // The paid membership model is forwarded unchanged.
        SuperksFacade.dispatcher.getPaidMembershipPurchaseList(
            activityContext,
            paidMembershipModelVO,
            listener
        )
    }


    // =================================================================================================================
    // Stamp Get
    fun performGetStampList(activityContext: Activity,
                            stampModelVO: SSSuperksStampModelVO,
                            listener: SSMobileSuperksListener) {
        // All four stamp calls share SSSuperksStampModelVO.
        SuperksFacade.dispatcher.getStampList(
            activityContext,
            stampModelVO,
            listener
        )
    }

    /**
     * Stamp detail is forwarded unchanged to getStampDetail.
     */
    fun performGetStampDetail(activityContext: Activity,
                              stampModelVO: SSSuperksStampModelVO,
                              listener: SSMobileSuperksListener) {
        SuperksFacade.dispatcher.getStampDetail(
            activityContext,
            stampModelVO,
            listener
        )
    }

    /**
     * Collect adds a stamp, and the action is named collectStamp on the dispatcher. No duplicate
     * check happens here.
     */
    fun performStampCollect(activityContext: Activity,
                            stampModelVO: SSSuperksStampModelVO,
                            listener: SSMobileSuperksListener) {
        SuperksFacade.dispatcher.collectStamp(
            activityContext,
            stampModelVO,
            listener
        )
    }

    /**
     * The public name is StampCompleteRedeem while the dispatcher name is completeStampRedeem,
     * with the word order swapped.
     */
    fun performStampCompleteRedeem(activityContext: Activity,
                                   stampModelVO: SSSuperksStampModelVO,
                                   listener: SSMobileSuperksListener) {
        // The stamp model is forwarded unchanged.
        SuperksFacade.dispatcher.completeStampRedeem(
            activityContext,
            stampModelVO,
            listener
        )
    }

    // =================================================================================================================
    // Tier Get
    fun performGetTierList(activityContext: Activity,
                           tierModelVO: SSSuperksTierModelVO,
                           listener: SSMobileSuperksListener) {
        // Tier list and tier detail share SSSuperksTierModelVO.
        SuperksFacade.dispatcher.getTierList(
            activityContext,
            tierModelVO,
            listener
        )
    }

    /**
     * Tier detail is a read-only lookup with the same arguments as the list.
     */
    fun performGetTierDetail(activityContext: Activity,
                             tierModelVO: SSSuperksTierModelVO,
                             listener: SSMobileSuperksListener) {
        // The tier model is forwarded unchanged.
        SuperksFacade.dispatcher.getTierDetail(
            activityContext,
            tierModelVO,
            listener
        )
    }


    // =================================================================================================================
    // Reward Points
    fun performGetRewardPointsDetail(activityContext: Activity,
                                     rewardPointsModelVO: SSSuperksRewardPointsModelVO,
                                     listener: SSMobileSuperksListener) {
        // Three of the reward points calls take SSSuperksRewardPointsModelVO; the history list
        // below does not.
        SuperksFacade.dispatcher.getRewardPointsDetail(
            activityContext,
            rewardPointsModelVO,
            listener
        )
    }

    /**
     * The redemption list uses the reward points model, not the transaction history model.
     */
    fun performGetRewardPointsRedemptionList(activityContext: Activity,
                                             rewardPointsModelVO: SSSuperksRewardPointsModelVO,
                                             listener: SSMobileSuperksListener) {
        // The reward points model is forwarded unchanged.
        SuperksFacade.dispatcher.getRewardPointsRedemptionList(
            activityContext,
            rewardPointsModelVO,
            listener
        )
    }

    /**
     * Reward points history takes SSSuperksTransactionHistoryModelVO, the same type used by the
     * transaction history calls below.
     */
    fun performGetRewardPointsHistoryList(activityContext: Activity,
                                          transactionHistoryModelVO: SSSuperksTransactionHistoryModelVO,
                                          listener: SSMobileSuperksListener) {
        // The transaction history model is forwarded to the reward points history method.
        SuperksFacade.dispatcher.getRewardPointsHistoryList(
            activityContext,
            transactionHistoryModelVO,
            listener
        )
    }

    /**
     * This purchase spends points and is forwarded without local guards, so a repeated call
     * reaches the dispatcher again.
     */
    fun performPurchaseWithRewardPoints(activityContext: Activity,
                                        rewardPointsModelVO: SSSuperksRewardPointsModelVO,
                                        listener: SSMobileSuperksListener) {
        // The reward points model is forwarded unchanged.
        SuperksFacade.dispatcher.purchaseWithRewardPoints(
            activityContext,
            rewardPointsModelVO,
            listener
        )
    }


    // =================================================================================================================
    // Transaction History
    fun performGetTransactionHistoryList(activityContext: Activity,
                                         transactionHistoryModelVO: SSSuperksTransactionHistoryModelVO,
                                         listener: SSMobileSuperksListener) {
        // Transaction history list and detail share one model type with the reward points history.
        SuperksFacade.dispatcher.getTransactionHistoryList(
            activityContext,
            transactionHistoryModelVO,
            listener
        )
    }

    /**
     * Detail uses the same model as the list, so the fields that pick one transaction are read by
     * the dispatcher, not here.
     */
    fun performGetTransactionHistoryDetail(activityContext: Activity,
                                           transactionHistoryModelVO: SSSuperksTransactionHistoryModelVO,
                                           listener: SSMobileSuperksListener) {
        // The transaction history model is forwarded unchanged.
        SuperksFacade.dispatcher.getTransactionHistoryDetail(
            activityContext,
            transactionHistoryModelVO,
            listener
        )
    }
}
