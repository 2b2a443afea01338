/*
 * Sends service requests over a session that starts with a handshake. startServiceInBackground
 * checks the device (when configured) and the network, sets the run flags, then
 * prepareServiceInBackground calls the subclass's runService and rethrows any SSError only after
 * the flags are cleared. processServiceRequest, open to subclasses, does the handshake through
 * processServiceInit while initDone is false, then posts the request carrying the nonce from the
 * previous exchange and keeps the new one. The nonce, initDone and run flags live on the instance,
 * and getInstance hands out one shared instance per ServiceTaskType.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import my.com.elnefen.SSMobileAndroidUtilEngine.common.AndroidDeviceUtil
import my.com.elnefen.SSMobilePoshMiniCore.common.SSMobilePoshMiniCoreEnumType.ClientServiceType
import my.com.elnefen.SSMobilePoshMiniCore.service.SSMobilePoshMiniCoreServiceHandlerListener
import my.com.elnefen.SSMobilePoshMiniCore.service.dao.HandshakeDAO
import my.com.elnefen.SSMobilePoshMiniCore.service.dao.ServiceDAO
import my.com.elnefen.SSMobileServiceEngine.dao.BaseServiceDAO
import my.com.elnefen.SSMobileServiceEngine.dao.BaseServiceErrorDAO
import my.com.elnefen.SSMobileServiceEngine.dao.PayloadDAO
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType
import my.com.elnefen.SSMobileUtilEngine.parser.GsonExtensionUtil
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

abstract class ServiceBlock {
    /**
     * Keys of the companion's instance map; only the online value leads to an instance being
     * built.
     */
    enum class ServiceTaskType {
        CoreServiceTaskTypeOnline,
        CoreServiceTaskTypeOffline
    }

    /**
     * Carries one call's inputs to runService. serviceObject starts as the request and is replaced
     * by runService's response; error receives a thrown SSError. Being inner, it needs an
     * enclosing ServiceBlock.
     */
    protected inner class BlockContext(
        val serviceType: ClientServiceType,
        val context: Context,
        var serviceObject: Any,
        var error: SSError?,
        val listener: SSMobilePoshMiniCoreServiceHandlerListener
    )

    /**
     * True only when every check passes: the session has a login id, the redirect flag is true, a
     * secondary IP is set, the configured redirect login id is non-empty and equals the session's.
     * With no configuration the flag reads null, so the result is false.
     */
    private fun shouldRedirectToSecondary(dao: ServiceDAO): Boolean {
        if (dao.currentSessionLoginId.isNullOrEmpty()) {
            return false
        }
        if (MiniCoreContextProvider.getConfiguration()?.ENABLE_REDIRECT_TO_SECONDARY_SERVER() == null ||
            !MiniCoreContextProvider.getConfiguration()?.ENABLE_REDIRECT_TO_SECONDARY_SERVER()!!) {
            return false
        }
        if (MiniCoreContextProvider.getConfiguration()?.SECONDARY_SERVER_IP().isNullOrEmpty()) {
            return false
        }
        if (MiniCoreContextProvider.getConfiguration()?.LOGIN_ID_FOR_REDIRECT_TO_SECONDARY_SERVER().isNullOrEmpty()) {
            MiniCoreContextProvider.getLogger()?.debug(logTag + "LOGIN_ID_FOR_REDIRECT_TO_SECONDARY_SERVER is null or empty !!")
            return false
        }
        if (dao.currentSessionLoginId != MiniCoreContextProvider.getConfiguration()?.LOGIN_ID_FOR_REDIRECT_TO_SECONDARY_SERVER()) {
            return false
        }
        MiniCoreContextProvider.getLogger()?.debug(logTag + "LOGIN_ID_FOR_REDIRECT_TO_SECONDARY_SERVER Matched with current loginId, redirecting to secondary server !!")
        return true
    }

    /**
     * Joins IP and port as "IP:port" when the port is non-empty, else uses the IP alone; for
     * example an IP value H with port 8443 gives "H:8443". A redirected session gets the secondary
     * pair by the same rule. With no configuration the result is null.
     */
    private fun buildServerAddress(dao: ServiceDAO): String? {
        var serverAddress: String? = if (!MiniCoreContextProvider.getConfiguration()?.SERVER_PORT().isNullOrEmpty()) {
            MiniCoreContextProvider.getConfiguration()?.SERVER_IP() + ":" + MiniCoreContextProvider
                .getConfiguration()?.SERVER_PORT()
        } else {
            MiniCoreContextProvider.getConfiguration()?.SERVER_IP()
        }
        if (shouldRedirectToSecondary(dao)) {
            serverAddress = if (!MiniCoreContextProvider.getConfiguration()?.SECONDARY_SERVER_PORT().isNullOrEmpty()) {
                MiniCoreContextProvider.getConfiguration()
                    ?.SECONDARY_SERVER_IP() + ":" + MiniCoreContextProvider.getConfiguration()
                    ?.SECONDARY_SERVER_PORT()
            } else {
                MiniCoreContextProvider.getConfiguration()?.SECONDARY_SERVER_IP()
            }
        }
        return serverAddress
    }

    /**
     * An SSError thrown here is stored in blockContext.error and rethrown by
     * prepareServiceInBackground after the flags are cleared.
     */
    @Throws(SSError::class)
    protected abstract fun runService(blockContext: BlockContext): Any
    private val logTag: String = "CoreServiceTask :: "
    private val executor: ExecutorService
    private val gson: Gson = GsonExtensionUtil.createExtendedGsonBuilderInverseExclusionStrategy()

    private var disconnected = false
    private var backgroundRunning = false
    private var backgroundFinished = false
    /**
     * Set only after a handshake succeeds; cleared on application error 2002 so the next request
     * handshakes again.
     */
    private var initDone = false
    /**
     * The value from the last handshake or response, attached to the next request.
     */
    private var nonce: String? = null

    private var backgroundFuture: Future<*>? = null

    @Throws(SSError::class)
    protected fun processServiceInit(requestObject: Any, blockContext: BlockContext?): Any {
        var requestObject = requestObject
        MiniCoreContextProvider.getLogger()?.info(logTag + "processServiceInit - START")
        try {
            val requestServiceType: ClientServiceType =
                ClientServiceType.ClientServiceTypeClientHandshake
            // A request that is not a ServiceDAO fails this cast with a ClassCastException, which
            // the SSError catch below does not handle.
            requestObject = requestObject as ServiceDAO
            var serverAddress: String? = buildServerAddress(requestObject)
            // The handshake always goes to the handshake type's path, whatever path the request
            // names.
            serverAddress += requestServiceType.getUrlPath()
            // Client security data from the service handler travels in the handshake as cpkXML.
            val cpkXML: String? = MiniCoreContextProvider.getServiceHandler()
                ?.processSecurityServiceInitRequest()
            // Cleared first, so a handshake that throws before a reply leaves no nonce from an
            // earlier session.
            nonce = null
            val cpkRequestDAO = HandshakeDAO()
            cpkRequestDAO.initHeader()
            cpkRequestDAO.cpkXML = cpkXML
            cpkRequestDAO.udid = requestObject.udid
            val handShakeDao: HandshakeDAO
            // In simulate mode the simulator answers instead of the network; both replies are cast
            // to HandshakeDAO.
            if (MiniCoreContextProvider.getConfiguration()?.SIMULATE_MODE() == true) handShakeDao =
                SimulatorService.Companion.getInstance()?.simulateHandshake(cpkRequestDAO) as HandshakeDAO else handShakeDao =
                MiniCoreContextProvider.getServiceHandler()
                    ?.processServiceInitRequest(serverAddress, cpkRequestDAO) as HandshakeDAO
            // The server's spkXML goes back to the security handler only when it is non-empty.
            if (!StringFormatUtil.isEmptyString(handShakeDao.spkXML)) {
                MiniCoreContextProvider.getServiceHandler()
                    ?.processSecurityServiceInitResponse(handShakeDao.spkXML)
            }
            // Stored before the error check, so even an error reply supplies the nonce; initDone
            // stays false when the reply carries an error.
            nonce = handShakeDao.getNonce()
            if (handShakeDao.getError() != null) {
                throw SSError(
                    "SSMobileServiceEngine", SSErrorType.SSErrorTypeBusiness,
                    handShakeDao.getError().getCode(), null, handShakeDao.getError().getMessage(),
                    null, null
                )
            }
            initDone = true
            MiniCoreContextProvider.getLogger()?.info(logTag + "processServiceInit - END")
            return handShakeDao
        } catch (e: SSError) {
            // Logged and rethrown unchanged; initDone is left as it was.
            MiniCoreContextProvider.getLogger()?.error(logTag + "processServiceInit - ERROR :: " + e.getType()
                .name + " :: " + e.getCode())
            throw e
        }
    }

    @Throws(SSError::class)
    protected fun processServiceRequest(requestServiceType: ClientServiceType, requestObject: Any, blockContext: BlockContext?): Any {
        try {
            // The handshake runs lazily on the first request; its reply is discarded here, only
            // the nonce and initDone it sets matter.
            if (!initDone) {
                MiniCoreContextProvider.getLogger()?.debug(logTag + "isInitServiceDone - FALSE")
                processServiceInit(requestObject, blockContext)
            }
            var requestObject = requestObject
            requestObject = requestObject as ServiceDAO
            MiniCoreContextProvider.getLogger()?.info(logTag + "processServiceRequest - START :: " + requestServiceType.name)
            var serverAddress: String? = buildServerAddress(requestObject)
            // Posted to the engine's own path of the service; a request without one goes to the
            // type's path.
            serverAddress += if (requestObject.serviceURL.isNullOrEmpty()) requestServiceType.getUrlPath() else requestObject.serviceURL
            requestObject.initHeader()
            // Attaches the nonce from the previous exchange.
            requestObject.nonce = nonce
            val responseDAO: BaseServiceDAO
            if (MiniCoreContextProvider.getConfiguration()?.SIMULATE_MODE() == true) responseDAO =
                SimulatorService.Companion.getInstance()?.simulateRequest(requestServiceType, requestObject) as ServiceDAO else responseDAO =
                MiniCoreContextProvider.getServiceHandler()
                    ?.processServiceRequest(serverAddress, requestObject, true) as ServiceDAO
            // Taken from every reply, error or not, so a resend below carries this newest nonce.
            nonce = responseDAO.nonce
            if (responseDAO.error != null) {
                // Error code 20037 means the request is sent again
                if (responseDAO.error.code.toString()
                        .equals("20037", ignoreCase = true)
                ) {
                    // Sends the same request again with the same type and context, going through
                    // all the steps above once more.
                    return processServiceRequest(requestServiceType, requestObject, blockContext)
                }
                // Any other server error becomes a business SSError with the server's code and
                // message.
                throw SSError(
                    "SSMobileServiceEngine",
                    SSErrorType.SSErrorTypeBusiness, responseDAO.error.code, null,
                    responseDAO.error.message, null, null
                )
            }
            MiniCoreContextProvider.getLogger()?.info(logTag + "processServiceRequest - END")
            return responseDAO
        } catch (e: SSError) {
            // Application error 2002: the session has to be initialised again, the error goes back as a payload
            if (e.getType() === SSErrorType.SSErrorTypeApplication && !StringFormatUtil.isEmptyString(e.getCode()) && e.getCode()
                    .equals("2002", ignoreCase = true)
            ) {
                // Forces a fresh handshake on the next request.
                initDone = false
                val errorDAO: PayloadDAO = PayloadDAO()
                val baseServiceErrorDAO: BaseServiceErrorDAO = BaseServiceErrorDAO()
                baseServiceErrorDAO.setCode(e.getCode())
                baseServiceErrorDAO.setMessage(e.message)
                // The error payload reports HTTP status 302.
                baseServiceErrorDAO.setHttpStatusCode(302)
                errorDAO.setError(baseServiceErrorDAO)
                val sDAO: ServiceDAO = ServiceDAO()
                // The error is returned as a JSON payload inside an ordinary ServiceDAO rather
                // than thrown, so callers must inspect the payload to notice it.
                sDAO.payload = gson.toJson(errorDAO)
                return sDAO
            }
            throw e
        }
    }

    /**
     * Checks the device and the network before any request. It then runs the block on the calling
     * thread and returns its response or throws its SSError. One call at a time: the nonce and the
     * HTTP handler's connection are shared by all callers.
     */
    @Throws(SSError::class)
    @Synchronized
    fun startServiceInBackground(
        context: Context, serviceType: ClientServiceType, requestObject: Any,
        isBackgroundService: Boolean, listener: SSMobilePoshMiniCoreServiceHandlerListener
    ): Any {
        MiniCoreContextProvider.getLogger()?.info(logTag + "======= startServiceInBackground =======")
        // Runs only when CHECK_DEVICE_MANDATORY is true; any exception from the root check is
        // reported as application error 9990.
        if (MiniCoreContextProvider.getConfiguration()?.CHECK_DEVICE_MANDATORY() == true) {
            try {
                AndroidDeviceUtil.checkDeviceRooted(context)
            } catch (e: Exception) {
                MiniCoreContextProvider.getLogger()?.error("Error occured due to ROOTED device!")
                throw finishWithError(
                    serviceType, listener, SSError(
                        "SSMobilePoshMiniCore", SSErrorType.SSErrorTypeApplication,
                        "9990", null, null, null, null
                    )
                )
            }
        }
        // A non-null error from the reachability check ends the call after the run flags are
        // cleared.
        val networkError: SSError? = AndroidDeviceUtil.checkNetworkReachability()
        if (networkError != null) {
            throw finishWithError(serviceType, listener, networkError)
        }
        MiniCoreContextProvider.getLogger()?.debug(
            logTag + "current isBackgroundService : %s",
            java.lang.Boolean.toString(isBackgroundService)
        )
        // A foreground call first waits for a background run flagged as running.
        if (!isBackgroundService) {
            stopBackgroundIfRunning()
        }
        val blockContext: BlockContext = BlockContext(serviceType, context, requestObject, null, listener)
        // Flags are reset for this run; backgroundRunning mirrors isBackgroundService and stays
        // set until prepareServiceInBackground clears it.
        disconnected = false
        backgroundFinished = false
        backgroundRunning = isBackgroundService
        return try {
            // run just evaluates the block here, on the calling thread.
            run {
                prepareServiceInBackground(blockContext)
            }
        } catch (e: SSError) {
            MiniCoreContextProvider.getLogger()?.debug(
                logTag + "startServiceInBackground - ERROR :: " + e.getType()
                    .toString() + " :: " + e.getCode()
            )
            throw e
        }
    }

    /**
     * Clears the run flags and hands the error back so callers can write throw
     * finishWithError(...).
     */
    private fun finishWithError(serviceType: ClientServiceType, listener: SSMobilePoshMiniCoreServiceHandlerListener, aError: SSError): SSError {
        backgroundFinished = true
        backgroundRunning = false
        return aError
    }

    @Throws(SSError::class)
    private fun prepareServiceInBackground(blockContext: BlockContext): Any {
        try {
            MiniCoreContextProvider.getLogger()?.debug(logTag + "prepareServiceInBackground - start")
            // The response replaces the request in serviceObject and is what the method returns.
            val responseObject: Any = runService(blockContext)
            blockContext.serviceObject = responseObject
            MiniCoreContextProvider.getLogger()?.debug(logTag + "prepareServiceInBackground - end")
        } catch (se: SSError) {
            MiniCoreContextProvider.getLogger()?.error(logTag + "prepareServiceInBackground - error:: ", se.getCode())
            blockContext.error = se
        } finally {
            // The flags are cleared in finally, so a waiting stopBackgroundService stops spinning
            // whether runService succeeds or throws.
            backgroundFinished = true
            backgroundRunning = false
        }
        if (blockContext.error != null) {
            throw blockContext.error!!
        }
        return blockContext.serviceObject
    }

    /**
     * Spins without sleeping until backgroundFinished becomes true, then marks nothing as running.
     */
    private fun stopBackgroundService() {
        if (backgroundRunning) {
            MiniCoreContextProvider.getLogger()?.info(logTag + "isBackgroundServiceThreadRunning ... WAIT ")
            while (!backgroundFinished);
            MiniCoreContextProvider.getLogger()?.info(logTag + "isBackgroundServiceThreadRunning ... END ")
        }
        backgroundRunning = false
        MiniCoreContextProvider.getLogger()?.info(logTag + "stopBackgroundService")
    }

    private fun stopBackgroundIfRunning() {
        if (backgroundRunning) {
            stopBackgroundService()
        }
    }

    /**
     * Sets disconnected, asks the service handler to disconnect, cancels backgroundFuture, then
     * drops the HTTP connection. An SSError at any step skips the steps after it and is swallowed.
     */
    fun disconnectAllServices() {
        MiniCoreContextProvider.getLogger()?.debug(logTag + "disconnectAllServices")
        try {
            disconnected = true
            MiniCoreContextProvider.getServiceHandler()?.disconnectService()
            backgroundFuture?.cancel(true)
            MiniCoreContextProvider.getHttpHandler()?.disconnectHTTP()
        } catch (e: SSError) {
        }
    }

    companion object {
        /**
         * One entry per task type; the offline type is stored with a null value.
         */
        private var instances: HashMap<ServiceTaskType, ServiceBlock?>? = HashMap()
        fun getInstance(): ServiceBlock? {
            return getInstance(ServiceTaskType.CoreServiceTaskTypeOnline)
        }

        /**
         * Looks up, and creates when missing, under the class lock. Only
         * the online type builds a ClientServiceBlock; the offline type stores and returns null.
         */
        fun getInstance(taskType: ServiceTaskType): ServiceBlock? {
            var serviceTask: ServiceBlock? = null
            Log.i("Errors", "getinstance call")
            // Locking on the class keeps two concurrent callers from each building an online
            // instance.
            synchronized(ServiceBlock::class.java) {
                if (ServiceBlock.instances != null) {
                    serviceTask = ServiceBlock.instances!![taskType]
                    if (serviceTask == null) {
                        when (taskType) {
                            ServiceTaskType.CoreServiceTaskTypeOnline -> serviceTask = ClientServiceBlock()
                            else -> {}
                        }
                        // For the offline type this stores null, so every later call finds null
                        // and returns it again.
                        ServiceBlock.instances!![taskType] = serviceTask
                    }
                }
            }
            return serviceTask
        }
    }

    init {
        executor = Executors.newSingleThreadExecutor()
    }
}
