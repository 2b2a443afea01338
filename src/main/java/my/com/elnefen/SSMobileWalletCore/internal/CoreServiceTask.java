package my.com.elnefen.SSMobileWalletCore.internal;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.AndroidDeviceUtil;
import my.com.elnefen.SSMobileServiceEngine.dao.BaseDAO;
import my.com.elnefen.SSMobileServiceEngine.dao.BaseMessageDAO;
import my.com.elnefen.SSMobileServiceEngine.dao.BaseServiceErrorDAO;
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletCore.internal.ServiceEndpoints.ServiceEndpoint;
import my.com.elnefen.SSMobileWalletCore.service.dao.EcomConfigDAO;
import my.com.elnefen.SSMobileWalletCore.service.internal.dao.MessageDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.AppContentConfigDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.UamConfigDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.UserSessionCreatedDataDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.WalletConfigDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.modelDao.InitModelDAO;

/**
 * @exclude
 *
 * This class is to handle the request from core engine, execute the service request such as 
 * init service, refreshinit and service request via service handler.
 * 
 * This class make use of HashMap as a cached pool so that the CoreServiceTask will be of initialised only once to 
 * further reduce the object creation in memory. The background dispatcher service thread that an object of 
 * CoreServiceTask itself runs will not be created multiple times too.
 * 
 */
public abstract class CoreServiceTask {

    /**
     * There is one cached instance per task type, and each owns a single-thread executor. Reads
     * outside the lock use a plain HashMap.
     */
    private static HashMap<ServiceTaskType, CoreServiceTask> serviceCache = new HashMap<ServiceTaskType, CoreServiceTask>();

    protected class TaskRequest {
        private ServiceEndpoint serviceType;
        private Context context;
        private Object result;
        private SSError error;
        private ServiceResultListener listener;
        private ServiceStringCallback payloadSender;

        public Context getContext() {
            return context;
        }

        public TaskRequest(ServiceEndpoint serviceType, Context context, Object result, SSError error, ServiceResultListener listener, ServiceStringCallback payloadSender) {
            this.serviceType  = serviceType;
            this.context = context;
            this.result  = result;
            this.error   = error;
            this.listener = listener;
            this.payloadSender = payloadSender;
        }

        public SSError getError() {
            return error;
        }

        public Object getResult() {
            return result;
        }
        
        public ServiceEndpoint getServiceType() {
            return serviceType;
        }

        public ServiceResultListener getListener() {
            return listener;
        }

        public ServiceStringCallback getPayloadSender() {
            return payloadSender;
        }

        public void setResult(Object serviceResult) {
            result = serviceResult;
        }

        public void setError(SSError serviceError) {
            error = serviceError;
        }

    }

    /**
     * Only the online type is constructed by getInstance.
     */
    public enum ServiceTaskType {
        CoreServiceTaskTypeOnline,
        CoreServiceTaskTypeOffline
    }

    /**
     * Each instance owns a single background thread executor.
     */
    public CoreServiceTask() {
        super();
        executor = Executors.newSingleThreadExecutor();
    }

    /**
     * Double-checked lookup. For the offline type the switch leaves the value null, and that null
     * is cached and returned.
     */
    public static final CoreServiceTask getInstance(ServiceTaskType coreServiceTaskType) {
        CoreServiceTask coreService = serviceCache.get(coreServiceTaskType);

        if (coreService == null) {
            synchronized (CoreServiceTask.class) {
                coreService = serviceCache.get(coreServiceTaskType);
                if (coreService == null) {
                    switch (coreServiceTaskType) {
                        case CoreServiceTaskTypeOnline: coreService = new WalletServiceDispatcher(); break;
                        default: break;
                    }   
                    serviceCache.put(coreServiceTaskType, coreService);
                }
            }
        }

        return coreService;
    }

    public static final CoreServiceTask getOnlineInstance() {
        return CoreServiceTask.getInstance(ServiceTaskType.CoreServiceTaskTypeOnline);
    }

    /**
     * This method is to disconnect service from HTTP connection after cancellation.
     */
    public final void disconnectAllServices() {
        WalletCoreManager.getCoreLogger().debug(logPrefix + "disconnectAllServices");

        try {
            // The cancelled flag suppresses the listener callback of a task that is still running.
            // The next submitted task resets it to false.
            cancelled = true;
            if (backgroundFuture != null) {
                // Only the most recently submitted task's future is cancelled; earlier queued
                // tasks are not reached by this call.
                backgroundFuture.cancel(true);
            }
            WalletCoreManager.getHttpHandler().disconnectHTTP();

        } catch (SSError error) {
            //Intended blank
        }
    }

    /**
     * This method is to initialise the service session with the server.
     * 
     * @param serviceObject
     * @param taskRequest
     * 
     * @return Object
     * @throws SSError
     */
    protected final Object processServiceInit(Object serviceObject, TaskRequest taskRequest) throws SSError {

        WalletCoreManager.getCoreLogger().info(logPrefix + "processServiceInit - START");

        try {

            ServiceEndpoint initEndPoint = ServiceEndpoint.CoreServiceTypeInit;
            // A non-empty sub path is joined as base URL, then ":", then sub path, then endpoint
            // path. An empty sub path gives base URL plus endpoint path. getSubPath must not be
            // null.
            String initServicePathURL = WalletCoreManager.getSdkConfig().getServerPort().isEmpty() 
                    ? (WalletCoreManager.getSdkConfig().getServerIp() + initEndPoint.getPath()) 
                            : (WalletCoreManager.getSdkConfig().getServerIp() + ":" + WalletCoreManager.getSdkConfig().getServerPort() + initEndPoint.getPath());

                    //Any init service request must clear the current session.
                    UserSessionManager.getInstance().clearSession(false);

                    //Create the request message.
                    InitModelDAO initModelDAO = new InitModelDAO();
                    // A new CPK is produced on every init, and the server's SPK in the response is
                    // handed back below.
                    String cpkXML = WalletCoreManager.getServiceHandler().processSecurityServiceInitRequest();
                    initModelDAO.setCpkXML(cpkXML);  // CPK.
                    
                    MessageDAO requestMessage = new MessageDAO();
                    requestMessage.initHeader();
                    requestMessage.setRequestModel(initModelDAO);
                    requestMessage.setUdid(UserSessionManager.getInstance().getUdid());
                    
                    BaseDAO baseDAO = new BaseDAO();
                    baseDAO.setMessageObject(requestMessage);

                    //Now service request can be executed to HTTP/S.
                    BaseDAO baseDAOResponse = null;
                    // Plain init passes false to the simulator, while refresh init passes true.
                    boolean isInitRequestSimulate = false;

                    // The payload sender is used only when one was supplied and the core is token
                    // based. Otherwise the request goes either to the simulator or to HTTP.
                    if (taskRequest.getPayloadSender() != null && WalletCoreManager.isPayloadTokenBased()) {
                        baseDAOResponse = (BaseDAO) sendPayloadRequest(taskRequest, initEndPoint, baseDAO);
                    } else {
                        if (WalletCoreManager.getSdkConfig().getSimulateMode()) {                                
                            baseDAOResponse = (BaseDAO) WalletCoreManager.getServiceHandler().processServiceInitRequestSimulation(initServicePathURL, baseDAO, (String) SimulatorService.getInstance().simulateInit(baseDAO, isInitRequestSimulate));
                        } else {
                            baseDAOResponse = (BaseDAO) WalletCoreManager.getServiceHandler().processServiceInitRequest(initServicePathURL, baseDAO);
                        }
                    }

                    // A null response from any path raises a runtime exception here, not an
                    // SSError.
                    BaseMessageDAO baseMessageDAO =  baseDAOResponse.getMessageObject();
                    InitModelDAO initModelResponseDAO = (InitModelDAO) baseMessageDAO.getResponseModel();

                    if ((initModelResponseDAO != null) && (initModelResponseDAO.getSpkXML() != null)) {
                        //Process the SPK returned by the server.
                        WalletCoreManager.getServiceHandler().processSecurityServiceInitResponse(initModelResponseDAO.getSpkXML());   
                    }

                    //Start caching session.
                    UserSessionManager.getInstance().setNonce(baseMessageDAO.getNonce());
                    UserSessionManager.getInstance().setSessionId(baseDAOResponse.getSession());

                    //Cache the session token only when the response carries no error.
                    BaseServiceErrorDAO messageError = baseMessageDAO.getError();
                    if ( messageError == null ) {
                        //Should not be empty for success working response.
                        if ( !WalletCoreManager.isPayloadTokenBased() && ( baseMessageDAO.getToken() == null ) ) {
                            SSError sseApplicationEx = 
                                    new SSError("SSMobileServiceEngine", SSErrorType.SSErrorTypeApplication, "9999", null, null, null, null);
                            throw sseApplicationEx;
                        }
                        UserSessionManager.getInstance().setSessionToken(baseMessageDAO.getToken());

                    } else {
                        //Server returned a business error.
                        throw new SSError("SSMobileServiceEngine", SSErrorType.SSErrorTypeBusiness, messageError.getCode(), null, messageError.getMessage(), null, null);
                    }

                    //Init is done, so subsequent requests skip the refresh init.
                    initDone = true; 

                    WalletCoreManager.getCoreLogger().info(logPrefix + "processServiceInit - END");                                     
                    return baseDAOResponse.getMessageObject();

        } catch (SSError sseError) {
            WalletCoreManager.getCoreLogger().error(logPrefix + "processServiceInit - ERROR :: " + sseError.getType().name() + " :: " + String.valueOf(sseError.getCode()));
            throw sseError;
        }
    }

    /**
     * This method is to refresh the session and all app. config. and params.
     * 
     * @param taskRequest
     * 
     * @return Object
     * @throws SSError
     */
    protected final Object processServiceRefreshInit(TaskRequest taskRequest) throws SSError {

        WalletCoreManager.getCoreLogger().info(logPrefix + "processServiceRefreshInit - START");

        try {
            ServiceEndpoint refreshInitEndPoint = ServiceEndpoint.CoreServiceTypeRefreshInit;
            String refreshInitServicePathURL = WalletCoreManager.getSdkConfig().getServerPort().isEmpty() 
                    ? (WalletCoreManager.getSdkConfig().getServerIp() + refreshInitEndPoint.getPath()) 
                            : (WalletCoreManager.getSdkConfig().getServerIp() + ":" + WalletCoreManager.getSdkConfig().getServerPort() + refreshInitEndPoint.getPath());

                    //Refresh - always process refresh init request for new CPK.
                    String cpkXML = WalletCoreManager.getServiceHandler().processSecurityServiceInitRequest();

                    //Create the request message with security service request - content (CPK).
                    InitModelDAO initModelDAO = new InitModelDAO();
                    initModelDAO.setCpkXML(cpkXML);

                    UserSessionCreatedDataDAO userSessionCreatedDataDAO = new UserSessionCreatedDataDAO();

                    // Reset the last sync date time if the device language or SDK version has changed, so the server sends fresh parameters.
                    this.syncDeviceLanguage();

                    // The session's stored SDK version is compared with the same constant that
                    // storeUserSessionCreatedData writes after each refresh init. On a mismatch,
                    // including a first run where nothing is stored yet, the last sync date time
                    // is cleared so the server returns the full parameter set.
                    if(!Objects.equals(UserSessionManager.getInstance().getSdkVersionNo(), Integer.valueOf(30902).toString()) ) {
                        UserSessionManager.getInstance().setLastSyncDateTime(null);
                    }
                    
                    userSessionCreatedDataDAO.setLastSyncDateTime(UserSessionManager.getInstance().getLastSyncDateTime());
                    initModelDAO.setUserSessionCreatedData(userSessionCreatedDataDAO);

                    MessageDAO requestMessage = new MessageDAO();
                    requestMessage.initHeader();;
                    requestMessage.setRequestModel(initModelDAO);
                    requestMessage.setUdid(UserSessionManager.getInstance().getUdid());
                    // Unlike init, refresh init reuses the cached nonce, token, wallet id and
                    // session id.
                    requestMessage.setNonce(UserSessionManager.getInstance().getNonce());
                    requestMessage.setToken(UserSessionManager.getInstance().getSessionToken());
                    requestMessage.setWalletId(UserSessionManager.getInstance().getWalletId());

                    BaseDAO baseDAO = new BaseDAO();
                    baseDAO.setMessageObject(requestMessage);					
                    baseDAO.setSession(UserSessionManager.getInstance().getSessionId());

                    //Now service request can be executed to HTTP/S.
                    BaseDAO baseDAOResponse = null;
                    boolean isInitRequestSimulate = true;

                    if (taskRequest.getPayloadSender() != null && WalletCoreManager.isPayloadTokenBased()) {
                        baseDAOResponse = (BaseDAO) sendPayloadRequest(taskRequest, refreshInitEndPoint, baseDAO);
                    } else {
                        if (WalletCoreManager.getSdkConfig().getSimulateMode()) {                                
                            baseDAOResponse = (BaseDAO) WalletCoreManager.getServiceHandler().processServiceInitRequestSimulation(refreshInitServicePathURL, baseDAO, (String) SimulatorService.getInstance().simulateInit(baseDAO, isInitRequestSimulate));
                        } else {
                            baseDAOResponse = (BaseDAO) WalletCoreManager.getServiceHandler().processServiceInitRequest(refreshInitServicePathURL, baseDAO);
                        }
                    }

                    BaseMessageDAO baseMessageDAO =  baseDAOResponse.getMessageObject();

                    InitModelDAO initModelResponseDAO = (InitModelDAO) baseMessageDAO.getResponseModel();
                    if ((initModelResponseDAO != null) && (initModelResponseDAO.getSpkXML() != null)) {
                        //Process the SPK returned by the server.
                        WalletCoreManager.getServiceHandler().processSecurityServiceInitResponse(initModelResponseDAO.getSpkXML());
                    }

                    //Nonce and session caching for the logged in session.
                    UserSessionManager.getInstance().setNonce(baseMessageDAO.getNonce());
                    UserSessionManager.getInstance().setSessionId(baseDAOResponse.getSession());

                    BaseServiceErrorDAO baseServiceErrorDAO = baseMessageDAO.getError();
                    // An error body does not stop the nonce and session id above from being
                    // cached; they are always taken from the latest response before the error is
                    // checked.
                    if ( baseServiceErrorDAO != null ) {
                        //Error 20037 repeats the refresh init, any other error is thrown.
                        if(!String.valueOf(baseServiceErrorDAO.getCode()).equalsIgnoreCase("20037"))
                            throw new SSError("SSMobileServiceEngine", SSErrorType.SSErrorTypeBusiness, baseServiceErrorDAO.getCode(), null, baseServiceErrorDAO.getMessage(), null, null);
                        else
                            return this.processServiceRefreshInit(taskRequest);
                    }

                    //Store all config and params returned with the response.
                    this.storeUserSessionCreatedData(initModelResponseDAO != null ? initModelResponseDAO.getUserSessionCreatedData() : null);

                    //Refresh init is done, so subsequent requests skip it.
                    initDone = true;

                    WalletCoreManager.getCoreLogger().info(logPrefix + "processServiceRefreshInit - END");                                     
                    return baseDAOResponse.getMessageObject();

        } catch (SSError sseError) {
            WalletCoreManager.getCoreLogger().error(logPrefix + "processServiceRefreshInit - ERROR :: " + sseError.getType().name() + " :: " + String.valueOf(sseError.getCode()));
            throw sseError;
        }

    }

    /**
     * This method is a gateway of connection pipe to route the request to HTTP handler and get the response once done.
     * 
     * @param serviceEndpoint
     * @param serviceObject
     * @param taskRequest
     * 
     * @return Object
     * @throws SSError
     */
    protected final Object processServiceRequest(ServiceEndpoint serviceEndpoint, Object serviceObject, TaskRequest taskRequest) throws SSError {

        try {

            // Refresh init runs lazily before the first request and after a 2002 reset. Its errors
            // propagate through the catch below.
            if (!initDone) {
                WalletCoreManager.getCoreLogger().debug(logPrefix + "isInitServiceDone - FALSE");
                this.processServiceRefreshInit(taskRequest);
            }

            WalletCoreManager.getCoreLogger().info(logPrefix + "processServiceRequest - START :: " + serviceEndpoint.name());

            String serviceRequestPathURL = WalletCoreManager.getSdkConfig().getServerPort().isEmpty() 
                    ? (WalletCoreManager.getSdkConfig().getServerIp() + serviceEndpoint.getPath()) 
                            : (WalletCoreManager.getSdkConfig().getServerIp() + ":" + WalletCoreManager.getSdkConfig().getServerPort() + serviceEndpoint.getPath());

                    //Fill the request message with the cached session data.
                    MessageDAO requestMessage = (MessageDAO)serviceObject;
                    // The caller's message object is mutated in place. On a retry it is re-stamped
                    // with the current session values.
                    requestMessage.initHeader();
                    requestMessage.setUdid(UserSessionManager.getInstance().getUdid());
                    requestMessage.setNonce(UserSessionManager.getInstance().getNonce());
                    requestMessage.setToken(UserSessionManager.getInstance().getSessionToken());
                    
                    BaseDAO baseDAO = new BaseDAO();
                    baseDAO.setMessageObject(requestMessage);					
                    baseDAO.setSession(UserSessionManager.getInstance().getSessionId());

                    //Now service request can be executed to HTTP/S.
                    BaseDAO baseDAOResponse = null;
                    
                    if (taskRequest.getPayloadSender() != null && WalletCoreManager.isPayloadTokenBased()) {
                        baseDAOResponse = (BaseDAO) sendPayloadRequest(taskRequest, serviceEndpoint, baseDAO);
                    } else if (WalletCoreManager.getSdkConfig().getSimulateMode()) {
                        baseDAOResponse = (BaseDAO) WalletCoreManager.getServiceHandler().processServiceRequestSimulation(serviceRequestPathURL, baseDAO, true, (String) SimulatorService.getInstance().simulateRequest(serviceEndpoint, baseDAO));	
                    } else {
                        baseDAOResponse = (BaseDAO) WalletCoreManager.getServiceHandler().processServiceRequest(serviceRequestPathURL, baseDAO, true); 
                    }

                    BaseMessageDAO baseMessageDAO =  baseDAOResponse.getMessageObject();
                    UserSessionManager.getInstance().setNonce(baseMessageDAO.getNonce());
                    UserSessionManager.getInstance().setSessionId(baseDAOResponse.getSession());

                    BaseServiceErrorDAO baseServiceErrorDAO = baseMessageDAO.getError();
                    if ( baseServiceErrorDAO != null ) {

                        //Error 20037 repeats the request, any other error is thrown.
                        if(!String.valueOf(baseServiceErrorDAO.getCode()).equalsIgnoreCase("20037"))
                            throw new SSError("SSMobileServiceEngine", SSErrorType.SSErrorTypeBusiness, baseServiceErrorDAO.getCode(), null, baseServiceErrorDAO.getMessage(), null, null);
                        else
                            return this.processServiceRequest(serviceEndpoint, serviceObject, taskRequest);

                    }

                    WalletCoreManager.getCoreLogger().info(logPrefix + "processServiceRequest - END");
                    return baseDAOResponse.getMessageObject();

        } catch (SSError sseError) {

            WalletCoreManager.getCoreLogger().error(logPrefix + "processServiceRequest - ERROR :: " + sseError.getType().name() + " :: " + String.valueOf(sseError.getCode()));
            // Application error 2002 clears initDone, so the next call runs a refresh init before
            // the request. The retry happens only while the user is logged in; otherwise the error
            // is rethrown below.
            if (sseError.getType() == SSErrorType.SSErrorTypeApplication && !StringFormatUtil.isEmptyString(sseError.getCode()) && sseError.getCode().equalsIgnoreCase("2002")) {
                //Reset init state so the retry refreshes the session first.
                initDone = false;
                if (UserSessionManager.getInstance().isLoggedIn()) { 
                    //Retry the request only for a logged in user.
                    return this.processServiceRequest(serviceEndpoint, serviceObject, taskRequest);
                }
            }

            //All other errors are routed back to the service caller.
            throw sseError;
        }
    }

    /**
     * This method is a gateway of connection pipe. It will start the service request pipe to run on a background thread.
     * 
     * @param serviceType
     * @param listener
     * @param serviceObject
     * @param isBackgroundServiceThread
     */
    public final void startServiceInBackground(@NonNull final Context context,final ServiceEndpoint serviceType, final ServiceResultListener listener, Object serviceObject, final boolean isBackgroundServiceThread, ServiceStringCallback payloadSender) {

        WalletCoreManager.getCoreLogger().info(logPrefix + "======= startServiceInBackground =======");

        // The root check runs on the caller thread. Any exception from it is reported as
        // application error 9990 through the listener, and no task is queued.
        if (WalletCoreManager.getSdkConfig().getCheckDeviceMandatory()) {
            try {
                AndroidDeviceUtil.checkDeviceRooted(context);
            } catch (Exception e) {
                WalletCoreManager.getCoreLogger().error("Error occured due to ROOTED device!");
                SSError sseError = new SSError("SSMobileWalletCore", SSErrorType.SSErrorTypeApplication, "9990", null,null,null,null);
                this.notifyErrorToListener(serviceType,listener, sseError);
                return;
            }
        }

        // A null service object is reported as application error 9994 before anything is
        // submitted.
        if (serviceObject == null) {
            WalletCoreManager.getCoreLogger().error(logPrefix + "Error occurred due to empty service object or service parameter!");
            SSError sseError = new SSError("SSMobileWalletCore", SSErrorType.SSErrorTypeApplication, "9994", null,null,null,null);
            this.notifyErrorToListener(serviceType,listener, sseError);
            return;
        }

        final TaskRequest taskRequest = new TaskRequest(serviceType,context, serviceObject, null, listener, payloadSender);

        // Submit the background task request in its future 
        backgroundFuture = executor.submit(new Runnable() {
            public void run() {
                WalletCoreManager.getCoreLogger().debug(logPrefix + "current isBackgroundService : %s", String.valueOf(isBackgroundServiceThread));

                // A foreground request waits for any running background-flagged task before it
                // proceeds. Because the executor is single-threaded, that task has already
                // finished by the time this runnable runs.
                if (!isBackgroundServiceThread) {stopBackgroundIfRunning();} 

                // These flags are fields shared between the caller thread and the executor
                // thread. Only cancelled is volatile, so the visibility of the other two across
                // threads is not guaranteed by the language.
                cancelled = false;
                backgroundDone = false;
                backgroundRunning = isBackgroundServiceThread;

                SSError sseError = null;

                // The network check is skipped in effect when payloads are token based. In that
                // mode the response comes from the external ServiceStringCallback rather than from
                // HTTP. The flags are reset in finally too, so a listener that throws does not
                // leave the next foreground task waiting.
                try {
                    if ((sseError = AndroidDeviceUtil.checkNetworkReachability())!= null && !WalletCoreManager.isPayloadTokenBased()) {

                        notifyErrorToListener(serviceType,listener, sseError);

                    } else {

                        prepareServiceInBackground(taskRequest); 
                    }
                } finally {
                    backgroundDone = true;
                    backgroundRunning = false;
                }

            }
        });
    }

    /**
     * Subclasses run the actual request on the executor thread. Their SSError is delivered to
     * onServiceError.
     */
    protected abstract Object runService(TaskRequest taskRequest) throws SSError;  

    private void prepareServiceInBackground(TaskRequest taskRequest){

        Object result = null;

        try {

            WalletCoreManager.getCoreLogger().debug(logPrefix + "prepareServiceInBackground - start");

            //Run the service according to the service type.
            result = runService(taskRequest);
            taskRequest.setResult(result);

            WalletCoreManager.getCoreLogger().debug(logPrefix + "prepareServiceInBackground - end");

        } catch (SSError sseError) {

            // The error is kept on the request rather than rethrown, so the listener is always
            // notified unless the task was cancelled.
            WalletCoreManager.getCoreLogger().error(logPrefix + "prepareServiceInBackground - error:: ", sseError.getCode());
            taskRequest.setError(sseError);
        } catch (RuntimeException runtimeException) {

            WalletCoreManager.getCoreLogger().error(logPrefix + "prepareServiceInBackground - error:: " + runtimeException.getClass().getSimpleName());
            taskRequest.setError(new SSError("SSMobileWalletCore", SSErrorType.SSErrorTypeApplication, "9999", null, null, null, null));
        }

        // Return service response to listener on the background thread itself.
        returnServiceResponseToListener(taskRequest);
    }

    private void returnServiceResponseToListener(TaskRequest taskRequest) {

        // When cancelled, both callbacks are skipped, but the done and running flags are still
        // reset so waiters are released.
        if (!cancelled) {

            if (taskRequest.getError()!= null) {
                WalletCoreManager.getCoreLogger().error(logPrefix + "returnServiceResponseToListener - onError:: " + taskRequest.getError().getCode());
                if (taskRequest.getListener() != null) {
                    //Call client error delegate callback.
                    taskRequest.getListener().onServiceError(taskRequest.getServiceType().getServiceType(),taskRequest.getError());
                }

            } else { 
                WalletCoreManager.getCoreLogger().debug(logPrefix + "returnServiceResponseToListener - onResult");
                if (taskRequest.getListener()!= null) {
                    //Call client result delegate callback.
                    taskRequest.getListener().onServiceSuccess(taskRequest.getServiceType().getServiceType(), taskRequest.getResult());
                }
            }
        }

        backgroundDone = true;
        backgroundRunning = false;  
    }

    private void stopBackgroundService() {

        if (backgroundRunning) {

            WalletCoreManager.getCoreLogger().info(logPrefix + "isBackgroundServiceThreadRunning ... WAIT ");

            // This loop spins on backgroundDone with no sleep or timeout. It returns only once
            // returnServiceResponseToListener, notifyErrorToListener or the task's finally sets
            // the flag.
            while (!backgroundDone) {/*Wait for completion ... */}

            WalletCoreManager.getCoreLogger().info(logPrefix + "isBackgroundServiceThreadRunning ... END ");
        }

        backgroundRunning = false;
        WalletCoreManager.getCoreLogger().info(logPrefix + "stopBackgroundService");
    }

    private void stopBackgroundIfRunning() {

        if (backgroundRunning)
            this.stopBackgroundService();       
    }

    private void notifyErrorToListener(ServiceEndpoint serviceType,final ServiceResultListener listener, SSError sseError) {

        // This path also resets the flags, so a waiting foreground task is released after an early
        // error.
        if (listener != null) {
            listener.onServiceError(serviceType.getServiceType(), sseError);
        }

        backgroundDone = true;
        backgroundRunning = false;

    }

    private void syncDeviceLanguage() {
        try {
            String currentDeviceLanguage = AndroidDeviceUtil.getDeviceLanguage();
            String previousCachedLanguage = UserSessionManager.getInstance().getDeviceLanguage();
            // On first use the current language is only stored; the sync time is cleared only when
            // a stored language differs from the current one.
            if (StringFormatUtil.isEmptyString(previousCachedLanguage)) {
                UserSessionManager.getInstance().setDeviceLanguage(currentDeviceLanguage);
                return;
            }
            if (!currentDeviceLanguage.equals(previousCachedLanguage)) {
                UserSessionManager.getInstance().setLastSyncDateTime(null); 
            }
        } catch (SSError sseError) {
            //Intended blank
        }
    }

    private void storeUserSessionCreatedData(UserSessionCreatedDataDAO userSessionCreatedDataDAO){

        if (userSessionCreatedDataDAO != null) {
            WalletCoreManager.getCoreLogger().debug(logPrefix + "RefreshInit - storeUserSessionCreatedData");

            try{

                UserSessionManager.getInstance().setLastSyncDateTime(userSessionCreatedDataDAO.getLastSyncDateTime());

                //Used for checking if language value is changed. If changed, set data(dateTime) to NULL, so that server will send all parameters list again.
                UserSessionManager.getInstance().setDeviceLanguage(AndroidDeviceUtil.getDeviceLanguage());

                // Also used for checking if version value is changed. If changed, set data(dateTime) to NULL, so that server will send all parameters list again.
                UserSessionManager.getInstance().setSdkVersionNo(Integer.valueOf(30902).toString());

                UserSessionManager.getInstance().setUserProfile(userSessionCreatedDataDAO.getUserProfile());

                // If returned parameter list in case of refreshInit response is null or if not empty.
                if ((userSessionCreatedDataDAO.getParameterList() == null) || (userSessionCreatedDataDAO.getParameterList().size() > 0)) {
                    UserSessionManager.getInstance().applyParameters(userSessionCreatedDataDAO.getParameterList());
                }

                // This follows the same rule as the parameter list: null or non-empty replaces the
                // cached currency formats, and an empty list keeps them.
                if ((userSessionCreatedDataDAO.getCurrencyFormatList() == null) || ((userSessionCreatedDataDAO.getCurrencyFormatList() != null) && (userSessionCreatedDataDAO.getCurrencyFormatList().size() > 0))) {
                    UserSessionManager.getInstance().setCurrencyFormatList(userSessionCreatedDataDAO.getCurrencyFormatList());
                }

                // Keep the cached state list when the refreshed UAM config returns an empty one.
                UamConfigDAO serverUAMConfig = null;
                // getAppFeatureConfig is dereferenced without a null check. A null there raises a
                // runtime exception that the SSError catch below does not handle.
                serverUAMConfig = userSessionCreatedDataDAO.getAppFeatureConfig().getUamConfig();
                UamConfigDAO oldUamConfig = UserSessionManager.getInstance().getUamConfig();
                if (serverUAMConfig != null && oldUamConfig != null) {
                    // An empty server state list means "unchanged", so the cached list is carried
                    // over. A null list is stored as null.
                    if (serverUAMConfig.getStateList() != null && serverUAMConfig.getStateList().size() == 0) {
                        serverUAMConfig.setStateList(oldUamConfig.getStateList());
                    }
                }
                UserSessionManager.getInstance().setUamConfig(serverUAMConfig);


                AppContentConfigDAO appContentConfigDAO = null;
                appContentConfigDAO = userSessionCreatedDataDAO.getAppFeatureConfig().getAppContentConfig();

                AppContentConfigDAO oldAppContentConfig = UserSessionManager.getInstance().getAppContentConfig();
                if (appContentConfigDAO != null && oldAppContentConfig != null) {
                    // Each empty list in the new app content config inherits the cached list. This
                    // happens only when both the new and the cached config exist.
                    if (appContentConfigDAO.getContactUsList() != null && appContentConfigDAO.getContactUsList().size() == 0) {
                        appContentConfigDAO.setContactUsList(oldAppContentConfig.getContactUsList());
                    }

                    if (appContentConfigDAO.getVisitUsList() != null && appContentConfigDAO.getVisitUsList().size() == 0) {
                        appContentConfigDAO.setVisitUsList(oldAppContentConfig.getVisitUsList());
                    }

                    if (appContentConfigDAO.getSupported3rdPartyServiceList() != null && appContentConfigDAO.getSupported3rdPartyServiceList().size() == 0) {
                        appContentConfigDAO.setSupported3rdPartyServiceList(oldAppContentConfig.getSupported3rdPartyServiceList());
                    }
                }
                UserSessionManager.getInstance().setAppContentConfig(appContentConfigDAO);	


                WalletConfigDAO walletConfigDAO = null;
                WalletConfigDAO oldWalletConfig = UserSessionManager.getInstance().getWalletConfig();

                walletConfigDAO = userSessionCreatedDataDAO.getAppFeatureConfig().getWalletConfig();

                if (walletConfigDAO != null && oldWalletConfig != null) {

                    // Each empty wallet config list inherits the cached list, following the same
                    // rule as the UAM and app content configs.
                    if (walletConfigDAO.getP2pNoteList() != null && walletConfigDAO.getP2pNoteList().size() == 0) {
                        walletConfigDAO.setP2pNoteList(oldWalletConfig.getP2pNoteList());
                    }

                    if (walletConfigDAO.getAccUpgradeContentList() != null && walletConfigDAO.getAccUpgradeContentList().size() == 0) {
                        walletConfigDAO.setAccUpgradeContentList(oldWalletConfig.getAccUpgradeContentList());	
                    }

                    if (walletConfigDAO.getEcomMethodList() != null && walletConfigDAO.getEcomMethodList().size() == 0) {
                        walletConfigDAO.setEcomMethodList(oldWalletConfig.getEcomMethodList());						
                    }

                    if (walletConfigDAO.getIssueNewCardList() != null && walletConfigDAO.getIssueNewCardList().size() == 0) {
                        walletConfigDAO.setIssueNewCardList(oldWalletConfig.getIssueNewCardList());
                    }

                    if (walletConfigDAO.getGatewayBankList() != null && walletConfigDAO.getGatewayBankList().size() == 0) {
                        walletConfigDAO.setGatewayBankList(oldWalletConfig.getGatewayBankList());
                    }

                    if (walletConfigDAO.getGatewayTypeConfigList() != null && walletConfigDAO.getGatewayTypeConfigList().size() == 0) {
                        walletConfigDAO.setGatewayTypeConfigList(oldWalletConfig.getGatewayTypeConfigList());
                    }

                    if (walletConfigDAO.getPreAuthMethodList() != null && walletConfigDAO.getPreAuthMethodList().size() == 0) {
                        walletConfigDAO.setPreAuthMethodList(oldWalletConfig.getPreAuthMethodList());
                    }

                    if (walletConfigDAO.getBillPaymentList() != null && walletConfigDAO.getBillPaymentList().size() == 0) {
                        walletConfigDAO.setBillPaymentList(oldWalletConfig.getBillPaymentList());
                    }

                }

                UserSessionManager.getInstance().setWalletConfig(walletConfigDAO);	

                // If the response has no Ecom config, build it from the wallet config.
                // Otherwise merge the new Ecom config with the cached one.

                EcomConfigDAO newEcomConfig = null;
                EcomConfigDAO oldEcomConfig = null;

                // With no Ecom config in the response, one is built from the freshly merged wallet
                // config. If both are null, the else branch stores null.
                if (userSessionCreatedDataDAO.getAppFeatureConfig().getEcomConfig() == null && walletConfigDAO != null) {
                    EcomConfigDAO newEcomConfigDAO = new EcomConfigDAO(walletConfigDAO);
                    UserSessionManager.getInstance().setEcomConfig(newEcomConfigDAO);

                } else {

                    oldEcomConfig = UserSessionManager.getInstance().getEcomConfig();

                    newEcomConfig = userSessionCreatedDataDAO.getAppFeatureConfig().getEcomConfig();

                    // When both configs exist, the two-argument constructor combines the cached
                    // and new Ecom config. If only one side is non-null, the new value is stored
                    // as is, which may be null.
                    if (oldEcomConfig != null && newEcomConfig != null) {
                        newEcomConfig = new EcomConfigDAO(oldEcomConfig, newEcomConfig);
                    }

                    UserSessionManager.getInstance().setEcomConfig(newEcomConfig);  

                }

                UserSessionManager.getInstance().setCrmConfig(userSessionCreatedDataDAO.getAppFeatureConfig().getCrmConfig());
                UserSessionManager.getInstance().setPosOrderingConfig(userSessionCreatedDataDAO.getAppFeatureConfig().getPosOrderingConfig());

                //SetLogin
                UserSessionManager.getInstance().setLoggedIn(true);


            } catch (SSError sseError){ 
                //Intended blank

            }
        }

    }

    /**
     * This method handles JSON payload serialization, simulation for local mode, payload sender invocation,
     * and JSON parsing for the returned response payload.
     *
     * @param taskRequest
     * @param serviceEndpoint
     * @param baseDAO
     * @return BaseDAO
     * @throws SSError
     */
    private Object sendPayloadRequest(TaskRequest taskRequest, ServiceEndpoint serviceEndpoint, BaseDAO baseDAO) throws SSError {
        boolean isInitRequest = (serviceEndpoint == ServiceEndpoint.CoreServiceTypeInit);
        boolean isRefreshInitRequest = (serviceEndpoint == ServiceEndpoint.CoreServiceTypeRefreshInit);

        // Set the SDK version number and clear the app id on the outgoing request.
        baseDAO.getMessageObject().setVersionNo(Integer.valueOf(30902).toString());
        ((MessageDAO) baseDAO.getMessageObject()).setAppId(null);

        String localSimulateResponsePayload = "";

        // Local simulator: if enabled, produce a simulated response string for the endpoint.
        if (WalletCoreManager.getSdkConfig().getSimulateMode()) {
            // The simulated response is built before the real send because the request DAO is
            // serialized next. The second argument is true only for refresh init, which matches
            // the direct simulate path in the callers.
            localSimulateResponsePayload = (String) (isInitRequest || isRefreshInitRequest
                    ? SimulatorService.getInstance().simulateInit(baseDAO, isRefreshInitRequest)
                    : SimulatorService.getInstance().simulateRequest(serviceEndpoint, baseDAO));
        }

        // Serialize outgoing request into JSON payload.
        String outgoingRequestPayload = WalletCoreManager.getServiceHandler().processServiceRequestPayload(baseDAO, isInitRequest, UserSessionManager.getInstance().getDmk());
        WalletCoreManager.getCoreLogger().verbose(logPrefix + "**** Payload Request Submitted :: " + outgoingRequestPayload);

        // Get the response JSON from the external payload sender.
        String incomingResponsePayload = taskRequest.getPayloadSender().process(serviceEndpoint.getServiceType(), serviceEndpoint.getPath(), outgoingRequestPayload);

        // The received payload must not be null/empty.
        if (StringFormatUtil.isEmptyString(incomingResponsePayload)) {
            WalletCoreManager.getCoreLogger().error(logPrefix + "Error occurred due to response payload NULL!");
            throw new SSError("SSMobileWalletCore", SSErrorType.SSErrorTypeBusiness, "9301", null, null, null, null);
        }

        // If we are running local simulation, replace the external response with the simulated one
        if (WalletCoreManager.getSdkConfig().getSimulateMode()) {
            WalletCoreManager.getCoreLogger().warning(logPrefix + "**** Payload Response replaced with local SIMULATE JSON ****\n\n");
            // In simulate mode the sender's response is still required to be non-empty, but it is
            // replaced with the locally simulated payload.
            incomingResponsePayload = localSimulateResponsePayload;
        }

        WalletCoreManager.getCoreLogger().verbose(logPrefix + "**** Payload Response Received :: " + incomingResponsePayload);

        // Convert incoming JSON payload into BaseDAO using the serialization handler.
        BaseDAO baseDAOResponse = (BaseDAO) WalletCoreManager.getServiceHandler().processServiceResponsePayload(incomingResponsePayload, isInitRequest, baseDAO.getClass(), WalletCoreManager.getSdkConfig().getSimulateMode());
        WalletCoreManager.getCoreLogger().verbose(logPrefix + "**** Payload Response Parsed to BaseDAO.");

        return baseDAOResponse;
    }


    private final String logPrefix = "CoreServiceTask :: ";
    private volatile boolean cancelled;
    private boolean backgroundRunning = false;
    private boolean backgroundDone = false;
    private boolean initDone = false;

    private ExecutorService executor;
    private Future<?> backgroundFuture;
}
