package my.com.elnefen.SSMobileServiceEngine.internal;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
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
import my.com.elnefen.SSMobileServiceEngine.dao.PayloadDAO;
import my.com.elnefen.SSMobileServiceEngine.integration.ServiceHandler;
import my.com.elnefen.SSMobileServiceEngine.integration.ServiceHandlerType;
import my.com.elnefen.SSMobileUtilEngine.codec.Base64;
import my.com.elnefen.SSMobileUtilEngine.codec.HexUtil;
import my.com.elnefen.SSMobileUtilEngine.codec.StringCodecUtil;
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileUtilEngine.parser.GsonExtensionUtil;
import my.com.elnefen.SSMobileUtilEngine.security.CryptoUtil;
import my.com.elnefen.SSMobileUtilEngine.security.HashUtil;

/**
 * Payload token based handler: it turns a BaseDAO into a payload (PayloadDAO JSON) that the app
 * sends to its server, and reads the server's payload back into a BaseDAO.
 * <p>
 * The message header (udid, time zone, language, timestamp, nonce) goes into the payload, the
 * rest of the message into cipherText as JSON. Outside init the payload is signed: salt =
 * Base64(SHA-256(timestamp + seed + cipherText)), the seed being the session token, or the nonce
 * when there is no token. A response must carry a nonce other than the one sent and, outside
 * init, a signature over its cipherText by the token or its nonce; otherwise it is refused with
 * 9999. An error in the payload itself (such as 2002 when the session has timed out) is thrown
 * as an application error. Simulated responses are not checked.
 */
public final class PayloadServiceHandler extends ServiceHandler
{
  private static final String[] HEADER_FIELDS = {"udid", "timeZone", "language", "timestamp", "nonce"};

  private final ServiceCipher serviceCrypto;
  private Gson gson = null;

  // Nonce and token of the last request, to check the response against
  private String nonce = null;
  private String token = null;

  public PayloadServiceHandler(ServiceAPI apiContext, ServiceHandlerType handlerType, SecureRandom secureRandom)
  {
    super(apiContext, handlerType, secureRandom);

    serviceCrypto = new ServiceCipher(apiContext, secureRandom);
  }

  private Gson getGson()
  {
    if (gson == null)
    {
      gson = GsonExtensionUtil.createExtendedGsonBuilder(
          new ArrayList<TypeAdapterFactory>(Arrays.asList(new TypeAdapterFactory[] {new BaseMessageDAO.JsonAdapterFactory(localServiceApiContext.getBaseMessageDAOChildClass()),
                                                          new BaseModelDAO.JsonAdapterFactory(localServiceApiContext.getBaseModelDAOChildMap())})));
    }

    return gson;
  }

  private String computeSignature(String timestamp, String seed, String message)
  {
    return Base64.encodeToString(HashUtil.sha256(StringCodecUtil.encodeUTF8(timestamp + seed + message)));
  }

  private SSError error(String code)
  {
    return new SSError("SSMobileServiceEngine", SSErrorType.SSErrorTypeApplication, code, null, null, null, null);
  }

  @Override
  protected String buildServiceRequestPayload(Object requestObject, boolean requestWithoutAppTk, String deviceTk) throws SSError
  {
    if (!(requestObject instanceof BaseDAO) || ((BaseDAO) requestObject).getMessageObject() == null)
    {
      throw error("9994");
    }

    BaseDAO baseDAO = (BaseDAO) requestObject;
    BaseMessageDAO message = baseDAO.getMessageObject();
    nonce = message.getNonce();
    token = message.getToken();

    try
    {
      JsonObject messageJson = getGson().toJsonTree(message, BaseMessageDAO.class).getAsJsonObject();
      for (String header : HEADER_FIELDS)
      {
        messageJson.remove(header);
      }

      PayloadDAO payload = new PayloadDAO();
      payload.setUdid(message.getUdid());
      payload.setTimeZone(message.getTimeZone());
      payload.setLanguage(message.getLanguage());
      payload.setTimestamp(message.getTimestamp());
      payload.setNonce(message.getNonce());
      payload.setSession(baseDAO.getSession());
      payload.setCipherText(getGson().toJson(messageJson));

      if (!requestWithoutAppTk)
      {
        payload.setSalt(computeSignature(message.getTimestamp(), StringFormatUtil.isEmptyString(token) ? nonce : token, payload.getCipherText()));
      }

      String payloadString = getGson().toJson(payload);
      if (localServiceApiContext.getLogger().isDebugEnabled())
      {
        localServiceApiContext.getLogger().debug("Request Payload JSON :: " + GsonExtensionUtil.toPrettyFormat(payloadString));
      }

      return payloadString;
    }
    catch (RuntimeException e)
    {
      throw error("9994");
    }
  }

  @Override
  protected Object parseServiceResponse(String responseString, boolean isRequestWithoutTk, Class<?> responseClass) throws SSError
  {
    if (StringFormatUtil.isEmptyString(responseString))
    {
      throw error("9996");
    }

    PayloadDAO payload;
    BaseMessageDAO message = null;
    BaseDAO responseDAO;
    try
    {
      payload = getGson().fromJson(responseString, PayloadDAO.class);
      if (payload != null && payload.getError() == null)
      {
        message = getGson().fromJson(payload.getCipherText(), BaseMessageDAO.class);
      }
      responseDAO = (BaseDAO) responseClass.newInstance();
    }
    catch (Exception e)
    {
      if (localServiceApiContext.getLogger().isErrorEnabled())
      {
        localServiceApiContext.getLogger().error("Something happened during Response Payload Parsing!");
      }
      throw error("9994");
    }

    if (payload != null && payload.getError() != null)
    {
      BaseServiceErrorDAO payloadError = payload.getError();
      throw new SSError("SSMobileServiceEngine", SSErrorType.SSErrorTypeApplication, payloadError.getCode(), null, payloadError.getMessage(), null, null);
    }
    if (message == null)
    {
      throw error("9994");
    }

    message.setUdid(payload.getUdid());
    message.setTimeZone(payload.getTimeZone());
    message.setLanguage(payload.getLanguage());
    message.setTimestamp(payload.getTimestamp());
    message.setNonce(payload.getNonce());

    if (!isSimulateMode)
    {
      if (StringFormatUtil.isEmptyString(payload.getNonce()) || payload.getNonce().equalsIgnoreCase(nonce))
      {
        if (localServiceApiContext.getLogger().isErrorEnabled())
        {
          localServiceApiContext.getLogger().error("Server does not return valid nonce");
        }
        throw error("9999");
      }

      if (!isRequestWithoutTk)
      {
        String seed = StringFormatUtil.isEmptyString(message.getToken()) ? token : message.getToken();
        String salt = payload.getSalt();
        if (StringFormatUtil.isEmptyString(salt)
            || (!salt.equals(computeSignature(payload.getTimestamp(), seed, payload.getCipherText()))
                && !salt.equals(computeSignature(payload.getTimestamp(), payload.getNonce(), payload.getCipherText()))))
        {
          if (localServiceApiContext.getLogger().isErrorEnabled())
          {
            localServiceApiContext.getLogger().error("Server does not return valid signature");
          }
          throw error("9999");
        }
      }
    }

    responseDAO.setSession(payload.getSession());
    responseDAO.setSignature(payload.getSalt());
    responseDAO.setMessage(payload.getCipherText());
    responseDAO.setMessageObject(message);
    return responseDAO;
  }

  // Without an app to send it on, the payload is posted to the service URL here
  private Object post(String url, Object requestObject, boolean init) throws SSError
  {
    String requestPayload = buildServiceRequestPayload(requestObject, init, null);
    String responsePayload;
    if (isSimulateMode)
    {
      responsePayload = simulateRspString;
    }
    else
    {
      localServiceApiContext.getHttpModule().setHttpHeader("Content-Type", "application/json");
      responsePayload = localServiceApiContext.getHttpModule().doHttpPost(url, requestPayload);

      int httpStatusCode = localServiceApiContext.getHttpModule().getHttpStatusCode();
      if (httpStatusCode == HttpConstant.HTTP_STATUS_CODE_SESSION_TIMEOUT)
      {
        throw error("2002");
      }
      else if (httpStatusCode == HttpConstant.HTTP_STATUS_CODE_INTERNAL_SERVER_ERROR)
      {
        throw new SSError("SSMobileServiceEngine", SSErrorType.SSErrorTypeApplication, "1002", null, null, "1002", null);
      }
      else if (httpStatusCode != HttpConstant.HTTP_STATUS_CODE_OK)
      {
        throw error("9996");
      }
    }

    return parseServiceResponse(responsePayload, init, requestObject.getClass());
  }

  @Override
  protected Object executeServiceInit(String serviceUrl, Object requestObject) throws SSError
  {
    localServiceApiContext.getHttpModule().clearHttpAllCookies();
    return post(serviceUrl, requestObject, true);
  }

  @Override
  protected Object executeServiceRequest(String serviceUrl, Object requestObject, boolean requestWithoutAppTk) throws SSError
  {
    return post(serviceUrl, requestObject, false);
  }

  /**
   * RSA-encrypts the token under the public key given by its hex modulus and exponent; hex out.
   */
  @Override
  protected String encryptSecurityToken(String publicKeyModulus, String publicKeyExponent, String publicKeyId, String securityToken) throws SSError
  {
    try
    {
      return HexUtil.encodeToString(CryptoUtil.RSA.encrypt(
          CryptoUtil.RSA.restoreToPublicKey(HexUtil.decode(publicKeyModulus), HexUtil.decode(publicKeyExponent)),
          StringCodecUtil.encodeUTF8(securityToken)));
    }
    catch (RuntimeException e)
    {
      throw error("9994");
    }
  }

  @Override
  protected String createSecurityInitRequest() throws SSError
  {
    return serviceCrypto.generateRsaKeyXml();
  }

  @Override
  protected void handleSecurityInitResponse(String initResponse)
  {
    serviceCrypto.importServerPublicKey(initResponse);
  }

  @Override
  protected void disconnect() throws SSError
  {
    localServiceApiContext.getHttpModule().disconnectHTTP();
  }
}
