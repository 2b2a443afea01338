package my.com.elnefen.SSMobileWalletCore.internal;

import android.content.Context;

import androidx.annotation.NonNull;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletCore.service.dao.WalletCardDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.WithdrawalDetailDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.WithdrawalModelDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.GeoLocationInfoDAO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSOtpVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSStatusVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWithdrawalDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWithdrawalModelVO;

import org.junit.Assert;

/**
 * Turns SDK withdrawal requests (check, withdraw, confirm) into service calls and maps the
 * responses back to SDK value objects.
 */
public class WithdrawalService extends BaseServiceHelper {

    private static volatile WithdrawalService instance = null;

    public WithdrawalService() {
        Assert.assertTrue("Duplication of singleton instance", instance == null);
    }

    public static WithdrawalService getInstance() {
        if (instance == null) {
            synchronized (WithdrawalService.class) {
                if (instance == null)
                    instance = new WithdrawalService();
            }
        }
        return instance;
    }

    /**
     * Asks the server for the withdrawal limits and charges of the selected card.
     */
    public void checkWithdrawal(Context context, @NonNull SSWithdrawalModelVO withdrawalModelVO, @NonNull final ServiceCallback serviceCallback) {
        start(context, SSMobileWalletCoreEnumType.ServiceType.ServiceTypeWithdrawalCheck, withdrawalModelVO, serviceCallback);
    }

    /**
     * Sends the withdrawal; the server may answer with an OTP to validate.
     */
    public void requestWithdrawal(Context context, @NonNull SSWithdrawalModelVO withdrawalModelVO, @NonNull final ServiceCallback serviceCallback) {
        start(context, SSMobileWalletCoreEnumType.ServiceType.ServiceTypeWithdrawal, withdrawalModelVO, serviceCallback);
    }

    /**
     * Confirms the withdrawal of the given transaction request.
     */
    public void confirmWithdrawal(Context context, @NonNull SSWithdrawalModelVO withdrawalModelVO, @NonNull final ServiceCallback serviceCallback) {
        start(context, SSMobileWalletCoreEnumType.ServiceType.ServiceTypeWithdrawalConfirm, withdrawalModelVO, serviceCallback);
    }

    private void start(Context context, SSMobileWalletCoreEnumType.ServiceType type, SSWithdrawalModelVO withdrawalModelVO, final ServiceCallback serviceCallback) {
        this.context = context;

        WithdrawalModelDAO withdrawalModelDAO = new WithdrawalModelDAO();
        withdrawalModelDAO.setTransactionId(withdrawalModelVO.getTransactionId());
        withdrawalModelDAO.setTransactionRequestId(withdrawalModelVO.getTransactionRequestId());

        if (withdrawalModelVO.getSelectedWalletCard() != null) {
            WalletCardDAO selectedWalletCardDAO = new WalletCardDAO();
            selectedWalletCardDAO.setCardId(withdrawalModelVO.getSelectedWalletCard().getCardId());
            withdrawalModelDAO.setSelectedWalletCard(selectedWalletCardDAO);
        }

        SSWithdrawalDetailVO detailVO = withdrawalModelVO.getWithdrawalDetail();
        if (detailVO != null) {
            WithdrawalDetailDAO detailDAO = new WithdrawalDetailDAO();
            detailDAO.setAmount(detailVO.getAmount());
            detailDAO.setBankId(detailVO.getBankId());
            detailDAO.setBankName(detailVO.getBankName());
            detailDAO.setAccountName(detailVO.getAccountName());
            detailDAO.setAccountNo(detailVO.getAccountNo());
            detailDAO.setBankStatementImg(detailVO.getBankStatementImg());
            detailDAO.setIdentificationImage(detailVO.getIdentificationImage());
            detailDAO.setIsSaveDetailForFuture(detailVO.getIsSaveDetailForFuture());
            detailDAO.setWithdrawalCharges(detailVO.getWithdrawalCharges());
            if (detailVO.getCreditDebitCard() != null) {
                WalletCardDAO cardDAO = new WalletCardDAO();
                cardDAO.setCardId(detailVO.getCreditDebitCard().getCardId());
                cardDAO.setCardNumber(detailVO.getCreditDebitCard().getCardNumber());
                cardDAO.setCardHolderName(detailVO.getCreditDebitCard().getCardHolderName());
                cardDAO.setBankId(detailVO.getCreditDebitCard().getBankId());
                detailDAO.setCreditDebitCard(cardDAO);
            }
            GeoLocationInfoDAO geoLocationInfoDAO = new GeoLocationInfoDAO();
            geoLocationInfoDAO.setLatitude(SdkHelper.getLocationHandler().getLatitude());
            geoLocationInfoDAO.setLongitude(SdkHelper.getLocationHandler().getLongitude());
            geoLocationInfoDAO.setAltitude(SdkHelper.getLocationHandler().getAltitude());
            detailDAO.setGeoLocationInfo(geoLocationInfoDAO);
            withdrawalModelDAO.setWithdrawalDetail(detailDAO);
        }

        ServiceLauncher.startServiceWithCallbacks(context, type, withdrawalModelDAO, new ServiceStringCallback() {
            @Override
            public String process(SSMobileWalletCoreEnumType.ServiceType serviceType, String path, String payload) {
                return dispatchString(serviceType, path, payload, serviceCallback);
            }
        }, new ServiceResultListener() {
            @Override
            public void onServiceError(SSMobileWalletCoreEnumType.ServiceType serviceType, final SSError ssError) {
                lastError = handleError(serviceType, ssError, serviceCallback);
                notifyError(serviceType, lastError, serviceCallback);
            }

            @Override
            public void onServiceSuccess(SSMobileWalletCoreEnumType.ServiceType serviceType, Object result) {
                onResult(serviceType, result);
                WithdrawalModelDAO responseDAO = (WithdrawalModelDAO) result;
                SSWithdrawalModelVO responseVO = new SSWithdrawalModelVO();
                responseVO.setTransactionId(responseDAO.getTransactionId());
                responseVO.setTransactionRequestId(responseDAO.getTransactionRequestId());

                if (responseDAO.getSelectedWalletCard() != null) {
                    responseVO.setSelectedWalletCard(new SSWalletCardVO(responseDAO.getSelectedWalletCard()));
                }

                if (responseDAO.getWithdrawalDetail() != null) {
                    WithdrawalDetailDAO detailDAO = responseDAO.getWithdrawalDetail();
                    SSWithdrawalDetailVO detailVO = new SSWithdrawalDetailVO();
                    detailVO.setAmount(detailDAO.getAmount());
                    detailVO.setBankId(detailDAO.getBankId());
                    detailVO.setBankName(detailDAO.getBankName());
                    detailVO.setAccountName(detailDAO.getAccountName());
                    detailVO.setAccountNo(detailDAO.getAccountNo());
                    detailVO.setWithdrawalCharges(detailDAO.getWithdrawalCharges());
                    detailVO.setWithdrawalMaxAmount(detailDAO.getWithdrawalMaxAmount());
                    detailVO.setWithdrawalNetAmount(detailDAO.getWithdrawalNetAmount());
                    detailVO.setIsSaveDetailForFuture(detailDAO.getIsSaveDetailForFuture());
                    if (detailDAO.getCreditDebitCard() != null) {
                        detailVO.setCreditDebitCard(new SSWalletCardVO(detailDAO.getCreditDebitCard()));
                    }
                    responseVO.setWithdrawalDetail(detailVO);
                }

                if (responseDAO.getStatus() != null) {
                    SSStatusVO statusVO = new SSStatusVO();
                    statusVO.setCode(responseDAO.getStatus().getCode());
                    statusVO.setMessage(responseDAO.getStatus().getMessage());
                    statusVO.setReason(responseDAO.getStatus().getReason());
                    responseVO.setStatus(statusVO);
                }

                if (responseDAO.getOtp() != null) {
                    SSOtpVO otp = new SSOtpVO();
                    otp.setOtpType(SSMobileWalletCoreEnumType.OtpType.fromId(responseDAO.getOtp().getOtpTypeId()));
                    otp.setOtpPacNo(responseDAO.getOtp().getOtpPacNo());
                    otp.setOtpMobileNo(responseDAO.getOtp().getOtpMobileNo());
                    otp.setOtpMobileNoCountryCode(responseDAO.getOtp().getOtpMobileNoCountryCode());
                    otp.setAllowResendTimerMilliseconds(10000L);
                    responseVO.setOtp(otp);
                }

                onResultOnMainThread(serviceType, responseVO, serviceCallback);
            }
        });
    }
}
