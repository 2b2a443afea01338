/*
 * Validates a forgot-password request against the form configuration and sends it to
 * WalletAuthService. run finds the forgot-password form in the UI config list from
 * SdkConfigHolder. For each field marked mandatory or mandatory-for-API it checks the matching
 * user-profile value and collects the names of empty ones. If any are missing, one
 * input-validation error goes to the listener through WalletSdkImpl and nothing is sent. Otherwise
 * it fills in defaults for login type, login id and identification type, then calls forgotPassword
 * with a ForgotPasswordCallback holding this task.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.app.Activity;

import java.util.List;

import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.FieldDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.FormDAO;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkLoginListener;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSForgotPasswordModelVO;

/**
 * @hide
 */
class ForgotPasswordTask implements Runnable {

    final LoginModuleHelper helper;
    final SSForgotPasswordModelVO model;
    final SSWalletSdkLoginListener listener;
    final Activity activity;

    ForgotPasswordTask(LoginModuleHelper helper,
                       SSForgotPasswordModelVO model,
                       SSWalletSdkLoginListener listener,
                       Activity activity) {
        this.helper = helper;
        this.model = model;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info("LoginModuleHelper :: ===== performForgotPassword =====");
        }

        // Collects "Name, " per missing mandatory field; it stays empty when every required field
        // is filled or no forgot-password form is configured.
        StringBuilder mandatoryFields = new StringBuilder();

        // An SSError thrown while loading or scanning the config is caught and dropped. Validation
        // then goes on with whatever names were gathered so far, possibly none, and the request is
        // still sent.
        try {
            final SdkConfigHolder userHandler = SdkConfigHolder.getInstance();
            final List<FormDAO> formList = userHandler.getUiConfigList();
            // Only the first form whose id equals the forgot-password form id is used; if the list
            // holds none, no field is checked at all.
            final FormDAO form_set = formList.stream()
                    .filter(ForgotPasswordTask::isForgotPasswordForm)
                    .findFirst()
                    .orElse(null);
            if (form_set != null) {
                for (final FieldDAO field : form_set.getFieldList()) {
                    final int fieldId = field.getFieldId();
                    final int getFieldVisibilityTypeId = field.getFieldVisibilityTypeId();
                    // Fields with any other visibility are skipped even when their profile value
                    // is empty.
                    if ((getFieldVisibilityTypeId == SSMobileWalletCoreEnumType.FieldTypeVisibility.FieldTypeVisibilityMandatory.getId()) ||
                            (getFieldVisibilityTypeId == SSMobileWalletCoreEnumType.FieldTypeVisibility.FieldTypeVisibilityMandatoryForAPI.getId())) {
                        // Each case reads model.getUserProfile(), so the model needs a non-null
                        // profile whenever a mandatory field is configured. Field types without a
                        // case add nothing.
                        SSMobileWalletCoreEnumType.FieldType fieldType = SSMobileWalletCoreEnumType.FieldType.fromId(fieldId);
                        String fieldWarning = "";
                        switch (fieldType) {
                            case FieldTypeMobileNoCountryCode:
                                if (StringFormatUtil.isEmptyString(model.getUserProfile().getMobileNoCountryCode())) {
                                    fieldWarning = "MobileNoCountryCode, ";
                                }
                                break;
                            case FieldTypeMobileNo:
                                if (StringFormatUtil.isEmptyString(model.getUserProfile().getMobileNo())) {
                                    fieldWarning = "MobileNo, ";
                                }
                                break;
                            case FieldTypeIdentificationTypeId:
                                if (model.getUserProfile().getIdentificationType() == null) {
                                    fieldWarning = "IdentificationType, ";
                                }
                                break;
                            case FieldTypeIdentificationNo:
                                if (StringFormatUtil.isEmptyString(model.getUserProfile().getIdentificationNo())) {
                                    fieldWarning = "IdentificationNo, ";
                                }
                                break;
                            case FieldTypeNationalityCountryCode:
                                if (StringFormatUtil.isEmptyString(model.getUserProfile().getNationalityCountryCode())) {
                                    fieldWarning = "NationalityCountryCode, ";
                                }
                                break;
                            case FieldTypeEmail:
                                if (StringFormatUtil.isEmptyString(model.getUserProfile().getEmail())) {
                                    fieldWarning = "Email, ";
                                }
                                break;
                            default:
                                break;
                        }
                        mandatoryFields.append(fieldWarning);
                    }
                }
            }
        } catch (SSError sse) {
        }

        if (!StringFormatUtil.isEmptyString(mandatoryFields.toString())) {
            // Drops the trailing ", ", e.g. "MobileNo, Email, " becomes "SSForgotPasswordModelVO
            // :: MobileNo, Email". The names follow the form's field order.
            StringBuilder mandatoryDesp = new StringBuilder("SSForgotPasswordModelVO :: " + mandatoryFields.substring(0, mandatoryFields.length() - 2));
            SSError error = new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, "80001", null, null, null, mandatoryDesp.toString());
            WalletSdkImpl.getInstance().handleError(error, listener);
            return;
        }

        // Without a login type the request falls back to mobile-number login, and the profile's
        // mobile number replaces any login id the caller set.
        if (model.getLoginType() == null) {
            model.setLoginId(model.getUserProfile().getMobileNo());
            model.setLoginType(SSMobileWalletCoreEnumType.LoginType.LoginTypeMobileNo);
        }

        // Identification type defaults to NRIC when left unset, which passes validation when that
        // field is not mandatory in the form.
        if (model.getUserProfile().getIdentificationType() == null) {
            model.getUserProfile().setIdentificationType(SSMobileWalletCoreEnumType.IdentificationType.IdentificationTypeNRIC);
        }

        WalletAuthService service = WalletAuthService.getInstance();
        service.forgotPassword(activity,model, new ForgotPasswordCallback(this));
    }

    /**
     * Forms are matched by numeric form id only.
     */
    private static boolean isForgotPasswordForm(final FormDAO form) {
        return form.getFormId() == SSMobileWalletCoreEnumType.FormType.FormTypeForgotPassword.getId();
    }

}
