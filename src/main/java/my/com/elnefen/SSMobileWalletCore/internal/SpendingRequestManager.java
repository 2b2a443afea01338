/*
 * Translates a wallet spending request from SDK value objects into service data objects, runs it
 * as an in-app purchase service call, and maps the returned data object back into SDK value
 * objects for the caller. One shared instance is created lazily through getInstance26.
 * submitSpending stores the context on the inherited helper state before launching the service.
 * The launcher gets two callbacks: a string processor that passes raw payloads to dispatchString,
 * and a result listener that either sends errors through handleError and notifyError or converts
 * the response and posts it with onResultOnMainThread. An approved response also pushes the
 * returned card balance into SessionManager before the result is posted.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.CouponType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.TransactionStatusType;
import my.com.elnefen.SSMobileWalletCore.service.dao.BillPaymentDetailDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.BillPaymentInputFieldDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.CouponDetailDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.SpendingDetailDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.WalletCardDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.SpendingModelDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.GeoLocationInfoDAO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSCardListVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSCouponDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSDiscountDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSSpendingDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSStatusVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSBillPaymentDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSBillPaymentInputFieldVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSSpendingModelVO;

import org.junit.Assert;

public class SpendingRequestManager extends BaseServiceHelper
{
    /**
     * Holds the instance handed out by getInstance26; it stays null until the first call, and the
     * constructor's assertion reads it to refuse a second construction.
     */
    private static volatile SpendingRequestManager instance26 =  null;

    public SpendingRequestManager()
    {
        // The check passes during the first lazy creation because instance26 is assigned only
        // after the constructor returns; any later direct construction fails the assertion because
        // the field is already set.
        Assert.assertTrue("Duplication of singleton instance", instance26 == null);
    }
    /**
     * Double-checked lazy creation: the outer null check skips the lock after the first call and
     * the inner check stops two racing threads from both constructing. The field is volatile.
     */
    public static SpendingRequestManager getInstance26()
    {
        if (instance26 == null)
        {
            synchronized(SpendingRequestManager.class)
            {
                if (instance26 == null)
                {
                    instance26 = new SpendingRequestManager();
                }
            }
        }

        return instance26;
    }// end of getInstance26

    /**
     * Builds the request DAO from the VO, starts the service and returns before the service
     * finishes; the outcome reaches callback only through the listener below. spendingModelVO must
     * carry a selected wallet card and a spending detail with a channel type, because these are
     * dereferenced without null checks.
     */
    public void submitSpending(final Context context, @NonNull final SSSpendingModelVO spendingModelVO, @NonNull final ServiceCallback callback)
    {
        // Kept on the inherited helper state, so on this shared instance each call replaces the
        // context stored by the previous one.
        this.context = context;

        SpendingModelDAO spendingModelDAO = new SpendingModelDAO();

        WalletCardDAO walletCardDAO = new WalletCardDAO();
        // Only the card id goes into the request; no other field of the selected card VO is
        // copied.
        walletCardDAO.setCardId(spendingModelVO.getSelectedWalletCard().getCardId());
        spendingModelDAO.setSelectedWalletCard(walletCardDAO);

        SpendingDetailDAO spendingDetailDAO = new SpendingDetailDAO();
        // The channel type enum is sent as its numeric id, and the response path turns it back
        // into an enum with ChannelType.fromId.
        spendingDetailDAO.setChannelTypeId(spendingModelVO.getSpendingDetail().getChannelType().getId());
        spendingDetailDAO.setAmount(spendingModelVO.getSpendingDetail().getAmount());
        spendingDetailDAO.setMid(spendingModelVO.getSpendingDetail().getMid());
        spendingDetailDAO.setMerchantName(spendingModelVO.getSpendingDetail().getMerchantName());
        spendingDetailDAO.setTraceNo(spendingModelVO.getSpendingDetail().getTraceNo());
        // Product description is set only when present, so a null on the VO leaves the DAO's own
        // value untouched.
        if(spendingModelVO.getSpendingDetail().getProductDesc() != null)
        {
            spendingDetailDAO.setProductDesc(spendingModelVO.getSpendingDetail().getProductDesc());
        }
        if(spendingModelVO.getSpendingDetail().getBillPaymentModelVO() != null)
        {
            BillPaymentDetailDAO billPaymentDetailDAO;
            // WebView bill payments send only the method id and the bill transaction id; every
            // other method sends product code, favourite biller and the input field list instead,
            // so the two request shapes carry different fields.
            if(spendingModelVO.getSpendingDetail().getBillPaymentModelVO().getBillPaymentMethod() == SSMobileWalletCoreEnumType.BillPaymentMethod.billPaymentMethodWebView)
            {
                billPaymentDetailDAO = new BillPaymentDetailDAO();
                billPaymentDetailDAO.setBillPaymentMethod(spendingModelVO.getSpendingDetail().getBillPaymentModelVO().getBillPaymentMethod().getId());
                billPaymentDetailDAO.setBillTransactionId(spendingModelVO.getSpendingDetail().getBillPaymentModelVO().getBillTransactionId());
            }
            else
            {
                billPaymentDetailDAO = new BillPaymentDetailDAO();
                billPaymentDetailDAO.setProductCode(spendingModelVO.getSpendingDetail().getBillPaymentModelVO().getProductCode());
                billPaymentDetailDAO.setFavouriteBiller(spendingModelVO.getSpendingDetail().getBillPaymentModelVO().getFavouriteBiller());

                // Created before the check so the DAO always receives a list, which is empty
                // rather than null when the VO's list is null or has no entries.
                List<BillPaymentInputFieldDAO> billPaymentInputFieldDAOList = new ArrayList<>();

                if(spendingModelVO.getSpendingDetail().getBillPaymentModelVO().getBillPaymentInputFieldList() != null &&
                        spendingModelVO.getSpendingDetail().getBillPaymentModelVO().getBillPaymentInputFieldList().size() > 0) {

                    // Each input field becomes one name/value DAO in the same order; for example,
                    // two fields on the VO produce a two-element list.
                    for(SSBillPaymentInputFieldVO ssBillPaymentInputFieldVO: spendingModelVO.getSpendingDetail().getBillPaymentModelVO().getBillPaymentInputFieldList()) {

                        BillPaymentInputFieldDAO billPaymentInputFieldDAO;
                        billPaymentInputFieldDAO = new BillPaymentInputFieldDAO();

                        billPaymentInputFieldDAO.setBillPaymentFieldName(ssBillPaymentInputFieldVO.getBillPaymentFieldName());
                        billPaymentInputFieldDAO.setBillPaymentFieldValue(ssBillPaymentInputFieldVO.getBillPaymentFieldValue());

                        billPaymentInputFieldDAOList.add(billPaymentInputFieldDAO);

                    }
                }

                // Set after the loop, so the DAO holds the finished list.
                billPaymentDetailDAO.setBillPaymentInputFieldList(billPaymentInputFieldDAOList);
            }

            spendingDetailDAO.setBillPaymentDetail(billPaymentDetailDAO);
        }

        // Location is read from the SDK's location handler at submit time through three separate
        // reads, so the values are whatever the handler holds at this moment.
        GeoLocationInfoDAO geoLocationInfoDAO = new GeoLocationInfoDAO();
        geoLocationInfoDAO.setLatitude(SdkHelper.getLocationHandler().getLatitude());
        geoLocationInfoDAO.setLongitude(SdkHelper.getLocationHandler().getLongitude());
        geoLocationInfoDAO.setAltitude(SdkHelper.getLocationHandler().getAltitude());
        spendingDetailDAO.setGeoLocationInfo(geoLocationInfoDAO);

        spendingModelDAO.setSpendingDetail(spendingDetailDAO);

        // Only coupon number and name are sent; when the VO has no coupon, the DAO's coupon detail
        // stays unset.
        if(spendingModelVO.getCouponDetail() != null)
        {
            CouponDetailDAO couponDetailDAO = new CouponDetailDAO();
            couponDetailDAO.setCouponNo(spendingModelVO.getCouponDetail().getCouponNo());
            couponDetailDAO.setCouponName(spendingModelVO.getCouponDetail().getCouponName());

            spendingModelDAO.setCouponDetail(couponDetailDAO);
        }

        // The request runs as ServiceTypeInAppPurchase; the first callback processes raw string
        // payloads and the second receives the parsed outcome or an error.
        ServiceLauncher.startServiceWithCallbacks(context,
                SSMobileWalletCoreEnumType.ServiceType.ServiceTypeInAppPurchase, // service type
                spendingModelDAO, // input parameter
                new ServiceStringCallback()
                {
                    @Override
                    public String process(final SSMobileWalletCoreEnumType.ServiceType serviceType, final String path, final String payload)
                    {
                        // Raw payload handling goes to the inherited dispatchString, which also
                        // receives the caller's callback.
                        return dispatchString(serviceType, path, payload, callback);
                    }
                },
                new ServiceResultListener()
                {
                    @Override
                    public void onServiceError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError ssError) {
                        // The mapped error is stored in the inherited lastError before the caller
                        // is notified, so the shared instance still holds the most recent failure
                        // afterwards.
                        lastError = handleError(serviceType, ssError, callback);
                        notifyError(serviceType, lastError, callback);
                    } // onServiceError

                    @Override
                    public void onServiceSuccess(SSMobileWalletCoreEnumType.ServiceType serviceType, Object value) {
                        // The inherited onResult receives the raw DAO before any mapping into VOs.
                        onResult(serviceType, value);

                        // The cast requires the in-app purchase service to yield a
                        // SpendingModelDAO; any other type throws ClassCastException here.
                        SpendingModelDAO spendingModelDAOResponse = (SpendingModelDAO)value;

                        // The spending detail VO is attached to the response further down even
                        // when the service returns no spending detail, in which case it stays
                        // unfilled.
                        SSSpendingModelVO ssSpendingModelVOResponse = new SSSpendingModelVO();

                        SSSpendingDetailVO ssSpendingDetailVO = new SSSpendingDetailVO();

                        if(spendingModelDAOResponse.getSelectedWalletCard()  != null)
                        {
                            SSWalletCardVO ssWalletCardVO = new SSWalletCardVO();
                            // Card balance comes from the response; the status block below reads
                            // this VO, so it must be set before that block runs.
                            ssWalletCardVO.setCardId(spendingModelDAOResponse.getSelectedWalletCard().getCardId());
                            ssWalletCardVO.setCardBalance(spendingModelDAOResponse.getSelectedWalletCard().getCardBalance());
                            ssSpendingModelVOResponse.setSelectedWalletCard(ssWalletCardVO);

                        }


                        if(spendingModelDAOResponse.getSpendingDetail() != null)
                        {
                            ssSpendingDetailVO.setChannelType(SSMobileWalletCoreEnumType.ChannelType.fromId(spendingModelDAOResponse.getSpendingDetail().getChannelTypeId()));
                            ssSpendingDetailVO.setAmount(spendingModelDAOResponse.getSpendingDetail().getAmount());
                            ssSpendingDetailVO.setMid(spendingModelDAOResponse.getSpendingDetail().getMid());
                            ssSpendingDetailVO.setMerchantName(spendingModelDAOResponse.getSpendingDetail().getMerchantName());
                            // Approval code is returned only on the response path; trace number
                            // and product description are not copied back.
                            ssSpendingDetailVO.setApprovalCode(spendingModelDAOResponse.getSpendingDetail().getApprovalCode());

                        }

                        if(spendingModelDAOResponse.getSpendingDetail() != null
                                && spendingModelDAOResponse.getSpendingDetail().getBillPaymentDetail() != null)
                        {
                            // The response holds the method as an int id, so it is compared with
                            // the WebView enum's id rather than with the enum itself.
                            if(spendingModelDAOResponse.getSpendingDetail().getBillPaymentDetail().getBillPaymentMethod() == SSMobileWalletCoreEnumType.BillPaymentMethod.billPaymentMethodWebView.getId())
                            {
                                SSBillPaymentDetailVO billPaymentDetailVO = new SSBillPaymentDetailVO();

                                // The card list is always created, but it is attached only when
                                // the response carries a card list DAO, so otherwise
                                // cardListVOList stays unset.
                                ArrayList<SSCardListVO> cardListVOS = new ArrayList<SSCardListVO>();

                                billPaymentDetailVO.setBillPaymentMethod(SSMobileWalletCoreEnumType.BillPaymentMethod.fromId(spendingModelDAOResponse.getSpendingDetail().getBillPaymentDetail().getBillPaymentMethod()));
                                billPaymentDetailVO.setBillPaymentTypeId(SSMobileWalletCoreEnumType.BillPaymentTypeId.fromId(spendingModelDAOResponse.getSpendingDetail().getBillPaymentDetail().getBillPaymentTypeId()));
                                billPaymentDetailVO.setBillTransactionId(spendingModelDAOResponse.getSpendingDetail().getBillPaymentDetail().getBillTransactionId());
                                billPaymentDetailVO.setProviderName(spendingModelDAOResponse.getSpendingDetail().getBillPaymentDetail().getProviderName());
                                billPaymentDetailVO.setServiceName(spendingModelDAOResponse.getSpendingDetail().getBillPaymentDetail().getServiceName());
                                billPaymentDetailVO.setAmount(spendingModelDAOResponse.getSpendingDetail().getBillPaymentDetail().getAmount());
                                billPaymentDetailVO.setBillNo(spendingModelDAOResponse.getSpendingDetail().getBillPaymentDetail().getBillNo());
                                billPaymentDetailVO.setCurrency(spendingModelDAOResponse.getSpendingDetail().getBillPaymentDetail().getCurrency());
                                billPaymentDetailVO.setBillName(spendingModelDAOResponse.getSpendingDetail().getBillPaymentDetail().getBillName());
                                billPaymentDetailVO.setBillAddress(spendingModelDAOResponse.getSpendingDetail().getBillPaymentDetail().getBillAddress());
                                billPaymentDetailVO.setBillId(spendingModelDAOResponse.getSpendingDetail().getBillPaymentDetail().getBillId());
                                billPaymentDetailVO.setBillCycle(spendingModelDAOResponse.getSpendingDetail().getBillPaymentDetail().getBillCycle());
                                billPaymentDetailVO.setProductCode(spendingModelDAOResponse.getSpendingDetail().getBillPaymentDetail().getProductCode());
                                billPaymentDetailVO.setQuantity(spendingModelDAOResponse.getSpendingDetail().getBillPaymentDetail().getQuantity());
                                billPaymentDetailVO.setDenom(spendingModelDAOResponse.getSpendingDetail().getBillPaymentDetail().getDenom());
                                billPaymentDetailVO.setTopupPhone(spendingModelDAOResponse.getSpendingDetail().getBillPaymentDetail().getTopupPhone());
                                billPaymentDetailVO.setTotalDiscount(spendingModelDAOResponse.getSpendingDetail().getBillPaymentDetail().getTotalDiscount());

                                if(spendingModelDAOResponse.getSpendingDetail().getBillPaymentDetail().getCardListDAO() != null)
                                {
                                    // Each card DAO becomes one card VO holding serial, expiry
                                    // date and PIN code, in the same order as the response list.
                                    for(int j = 0; j < spendingModelDAOResponse.getSpendingDetail().getBillPaymentDetail().getCardListDAO().size(); j++)
                                    {
                                        SSCardListVO cardListVO = new SSCardListVO();

                                        cardListVO.setSerial(spendingModelDAOResponse.getSpendingDetail().getBillPaymentDetail().getCardListDAO().get(j)
                                                .getSerial());
                                        cardListVO.setExpireDate(spendingModelDAOResponse.getSpendingDetail().getBillPaymentDetail().getCardListDAO().get(j)
                                                .getExpireDate());
                                        cardListVO.setPinCode(spendingModelDAOResponse.getSpendingDetail().getBillPaymentDetail().getCardListDAO().get(j)
                                                .getPinCode());

                                        cardListVOS.add(cardListVO);

                                    }

                                    billPaymentDetailVO.setCardListVOList(cardListVOS);

                                }


                                ssSpendingDetailVO.setBillPaymentModelVO(billPaymentDetailVO);

                            }
                            else  {

                                List<SSBillPaymentInputFieldVO> ssBillPaymentInputFieldVOList;
                                ssBillPaymentInputFieldVOList = new ArrayList<>();

                                BillPaymentDetailDAO billPaymentDetailDAO;
                                // For non-WebView methods the response returns only biller name,
                                // product code and the input fields.
                                billPaymentDetailDAO = spendingModelDAOResponse.getSpendingDetail().getBillPaymentDetail();

                                SSBillPaymentDetailVO ssBillPaymentDetailVO;
                                ssBillPaymentDetailVO = new SSBillPaymentDetailVO();

                                ssBillPaymentDetailVO.setBillerName(billPaymentDetailDAO.getBillerName());
                                ssBillPaymentDetailVO.setProductCode(billPaymentDetailDAO.getProductCode());

                                // As on the request side, a null input field list leaves the
                                // result list empty.
                                for (int x = 0; billPaymentDetailDAO.getBillPaymentInputFieldList() != null && x < spendingModelDAOResponse.getSpendingDetail().getBillPaymentDetail().getBillPaymentInputFieldList().size(); x++) {
                                    SSBillPaymentInputFieldVO ssBillPaymentInputFieldVO;
                                    ssBillPaymentInputFieldVO = new SSBillPaymentInputFieldVO();

                                    BillPaymentInputFieldDAO billPaymentInputFieldDAO;
                                    billPaymentInputFieldDAO = billPaymentDetailDAO.getBillPaymentInputFieldList().get(x);

                                    ssBillPaymentInputFieldVO.setBillPaymentFieldName(billPaymentInputFieldDAO.getBillPaymentFieldName());
                                    ssBillPaymentInputFieldVO.setBillPaymentFieldValue(billPaymentInputFieldDAO.getBillPaymentFieldValue());
                                    ssBillPaymentInputFieldVOList.add(ssBillPaymentInputFieldVO);
                                }

                                // Attached even when empty, so on this branch the VO's field list
                                // is never null.
                                ssBillPaymentDetailVO.setBillPaymentInputFieldList(ssBillPaymentInputFieldVOList);

                                ssSpendingDetailVO.setBillPaymentModelVO(ssBillPaymentDetailVO);

                            }

                        }


                        // Without a status, no status VO is set and the session balance is not
                        // touched.
                        if(spendingModelDAOResponse.getStatus() != null)
                        {
                            SSStatusVO ssStatusVO = new SSStatusVO();
                            ssStatusVO.setCode(spendingModelDAOResponse.getStatus().getCode());
                            ssStatusVO.setMessage(spendingModelDAOResponse.getStatus().getMessage());
                            ssSpendingModelVOResponse.setStatus(ssStatusVO);

                            // Only an approved code updates the session balance, using the card VO
                            // built from the response above; any other code still posts the
                            // response unchanged.
                            if(TransactionStatusType.fromId(ssStatusVO.getCode()) == TransactionStatusType.TransactionStatusTypeApproved)
                            {
                                //update balance in session manager
                                SessionManager.getInstance().updateWalletCardBalance(ssSpendingModelVOResponse.getSelectedWalletCard());
                            }
                        }

                        ssSpendingModelVOResponse.setSpendingDetail(ssSpendingDetailVO);

                        ssSpendingModelVOResponse.setTransactionId(spendingModelDAOResponse.getTransactionId());

                        // The timestamp is the device clock at the moment the response is
                        // processed, not a value from the service.
                        ssSpendingModelVOResponse.setTransactionDateTimeInMilis(Calendar.getInstance().getTimeInMillis());

                        if(spendingModelDAOResponse.getCouponDetail() != null)
                        {
                            // Coupon code is present only in the response, while the request sent
                            // just number and name.
                            SSCouponDetailVO couponDetailVO = new SSCouponDetailVO();
                            couponDetailVO.setCouponNo(spendingModelDAOResponse.getCouponDetail().getCouponNo());
                            couponDetailVO.setCouponName(spendingModelDAOResponse.getCouponDetail().getCouponName());
                            couponDetailVO.setCouponCode(spendingModelDAOResponse.getCouponDetail().getCouponCode());

                            if(spendingModelDAOResponse.getCouponDetail().getDiscountDetail() != null)
                            {
                                SSDiscountDetailVO discountDetailVO = new SSDiscountDetailVO();

                                // A missing coupon type maps to DiscountTypeUnknown, and a present
                                // one is converted with CouponType.fromId, so the discount VO
                                // always has a coupon type.
                                if(spendingModelDAOResponse.getCouponDetail().getDiscountDetail().getCouponType() != null)
                                {
                                    discountDetailVO.setCouponType(CouponType.fromId(spendingModelDAOResponse.getCouponDetail().getDiscountDetail().getCouponType()));
                                }
                                else
                                {
                                    discountDetailVO.setCouponType(CouponType.DiscountTypeUnknown);
                                }
                                discountDetailVO.setCouponValue(spendingModelDAOResponse.getCouponDetail().getDiscountDetail().getCouponValue());
                                discountDetailVO.setDiscountAmount(spendingModelDAOResponse.getCouponDetail().getDiscountDetail().getDiscountAmount());
                                discountDetailVO.setAmount(spendingModelDAOResponse.getCouponDetail().getDiscountDetail().getAmount());
                                discountDetailVO.setNetAmount(spendingModelDAOResponse.getCouponDetail().getDiscountDetail().getNetAmount());
                                discountDetailVO.setRoundingAdjustment(spendingModelDAOResponse.getCouponDetail().getDiscountDetail().getRoundingAdjustment());
                                discountDetailVO.setCurrencyCode(spendingModelDAOResponse.getCouponDetail().getDiscountDetail().getCurrencyCode());

                                couponDetailVO.setDiscountDetail(discountDetailVO);
                            }

                            ssSpendingModelVOResponse.setCouponDetail(couponDetailVO);
                        }

                        // Posting the fully mapped VO on the main thread is the last step, so any
                        // session balance update has already happened when the caller receives it.
                        onResultOnMainThread(serviceType, ssSpendingModelVOResponse, callback);

                    }
                }
        );
    }
}
