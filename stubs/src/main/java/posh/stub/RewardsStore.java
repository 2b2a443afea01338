// The replacement of the app's server (stubs/), not the real service: see StubServer.
package posh.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the replacement of the app's server: the rewards (CRM) state, kept in memory while the
 * server runs. The catalogue (tiers, campaigns, stamp cards, monthly passes, paid memberships,
 * corporate tags) is this server's own; each wallet is a member with its points, vouchers,
 * stamps, purchases and CRM transactions. Amounts are minor units, as in the wallet.
 */
final class RewardsStore {

    static final long DAY_MS = 24L * 3600 * 1000;

    /** A voucher a member holds. */
    static final class Coupon {
        String couponNo;
        String campaignId;
        String status = "ACTIVE";
        long createdAt = System.currentTimeMillis();
        long expiresAt;
        long redeemedAt;
        String approvalCode;
        /** The purchase that issued it, if it was bought. */
        String purchaseId;
    }

    /** A member's progress on a stamp card. */
    static final class StampCard {
        String stampId;
        /** StampCollectionDetailDAO JSON, oldest first. */
        final List<JsonObject> collections = new ArrayList<>();
        long redeemedAt;
        String couponNo;
    }

    /** A purchase of a campaign voucher, a monthly pass or a paid membership, paid with points or money. */
    static final class Purchase {
        String purchaseId;
        String kind;
        String itemId;
        String walletId;
        boolean paid;
        long paidAt;
        long validUntil;
        int paymentTypeId;
        long amount;
        int points;
        String transactionId;
        long createdAt = System.currentTimeMillis();
    }

    static final class Member {
        String walletId;
        int rewardPoints;
        int memberPoints;
        boolean welcomed;
        String corporateTagCode;
        long corporateTagLinkedAt;
        /** The purchase of the paid membership that is (or was last) active. */
        String paidMembershipPurchaseId;
        final List<Coupon> coupons = new ArrayList<>();
        final Map<String, StampCard> stamps = new LinkedHashMap<>();
        /** TransactionDetailDAO JSON of purchases and point movements, newest first. */
        final List<JsonObject> transactions = new ArrayList<>();
    }

    final Map<String, Member> members = new ConcurrentHashMap<>();
    final Map<String, Purchase> purchases = new ConcurrentHashMap<>();

    // The catalogue, in the client's DAO field names
    final Map<String, JsonObject> tiers = new LinkedHashMap<>();
    final Map<String, JsonObject> campaigns = new LinkedHashMap<>();
    final Map<String, JsonObject> stampCards = new LinkedHashMap<>();
    final Map<String, JsonObject> monthlyPasses = new LinkedHashMap<>();
    final Map<String, JsonObject> paidMemberships = new LinkedHashMap<>();
    final Map<String, JsonObject> corporateTags = new LinkedHashMap<>();

    /** Reward points a new member receives at the first sync. */
    static final int WELCOME_POINTS = 100;
    /** The tier an active paid membership lifts a member to, at least. */
    static final int PAID_MEMBERSHIP_TIER = 3;

    RewardsStore(WalletStore wallet) {
        tier("T1", "Silver", 1, 0, "1x points on every payment");
        tier("T2", "Gold", 2, 500, "Birthday voucher", "1x points on every payment");
        tier("T3", "Platinum", 3, 2000, "Free delivery on orders", "Birthday voucher");
        tier("T4", "Diamond", 4, 5000, "Priority support", "Free delivery on orders", "Birthday voucher");

        campaign("C100", "RM5 off at Kopi Corner", "FOOD", "AMOUNT", "500", 2000, "POINTS", 0, 100, "M1001", wallet);
        campaign("C101", "10% off at Daily Mart", "GROCERIES", "PERCENTAGE", "10", 5000, "POINTS_OR_AMOUNT", 300, 300, "M1002", wallet);
        campaign("C102", "Free coffee at Kopi Corner", "FOOD", "FREE_ITEM", "0", 0, "FREE", 0, 0, "M1001", wallet);

        JsonObject stamp = new JsonObject();
        stamp.addProperty("stampId", "S200");
        stamp.addProperty("stampName", "Kopi Corner coffee card");
        stamp.addProperty("stampDesc", "Collect a stamp with every coffee; five stamps earn a free coffee.");
        stamp.add("issuanceTnc", strings("One stamp per visit.", "Scan the stamp QR at the counter."));
        stamp.addProperty("noOfStampsForCouponIssuance", 5);
        stamp.addProperty("stampCollectionStartDateTime", String.valueOf(System.currentTimeMillis() - DAY_MS));
        stamp.addProperty("stampCollectionEndDateTime", String.valueOf(System.currentTimeMillis() + 90 * DAY_MS));
        stamp.add("merchantDetailList", merchants(wallet, "M1001"));
        stamp.addProperty("rewardCampaignId", "C102");
        stampCards.put("S200", stamp);

        JsonObject pass = new JsonObject();
        pass.addProperty("monthlyPassId", "MP300");
        pass.addProperty("monthlyPassName", "Kopi Corner monthly pass");
        pass.addProperty("monthlyPassDescription", "One coffee a day at Kopi Corner for 30 days.");
        pass.add("monthlyPassTnc", strings("Valid for 30 days from purchase.", "One coffee a day."));
        pass.addProperty("monthlyPassValidForPeriod", 30);
        pass.add("membershipPaymentDetail", payment("POINTS_OR_AMOUNT", 5000, 2500, "M1001", wallet));
        monthlyPasses.put("MP300", pass);

        JsonObject plus = new JsonObject();
        plus.addProperty("paidMembershipId", "PM400");
        plus.addProperty("paidMembershipName", "Superks Plus");
        plus.addProperty("paidMembershipDesc", "Platinum tier benefits while subscribed.");
        plus.addProperty("validForPeriod", 30);
        plus.add("benefits", strings("Platinum tier while subscribed", "Free delivery on orders"));
        plus.add("membershipPaymentDetail", payment("PASSTHROUGH", 990, 0, "M1003", wallet));
        paidMemberships.put("PM400", plus);

        JsonObject corporate = new JsonObject();
        corporate.addProperty("corporateTagCode", "POSHCORP1");
        corporate.addProperty("corporateTagName", "Posh Corporate Club");
        corporate.addProperty("corporateTagDescription", "Benefits for staff of Posh partner companies.");
        corporate.add("benefits", strings("Extra 50 points on linking"));
        corporate.add("tnc", strings("One corporate tag per member."));
        corporateTags.put("POSHCORP1", corporate);
    }

    private void tier(String id, String name, int typeId, int points, String... benefits) {
        JsonObject tier = new JsonObject();
        tier.addProperty("tierId", id);
        tier.addProperty("tierName", name);
        tier.addProperty("tierTypeId", typeId);
        tier.addProperty("membershipName", "Superks " + name);
        tier.addProperty("tierDescription", points == 0 ? "Every member starts here."
                : "Reached with " + points + " member points (1 point per RM1 paid)"
                + (typeId == PAID_MEMBERSHIP_TIER ? ", or while subscribed to Superks Plus." : "."));
        tier.add("tierBenefits", strings(benefits));
        tier.add("tierTnc", strings("Member points count all payments since joining."));
        tier.addProperty("overallTierMemberPoints", points);
        tiers.put(id, tier);
    }

    private void campaign(String id, String name, String category, String couponType, String couponValue, long minimumSpend,
            String channel, long amount, int points, String merchantId, WalletStore wallet) {
        JsonObject campaign = new JsonObject();
        campaign.addProperty("campaignId", id);
        campaign.addProperty("campaignName", name);
        campaign.addProperty("campaignDescription", name + ", one voucher per purchase.");
        campaign.addProperty("campaignInstructionsForMerchant", "Scan the voucher QR before the payment.");
        campaign.addProperty("campaignType", "CAMPAIGN");
        campaign.addProperty("category", category);
        campaign.addProperty("startDateTime", String.valueOf(System.currentTimeMillis() - DAY_MS));
        campaign.addProperty("endDateTime", String.valueOf(System.currentTimeMillis() + 90 * DAY_MS));
        campaign.addProperty("campaignQrBarcodeData", "SPKV:" + id);
        campaign.add("issuanceTnc", strings("While stocks last."));
        campaign.add("redemptionTnc", strings("Valid 30 days from issue.", "Minimum spend applies."));
        campaign.add("paymentOptions", strings("POSH_WALLET"));
        campaign.add("merchantDetailList", merchants(wallet, merchantId));
        JsonObject discount = new JsonObject();
        discount.addProperty("couponType", couponType);
        discount.addProperty("couponValue", couponValue);
        discount.addProperty("currencyCode", "MYR");
        discount.addProperty("minimumSpendingAmount", String.valueOf(minimumSpend));
        campaign.add("discountDetail", discount);
        campaign.add("membershipPaymentDetail", payment(channel, amount, points, merchantId, wallet));
        campaign.addProperty("membershipPaymentTypeId", channel);
        campaign.addProperty("rewardPointsToRedeem", points);
        campaign.addProperty("paymentPoints", points);
        if (amount > 0) {
            campaign.addProperty("paymentAmount", String.valueOf(amount));
        }
        campaigns.put(id, campaign);
    }

    private static JsonObject payment(String channel, long amount, int points, String merchantId, WalletStore wallet) {
        JsonObject payment = new JsonObject();
        payment.addProperty("membershipChannelTypeId", channel);
        if (amount > 0) {
            payment.addProperty("membershipPaymentAmount", String.valueOf(amount));
        }
        payment.addProperty("membershipPaymentPoints", points);
        payment.addProperty("paymentMerchantId", merchantId);
        payment.addProperty("payingToName", Json.str(wallet.merchants.get(merchantId), "merchantName"));
        payment.addProperty("pointsEarnedForPayment", (int) (amount / 100));
        return payment;
    }

    private static JsonArray merchants(WalletStore wallet, String... ids) {
        JsonArray list = new JsonArray();
        for (String id : ids) {
            JsonObject merchant = wallet.merchants.get(id);
            JsonObject detail = new JsonObject();
            detail.addProperty("merchantId", id);
            detail.addProperty("merchantName", Json.str(merchant, "merchantName"));
            detail.addProperty("category", Json.str(merchant, "merchantSubtitle"));
            list.add(detail);
        }
        return list;
    }

    static JsonArray strings(String... values) {
        JsonArray list = new JsonArray();
        for (String value : values) {
            list.add(value);
        }
        return list;
    }

    Member member(String walletId) {
        return members.computeIfAbsent(walletId, id -> {
            Member member = new Member();
            member.walletId = id;
            return member;
        });
    }
}
