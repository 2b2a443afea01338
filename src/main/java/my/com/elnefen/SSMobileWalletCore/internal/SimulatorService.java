package my.com.elnefen.SSMobileWalletCore.internal;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.lang.reflect.Method;
import java.util.UUID;

import my.com.elnefen.SSMobileServiceEngine.dao.BaseDAO;
import my.com.elnefen.SSMobileServiceEngine.dao.BaseMessageDAO;
import my.com.elnefen.SSMobileServiceEngine.dao.BaseModelDAO;
import my.com.elnefen.SSMobileServiceEngine.dao.PayloadDAO;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.parser.GsonExtensionUtil;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletCore.internal.ServiceEndpoints.ServiceEndpoint;
import my.com.elnefen.SSMobileWalletCore.service.internal.dao.MessageDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.AppFeatureConfigDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.StatusDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.UserSessionCreatedDataDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.modelDao.InitModelDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.modelDao.LoginModelDAO;

/**
 * The simulate mode of the wallet core (config SIMULATE_MODE): answers each request locally with
 * the payload a server would send back. The answer echoes the request model, approves any
 * transaction status, and issues a fresh nonce, and on init and login a session token and the
 * session data the core stores.
 */
public final class SimulatorService {

    private static volatile SimulatorService instance = null;

    private final Gson gson = GsonExtensionUtil.createExtendedGsonBuilderInverseExclusionStrategy();

    private SimulatorService() {
    }

    public static SimulatorService getInstance() {
        if (instance == null) {
            synchronized (SimulatorService.class) {
                if (instance == null) {
                    instance = new SimulatorService();
                }
            }
        }
        return instance;
    }

    /**
     * The response payload of an init (isRefresh false) or refresh init (isRefresh true) request.
     */
    public Object simulateInit(BaseDAO request, boolean isRefresh) {
        InitModelDAO initModel = new InitModelDAO();
        if (isRefresh) {
            initModel.setUserSessionCreatedData(newSessionData());
        }
        MessageDAO response = newResponse(request, initModel);
        response.setToken(newValue());
        return toPayload(request, response);
    }

    /**
     * The response payload of any other request: its model sent back, with an approved status
     * where the model has one.
     */
    public Object simulateRequest(ServiceEndpoint endpoint, BaseDAO request) {
        BaseMessageDAO requestMessage = request.getMessageObject();
        BaseModelDAO model = requestMessage.getRequestModel();
        MessageDAO response = newResponse(request, model);

        switch (endpoint) {
            case CoreServiceTypeLogin:
            case CoreServiceTypeRegisterContinue:
            case CoreServiceTypeOtpValidate:
                if (model instanceof LoginModelDAO) {
                    ((LoginModelDAO) model).setUserSessionCreatedData(newSessionData());
                    if (response.getWalletId() == null) {
                        response.setWalletId(((LoginModelDAO) model).getLoginId());
                    }
                }
                response.setToken(newValue());
                break;
            default:
                response.setToken(requestMessage.getToken());
                break;
        }

        approveStatus(model);
        return toPayload(request, response);
    }

    private MessageDAO newResponse(BaseDAO request, BaseModelDAO model) {
        BaseMessageDAO requestMessage = request.getMessageObject();
        MessageDAO response = new MessageDAO();
        response.setResponseModel(model);
        response.setUdid(requestMessage.getUdid());
        response.setLanguage(requestMessage.getLanguage());
        response.setTimeZone(requestMessage.getTimeZone());
        if (requestMessage instanceof MessageDAO) {
            response.setWalletId(((MessageDAO) requestMessage).getWalletId());
        }
        return response;
    }

    private UserSessionCreatedDataDAO newSessionData() {
        UserSessionCreatedDataDAO sessionData = new UserSessionCreatedDataDAO();
        sessionData.setLastSyncDateTime(String.valueOf(System.currentTimeMillis()));
        sessionData.setAppFeatureConfig(new AppFeatureConfigDAO());
        try {
            sessionData.setUserProfile(UserSessionManager.getInstance().getUserProfile());
        } catch (SSError error) {
            // no stored profile yet
        }
        return sessionData;
    }

    /**
     * Sets an approved status on models that carry one (top-up, spending, withdrawal...).
     */
    private void approveStatus(BaseModelDAO model) {
        if (model == null) {
            return;
        }
        try {
            Method setStatus = model.getClass().getMethod("setStatus", StatusDAO.class);
            StatusDAO status = new StatusDAO();
            status.setCode(SSMobileWalletCoreEnumType.TransactionStatusType.TransactionStatusTypeApproved.getId());
            setStatus.invoke(model, status);
        } catch (ReflectiveOperationException e) {
            // the model has no status
        }
    }

    private String toPayload(BaseDAO request, MessageDAO response) {
        response.setTimestamp(String.valueOf(System.currentTimeMillis()));
        response.setNonce(newValue());

        JsonObject message = gson.toJsonTree(response).getAsJsonObject();
        PayloadDAO payload = new PayloadDAO();
        payload.setUdid(response.getUdid());
        payload.setTimeZone(response.getTimeZone());
        payload.setLanguage(response.getLanguage());
        payload.setTimestamp(response.getTimestamp());
        payload.setNonce(response.getNonce());
        payload.setSession(request.getSession() != null ? request.getSession() : newValue());
        payload.setCipherText(gson.toJson(message));
        return gson.toJson(payload);
    }

    private static String newValue() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
