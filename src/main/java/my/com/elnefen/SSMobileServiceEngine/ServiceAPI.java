/*
 * Holds the shared settings and collaborators for the service engine: two loggers, the HTTP
 * handler, the device helper, the encryption and GZIP flags, the DAO type registrations and custom
 * HTTP headers. ServiceHandler keeps one instance as its context and reads these values through
 * the getters. The server identifier is the only value that can change after construction. It
 * starts as a fixed default string and is replaced through setServerIdentifier.
 */
package my.com.elnefen.SSMobileServiceEngine;

import java.util.HashMap;

import my.com.elnefen.SSMobileHttpEngine.integration.HttpHandler;
import my.com.elnefen.SSMobileServiceEngine.dao.BaseMessageDAO;
import my.com.elnefen.SSMobileServiceEngine.dao.BaseModelDAO;
import my.com.elnefen.SSMobileUtilEngine.common.DeviceUtil;
import my.com.elnefen.SSMobileUtilEngine.logging.Logger;

public final class ServiceAPI
{
	private final Logger						logger;
	private final Logger						performanceLogger;
	private final HttpHandler					httpModule;
	private final DeviceUtil					device;
	private final boolean						enableServiceEncryption;
	private final boolean						enableGZIP;
	/**
	 * Maps a modelType name to the BaseModelDAO subclass for that name. It may be null because the
	 * constructor does not check it, and no setter reassigns it.
	 */
	private HashMap<String, Class<? extends BaseModelDAO>>	baseModelDAOChildMap;
	private Class<? extends BaseMessageDAO>		baseMessageDAOChildClass;
	private final HashMap<String, String>			customHttpHeaderMap;
	private String							serverIdentifier;
	
	// ******************************************************************************
	// * Constructors
	// ******************************************************************************
	public ServiceAPI(	Logger												logger,
					Logger												performanceLogger,
					HttpHandler											httpModule,
					DeviceUtil											device,
					boolean												enableServiceEncryption,
					boolean												enableGZIP,
					HashMap<String, Class<? extends BaseModelDAO>>		baseModelDAOChildMap,
					Class<? extends BaseMessageDAO>						baseMessageDAOChildClass,
					HashMap<String, String>								customHttpHeaderMap)
	{
		// Only these four collaborators are required. The flags, both DAO registrations and the
		// header map are accepted as null.
		if((logger == null) || (performanceLogger == null) || (httpModule == null) || (device == null))
		{
			throw new IllegalArgumentException();
		}
		
		this.logger = logger;
		this.performanceLogger = performanceLogger;
		this.httpModule = httpModule;
		this.device = device;
		
		this.enableServiceEncryption = enableServiceEncryption;
		this.enableGZIP = enableGZIP;
		// The maps and class are stored by reference, so later changes the caller makes to either
		// map are seen through the getters.
		this.baseModelDAOChildMap = baseModelDAOChildMap;
		this.baseMessageDAOChildClass = baseMessageDAOChildClass;
		this.customHttpHeaderMap = customHttpHeaderMap;
		
		// The default stays in place until setServerIdentifier is called, and that setter accepts
		// any value, including null.
		this.serverIdentifier = "SERVER_IDENTIFIER_DEFAULT";
	}

	// ******************************************************************************
	// * Methods
	// ******************************************************************************
	public Class<? extends BaseMessageDAO> getBaseMessageDAOChildClass()
	{
		return baseMessageDAOChildClass;
	}

	public HashMap<String, Class<? extends BaseModelDAO>> getBaseModelDAOChildMap()
	{
		// Returns the stored map itself, so changes made through it alter this instance's
		// registrations.
		return baseModelDAOChildMap;
	}

	public HashMap<String, String> getCustomHttpHeaderMap()
	{
		// Returns the live header map, which may be null if none was supplied.
		return customHttpHeaderMap;
	}

	public DeviceUtil getDevice()
	{
		return device;
	}

	public HttpHandler getHttpModule()
	{
		return httpModule;
	}

	public Logger getLogger()
	{
		return logger;
	}

	public Logger getPerformanceLogger()
	{
		return performanceLogger;
	}

	public String getServerIdentifier()
	{
		return serverIdentifier;
	}

	public boolean isEnableGZIP()
	{
		return enableGZIP;
	}

	public boolean isEnableServiceEncryption()
	{
		return enableServiceEncryption;
	}

	public void setServerIdentifier(String serverIdentifier)
	{
		this.serverIdentifier = serverIdentifier;
	}
}
