/*
 * Builds the wallet's three spending requests, sends each through ServiceLauncher, and maps the
 * parsed reply into an SSSpendingModelVO for the caller. requestSpendingQr requests spending QR
 * data for a card and returns its barcode data and a transaction request id. checkSpendingStatus
 * sends that id back with the card to ask for the status. makeSpending submits a payment from
 * barcode data, with an optional coupon. Each method overwrites the inherited context field and
 * calls onResult with the raw DAO before posting the mapped object through onResultOnMainThread.
 * An approved status also updates the card balance held by SessionManager.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.Calendar;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.ChannelType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.CouponType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.ServiceType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.TransactionStatusType;
import my.com.elnefen.SSMobileWalletCore.service.dao.CouponDetailDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.SpendingDetailDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.WalletCardDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.SpendingModelDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.GeoLocationInfoDAO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSCouponDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSDiscountDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSSpendingDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSStatusVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSSpendingModelVO;

import org.junit.Assert;

public class SpendingService extends BaseServiceHelper {
    /**
     * Declared volatile so that the double-checked locking in getInstance publishes a fully
     * constructed instance.
     */
    private static volatile SpendingService instance = null;

    /**
     * Locks only while the instance is missing. The inner re-check stops two racing threads from
     * both constructing it.
     */
    public static SpendingService getInstance() {
        if (instance == null) {
            synchronized (SpendingService.class) {
                if (instance == null) {
                    instance = new SpendingService();
                }
            }
        }
        return instance;
    }

    /**
     * A direct call after the singleton exists fails the JUnit assertion with an AssertionError.
     * Inside getInstance the field is still null, so the check passes.
     */
    public SpendingService() {
        Assert.assertTrue("Duplication of singleton instance", instance == null);
    }

    /**
     * The request carries only the transaction request id and the selected card id.
     * requestSpendingQr returns that id in its result. spendingVo.getSelectedWalletCard() must be
     * non-null, or this throws a NullPointerException.
     */
    public void checkSpendingStatus(Context context1, @NonNull final SSSpendingModelVO spendingVo, @NonNull final ServiceCallback serviceCallback) {
        context = context1;

        ServiceType serviceType = ServiceType.ServiceTypeSpendingQRCheckStatus;

        SpendingModelDAO sendingModelDAO = new SpendingModelDAO();
        sendingModelDAO.setTransactionRequestId(spendingVo.getTransactionRequestId());

        WalletCardDAO selectedWalletCardDAO = new WalletCardDAO();
        selectedWalletCardDAO.setCardId(spendingVo.getSelectedWalletCard().getCardId());
        sendingModelDAO.setSelectedWalletCard(selectedWalletCardDAO);

        // The string callback hands the path and payload to dispatchString before parsing. The result
        // listener then gets the parsed SpendingModelDAO on success, or an SSError on failure.
        ServiceLauncher.startServiceWithCallbacks(context1, serviceType, sendingModelDAO, new ServiceStringCallback() {
            @Override
            public String process(ServiceType serviceStringType, String path, String payload) {
                return dispatchString(serviceStringType, path, payload, serviceCallback);
            }
        }, new ServiceResultListener() {
            @Override
            public void onServiceSuccess(ServiceType serviceType, Object data) {
                // The raw DAO goes to onResult first. The mapped value object is delivered at the
                // end of this method.
                onResult(serviceType, data);
                SpendingModelDAO responseDAO = (SpendingModelDAO) data;

                SSSpendingModelVO spendingModelVO = new SSSpendingModelVO();

                // Each reply section is optional. A missing card, detail or status leaves the
                // matching field of the result unset. Here only the id and balance are copied, not
                // the frozen balance.
                if (null != responseDAO.getSelectedWalletCard()) {
                    SSWalletCardVO selectedWalletCardVO = new SSWalletCardVO();
                    selectedWalletCardVO.setCardId(responseDAO.getSelectedWalletCard().getCardId());
                    selectedWalletCardVO.setCardBalance(responseDAO.getSelectedWalletCard().getCardBalance());
                    spendingModelVO.setSelectedWalletCard(selectedWalletCardVO);
                }

                if (null != responseDAO.getSpendingDetail()) {
                    SSSpendingDetailVO spendingDetailVO = new SSSpendingDetailVO();
                    spendingDetailVO.setChannelType(ChannelType.fromId(responseDAO.getSpendingDetail().getChannelTypeId()));
                    spendingDetailVO.setAmount(responseDAO.getSpendingDetail().getAmount());
                    spendingDetailVO.setMerchantName(responseDAO.getSpendingDetail().getMerchantName());
                    spendingDetailVO.setApprovalCode(responseDAO.getSpendingDetail().getApprovalCode());
                    spendingDetailVO.setProductDesc(responseDAO.getSpendingDetail().getProductDesc());
                    spendingModelVO.setSpendingDetail(spendingDetailVO);
                }

                if (null != responseDAO.getStatus()) {
                    SSStatusVO statusVO = new SSStatusVO();
                    statusVO.setCode(responseDAO.getStatus().getCode());
                    statusVO.setMessage(responseDAO.getStatus().getMessage());
                    spendingModelVO.setStatus(statusVO);

                    // The status code is mapped through TransactionStatusType.fromId. Only an
                    // Approved status triggers the session balance update. If the reply had no
                    // card section, the value passed to updateWalletCardBalance is null.
                    TransactionStatusType transStatusType = TransactionStatusType.fromId(statusVO.getCode());
                    if (transStatusType == TransactionStatusType.TransactionStatusTypeApproved) {
                        // we need to update the balance for this card
                        SessionManager.getInstance().updateWalletCardBalance(spendingModelVO.getSelectedWalletCard());
                    }
                }
                // The transaction id is copied even when the reply left it null.
                spendingModelVO.setTransactionId(responseDAO.getTransactionId());
                spendingModelVO.setTransactionDateTimeInMilis(Calendar.getInstance().getTimeInMillis()); // has to be current local datetime in millisec
                onResultOnMainThread(serviceType, spendingModelVO, serviceCallback);
            }

            @Override
            public void onServiceError(ServiceType serviceType, SSError error) {
                // Both branches below are empty, so every error type is handled the same way:
                // stored in lastError, then passed to notifyError.
                lastError = handleError(serviceType, error, serviceCallback);
                if (lastError.getType() == SSErrorType.SSErrorTypeBusiness) {
                    // We know what business error it is
                } else {
                    // unknown error
                }

                notifyError(serviceType, lastError, serviceCallback);
            }
        });
    }

    /**
     * spendingVo must carry a selected card and a spending detail with a channel type, or the
     * dereferences below throw a NullPointerException.
     */
    public void makeSpending(Context context1, @NonNull final SSSpendingModelVO spendingVo, @NonNull final ServiceCallback serviceCallback) {
        ServiceType serviceType;
        context = context1;

        serviceType = ServiceType.ServiceTypeSpending;

        SpendingModelDAO pSpendingModelDAO = new SpendingModelDAO();

        WalletCardDAO selectedWalletCardDAO = new WalletCardDAO();
        selectedWalletCardDAO.setCardId(spendingVo.getSelectedWalletCard().getCardId());
        pSpendingModelDAO.setSelectedWalletCard(selectedWalletCardDAO);

        SpendingDetailDAO pSpendingDetailDAO = new SpendingDetailDAO();
        pSpendingDetailDAO.setChannelTypeId(spendingVo.getSpendingDetail().getChannelType().getId());
        pSpendingDetailDAO.setBarcodeData(spendingVo.getSpendingDetail().getBarcodeData());
        // The amount is sent only for the merchant-presented static channel. For example, any
        // other channel type sends the barcode data with no amount field set.
        if (spendingVo.getSpendingDetail().getChannelType() == ChannelType.ChannelTypeSpendingMerchantPresentedStatic) {
            pSpendingDetailDAO.setAmount(spendingVo.getSpendingDetail().getAmount());
        }
        // The product description is copied only when present, so a null never overwrites the
        // DAO's default.
        if (null != spendingVo.getSpendingDetail().getProductDesc()) {
            pSpendingDetailDAO.setProductDesc(spendingVo.getSpendingDetail().getProductDesc());
        }

        // The location is read from SdkHelper's location handler at request time, through three
        // separate calls.
        GeoLocationInfoDAO geoLocationInfoDAO = new GeoLocationInfoDAO();
        geoLocationInfoDAO.setLatitude(SdkHelper.getLocationHandler().getLatitude());
        geoLocationInfoDAO.setLongitude(SdkHelper.getLocationHandler().getLongitude());
        geoLocationInfoDAO.setAltitude(SdkHelper.getLocationHandler().getAltitude());
        pSpendingDetailDAO.setGeoLocationInfo(geoLocationInfoDAO);

        pSpendingModelDAO.setSpendingDetail(pSpendingDetailDAO);

        // The coupon is optional. Only its number and name go into the request; the code and
        // discount come back in the reply.
        if (null != spendingVo.getCouponDetail()) {
            CouponDetailDAO couponDetailDAO = new CouponDetailDAO();
            couponDetailDAO.setCouponNo(spendingVo.getCouponDetail().getCouponNo());
            couponDetailDAO.setCouponName(spendingVo.getCouponDetail().getCouponName());
            pSpendingModelDAO.setCouponDetail(couponDetailDAO);
        }

        ServiceLauncher.startServiceWithCallbacks(context1, serviceType, pSpendingModelDAO, new ServiceStringCallback() {
            @Override
            public String process(ServiceType serviceStringType, String path, String payload) {
                return dispatchString(serviceStringType, path, payload, serviceCallback);
            }
        }, new ServiceResultListener() {
            @Override
            public void onServiceSuccess(ServiceType serviceType, Object data) {
                onResult(serviceType, data);
                SpendingModelDAO responseDAO = (SpendingModelDAO) data;

                SSSpendingModelVO spendingModelVO = new SSSpendingModelVO();

                // Unlike the other two replies, this one also copies the frozen balance.
                if (null != responseDAO.getSelectedWalletCard()) {
                    SSWalletCardVO selectedWalletCardVO = new SSWalletCardVO();
                    selectedWalletCardVO.setCardId(responseDAO.getSelectedWalletCard().getCardId());
                    selectedWalletCardVO.setCardBalance(responseDAO.getSelectedWalletCard().getCardBalance());
                    selectedWalletCardVO.setFrozenBalance(responseDAO.getSelectedWalletCard().getFrozenBalance());
                    spendingModelVO.setSelectedWalletCard(selectedWalletCardVO);
                }

                // This reply also copies the currency code and the authorised foreign amount and
                // currency. The product description is copied only when the reply includes one.
                if (null != responseDAO.getSpendingDetail()) {
                    SSSpendingDetailVO spendingDetailVO = new SSSpendingDetailVO();
                    spendingDetailVO.setChannelType(ChannelType.fromId(responseDAO.getSpendingDetail().getChannelTypeId()));
                    spendingDetailVO.setAmount(responseDAO.getSpendingDetail().getAmount());
                    spendingDetailVO.setCurrencyCode(responseDAO.getSpendingDetail().getCurrencyCode());
                    spendingDetailVO.setForeignCurrencyCode(responseDAO.getSpendingDetail().getForeignCurrencyCode());
                    spendingDetailVO.setForeignAmountAuthorized(responseDAO.getSpendingDetail().getForeignAmountAuthorized());
                    spendingDetailVO.setMerchantName(responseDAO.getSpendingDetail().getMerchantName());
                    spendingDetailVO.setApprovalCode(responseDAO.getSpendingDetail().getApprovalCode());
                    if (null != responseDAO.getSpendingDetail().getProductDesc()) {
                        spendingDetailVO.setProductDesc(responseDAO.getSpendingDetail().getProductDesc());
                    }
                    spendingModelVO.setSpendingDetail(spendingDetailVO);
                }

                if (null != responseDAO.getStatus()) {
                    SSStatusVO statusVO = new SSStatusVO();
                    statusVO.setCode(responseDAO.getStatus().getCode());
                    statusVO.setMessage(responseDAO.getStatus().getMessage());
                    spendingModelVO.setStatus(statusVO);

                    // Only an Approved status updates the session's stored balance for the card.
                    // The balance comes from the card section mapped above.
                    TransactionStatusType transStatusType = TransactionStatusType.fromId(statusVO.getCode());
                    if (transStatusType == TransactionStatusType.TransactionStatusTypeApproved) {
                        // we need to update the balance for this card
                        SessionManager.getInstance().updateWalletCardBalance(spendingModelVO.getSelectedWalletCard());
                    }
                }
                spendingModelVO.setTransactionId(responseDAO.getTransactionId());
                // The transaction time is the device's current clock at the moment the reply is
                // processed, not a value from the reply.
                spendingModelVO.setTransactionDateTimeInMilis(Calendar.getInstance().getTimeInMillis()); // has to be current local datetime in millisec

                // The coupon section of the reply is mapped only when present. Its discount detail
                // is optional as well.
                if (null != responseDAO.getCouponDetail()) {
                    SSCouponDetailVO couponDetailVO = new SSCouponDetailVO();
                    couponDetailVO.setCouponNo(responseDAO.getCouponDetail().getCouponNo());
                    couponDetailVO.setCouponName(responseDAO.getCouponDetail().getCouponName());
                    couponDetailVO.setCouponCode(responseDAO.getCouponDetail().getCouponCode());
                    if (null != responseDAO.getCouponDetail().getDiscountDetail()) {
                        SSDiscountDetailVO discountDetailVO = new SSDiscountDetailVO();
                        // A null coupon type maps to DiscountTypeUnknown instead of being passed
                        // to CouponType.fromId.
                        discountDetailVO.setCouponType(null != responseDAO.getCouponDetail().getDiscountDetail().getCouponType() ? CouponType.fromId(responseDAO.getCouponDetail().getDiscountDetail().getCouponType()) : CouponType.DiscountTypeUnknown);
                        discountDetailVO.setCouponValue(responseDAO.getCouponDetail().getDiscountDetail().getCouponValue());
                        discountDetailVO.setDiscountAmount(responseDAO.getCouponDetail().getDiscountDetail().getDiscountAmount());
                        discountDetailVO.setAmount(responseDAO.getCouponDetail().getDiscountDetail().getAmount());
                        discountDetailVO.setNetAmount(responseDAO.getCouponDetail().getDiscountDetail().getNetAmount());
                        discountDetailVO.setRoundingAdjustment(responseDAO.getCouponDetail().getDiscountDetail().getRoundingAdjustment());
                        discountDetailVO.setCurrencyCode(responseDAO.getCouponDetail().getDiscountDetail().getCurrencyCode());

                        couponDetailVO.setDiscountDetail(discountDetailVO);
                    }
                    spendingModelVO.setCouponDetail(couponDetailVO);
                }

                onResultOnMainThread(serviceType, spendingModelVO, serviceCallback);
            }

            @Override
            public void onServiceError(ServiceType serviceType, SSError error) {
                // Business and other errors take the same path, because both branches below are
                // empty.
                lastError = handleError(serviceType, error, serviceCallback);
                if (lastError.getType() == SSErrorType.SSErrorTypeBusiness) {
                    // We know what business error it is
                } else {
                    // unknown error
                }
                notifyError(serviceType, lastError, serviceCallback);
            }
        });
    }

    /**
     * Sends only the card id, the channel type and the current location. Neither an amount nor
     * barcode data is included. spendingVo must carry a selected card and a spending detail with a
     * channel type.
     */
    public void requestSpendingQr(Context context1, @NonNull final SSSpendingModelVO spendingVo, @NonNull final ServiceCallback serviceCallback) {
        ServiceType serviceType;
        context = context1;

        serviceType = ServiceType.ServiceTypeSpendingQRRequest;

        SpendingModelDAO spendingModelDAO = new SpendingModelDAO();

        WalletCardDAO selectedWalletCardDAO = new WalletCardDAO();
        selectedWalletCardDAO.setCardId(spendingVo.getSelectedWalletCard().getCardId());
        spendingModelDAO.setSelectedWalletCard(selectedWalletCardDAO);

        SpendingDetailDAO spendingDetailDAO = new SpendingDetailDAO();
        spendingDetailDAO.setChannelTypeId(spendingVo.getSpendingDetail().getChannelType().getId());

        GeoLocationInfoDAO geoLocationInfoDAO = new GeoLocationInfoDAO();
        geoLocationInfoDAO.setLatitude(SdkHelper.getLocationHandler().getLatitude());
        geoLocationInfoDAO.setLongitude(SdkHelper.getLocationHandler().getLongitude());
        geoLocationInfoDAO.setAltitude(SdkHelper.getLocationHandler().getAltitude());
        spendingDetailDAO.setGeoLocationInfo(geoLocationInfoDAO);

        spendingModelDAO.setSpendingDetail(spendingDetailDAO);

        ServiceLauncher.startServiceWithCallbacks(context1, serviceType, spendingModelDAO, new ServiceStringCallback() {
            @Override
            public String process(ServiceType serviceStringType, String path, String payload) {
                return dispatchString(serviceStringType, path, payload, serviceCallback);
            }
        }, new ServiceResultListener() {
            @Override
            public void onServiceSuccess(ServiceType serviceType, Object data) {
                onResult(serviceType, data);
                SpendingModelDAO responseDAO = (SpendingModelDAO) data;

                SSSpendingModelVO spendingModelVO = new SSSpendingModelVO();

                if (null != responseDAO.getSelectedWalletCard()) {
                    SSWalletCardVO selectedWalletCardVO = new SSWalletCardVO();
                    selectedWalletCardVO.setCardId(responseDAO.getSelectedWalletCard().getCardId());
                    selectedWalletCardVO.setCardBalance(responseDAO.getSelectedWalletCard().getCardBalance());
                    spendingModelVO.setSelectedWalletCard(selectedWalletCardVO);
                }

                // Only the channel type and the barcode data are mapped from the reply's spending
                // detail.
                if (null != responseDAO.getSpendingDetail()) {
                    SSSpendingDetailVO spendingDetailVO = new SSSpendingDetailVO();
                    spendingDetailVO.setChannelType(ChannelType.fromId(responseDAO.getSpendingDetail().getChannelTypeId()));
                    spendingDetailVO.setBarcodeData(responseDAO.getSpendingDetail().getBarcodeData());
                    spendingModelVO.setSpendingDetail(spendingDetailVO);
                }
                // This id is what checkSpendingStatus later reads from its value object. It is
                // copied even when the reply left it null.
                spendingModelVO.setTransactionRequestId(responseDAO.getTransactionRequestId());

                onResultOnMainThread(serviceType, spendingModelVO, serviceCallback);
            }

            @Override
            public void onServiceError(ServiceType serviceType, SSError error) {
                // Every error type is stored in lastError and then sent to notifyError.
                lastError = handleError(serviceType, error, serviceCallback);
                if (lastError.getType() == SSErrorType.SSErrorTypeBusiness) {
                    // We know what business error it is
                } else {
                    // unknown error
                }
                notifyError(serviceType, lastError, serviceCallback);
            }
        });
    }
}
