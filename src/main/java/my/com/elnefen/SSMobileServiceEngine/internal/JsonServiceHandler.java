package my.com.elnefen.SSMobileServiceEngine.internal;

import com.google.gson.Gson;

import java.security.SecureRandom;
import java.util.Map;

import my.com.elnefen.SSMobileHttpEngine.HttpConstant;
import my.com.elnefen.SSMobileServiceEngine.ServiceAPI;
import my.com.elnefen.SSMobileServiceEngine.dao.BaseServiceDAO;
import my.com.elnefen.SSMobileServiceEngine.dao.BaseServiceErrorDAO;
import my.com.elnefen.SSMobileServiceEngine.integration.ServiceHandler;
import my.com.elnefen.SSMobileServiceEngine.integration.ServiceHandlerKeyType;
import my.com.elnefen.SSMobileServiceEngine.integration.ServiceHandlerType;
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileUtilEngine.logging.DiscardLogger;
import my.com.elnefen.SSMobileUtilEngine.parser.GsonExtensionUtil;

/**
 * JSON based service handler that exchanges service objects over HTTP
 */
public final class JsonServiceHandler extends ServiceHandler
{
  private long performanceStartTime;
  private boolean initMode = false;
  private String sessionKey = null;

  final private Gson gson;
  private String nonce = null; // Every time service is executed, caches the nonce if available and validate
                               // against the returned BaseServiceDAO
  final private ServiceCipher serviceCrypto;

  /**
   * Initialise
   */
  public JsonServiceHandler(final ServiceAPI apiContext, final ServiceHandlerType handlerType,
      final SecureRandom secureRandom)
  {
    super(apiContext, handlerType, secureRandom);

    gson = GsonExtensionUtil.createExtendedGsonBuilder();

    serviceCrypto = new ServiceCipher(apiContext, secureRandom);
  }

  /**
   * Validates the incoming object contain the correct sessionKey or nonce
   * 
   * @param object
   *          the object to be validated
   * @param usingNonce
   *          whether the returned nonce must differ from the cached nonce
   * @return the object, or null if it is not a BaseServiceDAO
   * @throws SSError
   */
  private Object validateResponse(final Object object, final boolean usingNonce) throws SSError
  {
    if (isServiceDAO(object))
    {
      final BaseServiceDAO serviceDAO = (BaseServiceDAO) object;
      final BaseServiceErrorDAO serviceError = serviceDAO.getError();

      // Error code "5020" from the server is raised as its own application error, carrying the
      // server message, before any nonce or session key check.
      if (serviceError != null && serviceError.getCode() != null && serviceError.getCode().equalsIgnoreCase("5020"))
      {
        throw new SSError("SSMobileServiceEngine", SSErrorType.SSErrorTypeApplication,
            serviceError.getCode(), null, serviceError.getMessage(), null, null);
      }
      else
      {
        if (serviceHandlerType == ServiceHandlerType.ServiceHandlerTypeOnlineSessionBasedV2)
        {
          final String returnNonce = serviceDAO.getNonce();

          // A missing nonce, or during non init calls one equal to the nonce sent, is treated as
          // an invalid response and raised as "9999".
          if (StringFormatUtil.isEmptyString(returnNonce)
              || (usingNonce && returnNonce.equalsIgnoreCase((this.nonce))))
          {
            if (localServiceApiContext.getLogger().isErrorEnabled())
            {
              localServiceApiContext.getLogger().error("Server does not return valid nonce");
            }

            // The nonce on the rejected object is cleared so the invalid value is not carried
            // forward.
            serviceDAO.setNonce(null);

            throw new SSError("SSMobileServiceEngine", SSErrorType.SSErrorTypeApplication, "9999",
                null, null, null, null);
          }
        }
        else
        {
          // During init no session key exists yet, so the returned session key is not checked.
          if (!initMode)
          {
            final String returnSessionKey = serviceDAO.getSessionKey();

            // An echoed session key is rejected only outside simulate mode, because simulated
            // responses may return the same key that was sent.
            if (StringFormatUtil.isEmptyString(returnSessionKey)
                || (returnSessionKey.equalsIgnoreCase(this.sessionKey) && (!isSimulateMode)))
            {
              if (localServiceApiContext.getLogger().isDebugEnabled())
              {
                localServiceApiContext.getLogger().debug("Server does not return valid Session Key");
              }

              serviceDAO.setSessionKey(null);

              throw new SSError("SSMobileServiceEngine", SSErrorType.SSErrorTypeApplication, "9999",
                  null, null, null, null);
            }
          }
        }
      }

      return object;
    }
    else
    {
      // Anything that is not a BaseServiceDAO, including null, yields null rather than an error.
      return null;
    }
  }

  /**
   * Check the incoming object is instance of BaseServiceDAO object
   * 
   * @param object
   *          oject to be checked
   * @return true if it a instance of BaseServiceDAO object, else false
   */
  private boolean isServiceDAO(final Object object)
  {
    return object != null && object instanceof BaseServiceDAO;
  }

  /**
   * Make a http request for GET request
   * 
   * @param urlString
   *          the URL string in GET method
   * @return the HTTP response in string format
   * @throws SSError
   */
  private Object doHttpGet(final String urlString) throws SSError
  {
    String rspString = null;

    final SSError deviceNetworkReachabilityError = localServiceApiContext.getDevice().checkDeviceNetworkReachability();

    // Network reachability is ignored in simulate mode so simulated responses work offline.
    if (!isSimulateMode && deviceNetworkReachabilityError != null)
    {
      throw deviceNetworkReachabilityError;
    }

    // Simulate the response instead of making an actual http request
    if (isSimulateMode)
    {
      rspString = simulateRspString;
    }
    else
    {
      rspString = this.localServiceApiContext.getHttpModule().doHttpGet(urlString);
    }

    if (!StringFormatUtil.isEmptyString(rspString))
    {
      String decryptedResponse = null;

      // If service encryption is enabled, acquires the response data from service and decrypt it
      if (localServiceApiContext.isEnableServiceEncryption())
      {
        // decryptFromServer returning null is treated as an unencrypted response, and the raw text
        // is used.
        decryptedResponse = serviceCrypto.decryptFromServer(rspString);
      }

      // If service encryption is disable or response from server is not encrypted, advise the decrypt
      // response is equals to the non-encrypted response
      if (decryptedResponse == null)
      {
        decryptedResponse = rspString;
      }

      return decryptedResponse;
    }
    else
    {
      if (this.localServiceApiContext.getLogger().isDebugEnabled())
      {
        this.localServiceApiContext.getLogger().debug("Error occurred due to empty or null service response!");
      }

      throw new SSError("SSMobileServiceEngine", SSErrorType.SSErrorTypeApplication, "9996", null,
          null, null, null);
    }
  }

  /**
   * Make a http request for POST request
   * 
   * @param urlString
   *          the URL string in POST method
   * @param jSonServiceImpl
   *          the service object to be sent
   * @return the parsed response object
   * @throws SSError
   */
  private Object sendRequest(final String urlString, final Object jSonServiceImpl) throws SSError
  {
    String responseJSONString = null;
    String requestJSONString = null;

    if (jSonServiceImpl == null)
    {
      if (this.localServiceApiContext.getLogger().isDebugEnabled())
      {
        this.localServiceApiContext.getLogger().debug("Error occurred due to empty service object!");
      }

      throw new SSError("SSMobileServiceEngine", SSErrorType.SSErrorTypeApplication, "9994", null,
          null, null, null);
    }

    // Timing is only recorded when a real performance logger is configured; performanceStartTime
    // stays 0 otherwise and the elapsed time is skipped below.
    if (!(localServiceApiContext.getPerformanceLogger() instanceof DiscardLogger))
    {
      performanceStartTime = System.currentTimeMillis();
    }

    final SSError deviceNetworkReachabilityError = localServiceApiContext.getDevice().checkDeviceNetworkReachability();

    if (!isSimulateMode && deviceNetworkReachabilityError != null)
    {
      throw deviceNetworkReachabilityError;
    }

    // The nonce or session key sent is cached here so validateResponse can reject a response that
    // echoes it back. Init requests do not update the cache.
    if (!initMode && (jSonServiceImpl instanceof BaseServiceDAO))
    {
      if (serviceHandlerType == ServiceHandlerType.ServiceHandlerTypeOnlineSessionBasedV2)
      {
        nonce = ((BaseServiceDAO) jSonServiceImpl).getNonce();
      }
      else
      {
        sessionKey = ((BaseServiceDAO) jSonServiceImpl).getSessionKey();
      }
    }

    // Acquire the request data to be sent to service end point
    requestJSONString = serializeRequest(jSonServiceImpl);

    if (localServiceApiContext.getLogger().isDebugEnabled())
    {
      this.localServiceApiContext.getLogger().debug("Request JSON :: " + requestJSONString);
    }

    // If GZIP is enabled and it is initialise service, advise GZIP as the compression method
    if (localServiceApiContext.isEnableGZIP())
    {
      // The gzip compression header is only set for init requests.
      if (initMode)
      {
        if (this.localServiceApiContext.getLogger().isDebugEnabled())
        {
          this.localServiceApiContext.getLogger().debug("GZIP enabled");
        }

        this.localServiceApiContext.getHttpModule().setHttpHeader("Compression-Method", "gzip");
      }
    }

    // If there is any custom http header configure, advise all the custom http header
    if (this.localServiceApiContext.getCustomHttpHeaderMap() != null)
    {
      if (this.localServiceApiContext.getLogger().isDebugEnabled())
      {
        this.localServiceApiContext.getLogger().debug("Add CustomHttpHeader...");
      }

      final Map<String, String> customHttpHeaderMap = this.localServiceApiContext.getCustomHttpHeaderMap();

      for (final Map.Entry<String, String> entry : customHttpHeaderMap.entrySet())
      {
        if (this.localServiceApiContext.getLogger().isDebugEnabled())
        {
          this.localServiceApiContext.getLogger().debug(entry.getKey() + " - " + entry.getValue());
        }

        this.localServiceApiContext.getHttpModule().setHttpHeader(entry.getKey(), entry.getValue());
      }
    }

    // If service encryption is enabled, advise the content type is plain text
    if (localServiceApiContext.isEnableServiceEncryption())
    {
      // An encrypted body is sent as text/plain; otherwise the JSON goes out as application/json.
      this.localServiceApiContext.getHttpModule().setHttpHeader("Content-Type", "text/plain");

      // During init, encrypt with the init key type of this handler type; otherwise use the service
      // encryption workflow
      if (initMode)
      {
        // Init requests are encrypted with a key type picked by handler type, because no session
        // encryption is set up yet. Later requests use encryptForServer.
        if (serviceHandlerType == ServiceHandlerType.ServiceHandlerTypeOnlineSessionBasedV2)
        {
          requestJSONString = this.serviceCrypto.encryptRequest(ServiceHandlerKeyType.ServiceHandlerKeyTypeTokenBasedInit,
              requestJSONString);
        }
        else
        {
          requestJSONString = this.serviceCrypto.encryptRequest(ServiceHandlerKeyType.ServiceHandlerKeyTypeDefault,
              requestJSONString);
        }
      }
      else
      {
        requestJSONString = this.serviceCrypto.encryptForServer(requestJSONString);
      }

      if (this.localServiceApiContext.getLogger().isDebugEnabled())
      {
        this.localServiceApiContext.getLogger().debug("Encrypted Request JSON :: " + requestJSONString);
      }
    }
    else
    {
      this.localServiceApiContext.getHttpModule().setHttpHeader("Content-Type", "application/json");
    }

    // simulate the response instead of making an actual http request
    if (isSimulateMode)
    {
      responseJSONString = simulateRspString;

      if (this.localServiceApiContext.getLogger().isDebugEnabled())
      {
        this.localServiceApiContext.getLogger().debug("Response JSON :: ");
        logLongResponse(responseJSONString);
      }
    }
    else
    {
      responseJSONString = this.localServiceApiContext.getHttpModule().doHttpPost(urlString, requestJSONString);

      if (this.localServiceApiContext.getLogger().isDebugEnabled())
      {
        // If service encryption is enabled, advise the encrypted service response
        if (localServiceApiContext.isEnableServiceEncryption())
        {
          this.localServiceApiContext.getLogger().debug("Encrypted Response JSON :: " + responseJSONString);
        }
        else
        {
          this.localServiceApiContext.getLogger().debug("Response JSON :: ");
          logLongResponse(responseJSONString);
        }
      }
    }

    if (!(localServiceApiContext.getPerformanceLogger() instanceof DiscardLogger))
    {
      if (performanceStartTime > 0)
      {
        // performanceStartTime is reused to hold the elapsed milliseconds, then reset to 0 so a
        // later call without a fresh start time logs nothing.
        performanceStartTime = System.currentTimeMillis() - performanceStartTime;

        if (localServiceApiContext.getPerformanceLogger().isInfoEnabled())
        {
          localServiceApiContext.getPerformanceLogger().info("PerformanceTest - Service IO : %s (ms)",
              String.valueOf(performanceStartTime));
        }

        performanceStartTime = 0;
      }
    }

    // Acquire an instance for the required service
    Object returnObject;
    try
    {
      // A fresh instance of the request's class is created as the target for the response, so
      // request and response share one type. The class must have an accessible no argument
      // constructor, or "9994" is raised.
      returnObject = Class.forName(jSonServiceImpl.getClass().getName()).newInstance();
    }
    catch (final Exception exception)
    {
      throw new SSError("SSMobileServiceEngine", SSErrorType.SSErrorTypeApplication, "9994", null,
          null, null, null);
    }

    // return the response
    return postProcessResponse(responseJSONString, returnObject);
  }

  /**
   * Serialize the service object in Json string format
   * 
   * @param serviceObject
   *          the object to be serialise
   * @return the serialise service object in string format
   * @throws SSError
   */
  private String serializeRequest(final Object serviceObject) throws SSError
  {
    try
    {
      // cache the nonce
      if (isServiceDAO(serviceObject))
      {
        this.nonce = ((BaseServiceDAO) serviceObject).getNonce();
      }
      final String rtnString = gson.toJson(serviceObject);

      if (this.localServiceApiContext.getLogger().isDebugEnabled())
      {
        this.localServiceApiContext.getLogger().debug("Request JSON :: " + GsonExtensionUtil.toPrettyFormat(rtnString));
      }

      return rtnString;
    }
    catch (final Exception exception)
    {
      if (this.localServiceApiContext.getLogger().isErrorEnabled())
      {
        this.localServiceApiContext.getLogger().error("Something happened during Request JSON Encoding!");
      }

      throw new SSError("SSMobileServiceEngine", SSErrorType.SSErrorTypeApplication, "9994", null,
          null, null, null);
    }
  }

  /**
   * Checks the http status, decrypts and parses the service response
   * 
   * @param responseJSONString
   *          the response from service in String format
   * @param jSonServiceImpl
   *          a new instance of the request object
   * @return the processed response object with data were serialise to the object
   * @throws SSError
   */
  private Object postProcessResponse(String responseJSONString, final Object jSonServiceImpl) throws SSError
  {
    SSError serverError = null;

    // actual status code
    Integer httpStatusCode = localServiceApiContext.getHttpModule().getHttpStatusCode();

    // simulate status code
    if (isSimulateMode)
    {
      // Simulated responses are always treated as HTTP 200 whatever the HTTP module last recorded.
      httpStatusCode = HttpConstant.HTTP_STATUS_CODE_OK;
    }

    // Acquires the http response status
    if (this.localServiceApiContext.getLogger().isDebugEnabled())
    {
      this.localServiceApiContext.getLogger().debug("Service Http Status Code : " + httpStatusCode);
    }

    // Check if there is any error with the status code
    if (httpStatusCode != HttpConstant.HTTP_STATUS_CODE_OK && httpStatusCode != HttpConstant.HTTP_STATUS_CODE_UNRECOVERABLE_ERROR)
    {
      if (this.localServiceApiContext.getLogger().isDebugEnabled())
      {
        this.localServiceApiContext.getLogger().debug("Error occurred due to error http status " + httpStatusCode);
      }

      if (httpStatusCode == HttpConstant.HTTP_STATUS_CODE_INTERNAL_SERVER_ERROR)
      {
        // internal server error
        throw new SSError("SSMobileServiceEngine", SSErrorType.SSErrorTypeApplication, "1002", null,
            null, "1002", null);
      }
      else if (httpStatusCode == HttpConstant.HTTP_STATUS_CODE_SESSION_TIMEOUT)
      {
        // 302 redirection error
        throw new SSError("SSMobileServiceEngine", SSErrorType.SSErrorTypeApplication, "2002", null,
            null, null, null);
      }
      else
      {
        // generic error
        throw new SSError("SSMobileServiceEngine", SSErrorType.SSErrorTypeApplication, "9996", null,
            null, null, null);
      }
    }

    // If there is any error with the status code, an error will be thrown with last service response
    try
    {
      // return response object
      Object returnObject = null;

      // Status 408 reaches this branch only outside init mode; an init request that times out
      // falls to the else branch, which parses without decrypting or validating.
      if (httpStatusCode == HttpConstant.HTTP_STATUS_CODE_OK || (!initMode && httpStatusCode == HttpConstant.HTTP_STATUS_CODE_UNRECOVERABLE_ERROR))
      {
        // Decrypt the response
        if (localServiceApiContext.isEnableServiceEncryption() && !isSimulateMode
            && !StringFormatUtil.isEmptyString(responseJSONString))
        {
          final String decryptedJSONString = this.serviceCrypto.decryptFromServer(responseJSONString);

          if (!StringFormatUtil.isEmptyString(decryptedJSONString))
          {
            responseJSONString = decryptedJSONString;
          }
          else
          {
            throw new SSError("SSMobileServiceEngine", SSErrorType.SSErrorTypeApplication, "9996", null,
                null, null, null);
          }
        }

        // If valid response is returned, parse it into response object
        if (this.localServiceApiContext.getLogger().isDebugEnabled())
        {
          localServiceApiContext.getLogger().debug("Final Response JSON :: ");
          logLongResponse(GsonExtensionUtil.toPrettyFormat(responseJSONString));
        }

        // An empty body after decryption with status 200 is raised as "9996".
        if (StringFormatUtil.isEmptyString(responseJSONString))
        {
          if (this.localServiceApiContext.getLogger().isDebugEnabled())
          {
            this.localServiceApiContext.getLogger().debug("Error occurred due to empty or null service response!");
          }

          throw new SSError("SSMobileServiceEngine", SSErrorType.SSErrorTypeApplication, "9996", null,
              null, null, null);
        }
        else
        {
          try
          {
            returnObject = parseResponse(responseJSONString, jSonServiceImpl);
            // Nonce replay checking applies only to session based V2 handlers after init; during
            // init the cached nonce is not compared against the returned one.
            returnObject = validateResponse(returnObject, this.serviceHandlerType == ServiceHandlerType.ServiceHandlerTypeOnlineSessionBasedV2
                && !initMode);
          }
          catch (SSError e)
          {
            // A "9999" validation failure is held rather than thrown, so a 408 status can still
            // report 1002; with status 200 it is rethrown below once the response is known to be a
            // service object.
            serverError = e;
            if (!e.getCode().equalsIgnoreCase("9999"))
            {
              throw serverError;
            }
          }

        }
      }
      else
      {
        // Init request timed out, parse whatever response is available without validating it
        if (this.localServiceApiContext.getLogger().isDebugEnabled())
        {
          localServiceApiContext.getLogger().debug("Final Response JSON :: ");
          logLongResponse(GsonExtensionUtil.toPrettyFormat(responseJSONString));
        }

        if (!StringFormatUtil.isEmptyString(responseJSONString))
        {
          try
          {
            returnObject = parseResponse(responseJSONString, jSonServiceImpl);
          }
          catch (SSError e)
          {
            // parse errors are ignored, the time out error below is reported instead
          }
        }
      }

      // Any 408 status ends in a 1002 error, whether or not a body was parsed. An error object in
      // the body supplies the inner code and message.
      if (httpStatusCode == HttpConstant.HTTP_STATUS_CODE_UNRECOVERABLE_ERROR)
      {
        // If the response contain any error, the error code will be advised; if not, use time out error as
        // code
        if (isServiceDAO(returnObject))
        {
          final BaseServiceErrorDAO serviceError = ((BaseServiceDAO) returnObject).getError();

          if (serviceError != null)
          {
            throw new SSError("SSMobileServiceEngine", SSErrorType.SSErrorTypeApplication, "1002",
                null, null, serviceError.getCode(), serviceError.getMessage());
          }
        }

        throw new SSError("SSMobileServiceEngine", SSErrorType.SSErrorTypeApplication, "1002", null,
            null, null, null);
      }
      else if (isServiceDAO(returnObject) && serverError != null)
      {
        throw serverError;
      }
      else
      {
        return returnObject;
      }
    }
    catch (final SSError exception)
    {
      // if status code request timeout, override with 1002 error code and keep the original code as inner code
      if (httpStatusCode == HttpConstant.HTTP_STATUS_CODE_UNRECOVERABLE_ERROR)
      {
        // Inner code is only filled when empty, so an existing inner code is kept and the
        // exception's own code is then left unchanged.
        if (!exception.getCode().equalsIgnoreCase("1002"))
        {
          if (StringFormatUtil.isEmptyString(exception.getInnerCode()))
          {
            exception.setInnerCode(exception.getCode());
            exception.setCode("1002");
          }
        }
      }

      throw exception;
    }
    catch (final Exception exception)
    {
      if (this.localServiceApiContext.getLogger().isDebugEnabled())
      {
        this.localServiceApiContext.getLogger()
            .error("Caught non-SSError during postProcessPostJSONServiceImpl !");
      }

      // If any other NON-SSO error occur, no actual information can be retrieve. Just advise as generic
      // error
      throw new SSError("SSMobileServiceEngine", SSErrorType.SSErrorTypeApplication, "9996", null,
          null, null, null);
    }
  }

  private void logLongResponse(final String longString)
  {
    if ((longString == null) || (longString.isEmpty()))
    {
      localServiceApiContext.getLogger().debug("Response log is Empty!!");
      return;
    }

    // Logging is split into 3000 character pieces; for example, a 7000 character response logs
    // chunks of 3000, 3000 and 1000. A length that is an exact multiple ends through the pos check
    // instead of the eol flag.
    final int MAX_CHUNK_SIZE = 3000;
    boolean eol = true;
    int pos = 0;

    while (eol == true)
    {
      int endIdx = pos + MAX_CHUNK_SIZE;

      if (pos >= longString.length())
      {
        break;
      }

      if (endIdx > longString.length())
      {
        endIdx = longString.length();
        eol = false;
      }

      localServiceApiContext.getLogger().debug(longString.substring(pos, endIdx));
      pos = endIdx;
    }

  }

  /**
   * Map the given JSON response to the corresponding object
   * 
   * @param jsonString
   *          the target JSON Response
   * @return The final destination object
   * @throws SSError
   */
  private Object parseResponse(final String jsonString, final Object jSonServiceImpl) throws SSError
  {
    try
    {
      if (jSonServiceImpl == null)
      {
        // A null target class is turned into the same "9994" parse error as malformed JSON.
        throw new RuntimeException("Error occurred due to serviceObject is NULL!");
      }

      return gson.fromJson(jsonString, jSonServiceImpl.getClass());
    }
    catch (final Exception exception)
    {
      if (this.localServiceApiContext.getLogger().isErrorEnabled())
      {
        this.localServiceApiContext.getLogger().error("Something happened during Response JSON Parsing!");
      }

      throw new SSError("SSMobileServiceEngine", SSErrorType.SSErrorTypeApplication, "9994", null,
          null, null, null);
    }
  }

  /**
   * Init SSService
   * 
   * @param url
   *          SSService URL
   * @param serviceRequestImpl
   *          Service Request
   * @return Service Result
   * @throws SSError
   */
  @Override
  protected Object executeServiceInit(final String url, final Object serviceRequestImpl) throws SSError
  {
    // Set the flag to true for init phase
    initMode = true;

    // Cookies are cleared before every init request so no earlier session state goes with it.
    localServiceApiContext.getHttpModule().clearHttpAllCookies();

    return sendRequest(url, serviceRequestImpl);
  }

  /**
   * execute all service other than init service
   * 
   * @param url
   *          Service URL
   * @param serviceRequestImpl
   *          Service Request implementor object
   * @param onlineService
   *          Online/offline service
   * @return Service Response
   * @throws SSError
   */
  @Override
  protected Object executeServiceRequest(final String url, final Object serviceRequestImpl, boolean onlineService)
      throws SSError
  {
    // Set the flag to false for non-init services
    initMode = false;

    if (onlineService)
    {
      return sendRequest(url, serviceRequestImpl);
    }
    else
    {
      // Offline services use a GET and return the raw, possibly decrypted, string without parsing
      // or validation.
      return doHttpGet(url);
    }

  }

  @Override
  protected Object parseServiceResponse(String responseRawData, boolean postProcess, Class<?> responseClazz)
  {
    // This handler parses responses inside sendRequest, so this hook always returns null.
    return null;
  }

  @Override
  protected String buildServiceRequestPayload(Object serviceRequestImpl, boolean initMode, String urlString)
  {
    // Payloads are built by serializeRequest, so this hook always returns null.
    return null;
  }

  @Override
  protected String encryptSecurityToken(final String mobileNationalID, final String custId,
      final String publicModulus, final String publicExponent) throws SSError
  {
    // Always returns null for this handler.
    return null;
  }

  @Override
  protected void disconnect() throws SSError
  {
    this.localServiceApiContext.getHttpModule().disconnectHTTP();
  }

  /**
   * Hook point to handle the http response from a security init request to service by the implementing
   * subclass
   * 
   * @param ssSecurityInitResponse
   *          the security init response
   */
  @Override
  protected void handleSecurityInitResponse(final String ssSecurityInitResponse)
  {
    // Import the public key to commence the cipher
    this.serviceCrypto.importServerPublicKey(ssSecurityInitResponse);
  }

  /**
   * Hook point for the implemented subclass to create the security init request
   * 
   * @return String containing the security init request
   * @throws SSError
   */
  @Override
  protected String createSecurityInitRequest() throws SSError
  {
    // The RSA key XML produced here is what the server's security init answers, and that answer is
    // given to handleSecurityInitResponse.
    return this.serviceCrypto.generateRsaKeyXml();
  }

}
