package my.com.elnefen.SSMobilePoshMiniCore.internal;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

import my.com.elnefen.SSMobilePosEngine.common.SSMobilePosEnumType;
import my.com.elnefen.SSMobilePosEngine.common.internal.PosEngine;
import my.com.elnefen.SSMobilePosEngine.common.internal.PosEnumType;
import my.com.elnefen.SSMobilePosEngine.service.SSMobilePosServiceHandlerListener;
import my.com.elnefen.SSMobilePosEngine.service.SSMobilePosServiceHandlerPayloadListener;
import my.com.elnefen.SSMobilePosEngine.service.internal.dao.MessageDAO;
import my.com.elnefen.SSMobilePosEngine.service.internal.dao.PosBaseModelDAO;
import my.com.elnefen.SSMobileServiceEngine.dao.BaseDAO;
import my.com.elnefen.SSMobileServiceEngine.dao.BaseMessageDAO;
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;

/**
 * Service task of the POS engine: runs one request at a time on a single-thread executor. The
 * model DAO goes into a POS MessageDAO, is sealed into a payload by the engine's service handler
 * and handed to the payload listener, which submits it through the mini core and returns the
 * server's payload. The response model, or the error, goes to the listener.
 */
public class ServiceHandlerHolder {
    private static volatile ServiceHandlerHolder instance = null;

    private static final String LOG_PREFIX = "ServiceHandlerHolder :: ";

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private Future<?> future;
    private boolean disconnected = false;
    private final AtomicInteger generation = new AtomicInteger();

    public static ServiceHandlerHolder getInstance() {
        if (instance == null) {
            synchronized (ServiceHandlerHolder.class) {
                if (instance == null) {
                    instance = new ServiceHandlerHolder();
                }
            }
        }
        return instance;
    }

    /**
     * Stops delivering results of requests already running and interrupts the last one.
     */
    public void disconnect() {
        PosEngine.getCoreLogger().debug(LOG_PREFIX + "disconnectAllServices");
        disconnected = true;
        generation.incrementAndGet();
        if (future != null) {
            future.cancel(true);
        }
    }

    public void performPostService(final Context context, final SSMobilePosEnumType.ServiceType serviceType, final Object payload,
                                   final SSMobilePosServiceHandlerPayloadListener payloadListener,
                                   final SSMobilePosServiceHandlerListener listener, boolean isBackgroundService) {
        PosEngine.getCoreLogger().info(LOG_PREFIX + "======= startServiceInBackground =======");
        if (payload == null) {
            PosEngine.getCoreLogger().error(LOG_PREFIX + "Error occurred due to empty service object or service parameter!");
            if (listener != null) {
                listener.serviceHandlerOnError(serviceType, new SSError("Pos-Engine", SSErrorType.SSErrorTypeApplication, "9994", null, null, null, null));
            }
            return;
        }
        final int requestGeneration = generation.get();
        future = executor.submit(new Runnable() {
            @Override
            public void run() {
                Object result = null;
                SSError error = null;
                try {
                    result = processServiceRequest(serviceType, (PosBaseModelDAO) payload, payloadListener);
                } catch (SSError e) {
                    PosEngine.getCoreLogger().error(LOG_PREFIX + "processServiceRequest - ERROR :: " + e.getType().name() + " :: " + e.getCode());
                    error = e;
                }
                if (requestGeneration != generation.get() || listener == null) {
                    return;
                }
                if (error != null) {
                    listener.serviceHandlerOnError(serviceType, error);
                } else {
                    listener.serviceHandlerOnResult(serviceType, result);
                }
            }
        });
    }

    private Object processServiceRequest(SSMobilePosEnumType.ServiceType serviceType, PosBaseModelDAO model,
                                         SSMobilePosServiceHandlerPayloadListener payloadListener) throws SSError {
        PosEnumType.PosServiceType posServiceType = PosEnumType.PosServiceType.fromServiceType(serviceType);
        PosEngine.getCoreLogger().info(LOG_PREFIX + "processServiceRequest - START :: " + posServiceType.name());

        // The caller's identity travels in the message header, not in the model.
        MessageDAO messageDAO = new MessageDAO();
        messageDAO.initHeader();
        messageDAO.setUdid(model.getUdid());
        messageDAO.setUserId(model.getUserId());
        messageDAO.setNotificationToken(model.getNotificationToken());
        model.setUdid(null);
        model.setUserId(null);
        model.setNotificationToken(null);
        messageDAO.setRequestModel(model);
        String sessionKey = SessionModuleHelper.getInstance().getSessionKey();
        messageDAO.setToken(sessionKey);

        BaseDAO baseDAO = new BaseDAO();
        baseDAO.setMessageObject(messageDAO);

        boolean simulate = PosEngine.getOrderingConfig() != null && PosEngine.getOrderingConfig().isSimulateMode();
        String responseJsonString = "";
        if (simulate) {
            PosEngine.getCoreLogger().warning(LOG_PREFIX + "**** Payload Response replaced with local SIMULATE JSON ****");
            responseJsonString = (String) PosSimulator.getInstance().simulateResponse(posServiceType, baseDAO);
        }

        String requestPayload = PosEngine.getServiceHandler().processServiceRequestPayload(baseDAO, false, sessionKey);
        PosEngine.getCoreLogger().verbose(LOG_PREFIX + "**** Payload Request Submitted :: " + requestPayload);
        String submittedResponse = payloadListener.serviceHandlerShouldSubmitRequestPayload(serviceType, posServiceType.getUrlPath(), requestPayload);
        if (StringFormatUtil.isEmptyString(submittedResponse)) {
            PosEngine.getCoreLogger().error(LOG_PREFIX + "Error occurred due to response payload NULL!");
            throw new SSError("Pos-Engine", SSErrorType.SSErrorTypeBusiness, "9301", null, null, null, null);
        }
        if (!simulate) {
            responseJsonString = submittedResponse;
        }

        BaseDAO responseDAO = (BaseDAO) PosEngine.getServiceHandler().processServiceResponsePayload(responseJsonString, false, BaseDAO.class, simulate);
        BaseMessageDAO responseMessage = responseDAO.getMessageObject();
        if (responseMessage.getError() != null) {
            throw new SSError("Pos-Engine", SSErrorType.SSErrorTypeBusiness, responseMessage.getError().getCode(), null,
                    responseMessage.getError().getMessage(), null, null);
        }
        PosEngine.getCoreLogger().info(LOG_PREFIX + "processServiceRequest - END");
        return responseMessage.getResponseModel();
    }
}
