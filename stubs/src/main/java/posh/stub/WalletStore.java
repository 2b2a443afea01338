// The replacement of the app's server (stubs/), not the real service: see StubServer.
package posh.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Part of the replacement of the app's server: the wallet state, kept in memory while the server
 * runs (accounts, balances, transactions, notifications, payments, transfer requests, merchants).
 */
final class WalletStore {

    private static final AtomicLong SEQUENCE = new AtomicLong(System.currentTimeMillis() % 1_000_000L * 1000L);

    /** An OTP the server sent: it is checked by its type, PAC number and value. */
    static final class Otp {
        int typeId;
        String pacNo;
        String value;
        String mobileNo;
        String countryCode;
        String walletId;
        long expiresAt;
        int attempts;
    }

    static final class Account {
        String walletId;
        String mobileNo;
        String countryCode;
        String passwordHash;
        /** When the password was set: one older than -Dstub.passwordMaxAgeDays (default 90) must be changed at login. */
        long passwordSetAt = System.currentTimeMillis();
        String cdcvmPinHash;
        String referralCode;
        String cardId;
        boolean biometricEnabled;
        JsonObject profile = new JsonObject();
        long balance;
        final Set<String> devices = ConcurrentHashMap.newKeySet();
        /** The wallet's session token on each device (udid): the PIN a device keeps is hashed with it. */
        final Map<String, String> deviceTokens = new ConcurrentHashMap<>();
        /** TransactionDAO JSON, newest first. */
        final List<JsonObject> transactions = new ArrayList<>();
        /** NotificationDAO JSON, newest first. */
        final List<JsonObject> notifications = new ArrayList<>();
        /** Physical cards issued on the wallet (they share its balance). */
        final List<Card> cards = new ArrayList<>();
        /** Credit or debit cards bound through the gateway, as WalletCardDAO JSON. */
        final List<JsonObject> boundCards = new ArrayList<>();
        /** The card the wallet's owner marked primary: the e-money card (its wallet card id) or a physical one. */
        String primaryCardId;
        /**
         * The wallet profile's ProfileType id: a new wallet is unverified (5); a passed eKYC makes it
         * verified (2), or the type the upgrade asked for (advance 3, premium 4).
         */
        int profileTypeId = 5;
        /** EKYCStatus id: not verified (101) until an eKYC passes (verified, 102). */
        int ekycStatusId = 101;
        /** eKYC tries that failed. */
        int ekycRetryCounter;
        /**
         * A member of the rewards programme only (signed up at a shop, POST /test/members): no
         * e-wallet, so its session has no wallet config; it has no password until it registers.
         */
        boolean membershipOnly;
    }

    /** A physical card on a wallet; the PIN is kept only as a salted hash. */
    static final class Card {
        String cardId;
        int cardTypeId;
        int statusId;
        String pan;
        String cvv;
        String expiryDate;
        String pinHash;
        JsonObject deliveryAddress;
        long issuedAt = System.currentTimeMillis();
        /** The most the card may spend, in minor units (ChangeCardLimit sets it). */
        long creditLimit = 100000;
    }

    /** A payment waiting at the gateway stand-in: a top-up, a card binding, a direct spending or a pre-auth. */
    static final class Payment {
        String kind;
        JsonObject detail;
        String requestId;
        String transactionId;
        String walletId;
        long amount;
        int topUpMethod;
        int channelTypeId;
        boolean paid;
        boolean credited;
        long createdAt = System.currentTimeMillis();
    }

    /** A money request from one wallet (payee) to another (payer). */
    static final class TransferRequest {
        String requestId;
        String payeeWalletId;
        String payerWalletId;
        long amount;
        String note;
        int typeId;
        int statusId = 100;
        String transactionId;
        /** The split-bill event the request belongs to, if any. */
        String eventId;
        String eventName;
        long createdAt = System.currentTimeMillis();
    }

    final Map<String, Account> accounts = new ConcurrentHashMap<>();
    final Map<String, String> walletByMobile = new ConcurrentHashMap<>();
    final Map<String, Payment> payments = new ConcurrentHashMap<>();
    final Map<String, TransferRequest> requests = new ConcurrentHashMap<>();
    /** MerchantDetailDAO JSON of the merchants this server knows, by merchant id. */
    final Map<String, JsonObject> merchants = new ConcurrentHashMap<>();

    WalletStore() {
        // The merchants a scanned QR can name (an EMV merchant QR holds the merchant id in tag 26).
        addMerchant("M1001", "Kopi Corner", "Food & Beverage", "1 Jalan Satu");
        addMerchant("M1002", "Daily Mart", "Groceries", "2 Jalan Dua");
        addMerchant("M1003", "City Books", "Books", "3 Jalan Tiga");
    }

    private void addMerchant(String id, String name, String category, String address) {
        JsonObject merchant = new JsonObject();
        merchant.addProperty("merchantId", id);
        merchant.addProperty("mid", id);
        merchant.addProperty("merchantName", name);
        merchant.addProperty("shopName", name);
        merchant.addProperty("merchantSubtitle", category);
        merchant.addProperty("merchantAddress", address);
        merchant.addProperty("isOpenForOrder", true);
        // The wallet core reads a merchant detail's location without a check (MerchantService)
        JsonObject location = new JsonObject();
        location.addProperty("latitude", "3.1390");
        location.addProperty("longitude", "101.6869");
        merchant.add("geoLocation", location);
        // Opening hours (OperatingHoursDetailDAO), which the merchant's detail screen lists: every day (0 Sunday to 6), 8am to 10pm
        JsonArray hours = new JsonArray();
        for (int day = 0; day < 7; day++) {
            JsonObject period = new JsonObject();
            period.addProperty("openTime", "8:00 AM");
            period.addProperty("closeTime", "10:00 PM");
            JsonArray periods = new JsonArray();
            periods.add(period);
            JsonObject dayHours = new JsonObject();
            dayHours.addProperty("dayId", day);
            dayHours.addProperty("isOpenAllDay", false);
            dayHours.addProperty("isOpenToday", true);
            dayHours.add("periodList", periods);
            hours.add(dayHours);
        }
        merchant.add("operatingHoursList", hours);
        merchants.put(id, merchant);
    }

    static String nextId(String prefix) {
        return prefix + SEQUENCE.incrementAndGet();
    }

    /** The dialling codes of the countries this server serves (COUNTRY_CODE_LIST), by ISO alpha-2 code. */
    static final Map<String, String> DIALLING_CODES = Map.of("MY", "60");

    /**
     * The key of a mobile number: its country's dialling code (the screens send the country as
     * "MY", other callers as "60") and its digits without leading zeros or that code.
     */
    static String mobileKey(String countryCode, String mobileNo) {
        String code = countryCode == null ? "" : DIALLING_CODES.getOrDefault(countryCode, countryCode).replaceAll("\\D", "");
        String number = mobileNo == null ? "" : mobileNo.replaceAll("\\D", "").replaceFirst("^0+", "");
        if (!code.isEmpty() && number.startsWith(code) && number.length() > code.length() + 6) {
            number = number.substring(code.length());
        }
        return code + ":" + number;
    }

    Account byMobile(String countryCode, String mobileNo) {
        String walletId = walletByMobile.get(mobileKey(countryCode, mobileNo));
        if (walletId == null && (countryCode == null || countryCode.isEmpty())) {
            // Without a country code, a number that is registered under exactly one code.
            String number = mobileKey(null, mobileNo);
            for (Map.Entry<String, String> entry : walletByMobile.entrySet()) {
                if (entry.getKey().endsWith(number.substring(1))
                        && entry.getKey().substring(entry.getKey().indexOf(':')).equals(number)) {
                    walletId = entry.getValue();
                }
            }
        }
        return walletId == null ? null : accounts.get(walletId);
    }

    Account byReferralCode(String code) {
        for (Account account : accounts.values()) {
            if (account.referralCode.equalsIgnoreCase(code)) {
                return account;
            }
        }
        return null;
    }
}
