/*
 * Message envelope that pairs a request model and a response model with token, device, locale and
 * timing metadata. token and responseModel carry GsonExclusionDeserializer. requestModel,
 * appUniqueName, device, notificationToken, platform, timeZone and versionNo carry
 * GsonExclusionSerializer. authToken, error, language, nonce, timestamp and udid carry neither
 * annotation. The nested JsonAdapterFactory registers exactly one subclass with a single-type
 * runtime adapter factory rooted at this class. That lets a subclass instance stand in wherever
 * BaseMessageDAO is declared.
 */
package my.com.elnefen.SSMobileServiceEngine.dao;

import my.com.elnefen.SSMobileUtilEngine.parser.RuntimeSingleTypeAdapterFactory;
import my.com.elnefen.SSMobileUtilEngine.parser.annotations.GsonExclusionDeserializer;
import my.com.elnefen.SSMobileUtilEngine.parser.annotations.GsonExclusionSerializer;

public class BaseMessageDAO
{
	/**
	 * token and responseModel share the same marker, which sets them apart from the request-side
	 * fields marked with the serializer annotation.
	 */
	@GsonExclusionDeserializer
	private String			token;

	/**
	 * Both model fields are typed as BaseModelDAO, so any subclass registered through
	 * BaseModelDAO.JsonAdapterFactory can be held here.
	 */
	@GsonExclusionSerializer
	private BaseModelDAO		requestModel;

	@GsonExclusionDeserializer
	private BaseModelDAO		responseModel;

	@GsonExclusionSerializer
	private String			appUniqueName;
	/**
	 * Unannotated fields such as authToken, error, nonce and timestamp have no exclusion marker in
	 * either direction.
	 */
	private String			authToken;
	@GsonExclusionSerializer
	private String			device;
	/**
	 * error holds a BaseServiceErrorDAO, which is the only non-String, non-model field in the
	 * envelope.
	 */
	private BaseServiceErrorDAO	error;
	private String			language;
	private String			nonce;
	@GsonExclusionSerializer
	private String			notificationToken;
	@GsonExclusionSerializer
	private String			platform;
	@GsonExclusionSerializer
	private String			timeZone;
	private String			timestamp;
	private String			udid;
	@GsonExclusionSerializer
	private String			versionNo;
	
	public String getAppUniqueName()
	{
		return appUniqueName;
	}

	public String getAuthToken()
	{
		return authToken;
	}

	public String getDevice()
	{
		return device;
	}

	public BaseServiceErrorDAO getError()
	{
		return error;
	}

	public String getLanguage()
	{
		return language;
	}

	public String getNonce()
	{
		return nonce;
	}

	public String getNotificationToken()
	{
		return notificationToken;
	}

	public String getPlatform()
	{
		return platform;
	}

	public BaseModelDAO getRequestModel()
	{
		return requestModel;
	}

	public BaseModelDAO getResponseModel()
	{
		return responseModel;
	}

	public String getTimeZone()
	{
		return timeZone;
	}

	public String getTimestamp()
	{
		return timestamp;
	}
	
	public String getToken()
	{
		return token;
	}

	public String getUdid()
	{
		return udid;
	}

	public String getVersionNo()
	{
		return versionNo;
	}

	public void setAppUniqueName(String appUniqueName)
	{
		this.appUniqueName = appUniqueName;
	}

	public void setAuthToken(String authToken)
	{
		this.authToken = authToken;
	}

	public void setDevice(String device)
	{
		this.device = device;
	}

	public void setError(BaseServiceErrorDAO error)
	{
		this.error = error;
	}

	public void setLanguage(String language)
	{
		this.language = language;
	}

	public void setNonce(String nonce)
	{
		this.nonce = nonce;
	}

	public void setNotificationToken(String notificationToken)
	{
		this.notificationToken = notificationToken;
	}

	public void setPlatform(String platform)
	{
		this.platform = platform;
	}

	public void setRequestModel(BaseModelDAO requestModel)
	{
		this.requestModel = requestModel;
	}

	public void setResponseModel(BaseModelDAO responseModel)
	{
		this.responseModel = responseModel;
	}

	public void setTimeZone(String timeZone)
	{
		this.timeZone = timeZone;
	}

	public void setTimestamp(String timestamp)
	{
		this.timestamp = timestamp;
	}
	
	public void setToken(String token)
	{
		this.token = token;
	}

	public void setUdid(String udid)
	{
		this.udid = udid;
	}

	public void setVersionNo(String versionNo)
	{
		this.versionNo = versionNo;
	}

	
	// JSONAdapter class
	static public final class JsonAdapterFactory extends RuntimeSingleTypeAdapterFactory<BaseMessageDAO>
	{
		/**
		 * The base type is given to super first, and only then is the single child class
		 * registered against it. childClass is passed through without a null check.
		 */
		public JsonAdapterFactory(Class<? extends BaseMessageDAO> childClass)
		{
			super(BaseMessageDAO.class);
			registerSubtype(childClass);
		}
	}
}
