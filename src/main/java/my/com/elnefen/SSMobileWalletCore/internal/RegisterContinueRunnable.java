/*
 * Validates a registration model against the register-continue form, then moves it to the next
 * step. It gathers the names of empty mandatory fields, plus the login password when
 * checkLoginPassword is set, and reports them as one input-validation error. A present but badly
 * formed email gives a separate error. A model that passes gets defaults for login and
 * identification type and picks up any OTP stored for the register API. It then opens the ID text
 * scanner with RegisterContinueCallback, stops, or sends the register request. The final fields
 * are read later by RegisterContinueCallback and BiometricCaptureCallback.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.app.Activity;

import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.FieldDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.FormDAO;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkRegistrationListener;
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSDesignVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSOtpModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSRegisterModelVO;

class RegisterContinueRunnable implements Runnable
{

    final Activity activity;
    /**
     * When true, an empty login password counts as missing, and the same flag is passed on to
     * performRegisterRequest.
     */
    final boolean checkLoginPassword;
    /**
     * Put on the session only after validation passes.
     */
    final SSDesignVO design;
    /**
     * Changed in place: login defaults and the OTP, and later the ID images and face biometric,
     * are written into it before register is sent.
     */
    final SSRegisterModelVO model;
    final LoginModuleHelper loginModuleHelper;
    final SSWalletSdkRegistrationListener listener;

    /**
     * Compares the form's numeric ID with the register-continue form type.
     */
    private static boolean isRegisterContinueForm(FormDAO formDAO) {
        return formDAO.getFormId() == SSMobileWalletCoreEnumType.FormType.FormTypeRegisterContinue.getId();
    }

    RegisterContinueRunnable(LoginModuleHelper loginModuleHelper, boolean checkLoginPassword, SSRegisterModelVO model, SSWalletSdkRegistrationListener listener, SSDesignVO design, Activity activity) {
        this.loginModuleHelper = loginModuleHelper;
        this.checkLoginPassword = checkLoginPassword;
        this.model = model;
        this.listener = listener;
        this.design = design;
        this.activity = activity;
    }

    @Override
    public void run() {
        String countryCode;
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info("LoginModuleHelper :: ===== performRegisterContinue =====");
        }
        // Collects missing names as "Name, " entries; the last comma and space are cut off when
        // the error is built.
        StringBuilder sb = new StringBuilder();
        if (this.checkLoginPassword) {
            // LoginPassword, when checked, comes ahead of any form field names.
            sb.append(StringFormatUtil.isEmptyString(this.model.getLoginPassword()) ? "LoginPassword, " : "");
        }
        try {
            // Check every mandatory field of the register-continue form for a value
            FormDAO formDAO = SdkConfigHolder.getInstance().getUiConfigList().stream().filter(formDAO2 -> isRegisterContinueForm(formDAO2)).findFirst().orElse(null);
            if (formDAO != null) {
                for (FieldDAO fieldDAO : formDAO.getFieldList()) {
                    int fieldId = fieldDAO.getFieldId();
                    int fieldVisibilityTypeId = fieldDAO.getFieldVisibilityTypeId();
                    // Only mandatory and mandatory-for-API fields are checked; other visibility
                    // types are skipped.
                    if (fieldVisibilityTypeId == SSMobileWalletCoreEnumType.FieldTypeVisibility.FieldTypeVisibilityMandatory.getId() || fieldVisibilityTypeId == SSMobileWalletCoreEnumType.FieldTypeVisibility.FieldTypeVisibilityMandatoryForAPI.getId()) {
                        // Reset for each field, so each case appends either nothing or exactly one
                        // name.
                        String missingField = "";
                        // Field types with no case below add nothing.
                        switch (SSMobileWalletCoreEnumType.FieldType.fromId(fieldId)) {
                            case FieldTypeNickName:
                                if (StringFormatUtil.isEmptyString(this.model.getUserProfile().getNickName())) {
                                    missingField = missingField + "NickName, ";
                                }
                                sb.append(missingField);
                                break;
                            case FieldTypeFullName:
                                if (StringFormatUtil.isEmptyString(this.model.getUserProfile().getFullName())) {
                                    missingField = missingField + "FullName, ";
                                }
                                sb.append(missingField);
                                break;
                            case FieldTypeMobileNo:
                                if (StringFormatUtil.isEmptyString(this.model.getUserProfile().getMobileNo())) {
                                    missingField = missingField + "MobileNo, ";
                                }
                                sb.append(missingField);
                                break;
                            case FieldTypeMobileNoCountryCode:
                                if (StringFormatUtil.isEmptyString(this.model.getUserProfile().getMobileNoCountryCode())) {
                                    missingField = missingField + "MobileNoCountryCode, ";
                                }
                                sb.append(missingField);
                                break;
                            case FieldTypeIdentificationTypeId:
                                // The identification type is an enum, so it is tested for null
                                // rather than for an empty string.
                                if (this.model.getUserProfile().getIdentificationType() == null) {
                                    missingField = missingField + "IdentificationType, ";
                                }
                                sb.append(missingField);
                                break;
                            case FieldTypeIdentificationNo:
                                if (StringFormatUtil.isEmptyString(this.model.getUserProfile().getIdentificationNo())) {
                                    missingField = missingField + "IdentificationNo, ";
                                }
                                sb.append(missingField);
                                break;
                            case FieldTypeNationalityCountryCode:
                                if (StringFormatUtil.isEmptyString(this.model.getUserProfile().getNationalityCountryCode())) {
                                    missingField = missingField + "NationalityCountryCode, ";
                                }
                                sb.append(missingField);
                                break;
                            case FieldTypeEmail:
                                if (StringFormatUtil.isEmptyString(this.model.getUserProfile().getEmail())) {
                                    missingField = missingField + "Email, ";
                                }
                                sb.append(missingField);
                                break;
                        }
                    }
                }
            }
        } catch (SSError unused) {
        }
        // An SSError during the form check is caught above, so this test sees only the names
        // gathered before it. Example: "LoginPassword, Email, " gives "SSRegisterModelVO ::
        // LoginPassword, Email".
        if (!StringFormatUtil.isEmptyString(sb.toString())) {
            SSError sSError = new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, "80001", null, null, null, "SSRegisterModelVO :: " + sb.substring(0, sb.length() - 2));
            WalletSdkImpl.getInstance().handleError(sSError, this.listener);
        } else if (!StringFormatUtil.isEmptyString(this.model.getUserProfile().getEmail()) && !StringFormatUtil.checkEmailFormat(this.model.getUserProfile().getEmail())) {
            // Format is checked only when no mandatory field is missing, and an empty email skips
            // the check.
            SSError sSError2 = new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, "80007", null, null, null, null);
            WalletSdkImpl.getInstance().handleError(sSError2, this.listener);
        } else {
            // Design is set only for a model that passed validation.
            SessionManager.getInstance().setDesign(this.design);
            // With no login type, the mobile number becomes the login ID; a login type that is
            // already set keeps its own login ID.
            if (this.model.getLoginType() == null) {
                this.model.setLoginId(this.model.getUserProfile().getMobileNo());
                this.model.setLoginType(SSMobileWalletCoreEnumType.LoginType.LoginTypeMobileNo);
            }
            // The NRIC default also means getIdentificationType().getId() below has a value.
            if (this.model.getUserProfile().getIdentificationType() == null) {
                this.model.getUserProfile().setIdentificationType(SSMobileWalletCoreEnumType.IdentificationType.IdentificationTypeNRIC);
            }
            // An OTP saved under the register API type is copied in; a missing entry or a null OTP
            // leaves the model's own OTP.
            SSOtpModelVO sSOtpModelVO = OtpModuleHelper.getInstance().getOtpModelFor(WalletSdkApiType.WalletSdkApiTypePerformRegister);
            if (!(sSOtpModelVO == null || sSOtpModelVO.getOtp() == null)) {
                this.model.setOtp(sSOtpModelVO.getOtp());
            }
            try {
                // Once eKYC retries are exceeded, scanning is skipped and register is sent
                // directly.
                if (!SdkConfigHolder.getInstance().hasExceededEkycRetries()) {
                    if (this.model.isValidated()) {
                        // A null nationality is passed to the scanner as an empty string.
                        if (this.model.getUserProfile().getNationalityCountryCode() != null) {
                            countryCode = this.model.getUserProfile().getNationalityCountryCode();
                        } else {
                            countryCode = "";
                        }
                        // The scan continues in RegisterContinueCallback, which can send register
                        // itself, so returning keeps the call below from also running now.
                        CardStore.getInstance().openTextScanner(true, this.model.getUserProfile().getIdentificationNo(), this.model.getUserProfile().getFullName(), countryCode, this.model.getUserProfile().getIdentificationType().getId(), new RegisterContinueCallback(this));
                        return;
                    } else if (this.model.isAllowUpgradePremium()) {
                        // A model that is not validated but allows a premium upgrade ends here,
                        // with no register request and no listener call.
                        return;
                    }
                }
                // Reached when retries are exceeded, or when the model is neither validated nor
                // allowed a premium upgrade.
                LoginModuleHelper.performRegisterRequest(this.loginModuleHelper, this.activity, this.model, this.listener, this.checkLoginPassword);
            } catch (SSError error) {
                // SSError from config or the scanner is reported through WalletSdkImpl, the same
                // path as the validation errors above.
                WalletSdkImpl.getInstance().handleError(error, this.listener);
            }
        }
    }

}
