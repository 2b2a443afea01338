/*
 * Runs service requests on a single-thread executor per task object and reports each outcome to a
 * listener. startServiceInBackground rejects a null payload at once; otherwise it submits a run
 * that wraps the inputs in a ServiceRequest, calls the subclass's executeService, stores the
 * result or error on that request and calls the listener unless the task was disconnected.
 * Subclasses call processServiceRequest, which moves identity fields into the message header, adds
 * the session token and hands the message to exchangePayload. That builds the request text with
 * the DMK, gives it to the payload listener to send, and parses the reply into the same DAO class.
 */
package my.com.elnefen.SSMobileSuperksEngine.internal;

import android.content.Context;

import java.util.HashMap;

import my.com.elnefen.SSMobileServiceEngine.dao.BaseDAO;
import my.com.elnefen.SSMobileServiceEngine.dao.BaseMessageDAO;
import my.com.elnefen.SSMobileSuperksEngine.common.SSMobileSuperksConstants;
import my.com.elnefen.SSMobileSuperksEngine.common.internal.SuperksEngineManager;
import my.com.elnefen.SSMobileSuperksEngine.common.internal.SuperksEnumType;
import my.com.elnefen.SSMobileSuperksEngine.service.SSMobileSuperksServiceHandlerListener;
import my.com.elnefen.SSMobileSuperksEngine.service.SSMobileSuperksServiceHandlerPayloadListener;
import my.com.elnefen.SSMobileSuperksEngine.service.internal.dao.MessageDAO;
import my.com.elnefen.SSMobileSuperksEngine.service.internal.dao.SuperksBaseModelDAO;
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;

/**
 * Shared per task type through getInstance; subclasses supply executeService and can build on
 * processServiceRequest.
 */
public abstract class SuperksServiceTask {

    /**
     * One shared instance per task type, created lazily by getInstance; the map itself is only read
     * under the class lock there.
     */
    private static HashMap <ServiceTaskType, SuperksServiceTask> instances = new HashMap<>();

    /**
     * Only the online type has a case in getInstance, so asking for the offline type yields null.
     */
    public enum ServiceTaskType {
        SuperksServiceTaskTypeOnline, SuperksServiceTaskTypeOffline
    };

    /**
     * Carries a run's inputs and, once executeService returns or fails, its output: the result
     * replaces payload and any failure goes into error. Being an inner class, each request belongs
     * to an enclosing task object.
     */
    protected class ServiceRequest {
        private Context                                        context;
        private SuperksEnumType.SuperksServiceType serviceType;
        private SSError error;
        private SSMobileSuperksServiceHandlerListener    listener;
        private SSMobileSuperksServiceHandlerPayloadListener payloadListener;
        private Object payload;

        public SSMobileSuperksServiceHandlerListener getListener() {return this.listener;}

        public void setContext(Context context) { this.context = context; }
        public void setPayload(Object payload) { this.payload = payload; }
        public void setServiceType(SuperksEnumType.SuperksServiceType serviceType) { this.serviceType = serviceType; }
        public void setListener(SSMobileSuperksServiceHandlerListener listener) { this.listener = listener; }
        public void setPayloadListener(SSMobileSuperksServiceHandlerPayloadListener payloadListener) { this.payloadListener = payloadListener; }
        public void setError(SSError error) { this.error = error; }

        public ServiceRequest(
                SuperksEnumType.SuperksServiceType serviceType,
                Context context,
                Object payload,
            SSError error,
            SSMobileSuperksServiceHandlerListener listener,
            SSMobileSuperksServiceHandlerPayloadListener    payloadListener
        ) {
            this.serviceType    = serviceType;
            this.context        = context;
            this.payload        = payload;
            this.error          = error;
            this.listener = listener;
            this.payloadListener = payloadListener;
        }

        public SSMobileSuperksServiceHandlerPayloadListener getPayloadListener() {
            return this.payloadListener;
        }

        public Context getContext() { return this.context; }
        public SSError getError() { return this.error; }
        public Object getPayload() { return this.payload; }
        public SuperksEnumType.SuperksServiceType getServiceType() { return this.serviceType; }
    }

    // Private Constant(s)
    private final String logPrefix = "SuperksServiceTask :: ";

    // Private Variable(s)
    private volatile boolean disconnected;
    /**
     * Generation counter for disconnectAll. Each submitted run records the value it saw and does
     * nothing if the value has changed by the time it starts.
     */
    private volatile int disconnectCount = 0;
    /**
     * Set false when a run starts, and true after each report to a listener, including one that
     * disconnection suppresses.
     */
    private boolean completed   = false;

    /**
     * A single worker thread per task object, so its runs execute one at a time in submission
     * order.
     */
    private java.util.concurrent.ExecutorService executor = java.util.concurrent.Executors.newSingleThreadExecutor();
    /**
     * Holds only the latest submission, which is the only one disconnectAll can interrupt.
     */
    private java.util.concurrent.Future<?>       future;

    /**
     * Static helpers that the anonymous Runnable in startServiceInBackground uses to reach this
     * task's fields and methods.
     */
    static void setDisconnected(SuperksServiceTask superksServiceTask, boolean disconnected) {
        superksServiceTask.disconnected = disconnected;
    }

    static void setCompleted(SuperksServiceTask superksServiceTask, boolean completed) {
        superksServiceTask.completed = completed;
    }

    static void runTask(SuperksServiceTask superksServiceTask, ServiceRequest request) {
        superksServiceTask.prepareServiceInBackground(request);
    }


    public static final SuperksServiceTask getOnlineInstance() {
        return SuperksServiceTask.getInstance(ServiceTaskType.SuperksServiceTaskTypeOnline);
    }

    /**
     * Marks the task disconnected so returnResponseToListener stays silent, then interrupts the
     * last submitted run; earlier submitted runs that have not started yet are skipped.
     */
    public final void disconnectAll() {
        SuperksEngineManager.getCoreLogger().debug(logPrefix + "disconnectAllServices");
        disconnectCount++;
        disconnected = true;
        if (future != null) {
            future.cancel(true);
        }
    }


    /**
     * The lookup runs under the class lock, which keeps two threads from each creating an
     * instance.
     */
    public static final synchronized SuperksServiceTask getInstance(ServiceTaskType taskType) {
        SuperksServiceTask instance = instances.get(taskType);
        if (instance == null) {
            switch (taskType) {
                case SuperksServiceTaskTypeOnline: {
                    instance = new SuperksServiceRouter();
                }// end ServiceTaskTypeOnline
                break;
                default:
                    break;
            }
            // For a type with no case the instance stays null, so null is stored and
            // returned.
            instances.put(taskType, instance);
        }
        return instance;
    }

    // Protected Method(s)
    protected final Object processServiceRequest(ServiceRequest    request,
                                           SuperksEnumType.SuperksServiceType serviceType,
                                           MessageDAO msgObj) throws SSError {
        try {
            SuperksEngineManager.getCoreLogger().info(logPrefix + "processServiceRequest - START :: " + serviceType.name());

            // The header is initialised before the identity fields are copied onto it.
            msgObj.initHeader();
            // The request model must be a SuperksBaseModelDAO, otherwise the cast throws
            // ClassCastException.
            SuperksBaseModelDAO md = (SuperksBaseModelDAO) msgObj.getRequestModel();
            msgObj.setUdid(md.getUdid());
            msgObj.setUserId(md.getUserId());
            msgObj.setNotificationToken(md.getNotificationToken());
            // After copying, udid, user id and notification token are nulled on the model, so only
            // the message header carries them.
            md.setUdid(null);
            md.setUserId(null);
            md.setNotificationToken(null);
            // Fetching the token can throw SSError 9994 when the UDK cannot be loaded. It is
            // logged below like any other SSError.
            msgObj.setToken(CoreKeyHandler.getInstance().getSessionToken());

            BaseDAO baseDAO = new BaseDAO();
            baseDAO.setMessageObject(msgObj);

            Object responseObj = exchangePayload(request, serviceType, baseDAO);
            BaseMessageDAO responseMsgObj = ((BaseDAO)responseObj).getMessageObject();
            // An error object in the reply becomes a business SSError with the server's code and
            // message. A reply without one is returned as the BaseMessageDAO.
            if (responseMsgObj.getError() != null) {
                throw new SSError(
                        "Superks-Engine",
                        SSErrorType.SSErrorTypeBusiness,
                        responseMsgObj.getError().getCode(),
                        null,
                        responseMsgObj.getError().getMessage(),
                        null,
                        null);
            }

            SuperksEngineManager.getCoreLogger().info(logPrefix + "processServiceRequest - END");
            return responseMsgObj;
        }
        catch (SSError e) {
            SuperksEngineManager.getCoreLogger().error(logPrefix + "processServiceRequest - ERROR :: " + e.getType().name() + " :: " + e.getCode());
            if (e.getType() == SSErrorType.SSErrorTypeApplication && !StringFormatUtil.isEmptyString(e.getCode()) && e.getCode().equalsIgnoreCase("2002")) {
                throw e;
            }
            throw e;
        }
    }

    // Public Method(s)
    /**
     * To start service in background
     *
     * @param   context
     * 	        The context object
     * @param   serviceType
     * 	        The service requested
     * @param   listener
     *          The service handler listener
     */
    public final void startServiceInBackground(
            Context context,
            SuperksEnumType.SuperksServiceType serviceType,
            SSMobileSuperksServiceHandlerListener listener,
            Object payload,
            boolean alwaysRead,
            SSMobileSuperksServiceHandlerPayloadListener payloadListener
    ) {
        SuperksEngineManager.getCoreLogger().info(logPrefix + "======= startServiceInBackground =======");
        // if payload is null
        if(payload == null) {
            SuperksEngineManager.getCoreLogger().error(logPrefix + "Error occurred due to empty service object or service parameter!");
            reportError(
                    serviceType,
                    listener,
                    new SSError("Superks-Engine", SSErrorType.SSErrorTypeApplication, "9994", null, null, null, null)
            );
            return;
        }

        // Example: the count is 2 when this run is submitted. If disconnectAll raises it to 3
        // before the worker reaches the run, the check sees 2 != 3 and the run ends with no
        // callback.
        final int submittedDisconnectCount = disconnectCount;
        future = executor.submit(new Runnable() {
            public void run() {
                if (submittedDisconnectCount != disconnectCount) {
                    return;
                }
                // The request starts with no error, and its payload field is later overwritten by
                // the service result.
                ServiceRequest request = new ServiceRequest(serviceType, context, payload, null, listener, payloadListener);
                // The flags are reset inside the worker; a run submitted before a later
                // disconnectAll is skipped above instead.
                SuperksServiceTask.setDisconnected(SuperksServiceTask.this, false);
                SuperksServiceTask.setCompleted(SuperksServiceTask.this, false);
                runTask(SuperksServiceTask.this, request);
            }
        });
    }

    // Protected Abstract Method(s)
    protected abstract Object executeService(ServiceRequest request) throws SSError;

    // Private Method(s)
    private final Object exchangePayload(ServiceRequest request, SuperksEnumType.SuperksServiceType serviceType, BaseDAO payload) throws SSError {
        String responseJsonString = "";
        // In simulate mode the reply comes from the local simulate task, but the request is still
        // built and submitted below.
        if (SuperksSettings.SIMULATE_MODE) {
            SuperksEngineManager.getCoreLogger().warning(logPrefix + "**** Payload Response replaced with local SIMULATE JSON ****\n\n");
            SuperksServiceSimulateTask superksServiceSimulateTask = SuperksServiceSimulateTask.getInstance();
            responseJsonString = (String) superksServiceSimulateTask.processServiceSimulateResponse(serviceType, payload);
        }

        // Build Post Payload
        CoreKeyHandler coreKeyHandler = CoreKeyHandler.getInstance();
        // The DMK comes from CoreKeyHandler and may throw SSError when the UDK cannot be loaded.
        String requestPayload = SuperksEngineManager.getServiceHandler().processServiceRequestPayload(payload, false, coreKeyHandler.getDmk());
        SuperksEngineManager.getCoreLogger().verbose(logPrefix + "**** Payload Request Submitted :: " + requestPayload);
        // The actual send is left to the payload listener; a null one ends the request with
        // error 9994 through prepareServiceInBackground.
        String submittedResponse = request.getPayloadListener().serviceHandlerShouldSubmitRequestPayload(serviceType.getServiceType(), serviceType.getUrlPath(), requestPayload);
        // A null or empty reply ends the exchange with the response-payload-null business error,
        // even in simulate mode.
        if (StringFormatUtil.isEmptyString(submittedResponse)) {
            SuperksEngineManager.getCoreLogger().error(logPrefix + "Error occurred due to response payload NULL!");
            throw new SSError("Superks-Engine", SSErrorType.SSErrorTypeBusiness,
                    SSMobileSuperksConstants.SSMOBILESUPERKSENGINE_ERROR_CODE_RESPONSE_PAYLOAD_NULL, null, null, null, null);
        }
        // In simulate mode the submitted reply only has to be non-empty, because the simulated
        // JSON is what gets parsed.
        if (SuperksSettings.SIMULATE_MODE) {
            SuperksEngineManager.getCoreLogger().warning(logPrefix + "**** Payload Response replaced with local SIMULATE JSON ****\n\n");
        } else {
            responseJsonString = submittedResponse;
        }
        SuperksEngineManager.getCoreLogger().verbose(logPrefix + "**** Payload Response Received :: " + responseJsonString);
        // The reply is parsed into the class of the DAO that was sent, and the simulate flag is
        // passed on to the handler.
        payload = (BaseDAO)SuperksEngineManager.getServiceHandler().processServiceResponsePayload(responseJsonString, false, payload.getClass(), SuperksSettings.SIMULATE_MODE);
        SuperksEngineManager.getCoreLogger().verbose(logPrefix + "**** Payload Response Parsed to BaseDAO.");
        return payload;
    }


    /**
     * Calls back a listener only if it is non-null, then marks the task completed. It is used only
     * for the null-payload rejection.
     */
    private void reportError(SuperksEnumType.SuperksServiceType serviceType, SSMobileSuperksServiceHandlerListener listener, SSError e) {
        if (listener != null) {
            listener.serviceHandlerOnError(serviceType.getServiceType(), e);
        }
        completed = true;
    }

    /**
     * An SSError, or a runtime exception as error 9994, is stored on the request rather than
     * thrown, so the listener always receives exactly one callback unless the task is disconnected.
     */
    private void prepareServiceInBackground(ServiceRequest request) {
        // execute the API
        try {
            SuperksEngineManager.getCoreLogger().debug(logPrefix + "prepareServiceInBackground - start");
            // The result replaces the original payload on the same request object.
            Object result = executeService(request);
            request.setPayload(result);
            SuperksEngineManager.getCoreLogger().debug(logPrefix + "prepareServiceInBackground - end");
        } catch (SSError e) {
            SuperksEngineManager.getCoreLogger().error(logPrefix + "prepareServiceInBackground - error:: ", e.getCode());
            request.setError(e);
        } catch (RuntimeException e) {
            request.setError(new SSError("Superks-Engine", SSErrorType.SSErrorTypeApplication,
                    SSMobileSuperksConstants.SSMOBILESUPERKSENGINE_ERROR_CODE_MOBILE_UNEXPECTED_EXCEPTION, null, null, null, null));
        }
        returnResponseToListener(request);
    }

    private void returnResponseToListener(ServiceRequest request) {
        // While disconnected neither callback fires, yet completed is still set below. A null
        // listener also receives nothing.
        if (!disconnected) {
            if (request.getError() != null) {
                SuperksEngineManager.getCoreLogger().error(logPrefix + "returnServiceResponseToListener - onError:: " + request.getError().getCode());
                if (request.getListener() != null) {
                    request.getListener().serviceHandlerOnError(request.getServiceType().getServiceType(), request.getError());
                }
            } else {
                SuperksEngineManager.getCoreLogger().debug(logPrefix + "returnServiceResponseToListener - onResult");
                if (request.getListener() != null) {
                    request.getListener().serviceHandlerOnResult(request.getServiceType().getServiceType(), request.getPayload());
                }
            }

        }
        completed = true;
    }


}// End of SuperksServiceTask class declaration
