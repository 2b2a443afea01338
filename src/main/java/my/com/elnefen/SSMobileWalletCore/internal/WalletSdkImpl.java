/*
 * Routes every call into the wallet SDK through one gate. Each public static entry point logs its
 * name, validates its context, listener and request objects, records which API is running, passes
 * a shared workflow check and then hands the work to a feature-specific helper. Missing inputs are
 * thrown to the caller at once as NullArgumentException. Workflow, login, device and
 * feature-switch failures reach the caller's listener through handleError, as an alert dialog when
 * an Activity is held. Two pieces of state steer the gates: the static apiType, which
 * runWithWorkflowCheck reads to decide whether init and login are required, and the API type held
 * by SessionManager, which the checkApiType family compares to enforce call order, such as a
 * recorded WithdrawalCheck before withdrawal. Feature switches come from the wallet and ecom
 * configuration that SdkConfigHolder supplies once the workflow check succeeds.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.AndroidDeviceUtil;
import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler;
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletCore.R;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletCore.service.dao.EcomConfigDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.CrmConfigDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.WalletConfigDAO;
import my.com.elnefen.SSMobileWalletSDK.common.NullArgumentException;
import my.com.elnefen.SSMobileWalletSDK.common.SSMobileWalletSdkEnum;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletActivateVisaCardListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkBindCardListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkCardPinListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkCdcvmListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkMyInfoListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkPreAuthListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkSpendingListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkSpendingPassthroughListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkSyncDataListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkTopUpListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkWalletTransferListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkWithdrawalListener;
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSDesignVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSBankVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSTransactionDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSBindCardModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSMerchantModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSOtpModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSPreAuthModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSSpendingModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSSpendingPassthroughModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSTopUpModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSTransactionHistoryModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSUpdateProfileModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletActionModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletCardModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletHomeSummaryModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletTransferModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWithdrawalModelVO;

import org.junit.Assert;
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogType;

/**
 * Besides constants, the class keeps two static fields: the lazily created singleton and the
 * static apiType. Nearly every public method is static and reaches the instance helpers through
 * getInstance(). The guarded entry points share one order: log, checkContextAndListener, null
 * checks of the request objects, optional sequence and CDCVM checks, assignment of apiType, then
 * runWithWorkflowCheck. Its SuccessErrorCallback applies a config feature gate in onSuccess and
 * forwards failures to handleError in onError. A failed sequence or CDCVM check returns before
 * apiType is assigned, so the previous value stays in place.
 */
public class WalletSdkImpl {

    /**
     *
     *
     *
     *
     *
     * Private constant
     *
     *
     *
     *
     *
     *
     */

    final private static String LOG_PREFIX = "SSMobileWalletSdkImpl :: ";

    /**
     *
     *
     *
     *
     *
     * Debug
     *
     *
     *
     *
     *
     *
     */

    private static boolean debugFlag = false;

    /**
     *
     *
     *
     *
     *
     * API type
     *
     *
     *
     *
     *
     *
     */

    private static WalletSdkApiType apiType = WalletSdkApiType.WalletSdkApiTypeUnknown;

    /**
     *
     *
     *
     *
     *
     * Private variables
     *
     *
     *
     *
     *
     *
     */
    private static volatile WalletSdkImpl instance;

    /**
     *
     *
     *
     *
     *
     * Public static method
     *
     *
     *
     *
     *
     *
     */

    /**
     * reset api type
     */

    public void resetApiType() {
        // Although this is an instance method, it resets the shared static field. Every guarded
        // entry point overwrites that field before calling runWithWorkflowCheck, so the Unknown
        // value lasts only until the next such call.
        apiType = WalletSdkApiType.WalletSdkApiTypeUnknown;
    }

    public static WalletSdkApiType getApiType() {
        // Returns the value most recently assigned by an entry point. The field is set before the
        // workflow check, so it keeps the new type even when that check then fails.
        return apiType;
    }
    public static final WalletSdkImpl getInstance() {
        // Double-checked locking. The first null test skips the lock once the singleton exists.
        // The second test, inside the lock, stops two threads that both saw null from each
        // building an instance. The volatile field makes the finished assignment visible to other
        // threads.
        if (instance == null) {
            synchronized (WalletSdkImpl.class) {
                if (instance == null) {
                    // The constructor runs before this assignment, so the assertion inside it
                    // still sees a null instance and passes.
                    instance = new WalletSdkImpl();
                }
            }
        }
        return instance;
    }

    /**
     *
     * Public constructor
     */

    public WalletSdkImpl() {

        // JUnit's Assert throws AssertionError when the singleton already exists, so calling this
        // public constructor directly after getInstance() fails at once. A direct call made before
        // getInstance() succeeds, but the object is not stored as the singleton, so getInstance()
        // later builds its own.
        Assert.assertTrue("Duplication of singleton instance", instance == null);
    }

    /**
     *
     *
     *
     *
     *
     * Private static methods
     *
     *
     *
     *
     *
     *
     */

    /**
     * Check context and listener, set App Context
     * @param context
     */

    private static void checkContextAndListener(Context context, SSWalletSdkListener listener) throws NullArgumentException {

        // Null context issue
        if (context == null) {
            // A null context throws through throwNullArgument and ends the method, so the listener
            // is not checked. When both are null, the exception names Context.
            String exceptionMessage = "Context";
            throwNullArgument(exceptionMessage);
        } else {
            // The context is stored in SessionManager before the listener is checked. A call with
            // a valid context and a null listener therefore still replaces the stored context
            // before the exception is thrown. handleError later uses this stored context to decide
            // whether it can show a dialog.
            SessionManager.getInstance().setContext( context );
        }


        // null Listener issue
        if (listener == null) {
            // The listener is only tested for null here, and nothing is stored for it. Each entry
            // point keeps its own listener reference and passes it to the callbacks it builds.
            String exceptionMessage = "SSWalletSdkListener";
            throwNullArgument(exceptionMessage);
        }
    }

    private static void throwNullArgument(String paramName) throws NullArgumentException {
        // For paramName "walletId" the text reads "Error occurred due to NULL or empty parameter!
        // \n( 'walletId' can not be NULL )". The same text goes to the log and into the exception.
        String message = "Error occurred due to NULL or empty parameter! \n( '" + paramName + "' can not be NULL )";
        // SdkRuntime may have no logger yet, so both the logger and its error level are checked
        // before logging.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isErrorEnabled()) {
            SdkRuntime.getLogger().error(message);
        }
        // Ends every path by throwing, so a catch block that calls this method also ends the
        // public method there. The caller gets this synchronously, not through its listener.
        throw new NullArgumentException(message);
    }
    /**
     *
     *
     *
     *
     *
     * Private methods
     *
     *
     *
     *
     *
     *
     */

    private void reportInvalidWorkflow(final String apiName, final SSWalletSdkListener listener) {
        // This detailed text, naming the API that should have come first, reaches only the log.
        // The message handed to the listener is replaced below by a generic workflow text.
        String message = "Error occurred due to invalid workflow! \n" + apiName + " should be called first.";
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isErrorEnabled()) {
            SdkRuntime.getLogger().error(message);
        }

        // Without a runtime context the string resources can't be read, so a fixed English
        // fallback replaces the localized text.
        if (SdkRuntime.getContext() == null) {
            message = "Error occurred due to invalid workflow.";
        } else {
            message = SdkRuntime.getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_SDK_INVALID_WORKFLOW);
        }

        // Report error
        SSError error = new SSError( "SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeApplication, "80000", null, message, null, null);
        // Code 80000 with type Application makes handleError show an alert dialog when
        // SessionManager holds an Activity, and otherwise post onError on the UI thread.
        WalletSdkImpl.getInstance().handleError(error, listener);
    }

    // Check if the Sdk has init, login already
    private void runWithWorkflowCheck(String walletId, boolean checkLocation, SuccessErrorCallback callback) throws NullArgumentException {

        // Declared without a value because each failing branch assigns its own error just before
        // reporting it.
        SSError sdkError;

        // Check listener
        if (callback==null) {
            // A null callback is thrown before the resource holder is replaced, so SessionManager
            // keeps the callback it held before.
            throw new NullArgumentException();
        }
        // Set Resource Holder
        SessionManager.getInstance().setResourceHolder( callback );

        // The do/while(true) is a block that break can leave. Each failed init precondition breaks
        // out to the init-not-done report after the loop. Every other outcome, success or failure,
        // returns from inside, so the loop body never repeats.
        do {
            // API
            if (SdkRuntime.getContext() == null) break;
            // Continues only when the static apiType is PerformInit or SessionManager reports
            // debug mode. In any other state the check breaks to the init-not-done error. Entry
            // points assign apiType just before calling here, so its value at this point is the
            // one they set.
            if (! (apiType == WalletSdkApiType.WalletSdkApiTypePerformInit || SessionManager.getInstance().isDebugMode())) break;
            // The root check runs only when the core manager marks it mandatory. checkDeviceRooted
            // signals by throwing. Any exception ends the call with error 9990 and the SDK's
            // generic message, and the login and location steps are skipped.
            if (SdkRuntime.getCoreManager().isCheckDeviceMandatory()) {
                try {
                    AndroidDeviceUtil.checkDeviceRooted(SdkRuntime.getContext());
                } catch( Exception ex ) {
                    String code = "9990";
                    sdkError = new SSError( "SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeApplication, code, SdkHelper.getSdkErrorMessage(), null, null, null);
                    callback.onError( sdkError );
                    return;
                }
            }

            // APIs that need login
            if (!(apiType == WalletSdkApiType.WalletSdkApiTypePerformInit
                    ||apiType == WalletSdkApiType.WalletSdkApiTypePerformLogin
                    ||apiType == WalletSdkApiType.WalletSdkApiTypePerformRegister
                    || apiType == WalletSdkApiType.WalletSdkApiTypePerformRegisterContinue
                    ||apiType == WalletSdkApiType.WalletSdkApiTypePerformOTPValidation
                    ||apiType == WalletSdkApiType.WalletSdkApiTypePerformOTPResend
                    ||apiType == WalletSdkApiType.WalletSdkApiTypePerformForgotPassword
                    ||apiType == WalletSdkApiType.WalletSdkApiTypePerformThirdPartyOtpValidate
                    ||apiType == WalletSdkApiType.WalletSdkApiTypePerformThirdPartyOtpResend
                    ||apiType == WalletSdkApiType.WalletSdkApiTypePerformChangePassword
                    || apiType == WalletSdkApiType.WalletSdkApiTypePerformVerifyPassword
                    || apiType == WalletSdkApiType.WalletSdkApiTypePerformInitialMyInfo
                    || apiType == WalletSdkApiType.WalletSdkApiTypePerformRetrieveMyInfo)) {

                // Check walletId
                boolean walletIdMatched = true;
                // The types listed above (init, login, the register steps, the OTP and third-party
                // OTP steps, forgot, change and verify password, and both MyInfo calls) skip this
                // whole block; every other type must be logged in. An empty or null walletId
                // leaves walletIdMatched true, so only the login flag decides. A non-empty ID must
                // equal the stored wallet ID ignoring case: "ab12" matches a stored "AB12".
                if (!StringFormatUtil.isEmptyString(walletId)) {
                    try {
                        // Reading the stored wallet ID can throw SSError. That error goes to the
                        // callback, and so to the listener, rather than to the caller.
                        walletIdMatched = walletId.equalsIgnoreCase(SdkConfigHolder.getInstance().getWalletId());
                    } catch (SSError e) {
                        callback.onError( e );
                        return;
                    }
                }

                // Login and wallet match are combined, so a logged-in session that belongs to
                // another wallet fails with the same login-not-done error as no login at all.
                try {
                    // Login?
                    boolean ok = SdkConfigHolder.getInstance().isLoggedIn() && walletIdMatched;
                    if (!ok) {
                        String message = "Error occurred due to login/register not done yet!";
                        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isErrorEnabled()) {
                            SdkRuntime.getLogger().error(message);
                        }

                        // The English text logged above is replaced by a localized one when
                        // resources can be read, or by a shorter English text when they can't.
                        if (SdkRuntime.getContext() == null) {
                            message = "Error occurred due to login not done yet!";
                        } else {
                            message = SdkRuntime.getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_SDK_LOGIN_NOT_DONE);
                        }

                        // Init, login and workflow failures all use code 80000 and type
                        // Application; only the message tells them apart.
                        sdkError = new SSError( "SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeApplication, "80000", null, message, null, null);
                        callback.onError( sdkError );
                        return;
                    }
                } catch (SSError e) {
                    callback.onError( e );
                    return;
                }
            }

            // checkLocation is true only for qrRequest, spending, the three withdrawal calls and
            // the two in-app purchase calls. For those, the location check decides which of the
            // callback's methods runs, so onSuccess is not called directly here.
            if (checkLocation) {
                // The callback is passed on whole, so SdkHelper's location check reports either
                // success or its own error through it.
                SdkHelper.beginLocationCheck( callback );
            } else {
                callback.onSuccess();
            }
            // Returning here leaves the report after the loop for the break paths alone.
            return;

        } while (true);

        // Here means the workflow check has failed, WE NEED TO REPORT THE ERROR
        String message = "Error occurred due to performInit() not done yet!";
        // Reached only through a break: either there is no runtime context, or apiType is not
        // PerformInit and debug mode is off.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isErrorEnabled()) {
            SdkRuntime.getLogger().error(message);
        }

        if (SdkRuntime.getContext() == null) {
            message = "Error occurred due to init not done yet!";
        } else {
            message = SdkRuntime.getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_SDK_INIT_NOT_DONE);
        }

        // Report error
        sdkError = new SSError( "SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeApplication, "80000", null, message, null, null);
        // Delivered through the callback, which every entry point's onError forwards to
        // handleError with its own listener.
        callback.onError( sdkError );
    }

    // Check if the sub API is being called
    private boolean checkApiType(WalletSdkApiType currentApiType, SSWalletSdkListener listener) {
        // Passing Unknown as the alternative disables the second branch of checkApiTypeAllowed, so
        // only an exact match with SessionManager's recorded type passes. For example,
        // confirmSpending passes only when that type is PerformSpending.
        return checkApiTypeAllowed(currentApiType, WalletSdkApiType.WalletSdkApiTypeUnknown, listener);
    }
    private boolean checkApiTypeAllowed(WalletSdkApiType currentApiType, WalletSdkApiType apiType, SSWalletSdkListener listener) {
        // The comparison uses SessionManager's API type, not this class's static apiType. The
        // call passes if the cached type equals currentApiType. It also passes if apiType is not
        // Unknown and equals the cached type. For example, qrRequest passes after either
        // CdcvmValidation or a previous SpendingQRRequest.
        if ((currentApiType != SessionManager.getInstance().getApiType()) && (apiType == WalletSdkApiType.WalletSdkApiTypeUnknown || apiType != SessionManager.getInstance().getApiType())) {
            // The error names only currentApiType, even when an alternative type would also have
            // passed.
            reportInvalidWorkflow(currentApiType.name(), listener);
            // The failure has already been reported to the listener, so callers only need to
            // return on false.
            return false;
        }
        return true;
    }

    private boolean checkAnyApiType(WalletSdkApiType[] apiTypeArr, SSWalletSdkListener listener) {
        // Builds "A, B, " while scanning and returns true at the first entry equal to
        // SessionManager's recorded type. The built text is used only when nothing matched.
        String apiTypeList = "";
        for (int idx=0; idx<apiTypeArr.length; idx++) {
            apiTypeList += apiTypeArr[idx].name() + ", ";
            if (apiTypeArr[idx] == SessionManager.getInstance().getApiType()) {
                return true;
            }
        }
        // Drops the trailing comma and space. For topUp's array the logged line ends
        // "WalletSdkApiTypePerformTopUpCheck, WalletSdkApiTypePerformFeeRetrieval should be called
        // first."
        reportInvalidWorkflow(apiTypeList.substring(0, apiTypeList.length()-2), listener);
        return false;
    }

    // Helper methods
    private static CrmConfigDAO loadCrmConfig(SSWalletSdkListener listener) {
        try {
            // Turns SdkConfigHolder's SSError into a listener error plus a null result, so a null
            // here has already been reported.
            return SdkConfigHolder.getInstance().getCrmConfig();
        } catch (SSError error) {
            getInstance().handleError(error, listener);
            return null;
        }
    }

    private static EcomConfigDAO loadEcomConfig(SSWalletSdkListener listener) {
        try {
            // Works like the CRM loader. bindCard, unbindCard and both spending passthrough calls
            // treat its null result as a disabled feature.
            return SdkConfigHolder.getInstance().getEcomConfig();
        } catch (SSError error) {
            getInstance().handleError(error, listener);
            return null;
        }
    }

    private static WalletConfigDAO loadWalletConfig(SSWalletSdkListener listener) {
        try {
            // Entry points call this twice inside one condition. When the first call returns null
            // the && stops there, so the load error is reported once. The else branch then adds a
            // feature-not-supported error, so the listener can hear about the failure twice.
            return SdkConfigHolder.getInstance().getWalletConfig();
        } catch( SSError error ) {
            getInstance().handleError( error, listener );
            return null;
        }
    }

    private void reportTransactionFeatureNotSupported(SSWalletSdkListener listener) {
        // The English text is kept when there is no context; with one, the localized string
        // replaces it.
        String errorMessage = "Error occurred due to transaction feature not supported.";
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isErrorEnabled()) {
            SdkRuntime.getLogger().error(errorMessage);
        }

        if (SdkRuntime.getContext() != null) {
            errorMessage = SdkRuntime.getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_SDK_TRANSACTION_FEATURE_NOT_SUPPORTED);
        }

        // Report error
        SSError sdkError = new SSError( "SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeApplication, "80009", null, errorMessage, null, null);
        // Code 80009 separates a disabled feature from the 80000 workflow errors.
        getInstance().handleError(sdkError, listener);
    }

    private boolean checkOtpValidated(WalletSdkApiType ownerType, SSWalletSdkListener listener) {
        // A stored OTP model for ownerType shows that the OTP step finished for that flow.
        // resetCdcvmPin asks for the ChangeCdcvmPIN owner, so the OTP must have been validated
        // under that owner.
        if (OtpModuleHelper.getInstance().getOtpModelFor(ownerType) == null) {
            // Names the flow in the log only; the listener receives the generic workflow text
            // chosen below.
            String message = "Error occurred due to invalid workflow! \n" + ownerType.name() + " should be calling OTP Validation first.";
            if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isErrorEnabled()) {
                SdkRuntime.getLogger().error(message);
            }

            if (SdkRuntime.getContext() == null) {
                message = "Error occurred due to invalid workflow.";
            } else {
                message = SdkRuntime.getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_SDK_INVALID_WORKFLOW);
            }

            // Report error
            SSError sdkError = new SSError( "SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeApplication, "80000", null, message, null, null);
            getInstance().handleError(sdkError, listener);
            // The error is already reported, so callers simply return.
            return false;
        }
        return true;
    }

    /**
     *
     *
     *
     *
     *
     * Public methods
     *
     *
     *
     *
     *
     *
     */

    // Error handling
    public void handleError(SSError error, final SSWalletSdkListener walletListener) {

        // Check input error
        do {
            // break leaves the do/while(false) block, so a null error is dropped without a log
            // entry or a listener call.
            if (error == null) break;

            // prepare suitable error -- Show error (Error)
            if (StringFormatUtil.isEmptyString(error.getMessage())) {
                // Only an error with no message gets one, looked up by its code. An error that
                // already carries text keeps it unchanged and gets no inner-message suffix.
                String errorMessage = SdkHelper.getErrorMessageWithCode( error.getCode() );
                error.setMessage( errorMessage );

                // Append Inner Message
                if (error.getType()==SSErrorType.SSErrorTypeInputValidationAlert) {
                    // For input-validation errors the inner message names the field and is
                    // appended as a bullet. With no context, message "Invalid input" and inner
                    // "amount" become "Invalid input\n- [amount] can not be Null." With a context,
                    // the localized resource follows the inner message instead.
                    if (error.getInnerMessage()!=null) {
                        if (SdkRuntime.getContext() == null) {
                            errorMessage = error.getMessage() + "\n- [" + error.getInnerMessage() + "] can not be Null.";
                        } else {
                            errorMessage = error.getMessage() + "\n- [" + error.getInnerMessage() + SdkRuntime.getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_NULL_PARAMETER);
                        }
                        error.setMessage( errorMessage );
                    }
                }
            }

            // Log error
            if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isErrorEnabled()) {
                // The log entry carries the code through appendErrorCode, whatever path is taken
                // below.
                String message = SdkHelper.appendErrorCode(error.getCode(), error.getMessage());
                SdkRuntime.getLogger().error( message );
            }

            // Alert error
            if (SessionManager.getInstance().getContext() != null && SessionManager.getInstance().getContext() instanceof Activity && error.getType() == SSErrorType.SSErrorTypeApplication) {

                // Fix possible NullPointer Issue
                String title;
                // Reached only when SessionManager's context is an Activity and the error type is
                // Application; any other type, or a non-Activity context, goes to the UI-thread
                // branch.
                String btnOkTitle;
                // The title and button text fall back to English when the runtime context is
                // missing, even though the dialog itself uses SessionManager's Activity.
                if (SdkRuntime.getContext()==null) {
                    title = "Error";
                    btnOkTitle = "OK";
                } else {
                    title = SdkRuntime.getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_GENERAL_ERROR_TITLE);
                    btnOkTitle = SdkRuntime.getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_GENERAL_BTN_TITLE_OK);
                }

                String displayMessage = error.getMessage();
                String code = error.getCode();
                // Appends the code in brackets unless the text already contains it. "Transaction
                // failed" with code "80009" is shown as "Transaction failed [80009]"; a message
                // already holding 80009 is shown as it is.
                if (!error.getMessage().contains(code)) {
                    displayMessage += " [" + code + "]";
                }

                // In the dialog path the listener is not called directly: onError runs from the
                // ProgressListener given to AlertDialogManager, so the listener hears of the error
                // only when that callback fires. A null listener is tolerated here and in the
                // other branch.
                AlertDialogManager.show(SessionManager.getInstance().getContext(), new ProgressListener() {
                    @Override
                    public void onProgress(final int progress, final int total) {
                        if (walletListener != null) {
                            walletListener.onError( error );
                        }
                    }
                }, AlertDialogType.AlertDialogTypeSingleAction, 1000, title, displayMessage, btnOkTitle, null);
            } else {
                // Without a dialog, onError is posted through SharedHandler.runOnUiThread, so the
                // listener runs on the UI thread even when handleError is called from another
                // thread.
                SharedHandler.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (walletListener != null) {
                            walletListener.onError( error );
                        }
                    }
                });
            }
        } while ( false );
    }

    /**
     * Activate Card
     * @param activity
     * @param walletCardModelVO
     * @param designVO
     * @param bindCardListener
     */

    public static final void activateCard(final @NonNull Activity activity, final @NonNull SSWalletCardModelVO walletCardModelVO, final @NonNull SSDesignVO designVO, final @NonNull SSWalletActivateVisaCardListener bindCardListener) throws NullArgumentException {

        // Logging is guarded because SdkRuntime may not have a logger yet. The logged label uses
        // the perform- name rather than the method name.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(LOG_PREFIX + "===== performActivateCard =====");
        }

        // Null context|listener issue
        checkContextAndListener(activity, bindCardListener);

        // Check null VO
        String paramName = "walletCardModelVO";
        // paramName always holds the name of the object about to be checked, so when
        // requireNonNull throws, the catch reports the first missing piece. A non-null
        // walletCardModelVO with a null designVO reports 'design'.
        try {
            SdkHelper.requireNonNull(walletCardModelVO);

            paramName = "design";
            SdkHelper.requireNonNull(designVO);
        } catch (NullPointerException e) {
            // throwNullArgument ends by throwing, so nothing after a failed null check runs.
            throwNullArgument(paramName);
        }

        // CDCVM
        if (!getInstance().checkApiType(WalletSdkApiType.WalletSdkApiTypePerformCdcvmValidation, bindCardListener)) return;

        // The sequence check just above runs first and requires SessionManager's recorded type to
        // be CdcvmValidation. isCdcvmValid then tests the CDCVM result for the premium Visa card
        // type, with the listener passed in. A false from either returns before apiType changes.
        if (!CdcvmModuleHelper.getInstance().isCdcvmValid(SSMobileWalletSdkEnum.CdcvmTransactionType.CdcvmTransactionTypePremiumVisaCard, bindCardListener)) return;

        // API Type
        WalletSdkImpl.apiType = WalletSdkApiType.WalletSdkApiTypePerformActivateCard;

        // apiType was set to PerformActivateCard just above, so runWithWorkflowCheck sees a type
        // outside the login-exempt list and requires a logged-in, matching wallet.
        getInstance().runWithWorkflowCheck(walletCardModelVO.getWalletId(), false, new SuccessErrorCallback() {
            @Override
            public void onSuccess() {
                // Wallet Config - Check if the action is valid
                if (loadWalletConfig(bindCardListener) != null && loadWalletConfig(bindCardListener).getPartnerWalletAccFeatureConfig().isPremiumAccountEnabled()) {
                    // Runs only when wallet config loaded and its premium account feature is on;
                    // the activity, model and design all go to VisaModuleHelper.
                    VisaModuleHelper.getInstance().performActivateCard( activity, walletCardModelVO, designVO, bindCardListener );
                } else {
                    // A missing config or a disabled premium feature both end here with error
                    // 80009.
                    getInstance().reportTransactionFeatureNotSupported( bindCardListener );
                }
            }

            @Override
            public void onError(SSError error) {
                // Init, root, login and location failures from the workflow check, plus any error
                // a config load raises there, arrive here and go to the listener through
                // handleError.
                getInstance().handleError( error, bindCardListener );
            }
        });
    }


    /**
     * Transfer P2P
     * @param walletTransferModelVO
     * @param walletTransferListener
     */

    public static final void transferP2P(final @NonNull Activity activity, final @NonNull SSWalletTransferModelVO walletTransferModelVO, final @NonNull SSWalletSdkListener walletTransferListener) throws NullArgumentException {
        // The transfer flow passes the activity, the model and the listener unchanged to
        // WalletTransferModuleHelper once every gate below passes.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(LOG_PREFIX + "===== performTransferP2P =====");
        }

        // Null context|listener issue
        checkContextAndListener(activity, walletTransferListener);

        // Null VO
        String paramName = "walletTransferModelVO";
        // The VO, its selected wallet card and its P2P list must all be present. A null VO is
        // reported under the VO name, because paramName is set before that first check.
        try {
            SdkHelper.requireNonNull(walletTransferModelVO);

            paramName = "walletTransferModelVO.selectedWalletCard";
            SdkHelper.requireNonNull(walletTransferModelVO.getSelectedWalletCard());

            paramName = "walletTransferModelVO.p2pList";
            SdkHelper.requireNonNull(walletTransferModelVO.getP2pList());
        } catch (NullPointerException e) {
            // The exception leaves the method before any CDCVM or workflow step, so apiType is not
            // changed by a call with missing input.
            throwNullArgument(paramName);
        }

        // do CDCVM
        if (!CdcvmModuleHelper.getInstance().isCdcvmValid(SSMobileWalletSdkEnum.CdcvmTransactionType.CdcvmTransactionTypeP2PSendMoney, walletTransferListener)) return;

        // API Type
        apiType = WalletSdkApiType.WalletSdkApiTypePerformTransferP2P;

        // No SessionManager sequence check comes before the CDCVM check here, so a transfer can
        // start from any recorded type as long as isCdcvmValid passes for P2P send money.
        getInstance().runWithWorkflowCheck(walletTransferModelVO.getWalletId(), false, new SuccessErrorCallback() {
            @Override
            public void onSuccess() {

                // Wallet Config - Check if the action is valid
                if ( loadWalletConfig(walletTransferListener) != null && loadWalletConfig(walletTransferListener).getPartnerTrxFeatureConfig().isP2PEnabled() ) {
                        // Gated on the P2P flag in the partner transaction feature config.
                        WalletTransferModuleHelper.getInstance().performTransferP2P( activity, walletTransferModelVO, walletTransferListener );
                } else {
                    getInstance().reportTransactionFeatureNotSupported( walletTransferListener );
                }
            }

            @Override
            public void onError(SSError error) {
                // Error
                getInstance().handleError( error, walletTransferListener );
            }
        });
    }

    /**
     * Verify P2P
     * @param activity
     * @param walletTransferModelVO
     * @param pinPadListener
     */

    public static final void verifyP2P(final @NonNull Activity activity, final @NonNull SSWalletTransferModelVO walletTransferModelVO, final @NonNull SSWalletSdkListener pinPadListener) throws NullArgumentException {
        // Verification is handed to WalletTransferModuleHelper after the P2P flag check.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(LOG_PREFIX + "===== performVerifyP2P =====");
        }

        // Null context|listener issue
        checkContextAndListener(activity, pinPadListener);

        // Null VO
        String paramName = "walletTransferModelVO";
        // Only the VO and its P2P list are required here; the selected card that transferP2P
        // demands is not checked.
        try {
            SdkHelper.requireNonNull(walletTransferModelVO);
            paramName = "walletTransferModelVO.p2pList";
            SdkHelper.requireNonNull(walletTransferModelVO.getP2pList());
        } catch (NullPointerException e) {
            throwNullArgument(paramName);
        }

        // API Type
        apiType = WalletSdkApiType.WalletSdkApiTypePerformVerifyP2P;

        // No CDCVM or sequence check precedes this. VerifyP2P is not in the login-exempt list, so
        // a logged-in, matching wallet is required.
        getInstance().runWithWorkflowCheck(walletTransferModelVO.getWalletId(), false, new SuccessErrorCallback() {
            @Override
            public void onSuccess() {
                // Wallet Config - Check if the action is valid
                if ( loadWalletConfig(pinPadListener) != null && loadWalletConfig(pinPadListener).getPartnerTrxFeatureConfig().isP2PEnabled() ) {
                    // Runs only when wallet config loaded with P2P enabled; otherwise 80009 is
                    // reported.
                    WalletTransferModuleHelper.getInstance().performVerifyP2P(activity, walletTransferModelVO, pinPadListener);
                } else {
                    getInstance().reportTransactionFeatureNotSupported( pinPadListener );
                }
            }

            @Override
            public void onError(SSError error) {
                // Error
                getInstance().handleError( error, pinPadListener );
            }
        });
    }

    /**
     * Verify P2P Barcode
     * @param activity
     * @param walletTransferModelVO
     * @param pinPadListener
     */

    public static final void verifyP2PBarcode(final @NonNull Activity activity, final @NonNull SSWalletTransferModelVO walletTransferModelVO, final @NonNull SSWalletSdkWalletTransferListener pinPadListener) throws NullArgumentException {
        // Uses the wallet-transfer listener type, unlike the plain SSWalletSdkListener that
        // verifyP2P takes.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(LOG_PREFIX + "===== performVerifyP2PBarcode =====");
        }

        // Null context|listener issue
        checkContextAndListener(activity, pinPadListener);

        // Null VO
        String paramName = "walletTransferModelVO";
        // The same two checks as verifyP2P, so a null P2P list is reported as
        // walletTransferModelVO.p2pList.
        try {
            SdkHelper.requireNonNull(walletTransferModelVO);
            paramName = "walletTransferModelVO.p2pList";
            SdkHelper.requireNonNull(walletTransferModelVO.getP2pList());
        } catch (NullPointerException e) {
            throwNullArgument(paramName);
        }

        // API Type
        apiType = WalletSdkApiType.WalletSdkApiTypePerformVerifyP2PBarcode;

        // The wallet ID comes from the transfer model; an empty one skips the wallet match and
        // leaves only the login flag to decide.
        getInstance().runWithWorkflowCheck(walletTransferModelVO.getWalletId(), false, new SuccessErrorCallback() {
            @Override
            public void onSuccess() {
                // No wallet config gate on this path. Verification goes straight to the helper
                // without the P2P flag check and without the activity.
                WalletTransferModuleHelper.getInstance().verifyP2PBarcode(walletTransferModelVO, pinPadListener);
            }

            @Override
            public void onError(SSError error) {
                // Error
                getInstance().handleError( error, pinPadListener );
            }
        });
    }

    /**
     * Request P2P
     * @param activity
     * @param walletTransferModelVO
     * @param walletTransferListener
     */

    public static final void requestP2P(final @NonNull Activity activity, final @NonNull SSWalletTransferModelVO walletTransferModelVO, final @NonNull SSWalletSdkListener walletTransferListener) throws NullArgumentException {
        // A transfer request needs the selected card but no P2P list, and no CDCVM step.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(LOG_PREFIX + "===== performRequestP2P =====");
        }

        // Null context|listener issue
        checkContextAndListener(activity, walletTransferListener);

        // Null VO
        String paramName = "walletTransferModelVO";
        // The VO and its selected wallet card are required; a missing one is reported under its
        // own name.
        try {
            SdkHelper.requireNonNull(walletTransferModelVO);

            paramName = "walletTransferModelVO.selectedWalletCard";
            SdkHelper.requireNonNull(walletTransferModelVO.getSelectedWalletCard());

        } catch (NullPointerException e) {
            throwNullArgument(paramName);
        }

        // API Type
        apiType = WalletSdkApiType.WalletSdkApiTypePerformRequestP2P;

        // RequestP2P is outside the login-exempt list, so login and wallet match are checked
        // before the P2P flag.
        getInstance().runWithWorkflowCheck(walletTransferModelVO.getWalletId(), false, new SuccessErrorCallback() {
            @Override
            public void onSuccess() {

                // Wallet Config - Check if the action is valid
                if ( loadWalletConfig(walletTransferListener) != null && loadWalletConfig(walletTransferListener).getPartnerTrxFeatureConfig().isP2PEnabled() ) {
                    // Handled by performTransferRequest once the P2P flag is on.
                    WalletTransferModuleHelper.getInstance().performTransferRequest( activity, walletTransferModelVO, walletTransferListener );
                } else {
                    getInstance().reportTransactionFeatureNotSupported( walletTransferListener );
                }
            }

            @Override
            public void onError(SSError error) {
                // Error
                getInstance().handleError( error, walletTransferListener );
            }
        });
    }

    /**
     * Request History
     * @param activity
     * @param walletTransferModelVO
     * @param walletTransferListener
     */

    public static final void requestHistory(final @NonNull Activity activity, final @NonNull SSWalletTransferModelVO walletTransferModelVO, final @NonNull SSWalletSdkListener walletTransferListener) throws NullArgumentException {
        // This entry point checks only the selected card, not the VO itself.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(LOG_PREFIX + "===== performRequestHistory =====");
        }

        // Null context|listener issue
        checkContextAndListener(activity, walletTransferListener);

        // Null VO
        String paramName = "walletTransferModelVO.selectedWalletCard";
        // If the VO itself is null, the getter call throws NullPointerException inside the same
        // try, so that case is also reported under the selectedWalletCard name.
        try {
            SdkHelper.requireNonNull(walletTransferModelVO.getSelectedWalletCard());
        } catch (NullPointerException e) {
            throwNullArgument(paramName);
        }

        // API Type
        apiType = WalletSdkApiType.WalletSdkApiTypePerformRequestHistory;

        // Reached only with a non-null VO, because any null above has already thrown.
        getInstance().runWithWorkflowCheck(walletTransferModelVO.getWalletId(), false, new SuccessErrorCallback() {
            @Override
            public void onSuccess() {

                // Wallet Config - Check if the action is valid
                if ( loadWalletConfig(walletTransferListener) != null && loadWalletConfig(walletTransferListener).getPartnerTrxFeatureConfig().isP2PEnabled() ) {
                    // Handled by performVerifyTransferRequest under the P2P flag.
                    WalletTransferModuleHelper.getInstance().performVerifyTransferRequest( activity, walletTransferModelVO, walletTransferListener );
                } else {
                    getInstance().reportTransactionFeatureNotSupported( walletTransferListener );
                }
            }

            @Override
            public void onError(SSError error) {
                // Error
                getInstance().handleError( error, walletTransferListener );
            }
        });
    }

    /**
     * Request History Detail
     * @param activity
     * @param walletTransferModelVO
     * @param walletTransferListener
     */

    public static final void requestHistoryDetail(final @NonNull Activity activity, final @NonNull SSWalletTransferModelVO walletTransferModelVO, final @NonNull SSWalletSdkListener walletTransferListener) throws NullArgumentException {
        // Only the VO is required here; none of its fields are checked before the helper call.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(LOG_PREFIX + "===== performRequestHistoryDetail =====");
        }

        // Null context|listener issue
        checkContextAndListener(activity, walletTransferListener);

        // A single check, so the reported name is always walletTransferModelVO.
        String paramName = "walletTransferModelVO";
        try {
            SdkHelper.requireNonNull(walletTransferModelVO);
        } catch (NullPointerException e) {
            throwNullArgument(paramName);
        }

        // API Type
        apiType = WalletSdkApiType.WalletSdkApiTypePerformRequestHistoryDetail;

        // RequestHistoryDetail needs login and a matching wallet like the other transfer calls.
        getInstance().runWithWorkflowCheck(walletTransferModelVO.getWalletId(), false, new SuccessErrorCallback() {
            @Override
            public void onSuccess() {

                // Wallet Config - Check if the action is valid
                if ( loadWalletConfig(walletTransferListener) != null && loadWalletConfig(walletTransferListener).getPartnerTrxFeatureConfig().isP2PEnabled() ) {
                    // Gated on the P2P flag and handled by performP2PBarcodeTransfer.
                    WalletTransferModuleHelper.getInstance().performP2PBarcodeTransfer( activity, walletTransferModelVO, walletTransferListener );
                } else {
                    getInstance().reportTransactionFeatureNotSupported( walletTransferListener );
                }
            }

            @Override
            public void onError(SSError error) {
                // Error
                getInstance().handleError( error, walletTransferListener );
            }
        });
    }

    /**
     * Get Transaction History
     * @param activity
     * @param transactionHistoryModelVO
     * @param walletTransactionHistoryListener
     */

    public static final void getTransactionHistory(final @NonNull Activity activity, final @NonNull SSTransactionHistoryModelVO transactionHistoryModelVO, final @NonNull SSWalletSdkListener walletTransactionHistoryListener) throws NullArgumentException {
        // Transaction history has no feature gate; after the workflow check the request goes
        // straight to TransactionHistoryHelper.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(LOG_PREFIX + "===== performGetTransactionHistory =====");
        }

        // Null context|listener issue
        checkContextAndListener(activity, walletTransactionHistoryListener);

        // Null VO
        String paramName = "transactionHistoryModelVO";
        // Only the VO is required; its wallet ID may be empty, which skips the wallet match.
        try {
            SdkHelper.requireNonNull(transactionHistoryModelVO);
        } catch (NullPointerException e) {
            throwNullArgument(paramName);
        }

        // API Type
        apiType = WalletSdkApiType.WalletSdkApiTypePerformGetTransactionHistory;

        // Login is required because GetTransactionHistory is outside the exempt list.
        getInstance().runWithWorkflowCheck(transactionHistoryModelVO.getWalletId(), false, new SuccessErrorCallback() {
            @Override
            public void onSuccess() {
                // Runs as soon as the workflow check succeeds.
                TransactionHistoryHelper.getInstance().getTransactionHistory(activity, transactionHistoryModelVO, walletTransactionHistoryListener );
            }

            @Override
            public void onError(SSError error) {
                getInstance().handleError( error, walletTransactionHistoryListener );
            }
        });
    }

    /**
     * Check wallet user status
     * @param activity
     * @param walletId
     * @param walletActivity
     */
    public static final void userCheckStatus(final @NonNull Activity activity, final @NonNull String walletId, final @NonNull SSWalletSdkListener walletActivity) throws NullArgumentException {
        // The wallet ID is passed as a bare string rather than inside a model.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(LOG_PREFIX + "===== performUserCheckStatus =====");
        }

        // Null context|listener issue
        checkContextAndListener(activity, walletActivity);

        // Null VO
        String paramName = "walletId";
        try {
            // walletId is required non-null here, so the workflow check compares it with the
            // stored ID whenever it is non-empty.
            SdkHelper.requireNonNull(walletId);
        } catch (NullPointerException e) {
            throwNullArgument(paramName);
        }

        // API Type
        apiType = WalletSdkApiType.WalletSdkApiTypePerformUserCheckStatus;

        // The same walletId is used both for the match and for the helper call below.
        getInstance().runWithWorkflowCheck( walletId, false, new SuccessErrorCallback() {
            @Override
            public void onSuccess() {
                // No config gate; UserProfileModuleHelper receives the activity, the ID and the
                // listener.
                UserProfileModuleHelper.getInstance().checkUserStatus( activity, walletId, walletActivity);
            }

            @Override
            public void onError(SSError error) {
                getInstance().handleError( error, walletActivity );
            }
        });
    }

    /**========================================================================================================================================================================================================================
                                                                    Wallet
     ========================================================================================================================================================================================================================*/

    /**
     * Wallet Home Summary
     * @param activity
     * @param walletHomeSummaryModelVO
     * @param walletActivity
     */
    public static final void walletHomeSummary(final @NonNull Activity activity, final @NonNull SSWalletHomeSummaryModelVO walletHomeSummaryModelVO, final @NonNull SSWalletSdkListener walletActivity) throws NullArgumentException {
        // Fetching the home summary needs the model and its selected wallet card.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(LOG_PREFIX + "===== performWalletHomeSummary =====");
        }

        // Null context|listener issue
        checkContextAndListener(activity, walletActivity);

        // Null VO
        String paramName = "walletHomeSummaryModelVO";
        // The second reported name is walletHomeSummaryModelVO.getSelectedWalletCard, as written.
        try {
            SdkHelper.requireNonNull(walletHomeSummaryModelVO);
            paramName = "walletHomeSummaryModelVO.getSelectedWalletCard";
            SdkHelper.requireNonNull(walletHomeSummaryModelVO.getSelectedWalletCard());
        } catch (NullPointerException e) {
            throwNullArgument(paramName);
        }

        // API Type
        apiType = WalletSdkApiType.WalletSdkApiTypePerformWalletHomeSummary;

        // WalletHomeSummary requires a logged-in, matching wallet.
        getInstance().runWithWorkflowCheck( walletHomeSummaryModelVO.getWalletId(), false, new SuccessErrorCallback() {
            @Override
            public void onSuccess() {
                // No feature gate; WalletCardModuleHelper performs the fetch.
                WalletCardModuleHelper.getInstance().fetchHomeSummary(activity, walletHomeSummaryModelVO, walletActivity);
            }

            @Override
            public void onError(SSError error) {
                getInstance().handleError( error, walletActivity );
            }
        });
    }

    /**
     * Wallet Sync Data
     * @param activity
     * @param walletId
     * @param syncDataListener
     */
    public static final void walletSyncData(final @NonNull Activity activity, final @NonNull String walletId, final @NonNull SSWalletSdkSyncDataListener syncDataListener) throws NullArgumentException {
        // Takes a bare wallet ID, like userCheckStatus.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(LOG_PREFIX + "===== performWalletSyncData =====");
        }

        // Null context|listener issue
        checkContextAndListener(activity, syncDataListener);

        // API Type
        apiType = WalletSdkApiType.WalletSdkApiTypePerformSyncData;

        // walletId is not null-checked. A null or empty value skips the wallet match, so only the
        // login flag decides.
        getInstance().runWithWorkflowCheck( walletId, false, new SuccessErrorCallback() {
            @Override
            public void onSuccess() {
                // Handed to WalletSyncDataHelper with the same walletId as given.
                WalletSyncDataHelper.getInstance().performWalletSyncData(activity, walletId, syncDataListener);
            }

            @Override
            public void onError(SSError error) {
                getInstance().handleError( error, syncDataListener );
            }
        });
    }

    /**
     * Change Primary Card
     * @param activity
     * @param walletCardModelVO
     * @param walletActivity
     */
    public static final void updatePrimaryCard(final @NonNull Activity activity, final @NonNull SSWalletCardModelVO walletCardModelVO, final @NonNull SSWalletSdkListener walletActivity) throws NullArgumentException {
        // The logged label spells the name as performUpdatePrimaryCArd.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(LOG_PREFIX + "===== performUpdatePrimaryCArd =====");
        }

        // Null context|listener issue
        checkContextAndListener(activity, walletActivity);

        // Null VO
        String paramName = "walletCardModelVO";
        // The model and its selected wallet card are required before any workflow step.
        try {
            SdkHelper.requireNonNull(walletCardModelVO);
            paramName = "walletCardModelVO.getSelectedWalletCard";
            SdkHelper.requireNonNull(walletCardModelVO.getSelectedWalletCard());
        } catch (NullPointerException e) {
            throwNullArgument(paramName);
        }

        // API Type
        apiType = WalletSdkApiType.WalletSdkApiTypePerformUpdatePrimaryCard;

        // Uses the wallet ID inside the card model for the match.
        getInstance().runWithWorkflowCheck( walletCardModelVO.getWalletId(), false, new SuccessErrorCallback() {
            @Override
            public void onSuccess() {
                // No feature gate; WalletCardModuleHelper performs the update.
                WalletCardModuleHelper.getInstance().updatePrimaryCard( activity, walletCardModelVO, walletActivity);
            }

            @Override
            public void onError(SSError error) {
                getInstance().handleError( error, walletActivity );
            }
        });
    }
    /**
     * CDCVM Validation
     * @param activity
     * @param walletId
     * @param designVO
     * @param transactionType
     * @param cdcvmListener
     */
    public static final void cdcvmValidation( final @NonNull Activity activity, final @NonNull String walletId, final @NonNull SSDesignVO designVO, final @NonNull SSMobileWalletSdkEnum.CdcvmTransactionType transactionType, final @NonNull SSWalletSdkCdcvmListener cdcvmListener ) throws NullArgumentException {
        // CDCVM validation is itself a step that several later calls check for through
        // SessionManager's recorded type.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(LOG_PREFIX + "===== performCdcvmValidation =====");
        }

        // Null context|listener issue
        checkContextAndListener(activity, cdcvmListener);

        // Null VO
        String paramName = "design";
        // Only the design object is checked; walletId and transactionType are not.
        try {
            SdkHelper.requireNonNull(designVO);
        } catch (NullPointerException e) {
            throwNullArgument(paramName);
        }

        // api Type
        WalletSdkApiType ownerType;
        // For Spending the recorded type must be PerformSpending, and for Withdrawal it must be
        // PerformWithdrawal. Every other transaction type skips the sequence check entirely.
        if (transactionType == SSMobileWalletSdkEnum.CdcvmTransactionType.CdcvmTransactionTypeSpending) {
            ownerType = WalletSdkApiType.WalletSdkApiTypePerformSpending;
            // A failed check reports an invalid workflow naming PerformSpending and leaves apiType
            // unchanged.
            if ( !getInstance().checkApiType( ownerType, cdcvmListener) ) return;
        } else if (transactionType == SSMobileWalletSdkEnum.CdcvmTransactionType.CdcvmTransactionTypeWithdrawal) {
            ownerType = WalletSdkApiType.WalletSdkApiTypePerformWithdrawal;
            // The same rule for withdrawals: withdrawal must come before CDCVM validation of a
            // withdrawal.
            if ( !getInstance().checkApiType( ownerType, cdcvmListener) ) return;
        }

        // API Type
        apiType = WalletSdkApiType.WalletSdkApiTypePerformCdcvmValidation;

        // Sets the static type to CdcvmValidation. activateCard, changeCardPin and others check
        // for this same type, but in SessionManager's record, not in this field.
        getInstance().runWithWorkflowCheck( walletId, false, new SuccessErrorCallback() {
            @Override
            public void onSuccess() {
                // The transaction type is passed on so the helper validates for the flow that
                // asked.
                CdcvmModuleHelper.getInstance().performCdcvmValidation( activity, walletId, designVO, transactionType, cdcvmListener );
            }

            @Override
            public void onError(SSError error) {
                getInstance().handleError( error, cdcvmListener );
            }
        });
    }

    /**========================================================================================================================================================================================================================
                                                                    Visa
     ========================================================================================================================================================================================================================*/
    //region Visa
    /**
     * Issue Card
     * @param activity
     * @param walletCardModelVO
     * @param activateCardListener
     */

    public static final void issueCard(final @NonNull Activity activity, final @NonNull SSWalletCardModelVO walletCardModelVO, final @NonNull SSWalletSdkListener activateCardListener) throws NullArgumentException {
        // Issuing a card needs a delivery address and a selected wallet card, and the premium
        // account feature.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(LOG_PREFIX + "===== performIssueCard =====");
        }

        // Null context|listener issue
        checkContextAndListener(activity, activateCardListener);

        // Null VO
        String paramName = "walletCardModelVO.deliveryAddress";
        // The VO itself is not checked first. A null VO throws from getDeliveryAddress() inside
        // the try and is reported as walletCardModelVO.deliveryAddress.
        try {
            SdkHelper.requireNonNull(walletCardModelVO.getDeliveryAddress());

            paramName = "walletCardModelVO.selectedWalletCard";
            SdkHelper.requireNonNull(walletCardModelVO.getSelectedWalletCard());

        } catch (NullPointerException e) {
            throwNullArgument(paramName);
        }

        // API Type
        apiType = WalletSdkApiType.WalletSdkApiTypePerformIssueCard;

        // IssueCard requires login and a matching wallet before the premium check.
        getInstance().runWithWorkflowCheck(walletCardModelVO.getWalletId(), false, new SuccessErrorCallback() {
            @Override
            public void onSuccess() {

                // Wallet Config - Check if the action is valid
                if ( loadWalletConfig(activateCardListener) != null && loadWalletConfig(activateCardListener).getPartnerWalletAccFeatureConfig().isPremiumAccountEnabled() ) {
                    // Only with the premium account feature on; otherwise 80009 is reported.
                    VisaModuleHelper.getInstance().performIssueCard( activity, walletCardModelVO, activateCardListener );
                } else {
                    getInstance().reportTransactionFeatureNotSupported( activateCardListener );
                }
            }

            @Override
            public void onError(SSError error) {
                // Error
                getInstance().handleError( error, activateCardListener );
            }
        });
    }

    /**
     * Supplementary Card Top Up
     * @param activity
     * @param walletTransferModelVO
     * @param walletTransferListener
     */

    public static final void topUpSupCard(final @NonNull Activity activity, final @NonNull SSWalletTransferModelVO walletTransferModelVO, final @NonNull SSWalletSdkListener walletTransferListener) throws NullArgumentException {
        // Topping up a supplementary card is gated on the P2P flag, not on a top-up flag.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(LOG_PREFIX + "===== performTopUpSupCard =====");
        }

        // Null context|listener issue
        checkContextAndListener(activity, walletTransferListener);

        // Null VO
        String paramName = "walletTransferModelVO";
        // The VO and its selected card are required.
        try {
            SdkHelper.requireNonNull(walletTransferModelVO);

            paramName = "walletTransferModelVO.selectedWalletCard";
            SdkHelper.requireNonNull(walletTransferModelVO.getSelectedWalletCard());

        } catch (NullPointerException e) {
            throwNullArgument(paramName);
        }

        // API Type
        apiType = WalletSdkApiType.WalletSdkApiTypePerformTopUpSupCard;

        getInstance().runWithWorkflowCheck(walletTransferModelVO.getWalletId(), false, new SuccessErrorCallback() {
            @Override
            public void onSuccess() {

                // Wallet Config - Check if the action is valid
                if ( loadWalletConfig(walletTransferListener) != null && loadWalletConfig(walletTransferListener).getPartnerTrxFeatureConfig().isP2PEnabled() ) {
                    // Handled by CardMaintenanceModuleHelper once the P2P flag passes.
                    CardMaintenanceModuleHelper.getInstance().performTopUpSupCard( activity, walletTransferModelVO, walletTransferListener );
                } else {
                    getInstance().reportTransactionFeatureNotSupported( walletTransferListener );
                }
            }

            @Override
            public void onError(SSError error) {

                // Error
                getInstance().handleError( error, walletTransferListener );
            }
        });
    }

    /**
     * Unlink Supplementary Card
     * @param activity
     * @param updateProfileModelVO
     * @param walletActivity
     */

    public static final void unlinkSupCard(final @NonNull Activity activity, final @NonNull SSUpdateProfileModelVO updateProfileModelVO, final @NonNull SSWalletSdkListener walletActivity) throws NullArgumentException {
        // Unlinking needs a valid CDCVM result and a recorded CdcvmValidation type.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(LOG_PREFIX + "===== performUnlinkSupCard =====");
        }

        // Null context|listener issue
        checkContextAndListener(activity, walletActivity);

        // Null VO
        String paramName = "updateProfileModelVO";
        try {
            SdkHelper.requireNonNull(updateProfileModelVO);

            // With isRefreshAll true the userProfile check is skipped. The profileSettings check
            // below still calls getUserProfile(), so a null profile then throws there and is
            // reported as profileSettings.
            if (!updateProfileModelVO.isRefreshAll()) {
                paramName = "updateProfileModelVO.userProfile";
                SdkHelper.requireNonNull(updateProfileModelVO.getUserProfile());
            }

            // Profile settings are required whatever isRefreshAll says.
            paramName = "updateProfileModelVO.profileSettings";
            SdkHelper.requireNonNull(updateProfileModelVO.getUserProfile().getProfileSettings());
        } catch (NullPointerException e) {
            throwNullArgument(paramName);
        }

        // CDCVM
        if (!CdcvmModuleHelper.getInstance().isCdcvmValid(SSMobileWalletSdkEnum.CdcvmTransactionType.CdcvmTransactionTypeUnlinkSupCard, walletActivity)) return;

        // API Type
        if (!getInstance().checkApiType(WalletSdkApiType.WalletSdkApiTypePerformCdcvmValidation, walletActivity)) return;
        // Here isCdcvmValid runs before the sequence check, the reverse of linkSupCard. Both must
        // pass before apiType is set.
        apiType = WalletSdkApiType.WalletSdkApiTypePerformUnlinkSupCard;

        // Uses the wallet ID from the profile model for the match.
        getInstance().runWithWorkflowCheck(updateProfileModelVO.getWalletId(), false, new SuccessErrorCallback() {
            @Override
            public void onSuccess() {
                // No config gate; CardMaintenanceModuleHelper performs the unlink.
                CardMaintenanceModuleHelper.getInstance().performUnlinkSupCard( activity, updateProfileModelVO, walletActivity );
            }

            @Override
            public void onError(SSError error) {
                getInstance().handleError( error, walletActivity );
            }
        });
    }

    /**
     * Link Supplementary Card
     * @param activity
     * @param updateProfileModelVO
     * @param walletActivity
     */

    public static final void linkSupCard(final @NonNull Activity activity, final @NonNull SSUpdateProfileModelVO updateProfileModelVO, final @NonNull SSWalletSdkListener walletActivity) throws NullArgumentException {
        // Linking uses the same null rules as unlinking, including the isRefreshAll exception.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(LOG_PREFIX + "===== performLinkSupCard =====");
        }

        // Null context|listener issue
        checkContextAndListener(activity, walletActivity);

        // Null VO
        String paramName = "updateProfileModelVO";
        try {
            // With isRefreshAll true, a null profile is caught only by the profileSettings check
            // and reported under that name.
            SdkHelper.requireNonNull(updateProfileModelVO);
            if (!updateProfileModelVO.isRefreshAll()) {
                paramName = "updateProfileModelVO.userProfile";
                SdkHelper.requireNonNull(updateProfileModelVO.getUserProfile());
            }
            paramName = "updateProfileModelVO.profileSettings";
            SdkHelper.requireNonNull(updateProfileModelVO.getUserProfile().getProfileSettings());
        } catch (NullPointerException e) {
            throwNullArgument(paramName);
        }

        // API Type
        if (!getInstance().checkApiType(WalletSdkApiType.WalletSdkApiTypePerformCdcvmValidation, walletActivity)) return;
        // Here the recorded-type check runs first, then isCdcvmValid for the link-sup-card type.
        if (!CdcvmModuleHelper.getInstance().isCdcvmValid(SSMobileWalletSdkEnum.CdcvmTransactionType.CdcvmTransactionTypeLinkSupCard, walletActivity)) return;
        // Set only after both checks pass.
        apiType = WalletSdkApiType.WalletSdkApiTypePerformLinkSupCard;

        getInstance().runWithWorkflowCheck(updateProfileModelVO.getWalletId(), false, new SuccessErrorCallback() {
            @Override
            public void onSuccess() {
                // Handled by performRefreshSupCard, with no config gate.
                CardMaintenanceModuleHelper.getInstance().performRefreshSupCard( activity, updateProfileModelVO, walletActivity );
            }

            @Override
            public void onError(SSError error) {
                getInstance().handleError( error, walletActivity );
            }
        });
    }

    /**
     * Configure Supplementary Card
     * @param activity
     * @param updateProfileModelVO
     * @param walletActivity
     */

    public static final void configureSupCard(final @NonNull Activity activity, final @NonNull SSUpdateProfileModelVO updateProfileModelVO, final @NonNull SSWalletSdkListener walletActivity) throws NullArgumentException {
        // Configuring a supplementary card has lighter null rules than link and unlink.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(LOG_PREFIX + "===== performConfigureSupCard =====");
        }

        // Null context|listener issue
        checkContextAndListener(activity, walletActivity);

        // Null VO
        String paramName = "updateProfileModelVO";
        try {
            SdkHelper.requireNonNull(updateProfileModelVO);
            // Only the VO, and its userProfile when isRefreshAll is false, are required; profile
            // settings are not checked here.
            if (!updateProfileModelVO.isRefreshAll()) {
                paramName = "updateProfileModelVO.userProfile";
                SdkHelper.requireNonNull(updateProfileModelVO.getUserProfile());
            }
        } catch (NullPointerException e) {
            throwNullArgument(paramName);
        }

        // CDCVM
        if (!CdcvmModuleHelper.getInstance().isCdcvmValid(SSMobileWalletSdkEnum.CdcvmTransactionType.CdcvmTransactionTypeConfigureSupCard, walletActivity)) return;

        // API Type
        if (!getInstance().checkApiType(WalletSdkApiType.WalletSdkApiTypePerformCdcvmValidation, walletActivity)) return;
        // As in unlinkSupCard, CDCVM validity is checked before the recorded type.
        apiType = WalletSdkApiType.WalletSdkApiTypePerformConfigureSupCard;

        getInstance().runWithWorkflowCheck(updateProfileModelVO.getWalletId(), false, new SuccessErrorCallback() {
            @Override
            public void onSuccess() {
                // Handled by performConfigureSupCard without a config gate.
                CardMaintenanceModuleHelper.getInstance().performConfigureSupCard( activity, updateProfileModelVO, walletActivity );
            }

            @Override
            public void onError(SSError error) {
                getInstance().handleError( error, walletActivity );
            }
        });
    }

    /**
     * Visa Card Detail
     * @param activity
     * @param walletCardModelVO
     * @param designVO
     * @param walletActivity
     */
    public static final void viewCardDetails(final @NonNull Activity activity, final @NonNull SSWalletCardModelVO walletCardModelVO, final @NonNull SSDesignVO designVO, final @NonNull SSWalletSdkListener walletActivity) throws NullArgumentException {
        // Showing card details needs CDCVM and the premium account feature.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(LOG_PREFIX + "===== performViewCardDetails =====");
        }

        // Null context|listener issue
        checkContextAndListener(activity, walletActivity);

        // Null VO
        String paramName = "walletCardModelVO";
        // The model, its selected card and the design are checked in that order; the design is
        // reported as designVo.
        try {
            SdkHelper.requireNonNull(walletCardModelVO);
            paramName = "walletCardModelVO.selectedWalletCard";
            SdkHelper.requireNonNull(walletCardModelVO.getSelectedWalletCard());

            paramName = "designVo";
            SdkHelper.requireNonNull(designVO);

        } catch (NullPointerException e) {
            throwNullArgument(paramName);
        }

        // API Type
        if ( !getInstance().checkApiType( WalletSdkApiType.WalletSdkApiTypePerformCdcvmValidation, walletActivity) ) return;

        // Checked after the recorded type is confirmed as CdcvmValidation, for the
        // view-card-details transaction type.
        if (!CdcvmModuleHelper.getInstance().isCdcvmValid( SSMobileWalletSdkEnum.CdcvmTransactionType.CdcvmTransactionTypeViewVisaCardDetails, walletActivity)) return;
        // Set only when both earlier checks passed.
        apiType = WalletSdkApiType.WalletSdkApiTypePerformViewCardDetails;

        getInstance().runWithWorkflowCheck( walletCardModelVO.getWalletId(), false, new SuccessErrorCallback() {
            @Override
            public void onSuccess() {
                // Wallet Config - Check if the action is valid
                if ( loadWalletConfig( walletActivity) != null && loadWalletConfig( walletActivity).getPartnerWalletAccFeatureConfig().isPremiumAccountEnabled() ) {
                    // Handled by VisaModuleHelper.performIssueCardWithDesign once the premium
                    // feature is on.
                    VisaModuleHelper.getInstance().performIssueCardWithDesign( activity, walletCardModelVO, designVO, walletActivity );
                } else {
                    getInstance().reportTransactionFeatureNotSupported( walletActivity );
                }
            }

            @Override
            public void onError(SSError error) {
                getInstance().handleError( error, walletActivity );
            }
        });
    }
    /**
     * Third Party OTP Validation
     * @param activity
     * @param otpModelVO
     * @param walletActivity
     */

    public static final void thirdPartyOtpValidate(final @NonNull Activity activity, final @NonNull SSOtpModelVO otpModelVO, final @NonNull SSWalletSdkListener walletActivity) throws NullArgumentException {
        // Validating a third-party OTP needs the model and its OTP value but no login.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(LOG_PREFIX + "===== performThirdPartyOTPValidate =====");
        }

        // Null context|listener issue
        checkContextAndListener(activity, walletActivity);

        // Null VO
        String paramName = "otpModelVO";
        // A model without an OTP value is reported as otpModelVO.Otp.
        try {
            SdkHelper.requireNonNull(otpModelVO);
            paramName = "otpModelVO.Otp";
            SdkHelper.requireNonNull(otpModelVO.getOtp());
        } catch (NullPointerException e) {
            throwNullArgument(paramName);
        }

        // API Type
        apiType = WalletSdkApiType.WalletSdkApiTypePerformThirdPartyOtpValidate;

        // A null walletId skips the wallet match, and ThirdPartyOtpValidate is in the login-exempt
        // list, so only the init gate and the optional root check apply.
        getInstance().runWithWorkflowCheck( null, false, new SuccessErrorCallback() {
            @Override
            public void onSuccess() {
                // Handled by ThirdPartyOtpHelper.validateOtp, with no config gate.
                ThirdPartyOtpHelper.getInstance().validateOtp( activity, otpModelVO, walletActivity );
            }

            @Override
            public void onError(SSError error) {
                getInstance().handleError( error, walletActivity );
            }
        });
    }

    /**
     * Third Party OTP Resend
     * @param activity
     * @param otpModelVO
     * @param walletActivity
     */
    public static final void thirdPartyOtpResend( final @NonNull Activity activity, final @NonNull SSOtpModelVO otpModelVO, final @NonNull SSWalletSdkListener walletActivity) throws NullArgumentException {
        // Resending needs only the model, not an OTP value.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(LOG_PREFIX + "===== performThirdPartyOTPResend =====");
        }

        // Null context|listener issue
        checkContextAndListener(activity, walletActivity);

        // Null VO
        String paramName = "otpModelVO";
        // A single check, so any failure is reported as otpModelVO.
        try {
            SdkHelper.requireNonNull(otpModelVO);
        } catch (NullPointerException e) {
            throwNullArgument(paramName);
        }

        // API Type
        apiType = WalletSdkApiType.WalletSdkApiTypePerformThirdPartyOtpResend;

        // Also login-exempt and passes a null walletId, so no wallet match is made.
        getInstance().runWithWorkflowCheck( null, false, new SuccessErrorCallback() {
            @Override
            public void onSuccess() {
                // Handled by ThirdPartyOtpHelper.validateTransactionRequest with the same OTP
                // model.
                ThirdPartyOtpHelper.getInstance().validateTransactionRequest( activity, otpModelVO, walletActivity );
            }

            @Override
            public void onError(SSError error) {
                getInstance().handleError( error, walletActivity );
            }
        });
    }

    /**
     *  Change Card PIN
     * @param activity
     * @param walletCardModelVO
     * @param designVO
     * @param activateCardListener
     */

    public static final void changeCardPin(final @NonNull Activity activity, final @NonNull SSWalletCardModelVO walletCardModelVO, final @NonNull SSDesignVO designVO, final @NonNull SSWalletSdkCardPinListener activateCardListener) throws NullArgumentException {
        // Changing the card PIN requires a recorded CdcvmValidation and a valid CDCVM result for
        // the premium Visa card type.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(LOG_PREFIX + "===== performChangeCardPin =====");
        }

        // Null context|listener issue
        checkContextAndListener(activity, activateCardListener);

        // Null VO
        String paramName = "walletCardModelVO";
        // The model, its selected card and the design must all be present.
        try {
            SdkHelper.requireNonNull(walletCardModelVO);

            paramName = "walletCardModelVO.selectedWalletCard";
            SdkHelper.requireNonNull(walletCardModelVO.getSelectedWalletCard());

            paramName = "design";
            SdkHelper.requireNonNull(designVO);

        } catch (NullPointerException e) {
            throwNullArgument(paramName);
        }

        // API Type
        if (!getInstance().checkApiType(WalletSdkApiType.WalletSdkApiTypePerformCdcvmValidation, activateCardListener)) return;

        // Runs only after the recorded-type check above has passed.
        if (!CdcvmModuleHelper.getInstance().isCdcvmValid(SSMobileWalletSdkEnum.CdcvmTransactionType.CdcvmTransactionTypePremiumVisaCard, activateCardListener)) return;
        // Set only after both checks pass.
        apiType = WalletSdkApiType.WalletSdkApiTypePerformChangeCardPIN;

        // ChangeCardPIN is not login-exempt, so a logged-in, matching wallet is required.
        getInstance().runWithWorkflowCheck(walletCardModelVO.getWalletId(), false, new SuccessErrorCallback() {
            @Override
            public void onSuccess() {

                // Wallet Config - Check if the action is valid; nothing is done when enabled
                if ( loadWalletConfig(activateCardListener) != null && loadWalletConfig(activateCardListener).getPartnerWalletAccFeatureConfig().isPremiumAccountEnabled() ) {
                    return;
                } else {
                    // A listener callback from this success path comes only here, as error 80009,
                    // when config is missing or the premium feature is off.
                    getInstance().reportTransactionFeatureNotSupported( activateCardListener );
                }
            }

            @Override
            public void onError(SSError error) {
                // Error
                getInstance().handleError( error, activateCardListener );
            }
        });
    }

    /**
     * Change Credit Limit
     * @param activity
     * @param walletCardModelVO
     * @param walletTransferListener
     */

    public static final void changeCreditLimit(final @NonNull Activity activity, final @NonNull SSWalletCardModelVO walletCardModelVO, final @NonNull SSWalletSdkListener walletTransferListener) throws NullArgumentException {
        // Changing the credit limit follows the CDCVM-then-workflow pattern of the other Visa
        // calls.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(LOG_PREFIX + "===== performChangeCreditLimit =====");
        }
        // Null context|listener issue
        checkContextAndListener(activity, walletTransferListener);

        // Null VO
        String paramName = "walletCardModelVO";
        // The model and its selected card are required; no design is used.
        try {
            SdkHelper.requireNonNull(walletCardModelVO);

            paramName = "walletCardModelVO.selectedWalletCard";
            SdkHelper.requireNonNull(walletCardModelVO.getSelectedWalletCard());

        } catch (NullPointerException e) {
            throwNullArgument(paramName);
        }

        // API Type
        if (!getInstance().checkApiType(WalletSdkApiType.WalletSdkApiTypePerformCdcvmValidation, walletTransferListener)) return;

        // The CDCVM result is checked for the premium Visa card type, after the recorded-type
        // check.
        if (!CdcvmModuleHelper.getInstance().isCdcvmValid(SSMobileWalletSdkEnum.CdcvmTransactionType.CdcvmTransactionTypePremiumVisaCard, walletTransferListener )) return;

        // Set only after both checks pass.
        apiType = WalletSdkApiType.WalletSdkApiTypePerformChangeCreditLimit;

        getInstance().runWithWorkflowCheck( walletCardModelVO.getWalletId(), false, new SuccessErrorCallback() {
            @Override
            public void onSuccess() {

                // Wallet Config - Check if the action is valid
                WalletConfigDAO walletConfigDAO = loadWalletConfig(walletTransferListener);
                // Only the presence of wallet config is tested, not a feature flag. The config is
                // loaded once into a local, so a load failure reports its own error and then
                // 80009.
                if ( walletConfigDAO != null ) {
                    // Handled by VisaModuleHelper.performChangeCreditLimit.
                    VisaModuleHelper.getInstance().performChangeCreditLimit(activity, walletCardModelVO, walletTransferListener );
                } else {
                    getInstance().reportTransactionFeatureNotSupported( walletTransferListener );
                }
            }

            @Override
            public void onError(SSError error) {

                // Error
                getInstance().handleError( error, walletTransferListener );
            }
        });
    }

    /**
     * Forgot Card PIN
     * @param activity
     * @param walletCardModelVO
     * @param activateCardListener
     */

    public static final void forgotCardPin(final @NonNull Activity activity, final @NonNull SSWalletCardModelVO walletCardModelVO, final @NonNull SSWalletSdkCardPinListener activateCardListener) throws NullArgumentException {
        // Recovering a card PIN goes through CDCVM checks but no input checks.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(LOG_PREFIX + "===== performForgotCardPin =====");
        }

        // Null context|listener issue
        checkContextAndListener(activity, activateCardListener);

        // API Type
        if (!getInstance().checkApiType(WalletSdkApiType.WalletSdkApiTypePerformCdcvmValidation, activateCardListener)) return;

        // Checked after the recorded type is confirmed as CdcvmValidation.
        if (!CdcvmModuleHelper.getInstance().isCdcvmValid(SSMobileWalletSdkEnum.CdcvmTransactionType.CdcvmTransactionTypePremiumVisaCard, activateCardListener)) return;

        // Set only after both checks pass.
        apiType = WalletSdkApiType.WalletSdkApiTypePerformForgotCardPIN;

        // No request object is null-checked in this method; walletCardModelVO is first
        // dereferenced here, for its wallet ID.
        getInstance().runWithWorkflowCheck( walletCardModelVO.getWalletId(), false, new SuccessErrorCallback() {
            @Override
            public void onSuccess() {

                // Wallet Config - Check if the action is valid
                if ( loadWalletConfig(activateCardListener) != null && loadWalletConfig(activateCardListener).getPartnerWalletAccFeatureConfig().isPremiumAccountEnabled() ) {
                    // Handled by performForgotCardPin only with the premium feature on.
                    VisaModuleHelper.getInstance().performForgotCardPin(activity, walletCardModelVO, activateCardListener);
                } else {
                    getInstance().reportTransactionFeatureNotSupported( activateCardListener );
                }
            }

            @Override
            public void onError(SSError error) {
                // Error
                getInstance().handleError( error, activateCardListener );
            }
        });
    }
    /**
     * Cancel Card PIN
     */

    public static final void cancelCardPin() {
        // The cancel calls take no arguments, run no checks and leave apiType as it was.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(LOG_PREFIX + "===== performCancelCardPin =====");
        }

        // Cancellation is left entirely to VisaModuleHelper.
        VisaModuleHelper.getInstance().performCancelCardPin();
    }
    /**
     * Cancel activate Visa Card
     */
    public static final void cancelActivateVisaCard() {

        // Like cancelCardPin, no context, listener or workflow checks.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(LOG_PREFIX + "===== performCancelActivateVisaCard =====");
        }

        // Passed straight to the helper.
        VisaModuleHelper.getInstance().performCancelActivateVisaCard();
    }

    /**
     * Get issue new card list
     * @param walletActivity
     */
    public static final void getIssueNewCardList(final @NonNull SSWalletSdkListener walletActivity) {

        // The listener is not null-checked and no context is stored.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(LOG_PREFIX + "===== performGetIssueNewCardList =====");
        }

        // Goes to VisaModuleHelper without a workflow check, so neither init nor login is verified
        // here.
        VisaModuleHelper.getInstance().performGetIssueNewCardList(walletActivity);
    }
    //endregion

    /**========================================================================================================================================================================================================================
                                                                    Profile
     ========================================================================================================================================================================================================================*/

    /**
     * Get Bind Card List
     * @param activity
     * @param bindCardModelVO
     * @param bindCardListActivity
     */
    public static final void getBindCardList(final @NonNull Activity activity, final @NonNull SSBindCardModelVO bindCardModelVO, final @NonNull SSWalletSdkListener bindCardListActivity) throws NullArgumentException {
        // Listing bound cards needs only the model.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(LOG_PREFIX + "===== performGetBindCardList =====");
        }

        // Null context|listener issue
        checkContextAndListener(activity, bindCardListActivity);

        // Null VO
        String paramName = "bindCardModelVO";
        // A single check, so any failure is reported as bindCardModelVO.
        try {
            SdkHelper.requireNonNull(bindCardModelVO);
        } catch (NullPointerException e) {
            throwNullArgument(paramName);
        }

        // API Type
        apiType = WalletSdkApiType.WalletSdkApiTypePerformGetBindCardList;

        // GetBindCardList requires a logged-in, matching wallet.
        getInstance().runWithWorkflowCheck( bindCardModelVO.getWalletId(), false, new SuccessErrorCallback() {
            @Override
            public void onSuccess() {

                // No ecom gate here, unlike bindCard and unbindCard.
                BindCardModuleHelper.getInstance().getBindCardList( activity, bindCardModelVO, bindCardListActivity );
            }

            @Override
            public void onError(SSError error) {

                // Error
                getInstance().handleError( error, bindCardListActivity );
            }
        });
    }

    /**
     * Get Sub Partner Merchant List
     * @param activity
     * @param merchantModelVO
     * @param merchantActivity
     */

    public static final void getSubPartnerMerchantList(final @NonNull Activity activity, final @NonNull SSMerchantModelVO merchantModelVO, final @NonNull SSWalletSdkListener merchantActivity) throws NullArgumentException {
        // The exception names merchantListModelVO even though the parameter is merchantModelVO.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(LOG_PREFIX + "===== performGetSubPartnerMerchantList =====");
        }

        // Null context|listener issue
        checkContextAndListener(activity, merchantActivity);

        // Null VO
        String paramName = "merchantListModelVO";
        // A single check on the model.
        try {
            SdkHelper.requireNonNull(merchantModelVO);
        } catch (NullPointerException e) {
            throwNullArgument(paramName);
        }

        // API Type
        apiType = WalletSdkApiType.WalletSdkApiTypePerformGetSubPartnerMerchantList;

        // Login and wallet match are required.
        getInstance().runWithWorkflowCheck( merchantModelVO.getWalletId(), false, new SuccessErrorCallback() {
            @Override
            public void onSuccess() {

                // Handled by CardMaintenanceModuleHelper without a config gate.
                CardMaintenanceModuleHelper.getInstance().performGetSubPartnerMerchantList( activity, merchantModelVO, merchantActivity );
            }

            @Override
            public void onError(SSError error) {

                // Error
                getInstance().handleError( error, merchantActivity );
            }
        });
    }
    /**
     * QR Request
     * @param activity
     * @param spendingModelVO
     * @param spendingActivity
     * @param notUseCdcvm
     */
    public static final void qrRequest(final @NonNull Activity activity, final @NonNull SSSpendingModelVO spendingModelVO, final @NonNull SSWalletSdkSpendingListener spendingActivity, final boolean notUseCdcvm) throws NullArgumentException {
        // A customer-presented QR request; notUseCdcvm lets the caller skip the CDCVM step.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(LOG_PREFIX + "===== performQRrequest =====");
        }

        // Null context|listener issue
        checkContextAndListener(activity, spendingActivity);

        // Null VO
        String paramName = "spendingModelVO";
        // The model and its selected card are required whether or not CDCVM is used.
        try {
            SdkHelper.requireNonNull(spendingModelVO);
            paramName = "spendingModelVO.selectedWalletCard";
            SdkHelper.requireNonNull(spendingModelVO.getSelectedWalletCard());
        } catch (NullPointerException e) {
            throwNullArgument(paramName);
        }

        // With notUseCdcvm true, both the sequence check and the CDCVM check are skipped.
        if (!notUseCdcvm) {
            // A failure returns before apiType changes, so the previous type stays in place.
            if (!getInstance().checkApiTypeAllowed(WalletSdkApiType.WalletSdkApiTypePerformCdcvmValidation, WalletSdkApiType.WalletSdkApiTypePerformSpendingQRRequest, spendingActivity)) return;
            // Checked for the QR request transaction type, after the sequence check.
            if (!CdcvmModuleHelper.getInstance().isCdcvmValid(SSMobileWalletSdkEnum.CdcvmTransactionType.CdcvmTransactionTypeQRRequest, spendingActivity)) return;
        }
        // checkQRStatus later requires this same type in SessionManager's record.
        apiType = WalletSdkApiType.WalletSdkApiTypePerformSpendingQRRequest;

        // checkLocation is true, so the location check decides whether onSuccess runs.
        getInstance().runWithWorkflowCheck(spendingModelVO.getWalletId(), true, new SuccessErrorCallback() {
            @Override
            public void onSuccess() {

                // Wallet Config - Check if the action is valid
                if ( loadWalletConfig(spendingActivity) != null && loadWalletConfig(spendingActivity).getPartnerTrxFeatureConfig().isSpendingQRCustomerPresentedEnabled() ) {
                    // resetProcess clears the spending helper's earlier state before a new
                    // request, and runs only when the customer-presented QR feature is on.
                    SpendingModuleHelper.getInstance().resetProcess();
                    // The request is submitted with the activity, model and listener.
                    SpendingModuleHelper.getInstance().submitQrRequest(activity, spendingModelVO, spendingActivity);
                } else {
                    getInstance().reportTransactionFeatureNotSupported( spendingActivity );
                }
            }

            @Override
            public void onError(SSError error) {
                // Error
                getInstance().handleError( error, spendingActivity );
            }
        });
    }
    /**
     * QR Request Status Check
     * @param activity
     * @param spendingModelVO
     * @param spendingActivity
     */

    public static final void checkQRStatus(final @NonNull Activity activity, final @NonNull SSSpendingModelVO spendingModelVO, final @NonNull SSWalletSdkSpendingListener spendingActivity) throws NullArgumentException {
        // Polls a QR request; it needs the same inputs as qrRequest but no CDCVM.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(LOG_PREFIX + "===== performQRCheckStatus =====");
        }

        // Null context|listener issue
        checkContextAndListener(activity, spendingActivity);

        // Null VO
        String paramName = "spendingModelVO";
        // The model and its selected card are required.
        try {
            SdkHelper.requireNonNull(spendingModelVO);
            paramName = "spendingModelVO.selectedWalletCard";
            SdkHelper.requireNonNull(spendingModelVO.getSelectedWalletCard());
        } catch (NullPointerException e) {
            throwNullArgument(paramName);
        }

        // API Type
        if (!getInstance().checkApiType(WalletSdkApiType.WalletSdkApiTypePerformSpendingQRRequest, spendingActivity)) return;

        // Reached only when SessionManager's recorded type is SpendingQRRequest, which the check
        // above demands.
        apiType = WalletSdkApiType.WalletSdkApiTypePerformSpendingQRCheckStatus;

        // No location check, unlike qrRequest.
        getInstance().runWithWorkflowCheck(spendingModelVO.getWalletId(), false, new SuccessErrorCallback() {
            @Override
            public void onSuccess() {

                // Wallet Config - Check if the action is valid
                if ( loadWalletConfig(spendingActivity) != null && loadWalletConfig(spendingActivity).getPartnerTrxFeatureConfig().isSpendingQRCustomerPresentedEnabled() ) {
                    // Gated on the same customer-presented QR flag as the request.
                    SpendingModuleHelper.getInstance().checkQrStatus( activity, spendingModelVO, spendingActivity );
                } else {
                    getInstance().reportTransactionFeatureNotSupported( spendingActivity );
                }
            }

            @Override
            public void onError(SSError error) {
                // Error
                getInstance().handleError( error, spendingActivity );
            }
        });
    }

    /**
     * Get User Profile Barcode
     * @param activity
     * @param updateProfileModelVO
     * @param walletActivity
     */
    public static final void getProfileBarcode(final @NonNull Activity activity, final @NonNull SSUpdateProfileModelVO updateProfileModelVO, final SSMobileWalletSdkEnum.CdcvmTransactionType cdcvmTransactionType, final @NonNull SSWalletSdkListener walletActivity) throws NullArgumentException {
        // The CDCVM transaction type is optional and decides which gates apply.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(LOG_PREFIX + "===== performGetProfileBarcode =====");
        }

        // Null context|listener issue
        checkContextAndListener(activity, walletActivity);

        // Null VO
        String paramName = "updateProfileModelVO";
        // Only the model is checked; a null cdcvmTransactionType is allowed.
        try {
            SdkHelper.requireNonNull(updateProfileModelVO);
        } catch (NullPointerException e) {
            throwNullArgument(paramName);
        }

        // API Type
        if ( cdcvmTransactionType != null ) {
            // With a CDCVM type, the recorded type must be CdcvmValidation or GetProfileBarcode,
            // so repeated barcode refreshes need no new CDCVM step. A null type skips both checks.
            if ( !getInstance().checkApiTypeAllowed( WalletSdkApiType.WalletSdkApiTypePerformCdcvmValidation, WalletSdkApiType.WalletSdkApiTypePerformGetProfileBarcode, walletActivity) ) return;
            // Checks the CDCVM result for the type the caller passed.
            if (!CdcvmModuleHelper.getInstance().isCdcvmValid( cdcvmTransactionType, walletActivity)) return;
        }

        // Set API Type
        apiType = WalletSdkApiType.WalletSdkApiTypePerformGetProfileBarcode;

        // GetProfileBarcode requires a logged-in, matching wallet.
        getInstance().runWithWorkflowCheck(updateProfileModelVO.getWalletId(), false, new SuccessErrorCallback() {
            @Override
            public void onSuccess() {
                // Wallet Config - Check if the action is valid
                if (cdcvmTransactionType != null || (loadWalletConfig( walletActivity) != null && loadWalletConfig( walletActivity).getPartnerTrxFeatureConfig().isP2PEnabled()) ) {
                    // A non-null CDCVM type bypasses the config gate; without one, wallet config
                    // must load with P2P enabled. Either way the work goes to
                    // WalletProfileHelper.updateProfile.
                    WalletProfileHelper.getInstance().updateProfile( activity, updateProfileModelVO, walletActivity);
                } else {
                    getInstance().reportTransactionFeatureNotSupported( walletActivity );
                }
            }

            @Override
            public void onError(SSError error) {
                getInstance().handleError( error, walletActivity );
            }
        });
    }

    /**
     * Bind Card
     * @param designVO
     * @param bindCardModelVO
     * @param bindCardListener
     */

    public static final void bindCard(final @NonNull Activity activity, final @NonNull SSDesignVO designVO, final @NonNull SSBindCardModelVO bindCardModelVO, final @NonNull SSWalletSdkBindCardListener bindCardListener) throws NullArgumentException {
        // Binding a card is gated on the ecom config's bind card switch, not on wallet config.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(LOG_PREFIX + "===== performBindCard =====");
        }

        // Null context|listener issue
        checkContextAndListener(activity, bindCardListener);

        // Null VO
        String paramName = "designVO";
        // The design is checked before the model, so a call missing both reports designVO.
        try {
            SdkHelper.requireNonNull(designVO);
            paramName = "bindCardModelVO";
            SdkHelper.requireNonNull(bindCardModelVO);
            paramName = "bindCardModelVO.bindCardDetail";
            SdkHelper.requireNonNull(bindCardModelVO.getBindCardDetail());
            paramName = "bindCardModelVO.bindCardDetail.walletCard";
            // The credit or debit card is reported under the name
            // bindCardModelVO.bindCardDetail.walletCard.
            SdkHelper.requireNonNull(bindCardModelVO.getBindCardDetail().getCreditDebitCard() );

        } catch (NullPointerException e) {
            throwNullArgument(paramName);
        }

        // API Type
        apiType = WalletSdkApiType.WalletSdkApiTypePerformBindCard;

        // BindCard requires login and a matching wallet.
        getInstance().runWithWorkflowCheck(bindCardModelVO.getWalletId(), false, new SuccessErrorCallback() {
            @Override
            public void onSuccess() {

                // Ecom Config - Check if the action is valid
                if ( loadEcomConfig(bindCardListener) == null || !loadEcomConfig(bindCardListener).getBindCardEnabled()) {
                    // A missing ecom config reports its own error from loadEcomConfig and then
                    // this 80009 error, so the listener can be called twice.
                    getInstance().reportTransactionFeatureNotSupported(bindCardListener);
                    // Returning here keeps BindCardModuleHelper.bindCard from running.
                    return;
                }

                // Wallet Bind Card
                BindCardModuleHelper.getInstance().bindCard(activity, designVO, bindCardModelVO, bindCardListener);
            }

            @Override
            public void onError(SSError error) {
                // Error
                getInstance().handleError( error, bindCardListener);
            }
        });
    }

    /**
     * unbind card
     * @param activity
     * @param bindCardModelVO
     * @param bindCardListener
     */
    public static final void unbindCard(final @NonNull Activity activity, final @NonNull SSBindCardModelVO bindCardModelVO, final @NonNull SSWalletSdkBindCardListener bindCardListener) throws NullArgumentException {
        // Unbinding uses the same ecom bind card switch as bindCard.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(LOG_PREFIX + "===== performUnbindCard =====");
        }

        // Null context|listener issue
        checkContextAndListener( activity, bindCardListener);

        // Null VO
        String paramName = "bindCardModelVO";
        // The model and its selected card are required.
        try {
            SdkHelper.requireNonNull(bindCardModelVO);
            paramName = "bindCardModelVO.selectedWalletCard";
            SdkHelper.requireNonNull(bindCardModelVO.getSelectedWalletCard());

        } catch (NullPointerException e) {
            throwNullArgument(paramName);
        }

        // API Type
        apiType = WalletSdkApiType.WalletSdkApiTypePerformUnbindCard;

        // Login and wallet match are checked first.
        getInstance().runWithWorkflowCheck(bindCardModelVO.getWalletId(), false, new SuccessErrorCallback() {
            @Override
            public void onSuccess() {

                // Ecom Config - Check if the action is valid
                if ( loadEcomConfig(bindCardListener) == null || !loadEcomConfig(bindCardListener).getBindCardEnabled()) {
                    // Same double report as bindCard when ecom config is missing.
                    getInstance().reportTransactionFeatureNotSupported(bindCardListener);
                    return;
                }

                // Wallet Bind Card
                BindCardModuleHelper.getInstance().unbindCard(activity, bindCardModelVO, bindCardListener );
            }

            @Override
            public void onError(SSError error) {
                // Error
                getInstance().handleError( error, bindCardListener);
            }
        });
    }

    /**
     * Register Online payment
     * @param activity
     * @param bindCardModelVO
     * @param apiListener
     */
    public static final void registerOnlinePayment(final @NonNull Activity activity, final @NonNull SSBindCardModelVO bindCardModelVO, final @NonNull SSWalletSdkListener apiListener) throws NullArgumentException {
        // Registering online payment needs the bind card detail and its card.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(LOG_PREFIX + "===== performRegisterOnlinePayment =====");
        }

        // Null context|listener issue
        checkContextAndListener( activity, apiListener);

        // Null VO
        String paramName = "bindCardModelVO";
        // The same three checks as bindCard minus the design.
        try {
            SdkHelper.requireNonNull(bindCardModelVO);
            paramName = "bindCardModelVO.bindCardDetail";
            SdkHelper.requireNonNull(bindCardModelVO.getBindCardDetail());
            paramName = "bindCardModelVO.bindCardDetail.walletCard";
            SdkHelper.requireNonNull(bindCardModelVO.getBindCardDetail().getCreditDebitCard() );

        } catch (NullPointerException e) {
            throwNullArgument(paramName);
        }

        // API Type
        apiType = WalletSdkApiType.WalletSdkApiTypePerformRegisterOnlinePayment;

        // No ecom or wallet config gate, unlike bindCard and unbindCard.
        getInstance().runWithWorkflowCheck(bindCardModelVO.getWalletId(), false, new SuccessErrorCallback() {
            @Override
            public void onSuccess() {
                // Wallet Bind Card
                BindCardModuleHelper.getInstance().registerOnlinePayment(activity, bindCardModelVO, apiListener);
            }

            @Override
            public void onError(SSError error) {
                // Error
                getInstance().handleError( error, apiListener);
            }
        });
    }

    /**========================================================================================================================================================================================================================
                                                                    Spending
     ========================================================================================================================================================================================================================*/

    /**
     * Spending
     * @param activity
     * @param spendingModelVO
     * @param spendingListener
     */

    public static final void spending(final @NonNull Activity activity, final @NonNull SSSpendingModelVO spendingModelVO, final @NonNull SSWalletSdkSpendingListener spendingListener) throws NullArgumentException {
        // Starts the merchant-presented spending flow: a barcode is processed here and confirmed
        // later by confirmSpending.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(LOG_PREFIX + "===== performSpending =====");
        }

        // Null context|listener issue
        checkContextAndListener(activity, spendingListener);

        // Null VO
        String paramName = "spendingModelVO";
        // The model, its selected card and its spending detail are required.
        try {
            SdkHelper.requireNonNull(spendingModelVO);
            paramName = "spendingModelVO.selectedWalletCard";
            SdkHelper.requireNonNull(spendingModelVO.getSelectedWalletCard());
            paramName = "spendingModelVO.spendingDetail";
            SdkHelper.requireNonNull(spendingModelVO.getSpendingDetail());

        } catch (NullPointerException e) {
            throwNullArgument(paramName);
        }

        // No sequence or CDCVM check here. confirmSpending and cdcvmValidation(Spending) later
        // require PerformSpending in SessionManager's record.
        apiType = WalletSdkApiType.WalletSdkApiTypePerformSpending;

        // checkLocation is true, so onSuccess runs only after the location check.
        getInstance().runWithWorkflowCheck(spendingModelVO.getWalletId(), true, new SuccessErrorCallback() {
            @Override
            public void onSuccess() {

                // Wallet Config - Check if the action is valid
                if ( loadWalletConfig(spendingListener) != null && loadWalletConfig(spendingListener).getPartnerTrxFeatureConfig().isSpendingQRMerchantPresentedEnabled() ) {

                    // Wallet Spending
                    SpendingModuleHelper.getInstance().resetProcess();
                    // resetProcess runs first to clear earlier spending state; processBarcodeData
                    // gets no activity.
                    SpendingModuleHelper.getInstance().processBarcodeData(spendingModelVO, spendingListener);
                } else {

                    // Error
                    getInstance().reportTransactionFeatureNotSupported( spendingListener );
                }
            }

            @Override
            public void onError(SSError error) {

                // Error
                getInstance().handleError( error, spendingListener );
            }
        });
    }

    /**
     * Confirm Spending
     * @param activity
     * @param spendingModelVO
     * @param spendingListener
     */
    public static final void confirmSpending(final @NonNull Activity activity, final @NonNull SSSpendingModelVO spendingModelVO, final @NonNull SSWalletSdkSpendingListener spendingListener) throws NullArgumentException {
        // Confirms a spending started by spending().
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(LOG_PREFIX + "===== performConfirmSpending =====");
        }

        // Null context|listener issue
        checkContextAndListener(activity, spendingListener);

        // Null VO
        String paramName = "spendingModelVO";
        // The same null rules as spending().
        try {
            SdkHelper.requireNonNull(spendingModelVO);
            paramName = "spendingModelVO.selectedWalletCard";
            SdkHelper.requireNonNull(spendingModelVO.getSelectedWalletCard());
            paramName = "spendingModelVO.spendingDetail";
            SdkHelper.requireNonNull(spendingModelVO.getSpendingDetail());

        } catch (NullPointerException e) {
            throwNullArgument(paramName);
        }

        // Requires the recorded type PerformSpending, then a valid CDCVM result for Spending.
        if (!getInstance().checkApiType(WalletSdkApiType.WalletSdkApiTypePerformSpending, spendingListener)) return;

        // Check CDCVM
        if (!CdcvmModuleHelper.getInstance().isCdcvmValid(SSMobileWalletSdkEnum.CdcvmTransactionType.CdcvmTransactionTypeSpending, spendingListener)) return;

        // Set only after both checks pass.
        apiType = WalletSdkApiType.WalletSdkApiTypePerformConfirmSpending;

        // checkLocation is false here, unlike spending().
        getInstance().runWithWorkflowCheck(spendingModelVO.getWalletId(), false, new SuccessErrorCallback() {
            @Override
            public void onSuccess() {

                // Wallet Config - Check if the action is valid
                if ( loadWalletConfig(spendingListener) != null && loadWalletConfig(spendingListener).getPartnerTrxFeatureConfig().isSpendingQRMerchantPresentedEnabled() ) {

                    // Wallet Spending
                    SpendingModuleHelper.getInstance().startSpending(activity, spendingModelVO, spendingListener);
                } else {

                    // Error
                    getInstance().reportTransactionFeatureNotSupported( spendingListener );
                }
            }

            @Override
            public void onError(SSError error) {

                // Error
                getInstance().handleError( error, spendingListener );
            }
        });
    }

    /**
     * CDCVM Set PIN
     * @param activity
     * @param walletId
     * @param designVO
     * @param cdcvmListener
     */
    public static final void setupCdcvmPin(final @NonNull Activity activity, final @NonNull String walletId, final @NonNull SSDesignVO designVO, final @NonNull SSWalletSdkCdcvmListener cdcvmListener) throws NullArgumentException {
        // Setting a CDCVM PIN needs only the design besides context and listener.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(LOG_PREFIX + "===== performSetupCdcvmPIN =====");
        }

        // Null context|listener issue
        checkContextAndListener(activity, cdcvmListener);

        // Null VO
        String paramName = "design";
        // walletId is not null-checked; an empty one skips the wallet match.
        try {
            SdkHelper.requireNonNull(designVO);
        } catch (NullPointerException e) {
            throwNullArgument(paramName);
        }

        // No sequence check; only the workflow check gates this call.
        apiType = WalletSdkApiType.WalletSdkApiTypePerformSetupCdcvmPIN;

        // SetupCdcvmPIN requires login.
        getInstance().runWithWorkflowCheck(walletId, false, new SuccessErrorCallback() {
            @Override
            public void onSuccess() {
                CdcvmModuleHelper.getInstance().performSetupCdcvmPIN( activity, walletId, designVO, cdcvmListener);
            }

            @Override
            public void onError(SSError error) {
                getInstance().handleError( error, cdcvmListener );
            }
        });
    }

    /**
     * CDCVM Change PIN
     * @param activity
     * @param walletId
     * @param designVO
     * @param cdcvmListener
     */
    public static final void changeCdcvmPin(final @NonNull Activity activity, final @NonNull String walletId, final @NonNull SSDesignVO designVO, final @NonNull SSWalletSdkCdcvmListener cdcvmListener) throws NullArgumentException {
        // Changing the CDCVM PIN has the same checks as setting it.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(LOG_PREFIX + "===== performChangeCdcvmPIN =====");
        }

        // Null context|listener issue
        checkContextAndListener(activity, cdcvmListener);

        // Null VO
        String paramName = "design";
        // Only the design is required.
        try {
            SdkHelper.requireNonNull(designVO);
        } catch (NullPointerException e) {
            throwNullArgument(paramName);
        }

        // No sequence or OTP check, unlike resetCdcvmPin.
        apiType = WalletSdkApiType.WalletSdkApiTypePerformChangeCdcvmPIN;

        // Login and wallet match apply when walletId is non-empty.
        getInstance().runWithWorkflowCheck(walletId, false, new SuccessErrorCallback() {
            @Override
            public void onSuccess() {
                CdcvmModuleHelper.getInstance().performChangeCdcvmPIN( activity, walletId, designVO, cdcvmListener );
            }

            @Override
            public void onError(SSError error) {
                getInstance().handleError( error, cdcvmListener );
            }
        });
    }

    /**
     * CDCVM Reset PIN
     * @param activity
     * @param walletId
     * @param designVO
     * @param cdcvmListener
     */

    public static final void resetCdcvmPin(final @NonNull Activity activity, final @NonNull String walletId, final @NonNull SSDesignVO designVO, final @NonNull SSWalletSdkCdcvmListener cdcvmListener) throws NullArgumentException {
        // Resetting the CDCVM PIN requires a finished OTP validation.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(LOG_PREFIX + "===== performResetCdcvmPIN =====");
        }

        // Null context|listener issue
        checkContextAndListener(activity, cdcvmListener);

        // Null VO
        String paramName = "design";
        // Only the design is null-checked.
        try {
            SdkHelper.requireNonNull(designVO);
        } catch (NullPointerException e) {
            throwNullArgument(paramName);
        }

        // Two gates: the recorded type must be OTPValidation, and OtpModuleHelper must hold an OTP
        // model stored under ChangeCdcvmPIN, not ResetCdcvmPIN.
        if (!getInstance().checkApiType(WalletSdkApiType.WalletSdkApiTypePerformOTPValidation, cdcvmListener)) return;

        // check OTP
        if (!getInstance().checkOtpValidated(WalletSdkApiType.WalletSdkApiTypePerformChangeCdcvmPIN, cdcvmListener)) return;

        // Set only after both gates pass.
        apiType = WalletSdkApiType.WalletSdkApiTypePerformResetCdcvmPIN;

        getInstance().runWithWorkflowCheck(walletId, false, new SuccessErrorCallback() {
            @Override
            public void onSuccess() {
                // Handled by CdcvmModuleHelper.performResetCdcvmPIN.
                CdcvmModuleHelper.getInstance().performResetCdcvmPIN( activity, walletId, designVO, cdcvmListener );
            }

            @Override
            public void onError(SSError error) {
                getInstance().handleError( error, cdcvmListener );
            }
        });
    }

    /**
     * CDCVM Setup Fingerprint
     * @param activity
     * @param walletId
     * @param isFingerprintPayment
     * @param designVO
     * @param cdcvmListener
     */
    public static final void setupCdcvmFingerprint(final @NonNull Activity activity, final @NonNull String walletId, final @NonNull boolean isFingerprintPayment, final @NonNull SSDesignVO designVO, final @NonNull SSWalletSdkCdcvmListener cdcvmListener) throws NullArgumentException {
        // The fingerprint flag is passed through unchanged to the helper.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(LOG_PREFIX + "===== performSetupCdcvmFingerprint =====");
        }

        // Null context|listener issue
        checkContextAndListener(activity, cdcvmListener);

        // Null VO
        String paramName = "design";
        // Only the design is checked.
        try {
            SdkHelper.requireNonNull(designVO);
        } catch (NullPointerException e) {
            throwNullArgument(paramName);
        }

        // No sequence check; only the workflow check gates the call.
        apiType = WalletSdkApiType.WalletSdkApiTypePerformSetupCdcvmFingerprint;

        getInstance().runWithWorkflowCheck(walletId, false, new SuccessErrorCallback() {
            @Override
            public void onSuccess() {
                // The helper receives isFingerprintPayment alongside the wallet ID and design.
                CdcvmModuleHelper.getInstance().performSetupCdcvmFingerprint( activity, walletId, isFingerprintPayment, designVO, cdcvmListener );
            }

            @Override
            public void onError(SSError error) {
                getInstance().handleError( error, cdcvmListener );
            }
        });
    }

    /**
     * Cancel CDCVM
     */
    public static final void cancelCdcvm() {
        // No checks and no apiType change.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(LOG_PREFIX + "===== performCancelCdcvm =====");
        }
        // Left entirely to CdcvmModuleHelper.
        CdcvmModuleHelper.getInstance().performCancelCdcvm();
    }

    /**
     * Cancel Validate Profile
     * @param success
     */
    public static final void cancelValidateProfile(final boolean success) {
        // The success flag is passed through without checks.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(LOG_PREFIX + "===== performCancelValidateProfile =====");
        }
        // Handled by UpdateProfileHelper.
        UpdateProfileHelper.getInstance().cancelValidateProfile(success);
    }

    /**
     * Cancel Top Up
     */

    public static final void cancelTopUp() {
        // No checks and no apiType change.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(LOG_PREFIX + "===== performCancelTopUp =====");
        }
        // Handled by TopUpModuleHelper.
        TopUpModuleHelper.getInstance().cancelTopUp();
    }


    /**
     * Cancel Spending Passthrough
     */

    public static final void cancelSpendingPassthrough() {
        // No checks and no apiType change.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(LOG_PREFIX + "===== performCancelSpendingPassthrough =====");
        }
        // Handled by SpendingPassthroughModuleHelper.
        SpendingPassthroughModuleHelper.getInstance().cancelSpendingPassthrough();
    }

    /**
     * Cancel MY INFO
     */
    public static final void cancelMyInfo() {
        // No checks and no apiType change.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(LOG_PREFIX + "===== performCancelMyInfo =====");
        }
        // Handled by MyInfoModuleHelper.
        MyInfoModuleHelper.getInstance().cancelMyInfo();
    }

    /**
     * Withdrawal
     * @param activity
     * @param withdrawalModelVO
     * @param withdrawalListener
     */

    public static final void withdrawal(final @NonNull Activity activity, final @NonNull SSWithdrawalModelVO withdrawalModelVO, final @NonNull SSWalletSdkWithdrawalListener withdrawalListener) throws NullArgumentException {
        // The second step of the withdrawal chain, between withdrawalCheck and confirmWithdrawal.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(LOG_PREFIX + "===== performWithdrawal =====");
        }

        // Null context|listener issue
        checkContextAndListener(activity, withdrawalListener);

        // Null VO
        String paramName = "withdrawalModelVO";
        // Only the model is checked.
        try {
            SdkHelper.requireNonNull(withdrawalModelVO);
        } catch (NullPointerException e) {
            throwNullArgument(paramName);
        }

        // Requires WithdrawalCheck as SessionManager's recorded type.
        if (!getInstance().checkApiType(WalletSdkApiType.WalletSdkApiTypePerformWithdrawalCheck, withdrawalListener)) return;
        // cdcvmValidation(Withdrawal) and confirmWithdrawal later require this type in
        // SessionManager's record.
        apiType = WalletSdkApiType.WalletSdkApiTypePerformWithdrawal;

        // checkLocation is true, and success is gated on the withdrawal flag.
        getInstance().runWithWorkflowCheck(withdrawalModelVO.getWalletId(), true, new SuccessErrorCallback() {
            @Override
            public void onSuccess() {

                // Wallet Config - Check if the action is valid
                if ( loadWalletConfig(withdrawalListener) != null && loadWalletConfig(withdrawalListener).getPartnerTrxFeatureConfig().isWithdrawalEnabled() ) {

                    // Wallet Withdrawal
                    WithdrawalModuleHelper.getInstance().performWithdrawal(activity, withdrawalModelVO, withdrawalListener);
                } else {

                    // Error
                    getInstance().reportTransactionFeatureNotSupported( withdrawalListener );
                }
            }

            @Override
            public void onError(SSError error) {

                // Error
                getInstance().handleError( error, withdrawalListener );
            }
        });
    }


    /**
     * Withdrawal Check
     * @param activity
     * @param withdrawalModelVO
     * @param withdrawalListener
     */

    public static final void withdrawalCheck(final @NonNull Activity activity, final @NonNull SSWithdrawalModelVO withdrawalModelVO, final @NonNull SSWalletSdkWithdrawalListener withdrawalListener) throws NullArgumentException {
        // The first step of the withdrawal chain, so it has no sequence check of its own.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(LOG_PREFIX + "===== performWithdrawalCheck =====");
        }

        // Null context|listener issue
        checkContextAndListener(activity, withdrawalListener);

        // Null VO
        String paramName = "withdrawalModelVO";
        // Only the model is checked.
        try {
            SdkHelper.requireNonNull(withdrawalModelVO);
        } catch (NullPointerException e) {
            throwNullArgument(paramName);
        }

        // withdrawal() later requires this type as SessionManager's recorded type.
        apiType = WalletSdkApiType.WalletSdkApiTypePerformWithdrawalCheck;

        // Location is checked, then the withdrawal flag.
        getInstance().runWithWorkflowCheck(withdrawalModelVO.getWalletId(), true, new SuccessErrorCallback() {
            @Override
            public void onSuccess() {

                // Wallet Config - Check if the action is valid
                if ( loadWalletConfig(withdrawalListener) != null && loadWalletConfig(withdrawalListener).getPartnerTrxFeatureConfig().isWithdrawalEnabled() ) {

                    // Wallet Withdrawal
                    WithdrawalModuleHelper.getInstance().performWithdrawalCheck(activity, withdrawalModelVO, withdrawalListener);
                } else {

                    // Error
                    getInstance().reportTransactionFeatureNotSupported( withdrawalListener );
                }
            }

            @Override
            public void onError(SSError error) {

                // Error
                getInstance().handleError( error, withdrawalListener );
            }
        });
    }

    /**
     * Confirm withdrawal
     * @param activity
     * @param withdrawalModelVO
     * @param withdrawalListener
     */
    public static final void confirmWithdrawal(final @NonNull Activity activity, final @NonNull SSWithdrawalModelVO withdrawalModelVO, final @NonNull SSWalletSdkWithdrawalListener withdrawalListener) throws NullArgumentException {
        // The last step of the withdrawal chain.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(LOG_PREFIX + "===== performConfirmWithdrawal =====");
        }

        // Null context|listener issue
        checkContextAndListener(activity, withdrawalListener);

        // Null VO
        String paramName = "withdrawalModelVO";
        // Only the model is checked.
        try {
            SdkHelper.requireNonNull(withdrawalModelVO);
        } catch (NullPointerException e) {
            throwNullArgument(paramName);
        }

        // Requires PerformWithdrawal as the recorded type, and then a valid CDCVM result for
        // Withdrawal.
        if (!getInstance().checkApiType(WalletSdkApiType.WalletSdkApiTypePerformWithdrawal, withdrawalListener)) return;

        // Check CDCVM
        if (!CdcvmModuleHelper.getInstance().isCdcvmValid(SSMobileWalletSdkEnum.CdcvmTransactionType.CdcvmTransactionTypeWithdrawal, withdrawalListener)) return;

        // Set only after both checks pass.
        apiType = WalletSdkApiType.WalletSdkApiTypePerformConfirmWithdrawal;

        // Location is checked again before the withdrawal flag.
        getInstance().runWithWorkflowCheck(withdrawalModelVO.getWalletId(), true, new SuccessErrorCallback() {
            @Override
            public void onSuccess() {

                // Wallet Config - Check if the action is valid
                if ( loadWalletConfig(withdrawalListener) != null && loadWalletConfig(withdrawalListener).getPartnerTrxFeatureConfig().isWithdrawalEnabled() ) {

                    // Wallet Withdrawal
                    WithdrawalModuleHelper.getInstance().performConfirmWithdrawal(activity, withdrawalModelVO, withdrawalListener);
                } else {

                    // Error
                    getInstance().reportTransactionFeatureNotSupported( withdrawalListener );
                }
            }

            @Override
            public void onError(SSError error) {

                // Error
                getInstance().handleError( error, withdrawalListener );
            }
        });
    }

    /**
     * Fee Retrieval
     * @param activity
     * @param walletActionModelVO
     * @param walletTransferListener
     */
    public static final void feeRetrieval(final @NonNull Activity activity, final @NonNull SSWalletActionModelVO walletActionModelVO, final @NonNull SSWalletSdkListener walletTransferListener) throws NullArgumentException {
        // Fee retrieval needs the action model and its transaction detail.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(LOG_PREFIX + "===== performFeeRetrieval =====");
        }

        // Null context|listener issue
        checkContextAndListener(activity, walletTransferListener);

        // Null VO
        String paramName = "walletActionModelVO";
        // The second reported name is walletActionModelVO.getTransactionDetailVO.
        try {
            SdkHelper.requireNonNull(walletActionModelVO);
            paramName = "walletActionModelVO.getTransactionDetailVO";
            SdkHelper.requireNonNull(walletActionModelVO.getTransactionDetailVO());

        } catch (NullPointerException e) {
            throwNullArgument(paramName);
        }


        // topUp accepts FeeRetrieval or TopUpCheck as the recorded predecessor.
        apiType = WalletSdkApiType.WalletSdkApiTypePerformFeeRetrieval;

        // No sequence check here; login and wallet match apply.
        getInstance().runWithWorkflowCheck(walletActionModelVO.getWalletId(), false, new SuccessErrorCallback() {
            @Override
            public void onSuccess() {
                // Handled by WalletActionHelper.performWalletAction without a feature gate.
                WalletActionHelper.getInstance().performWalletAction(activity, walletActionModelVO, walletTransferListener );
            }

            @Override
            public void onError(SSError error) {

                // Error
                getInstance().handleError( error, walletTransferListener );
            }
        });
    }

    /**
     * Bill Payment Unfavourite Biller
     * @param activity
     * @param spendingModelVO
     * @param spendingActivity
     */

    public static final void unfavouriteBiller(final @NonNull Activity activity, final @NonNull SSSpendingModelVO spendingModelVO, final @NonNull SSWalletSdkListener spendingActivity) throws NullArgumentException {
        // Unfavouriting a biller is gated on the bill payment flag.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(LOG_PREFIX + "===== performUnfavouriteBiller =====");
        }

        // Null context|listener issue
        checkContextAndListener(activity, spendingActivity);

        // Null VO
        String paramName = "spendingModelVO";
        // The model and its selected card are required.
        try {
            SdkHelper.requireNonNull(spendingModelVO);
            paramName = "spendingModelVO.selectedWalletCard";
            SdkHelper.requireNonNull(spendingModelVO.getSelectedWalletCard());
        } catch (NullPointerException e) {
            throwNullArgument(paramName);
        }

        // Set API Type
        apiType = WalletSdkApiType.WalletSdkApiTypePerformUnfavouriteBiller;

        // Login and wallet match are checked first.
        getInstance().runWithWorkflowCheck(spendingModelVO.getWalletId(), false, new SuccessErrorCallback() {
            @Override
            public void onSuccess() {

                // Wallet Config - Check if the action is valid
                if ( loadWalletConfig( spendingActivity) != null && loadWalletConfig( spendingActivity).getPartnerTrxFeatureConfig().isBillPaymentEnabled() ) {
                    // Runs only with bill payment enabled.
                    BillPaymentModuleHelper.getInstance().unfavouriteBiller( activity, spendingModelVO, spendingActivity);
                } else {
                    getInstance().reportTransactionFeatureNotSupported( spendingActivity );
                }
            }

            @Override
            public void onError(SSError error) {
                getInstance().handleError( error, spendingActivity );
            }
        });
    }

    /**
     * Bill Payment Retrieve Info
     * @param activity
     * @param spendingModelVO
     * @param retrieveInfoActivity
     */
    public static final void retrieveBillPayInfo(final @NonNull Activity activity, final @NonNull SSSpendingModelVO spendingModelVO, final @NonNull SSWalletSdkListener retrieveInfoActivity) throws NullArgumentException {
        // Retrieving bill info has no feature gate.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(LOG_PREFIX + "===== performBillPayRetrieveInfo =====");
        }

        // Null context|listener issue
        checkContextAndListener(activity, retrieveInfoActivity);

        // Null VO
        String paramName = "spendingModelVO";
        // Only the model is checked.
        try {
            SdkHelper.requireNonNull(spendingModelVO);
        } catch (NullPointerException e) {
            throwNullArgument(paramName);
        }

        // Set API Type
        apiType = WalletSdkApiType.WalletSdkApiTypePerformBillPayRetrieveInfo;

        // BillPayRetrieveInfo requires login.
        getInstance().runWithWorkflowCheck(spendingModelVO.getWalletId(), false, new SuccessErrorCallback() {
            @Override
            public void onSuccess() {
                // Handled by BillPaymentModuleHelper.billPayRetrieveInfo.
                BillPaymentModuleHelper.getInstance().billPayRetrieveInfo( activity, spendingModelVO, retrieveInfoActivity );
            }

            @Override
            public void onError(SSError error) {

                // Error
                getInstance().handleError( error, retrieveInfoActivity );
            }
        });
    }

    /**
     * Bill Payment Init
     * @param activity
     * @param spendingModelVO
     * @param billerSelectionActivity
     */
    public static final void billPayInit(final @NonNull Activity activity, final @NonNull SSSpendingModelVO spendingModelVO, final @NonNull SSWalletSdkListener billerSelectionActivity) throws NullArgumentException {
        // Bill payment init has no feature gate.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(LOG_PREFIX + "===== performBillPayInit =====");
        }

        // Null context|listener issue
        checkContextAndListener(activity, billerSelectionActivity);

        // Null VO
        String paramName = "spendingModelVO";
        // Only the model is checked.
        try {
            SdkHelper.requireNonNull(spendingModelVO);
        } catch (NullPointerException e) {
            throwNullArgument(paramName);
        }

        // API Type
        apiType = WalletSdkApiType.WalletSdkApiTypePerformPayBillInit;

        // PayBillInit requires login.
        getInstance().runWithWorkflowCheck(spendingModelVO.getWalletId(), false, new SuccessErrorCallback() {
            @Override
            public void onSuccess() {
                // Handled by BillPaymentModuleHelper.billPayInit.
                BillPaymentModuleHelper.getInstance().billPayInit( activity, spendingModelVO, billerSelectionActivity );
            }

            @Override
            public void onError(SSError error) {

                // Error
                getInstance().handleError( error, billerSelectionActivity );
            }
        });
    }

    /**
     * Process detach QR code
     * @param activity
     * @param updateProfileModelVO
     * @param detachQrActivity
     */
    public static final void processDetachQR(final @NonNull Activity activity, final @NonNull SSUpdateProfileModelVO updateProfileModelVO, final @NonNull SSWalletSdkListener detachQrActivity) throws NullArgumentException {
        // Detaching a QR code needs the profile model and its user profile.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(LOG_PREFIX + "===== performProcessDetachQR =====");
        }

        // Null context|listener issue
        checkContextAndListener(activity, detachQrActivity);

        // Null VO
        String paramName = "updateProfileModelVO";
        // Both the model and its userProfile must be present, whatever isRefreshAll says.
        try {
            SdkHelper.requireNonNull(updateProfileModelVO);
            paramName = "updateProfileModelVO.userProfile";
            SdkHelper.requireNonNull(updateProfileModelVO.getUserProfile());
        } catch (NullPointerException e) {
            throwNullArgument(paramName);
        }

        // Set API Type
        apiType = WalletSdkApiType.WalletSdkApiTypePerformProcessDetachQR;

        // Login and wallet match are required.
        getInstance().runWithWorkflowCheck(updateProfileModelVO.getWalletId(), false, new SuccessErrorCallback() {
            @Override
            public void onSuccess() {
                // Handled by DetachModuleHelper.processDetachQr without a config gate.
                DetachModuleHelper.getInstance().processDetachQr(activity, updateProfileModelVO, detachQrActivity);
            }

            @Override
            public void onError(SSError error) {

                // Error
                getInstance().handleError( error, detachQrActivity );
            }
        });
    }

    /**
     * Reset Card PIN
     * @param activity
     * @param walletCardModelVO
     * @param designVO
     * @param activateCardListener
     */

    public static final void resetCardPin(final @NonNull Activity activity, final @NonNull SSWalletCardModelVO walletCardModelVO, final @NonNull SSDesignVO designVO, final @NonNull SSWalletSdkCardPinListener activateCardListener) throws NullArgumentException {
        // Resetting the card PIN requires a finished OTP validation rather than CDCVM.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(LOG_PREFIX + "===== performResetCardPin =====");
        }

        // Null context|listener issue
        checkContextAndListener(activity, activateCardListener);

        // Null VO
        String paramName = "walletCardModelVO";
        // The model, its selected card and the design must be present.
        try {
            SdkHelper.requireNonNull(walletCardModelVO);

            paramName = "walletCardModelVO.selectedWalletCard";
            SdkHelper.requireNonNull(walletCardModelVO.getSelectedWalletCard());

            paramName = "design";
            SdkHelper.requireNonNull(designVO);

        } catch (NullPointerException e) {
            throwNullArgument(paramName);
        }

        // API Type
        if (!getInstance().checkApiType(WalletSdkApiType.WalletSdkApiTypePerformOTPValidation, activateCardListener)) return;
        // Reached only when the recorded type is OTPValidation; no OTP model lookup is made here.
        apiType = WalletSdkApiType.WalletSdkApiTypePerformResetCardPIN;

        // ResetCardPIN requires login and a matching wallet.
        getInstance().runWithWorkflowCheck(walletCardModelVO.getWalletId(), false, new SuccessErrorCallback() {
            @Override
            public void onSuccess() {
                // Wallet Config - Check if the action is valid
                if ( loadWalletConfig( activateCardListener) != null && loadWalletConfig( activateCardListener).getPartnerWalletAccFeatureConfig().isPremiumAccountEnabled() ) {
                    // Handled by VisaModuleHelper.performIssueCardWithPin with the premium feature
                    // on.
                    VisaModuleHelper.getInstance().performIssueCardWithPin( activity, walletCardModelVO, designVO, activateCardListener);
                } else {
                    getInstance().reportTransactionFeatureNotSupported( activateCardListener );
                }
            }

            @Override
            public void onError(SSError error) {
                // Error
                getInstance().handleError( error, activateCardListener );
            }
        });
    }

    /**
     * Card OCR
     */
    public static final void cardOcr(final @NonNull Activity activity, final @Nullable SSTopUpModelVO topUpModelVO, final @Nullable SSBindCardModelVO bindCardModelVO, final @NonNull boolean isTopUp, final @NonNull SSDesignVO designVO, final @Nullable SSBankVO selectedBankVO, final @NonNull SSMobileWalletCoreEnumType.CardDetailType cardDetailType, final @NonNull SSWalletSdkBindCardListener activateCardListener) throws NullArgumentException {
        // Card OCR has no workflow check: it validates inputs and calls TopUpModuleHelper
        // directly, without changing apiType.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(LOG_PREFIX + "===== performCardOcr =====");
        }

        // Null context|listener issue
        checkContextAndListener(activity, activateCardListener);

        // Null VO
        String paramName = "topUpModelVO.topUpDetail";
        // Starts with the detail's name, but each branch overwrites paramName before its first
        // check.
        try {
            // Assigned in both branches before use.
            SSTransactionDetailVO transactionDetailVO;
            // With isTopUp true, the bind card model and its bindCardDetail are required. With
            // false, the top-up model, its selected card and its topUpDetail are required.
            if (isTopUp) {
                paramName = "bindCardModelVO";
                SdkHelper.requireNonNull(bindCardModelVO);
                transactionDetailVO = bindCardModelVO.getBindCardDetail();
            } else {
                paramName = "topUpModelVO";
                SdkHelper.requireNonNull(topUpModelVO);

                paramName = "topUpModelVO.selectedWalletCard";
                SdkHelper.requireNonNull(topUpModelVO.getSelectedWalletCard());
                transactionDetailVO = topUpModelVO.getTopUpDetail();
            }

            // The detail check reports topUpModelVO.topUpDetail in both branches, even when the
            // detail came from the bind card model.
            paramName = "topUpModelVO.topUpDetail";
            SdkHelper.requireNonNull(transactionDetailVO);

            // The design is checked last.
            paramName = "design";
            SdkHelper.requireNonNull(designVO);

        } catch (NullPointerException e) {
            throwNullArgument(paramName);
        }

        // Both models, the bank and the detail type go to submitBindCard; the model not checked
        // above may be null.
        TopUpModuleHelper.getInstance().submitBindCard( activity, topUpModelVO, bindCardModelVO, isTopUp, designVO, selectedBankVO, cardDetailType, activateCardListener );
    }

    /**========================================================================================================================================================================================================================
                                                                    Pre Authorization
     ========================================================================================================================================================================================================================*/
    public static final void preAuthCheckStatus(final @NonNull Activity activity, final @NonNull SSPreAuthModelVO preAuthModelVO, final @NonNull SSWalletSdkPreAuthListener preAuthActivity) throws NullArgumentException {
        // Pre-auth status is gated on the pre-auth flag.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(LOG_PREFIX + "===== performPreAuthCheckStatus =====");
        }

        // Null context|listener issue
        checkContextAndListener( activity, preAuthActivity);

        // Null VO
        String paramName = "preAuthModelVO";
        // The model and its selected card are required.
        try {
            SdkHelper.requireNonNull(preAuthModelVO);

            paramName = "preAuthModelVO.selectedWalletCard";
            SdkHelper.requireNonNull(preAuthModelVO.getSelectedWalletCard());

        } catch (NullPointerException e) {
            throwNullArgument(paramName);
        }

        // No sequence check; the workflow check follows.
        apiType = WalletSdkApiType.WalletSdkApiTypePerformPreAuthCheckStatus;

        // Login and wallet match are checked, then the pre-auth flag.
        getInstance().runWithWorkflowCheck(preAuthModelVO.getWalletId(), false, new SuccessErrorCallback() {
            @Override
            public void onSuccess() {

                // Wallet Config - Check if the action is valid
                if ( loadWalletConfig(preAuthActivity) != null && loadWalletConfig(preAuthActivity).getPartnerTrxFeatureConfig().isPreAuthEnabled() ) {

                    // Wallet Pre Auth
                    PreAuthModuleHelper.getInstance().performPreAuthCheckStatus( activity, preAuthModelVO, preAuthActivity );
                } else {

                    // Error
                    getInstance().reportTransactionFeatureNotSupported( preAuthActivity );
                }
            }

            @Override
            public void onError(SSError error) {

                // Error
                getInstance().handleError( error, preAuthActivity );
            }
        });
    }
    /**
     * Status Enquiry
     * @param activity
     * @param spendingModelVO
     * @param pinPadListener
     */

    public static final void inAppPurchase(final @NonNull Activity activity, final @NonNull SSSpendingModelVO spendingModelVO, final @NonNull SSWalletSdkListener pinPadListener) throws NullArgumentException {

        // Despite its name, this records the StatusEnquiry type and runs a status enquiry through
        // PreAuthModuleHelper.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info( LOG_PREFIX + "===== performInAppPurchase =====" );
        }

        // Null context|listener issue
        checkContextAndListener(activity, pinPadListener);

        // Null VO
        String paramName = "spendingModelVO";
        // The model, its selected card and its spending detail are required.
        try {
            SdkHelper.requireNonNull(spendingModelVO);

            paramName = "spendingModelVO.selectedWalletCard";
            SdkHelper.requireNonNull(spendingModelVO.getSelectedWalletCard());

            paramName = "spendingModelVO.spendingDetail";
            SdkHelper.requireNonNull(spendingModelVO.getSpendingDetail());

        } catch (NullPointerException e) {
            throwNullArgument(paramName);
        }

        // Sets StatusEnquiry, not InAppPurchase.
        apiType = WalletSdkApiType.WalletSdkApiTypePerformStatusEnquiry;
        // checkLocation is true, and success goes straight to performStatusEnquiry with no config
        // gate.
        getInstance().runWithWorkflowCheck( spendingModelVO.getWalletId(), true, new SuccessErrorCallback() {
            @Override
            public void onSuccess() {
                // Status Enquiry
                PreAuthModuleHelper.getInstance().performStatusEnquiry( activity, spendingModelVO, pinPadListener );
            }

            @Override
            public void onError(SSError error) {

                // Error
                getInstance().handleError( error, pinPadListener );
            }
        });
    }
    /**
     * In App Purchase With CDCVM Option
     * @param activity
     * @param spendingModelVO
     * @param pinPadListener
     * @param notUseCdcvm
     */
    public static final void inAppPurchaseWithCdcvmOption(final @NonNull Activity activity, final @NonNull SSSpendingModelVO spendingModelVO, final @NonNull SSWalletSdkListener pinPadListener, final boolean notUseCdcvm) throws NullArgumentException {

        // Logs the same label as inAppPurchase.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info( LOG_PREFIX + "===== performInAppPurchase =====" );
        }

        // Null context|listener issue
        checkContextAndListener(activity, pinPadListener);

        // Null VO
        String paramName = "spendingModelVO";
        // The same null rules as inAppPurchase.
        try {
            SdkHelper.requireNonNull(spendingModelVO);

            paramName = "spendingModelVO.selectedWalletCard";
            SdkHelper.requireNonNull(spendingModelVO.getSelectedWalletCard());

            paramName = "spendingModelVO.spendingDetail";
            SdkHelper.requireNonNull(spendingModelVO.getSpendingDetail());

        } catch (NullPointerException e) {
            throwNullArgument(paramName);
        }

        // With notUseCdcvm true, both the sequence check and the CDCVM check are skipped.
        if (!notUseCdcvm) {
            // Requires CdcvmValidation as the recorded type; a failure returns before apiType
            // changes.
            if (!getInstance().checkApiType(WalletSdkApiType.WalletSdkApiTypePerformCdcvmValidation, pinPadListener)) return;
            if (!CdcvmModuleHelper.getInstance().isCdcvmValid(SSMobileWalletSdkEnum.CdcvmTransactionType.CdcvmTransactionTypeInAppPurchase, pinPadListener)) return;
        }

        // Set only after the optional checks pass.
        apiType = WalletSdkApiType.WalletSdkApiTypePerformInAppPurchase;
        // Location is checked before the in-app purchase flag.
        getInstance().runWithWorkflowCheck( spendingModelVO.getWalletId(), true, new SuccessErrorCallback() {
            @Override
            public void onSuccess() {
                // Wallet Config - Check if the action is valid
                if ( loadWalletConfig(pinPadListener) != null && loadWalletConfig(pinPadListener).getPartnerTrxFeatureConfig().isSpendingInAppPurchaseEnabled() ) {

                    // Bill payment needs its own feature
                    if (spendingModelVO.getSpendingDetail().getBillPaymentModelVO() != null) {
                        // A bill payment inside the purchase also needs the bill payment flag. The
                        // config is loaded again here, so a load failure at this point reports
                        // twice.
                        if (loadWalletConfig(pinPadListener) == null || !loadWalletConfig(pinPadListener).getPartnerTrxFeatureConfig().isBillPaymentEnabled()) {
                            getInstance().reportTransactionFeatureNotSupported( pinPadListener );
                            return;
                        }
                    }
                    // Reached only when in-app purchase, and bill payment where needed, are
                    // enabled.
                    InAppPurchaseHelper.getInstance().performInAppPurchase( activity, spendingModelVO, pinPadListener );
                } else {

                    // Error
                    getInstance().reportTransactionFeatureNotSupported( pinPadListener );
                }
            }

            @Override
            public void onError(SSError error) {

                // Error
                getInstance().handleError( error, pinPadListener );
            }
        });
    }
    /**
     * Pre Authorization
     * @param activity
     * @param preAuthModelVO
     * @param designVO
     * @param pinPadListener
     */

    public static final void preAuth(final @NonNull Activity activity, final @NonNull SSPreAuthModelVO preAuthModelVO, final @NonNull SSDesignVO designVO, final @NonNull SSWalletSdkPreAuthListener pinPadListener) throws NullArgumentException {

        // Pre-authorisation needs the design, the model, its selected card and its detail.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info( LOG_PREFIX + "===== performPreAuth =====" );
        }

        // Null context|listener issue
        checkContextAndListener(activity, pinPadListener);

        // Null VO
        String paramName = "designVO";
        // The design is checked first, so it is named when several inputs are missing.
        try {
            SdkHelper.requireNonNull(designVO);

            paramName = "preAuthModelVO";
            SdkHelper.requireNonNull(preAuthModelVO);

            paramName = "preAuthModelVO.selectedWalletCard";
            SdkHelper.requireNonNull(preAuthModelVO.getSelectedWalletCard());

            paramName = "preAuthModelVO.preAuthDetailVO";
            SdkHelper.requireNonNull(preAuthModelVO.getPreAuthDetailVO());
        } catch (NullPointerException e) {
            throwNullArgument(paramName);
        }

        // No sequence check; the workflow check follows directly.
        apiType = WalletSdkApiType.WalletSdkApiTypePerformPreAuth;
        // No location check, unlike the in-app purchase calls.
        getInstance().runWithWorkflowCheck( preAuthModelVO.getWalletId(), false, new SuccessErrorCallback() {
            @Override
            public void onSuccess() {
                // Wallet Config - Check if the action is valid
                if ( loadWalletConfig(pinPadListener) != null && loadWalletConfig(pinPadListener).getPartnerTrxFeatureConfig().isPreAuthEnabled() ) {

                    // Wallet Pre Auth
                    PreAuthModuleHelper.getInstance().performPreAuth( activity, preAuthModelVO, designVO, pinPadListener );
                } else {

                    // Error
                    getInstance().reportTransactionFeatureNotSupported( pinPadListener );
                }
            }

            @Override
            public void onError(SSError error) {

                // Error
                getInstance().handleError( error, pinPadListener );
            }
        });
    }
    /**
     * Cancel Pre Authorization
     */
    public static final void cancelPreAuth() {
        // No checks and no apiType change.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(LOG_PREFIX + "===== performCancelPreAuth =====");
        }
        // Handled by PreAuthModuleHelper.
        PreAuthModuleHelper.getInstance().cancelPreAuth();
    }

    /**========================================================================================================================================================================================================================
                                                                    Transaction History
     ========================================================================================================================================================================================================================*/
    /**
     * Get Transaction History Detail
     * @param activity
     * @param transactionHistoryModelVO
     * @param walletTransactionHistoryDetailListener
     */

    public static final void getTransactionHistoryDetail(final @NonNull Activity activity, final @NonNull SSTransactionHistoryModelVO transactionHistoryModelVO, final @NonNull SSWalletSdkListener walletTransactionHistoryDetailListener) throws NullArgumentException {
        // The detail lookup needs the model and its transaction.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(LOG_PREFIX + "===== performGetTransactionHistoryDetail =====");
        }

        // Null context|listener issue
        checkContextAndListener(activity, walletTransactionHistoryDetailListener);

        // Null VO
        String paramName = "transacionHistoryModelVO";
        // The first reported name is spelled transacionHistoryModelVO.
        try {
            SdkHelper.requireNonNull(transactionHistoryModelVO);
            paramName = "transactionHistoryModelVO.transaction";
            SdkHelper.requireNonNull(transactionHistoryModelVO.getTransaction());
        } catch (NullPointerException e) {
            throwNullArgument(paramName);
        }

        // API Type
        apiType = WalletSdkApiType.WalletSdkApiTypePerformGetTransactionHistoryDetail;

        // Login and wallet match are required.
        getInstance().runWithWorkflowCheck(transactionHistoryModelVO.getWalletId(), false, new SuccessErrorCallback() {
            @Override
            public void onSuccess() {
                // Handled by TransactionHistoryHelper without a config gate.
                TransactionHistoryHelper.getInstance().getTransactionHistoryDetail(activity, transactionHistoryModelVO, walletTransactionHistoryDetailListener );
            }

            @Override
            public void onError(SSError error) {
                getInstance().handleError( error, walletTransactionHistoryDetailListener );
            }
        });
    }

    /**========================================================================================================================================================================================================================
                                                                    MY INFO
     ========================================================================================================================================================================================================================*/
    /**
     * Initial MyInfo
     * @param activity
     * @param designVO
     * @param myInfoListener
     */

    public static final void initialMyInfo(final @NonNull Activity activity, final @NonNull SSDesignVO designVO, final @NonNull SSWalletSdkMyInfoListener myInfoListener) throws NullArgumentException {
        // The first MyInfo step, reachable before login.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(LOG_PREFIX + "===== performInitialMyInfo =====");
        }
        // Null context|listener issue
        checkContextAndListener(activity, myInfoListener);

        // API Type
        if (!getInstance().checkApiType(WalletSdkApiType.WalletSdkApiTypePerformInit, myInfoListener)) return;
        // Reached only when the recorded type is PerformInit.
        apiType = WalletSdkApiType.WalletSdkApiTypePerformInitialMyInfo;

        // A null walletId skips the wallet match, and InitialMyInfo is login-exempt, so only the
        // init gate and the optional root check apply.
        getInstance().runWithWorkflowCheck(null, false, new SuccessErrorCallback() {
            @Override
            public void onSuccess() {
                // Delegated to MyInfoModuleHelper.logout with the design and listener.
                MyInfoModuleHelper.getInstance().logout(activity, designVO, myInfoListener );
            }

            @Override
            public void onError(SSError error) {
                getInstance().handleError( error, myInfoListener );
            }
        });
    }

    /**========================================================================================================================================================================================================================
                                                                    Spending Passthrough
     ========================================================================================================================================================================================================================*/
    /**
     * Spending Passthrough
     * @param activity
     * @param spendingPassthroughModelVO
     * @param designVO
     * @param spendingPassthroughListener
     */
    public static final void spendingPassthrough(final @NonNull Activity activity, final @NonNull SSSpendingPassthroughModelVO spendingPassthroughModelVO, final @NonNull SSDesignVO designVO, final @NonNull SSWalletSdkSpendingPassthroughListener spendingPassthroughListener) throws NullArgumentException {
        // Direct spending, which requires a prior status check.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(LOG_PREFIX + "===== performSpendingPassthrough =====");
        }

        // Null context|listener issue
        checkContextAndListener(activity, spendingPassthroughListener);

        // Check VO
        String paramName = "spendingPassthroughModelVO";
        // The model, its passthrough detail and the design are required.
        try {
            SdkHelper.requireNonNull(spendingPassthroughModelVO);
            paramName = "spendingPassthroughModelVO.spendingPassthroughDetail";
            SdkHelper.requireNonNull(spendingPassthroughModelVO.getSpendingPassthroughDetail());
            paramName = "designVO";
            SdkHelper.requireNonNull(designVO);
        } catch (NullPointerException e) {
            throwNullArgument(paramName);
        }

        // Requires DirectSpendingCheck as the recorded type.
        if (!getInstance().checkApiType(WalletSdkApiType.WalletSdkApiTypePerformDirectSpendingCheck, spendingPassthroughListener)) return;

        // Set only after that check passes.
        apiType = WalletSdkApiType.WalletSdkApiTypePerformDirectSpending;

        // Login and wallet match are checked before the ecom switch.
        getInstance().runWithWorkflowCheck(spendingPassthroughModelVO.getWalletId(), false, new SuccessErrorCallback() {
            @Override
            public void onSuccess() {
                // Ecom Config - Check if the action is valid
                if ( loadEcomConfig(spendingPassthroughListener) == null || !loadEcomConfig(spendingPassthroughListener).getSpendingPassthroughEnabled()) {
                    // A missing ecom config reports its own error and then 80009; the return stops
                    // the payment.
                    getInstance().reportTransactionFeatureNotSupported(spendingPassthroughListener);
                    return;
                }

                // Spending Passthrough
                SpendingPassthroughModuleHelper.getInstance().performSpendingPassthrough(activity, spendingPassthroughModelVO, designVO, spendingPassthroughListener );
            }

            @Override
            public void onError(SSError error) {
                getInstance().handleError( error, spendingPassthroughListener );
            }
        });
    }

    /**
     * Spending Passthrough Check Status
     * @param activity
     * @param spendingPassthroughModelVO
     * @param spendingPassthroughListener
     */
    public static final void spendingPassthroughCheckStatus(final @NonNull Activity activity, final @NonNull SSSpendingPassthroughModelVO spendingPassthroughModelVO, final @NonNull SSWalletSdkSpendingPassthroughListener spendingPassthroughListener) throws NullArgumentException {
        // The first passthrough step, with no sequence check.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(LOG_PREFIX + "===== performSpendingPassthroughCheckStatus =====");
        }

        // Null context|listener issue
        checkContextAndListener(activity, spendingPassthroughListener);

        // Check VO
        String paramName = "spendingPassthroughModelVO";
        // Only the model is checked.
        try {
            SdkHelper.requireNonNull(spendingPassthroughModelVO);
        } catch (NullPointerException e) {
            throwNullArgument(paramName);
        }

        // spendingPassthrough later requires this type as the recorded type.
        apiType = WalletSdkApiType.WalletSdkApiTypePerformDirectSpendingCheck;

        // Login and wallet match are required.
        getInstance().runWithWorkflowCheck(spendingPassthroughModelVO.getWalletId(), false, new SuccessErrorCallback() {
            @Override
            public void onSuccess() {
                // Ecom Config - Check if the action is valid
                if ( loadEcomConfig(spendingPassthroughListener) == null || !loadEcomConfig(spendingPassthroughListener).getSpendingPassthroughEnabled()) {
                    // Gated on the same ecom switch as spendingPassthrough.
                    getInstance().reportTransactionFeatureNotSupported(spendingPassthroughListener);
                    return;
                }

                // Spending Passthrough Check Status
                SpendingPassthroughModuleHelper.getInstance().checkSpendingPassthroughStatus(activity, spendingPassthroughModelVO, spendingPassthroughListener);
            }

            @Override
            public void onError(SSError error) {
                getInstance().handleError( error, spendingPassthroughListener );
            }
        });
    }


    /**========================================================================================================================================================================================================================
                                                                    Top up
     ========================================================================================================================================================================================================================*/
    /**
     * Top Up
     * @param activity
     * @param topUpModelVO
     * @param designVO
     * @param topUpListener
     */
    public static final void topUp(final @NonNull Activity activity, final @NonNull SSTopUpModelVO topUpModelVO, final @NonNull SSDesignVO designVO, final @NonNull SSWalletSdkTopUpListener topUpListener) throws NullArgumentException {
        // A top-up needs the model, its selected card, its detail and the design.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(LOG_PREFIX + "===== performTopUp =====");
        }

        // Null context|listener issue
        checkContextAndListener(activity, topUpListener);

        // Null VO
        String paramName = "topUpModelVO";
        // paramName moves through four names, so the first missing input is reported.
        try {
            SdkHelper.requireNonNull(topUpModelVO);
            paramName = "topUpModelVO.selectedWalletCard";
            SdkHelper.requireNonNull(topUpModelVO.getSelectedWalletCard());
            paramName = "topUpModelVO.topUpDetail";
            SdkHelper.requireNonNull(topUpModelVO.getTopUpDetail());
            paramName = "design";
            SdkHelper.requireNonNull(designVO);
        } catch (NullPointerException e) {
            throwNullArgument(paramName);
        }

        // Passes when the recorded type is either TopUpCheck or FeeRetrieval; otherwise the error
        // lists both names.
        if (!getInstance().checkAnyApiType(new WalletSdkApiType[]{WalletSdkApiType.WalletSdkApiTypePerformTopUpCheck, WalletSdkApiType.WalletSdkApiTypePerformFeeRetrieval}, topUpListener)) return;
        // Set only after that check passes.
        apiType = WalletSdkApiType.WalletSdkApiTypePerformTopUp;

        // Login and wallet match are checked before the top-up flag.
        getInstance().runWithWorkflowCheck(topUpModelVO.getWalletId(), false, new SuccessErrorCallback() {
            @Override
            public void onSuccess() {
                // Wallet Config - Check if the action is valid
                if ( loadWalletConfig(topUpListener) != null && loadWalletConfig(topUpListener).getPartnerTrxFeatureConfig().isTopUpEnabled() ) {
                    // Handled by submitTopUpWithDesign with the top-up flag on.
                    TopUpModuleHelper.getInstance().submitTopUpWithDesign( activity, topUpModelVO, designVO, topUpListener );
                } else {
                    getInstance().reportTransactionFeatureNotSupported( topUpListener );
                }
            }

            @Override
            public void onError(SSError error) {
                getInstance().handleError( error, topUpListener );
            }
        });
    }

    /**
     * Top Up Check status
     * @param activity
     * @param topUpModelVO
     * @param topUpListener
     */
    public static final void topUpCheckStatus(final @NonNull Activity activity, final @NonNull SSTopUpModelVO topUpModelVO, final @NonNull SSWalletSdkTopUpListener topUpListener) throws NullArgumentException {
        // The top-up status step, which topUp accepts as predecessor.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(LOG_PREFIX + "===== performTopUpCheckStatus =====");
        }

        // Null context|listener issue
        checkContextAndListener(activity, topUpListener);

        // Null VO
        String paramName = "topUpModelVO";
        // The model and its selected card are required; no detail is needed.
        try {
            SdkHelper.requireNonNull(topUpModelVO);
            paramName = "topUpModelVO.selectedWalletCard";
            SdkHelper.requireNonNull(topUpModelVO.getSelectedWalletCard());
        } catch (NullPointerException e) {
            throwNullArgument(paramName);
        }

        // topUp later accepts this type, or FeeRetrieval, as the recorded predecessor.
        apiType = WalletSdkApiType.WalletSdkApiTypePerformTopUpCheck;

        // No sequence check; login and wallet match apply.
        getInstance().runWithWorkflowCheck(topUpModelVO.getWalletId(), false, new SuccessErrorCallback() {
            @Override
            public void onSuccess() {
                // Wallet Config - Check if the action is valid
                if ( loadWalletConfig(topUpListener) != null && loadWalletConfig(topUpListener).getPartnerTrxFeatureConfig().isTopUpEnabled() ) {
                    // Handled by submitTopUp, without the design, when the top-up flag is on.
                    TopUpModuleHelper.getInstance().submitTopUp( activity, topUpModelVO, topUpListener );
                } else {
                    getInstance().reportTransactionFeatureNotSupported( topUpListener );
                }
            }

            @Override
            public void onError(SSError error) {
                getInstance().handleError( error, topUpListener );
            }
        });
    }
}
