/*
 * Abstract base for the service handlers. init picks the concrete subclass from a
 * ServiceHandlerType: payload, encrypted, offline, or JSON for every other constant. Each public
 * final process method forwards to one protected abstract hook, so callers never reach the hooks
 * directly. The two simulation methods set isSimulateMode and simulateRspString before calling the
 * hook, then clear the flag on success, SSError or RuntimeException. Subclasses share this state
 * with their hooks. processServiceResponsePayload instead sets the flag from its argument and
 * leaves it as it is. The shared ServiceAPI context supplies the logger and the server identifier.
 */
package my.com.elnefen.SSMobileServiceEngine.integration;

import java.security.SecureRandom;

import my.com.elnefen.SSMobileServiceEngine.ServiceAPI;
import my.com.elnefen.SSMobileServiceEngine.internal.EncryptedServiceHandler;
import my.com.elnefen.SSMobileServiceEngine.internal.JsonServiceHandler;
import my.com.elnefen.SSMobileServiceEngine.internal.OfflineServiceHandler;
import my.com.elnefen.SSMobileServiceEngine.internal.PayloadServiceHandler;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;

public abstract class ServiceHandler
{

    // current state information
    protected boolean isSimulateMode = false;
    /**
     * Set only by the two simulation methods and never cleared here, so after a simulation it
     * still holds the last response string even once the flag is false.
     */
    protected String simulateRspString = null;

    private SSError serviceError = null;

    /**
     * All three fields are set once in the constructor and are available to subclasses. This class
     * itself reads only localServiceApiContext.
     */
    protected final ServiceHandlerType serviceHandlerType;
    protected final ServiceAPI localServiceApiContext;
    protected final SecureRandom secureRandom;

    // ******************************************************************************
    // * Create Service Handler
    // ******************************************************************************
    public static final ServiceHandler init(ServiceAPI serviceEngineAPI,
                                            ServiceHandlerType serviceHandlerType,
                                            SecureRandom secureRandom)
    {
        ServiceHandler returnServiceHandler;

        // Switching on a null serviceHandlerType throws NullPointerException. Any constant not
        // listed below falls to the default and gets a JsonServiceHandler.
        switch (serviceHandlerType)
        {
            case ServiceHandlerTypePayloadTokenBased:
                returnServiceHandler = new PayloadServiceHandler(serviceEngineAPI, serviceHandlerType, secureRandom);
                break;

            case ServiceHandlerTypeOnlineTokenBased:
                returnServiceHandler = new EncryptedServiceHandler(serviceEngineAPI, serviceHandlerType, secureRandom);
                break;

            case ServiceHandlerTypeOffline:
                returnServiceHandler = new OfflineServiceHandler(serviceEngineAPI, serviceHandlerType, secureRandom);
                break;

            default:
                returnServiceHandler = new JsonServiceHandler(serviceEngineAPI, serviceHandlerType, secureRandom);
                break;
        }

        // The ServiceAPI and SecureRandom are passed on unchecked, so a null here reaches the
        // subclass constructor unchanged.
        return returnServiceHandler;
    }

    // ******************************************************************************
    // * Public Methods Exposed to Wrapper Instance
    // ******************************************************************************

    public final String processSecurityServiceInitRequest() throws SSError
    {
        String returnInitRequest = null;
        // The catch rethrows the same exception. Because the method declares only SSError, Java's
        // precise rethrow lets only SSError or unchecked exceptions escape.
        try
        {
            returnInitRequest = createSecurityInitRequest();
        }
        catch (Exception e)
        {
            throw e;
        }
        return returnInitRequest;
    }

    public final void processSecurityServiceInitResponse(String initResponse)
    {
        // Has no catch and no result; any runtime exception from the hook goes straight to the
        // caller.
        handleSecurityInitResponse(initResponse);
    }

    // * Encrypt Security TK
    // **************************************************************************************************************************************
    public final String processSecurityTkEncrypt(String publicKeyModulus, String publicKeyExponent, String publicKeyId, String tkToken) throws SSError
    {
        // DO Security TK Encryption
        return encryptSecurityToken(publicKeyModulus, publicKeyExponent, publicKeyId, tkToken);
    }

    // * Create & Execute Service InitRequest
    // **************************************************************************************************************************************
    public final Object processServiceInitRequest(String serviceUrl, Object requestObject) throws SSError
    {
        Object returnServiceObject = null;
        try
        {
            // Reached with isSimulateMode as last left. That is false unless
            // processServiceResponsePayload last set it to true.
            returnServiceObject = executeServiceInit(serviceUrl, requestObject);
        }
        catch (Exception e)
        {
            // Catch all Error for processing and throw error out
            throw e;
        }
        return returnServiceObject;
    }

    // * Process InitRequest in simulate mode with the given response string
    // **************************************************************************************************************************************
    public final Object processServiceInitRequestSimulation(String serviceUrl, Object requestObject, String simulateResponse) throws SSError
    {
        Object returnServiceObject = null;

        // Initialize Simulate Mode Attributes
        isSimulateMode = true;
        // Both values must be set before the hook runs, because the hook reads them as it builds
        // its result.
        simulateRspString = simulateResponse;

        try
        {
            returnServiceObject = executeServiceInit(serviceUrl, requestObject);
            // The flag is reset on success, on SSError and on a RuntimeException.
            isSimulateMode = false;
        }
        catch (SSError e)
        {
            isSimulateMode = false;
            throw e;
        }
        catch (RuntimeException e)
        {
            isSimulateMode = false;
            throw e;
        }
        return returnServiceObject;
    }

    // * Create & Execute Service Request
    // **************************************************************************************************************************************
    public final Object processServiceRequest(String serviceUrl, Object requestObject, boolean requestWithoutAppTk) throws SSError
    {
        Object returnServiceObject = null;
        try
        {
            // requestWithoutAppTk is passed through unchanged; the hook decides what it means.
            returnServiceObject = executeServiceRequest(serviceUrl, requestObject, requestWithoutAppTk);
        }
        catch (Exception e)
        {
            // Catch all Error for processing and throw error out
            throw e;
        }
        return returnServiceObject;
    }

    // * Create Request Payload
    // **************************************************************************************************************************************

    public final String processServiceRequestPayload(Object requestObject, boolean requestWithoutAppTk, String deviceTk) throws SSError
    {
        String returnServiceString;
        try
        {
            // Builds only the request string and does not touch the simulation state.
            returnServiceString = buildServiceRequestPayload(requestObject, requestWithoutAppTk, deviceTk);
        }
        catch (Exception e)
        {
            // Catch all Error for processing and throw error out
            throw e;
        }
        return returnServiceString;
    }

    // * Process Service Request in simulate mode with the given response string
    // **************************************************************************************************************************************
    public final Object processServiceRequestSimulation(String serviceUrl, Object requestObject, boolean requestWithoutAppTk, String simulateResponse) throws SSError
    {
        Object returnServiceObject = null;

        // Initialize Simulate Mode Attributes
        isSimulateMode = true;
        simulateRspString = simulateResponse;

        try
        {
            // Same flow as the init simulation above, but it runs executeServiceRequest with the
            // extra requestWithoutAppTk argument.
            returnServiceObject = executeServiceRequest(serviceUrl, requestObject, requestWithoutAppTk);
            isSimulateMode = false;
        }
        catch (SSError e)
        {
            isSimulateMode = false;
            throw e;
        }
        catch (RuntimeException e)
        {
            isSimulateMode = false;
            throw e;
        }
        return returnServiceObject;
    }

    /**
     * Sets the server identifier on the service API context.
     *
     * @param serverIdentifier the server identifier
     */
    public void setServerIdentifier(String serverIdentifier)
    {
        // The identifier lives in the shared ServiceAPI, so every handler built from the same
        // ServiceAPI sees the new value.
        localServiceApiContext.setServerIdentifier(serverIdentifier);
    }

    public final Object processServiceResponsePayload(String responseString, boolean isRequestWithoutTk, Class<?> responseClass, boolean simulationMode) throws SSError
    {
        // The flag is set from the argument and is not reset after parsing. A call with true
        // leaves simulation on for later non-simulation calls until something sets it back.
        isSimulateMode = simulationMode;
        return parseServiceResponse(responseString, isRequestWithoutTk, responseClass);
    }

    public final void disconnectService() throws SSError
    {
        // The debug check comes first, so nothing is logged when debug is off. disconnect then
        // runs either way.
        if (localServiceApiContext.getLogger().isDebugEnabled())
        {
            localServiceApiContext.getLogger().debug("Disconnect Service");
        }

        disconnect();
    }

    // ******************************************************************************
    // * Methods
    // ******************************************************************************

    protected abstract String createSecurityInitRequest() throws SSError;

    /**
     * Receives the response to the string that createSecurityInitRequest built. It returns nothing
     * and declares no checked exception.
     */
    protected abstract void handleSecurityInitResponse(String initResponse);

    // Security TK Encryption
    // **************************************************************************************************************************************
    protected abstract String encryptSecurityToken(String publicKeyModulus, String publicKeyExponent, String publicKeyId, String securityToken) throws SSError;

    // * Create & Execute Service InitRequest
    // **************************************************************************************************************************************
    protected abstract Object executeServiceInit(String serviceUrl, Object requestObject) throws SSError;

    // * Create & Execute Service Request
    // **************************************************************************************************************************************
    protected abstract Object executeServiceRequest(String serviceUrl, Object requestObject, boolean requestWithoutAppTk) throws SSError;

    // * Create Request Payload
    // **************************************************************************************************************************************

    protected abstract String buildServiceRequestPayload(Object requestObject, boolean requestWithoutAppTk, String deviceTk) throws SSError;

    /**
     * responseClass names the type the subclass should produce from responseString.
     */
    protected abstract Object parseServiceResponse(String responseString, boolean isRequestWithoutTk, Class<?> responseClass) throws SSError;

    /**
     * Shutdown the service connection. (Service Engine API: disconnectService)
     *
     * @throws SSError if anything went wrong
     */
    protected abstract void disconnect() throws SSError;
    // ******************************************************************************
    // * Constructor
    // ******************************************************************************

    protected ServiceHandler(ServiceAPI serviceEngineAPI, ServiceHandlerType serviceHandlerType, SecureRandom secureRandom)
    {
        // No null checks are made; whatever init or a subclass passes in is stored as is.
        this.localServiceApiContext = serviceEngineAPI;
        this.serviceHandlerType = serviceHandlerType;
        this.secureRandom = secureRandom;
    }
}
