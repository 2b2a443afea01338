/*
 * Builds request models for card binding, online-payment registration, bind status checks, card
 * list retrieval and unbinding, sends each through ServiceLauncher, and maps the response back
 * into SDK value objects. Every public request method stores the caller's context, copies the
 * caller's SSBindCardModelVO into a BindCardModelDAO, and picks a service type, often from whether
 * SessionManager reports the wallet SDK unavailable. Raw payloads go through dispatchString,
 * errors through handleError then notifyError, and successes through onResult before being mapped
 * and passed to onResultOnMainThread. Status checks and list retrieval also update the card lists
 * held by SessionManager, UserSessionManager and SdkConfigHolder, and unbinding removes the card
 * from SessionManager's list.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletCore.service.dao.BindCardDetailDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.WalletCardDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.BindCardModelDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.GeoLocationInfoDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.UserProfileDAO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSBindCardDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSOtpVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSStatusVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSBindCardModelVO;

import org.junit.Assert;

/**
 * The Class BindCardHandler. This Class will handle all the requests
 * related to binding and unbinding cards
 */
public class BindCardHandler extends BaseServiceHelper
{
    /**
     * This is the singleton instance. It is created on first use.
     */
    private static volatile BindCardHandler instance = null;

    /**
     * Gets the single instance of BindCardHandler.
     *
     * @return single instance of BindCardHandler
     */
    public static BindCardHandler getInstance() {
        // Double-checked locking: the volatile field lets this unsynchronized check see a fully
        // built handler, and the second check inside the lock stops two threads that both saw null
        // from each constructing one, which would also trip the constructor's assertion. The lock
        // object is the TopUpManager class, so creation here waits on any other code holding that
        // class's monitor.
        if (instance == null) {
            synchronized (TopUpManager.class) {
                if (instance == null) {
                    instance = new BindCardHandler();
                }
            }
        }
        return instance;
    }

    /**
     * Appends the card to the favourite card list kept by SdkConfigHolder and stores the list
     * back; when the holder has no list yet, a new list holding just this card is stored. The card
     * is added without looking at its saveAsFavourite flag or at whether an equal card is already
     * there, so callers do their own duplicate check, as checkBindCardStatus does. If the holder
     * throws SSError, the card is not recorded and the caller is not told.
     */
    public void addWalletCard(WalletCardDAO walletCardDAO) {
        try {
            List<WalletCardDAO> walletCardDAOList = new ArrayList<>();
            if (SdkConfigHolder.getInstance().getFavouriteCardList() != null) {
                walletCardDAOList = SdkConfigHolder.getInstance().getFavouriteCardList();
            }
            // Appends to the list object the holder returned; the set call below then stores that
            // same reference.
            walletCardDAOList.add(walletCardDAO);
            SdkConfigHolder.getInstance().setFavouriteCardList(walletCardDAOList);
        }
        catch (SSError e) {
            // do nothing
        }
    }

    /**
     * Starts a card binding request. The caller's model must carry a bind card detail with
     * non-null gateway type, e-commerce method and credit/debit card, because their getters are
     * dereferenced without checks; amount, MID and user profile are optional. The result passed on
     * carries only the gateway base and request URLs, the transaction request id and whether OTP
     * validation is required; no card or status is returned here.
     */
    public void bindCard(final Context context, @NonNull SSBindCardModelVO walletModel, @NonNull final ServiceCallback serviceCallback) {
        // Stored on the shared helper state; since the handler is a singleton, each request
        // replaces the context left by the previous one.
        this.context = context;
        // Location is sampled once, when the request is built, from the SDK location handler.
        GeoLocationInfoDAO geoLocationInfoDAO = new GeoLocationInfoDAO();
        geoLocationInfoDAO.setLatitude(SdkHelper.getLocationHandler().getLatitude());
        geoLocationInfoDAO.setLongitude(SdkHelper.getLocationHandler().getLongitude());
        geoLocationInfoDAO.setAltitude(SdkHelper.getLocationHandler().getAltitude());

        BindCardModelDAO bindCardModelDAO = new BindCardModelDAO();
        BindCardDetailDAO bindCardDetailDAO = new BindCardDetailDAO();
        // Amount and MID are copied only when set, so a null leaves the DAO field untouched rather
        // than writing null into it.
        if (walletModel.getBindCardDetail().getAmount() != null) {
            bindCardDetailDAO.setAmount(walletModel.getBindCardDetail().getAmount());
        }
        if (walletModel.getBindCardDetail().getMid() != null) {
            bindCardDetailDAO.setMid(walletModel.getBindCardDetail().getMid());
        }
        bindCardDetailDAO.setProcessingFee(walletModel.getBindCardDetail().getProcessingFee());
        // getId() is called on the gateway type and e-commerce method directly, so a missing one
        // throws NullPointerException before any service call is made.
        bindCardDetailDAO.setGatewayTypeId(walletModel.getBindCardDetail().getGatewayType().getId());
        bindCardDetailDAO.setEcomMethodId(walletModel.getBindCardDetail().getEcomMethod().getId());

        // Only the Napas gateway gets the device's local IP address in the request; other gateways
        // send none.
        if (walletModel.getBindCardDetail().getGatewayType() == SSMobileWalletCoreEnumType.GatewayType.GatewayTypeNapas) {
            bindCardDetailDAO.setDeviceIp(SdkHelper.getLocalIpAddress(true));
        }

        // The profile is optional here and contributes only the mobile number and email.
        if (walletModel.getBindCardDetail().getUserProfile() != null) {
            UserProfileDAO userProfileDAO = new UserProfileDAO();
            userProfileDAO.setMobileNo(walletModel.getBindCardDetail().getUserProfile().getMobileNo());
            userProfileDAO.setEmail(walletModel.getBindCardDetail().getUserProfile().getEmail());

            bindCardDetailDAO.setUserProfile(userProfileDAO);
        }

        // Every card field, including the CVV, is copied into the request card; unlike
        // registerOnlinePayment, the bank id is included.
        WalletCardDAO walletCardDAO = new WalletCardDAO();
        walletCardDAO.setCardHolderName(walletModel.getBindCardDetail().getCreditDebitCard().getCardHolderName());
        walletCardDAO.setCardNumber(walletModel.getBindCardDetail().getCreditDebitCard().getCardNumber());
        walletCardDAO.setExpiryDate(walletModel.getBindCardDetail().getCreditDebitCard().getExpiryDate());
        walletCardDAO.setCvv(walletModel.getBindCardDetail().getCreditDebitCard().getCvv());
        walletCardDAO.setProfileId(walletModel.getBindCardDetail().getCreditDebitCard().getProfileId());
        walletCardDAO.setIssuedDate(walletModel.getBindCardDetail().getCreditDebitCard().getIssuedDate());
        walletCardDAO.setBankId(walletModel.getBindCardDetail().getCreditDebitCard().getBankId());
        walletCardDAO.setSaveAsFavourite(walletModel.getBindCardDetail().getCreditDebitCard().isSaveAsFavourite());

        bindCardModelDAO.setBindCardDetail(bindCardDetailDAO);
        // Geo location and card are set through the getter after setBindCardDetail, so they land
        // on the same detail object built above.
        bindCardModelDAO.getBindCardDetail().setGeoLocationInfo(geoLocationInfoDAO);
        bindCardModelDAO.getBindCardDetail().setCreditDebitCard(walletCardDAO);

        // When SessionManager reports the wallet SDK unavailable, the e-commerce bind service is
        // used instead of the wallet bind service; the flag is read once and the choice is fixed
        // for this request.
        final SSMobileWalletCoreEnumType.ServiceType serviceType = SessionManager.getInstance().isWalletSdkUnavailable() ? SSMobileWalletCoreEnumType.ServiceType.ServiceTypeEcomBindCard : SSMobileWalletCoreEnumType.ServiceType.ServiceTypeBindCard;

        // The first callback forwards each raw payload to dispatchString together with the
        // caller's callback; the second receives the parsed result or the error.
        ServiceLauncher.startServiceWithCallbacks(context, serviceType, bindCardModelDAO, new ServiceStringCallback() {
            @Override
            public String process(SSMobileWalletCoreEnumType.ServiceType serviceType, String path, final String payload) {
                return dispatchString(serviceType, path, payload, serviceCallback);
            }
        }, new ServiceResultListener() {
            // handleError converts the error and its return is kept in lastError, shared helper
            // state that the next failing request overwrites; notifyError then reports that
            // converted error rather than the original one.
            @Override
            public void onServiceError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError error) {
                // Handle error
                lastError = handleError(serviceType, error, serviceCallback);
                if (lastError.getType() == SSErrorType.SSErrorTypeBusiness) {
                }
                notifyError(serviceType, lastError, serviceCallback);
            }

            // onResult receives the raw response object before any mapping is done.
            @Override
            public void onServiceSuccess(final SSMobileWalletCoreEnumType.ServiceType serviceType, Object object) {
                // Process the success data

                onResult(serviceType, object);

                // The cast assumes this service returns a BindCardModelDAO; any other type throws
                // ClassCastException here.
                BindCardModelDAO response = (BindCardModelDAO) object;
                SSBindCardModelVO bindCardModelVO = new SSBindCardModelVO();
                bindCardModelVO.setGatewayBaseUrl(response.getGatewayBaseUrl());
                bindCardModelVO.setTransactionRequestId(response.getTransactionRequestId());
                bindCardModelVO.setGatewayRequestUrl(response.getGatewayRequestUrl());
                bindCardModelVO.setOtpValidationRequired(response.isOtpValidationRequired());

                onResultOnMainThread(serviceType, bindCardModelVO, serviceCallback);
            }
        });
    }

    /**
     * Sends an online-payment registration with the same card data as bindCard, but always with
     * the register service type, whatever the wallet SDK availability. Compared with bindCard
     * there is no amount, MID or device IP, no bank id on the card, and the user profile is
     * required and contributes only the mobile number. The success result carries the same four
     * fields as bindCard.
     */
    public void registerOnlinePayment(@NonNull final Context context, @NonNull SSBindCardModelVO walletModel, @NonNull final ServiceCallback serviceCallback) {

        this.context = context;
        GeoLocationInfoDAO geoLocationInfoDAO = new GeoLocationInfoDAO();
        geoLocationInfoDAO.setLatitude(SdkHelper.getLocationHandler().getLatitude());
        geoLocationInfoDAO.setLongitude(SdkHelper.getLocationHandler().getLongitude());
        geoLocationInfoDAO.setAltitude(SdkHelper.getLocationHandler().getAltitude());

        BindCardModelDAO bindCardModelDAO = new BindCardModelDAO();
        BindCardDetailDAO bindCardDetailDAO = new BindCardDetailDAO();

        // Gateway type and e-commerce method must be non-null; their ids are read directly.
        bindCardDetailDAO.setGatewayTypeId(walletModel.getBindCardDetail().getGatewayType().getId());
        bindCardDetailDAO.setEcomMethodId(walletModel.getBindCardDetail().getEcomMethod().getId());
        bindCardDetailDAO.setProcessingFee(walletModel.getBindCardDetail().getProcessingFee());

        WalletCardDAO walletCardDAO = new WalletCardDAO();
        walletCardDAO.setCardHolderName(walletModel.getBindCardDetail().getCreditDebitCard().getCardHolderName());
        walletCardDAO.setCardNumber(walletModel.getBindCardDetail().getCreditDebitCard().getCardNumber());
        walletCardDAO.setExpiryDate(walletModel.getBindCardDetail().getCreditDebitCard().getExpiryDate());
        walletCardDAO.setCvv(walletModel.getBindCardDetail().getCreditDebitCard().getCvv());
        walletCardDAO.setProfileId(walletModel.getBindCardDetail().getCreditDebitCard().getProfileId());
        walletCardDAO.setIssuedDate(walletModel.getBindCardDetail().getCreditDebitCard().getIssuedDate());
        walletCardDAO.setSaveAsFavourite(walletModel.getBindCardDetail().getCreditDebitCard().isSaveAsFavourite());

        // The card is attached before the detail is placed on the model, the reverse of bindCard,
        // with the same resulting structure.
        bindCardDetailDAO.setCreditDebitCard(walletCardDAO);

        // getUserProfile() is dereferenced without a check, so a model without a profile fails
        // here with NullPointerException before any request is sent.
        UserProfileDAO userProfileDAO = new UserProfileDAO();
        userProfileDAO.setMobileNo(walletModel.getBindCardDetail().getUserProfile().getMobileNo());
        bindCardDetailDAO.setUserProfile(userProfileDAO);

        bindCardModelDAO.setBindCardDetail(bindCardDetailDAO);
        bindCardModelDAO.getBindCardDetail().setGeoLocationInfo(geoLocationInfoDAO);

        final SSMobileWalletCoreEnumType.ServiceType serviceType = SSMobileWalletCoreEnumType.ServiceType.ServiceTypeRegisterOnlinePayment;

        ServiceLauncher.startServiceWithCallbacks(context, serviceType, bindCardModelDAO, new ServiceStringCallback() {
            @Override
            public String process(SSMobileWalletCoreEnumType.ServiceType serviceType, String path, final String payload) {
                return dispatchString(serviceType, path, payload, serviceCallback);
            }
        }, new ServiceResultListener() {
            @Override
            public void onServiceError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError error) {
                // Handle error
                lastError = handleError(serviceType, error, serviceCallback);
                if (lastError.getType() == SSErrorType.SSErrorTypeBusiness) {
                }
                notifyError(serviceType, lastError, serviceCallback);
            }

            @Override
            public void onServiceSuccess(final SSMobileWalletCoreEnumType.ServiceType serviceType, Object object) {
                // Process the success data

                onResult(serviceType, object);

                // Maps the same fields as bindCard's success path; the response status is not
                // passed on.
                BindCardModelDAO response = (BindCardModelDAO) object;
                SSBindCardModelVO bindCardModelVO = new SSBindCardModelVO();
                bindCardModelVO.setGatewayBaseUrl(response.getGatewayBaseUrl());
                bindCardModelVO.setTransactionRequestId(response.getTransactionRequestId());
                bindCardModelVO.setGatewayRequestUrl(response.getGatewayRequestUrl());
                bindCardModelVO.setOtpValidationRequired(response.isOtpValidationRequired());

                onResultOnMainThread(serviceType, bindCardModelVO, serviceCallback);
            }
        });
    }

    /**
     * Public, but constructing a handler once the singleton exists fails the JUnit assertion with
     * AssertionError; JUnit's Assert always runs, unlike a Java assert statement. getInstance only
     * constructs while the field is still null.
     */
    public BindCardHandler() {
        Assert.assertTrue("Duplication of singleton instance", instance == null);
    }

    /**
     * This will check bind card status for id provided in the subVo
     *
     * @param context    Application's context
     * @param subVo      SSBindCardModelVO subVo model with the transactionRequestId
     * @param serviceCallback  ServiceCallback callback
     */
    public void checkBindCardStatus(@NonNull Context context, @NonNull SSBindCardModelVO subVo, @NonNull final ServiceCallback serviceCallback) {
        this.context = context;

        BindCardModelDAO bindCardModelDAO = new BindCardModelDAO();
        // For the wallet service, only the transaction request id and the async flag are sent.
        bindCardModelDAO.setTransactionRequestId(subVo.getTransactionRequestId());
        bindCardModelDAO.setAsyncCheck(subVo.isAsyncCheck());

        // For the e-commerce service the MID is also sent, so in that case the input must have a
        // bind card detail or getBindCardDetail() is dereferenced as null.
        if (SessionManager.getInstance().isWalletSdkUnavailable()) {
            BindCardDetailDAO bindCardDetailDAO = new BindCardDetailDAO();
            bindCardDetailDAO.setMid(subVo.getBindCardDetail().getMid());
            bindCardModelDAO.setBindCardDetail(bindCardDetailDAO);
        }

        // The availability flag is read again here; the MID branch above and this service choice
        // both follow it.
        final SSMobileWalletCoreEnumType.ServiceType serviceType = SessionManager.getInstance().isWalletSdkUnavailable() ? SSMobileWalletCoreEnumType.ServiceType.ServiceTypeEcomBindCardCheckStatus : SSMobileWalletCoreEnumType.ServiceType.ServiceTypeBindCardCheckStatus;

        ServiceLauncher.startServiceWithCallbacks(context, serviceType, bindCardModelDAO, new ServiceStringCallback() {
            @Override
            public String process(SSMobileWalletCoreEnumType.ServiceType serviceType, String path, final String payload) {
                return dispatchString(serviceType, path, payload, serviceCallback);
            }
        }, new ServiceResultListener() {
            @Override
            public void onServiceError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError error) {
                // Handle error
                lastError = handleError(serviceType, error, serviceCallback);
                if (lastError.getType() == SSErrorType.SSErrorTypeBusiness) {
                }
                notifyError(serviceType, lastError, serviceCallback);
            }

            @Override
            public void onServiceSuccess(final SSMobileWalletCoreEnumType.ServiceType serviceType, Object object) {
                // Process the success data

                onResult(serviceType, object);

                BindCardModelDAO response = (BindCardModelDAO) object;
                SSBindCardModelVO bindCardModelVO = new SSBindCardModelVO();
                // A response without a detail gives a result with no bind card detail; a detail
                // without a usable card gives an empty SSBindCardDetailVO.
                if (response.getBindCardDetail() != null) {
                    SSBindCardDetailVO bindCardDetailVO = new SSBindCardDetailVO();
                    // A card counts only when its card id is non-empty; a card object with an
                    // empty id is left out of the result.
                    if (response.getBindCardDetail().getCreditDebitCard() != null && !StringFormatUtil.isEmptyString(response.getBindCardDetail().getCreditDebitCard().getCardId())) {
                        WalletCardDAO cardResponse = response.getBindCardDetail().getCreditDebitCard();
                        SSWalletCardVO walletCardVO = new SSWalletCardVO(cardResponse);
                        // The lookup keeps repeated status checks from adding the same card twice:
                        // a first response with card id C1 appends it to SessionManager's list
                        // and, through addWalletCard, to the favourite list; a later response with
                        // C1 finds it and only puts it in the result.
                        if (SessionManager.getInstance().findWalletCardInList(response.getBindCardDetail().getCreditDebitCard().getCardId()) == null) {
                            // Appends to the list the manager returns, then sets it back so the
                            // manager holds the updated list.
                            List<SSWalletCardVO> cardList = SessionManager.getInstance().getAllWalletCards();
                            cardList.add(walletCardVO);
                            SessionManager.getInstance().setAllWalletCards(cardList);
                            addWalletCard(cardResponse);
                        }
                        bindCardDetailVO.setCreditDebitCard(walletCardVO);
                    }
                    bindCardModelVO.setBindCardDetail(bindCardDetailVO);
                }
                SSStatusVO statusVO = new SSStatusVO();
                // getStatus() is read without a null check, so this response must carry a status.
                statusVO.setMessage(response.getStatus().getMessage());
                statusVO.setCode(response.getStatus().getCode());
                bindCardModelVO.setTransactionRequestId(response.getTransactionRequestId());
                bindCardModelVO.setTransactionId(response.getTransactionId());
                bindCardModelVO.setStatus(statusVO);
                bindCardModelVO.setOtpValidationRequired(response.isOtpValidationRequired());

                onResultOnMainThread(serviceType, bindCardModelVO, serviceCallback);
            }
        });
    }

    /**
     * This will return a list of bind card values
     *
     * @param context    Application's context
     * @param subVO      SSBindCardModelVO subVo model with the MID
     * @param serviceCallback  ServiceCallback callback
     */
    public void getBindCardList(@NonNull Context context, @NonNull SSBindCardModelVO subVO, @NonNull final ServiceCallback serviceCallback) {
        this.context = context;
        BindCardDetailDAO bindCardDetailDAO = new BindCardDetailDAO();
        // The input must have a bind card detail; only its MID is sent.
        bindCardDetailDAO.setMid(subVO.getBindCardDetail().getMid());

        BindCardModelDAO bindCardModelDAO = new BindCardModelDAO();
        bindCardModelDAO.setBindCardDetail(bindCardDetailDAO);

        // Always the e-commerce list service, whatever the wallet SDK availability.
        final SSMobileWalletCoreEnumType.ServiceType serviceType = SSMobileWalletCoreEnumType.ServiceType.ServiceTypeEcomGetBindCardList;
        ServiceLauncher.startServiceWithCallbacks(context, serviceType, bindCardModelDAO, new ServiceStringCallback() {
            @Override
            public String process(SSMobileWalletCoreEnumType.ServiceType serviceType, String path, final String payload) {
                return dispatchString(serviceType, path, payload, serviceCallback);
            }
        }, new ServiceResultListener() {
            @Override
            public void onServiceError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError error) {
                // Handle error
                lastError = handleError(serviceType, error, serviceCallback);
                if (lastError.getType() == SSErrorType.SSErrorTypeBusiness) {
                }
                notifyError(serviceType, lastError, serviceCallback);
            }

            @Override
            public void onServiceSuccess(final SSMobileWalletCoreEnumType.ServiceType serviceType, Object object) {
                // Process the success data

                onResult(serviceType, object);

                BindCardModelDAO response = (BindCardModelDAO) object;
                SSBindCardModelVO bindCardModelVO = new SSBindCardModelVO();
                try {
                    // The server list replaces the session card list, then null entries are
                    // skipped when converting. If setting or reading the session list throws
                    // SSError, the error is passed to the callback instead of a result.
                    UserSessionManager.getInstance().setCardList(response.getBindCardList());

                    List<WalletCardDAO> walletCardList = UserSessionManager.getInstance().getCardList();
                    // If the session list comes back null, the result has no card list and
                    // SessionManager's cards stay as they were, but a success is still delivered.
                    if (walletCardList != null) {
                        List<SSWalletCardVO> sdkWalletCardVOList = new ArrayList<>();
                        // Example: a server list of A, null, B becomes A then B, in server order,
                        // both in the result and in SessionManager.
                        for (WalletCardDAO walletCardDAO : walletCardList) {
                            if (walletCardDAO != null) {
                                SSWalletCardVO sdkWalletCardVO = new SSWalletCardVO(walletCardDAO);
                                sdkWalletCardVOList.add(sdkWalletCardVO);
                            }
                        }
                        bindCardModelVO.setBindCardList(sdkWalletCardVOList);
                        SessionManager.getInstance().setAllWalletCards(sdkWalletCardVOList);
                    }
                } catch (SSError e) {
                    lastError = handleError(serviceType, e, serviceCallback);
                    notifyError(serviceType, lastError, serviceCallback);
                    // Returning here keeps a success result from also being sent after the error
                    // has been reported.
                    return;
                }
                onResultOnMainThread(serviceType, bindCardModelVO, serviceCallback);
            }
        });
    }

    /**
     * This will unbind a card for id provided in the subVo
     *
     * @param context    Application's context
     * @param subVo      SSBindCardModelVO subVo model with the cardId and MID
     * @param serviceCallback  ServiceCallback callback
     */
    public void unbindCard(@NonNull Context context, @NonNull SSBindCardModelVO subVo, @NonNull final ServiceCallback serviceCallback) {
        this.context = context;
        WalletCardDAO selectedWalletCardDAO = new WalletCardDAO();
        // The input must have a selected wallet card; only its card id is sent.
        selectedWalletCardDAO.setCardId(subVo.getSelectedWalletCard().getCardId());

        BindCardModelDAO bindCardModelDAO = new BindCardModelDAO();
        bindCardModelDAO.setSelectedWalletCard(selectedWalletCardDAO);

        BindCardDetailDAO bindCardDetailDAO = new BindCardDetailDAO();

        // The bind card detail itself must be non-null; its MID is copied only when set, but a
        // detail is sent either way, possibly empty.
        if (subVo.getBindCardDetail().getMid() != null) {
            bindCardDetailDAO.setMid(subVo.getBindCardDetail().getMid());
        }

        bindCardModelDAO.setBindCardDetail(bindCardDetailDAO);

        // E-commerce unbind service when the wallet SDK is unavailable, wallet unbind service
        // otherwise.
        final SSMobileWalletCoreEnumType.ServiceType serviceType = SessionManager.getInstance().isWalletSdkUnavailable() ? SSMobileWalletCoreEnumType.ServiceType.ServiceTypeEcomUnbindCard : SSMobileWalletCoreEnumType.ServiceType.ServiceTypeUnBindCard;

        ServiceLauncher.startServiceWithCallbacks(context, serviceType, bindCardModelDAO, new ServiceStringCallback() {
            @Override
            public String process(SSMobileWalletCoreEnumType.ServiceType serviceType, String path, final String payload) {
                return dispatchString(serviceType, path, payload, serviceCallback);
            }
        }, new ServiceResultListener() {
            @Override
            public void onServiceError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError error) {
                // Handle error
                lastError = handleError(serviceType, error, serviceCallback);
                if (lastError.getType() == SSErrorType.SSErrorTypeBusiness) {
                }
                notifyError(serviceType, lastError, serviceCallback);
            }

            @Override
            public void onServiceSuccess(final SSMobileWalletCoreEnumType.ServiceType serviceType, Object object) {
                // Process the success data

                onResult(serviceType, object);

                BindCardModelDAO response = (BindCardModelDAO) object;
                SSBindCardModelVO bindCardModelVO = new SSBindCardModelVO();

                SSWalletCardVO sdkWalletCardVO = new SSWalletCardVO();
                // The response must carry a selected wallet card; only its id is passed back.
                sdkWalletCardVO.setCardId(response.getSelectedWalletCard().getCardId());
                bindCardModelVO.setSelectedWalletCard(sdkWalletCardVO);

                // Status is optional here, unlike in checkBindCardStatus.
                if (response.getStatus() != null) {
                    SSStatusVO status = new SSStatusVO();
                    status.setMessage(response.getStatus().getMessage());
                    status.setCode(response.getStatus().getCode());
                    bindCardModelVO.setStatus(status);
                }
                // clear object if it exists previously
                if (response.getOtp() == null) {
                    // The session card is removed only when the response has no OTP. The loop
                    // walks a copy while removing from the list SessionManager returns, so the
                    // removal does not disturb the iteration; matching uses the card id from the
                    // request, ignoring case, and break stops after the first match.
                    List<SSWalletCardVO> sdkWalletCardVOList = new ArrayList<>(SessionManager.getInstance().getAllWalletCards());
                    for (SSWalletCardVO sdkWalletCardVO1 : sdkWalletCardVOList) {
                        if (sdkWalletCardVO1.getCardId().equalsIgnoreCase(selectedWalletCardDAO.getCardId())) {
                            SessionManager.getInstance().getAllWalletCards().remove(sdkWalletCardVO1);
                            break;
                        }
                    }
                }
                else {
                    SSOtpVO otpVo = new SSOtpVO();
                    otpVo.setOtpPacNo(response.getOtp().getOtpPacNo());
                    otpVo.setOtpType(SSMobileWalletCoreEnumType.OtpType.fromId(response.getOtp().getOtpTypeId()));
                    otpVo.setOtpMobileNo(response.getOtp().getOtpMobileNo());
                    otpVo.setOtpMobileNoCountryCode(response.getOtp().getOtpMobileNoCountryCode());
                    // The resend timer is fixed at 10 * 1000 = 10000 milliseconds, 10 seconds, and
                    // is not taken from the response.
                    otpVo.setAllowResendTimerMilliseconds(10 * 1000);
                    bindCardModelVO.setOtp(otpVo);
                }

                onResultOnMainThread(serviceType, bindCardModelVO, serviceCallback);
            }
        });
    }

}
