// The replacement of the app's server (stubs/), not the real service: see StubServer.
package posh.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the replacement of the app's server: the wallet's payload layer, the server's side of
 * the client's PayloadServiceHandler.
 * <p>
 * A payload is a PayloadDAO: the message header (udid, timeZone, language, timestamp, nonce), the
 * wallet session id, the signature (salt) and the message JSON (cipherText, with requestModel,
 * walletId ...). Except for Init, the nonce must be the one this server gave the session last
 * (else error 20037, resend) and salt must be Base64(SHA-256(timestamp + token + cipherText)),
 * the token being the one this server gave the session (or the nonce while it has none). An
 * answer carries a fresh nonce, the session id and its own signature; a session idle for longer
 * than -Dstub.sessionIdleSeconds (default 1800) answers 2002 (session expired) until a RefreshInit
 * signed with its token revives it.
 * <p>
 * The service is named by the path the request came to (a wallet ServiceEndpoint path, with or
 * without /auth or /xauth); on the payload path (/payload, the client's ClientServiceTypeUnknown)
 * it is told from the request model.
 */
final class WalletGateway {

    private static final long SESSION_IDLE_MS = Long.getLong("stub.sessionIdleSeconds", 1800L) * 1000L;

    /** The wallet core's ServiceEndpoint paths (SSMobileWalletCore/internal/ServiceEndpoints). */
    private static final Map<String, String> ENDPOINTS = new HashMap<>();

    /** Services that run without a logged-in session. */
    private static final Set<String> PUBLIC_SERVICES = Set.of("Init", "RefreshInit", "Login", "Register",
            "RegisterContinue", "OtpRequest", "OtpValidate", "OtpResend", "ForgotPassword", "ChangePassword",
            "ValidateReferral", "GetMerchantList", "GetMerchantGroupList", "GetMerchantDetail",
            "GetMerchantDetailByQR", "Logout");

    static {
        String[] table = {
            "/uam/init", "Init", "/uam/refreshInit", "RefreshInit", "/uam/login", "Login",
            "/uam/confirmBiometric", "ConfirmBiometric", "/uam/register", "Register",
            "/uam/registerContinue", "RegisterContinue", "/uam/otpRequest", "OtpRequest",
            "/uam/otpValidate", "OtpValidate", "/uam/otpResend", "OtpResend",
            "/uam/forgotPassword", "ForgotPassword", "/uam/changePassword", "ChangePassword",
            "/uam/verifyPassword", "VerifyPassword", "/wallet/updateWalletCardList", "UpdateWalletCardList",
            "/wallet/spending", "Spending", "/wallet/topUp", "TopUp", "/wallet/topUpCheckStatus", "TopUpCheckStatus",
            "/wallet/withdrawalCheck", "WithdrawalCheck", "/wallet/withdrawal", "Withdrawal",
            "/wallet/withdrawalConfirm", "WithdrawalConfirm", "/wallet/transactionHistory", "TransactionHistory",
            "/wallet/transactionHistoryDetail", "TransactionHistoryDetail", "/uam/updateProfile", "UpdateProfile",
            "/uam/changeMobileNumber", "ChangeMobileNumber", "/uam/logout", "Logout",
            "/wallet/getMerchantList", "GetMerchantList", "/wallet/getMerchantGroupList", "GetMerchantGroupList",
            "/wallet/getMerchantDetail", "GetMerchantDetail", "/wallet/getMerchantDetailByQR", "GetMerchantDetailByQR",
            "/wallet/inAppPurchase", "InAppPurchase", "/wallet/directSpending", "DirectSpending",
            "/wallet/ecomPassthroughDo", "DirectSpending", "/wallet/directSpendingCheckStatus", "DirectSpendingCheckStatus",
            "/wallet/ecomPassthroughCheckStatus", "DirectSpendingCheckStatus", "/uam/updateCdcvm", "UpdateCdcvm",
            "/wallet/spendingQRRequest", "SpendingQRRequest", "/wallet/spendingQRCheckStatus", "SpendingQRCheckStatus",
            "/uam/validateReferral", "ValidateReferral", "/wallet/bindCard", "BindCard", "/wallet/ecomBindCard", "BindCard",
            "/wallet/unBindCard", "UnBindCard", "/wallet/ecomUnbindCard", "UnBindCard",
            "/wallet/registerOnlinePayment", "RegisterOnlinePayment", "/wallet/bindCardCheckStatus", "BindCardCheckStatus",
            "/wallet/ecomBindCardCheckStatus", "BindCardCheckStatus", "/wallet/unfavouriteBiller", "UnfavouriteBiller",
            "/wallet/payBillInit", "PayBillInit", "/wallet/payBillRetrieveInfo", "PayBillRetrieveInfo",
            "/wallet/statusEnquiry", "StatusEnquiry", "/wallet/configureSupCard", "ConfigureSupCard",
            "/wallet/getSubPartnerMerchantList", "GetSubPartnerMerchantList", "/wallet/transferP2P", "TransferP2P",
            "/wallet/topUpSupCard", "TopUpSupCard", "/wallet/verifyP2P", "VerifyP2P", "/wallet/requestP2P", "RequestP2P",
            "/wallet/requestHistory", "RequestHistory", "/wallet/requestHistoryDetail", "RequestHistoryDetail",
            "/uam/getProfileBarcode", "GetProfileBarcode", "/uam/processDetachQR", "ProcessDetachQR",
            "/wallet/unlinkSupCard", "UnlinkSupCard", "/wallet/linkSupCard", "LinkSupCard", "/wallet/preAuth", "PreAuth",
            "/wallet/preAuthCheckStatus", "PreAuthCheckStatus", "/uam/validateProfile", "ValidateProfile",
            "/wallet/issueCard", "IssueCard", "/wallet/activateVisaCard", "ActivateVisaCard",
            "/wallet/changeCardLimit", "ChangeCardLimit", "/wallet/changeCardPin", "ChangeCardPin",
            "/wallet/resetCardPin", "ResetCardPin", "/wallet/viewCardDetails", "ViewCardDetails",
            "/uam/thirdPartyOtpValidate", "ThirdPartyOtpValidate", "/uam/thirdPartyOtpResend", "ThirdPartyOtpResend",
            "/wallet/feeRetrieval", "FeeRetrieval", "/uam/initialMyInfo", "InitialMyInfo",
            "/uam/retrieveMyInfo", "RetrieveMyInfo", "/uam/userCheckStatus", "UserCheckStatus",
            "/uam/uamSyncData", "UamSyncData", "/wallet/updatePrimaryCard", "UpdatePrimaryCard",
            "/wallet/walletHomeSummary", "WalletHomeSummary", "/uam/getNotificationList", "GetNotificationList",
            "/uam/notificationDelete", "NotificationDelete", "/uam/userQrRequest", "UserQrRequest",
            "/uam/accRemoval", "AccRemoval", "/wallet/ecomBindCardList", "EcomBindCardList"};
        for (int i = 0; i < table.length; i += 2) {
            ENDPOINTS.put(table[i].toLowerCase(), table[i + 1]);
        }
    }

    /** One wallet session: its token and nonce, and who is logged in on it. */
    static final class Session {
        String id = WireCrypto.randomHex(16);
        String token;
        String nonce;
        String udid;
        String walletId;
        boolean loggedIn;
        /** Made for a RefreshInit of a session this server doesn't know: the client's token can't be checked. */
        boolean unverifiedToken;
        long lastSeen = System.currentTimeMillis();
        /** Pending OTPs of this session by OTP type id. */
        final Map<Integer, WalletStore.Otp> otps = new ConcurrentHashMap<>();
        /** Data a multi-step flow keeps between its steps (registration, mobile change ...). */
        final Map<String, Object> flow = new ConcurrentHashMap<>();
    }

    /** A wallet request as the services see it. */
    static final class Call {
        String service;
        Session session;
        JsonObject message;
        JsonObject model;
        String timestamp;
        /** True when the path named no service and it was told from the request model. */
        boolean inferred;
        /** Set by a service: the envelope's walletId and token of the answer. */
        String replyWalletId;
        String replyToken;
    }

    /** A refusal that goes back as the message's error. */
    static final class ServiceError extends RuntimeException {
        final String code;

        ServiceError(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final WalletServices services;

    WalletGateway(WalletServices services) {
        this.services = services;
    }

    WalletServices services() {
        return services;
    }

    /** True when the wallet is logged in on a live session of that device (udid). */
    synchronized boolean loggedIn(String walletId, String udid) {
        long now = System.currentTimeMillis();
        for (Session session : sessions.values()) {
            if (session.loggedIn && walletId.equals(session.walletId) && now - session.lastSeen <= SESSION_IDLE_MS
                    && (udid == null || udid.equals(session.udid))) {
                return true;
            }
        }
        return false;
    }

    /** The tokens of the wallet's live logged-in sessions (what the product engines sign with). */
    synchronized java.util.List<String> liveTokens(String walletId) {
        java.util.List<String> tokens = new java.util.ArrayList<>();
        long now = System.currentTimeMillis();
        for (Session session : sessions.values()) {
            if (session.loggedIn && walletId.equals(session.walletId) && session.token != null
                    && now - session.lastSeen <= SESSION_IDLE_MS) {
                tokens.add(session.token);
            }
        }
        return tokens;
    }

    /** Answers one payload; the path is the one the wire request came to. */
    synchronized String handle(String path, String payloadText) {
        JsonObject payload;
        JsonObject message;
        try {
            payload = JsonParser.parseString(payloadText).getAsJsonObject();
            message = JsonParser.parseString(Json.str(payload, "cipherText")).getAsJsonObject();
        } catch (RuntimeException e) {
            StubServer.log("payload: unreadable");
            return payloadError("9994", "Unreadable payload", 200);
        }
        Call call = new Call();
        call.message = message;
        call.model = Json.obj(message, "requestModel");
        call.timestamp = Json.str(payload, "timestamp");
        call.service = serviceOfPath(path);
        call.inferred = call.service == null;
        if (call.inferred) {
            call.service = serviceOfModel(call.model, message);
        }
        String sessionId = Json.str(payload, "session");
        Session session = sessionId == null ? null : sessions.get(sessionId);
        boolean idle = session != null && System.currentTimeMillis() - session.lastSeen > SESSION_IDLE_MS;

        if ("Init".equals(call.service)) {
            session = newSession(Json.str(payload, "udid"));
            session.token = WireCrypto.randomHex(32);
        } else if ("RefreshInit".equals(call.service) && (session == null || idle)) {
            if (session != null && signed(payload, session.token)) {
                StubServer.log("RefreshInit revives idle session " + session.id);
            } else {
                // A session this server doesn't know (it restarted, or the token doesn't match):
                // a new session, logged out, whose stale client token can't be checked.
                session = newSession(Json.str(payload, "udid"));
                session.unverifiedToken = true;
                StubServer.log("RefreshInit of an unknown session: new logged-out session " + session.id);
            }
            session.lastSeen = System.currentTimeMillis();
        } else if (session == null || idle) {
            StubServer.log(call.service + ": session " + (session == null ? "unknown" : "expired") + " -> 2002");
            return payloadError("2002", "Session expired", 302);
        } else {
            String nonce = Json.str(payload, "nonce");
            if (nonce == null || !nonce.equals(session.nonce)) {
                StubServer.log(call.service + ": stale nonce -> 20037");
                call.session = session;
                return answer(payload, call, Json.model(modelTypeOf(call)),
                        Json.error("20037", "Nonce expired, send the request again"));
            }
            if (!session.unverifiedToken && !signed(payload, session.token != null ? session.token : session.nonce)) {
                StubServer.log(call.service + ": bad signature -> 9999");
                call.session = session;
                return answer(payload, call, Json.model(modelTypeOf(call)), Json.error("9999", "Invalid request signature"));
            }
            session.lastSeen = System.currentTimeMillis();
        }
        call.session = session;

        JsonObject responseModel;
        JsonObject error = null;
        try {
            if (!PUBLIC_SERVICES.contains(call.service) && !session.loggedIn) {
                throw new ServiceError("20002", "Please log in again.");
            }
            responseModel = services.handle(call);
        } catch (ServiceError e) {
            responseModel = Json.model(modelTypeOf(call));
            error = Json.error(e.code, e.getMessage());
        }
        StubServer.log(call.service + (error == null ? " ok" : " refused " + Json.str(error, "code") + " "
                + Json.str(error, "message")) + (session.walletId == null ? "" : " wallet=" + session.walletId));
        return answer(payload, call, responseModel, error);
    }

    private Session newSession(String udid) {
        long now = System.currentTimeMillis();
        sessions.values().removeIf(s -> now - s.lastSeen > 4 * SESSION_IDLE_MS);
        Session session = new Session();
        session.udid = udid;
        sessions.put(session.id, session);
        return session;
    }

    private static boolean signed(JsonObject payload, String seed) {
        String salt = Json.str(payload, "salt");
        return seed != null && salt != null
                && salt.equals(WireCrypto.signature(Json.str(payload, "timestamp"), seed, Json.str(payload, "cipherText")));
    }

    private String answer(JsonObject request, Call call, JsonObject responseModel, JsonObject error) {
        Session session = call.session;
        JsonObject message = new JsonObject();
        message.add("responseModel", responseModel);
        String walletId = call.replyWalletId != null ? call.replyWalletId : session.walletId;
        if (walletId != null) {
            message.addProperty("walletId", walletId);
        }
        if (call.replyToken != null || "Init".equals(call.service)) {
            message.addProperty("token", call.replyToken != null ? call.replyToken : session.token);
        }
        if (error != null) {
            message.add("error", error);
        }
        String cipherText = StubServer.GSON.toJson(message);

        session.nonce = WireCrypto.randomHex(16);
        String timestamp = String.valueOf(System.currentTimeMillis());
        String seed = message.has("token") ? Json.str(message, "token")
                : (session.token != null && !session.unverifiedToken ? session.token : session.nonce);

        JsonObject payload = new JsonObject();
        payload.addProperty("udid", Json.str(request, "udid"));
        payload.addProperty("timeZone", Json.str(request, "timeZone"));
        payload.addProperty("language", Json.str(request, "language"));
        payload.addProperty("timestamp", timestamp);
        payload.addProperty("nonce", session.nonce);
        payload.addProperty("session", session.id);
        payload.addProperty("salt", WireCrypto.signature(timestamp, seed, cipherText));
        payload.addProperty("cipherText", cipherText);
        return StubServer.GSON.toJson(payload);
    }

    private static String payloadError(String code, String message, int httpStatus) {
        JsonObject error = Json.error(code, message);
        error.addProperty("httpStatusCode", httpStatus);
        JsonObject payload = new JsonObject();
        payload.add("error", error);
        return StubServer.GSON.toJson(payload);
    }

    private static String modelTypeOf(Call call) {
        String modelType = Json.str(call.model, "modelType");
        return modelType != null ? modelType : "UserProfileModel";
    }

    /** The service a wallet endpoint path names, or null. */
    static String serviceOfPath(String path) {
        if (path != null) {
            String p = path.toLowerCase();
            if (p.endsWith("/xauth")) {
                p = p.substring(0, p.length() - "/xauth".length());
            } else if (p.endsWith("/auth")) {
                p = p.substring(0, p.length() - "/auth".length());
            }
            if (ENDPOINTS.containsKey(p)) {
                return ENDPOINTS.get(p);
            }
        }
        return null;
    }

    /** The service a request is for, told from what its model holds. */
    static String serviceOfModel(JsonObject model, JsonObject message) {
        String modelType = Json.str(model, "modelType");
        if (modelType == null) {
            return "UserCheckStatus";
        }
        boolean withWallet = Json.str(message, "walletId") != null;
        JsonObject p2p = Json.obj(model, "p2pDetail");
        JsonArray p2pList = Json.arr(model, "p2pList");
        switch (modelType) {
            case "InitModel":
                return Json.obj(model, "userSessionCreatedData") != null ? "RefreshInit" : "Init";
            case "LoginModel":
                if (!withWallet) {
                    return "Login";
                }
                return Json.str(model, "cdcvmPinHash") != null ? "UpdateCdcvm" : "ConfirmBiometric";
            case "RegisterModel":
                return Json.str(model, "otpSecKey") != null ? "RegisterContinue" : "Register";
            case "OtpModel":
                return Json.str(Json.obj(model, "otp"), "otpValue") != null ? "OtpValidate" : "OtpResend";
            case "ChangePasswordModel":
                return Json.str(model, "loginPasswordNew") != null ? "ChangePassword" : "VerifyPassword";
            case "ChangeMobileNumberModel":
                return "ChangeMobileNumber";
            case "LogoutModel":
                return "Logout";
            case "UserProfileModel":
                return "UserCheckStatus";
            case "UpdateProfileModel":
                return "UpdateProfile";
            case "WalletHomeSummaryModel":
                return "WalletHomeSummary";
            case "WalletCardModel": {
                JsonObject card = Json.obj(model, "selectedWalletCard");
                if (Json.str(card, "oldCardPIN") != null) {
                    return "ChangeCardPin";
                }
                if (Json.str(card, "cardPIN") != null) {
                    return "ActivateVisaCard";
                }
                if (Json.str(card, "cipherKey") != null) {
                    return "ViewCardDetails";
                }
                if (Json.obj(model, "deliveryAddress") != null) {
                    return "IssueCard";
                }
                return Json.str(card, "cardId") != null ? "UpdatePrimaryCard" : "UpdateWalletCardList";
            }
            case "BindCardModel":
                if (Json.obj(model, "bindCardDetail") != null) {
                    return "BindCard";
                }
                if (Json.str(model, "transactionRequestId") != null) {
                    return "BindCardCheckStatus";
                }
                return Json.str(Json.obj(model, "selectedWalletCard"), "cardId") != null ? "UnBindCard" : "EcomBindCardList";
            case "DirectSpendingModel":
                return Json.obj(model, "spendingPassthroughDetail") == null && Json.str(model, "transactionRequestId") != null
                        ? "DirectSpendingCheckStatus" : "DirectSpending";
            case "PreAuthModel":
                return Json.obj(model, "preAuthDetail") == null && Json.str(model, "transactionRequestId") != null
                        ? "PreAuthCheckStatus" : "PreAuth";
            case "WalletActionModel":
                return "FeeRetrieval";
            case "TopUpModel":
                return Json.obj(model, "topUpDetail") == null && Json.str(model, "transactionRequestId") != null
                        ? "TopUpCheckStatus" : "TopUp";
            case "WalletTransferModel":
                // As the client's WalletTransferService fills the model: a transfer names its
                // payees by profile (number, name), a request by wallet id only, an answer to a
                // request by its id and new status, a contact check by number alone.
                if (p2pList != null && p2pList.size() > 0) {
                    JsonObject first = p2pList.get(0).getAsJsonObject();
                    JsonObject profile = Json.obj(first, "userProfile");
                    if (Json.str(Json.obj(first, "transferRequestDetail"), "transferRequestStatusId") != null) {
                        return "TransferP2P";
                    }
                    if (Json.str(first, "amount") == null) {
                        return "VerifyP2P";
                    }
                    return Json.str(profile, "mobileNo") != null || Json.str(profile, "fullName") != null
                            ? "TransferP2P" : "RequestP2P";
                }
                if (Json.arr(model, "eventList") != null && Json.arr(model, "eventList").size() > 0) {
                    return "RequestP2P";
                }
                return p2p != null || Json.obj(model, "eventDetail") != null ? "RequestHistoryDetail" : "RequestHistory";
            case "TransactionHistoryModel":
                return Json.str(Json.obj(model, "transaction"), "transactionId") != null
                        ? "TransactionHistoryDetail" : "TransactionHistory";
            case "NotificationModel":
                return Json.bool(model, "deleteAll") || Json.arr(model, "notificationList") != null
                        ? "NotificationDelete" : "GetNotificationList";
            case "SyncDataModel":
                return "UamSyncData";
            case "ReferralModel":
                return "ValidateReferral";
            case "MerchantModel":
                if (Json.str(model, "barcodeData") != null) {
                    return "GetMerchantDetailByQR";
                }
                return Json.obj(model, "merchantDetail") != null ? "GetMerchantDetail" : "GetMerchantList";
            case "MerchantListModel":
                return "GetSubPartnerMerchantList";
            case "SpendingModel":
                return "Spending";
            case "WithdrawalModel":
                return Json.str(model, "transactionRequestId") != null ? "WithdrawalConfirm" : "Withdrawal";
            default:
                return modelType.replace("Model", "");
        }
    }
}
