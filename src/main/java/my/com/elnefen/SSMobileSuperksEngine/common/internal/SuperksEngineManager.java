/*
 * Holds the engine's process-wide state in static fields and wires up the lower layers once,
 * through initialize. initialize takes the application context and app type from the config,
 * starts the Android utility layer and fetches the two loggers. It then builds the HTTP handler on
 * those loggers, and builds the service handler on that HTTP handler, a reachability probe and a
 * freshly built model DAO map. The INSTANCE object carries no state of its own: its instance and
 * static accessors all share the same static fields, and most of those fields stay null until
 * initialize runs.
 */
package my.com.elnefen.SSMobileSuperksEngine.common.internal;

import android.content.Context;

import java.util.HashMap;

import my.com.elnefen.SSMobileAndroidUtilEngine.AndroidUtilAPI;
import my.com.elnefen.SSMobileAndroidUtilEngine.common.AndroidDeviceUtil;
import my.com.elnefen.SSMobileAndroidUtilEngine.logging.AndroidLoggerFactory;
import my.com.elnefen.SSMobileHttpEngine.HttpAPI;
import my.com.elnefen.SSMobileHttpEngine.integration.HttpHandler;
import my.com.elnefen.SSMobileHttpEngine.integration.HttpHandlerType;
import my.com.elnefen.SSMobileServiceEngine.ServiceAPI;
import my.com.elnefen.SSMobileServiceEngine.dao.BaseMessageDAO;
import my.com.elnefen.SSMobileServiceEngine.dao.BaseModelDAO;
import my.com.elnefen.SSMobileServiceEngine.integration.ServiceHandler;
import my.com.elnefen.SSMobileServiceEngine.integration.ServiceHandlerType;
import my.com.elnefen.SSMobileSuperksEngine.common.SSMobileSuperksEnumType;
import my.com.elnefen.SSMobileSuperksEngine.service.dao.modelDao.CampaignModelDAO;
import my.com.elnefen.SSMobileSuperksEngine.service.dao.modelDao.CorporateTagModelDAO;
import my.com.elnefen.SSMobileSuperksEngine.service.dao.modelDao.CouponRedemptionModelDAO;
import my.com.elnefen.SSMobileSuperksEngine.service.dao.modelDao.HomeModelDAO;
import my.com.elnefen.SSMobileSuperksEngine.service.dao.modelDao.MembershipModelDAO;
import my.com.elnefen.SSMobileSuperksEngine.service.dao.modelDao.MonthlyPassModelDAO;
import my.com.elnefen.SSMobileSuperksEngine.service.dao.modelDao.PaidMembershipModelDAO;
import my.com.elnefen.SSMobileSuperksEngine.service.dao.modelDao.RewardPointsModelDAO;
import my.com.elnefen.SSMobileSuperksEngine.service.dao.modelDao.StampModelDAO;
import my.com.elnefen.SSMobileSuperksEngine.service.dao.modelDao.TierModelDAO;
import my.com.elnefen.SSMobileSuperksEngine.service.dao.modelDao.TransactionHistoryModelDAO;
import my.com.elnefen.SSMobileSuperksEngine.service.internal.dao.MessageDAO;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.SSSuperksConfigVO;
import my.com.elnefen.SSMobileUtilEngine.common.DeviceUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.logging.Logger;
import my.com.elnefen.SSMobileUtilEngine.security.CryptoUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SuperksEngineManager {

	/**
	 * This is the only handle to the manager because the constructor is private. Every field below
	 * is static, so it makes no difference whether state is reached through INSTANCE or through
	 * the static getters.
	 */
	public static final SuperksEngineManager INSTANCE = new SuperksEngineManager();

	private SuperksEngineManager() {
	}

	private static HttpHandler httpHandler;
	private static ServiceHandler serviceHandler;
	private static Logger coreLogger;
	private static Logger performanceLogger;
	private static Context appContext;
	/**
	 * Keys are a ModelType constant's toString(). Each run of initialize replaces the map with a
	 * new one.
	 */
	private static HashMap<String, Class<? extends BaseModelDAO>> modelDaoMap;
	private static SSSuperksConfigVO config;

	/**
	 * Starts as the unknown type; initialize overwrites it with the type from the config.
	 */
	@NotNull
	private static SSMobileSuperksEnumType.SuperksAppType appType =
			SSMobileSuperksEnumType.SuperksAppType.SuperksAppTypeUnknown;

	/**
	 * Defaults to MessageDAO and is what getMessageDaoClass returns. initialize hands
	 * MessageDAO.class to ServiceAPI itself, so setting this field does not change what ServiceAPI
	 * receives.
	 */
	@NotNull
	private static Class<? extends BaseMessageDAO> messageDaoClass = MessageDAO.class;

	/**
	 * Wrapped by the DeviceUtil lambda in initialize so the service layer can ask for network
	 * reachability. It returns whatever SSError the Android device utility reports.
	 */
	private static SSError checkReachability() {
        return AndroidDeviceUtil.checkNetworkReachability();
    }
    
	/**
	 * Stores the new map in the static modelDaoMap field as well as returning it, so any map set
	 * earlier through setModelDaoMap is replaced. Eleven model types are registered, each mapped
	 * to its own DAO class.
	 */
	private final HashMap<String, Class< ? extends BaseModelDAO >> buildModelDaoMap() {

		modelDaoMap = new HashMap<String,  Class<? extends BaseModelDAO> >();

		modelDaoMap.put(SuperksEnumType.ModelType.CouponRedemptionModel.toString(), CouponRedemptionModelDAO.class);
		modelDaoMap.put(SuperksEnumType.ModelType.StampModel.toString(), StampModelDAO.class);
		modelDaoMap.put(SuperksEnumType.ModelType.MembershipModel.toString(), MembershipModelDAO.class);
		modelDaoMap.put(SuperksEnumType.ModelType.TierModel.toString(), TierModelDAO.class);
		modelDaoMap.put(SuperksEnumType.ModelType.HomeModel.toString(), HomeModelDAO.class);
		modelDaoMap.put(SuperksEnumType.ModelType.TransactionHistoryModel.toString(), TransactionHistoryModelDAO.class);
		modelDaoMap.put(SuperksEnumType.ModelType.MonthlyPassModel.toString(), MonthlyPassModelDAO.class);
		modelDaoMap.put(SuperksEnumType.ModelType.CampaignModel.toString(), CampaignModelDAO.class);
		modelDaoMap.put(SuperksEnumType.ModelType.RewardPointsModel.toString(), RewardPointsModelDAO.class);
		modelDaoMap.put(SuperksEnumType.ModelType.PaidMembershipModel.toString(), PaidMembershipModelDAO.class);
		modelDaoMap.put(SuperksEnumType.ModelType.CorporateTagModel.toString(), CorporateTagModelDAO.class);

		return modelDaoMap;
	}
    
	public void setMessageDaoClass(@NotNull Class<? extends BaseMessageDAO> messageDaoClass) {
		SuperksEngineManager.messageDaoClass = messageDaoClass;
	}

	/**
	 * The map set here lasts only until the next initialize, which rebuilds it. Passing null makes
	 * getModelDaoMap return null.
	 */
	public void setModelDaoMap(@Nullable HashMap<String, Class<? extends BaseModelDAO>> modelDaoMap) {
		SuperksEngineManager.modelDaoMap = modelDaoMap;
	}

	@Nullable
	public static Logger getCoreLogger() {
		return coreLogger;
	}

	/**
	 * A value set before initialize is replaced by the config's app type.
	 */
	public void setAppType(@NotNull SSMobileSuperksEnumType.SuperksAppType appType) {
		SuperksEngineManager.appType = appType;
	}

	/**
	 * The order of steps matters here. The loggers must exist before HttpAPI and ServiceAPI are
	 * built, because both receive them, and the HTTP handler must exist before ServiceAPI, which
	 * is given it. Calling initialize again rebuilds every handler and replaces the static fields.
	 */
	public void initialize(@NotNull SSSuperksConfigVO configVO) {

		SuperksEngineManager.config = configVO;

		SuperksEngineManager.appContext = configVO.getApplicationContext();
		SuperksEngineManager.appType = configVO.getSuperksAppType();

		// Initialize AndroidUtil
		AndroidUtilAPI.init(appContext, false, false, configVO.getEnableCoreLog(), false, configVO.isEnablePerformanceLog(), false, configVO.getLogLevel(), 60000L, 458);

		// The logger factory is read only after AndroidUtilAPI.init, which receives the core and
		// performance logging switches and the log level from the config.
		coreLogger = AndroidLoggerFactory.getCoreLogger("Superks-Engine");
		performanceLogger = AndroidLoggerFactory.getPerformanceLogger("Superks Performance Test");

		// Initialize HttpAPI and HttpHandler
		HttpAPI httpAPI = new HttpAPI(
				coreLogger,
				performanceLogger,
				HttpHandlerType.HttpHandlerTypeDefault,
				false,
				false,
				null
		);
		httpHandler = HttpHandler.init(httpAPI);

		// Provide DeviceUtil for reachability
		DeviceUtil deviceUtil = () -> checkReachability();

		// This local variable shadows the static field, but both hold the same map object because
		// buildModelDaoMap stores the map and also returns it.
		HashMap<String, Class<? extends BaseModelDAO>> modelDaoMap = buildModelDaoMap();

		// pass HttpHandler to ServiceAPI
		ServiceAPI serviceAPI = new ServiceAPI(coreLogger, performanceLogger, httpHandler, deviceUtil,
				true, true, modelDaoMap, MessageDAO.class, null);
		// The service handler gets the HTTP-backed ServiceAPI, the payload-token-based handler
		// type and a shared SecureRandom from CryptoUtil.
		serviceHandler = ServiceHandler.init(serviceAPI, ServiceHandlerType.ServiceHandlerTypePayloadTokenBased, CryptoUtil.SecureUtil.sharedSecureRandom());

		// getCoreLogger can return null, hence the guard. The banner lines are written only when
		// warning-level logging is enabled.
		if (coreLogger != null && coreLogger.isWarningEnabled()) {
			coreLogger.info("SuperksAPI :: ===== Initialized!! =====");
			coreLogger.warning("===== [[ SSMobileSuperksEngine-40601 ]] =====");
			coreLogger.warning("Components Version ::");
			coreLogger.warning("SSMobileAndroidUtilEngine - " + AndroidUtilAPI.getLibraryVersion());
		}
	}

	/**
	 * Replaces only this field. The HttpAPI and ServiceAPI built in initialize keep the logger
	 * object they were given.
	 */
	public void setPerformanceLogger(@Nullable Logger performanceLogger) {
		SuperksEngineManager.performanceLogger = performanceLogger;
	}

	@NotNull
	public Class<? extends BaseMessageDAO> getMessageDaoClass() {
		return messageDaoClass;
	}

	@Nullable
	public HashMap<String, Class<? extends BaseModelDAO>> getModelDaoMap() {
		return modelDaoMap;
	}

	@Nullable
	public HttpHandler getHttpHandler() {
		return httpHandler; // Return HttpHandler
	}

	/**
	 * These static getters return null until initialize has run.
	 */
	@Nullable
	public static ServiceHandler getServiceHandler() {
		return serviceHandler;
	}

	@Nullable
	public static Context getAppContext() {
		return appContext;
	}

	@Nullable
	public Logger getPerformanceLogger() {
		return performanceLogger;
	}

	@NotNull
	public SSMobileSuperksEnumType.SuperksAppType getAppType() {
		return appType;
	}

	@Nullable
	public static SSSuperksConfigVO getConfig() {
		return config;
	}

	/**
	 * Replaces the config that getConfig returns without re-running initialize. The context, app
	 * type and handlers therefore keep the values taken from the earlier config.
	 */
	public static void setConfig(@Nullable SSSuperksConfigVO configVO) {
		config = configVO;
	}
}
