/*
 * Answers Superks service requests locally. processServiceSimulateResponse picks a builder by
 * service type. The builder fills a response model from preset arrays, random values and lists
 * cached from earlier calls, and the result is wrapped in a MessageDAO and a BaseDAO and
 * serialized to a JSON payload string. One instance, obtained through getInstance, keeps state
 * across calls: list responses for campaigns, coupons and stamps store what they produce, so later
 * detail, redeem and purchase requests can find those items by id. Counters, rotating indexes and
 * flags carry tier, reward-point, paid-membership and corporate-tag state between requests, and a
 * CRM sync request clears the stored items and counters.
 */
package my.com.elnefen.SSMobileSuperksEngine.internal

import com.google.gson.Gson
import java.util.Arrays
import java.util.Calendar
import java.util.Collections
import java.util.Random
import my.com.elnefen.SSMobileServiceEngine.dao.BaseDAO
import my.com.elnefen.SSMobileServiceEngine.dao.BaseMessageDAO
import my.com.elnefen.SSMobileServiceEngine.dao.PayloadDAO
import my.com.elnefen.SSMobileSuperksEngine.common.SSMobileSuperksEnumType
import my.com.elnefen.SSMobileSuperksEngine.common.internal.SuperksEngineManager
import my.com.elnefen.SSMobileSuperksEngine.common.internal.SuperksEnumType
import my.com.elnefen.SSMobileSuperksEngine.service.dao.AddressDAO
import my.com.elnefen.SSMobileSuperksEngine.service.dao.CampaignDetailDAO
import my.com.elnefen.SSMobileSuperksEngine.service.dao.CategoryDAO
import my.com.elnefen.SSMobileSuperksEngine.service.dao.CorporateTagDetailDAO
import my.com.elnefen.SSMobileSuperksEngine.service.dao.CouponDetailDAO
import my.com.elnefen.SSMobileSuperksEngine.service.dao.DiscountDetailDAO
import my.com.elnefen.SSMobileSuperksEngine.service.dao.MemberPointsDetailDAO
import my.com.elnefen.SSMobileSuperksEngine.service.dao.MembershipPaymentDetailDAO
import my.com.elnefen.SSMobileSuperksEngine.service.dao.MerchantDetailDAO
import my.com.elnefen.SSMobileSuperksEngine.service.dao.MonthlyPassDetailDAO
import my.com.elnefen.SSMobileSuperksEngine.service.dao.PaidMembershipDetailDAO
import my.com.elnefen.SSMobileSuperksEngine.service.dao.PaymentDetailDAO
import my.com.elnefen.SSMobileSuperksEngine.service.dao.RewardPointsDetailDAO
import my.com.elnefen.SSMobileSuperksEngine.service.dao.RewardPointsHistoryDetailDAO
import my.com.elnefen.SSMobileSuperksEngine.service.dao.StampCollectionDetailDAO
import my.com.elnefen.SSMobileSuperksEngine.service.dao.StampDAO
import my.com.elnefen.SSMobileSuperksEngine.service.dao.TierDetailDAO
import my.com.elnefen.SSMobileSuperksEngine.service.dao.TransactionDetailDAO
import my.com.elnefen.SSMobileSuperksEngine.service.dao.UserProfileDAO
import my.com.elnefen.SSMobileSuperksEngine.service.dao.modelDao.CampaignModelDAO
import my.com.elnefen.SSMobileSuperksEngine.service.dao.modelDao.CorporateTagModelDAO
import my.com.elnefen.SSMobileSuperksEngine.service.dao.modelDao.CouponRedemptionModelDAO
import my.com.elnefen.SSMobileSuperksEngine.service.dao.modelDao.HomeModelDAO
import my.com.elnefen.SSMobileSuperksEngine.service.dao.modelDao.MembershipModelDAO
import my.com.elnefen.SSMobileSuperksEngine.service.dao.modelDao.MonthlyPassModelDAO
import my.com.elnefen.SSMobileSuperksEngine.service.dao.modelDao.PaidMembershipModelDAO
import my.com.elnefen.SSMobileSuperksEngine.service.dao.modelDao.RewardPointsModelDAO
import my.com.elnefen.SSMobileSuperksEngine.service.dao.modelDao.StampModelDAO
import my.com.elnefen.SSMobileSuperksEngine.service.dao.modelDao.TierModelDAO
import my.com.elnefen.SSMobileSuperksEngine.service.dao.modelDao.TransactionHistoryModelDAO
import my.com.elnefen.SSMobileSuperksEngine.service.dao.old.StateDAO
import my.com.elnefen.SSMobileSuperksEngine.service.internal.dao.MessageDAO
import my.com.elnefen.SSMobileSuperksEngine.service.internal.dao.SuperksBaseModelDAO
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.SSMobileUtilEngine.logging.Logger
import my.com.elnefen.SSMobileUtilEngine.parser.GsonExtensionUtil
import org.junit.Assert

/**
 * Keeps all simulation state in instance fields, so results depend on the order of calls. A tier
 * list request sets the second-tier flag that tier and membership detail read. A membership detail
 * request advances the tier and reward-point indexes. A paid membership purchase init turns on the
 * purchased flag that several builders read. The members are not synchronized; only creation
 * through getInstance takes a lock.
 */
class SuperksServiceSimulateTask {

    /**
     * Set by buildCorporateTagVerify from the last verified code plus a fixed name, image, text
     * and lists. confirmCorporateTag copies the code and name from it and writes its linked date
     * back. buildMembershipDetail shows it only while corporateTagLinked is true. It stays null
     * until a verify request has been handled.
     */
    private var corporateTagDetail: CorporateTagDetailDAO? = null
    /**
     * Holds the performLink value of the last confirm request, or false when the request has none.
     * When a tag is cached and this is false, membership detail reports a null corporate tag.
     */
    private var corporateTagLinked: Boolean = false
    /**
     * Written only inside buildTierList's purchased paid-membership branch. It becomes true when
     * the random valid-until time is not after the subscription time. buildTierDetail and
     * buildMembershipDetail then show the tier preset at index 2 instead of index 3.
     */
    private var useSecondTier: Boolean = false
    /**
     * Gates every paid-membership branch: the Fifth-type tier entry in the tier list and the tier
     * choice in tier detail and membership detail.
     */
    private var paidMembershipEnabled: Boolean = false
    /**
     * Switches paid-membership entries to a lifetime form: validForPeriod -1 and a lifetime name.
     * In createPaidMembershipDetail it also sets a valid-until value of "-1" instead of a date 1
     * to 20 days ahead.
     */
    private var lifetimeMembership: Boolean = false
    /**
     * Turned on by buildPaidMembershipPurchaseInit and never turned off in this class. The home
     * model, membership detail, tier detail and tier list read it to decide whether to show a
     * purchased paid membership.
     */
    private var paidMembershipPurchased: Boolean = false
    /**
     * Last detail built by createPaidMembershipDetail, or null when that call saw no purchase.
     * buildMembershipDetail reuses it before building a new one.
     */
    private var paidMembershipDetail: PaidMembershipDetailDAO? = null

    /**
     * When true, randomCampaignName, randomMerchantName and randomStampName append the lorem text
     * to the name they pick; isAppendDescription exposes the flag.
     */
    private var appendDescription: Boolean = false

    /**
     * Country value attached to every state that getStates builds.
     */
    private val country = "MY"

    /**
     * Currency code put on every discount from buildDiscountDetail, on the reward points
     * redemption discounts, and on the paid membership payment in the tier list.
     */
    private val currencyCode = "458"

    /**
     * Index into rewardPointsTiers, kept in 0..4 by the modulo-5 steps in
     * buildPurchaseWithRewardPoints and buildMembershipDetail. The home model, reward points
     * detail, membership detail and tier list read it.
     */
    private var rewardPointsIndex: Int = 0
    /**
     * Tier that the next membership detail and home model will report. buildMembershipDetail moves
     * it one step per call and wraps after the fourth preset.
     */
    private var tierIndex = 0
    /**
     * Tier reported by the most recent membership detail call; tier detail and tier list read this
     * one, so they match what that call returned. Example: after two membership detail calls it is
     * 1 (Gold) and tierIndex is 2.
     */
    private var tierIndexLast = 0
    /**
     * Rotates through the five monthly pass presets, one step per buildMonthlyPassDetail call. It
     * also indexes the membership payment, transaction and payment preset arrays in the same step.
     */
    private var monthlyPassIndex = 0
    /**
     * Cycles 1 to stampMaxCount on each stamp collect request: from 8 it goes to 9 and is then
     * reset to 1.
     */
    private var stampIndex = 0

    /**
     * Running counters that number generated ids such as CampaignId<n>, CouponId<n>, StampId<n>
     * and MerchantId<n>. The home model resets all four, and page 1 of the reward points
     * redemption list resets the campaign and merchant counters.
     */
    private var campaignCount = 0
    /**
     * Shared by campaigns, coupons and stamps. In coupon lists the primary merchant reuses the
     * current value, while each extra merchant increments it first, so neighbouring items can
     * carry the same merchant id.
     */
    private var merchantCount = 0
    private var couponCount = 0
    private var stampCount = 0

    /**
     * Lazily filled lookup lists. Each is built on first use by its getter or random picker and
     * then kept for the life of the instance.
     */
    private var categoryList: List<CategoryDAO>? = null
    private var categoryListSecond: List<CategoryDAO>? = null
    private var stateList: List<StateDAO>? = null
    private var couponImageUrls: List<String?>? = null
    private var merchantLogoUrls: List<String>? = null
    private var merchantNames: List<String>? = null
    private var campaignNames: List<String>? = null
    private var stampNames: List<String>? = null
    private var merchantImageUrls: List<String?>? = null
    /**
     * Caches for createIssuanceTncList, createRedemptionTnc and buildBenefits. Each list is built
     * on the first call with that call's count, and every later call returns the same list object
     * whatever count it passes. redemptionTncList is declared above monthlyPassDetails, so it is
     * first filled while that array is initialized, with 5 entries.
     */
    private var issuanceTncList: List<String>? = null
    private var redemptionTncList: List<String>? = null
    private var benefitList: List<String>? = null
    private var couponNames: List<String>? = null
    private var couponDescriptions: List<String>? = null

    /**
     * Position in createCouponDetail's status cycle: 1 is Active, 2 is Expired, 3 is Used, then
     * back to 1. Coupon collect and coupon detail misses share it, and the home model does not
     * reset it.
     */
    private var couponStatusStep = 1

    /**
     * Items produced by list requests and searched by id in later detail, redeem and purchase
     * requests. They grow with every list page and only buildHomeModel clears them. Coupon detail
     * and stamp redeem change the stored objects in place.
     */
    private val campaignDetails: MutableList<CampaignDetailDAO> = ArrayList()
    private val couponDetails: MutableList<CouponDetailDAO> = ArrayList()
    /**
     * Stamp detail matches stored stamps on id and status together, while stamp redeem matches on
     * id only.
     */
    private val stampDetails: MutableList<StampDAO> = ArrayList()

    /**
     * Five reward-point presets selected by rewardPointsIndex. Each request copies fields from the
     * chosen entry into a new RewardPointsDetailDAO rather than returning the preset itself.
     */
    private val rewardPointsTiers = arrayOf(
            RewardPointsDetailDAO(0, 0, 0, "0"),
            RewardPointsDetailDAO(500, 0, 2000, "5000"),
            RewardPointsDetailDAO(2500, 500, 2000, "25000"),
            RewardPointsDetailDAO(1500, 1500, 0, "15000"),
            RewardPointsDetailDAO(30000, 20000, 10000, "300000"))

    /**
     * Four tier presets, selected by tierIndex, tierIndexLast or the fixed positions 2 and 3. Only
     * the entry at index 3 has the Fifth tier type, and that is the one buildTierList can attach a
     * paid membership to.
     */
    private val tierDetails = arrayOf(
            TierDetailDAO(
                    "Silver",
                    SSMobileSuperksEnumType.TierType.TierTypeSecond.id,
                    "https://assets.example/posh/consumer/tempAssets/icn_tier_1@2x.png",
                    "https://assets.example/posh/consumer/tempAssets/img_card_membership_tier1@2x.png",
                    "https://assets.example/posh/consumer/tempAssets/img_card_membership_tier1@2x.png"),

            TierDetailDAO(
                    "Gold",
                    SSMobileSuperksEnumType.TierType.TierTypeThird.id,
                    "https://assets.example/posh/consumer/tempAssets/icn_tier_2@2x.png",
                    "https://assets.example/posh/consumer/tempAssets/img_card_membership_tier2@2x.png",
                    "https://assets.example/posh/consumer/tempAssets/img_card_membership_tier2@2x.png"),

            TierDetailDAO(
                    "Platinum",
                    SSMobileSuperksEnumType.TierType.TierTypeFourth.id,
                    "https://assets.example/posh/consumer/tempAssets/icn_tier_3@2x.png",
                    "https://assets.example/posh/consumer/tempAssets/img_card_membership_tier3@2x.png",
                    "https://assets.example/posh/consumer/tempAssets/img_card_membership_tier3@2x.png"),

            TierDetailDAO(
                    "Diamond",
                    SSMobileSuperksEnumType.TierType.TierTypeFifth.id,
                    "https://assets.example/posh/consumer/tempAssets/icn_tier_1@2x.png",
                    "https://assets.example/superks/membership/TESTING/2x.png",
                    "https://assets.example/superks/membership/TESTING/2x.png"))

    /**
     * Five monthly pass presets. Their dates are computed once, when the instance is created, so
     * they are 40, 30, 20, 10 and 10 days before that moment, not before each request. Every pass
     * gets the same cached redemption tnc list.
     */
    private val monthlyPassDetails = arrayOf(
            MonthlyPassDetailDAO("Pass ID 0",
                    "Pass Name 0",
                    "https://assets.example/posh/consumer/tempAssets/img_card_membership_pass1@2x.png",
                    "https://assets.example/posh/consumer/tempAssets/img_card_membership_pass1@2x.png",
                    "% This is a card description.",
                    createRedemptionTnc(5),
                    null,
                    getDayOffsetMillis(-40),
                    30,
                    "1001"),
            MonthlyPassDetailDAO("Pass ID 1",
                    "Pass Name 1",
                    "https://assets.example/posh/consumer/tempAssets/img_card_membership_pass1@2x.png",
                    "https://assets.example/posh/consumer/tempAssets/img_card_membership_pass1@2x.png",
                    "% This is a card description.",
                    createRedemptionTnc(10),
                    null,
                    getDayOffsetMillis(-30),
                    30,
                    "1002"),
            MonthlyPassDetailDAO("Pass ID 2",
                    "Pass Name 2",
                    "https://assets.example/posh/consumer/tempAssets/img_card_membership_pass1@2x.png",
                    "https://assets.example/posh/consumer/tempAssets/img_card_membership_pass1@2x.png",
                    "% This is a card description.",
                    createRedemptionTnc(15),
                    null,
                    getDayOffsetMillis(-20),
                    30,
                    "1003"),
            MonthlyPassDetailDAO("Pass ID 3",
                    "Pass Name 3",
                    "https://assets.example/posh/consumer/tempAssets/img_card_membership_pass1@2x.png",
                    "https://assets.example/posh/consumer/tempAssets/img_card_membership_pass1@2x.png",
                    "% This is a card description.",
                    createRedemptionTnc(20),
                    null,
                    getDayOffsetMillis(-10),
                    30,
                    "1004"),
            MonthlyPassDetailDAO("Pass ID 4",
                    "Pass Name 4",
                    "https://assets.example/posh/consumer/tempAssets/img_card_membership_pass1@2x.png",
                    "https://assets.example/posh/consumer/tempAssets/img_card_membership_pass1@2x.png",
                    "% This is a card description.",
                    createRedemptionTnc(20),
                    null,
                    getDayOffsetMillis(-10),
                    30,
                    "1005"))

    /**
     * Payment presets for monthly pass detail, indexed by monthlyPassIndex together with the
     * transaction and payment arrays below.
     */
    private val membershipPaymentDetails = arrayOf(
            MembershipPaymentDetailDAO(SSMobileSuperksEnumType.MembershipChannelTypeId.MembershipChannelTypePointsOrAmount.id,
                    "2500",
                    2500,
                    "% My Shop",
                    1000,
                    "MerchantId001"),

            MembershipPaymentDetailDAO(SSMobileSuperksEnumType.MembershipChannelTypeId.MembershipChannelTypePassthrough.id,
                    "2000",
                    0,
                    "% My Shop",
                    2000,
                    "MerchantId002"),

            MembershipPaymentDetailDAO(SSMobileSuperksEnumType.MembershipChannelTypeId.MembershipChannelTypePoints.id,
                    null,
                    3000,
                    "% My Shop",
                    3000,
                    "MerchantId003"),

            MembershipPaymentDetailDAO(SSMobileSuperksEnumType.MembershipChannelTypeId.MembershipChannelTypePointsOrAmount.id,
                    "4000",
                    4000,
                    "% My Shop",
                    4000,
                    "MerchantId004"),

            MembershipPaymentDetailDAO(SSMobileSuperksEnumType.MembershipChannelTypeId.MembershipChannelTypePointsOrAmount.id,
                    "5000",
                    5000,
                    "% My Shop",
                    5000,
                    "MerchantId005"))

    /**
     * Transaction presets for monthly pass detail; their dates are fixed when the instance is
     * created, at 40 down to 10 days after that moment.
     */
    private val transactionDetails =
            arrayOf(TransactionDetailDAO("1001001", 1, getDayOffsetMillis(40), null, -1, null, null),
                    TransactionDetailDAO("1001002", 1, getDayOffsetMillis(30), null, 10, null, null),
                    TransactionDetailDAO("1001003", 1, getDayOffsetMillis(20), null, 30, null, null),
                    TransactionDetailDAO("1001003", 1, getDayOffsetMillis(20), null, 30, null, null),
                    TransactionDetailDAO("1001004", 1, getDayOffsetMillis(10), null, 50, null, null))

    /**
     * Six payment presets. buildMonthlyPassDetail reads only indexes 0 to 4, because
     * monthlyPassIndex wraps at the five monthly passes.
     */
    private val paymentDetails = arrayOf(
            PaymentDetailDAO(SSMobileSuperksEnumType.ChannelTypeId.SpendingChannelTypeUnknown.id, "", "", "458", 0, "", ""),
            PaymentDetailDAO(SSMobileSuperksEnumType.ChannelTypeId.SpendingChannelTypeUnknown.id, "", "Merchant 1", "458", 0, "", "Posh Visa Prepaid"),
            PaymentDetailDAO(SSMobileSuperksEnumType.ChannelTypeId.SpendingChannelTypeCreditDebitCard.id, "10000", "Merchant 2", "458", 0, "1111 2222 3333 4444", "Visa Card"),
            PaymentDetailDAO(SSMobileSuperksEnumType.ChannelTypeId.SpendingChannelTypeCreditDebitCard.id, "10000", "Merchant 3", "458", 1, "2222 3333 4444 5555", "Mastercard Card"),
            PaymentDetailDAO(SSMobileSuperksEnumType.ChannelTypeId.SpendingChannelTypeCASA.id, "10000", "Merchant 4", "458", 0, "", "Cimb Clicks"),
            PaymentDetailDAO(SSMobileSuperksEnumType.ChannelTypeId.SpendingChannelTypeUnknown.id, "", "", "458", 0, "", ""))

    /**
     * Fixed switch that makes createCouponDetail use the status cycle instead of always returning
     * Active.
     */
    private val useCouponStatusCycle = true

    /**
     * Single-entry payment option list shared by every generated coupon and campaign.
     * Arrays.asList returns a fixed-size list, so it cannot be added to.
     */
    private val defaultPaymentOptions = Arrays.asList("PAYDY")
    private val defaultLatitude = "35.6612"
    private val defaultLongitude = "139.7477"

    /**
     * Upper limit for stampIndex in buildStampCollect.
     */
    private val stampMaxCount = 8

    /**
     * Fails with an AssertionError when a second instance is constructed after getInstance has
     * stored one. getInstance assigns instance only after the constructor returns, so its own
     * first construction passes.
     */
    init {
        Assert.assertTrue("Duplication of singleton instance", instance == null)
    }

    /**
     * Entry point. The casts of the service object to BaseDAO and of its message to MessageDAO sit
     * outside the try, so a wrong type throws to the caller. Inside the try, the builder result is
     * cast to SuperksBaseModelDAO and a new MessageDAO copies udid and userId from the request.
     * toJsonPayload then turns it into the string that is returned. Any exception thrown inside
     * the try is logged and turned into a null return.
     */
    @Throws(SSError::class)
    fun processServiceSimulateResponse(superksServiceType: SuperksEnumType.SuperksServiceType, serviceObject: Any): Any? {
        var messageObject = (serviceObject as BaseDAO).messageObject
        val requestMessage: MessageDAO = messageObject as MessageDAO
        // Service types without a branch give a null response model, which is still wrapped and
        // serialized like any other.
        return try {
            // Construct response model
            val responseModel = when (superksServiceType) {
                // The request model is passed on unchanged. Each builder casts it to the model
                // type it expects, so a mismatched model throws ClassCastException and the method
                // returns null.
                SuperksEnumType.SuperksServiceType.SuperksServiceTypeCampaignList -> buildCampaignList(superksServiceType, requestMessage.requestModel)
                SuperksEnumType.SuperksServiceType.SuperksServiceTypeRewardPointsRedemptionList -> buildRewardPointsRedemptionList(requestMessage.requestModel)
                SuperksEnumType.SuperksServiceType.SuperksServiceTypeCampaignDetail -> buildCampaignDetail(requestMessage.requestModel)
                SuperksEnumType.SuperksServiceType.SuperksServiceTypePurchaseWithRewardPoints -> buildPurchaseWithRewardPoints(requestMessage.requestModel)
                SuperksEnumType.SuperksServiceType.SuperksServiceTypeRewardPointsDetail -> buildRewardPointsDetail(requestMessage.requestModel)
                SuperksEnumType.SuperksServiceType.SuperksServiceTypeCouponList -> buildCouponList(requestMessage.requestModel)
                SuperksEnumType.SuperksServiceType.SuperksServiceTypeCouponDetail -> buildCouponDetail(superksServiceType, requestMessage.requestModel)
                SuperksEnumType.SuperksServiceType.SuperksServiceTypeStampCollect -> buildStampCollect(requestMessage.requestModel)
                SuperksEnumType.SuperksServiceType.SuperksServiceTypeStampList -> buildStampList(requestMessage.requestModel)
                SuperksEnumType.SuperksServiceType.SuperksServiceTypeStampDetail -> buildStampDetail(requestMessage.requestModel)
                SuperksEnumType.SuperksServiceType.SuperksServiceTypeStampCompleteRedeem -> buildStampCompleteRedeem(requestMessage.requestModel)
                SuperksEnumType.SuperksServiceType.SuperksServiceTypeCouponRedeem -> buildCouponRedeem(requestMessage.requestModel)
                SuperksEnumType.SuperksServiceType.SuperksServiceTypeCouponCollect -> buildCouponCollect(requestMessage.requestModel)
                SuperksEnumType.SuperksServiceType.SuperksServiceTypeCouponPreValidate -> buildCouponPreValidate(requestMessage.requestModel)
                SuperksEnumType.SuperksServiceType.SuperksServiceTypeMembershipDetail -> buildMembershipDetail(requestMessage.requestModel)
                SuperksEnumType.SuperksServiceType.SuperksServiceTypeTierDetail -> buildTierDetail(requestMessage.requestModel)
                SuperksEnumType.SuperksServiceType.SuperksServiceTypeTierList -> buildTierList(requestMessage.requestModel)
                SuperksEnumType.SuperksServiceType.SuperksServiceTypeCrmSyncData -> buildHomeModel(requestMessage.requestModel)
                SuperksEnumType.SuperksServiceType.SuperksServiceTypeGetTransactionHistoryList -> buildTransactionHistoryList(superksServiceType, requestMessage.requestModel)
                SuperksEnumType.SuperksServiceType.SuperksServiceTypeGetTransactionHistoryDetail -> buildTransactionHistoryDetail(requestMessage.requestModel)
                SuperksEnumType.SuperksServiceType.SuperksServiceTypeMonthlyPassPurchaseList -> buildMonthlyPassPurchaseList(requestMessage.requestModel)
                SuperksEnumType.SuperksServiceType.SuperksServiceTypeMonthlyPassDetail -> buildMonthlyPassDetail(superksServiceType, requestMessage.requestModel)
                SuperksEnumType.SuperksServiceType.SuperksServiceTypeMonthlyPassHistoryList -> buildMonthlyPassHistoryList(requestMessage.requestModel)
                SuperksEnumType.SuperksServiceType.SuperksServiceTypeMonthlyPassPurchaseInit -> buildMonthlyPassPurchaseInit(requestMessage.requestModel)
                SuperksEnumType.SuperksServiceType.SuperksServiceTypeRewardPointsHistoryList -> buildRewardPointsHistoryList(superksServiceType, requestMessage.requestModel)
                SuperksEnumType.SuperksServiceType.SuperksServiceTypeCampaignPurchaseCouponInit -> buildCampaignPurchaseCouponInit(superksServiceType, requestMessage.requestModel)
                SuperksEnumType.SuperksServiceType.SuperksServiceTypePaidMembershipPurchaseList -> buildPaidMembershipPurchaseList(requestMessage.requestModel)
                SuperksEnumType.SuperksServiceType.SuperksServiceTypePaidMembershipPurchaseInit -> buildPaidMembershipPurchaseInit(requestMessage.requestModel)
                SuperksEnumType.SuperksServiceType.SuperksServiceTypeCorporateTagVerify -> buildCorporateTagVerify(requestMessage.requestModel)
                SuperksEnumType.SuperksServiceType.SuperksServiceTypeCorporateTagConfirm -> confirmCorporateTag(requestMessage.requestModel)
                else -> null
            } as SuperksBaseModelDAO?

            // Construct and populate message model
            val message = MessageDAO()
            // toJsonPayload later moves udid, timeZone, language, timestamp and nonce from this
            // message into the outer payload and clears them on the message.
            message.initHeader()
            message.udid = requestMessage.udid
            message.userId = requestMessage.userId
            message.responseModel = responseModel
            // Construct and populate payload model
            val payload = BaseDAO()
            // toJsonPayload copies this signature into the payload's salt.
            payload.signature = ""
            payload.messageObject = message
            // Convert to JSON response string
            toJsonPayload(payload)
        } catch (e: Exception) {
            // Errors are logged through the core logger when one is available; the caller only
            // sees null.
            val logger: Logger? = SuperksEngineManager.getCoreLogger()
            logger?.error("processServiceSimulateResponse - ERROR :: " + e.message)
            SuperksEngineManager.getCoreLogger()?.isErrorEnabled
            null
        }
    }

    /**
     * Reports the appendDescription flag that the random name pickers read.
     */
    fun isAppendDescription(): Boolean {
        return appendDescription
    }

    /**
     * Builds the confirm response from the tag cached by the last verify request, with a linked
     * date 1 to 60 days from now. It writes that date back into the cache and records whether the
     * request asked to link. Without an earlier verify, code and name come back null and nothing
     * is cached, but the linked flag is still updated.
     */
    private fun confirmCorporateTag(request: Any): Any {
        val requestInput = request as CorporateTagModelDAO
        val corporateTagModelDAO = CorporateTagModelDAO()
        val corporateTagDetailDAO = CorporateTagDetailDAO()
        corporateTagDetailDAO.corporateTagCode = corporateTagDetail?.corporateTagCode
        corporateTagDetailDAO.corporateTagName = corporateTagDetail?.corporateTagName
        // randomInRange includes both ends, so the offset is 1 to 60 days.
        corporateTagDetailDAO.linkedDate = getDateOffsetMillis(randomInRange(1, 60)) // WORKAROUND
        corporateTagModelDAO.corporateTagDetail = corporateTagDetailDAO

        corporateTagDetail?.linkedDate = corporateTagDetailDAO.linkedDate
        // A missing tag detail or performLink counts as false, so membership detail then leaves
        // the tag out.
        corporateTagLinked = requestInput.corporateTagDetail?.performLink ?: false

        return corporateTagModelDAO
    }

    /**
     * Echoes the requested tag code together with a fixed name, image and description, three
     * benefit lines, and the same cached list again as the tnc. The result is kept so that confirm
     * and membership detail can reuse it.
     */
    private fun buildCorporateTagVerify(request: Any): Any {
        val requestInput = request as CorporateTagModelDAO

        // Use from request input
        val corporateTagModelDAO = CorporateTagModelDAO()
        val corporateTagDetailDAO = CorporateTagDetailDAO()
        corporateTagDetailDAO.corporateTagCode = requestInput.corporateTagDetail?.corporateTagCode

        // Use from app input
        corporateTagDetailDAO.corporateTagName = "Brightway Corporate Tagging"
        corporateTagDetailDAO.corporateTagImageUrl = "https://previews.123rf.com/images/jagcz/jagcz1504/jagcz150400008/38617828-coffee-drink-served-with-croissant-on-wooden-table-with-blur-cafeteria.jpg"
        corporateTagDetailDAO.corporateTagDescription = "Enjoy all the benefits and perks that come with the corporate tagging."
        corporateTagDetailDAO.benefits = buildBenefits(3)
        // buildBenefits returns the shared cached list, so benefits and tnc are the same object
        // here and in the paid membership entries.
        corporateTagDetailDAO.tnc = buildBenefits(3)
        corporateTagModelDAO.corporateTagDetail = corporateTagDetailDAO

        // For next request
        corporateTagDetail = corporateTagDetailDAO

        return corporateTagModelDAO
    }

    /**
     * Records a purchase and returns the requested paid membership id with a purchase id of 1001
     * followed by the current epoch milliseconds. Setting paidMembershipPurchased makes later
     * home, membership detail, tier detail and tier list responses show a purchased membership.
     */
    private fun buildPaidMembershipPurchaseInit(request: Any): Any {
        val requestInput = request as PaidMembershipModelDAO

        // Use from request input
        val paidMembershipModelDAO =  PaidMembershipModelDAO()
        val paidMembershipDetailDAO = PaidMembershipDetailDAO()
        paidMembershipDetailDAO.paidMembershipId = requestInput.paidMembershipDetail?.paidMembershipId

        // Use from app input
        paidMembershipDetailDAO.paidMembershipPurchaseId = "1001" + getCurrentTimestamp()
        paidMembershipModelDAO.paidMembershipDetail = paidMembershipDetailDAO
        paidMembershipPurchased = true // WORKAROUND
        return paidMembershipModelDAO
    }

    /**
     * Wraps the single entry from buildPaidMembershipList; the request is not read.
     */
    private fun buildPaidMembershipPurchaseList(request: Any): Any {
        val paidMembershipModelDAO = PaidMembershipModelDAO()

        // Construct output
        paidMembershipModelDAO.paidMembershipDetailList = buildPaidMembershipList()
        return paidMembershipModelDAO
    }

    /**
     * Looks up the requested campaign among those stored by earlier list calls to learn its
     * payment channel. It returns a purchase id made of the campaign id followed by the current
     * epoch milliseconds. A null campaign id gives the text null before the timestamp, because
     * Kotlin string concatenation renders null that way.
     */
    private fun buildCampaignPurchaseCouponInit(serviceType: SuperksEnumType.SuperksServiceType, request: Any): Any {
        val requestInput = request as CampaignModelDAO

        val campaignDetailObject = campaignDetails.firstOrNull {
            it.campaignId == requestInput.campaignDetail?.campaignId
        }

        val campaignDetail = campaignDetailObject as CampaignDetailDAO?

        // Use from app input
        val campaignModelDAO =  CampaignModelDAO()
        val campaignDetailDAO = CampaignDetailDAO()
        campaignDetailDAO.campaignId = requestInput.campaignDetail?.campaignId

        // WORKAROUND - REVIEW
        campaignDetailDAO.campaignPurchaseId = requestInput.campaignDetail?.campaignId + getCurrentTimestamp()
        campaignModelDAO.campaignDetail = campaignDetailDAO

        // Only a stored campaign whose membership channel type equals the Free id gets a
        // transaction. Its trace number is the purchase id just built.
        val paymentTypeId = campaignDetail?.membershipPaymentDetail?.membershipChannelTypeId
        if (paymentTypeId == SSMobileSuperksEnumType.MembershipChannelTypeId.MembershipChannelTypeFree.id) { // WORKAROUND - REVIEW
            // Free campaigns get a transaction detail right away
            val transactionDetailDAO = TransactionDetailDAO()
            transactionDetailDAO.transactionId = "TransactionId - " + getCurrentTimestamp()
            transactionDetailDAO.transactionDateTime = getCurrentTimestamp()
            transactionDetailDAO.traceNo = campaignDetailDAO.campaignPurchaseId

            campaignModelDAO.transactionDetail = transactionDetailDAO
        }
        return campaignModelDAO
    }

    /**
     * Returns the requested monthly pass id with a purchase id made by appending the current epoch
     * milliseconds to the request's own purchase id. A request id 1001 becomes 1001 followed by
     * the millisecond count, and a missing one becomes the text null followed by it.
     */
    private fun buildMonthlyPassPurchaseInit(request: Any): Any {
        val requestInput = request as MonthlyPassModelDAO

        val monthlyPassModelDAO = MonthlyPassModelDAO()

        // Use from request input
        val monthlyPassDetailDAO = MonthlyPassDetailDAO()
        monthlyPassDetailDAO.monthlyPassId = requestInput.monthlyPassDetail?.monthlyPassId
        // WORKAROUND - REVIEW
        monthlyPassDetailDAO.monthlyPassPurchaseId = requestInput.monthlyPassDetail?.monthlyPassPurchaseId + getCurrentTimestamp()
        monthlyPassModelDAO.monthlyPassDetail = monthlyPassDetailDAO
        return monthlyPassModelDAO
    }

    /**
     * Creates itemsPerPage new campaigns and appends them to campaignDetails, so campaign detail
     * and purchase init can find them by id. Paging fields and filters are echoed back, and
     * hasNext is always true, so a client can keep asking for pages.
     */
    private fun buildCampaignList(serviceType: SuperksEnumType.SuperksServiceType, request: Any): Any {
        val requestInput = request as CampaignModelDAO

        val campaignImageUrl: String? = null
        var issuanceType: String? = null
        var campaignType: String? = null
        val membershipChannelIdList: ArrayList<String> = ArrayList()

        // Construct output model
        val campaignModelDAO = CampaignModelDAO()

        // Use from request input
        campaignModelDAO.itemsPerPage = requestInput.itemsPerPage
        campaignModelDAO.pagingNo = requestInput.pagingNo
        campaignModelDAO.hasNext = true // Allow infinite paging loop

        // Use from request input
        campaignModelDAO.filterList = requestInput.filterList

        // Look through filters from input for filter parameters
        requestInput.filterList?.forEach {
            // Three filter kinds are read. For issuance type and campaign type only the first
            // value is kept, and a later filter of the same kind overwrites an earlier one. All
            // membership channel values are collected. A membership channel filter with null
            // values throws, which ends in a null response.
            if (it.filterTypeId == SSMobileSuperksEnumType.FilterType.FilterTypeCouponIssuanceType.id) {
                    // Retrieve issuance type
                    issuanceType = it.filterValues?.firstOrNull()
            } else if (it.filterTypeId == SSMobileSuperksEnumType.FilterType.FilterTypeCampaignType.id) {
                    // Retrieve campaign type
                    campaignType = it.filterValues?.firstOrNull()
            } else if (it.filterTypeId == SSMobileSuperksEnumType.FilterType.FilterTypeMembershipChannelType.id) {
                    // Retrieve membership channel type
                    for (membershipChannelType in it.filterValues!!) {
                        membershipChannelIdList.add(membershipChannelType)
                    }
            }
        }

        // Each campaign's membership payment channel is drawn from membershipChannelIdList when it
        // has entries, otherwise from the channel enum.
        campaignModelDAO.campaignDetailList = createCampaigns(requestInput.itemsPerPage, campaignImageUrl, issuanceType, campaignType, membershipChannelIdList)

        // Save created campaign to global instance
        campaignDetails.addAll(campaignModelDAO.campaignDetailList as ArrayList<CampaignDetailDAO>) //WORKAROUND
        return campaignModelDAO
    }

    /**
     * Returns the stored campaign with the requested id, the same object the list returned. On a
     * miss it creates a new campaign with details; that also advances campaignCount and
     * merchantCount, but the new campaign is not stored.
     */
    private fun buildCampaignDetail(request: Any): Any {
        val requestInput = request as CampaignModelDAO

        // Construct output model
        val campaignModelDAO = CampaignModelDAO()

        // Find from campaigns collection generated from previous campaign list response simulation and update the model DAO
        val campaignDetailObject = campaignDetails.firstOrNull {
            it.campaignId == (requestInput.campaignDetail?.campaignId)
        }
        val campaignDetail = campaignDetailObject as CampaignDetailDAO? ?:
            // If cannot find campaign, create a fake campaign object
            createCampaign(true, null, null, null, null, 1)
        campaignModelDAO.campaignDetail = campaignDetail

        return campaignModelDAO
    }

    /**
     * Finds the requested coupon by couponCode among stored list coupons and updates that stored
     * object in place. It sets a random category, ten fixed redemption sentences, an 8-digit QR
     * value from 10000000 to 19999999, and a new random membership payment on the coupon's
     * campaign, so each detail call can change what a later one shows. On a miss,
     * createCouponDetail makes a new coupon. The request model itself is returned with the coupon
     * and a fixed approval code.
     */
    private fun buildCouponDetail(serviceType: SuperksEnumType.SuperksServiceType, request: Any): Any {
        val requestInput = request as CouponRedemptionModelDAO

        // Find from coupons collection generated from previous coupon list response simulation and update the model DAO
        val couponDetailObject = couponDetails.firstOrNull {
            it.couponCode == requestInput.couponDetail?.couponCode
        }
        val couponDetail = couponDetailObject as CouponDetailDAO?
        if (couponDetail != null) {
            // Set categories
            couponDetail.category = getCategories()?.get(randomInRange(0, (getCategories()?.size ?: 0) - 1))?.category

            couponDetail.redemptionTnc = ArrayList(listOf(
                    "% Sentence 1",
                    "Sentence 2",
                    "Sentence 3",
                    "Sentence 4",
                    "Sentence 5",
                    "Sentence 6",
                    "Sentence 7",
                    "Sentence 8",
                    "Sentence 9",
                    "Sentence 10"
            ))

            couponDetail.couponQrBarcodeData = randomInRange(10000000, 19999999).toString()

            // Campaign membership payment detail
            couponDetail.campaignDetail?.membershipPaymentDetail = createMembershipPayment(null)
        }

        requestInput.couponDetail = couponDetail ?: createCouponDetail()
        requestInput.approvalCode = "A012345"

        return requestInput
    }

    /**
     * Without a terminal account id it builds itemsPerPage coupons shaped by the request's status
     * filters. With one, it echoes the id and builds ten Active coupons. Either way the new
     * coupons are appended to couponDetails for later detail lookups.
     */
    private fun buildCouponList(request: Any): Any {
        val requestInput = request as CouponRedemptionModelDAO

        val couponList: ArrayList<CouponDetailDAO>

        // Populate the list of coupon
        val couponRedemptionModelDAO = CouponRedemptionModelDAO()

        couponRedemptionModelDAO.itemsPerPage = requestInput.itemsPerPage
        couponRedemptionModelDAO.pagingNo = requestInput.pagingNo
        couponRedemptionModelDAO.hasNext = true

        // Use from request input
        couponRedemptionModelDAO.filterList = requestInput.filterList

        if (requestInput.terminalAccountId == null) {
            couponList = createCouponList(requestInput)
        } else {
            // Use from request input
            couponRedemptionModelDAO.terminalAccountId = requestInput.terminalAccountId
            couponList = createCouponsForId(null)
        }

        couponRedemptionModelDAO.couponDetailList = couponList

        // Save created coupon to global instance
        couponDetails.addAll(couponRedemptionModelDAO.couponDetailList as ArrayList<CouponDetailDAO>)

        return couponRedemptionModelDAO
    }

    /**
     * Issues a new coupon through createCouponDetail, so successive collects walk the Active,
     * Expired, Used status cycle. The coupon is not stored in couponDetails, so a later detail
     * request for its code builds another coupon.
     */
    private fun buildCouponCollect(request: Any): Any {
        // Construct output model
        val couponModelDAO = CouponRedemptionModelDAO()
        couponModelDAO.couponDetail = createCouponDetail()
        couponModelDAO.approvalCode = "12345"

        return couponModelDAO
    }

    /**
     * Echoes the request's couponNo with a fixed code and computes the net amount as the request
     * amount minus 50, parsed as an integer. For example, 1000 gives 950, and a missing amount is
     * read as 0 and gives -50. A non-integer amount throws NumberFormatException, which ends in a
     * null response.
     */
    private fun buildCouponPreValidate(request: Any): Any {
        val requestInput = request as CouponRedemptionModelDAO

        // Use from request input
        val couponRedemptionModelDAO = CouponRedemptionModelDAO()
        val couponDetailDAO = CouponDetailDAO()
        couponDetailDAO.couponCode = "CouponCode123"

        // WORKAROUND
        couponDetailDAO.couponNo = requestInput.couponDetail?.couponNo

        // Coupon type and value stay random from buildDiscountDetail; only the amount fields below
        // are replaced.
        val discountDetailDAO = buildDiscountDetail()
        // WORKAROUND - REVEIW
        discountDetailDAO.discountAmount = "50"
        discountDetailDAO.amount = requestInput.couponDetail?.discountDetail?.amount
        // WORKAROUND - REVEIW
        discountDetailDAO.netAmount = ((discountDetailDAO.amount ?: "0").toInt() - 50).toString()
        discountDetailDAO.roundingAdjustment = "-1000"

        couponDetailDAO.paymentOptions = defaultPaymentOptions
        couponDetailDAO.discountDetail = discountDetailDAO
        couponRedemptionModelDAO.couponDetail = couponDetailDAO

        return couponRedemptionModelDAO
    }

    /**
     * Reports the tier at tierIndex and the reward points at rewardPointsIndex without advancing
     * either, plus the paid membership when one was purchased. It then clears all stored
     * campaigns, coupons and stamps and resets the four id counters. Detail requests after this
     * miss until the next list call, and the next generated ids start again from 1.
     */
    private fun buildHomeModel(request: Any): Any {
        val requestInput = request as HomeModelDAO

        val homeModelDAO = HomeModelDAO()

        val tierDetailDAO = TierDetailDAO()
        tierDetailDAO.tierId = "TierId"
        tierDetailDAO.tierName = tierDetails[tierIndex].tierName
        tierDetailDAO.tierTypeId = tierDetails[tierIndex].tierTypeId
        tierDetailDAO.tierIconUrl = tierDetails[tierIndex].tierIconUrl
        tierDetailDAO.tierImageUrl = tierDetails[tierIndex].tierImageUrl
        tierDetailDAO.tierThumbnailUrl = tierDetails[tierIndex].tierThumbnailUrl
        tierDetailDAO.membershipName = "Membership Name"
        homeModelDAO.userTierDetail = tierDetailDAO

        // Update details from tiers
        val rewardPointsDetailDAO = RewardPointsDetailDAO()
        rewardPointsDetailDAO.userRewardPoints = rewardPointsTiers[rewardPointsIndex].userRewardPoints
        rewardPointsDetailDAO.rewardPointsToExpire = rewardPointsTiers[rewardPointsIndex].rewardPointsToExpire
        val calendar = Calendar.getInstance()
        // Expiry is three calendar months from now, sent as epoch milliseconds in a string.
        calendar.add(Calendar.MONTH, 3)
        val validity = calendar.timeInMillis
        rewardPointsDetailDAO.rewardPointsExpiryDateTime = validity.toString()
        rewardPointsDetailDAO.rewardPointsToRollOver = rewardPointsTiers[rewardPointsIndex].rewardPointsToRollOver
        rewardPointsDetailDAO.userRewardAmount = rewardPointsTiers[rewardPointsIndex].userRewardAmount
        homeModelDAO.rewardPointsDetail = rewardPointsDetailDAO
        // Also resets the cached paidMembershipDetail: a new one when purchased, null otherwise.
        homeModelDAO.paidMembershipDetail = createPaidMembershipDetail(paidMembershipPurchased)

        // Clear collectibles from previous state
        campaignDetails.clear()
        couponDetails.clear()
        stampDetails.clear()

        // Clear counts
        campaignCount = 0
        couponCount = 0
        merchantCount = 0
        stampCount = 0

        return homeModelDAO
    }

    /**
     * Builds ten entries per page, whatever itemsPerPage says. Entry i is dated -(10 - i * 10)
     * days from now, so entry 0 is 10 days ago, entry 1 is today and entry 9 is eighty days ahead.
     */
    private fun buildRewardPointsHistoryList(serviceType: SuperksEnumType.SuperksServiceType, request: Any): Any {
        val requestInput = request as TransactionHistoryModelDAO

        // Construct output model
        val rewardPointsHistoryModelDAO = TransactionHistoryModelDAO()
        rewardPointsHistoryModelDAO.pagingNo = requestInput.pagingNo
        rewardPointsHistoryModelDAO.itemsPerPage = requestInput.itemsPerPage
        rewardPointsHistoryModelDAO.hasNext = true // Allow infinite paging loop
        rewardPointsHistoryModelDAO.filterList = requestInput.filterList

        // Construct transaction detail objects to simulate reward points history list
        val transactionDetailList = ArrayList<TransactionDetailDAO>()
        for (i in 0 until 10) {
            val transactionDetailDAO = TransactionDetailDAO()
            transactionDetailDAO.transactionId = "TransactionId - " + i
            transactionDetailDAO.transactionDateTime = getDateOffsetMillis(-(10 - i * 10))
            val rewardPointsHistoryDetailDAO = RewardPointsHistoryDetailDAO()
            // The history type is the first value of the first filter, whatever that filter's
            // type. With no filters it stays null, and the description then starts with the text
            // null.
            requestInput.filterList?.firstOrNull()?.let {
                rewardPointsHistoryDetailDAO.rewardPointsHistoryType = it.filterValues?.firstOrNull()
            }
            rewardPointsHistoryDetailDAO.description = rewardPointsHistoryDetailDAO.rewardPointsHistoryType + " % AAAAAAAAAA" + i
            rewardPointsHistoryDetailDAO.membershipPaymentPoints = i
            rewardPointsHistoryDetailDAO.title = "% JORDAN - " + i

            transactionDetailDAO.rewardPointsHistoryDetail = rewardPointsHistoryDetailDAO
            transactionDetailList.add(transactionDetailDAO)
        }

        // Populate the list of reward points history
        rewardPointsHistoryModelDAO.transactionDetailList = transactionDetailList

        return rewardPointsHistoryModelDAO
    }

    /**
     * Copies id, name, thumbnail, valid-until and purchase id from each of the five presets. The
     * dates were fixed when the instance was created.
     */
    private fun buildMonthlyPassHistoryList(request: Any): Any {
        val requestInput = request as MonthlyPassModelDAO

        // Construct output model
        val monthlyPassDetailList = ArrayList<MonthlyPassDetailDAO>()

        val monthlyPassModelDAO = MonthlyPassModelDAO()

        // Construct monthly pass history model DAO object to simulate monthly pass history list
        for (i in 0..4) {
            val monthlyPassDetailDAO = MonthlyPassDetailDAO()
            monthlyPassDetailDAO.monthlyPassId = monthlyPassDetails[i].monthlyPassId
            monthlyPassDetailDAO.monthlyPassName = monthlyPassDetails[i].monthlyPassName
            monthlyPassDetailDAO.monthlyPassThumbnailUrl = monthlyPassDetails[i].monthlyPassThumbnailUrl
            monthlyPassDetailDAO.monthlyPassValidUntilDateTime = monthlyPassDetails[i].monthlyPassValidUntilDateTime
            monthlyPassDetailDAO.monthlyPassPurchaseId = monthlyPassDetails[i].monthlyPassPurchaseId
            monthlyPassDetailList.add(monthlyPassDetailDAO)
        }

        // Populate the list of monthly pass history
        monthlyPassModelDAO.monthlyPassDetailList = monthlyPassDetailList

        return monthlyPassModelDAO
    }

    /**
     * Returns five passes named Pass ID 0 to Pass ID 4 with one shared thumbnail; the request is
     * only cast.
     */
    private fun buildMonthlyPassPurchaseList(request: Any): Any {
        val requestInput = request as MonthlyPassModelDAO

        val monthlyPassModelDAO = MonthlyPassModelDAO()

        // Construct output model
        val monthlyPassDetailList = ArrayList<MonthlyPassDetailDAO>()

        // Construct monthly pass purchase model DAO object to simulate monthly pass purchase list
        for (i in 0..4) {
            val monthlyPassDetailDAO = MonthlyPassDetailDAO()
            monthlyPassDetailDAO.monthlyPassId = "Pass ID " + i
            monthlyPassDetailDAO.monthlyPassName = "Pass Name " + i
            monthlyPassDetailDAO.monthlyPassThumbnailUrl = "https://assets.example/posh/consumer/tempAssets/img_card_membership_pass1@2x.png"
            monthlyPassDetailList.add(monthlyPassDetailDAO)
        }

        // Populate the list of monthly pass purchase
        monthlyPassModelDAO.monthlyPassDetailList = monthlyPassDetailList

        return monthlyPassModelDAO
    }

    /**
     * Builds the pass, its membership payment, its transaction and its payment from the presets at
     * monthlyPassIndex, then moves the index on. Calls therefore rotate through passes 0, 1, 2, 3,
     * 4 and back to 0, whatever pass the request names.
     */
    private fun buildMonthlyPassDetail(serviceType: SuperksEnumType.SuperksServiceType, request: Any): Any {
        val requestInput = request as MonthlyPassModelDAO

        // Construct output model
        val monthlyPassModelDAO = MonthlyPassModelDAO()

        // Update details
        val monthlyPassDetailDAO = MonthlyPassDetailDAO()
        monthlyPassDetailDAO.monthlyPassId = monthlyPassDetails[monthlyPassIndex].monthlyPassId
        monthlyPassDetailDAO.monthlyPassName = monthlyPassDetails[monthlyPassIndex].monthlyPassName
        monthlyPassDetailDAO.monthlyPassImageUrl = monthlyPassDetails[monthlyPassIndex].monthlyPassImageUrl
        monthlyPassDetailDAO.monthlyPassDescription = monthlyPassDetails[monthlyPassIndex].monthlyPassDescription
        monthlyPassDetailDAO.monthlyPassTnc = monthlyPassDetails[monthlyPassIndex].monthlyPassTnc
        monthlyPassDetailDAO.monthlyPassValidUntilDateTime = monthlyPassDetails[monthlyPassIndex].monthlyPassValidUntilDateTime
        monthlyPassDetailDAO.monthlyPassValidForPeriod = monthlyPassDetails[monthlyPassIndex].monthlyPassValidForPeriod

        val membershipPaymentDetailDAO = MembershipPaymentDetailDAO()
        membershipPaymentDetailDAO.membershipChannelTypeId = membershipPaymentDetails[monthlyPassIndex].membershipChannelTypeId
        membershipPaymentDetailDAO.membershipPaymentAmount = membershipPaymentDetails[monthlyPassIndex].membershipPaymentAmount
        membershipPaymentDetailDAO.membershipPaymentPoints = membershipPaymentDetails[monthlyPassIndex].membershipPaymentPoints
        membershipPaymentDetailDAO.payingToName = membershipPaymentDetails[monthlyPassIndex].payingToName
        membershipPaymentDetailDAO.pointsEarnedForPayment = membershipPaymentDetails[monthlyPassIndex].pointsEarnedForPayment
        membershipPaymentDetailDAO.paymentMerchantId = membershipPaymentDetails[monthlyPassIndex].paymentMerchantId
        monthlyPassDetailDAO.membershipPaymentDetail = membershipPaymentDetailDAO

        monthlyPassDetailDAO.monthlyPassPurchaseId = "1001" // WORKAROUND - REVIEW
        monthlyPassModelDAO.monthlyPassDetail = monthlyPassDetailDAO

        val transactionDetailDAO = TransactionDetailDAO()
        transactionDetailDAO.transactionId = transactionDetails[monthlyPassIndex].transactionId
        transactionDetailDAO.transactionStatusId = transactionDetails[monthlyPassIndex].transactionStatusId
        transactionDetailDAO.transactionDateTime = transactionDetails[monthlyPassIndex].transactionDateTime
        transactionDetailDAO.paymentTypeId = transactionDetails[monthlyPassIndex].paymentTypeId

        val paymentDetailDAO = PaymentDetailDAO()
        paymentDetailDAO.channelTypeId = paymentDetails[monthlyPassIndex].channelTypeId
        paymentDetailDAO.amount = paymentDetails[monthlyPassIndex].amount
        paymentDetailDAO.payingToName = paymentDetails[monthlyPassIndex].payingToName
        paymentDetailDAO.currencyCode = paymentDetails[monthlyPassIndex].currencyCode
        paymentDetailDAO.cardTypeId = paymentDetails[monthlyPassIndex].cardTypeId
        paymentDetailDAO.cardNumber = paymentDetails[monthlyPassIndex].cardNumber
        paymentDetailDAO.cardName = paymentDetails[monthlyPassIndex].cardName
        transactionDetailDAO.paymentDetail = paymentDetailDAO

        monthlyPassModelDAO.transactionDetail = transactionDetailDAO

        // Increment
        monthlyPassIndex = (monthlyPassIndex + 1) % monthlyPassDetails.size

        return monthlyPassModelDAO
    }

    /**
     * Returns one fixed transaction containing a monthly pass paid by points and a card payment;
     * only the transaction time changes between calls.
     */
    private fun buildTransactionHistoryDetail(request: Any): Any {
        val requestInput = request as TransactionHistoryModelDAO

        // Construct output model
        val transactionHistoryModelDAO = TransactionHistoryModelDAO()

        // Construct transaction detail to simulate transaction history detail
        val transactionDetailDAO = TransactionDetailDAO()
        transactionDetailDAO.transactionId = "T0001"
        transactionDetailDAO.transactionDateTime = getCurrentTimestamp()

        val monthlyPassDetailDAO = MonthlyPassDetailDAO()
        monthlyPassDetailDAO.monthlyPassId = "AAAAA - 01"
        monthlyPassDetailDAO.monthlyPassName = "Silver - 01"
        val membershipPaymentDetailDAO = MembershipPaymentDetailDAO()
        membershipPaymentDetailDAO.membershipChannelTypeId = SSMobileSuperksEnumType.MembershipChannelTypeId.MembershipChannelTypePoints.id
        membershipPaymentDetailDAO.membershipPaymentAmount = "101.11"
        membershipPaymentDetailDAO.membershipPaymentPoints = 10000
        membershipPaymentDetailDAO.payingToName = "JORDAN - 01"
        monthlyPassDetailDAO.membershipPaymentDetail = membershipPaymentDetailDAO
        transactionDetailDAO.monthlyPassDetail = monthlyPassDetailDAO

        val paymentDetailDAO = PaymentDetailDAO()
        paymentDetailDAO.amount = "10099.10"
        paymentDetailDAO.payingToName = "HARBOR LANE"
        paymentDetailDAO.channelTypeId = SSMobileSuperksEnumType.ChannelTypeId.SpendingChannelTypeCreditDebitCard.id
        transactionDetailDAO.paymentDetail = paymentDetailDAO

        transactionHistoryModelDAO.transactionDetail = transactionDetailDAO

        return transactionHistoryModelDAO
    }

    /**
     * Echoes paging and filters with hasNext true. Every loop pass overwrites the same transaction
     * object, so the list holds one entry with the last pass's values: id TransactionId - 19, pass
     * AAAAA - 19, points 19 and payment amount text 1.1119.
     */
    private fun buildTransactionHistoryList(serviceType: SuperksEnumType.SuperksServiceType, request: Any): Any {
        val requestInput = request as TransactionHistoryModelDAO

        // Construct output model
        val transactionHistoryModelDAO =
                TransactionHistoryModelDAO()

        transactionHistoryModelDAO.pagingNo = requestInput.pagingNo
        transactionHistoryModelDAO.itemsPerPage = requestInput.itemsPerPage
        transactionHistoryModelDAO.hasNext = true // Allow infinite paging loop
        // Use from request input
        transactionHistoryModelDAO.filterList = requestInput.filterList

        // A single transaction detail object is updated in the loop and added once
        val transactionDetailList = ArrayList<TransactionDetailDAO>()
        val transactionDetailDAO = TransactionDetailDAO()
        for (i in 0..19) {
            transactionDetailDAO.transactionId = "TransactionId - $i"
            transactionDetailDAO.transactionDateTime = getCurrentTimestamp()
            val monthlyPassDetailDAO = MonthlyPassDetailDAO()
            monthlyPassDetailDAO.monthlyPassId = "AAAAA - $i"
            monthlyPassDetailDAO.monthlyPassName = "Silver - $i"
            val membershipPaymentDetailDAO = MembershipPaymentDetailDAO()
            membershipPaymentDetailDAO.membershipChannelTypeId = SSMobileSuperksEnumType.MembershipChannelTypeId.MembershipChannelTypePoints.id
            membershipPaymentDetailDAO.membershipPaymentAmount = "1.11$i"
            membershipPaymentDetailDAO.membershipPaymentPoints = i
            membershipPaymentDetailDAO.payingToName = "JORDAN - $i"
            monthlyPassDetailDAO.membershipPaymentDetail = membershipPaymentDetailDAO

            transactionDetailDAO.monthlyPassDetail = monthlyPassDetailDAO
        }
        transactionDetailList.add(transactionDetailDAO)

        // Populate the list of transaction history
        transactionHistoryModelDAO.transactionDetailList = transactionDetailList

        return transactionHistoryModelDAO
    }

    /**
     * Builds a one-entry list with id 1234, three benefit lines from the shared cache and a
     * passthrough payment. With lifetimeMembership it uses a lifetime name and period -1.
     * Otherwise it uses a 365-day period and a name that includes that number.
     */
    private fun buildPaidMembershipList(): List<PaidMembershipDetailDAO> {
        val paidMembershipList = ArrayList<PaidMembershipDetailDAO>()

        // Paid membership 1
        val paidMembershipDetail = PaidMembershipDetailDAO()
        paidMembershipDetail.paidMembershipId = "1234"
        if (lifetimeMembership) {
            paidMembershipDetail.validForPeriod = -1
            paidMembershipDetail.paidMembershipName = "RM30 for lifetime subscription"
        } else {
            val validForPeriod = 365
            paidMembershipDetail.validForPeriod = 365
            paidMembershipDetail.paidMembershipName = "RM30 for $validForPeriod days"
        }
        paidMembershipDetail.benefits = buildBenefits(3)
        paidMembershipDetail.membershipPaymentDetail = buildPassthroughPayment()

        paidMembershipList.clear()
        paidMembershipList.add(paidMembershipDetail)
        return paidMembershipList
    }

    /**
     * Passthrough payment of 3000 to a fixed merchant; no points are set.
     */
    private fun buildPassthroughPayment(): MembershipPaymentDetailDAO {
        val membershipPaymentDetailDAO = MembershipPaymentDetailDAO()
        membershipPaymentDetailDAO.membershipChannelTypeId = SSMobileSuperksEnumType.MembershipChannelTypeId.MembershipChannelTypePassthrough.id
        membershipPaymentDetailDAO.membershipPaymentAmount = "3000"
        membershipPaymentDetailDAO.payingToName = "My Shop"
        membershipPaymentDetailDAO.paymentMerchantId = "MerchantId001"
        return membershipPaymentDetailDAO
    }

    /**
     * Reports the points and amount at rewardPointsIndex without advancing it. Repeated calls
     * therefore agree until a purchase or a membership detail moves the index.
     */
    private fun buildRewardPointsDetail(request: Any): Any {
        val requestInput = request as RewardPointsModelDAO

        // Construct output model
        val rewardPointsModelDAO = RewardPointsModelDAO()

        // Update details from tiers
        val rewardPointsDetailDAO = RewardPointsDetailDAO()
        rewardPointsDetailDAO.userRewardPoints = rewardPointsTiers[rewardPointsIndex].userRewardPoints
        rewardPointsDetailDAO.userRewardAmount = rewardPointsTiers[rewardPointsIndex].userRewardAmount
        rewardPointsModelDAO.rewardPointsDetail = rewardPointsDetailDAO

        return rewardPointsModelDAO
    }

    /**
     * Returns five redemption campaigns per page, each with a fixed point cost and name and a
     * random amount discount from 10 to 10000. It adds a fixed points summary that ignores
     * rewardPointsIndex. Page 1 resets the campaign and merchant counters, which this method does
     * not advance.
     */
    private fun buildRewardPointsRedemptionList(request: Any): Any {
        val requestInput = request as RewardPointsModelDAO

        // Reset counts if requested first page
        if (requestInput.pagingNo == 1) {
            campaignCount = 0
            merchantCount = 0
        }

        val rewardPointsRedeptionModelDAO = RewardPointsModelDAO()

        rewardPointsRedeptionModelDAO.filterList = requestInput.filterList // Use from request input

        rewardPointsRedeptionModelDAO.hasNext = true // Allow infinite paging loop
        rewardPointsRedeptionModelDAO.itemsPerPage = requestInput.itemsPerPage // Use from request input

        val redemptionList = ArrayList<CampaignDetailDAO>()
        for (i in 0..4) {
            val campaignDetailDAO = CampaignDetailDAO()
            // Ids join the counter and the row as text, not as a sum: with campaignCount 0 the
            // rows are CampaignId00 to CampaignId04. These campaigns are not stored, so campaign
            // detail for them falls back to a new campaign.
            campaignDetailDAO.campaignId = "CampaignId" + campaignCount + i
            // Rows i = 0..4 are named MYR 10 Off to MYR 50 Off and cost 1000 to 5000 points.
            campaignDetailDAO.campaignName = "MYR " + (i + 1) + "0 Off"
            campaignDetailDAO.rewardPointsToRedeem = (i + 1) * 1000
            campaignDetailDAO.campaignQrBarcodeData = "simulate CampaignQrBarcodeData"
            val discountDetail = DiscountDetailDAO()
            with(discountDetail) {
                couponType = SSMobileSuperksEnumType.CouponType.DiscountTypeAmount.id
                couponValue = randomInRange(10, 10000).toString()
                // this@SuperksServiceSimulateTask selects the class's currency code. Inside the
                // with block, the plain name resolves to the discount's own property first.
                currencyCode = this@SuperksServiceSimulateTask.currencyCode
            }
            campaignDetailDAO.discountDetail = discountDetail
            // With an empty redemption max amount, campaigns from the 4th row on cannot be redeemed
            val redemptionMaxAmount = requestInput.redemptionMaxAmount
            campaignDetailDAO.isEnoughPointsToRedeem = redemptionMaxAmount == null ||
                redemptionMaxAmount.isNotEmpty() || i < 3
            redemptionList.add(campaignDetailDAO)
        }
        rewardPointsRedeptionModelDAO.campaignDetailList = redemptionList

        val rewardPointsDetailDAO = RewardPointsDetailDAO()
        rewardPointsDetailDAO.userRewardPoints = 2500
        rewardPointsDetailDAO.rewardPointsToExpire = 500
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.MONTH, 3)
        val validity = calendar.timeInMillis
        rewardPointsDetailDAO.rewardPointsExpiryDateTime = validity.toString()
        rewardPointsDetailDAO.rewardPointsToRollOver = 2000
        rewardPointsDetailDAO.userRewardAmount = "25000"
        rewardPointsRedeptionModelDAO.rewardPointsDetail = rewardPointsDetailDAO

        return rewardPointsRedeptionModelDAO
    }

    /**
     * Moves rewardPointsIndex on before reading it, so each purchase reports the next preset; from
     * index 4 it wraps to 0. The transaction echoes the request's trace number and the points
     * spent, with 0 when the request has none.
     */
    private fun buildPurchaseWithRewardPoints(request: Any): Any {
        val requestInput = request as RewardPointsModelDAO

        // Construct output model
        val rewardPointsRedeptionModelDAO = RewardPointsModelDAO()

        // Update details
        rewardPointsIndex = (rewardPointsIndex + 1) % rewardPointsTiers.size
        val rewardPointsDetailDAO = RewardPointsDetailDAO()
        rewardPointsDetailDAO.userRewardPoints = rewardPointsTiers[rewardPointsIndex].userRewardPoints
        rewardPointsDetailDAO.rewardPointsToExpire = rewardPointsTiers[rewardPointsIndex].rewardPointsToExpire
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.MONTH, 3)
        val validity = calendar.timeInMillis
        rewardPointsDetailDAO.rewardPointsExpiryDateTime = validity.toString()
        rewardPointsDetailDAO.rewardPointsToRollOver = rewardPointsTiers[rewardPointsIndex].rewardPointsToRollOver
        rewardPointsDetailDAO.userRewardAmount = rewardPointsTiers[rewardPointsIndex].userRewardAmount
        rewardPointsRedeptionModelDAO.rewardPointsDetail = rewardPointsDetailDAO

        // Construct transaction detail of the purchase
        val transactionDetailDAO = TransactionDetailDAO()
        transactionDetailDAO.transactionId = "T000000001"
        transactionDetailDAO.transactionDateTime = getCurrentTimestamp()
        transactionDetailDAO.traceNo = requestInput.transactionDetail?.traceNo

        val rewardPointsHistoryDetailDAO = RewardPointsHistoryDetailDAO()
        rewardPointsHistoryDetailDAO.membershipPaymentPoints = requestInput.transactionDetail
                ?.rewardPointsHistoryDetail?.membershipPaymentPoints ?: 0
        rewardPointsHistoryDetailDAO.title = "In App Purchase"
        rewardPointsHistoryDetailDAO.description = "XXX Voucher"
        transactionDetailDAO.rewardPointsHistoryDetail = rewardPointsHistoryDetailDAO

        rewardPointsRedeptionModelDAO.transactionDetail = transactionDetailDAO

        return rewardPointsRedeptionModelDAO
    }

    /**
     * With paid membership both enabled and purchased, reports the preset at index 2 when the last
     * tier list set useSecondTier, and the one at index 3 otherwise. In every other case it
     * reports tierIndexLast, the tier of the last membership detail. Benefits, tncs, points and
     * membership name are fixed text and numbers.
     */
    private fun buildTierDetail(request: Any): Any {
        val requestInput = request as TierModelDAO

        // Construct output model
        val tierModelDAO = TierModelDAO()

        val tierDetailDAO = TierDetailDAO()
        var tierDescription: String? = null

        if (paidMembershipEnabled && paidMembershipPurchased) { // SECONDTIER
            if (useSecondTier) {
                tierDetailDAO.tierId = "TierId2"
                tierDetailDAO.tierName = tierDetails[2].tierName
                tierDetailDAO.tierTypeId = tierDetails[2].tierTypeId
                tierDetailDAO.tierImageUrl = tierDetails[2].tierImageUrl
                // \$ escapes the string template, so the description holds a literal dollar sign
                // followed by 2.
                tierDescription = "TierId \$2 description."
            } else {
                tierDetailDAO.tierId = "TierId3"
                tierDetailDAO.tierName = tierDetails[3].tierName
                tierDetailDAO.tierTypeId = tierDetails[3].tierTypeId
                tierDetailDAO.tierImageUrl = tierDetails[3].tierImageUrl
                tierDescription = "TierId \$3 description."
            }
        } else {
            tierDetailDAO.tierId = "TierId$tierIndexLast"
            tierDetailDAO.tierName = tierDetails[tierIndexLast].tierName
            tierDetailDAO.tierTypeId = tierDetails[tierIndexLast].tierTypeId
            tierDetailDAO.tierImageUrl = tierDetails[tierIndexLast].tierImageUrl
            tierDescription = "TierId $tierIndexLast description."
        }

        tierDetailDAO.tierDescription = tierDescription // WORKAROUND - To show on UI

        // WORKAROUND - To show on UI
        val tierBenefits = ArrayList<String>()
        // Four fixed benefit lines and four fixed tnc lines, numbered 1 to 4.
        for (t in 0..3) {
            tierBenefits.add("% benefit " + (t + 1))
        }
        tierDetailDAO.tierBenefits = tierBenefits

        val tierTncs = ArrayList<String>()
        for (t in 0..3) {
            tierTncs.add("% tnc " + (t + 1))
        }
        tierDetailDAO.tierTnc = tierTncs

        tierDetailDAO.membershipName = "% Membership Name"
        tierDetailDAO.overallTierMemberPoints = 0 // WORKAROUND - review
        tierDetailDAO.userMemberPointsToUnlockTier = 1111 // WORKAROUND - review
        tierModelDAO.tierDetail = tierDetailDAO

        return tierModelDAO
    }

    /**
     * Lists all four tier presets, together with the user's current tier from tierIndexLast and
     * the user's points from rewardPointsIndex. Tier i lists i + 1 benefit lines and i + 1 tnc
     * lines, so Silver has one of each and Diamond four.
     */
    private fun buildTierList(request: Any): Any {
        val requestInput = request as TierModelDAO

        // Construct output model
        val tierModelDAO = TierModelDAO()

        // Construct memberPoints model DAO object to simulate tier list
        val memberPointsDetailDAO = MemberPointsDetailDAO()
        memberPointsDetailDAO.userMemberPoints = rewardPointsTiers[rewardPointsIndex].userRewardPoints

        val tierDetailDAO1 = TierDetailDAO()
        tierDetailDAO1.tierId = "TierId$tierIndexLast"
        tierDetailDAO1.tierName = tierDetails[tierIndexLast].tierName
        tierDetailDAO1.tierTypeId = tierDetails[tierIndexLast].tierTypeId
        memberPointsDetailDAO.userTierDetail = tierDetailDAO1

        tierModelDAO.memberPointsDetail = memberPointsDetailDAO

        // Construct tier model DAO object to simulate reward points tier list
        val tierDetailList = ArrayList<TierDetailDAO>()
        var overallTierMemberPoints = 0
        var i = 0
        while (i < 4) {
            val tierDetailDAO = TierDetailDAO()
            tierDetailDAO.tierId = "TierId$i"
            tierDetailDAO.tierName = tierDetails[i].tierName
            tierDetailDAO.tierTypeId = tierDetails[i].tierTypeId
            tierDetailDAO.tierImageUrl = tierDetails[i].tierImageUrl
            tierDetailDAO.tierDescription = tierDetailDAO.tierName + "% description"

            // WORKAROUND - To show on UI
            val tierBenefits = ArrayList<String>()
            for (t in 0..i) {
                tierBenefits.add(tierDetailDAO.tierName + " benefit " + (t + 1))
            }
            tierDetailDAO.tierBenefits = tierBenefits

            val tierTncs = ArrayList<String>()
            for (t in 0..i) {
                tierTncs.add(tierDetailDAO.tierName + " tnc " + (t + 1))
            }
            tierDetailDAO.tierTnc = tierTncs

            // Tier i needs (i + 1) * 1000 points: 1000 for Silver, 2000 for Gold, 3000 for
            // Platinum and 4000 for Diamond. The unlock amount is that need minus the user's
            // points, so with 2500 points Gold shows -500 and Diamond shows 1500.
            overallTierMemberPoints = (i + 1) * 1000

            tierDetailDAO.overallTierMemberPoints = overallTierMemberPoints // WORKAROUND - review
            tierDetailDAO.userMemberPointsToUnlockTier = tierDetailDAO.overallTierMemberPoints -
                    memberPointsDetailDAO.userMemberPoints // WORKAROUND - review

            tierDetailDAO.currentTierPoints = 5500

            // Only the Fifth-type preset, Diamond at index 3, gets the paid membership offer, and
            // only when paid membership is enabled. Its overall points become -1 after the unlock
            // amount has already been computed from 4000.
            if (paidMembershipEnabled && tierDetailDAO.tierTypeId == SSMobileSuperksEnumType.TierType.TierTypeFifth.id) {
                tierDetailDAO.overallTierMemberPoints = -1

                val paidMembershipDetailDAO = PaidMembershipDetailDAO()
                paidMembershipDetailDAO.paidMembershipId = "1001"
                paidMembershipDetailDAO.paidMembershipName = "Platinum Plus For 1 year"
                paidMembershipDetailDAO.paidMembershipDesc = "This is an exclusive membership offered by Northwind Health. We aim to reward our patient's loyalty with great offers and benefits.\n" +
                        "\n" +
                        "Purchase with RM2,500 to enjoy all the exclusive benefits."

                val paidMembershipBenefits = ArrayList<String>().apply {
                    add("Essential Feel Good Box gift")
                    add("Pay for RM2,500 valued at RM4,000")
                    add("RM1,500 worth of health screening")
                    add("Complimentary Room Upgrade")
                    add("Complimentary valet parking")
                    add("Complimentary access to premium lounge and meeting rooms")
                    add("Exclusive discounts and offers from participating merchants")
                }
                paidMembershipDetailDAO.benefits = paidMembershipBenefits

                val paidMembershipPaymentDetailDAO = MembershipPaymentDetailDAO()
                paidMembershipPaymentDetailDAO.membershipChannelTypeId = "PASSTHROUGH"
                paidMembershipPaymentDetailDAO.membershipPaymentAmount = "250000"
                paidMembershipPaymentDetailDAO.payingToName = "Northwind Health"
                paidMembershipPaymentDetailDAO.paymentMerchantId = "Merchant 001"
                paidMembershipDetailDAO.membershipPaymentDetail = paidMembershipPaymentDetailDAO

                // A purchased membership replaces the user's tier summary with the Diamond entry.
                // It clears useSecondTier before possibly setting it again below.
                if (paidMembershipPurchased) {
                    useSecondTier = false

                    // Construct memberPoints model DAO object to simulate tier list
                    val memberPointsDetailDAO2 =  MemberPointsDetailDAO()
                    memberPointsDetailDAO2.userMemberPoints = rewardPointsTiers[rewardPointsIndex].userRewardPoints

                    val tierDetailDAO2 = TierDetailDAO()
                    tierDetailDAO2.tierId = "TierId3"
                    tierDetailDAO2.tierName = tierDetails[3].tierName
                    tierDetailDAO2.tierTypeId = SSMobileSuperksEnumType.TierType.TierTypeFifth.id

                    memberPointsDetailDAO2.userTierDetail = tierDetailDAO2

                    tierModelDAO.memberPointsDetail = memberPointsDetailDAO2

                    paidMembershipDetailDAO.paidMembershipPurchaseId = "Purchase Id 001"
                    paidMembershipDetailDAO.validForPeriod = 365
                    // Valid-until is now plus 0, 1 or 2 days. It is computed before the
                    // subscription time, so an offset of 0 leaves it a few milliseconds earlier.
                    paidMembershipDetailDAO.validUntilDateTime = getDateOffsetMillis(randomInRange(0, 2)) // WORKAROUND
                    paidMembershipDetailDAO.subscribedDateTime = getCurrentTimestamp()

                    // Both values are epoch-millisecond strings of the same length, so string
                    // order matches time order. With offset 0 the subscription is not before
                    // valid-until. That sets useSecondTier and swaps the summary to the index 2
                    // entry with the Fourth type, which happens on about one call in three.
                    if (paidMembershipDetailDAO.subscribedDateTime!!.compareTo(paidMembershipDetailDAO.validUntilDateTime!!) >= 0) {
                        useSecondTier = true // SECONDTIER

                        // Construct memberPoints model DAO object to simulate tier list
                        val memberPointsDetailDAO3 =  MemberPointsDetailDAO()
                        memberPointsDetailDAO3.userMemberPoints = rewardPointsTiers[rewardPointsIndex].userRewardPoints

                        val tierDetailDAO3 = TierDetailDAO()
                        tierDetailDAO3.tierId = "TierId2"
                        tierDetailDAO3.tierName = tierDetails[2].tierName
                        tierDetailDAO3.tierTypeId = SSMobileSuperksEnumType.TierType.TierTypeFourth.id

                        memberPointsDetailDAO3.userTierDetail = tierDetailDAO3

                        tierModelDAO.memberPointsDetail = memberPointsDetailDAO3
                    }

                    // The transaction, payment and user profile below are fixed values attached
                    // only to a purchased membership.
                    val paidMembershipTransactionDetailDAO = TransactionDetailDAO()
                    paidMembershipTransactionDetailDAO.transactionId = "100001"
                    paidMembershipTransactionDetailDAO.transactionStatusId = 100
                    paidMembershipTransactionDetailDAO.transactionDateTime = getCurrentTimestamp()
                    paidMembershipTransactionDetailDAO.paymentTypeId = 30

                    val paidMembershipPaymentDetailDAO2 = PaymentDetailDAO()
                    paidMembershipPaymentDetailDAO2.channelTypeId = 109
                    paidMembershipPaymentDetailDAO2.amount = "2500"
                    paidMembershipPaymentDetailDAO2.currencyCode = currencyCode
                    paidMembershipTransactionDetailDAO.paymentDetail = paidMembershipPaymentDetailDAO2

                    paidMembershipDetailDAO.transactionDetail = paidMembershipTransactionDetailDAO

                    val userProfileDAO =  UserProfileDAO()
                    userProfileDAO.fullName = "Tester"
                    userProfileDAO.mobileNo = "60171234567"
                    userProfileDAO.mobileNoCountryCode = "MY"

                    val addressDAO =  AddressDAO()
                    addressDAO.addressLine1 = "Address line 1"
                    addressDAO.addressLine2 = "Address line 2"
                    addressDAO.postalCode = "58000"
                    addressDAO.city = "Kuala Lumpur"
                    addressDAO.state = "W.P. Kuala Lumpur"

                    userProfileDAO.deliveryAddress = addressDAO

                    paidMembershipDetailDAO.userProfile = userProfileDAO
                }
                paidMembershipDetailDAO.isSubscriptionExpiring = false
                paidMembershipDetailDAO.isRenewable = true
                tierDetailDAO.paidMembershipDetail = paidMembershipDetailDAO
            }
            tierDetailList.add(tierDetailDAO)
            ++i
        }

        // Populate the list of tier
        tierModelDAO.tierDetailList = tierDetailList

        return tierModelDAO
    }

    /**
     * Advances stampIndex through 1..8 and returns one new random stamp. The stamp is not stored,
     * so a later detail or redeem request with its id will not find it.
     */
    private fun buildStampCollect(request: Any): Any {
        val requestInput = request as StampModelDAO

        // Construct output model
        val stampModelDAO = StampModelDAO()

        // WORKAROUND
        if (++stampIndex > stampMaxCount) {
            stampIndex = 1
        }
        stampModelDAO.stamp = createStamp(null, 1)

        return stampModelDAO
    }

    /**
     * Marks the stored stamp with the requested id as Redeemed with the current time, changing the
     * object that later lookups see; status is not compared here. A detail request that still
     * sends the old status then misses. An unknown id returns an empty StampDAO.
     */
    private fun buildStampCompleteRedeem(request: Any): Any {
        val requestInput = request as StampModelDAO

        var responseStamp = StampDAO()

        // Find from stamps collection generated from previous stamp list response simulation and update the model DAO
        val requestStamp = requestInput.stamp

        val stampDetailObject = stampDetails.firstOrNull {
            it.stampId == requestStamp?.stampId
        }
        val stamp = stampDetailObject as StampDAO?
        if (stamp != null)
        {
            stamp.stampStatusType = SSMobileSuperksEnumType.StampStatusType.StampStatusTypeRedeemed.id
            stamp.redeemedDateTime = getCurrentTimestamp()
            responseStamp = stamp
        }

        // Construct output model
        val stampModelDAO = StampModelDAO()

        stampModelDAO.stamp = responseStamp

        return stampModelDAO
    }

    /**
     * Matches on id and status together. A request whose status differs from the stored stamp gets
     * a new random stamp instead, and that stamp is not stored.
     */
    private fun buildStampDetail(request: Any): Any {
        val requestInput = request as StampModelDAO

        // Find from stamps collection generated from previous stamp list response simulation and update the model DAO
        val requestStamp = requestInput.stamp

        // Construct output model
        val stampModelDAO = StampModelDAO()

        val stampDetailObject = stampDetails.firstOrNull {
            it.stampId == requestStamp?.stampId && it.stampStatusType == requestStamp?.stampStatusType
        }
        val stamp = stampDetailObject as StampDAO?
        stampModelDAO.stamp = stamp ?: createStamp(null, 1)

        return stampModelDAO
    }

    /**
     * Collects the values of the first stamp status filter and creates itemsPerPage stamps, each
     * taking one of those statuses at random. The stamps are appended to stampDetails for later
     * detail and redeem requests.
     */
    private fun buildStampList(request: Any): Any {
        val requestInput = request as StampModelDAO

        // Construct output model
        val stampModelDAO =  StampModelDAO()

        // Populate the list of stamp
        stampModelDAO.itemsPerPage = requestInput.itemsPerPage
        stampModelDAO.pagingNo = requestInput.pagingNo
        stampModelDAO.hasNext = true // Allow infinite paging loop

        // Use from request input
        stampModelDAO.filterList = requestInput.filterList

        val stampStatusTypeValues = ArrayList<String>()
        requestInput.filterList?.let {
            val filterStampStatusType = it.firstOrNull {
                it.filterTypeId == SSMobileSuperksEnumType.FilterType.FilterTypeStampStatusType.id
            }
            filterStampStatusType?.filterValues?.let {
                stampStatusTypeValues.addAll(it)
            }
        }
        stampModelDAO.stampList = createStamps(requestInput.itemsPerPage, stampStatusTypeValues)

        // Save created stamp to global instance
        stampDetails.addAll(stampModelDAO.stampList!!) // WORKAROUND

        return stampModelDAO
    }

    /**
     * Reports the tier and points at the current indexes, then advances both. Each call therefore
     * shows the next tier, wrapping after four, and the next points preset, wrapping after five.
     * With no purchases in between the pairing shifts: call 1 pairs tier 0 with points 0, and call
     * 5 pairs tier 0 with points 4.
     */
    private fun buildMembershipDetail(request: Any): Any {
        val requestInput = request as MembershipModelDAO

        // Construct output model
        val membershipModelDAO = MembershipModelDAO()

        // Update details from latest tier
        val tierDetailDAO = TierDetailDAO()

        if (paidMembershipEnabled && paidMembershipPurchased) {
            // SECONDTIER
            if (useSecondTier) {
                tierDetailDAO.tierId = "TierId2"
                tierDetailDAO.tierName = tierDetails[2].tierName
                tierDetailDAO.tierTypeId = tierDetails[2].tierTypeId
                tierDetailDAO.tierIconUrl = tierDetails[2].tierIconUrl
                tierDetailDAO.tierImageUrl = tierDetails[2].tierImageUrl
                tierDetailDAO.tierThumbnailUrl = tierDetails[2].tierThumbnailUrl
            } else {
                tierDetailDAO.tierId = "TierId3"
                tierDetailDAO.tierName = tierDetails[3].tierName
                tierDetailDAO.tierTypeId = tierDetails[3].tierTypeId
                tierDetailDAO.tierIconUrl = tierDetails[3].tierIconUrl
                tierDetailDAO.tierImageUrl = tierDetails[3].tierImageUrl
                tierDetailDAO.tierThumbnailUrl = tierDetails[3].tierThumbnailUrl
            }
        } else {
            tierDetailDAO.tierId = "TierId$tierIndex"
            tierDetailDAO.tierName = tierDetails[tierIndex].tierName
            tierDetailDAO.tierTypeId = tierDetails[tierIndex].tierTypeId
            tierDetailDAO.tierIconUrl = tierDetails[tierIndex].tierIconUrl
            tierDetailDAO.tierImageUrl = tierDetails[tierIndex].tierImageUrl
            tierDetailDAO.tierThumbnailUrl = tierDetails[tierIndex].tierThumbnailUrl
        }
        tierDetailDAO.membershipName = "Membership Name"
        membershipModelDAO.userTierDetail = tierDetailDAO

        // Update details
        val rewardPointsDetailDAO = RewardPointsDetailDAO()
        rewardPointsDetailDAO.userRewardPoints = rewardPointsTiers[rewardPointsIndex].userRewardPoints
        rewardPointsDetailDAO.rewardPointsToExpire = rewardPointsTiers[rewardPointsIndex].rewardPointsToExpire
        val calendar: Calendar = Calendar.getInstance()
        calendar.add(Calendar.MONTH, 3)
        val validity: Long = calendar.timeInMillis
        rewardPointsDetailDAO.rewardPointsExpiryDateTime = validity.toString()
        rewardPointsDetailDAO.rewardPointsToRollOver = rewardPointsTiers[rewardPointsIndex].rewardPointsToRollOver
        rewardPointsDetailDAO.userRewardAmount = rewardPointsTiers[rewardPointsIndex].userRewardAmount
        membershipModelDAO.rewardPointsDetail = rewardPointsDetailDAO

        // tierIndexLast is set before tierIndex moves, so tier detail and tier list keep reporting
        // the tier this call just returned.
        tierIndexLast = tierIndex
        rewardPointsIndex = (rewardPointsIndex + 1) % rewardPointsTiers.size
        tierIndex = (tierIndexLast + 1) % tierDetails.size

        // Construct monthly pass list model DAO object to simulate monthly pass list
        val monthlyPassDetailList: ArrayList<MonthlyPassDetailDAO> = ArrayList<MonthlyPassDetailDAO>()
        for (i in 0..4) {
            val monthlyPassDetailDAO = MonthlyPassDetailDAO()
            monthlyPassDetailDAO.monthlyPassId = "Pass ID $i"
            monthlyPassDetailDAO.monthlyPassName = "Silver $i"
            monthlyPassDetailDAO.monthlyPassThumbnailUrl = "https://assets.example/posh/consumer/tempAssets/img_card_membership_pass1@2x.png"
            // Every listed pass is valid for 30 days from the current request.
            monthlyPassDetailDAO.monthlyPassValidUntilDateTime = getDateOffsetMillis(30)
            monthlyPassDetailDAO.monthlyPassPurchaseId = "1001"
            monthlyPassDetailList.add(monthlyPassDetailDAO)
        }

        // Populate the list of monthly pass
        membershipModelDAO.monthlyPassDetailList = monthlyPassDetailList

        // Reuses the detail cached by the home model or an earlier call. Otherwise it builds one,
        // which stays null until a purchase.
        membershipModelDAO.paidMembershipDetail = paidMembershipDetail ?: createPaidMembershipDetail(paidMembershipPurchased)

        // Corporate tag fields are touched only after a verify. A confirmed link then copies the
        // cached tag, and an unconfirmed one clears it.
        if (corporateTagDetail != null) {
            if (corporateTagLinked) {
                val corporateTagDetailDAO =  CorporateTagDetailDAO()
                corporateTagDetailDAO.corporateTagCode = corporateTagDetail?.corporateTagCode
                corporateTagDetailDAO.corporateTagName = corporateTagDetail?.corporateTagName
                corporateTagDetailDAO.corporateTagImageUrl = corporateTagDetail?.corporateTagImageUrl
                corporateTagDetailDAO.corporateTagDescription = corporateTagDetail?.corporateTagDescription
                corporateTagDetailDAO.benefits = corporateTagDetail?.benefits
                corporateTagDetailDAO.tnc = corporateTagDetail?.tnc
                corporateTagDetailDAO.linkedDate = corporateTagDetail?.linkedDate
                membershipModelDAO.corporateTagDetail = corporateTagDetailDAO
            } else {
                membershipModelDAO.corporateTagDetail = null
            }
        }
        return membershipModelDAO
    }

    /**
     * Builds one coupon per itemsPerPage, numbering code, number and campaign with the incremented
     * couponCount, for example CouponId7, CouponCode7 and CampaignId7. Status comes only from
     * coupon status filters; with none, couponStatus is left unset.
     */
    private fun createCouponList(couponRedemptionModelDAO: CouponRedemptionModelDAO): ArrayList<CouponDetailDAO> {
        // Construct output model
        val couponList = ArrayList<CouponDetailDAO>()

        for (i in 0 until couponRedemptionModelDAO.itemsPerPage) {
            ++couponCount
            val couponDetailDAO = CouponDetailDAO()
            couponDetailDAO.couponCode = "CouponId${couponCount}"
            couponDetailDAO.couponName = randomCouponName()
            couponDetailDAO.couponDescription = randomCouponDescription()
            couponDetailDAO.couponImageUrl = randomCouponImageUrl()

            couponDetailDAO.couponNo = "CouponCode$couponCount"
            couponDetailDAO.createdDateTime = getCurrentTimestamp()

            couponDetailDAO.paymentOptions = defaultPaymentOptions

            // Set redeem queue
            couponDetailDAO.redeemQueue = SSMobileSuperksEnumType.CouponRedeemQueue.CouponRedeemQueueNone.id

            // Campaign
            val campaignDetailDAO =  CampaignDetailDAO()
            campaignDetailDAO.campaignId = "CampaignId$couponCount"
            campaignDetailDAO.campaignName = randomCampaignName()

            val issuanceTnc = ArrayList<String>()
            issuanceTnc.add("% Coupons may not be used in combination with any other offers. It may be restricted during certain period and may not be applicable on.")
            issuanceTnc.add("% Coupon is valid only when paid with our card, and when used directly at the merchant outlet or making direct reservation with the merchant. Coupon may not be used when an agent or third party is involved in the reservation.")
            issuanceTnc.add("% Harbor Lane Dining and its members reserve the right to amend, modify or terminate the offer at any time without prior notice.")
            campaignDetailDAO.issuanceTnc = issuanceTnc

            var campaignType = SSMobileSuperksEnumType.CampaignType.CampaignTypeCampaign.id
            campaignDetailDAO.campaignType = campaignType
            couponDetailDAO.campaignDetail = campaignDetailDAO

            // Set validity date
            couponDetailDAO.effectiveDateTime = if (randomInRange(0,  1) == 0)
                // The effective date is today or two days ago, with equal chance.
                getDateOffsetMillis(0) else getDateOffsetMillis(-2)

            // Update states based on filters
            val filterList = couponRedemptionModelDAO.filterList
            if (filterList != null) {
                // Loop through filters from the request
                for (filter in filterList) {
                    // Values are applied in order and each one overwrites the status, so the last
                    // known value wins, while dates set by earlier values remain. For [Active,
                    // Expired] the coupon ends Expired but keeps the valid-until date from the
                    // Active step. Unknown values change nothing, and a null value list throws.
                    if (filter.filterTypeId == SSMobileSuperksEnumType.FilterType.FilterTypeCouponStatus.id) {
                        // Loop through filter values
                        for (couponStatusValue in filter.filterValues!!) {
                            couponDetailDAO.couponName = couponDetailDAO.couponName
                            campaignDetailDAO.campaignName = campaignDetailDAO.campaignName

                            if (couponStatusValue == SSMobileSuperksEnumType.CouponStatus.CouponStatusActive.id) {
                                couponDetailDAO.couponStatus = SSMobileSuperksEnumType.CouponStatus.CouponStatusActive.id
                                // Active valid-until dates and Expired expiry dates both lie 1 to
                                // 60 days ahead.
                                couponDetailDAO.validUntilDateTime = getDateOffsetMillis(randomInRange(1, 60))
                            } else if (couponStatusValue == SSMobileSuperksEnumType.CouponStatus.CouponStatusExpired.id) {
                                couponDetailDAO.couponStatus = SSMobileSuperksEnumType.CouponStatus.CouponStatusExpired.id
                                couponDetailDAO.expiryDateTime = getDateOffsetMillis(randomInRange(1, 60))
                            } else if (couponStatusValue == SSMobileSuperksEnumType.CouponStatus.CouponStatusUsed.id || couponStatusValue == SSMobileSuperksEnumType.CouponStatus.CouponStatusClosed.id) {
                                couponDetailDAO.couponStatus = couponStatusValue
                                couponDetailDAO.redeemedDateTime = getCurrentTimestamp()
                            } else if (couponStatusValue == SSMobileSuperksEnumType.CouponStatus.CouponStatusPendingIssue.id) {
                                couponDetailDAO.couponStatus = couponStatusValue
                            }
                        }
                    }
                }
            }

            // Construct merchant detail
            val merchantDetailList = ArrayList<MerchantDetailDAO>()
            val merchantDetailDAO = MerchantDetailDAO()
            // The primary merchant reuses the current merchantCount without increasing it, so
            // consecutive coupons share a merchant id until extra merchants move the counter.
            merchantDetailDAO.merchantId = "MerchantId$merchantCount"
            merchantDetailDAO.merchantName = randomMerchantName()
            merchantDetailDAO.merchantLogoUrl = randomMerchantLogoUrl()
            merchantDetailList.add(merchantDetailDAO)

            // Add random merchants when the coupon count reaches the page size
            if (couponCount == couponRedemptionModelDAO.itemsPerPage) {
                val pages = randomInRange(0, 4)
                for (p in 0 until pages) {
                    ++merchantCount
                    val merchantDetailDAO2 = MerchantDetailDAO()
                    merchantDetailDAO2.merchantId = "MerchantId$merchantCount"
                    merchantDetailDAO2.merchantName = randomMerchantName()
                    merchantDetailDAO2.merchantLogoUrl = randomMerchantLogoUrl()
                    merchantDetailList.add(merchantDetailDAO2)
                }
            }
            couponDetailDAO.merchantDetailList = merchantDetailList

            // Construct discount detail
            val discountDetailDAO = DiscountDetailDAO()

            // WORKAROUND - Keep sync between discount detail of coupon list and coupon detail
            val tempDiscountDetail = buildDiscountDetail()
            // Copies only type, value and currency from a random discount, then overwrites the
            // amounts with fixed text.
            discountDetailDAO.couponType = tempDiscountDetail.couponType
            discountDetailDAO.couponValue = tempDiscountDetail.couponValue
            discountDetailDAO.currencyCode = tempDiscountDetail.currencyCode
            // WORKAROUND - Add extra discount information for following testing
            discountDetailDAO.amount = "1"
            discountDetailDAO.discountAmount = "1000"

            discountDetailDAO.netAmount = "10"
            discountDetailDAO.roundingAdjustment = "-1000"
            couponDetailDAO.discountDetail = discountDetailDAO
            couponList.add(couponDetailDAO)
        }
        return couponList
    }

    /**
     * Builds one coupon when a code is given and ten otherwise, all Active and valid for 1 to 60
     * days. The code argument only chooses the count and is not put on the coupon. These coupons
     * carry no campaign.
     */
    private fun createCouponsForId(couponCode: String?): ArrayList<CouponDetailDAO> {
        // Construct output model
        val couponList = ArrayList<CouponDetailDAO>()

        // One coupon with a coupon code, otherwise ten
        val pages = if (couponCode != null) 1 else 10
        for (i in 0 until pages) {
            ++couponCount
            val couponDetailDAO = CouponDetailDAO()
            couponDetailDAO.couponCode = "CouponId$couponCount"
            couponDetailDAO.couponName = randomCouponName()
            couponDetailDAO.couponDescription = randomCouponDescription()
            couponDetailDAO.couponImageUrl = randomCouponImageUrl()

            // WORKAROUND - REDEMPTION
            couponDetailDAO.couponStatus = SSMobileSuperksEnumType.CouponStatus.CouponStatusActive.id

            couponDetailDAO.couponNo = "CouponCode$couponCount"
            couponDetailDAO.createdDateTime = getCurrentTimestamp()

            couponDetailDAO.validUntilDateTime = getDateOffsetMillis(randomInRange(1, 60))
            couponDetailDAO.paymentOptions = defaultPaymentOptions

            // Set redeem queue
            couponDetailDAO.redeemQueue = SSMobileSuperksEnumType.CouponRedeemQueue.CouponRedeemQueueNone.id

            // Set validity date
            couponDetailDAO.effectiveDateTime = if (randomInRange(0,  1) == 0)
                getDateOffsetMillis(0) else getDateOffsetMillis(-2)

            // Construct merchant detail
            val merchantDetailList = ArrayList<MerchantDetailDAO>()
            var merchantDetailDAO = MerchantDetailDAO()
            merchantDetailDAO.merchantId = "MerchantId$merchantCount"
            merchantDetailDAO.merchantName = randomMerchantName()
            merchantDetailDAO.merchantLogoUrl = randomMerchantLogoUrl()
            merchantDetailList.add(merchantDetailDAO)
            couponDetailDAO.merchantDetailList = merchantDetailList

            // Add random merchants when the coupon count reaches the page size
            if (couponCount == pages) {
                val additionalMerchants = randomInRange(0, 4)
                for (p in 0 until additionalMerchants) {
                    ++merchantCount
                    val merchantDetailDAO2 = MerchantDetailDAO()
                    merchantDetailDAO2.merchantId = "MerchantId$merchantCount"
                    merchantDetailDAO2.merchantName = randomMerchantName()
                    merchantDetailDAO2.merchantLogoUrl = randomMerchantLogoUrl()
                    merchantDetailList.add(merchantDetailDAO2)
                }
            }
            couponDetailDAO.merchantDetailList = merchantDetailList

            // Construct discount detail
            val discountDetailDAO = buildDiscountDetail()
            // WORKAROUND - Add extra discount information for following testing
            discountDetailDAO.discountAmount = "1000"
            discountDetailDAO.amount = "10000"
            discountDetailDAO.netAmount = "10"
            discountDetailDAO.roundingAdjustment = "-1000"
            couponDetailDAO.discountDetail = discountDetailDAO
            couponList.add(couponDetailDAO)
        }
        return couponList
    }

    /**
     * Picks one of three discount kinds with equal chance: an amount from 10 to 10000, a
     * percentage from 1 to 100, or a free-item text such as Buy 1 FREE 3 with the number from 1 to
     * 10. The value is a string in every case, and the currency code is added.
     */
    private fun buildDiscountDetail(): DiscountDetailDAO {
        // Construct discount detail
        val discountDetail = DiscountDetailDAO()
        val randomDiscountValue: Int
        val discountValue: String
        when (randomInRange(0, 2)) {
            0 -> {
                discountDetail.couponType = SSMobileSuperksEnumType.CouponType.DiscountTypeAmount.id
                randomDiscountValue = randomInRange(10, 10000)
                discountValue = randomDiscountValue.toString()
            }
            1 -> {
                discountDetail.couponType = SSMobileSuperksEnumType.CouponType.DiscountTypePercentage.id
                randomDiscountValue = randomInRange(1, 100)
                discountValue = randomDiscountValue.toString()
            }
            2 -> {
                discountDetail.couponType = SSMobileSuperksEnumType.CouponType.DiscountTypeFree.id
                randomDiscountValue = randomInRange(1, 10)
                discountValue = "Buy 1 FREE $randomDiscountValue"
            }
            else -> return discountDetail
        }

        // WORKAROUND
        discountDetail.couponValue = discountValue
        discountDetail.currencyCode = currencyCode
        return discountDetail
    }

    /**
     * Returns a fixed coupon code and approval code; the request is not read.
     */
    private fun buildCouponRedeem(request: Any): Any {
        // Construct output model
        val couponModelDAO = CouponRedemptionModelDAO()

        val couponDetailDAO = CouponDetailDAO()

        // Fake coupon code
        couponDetailDAO.couponCode = "CouponCodeAAAAA"

        couponModelDAO.couponDetail = couponDetailDAO

        couponModelDAO.approvalCode = "123445"

        return couponModelDAO
    }

    /**
     * Epoch milliseconds of now shifted by whole days, as a string; negative values go back in
     * time. It gives the same result as getDateOffsetMillis and is used by the field initializers.
     */
    private fun getDayOffsetMillis(days: Int): String {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DATE, days)
        return calendar.timeInMillis.toString()
    }

    /**
     * Returns a value from min up to min + bound - 1. bound must be positive, or Random.nextInt
     * throws.
     */
    private fun randomWithOffset(min: Int, bound: Int): Int {
        return Random().nextInt(bound) + min
    }

    /**
     * Builds the eight names on first use and picks one uniformly from index 0 to 7. The lorem
     * text is appended when appendDescription is set.
     */
    private fun randomCampaignName(): String {
        if (campaignNames == null) {
            campaignNames = Arrays.asList(
                    "Enjoy free drinks for ordering 4 set lunches",
                    "Get a 10% discount with minimum spend of RM 100",
                    "50% off spa treatment with eye repair",
                    "Get a free salmon sashimi",
                    "5% off all lunch A la carte items",
                    "Free ice cream with every purchase",
                    "Free breakfast for minimum stay of 5 nights",
                    "15% off tour package"
            )
        }
        val index = randomInRange(0, if (campaignNames != null) campaignNames!!.size - 1 else 1)
        return appendDescriptionIfEnabled(campaignNames!![index])
    }

    /**
     * Holds the same eight texts as the campaign names in a separate list and never adds the
     * description suffix. It returns an empty string only if the list is null.
     */
    private fun randomCouponName(): String {
        if (couponNames == null) {
            couponNames = Arrays.asList(
                "Enjoy free drinks for ordering 4 set lunches",
                "Get a 10% discount with minimum spend of RM 100",
                "50% off spa treatment with eye repair",
                "Get a free salmon sashimi",
                "5% off all lunch A la carte items",
                "Free ice cream with every purchase",
                "Free breakfast for minimum stay of 5 nights",
                "15% off tour package"
            )
        }
        return couponNames?.get(randomInRange(0, if (couponNames != null) couponNames!!.size - 1 else 1)) ?: ""
    }

    /**
     * Picks one of four descriptions uniformly.
     */
    private fun randomCouponDescription(): String {
        if (couponDescriptions == null) {
            couponDescriptions = Arrays.asList(
                    "Purchase 1 meal and get awesome discount, only can be redeemed by 4 times per account",
                    "Purchase 2 meal and get awesome discount, only can be redeemed by 3 times per account",
                    "Purchase 1 meal and get awesome discount, only can be redeemed by 2 times per account",
                    "Purchase 2 meal and get awesome discount, only can be redeemed by 5 times per account")
        }
        val index = randomInRange(0, if (couponDescriptions != null) couponDescriptions!!.size - 1 else 1)

        return couponDescriptions?.get(index) ?: ""
    }

    /**
     * The last of the eleven entries is null, so about one call in eleven returns no image URL.
     * Callers store that null as it is.
     */
    private fun randomCouponImageUrl(): String? {
        if (couponImageUrls == null) {
            couponImageUrls = Arrays.asList(
                "https://previews.123rf.com/images/nikkiphoto/nikkiphoto1509/nikkiphoto150900002/44693362-vegetables-on-wood-bio-healthy-food-herbs-and-spices-organic-vegetables-on-wood.jpg",
                "https://previews.123rf.com/images/jagcz/jagcz1511/jagcz151100326/49084930-delicious-italian-pizza-served-on-wooden-table-shot-from-above.jpg",
                "https://previews.123rf.com/images/damedeeso/damedeeso1506/damedeeso150600155/41763459-jack-russell-dog-relaxing-and-lying-in-spa-wellness-center-wearing-a-bathrobe-and-funny-sunglasses-m.jpg",
                "https://previews.123rf.com/images/alenkasm/alenkasm1603/alenkasm160300137/53244214-girl-floating-on-beach-mattress-and-eating-watermelon-in-the-blue-pool-tropical-fruit-diet-summer-ho.jpg",
                "https://previews.123rf.com/images/bhofack2/bhofack21508/bhofack2150800384/43784945-homemade-bacon-wrapped-hot-dogs-with-onions-and-peppers.jpg",
                "https://previews.123rf.com/images/kadmy/kadmy1309/kadmy130900190/22224364-two-paintball-sport-players-in-prootective-uniform-and-mask-aiming-and-shoting-with-gun-outdoors.jpg",
                "https://previews.123rf.com/images/vasiliybudarin/vasiliybudarin1805/vasiliybudarin180500066/101626802-ice-coffee-in-a-tall-glass-with-cream-poured-over-and-coffee-beans-cold-summer-drink-on-a-light-blue.jpg",
                "https://previews.123rf.com/images/bondd/bondd1706/bondd170600017/79388431-summer-refreshment-drinks-chilled-iced-chocolate-cocoa-with-scoop-of-chocolate-ice-cream-chocolate-p.jpg",
                "https://previews.123rf.com/images/photodee/photodee1510/photodee151002067/46857907-labrador-puppy-dog.jpg",
                "https://previews.123rf.com/images/topntp/topntp1901/topntp190105516/115695320-taiwan-milk-tea-with-bubble-on-wood-background.jpg",
                null)
        }
        val index = randomInRange(0, if (couponImageUrls != null) couponImageUrls!!.size - 1 else 1)
        return couponImageUrls?.get(index)
    }

    /**
     * Current time as epoch milliseconds in a string, the format used for every date in these
     * responses.
     */
    private fun getCurrentTimestamp(): String {
        return Calendar.getInstance().timeInMillis.toString()
    }

    private fun getDateOffsetMillis(offset: Int): String {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DATE, offset)
        return calendar.timeInMillis.toString()
    }

    /**
     * One day before now; gives expired coupons from the status cycle an expiry in the past.
     */
    private fun getYesterdayMillis(): String {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DATE, -1)
        return calendar.timeInMillis.toString()
    }

    private fun getLoremDescription(): String {
        return "% Lorem ipsum dolor sit amet, consectetur adipiscing elit. Maecenas congue lacus quis dignissim volutpat. Maecenas semper purus lacus. Donec volutpat diam nec felis mattis efficitur. Vivamus consequat ullamcorper sapien, a sagittis augue mattis imperdiet."
    }

    private fun getBenefitText(): String {
        return "% Benefits, benefits, benefits, benefits, benefits."
    }

    /**
     * Joins the text and the lorem description with one space, only while appendDescription is
     * set.
     */
    private fun appendDescriptionIfEnabled(text: String): String {
        return if (appendDescription) text + " " + getLoremDescription() else text
    }

    /**
     * Draws a channel type from the list, or from the enum without its first constant when the
     * list is null or empty. Amount and points are then derived from that type, so they agree with
     * it. A fixed payee and 200 earned points are set in every case.
     */
    private fun createMembershipPayment(membershipChannelIdList: ArrayList<String>?): MembershipPaymentDetailDAO {
        val membershipPaymentDetailDAO = MembershipPaymentDetailDAO()
        membershipPaymentDetailDAO.membershipChannelTypeId = randomMembershipChannelId(membershipChannelIdList)
        membershipPaymentDetailDAO.membershipPaymentAmount = randomPaymentAmount(membershipPaymentDetailDAO.membershipChannelTypeId)
        membershipPaymentDetailDAO.membershipPaymentPoints = randomPaymentPoints(membershipPaymentDetailDAO.membershipChannelTypeId)
        membershipPaymentDetailDAO.payingToName = "My Shop"
        membershipPaymentDetailDAO.pointsEarnedForPayment = 200
        return membershipPaymentDetailDAO
    }

    /**
     * Passthrough and PointsOrAmount draw one of 500, 100, 888 or 1000. Any other type draws 0 or
     * an empty string.
     */
    private fun randomPaymentAmount(channelTypeId: String?): String {
        val membershipChannelTypeId = SSMobileSuperksEnumType.MembershipChannelTypeId.fromId(channelTypeId)

        val randomPaymentAmounts = when (membershipChannelTypeId) {
            SSMobileSuperksEnumType.MembershipChannelTypeId.MembershipChannelTypePassthrough,
            SSMobileSuperksEnumType.MembershipChannelTypeId.MembershipChannelTypePointsOrAmount ->
                listOf("500", "100", "888", "1000")
            else -> listOf("0", "")
        }

        val index = randomInRange(0, randomPaymentAmounts.size - 1)
        return randomPaymentAmounts[index]
    }

    /**
     * PointsOrAmount and Points draw one of 500, 100, 300 or 1000 points. Any other type gets 0.
     */
    private fun randomPaymentPoints(channelTypeId: String?): Int {
        val membershipChannelTypeId = SSMobileSuperksEnumType.MembershipChannelTypeId.fromId(channelTypeId)

        val randomPaymentPoints = when (membershipChannelTypeId) {
            SSMobileSuperksEnumType.MembershipChannelTypeId.MembershipChannelTypePointsOrAmount,
            SSMobileSuperksEnumType.MembershipChannelTypeId.MembershipChannelTypePoints ->
                listOf(500, 100, 300, 1000)
            else -> listOf(0)
        }

        val index = randomInRange(0, randomPaymentPoints.size - 1)
        return randomPaymentPoints[index]
    }

    /**
     * Creates pages campaigns with full details. pages is also passed on, so createCampaign can
     * give extra merchants to the campaign whose running count equals it.
     */
    private fun createCampaigns(pages: Int, campaignImageUrl: String?, issuanceType: String?, campaignType: String?, membershipChannelIdList: ArrayList<String>?): ArrayList<CampaignDetailDAO> {
        val campaignList = ArrayList<CampaignDetailDAO>()
        for (i in 0 until pages) {
            campaignList.add(createCampaign(true, campaignImageUrl, issuanceType, campaignType, membershipChannelIdList, pages))
        }
        return campaignList
    }

    /**
     * Increments campaignCount and merchantCount, then fills the id CampaignId<n>, a random name,
     * image and category, a start time of now and an end 1 to 60 days ahead. It adds fixed payment
     * fields, one primary merchant and a random discount. withDetails adds the lorem description
     * and the cached tnc lists. The membership payment is always drawn last, from
     * membershipChannelIdList when that list has entries.
     */
    private fun createCampaign(withDetails: Boolean, campaignImageUrl: String?, issuanceType: String?, campaignType: String?, membershipChannelIdList: ArrayList<String>?, pages: Int): CampaignDetailDAO {
        ++campaignCount
        ++merchantCount

        val campaignDetailDAO = CampaignDetailDAO()
        campaignDetailDAO.campaignId = "CampaignId$campaignCount"
        campaignDetailDAO.campaignName = randomCampaignName()
        campaignDetailDAO.campaignImageUrl = randomCouponImageUrl()
        campaignDetailDAO.startDateTime = getCurrentTimestamp()
        campaignDetailDAO.endDateTime = getDateOffsetMillis(randomInRange(1, 60))

        // Categories
        campaignDetailDAO.category = getCategories()?.get(randomInRange(0, getCategories()?.size?.minus(1) ?: 1))?.category

        campaignDetailDAO.paymentOptions = defaultPaymentOptions
        campaignDetailDAO.rewardPointsToRedeem = 0
        campaignDetailDAO.isEnoughPointsToRedeem = true

        // QR Barcode
        campaignDetailDAO.campaignQrBarcodeData = "simulate CampaignQrBarcodeData"

        campaignDetailDAO.membershipPaymentTypeId = "12345"
        campaignDetailDAO.paymentAmount = "100000"
        campaignDetailDAO.paymentPoints = 999

        // Merchant
        val merchantDetailList = ArrayList<MerchantDetailDAO>()
        val merchantDetailDAO = MerchantDetailDAO()
        merchantDetailDAO.merchantId = "MerchantId$merchantCount"
        merchantDetailDAO.merchantName = randomMerchantName()
        merchantDetailDAO.merchantLogoUrl = randomMerchantLogoUrl()
        merchantDetailList.add(merchantDetailDAO)
        // Add random merchants when the campaign count reaches the page size
        if (campaignCount == pages) {
            val merchants = randomInRange(0, 4)
            for (i in 0 until merchants) {
                ++merchantCount
                val merchantDetailDAO2 = MerchantDetailDAO()
                merchantDetailDAO2.merchantId = "MerchantId$merchantCount"
                merchantDetailDAO2.merchantName = randomMerchantName()
                merchantDetailDAO2.merchantLogoUrl = randomMerchantLogoUrl()
                merchantDetailList.add(merchantDetailDAO2)
            }
        }
        campaignDetailDAO.merchantDetailList = merchantDetailList
        val discountDetailDAO =  DiscountDetailDAO()
        val discountType = buildDiscountDetail()
        discountDetailDAO.couponType = discountType.couponType
        discountDetailDAO.couponValue = discountType.couponValue
        discountDetailDAO.currencyCode = discountType.currencyCode
        campaignDetailDAO.discountDetail = discountDetailDAO

        if (withDetails) {
            campaignDetailDAO.campaignDescription = getLoremDescription()
            // Both lists are the shared cached ones, so the counts 10 and 20 apply only if this is
            // the first call to fill them. The redemption tnc list already holds five entries when
            // the instance is built.
            campaignDetailDAO.issuanceTnc = createIssuanceTncList(10)
            campaignDetailDAO.redemptionTnc = createRedemptionTnc(20)
        }

        campaignDetailDAO.membershipPaymentDetail = createMembershipPayment(membershipChannelIdList)

        return campaignDetailDAO
    }

    /**
     * Builds a paid membership subscribed now, either lifetime or for 365 days ending 1 to 20 days
     * ahead, and stores it in paidMembershipDetail. When isPurchased is false it clears that field
     * again and returns null.
     */
    private fun createPaidMembershipDetail(isPurchased: Boolean): PaidMembershipDetailDAO? {
        val paidMembershipDetailDAO = PaidMembershipDetailDAO()
        paidMembershipDetailDAO.paidMembershipId = "1234"
        paidMembershipDetailDAO.paidMembershipName = "RM30 for 365 days"
        paidMembershipDetailDAO.paidMembershipPurchaseId = "1111"
        if (lifetimeMembership) {
            paidMembershipDetailDAO.validForPeriod = -1
            paidMembershipDetailDAO.validUntilDateTime = "-1"
            paidMembershipDetailDAO.paidMembershipName = "RM30 for lifetime subscription"
        } else {
            paidMembershipDetailDAO.validForPeriod = 365
            paidMembershipDetailDAO.validUntilDateTime = getDateOffsetMillis(randomInRange(1, 20))
        }
        paidMembershipDetailDAO.subscribedDateTime = getCurrentTimestamp()
        paidMembershipDetailDAO.benefits = buildBenefits(3)
        paidMembershipDetailDAO.isSubscriptionExpiring = false
        paidMembershipDetailDAO.isRenewable = true
        paidMembershipDetail = paidMembershipDetailDAO
        if (!isPurchased) {
            paidMembershipDetail = null
            return null
        }
        return paidMembershipDetailDAO
    }

    /**
     * Makes a standalone coupon with a 7-digit random number from 1000000 to 1999999 as both code
     * and number, and a campaign numbered from couponCount. The status comes from the cycle when
     * useCouponStatusCycle is set. It adds one primary merchant plus 0 to 4 extra ones, each with
     * a category from the secondary list.
     */
    private fun createCouponDetail(): CouponDetailDAO {
        ++couponCount
        ++merchantCount

        val couponDetailDAO = CouponDetailDAO()
        val couponNumber = randomInRange(1000000, 1999999)
        couponDetailDAO.couponCode = couponNumber.toString()
        couponDetailDAO.couponName = randomCouponName()
        couponDetailDAO.couponDescription = randomCouponDescription()
        couponDetailDAO.couponImageUrl = randomCouponImageUrl()
        couponDetailDAO.couponNo = couponNumber.toString()
        couponDetailDAO.createdDateTime = getCurrentTimestamp()

        // Set categories
        couponDetailDAO.category = getCategories()?.get(randomInRange(0, getCategories()?.size?.minus(1) ?: 1))?.category

        couponDetailDAO.redemptionTnc = ArrayList(listOf(
                "% Sentence 1",
                "Sentence 2",
                "Sentence 3",
                "Sentence 4",
                "Sentence 5",
                "Sentence 6",
                "Sentence 7",
                "Sentence 8",
                "Sentence 9",
                "Sentence 10"
        ))
        couponDetailDAO.paymentOptions = defaultPaymentOptions
        couponDetailDAO.redeemQueue = SSMobileSuperksEnumType.CouponRedeemQueue.CouponRedeemQueueNone.id

        // Campaign
        val campaignDetailDAO = CampaignDetailDAO()
        campaignDetailDAO.campaignId = "CampaignId$couponCount"
        campaignDetailDAO.campaignName = randomCampaignName()

        val issuanceTnc = ArrayList<String>()
        issuanceTnc.add("% Coupons may not be used in combination with any other offers. It may be restricted during certain period and may not be applicable on.")
        issuanceTnc.add("% Coupon is valid only when paid with our card, and when used directly at the merchant outlet or making direct reservation with the merchant. Coupon may not be used when an agent or third party is involved in the reservation.")
        issuanceTnc.add("% Harbor Lane Dining and its members reserve the right to amend, modify or terminate the offer at any time without prior notice.")
        campaignDetailDAO.issuanceTnc = issuanceTnc
        campaignDetailDAO.campaignType = SSMobileSuperksEnumType.CampaignType.CampaignTypeCampaign.id
        campaignDetailDAO.membershipPaymentDetail = createMembershipPayment(null)
        couponDetailDAO.campaignDetail = campaignDetailDAO

        couponDetailDAO.effectiveDateTime = if (randomInRange(0, 1) == 0)
            getDateOffsetMillis(0) else getDateOffsetMillis(-2)

        if (useCouponStatusCycle) {
            couponDetailDAO.validUntilDateTime = getDateOffsetMillis(randomInRange(1, 60))
            // Cycle through active, expired and used status
            when (couponStatusStep) {
                1 -> {
                    couponDetailDAO.couponStatus = SSMobileSuperksEnumType.CouponStatus.CouponStatusActive.id
                    couponStatusStep++
                }
                2 -> {
                    couponDetailDAO.couponStatus = SSMobileSuperksEnumType.CouponStatus.CouponStatusExpired.id
                    couponDetailDAO.expiryDateTime = getYesterdayMillis()
                    couponStatusStep++
                }
                3 -> {
                    couponDetailDAO.couponStatus = SSMobileSuperksEnumType.CouponStatus.CouponStatusUsed.id
                    couponDetailDAO.redeemedDateTime = getCurrentTimestamp()
                    couponStatusStep = 1
                }
            }
        } else {
            couponDetailDAO.couponStatus = SSMobileSuperksEnumType.CouponStatus.CouponStatusActive.id
            couponDetailDAO.validUntilDateTime = getDateOffsetMillis(randomInRange(1, 60))
        }

        // Merchant
        val merchantDetailList = ArrayList<MerchantDetailDAO>()
        val merchantDetailDAO = MerchantDetailDAO()
        merchantDetailDAO.merchantId = "MerchantId$merchantCount"
        merchantDetailDAO.merchantName = randomMerchantName()
        merchantDetailDAO.merchantLogoUrl = randomMerchantLogoUrl()
        merchantDetailDAO.category = getSecondaryCategories()?.get(randomInRange(0, (getSecondaryCategories()?.size ?: 0) - 1))?.category
        merchantDetailList.add(merchantDetailDAO)
        couponDetailDAO.merchantDetailList = merchantDetailList

        // Unlike the list builders, every coupon made here may get extra merchants, and each extra
        // one advances merchantCount.
        val additionalMerchants = randomInRange(0, 4)
        for (i in 0 until additionalMerchants) {
            ++merchantCount
            val merchantDetailDAO2 = MerchantDetailDAO()
            merchantDetailDAO2.merchantId = "MerchantId$merchantCount"
            merchantDetailDAO2.merchantName = randomMerchantName()
            merchantDetailDAO2.merchantLogoUrl = randomMerchantLogoUrl()
            merchantDetailDAO2.category = getSecondaryCategories()?.get(randomInRange(0, (getSecondaryCategories()?.size ?: 0) - 1))?.category
            merchantDetailList.add(merchantDetailDAO2)
        }
        couponDetailDAO.merchantDetailList = merchantDetailList

        // Discount
        val discountDetailDAO = DiscountDetailDAO()
        val tempDiscountDetail = buildDiscountDetail()
        discountDetailDAO.couponType = tempDiscountDetail.couponType
        discountDetailDAO.couponValue = tempDiscountDetail.couponValue
        discountDetailDAO.currencyCode = tempDiscountDetail.currencyCode
        discountDetailDAO.minimumSpendingAmount = "100"
        couponDetailDAO.discountDetail = discountDetailDAO

        couponDetailDAO.couponQrBarcodeData = "MyCoupon"
        return couponDetailDAO
    }

    /**
     * Builds the 26 categories on first use and returns the same list afterwards; callers derive
     * their index range from its size.
     */
    private fun getCategories(): List<CategoryDAO>? {
        if (categoryList == null) {
            categoryList = listOf(
                    CategoryDAO("HOMEANDLIVING", "Home & Living"),
                    CategoryDAO("BOOKSTATIONERIESMAGAZINE", "Book"),
                    CategoryDAO("DIGITALLIFESTYLEANDELECTRICAL", "Electronics"),
                    CategoryDAO("FASHION", "Fashion"),
                    CategoryDAO("HEALTHANDWELLNESS", "Healthcare"),
                    CategoryDAO("BEAUTYSKINCARE", "Beauty"),
                    CategoryDAO("HAIRCAREANDSALONS", "Hair Salons"),
                    CategoryDAO("CLINIC", "Medical"),
                    CategoryDAO("CONVENIENCESTORE", "Convenience Store"),
                    CategoryDAO("DEPARTMENTSTORESUPERMARKET", "Supermarket"),
                    CategoryDAO("EDUCATIONAL", "Learning"),
                    CategoryDAO("EDUTAINEMENT", "Edutainement"),
                    CategoryDAO("ENTERTAINMENT", "Leisure"),
                    CategoryDAO("EYEWEARANDOPTICAL", "Optical"),
                    CategoryDAO("FITNESS", "Fitness"),
                    CategoryDAO("FLORIST", "Florist"),
                    CategoryDAO("FOODANDBEVERAGE", "F&B"),
                    CategoryDAO("GIFTSANDSOUVENIERS", "Gifts"),
                    CategoryDAO("JEWELLERY", "Jewellery"),
                    CategoryDAO("PHOTOGRAHPY", "Photography"),
                    CategoryDAO("SERVICES", "Services"),
                    CategoryDAO("TRAVEL", "Travel"),
                    CategoryDAO("TIMEPIECES", "Watches"),
                    CategoryDAO("TOYSHOBBIES", "Toys & Hobbies"),
                    CategoryDAO("AUTOMOTIVEANDMOTORCYCLES", "Vehicle"),
                    CategoryDAO("HOTEL", "Hotel"))
        }
        return categoryList
    }

    /**
     * Shorter 13-entry list, used only for merchant categories on standalone coupons.
     */
    private fun getSecondaryCategories(): List<CategoryDAO>? {
        if (categoryListSecond == null) {
            categoryListSecond = listOf(
                    CategoryDAO("HOMEANDLIVING", "Home & Living"),
                    CategoryDAO("BOOKSTATIONERIESMAGAZINE", "Book"),
                    CategoryDAO("DIGITALLIFESTYLEANDELECTRICAL", "Electronics"),
                    CategoryDAO("FASHION", "Fashion"),
                    CategoryDAO("HEALTHANDWELLNESS", "Healthcare"),
                    CategoryDAO("BEAUTYSKINCARE", "Beauty"),
                    CategoryDAO("HAIRCAREANDSALONS", "Hair Salons"),
                    CategoryDAO("CLINIC", "Medical"),
                    CategoryDAO("CONVENIENCESTORE", "Convenience Store"),
                    CategoryDAO("DEPARTMENTSTORESUPERMARKET", "Supermarket"),
                    CategoryDAO("EDUCATIONAL", "Learning"),
                    CategoryDAO("EDUTAINEMENT", "Edutainement"),
                    CategoryDAO("ENTERTAINMENT", "Leisure"))
        }
        return categoryListSecond
    }

    /**
     * Builds 11 states on first use, each tagged with country.
     */
    private fun getStates(): List<StateDAO>? {
        if (stateList == null) {
            stateList = listOf(
                    StateDAO("TOKYO", "Tokyo", country),
                    StateDAO("KYOTO", "Kyoto", country),
                    StateDAO("HOKKAIDO", "Hokkaido", country),
                    StateDAO("OSAKA", "Osaka", country),
                    StateDAO("OKINAWA", "Okinawa", country),
                    StateDAO("NAGOYA", "Nagoya", country),
                    StateDAO("AKITA", "Akita", country),
                    StateDAO("CHIBA", "Chiba", country),
                    StateDAO("MATSUYAMA", "Matsuyama", country),
                    StateDAO("Yamaguchi", "Yamaguchi", country),
                    StateDAO("Yamanashi", "Yamanashi", country))
        }
        return stateList
    }

    private fun randomMerchantName(): String {
        if (merchantNames == null) {
            merchantNames = Arrays
                .asList("Rainbow Cafe",
                    "Nature forest.",
                    "MyTown",
                    "Starbucks",
                    "Pizza Hut",
                    "Kenny Roger",
                    "KFC",
                    "McDonalds",
                    "Sushi King",
                    "KFry")
        }
        val index = randomInRange(0, if (merchantNames != null) merchantNames!!.size - 1 else 1)
        return appendDescriptionIfEnabled(merchantNames!![index])
    }

    /**
     * Picks one of six logo URLs uniformly.
     */
    private fun randomMerchantLogoUrl(): String {
        if (merchantLogoUrls == null) {
            merchantLogoUrls = Arrays.asList(
                    "http://www.hdicon.com/wp-content/uploads/2010/07/McDonalds_golden_arch.png",
                    "https://upload.wikimedia.org/wikipedia/en/thumb/d/d3/Starbucks_Corporation_Logo_2011.svg/400px-Starbucks_Corporation_Logo_2011.svg.png",
                    "https://central-icity.com.my/assets/images/updates/stores/store-gamers-hideout.jpg",
                    "https://upload.wikimedia.org/wikipedia/commons/thumb/d/d8/Baskin-Robbins_logo.svg/440px-Baskin-Robbins_logo.svg.png",
                    "https://1000logos.net/wp-content/uploads/2017/03/KFC-Logo.png",
                    "https://pbs.twimg.com/profile_images/1112398460643237888/rFP2PG4I_400x400.jpg"
            )
        }
        val index = randomInRange(0, if (merchantLogoUrls != null) merchantLogoUrls!!.size - 1 else 1)
        return merchantLogoUrls?.get(index) ?: ""
    }

    /**
     * As in randomCouponImageUrl, the final entry is null, so a pick can return no URL.
     */
    private fun randomMerchantImageUrl(): String? {
        if (merchantImageUrls == null) {
            merchantImageUrls = Arrays
                .asList(
                    "https://previews.123rf.com/images/jagcz/jagcz1504/jagcz150400008/38617828-coffee-drink-served-with-croissant-on-wooden-table-with-blur-cafeteria.jpg",
                    "https://previews.123rf.com/images/fiphoto/fiphoto1305/fiphoto130500213/22133120-luxury-stylish-and-modern-fashion-clothes-store.jpg",
                    "https://previews.123rf.com/images/jordi2r/jordi2r1806/jordi2r180600052/105564450-barcelona-spain-september-20-2017-zara-shop-with-people-around-in-the-center-of-barcelona-in-catalon.jpg",
                    "https://previews.123rf.com/images/a41cats/a41cats1411/a41cats141100036/33580972-interior-of-a-sales-office-for-a-urban-residential-construction-project.jpg",
                    "https://previews.123rf.com/images/dolgachov/dolgachov1601/dolgachov160104617/51333539-entertainment-and-leisure-concept-movie-theater-or-cinema-empty-auditorium-with-red-seats.jpg",
                    "https://previews.123rf.com/images/estherpoon/estherpoon1504/estherpoon150400007/39447611-hong-kong-at-night.jpg",
                    "https://previews.123rf.com/images/fizkes/fizkes1509/fizkes150900218/45873738-young-beautiful-women-shopping-in-fashion-mall-choosing-new-clothes-looking-through-hangers-with-dif.jpg",
                    "https://previews.123rf.com/images/rilueda/rilueda1412/rilueda141200193/34864568-elegant-restaurant-interior.jpg",
                    "https://previews.123rf.com/images/tea/tea1604/tea160401902/55476931-geneva-switzerland-september-19-2015-interior-of-migros-supermarket-migros-is-switzerland-s-largest-.jpg",
                    "https://previews.123rf.com/images/tea/tea1601/tea160103362/51053077-hong-kong-may-17-2015-shopping-center-interior-in-hong-kong-a-wide-selection-of-clothing-boutiques-d.jpg",
                    null)
        }
        val index = randomInRange(0, if (merchantImageUrls != null) merchantImageUrls!!.size - 1 else 1)
        return merchantImageUrls?.get(index)
    }

    /**
     * Creates pages stamps, each picking its status from requestList when that list has entries.
     */
    private fun createStamps(pages: Int, requestList: List<String>): List<StampDAO> {
        // Construct output model
        val stampList = ArrayList<StampDAO>()
        for (i in 0 until pages) {
            stampList.add(createStamp(requestList, pages))
        }
        return stampList
    }

    /**
     * Increments stampCount and merchantCount and builds StampId<n>. Its status is drawn from
     * requestList, or from the membership channel enum ids when requestList is null or empty. The
     * status decides the stamp counts; collection entries, possible merchants and the attached
     * coupon are then filled. Every merchant on the stamp carries the current merchantCount id.
     */
    private fun createStamp(requestList: List<String>?, count: Int): StampDAO {
        ++stampCount
        ++merchantCount

        val membershipChannelTypeId = randomMembershipChannelIdFromList(requestList)

        val noOfStampsForCouponIssuance: Int
        val noOfStampsCollected: Int
        var redeemedDateTime = ""

        // Required stamps are 3 to 10. Pending collects 0, and Collecting 1 to required minus 1,
        // so 3 required gives 1 or 2. Completed and Redeemed collect all, and Expired collects 1
        // to all. A value matching none of these ids gives 0 required and 0 collected.
        when (membershipChannelTypeId) {
            SSMobileSuperksEnumType.StampStatusType.StampStatusTypePending.id -> {
                noOfStampsForCouponIssuance = randomInRange(3, 10)
                noOfStampsCollected = 0
            }
            SSMobileSuperksEnumType.StampStatusType.StampStatusTypeCollecting.id -> {
                noOfStampsForCouponIssuance = randomInRange(3, 10)
                noOfStampsCollected = randomInRange(1, noOfStampsForCouponIssuance - 1)
            }
            SSMobileSuperksEnumType.StampStatusType.StampStatusTypeCompleted.id -> {
                noOfStampsForCouponIssuance = randomInRange(3, 10)
                noOfStampsCollected = noOfStampsForCouponIssuance
            }
            SSMobileSuperksEnumType.StampStatusType.StampStatusTypeRedeemed.id -> {
                // Only Redeemed stamps get a redeemed time of now.
                redeemedDateTime = getCurrentTimestamp()
                noOfStampsForCouponIssuance = randomInRange(3, 10)
                noOfStampsCollected = noOfStampsForCouponIssuance
            }
            SSMobileSuperksEnumType.StampStatusType.StampStatusTypeExpired.id -> {
                noOfStampsForCouponIssuance = randomInRange(3, 10)
                noOfStampsCollected = randomInRange(1, noOfStampsForCouponIssuance)
            } else -> {
                noOfStampsForCouponIssuance = 0
                noOfStampsCollected = 0
            }
        }

        // Construct stamp DAO object to simulate stamp detail
        val stamp = StampDAO()
        stamp.stampId = "StampId$stampCount"
        stamp.stampName = randomStampName()
        stamp.stampDesc = "This is a stamp description"
        stamp.stampImgUrl = randomMerchantLogoUrl()
        stamp.stampStatusType = membershipChannelTypeId

        stamp.issuanceTnc = createIssuanceTncList(10)
        stamp.noOfStampsForCouponIssuance = noOfStampsForCouponIssuance
        stamp.noOfStampsCollected = noOfStampsCollected
        stamp.stampCollectionStartDateTime = getCurrentTimestamp()
        stamp.stampCollectionEndDateTime = getDateOffsetMillis(randomInRange(1, 60))
        stamp.redeemedDateTime = redeemedDateTime
        // Expiry equals the collection end, 1 to 60 days ahead.
        stamp.expiryDateTime = stamp.stampCollectionEndDateTime

        // Collections
        val stampCollectionList = ArrayList<StampCollectionDetailDAO>()
        // One collection entry per collected stamp, so a Pending stamp has an empty list.
        for (i in 0 until noOfStampsCollected) {
            val stampCollectionDetail = StampCollectionDetailDAO()

            val collectedMerchant = MerchantDetailDAO()
            collectedMerchant.merchantId = "MerchantId$merchantCount"
            collectedMerchant.merchantName = randomMerchantName()
            collectedMerchant.merchantLogoUrl = randomMerchantLogoUrl()
            stampCollectionDetail.merchantDetail = collectedMerchant

            stampCollectionDetail.stampCollectionDateTime = getCurrentTimestamp()
            stampCollectionList.add(stampCollectionDetail)
        }
        stamp.stampCollectionList = stampCollectionList

        // Possible merchants to collect from
        val merchantList = ArrayList<MerchantDetailDAO>()
        // One to five possible merchants, all with the same merchant id.
        val merchants = randomInRange(1, 5)
        for (i in 0 until merchants) {
            val merchantDetail = MerchantDetailDAO()
            merchantDetail.merchantId = "MerchantId$merchantCount"
            merchantDetail.merchantName = randomMerchantName()
            merchantDetail.merchantLogoUrl = randomMerchantLogoUrl()
            merchantList.add(merchantDetail)
        }
        stamp.merchantDetailList = merchantList

        // Coupon
        val couponDetail = CouponDetailDAO()
        couponDetail.couponName = randomCouponName()
        couponDetail.couponDescription = randomCouponDescription()
        couponDetail.couponImageUrl = randomCouponImageUrl()
        couponDetail.redemptionTnc = createRedemptionTnc(10)

        stamp.couponDetail = couponDetail

        return stamp
    }

    /**
     * Picks one of seven names; the lorem text is appended when appendDescription is set.
     */
    private fun randomStampName(): String {
        if (stampNames == null) {
            stampNames = Arrays.asList(
                "Enjoy free drinks for ordering 4 set lunches",
                "Get 10% off your 5th purchase",
                "Visit outlets for returning rewards",
                "Get a free subscription",
                "Login for 7 days",
                "Opening launch rewards",
                "Free breakfast for minimum stay of 5 nights")
        }
        val index = randomInRange(0, if (stampNames != null) stampNames!!.size - 1 else 1)
        return appendDescriptionIfEnabled(stampNames!![index])
    }

    /**
     * Builds the list with pages entries on the first call only; later calls return the same list
     * whatever pages they pass. The result is shared by paid memberships and corporate tags.
     */
    private fun buildBenefits(pages: Int): List<String> {
        if (benefitList == null) {
            benefitList = ArrayList()
            for (i in 0 until pages) {
                (benefitList as ArrayList<String>).add(getBenefitText())
            }
        }
        return benefitList!!
    }

    /**
     * Same caching as buildBenefits. The first call comes from the monthly pass initializer with
     * 5, so later requests for 10, 15 or 20 still get those 5 entries.
     */
    private fun createRedemptionTnc(pages: Int): List<String> {
        if (redemptionTncList == null) {
            redemptionTncList = ArrayList()
            for (i in 0 until pages) {
                (redemptionTncList as ArrayList<String>).add("Redemption " + getLoremDescription())
            }
        }
        return redemptionTncList!!
    }

    /**
     * Same caching as buildBenefits; campaigns and stamps share the one list built by the first
     * call.
     */
    private fun createIssuanceTncList(pages: Int): List<String> {
        if (issuanceTncList == null) {
            issuanceTncList = ArrayList()
            for (i in 0 until pages) {
                (issuanceTncList as ArrayList<String>).add("Issuance " + getLoremDescription())
            }
        }
        return issuanceTncList!!
    }

    /**
     * Moves udid, timeZone, language, timestamp and nonce from the message into a PayloadDAO,
     * copies the signature into salt, clears those fields on the message and copies token into
     * authToken. The message is serialized first and stored as a JSON string in cipherText. The
     * returned text therefore nests the message JSON as escaped text inside the payload JSON.
     */
    private fun toJsonPayload(request: Any): String {
        val baseDAO = request as BaseDAO
        val message: BaseMessageDAO = baseDAO.messageObject as MessageDAO

        // Move header values into the payload
        val payload = PayloadDAO()
        payload.udid = message.udid
        payload.timeZone = message.timeZone
        payload.language = message.language
        payload.timestamp = message.timestamp
        payload.nonce = message.nonce
        payload.salt = baseDAO.signature

        message.udid = null
        message.timeZone = null
        message.language = null
        message.timestamp = null
        message.nonce = null
        message.authToken = message.token

        // Both serializations use this one Gson from GsonExtensionUtil, so the message and the
        // payload follow the same field rules.
        val gson: Gson = GsonExtensionUtil.createExtendedGsonBuilderInverseExclusionStrategy()
        payload.cipherText = gson.toJson(message)
        return gson.toJson(payload)
    }

    companion object {
        /**
         * Volatile, so the unlocked first check in getInstance sees an instance fully published by
         * another thread.
         */
        @Volatile
        private var instance: SuperksServiceSimulateTask? = null

        /**
         * All enum constants in declaration order. The random pickers skip index 0, so at least
         * two constants are needed.
         */
        private val membershipChannelTypes: List<SSMobileSuperksEnumType.MembershipChannelTypeId> =
                Collections.unmodifiableList(listOf(*SSMobileSuperksEnumType.MembershipChannelTypeId.values()))

        private val membershipChannelTypeCount = membershipChannelTypes.size

        private val random: Random = Random()

        /**
         * Double-checked locking on the class object. The lock is taken only while no instance
         * exists, and the second check stops two threads from both constructing, which the init
         * assertion would reject.
         */
        @JvmStatic
        fun getInstance(): SuperksServiceSimulateTask? {
            if (instance == null) {
                synchronized(SuperksServiceSimulateTask::class.java) {
                    if (instance == null) {
                        instance = SuperksServiceSimulateTask()
                    }
                }
            }
            return instance
        }

        /**
         * Includes both ends: randomInRange(3, 10) is nextInt(8) + 3, giving 3 to 10. A max below
         * min makes the bound zero or negative, and Random.nextInt then throws
         * IllegalArgumentException.
         */
        private fun randomInRange(min: Int, max: Int): Int {
            return Random().nextInt(max - min + 1) + min
        }

        /**
         * With no list or an empty one, picks a random enum constant other than the first. With
         * one entry it returns that entry; otherwise it picks uniformly among the entries.
         */
        fun randomMembershipChannelId(membershipChannelIdList: ArrayList<String>?): String {
            return if (membershipChannelIdList == null || membershipChannelIdList.isEmpty()) {
                // The first channel type is never picked
                val randomIndex = randomInRange(1, membershipChannelTypeCount - 1)
                membershipChannelTypes[randomIndex].id
            } else {
                val index = if (membershipChannelIdList.size > 1) randomInRange(0, membershipChannelIdList.size - 1) else 0
                membershipChannelIdList[index]
            }
        }

        /**
         * Same choice as randomMembershipChannelId, but it accepts any List and is declared
         * nullable. createStamp uses it to pick stamp statuses.
         */
        fun randomMembershipChannelIdFromList(membershipChannelIdList: List<String>?): String? {
            return if (membershipChannelIdList == null || membershipChannelIdList.isEmpty()) {
                // The first channel type is never picked
                val randomIndex = randomInRange(1, membershipChannelTypeCount - 1)
                membershipChannelTypes[randomIndex].id
            } else {
                val index = if (membershipChannelIdList.size > 1) randomInRange(0, membershipChannelIdList.size - 1) else 0
                membershipChannelIdList[index]
            }
        }
    }
}
