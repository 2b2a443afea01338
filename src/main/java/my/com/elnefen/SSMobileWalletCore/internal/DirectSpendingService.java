/*
 * Builds pass-through payment requests and status queries, and turns the replies into SDK value
 * objects. Each public method copies fields from a request SSSpendingPassthroughModelVO into DAO
 * objects. It passes the DAO to ServiceLauncher under a service type picked by whether
 * SessionManager reports the wallet SDK unavailable. It then rebuilds a fresh
 * SSSpendingPassthroughModelVO from the returned DAO for the caller's callback. Submitting returns
 * gateway URLs and a transaction request id; the status check sends such an id and maps back
 * status, card, bill and coupon data, possibly adding a new card to the session's wallet card
 * list. Both methods write the context and lastError fields inherited from BaseServiceHelper.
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
import my.com.elnefen.SSMobileWalletCore.service.dao.BillPaymentDetailDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.BillPaymentInputFieldDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.CardListDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.CouponDetailDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.SpendingPassthroughDetailDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.WalletCardDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.DirectSpendingModelDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.GeoLocationInfoDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.UserProfileDAO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSCardListVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSCouponDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSDiscountDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSSpendingPassthroughDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSStatusVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSBillPaymentDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSBillPaymentInputFieldVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSSpendingPassthroughModelVO;

import org.junit.Assert;

/**
 * Relies on BaseServiceHelper for the shared context and lastError fields and for dispatchString,
 * handleError, notifyError, onResult and onResultOnMainThread, which every listener below calls in
 * the same order: raw result first, converted VO last.
 */
public class DirectSpendingService extends BaseServiceHelper {

    /**
     * The field is volatile so that the double-checked locking in getInstance works under the Java
     * memory model. Without it, a thread could see a non-null reference to an object whose
     * construction has not finished.
     */
    private static volatile DirectSpendingService instance29;

    public DirectSpendingService(){
        // The constructor is public but asserts that no instance exists yet, so any direct
        // construction after getInstance has run fails the assertion instead of making a second
        // instance.
        Assert.assertTrue("Duplication of singleton instance", (instance29 == null));
    }

    /**
     * The first null check skips locking once the instance exists. The second check, inside the
     * class lock, stops two threads that both saw null from each constructing one, which would
     * also make the second constructor call fail its assertion.
     */
    public static DirectSpendingService getInstance(){
        if(instance29 ==null)
            synchronized(DirectSpendingService .class){
                if(instance29 ==null)
                    instance29 = new DirectSpendingService();
            }
        return instance29;
    }

    /**
     * Preconditions: requestVO.getSpendingPassthroughDetail(), its channel type and its payment
     * gateway channel id must be non-null, since all three are dereferenced with no check. A null
     * there throws in the caller's thread before any service is started, so the callback is never
     * reached. The result arrives later through the callback.
     */
    public void submitSpendingPassthrough(final Context ctx,
                                   @NonNull final SSSpendingPassthroughModelVO requestVO,
                                   @NonNull final BaseServiceHelper.ServiceCallback callback){
        // The context is stored on the shared singleton, so each call replaces the value left by
        // the previous call.
        this.context = ctx;
        SpendingPassthroughDetailDAO spendingPassthroughDetailDAO = new SpendingPassthroughDetailDAO();
        //Populating the request fields in DAO
        spendingPassthroughDetailDAO.setChannelTypeId(requestVO.getSpendingPassthroughDetail().getChannelType().getId());

        // The device IP is only added together with a gateway type. Without a gateway type,
        // neither field is set on the DAO.
        if(requestVO.getSpendingPassthroughDetail().getGatewayType() != null){
            spendingPassthroughDetailDAO.setGatewayTypeId(requestVO.getSpendingPassthroughDetail().getGatewayType().getId());
            spendingPassthroughDetailDAO.setDeviceIp(SdkHelper.getLocalIpAddress(true));
        }

        // Amount is copied unconditionally, but processing fee only when non-null, so a null fee
        // leaves whatever default the DAO holds.
        spendingPassthroughDetailDAO.setAmount(requestVO.getSpendingPassthroughDetail().getAmount());

        if(requestVO.getSpendingPassthroughDetail().getProcessingFee() != null){
            spendingPassthroughDetailDAO.setProcessingFee(requestVO.getSpendingPassthroughDetail().getProcessingFee());
        }

        spendingPassthroughDetailDAO.setMid(requestVO.getSpendingPassthroughDetail().getMid());
        spendingPassthroughDetailDAO.setCustomField01(requestVO.getSpendingPassthroughDetail().getCustomField01());
        spendingPassthroughDetailDAO.setTraceNo(requestVO.getSpendingPassthroughDetail().getTraceNo());

        spendingPassthroughDetailDAO.setPaymentGatewayChannelId(requestVO.getSpendingPassthroughDetail().getPaymentGatewayChannelId().getId());

        // When a credit or debit card is supplied, its fields are copied one by one into a new
        // WalletCardDAO, including the bind-card-charge flag. With no card, the DAO's card stays
        // unset.
        if(requestVO.getSpendingPassthroughDetail().getCreditDebitCard() != null) {
            WalletCardDAO walletCardDAO = new WalletCardDAO();
            walletCardDAO.setCardHolderName(requestVO.getSpendingPassthroughDetail().getCreditDebitCard().getCardHolderName());
            walletCardDAO.setCardNumber(requestVO.getSpendingPassthroughDetail().getCreditDebitCard().getCardNumber());
            walletCardDAO.setExpiryDate(requestVO.getSpendingPassthroughDetail().getCreditDebitCard().getExpiryDate());
            walletCardDAO.setCvv(requestVO.getSpendingPassthroughDetail().getCreditDebitCard().getCvv());
            walletCardDAO.setCardId(requestVO.getSpendingPassthroughDetail().getCreditDebitCard().getCardId());
            walletCardDAO.setProfileId(requestVO.getSpendingPassthroughDetail().getCreditDebitCard().getProfileId());
            walletCardDAO.setIssuedDate(requestVO.getSpendingPassthroughDetail().getCreditDebitCard().getIssuedDate());
            walletCardDAO.setBankId(requestVO.getSpendingPassthroughDetail().getCreditDebitCard().getBankId());
            walletCardDAO.setBindCardCharge(requestVO.getSpendingPassthroughDetail().getCreditDebitCard().isBindCardCharge());

            spendingPassthroughDetailDAO.setCreditDebitCard(walletCardDAO);
        }

        if(requestVO.getSpendingPassthroughDetail().getProductDesc() != null){
            spendingPassthroughDetailDAO.setProductDesc(requestVO.getSpendingPassthroughDetail().getProductDesc());
        }
        // Bill payment data is sent in one of two shapes. The web view method sends only the
        // method id and the bill transaction id. Any other method sends the product code, the
        // favourite biller and the input field list. For example, a web view request carrying
        // three input fields sends none of them.
        if(requestVO.getSpendingPassthroughDetail().getBillPaymentDetail() != null) {
            BillPaymentDetailDAO billPaymentDetailDAO;
            if (requestVO.getSpendingPassthroughDetail().getBillPaymentDetail().getBillPaymentMethod() == SSMobileWalletCoreEnumType.BillPaymentMethod.billPaymentMethodWebView) {
                billPaymentDetailDAO = new BillPaymentDetailDAO();
                billPaymentDetailDAO.setBillPaymentMethod(requestVO.getSpendingPassthroughDetail().getBillPaymentDetail().getBillPaymentMethod().getId());
                billPaymentDetailDAO.setBillTransactionId(requestVO.getSpendingPassthroughDetail().getBillPaymentDetail().getBillTransactionId());

            } else{
                billPaymentDetailDAO = new BillPaymentDetailDAO();
                billPaymentDetailDAO.setProductCode(requestVO.getSpendingPassthroughDetail().getBillPaymentDetail().getProductCode());
                billPaymentDetailDAO.setFavouriteBiller(requestVO.getSpendingPassthroughDetail().getBillPaymentDetail().getFavouriteBiller());
                List<BillPaymentInputFieldDAO> billPaymentInputFieldDAOList = new ArrayList<BillPaymentInputFieldDAO>();
                BillPaymentInputFieldDAO billPaymentInputFieldDAO;

                // A null input field list still yields an empty list, so in this branch the DAO
                // always gets a non-null list.
                if(requestVO.getSpendingPassthroughDetail().getBillPaymentDetail() != null && requestVO.getSpendingPassthroughDetail().getBillPaymentDetail().getBillPaymentInputFieldList() != null){
                    for(SSBillPaymentInputFieldVO billPaymentInputFieldVO: requestVO.getSpendingPassthroughDetail().getBillPaymentDetail().getBillPaymentInputFieldList() ) {
                        billPaymentInputFieldDAO = new BillPaymentInputFieldDAO();
                        billPaymentInputFieldDAO.setBillPaymentFieldName(billPaymentInputFieldVO.getBillPaymentFieldName());
                        billPaymentInputFieldDAO.setBillPaymentFieldValue(billPaymentInputFieldVO.getBillPaymentFieldValue());

                        billPaymentInputFieldDAOList.add(billPaymentInputFieldDAO);
                    }
                }

                billPaymentDetailDAO.setBillPaymentInputFieldList(billPaymentInputFieldDAOList);
            }
            spendingPassthroughDetailDAO.setBillPaymentDetail(billPaymentDetailDAO);
        }

        // Location is attached to every request, read from SdkHelper's location handler at the
        // moment of the call. Latitude, longitude and altitude are read in three separate calls.
        GeoLocationInfoDAO geoLocationInfoDAO = new GeoLocationInfoDAO();
        geoLocationInfoDAO.setLatitude(SdkHelper.getLocationHandler().getLatitude());
        geoLocationInfoDAO.setLongitude(SdkHelper.getLocationHandler().getLongitude());
        geoLocationInfoDAO.setAltitude(SdkHelper.getLocationHandler().getAltitude());

        spendingPassthroughDetailDAO.setGeoLocationInfo(geoLocationInfoDAO);

        // Only the email and mobile number of the user profile are sent; other profile fields are
        // not copied.
        if(requestVO.getSpendingPassthroughDetail().getUserProfile() != null) {
            UserProfileDAO userProfileDAO = new UserProfileDAO();
            userProfileDAO.setEmail(requestVO.getSpendingPassthroughDetail().getUserProfile().getEmail());
            userProfileDAO.setMobileNo(requestVO.getSpendingPassthroughDetail().getUserProfile().getMobileNo());
            spendingPassthroughDetailDAO.setUserProfile(userProfileDAO);
        }

        DirectSpendingModelDAO directSpendingModelDAO = new DirectSpendingModelDAO();

        // Only the card id of the selected wallet card is sent, on a new WalletCardDAO.
        if(requestVO.getSelectedWalletCard() != null) {
            WalletCardDAO selectedWalletCard = new WalletCardDAO();

            selectedWalletCard.setCardId(requestVO.getSelectedWalletCard().getCardId());
            directSpendingModelDAO.setSelectedWalletCard(selectedWalletCard);
        }

        directSpendingModelDAO.setSpendingPassthroughDetail(spendingPassthroughDetailDAO);

        // Only the coupon number and name are sent; the service's reply may carry more coupon
        // fields, which the status check maps.
        if(requestVO.getCouponDetail() != null) {
            CouponDetailDAO couponDetailDAO = new CouponDetailDAO();
            couponDetailDAO.setCouponNo(requestVO.getCouponDetail().getCouponNo());
            couponDetailDAO.setCouponName(requestVO.getCouponDetail().getCouponName());

            directSpendingModelDAO.setCouponDetail(couponDetailDAO);
        }

        // The same DAO goes to one of two service types: the Ecom direct spending type when
        // SessionManager reports the wallet SDK unavailable, and the plain direct spending type
        // otherwise.
        ServiceLauncher.startServiceWithCallbacks(ctx,
                SessionManager.getInstance().isWalletSdkUnavailable() ? SSMobileWalletCoreEnumType.ServiceType.ServiceTypeEcomDirectSpending : SSMobileWalletCoreEnumType.ServiceType.ServiceTypeDirectSpending,
                directSpendingModelDAO,
                new ServiceStringCallback() {
                    // String processing is passed straight to the inherited dispatchString
                    // together with the caller's callback; its return value is what the service
                    // receives.
                    @Override
                    public String process(SSMobileWalletCoreEnumType.ServiceType serviceType, String path, String payload) {
                        return dispatchString(serviceType, path, payload, callback);
                    }
                },
                new ServiceResultListener() {
                    // The processed error is stored in the shared lastError field before
                    // notifyError passes it to the callback, so lastError holds the latest failure
                    // from any call on this singleton.
                    @Override
                    public void onServiceError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError error) {
                        lastError = handleError(serviceType, error, callback);
                        if(lastError.getType() == SSErrorType.SSErrorTypeBusiness){}
                        notifyError(serviceType, lastError, callback);
                    }

                    // onResult sees the raw DAO before conversion. The cast assumes the service
                    // returns a DirectSpendingModelDAO; any other type throws ClassCastException
                    // here.
                    @Override
                    public void onServiceSuccess(SSMobileWalletCoreEnumType.ServiceType serviceType, Object dao) {
                        onResult(serviceType, dao);

                        DirectSpendingModelDAO directSpendingModelDAO = (DirectSpendingModelDAO) dao;
                        // Only the gateway request URL, gateway base URL and transaction request
                        // id are copied into a new VO. The request VO is not reused, so no other
                        // fields reach the caller.
                        SSSpendingPassthroughModelVO spendingPassthroughModelVO = new SSSpendingPassthroughModelVO();
                        spendingPassthroughModelVO.setGatewayRequestUrl(directSpendingModelDAO.getGatewayRequestUrl());
                        spendingPassthroughModelVO.setGatewayBaseUrl(directSpendingModelDAO.getGatewayBaseUrl());
                        spendingPassthroughModelVO.setTransactionRequestId(directSpendingModelDAO.getTransactionRequestId());

                        onResultOnMainThread(serviceType, spendingPassthroughModelVO, callback);
                    }
                }
        );
    }

    /**
     * Builds a status query from the request's async-check flag, its transaction request id and,
     * when present, the merchant id from its detail. The reply is mapped into a new VO whose
     * sections are each filled only when the reply carries them.
     */
    public void checkSpendingPassthroughStatus(final Context ctx, @NonNull final SSSpendingPassthroughModelVO requestVO, @NonNull final BaseServiceHelper.ServiceCallback callback){

        try {
            // As in submitSpendingPassthrough, the context goes into the singleton's shared field.
            this.context = ctx;
            DirectSpendingModelDAO directSpendingModelDAO = new DirectSpendingModelDAO();

            // The async-check flag and transaction request id are copied as they are, even when
            // the id is null.
            directSpendingModelDAO.setAsyncCheck(requestVO.isAsyncCheck());
            directSpendingModelDAO.setTransactionRequestId(requestVO.getTransactionRequestId());

            // Only the mid is taken from the request's detail. With no detail, no
            // SpendingPassthroughDetailDAO is attached at all.
            if (requestVO.getSpendingPassthroughDetail() != null) {
                SpendingPassthroughDetailDAO spendingPassthroughDetailDAO = new SpendingPassthroughDetailDAO();
                spendingPassthroughDetailDAO.setMid(requestVO.getSpendingPassthroughDetail().getMid());

                directSpendingModelDAO.setSpendingPassthroughDetail(spendingPassthroughDetailDAO);
            }

            // The Ecom check-status type is used when the wallet SDK is reported unavailable,
            // matching the choice made in submitSpendingPassthrough.
            ServiceLauncher.startServiceWithCallbacks(ctx,
                    SessionManager.getInstance().isWalletSdkUnavailable() ? SSMobileWalletCoreEnumType.ServiceType.ServiceTypeEcomDirectSpendingCheckStatus : SSMobileWalletCoreEnumType.ServiceType.ServiceTypeDirectSpendingCheckStatus,
                    directSpendingModelDAO,
                    new ServiceStringCallback() {
                        // Delegates to dispatchString with the caller's callback, as the submit
                        // flow does.
                        @Override
                        public String process(SSMobileWalletCoreEnumType.ServiceType serviceType, String path, String payload) {
                            return dispatchString(serviceType, path, payload, callback);
                        }
                    },
                    new ServiceResultListener() {
                        // Same error path as submitting: the result of handleError goes into
                        // lastError and is then passed to notifyError.
                        @Override
                        public void onServiceError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError error) {
                            lastError = handleError(serviceType, error, callback);
                            if (lastError.getType() == SSErrorType.SSErrorTypeBusiness) {

                            }
                            notifyError(serviceType, lastError, callback);
                        }

                        // After onResult sees the raw DAO, it is cast to DirectSpendingModelDAO
                        // and each section of the reply is mapped into a new VO. A missing section
                        // simply leaves that part of the VO unset.
                        @Override
                        public void onServiceSuccess(SSMobileWalletCoreEnumType.ServiceType serviceType, Object dao) {
                            onResult(serviceType, dao);

                            DirectSpendingModelDAO directSpendingModelDAO = (DirectSpendingModelDAO) dao;
                            SSSpendingPassthroughModelVO spendingPassthroughModelVO = new SSSpendingPassthroughModelVO();

                            // From the selected wallet card, only the id and the current balance
                            // are returned.
                            if (directSpendingModelDAO.getSelectedWalletCard() != null) {
                                SSWalletCardVO selectedWalletCard = new SSWalletCardVO();

                                selectedWalletCard.setCardId(directSpendingModelDAO.getSelectedWalletCard().getCardId());
                                selectedWalletCard.setCardBalance(directSpendingModelDAO.getSelectedWalletCard().getCardBalance());

                                spendingPassthroughModelVO.setSelectedWalletCard(selectedWalletCard);
                            }

                            if (directSpendingModelDAO.getSpendingPassthroughDetail() != null) {
                                SSSpendingPassthroughDetailVO spendingPassthroughDetailVO = new SSSpendingPassthroughDetailVO();

                                // The channel type and payment gateway channel are rebuilt from
                                // their numeric ids through the enums' fromId lookups.
                                spendingPassthroughDetailVO.setChannelType(SSMobileWalletCoreEnumType.ChannelType.fromId(directSpendingModelDAO.getSpendingPassthroughDetail().getChannelTypeId()));
                                spendingPassthroughDetailVO.setAmount(directSpendingModelDAO.getSpendingPassthroughDetail().getAmount());
                                spendingPassthroughDetailVO.setTraceNo(directSpendingModelDAO.getSpendingPassthroughDetail().getTraceNo());
                                spendingPassthroughDetailVO.setPaymentGatewayChannelId(SSMobileWalletCoreEnumType.SpendingPassthroughMethodType.fromId(directSpendingModelDAO.getSpendingPassthroughDetail().getPaymentGatewayChannelId()));
                                spendingPassthroughDetailVO.setBindCardRequestFailed(directSpendingModelDAO.getSpendingPassthroughDetail().getBindCardRequestFailed());
                                spendingPassthroughDetailVO.setProcessingFee(directSpendingModelDAO.getSpendingPassthroughDetail().getProcessingFee());
                                // A returned card is mapped only when it exists and has a
                                // non-empty card id. The VO given to the caller is always the one
                                // built from this reply, even when the session already holds a
                                // card with that id.
                                if (directSpendingModelDAO.getSpendingPassthroughDetail().getCreditDebitCard() != null && !StringFormatUtil.isEmptyString(directSpendingModelDAO.getSpendingPassthroughDetail().getCreditDebitCard().getCardId())) {
                                    WalletCardDAO selectedCreditDebitCard = directSpendingModelDAO.getSpendingPassthroughDetail().getCreditDebitCard();
                                    SSWalletCardVO walletCardVO = new SSWalletCardVO(selectedCreditDebitCard);
                                    SSWalletCardVO existingWalletCardVO = SessionManager.getInstance().findWalletCardInList(directSpendingModelDAO.getSpendingPassthroughDetail().getCreditDebitCard().getCardId());
                                    // New cards are appended to the session list through a get,
                                    // add and set sequence and registered with BindCardHandler.
                                    // For example, a reply with card id A and a session list of
                                    // two other cards leaves three cards. A second check returning
                                    // A finds it and adds nothing.
                                    if (existingWalletCardVO == null) {
                                        List<SSWalletCardVO> walletCardsList = SessionManager.getInstance().getAllWalletCards();
                                        walletCardsList.add(walletCardVO);
                                        SessionManager.getInstance().setAllWalletCards(walletCardsList);

                                        BindCardHandler.getInstance().addWalletCard(selectedCreditDebitCard);
                                    }

                                    spendingPassthroughDetailVO.setCreditDebitCard(walletCardVO);
                                }
                                if (directSpendingModelDAO.getSpendingPassthroughDetail().getBillPaymentDetail() != null) {
                                    SSBillPaymentDetailVO billPaymentVO;
                                    // The reply holds the bill payment method as an id, so it is
                                    // compared with the web view enum's id. The request side
                                    // compared enum values instead.
                                    if (directSpendingModelDAO.getSpendingPassthroughDetail().getBillPaymentDetail().getBillPaymentMethod() == SSMobileWalletCoreEnumType.BillPaymentMethod.billPaymentMethodWebView.getId()) {
                                        // The web view branch maps the full bill detail,
                                        // converting the method and bill payment type ids back to
                                        // enums.
                                        billPaymentVO = new SSBillPaymentDetailVO();
                                        List<SSCardListVO> sscardListVOList = new ArrayList<SSCardListVO>();

                                        billPaymentVO.setBillPaymentMethod(SSMobileWalletCoreEnumType.BillPaymentMethod.fromId(directSpendingModelDAO.getSpendingPassthroughDetail().getBillPaymentDetail().getBillPaymentMethod()));
                                        billPaymentVO.setBillPaymentTypeId(SSMobileWalletCoreEnumType.BillPaymentTypeId.fromId(directSpendingModelDAO.getSpendingPassthroughDetail().getBillPaymentDetail().getBillPaymentTypeId()));
                                        billPaymentVO.setBillTransactionId(directSpendingModelDAO.getSpendingPassthroughDetail().getBillPaymentDetail().getBillTransactionId());
                                        billPaymentVO.setProviderName(directSpendingModelDAO.getSpendingPassthroughDetail().getBillPaymentDetail().getProviderName());
                                        billPaymentVO.setServiceName(directSpendingModelDAO.getSpendingPassthroughDetail().getBillPaymentDetail().getServiceName());
                                        billPaymentVO.setAmount(directSpendingModelDAO.getSpendingPassthroughDetail().getBillPaymentDetail().getAmount());
                                        billPaymentVO.setBillNo(directSpendingModelDAO.getSpendingPassthroughDetail().getBillPaymentDetail().getBillNo());
                                        billPaymentVO.setCurrency(directSpendingModelDAO.getSpendingPassthroughDetail().getBillPaymentDetail().getCurrency());
                                        billPaymentVO.setBillName(directSpendingModelDAO.getSpendingPassthroughDetail().getBillPaymentDetail().getBillName());
                                        billPaymentVO.setBillAddress(directSpendingModelDAO.getSpendingPassthroughDetail().getBillPaymentDetail().getBillAddress());
                                        billPaymentVO.setBillId(directSpendingModelDAO.getSpendingPassthroughDetail().getBillPaymentDetail().getBillId());
                                        billPaymentVO.setBillCycle(directSpendingModelDAO.getSpendingPassthroughDetail().getBillPaymentDetail().getBillCycle());
                                        billPaymentVO.setProductCode(directSpendingModelDAO.getSpendingPassthroughDetail().getBillPaymentDetail().getProductCode());
                                        billPaymentVO.setQuantity(directSpendingModelDAO.getSpendingPassthroughDetail().getBillPaymentDetail().getQuantity());
                                        billPaymentVO.setDenom(directSpendingModelDAO.getSpendingPassthroughDetail().getBillPaymentDetail().getDenom());
                                        billPaymentVO.setTopupPhone(directSpendingModelDAO.getSpendingPassthroughDetail().getBillPaymentDetail().getTopupPhone());
                                        billPaymentVO.setTotalDiscount(directSpendingModelDAO.getSpendingPassthroughDetail().getBillPaymentDetail().getTotalDiscount());

                                        // The card list is set on the VO only when the reply has
                                        // one. With a null list, the VO's card list is left unset,
                                        // not empty.
                                        if (directSpendingModelDAO.getSpendingPassthroughDetail().getBillPaymentDetail().getCardListDAO() != null) {
                                            // Each entry's serial, expiry date and PIN code is
                                            // copied into a new SSCardListVO, reading the list
                                            // through the getter chain on every pass.
                                            for (int i = 0; i < directSpendingModelDAO.getSpendingPassthroughDetail().getBillPaymentDetail().getCardListDAO().size(); i++) {
                                                SSCardListVO cardListVO = new SSCardListVO();
                                                cardListVO.setSerial(directSpendingModelDAO.getSpendingPassthroughDetail().getBillPaymentDetail().getCardListDAO().get(i).getSerial());
                                                cardListVO.setExpireDate(directSpendingModelDAO.getSpendingPassthroughDetail().getBillPaymentDetail().getCardListDAO().get(i).getExpireDate());
                                                cardListVO.setPinCode(directSpendingModelDAO.getSpendingPassthroughDetail().getBillPaymentDetail().getCardListDAO().get(i).getPinCode());
                                                sscardListVOList.add(cardListVO);
                                            }
                                            billPaymentVO.setCardListVOList(sscardListVOList);
                                        }

                                    } else {
                                        // Other methods return only the product code, biller name
                                        // and input fields.
                                        billPaymentVO = new SSBillPaymentDetailVO();
                                        billPaymentVO.setProductCode(directSpendingModelDAO.getSpendingPassthroughDetail().getBillPaymentDetail().getProductCode());
                                        billPaymentVO.setBillerName(directSpendingModelDAO.getSpendingPassthroughDetail().getBillPaymentDetail().getBillerName());
                                        List<SSBillPaymentInputFieldVO> billPaymentInputFieldVOList = new ArrayList<SSBillPaymentInputFieldVO>();
                                        SSBillPaymentInputFieldVO billPaymentInputFieldVO;

                                        // A null list and an empty list both fall through to the
                                        // same result: an empty, non-null list set on the VO.
                                        if (directSpendingModelDAO.getSpendingPassthroughDetail().getBillPaymentDetail() != null && directSpendingModelDAO.getSpendingPassthroughDetail().getBillPaymentDetail().getBillPaymentInputFieldList() != null && directSpendingModelDAO.getSpendingPassthroughDetail().getBillPaymentDetail().getBillPaymentInputFieldList().size() > 0) {
                                            for (BillPaymentInputFieldDAO billPaymentInputFieldDAO : directSpendingModelDAO.getSpendingPassthroughDetail().getBillPaymentDetail().getBillPaymentInputFieldList()) {
                                                billPaymentInputFieldVO = new SSBillPaymentInputFieldVO();
                                                billPaymentInputFieldVO.setBillPaymentFieldName(billPaymentInputFieldDAO.getBillPaymentFieldName());
                                                billPaymentInputFieldVO.setBillPaymentFieldValue(billPaymentInputFieldDAO.getBillPaymentFieldValue());

                                                billPaymentInputFieldVOList.add(billPaymentInputFieldVO);
                                            }
                                        }

                                        billPaymentVO.setBillPaymentInputFieldList(billPaymentInputFieldVOList);
                                    }
                                    spendingPassthroughDetailVO.setBillPaymentDetail(billPaymentVO);
                                }

                                spendingPassthroughModelVO.setSpendingPassthroughDetail(spendingPassthroughDetailVO);
                            }

                            // The transaction id and transaction request id are copied only when
                            // present, so absent ones stay at the VO's default.
                            if (directSpendingModelDAO.getTransactionId() != null) {
                                spendingPassthroughModelVO.setTransactionId(directSpendingModelDAO.getTransactionId());
                            }
                            // Status code and message are always copied once a status exists; the
                            // reason is copied only when non-null.
                            if (directSpendingModelDAO.getStatus() != null) {
                                SSStatusVO statusVO = new SSStatusVO();

                                statusVO.setCode(directSpendingModelDAO.getStatus().getCode());
                                statusVO.setMessage(directSpendingModelDAO.getStatus().getMessage());
                                if (directSpendingModelDAO.getStatus().getReason() != null) {
                                    statusVO.setReason(directSpendingModelDAO.getStatus().getReason());
                                }

                                spendingPassthroughModelVO.setStatus(statusVO);
                            }
                            if (directSpendingModelDAO.getTransactionRequestId() != null) {
                                spendingPassthroughModelVO.setTransactionRequestId(directSpendingModelDAO.getTransactionRequestId());
                            }

                            // Coupon number, name and code are copied. Discount details are added
                            // only when the reply contains them.
                            if (directSpendingModelDAO.getCouponDetail() != null) {
                                SSCouponDetailVO couponDetailVO = new SSCouponDetailVO();
                                couponDetailVO.setCouponNo(directSpendingModelDAO.getCouponDetail().getCouponNo());
                                couponDetailVO.setCouponName(directSpendingModelDAO.getCouponDetail().getCouponName());
                                couponDetailVO.setCouponCode(directSpendingModelDAO.getCouponDetail().getCouponCode());
                                if (directSpendingModelDAO.getCouponDetail().getDiscountDetail() != null) {
                                    SSDiscountDetailVO discountDetailVO = new SSDiscountDetailVO();
                                    // A null coupon type maps to DiscountTypeUnknown without
                                    // calling fromId; a non-null id goes through fromId.
                                    discountDetailVO.setCouponType(directSpendingModelDAO.getCouponDetail().getDiscountDetail().getCouponType() != null ? SSMobileWalletCoreEnumType.CouponType.fromId(directSpendingModelDAO.getCouponDetail().getDiscountDetail().getCouponType()) : SSMobileWalletCoreEnumType.CouponType.DiscountTypeUnknown);
                                    discountDetailVO.setCouponValue(directSpendingModelDAO.getCouponDetail().getDiscountDetail().getCouponValue());
                                    discountDetailVO.setDiscountAmount(directSpendingModelDAO.getCouponDetail().getDiscountDetail().getDiscountAmount());
                                    discountDetailVO.setAmount(directSpendingModelDAO.getCouponDetail().getDiscountDetail().getAmount());
                                    discountDetailVO.setNetAmount(directSpendingModelDAO.getCouponDetail().getDiscountDetail().getNetAmount());
                                    discountDetailVO.setRoundingAdjustment(directSpendingModelDAO.getCouponDetail().getDiscountDetail().getRoundingAdjustment());
                                    discountDetailVO.setCurrencyCode(directSpendingModelDAO.getCouponDetail().getDiscountDetail().getCurrencyCode());

                                    couponDetailVO.setDiscountDetail(discountDetailVO);
                                }
                                spendingPassthroughModelVO.setCouponDetail(couponDetailVO);
                            }


                            // The fully mapped VO goes to the caller through onResultOnMainThread,
                            // after onResult has already seen the raw DAO.
                            onResultOnMainThread(serviceType, spendingPassthroughModelVO, callback);
                        }
                    }
            );
        }catch(Exception e){
        }
    }

}
