/*
 * Starts a first registration. It requires a mobile number and its country code, and reports any
 * that are empty as one input-validation error. When no login type is set, the login defaults to
 * the mobile number. It then sends the register request with a RegisterCallback holding this
 * runnable, whose helper and listener receive the reply.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.app.Activity;

import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkRegistrationListener;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSRegisterModelVO;

class RegisterRunnable implements Runnable
{

    final Activity activity;
    final LoginModuleHelper loginModuleHelper;
    final SSWalletSdkRegistrationListener listener;
    final SSRegisterModelVO registerModel;

    RegisterRunnable(LoginModuleHelper loginModuleHelper, SSRegisterModelVO registerModel, SSWalletSdkRegistrationListener listener, Activity activity) {
        this.loginModuleHelper = loginModuleHelper;
        this.registerModel = registerModel;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info("LoginModuleHelper :: ===== performRegister =====");
        }
        // Collect the names of missing mandatory fields
        String missingFields = "";
        // Missing field names are collected as "Name, " entries. If both fields are missing, missingFields
        // is "MobileNo, MobileNoCountryCode, ".
        if (StringFormatUtil.isEmptyString(this.registerModel.getUserProfile().getMobileNo())) {
            missingFields = missingFields + "MobileNo, ";
        }
        if (StringFormatUtil.isEmptyString(this.registerModel.getUserProfile().getMobileNoCountryCode())) {
            missingFields = missingFields + "MobileNoCountryCode, ";
        }
        if (!StringFormatUtil.isEmptyString(missingFields)) {
            // Cutting the last two characters turns "MobileNo, " into the message
            // "SSRegisterModelVO :: MobileNo".
            WalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, "80001", null, null, null, "SSRegisterModelVO :: " + missingFields.substring(0, missingFields.length() - 2)), this.listener);
            // No request is sent while either field is empty.
            return;
        }
        // Only a missing login type triggers the default; a login type that is already set keeps
        // its login ID.
        if (this.registerModel.getLoginType() == null) {
            this.registerModel.setLoginId(this.registerModel.getUserProfile().getMobileNo());
            this.registerModel.setLoginType(SSMobileWalletCoreEnumType.LoginType.LoginTypeMobileNo);
        }
        // The reply arrives in RegisterCallback, which reads this runnable's helper and listener.
        WalletAuthService.getInstance().register(this.activity, this.registerModel, new RegisterCallback(this));
    }
}
