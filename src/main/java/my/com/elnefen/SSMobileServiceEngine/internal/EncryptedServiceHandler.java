/*
 * Sends service requests over HTTP GET or POST. A POST body is built as a JSON envelope whose
 * message layer is serialized separately, signed with a Base64 SHA-256 hash and, if enabled,
 * encrypted through a ServiceCipher. executeServiceInit and executeServiceRequest set the
 * tokenBasedInit and tokenBasedRefresh flags, which then choose the encryption key, signing and
 * validation inside executePost, buildRequestJson and processResponse. POST responses go through
 * status checks, decryption, two-stage Gson parsing (outer envelope, then inner message) and
 * validateResponse, which checks the server signature and nonce. The request nonce and token saved
 * in buildRequestJson are instance fields read later during response validation, so a request and
 * the handling of its response share this state.
 */
package my.com.elnefen.SSMobileServiceEngine.internal;

import com.google.gson.Gson;
import com.google.gson.TypeAdapterFactory;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;

import my.com.elnefen.SSMobileHttpEngine.HttpConstant;
import my.com.elnefen.SSMobileServiceEngine.ServiceAPI;
import my.com.elnefen.SSMobileServiceEngine.dao.BaseDAO;
import my.com.elnefen.SSMobileServiceEngine.dao.BaseMessageDAO;
import my.com.elnefen.SSMobileServiceEngine.dao.BaseModelDAO;
import my.com.elnefen.SSMobileServiceEngine.dao.BaseServiceErrorDAO;
import my.com.elnefen.SSMobileServiceEngine.integration.ServiceHandler;
import my.com.elnefen.SSMobileServiceEngine.integration.ServiceHandlerKeyType;
import my.com.elnefen.SSMobileServiceEngine.integration.ServiceHandlerType;
import my.com.elnefen.SSMobileUtilEngine.codec.Base64;
import my.com.elnefen.SSMobileUtilEngine.codec.StringCodecUtil;
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileUtilEngine.logging.DiscardLogger;
import my.com.elnefen.SSMobileUtilEngine.parser.GsonExtensionUtil;
import my.com.elnefen.SSMobileUtilEngine.security.HashUtil;

/**
 * Per-call state lives in plain instance fields that the entry methods reset and that later steps
 * of the same call read, while the security-key methods at the end hand straight off to the cipher
 * handler.
 */
public final class EncryptedServiceHandler extends ServiceHandler
{
  // Cipher handler
  private final ServiceCipher cipherHandler;
	
  /**
   * True only for calls entered through executeServiceInit. It adds the gzip header, selects the
   * TokenBasedInit key, skips signing and validation unless a refresh is detected, and stops a 408
   * body from being parsed.
   */
  private boolean tokenBasedInit = false;
  /**
   * Copied from tokenBasedInit in buildRequestJson when the request message has both a nonce and a
   * token. It is therefore true only for an init call whose message carries both, and it turns
   * signing and validation back on and selects the refresh key.
   */
  private boolean tokenBasedRefresh = false;
  /**
   * Nonce of the last request whose message had both nonce and token; when nonce validation is on,
   * a response nonce equal to it (ignoring case) is rejected.
   */
  private String nonce = null;
  /**
   * Token of that same request, tried first as the seed when checking a response signature unless
   * the response message carries its own token.
   */
  private String token = null;

  // GSON which is used for JSON Parser object
  private Gson gson = null;

  // Duration of Http Request
  private long requestStartTime;
  
	public EncryptedServiceHandler(ServiceAPI localServiceApiContext, 
                                  				    ServiceHandlerType serviceHandlerType, SecureRandom random)
	{
	  super(localServiceApiContext, serviceHandlerType, random); // Initialise the localServiceApiContext variable 

	  // The cipher gets the same context and random source as the base class, and it keeps the
	  // server public key and generated keys used by every encrypt and decrypt call here.
	  cipherHandler = new ServiceCipher(localServiceApiContext,random);
	}
	
	
	// Perform service response validation 
	private Object validateResponse(Object responseObject, boolean needSignatureValidation, boolean needNonceValidation) throws SSError
	{
	  // Only a BaseDAO whose message object is a BaseMessageDAO is checked; any other object,
	  // including null, is returned as it came in.
	  if (true == isMessageObject(responseObject))
	  {
	    BaseDAO baseDAO = (BaseDAO) responseObject;
	    BaseMessageDAO baseMessageDAO = (BaseMessageDAO) baseDAO.getMessageObject();
	    
			// Server error code 5020 is passed on to the caller
			BaseServiceErrorDAO baseServiceErrorDAO = baseMessageDAO.getError();
			// The 5020 check runs before signature validation, so this server error reaches the
			// caller as an application error with the server's code and message even if the
			// signature would not match.
			if ((null != baseServiceErrorDAO) && (null != baseServiceErrorDAO.getCode()))
			{
			  if (baseServiceErrorDAO.getCode().equalsIgnoreCase("5020"))
			  {
		      // Throw Service Error
		      throw new SSError ("SSMobileServiceEngine",SSErrorType.SSErrorTypeApplication, baseServiceErrorDAO.getCode(),null,baseServiceErrorDAO.getMessage(),null,null);
			  }
			}
	    
	    if (true == needSignatureValidation)
	    {
	      String serverSignature = baseDAO.getSignature();
  			boolean isSignatureVerified = false;
  			String genSignature = null;
        
  			if (false == StringFormatUtil.isEmptyString(serverSignature))
  			{
  				// Check if either token or nonce that matches signature
  				String nonceOrToken = token;
  				// A token in the response message takes priority over the stored request token as
  				// the first signature seed.
  				if(!StringFormatUtil.isEmptyString(baseMessageDAO.getToken()))
  				{
  					nonceOrToken = baseMessageDAO.getToken();
  				}
  				
  				// For timestamp "T", seed "K" and message "M" the expected signature is the Base64
  				// SHA-256 of the UTF-8 bytes of "TKM", compared with the server value ignoring
  				// case.
  				genSignature = computeSignature(baseMessageDAO.getTimestamp(), nonceOrToken, baseDAO.getMessage());
  				if (true == genSignature.equalsIgnoreCase(serverSignature))
  				{
  				  // Match
  					isSignatureVerified = true;
  					localServiceApiContext.getLogger().debug("Server return Signature with Token");
  				}
  				else
  				{
  					// Check using nonce
  					genSignature = computeSignature(baseMessageDAO.getTimestamp(), baseMessageDAO.getNonce(), baseDAO.getMessage());
  					// Second attempt uses the nonce carried in the response message as the seed,
  					// so the server may sign with either value.
  					if (true == genSignature.equalsIgnoreCase(serverSignature))
  					{
  						// Match 
  						isSignatureVerified = true;
  						localServiceApiContext.getLogger().debug("Server return Signature with Nonce");
  					}
  				}
  			}
  			
  			// Signature not verified
  			if (false == isSignatureVerified)
  			{
  				// Reached when the server sent no signature or neither seed matched; the 9999
  				// thrown here is the code processResponse defers rather than throws at once.
  				if (localServiceApiContext.getLogger().isErrorEnabled())
  			  {
  			    localServiceApiContext.getLogger().error("Server does not return valid signature... "+"\nserver sent::  "+serverSignature+" mobile gen:: "
  	              +genSignature);
  			  }
  				
  				// Remove invalid signature
  				baseDAO.setSignature(null);
  				
  				// Throw Internal Error
          throw new SSError ("SSMobileServiceEngine",SSErrorType.SSErrorTypeApplication, "9999",null,null,null,null);
  			}
	    }
			
			// Nonce is mandatory and, when validated, must not repeat the request nonce
			String serverNonce = baseMessageDAO.getNonce();
      // An empty nonce is rejected even when needNonceValidation is false; a nonce equal to the
      // request nonce is rejected only when needNonceValidation is true.
      if ((true == StringFormatUtil.isEmptyString(serverNonce))
          || ((true == needNonceValidation) && (true == serverNonce.equalsIgnoreCase(nonce))))
      {
        if (localServiceApiContext.getLogger().isErrorEnabled())
        {
          localServiceApiContext.getLogger().error("Server does not return valid nonce");
        }
        
        // Remove invalid nonce
        baseMessageDAO.setNonce(null);
        
        // Throw Internal Error
        throw new SSError("SSMobileServiceEngine", SSErrorType.SSErrorTypeApplication, "9999",
            null, null, null, null);
      }
	  }
	  
	  // The same object comes back, now checked; validation never replaces it.
	  return responseObject;
	}

	private String computeSignature(String timestamp, String nonce, String message)
	{
		// Plain string concatenation, so a null timestamp or seed becomes the text "null" in the
		// signed input.
		String message2sign = timestamp + nonce + message;
		String signatureBase64 = Base64.encodeToString(HashUtil.sha256(StringCodecUtil.encodeUTF8(message2sign)));

		if (localServiceApiContext.getLogger().isDebugEnabled())
		{
		  // Only the timestamp and the seed length are logged, never the seed itself.
		  localServiceApiContext.getLogger().debug("Signature seeds [ Timestamp & Token length ] :: " + timestamp + " & " + (nonce == null ? 0 : nonce.length()));
		}

		return signatureBase64;
	}

	/**
	 * True only for a non-null BaseDAO whose message object is a BaseMessageDAO; processResponse
	 * uses this to decide whether a deferred validation error is thrown.
	 */
	private boolean isMessageObject(Object object)
	{
		if (object != null)
		{
			if (object instanceof BaseDAO)
			{
				BaseDAO responseDAO = (BaseDAO)object;
				if (responseDAO.getMessageObject() != null)
				{
					if (responseDAO.getMessageObject() instanceof BaseMessageDAO)
					{
						return true;
					}
				}
			}
		}

		return false;
	}

	/**
	 * Returns the response as a (decrypted) String with no status check, parsing or validation,
	 * unlike executePost.
	 */
	private Object executeGet(String urlString) throws SSError 
	{
	  String responseString;

	  //////////////////////////////////////////////////////////
		// Section : Check Device Network Reachability
		//////////////////////////////////////////////////////////
	  SSError reachabilityError = localServiceApiContext.getDevice().checkDeviceNetworkReachability();
		
		// In simulate mode the reachability result is ignored and simulateRspString stands in for
		// the network call.
		if ((isSimulateMode == false) && (reachabilityError != null))
		{
		  throw reachabilityError;
		}

		if (isSimulateMode == true)
		{
			responseString = simulateRspString;
		}
		else
		{
			//////////////////////////////////////////////////////////
			// Section : Get Service Response - Simple HTTP Get Call	
			///////////////////////////////////////////////////////////
			responseString = localServiceApiContext.getHttpModule().doHttpGet(urlString);
		}

		// An empty response always ends in 9996. A non-empty one is decrypted whenever encryption
		// is on, simulate mode included, which differs from processResponse on the POST path.
		if (StringFormatUtil.isEmptyString(responseString) == false)
		{
		  // Decrypt response content only if service encryption is enabled
		  if (localServiceApiContext.isEnableServiceEncryption() == true)
		  {
			  responseString = cipherHandler.decryptFromServer(responseString);
			}
		}
		else
		{
		  if (localServiceApiContext.getLogger().isErrorEnabled())
      {
        localServiceApiContext.getLogger().error("Error occurred due to empty or null service response!");
      }
	    
	    // Throw Internal Error
      throw new SSError ("SSMobileServiceEngine",SSErrorType.SSErrorTypeApplication, "9996",null,null,null,null);
		}

		return responseString;
	}

	/**
	 * Order: null check, timing start, reachability, request JSON, headers, encryption with the
	 * key chosen by the flags, send, timing log, then parsing and validation in processResponse
	 * into a fresh object.
	 */
	private Object executePost(String urlString, Object requestObject) throws SSError
	{
		String responseString;
		String content;

		if (requestObject == null)
		{
		  if (localServiceApiContext.getLogger().isErrorEnabled())
		  {
		    localServiceApiContext.getLogger().error("Error occurred due to empty service object!");
		  }
		  
		  // Throw Illegal Service Param Error
		  throw new SSError ("SSMobileServiceEngine",SSErrorType.SSErrorTypeApplication, "9994",null,null,null,null);
		}

		//////////////////////////////////////////////////////////
    // Section : Get HTTP Request Duration and Build request JSON
    //////////////////////////////////////////////////////////
    // Start record time before send
    if (!(localServiceApiContext.getPerformanceLogger() instanceof DiscardLogger))
    {
      // Timing runs only when a real performance logger is set; the start time is reset to 0 after
      // logging, so the later > 0 check skips the log if timing never started.
      requestStartTime = System.currentTimeMillis();
    }
    
    //////////////////////////////////////////////////////////
    // Section : Check Device Network Reachability
    //////////////////////////////////////////////////////////
    SSError reachabilityError = localServiceApiContext.getDevice().checkDeviceNetworkReachability();
    
    // In simulate mode a reachability error is ignored and the request is still built, so signing
    // and nonce capture still happen.
    if ((isSimulateMode == false) && (reachabilityError != null))
    {
      throw reachabilityError;
    }

		//////////////////////////////////////////////////////////
    // Section : Build Request JSON	
    //////////////////////////////////////////////////////////
    content = buildRequestJson(requestObject);

    //////////////////////////////////////////////////////////
    // Section : Set Http Header Compression-Method=gzip, if enabled
    //////////////////////////////////////////////////////////
    if ((true == localServiceApiContext.isEnableGZIP()) && (true == tokenBasedInit))
    {
      if (localServiceApiContext.getLogger().isDebugEnabled())
      {
        localServiceApiContext.getLogger().debug("GZIP enabled");
      }
      
      // The gzip header is set only for token-based init calls, and only when GZIP is enabled in
      // the context.
      localServiceApiContext.getHttpModule().setHttpHeader("Compression-Method", "gzip");
    }

    //////////////////////////////////////////////////////////
    // Section : Set Additional Http Header if Custom Http Header enabled
    //////////////////////////////////////////////////////////
    if (localServiceApiContext.getCustomHttpHeaderMap() != null)
    {
      if (localServiceApiContext.getLogger().isDebugEnabled())
      {
        localServiceApiContext.getLogger().debug("Add CustomHttpHeader...");
      }
      
      // Every entry of the custom header map is set on the HTTP module on every POST, after the
      // content headers chosen below.
      for (String key : localServiceApiContext.getCustomHttpHeaderMap().keySet())
      {
        localServiceApiContext.getHttpModule().setHttpHeader(key, localServiceApiContext.getCustomHttpHeaderMap().get(key));
        
        if (localServiceApiContext.getLogger().isDebugEnabled())
        {
          localServiceApiContext.getLogger().debug(key + " - "
              + localServiceApiContext.getCustomHttpHeaderMap().get(key));
        }
      }
    }

    //////////////////////////////////////////////////////////
    // Section : Encrypt Request JSON, if enabled
    //////////////////////////////////////////////////////////
    if (localServiceApiContext.isEnableServiceEncryption() == true)
    {
      String requestBody;
      // An encrypted body is sent as text/plain, while the unencrypted branch sends
      // application/json.
      localServiceApiContext.getHttpModule().setHttpHeader("Content-Type", "text/plain");

      // Key choice: a refresh uses the TokenBasedRefreshInit key, a normal request (init false)
      // uses encryptForServer, and an init without nonce and token uses the TokenBasedInit key.
      if (tokenBasedRefresh == true)
      {
        requestBody = cipherHandler.encryptRequest(ServiceHandlerKeyType.ServiceHandlerKeyTypeTokenBasedRefreshInit, content);
      }
      else if (tokenBasedInit == false)
      {
        requestBody = cipherHandler.encryptForServer(content);
      }
      else
      {
        requestBody = cipherHandler.encryptRequest(ServiceHandlerKeyType.ServiceHandlerKeyTypeTokenBasedInit, content);
      }

      if (localServiceApiContext.getLogger().isDebugEnabled())
      {
        localServiceApiContext.getLogger().debug("Encrypted Request JSON :: " + requestBody);
      }

      //////////////////////////////////////////////////////////
      // Section : Get Service Response, JSON Parsing
      //////////////////////////////////////////////////////////
      if (isSimulateMode == true)
      {
        // A simulated response is never decrypted later, because processResponse skips decryption
        // in simulate mode, so simulateRspString is read as plain JSON here.
        responseString = simulateRspString;

        if (localServiceApiContext.getLogger().isDebugEnabled())
        {
          localServiceApiContext.getLogger().debug("Simulate Response JSON :: " + GsonExtensionUtil.toPrettyFormat(responseString));
        }
      }
      else
      {
        responseString = localServiceApiContext.getHttpModule().doHttpPost(urlString, requestBody);
        
        if (localServiceApiContext.getLogger().isDebugEnabled())
        {
          localServiceApiContext.getLogger().debug("Encrypted Response JSON :: " + responseString);
        }
      }
    }
    else
    {
      localServiceApiContext.getHttpModule().setHttpHeader("Content-Type", "application/json");

      //////////////////////////////////////////////////////////
      // Section : Get Service Response, JSON Parsing
      //////////////////////////////////////////////////////////
      if (isSimulateMode == true)
      {
        responseString = simulateRspString;
      }
      else
      {
        responseString = localServiceApiContext.getHttpModule().doHttpPost(urlString, content);
      }
      
      if (localServiceApiContext.getLogger().isDebugEnabled())
      {
        localServiceApiContext.getLogger().debug("Response JSON :: " + responseString);
      }
    }
    
    //////////////////////////////////////////////////////////
    // Section : Get HTTP Response Duration
    //////////////////////////////////////////////////////////
    // Log the time duration after receiving the response
    if (!(localServiceApiContext.getPerformanceLogger() instanceof DiscardLogger))
    {
      // Example: a start at 1000 ms and a response at 1250 ms logs "250" as the service IO
      // duration.
      if (requestStartTime > 0)
      {
        long requestDuration = System.currentTimeMillis() - requestStartTime;
        if (localServiceApiContext.getPerformanceLogger().isInfoEnabled())
        {
          localServiceApiContext.getPerformanceLogger().info("PerformanceTest - Service IO : %s (ms)", String.valueOf(requestDuration));
        }
        requestStartTime = 0;
      }
    }

    //////////////////////////////////////////////////////////
    // Section : Create an Object with the Response class type given as parameter
    //////////////////////////////////////////////////////////
    Object responseObject;
    try
    {
      // The response is a new instance of the request's own class made through its no-arg
      // constructor, so a request and its response share one DAO type; any failure here becomes
      // 9994.
      responseObject = Class.forName(requestObject.getClass().getName()).newInstance();
    }
    catch (Exception e)
    {
      // Throw Illegal Service Param Error
      throw new SSError ("SSMobileServiceEngine",SSErrorType.SSErrorTypeApplication, "9994",null,null,null,null);
    }

    // processResponse fills this fresh instance from the body and may throw on status, parsing or
    // validation.
    return processResponse(responseString, responseObject);
	}

	private String buildRequestJson(Object requestObject)
	{
	  // Rebuild Message Layer with Nonce & Token
	  BaseDAO baseDAO = (BaseDAO) requestObject;
	  // requestObject must be a BaseDAO, or this cast throws ClassCastException; its message
	  // object is serialized as the inner layer.
	  BaseMessageDAO baseMessageDAO = (BaseMessageDAO) baseDAO.getMessageObject();
	  String messageContent = null;

		// Using Extended GSON objects for this message
	  gson = null;

    // Remember the request Nonce and Token
    if ((null != baseMessageDAO) 
        && (null != baseMessageDAO.getNonce())
        && (null != baseMessageDAO.getToken()))
    { 
      // Nonce and token are saved only when both are present; otherwise the values from an earlier
      // request stay and tokenBasedRefresh keeps the false set by the entry method.
      nonce = baseMessageDAO.getNonce();
      token = baseMessageDAO.getToken();

      // Example: an init call whose message has nonce and token gives refresh true; a normal
      // request has init false, so refresh stays false.
      tokenBasedRefresh = tokenBasedInit; // tokenBasedRefresh value depends on tokenBasedInit
    }

    // The gson field was cleared just above, so this call builds a new extended Gson from the
    // context's current child class settings.
    messageContent = getGson().toJson(baseMessageDAO);

    if (localServiceApiContext.getLogger().isDebugEnabled())
	  {
      // Beautify the formatting for printing on Logger
      localServiceApiContext.getLogger().debug("Request Message Layer JSON :: " + GsonExtensionUtil.toPrettyFormat(messageContent));
	  }

	  // Generate Signature after message content has been generated and passed in as seed
    // No signature is generated for a token based init unless it is a refresh
    if ((tokenBasedInit == false) || (tokenBasedRefresh == true))
    {
	    // The signature is taken over the request token, the timestamp and the exact serialized
	    // message string that is sent, not over the message object.
	    String signature = computeSignature(baseMessageDAO.getTimestamp(), baseMessageDAO.getToken(), messageContent);
      baseDAO.setSignature(signature);
    }

    // The caller's request object is changed in place: the message becomes its JSON string and the
    // message object is cleared, so the outer JSON carries only the string form.
    baseDAO.setMessage(messageContent);

    // Clear message object
    baseDAO.setMessageObject(null);

    // Rebuild again with Message Layer content and Signature
	  String content = getGson().toJson(baseDAO);

    if (localServiceApiContext.getLogger().isDebugEnabled())
    {
      // Beauitfy the JSON format for printing on Logger
      localServiceApiContext.getLogger().debug("Request JSON :: " + GsonExtensionUtil.toPrettyFormat(content));
    }

    return content;
	}
	
	// Extendable Gson for custom TypeAdapterFactory 
	private Gson getGson()
	{
	  // Built lazily; the adapter factories map BaseMessageDAO and BaseModelDAO to the child
	  // classes set in the context, so polymorphic fields parse into those types.
	  if (gson == null)
	  {
	    gson = GsonExtensionUtil.createExtendedGsonBuilder(
	        new ArrayList<TypeAdapterFactory>(Arrays.asList(new TypeAdapterFactory[] {new BaseMessageDAO.JsonAdapterFactory(localServiceApiContext.getBaseMessageDAOChildClass()),
	                                                        new BaseModelDAO.JsonAdapterFactory(localServiceApiContext.getBaseModelDAOChildMap())})));
	  }

	  return gson;
	}
	
  // Generate Response Object from JSON
	private Object processResponse(String responseString, Object responseObject) throws SSError
	{
	  //////////////////////////////////////////////////////////////
    // Section : skip any parse, if status code not in (200 & 408)
	  //////////////////////////////////////////////////////////////
    Integer httpStatus = localServiceApiContext.getHttpModule().getHttpStatusCode();
    // Simulated calls are treated as 200 regardless of any status left on the HTTP module.
    if (isSimulateMode == true)
    {
      httpStatus = HttpConstant.HTTP_STATUS_CODE_OK;
    }

    if (localServiceApiContext.getLogger().isDebugEnabled())
    {
      localServiceApiContext.getLogger().debug("Service Http Status Code : " + httpStatus);
    }
    
    // The session-timeout status always becomes 2002 with no attempt to read the body.
    if (httpStatus == HttpConstant.HTTP_STATUS_CODE_SESSION_TIMEOUT)
    {
      // Throw Application Temporary Block Error
      throw new SSError ("SSMobileServiceEngine",SSErrorType.SSErrorTypeApplication, "2002",null,null,null,null);
    }
    else if ((httpStatus != HttpConstant.HTTP_STATUS_CODE_OK) && (httpStatus != HttpConstant.HTTP_STATUS_CODE_UNRECOVERABLE_ERROR))
    {
      // Responses with other status codes are not parsed

      if (localServiceApiContext.getLogger().isErrorEnabled())
      {
        localServiceApiContext.getLogger().error("Error occurred due to error http status " + httpStatus);
      }
      
      // Throw Service Response Error
      if(httpStatus == HttpConstant.HTTP_STATUS_CODE_INTERNAL_SERVER_ERROR)
      {
        throw new SSError ("SSMobileServiceEngine",SSErrorType.SSErrorTypeApplication, "1002",null,null,"9996",null);
      }
      else
      {
        throw new SSError ("SSMobileServiceEngine",SSErrorType.SSErrorTypeApplication, "9996",null,null,null,null);
      }
    }

    try
    {
      // Holds a deferred 9999 validation error so that a 408 can still be reported as 1002 first.
      SSError processError = null;

      // A 408 response is only parsed outside of token based init
      if ((httpStatus == HttpConstant.HTTP_STATUS_CODE_OK) || ((tokenBasedInit == false) && (httpStatus == HttpConstant.HTTP_STATUS_CODE_UNRECOVERABLE_ERROR)))
      {
    	  //////////////////////////////////////////////////////////
        // Section : Decrypt Response String
    	  //////////////////////////////////////////////////////////
        if ((localServiceApiContext.isEnableServiceEncryption() == true)
            && (StringFormatUtil.isEmptyString(responseString) == false)
            && (isSimulateMode == false))
        {
          // Decryption is skipped for empty bodies and in simulate mode, so the empty check below
          // sees the raw string in those cases.
          String decryptedString = cipherHandler.decryptFromServer(responseString);

          if (localServiceApiContext.getLogger().isDebugEnabled())
          {
            localServiceApiContext.getLogger().debug("Response JSON :: " + GsonExtensionUtil.toPrettyFormat(decryptedString));
          }

          responseString = decryptedString;
        }

        //////////////////////////////////////////////////////////
        // Section : Empty Response Check
        //////////////////////////////////////////////////////////
        if (StringFormatUtil.isEmptyString(responseString) == true)
        {
          if (localServiceApiContext.getLogger().isErrorEnabled())
          {
            localServiceApiContext.getLogger().error("Error occurred due to empty or null service response!");
          }

          // Throw Internal Error
          throw new SSError ("SSMobileServiceEngine",SSErrorType.SSErrorTypeApplication, "9996",null,null,null,null);
        }

        try
        {
          boolean needSignatureValidation = false;
          boolean needNonceValidation = false;

          // Only validate if
          // 1. Neither Token / Key Refresh scenario
          // 2. Succesfully at Token / Key Refresh 
          if ((tokenBasedInit == false) || (tokenBasedRefresh == true))
          {
            // Normal request: nonce check, plus a signature check on a real 200. Refresh: the
            // same. Init without refresh: neither check. A 408 body never gets a signature check.
            needNonceValidation = true;

            if ((isSimulateMode == false) && (httpStatus == HttpConstant.HTTP_STATUS_CODE_OK))
            {
              needSignatureValidation = true;
            }
          }

          //////////////////////////////////////////////////////////
          // Section : Json To Object Level
          //////////////////////////////////////////////////////////
          responseObject = parseResponseBody(responseString, responseObject);

          //////////////////////////////////////////////////////////
          // Section : Response Validation 
          //////////////////////////////////////////////////////////
  			  responseObject = validateResponse(responseObject, needSignatureValidation, needNonceValidation);
        }
        catch (SSError e)
        {
          // Signature / nonce validation errors (9999) are deferred, any other error is thrown
          if ((processError = e).getCode().equalsIgnoreCase("9999") == false)
          {
            // Only 9999 is deferred; 5020, 9994 and any other error leave at once and reach the
            // outer catch.
            throw e;
          }
        }
      }
  
      //////////////////////////////////////////////////////////
      // Section : Set to Time Out Error if Http Status is 408
      //////////////////////////////////////////////////////////
      if (httpStatus == HttpConstant.HTTP_STATUS_CODE_UNRECOVERABLE_ERROR)
      {
        // If there is wrapped BaseServiceErrorDAO (ie: include Business Error Code & Description)
        if ((responseObject instanceof BaseDAO)
            && (((BaseDAO)responseObject).getMessageObject() instanceof BaseMessageDAO)
            && (((BaseDAO)responseObject).getMessageObject().getError() != null))
        {
          // A 408 always ends in 1002; the server error code and message, if the parsed message
          // holds one, become the inner code and message.
          BaseServiceErrorDAO baseServiceErrorDAO = ((BaseDAO)responseObject).getMessageObject().getError();
          
          // Treat as Response Time Out with error inner code included
          throw new SSError ("SSMobileServiceEngine",SSErrorType.SSErrorTypeApplication, "1002",null,null,baseServiceErrorDAO.getCode(),baseServiceErrorDAO.getMessage());
        }
        else
        {
          // Throw Service Response Time Out Error
          throw new SSError ("SSMobileServiceEngine",SSErrorType.SSErrorTypeApplication, "1002",null,null,null,null);
        }
      }
      
      //////////////////////////////////////////////////////////
      // Section : throw deferred validation error only if it is base message object
      //////////////////////////////////////////////////////////
      if (isMessageObject(responseObject) && (processError != null))
      {
        // Throw Service Signature Validation Error
        throw processError;
      }
    }
    catch (SSError ssError)
    {
      // Under 408, any error other than 1002 and without an inner code is rewrapped. For example
      // 9994 becomes 1002 with inner code 9994.
      if ((httpStatus == HttpConstant.HTTP_STATUS_CODE_UNRECOVERABLE_ERROR) 
          && (ssError.getCode().equalsIgnoreCase("1002") == false)
          && (ssError.getInnerCode() == null))
      {
        ssError.setInnerCode(ssError.getCode());
        ssError.setCode("1002");
      }
      
      throw ssError;
    }

    return responseObject;
	}
	
	// Perform response body parsing and populate inner message object
	private Object parseResponseBody(String responseString, Object responseObject) throws SSError
	{
	  // A null response object is returned unchanged without parsing.
	  if (responseObject != null)
	  {
      try
      {
        //////////////////////////////////////////////////////////
        // Section : Outer JSON Parsing
        //////////////////////////////////////////////////////////
        responseObject = getGson().fromJson(responseString, responseObject.getClass());
        // The cast below assumes the parsed class is a BaseDAO; any exception in this block
        // becomes 9994.
        if (localServiceApiContext.getLogger().isDebugEnabled())
	      {
          // Beauitfy the JSON format for printing on Logger
          localServiceApiContext.getLogger().debug("Response Message Layer JSON :: " + GsonExtensionUtil.toPrettyFormat(((BaseDAO) responseObject).getMessage()));
	      }
	        
        //////////////////////////////////////////////////////////
        // Section : Inner JSON Parsing
        //////////////////////////////////////////////////////////
        BaseMessageDAO baseMessageDAO = getGson().fromJson(((BaseDAO) responseObject).getMessage(), BaseMessageDAO.class);
        // The inner message string is parsed separately with the same extended Gson, so a message
        // child class from the context is filled in here.
        if (baseMessageDAO != null)
        {
          ((BaseDAO) responseObject).setMessageObject(baseMessageDAO);
        }
        else
        {
          // Thrown so the catch below turns a missing message into the same 9994 as any parse
          // failure.
          throw new RuntimeException("Error occurred due to BaseMessageDAO is NULL!");
        }
      }
      catch(Exception e)
      {
        // The original exception is discarded; the caller sees only 9994.
        if (localServiceApiContext.getLogger().isErrorEnabled())
        {
          localServiceApiContext.getLogger().error("Something happened during Response JSON Parsing!");
        }
        
        // Throw Illegal Service Param Error
        throw new SSError ("SSMobileServiceEngine",SSErrorType.SSErrorTypeApplication, "9994",null,null,null,null);
      }
	  }
	  
	  return responseObject;
	}
	
	@Override
	protected Object executeServiceInit(String urlString, Object requestObject) throws SSError
	{
	  // Both flags are reset first, so a refresh can only come from buildRequestJson finding a
	  // nonce and token in this init message.
	  tokenBasedInit = true;
	  tokenBasedRefresh = false;

	  // For token based, clear http cookies at initiation
	  localServiceApiContext.getHttpModule().clearHttpAllCookies();
	  
		return executePost(urlString, requestObject);
	}
	
	@Override
	protected Object executeServiceRequest(String urlString, Object requestObject, boolean isPostMethod) throws SSError
	{
	  // Normal requests clear both flags, which turns signing and nonce validation on and picks
	  // encryptForServer.
	  tokenBasedInit = false;
	  tokenBasedRefresh = false;
	  
	  if (isPostMethod)
	  {
	    return executePost(urlString, requestObject);
	  }

		// A GET sends no body, so isPostMethod false ignores requestObject and returns the
		// decrypted response string.
		return executeGet(urlString);
	}

  @Override
  protected String buildServiceRequestPayload(Object requestObject, boolean needEncryption, String serviceName) {
    // Not in use
    return null;
  }
  
  @Override
  protected Object parseServiceResponse(String responseString, boolean dummySecurityResponse, Class<?> responseObjectClass) {
    // Not in use
    return null;
  }
  
  @Override
  protected String encryptSecurityToken(String tokenString, String base64Key, String tokenType, String timestamp) throws SSError {
    // Token encryption is handled entirely by the cipher handler using the given key, type and
    // timestamp.
    return cipherHandler.encryptSecurityTk(tokenString, base64Key, tokenType, timestamp);
  }

  @Override
  protected void disconnect() throws SSError
  {
    // Closes the connection held by the shared HTTP module, which this handler uses for every
    // request.
    localServiceApiContext.getHttpModule().disconnectHTTP();
  }
  
  @Override
  protected void handleSecurityInitResponse(String publicKeyXML)
  {
    // The imported server key is kept in the cipher handler and used by later encryptForServer
    // calls.
    cipherHandler.importServerPublicKey(publicKeyXML);
  }

  @Override
  protected String createSecurityInitRequest() throws SSError
  {
    // The returned RSA key XML is the request body for security init; its response goes to
    // handleSecurityInitResponse.
    return cipherHandler.generateRsaKeyXml();
  }
}
