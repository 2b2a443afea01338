package my.com.elnefen.SSMobilePoshMiniCore.internal

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler
import my.com.elnefen.SSMobilePosEngine.service.vo.SSPosResponseVO
import my.com.elnefen.SSMobilePoshMiniCore.common.SSMobilePoshMiniCoreEnumType.ClientServiceType
import my.com.elnefen.SSMobilePoshMiniCore.common.SSMobilePoshMiniCoreEnumType.TargetProductServerType
import my.com.elnefen.SSMobilePoshMiniCore.service.SSMobilePoshMiniCoreServiceHandler
import my.com.elnefen.SSMobilePoshMiniCore.service.dao.HandshakeDAO
import my.com.elnefen.SSMobilePoshMiniCore.service.dao.ServiceDAO
import my.com.elnefen.SSMobileSuperksEngine.engineListener.SSMobileSuperksListener
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksResponseVO
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogType
import my.com.elnefen.SSMobileUIComponent.alertDialog.MaterialAlertDialogHandler
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSInitModelVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSResponseVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.PartnerConstants
import my.com.elnefen.posh.common.SSPoshAppAPI
import my.com.elnefen.posh.ui.login.LoginActivity

open class SharedModelService {

    interface SharedModelServiceListener {
        fun sharedModelServiceOnResult(result: Any?)
        fun sharedModelServiceOnError(error: SSError?)
    }

    companion object {
        @Volatile
        private var instance: SharedModelService? = null

        /**
         * Double-checked locking: the lock is taken only while no instance exists yet, and the
         * second check stops two threads from each creating one. Not a JVM static, so the Java
         * WalletService can keep its own static getSharedInstance().
         */
        fun getSharedInstance(): SharedModelService? {
            if (instance == null) {
                synchronized(SharedModelService::class.java) {
                    if (instance == null) {
                        instance = SharedModelService()
                    }
                }
            }
            return instance
        }
    }

    //region member variables
    private var serviceContext: Context? = null
    private var lastError: SSError? = null
    private var currentListener: SharedModelServiceListener? = null
    private var alertEnabled = false
    private var requestActive = false
    private var serviceUnavailable = false
    private var versionUpdateUrl: String? = null
    private var clientServiceType: ClientServiceType = ClientServiceType.ClientServiceTypeUnknown

    private var pendingTask: Future<*>? = null
    /**
     * A single thread runs the handshakes, so they execute one at a time in submission order, off
     * the caller's thread.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    //endregion

    fun <T : SSPosResponseVO?> withSessionData(vo: T): T
    {
        // If reading the user data throws SSError, the fields already assigned stay set and the
        // rest are left as they were. The object is returned either way.
        try
        {
            // A null vo is passed through untouched.
            vo?.udid = SSMobileWalletSdkUserDataHandler.getInstance().udid
            vo?.userId = SSMobileWalletSdkUserDataHandler.getInstance().walletID
            vo?.notificationToken = SSMobileWalletSdkUserDataHandler.getInstance().notificationToken
        }
        catch (e: SSError)
        {
        }

        return vo
    }

    fun <T : SSSuperksResponseVO?> withSuperksSessionData(vo: T): T
    {
        try
        {
            vo?.udid = SSMobileWalletSdkUserDataHandler.getInstance().udid
            vo?.userId = SSMobileWalletSdkUserDataHandler.getInstance().walletID
            vo?.notificationToken = SSMobileWalletSdkUserDataHandler.getInstance().notificationToken
        }
        catch (e: SSError)
        {
        }

        return vo
    }

    //region result hook
    protected fun onResultHook(result: Any?) {}
    //endregion

    //region state getters/setters/checkers for subclasses
    fun setServiceContext(ctx: Context?) { serviceContext = ctx }
    protected fun getServiceContext(): Context? = serviceContext

    protected fun setLastError(err: SSError?) { lastError = err }
    protected fun getLastError(): SSError? = lastError

    protected fun setCurrentListener(listener: SharedModelServiceListener?) { currentListener = listener }
    protected fun getCurrentListener(): SharedModelServiceListener? = currentListener

    protected fun isRequestActive(): Boolean = requestActive
    protected fun setRequestActive(active: Boolean) { requestActive = active }

    fun isServiceUnavailable(): Boolean = serviceUnavailable

    fun isRetryable(): Boolean = serviceUnavailable

    val isSessionInvalid: Boolean
        get() = serviceUnavailable
    //endregion

    fun disconnectServices() { SSMobilePoshMiniCoreServiceHandler.disconnectAllServices() }

    /**
     * Called when the app goes to background: drops the screen context this instance was handed,
     * and the next getSharedInstance builds a fresh one.
     */
    fun release() {
        serviceContext = null
        executor.shutdown()
        synchronized(SharedModelService::class.java) {
            instance = null
        }
    }

    //region service error handling logic
    protected fun handleServiceError(e: SSError): SSError {
        if (e.type == SSErrorType.SSErrorTypeApplication && !StringFormatUtil.isEmptyString(e.code)) {
            // Codes 2002 and 1002 end the session at once, before any dialog is shown. The
            // comparison ignores case.
            if (e.code.equals("2002", ignoreCase = true) ||
                e.code.equals("1002", ignoreCase = true)
            ) {
                SSPoshApp.sessionTimeout()
            }
        } else if (e.type == SSErrorType.SSErrorTypeBusiness) {
            e.setMessage(resolveErrorMessage(e.code, e.message))
        }
        return e
    }

    protected fun handleCodedError(e: SSError, listener: SharedModelServiceListener): SSError {
        alertEnabled = true
        // These four codes always show a single-button alert. The error is delivered to the
        // listener only when OK is pressed.
        if ("9950" == e.code ||
            "9951" == e.code ||
            "9952" == e.code ||
            "9953" == e.code
        ) {
            e.setMessage(resolveErrorMessage(e.code, e.message))
            val title = serviceContext!!.resources.getString(R.string.app_name)
            val btnOk = serviceContext!!.resources.getString(R.string.ALERT_BTN_OK)
            if (alertEnabled) {
                MaterialAlertDialogHandler.showAlert(
                    SSPoshApp.getCurrentActiveContext(),
                    { _, _ ->
                        alertEnabled = false
                        dispatchError(e, listener)
                    },
                    AlertDialogType.AlertDialogTypeSingleAction,
                    0,
                    title, e.message, btnOk, null
                )
            }
            return e
        }
        return showErrorDialog(e, listener)
    }

    protected fun showErrorDialog(ssError: SSError, listener: SharedModelServiceListener): SSError {
        lastError = null
        var ibtnOk: String? =
            serviceContext!!.resources.getString(R.string.ALERT_BTN_OK)
        var ibtnCancel: String? = null
        var dialogButtonCode = 0
        var dialogType = AlertDialogType.AlertDialogTypeSingleAction
        // These flags are reset on every call, so they reflect only the most recent error.
        serviceUnavailable = false
        currentListener = listener
        alertEnabled = true
        val title = serviceContext!!.resources.getString(R.string.app_name)

        when (ssError.type) {
            SSErrorType.SSErrorTypeApplication ->

                when {

                    ssError.code.equals("1000", ignoreCase = true) -> {
                        ssError.setMessage(
                            serviceContext!!.resources.getString(R.string.SERVICE_ERROR_NETWORK_NOT_AVAILABLE))
                        // For unlisted types the network error is shown as an alert. For any other
                        // type the alert is suppressed and the state is exposed through
                        // isServiceUnavailable().
                        if (isUnlistedServiceType(clientServiceType)) {
                            alertEnabled = true
                        } else {
                            serviceUnavailable = true
                            alertEnabled = false
                        }
                    }

                    ssError.code.equals("5020", ignoreCase = true) -> {
                        // For code 5020 the server puts the update URL in the message,
                        // URL-encoded. It is kept here because the message is replaced with a
                        // localized text below. It is decoded as UTF-8 when the update button is
                        // pressed.
                        versionUpdateUrl = ssError.message // URL of the update
                        ssError.title =
                            serviceContext!!.resources.getString(R.string.ALERT_UPDATE_LATEST_VERSION_TITLE)
                        ssError.setMessage(
                            serviceContext!!.resources.getString(R.string.ALERT_UPDATE_LATEST_VERSION_MANDATORY_MSG))
                        // The labels are deliberately crossed: the positive slot shows the Cancel
                        // text and the negative slot shows Update Now. The dialog callback opens
                        // the browser only on BUTTON_NEGATIVE with action 1008, so swapping these
                        // breaks the update path.
                        ibtnOk =
                            serviceContext!!.resources.getString(R.string.ALERT_BTN_CANCEL)
                        ibtnCancel =
                            serviceContext!!.resources.getString(R.string.ALERT_BTN_UPDATE_NOW)
                        dialogType = AlertDialogType.AlertDialogTypeTwoButtonsTwoActions
                        dialogButtonCode = 1008
                    }

                    ssError.code.equals("2002", ignoreCase = true) -> {
                        ssError.setMessage(
                            serviceContext!!.resources.getString(R.string.SERVICE_ERROR_SESSION_TIMEOUT))
                        dialogButtonCode = 1006
                    }

                    else -> {
                        // For 1002, an empty message falls back to the inner message. If both are
                        // empty, the alertEnabled block below fills in a default.
                        if (ssError.code.equals("1002", ignoreCase = true)) {
                            if (StringFormatUtil.isEmptyString(ssError.message) && !StringFormatUtil.isEmptyString(
                                    ssError.innerMessage
                                )
                            ) {
                                ssError.setMessage(ssError.innerMessage)
                            }
                            dialogButtonCode = 1007
                        } else if (!isUnlistedServiceType(clientServiceType)) {
                            serviceUnavailable = true
                            alertEnabled = false
                            // default "Service currently not available." message
                            ssError.setMessage(
                                serviceContext!!.resources.getString(R.string.SERVICE_CURRENTLY_NOT_AVAILABLE))
                        } else {
                            // Clearing the message makes the block below rebuild it as the "not
                            // available" text plus the inner code or the code. For example, inner
                            // code "E12" gives "<text> [E12]".
                            ssError.setMessage(null)
                        }
                        if (alertEnabled) {
                            if (StringFormatUtil.isEmptyString(ssError.message)) {
                                if (!StringFormatUtil.isEmptyString(ssError.innerCode)) {
                                    ssError.setMessage(String.format(
                                        "%s [%s]",
                                        serviceContext!!.resources.getString(R.string.SERVICE_CURRENTLY_NOT_AVAILABLE),
                                        ssError.innerCode
                                    ))
                                } else if (!StringFormatUtil.isEmptyString(ssError.code)) {
                                    ssError.setMessage(String.format(
                                        "%s [%s]",
                                        serviceContext!!.resources.getString(R.string.SERVICE_CURRENTLY_NOT_AVAILABLE),
                                        ssError.code
                                    ))
                                } else {
                                    ssError.setMessage(
                                        serviceContext!!.resources.getString(R.string.SERVICE_CURRENTLY_NOT_AVAILABLE))
                                }
                            } else {
                                ssError.setMessage(resolveErrorMessage(ssError.code, ssError.message))
                            }
                        }
                    }
                }

            SSErrorType.SSErrorTypeBusiness -> {
                alertEnabled = false
                ssError.setMessage(resolveErrorMessage(ssError.code, ssError.message))
            }

            else -> {
                alertEnabled = false
            }
        }

        if (alertEnabled) {
            MaterialAlertDialogHandler.showAlert(
                SSPoshApp.getCurrentActiveContext(),
                { buttonIndex, actionId ->
                    if (clientServiceType == ClientServiceType.ClientServiceTypeLogout) {
                        SSPoshApp.sessionTimeout()
                    } else if (actionId == 1006) {
                        // Session expiry or error 1007 while the login screen is in front only
                        // resets data. On any other screen it triggers the full session timeout.
                        if (!SSPoshApp.getCurrentActiveContext()!!.javaClass.name.equals(
                                LoginActivity::class.java.name,
                                ignoreCase = true
                            )
                        ) {
                            SSPoshApp.sessionTimeout()
                        } else {
                            SSPoshApp.resetData()
                        }
                    } else if (actionId == 1007) {
                        if (!SSPoshApp.getCurrentActiveContext()!!.javaClass.name.equals(
                                LoginActivity::class.java.name,
                                ignoreCase = true
                            )
                        ) {
                            SSPoshApp.sessionTimeout()
                        } else {
                            SSPoshApp.resetData()
                        }
                    } else if (actionId == 1008 && buttonIndex == DialogInterface.BUTTON_NEGATIVE) {
                        try {
                            if (versionUpdateUrl != null) {
                                val updateUrl = URLDecoder.decode(versionUpdateUrl, "UTF-8")
                                SSPoshAppAPI.getLogger()!!
                                    .info("Update URL : $updateUrl")
                                val launchBrowser = Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl))
                                SSPoshApp.getCurrentActiveContext()!!
                                    .startActivity(launchBrowser)
                            }
                        } catch (eex: UnsupportedEncodingException) {
                            SSPoshAppAPI.getLogger()!!
                                .info("Fail to decode URL to UTF-8 string")
                        }
                    }
                    // This must be cleared before dispatchError. That method returns without
                    // notifying the listener while alertEnabled is true, so the error reaches the
                    // listener only after the dialog is dismissed.
                    alertEnabled = false
                    dispatchError(ssError, listener)
                },
                dialogType,
                dialogButtonCode,
                title, ssError.message, ibtnOk, ibtnCancel
            )
        }

        return ssError
    }

    protected fun processSessionError(originalError: SSError, listener: SharedModelServiceListener): SSError {
        // The timeout conversion must run first so the dialog sees the rewritten type and message.
        return showErrorDialog(handleSessionTimeout(originalError), listener)
    }
    //endregion

    //region handshake logic
    protected fun startHandshake(context: Context?, listener: SharedModelServiceListener) {
        // Only the latest submitted task is kept. Earlier futures are overwritten and are not
        // cancelled.
        pendingTask = executor.submit {
            try {
                runHandshake(context, listener)
            } catch (ex: Exception) {
                dispatchError(ex as? SSError ?: SSError(null, SSErrorType.SSErrorTypeApplication, null, null, ex.message, null, null), listener)
            }
        }
    }

    private fun runHandshake(context: Context?, listener: SharedModelServiceListener) {
        val serviceType: ClientServiceType = ClientServiceType.ClientServiceTypeClientHandshake
        val payloadDAO = HandshakeDAO()
        payloadDAO.udid = SSMobileWalletSdkUserDataHandler.getInstance().udid
        // The current login id is sent only when redirecting to a secondary server is supported.
        if (PartnerConstants.SUPPORT_REDIRECT_TO_SECONDARY_SERVER)
        {
            payloadDAO.currentSessionLoginId = SSPoshAppAPI.getCurrentSessionLoginId()
        }
        try {
            val result = SSMobilePoshMiniCoreServiceHandler.performPOSTService(
                context!!, serviceType, payloadDAO, false, NoOpServiceHandlerListener()
            ) as HandshakeDAO
            // The key from the handshake is stored before the listener is notified, so listeners
            // can rely on it being set.
            SSMobileWalletSdkUserDataHandler.getInstance().clientDataApplicationKey = result.pmk
            SSPoshAppAPI.setAppUpdateUrl(result.appUpdateUrl)

            dispatchResult(result, listener)
        } catch (ex: SSError) {
            // showErrorDialog may defer delivery until its alert is dismissed. dispatchError then
            // returns early, so the listener is not notified twice.
            lastError = showErrorDialog(ex, listener)
            dispatchError(lastError, listener)
        }
    }
    //endregion

    //region application error handling logic
    protected fun performServicePost(context: Context?, requestXMLString: String?, serviceURL: String?, listener: SharedModelServiceListener, targetProductServerType: TargetProductServerType? = null): String? {
        // The service type is derived from the URL and stored. showErrorDialog reads it later to
        // choose between an alert and the unavailable state.
        clientServiceType = ClientServiceType.fromServiceURL(serviceURL)

        val serviceType: ClientServiceType = clientServiceType
        val payloadDAO = ServiceDAO()
        payloadDAO.payload = requestXMLString
        payloadDAO.serviceURL = serviceURL
        payloadDAO.udid = SSMobileWalletSdkUserDataHandler.getInstance().udid
        // A null target falls back to the "unknown" server type id.
        payloadDAO.targetProductServerTypeId = targetProductServerType?.id ?: TargetProductServerType.TargetProductServerTypeUnknown.id
        if (PartnerConstants.SUPPORT_REDIRECT_TO_SECONDARY_SERVER)
        {
            payloadDAO.currentSessionLoginId = SSPoshAppAPI.getCurrentSessionLoginId()
        }
        try {
            val result = SSMobilePoshMiniCoreServiceHandler.performPOSTService(
                context!!, serviceType, payloadDAO, false, NoOpServiceHandlerListener()
            ) as ServiceDAO
            return result.payload
        } catch (ex: SSError) {
            lastError = showErrorDialog(ex, listener)
            dispatchError(lastError, listener)
            // On failure the caller gets an empty string, while a successful call returns the
            // payload as received. Callers must treat "" as the error case.
            return ""
        }
    }

    protected fun dispatchError(e: SSError?, listener: SharedModelServiceListener) {
        requestActive = false
        if (e != null && e.type == SSErrorType.SSErrorTypeBusiness && !StringFormatUtil.isEmptyString(
                e.code
            )
        ) {
            // A business error 9301 is dropped without notifying the listener. The message logged
            // here expects a service error to be prompted for the same failure instead.
            if (e.code == "9301") {
                SSPoshAppAPI.getLogger()!!
                    .error("sharedServiceModelOnErrorOnMainThread: Ignore responsePayload NULL error as Service Error should be prompted.")
                return
            }
        }
        // While an alert is pending, the error is held back. The dialog's button handler clears
        // the flag and calls this method again.
        if (alertEnabled) {
            return
        }

        // Listeners are always called on the main thread, whichever thread raised the error.
        SharedHandler.runOnUiThread {// Dispatch error on the main thread.
            listener.sharedModelServiceOnError(e)
        }
    }

    protected fun showErrorAlert(errorMessage: String?, listener: SharedModelServiceListener?): SSError {
        currentListener = listener
        val ssError = SSError(
            null,
            SSErrorType.SSErrorTypeApplication,
            null,
            serviceContext!!.getString(R.string.app_name),
            errorMessage,
            null,
            null
        )

        // The alert has no button callback, so the listener stored above is not called from here.
        MaterialAlertDialogHandler.showAlert(
            serviceContext, null,
            AlertDialogType.AlertDialogTypeNoAction, 0,
            ssError.title, ssError.message,
            serviceContext!!.resources.getString(R.string.ALERT_BTN_OK), null
        )

        return ssError
    }

    protected fun dispatchResult(result: Any?, listener: SharedModelServiceListener) {
        SSPoshAppAPI.getLogger().verbose("sharedModelServiceOnResultOnMainThread 1")
        // The active flag is cleared before the result is posted, so isRequestActive() is already
        // false when the listener runs.
        requestActive = false
        SharedHandler.runOnUiThread {
            SSPoshAppAPI.getLogger().verbose("sharedModelServiceOnResultOnMainThread 2")
            listener.sharedModelServiceOnResult(result) // Dispatch result on the main thread.
        }
    }

    /**
     * Only an application error 2002 is converted. It becomes a business error with a
     * session-timeout message, and a wallet re-init is started. Any other error is returned
     * unchanged.
     */
    private fun handleSessionTimeout(error: SSError): SSError {
        var e = error

        if (e.type == SSErrorType.SSErrorTypeApplication && e.code == "2002")
        {
            e.type = SSErrorType.SSErrorTypeBusiness
            e.setMessage(serviceContext!!.resources.getString(R.string.APPLICATION_ERROR_CODE_SESSION_TIMEOUT_EXCEPTION_MESSAGE))

            val initModelVO = SSInitModelVO()
            initModelVO.walletId = SSMobileWalletSdkUserDataHandler.getInstance().walletID
            WalletSessionManager.getInstance().refreshInit(SSPoshApp.getCurrentActiveContext(), initModelVO, true, object : SharedModelServiceListener
            {
                override fun sharedModelServiceOnResult(vo: Any?) { }

                override fun sharedModelServiceOnError(refreshError: SSError?) {
                    if (refreshError != null)
                    {
                        // The returned error is replaced only if this callback runs before the
                        // return below. If it is called later, the reassignment has no effect on
                        // the caller.
                        e = handleServiceError(refreshError)
                    }
                }
            })
        }

        return e
    }

    /**
     * The listed payment, top-up and withdrawal types always return false, so their errors take
     * the "service unavailable" branch. Any other type is treated as unlisted only when no request
     * is marked active.
     */
    private fun isUnlistedServiceType(serviceType: ClientServiceType): Boolean {
        return when (serviceType) {
            ClientServiceType.ClientServiceTypeTopUp,
            ClientServiceType.ClientServiceTypeTopUpCheckStatus,
            ClientServiceType.ClientServiceTypeInAppPurchase,
            ClientServiceType.ClientServiceTypeGetMerchantList,
            ClientServiceType.ClientServiceTypeWithdrawal,
            ClientServiceType.ClientServiceTypeWithdrawalConfirm,
            ClientServiceType.ClientServiceTypeSpending,
            ClientServiceType.ClientServiceTypeSpendingQRRequest,
            ClientServiceType.ClientServiceTypeSpendingQRCheckStatus -> false
            else -> !requestActive
        }
    }

    /**
     * The code is appended to the message unless the message already contains it; the match is
     * case-sensitive. For example, ("42", "Failed") gives "Failed [42]", and ("42", "Failed [42]")
     * is unchanged. An empty message becomes the "not available" text plus the code, or the text
     * alone when the code is empty too.
     */
    fun resolveErrorMessage(code: String, message: String?): String? {
        var ssErrorMessage: String? = message;
        if (!StringFormatUtil.isEmptyString(message)) {
            if (!ssErrorMessage!!.contains(code, false)) {
                ssErrorMessage += " [$code]";
            }
        } else if (!StringFormatUtil.isEmptyString(code)) {
            ssErrorMessage = String.format(
                "%s [%s]",
                serviceContext!!.resources.getString(R.string.SERVICE_CURRENTLY_NOT_AVAILABLE),
                code
            );
        } else {
            ssErrorMessage =
                serviceContext!!.resources.getString(R.string.SERVICE_CURRENTLY_NOT_AVAILABLE);
        }

        return ssErrorMessage;
    }
    //endregion


    //region names the services call the steps above by
    protected fun prepareSession(ctx: Context?) = setServiceContext(ctx)
    protected fun setContext(ctx: Context?) = setServiceContext(ctx)
    protected fun attachContext(ctx: Context?) = setServiceContext(ctx)
    protected fun prepare(ctx: Context?) = setServiceContext(ctx)

    protected fun setRefreshing(active: Boolean) = setRequestActive(active)
    protected fun setSyncing(active: Boolean) = setRequestActive(active)

    @JvmOverloads
    protected fun submitRequest(context: Context?, requestPayload: String?, payloadUrl: String?, listener: SharedModelServiceListener, targetProductServerType: TargetProductServerType? = null): String? =
        performServicePost(context, requestPayload, payloadUrl, listener, targetProductServerType)
    @JvmOverloads
    protected fun sendRequest(context: Context?, requestPayload: String?, payloadUrl: String?, listener: SharedModelServiceListener, targetProductServerType: TargetProductServerType? = null): String? =
        performServicePost(context, requestPayload, payloadUrl, listener, targetProductServerType)
    protected fun submitRequestPayload(context: Context?, requestPayload: String?, payloadUrl: String?, listener: SharedModelServiceListener): String? =
        performServicePost(context, requestPayload, payloadUrl, listener)

    protected fun performHandshake(context: Context?, listener: SharedModelServiceListener) = startHandshake(context, listener)
    protected fun fetchHandshake(context: Context?, listener: SharedModelServiceListener) = startHandshake(context, listener)

    protected fun mapError(e: SSError): SSError = handleServiceError(e)
    protected fun translateError(e: SSError): SSError = handleServiceError(e)
    protected fun convertError(e: SSError): SSError = handleServiceError(e)
    protected fun wrapError(e: SSError): SSError = handleServiceError(e)
    protected fun resolveError(e: SSError): SSError = handleServiceError(e)
    protected fun processError(e: SSError): SSError = handleServiceError(e)
    protected fun mapError(e: SSError, listener: SharedModelServiceListener): SSError = processSessionError(e, listener)
    protected fun resolveError(e: SSError, listener: SharedModelServiceListener): SSError = processSessionError(e, listener)

    protected fun nullArgumentError(errorMessage: String?, listener: SharedModelServiceListener?): SSError = showErrorAlert(errorMessage, listener)
    protected fun buildNullArgumentError(errorMessage: String?, listener: SharedModelServiceListener?): SSError = showErrorAlert(errorMessage, listener)
    protected fun createError(errorMessage: String?, listener: SharedModelServiceListener?): SSError = showErrorAlert(errorMessage, listener)
    protected fun genericErrorHandle(errorMessage: String?, listener: SharedModelServiceListener?): SSError = showErrorAlert(errorMessage, listener)

    protected fun dispatchError(err: SSError?) = setLastError(err)
    protected fun setError(err: SSError?) = setLastError(err)
    protected fun reportError(err: SSError?) = setLastError(err)
    protected fun genericError(): SSError? = getLastError()
    protected fun getError(): SSError? = getLastError()
    protected fun currentError(): SSError? = getLastError()
    protected fun defaultError(): SSError? = getLastError()
    protected fun getOtherServiceErrorMsg(): SSError? = getLastError()

    protected fun notifyError(e: SSError?, listener: SharedModelServiceListener) = dispatchError(e, listener)
    protected fun handleError(e: SSError?, listener: SharedModelServiceListener) = dispatchError(e, listener)
    protected fun deliverError(e: SSError?, listener: SharedModelServiceListener) = dispatchError(e, listener)
    protected fun handleServiceError(e: SSError?, listener: SharedModelServiceListener) = dispatchError(e, listener)

    protected fun storeResult(result: Any?) = onResultHook(result)
    protected fun cacheResponse(result: Any?) = onResultHook(result)
    protected fun recordResponse(result: Any?) = onResultHook(result)
    protected fun saveResponse(result: Any?) = onResultHook(result)
    protected fun handleResponse(result: Any?) = onResultHook(result)
    protected fun notifyResponse(result: Any?) = onResultHook(result)

    protected fun notifySuccess(result: Any?, listener: SharedModelServiceListener) = dispatchResult(result, listener)
    protected fun notifyResponse(result: Any?, listener: SharedModelServiceListener) = dispatchResult(result, listener)
    protected fun notifyResult(result: Any?, listener: SharedModelServiceListener) = dispatchResult(result, listener)
    protected fun handleResponse(result: Any?, listener: SharedModelServiceListener) = dispatchResult(result, listener)
    protected fun deliverResponse(result: Any?, listener: SharedModelServiceListener) = dispatchResult(result, listener)
    protected fun handleServiceResponse(result: Any?, listener: SharedModelServiceListener) = dispatchResult(result, listener)

    protected fun <T : SSSuperksResponseVO?> prepareRequest(vo: T): T = withSuperksSessionData(vo)

    /**
     * The wallet SDK listener of a request made for the app: the payload goes through
     * submitRequest, and the outcome is stored and relayed to the app's listener.
     */
    protected fun walletListener(context: Context?, name: String, listener: SharedModelServiceListener): SSWalletSdkListener =
        object : SSWalletSdkListener {
            override fun onSubmitRequest(requestPayload: String, payloadUrl: String): String {
                SSPoshAppAPI.getLogger().verbose("$name onSubmitRequest :: $payloadUrl")
                return submitRequest(context, requestPayload, payloadUrl, listener)!!
            }

            override fun onResponseCompleted(response: SSResponseVO) {
                SSPoshAppAPI.getLogger().verbose("$name onResponseCompleted")
                storeResult(response)
                notifySuccess(response, listener)
            }

            override fun onError(error: SSError) {
                SSPoshAppAPI.getLogger().error("$name onError - " + error.message)
                mapError(error)
                notifyError(error, listener)
            }
        }

    /**
     * The Superks engine listener of a request made for the app: the payload goes through
     * submitRequest, and the outcome is stored and relayed to the app's listener.
     */
    protected fun superksListener(context: Context?, name: String, listener: SharedModelServiceListener): SSMobileSuperksListener =
        object : SSMobileSuperksListener {
            override fun onSubmitRequest(requestPayload: String?, payloadUrl: String?): String? {
                SSPoshAppAPI.getLogger().verbose("$name onSubmitRequest :: $payloadUrl")
                return submitRequest(context, requestPayload, payloadUrl, listener)
            }

            override fun onResponseCompleted(response: SSSuperksResponseVO?) {
                SSPoshAppAPI.getLogger().verbose("$name onResponseCompleted")
                storeResult(response)
                notifySuccess(response, listener)
            }

            override fun onError(error: SSError?) {
                SSPoshAppAPI.getLogger().error("$name onError - " + error?.message)
                notifyError(if (error != null) mapError(error, listener) else null, listener)
            }
        }
    protected fun <T : SSSuperksResponseVO?> prepareHomeModel(vo: T): T = withSuperksSessionData(vo)
    //endregion
}
