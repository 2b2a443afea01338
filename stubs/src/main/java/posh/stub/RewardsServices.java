// The replacement of the app's server (stubs/), not the real service: see StubServer.
package posh.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import posh.stub.EngineGateway.EngineCall;
import posh.stub.RewardsStore.Coupon;
import posh.stub.RewardsStore.Member;
import posh.stub.RewardsStore.Purchase;
import posh.stub.RewardsStore.StampCard;
import posh.stub.WalletGateway.ServiceError;

/**
 * Part of the replacement of the app's server: the rewards (Superks, CRM) services. Each answers
 * from the request and the member's stored state; field names are those of the Superks engine's
 * DAOs. Members earn 1 reward point and 1 member point per RM1 paid (and a welcome bonus at the
 * first sync); the tier follows the member points, or Superks Plus while it is subscribed.
 * Vouchers, monthly passes and paid memberships are bought with reward points (PurchaseWithRewardPoints)
 * or with the wallet (an in-app purchase whose trace number is the purchase id).
 */
final class RewardsServices implements EngineGateway.Services, WalletServices.PurchaseSettlement {

    /** The Superks engine's service paths (SuperksEnumType.SuperksServiceType). */
    static final Map<String, String> PATHS = new HashMap<>();

    static {
        String[] table = {
            "/v3/posh/superks/crm/syncData", "CrmSyncData", "/v3/posh/superks/corporateTag/verify", "CorporateTagVerify",
            "/v3/posh/superks/corporateTag/confirm", "CorporateTagConfirm", "/v3/posh/superks/campaign/list", "CampaignList",
            "/v3/posh/superks/campaign/detail", "CampaignDetail",
            "/v3/posh/superks/campaign/purchaseCouponInit", "CampaignPurchaseCouponInit",
            "/v3/posh/superks/coupon/collect", "CouponCollect", "/v3/posh/superks/coupon/list", "CouponList",
            "/v3/posh/superks/coupon/detail", "CouponDetail", "/v3/posh/superks/coupon/preValidate", "CouponPreValidate",
            "/v3/posh/superks/coupon/redeem", "CouponRedeem", "/v3/posh/superks/membership/detail", "MembershipDetail",
            "/v3/posh/superks/monthlyPass/detail", "MonthlyPassDetail",
            "/v3/posh/superks/monthlyPass/historyList", "MonthlyPassHistoryList",
            "/v3/posh/superks/monthlyPass/purchaseInit", "MonthlyPassPurchaseInit",
            "/v3/posh/superks/monthlyPass/purchaseList", "MonthlyPassPurchaseList",
            "/v3/posh/superks/paidMembership/purchaseInit", "PaidMembershipPurchaseInit",
            "/v3/posh/superks/paidMembership/purchaseList", "PaidMembershipPurchaseList",
            "/v3/posh/superks/stamp/list", "StampList", "/v3/posh/superks/stamp/detail", "StampDetail",
            "/v3/posh/superks/stamp/collect", "StampCollect", "/v3/posh/superks/stamp/completeRedeem", "StampCompleteRedeem",
            "/v3/posh/superks/tier/list", "TierList", "/v3/posh/superks/tier/detail", "TierDetail",
            "/v3/posh/superks/rewardPoints/detail", "RewardPointsDetail",
            "/v3/posh/superks/rewardPoints/redemptionList", "RewardPointsRedemptionList",
            "/v3/posh/superks/rewardPoints/historyList", "RewardPointsHistoryList",
            "/v3/posh/superks/rewardPoints/purchase", "PurchaseWithRewardPoints",
            "/v3/posh/superks/transaction/historyList", "GetTransactionHistoryList",
            "/v3/posh/superks/transaction/historyDetail", "GetTransactionHistoryDetail"};
        for (int i = 0; i < table.length; i += 2) {
            PATHS.put(table[i], table[i + 1]);
        }
    }

    // FilterType ids, PaymentType ids and transaction status ids
    private static final int FILTER_COUPON_STATUS = 1;
    private static final int FILTER_CAMPAIGN_TYPE = 2;
    private static final int FILTER_POINTS_HISTORY_TYPE = 7;
    private static final int FILTER_STAMP_STATUS = 8;
    private static final int PAYMENT_WALLET = 10;
    private static final int PAYMENT_POINTS = 50;
    private static final int STATUS_APPROVED = 100;
    private static final int STATUS_PROCESSING = 101;
    private static final long VOUCHER_VALID_MS = 30 * RewardsStore.DAY_MS;
    private static final int CORPORATE_LINK_POINTS = 50;

    private final RewardsStore store;

    RewardsServices(RewardsStore store) {
        this.store = store;
    }

    @Override
    public String serviceOfModel(JsonObject model) {
        String modelType = Json.str(model, "modelType");
        if (modelType == null) {
            return "CrmSyncData";
        }
        boolean listed = Json.integer(model, "itemsPerPage", -1) > 0 || Json.integer(model, "pagingNo", -1) > 0
                || Json.arr(model, "filterList") != null;
        switch (modelType) {
            case "HomeModel":
                return "CrmSyncData";
            case "MembershipModel":
                return "MembershipDetail";
            case "TierModel":
                return Json.obj(model, "tierDetail") != null ? "TierDetail" : "TierList";
            case "RewardPointsModel":
                if (Json.obj(model, "transactionDetail") != null) {
                    return "PurchaseWithRewardPoints";
                }
                return listed || Json.str(model, "redemptionMaxAmount") != null ? "RewardPointsRedemptionList" : "RewardPointsDetail";
            case "TransactionHistoryModel":
                if (Json.str(Json.obj(model, "transactionDetail"), "transactionId") != null) {
                    return "GetTransactionHistoryDetail";
                }
                return filterValues(model, FILTER_POINTS_HISTORY_TYPE) != null ? "RewardPointsHistoryList" : "GetTransactionHistoryList";
            case "CampaignModel":
                // Detail and purchase init send the same model (a campaign id); without the path
                // it is read as the detail, which changes nothing.
                return Json.obj(model, "campaignDetail") != null ? "CampaignDetail" : "CampaignList";
            case "CouponRedemptionModel": {
                JsonObject coupon = Json.obj(model, "couponDetail");
                if (Json.str(Json.obj(coupon, "discountDetail"), "amount") != null && Json.str(coupon, "couponNo") != null
                        && Json.str(model, "barcodeData") == null) {
                    return "CouponPreValidate";
                }
                if (Json.str(coupon, "couponNo") != null) {
                    return "CouponRedeem";
                }
                if (Json.str(model, "barcodeData") != null) {
                    return "CouponCollect";
                }
                return Json.str(coupon, "couponCode") != null || Json.str(coupon, "campaignPurchaseId") != null
                        ? "CouponDetail" : "CouponList";
            }
            case "StampModel": {
                JsonObject stamp = Json.obj(model, "stamp");
                if (Json.str(model, "barcodeData") != null) {
                    return "StampCollect";
                }
                if (Json.str(stamp, "stampId") != null) {
                    // The detail request names the card's status; the redeem request its id alone.
                    return Json.str(stamp, "stampStatusType") != null ? "StampDetail" : "StampCompleteRedeem";
                }
                return "StampList";
            }
            case "MonthlyPassModel":
                if (Json.obj(model, "monthlyPassDetail") != null) {
                    // Detail and purchase init both name the pass; read as the detail unless a path says otherwise.
                    return "MonthlyPassDetail";
                }
                return Json.arr(model, "filterList") != null ? "MonthlyPassHistoryList" : "MonthlyPassPurchaseList";
            case "PaidMembershipModel":
                return Json.obj(model, "paidMembershipDetail") != null ? "PaidMembershipPurchaseInit" : "PaidMembershipPurchaseList";
            case "CorporateTagModel":
                return Json.obj(model, "corporateTagDetail") != null && Json.obj(model, "corporateTagDetail").has("performLink")
                        ? "CorporateTagConfirm" : "CorporateTagVerify";
            default:
                return modelType.replace("Model", "");
        }
    }

    @Override
    public JsonObject handle(EngineCall call) {
        synchronized (store) {
            Member member = store.member(call.account.walletId);
            JsonObject model = Json.model(Json.str(call.model, "modelType"));
            switch (call.service) {
                case "CrmSyncData": return home(member, call, model);
                case "MembershipDetail": return membership(member, model);
                case "TierList": return tierList(member, model);
                case "TierDetail": return tierDetail(member, call, model);
                case "RewardPointsDetail": return pointsDetail(member, model);
                case "RewardPointsRedemptionList": return redemptionList(member, call, model);
                case "RewardPointsHistoryList": return pointsHistory(member, call, model);
                case "PurchaseWithRewardPoints": return purchaseWithPoints(member, call, model);
                case "CampaignList": return campaignList(member, call, model);
                case "CampaignDetail": return campaignDetail(member, call, model);
                case "CampaignPurchaseCouponInit": return campaignPurchaseInit(member, call, model);
                case "CouponCollect": return couponCollect(member, call, model);
                case "CouponList": return couponList(member, call, model);
                case "CouponDetail": return couponDetail(member, call, model);
                case "CouponPreValidate": return couponPreValidate(member, call, model);
                case "CouponRedeem": return couponRedeem(member, call, model);
                case "StampList": return stampList(member, call, model);
                case "StampDetail": return stampDetail(member, call, model);
                case "StampCollect": return stampCollect(member, call, model);
                case "StampCompleteRedeem": return stampRedeem(member, call, model);
                case "MonthlyPassPurchaseList": return passList(model);
                case "MonthlyPassDetail": return passDetail(member, call, model);
                case "MonthlyPassPurchaseInit": return passPurchaseInit(member, call, model);
                case "MonthlyPassHistoryList": return passHistory(member, call, model);
                case "PaidMembershipPurchaseList": return paidMembershipList(model);
                case "PaidMembershipPurchaseInit": return paidMembershipInit(member, call, model);
                case "CorporateTagVerify": return corporateTag(member, call, model, false);
                case "CorporateTagConfirm": return corporateTag(member, call, model, true);
                case "GetTransactionHistoryList": return transactionHistory(member, call, model);
                case "GetTransactionHistoryDetail": return transactionDetail(member, call, model);
                default:
                    throw new ServiceError("5404", call.service + " is not served by this server");
            }
        }
    }

    // ================================================================= home, membership, tiers, points

    private JsonObject home(Member member, EngineCall call, JsonObject model) {
        if (!member.welcomed) {
            member.welcomed = true;
            addPoints(member, RewardsStore.WELCOME_POINTS, 0, "Welcome to Superks", "Welcome bonus for joining Superks");
        }
        model.add("userTierDetail", userTier(member));
        model.add("rewardPointsDetail", points(member));
        JsonObject paid = activePaidMembership(member);
        if (paid != null) {
            model.add("paidMembershipDetail", paid);
        }
        return model;
    }

    private JsonObject membership(Member member, JsonObject model) {
        model.add("userTierDetail", userTier(member));
        model.add("rewardPointsDetail", points(member));
        JsonArray passes = new JsonArray();
        for (Purchase purchase : store.purchases.values()) {
            if (purchase.paid && "MONTHLY_PASS".equals(purchase.kind) && member.walletId.equals(purchase.walletId)
                    && purchase.validUntil > System.currentTimeMillis()) {
                passes.add(passOf(purchase));
            }
        }
        model.add("monthlyPassDetailList", passes);
        JsonObject paid = activePaidMembership(member);
        if (paid != null) {
            model.add("paidMembershipDetail", paid);
        }
        if (member.corporateTagCode != null) {
            JsonObject tag = store.corporateTags.get(member.corporateTagCode).deepCopy();
            tag.addProperty("linkedDate", String.valueOf(member.corporateTagLinkedAt));
            model.add("corporateTagDetail", tag);
        }
        return model;
    }

    /** The member's tier: the highest reached by member points, or Superks Plus's while subscribed. */
    private JsonObject tierOf(Member member) {
        JsonObject reached = null;
        for (JsonObject tier : store.tiers.values()) {
            boolean byPoints = member.memberPoints >= Json.integer(tier, "overallTierMemberPoints", 0);
            boolean byPlus = Json.integer(tier, "tierTypeId", 0) <= RewardsStore.PAID_MEMBERSHIP_TIER
                    && activePaidMembership(member) != null;
            if (byPoints || byPlus) {
                reached = tier;
            }
        }
        return reached;
    }

    private JsonObject tierView(Member member, JsonObject tier) {
        JsonObject view = tier.deepCopy();
        view.addProperty("currentTierPoints", member.memberPoints);
        view.addProperty("userMemberPointsToUnlockTier",
                Math.max(0, Json.integer(tier, "overallTierMemberPoints", 0) - member.memberPoints));
        if (Json.integer(tier, "tierTypeId", 0) == RewardsStore.PAID_MEMBERSHIP_TIER) {
            JsonObject plus = activePaidMembership(member);
            view.add("paidMembershipDetail", plus != null ? plus : store.paidMemberships.values().iterator().next().deepCopy());
        }
        return view;
    }

    private JsonObject userTier(Member member) {
        return tierView(member, tierOf(member));
    }

    private JsonObject tierList(Member member, JsonObject model) {
        JsonObject memberPoints = new JsonObject();
        memberPoints.addProperty("userMemberPoints", member.memberPoints);
        memberPoints.add("userTierDetail", userTier(member));
        model.add("memberPointsDetail", memberPoints);
        JsonArray list = new JsonArray();
        for (JsonObject tier : store.tiers.values()) {
            list.add(tierView(member, tier));
        }
        model.add("tierDetailList", list);
        return model;
    }

    private JsonObject tierDetail(Member member, EngineCall call, JsonObject model) {
        String tierId = Json.str(Json.obj(call.model, "tierDetail"), "tierId");
        JsonObject tier = tierId == null ? tierOf(member) : store.tiers.get(tierId);
        if (tier == null) {
            throw new ServiceError("40004", "No such tier");
        }
        model.add("tierDetail", tierView(member, tier));
        return model;
    }

    private static JsonObject points(Member member) {
        JsonObject points = new JsonObject();
        points.addProperty("userRewardPoints", member.rewardPoints);
        points.addProperty("rewardPointsToExpire", 0);
        points.addProperty("rewardPointsToRollOver", member.rewardPoints);
        // 100 points are worth RM1
        points.addProperty("userRewardAmount", String.valueOf(member.rewardPoints));
        return points;
    }

    private JsonObject pointsDetail(Member member, JsonObject model) {
        model.add("rewardPointsDetail", points(member));
        return model;
    }

    /** The rewards catalogue: the campaigns that can be bought with reward points. */
    private JsonObject redemptionList(Member member, EngineCall call, JsonObject model) {
        long maxPoints = Json.amount(call.model, "redemptionMaxAmount");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject campaign : store.campaigns.values()) {
            int price = Json.integer(campaign, "rewardPointsToRedeem", 0);
            if (price > 0 && (maxPoints < 0 || price <= maxPoints)) {
                list.add(campaignView(member, campaign));
            }
        }
        page(model, "campaignDetailList", list, call.model);
        model.add("rewardPointsDetail", points(member));
        return model;
    }

    private JsonObject pointsHistory(Member member, EngineCall call, JsonObject model) {
        List<String> types = filterValues(call.model, FILTER_POINTS_HISTORY_TYPE);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject trx : member.transactions) {
            JsonObject history = Json.obj(trx, "rewardPointsHistoryDetail");
            if (history != null && (types == null || types.contains(Json.str(history, "rewardPointsHistoryType")))) {
                list.add(trx);
            }
        }
        page(model, "transactionDetailList", list, call.model);
        return model;
    }

    private JsonObject purchaseWithPoints(Member member, EngineCall call, JsonObject model) {
        JsonObject detail = Json.obj(call.model, "transactionDetail");
        Purchase purchase = pendingPurchase(member, Json.str(detail, "traceNo"));
        int price = purchase.points;
        int offered = Json.integer(Json.obj(detail, "rewardPointsHistoryDetail"), "membershipPaymentPoints", price);
        if (price <= 0) {
            throw new ServiceError("40002", "This item can't be bought with reward points");
        }
        if (offered != price) {
            throw new ServiceError("40003", "The points don't match the price of " + price + " points");
        }
        if (member.rewardPoints < price) {
            throw new ServiceError("40001", "Not enough reward points");
        }
        JsonObject trx = complete(member, purchase, PAYMENT_POINTS, 0);
        model.add("rewardPointsDetail", points(member));
        model.add("transactionDetail", trx);
        return model;
    }

    // ================================================================= campaigns and vouchers

    private JsonObject campaignView(Member member, JsonObject campaign) {
        JsonObject view = campaign.deepCopy();
        view.addProperty("enoughPointsToRedeem", member.rewardPoints >= Json.integer(campaign, "rewardPointsToRedeem", 0));
        return view;
    }

    private JsonObject campaignList(Member member, EngineCall call, JsonObject model) {
        List<String> types = filterValues(call.model, FILTER_CAMPAIGN_TYPE);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject campaign : store.campaigns.values()) {
            if (types == null || types.contains(Json.str(campaign, "campaignType"))) {
                list.add(campaignView(member, campaign));
            }
        }
        page(model, "campaignDetailList", list, call.model);
        return model;
    }

    private JsonObject campaignOf(EngineCall call) {
        JsonObject campaign = store.campaigns.get(Json.str(Json.obj(call.model, "campaignDetail"), "campaignId"));
        if (campaign == null) {
            throw new ServiceError("40004", "No such campaign");
        }
        return campaign;
    }

    private JsonObject campaignDetail(Member member, EngineCall call, JsonObject model) {
        model.add("campaignDetail", campaignView(member, campaignOf(call)));
        return model;
    }

    /** Starts buying a voucher: a free one is issued at once, another waits for its payment. */
    private JsonObject campaignPurchaseInit(Member member, EngineCall call, JsonObject model) {
        JsonObject campaign = campaignOf(call);
        JsonObject payment = Json.obj(campaign, "membershipPaymentDetail");
        Purchase purchase = newPurchase(member, "CAMPAIGN", Json.str(campaign, "campaignId"), payment);
        JsonObject trx;
        if ("FREE".equals(Json.str(payment, "membershipChannelTypeId"))) {
            trx = complete(member, purchase, PAYMENT_POINTS, 0);
        } else {
            trx = transaction(purchase.transactionId, STATUS_PROCESSING);
            trx.addProperty("traceNo", purchase.purchaseId);
        }
        JsonObject detail = campaignView(member, campaign);
        detail.addProperty("campaignPurchaseId", purchase.purchaseId);
        model.add("campaignDetail", detail);
        model.add("transactionDetail", trx);
        return model;
    }

    private Coupon issueCoupon(Member member, String campaignId, String purchaseId) {
        Coupon coupon = new Coupon();
        coupon.couponNo = WalletStore.nextId("V");
        coupon.campaignId = campaignId;
        coupon.purchaseId = purchaseId;
        coupon.expiresAt = coupon.createdAt + VOUCHER_VALID_MS;
        member.coupons.add(0, coupon);
        return coupon;
    }

    private JsonObject couponView(Coupon coupon) {
        if ("ACTIVE".equals(coupon.status) && coupon.expiresAt < System.currentTimeMillis()) {
            coupon.status = "EXPIRED";
        }
        JsonObject campaign = store.campaigns.get(coupon.campaignId);
        JsonObject view = new JsonObject();
        view.addProperty("couponCode", coupon.campaignId);
        view.addProperty("couponNo", coupon.couponNo);
        view.addProperty("couponName", Json.str(campaign, "campaignName"));
        view.addProperty("couponDescription", Json.str(campaign, "campaignDescription"));
        view.addProperty("couponQrBarcodeData", "SPKC:" + coupon.couponNo);
        view.addProperty("couponStatus", coupon.status);
        view.addProperty("redeemQueue", "USED".equals(coupon.status) ? "CONSUMED" : "NONE");
        view.addProperty("category", Json.str(campaign, "category"));
        if (coupon.purchaseId != null) {
            view.addProperty("campaignPurchaseId", coupon.purchaseId);
        }
        view.addProperty("createdDateTime", String.valueOf(coupon.createdAt));
        view.addProperty("effectiveDateTime", String.valueOf(coupon.createdAt));
        view.addProperty("validUntilDateTime", String.valueOf(coupon.expiresAt));
        view.addProperty("expiryDateTime", String.valueOf(coupon.expiresAt));
        if (coupon.redeemedAt > 0) {
            view.addProperty("redeemedDateTime", String.valueOf(coupon.redeemedAt));
        }
        view.add("redemptionTnc", campaign.get("redemptionTnc"));
        view.add("paymentOptions", campaign.get("paymentOptions"));
        JsonObject campaignDetail = new JsonObject();
        for (String field : new String[] {"campaignId", "campaignName", "campaignType", "issuanceTnc", "membershipPaymentDetail"}) {
            campaignDetail.add(field, campaign.get(field));
        }
        view.add("campaignDetail", campaignDetail);
        view.add("discountDetail", campaign.get("discountDetail").deepCopy());
        view.add("merchantDetailList", campaign.get("merchantDetailList"));
        return view;
    }

    /** Collects a free voucher whose QR the app scanned (SPKV:campaignId); one active voucher a campaign. */
    private JsonObject couponCollect(Member member, EngineCall call, JsonObject model) {
        String barcode = Json.str(call.model, "barcodeData");
        JsonObject campaign = null;
        for (JsonObject candidate : store.campaigns.values()) {
            if (barcode != null && barcode.equals(Json.str(candidate, "campaignQrBarcodeData"))) {
                campaign = candidate;
            }
        }
        if (campaign == null) {
            throw new ServiceError("40004", "This QR is not a Superks voucher");
        }
        if (!"FREE".equals(Json.str(Json.obj(campaign, "membershipPaymentDetail"), "membershipChannelTypeId"))) {
            throw new ServiceError("40002", "This voucher must be bought");
        }
        for (Coupon held : member.coupons) {
            if (held.campaignId.equals(Json.str(campaign, "campaignId")) && "ACTIVE".equals(couponView(held).get("couponStatus").getAsString())) {
                throw new ServiceError("40009", "You already hold this voucher");
            }
        }
        Coupon coupon = issueCoupon(member, Json.str(campaign, "campaignId"), null);
        model.add("couponDetail", couponView(coupon));
        return model;
    }

    private JsonObject couponList(Member member, EngineCall call, JsonObject model) {
        List<String> statuses = filterValues(call.model, FILTER_COUPON_STATUS);
        List<JsonObject> list = new ArrayList<>();
        for (Coupon coupon : member.coupons) {
            JsonObject view = couponView(coupon);
            if (statuses == null || statuses.contains(Json.str(view, "couponStatus"))) {
                list.add(view);
            }
        }
        page(model, "couponDetailList", list, call.model);
        return model;
    }

    private Coupon couponOf(Member member, JsonObject detail) {
        String couponNo = Json.str(detail, "couponNo");
        String code = Json.str(detail, "couponCode");
        String purchaseId = Json.str(detail, "campaignPurchaseId");
        for (Coupon coupon : member.coupons) {
            if (coupon.couponNo.equals(couponNo) || coupon.couponNo.equals(code)
                    || (purchaseId != null && purchaseId.equals(coupon.purchaseId))) {
                return coupon;
            }
        }
        for (Coupon coupon : member.coupons) {
            if (couponNo == null && purchaseId == null && coupon.campaignId.equals(code)) {
                return coupon;
            }
        }
        throw new ServiceError("40004", "No such voucher");
    }

    private JsonObject couponDetail(Member member, EngineCall call, JsonObject model) {
        model.add("couponDetail", couponView(couponOf(member, Json.obj(call.model, "couponDetail"))));
        return model;
    }

    private JsonObject activeCoupon(Member member, JsonObject detail) {
        Coupon coupon = couponOf(member, detail);
        JsonObject view = couponView(coupon);
        if (!"ACTIVE".equals(coupon.status)) {
            throw new ServiceError("40009", "This voucher is " + coupon.status.toLowerCase(Locale.ROOT));
        }
        return view;
    }

    /** The discount a voucher gives on an amount: its value, a percentage, or nothing off for a free item. */
    private JsonObject couponPreValidate(Member member, EngineCall call, JsonObject model) {
        JsonObject in = Json.obj(call.model, "couponDetail");
        JsonObject view = activeCoupon(member, in);
        long amount = Json.amount(Json.obj(in, "discountDetail"), "amount");
        JsonObject discount = Json.obj(view, "discountDetail");
        if (amount < 0) {
            throw new ServiceError("40010", "The amount is needed");
        }
        if (amount < Json.amount(discount, "minimumSpendingAmount")) {
            throw new ServiceError("40011", "The minimum spend for this voucher is not reached");
        }
        long off = discountOn(discount, amount);
        discount.addProperty("amount", String.valueOf(amount));
        discount.addProperty("discountAmount", String.valueOf(off));
        discount.addProperty("netAmount", String.valueOf(amount - off));
        discount.addProperty("roundingAdjustment", "0");
        model.add("couponDetail", view);
        return model;
    }

    private static long discountOn(JsonObject discount, long amount) {
        switch (Json.str(discount, "couponType")) {
            case "AMOUNT": return Math.min(amount, Json.amount(discount, "couponValue"));
            case "PERCENTAGE": return amount * Json.amount(discount, "couponValue") / 100;
            default: return 0;
        }
    }

    /** Uses a voucher at a merchant: it must be active and, where the merchant's QR is given, valid there. */
    private JsonObject couponRedeem(Member member, EngineCall call, JsonObject model) {
        JsonObject in = Json.obj(call.model, "couponDetail");
        JsonObject view = activeCoupon(member, in);
        String barcode = Json.str(call.model, "barcodeData");
        if (barcode != null) {
            boolean here = false;
            for (JsonElement merchant : Json.arr(view, "merchantDetailList")) {
                here |= barcode.contains(Json.str(merchant.getAsJsonObject(), "merchantId"));
            }
            if (!here) {
                throw new ServiceError("40012", "This voucher can't be used at this merchant");
            }
        }
        Coupon coupon = couponOf(member, in);
        coupon.status = "USED";
        coupon.redeemedAt = System.currentTimeMillis();
        coupon.approvalCode = WireCrypto.randomHex(3).toUpperCase(Locale.ROOT);
        model.add("couponDetail", couponView(coupon));
        model.addProperty("approvalCode", coupon.approvalCode);
        return model;
    }

    /**
     * A voucher given with a wallet payment (by its number) to a merchant: its discount on the
     * amount, as pre-validated, where the voucher is valid at that merchant; used (once the
     * payment is made), it is redeemed there.
     */
    JsonObject couponAtPayment(String walletId, String couponNo, long amount, String merchantId, boolean used) {
        synchronized (store) {
            JsonObject detail = new JsonObject();
            detail.addProperty("couponNo", couponNo);
            detail.add("discountDetail", new JsonObject());
            detail.getAsJsonObject("discountDetail").addProperty("amount", String.valueOf(amount));
            EngineCall call = new EngineCall();
            call.model = new JsonObject();
            call.model.add("couponDetail", detail);
            call.model.addProperty("barcodeData", merchantId);
            Member member = store.member(walletId);
            if (used) {
                return Json.obj(couponRedeem(member, call, new JsonObject()), "couponDetail");
            }
            JsonObject coupon = Json.obj(couponPreValidate(member, call, new JsonObject()), "couponDetail");
            boolean here = false;
            for (JsonElement merchant : Json.arr(coupon, "merchantDetailList")) {
                here |= Json.str(merchant.getAsJsonObject(), "merchantId").equals(merchantId);
            }
            if (!here) {
                throw new ServiceError("40012", "This voucher can't be used at this merchant");
            }
            return coupon;
        }
    }

    // ================================================================= stamps

    private JsonObject stampView(Member member, JsonObject card) {
        String stampId = Json.str(card, "stampId");
        StampCard progress = member.stamps.get(stampId);
        int needed = Json.integer(card, "noOfStampsForCouponIssuance", 1);
        int collected = progress == null ? 0 : progress.collections.size();
        JsonObject view = card.deepCopy();
        view.remove("rewardCampaignId");
        view.addProperty("noOfStampsCollected", collected);
        String status;
        if (progress != null && progress.redeemedAt > 0) {
            status = "REDEEMED";
            view.addProperty("redeemedDateTime", String.valueOf(progress.redeemedAt));
        } else if (collected >= needed) {
            status = "COMPLETED";
        } else if (Json.amount(card, "stampCollectionEndDateTime") < System.currentTimeMillis()) {
            status = "EXPIRED";
        } else {
            status = collected == 0 ? "PENDING" : "COLLECTING";
        }
        view.addProperty("stampStatusType", status);
        view.addProperty("expiryDateTime", Json.str(card, "stampCollectionEndDateTime"));
        JsonArray collections = new JsonArray();
        if (progress != null) {
            progress.collections.forEach(collections::add);
        }
        view.add("stampCollectionList", collections);
        JsonObject reward = store.campaigns.get(Json.str(card, "rewardCampaignId"));
        JsonObject coupon = new JsonObject();
        coupon.addProperty("couponName", Json.str(reward, "campaignName"));
        coupon.addProperty("couponDescription", Json.str(reward, "campaignDescription"));
        coupon.add("redemptionTnc", reward.get("redemptionTnc"));
        if (progress != null && progress.couponNo != null) {
            coupon.addProperty("couponNo", progress.couponNo);
        }
        view.add("couponDetail", coupon);
        return view;
    }

    private JsonObject stampList(Member member, EngineCall call, JsonObject model) {
        List<String> statuses = filterValues(call.model, FILTER_STAMP_STATUS);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject card : store.stampCards.values()) {
            JsonObject view = stampView(member, card);
            if (statuses == null || statuses.contains(Json.str(view, "stampStatusType"))) {
                list.add(view);
            }
        }
        page(model, "stampList", list, call.model);
        return model;
    }

    private JsonObject cardOf(String stampId) {
        JsonObject card = stampId == null ? null : store.stampCards.get(stampId);
        if (card == null) {
            throw new ServiceError("40004", "No such stamp card");
        }
        return card;
    }

    private JsonObject stampDetail(Member member, EngineCall call, JsonObject model) {
        model.add("stamp", stampView(member, cardOf(Json.str(Json.obj(call.model, "stamp"), "stampId"))));
        return model;
    }

    /** Collects one stamp from the QR at a merchant's counter (SPKS:stampId:merchantId). */
    private JsonObject stampCollect(Member member, EngineCall call, JsonObject model) {
        String barcode = Json.str(call.model, "barcodeData");
        JsonObject card = null;
        for (JsonObject candidate : store.stampCards.values()) {
            if (barcode != null && barcode.startsWith("SPKS:") && barcode.contains(Json.str(candidate, "stampId"))) {
                card = candidate;
            }
        }
        if (card == null) {
            throw new ServiceError("40004", "This QR is not a Superks stamp");
        }
        JsonObject merchant = null;
        for (JsonElement candidate : Json.arr(card, "merchantDetailList")) {
            if (merchant == null || barcode.contains(Json.str(candidate.getAsJsonObject(), "merchantId"))) {
                merchant = candidate.getAsJsonObject();
            }
        }
        String status = Json.str(stampView(member, card), "stampStatusType");
        if (!"PENDING".equals(status) && !"COLLECTING".equals(status)) {
            throw new ServiceError("40009", "This stamp card is " + status.toLowerCase(Locale.ROOT));
        }
        StampCard progress = member.stamps.computeIfAbsent(Json.str(card, "stampId"), id -> {
            StampCard created = new StampCard();
            created.stampId = id;
            return created;
        });
        JsonObject collection = new JsonObject();
        collection.add("merchantDetail", merchant);
        collection.addProperty("stampCollectionDateTime", String.valueOf(System.currentTimeMillis()));
        progress.collections.add(collection);
        model.add("stamp", stampView(member, card));
        return model;
    }

    /** Claims the reward of a completed card: its voucher is issued and the card is redeemed. */
    private JsonObject stampRedeem(Member member, EngineCall call, JsonObject model) {
        JsonObject card = cardOf(Json.str(Json.obj(call.model, "stamp"), "stampId"));
        String status = Json.str(stampView(member, card), "stampStatusType");
        if (!"COMPLETED".equals(status)) {
            throw new ServiceError("40009", "This stamp card is " + status.toLowerCase(Locale.ROOT) + ", not completed");
        }
        StampCard progress = member.stamps.get(Json.str(card, "stampId"));
        Coupon coupon = issueCoupon(member, Json.str(card, "rewardCampaignId"), null);
        progress.couponNo = coupon.couponNo;
        progress.redeemedAt = System.currentTimeMillis();
        model.add("stamp", stampView(member, card));
        return model;
    }

    // ================================================================= monthly passes and paid membership

    private JsonObject passList(JsonObject model) {
        JsonArray list = new JsonArray();
        store.monthlyPasses.values().forEach(pass -> list.add(pass.deepCopy()));
        model.add("monthlyPassDetailList", list);
        return model;
    }

    private JsonObject passOf(Purchase purchase) {
        JsonObject pass = store.monthlyPasses.get(purchase.itemId).deepCopy();
        pass.addProperty("monthlyPassPurchaseId", purchase.purchaseId);
        if (purchase.paid) {
            pass.addProperty("monthlyPassValidUntilDateTime", String.valueOf(purchase.validUntil));
        }
        return pass;
    }

    private JsonObject passDetail(Member member, EngineCall call, JsonObject model) {
        JsonObject in = Json.obj(call.model, "monthlyPassDetail");
        String purchaseId = Json.str(in, "monthlyPassPurchaseId");
        if (purchaseId != null) {
            Purchase purchase = store.purchases.get(purchaseId);
            if (purchase == null || !member.walletId.equals(purchase.walletId)) {
                throw new ServiceError("40004", "No such monthly pass purchase");
            }
            model.add("monthlyPassDetail", passOf(purchase));
            JsonObject trx = findTransaction(member, purchase.transactionId);
            if (trx != null) {
                model.add("transactionDetail", trx);
            }
            return model;
        }
        JsonObject pass = store.monthlyPasses.get(Json.str(in, "monthlyPassId"));
        if (pass == null) {
            throw new ServiceError("40004", "No such monthly pass");
        }
        model.add("monthlyPassDetail", pass.deepCopy());
        return model;
    }

    private JsonObject passPurchaseInit(Member member, EngineCall call, JsonObject model) {
        JsonObject pass = store.monthlyPasses.get(Json.str(Json.obj(call.model, "monthlyPassDetail"), "monthlyPassId"));
        if (pass == null) {
            throw new ServiceError("40004", "No such monthly pass");
        }
        Purchase purchase = newPurchase(member, "MONTHLY_PASS", Json.str(pass, "monthlyPassId"), Json.obj(pass, "membershipPaymentDetail"));
        model.add("monthlyPassDetail", passOf(purchase));
        return model;
    }

    /** The passes the member bought; a filter of ACTIVE or EXPIRED keeps those only. */
    private JsonObject passHistory(Member member, EngineCall call, JsonObject model) {
        List<String> wanted = new ArrayList<>();
        JsonArray filters = Json.arr(call.model, "filterList");
        if (filters != null) {
            for (JsonElement filter : filters) {
                JsonArray values = Json.arr(filter.getAsJsonObject(), "filterValues");
                if (values != null) {
                    values.forEach(value -> wanted.add(value.getAsString().toUpperCase(Locale.ROOT)));
                }
            }
        }
        long now = System.currentTimeMillis();
        JsonArray list = new JsonArray();
        store.purchases.values().stream()
                .filter(p -> p.paid && "MONTHLY_PASS".equals(p.kind) && member.walletId.equals(p.walletId))
                .sorted((a, b) -> Long.compare(b.paidAt, a.paidAt))
                .filter(p -> (!wanted.contains("ACTIVE") && !wanted.contains("EXPIRED"))
                        || wanted.contains(p.validUntil > now ? "ACTIVE" : "EXPIRED"))
                .forEach(p -> list.add(passOf(p)));
        if (filters != null) {
            model.add("filterList", filters);
        }
        model.add("monthlyPassDetailList", list);
        return model;
    }

    private JsonObject paidMembershipList(JsonObject model) {
        JsonArray list = new JsonArray();
        store.paidMemberships.values().forEach(plan -> list.add(plan.deepCopy()));
        model.add("paidMembershipDetailList", list);
        return model;
    }

    private JsonObject paidMembershipInit(Member member, EngineCall call, JsonObject model) {
        JsonObject in = Json.obj(call.model, "paidMembershipDetail");
        JsonObject plan = store.paidMemberships.get(Json.str(in, "paidMembershipId"));
        if (plan == null) {
            throw new ServiceError("40004", "No such membership");
        }
        JsonObject profile = Json.obj(in, "userProfile");
        // a delivery address (a tier's card) goes with a name; a plain subscription sends an empty profile
        if (Json.str(Json.obj(profile, "deliveryAddress"), "addressLine1") != null && Json.str(profile, "fullName") == null) {
            throw new ServiceError("40010", "The member's name is needed");
        }
        Purchase purchase = newPurchase(member, "PAID_MEMBERSHIP", Json.str(plan, "paidMembershipId"), Json.obj(plan, "membershipPaymentDetail"));
        JsonObject detail = new JsonObject();
        detail.addProperty("paidMembershipId", purchase.itemId);
        detail.addProperty("paidMembershipPurchaseId", purchase.purchaseId);
        detail.add("userProfile", profile);
        model.add("paidMembershipDetail", detail);
        return model;
    }

    /** The member's paid membership while it is valid, as PaidMembershipDetailDAO. */
    private JsonObject activePaidMembership(Member member) {
        Purchase purchase = member.paidMembershipPurchaseId == null ? null : store.purchases.get(member.paidMembershipPurchaseId);
        long now = System.currentTimeMillis();
        if (purchase == null || purchase.validUntil <= now) {
            return null;
        }
        JsonObject detail = store.paidMemberships.get(purchase.itemId).deepCopy();
        detail.addProperty("paidMembershipPurchaseId", purchase.purchaseId);
        detail.addProperty("subscribedDateTime", String.valueOf(purchase.paidAt));
        detail.addProperty("validUntilDateTime", String.valueOf(purchase.validUntil));
        detail.addProperty("subscriptionExpiring", purchase.validUntil - now < 7 * RewardsStore.DAY_MS);
        detail.addProperty("renewable", purchase.validUntil - now < 7 * RewardsStore.DAY_MS);
        return detail;
    }

    // ================================================================= corporate tags

    private JsonObject corporateTag(Member member, EngineCall call, JsonObject model, boolean confirm) {
        JsonObject in = Json.obj(call.model, "corporateTagDetail");
        String code = Json.str(in, "corporateTagCode");
        JsonObject tag = code == null ? null : store.corporateTags.get(code.toUpperCase(Locale.ROOT));
        if (tag == null) {
            throw new ServiceError("40004", "No such corporate tag");
        }
        code = Json.str(tag, "corporateTagCode");
        if (confirm) {
            if (Json.bool(in, "performLink")) {
                if (member.corporateTagCode != null && !member.corporateTagCode.equals(code)) {
                    throw new ServiceError("40009", "Another corporate tag is linked already");
                }
                if (member.corporateTagCode == null) {
                    member.corporateTagCode = code;
                    member.corporateTagLinkedAt = System.currentTimeMillis();
                    addPoints(member, CORPORATE_LINK_POINTS, 0, "Corporate tag linked", Json.str(tag, "corporateTagName"));
                }
            } else if (code.equals(member.corporateTagCode)) {
                member.corporateTagCode = null;
            }
        }
        JsonObject view = tag.deepCopy();
        if (code.equals(member.corporateTagCode)) {
            view.addProperty("linkedDate", String.valueOf(member.corporateTagLinkedAt));
        }
        model.add("corporateTagDetail", view);
        return model;
    }

    // ================================================================= CRM transactions

    private JsonObject transactionHistory(Member member, EngineCall call, JsonObject model) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject trx : member.transactions) {
            if (trx.has("paymentTypeId")) {
                list.add(trx);
            }
        }
        page(model, "transactionDetailList", list, call.model);
        return model;
    }

    private JsonObject transactionDetail(Member member, EngineCall call, JsonObject model) {
        JsonObject trx = findTransaction(member, Json.str(Json.obj(call.model, "transactionDetail"), "transactionId"));
        if (trx == null) {
            throw new ServiceError("40004", "No such transaction");
        }
        model.add("transactionDetail", trx);
        return model;
    }

    private static JsonObject findTransaction(Member member, String transactionId) {
        for (JsonObject trx : member.transactions) {
            if (Json.str(trx, "transactionId").equals(transactionId)) {
                return trx;
            }
        }
        return null;
    }

    // ================================================================= purchases and points

    private Purchase newPurchase(Member member, String kind, String itemId, JsonObject payment) {
        Purchase purchase = new Purchase();
        purchase.purchaseId = WalletStore.nextId("P");
        purchase.kind = kind;
        purchase.itemId = itemId;
        purchase.walletId = member.walletId;
        purchase.points = Json.integer(payment, "membershipPaymentPoints", 0);
        purchase.amount = Math.max(0, Json.amount(payment, "membershipPaymentAmount"));
        purchase.transactionId = WalletStore.nextId("C");
        store.purchases.put(purchase.purchaseId, purchase);
        return purchase;
    }

    private Purchase pendingPurchase(Member member, String purchaseId) {
        Purchase purchase = purchaseId == null ? null : store.purchases.get(purchaseId);
        if (purchase == null || !member.walletId.equals(purchase.walletId)) {
            throw new ServiceError("40004", "No such purchase");
        }
        if (purchase.paid) {
            throw new ServiceError("40009", "This purchase is paid already");
        }
        return purchase;
    }

    /**
     * Pays a purchase (with its points, or with the amount the wallet paid) and hands over what it
     * bought: a voucher, a monthly pass from now (or from the end of the pass still running), or
     * the paid membership. Returns the CRM transaction.
     */
    private JsonObject complete(Member member, Purchase purchase, int paymentTypeId, long paidAmount) {
        long now = System.currentTimeMillis();
        purchase.paid = true;
        purchase.paidAt = now;
        purchase.paymentTypeId = paymentTypeId;
        JsonObject trx = transaction(purchase.transactionId, STATUS_APPROVED);
        trx.addProperty("traceNo", purchase.purchaseId);
        trx.addProperty("paymentTypeId", paymentTypeId);
        String title;
        switch (purchase.kind) {
            case "CAMPAIGN": {
                issueCoupon(member, purchase.itemId, purchase.purchaseId);
                title = Json.str(store.campaigns.get(purchase.itemId), "campaignName");
                break;
            }
            case "MONTHLY_PASS": {
                JsonObject pass = store.monthlyPasses.get(purchase.itemId);
                purchase.validUntil = runningUntil(member, "MONTHLY_PASS", purchase.itemId, now)
                        + Json.integer(pass, "monthlyPassValidForPeriod", 30) * RewardsStore.DAY_MS;
                trx.add("monthlyPassDetail", passOf(purchase));
                title = Json.str(pass, "monthlyPassName");
                break;
            }
            default: {
                JsonObject plan = store.paidMemberships.get(purchase.itemId);
                purchase.validUntil = runningUntil(member, "PAID_MEMBERSHIP", purchase.itemId, now)
                        + Json.integer(plan, "validForPeriod", 30) * RewardsStore.DAY_MS;
                member.paidMembershipPurchaseId = purchase.purchaseId;
                title = Json.str(plan, "paidMembershipName");
            }
        }
        if (paymentTypeId == PAYMENT_POINTS && purchase.points > 0) {
            member.rewardPoints -= purchase.points;
            JsonObject history = new JsonObject();
            history.addProperty("title", title);
            history.addProperty("description", "Bought with reward points");
            history.addProperty("rewardPointsHistoryType", "REDEEMED");
            history.addProperty("membershipPaymentPoints", purchase.points);
            trx.add("rewardPointsHistoryDetail", history);
        } else if (paymentTypeId != PAYMENT_POINTS) {
            JsonObject payment = new JsonObject();
            payment.addProperty("amount", String.valueOf(paidAmount));
            payment.addProperty("currencyCode", "MYR");
            payment.addProperty("payingToName", title);
            trx.add("paymentDetail", payment);
        }
        member.transactions.add(0, trx);
        if (paymentTypeId != PAYMENT_POINTS && paidAmount >= 100) {
            addPoints(member, (int) (paidAmount / 100), (int) (paidAmount / 100), "Points earned", "For buying " + title);
        }
        return trx;
    }

    /** The end of the member's paid, still running purchase of the same item, or now. */
    private long runningUntil(Member member, String kind, String itemId, long now) {
        long until = now;
        for (Purchase other : store.purchases.values()) {
            if (other.paid && kind.equals(other.kind) && itemId.equals(other.itemId) && member.walletId.equals(other.walletId)
                    && other.validUntil > until) {
                until = other.validUntil;
            }
        }
        return until;
    }

    private static void addPoints(Member member, int rewardPoints, int memberPoints, String title, String description) {
        member.rewardPoints += rewardPoints;
        member.memberPoints += memberPoints;
        JsonObject trx = transaction(WalletStore.nextId("C"), STATUS_APPROVED);
        JsonObject history = new JsonObject();
        history.addProperty("title", title);
        history.addProperty("description", description);
        history.addProperty("rewardPointsHistoryType", "RECEIVED");
        history.addProperty("membershipPaymentPoints", rewardPoints);
        trx.add("rewardPointsHistoryDetail", history);
        member.transactions.add(0, trx);
    }

    /** A wallet payment to a merchant: 1 reward point and 1 member point for each RM1. */
    void earn(String walletId, long amount, String merchantName) {
        synchronized (store) {
            if (amount >= 100) {
                addPoints(store.member(walletId), (int) (amount / 100), (int) (amount / 100), "Points earned",
                        "For paying " + merchantName);
            }
        }
    }

    /**
     * The wallet's check before an in-app purchase whose trace number names a pending purchase:
     * the amount must be its price. True when the trace number is one of this server's purchases.
     */
    @Override
    public boolean checkPurchase(String walletId, String traceNo, long amount) {
        synchronized (store) {
            Purchase purchase = traceNo == null ? null : store.purchases.get(traceNo);
            if (purchase == null) {
                return false;
            }
            pendingPurchase(store.member(walletId), traceNo);
            if (purchase.amount <= 0 || purchase.amount != amount) {
                throw new ServiceError("40003", "The amount doesn't match the price of this purchase");
            }
            return true;
        }
    }

    /** Completes a purchase the wallet paid (after checkPurchase). */
    @Override
    public void settlePurchase(String walletId, String traceNo, long amount) {
        settlePurchase(walletId, traceNo, amount, PAYMENT_WALLET);
    }

    /** Completes a purchase paid with money (the wallet, or a card at the gateway). */
    void settlePurchase(String walletId, String traceNo, long amount, int paymentTypeId) {
        synchronized (store) {
            Member member = store.member(walletId);
            complete(member, pendingPurchase(member, traceNo), paymentTypeId, amount);
        }
    }

    /** Starts buying a monthly pass for an amount that must be its price; the purchase id to pay. */
    String newPassPurchase(String walletId, String monthlyPassId, long amount) {
        synchronized (store) {
            JsonObject pass = monthlyPassId == null ? null : store.monthlyPasses.get(monthlyPassId);
            if (pass == null) {
                throw new ServiceError("40004", "No such monthly pass");
            }
            Purchase purchase = newPurchase(store.member(walletId), "MONTHLY_PASS", monthlyPassId,
                    Json.obj(pass, "membershipPaymentDetail"));
            if (purchase.amount <= 0 || purchase.amount != amount) {
                store.purchases.remove(purchase.purchaseId);
                throw new ServiceError("40003", "The amount doesn't match the price of this pass");
            }
            return purchase.purchaseId;
        }
    }

    /**
     * A voucher used on an order at a merchant: it must be the wallet's, active, valid there and
     * its minimum spend reached. The POS CouponDetailDAO, with the discount on the amount.
     */
    JsonObject voucherDiscount(String walletId, String couponNo, String merchantId, long amount) {
        synchronized (store) {
            JsonObject in = new JsonObject();
            in.addProperty("couponNo", couponNo);
            JsonObject view = activeCoupon(store.member(walletId), in);
            boolean here = false;
            for (JsonElement merchant : Json.arr(view, "merchantDetailList")) {
                here |= merchantId.equals(Json.str(merchant.getAsJsonObject(), "merchantId"));
            }
            if (!here) {
                throw new ServiceError("40012", "This voucher can't be used at this merchant");
            }
            JsonObject discount = Json.obj(view, "discountDetail");
            if (amount < Json.amount(discount, "minimumSpendingAmount")) {
                throw new ServiceError("40011", "The minimum spend for this voucher is not reached");
            }
            JsonObject coupon = new JsonObject();
            for (String field : new String[] {"couponCode", "couponNo", "couponName", "couponDescription"}) {
                coupon.add(field, view.get(field));
            }
            coupon.addProperty("discountAmount", String.valueOf(discountOn(discount, amount)));
            return coupon;
        }
    }

    /** Marks a voucher used, when the order it discounted is paid. */
    void useVoucher(String walletId, String couponNo) {
        synchronized (store) {
            JsonObject in = new JsonObject();
            in.addProperty("couponNo", couponNo);
            Coupon coupon = couponOf(store.member(walletId), in);
            if ("ACTIVE".equals(coupon.status)) {
                coupon.status = "USED";
                coupon.redeemedAt = System.currentTimeMillis();
                coupon.approvalCode = WireCrypto.randomHex(3).toUpperCase(Locale.ROOT);
            }
        }
    }

    /** The catalogue entry of a monthly pass (MonthlyPassDetailDAO), or null. */
    JsonObject monthlyPass(String monthlyPassId) {
        JsonObject pass = monthlyPassId == null ? null : store.monthlyPasses.get(monthlyPassId);
        return pass == null ? null : pass.deepCopy();
    }

    // ================================================================= helpers

    private static JsonObject transaction(String transactionId, int statusId) {
        JsonObject trx = new JsonObject();
        trx.addProperty("transactionId", transactionId);
        trx.addProperty("transactionStatusId", statusId);
        trx.addProperty("transactionDateTime", String.valueOf(System.currentTimeMillis()));
        return trx;
    }

    /** The values of the request's filter of a type (upper case), or null when it has none. */
    private static List<String> filterValues(JsonObject model, int filterTypeId) {
        JsonArray filters = Json.arr(model, "filterList");
        if (filters == null) {
            return null;
        }
        for (JsonElement filter : filters) {
            JsonObject f = filter.getAsJsonObject();
            JsonArray values = Json.arr(f, "filterValues");
            if (Json.integer(f, "filterTypeId", -1) == filterTypeId && values != null && values.size() > 0) {
                List<String> list = new ArrayList<>();
                values.forEach(value -> list.add(value.getAsString().toUpperCase(Locale.ROOT)));
                return list;
            }
        }
        return null;
    }

    /** One page of a list (pagingNo from 1, itemsPerPage of 0 or less for all), with hasNext. */
    private static void page(JsonObject model, String field, List<JsonObject> list, JsonObject request) {
        int perPage = Json.integer(request, "itemsPerPage", -1);
        int pageNo = Math.max(1, Json.integer(request, "pagingNo", 1));
        int from = perPage > 0 ? Math.min(list.size(), (pageNo - 1) * perPage) : 0;
        int to = perPage > 0 ? Math.min(list.size(), from + perPage) : list.size();
        JsonArray out = new JsonArray();
        list.subList(from, to).forEach(out::add);
        model.add(field, out);
        model.addProperty("itemsPerPage", perPage);
        model.addProperty("pagingNo", pageNo);
        model.addProperty("hasNext", to < list.size());
        if (Json.arr(request, "filterList") != null) {
            model.add("filterList", Json.arr(request, "filterList"));
        }
    }
}
