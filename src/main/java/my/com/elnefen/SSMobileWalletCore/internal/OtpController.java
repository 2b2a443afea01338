/*
 * Turns app-facing OTP value objects into OtpModelDAO requests, hands them to ServiceLauncher for
 * the request, resend and validate services, and converts each successful reply into a fresh
 * SSOtpModelVO that is delivered on the main thread through the caller's ServiceCallback. Each
 * call passes two callbacks: a string hook that may extend the request path before dispatchString
 * sends it, and a result listener that sends failures through handleError and notifyError and
 * successes through onResult. Validation also updates stored session, config and card state,
 * depending on the OTP type. One shared instance is reached through getInstance, and each call
 * overwrites the inherited context and lastError fields.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.LoginMode;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.LoginType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.OtpType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.ServiceType;
import my.com.elnefen.SSMobileWalletCore.service.dao.WalletCardDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.OtpDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.UserProfileDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.modelDao.OtpModelDAO;
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSOtpVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSOtpModelVO;

import org.junit.Assert;

public class OtpController extends BaseServiceHelper { // singleton service for OTP request, resend and validation

    // singleton implementation
    private static volatile OtpController instance = null;

    // singleton implementation
    public static OtpController getInstance() {
        // Double-checked locking on a volatile field; the inner check stops two threads from both
        // constructing.
        if (instance == null){
            synchronized (OtpController.class){
                if (instance == null){
                    instance = new OtpController();
                }
            }
        }
        // Every call after the first returns the same object, because instance is only assigned
        // inside the locked block while it is still null.
        return instance;
    }

    // asserts that only one instance is ever created
    public OtpController(){
        // A second construction after instance is set fails with an AssertionError, for example
        // when the public constructor is called directly instead of getInstance. The first
        // construction inside getInstance passes because instance is still null at that point.
        Assert.assertTrue("Duplication of singleton instance", instance == null);
    }

    /**
     * Only the OTP type id and the supplement wallet id are copied out of otpModelVO, and the OTP
     * part is left off when otpModelVO has none. The callback receives a new SSOtpModelVO built
     * from the service reply, not the object passed in.
     */
    public void requestOtp(final Context context, @NonNull SSOtpModelVO otpModelVO,
                               @NonNull final ServiceCallback callback) {
        // This is stored on the shared instance, so each call replaces the context kept from any
        // earlier call.
        this.context = context;

        // build otpModel
        OtpModelDAO otpModel = new OtpModelDAO();

        if (otpModelVO.getOtp() != null) {
            // otp
            OtpDAO otpDAO = new OtpDAO();
            // When an OTP part is present, its type must be non-null, since getId is called on it
            // directly.
            otpDAO.setOtpTypeId(otpModelVO.getOtp().getOtpType().getId());

            otpModel.setOtp(otpDAO);
        }

        otpModel.setSupplementWalletId(otpModelVO.getSupplementWalletId());

        // launch on service
        ServiceLauncher.startServiceWithCallbacks(context, // context
                ServiceType.ServiceTypeOtpRequest, // serviceType
                otpModel, // data
                new ServiceStringCallback() {
                    @Override
                    public String process(ServiceType st, String path, String payload) {
                        // No path change is made for this service, so the launcher's path reaches
                        // dispatchString unchanged.
                        return dispatchString(st, path, payload, callback);
                    }
                },
                new ServiceResultListener() {
                    @Override
                    public void onServiceError(ServiceType serviceType, SSError error) {
                        // try handle errors
                        lastError = handleError(serviceType, error, callback);
                        // handleError's result is kept in the inherited lastError field before
                        // notifyError reports it. The field therefore holds the most recent
                        // failure from any call on this instance.
                        notifyError(serviceType, lastError, callback);
                    }

                    @Override
                    public void onServiceSuccess(ServiceType st, Object data) {
                        // onResult sees the raw reply object before it is converted for the
                        // caller.
                        onResult(st, data);

                        // The launcher was given an OtpModelDAO as its data, and this cast expects
                        // the same type back as the reply.
                        OtpModelDAO otpModel = (OtpModelDAO) data;

                        SSOtpModelVO otpModelVO = new SSOtpModelVO();

                        if (otpModel.getOtp() != null) {
                            SSOtpVO otpVO = new SSOtpVO();
                            otpVO.setOtpPacNo(otpModel.getOtp().getOtpPacNo());
                            otpVO.setOtpType(OtpType.fromId(otpModel.getOtp().getOtpTypeId()));
                            otpVO.setOtpMobileNo(otpModel.getOtp().getOtpMobileNo());
                            otpVO.setOtpMobileNoCountryCode(otpModel.getOtp().getOtpMobileNoCountryCode());
                            // The resend wait is fixed here rather than taken from the reply:
                            // 10*1000 gives 10000 milliseconds, which is ten seconds.
                            otpVO.setAllowResendTimerMilliseconds(10*1000);

                            otpModelVO.setOtp(otpVO);
                        }

                        // If the reply has no OTP part, the caller still gets a success result,
                        // with getOtp() returning null.
                        onResultOnMainThread(st, otpModelVO, callback);
                    }
                });
    }


    /**
     * Unlike requestOtp, this needs otpModelVO.getOtp() and its type to be non-null. Login id and
     * login type are sent only when a login id is present, and in that case getLoginType() must
     * also be non-null.
     */
    public void resendOtp(final Context context, @NonNull SSOtpModelVO otpModelVO,
                          @NonNull final ServiceCallback callback) {
        this.context = context;

        // build otp model
        OtpDAO otpDAO = new OtpDAO();
        otpDAO.setOtpTypeId(otpModelVO.getOtp().getOtpType().getId());
        OtpModelDAO otpModel = new OtpModelDAO();
        if (otpModelVO.getLoginId() != null) {
            otpModel.setLoginId(otpModelVO.getLoginId());
            otpModel.setLoginTypeId(otpModelVO.getLoginType().getId());
        }
        otpModel.setOtp(otpDAO);

        // craft the custom url
        final OtpType otpType = otpModelVO.getOtp().getOtpType();

        // launch on service
        ServiceLauncher.startServiceWithCallbacks(context, // context
                ServiceType.ServiceTypeOtpResend, // serviceType
                otpModel, // data
                new ServiceStringCallback() {
                    @Override
                    public String process(ServiceType st, String path, String payload) {
                        // The suffix is added only when the launcher reports the resend service;
                        // any other service type keeps its path untouched.
                        if (st == ServiceType.ServiceTypeOtpResend) {
                            switch (otpType) {
                                case OtpTypeAccountRemoval:
                                case OtpTypeChangeMobileNo:
                                case OtpTypeResetCardPin:
                                case OtpTypeForgotCdcvmPin:
                                case OtpTypeUnbindCard:
                                case OtpTypeWithdrawal: {
                                    // The types listed here go to the "/auth" path, so
                                    // OtpTypeWithdrawal turns a path p into p/auth. Every other
                                    // type, such as OtpTypeLogin, falls to default and gets
                                    // "/xauth".
                                    path += "/auth";
                                    break;
                                }
                                default: {
                                    path += "/xauth";
                                }
                            }
                        }
                        return dispatchString(st, path, payload, callback);
                    }
                },
                new ServiceResultListener() {
                    @Override
                    public void onServiceError(ServiceType serviceType, SSError error) {
                        // try handle errors
                        lastError = handleError(serviceType, error, callback);
                        notifyError(serviceType, lastError, callback);
                    }

                    @Override
                    public void onServiceSuccess(ServiceType st, Object data) {
                        onResult(st, data);

                        OtpModelDAO otpModel = (OtpModelDAO) data;

                        SSOtpModelVO otpModelVO = new SSOtpModelVO();
                        otpModelVO.setLoginId(otpModel.getLoginId());
                        // LoginType.fromId is applied to whatever login type id the reply carries,
                        // even when the request had no login id.
                        otpModelVO.setLoginType(LoginType.fromId(otpModel.getLoginTypeId()));

                        if (otpModel.getOtp() != null) {
                            SSOtpVO otpVO = new SSOtpVO();
                            otpVO.setOtpPacNo(otpModel.getOtp().getOtpPacNo());
                            otpVO.setOtpType(OtpType.fromId(otpModel.getOtp().getOtpTypeId()));
                            otpVO.setOtpMobileNo(otpModel.getOtp().getOtpMobileNo());
                            otpVO.setOtpMobileNoCountryCode(otpModel.getOtp().getOtpMobileNoCountryCode());
                            otpVO.setAllowResendTimerMilliseconds(10*1000);
                            otpModelVO.setOtp(otpVO);
                        }

                        onResultOnMainThread(st, otpModelVO, callback);
                    }
                });
    }


    /**
     * Checks an entered OTP value against its PAC number and type, then applies that type's local
     * side effects before returning the converted reply. The getOtp() part and its type must be
     * non-null. The walletCard object built here is also read later, to pick which cached card to
     * drop on an unbind.
     */
    public void validateOtp(final Context context,  @NonNull SSOtpModelVO otpModelVO,
                            @NonNull final ServiceCallback callback) {
        this.context = context;

        // build otp model
        OtpDAO otpDAO = new OtpDAO();
        otpDAO.setOtpTypeId(otpModelVO.getOtp().getOtpType().getId());
        otpDAO.setOtpPacNo(otpModelVO.getOtp().getOtpPacNo());
        otpDAO.setOtpValue(otpModelVO.getOtp().getOtpValue());

        WalletCardDAO walletCard = new WalletCardDAO();

        OtpModelDAO otpModel = new OtpModelDAO();
        otpModel.setLoginId(otpModelVO.getLoginId());
        if (otpModelVO.getLoginType() != null) {
            otpModel.setLoginTypeId(otpModelVO.getLoginType().getId());
        }
        otpModel.setOtp(otpDAO);
        // The card object is attached even when no card is selected, so the request always carries
        // a selected wallet card. The later set call re-attaches the same object after its card id
        // is filled.
        otpModel.setSelectedWalletCard(walletCard);
        if (otpModelVO.getSelectedWalletCard() != null) {
            walletCard.setCardId(otpModelVO.getSelectedWalletCard().getCardId());
            otpModel.setSelectedWalletCard(walletCard);
        }
        // The transaction request id is copied only when present; otherwise it is not set on the
        // DAO.
        if (otpModelVO.getTransactionRequestId() != null) {
            otpModel.setTransactionRequestId(otpModelVO.getTransactionRequestId());
        }

        // craft the custom url
        final OtpType otpType = otpModelVO.getOtp().getOtpType();

        // launch on service
        ServiceLauncher.startServiceWithCallbacks(context, // context
                ServiceType.ServiceTypeOtpValidate, // serviceType
                otpModel, // data
                new ServiceStringCallback() {
                    @Override
                    public String process(ServiceType st, String path, String payload) {
                        if (st == ServiceType.ServiceTypeOtpValidate) {
                            switch (otpType) {
                                case OtpTypeAccountRemoval:
                                case OtpTypeChangeMobileNo:
                                case OtpTypeResetCardPin:
                                case OtpTypeForgotCdcvmPin:
                                case OtpTypeUnbindCard:
                                case OtpTypeWithdrawal: {
                                    // This uses the same path mapping as resendOtp, applied only
                                    // when the launcher reports the validate service.
                                    path += "/auth";
                                    break;
                                }
                                default: {
                                    path += "/xauth";
                                }
                            }
                        }
                        return dispatchString(st, path, payload, callback);
                    }
                },
                new ServiceResultListener() {
                    @Override
                    public void onServiceError(ServiceType serviceType, SSError error) {
                        // try handle errors
                        lastError = handleError(serviceType, error, callback);
                        notifyError(serviceType, lastError, callback);
                    }

                    @Override
                    public void onServiceSuccess(ServiceType st, Object data) {
                        onResult(st, data);

                        // convert into response vo
                        OtpModelDAO otpModel = (OtpModelDAO) data;

                        SSOtpModelVO otpModelVO = new SSOtpModelVO();
                        otpModelVO.setLoginId(otpModel.getLoginId());
                        otpModelVO.setLoginType(LoginType.fromId(otpModel.getLoginTypeId()));
                        otpModelVO.setWalletId(otpModel.getWalletId());
                        // The login mode, converted with LoginMode.fromId, is returned only by
                        // validation.
                        otpModelVO.setLoginMode(LoginMode.fromId(otpModel.getLoginMode()));

                        if (otpModel.getOtp() != null) {
                            SSOtpVO otpVO = new SSOtpVO();
                            // Only the type is copied back here; the PAC number, mobile number and
                            // resend timer are not carried into the result.
                            otpVO.setOtpType(OtpType.fromId(otpModel.getOtp().getOtpTypeId()));
                            otpModelVO.setOtp(otpVO);
                        }

                        // A validate response without an otp leaves getOtp() null here and skips
                        // the type-specific handling.
                        if (otpModelVO.getOtp() == null) {
                            // nothing type-specific to handle
                        } else if (otpModelVO.getOtp().getOtpType() == OtpType.OtpTypeLogin ||
                                otpModelVO.getOtp().getOtpType() == OtpType.OtpTypeLoginSwitchDevice) {
                            // first check if there is anything to store
                            if (otpModel.getUserSessionCreatedData() != null) {
                                // we first store the login data
                                WalletAuthService.getInstance().storeUserSession(otpModel.getWalletId(),
                                        otpModel.getLoginId(),
                                        otpModel.getLoginTypeId(),
                                        otpModel.getUserSessionCreatedData());
                                // This runs only for login-type OTPs whose reply includes session
                                // data, and only after that session is stored. An SSError from the
                                // config holder is only logged, so the caller still receives a
                                // success result.
                                try {
                                    // reset any cdcvm setup
                                    SdkConfigHolder.getInstance().clearCdcvm();
                                    // reset ekyc retry setting
                                    SdkConfigHolder.getInstance().setEkycRetryCount(0);
                                    // cdcvm setup is required when a wallet config is present
                                    if (SdkConfigHolder.getInstance().getWalletConfig() != null) {
                                        // The flag is set only when a wallet config exists;
                                        // otherwise it keeps whatever value a new SSOtpModelVO
                                        // starts with.
                                        otpModelVO.setCDCVMSetupRequired(true);
                                    }
                                } catch (SSError sdkErr) {
                                    SdkRuntime.getLogger().error("switchDeviceClearUserAuthenticationData error :: " + sdkErr.getCode());
                                }
                            }
                        } else if (otpModelVO.getOtp().getOtpType() == OtpType.OtpTypeChangeMobileNo) {
                            // update our new mobile number
                            otpModelVO.setNewMobileNo(otpModel.getNewMobileNo());
                            otpModelVO.setNewMobileNoCountryCode(otpModel.getNewMobileNoCountryCode());
                            // The new number is both returned to the caller and written into the
                            // stored config and profile by updateMobileNumber.
                            updateMobileNumber(otpModel.getNewMobileNo(),
                                    otpModel.getNewMobileNoCountryCode());
                        } else if (otpModelVO.getOtp().getOtpType() == OtpType.OtpTypeRegistration) {
                            // reset the ekyc retry counter
                            try {
                                // A failure to reset the counter is logged and does not stop the
                                // success result.
                                SdkConfigHolder.getInstance().setEkycRetryCount(0);
                            } catch (SSError sdkErr) {
                                SdkRuntime.getLogger().error("registerResetEkycCounter error :: " + sdkErr.getCode());
                            }
                        } else if (otpModelVO.getOtp().getOtpType() == OtpType.OtpTypeUnbindCard) {
                            // need to remove the card model
                            List<SSWalletCardVO> allWalletCards =
                                    new ArrayList <SSWalletCardVO>(
                                            SessionManager.getInstance().getAllWalletCards());
                            // The loop runs over a copy of the session's card list, so removing
                            // from the list that getAllWalletCards returns does not disturb it.
                            // Only the first card whose id matches the selected card id, ignoring
                            // case, is removed. If no card was selected, the selected id is null,
                            // equalsIgnoreCase returns false for every card, and nothing is
                            // removed.
                            for (SSWalletCardVO walletCardVO :
                                    allWalletCards) {
                                if (walletCardVO.getCardId().equalsIgnoreCase(walletCard.getCardId())) {
                                    SessionManager.getInstance().getAllWalletCards().remove(walletCardVO);
                                    break;
                                }
                            }
                        } else if (otpModelVO.getOtp().getOtpType() == OtpType.OtpTypeAccountRemoval) {
                            // clear even if there is error
                            if (SSMobileWalletSdkUserDataHandler.getInstance().getWalletID().isEmpty() == false) {
                                // An SSError while forwarding the setting is swallowed.
                                // resetInstance then runs whether or not the wallet id check
                                // passed.
                                try {
                                    // clear whatever data there is
                                    SdkConfigHolder.getInstance().forwardAppSetting("");
                                } catch (SSError ssError) {
                                }
                            }
                            // then reset the instance
                            SdkConfigHolder.resetInstance();
                        }

                        // The caller is notified only after all the type-specific updates above
                        // have finished.
                        onResultOnMainThread(st, otpModelVO, callback);
                    }
                });
    }

    /**
     * Updates the stored login id only when the account logs in by mobile number. It then writes
     * the new number and country code into the stored user profile and clears the session's copy.
     * An SSError at any step skips the remaining steps and is only logged.
     */
    private void updateMobileNumber(String newMobileNo, String newMobileNoCountryCode) {
        try {

            if (SdkConfigHolder.getInstance().getLoginIdType() == LoginType.LoginTypeMobileNo.getId()) {
                // we just need to update the login id
                SdkConfigHolder.getInstance().setLoginId(newMobileNo);
            }
            // now we pull off the user profile and update it
            UserProfileDAO userProfile = SdkConfigHolder.getInstance().getUserProfile();
            // The profile read from the config holder is changed in place and then written back
            // with setUserProfile.
            userProfile.setMobileNo(newMobileNo);
            userProfile.setMobileNoCountryCode(newMobileNoCountryCode);
            SdkConfigHolder.getInstance().setUserProfile(userProfile);

            // we also must clear out the WalletData
            SessionManager.getInstance().clearUserProfile();

        } catch (SSError ssError) {
            SdkRuntime.getLogger().error("init new number error :: " + ssError.getCode());
        }
    }
}
