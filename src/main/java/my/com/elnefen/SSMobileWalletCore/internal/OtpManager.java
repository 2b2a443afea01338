/*
 * Runs the third-party OTP resend and validate services and turns their results into SDK value
 * objects. Each public method copies fields from the caller's SSOtpModelVO into a fresh
 * OtpModelDAO and hands it to ServiceLauncher with a string callback and a result listener, then
 * works only through those callbacks. On success the listener maps the returned OtpModelDAO into a
 * new SSOtpModelVO and passes it to onResultOnMainThread. On error it stores the handled error in
 * the inherited lastError field before notifying the same ServiceCallback. The manager is a lazily
 * created singleton.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.content.Context;

import androidx.annotation.NonNull;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.ChannelType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.ServiceType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.TopUpMethodType;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.OtpDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.modelDao.OtpModelDAO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSOtpVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSStatusVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSTopUpDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWithdrawalDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSOtpModelVO;

import org.junit.Assert;

public class OtpManager extends BaseServiceHelper {
    /**
     * Volatile so that the unlocked read in getInstance sees a fully constructed object.
     */
    private static volatile OtpManager instance;

    /**
     * Throws AssertionError if an instance already exists; getInstance calls this only while the
     * field is still null, so any second direct construction fails.
     */
    public OtpManager() {
        Assert.assertTrue("Duplication of singleton instance", instance == null);
    }

    public static OtpManager getInstance() {
        if (instance == null) {
            synchronized (OtpManager.class) {
                if (instance == null) {
                    instance = new OtpManager();
                }
            }
        }
        return instance;
    }

    /**
     * Only the transaction request id is sent, and the caller's other fields are ignored. Returns
     * at once; the outcome arrives later through serviceCallback.
     */
    public void resendOtp(Context context, @NonNull SSOtpModelVO sSOtpModelVO, @NonNull final ServiceCallback serviceCallback) {
        OtpModelDAO otpModelDAO = new OtpModelDAO();
        otpModelDAO.setTransactionRequestId(sSOtpModelVO.getTransactionRequestId());
        // The string callback hands the path and payload to the inherited dispatchString together
        // with the caller's callback, and returns its result to the service layer.
        ServiceLauncher.startServiceWithCallbacks(context, ServiceType.ServiceTypeThirdPartyOtpResend, otpModelDAO, new ServiceStringCallback() {
            @Override // my.com.elnefen.SSMobileWalletCore.internal.ServiceStringCallback
            public String process(ServiceType serviceType, String path, String payload) {
                return dispatchString(serviceType, path, payload, serviceCallback);
            }
        }, new ServiceResultListener() {
            @Override // my.com.elnefen.SSMobileWalletCore.internal.ServiceResultListener
            public void onServiceSuccess(ServiceType serviceType, Object obj) {
                // onResult receives the raw response object before it is cast and mapped.
                onResult(serviceType, obj);
                // The success object must be an OtpModelDAO, otherwise the cast throws
                // ClassCastException.
                OtpModelDAO otpModelDAO2 = (OtpModelDAO) obj;
                SSOtpModelVO sSOtpModelVO2 = new SSOtpModelVO();
                sSOtpModelVO2.setWalletId(otpModelDAO2.getWalletId());
                // The OTP section of the response is optional; when it is absent the returned VO
                // carries only the wallet id and transaction request id. Only the mobile number
                // and its country code are copied, not an OTP value.
                if (otpModelDAO2.getOtp() != null) {
                    SSOtpVO sSOtpVO = new SSOtpVO();
                    sSOtpVO.setOtpMobileNo(otpModelDAO2.getOtp().getOtpMobileNo());
                    sSOtpVO.setOtpMobileNoCountryCode(otpModelDAO2.getOtp().getOtpMobileNoCountryCode());
                    sSOtpModelVO2.setOtp(sSOtpVO);
                }
                sSOtpModelVO2.setTransactionRequestId(otpModelDAO2.getTransactionRequestId());
                onResultOnMainThread(serviceType, sSOtpModelVO2, serviceCallback);
            }

            @Override // my.com.elnefen.SSMobileWalletCore.internal.ServiceResultListener
            public void onServiceError(ServiceType serviceType, SSError sSError) {
                // The handled error is kept in lastError, which every call on this singleton
                // shares, so a later failure overwrites it.
                lastError = handleError(serviceType, sSError, serviceCallback);
                if (lastError.getType() == SSErrorType.SSErrorTypeBusiness) {
                    notifyError(serviceType, lastError, serviceCallback);
                } else {
                    notifyError(serviceType, lastError, serviceCallback);
                }
            }
        });
    }

    /**
     * Requires sSOtpModelVO.getOtp() to be non-null, otherwise a NullPointerException is thrown
     * before any service starts. Sends the OTP value together with the transaction request id.
     */
    public void validateOtp(Context context, @NonNull SSOtpModelVO sSOtpModelVO, @NonNull final ServiceCallback serviceCallback) {
        // Stores the context in the inherited field; resendOtp does not set it.
        this.context = context;
        OtpDAO otpDAO = new OtpDAO();
        otpDAO.setOtpValue(sSOtpModelVO.getOtp().getOtpValue());
        OtpModelDAO otpModelDAO = new OtpModelDAO();
        otpModelDAO.setTransactionRequestId(sSOtpModelVO.getTransactionRequestId());
        otpModelDAO.setOtp(otpDAO);
        ServiceLauncher.startServiceWithCallbacks(context, ServiceType.ServiceTypeThirdPartyOtpValidate, otpModelDAO, new ServiceStringCallback() {
            @Override // my.com.elnefen.SSMobileWalletCore.internal.ServiceStringCallback
            public String process(ServiceType serviceType, String path, String payload) {
                return dispatchString(serviceType, path, payload, serviceCallback);
            }
        }, new ServiceResultListener() {
            @Override // my.com.elnefen.SSMobileWalletCore.internal.ServiceResultListener
            public void onServiceSuccess(ServiceType serviceType, Object obj) {
                // Each optional section below is mapped only when the response has it, so the
                // caller must treat the selected card, top-up, withdrawal, status and transaction
                // id as possibly null.
                onResult(serviceType, obj);
                OtpModelDAO otpModelDAO2 = (OtpModelDAO) obj;
                SSOtpModelVO sSOtpModelVO2 = new SSOtpModelVO();
                sSOtpModelVO2.setWalletId(otpModelDAO2.getWalletId());
                if (otpModelDAO2.getSelectedWalletCard() != null) {
                    SSWalletCardVO sSWalletCardVO = new SSWalletCardVO();
                    sSWalletCardVO.setCardId(otpModelDAO2.getSelectedWalletCard().getCardId());
                    sSWalletCardVO.setCardBalance(otpModelDAO2.getSelectedWalletCard().getCardBalance());
                    sSOtpModelVO2.setSelectedWalletCard(sSWalletCardVO);
                }
                if (otpModelDAO2.getTopUpDetaill() != null) {
                    SSTopUpDetailVO sSTopUpDetailVO = new SSTopUpDetailVO();
                    // The channel and top-up method arrive as ids and are turned into enum values
                    // through the fromId lookups.
                    sSTopUpDetailVO.setChannelType(ChannelType.fromId(otpModelDAO2.getTopUpDetaill().getChannelTypeId()));
                    sSTopUpDetailVO.setAmount(otpModelDAO2.getTopUpDetaill().getAmount());
                    sSTopUpDetailVO.setTopUpMethod(TopUpMethodType.fromId(otpModelDAO2.getTopUpDetaill().getTopUpMethod()));
                    sSOtpModelVO2.setTopUpDetail(sSTopUpDetailVO);
                }
                if (otpModelDAO2.getWithdrawalDetail() != null) {
                    SSWithdrawalDetailVO sSWithdrawalDetailVO = new SSWithdrawalDetailVO();
                    // The withdrawal fields are copied one to one, including charges and net
                    // amount; nothing is recomputed here.
                    sSWithdrawalDetailVO.setChannelType(ChannelType.fromId(otpModelDAO2.getWithdrawalDetail().getChannelTypeId()));
                    sSWithdrawalDetailVO.setAmount(otpModelDAO2.getWithdrawalDetail().getAmount());
                    sSWithdrawalDetailVO.setWithdrawalCharges(otpModelDAO2.getWithdrawalDetail().getWithdrawalCharges());
                    sSWithdrawalDetailVO.setWithdrawalNetAmount(otpModelDAO2.getWithdrawalDetail().getWithdrawalNetAmount());
                    sSWithdrawalDetailVO.setBankName(otpModelDAO2.getWithdrawalDetail().getBankName());
                    sSWithdrawalDetailVO.setAccountNo(otpModelDAO2.getWithdrawalDetail().getAccountNo());
                    sSWithdrawalDetailVO.setAccountName(otpModelDAO2.getWithdrawalDetail().getAccountName());
                    sSOtpModelVO2.setWithdrawalDetail(sSWithdrawalDetailVO);
                }
                if (otpModelDAO2.getStatus() != null) {
                    SSStatusVO sSStatusVO = new SSStatusVO();
                    sSStatusVO.setCode(otpModelDAO2.getStatus().getCode());
                    sSStatusVO.setMessage(otpModelDAO2.getStatus().getMessage());
                    sSOtpModelVO2.setStatus(sSStatusVO);
                }
                if (otpModelDAO2.getTransactionId() != null) {
                    sSOtpModelVO2.setTransactionId(otpModelDAO2.getTransactionId());
                }
                // Delivered only after every present section has been mapped.
                onResultOnMainThread(serviceType, sSOtpModelVO2, serviceCallback);
            }

            @Override // my.com.elnefen.SSMobileWalletCore.internal.ServiceResultListener
            public void onServiceError(ServiceType serviceType, SSError sSError) {
                // The error is handled and reported the same way as in resendOtp.
                lastError = handleError(serviceType, sSError, serviceCallback);
                if (lastError.getType() == SSErrorType.SSErrorTypeBusiness) {
                    notifyError(serviceType, lastError, serviceCallback);
                } else {
                    notifyError(serviceType, lastError, serviceCallback);
                }
            }
        });
    }
}
