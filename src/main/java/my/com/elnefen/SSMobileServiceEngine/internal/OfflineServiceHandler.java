/*
 * Handler for ServiceHandlerTypeOffline that implements every hook as a no-op. Hooks that return a
 * value return null, and the void hooks do nothing. As a result, every process method on
 * ServiceHandler gives null for this type and makes no request. The simulation methods still
 * toggle isSimulateMode, but the stored response string is ignored.
 */
package my.com.elnefen.SSMobileServiceEngine.internal;

import java.security.SecureRandom;

import my.com.elnefen.SSMobileServiceEngine.ServiceAPI;
import my.com.elnefen.SSMobileServiceEngine.integration.ServiceHandler;
import my.com.elnefen.SSMobileServiceEngine.integration.ServiceHandlerType;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;

public final class OfflineServiceHandler extends ServiceHandler
{    
	public OfflineServiceHandler(ServiceAPI serviceApiContext, ServiceHandlerType serviceHandlerType, SecureRandom secureRandom)
	{
		super(serviceApiContext, serviceHandlerType, secureRandom);
	}

	@Override
	protected String encryptSecurityToken(String publicKeyModulus, String publicKeyExponent, String publicKeyId, String securityToken) throws SSError
	{
		// Returns null whatever key parts and token are given, so processSecurityTkEncrypt yields
		// null for this handler.
		return null;
	}

	/**
	 * Does nothing, although disconnectService still writes its debug log line before calling it.
	 */
	@Override
	protected void disconnect() {
	}

	@Override
	protected String createSecurityInitRequest() {
		return null;
	}

	@Override
	protected void handleSecurityInitResponse(String initResponse) {
	}

	/**
	 * simulateRspString is never read, so processServiceRequestSimulation also returns null here.
	 */
	@Override
	protected Object executeServiceRequest(String serviceUrl, Object requestObject, boolean requestWithoutAppTk)
	{
		return null;
	}
	
	
	@Override
	protected String buildServiceRequestPayload(Object requestObject, boolean requestWithoutAppTk, String deviceTk)
	{
		return null;
	}

	@Override
	protected Object parseServiceResponse(String responseString, boolean isRequestWithoutTk, Class<?> responseClass)
	{
		return null;
	}

	/**
	 * Narrows the return type to String, which Java allows as a covariant override of Object. It
	 * still returns null.
	 */
	@Override
	protected String executeServiceInit(String serviceUrl, Object requestObject)
	{
		return null;
	}
}
