/*
 * Routes wallet service requests to private handlers, chosen by the request's endpoint enum. Most
 * handlers follow one path: they take the caller's model from request.getResult(), wrap it in a
 * new MessageDAO, usually stamp it with the session wallet id, send it through the inherited
 * processServiceRequest, and cast the response model back to its expected type. Some handlers
 * first hash or encrypt credentials through CoreKeyHandler, and some copy the wallet id or session
 * token out of the response envelope. Top-up, bind-card, direct-spending and pre-auth flows share
 * state through UserSessionManager. The initiating call saves a transaction request id there, and
 * the matching status check sends that id with a begin-process flag and then clears both. MyInfo
 * keeps a similar id slot, which initMyInfo sets and retrieveMyInfo clears.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import java.util.Calendar;

import my.com.elnefen.SSMobileServiceEngine.dao.BaseMessageDAO;
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.OtpType;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.BindCardModelDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.DirectSpendingModelDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.PreAuthModelDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.SpendingModelDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.TopUpModelDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.TransactionHistoryModelDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.WalletActionModelDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.WalletCardModelDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.WalletHomeSummaryModelDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.WalletTransferModelDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.WithdrawalModelDAO;
import my.com.elnefen.SSMobileWalletCore.service.internal.dao.MessageDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.UamConfigDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.modelDao.ChangeMobileNumberModelDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.modelDao.ChangePasswordModelDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.modelDao.InitModelDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.modelDao.LoginModelDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.modelDao.LogoutModelDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.modelDao.MerchantListModelDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.modelDao.MerchantModelDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.modelDao.NotificationModelDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.modelDao.OtpModelDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.modelDao.ReferralModelDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.modelDao.RegisterModelDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.modelDao.SyncDataModelDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.modelDao.UpdateProfileModelDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.modelDao.UserProfileModelDAO;

/**
 * Declared final and holds no fields, so all per-user state lives in UserSessionManager and this
 * class can be used for any request. Every handler is private, so a new operation needs both a
 * switch case in runService and a handler here.
 */
public final class WalletServiceDispatcher extends CoreServiceTask {

    /**
     * Returns whatever the selected handler returns; it does no work before or after the call.
     * Handlers declare Object, so callers must know which model type each endpoint yields.
     */
    @Override
    protected Object runService(TaskRequest request) throws SSError {

        // Switching on a null enum throws NullPointerException before any case is tested, so the
        // request must carry a service type.
        ServiceEndpoints.ServiceEndpoint serviceEndpoint = request.getServiceType();

        switch (serviceEndpoint) {

            case CoreServiceTypeInit :
                return initService(request);

            case CoreServiceTypeRefreshInit :
                return refreshInit(request);

            case CoreServiceTypeLogin :
                return login(request);

            case CoreServiceTypeConfirmBiometric :
                return confirmBiometric(request);

            case CoreServiceTypeRegister :
                return register(request);

            case CoreServiceTypeRegisterContinue :
                return continueRegister(request);

            case CoreServiceTypeOtpRequest :
                return requestOtp(request);

            case CoreServiceTypeOtpValidate :
                return validateOtp(request);

            case CoreServiceTypeOtpResend :
                return resendOtp(request);

            case CoreServiceTypeForgotPassword:
                return forgotPassword(request);

            case CoreServiceTypeChangePassword :
                return changePassword(request);

            case CoreServiceTypeVerifyPassword :
                return verifyPassword(request);

            case CoreServiceTypeUpdateWalletCardList :
                return updateWalletCardList(request);

            case CoreServiceTypeSpending :
                return spend(request);

            case CoreServiceTypeTopUp :
                return topUp(request);

            case CoreServiceTypeTopUpCheckStatus :
                return checkTopUpStatus(request);

            case CoreServiceTypeWithdrawalCheck :
                return checkWithdrawal(request);

            case CoreServiceTypeWithdrawal :
                return withdraw(request);

            case CoreServiceTypeWithdrawalConfirm :
                return confirmWithdrawal(request);

            case CoreServiceTypeTransactionHistory :
                return getTransactionHistory(request);

            case CoreServiceTypeTransactionHistoryDetail :
                return getTransactionHistoryDetail(request);

            case CoreServiceTypeUpdateProfile :
                return updateProfile(request);

            case CoreServiceTypeChangeMobileNumber :
                return changeMobileNumber(request);

            case CoreServiceTypeLogout :
                return logout(request);

            case CoreServiceTypeGetMerchantList :
                return getMerchantList(request);

            case CoreServiceTypeGetMerchantGroupList :
                return getMerchantGroupList(request);

            case CoreServiceTypeGetMerchantDetail :
                return getMerchantDetail(request);

            case CoreServiceTypeGetMerchantDetailByQR :
                return getMerchantDetailByQr(request);

            case CoreServiceTypeInAppPurchase :
                return inAppPurchase(request);

            case CoreServiceTypeDirectSpending :
            // The e-commerce passthrough endpoint reuses the direct-spending handler, so it also
            // saves the returned id into the spending slot that the status check reads.
            case CoreServiceTypeEcomPassthroughDo:
                return doDirectSpending(request);

            case CoreServiceTypeDirectSpendingCheckStatus :
            // Both status endpoints go to one handler, which reads and then clears the same stored
            // spending id.
            case CoreServiceTypeEcomPassthroughCheckStatus :
                return checkDirectSpendingStatus(request);

            case CoreServiceTypeUpdateCdcvm :
                return updateCdcvm(request);

            // The spending QR request and its status check keep no stored request id, unlike the
            // direct-spending pair above.
            case CoreServiceSpendingQRRequest :
                return requestSpendingQr(request);
            case CoreServiceSpendingQRCheckStatus:
                return checkSpendingQrStatus(request);

            case CoreServiceTypeValidateReferral:
                return validateReferral(request);

            case CoreServiceTypeBindCard :
            // The e-commerce bind endpoint shares bindCard, so it also records a bind-card request
            // id that the bind-card status check and updateWalletCardList will later act on.
            case CoreServiceTypeEcomBindCard:
                return bindCard(request);

            case CoreServiceTypeUnBindCard :
            case CoreServiceTypeEcomUnbindCard:
                return unbindCard(request);

            case CoreServiceTypeRegisterOnlinePayment:
                return registerOnlinePayment(request);

            case CoreServiceTypeBindCardCheckStatus :
            // Both bind-card status endpoints override the caller's transaction id with the stored
            // bind-card id; see checkBindCardStatus.
            case CoreServiceTypeEcomBindCardCheckStatus :
                return checkBindCardStatus(request);

            case CoreServiceTypeUnfavouriteBiller:
                return unfavouriteBiller(request);

            case CoreServiceTypePayBillInit :
                return initPayBill(request);

            case CoreServiceTypePayBillRetrieveInfo:
                return retrievePayBillInfo(request);

            case CoreServiceTypeStatusEnquiry:
                return enquireStatus(request);

            case CoreServiceTypeConfigureSupCard:
                return configureSupCard(request);

            case CoreServiceTypeGetSubPartnerMerchantList :
                return getSubPartnerMerchantList(request);

            case CoreServiceTypeTransferP2P:
                return transferP2p(request);

            // Routed to the P2P transfer handler, so the request's result must be a
            // WalletTransferModelDAO or the cast inside transferP2p throws ClassCastException.
            case CoreServiceTypeTopUpSupCard:
                return transferP2p(request);

            case CoreServiceTypeVerifyP2P:
                return verifyP2p(request);

            case CoreServiceTypeRequestP2P:
                return requestP2p(request);

            case CoreServiceTypeRequestHistory:
                return getRequestHistory(request);

            case CoreServiceTypeRequestHistoryDetail:
                return getRequestHistoryDetail(request);

            case CoreServiceTypeGetProfileBarcode:
                return getProfileBarcode(request);

            case CoreServiceTypeProcessDetachQR:
                return processDetachQr(request);

            case CoreServiceTypeUnlinkSupCard:
                return unlinkSupCard(request);

            case CoreServiceTypeLinkSupCard:
                return linkSupCard(request);

            case CoreServiceTypePreAuth:
                return preAuth(request);

            case CoreServiceTypePreAuthCheckStatus:
                return checkPreAuthStatus(request);

            case CoreServiceTypeValidateProfile :
                return validateProfile(request);

            case CoreServiceTypeIssueCard:
                return issueCard(request);

            case CoreServiceTypeActivateVisaCard :
                return activateVisaCard(request);

            case CoreServiceTypeChangeCardLimit :
                return changeCardLimit(request);

            case CoreServiceTypeChangeCardPin :
                return changeCardPin(request);

            case CoreServiceTypeResetCardPin :
                return resetCardPin(request);

            case CoreServiceTypeViewCardDetails :
                return viewCardDetails(request);

            case CoreServiceTypeThirdPartyOtpValidate :
                return validateThirdPartyOtp(request);

            case CoreServiceTypeThirdPartyOtpResend :
                return resendThirdPartyOtp(request);

            case CoreServiceTypeFeeRetrieval :
                return retrieveFee(request);

            case CoreServiceTypeInitialMyInfo :
                return initMyInfo(request);

            case CoreServiceTypeRetrieveMyInfo :
                return retrieveMyInfo(request);

            case CoreServiceTypeUserCheckStatus:
                return checkUserStatus(request);

            case CoreServiceTypeUamSyncData:
                return syncUamData(request);

            case CoreServiceTypeUpdatePrimaryCard:
                return updatePrimaryCard(request);

            case CoreServiceTypeWalletHomeSummary:
                return getWalletHomeSummary(request);

            case CoreServiceTypeGetNotificationList:
                return getNotificationList(request);

            case CoreServiceTypeNotificationDelete:
                return deleteNotification(request);

            case CoreServiceTypeUserQrRequest:
                return requestUserQr(request);

            case CoreServiceTypeAccRemoval:
                return removeAccount(request);

            case CoreServiceTypeEcomBindCardList:
                return getEcomBindCardList(request);

            // Any endpoint value without a case ends here. It is logged and raised as an
            // application-type SSError with code 9994, so an enum constant added without a case
            // fails only at runtime.
            default:
                WalletCoreManager.getCoreLogger().error("prepareService ==== ServiceType not implemented!");
                throw new SSError("SSMobileWalletCore", SSErrorType.SSErrorTypeApplication, "9994",null, null, null, null);
        }

    }

    /**
     * Runs the inherited init call with the caller's model and returns its response model as
     * InitModelDAO. Unlike the request handlers, it builds no MessageDAO of its own.
     */
    private Object initService(TaskRequest request) throws SSError {

        MessageDAO messageOut = (MessageDAO) processServiceInit(request.getResult(), request);
        return (InitModelDAO) messageOut.getResponseModel();

    }

    /**
     * Sends a login and leaves the session token in UserSessionManager when the server returns
     * one. Password and biometric logins differ in which credential field is filled in. In
     * non-token payload mode an init round-trip comes first.
     */
    private Object login(TaskRequest request) throws SSError{

        //Prepare request parameters
        LoginModelDAO loginData = (LoginModelDAO) request.getResult();
        // Only a password login hashes the password, and it overwrites the raw value in the
        // caller's own model, so the caller's object no longer holds the plain text afterwards. A
        // biometric login leaves the password field as given.
        if(!loginData.getBiometricEnabled()){
            String rawPassword = loginData.getLoginPassword();
            loginData.setLoginPassword(CoreKeyHandler.getInstance().hashInput(rawPassword));
        }

        MessageDAO requestMessage = new MessageDAO();
        // The wallet id is set to null on purpose here, unlike the session-scoped handlers,
        // because the login response supplies the wallet id.
        requestMessage.setWalletId(null);
        requestMessage.setRequestModel(loginData);

        // In non-token payload mode, an init call with the same model runs before the login
        // request. Its result is discarded, and an SSError from it aborts the login.
        if(!WalletCoreManager.isPayloadTokenBased()){
            processServiceInit(request.getResult(), request);
        }

        // The two biometric branches produce different hashes. In token-based mode the hash is the
        // user-record encryption of a fresh epoch-millisecond timestamp, and that same timestamp
        // string is put on the message. Otherwise the hash is the device fingerprint and no
        // timestamp is set.
        if(loginData.getBiometricEnabled()){
            String biometricHash = null;
            if(WalletCoreManager.isPayloadTokenBased()){
                // For example, a clock reading of 1700000000123 ms becomes the string
                // "1700000000123". The hash is computed from requestMessage.getTimestamp(), so the
                // value sent and the value hashed are the same string.
                String timestamp = String.valueOf(Calendar.getInstance().getTimeInMillis());
                requestMessage.setTimestamp(timestamp);
                biometricHash = CoreKeyHandler.getInstance().encryptUserRecord(requestMessage.getTimestamp());
            }else {
                biometricHash = CoreKeyHandler.getInstance().computeDeviceFingerprint();
            }

            loginData.setLoginBiometricHash(biometricHash);
            requestMessage.setRequestModel(loginData);
        }

        MessageDAO responseMessage = (MessageDAO) processServiceRequest(request.getServiceType(), requestMessage, request);
        LoginModelDAO responseData = (LoginModelDAO) responseMessage.getResponseModel();
        // The wallet id travels on the message envelope, not on the model, so it is copied onto
        // the returned model for the caller.
        responseData.setWalletId(responseMessage.getWalletId());

        // A token is stored only when the response carries a non-empty one. A null or empty token
        // leaves any previously stored session token untouched.
        if(!StringFormatUtil.isEmptyString(responseMessage.getToken())){
            UserSessionManager.getInstance().setSessionToken(responseMessage.getToken());
        }

        return responseData;

    }

    /**
     * Sends the caller's login model unchanged under the current session wallet id. It does not
     * hash anything and does not touch the session token.
     */
    private Object confirmBiometric(TaskRequest request) throws SSError{

        // No password hashing or biometric hash is applied, so the caller must already have filled
        // in whatever this endpoint expects.
        LoginModelDAO loginData = (LoginModelDAO) request.getResult();

        MessageDAO requestMessage = new MessageDAO();
        requestMessage.setRequestModel(loginData);
        requestMessage.setWalletId(UserSessionManager.getInstance().getWalletId());

        MessageDAO responseMessage = (MessageDAO) processServiceRequest(request.getServiceType(), requestMessage,request);
        LoginModelDAO responseData = (LoginModelDAO) responseMessage.getResponseModel();

        return responseData;
    }

    /**
     * Starts a registration. Like login, it sends a null wallet id and, in non-token payload mode,
     * runs an init call first. The password is not hashed at this step; hashing happens in
     * continueRegister.
     */
    private Object register(TaskRequest request) throws SSError{

        //Prepare request parameters
        RegisterModelDAO registerData = (RegisterModelDAO) request.getResult();

        MessageDAO requestMessage = new MessageDAO();
        requestMessage.setWalletId(null);
        requestMessage.setRequestModel(registerData);

        // The init call's result is ignored, but an SSError from it stops the registration before
        // the request is sent.
        if(!WalletCoreManager.isPayloadTokenBased()){
            processServiceInit(request.getResult(), request);
        }

        MessageDAO responseMessage = (MessageDAO) processServiceRequest(request.getServiceType(), requestMessage, request);
        RegisterModelDAO responseData = (RegisterModelDAO) responseMessage.getResponseModel();

        return responseData;

    }

    /**
     * Submits a bind-card model for online payment registration under the session wallet id. It
     * then saves the returned transaction request id for a later status check.
     */
    private Object registerOnlinePayment(TaskRequest request) throws SSError{

        //Prepare request parameters
        BindCardModelDAO bindCard = (BindCardModelDAO) request.getResult();

        MessageDAO requestMessage = new MessageDAO();
        requestMessage.setRequestModel(bindCard);
        requestMessage.setWalletId(UserSessionManager.getInstance().getWalletId());

        MessageDAO responseMessage = (MessageDAO) processServiceRequest(request.getServiceType(), requestMessage, request);
        BindCardModelDAO responseData = (BindCardModelDAO) responseMessage.getResponseModel();

        // The id goes into the top-up slot, not the bind-card slot, so checkTopUpStatus and the
        // top-up background check are the calls that will send and later clear it. A null id from
        // the response clears the slot.
        addTopUpTransactionRequestId(responseData.getTransactionRequestId());
        return responseData;

    }

    /**
     * Completes a registration and leaves the session token set when one is returned. The password
     * is hashed, and the OTP is replaced by its hash before sending.
     */
    private Object continueRegister(TaskRequest request) throws SSError{

        //Prepare request parameters
        RegisterModelDAO registerData = (RegisterModelDAO) request.getResult();
        String rawPassword = registerData.getLoginPassword();
        // The raw password in the caller's model is replaced by its hash, so the caller's object
        // holds only the hash afterwards.
        registerData.setLoginPassword(CoreKeyHandler.getInstance().hashInput(rawPassword));
        // The OTP must be read and hashed before the next line nulls it. With the two swapped,
        // hashOtpValue would receive null.
        registerData.setOtpSecKey(CoreKeyHandler.getInstance().hashOtpValue(registerData.getOtp()));
        // Clearing the field means only the hashed otpSecKey goes out in the request model.
        registerData.setOtp(null);

        MessageDAO requestMessage = new MessageDAO();
        requestMessage.setWalletId(null);
        requestMessage.setRequestModel(registerData);

        MessageDAO responseMessage = (MessageDAO) processServiceRequest(request.getServiceType(), requestMessage, request);
        RegisterModelDAO responseData = (RegisterModelDAO) responseMessage.getResponseModel();
        // As with login, the new wallet id arrives on the envelope and is copied onto the returned
        // model.
        responseData.setWalletId(responseMessage.getWalletId());

        // The token is stored only if non-empty, so a response without one keeps any earlier
        // session token.
        if(!StringFormatUtil.isEmptyString(responseMessage.getToken())){
            UserSessionManager.getInstance().setSessionToken(responseMessage.getToken());
        }

        return responseData;

    }

    /**
     * Sends a forgot-password request with the caller's register model. It never sets a wallet id
     * on the envelope.
     */
    private Object forgotPassword(TaskRequest request) throws SSError{

        //Prepare request parameters
        RegisterModelDAO registerData = (RegisterModelDAO) request.getResult();

        BaseMessageDAO requestMessage = new MessageDAO();
        requestMessage.setRequestModel(registerData);

        // Unlike login and register, this init call runs in every payload mode, before the request
        // is sent. Its result is discarded, but an SSError from it aborts the call.
        processServiceInit(request.getResult(), request);

        MessageDAO responseMessage = (MessageDAO) processServiceRequest(request.getServiceType(), requestMessage, request);
        RegisterModelDAO responseData = (RegisterModelDAO) responseMessage.getResponseModel();

        return responseData;
    }

    /**
     * Sends the card model under the session wallet id and returns the response as
     * WalletCardModelDAO. It makes no change to stored session state.
     */
    private Object updatePrimaryCard(TaskRequest request) throws SSError{

        //Prepare request parameters
        WalletCardModelDAO walletCardData = (WalletCardModelDAO) request.getResult();

        MessageDAO requestMessage = new MessageDAO();
        requestMessage.setRequestModel(walletCardData);
        requestMessage.setWalletId(UserSessionManager.getInstance().getWalletId());

        MessageDAO responseMessage = (MessageDAO) processServiceRequest(request.getServiceType(), requestMessage, request);
        WalletCardModelDAO responseData = (WalletCardModelDAO) responseMessage.getResponseModel();

        return responseData;

    }

    /**
     * Hashes the entered password in place, then asks the server to verify it for the session
     * wallet. The caller's model keeps the hashed value afterwards.
     */
    private Object verifyPassword(TaskRequest request) throws SSError{

        //Prepare request parameters
        ChangePasswordModelDAO changePasswordData = (ChangePasswordModelDAO) request.getResult();
        String rawPassword = changePasswordData.getLoginPassword();
        // The hash replaces the raw password in the caller's model before it is wrapped, so the
        // plain value is never placed on the message.
        changePasswordData.setLoginPassword(CoreKeyHandler.getInstance().hashInput(rawPassword));

        MessageDAO requestMessage = new MessageDAO();
        requestMessage.setRequestModel(changePasswordData);
        requestMessage.setWalletId(UserSessionManager.getInstance().getWalletId());

        MessageDAO responseMessage = (MessageDAO) processServiceRequest(request.getServiceType(), requestMessage, request);
        ChangePasswordModelDAO responseData = (ChangePasswordModelDAO) responseMessage.getResponseModel();

        return responseData;

    }

    /**
     * Uses the profile model type for a user QR request. The same UpdateProfileModelDAO class is
     * sent and expected back, and nothing is added or stored locally.
     */
    private Object requestUserQr(TaskRequest request) throws SSError{

        //Prepare request parameters
        UpdateProfileModelDAO updateProfileData = (UpdateProfileModelDAO) request.getResult();

        MessageDAO requestMessage = new MessageDAO();
        requestMessage.setWalletId(UserSessionManager.getInstance().getWalletId());
        requestMessage.setRequestModel(updateProfileData);

        MessageDAO responseMessage = (MessageDAO) processServiceRequest(request.getServiceType(), requestMessage, request);
        UpdateProfileModelDAO responseData = (UpdateProfileModelDAO) responseMessage.getResponseModel();

        return responseData;

    }

    /**
     * Sends the profile model under the session wallet id for this endpoint. A response whose
     * model is not an UpdateProfileModelDAO fails the cast with ClassCastException.
     */
    private Object configureSupCard(TaskRequest request) throws SSError{

        //Prepare request parameters
        UpdateProfileModelDAO supCardData = (UpdateProfileModelDAO) request.getResult();

        MessageDAO requestMessage = new MessageDAO();
        requestMessage.setWalletId(UserSessionManager.getInstance().getWalletId());
        requestMessage.setRequestModel(supCardData);

        MessageDAO responseMessage = (MessageDAO) processServiceRequest(request.getServiceType(), requestMessage, request);
        UpdateProfileModelDAO responseData = (UpdateProfileModelDAO) responseMessage.getResponseModel();

        return responseData;

    }

    /**
     * Same shape as linkSupCard and configureSupCard, differing only in the endpoint taken from
     * the request. The handler adds no fields, so the caller's model must carry everything the
     * server needs.
     */
    private Object unlinkSupCard(TaskRequest request) throws SSError{

        //Prepare request parameters
        UpdateProfileModelDAO supCardData = (UpdateProfileModelDAO) request.getResult();

        MessageDAO requestMessage = new MessageDAO();
        requestMessage.setWalletId(UserSessionManager.getInstance().getWalletId());
        requestMessage.setRequestModel(supCardData);

        MessageDAO responseMessage = (MessageDAO) processServiceRequest(request.getServiceType(), requestMessage, request);
        UpdateProfileModelDAO responseData = (UpdateProfileModelDAO) responseMessage.getResponseModel();

        return responseData;

    }

    /**
     * Relies on request.getServiceType() to pick the endpoint, so the same body would serve any
     * endpoint whose model is an UpdateProfileModelDAO.
     */
    private Object linkSupCard(TaskRequest request) throws SSError{

        //Prepare request parameters
        UpdateProfileModelDAO supCardData = (UpdateProfileModelDAO) request.getResult();

        MessageDAO requestMessage = new MessageDAO();
        requestMessage.setWalletId(UserSessionManager.getInstance().getWalletId());
        requestMessage.setRequestModel(supCardData);

        MessageDAO responseMessage = (MessageDAO) processServiceRequest(request.getServiceType(), requestMessage, request);
        UpdateProfileModelDAO responseData = (UpdateProfileModelDAO) responseMessage.getResponseModel();

        return responseData;

    }

    /**
     * Sends the caller's profile model as-is under the session wallet id and returns the server's
     * profile model. It does no hashing and stores no state.
     */
    private Object processDetachQr(TaskRequest request) throws SSError{

        //Prepare request parameters
        UpdateProfileModelDAO detachQrData = (UpdateProfileModelDAO) request.getResult();

        MessageDAO requestMessage = new MessageDAO();
        requestMessage.setWalletId(UserSessionManager.getInstance().getWalletId());
        requestMessage.setRequestModel(detachQrData);

        MessageDAO responseMessage = (MessageDAO) processServiceRequest(request.getServiceType(), requestMessage, request);
        UpdateProfileModelDAO responseData = (UpdateProfileModelDAO) responseMessage.getResponseModel();

        return responseData;

    }

    /**
     * Validation is done by the server. This method only forwards the model and returns the
     * response, and any server-side failure surfaces as the SSError thrown by
     * processServiceRequest.
     */
    private Object validateProfile(TaskRequest request) throws SSError{

        //Prepare request parameters
        UpdateProfileModelDAO updateProfileData = (UpdateProfileModelDAO) request.getResult();

        MessageDAO requestMessage = new MessageDAO();
        requestMessage.setRequestModel(updateProfileData);
        requestMessage.setWalletId(UserSessionManager.getInstance().getWalletId());

        MessageDAO responseMessage = (MessageDAO) processServiceRequest(request.getServiceType(), requestMessage, request);
        UpdateProfileModelDAO responseData = (UpdateProfileModelDAO) responseMessage.getResponseModel();

        return responseData;

    }

    /**
     * Returns the server's profile model, which is expected to carry the barcode data. It is not
     * cached in the session.
     */
    private Object getProfileBarcode(TaskRequest request) throws SSError{

        //Prepare request parameters
        UpdateProfileModelDAO profileBarcodeData = (UpdateProfileModelDAO) request.getResult();

        MessageDAO requestMessage = new MessageDAO();
        requestMessage.setWalletId(UserSessionManager.getInstance().getWalletId());
        requestMessage.setRequestModel(profileBarcodeData);

        MessageDAO responseMessage = (MessageDAO) processServiceRequest(request.getServiceType(), requestMessage, request);
        UpdateProfileModelDAO responseData = (UpdateProfileModelDAO) responseMessage.getResponseModel();

        return responseData;

    }

    /**
     * Sends the removal request under the session wallet id and returns the login model from the
     * response. No local session data, token or stored request id is cleared here.
     */
    private Object removeAccount(TaskRequest request) throws SSError{

        //Prepare request parameters
        LoginModelDAO acctRemovalData = (LoginModelDAO) request.getResult();

        MessageDAO requestMessage = new MessageDAO();
        requestMessage.setRequestModel(acctRemovalData);
        requestMessage.setWalletId(UserSessionManager.getInstance().getWalletId());

        MessageDAO responseMessage = (MessageDAO) processServiceRequest(request.getServiceType(), requestMessage, request);
        LoginModelDAO responseData = (LoginModelDAO) responseMessage.getResponseModel();

        return responseData;

    }

    /**
     * Forwards the referral model and returns the server's ReferralModelDAO. It keeps no local
     * record of the referral.
     */
    private Object validateReferral(TaskRequest request) throws SSError{

        //Prepare request parameters
        ReferralModelDAO referralData = (ReferralModelDAO) request.getResult();

        MessageDAO requestMessage = new MessageDAO();
        requestMessage.setRequestModel(referralData);
        requestMessage.setWalletId(UserSessionManager.getInstance().getWalletId());

        MessageDAO responseMessage = (MessageDAO) processServiceRequest(request.getServiceType(), requestMessage, request);
        ReferralModelDAO responseData = (ReferralModelDAO) responseMessage.getResponseModel();

        return responseData;

    }

    /**
     * Starts a bill payment using the spending model, both for the request and for the expected
     * response. No transaction id is saved, so no stored-id status check follows.
     */
    private Object initPayBill(TaskRequest request) throws SSError{

        //Prepare request parameters
        SpendingModelDAO spendingData = (SpendingModelDAO) request.getResult();

        MessageDAO requestMessage = new MessageDAO();
        requestMessage.setRequestModel(spendingData);
        requestMessage.setWalletId(UserSessionManager.getInstance().getWalletId());

        MessageDAO responseMessage = (MessageDAO) processServiceRequest(request.getServiceType(), requestMessage, request);
        SpendingModelDAO responseData = (SpendingModelDAO) responseMessage.getResponseModel();

        return responseData;

    }

    /**
     * Unlike resendOtp and validateOtp, this always attaches the session wallet id, whatever the
     * OTP type. If there is no session, it sends whatever getWalletId returns.
     */
    private Object requestOtp(TaskRequest request) throws SSError{

        //Prepare request parameters
        OtpModelDAO otpData = (OtpModelDAO) request.getResult();

        MessageDAO requestMessage = new MessageDAO();
        requestMessage.setRequestModel(otpData);
        requestMessage.setWalletId(UserSessionManager.getInstance().getWalletId());

        MessageDAO responseMessage = (MessageDAO) processServiceRequest(request.getServiceType(), requestMessage, request);
        OtpModelDAO responseData = (OtpModelDAO) responseMessage.getResponseModel();

        return responseData;

    }

    /**
     * After the server responds, copies the envelope's wallet id onto the returned OTP model, as
     * validateThirdPartyOtp does.
     */
    private Object resendThirdPartyOtp(TaskRequest request) throws SSError{

        //Prepare request parameters
        OtpModelDAO otpData = (OtpModelDAO) request.getResult();

        MessageDAO requestMessage = new MessageDAO();
        requestMessage.setRequestModel(otpData);
        requestMessage.setWalletId(UserSessionManager.getInstance().getWalletId());

        MessageDAO responseMessage = (MessageDAO) processServiceRequest(request.getServiceType(), requestMessage, request);
        OtpModelDAO responseData = (OtpModelDAO) responseMessage.getResponseModel();
        responseData.setWalletId(responseMessage.getWalletId());

        return responseData;

    }

    /**
     * Attaches the session wallet id only for OTP types tied to an existing account action. Other
     * types, such as registration or login, go out with no wallet id set.
     */
    private Object resendOtp(TaskRequest request) throws SSError{

        //Prepare request parameters
        OtpModelDAO otpData = (OtpModelDAO) request.getResult();

        MessageDAO requestMessage = new MessageDAO();
        requestMessage.setRequestModel(otpData);

        // Reading the type needs otpData.getOtp() to be non-null; a null nested OTP throws
        // NullPointerException before anything is sent.
        OtpType otpType = OtpType.fromId(otpData.getOtp().getOtpTypeId());
        // These six types match the set in validateOtp, so a type added to one list must be added
        // to the other for resend and validate to use the same wallet scope.
        if(otpType == OtpType.OtpTypeForgotCdcvmPin || otpType == OtpType.OtpTypeChangeMobileNo ||
            otpType == OtpType.OtpTypeResetCardPin || otpType == OtpType.OtpTypeWithdrawal ||
            otpType == OtpType.OtpTypeUnbindCard || otpType == OtpType.OtpTypeAccountRemoval){
            requestMessage.setWalletId(UserSessionManager.getInstance().getWalletId());
        }

        MessageDAO responseMessage = (MessageDAO) processServiceRequest(request.getServiceType(), requestMessage, request);
        OtpModelDAO responseData = (OtpModelDAO) responseMessage.getResponseModel();

        return responseData;

    }

    /**
     * Validates an OTP with the same wallet-id rule as resendOtp. For login OTPs it also completes
     * the login by copying the wallet id and storing the token.
     */
    private Object validateOtp(TaskRequest request) throws SSError{

        //Prepare request parameters
        OtpModelDAO otpData = (OtpModelDAO) request.getResult();

        MessageDAO requestMessage = new MessageDAO();
        requestMessage.setRequestModel(otpData);

        // Needs a non-null nested OTP, since its type id is read before the request is built.
        OtpType otpType = OtpType.fromId(otpData.getOtp().getOtpTypeId());
        if(otpType == OtpType.OtpTypeForgotCdcvmPin || otpType == OtpType.OtpTypeChangeMobileNo ||
            otpType == OtpType.OtpTypeResetCardPin || otpType == OtpType.OtpTypeUnbindCard ||
            otpType == OtpType.OtpTypeWithdrawal || otpType == OtpType.OtpTypeAccountRemoval){
            requestMessage.setWalletId(UserSessionManager.getInstance().getWalletId());
        }

        MessageDAO responseMessage = (MessageDAO) processServiceRequest(request.getServiceType(), requestMessage, request);
        OtpModelDAO responseData = (OtpModelDAO) responseMessage.getResponseModel();

        // Only login and login-switch-device OTPs adopt the response's wallet id and token. For
        // example, a withdrawal OTP is sent with the session wallet id, but its response leaves
        // the returned model's wallet id and the stored token unchanged.
        if(otpType == OtpType.OtpTypeLogin || otpType == OtpType.OtpTypeLoginSwitchDevice){
            responseData.setWalletId(responseMessage.getWalletId());

            // A blank token in the response leaves the existing session token in place, matching
            // the login handler.
            if(!StringFormatUtil.isEmptyString(responseMessage.getToken())){
                UserSessionManager.getInstance().setSessionToken(responseMessage.getToken());
            }
        }

        return responseData;

    }

    /**
     * Sends the transfer model to the verify endpoint under the session wallet id. Nothing is
     * stored, so verification and the actual transfer are separate calls the caller must sequence.
     */
    private Object verifyP2p(TaskRequest request) throws SSError{

        //Prepare request parameters
        WalletTransferModelDAO transferData = (WalletTransferModelDAO) request.getResult();

        MessageDAO requestMessage = new MessageDAO();
        requestMessage.setWalletId(UserSessionManager.getInstance().getWalletId());
        requestMessage.setRequestModel(transferData);

        MessageDAO responseMessage = (MessageDAO) processServiceRequest(request.getServiceType(), requestMessage, request);
        WalletTransferModelDAO responseData = (WalletTransferModelDAO) responseMessage.getResponseModel();

        return responseData;

    }

    /**
     * Serves both the P2P transfer endpoint and the sup-card top-up endpoint. The request's
     * service type, not this method, decides which server operation runs.
     */
    private Object transferP2p(TaskRequest request) throws SSError{

        //Prepare request parameters
        WalletTransferModelDAO transferData = (WalletTransferModelDAO) request.getResult();

        MessageDAO requestMessage = new MessageDAO();
        requestMessage.setWalletId(UserSessionManager.getInstance().getWalletId());
        requestMessage.setRequestModel(transferData);

        MessageDAO responseMessage = (MessageDAO) processServiceRequest(request.getServiceType(), requestMessage, request);
        WalletTransferModelDAO responseData = (WalletTransferModelDAO) responseMessage.getResponseModel();

        return responseData;

    }

    /**
     * Forwards a P2P request model and returns the server's WalletTransferModelDAO. No transaction
     * id is recorded for later polling.
     */
    private Object requestP2p(TaskRequest request) throws SSError{

        //Prepare request parameters
        WalletTransferModelDAO transferData = (WalletTransferModelDAO) request.getResult();

        MessageDAO requestMessage = new MessageDAO();
        requestMessage.setWalletId(UserSessionManager.getInstance().getWalletId());
        requestMessage.setRequestModel(transferData);

        MessageDAO responseMessage = (MessageDAO) processServiceRequest(request.getServiceType(), requestMessage, request);
        WalletTransferModelDAO responseData = (WalletTransferModelDAO) responseMessage.getResponseModel();

        return responseData;

    }

    /**
     * Forwards the spending model to request a spending QR. Unlike doDirectSpending, it saves no
     * transaction id, so checkSpendingQrStatus relies entirely on what the caller puts in the
     * model.
     */
    private Object requestSpendingQr(TaskRequest request) throws SSError{

        //Prepare request parameters
        SpendingModelDAO spendingData = (SpendingModelDAO) request.getResult();

        MessageDAO requestMessage = new MessageDAO();
        requestMessage.setRequestModel(spendingData);
        requestMessage.setWalletId(UserSessionManager.getInstance().getWalletId());

        MessageDAO responseMessage = (MessageDAO) processServiceRequest(request.getServiceType(), requestMessage, request);
        SpendingModelDAO responseData = (SpendingModelDAO) responseMessage.getResponseModel();

        return responseData;

    }
    /**
     * Status is checked with the caller's own model, whose transaction fields are sent as given.
     * The session slots used by the other status checks are neither read nor cleared.
     */
    private Object checkSpendingQrStatus(TaskRequest request) throws SSError{

        //Prepare request parameters
        SpendingModelDAO spendingData = (SpendingModelDAO) request.getResult();

        MessageDAO requestMessage = new MessageDAO();
        requestMessage.setRequestModel(spendingData);
        requestMessage.setWalletId(UserSessionManager.getInstance().getWalletId());

        MessageDAO responseMessage = (MessageDAO) processServiceRequest(request.getServiceType(), requestMessage, request);
        SpendingModelDAO responseData = (SpendingModelDAO) responseMessage.getResponseModel();

        return responseData;

    }

    /**
     * Lists P2P request history using the transfer model as both filter and response container.
     */
    private Object getRequestHistory(TaskRequest request) throws SSError{

        //Prepare request parameters
        WalletTransferModelDAO transferData = (WalletTransferModelDAO) request.getResult();

        MessageDAO requestMessage = new MessageDAO();
        requestMessage.setWalletId(UserSessionManager.getInstance().getWalletId());
        requestMessage.setRequestModel(transferData);

        MessageDAO responseMessage = (MessageDAO) processServiceRequest(request.getServiceType(), requestMessage, request);
        WalletTransferModelDAO responseData = (WalletTransferModelDAO) responseMessage.getResponseModel();

        return responseData;

    }

    /**
     * Returns the detail for one history entry. The caller's transfer model must identify the
     * entry, since this method adds nothing beyond the wallet id.
     */
    private Object getRequestHistoryDetail(TaskRequest request) throws SSError{

        //Prepare request parameters
        WalletTransferModelDAO transferData = (WalletTransferModelDAO) request.getResult();

        MessageDAO requestMessage = new MessageDAO();
        requestMessage.setWalletId(UserSessionManager.getInstance().getWalletId());
        requestMessage.setRequestModel(transferData);

        MessageDAO responseMessage = (MessageDAO) processServiceRequest(request.getServiceType(), requestMessage, request);
        WalletTransferModelDAO responseData = (WalletTransferModelDAO) responseMessage.getResponseModel();

        return responseData;

    }

    /**
     * Validates a third-party OTP, copies the envelope wallet id onto the result, and then drops
     * the stored bind-card request id and its begin flag.
     */
    private Object validateThirdPartyOtp(TaskRequest request) throws SSError{

        //Prepare request parameters
        OtpModelDAO otpData = (OtpModelDAO) request.getResult();

        MessageDAO requestMessage = new MessageDAO();
        requestMessage.setRequestModel(otpData);
        requestMessage.setWalletId(UserSessionManager.getInstance().getWalletId());

        MessageDAO responseMessage = (MessageDAO) processServiceRequest(request.getServiceType(), requestMessage, request);
        OtpModelDAO responseData = (OtpModelDAO) responseMessage.getResponseModel();
        responseData.setWalletId(responseMessage.getWalletId());

        // Runs only after a successful response. If processServiceRequest throws, the stored
        // bind-card id survives, and a later bind-card status check still finds it.
        removeBindCardTransactionRequestId();

        return responseData;

    }

    /**
     * Handles both a normal password change and a reset. isResetPassword decides whether an OTP
     * hash is sent and whether a wallet id is attached.
     */
    private Object changePassword(TaskRequest request) throws SSError{

        //Prepare request parameters
        ChangePasswordModelDAO changePasswordData = (ChangePasswordModelDAO) request.getResult();
        String rawPasswordNew = changePasswordData.getLoginPasswordNew();
        // The new password is hashed unconditionally, and the hash replaces the raw value in the
        // caller's model.
        changePasswordData.setLoginPasswordNew(CoreKeyHandler.getInstance().hashInput(rawPasswordNew));

        String rawPassword = changePasswordData.getLoginPassword();
        // The current password is optional. It is hashed only when non-empty, so a reset request
        // with no current password sends the field unchanged.
        if(!StringFormatUtil.isEmptyString(rawPassword)) {
            changePasswordData.setLoginPassword(CoreKeyHandler.getInstance().hashInput(rawPassword));
        }

        if(changePasswordData.isResetPassword()) {
            // As in continueRegister, the OTP is hashed into otpSecKey before the raw OTP is
            // nulled, so only the hash is sent.
            changePasswordData.setOtpSecKey(CoreKeyHandler.getInstance().hashOtpValue(changePasswordData.getOtp()));
            changePasswordData.setOtp(null);
        }

        MessageDAO requestMessage = new MessageDAO();
        requestMessage.setRequestModel(changePasswordData);

        // Only set walletId if it's not a reset password.
        if(!changePasswordData.isResetPassword()) {
            requestMessage.setWalletId(UserSessionManager.getInstance().getWalletId());
        }

        MessageDAO responseMessage = (MessageDAO) processServiceRequest(request.getServiceType(), requestMessage, request);
        ChangePasswordModelDAO responseData = (ChangePasswordModelDAO) responseMessage.getResponseModel();

        // Only retrieve walletId if it's not a reset password.
        if(!responseData.isResetPassword()) {
            responseData.setWalletId(responseMessage.getWalletId());
        }

        return responseData;

    }

    /**
     * Changes the mobile number under the session wallet id. Either a device-fingerprint hash or a
     * hashed password is attached, depending on the biometric flag.
     */
    private Object changeMobileNumber(TaskRequest request) throws SSError{

        //Prepare request parameters
        LoginModelDAO changeMobileData = ((ChangeMobileNumberModelDAO)request.getResult());

        // Unlike login, the biometric branch here always uses the device fingerprint, with no
        // token-based timestamp variant, and the password field is left as given.
        if(changeMobileData.getBiometricEnabled()) {
            changeMobileData.setLoginBiometricHash(CoreKeyHandler.getInstance().computeDeviceFingerprint());
        }else {
            String rawPassword = changeMobileData.getLoginPassword();
            // A password change-of-number replaces the raw password in the caller's model with its
            // hash.
            changeMobileData.setLoginPassword(CoreKeyHandler.getInstance().hashInput(rawPassword));
        }

        MessageDAO requestMessage = new MessageDAO();
        requestMessage.setWalletId(UserSessionManager.getInstance().getWalletId());
        requestMessage.setRequestModel(changeMobileData);

        MessageDAO responseMessage = (MessageDAO) processServiceRequest(request.getServiceType(), requestMessage, request);
        ChangeMobileNumberModelDAO responseData = (ChangeMobileNumberModelDAO) responseMessage.getResponseModel();

        return responseData;

    }

    /**
     * Fetches the home summary for the session wallet. The caller's model is both the request and
     * the type expected back.
     */
    private Object getWalletHomeSummary(TaskRequest request) throws SSError{

        //Prepare request parameters
        WalletHomeSummaryModelDAO walletHomeData = (WalletHomeSummaryModelDAO) request.getResult();

        MessageDAO requestMessage = new MessageDAO();
        requestMessage.setRequestModel(walletHomeData);
        requestMessage.setWalletId(UserSessionManager.getInstance().getWalletId());

        MessageDAO responseMessage = (MessageDAO) processServiceRequest(request.getServiceType(), requestMessage, request);
        WalletHomeSummaryModelDAO responseData = (WalletHomeSummaryModelDAO) responseMessage.getResponseModel();

        return responseData;

    }

    /**
     * Sends the caller's sync model to the UAM sync endpoint for the session wallet. The returned
     * SyncDataModelDAO is not written into UserSessionManager here, so applying it is up to the
     * caller.
     */
    private Object syncUamData(TaskRequest request) throws SSError{

        //Prepare request parameters
        SyncDataModelDAO syncData = (SyncDataModelDAO) request.getResult();

        MessageDAO requestMessage = new MessageDAO();
        requestMessage.setRequestModel(syncData);
        requestMessage.setWalletId(UserSessionManager.getInstance().getWalletId());

        MessageDAO responseMessage = (MessageDAO) processServiceRequest(request.getServiceType(), requestMessage, request);
        SyncDataModelDAO responseData = (SyncDataModelDAO) responseMessage.getResponseModel();

        return responseData;

    }

    /**
     * Returns the server's notification model directly. A response model of any other type throws
     * ClassCastException at the return.
     */
    private Object getNotificationList(TaskRequest request) throws SSError {

        // Create data model request for notification list.
        NotificationModelDAO notificationListData = (NotificationModelDAO) request.getResult();

        // Create message DAO request for notification list.
        MessageDAO notificationListRequest = new MessageDAO();
        notificationListRequest.setRequestModel(notificationListData);
        notificationListRequest.setWalletId(UserSessionManager.getInstance().getWalletId());

        // Proceed with calling the service.
        MessageDAO notificationListResponse = (MessageDAO) processServiceRequest(request.getServiceType(), notificationListRequest, request);

        // Return the response.
        return (NotificationModelDAO) notificationListResponse.getResponseModel();
    }

    /**
     * Deletion targets whatever the caller's notification model identifies. The server's
     * NotificationModelDAO is returned without local changes.
     */
    private Object deleteNotification(TaskRequest request) throws SSError {

        // Create data model request for notification delete.
        NotificationModelDAO notificationDeleteData = (NotificationModelDAO) request.getResult();

        // Create message DAO request for notification delete.
        MessageDAO notificationDeleteRequest = new MessageDAO();
        notificationDeleteRequest.setRequestModel(notificationDeleteData);
        notificationDeleteRequest.setWalletId(UserSessionManager.getInstance().getWalletId());

        // Proceed with calling the service.
        MessageDAO notificationDeleteResponse = (MessageDAO) processServiceRequest(request.getServiceType(), notificationDeleteRequest, request);

        // Return the response.
        return (NotificationModelDAO) notificationDeleteResponse.getResponseModel();
    }

    /**
     * Sends no request model at all, only the session wallet id; the result in the TaskRequest is
     * ignored. The response is cast to UserProfileModelDAO.
     */
    private Object checkUserStatus(TaskRequest request) throws SSError{

        MessageDAO requestMessage = new MessageDAO();
        requestMessage.setWalletId(UserSessionManager.getInstance().getWalletId());

        MessageDAO responseMessage = (MessageDAO) processServiceRequest(request.getServiceType(), requestMessage, request);
        UserProfileModelDAO responseData = (UserProfileModelDAO) responseMessage.getResponseModel();

        return responseData;

    }

    /**
     * The caller's transaction history model supplies any filters and also names the response
     * type. No paging state is kept here.
     */
    private Object getTransactionHistory(TaskRequest request) throws SSError{

        //Prepare request parameters
        TransactionHistoryModelDAO transactionData = (TransactionHistoryModelDAO) request.getResult();

        MessageDAO requestMessage = new MessageDAO();
        requestMessage.setRequestModel(transactionData);
        requestMessage.setWalletId(UserSessionManager.getInstance().getWalletId());

        MessageDAO responseMessage = (MessageDAO) processServiceRequest(request.getServiceType(), requestMessage, request);
        TransactionHistoryModelDAO responseData = (TransactionHistoryModelDAO) responseMessage.getResponseModel();

        return responseData;

    }

    /**
     * Same flow as getTransactionHistory but for the detail endpoint, so the caller's model must
     * identify the transaction.
     */
    private Object getTransactionHistoryDetail(TaskRequest request) throws SSError{

        //Prepare request parameters
        TransactionHistoryModelDAO transactionData = (TransactionHistoryModelDAO) request.getResult();

        MessageDAO requestMessage = new MessageDAO();
        requestMessage.setRequestModel(transactionData);
        requestMessage.setWalletId(UserSessionManager.getInstance().getWalletId());

        MessageDAO responseMessage = (MessageDAO) processServiceRequest(request.getServiceType(), requestMessage, request);
        TransactionHistoryModelDAO responseData = (TransactionHistoryModelDAO) responseMessage.getResponseModel();

        return responseData;

    }

    /**
     * Sends a spending request and returns the server's SpendingModelDAO. Unlike doDirectSpending,
     * no transaction id is recorded for later polling.
     */
    private Object spend(TaskRequest request) throws SSError{

        //Prepare request parameters
        SpendingModelDAO spendingData = (SpendingModelDAO) request.getResult();

        MessageDAO requestMessage = new MessageDAO();
        requestMessage.setRequestModel(spendingData);
        requestMessage.setWalletId(UserSessionManager.getInstance().getWalletId());

        MessageDAO responseMessage = (MessageDAO) processServiceRequest(request.getServiceType(), requestMessage, request);
        SpendingModelDAO responseData = (SpendingModelDAO) responseMessage.getResponseModel();

        return responseData;

    }

    /**
     * Starts a top-up and records the returned transaction request id. checkTopUpStatus or the
     * background check in updateWalletCardList can then resolve it.
     */
    private Object topUp(TaskRequest request) throws SSError{

        //Prepare request parameters
        TopUpModelDAO topUpData = (TopUpModelDAO) request.getResult();

        MessageDAO requestMessage = new MessageDAO();
        requestMessage.setRequestModel(topUpData);
        requestMessage.setWalletId(UserSessionManager.getInstance().getWalletId());

        MessageDAO responseMessage = (MessageDAO) processServiceRequest(request.getServiceType(), requestMessage, request);
        TopUpModelDAO responseData = (TopUpModelDAO) responseMessage.getResponseModel();

        // The id is saved only after a successful call. A null id from the server clears the slot,
        // and a new top-up replaces any id still pending.
        addTopUpTransactionRequestId(responseData.getTransactionRequestId());
        return responseData;

    }

    /**
     * Forwards the withdrawal model and returns the server's result. Unlike topUp, no request id
     * is stored, so checkWithdrawal and confirmWithdrawal depend on the caller's model.
     */
    private Object withdraw(TaskRequest request) throws SSError{

        //Prepare request parameters
        WithdrawalModelDAO withdrawalData = (WithdrawalModelDAO) request.getResult();

        MessageDAO requestMessage = new MessageDAO();
        requestMessage.setRequestModel(withdrawalData);
        requestMessage.setWalletId(UserSessionManager.getInstance().getWalletId());

        MessageDAO responseMessage = (MessageDAO) processServiceRequest(request.getServiceType(), requestMessage, request);
        WithdrawalModelDAO responseData = (WithdrawalModelDAO) responseMessage.getResponseModel();

        return responseData;

    }

    /**
     * Sends the caller's merchant model as the list query and returns the server's
     * MerchantModelDAO. No merchant data is cached.
     */
    private Object getMerchantList(TaskRequest request) throws SSError{

        //Prepare request parameters
        MerchantModelDAO merchantData = (MerchantModelDAO) request.getResult();

        MessageDAO requestMessage = new MessageDAO();
        requestMessage.setRequestModel(merchantData);
        requestMessage.setWalletId(UserSessionManager.getInstance().getWalletId());

        MessageDAO responseMessage = (MessageDAO) processServiceRequest(request.getServiceType(), requestMessage, request);
        MerchantModelDAO responseData = (MerchantModelDAO) responseMessage.getResponseModel();

        return responseData;

    }

    /**
     * Group listing uses the same MerchantModelDAO type as the merchant list; only the endpoint
     * from the request differs.
     */
    private Object getMerchantGroupList(TaskRequest request) throws SSError{

        //Prepare request parameters
        MerchantModelDAO merchantData = (MerchantModelDAO) request.getResult();

        MessageDAO requestMessage = new MessageDAO();
        requestMessage.setRequestModel(merchantData);
        requestMessage.setWalletId(UserSessionManager.getInstance().getWalletId());

        MessageDAO responseMessage = (MessageDAO) processServiceRequest(request.getServiceType(), requestMessage, request);
        MerchantModelDAO responseData = (MerchantModelDAO) responseMessage.getResponseModel();

        return responseData;

    }

    /**
     * Unlike the other merchant handlers, this uses MerchantListModelDAO for both request and
     * response, so passing a MerchantModelDAO fails the first cast.
     */
    private Object getSubPartnerMerchantList(TaskRequest request) throws SSError{

        //Prepare request parameters
        MerchantListModelDAO merchantData = (MerchantListModelDAO) request.getResult();

        MessageDAO requestMessage = new MessageDAO();
        requestMessage.setRequestModel(merchantData);
        requestMessage.setWalletId(UserSessionManager.getInstance().getWalletId());

        MessageDAO responseMessage = (MessageDAO) processServiceRequest(request.getServiceType(), requestMessage, request);
        MerchantListModelDAO responseData = (MerchantListModelDAO) responseMessage.getResponseModel();

        return responseData;

    }

    /**
     * Looks up one merchant. The caller's model must identify it, since nothing is added except
     * the session wallet id.
     */
    private Object getMerchantDetail(TaskRequest request) throws SSError{

        //Prepare request parameters
        MerchantModelDAO merchantData = (MerchantModelDAO) request.getResult();

        MessageDAO requestMessage = new MessageDAO();
        requestMessage.setRequestModel(merchantData);
        requestMessage.setWalletId(UserSessionManager.getInstance().getWalletId());

        MessageDAO responseMessage = (MessageDAO) processServiceRequest(request.getServiceType(), requestMessage, request);
        MerchantModelDAO responseData = (MerchantModelDAO) responseMessage.getResponseModel();

        return responseData;

    }

    /**
     * Looks up a merchant from scanned QR content carried in the caller's MerchantModelDAO. The
     * handler itself does not parse the QR.
     */
    private Object getMerchantDetailByQr(TaskRequest request) throws SSError{

        //Prepare request parameters
        MerchantModelDAO merchantData = (MerchantModelDAO) request.getResult();

        MessageDAO requestMessage = new MessageDAO();
        requestMessage.setRequestModel(merchantData);
        requestMessage.setWalletId(UserSessionManager.getInstance().getWalletId());

        MessageDAO responseMessage = (MessageDAO) processServiceRequest(request.getServiceType(), requestMessage, request);
        MerchantModelDAO responseData = (MerchantModelDAO) responseMessage.getResponseModel();

        return responseData;

    }

    /**
     * Sends a logout for the session wallet and returns the server's LogoutModelDAO. The session
     * token and stored request ids are not cleared here.
     */
    private Object logout(TaskRequest request) throws SSError{

        //Prepare request parameters
        LogoutModelDAO logoutData = (LogoutModelDAO) request.getResult();

        MessageDAO requestMessage = new MessageDAO();
        requestMessage.setRequestModel(logoutData);
        requestMessage.setWalletId(UserSessionManager.getInstance().getWalletId());

        MessageDAO responseMessage = (MessageDAO) processServiceRequest(request.getServiceType(), requestMessage, request);
        LogoutModelDAO responseData = (LogoutModelDAO) responseMessage.getResponseModel();

        return responseData;

    }

    /**
     * Sends the in-app purchase as a spending model and returns the server's SpendingModelDAO. No
     * transaction id is recorded.
     */
    private Object inAppPurchase(TaskRequest request) throws SSError{

        //Prepare request parameters
        SpendingModelDAO spendingData = (SpendingModelDAO) request.getResult();

        MessageDAO requestMessage = new MessageDAO();
        requestMessage.setRequestModel(spendingData);
        requestMessage.setWalletId(UserSessionManager.getInstance().getWalletId());

        MessageDAO responseMessage = (MessageDAO) processServiceRequest(request.getServiceType(), requestMessage, request);
        SpendingModelDAO responseData = (SpendingModelDAO) responseMessage.getResponseModel();

        return responseData;

    }

    /**
     * Forwards profile changes as given. Nothing is hashed, so any credential fields in the model
     * are sent in whatever form the caller set.
     */
    private Object updateProfile(TaskRequest request) throws SSError{

        //Prepare request parameters
        UpdateProfileModelDAO updateProfileData = (UpdateProfileModelDAO) request.getResult();

        MessageDAO requestMessage = new MessageDAO();
        requestMessage.setWalletId(UserSessionManager.getInstance().getWalletId());
        requestMessage.setRequestModel(updateProfileData);

        MessageDAO responseMessage = (MessageDAO) processServiceRequest(request.getServiceType(), requestMessage, request);
        UpdateProfileModelDAO responseData = (UpdateProfileModelDAO) responseMessage.getResponseModel();

        return responseData;

    }

    /**
     * Uses the inherited refresh-init call, which takes only the TaskRequest, and returns its
     * model as InitModelDAO.
     */
    private Object refreshInit(TaskRequest request) throws SSError {

        MessageDAO responseMessage = (MessageDAO) processServiceRefreshInit(request);
        InitModelDAO initData = (InitModelDAO) responseMessage.getResponseModel();
        return initData;

    }

    /**
     * Polls a top-up, preferring the caller's transaction id and falling back to the stored one.
     * The stored id and begin flag are then cleared after a successful call.
     */
    private Object checkTopUpStatus(TaskRequest request) throws SSError {

        //Prepare request parameters
        TopUpModelDAO topUpData = (TopUpModelDAO) request.getResult();

        // Only an empty or null caller id is replaced, unlike the bind-card, direct-spending and
        // pre-auth checks, which always overwrite with the stored id.
        if(StringFormatUtil.isEmptyString(topUpData.getTransactionRequestId())){
            topUpData.setTransactionRequestId(getTopUpTransactionRequestId());
        }

        MessageDAO requestMessage = new MessageDAO();
        requestMessage.setRequestModel(topUpData);

        // The begin-process flag is sent only when an id is present. For example, if both the
        // caller's id and the stored id are null, the flag is left at the model's own value and
        // the request goes out with no id.
        if(topUpData.getTransactionRequestId() != null){
            topUpData.setTransactionBeginProcess(UserSessionManager.getInstance().isTopUpBeginProcess());
        }

        requestMessage.setWalletId(UserSessionManager.getInstance().getWalletId());

        MessageDAO responseMessage = (MessageDAO) processServiceRequest(request.getServiceType(), requestMessage, request);
        TopUpModelDAO responseData = (TopUpModelDAO) responseMessage.getResponseModel();

        // The stored id and flag are cleared even when the caller supplied its own id, so a
        // pending id saved by topUp is dropped after any successful check. A thrown SSError skips
        // this and keeps them.
        removeTopUpTransactionRequestId();

        return responseData;

    }

    /**
     * Unbinds a card for the session wallet. Unlike bindCard, it records no request id, so no
     * bind-card status check is queued by this call.
     */
    private Object unbindCard(TaskRequest request) throws SSError {

        //Prepare request parameters
        BindCardModelDAO bindCard = (BindCardModelDAO) request.getResult();

        MessageDAO requestMessage = new MessageDAO();
        requestMessage.setRequestModel(bindCard);
        requestMessage.setWalletId(UserSessionManager.getInstance().getWalletId());

        MessageDAO responseMessage = (MessageDAO) processServiceRequest(request.getServiceType(), requestMessage, request);
        BindCardModelDAO responseData = (BindCardModelDAO) responseMessage.getResponseModel();

        return responseData;

    }

    /**
     * Binds a card and saves the returned transaction request id in the bind-card slot.
     * checkBindCardStatus, the background check, or validateThirdPartyOtp later clears it.
     */
    private Object bindCard(TaskRequest request) throws SSError {

        //Prepare request parameters
        BindCardModelDAO bindCard = (BindCardModelDAO) request.getResult();

        MessageDAO requestMessage = new MessageDAO();
        requestMessage.setRequestModel(bindCard);
        requestMessage.setWalletId(UserSessionManager.getInstance().getWalletId());

        MessageDAO responseMessage = (MessageDAO) processServiceRequest(request.getServiceType(), requestMessage, request);
        BindCardModelDAO responseData = (BindCardModelDAO) responseMessage.getResponseModel();

        // Replaces any pending bind-card id. A null id from the response clears the slot.
        addBindCardTransactionRequestId(responseData.getTransactionRequestId());
        return responseData;

    }

    /**
     * Lists e-commerce bound cards using the bind-card model for both query and result. No request
     * id is stored.
     */
    private Object getEcomBindCardList(TaskRequest request) throws SSError {

        //Prepare request parameters
        BindCardModelDAO bindCardListData = (BindCardModelDAO) request.getResult();

        MessageDAO requestMessage = new MessageDAO();
        requestMessage.setRequestModel(bindCardListData);
        requestMessage.setWalletId(UserSessionManager.getInstance().getWalletId());

        MessageDAO responseMessage = (MessageDAO) processServiceRequest(request.getServiceType(), requestMessage, request);
        BindCardModelDAO responseData = (BindCardModelDAO) responseMessage.getResponseModel();

        return responseData;
    }

    /**
     * Unfavourites a biller.
     */
    private Object unfavouriteBiller(TaskRequest request) throws SSError {

        //Prepare request parameters
        SpendingModelDAO unfavouriteBillerData = (SpendingModelDAO) request.getResult();

        // Sends the caller's spending model, which must identify the biller, under the session
        // wallet id.
        MessageDAO requestMessage = new MessageDAO();
        requestMessage.setRequestModel(unfavouriteBillerData);
        requestMessage.setWalletId(UserSessionManager.getInstance().getWalletId());

        MessageDAO responseMessage = (MessageDAO) processServiceRequest(request.getServiceType(), requestMessage, request);
        SpendingModelDAO responseData = (SpendingModelDAO) responseMessage.getResponseModel();

        return responseData;

    }

    /**
     * Retrieves the pay bill info.
     */
    private Object retrievePayBillInfo(TaskRequest request) throws SSError {

        //Prepare request parameters
        SpendingModelDAO retrievePayBillInfoData = (SpendingModelDAO) request.getResult();

        // The response model is the same SpendingModelDAO type as the request and is returned
        // without local changes.
        MessageDAO requestMessage = new MessageDAO();
        requestMessage.setRequestModel(retrievePayBillInfoData);
        requestMessage.setWalletId(UserSessionManager.getInstance().getWalletId());

        MessageDAO responseMessage = (MessageDAO) processServiceRequest(request.getServiceType(), requestMessage, request);
        SpendingModelDAO responseData = (SpendingModelDAO) responseMessage.getResponseModel();

        return responseData;

    }

    /**
     * The request is sent as a SpendingModelDAO, but the response is cast to
     * TransactionHistoryModelDAO, so callers must expect a different type back than they passed
     * in.
     */
    private Object enquireStatus(TaskRequest request) throws SSError {

        //Prepare request parameters
        SpendingModelDAO enquireStatusData = (SpendingModelDAO) request.getResult();

        MessageDAO requestMessage = new MessageDAO();
        requestMessage.setRequestModel(enquireStatusData);
        requestMessage.setWalletId(UserSessionManager.getInstance().getWalletId());

        MessageDAO responseMessage = (MessageDAO) processServiceRequest(request.getServiceType(), requestMessage, request);
        TransactionHistoryModelDAO responseData = (TransactionHistoryModelDAO) responseMessage.getResponseModel();

        return responseData;

    }

    /**
     * Polls a bind-card transaction using only the stored bind-card id. Whatever id the caller set
     * is overwritten, even by null.
     */
    private Object checkBindCardStatus(TaskRequest request) throws SSError {

        //Prepare request parameters
        BindCardModelDAO topUpData = (BindCardModelDAO) request.getResult();
        // When nothing is stored, this sets the id to null, and the null check below then skips
        // the begin flag.
        topUpData.setTransactionRequestId(getBindCardTransactionRequestId());

        MessageDAO requestMessage = new MessageDAO();
        requestMessage.setRequestModel(topUpData);

        if(topUpData.getTransactionRequestId() != null){
           topUpData.setTransactionBeginProcess(UserSessionManager.getInstance().isBindcardBeginProcess());
        }

        requestMessage.setWalletId(UserSessionManager.getInstance().getWalletId());

        MessageDAO responseMessage = (MessageDAO) processServiceRequest(request.getServiceType(), requestMessage, request);
        BindCardModelDAO responseData = (BindCardModelDAO) responseMessage.getResponseModel();

        // Runs only after a successful call. The stored id and begin flag are cleared together, so
        // a retried check after success would send a null id.
        removeBindCardTransactionRequestId();

        return responseData;

    }

    /**
     * Reports whether the session holds a value for this flag. An SSError from the session store
     * is swallowed and read as false.
     */
    private boolean isCdcvmPending() {

        boolean hasCdcvm = false;
        try {
            hasCdcvm = UserSessionManager.getInstance().hasCdcvm();
        } catch (SSError ssError) {

        }

        return hasCdcvm;

    }

    /**
     * Reads the synced flag from the session's UAM config. If reading the config throws SSError,
     * the default of true is kept, which treats the state as synced.
     */
    private Boolean isCdcvmSynced() {

        boolean isCdcvmSynced = true;
        try {
            UamConfigDAO uamConfig = UserSessionManager.getInstance().getUamConfig();
            isCdcvmSynced = uamConfig.isCdcvmSynced();
        } catch (SSError ssError) {
        }
        return isCdcvmSynced;

    }

    /**
     * Pushes the session-held value to the server when e-commerce is enabled, a value is held, and
     * it is not yet marked synced. Each skip condition returns true straight away.
     */
    private boolean updateCdcvmInBackground(TaskRequest request) throws SSError {

        WalletCoreManager.getCoreLogger().debug("== doUpdateCdcvmInBackground check ==");

        // The three guards are checked in this order, so the session store is not consulted at all
        // when wallet e-commerce is disabled.
        if (!SdkConfigHolder.getInstance().getWalletConfig().getPartnerTrxFeatureConfig().isWalletEcommerceEnabled()) {
            return true;
        }

        if(!isCdcvmPending()) {
            return true;
        }

        if(isCdcvmSynced()){
            return true;
        }

        WalletCoreManager.getCoreLogger().debug("== doUpdateCdcvmInBackground start ==");

        LoginModelDAO updateCdcvmData = new LoginModelDAO();
        String cdcvm = UserSessionManager.getInstance().getCdcvm();
        // The stored value is encrypted with encryptPayload into the pin-hash field of a new login
        // model, as updateCdcvm does for caller input.
        updateCdcvmData.setCdcvmPinHash(CoreKeyHandler.getInstance().encryptPayload(cdcvm));

        MessageDAO requestMessage = new MessageDAO();
        requestMessage.setRequestModel(updateCdcvmData);

        try {
            requestMessage.setWalletId(UserSessionManager.getInstance().getWalletId());

            // The endpoint is fixed here rather than taken from the request, so this works
            // whatever service type the calling request had.
            MessageDAO responseMessage = (MessageDAO) processServiceRequest(ServiceEndpoints.ServiceEndpoint.CoreServiceTypeUpdateCdcvm, requestMessage, request);
            LoginModelDAO responseData = (LoginModelDAO) responseMessage.getResponseModel();

            UamConfigDAO uamConfigDAO = UserSessionManager.getInstance().getUamConfig();
            // The synced flag is written back only after the server call succeeds. A failure
            // leaves it false, and the next call tries again.
            uamConfigDAO.setCdcvmSynced(true);
            UserSessionManager.getInstance().setUamConfig(uamConfigDAO);

            // Both block flags are cleared along with the sync, and only after success.
            UserSessionManager.getInstance().setWebCdcvmBlocked(false);
            UserSessionManager.getInstance().setShouldUnblockCdcvm(false);

            WalletCoreManager.getCoreLogger().debug("doUpdateCdcvmInBackground ==== DONE!");

        } catch (SSError error) {
            WalletCoreManager.getCoreLogger().error("doUpdateCdcvmInBackground ==== ERROR!");
            // The error is logged and rethrown. Because every normal path returns true, callers
            // learn of failure only through this exception.
            throw error;
        }

        return true;

    }

    /**
     * Sends a caller-supplied value for the UpdateCdcvm endpoint, replacing the model's pin-hash
     * field with its encryptPayload form before sending.
     */
    private Object updateCdcvm(TaskRequest request) throws SSError {

        //Prepare request parameters
        LoginModelDAO updateCdcvmData = (LoginModelDAO) request.getResult();

        MessageDAO requestMessage = new MessageDAO();
        requestMessage.setRequestModel(updateCdcvmData);
        requestMessage.setWalletId(UserSessionManager.getInstance().getWalletId());

        String rawPassword = updateCdcvmData.getCdcvmPinHash();
        // The model was already attached to the message above, and this overwrites the field on
        // that same object before processServiceRequest runs, so the encrypted value is what the
        // request carries.
        updateCdcvmData.setCdcvmPinHash(CoreKeyHandler.getInstance().encryptPayload(rawPassword));

        MessageDAO responseMessage = (MessageDAO) processServiceRequest(request.getServiceType(), requestMessage, request);
        LoginModelDAO responseData = (LoginModelDAO) responseMessage.getResponseModel();

        return responseData;

    }

    /**
     * Returns the stored pre-auth request id. If the session store throws SSError, it returns
     * null, which callers treat the same as no pending id.
     */
    private String getPreAuthTransactionRequestId() {

        String transactionRequestId = null;
        try {
            transactionRequestId = UserSessionManager.getInstance().getPreauthRequestId();
        } catch (SSError ssError) {

        }

        return transactionRequestId;

    }

    /**
     * Stores the id even when null. Any SSError from the session store is swallowed, so a failed
     * save is silent and no later status check will find the id.
     */
    private void addPreAuthTransactionRequestId(String transactionRequestId) {
        WalletCoreManager.getCoreLogger().debug("==== addPreAuthTransactionRequestID :: %s ====",transactionRequestId );

        try {
            UserSessionManager.getInstance().setPreauthRequestId(transactionRequestId);
        } catch (SSError ssError) {
        }

    }

    /**
     * Clears the id and the begin-process flag together so the next check does not send a stale
     * flag. If the first setter throws, the second is skipped and the error is swallowed.
     */
    private void removePreAuthTransactionRequestId() {
        WalletCoreManager.getCoreLogger().debug("==== removePreAuthTransactionRequestID ====");

        try {
            UserSessionManager.getInstance().setPreauthRequestId(null);
            UserSessionManager.getInstance().setPreauthBeginProcess(false);
        } catch (SSError ssError) {
        }

    }

    /**
     * If a direct-spending id is stored, this sends an async status check for it and clears the
     * slot on success. On failure it rethrows after logging. With nothing stored, it just returns
     * true.
     */
    private boolean checkDirectSpendingStatusInBackground(TaskRequest request) throws SSError {

        WalletCoreManager.getCoreLogger().debug("doDirectSpendingCheckStatusInBackground");

        // The stored id is read once for this test and again just below, so each read goes through
        // the same SSError-swallowing getter.
        if (!StringFormatUtil.isEmptyString(getDirectSpendingTransactionRequestId())) {

            WalletCoreManager.getCoreLogger().debug("doDirectSpendingCheckStatusInBackground ==== TransactionRequestID FOUND!");

            DirectSpendingModelDAO checkStatusData = new DirectSpendingModelDAO();
            String requestId = getDirectSpendingTransactionRequestId();
            checkStatusData.setTransactionRequestId(requestId);
            // Marks the check as asynchronous so the server can tell it from a caller-initiated
            // status check, which leaves this flag unset.
            checkStatusData.setAsyncCheck(true);

            MessageDAO requestMessage = new MessageDAO();
            requestMessage.setRequestModel(checkStatusData);

            try {
                checkStatusData.setTransactionBeginProcess(UserSessionManager.getInstance().isSpendingBeginProcess());
                requestMessage.setWalletId(UserSessionManager.getInstance().getWalletId());

                ServiceEndpoints.ServiceEndpoint serviceType = ServiceEndpoints.ServiceEndpoint.CoreServiceTypeDirectSpendingCheckStatus;
                MessageDAO responseMessage = (MessageDAO) processServiceRequest(serviceType, requestMessage, request);
                // The response is not inspected. Only the absence of an exception decides that the
                // stored id is cleared.
                DirectSpendingModelDAO responseData = (DirectSpendingModelDAO) responseMessage.getResponseModel();

                removeSpendingTransactionRequestId();

                WalletCoreManager.getCoreLogger().debug("doDirectSpendingCheckStatusInBackground ==== DONE!");

            } catch (SSError e) {
                WalletCoreManager.getCoreLogger().error("doDirectSpendingCheckStatusInBackground ==== ERROR!");
                throw e;
            }
        }
        return true;
    }

    /**
     * Starts a pre-authorisation and records the returned transaction request id in the pre-auth
     * slot. checkPreAuthStatus then sends that id.
     */
    private Object preAuth(TaskRequest request) throws SSError {

        //Prepare request parameters
        PreAuthModelDAO spendingData = (PreAuthModelDAO) request.getResult();

        MessageDAO requestMessage = new MessageDAO();
        requestMessage.setRequestModel(spendingData);
        requestMessage.setWalletId(UserSessionManager.getInstance().getWalletId());

        MessageDAO responseMessage = (MessageDAO) processServiceRequest(request.getServiceType(), requestMessage, request);
        PreAuthModelDAO responseData = (PreAuthModelDAO) responseMessage.getResponseModel();

        addPreAuthTransactionRequestId(responseData.getTransactionRequestId());

        return responseData;
    }

    /**
     * Runs a direct spend for this endpoint or the e-commerce passthrough one. The returned id is
     * saved in the spending slot for checkDirectSpendingStatus.
     */
    private Object doDirectSpending(TaskRequest request) throws SSError {

        //Prepare request parameters
        DirectSpendingModelDAO spendingData = (DirectSpendingModelDAO) request.getResult();

        MessageDAO requestMessage = new MessageDAO();
        requestMessage.setRequestModel(spendingData);
        requestMessage.setWalletId(UserSessionManager.getInstance().getWalletId());

        MessageDAO responseMessage = (MessageDAO) processServiceRequest(request.getServiceType(), requestMessage, request);
        DirectSpendingModelDAO responseData = (DirectSpendingModelDAO) responseMessage.getResponseModel();

        // Any earlier pending spending id is overwritten. A null id from the server clears the
        // slot.
        addSpendingTransactionRequestId(responseData.getTransactionRequestId());

        return responseData;

    }

    /**
     * Polls a direct spend with the stored spending id, ignoring any id the caller put in the
     * model, then clears the slot after a successful response.
     */
    private Object checkDirectSpendingStatus(TaskRequest request) throws SSError {

        //Prepare request parameters
        DirectSpendingModelDAO spendingData = (DirectSpendingModelDAO) request.getResult();
        // With no stored id, this sets null, and the begin flag below is skipped. The request
        // still goes to the server.
        spendingData.setTransactionRequestId(getDirectSpendingTransactionRequestId());

        MessageDAO requestMessage = new MessageDAO();
        requestMessage.setRequestModel(spendingData);

        if(spendingData.getTransactionRequestId() != null){
           spendingData.setTransactionBeginProcess(UserSessionManager.getInstance().isSpendingBeginProcess());
        }

        requestMessage.setWalletId(UserSessionManager.getInstance().getWalletId());

        MessageDAO responseMessage = (MessageDAO) processServiceRequest(request.getServiceType(), requestMessage, request);
        DirectSpendingModelDAO responseData = (DirectSpendingModelDAO) responseMessage.getResponseModel();

        removeSpendingTransactionRequestId();

        return responseData;

    }

    /**
     * Polls a pre-auth with the stored pre-auth id, overwriting the caller's id, and clears both
     * the id and begin flag only after the server call succeeds.
     */
    private Object checkPreAuthStatus(TaskRequest request) throws SSError {

        //Prepare request parameters
        PreAuthModelDAO spendingData = (PreAuthModelDAO) request.getResult();
        spendingData.setTransactionRequestId(getPreAuthTransactionRequestId());

        MessageDAO requestMessage = new MessageDAO();
        requestMessage.setRequestModel(spendingData);

        if(spendingData.getTransactionRequestId() != null){
           // The begin flag is read from the session only when an id was found, matching the other
           // stored-id status checks.
           spendingData.setTransactionBeginProcess(UserSessionManager.getInstance().isPreauthBeginProcess());
        }

        requestMessage.setWalletId(UserSessionManager.getInstance().getWalletId());

        MessageDAO responseMessage = (MessageDAO) processServiceRequest(request.getServiceType(), requestMessage, request);
        PreAuthModelDAO responseData = (PreAuthModelDAO) responseMessage.getResponseModel();

        removePreAuthTransactionRequestId();

        return responseData;

    }

    /**
     * Forwards the caller's card model for a PIN change. Any PIN fields go out as the caller set
     * them, since this method does no hashing.
     */
    private Object changeCardPin(TaskRequest request) throws SSError {

        //Prepare request parameters
        WalletCardModelDAO changePinData = (WalletCardModelDAO) request.getResult();

        MessageDAO requestMessage = new MessageDAO();
        requestMessage.setRequestModel(changePinData);
        requestMessage.setWalletId(UserSessionManager.getInstance().getWalletId());

        MessageDAO responseMessage = (MessageDAO) processServiceRequest(request.getServiceType(), requestMessage, request);
        WalletCardModelDAO responseData = (WalletCardModelDAO) responseMessage.getResponseModel();

        return responseData;

    }

    /**
     * Sends the reset request with the caller's card model under the session wallet id. No OTP
     * handling is done here; resendOtp and validateOtp handle the reset-card-PIN OTP type
     * separately.
     */
    private Object resetCardPin(TaskRequest request) throws SSError {

        //Prepare request parameters
        WalletCardModelDAO resetPinData = (WalletCardModelDAO) request.getResult();

        MessageDAO requestMessage = new MessageDAO();
        requestMessage.setRequestModel(resetPinData);
        requestMessage.setWalletId(UserSessionManager.getInstance().getWalletId());

        MessageDAO responseMessage = (MessageDAO) processServiceRequest(request.getServiceType(), requestMessage, request);
        WalletCardModelDAO responseData = (WalletCardModelDAO) responseMessage.getResponseModel();

        return responseData;

    }

    /**
     * Sends the new limit values from the caller's card model and returns the server's card model
     * unchanged.
     */
    private Object changeCardLimit(TaskRequest request) throws SSError {

        //Prepare request parameters
        WalletCardModelDAO cardLimitData = (WalletCardModelDAO) request.getResult();

        MessageDAO requestMessage = new MessageDAO();
        requestMessage.setRequestModel(cardLimitData);
        requestMessage.setWalletId(UserSessionManager.getInstance().getWalletId());

        MessageDAO responseMessage = (MessageDAO) processServiceRequest(request.getServiceType(), requestMessage, request);
        WalletCardModelDAO responseData = (WalletCardModelDAO) responseMessage.getResponseModel();

        return responseData;

    }

    /**
     * Forwards the activation request for the card described in the caller's model and returns the
     * server's WalletCardModelDAO.
     */
    private Object activateVisaCard(TaskRequest request) throws SSError {

        //Prepare request parameters
        WalletCardModelDAO activateCardData = (WalletCardModelDAO) request.getResult();

        MessageDAO requestMessage = new MessageDAO();
        requestMessage.setRequestModel(activateCardData);
        requestMessage.setWalletId(UserSessionManager.getInstance().getWalletId());

        MessageDAO responseMessage = (MessageDAO) processServiceRequest(request.getServiceType(), requestMessage, request);
        WalletCardModelDAO responseData = (WalletCardModelDAO) responseMessage.getResponseModel();

        return responseData;

    }

    /**
     * Returns the server's card model, which carries the requested details. Nothing is cached in
     * the session.
     */
    private Object viewCardDetails(TaskRequest request) throws SSError {

        //Prepare request parameters
        WalletCardModelDAO viewCardData = (WalletCardModelDAO) request.getResult();

        MessageDAO requestMessage = new MessageDAO();
        requestMessage.setRequestModel(viewCardData);
        requestMessage.setWalletId(UserSessionManager.getInstance().getWalletId());

        MessageDAO responseMessage = (MessageDAO) processServiceRequest(request.getServiceType(), requestMessage, request);
        WalletCardModelDAO responseData = (WalletCardModelDAO) responseMessage.getResponseModel();

        return responseData;

    }

    /**
     * Requests card issuance for the session wallet. No transaction id is recorded, so there is no
     * stored-id status check for this flow.
     */
    private Object issueCard(TaskRequest request) throws SSError {

        //Prepare request parameters
        WalletCardModelDAO issueCardData = (WalletCardModelDAO) request.getResult();

        MessageDAO requestMessage = new MessageDAO();
        requestMessage.setRequestModel(issueCardData);
        requestMessage.setWalletId(UserSessionManager.getInstance().getWalletId());

        MessageDAO responseMessage = (MessageDAO) processServiceRequest(request.getServiceType(), requestMessage, request);
        WalletCardModelDAO responseData = (WalletCardModelDAO) responseMessage.getResponseModel();

        return responseData;

    }

    /**
     * Asks the server for the fee of the action described in the caller's WalletActionModelDAO and
     * returns the same type.
     */
    private Object retrieveFee(TaskRequest request) throws SSError {

        //Prepare request parameters
        WalletActionModelDAO spendingData = (WalletActionModelDAO) request.getResult();

        MessageDAO requestMessage = new MessageDAO();
        requestMessage.setRequestModel(spendingData);
        requestMessage.setWalletId(UserSessionManager.getInstance().getWalletId());

        MessageDAO responseMessage = (MessageDAO) processServiceRequest(request.getServiceType(), requestMessage, request);
        WalletActionModelDAO responseData = (WalletActionModelDAO) responseMessage.getResponseModel();

        return responseData;

    }

    /**
     * Starts a MyInfo flow for the session wallet and saves the returned transaction id in the
     * MyInfo slot.
     */
    private Object initMyInfo(TaskRequest request) throws SSError {

        //Prepare request parameters
        RegisterModelDAO registerData = (RegisterModelDAO) request.getResult();

        MessageDAO requestMessage = new MessageDAO();
        requestMessage.setRequestModel(registerData);
        requestMessage.setWalletId(UserSessionManager.getInstance().getWalletId());

        MessageDAO responseMessage = (MessageDAO) processServiceRequest(request.getServiceType(), requestMessage, request);
        RegisterModelDAO responseData = (RegisterModelDAO) responseMessage.getResponseModel();

        // Runs only on success, and a null id clears the slot.
        addMyInfoTransactionRequestId(responseData.getTransactionRequestId());
        return responseData;

    }

    /**
     * Unlike initMyInfo, this sets no wallet id and does not read the stored MyInfo id. The
     * caller's model must carry whatever the server needs.
     */
    private Object retrieveMyInfo(TaskRequest request) throws SSError {

        RegisterModelDAO registerData = (RegisterModelDAO) request.getResult();

        MessageDAO requestMessage = new MessageDAO();
        requestMessage.setRequestModel(registerData);

        MessageDAO responseMessage = (MessageDAO) processServiceRequest(request.getServiceType(), requestMessage, request);
        RegisterModelDAO responseData = (RegisterModelDAO) responseMessage.getResponseModel();

        // Clears the MyInfo id and its begin flag, but only after the server call succeeds.
        removeMyInfoTransactionRequestId();

        return responseData;

    }

    /**
     * Resolves any pending top-up and then bind-card transaction before fetching the card list, so
     * the list reflects those outcomes.
     */
    private Object updateWalletCardList(TaskRequest request) throws SSError {

        //Prepare request parameters
        WalletCardModelDAO walletCardData = (WalletCardModelDAO) request.getResult();

        MessageDAO requestMessage = new MessageDAO();
        requestMessage.setRequestModel(walletCardData);
        requestMessage.setWalletId(UserSessionManager.getInstance().getWalletId());
        // The top-up check runs first, and && means the bind-card check runs only if it returns
        // true. Both helpers return true or throw, so an SSError from either propagates and the
        // card list request is not sent.
        if(checkTopUpStatusInBackground(request) && checkBindCardStatusInBackground(request)) {
            MessageDAO responseMessage = (MessageDAO) processServiceRequest(request.getServiceType(), requestMessage, request);
            return (WalletCardModelDAO) responseMessage.getResponseModel();
        }
        return null;

    }

    /**
     * If a top-up id is stored, this sends an async status check for it under the fixed
     * TopUpCheckStatus endpoint. It bypasses checkTopUpStatus and ignores the caller's model.
     */
    private boolean checkTopUpStatusInBackground(TaskRequest request) throws SSError {

        WalletCoreManager.getCoreLogger().debug("doTopUpCheckStatusInBackground");

        if (!StringFormatUtil.isEmptyString(getTopUpTransactionRequestId())) {

            WalletCoreManager.getCoreLogger().debug("doTopUpCheckStatusInBackground ==== TransactionRequestID FOUND!");

            // A fresh model is built, so only the id, async flag and begin flag are sent; nothing
            // from the caller's card-list model leaks into this check.
            TopUpModelDAO checkStatusData = new TopUpModelDAO();
            String requestId = getTopUpTransactionRequestId();
            checkStatusData.setTransactionRequestId(requestId);
            checkStatusData.setAsyncCheck(true);

            MessageDAO requestMessage = new MessageDAO();
            requestMessage.setRequestModel(checkStatusData);

            try {
                checkStatusData.setTransactionBeginProcess(UserSessionManager.getInstance().isTopUpBeginProcess());
                requestMessage.setWalletId(UserSessionManager.getInstance().getWalletId());

                ServiceEndpoints.ServiceEndpoint serviceType = ServiceEndpoints.ServiceEndpoint.CoreServiceTypeTopUpCheckStatus;
                MessageDAO responseMessage = (MessageDAO) processServiceRequest(serviceType, requestMessage, request);
                TopUpModelDAO responseData = (TopUpModelDAO) responseMessage.getResponseModel();

                // Cleared only on success. A thrown error leaves the id stored, so the next
                // updateWalletCardList retries the check.
                removeTopUpTransactionRequestId();

                WalletCoreManager.getCoreLogger().debug("doTopUpCheckStatusInBackground ==== DONE!");

            } catch (SSError e) {
                WalletCoreManager.getCoreLogger().error("doTopUpCheckStatusInBackground ==== ERROR!");
                throw e;
            }
        }
        return true;
    }

    /**
     * Does the same as the top-up background check but for the bind-card slot, using the fixed
     * BindCardCheckStatus endpoint.
     */
    private boolean checkBindCardStatusInBackground(TaskRequest request) throws SSError {

        WalletCoreManager.getCoreLogger().debug("doBindCardCheckStatusInBackground");

        if (!StringFormatUtil.isEmptyString(getBindCardTransactionRequestId())) {

            WalletCoreManager.getCoreLogger().debug("doBindCardCheckStatusInBackground ==== TransactionRequestID FOUND!");

            BindCardModelDAO checkStatusData = new BindCardModelDAO();
            String requestId = getBindCardTransactionRequestId();
            checkStatusData.setTransactionRequestId(requestId);
            // Marked asynchronous, whereas checkBindCardStatus leaves the caller's flag as given.
            checkStatusData.setAsyncCheck(true);

            MessageDAO requestMessage = new MessageDAO();
            requestMessage.setRequestModel(checkStatusData);

            try {
                checkStatusData.setTransactionBeginProcess(UserSessionManager.getInstance().isBindcardBeginProcess());
                requestMessage.setWalletId(UserSessionManager.getInstance().getWalletId());

                ServiceEndpoints.ServiceEndpoint serviceType = ServiceEndpoints.ServiceEndpoint.CoreServiceTypeBindCardCheckStatus;
                MessageDAO responseMessage = (MessageDAO) processServiceRequest(serviceType, requestMessage, request);
                BindCardModelDAO responseData = (BindCardModelDAO) responseMessage.getResponseModel();

                // The stored id and begin flag are removed only after the server call returns
                // without error.
                removeBindCardTransactionRequestId();

                WalletCoreManager.getCoreLogger().debug("doBindCardCheckStatusInBackground ==== DONE!");

            } catch (SSError e) {
                WalletCoreManager.getCoreLogger().error("doBindCardCheckStatusInBackground ==== ERROR!");
                throw e;
            }
        }
        return true;
    }

    /**
     * Same pattern for the pre-auth slot and the fixed PreAuthCheckStatus endpoint. With no stored
     * id, it returns true without any server call.
     */
    private boolean checkPreAuthStatusInBackground(TaskRequest request) throws SSError {

        WalletCoreManager.getCoreLogger().debug("doPreAuthCheckStatusInBackground");

        if (!StringFormatUtil.isEmptyString(getPreAuthTransactionRequestId())) {

            WalletCoreManager.getCoreLogger().debug("doPreAuthCheckStatusInBackground ==== TransactionRequestID FOUND!");

            PreAuthModelDAO checkStatusData = new PreAuthModelDAO();
            String requestId = getPreAuthTransactionRequestId();
            checkStatusData.setTransactionRequestId(requestId);
            checkStatusData.setAsyncCheck(true);

            MessageDAO requestMessage = new MessageDAO();
            requestMessage.setRequestModel(checkStatusData);

            try {
                checkStatusData.setTransactionBeginProcess(UserSessionManager.getInstance().isPreauthBeginProcess());
                requestMessage.setWalletId(UserSessionManager.getInstance().getWalletId());

                ServiceEndpoints.ServiceEndpoint serviceType = ServiceEndpoints.ServiceEndpoint.CoreServiceTypePreAuthCheckStatus;
                MessageDAO responseMessage = (MessageDAO) processServiceRequest(serviceType, requestMessage, request);
                PreAuthModelDAO responseData = (PreAuthModelDAO) responseMessage.getResponseModel();

                // Clears the id and begin flag after success. On SSError they remain and the error
                // is rethrown after logging.
                removePreAuthTransactionRequestId();

                WalletCoreManager.getCoreLogger().debug("doPreAuthCheckStatusInBackground ==== DONE!");

            } catch (SSError e) {
                WalletCoreManager.getCoreLogger().error("doPreAuthCheckStatusInBackground ==== ERROR!");
                throw e;
            }
        }
        return true;
    }

    /**
     * Forwards the withdrawal model to the check endpoint. No id is stored, so the caller must
     * pass the same model details to withdraw and confirmWithdrawal.
     */
    private Object checkWithdrawal(TaskRequest request) throws SSError {

        //Prepare request parameters
        WithdrawalModelDAO withdrawalData = (WithdrawalModelDAO) request.getResult();

        MessageDAO requestMessage = new MessageDAO();
        requestMessage.setRequestModel(withdrawalData);
        requestMessage.setWalletId(UserSessionManager.getInstance().getWalletId());

        MessageDAO responseMessage = (MessageDAO) processServiceRequest(request.getServiceType(), requestMessage, request);
        WithdrawalModelDAO responseData = (WithdrawalModelDAO) responseMessage.getResponseModel();

        return responseData;

    }

    /**
     * Confirms a withdrawal using the caller's model as given. Any OTP or credential fields are
     * not hashed here.
     */
    private Object confirmWithdrawal(TaskRequest request) throws SSError {

        //Prepare request parameters
        WithdrawalModelDAO withdrawalData = (WithdrawalModelDAO) request.getResult();

        MessageDAO requestMessage = new MessageDAO();
        requestMessage.setRequestModel(withdrawalData);
        requestMessage.setWalletId(UserSessionManager.getInstance().getWalletId());

        MessageDAO responseMessage = (MessageDAO) processServiceRequest(request.getServiceType(), requestMessage, request);
        WithdrawalModelDAO responseData = (WithdrawalModelDAO) responseMessage.getResponseModel();

        return responseData;

    }

    /**
     * Reads the stored top-up id. An SSError is swallowed and gives null, so callers cannot tell a
     * read failure from an empty slot.
     */
    private String getTopUpTransactionRequestId() {

        String transactionRequestId = null;
        try {
            transactionRequestId = UserSessionManager.getInstance().getTopUpRequestId();
        } catch (SSError ssError) {

        }

        return transactionRequestId;

    }

    /**
     * Saves the id, which topUp and registerOnlinePayment both call. The debug log includes the id
     * value. A failed save is swallowed.
     */
    private void addTopUpTransactionRequestId(String transactionRequestId) {
        WalletCoreManager.getCoreLogger().debug("==== addTopUpTransactionRequestID :: %s ====",transactionRequestId );

        try {
            UserSessionManager.getInstance().setTopUpRequestId(transactionRequestId);
        } catch (SSError ssError) {
        }

    }

    /**
     * Resets the id and begin flag together. If setting the id throws, the flag reset is skipped
     * and the error is dropped.
     */
    private void removeTopUpTransactionRequestId() {
        WalletCoreManager.getCoreLogger().debug("==== removeTopUpTransactionRequestID ====");

        try {
            UserSessionManager.getInstance().setTopUpRequestId(null);
            UserSessionManager.getInstance().setTopUpBeginProcess(false);
        } catch (SSError ssError) {
        }

    }

    /**
     * Returns the stored bind-card id, or null when nothing is stored or the session read throws.
     */
    private String getBindCardTransactionRequestId() {

        String transactionRequestId = null;
        try {
            transactionRequestId = UserSessionManager.getInstance().getBindcardRequestId();
        } catch (SSError ssError) {

        }

        return transactionRequestId;

    }

    /**
     * Overwrites any earlier bind-card id. An SSError from the store is swallowed, so bindCard
     * still returns its response.
     */
    private void addBindCardTransactionRequestId(String transactionRequestId) {
        WalletCoreManager.getCoreLogger().debug("==== addBindCardTransactionRequestID :: %s ====",transactionRequestId );

        try {
            UserSessionManager.getInstance().setBindcardRequestId(transactionRequestId);
        } catch (SSError ssError) {
        }

    }

    private void removeBindCardTransactionRequestId() {
        WalletCoreManager.getCoreLogger().debug("==== removeBindCardTransactionRequestID ====");

        try {
            // The cast fixes the argument's static type to String for the setter call.
            UserSessionManager.getInstance().setBindcardRequestId((String) null);
            UserSessionManager.getInstance().setBindcardBeginProcess(false);
        } catch (SSError ssError) {
        }

    }

    /**
     * Stores the MyInfo id returned by initMyInfo. A null id clears the slot, and errors are
     * swallowed.
     */
    private void addMyInfoTransactionRequestId(String transactionRequestId) {

        WalletCoreManager.getCoreLogger().debug("==== addMyInforansactionRequestID :: %s ====",transactionRequestId );

        try {
            UserSessionManager.getInstance().setMyinfoRequestId(transactionRequestId);
        } catch (SSError ssError) {
        }

    }

    /**
     * Clears the MyInfo id and its begin flag together. The flag reset is skipped if clearing the
     * id throws.
     */
    private void removeMyInfoTransactionRequestId() {
        WalletCoreManager.getCoreLogger().debug("==== removeMyInfoTransactionRequestID :: %s ====");

        try {
            UserSessionManager.getInstance().setMyinfoRequestId(null);
            UserSessionManager.getInstance().setMyinfoBeginProcess(false);
        } catch (SSError ssError) {
        }

    }

    /**
     * Returns the stored spending id used by the direct-spending checks, or null if the session
     * read throws.
     */
    private String getDirectSpendingTransactionRequestId()  {

        String transactionRequestId = null;
        try {
            transactionRequestId = UserSessionManager.getInstance().getSpendingRequestId();
        } catch (SSError ssError) {

        }

        return transactionRequestId;

    }

    /**
     * Records the id from doDirectSpending, replacing any pending one. Session store errors are
     * swallowed.
     */
    private void addSpendingTransactionRequestId(String transactionRequestId) {
        WalletCoreManager.getCoreLogger().debug("==== addSpendingTransactionRequestID :: %s ====",transactionRequestId );

        try {
            UserSessionManager.getInstance().setSpendingRequestId(transactionRequestId);
        } catch (SSError ssError) {
        }

    }

    /**
     * Clears the spending id and begin flag together, as the other remove helpers do for their
     * slots.
     */
    private void removeSpendingTransactionRequestId() {
        WalletCoreManager.getCoreLogger().debug("==== removeSpendingTransactionRequestID ====");

        try {
            UserSessionManager.getInstance().setSpendingRequestId(null);
            UserSessionManager.getInstance().setSpendingBeginProcess(false);
        } catch (SSError ssError) {
        }

    }

}
