/*
 * Keeps the engine's process-wide state in static fields and builds it in initialise. That state
 * is the config and its application context, the core and performance loggers, an HTTP handler, a
 * model-DAO map and a service handler. initialise works in dependency order: the HTTP layer is
 * built from the loggers, and the service layer from the loggers, the HTTP handler and the DAO
 * map. The getters only read fields, so each returns null until initialise has run. The setters
 * replace one field without rebuilding anything made from it.
 */
package my.com.elnefen.SSMobilePosEngine.common.internal;

import android.content.Context;

import java.util.HashMap;

import my.com.elnefen.SSMobileAndroidUtilEngine.AndroidUtilAPI;
import my.com.elnefen.SSMobileAndroidUtilEngine.common.AndroidDeviceUtil;
import my.com.elnefen.SSMobileAndroidUtilEngine.logging.AndroidLoggerFactory;
import my.com.elnefen.SSMobileHttpEngine.HttpAPI;
import my.com.elnefen.SSMobileHttpEngine.integration.HttpHandler;
import my.com.elnefen.SSMobileHttpEngine.integration.HttpHandlerType;
import my.com.elnefen.SSMobilePosEngine.service.dao.modelDao.ItemCategoryModelDAO;
import my.com.elnefen.SSMobilePosEngine.service.dao.modelDao.MerchantModelDAO;
import my.com.elnefen.SSMobilePosEngine.service.dao.modelDao.OrderModelDAO;
import my.com.elnefen.SSMobilePosEngine.service.dao.modelDao.PaymentModelDAO;
import my.com.elnefen.SSMobilePosEngine.service.internal.dao.MessageDAO;
import my.com.elnefen.SSMobilePosEngine.service.vo.SSPosOrderingConfigVO;
import my.com.elnefen.SSMobilePoshMiniCore.internal.PosEngineVersion;
import my.com.elnefen.SSMobileServiceEngine.ServiceAPI;
import my.com.elnefen.SSMobileServiceEngine.dao.BaseModelDAO;
import my.com.elnefen.SSMobileServiceEngine.integration.ServiceHandler;
import my.com.elnefen.SSMobileServiceEngine.integration.ServiceHandlerType;
import my.com.elnefen.SSMobileUtilEngine.common.DeviceUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.logging.Logger;
import my.com.elnefen.SSMobileUtilEngine.security.CryptoUtil;

public class PosEngine {

    private static Context context;
    private static ServiceHandler serviceHandler;
    private static HttpHandler httpHandler;
    private static SSPosOrderingConfigVO orderingConfig;
    /**
     * Maps each ModelType name, as given by toString(), to its DAO class; ServiceAPI is handed
     * this same map object during initialise.
     */
    private static HashMap<String, Class<? extends BaseModelDAO>> modelDaoMap;

    private static Logger coreLogger;
    private static Logger performanceLogger;

    private PosEngine() {}

    public static Context getContext() { return context; }

    /**
     * Replaces the reference only; initialise overwrites it with a fresh map from
     * registerModelDaos, so a map set before initialise does not survive it.
     */
    public static void setModelDaoMap(HashMap<String, Class<? extends BaseModelDAO>> modelDaoMap) { PosEngine.modelDaoMap = modelDaoMap; }

    /**
     * A null config throws on getApplicationContext after orderingConfig has already been set to
     * null. Calling this again reruns every step and reassigns every field it sets.
     */
    public static void initialise(SSPosOrderingConfigVO config) {
        orderingConfig = config;
        context = config.getApplicationContext();

        AndroidUtilAPI.init(context,
                false,
                false,
                config.isEnableCoreLog(),
                false,
                config.isEnablePerformanceLog(),
                false,
                config.getLogLevel(),
                60000L,
                0x1CA);

        // Loggers are fetched before HttpAPI and ServiceAPI are built, since both take
        // getCoreLogger() and getPerformanceLogger() as arguments; fetched later, those arguments
        // would be null.
        coreLogger = AndroidLoggerFactory.getCoreLogger("Pos-Engine");
        performanceLogger = AndroidLoggerFactory.getPerformanceLogger("Pos Performance Test");

        httpHandler = HttpHandler.init(new HttpAPI(getCoreLogger(),
                getPerformanceLogger(),
                HttpHandlerType.HttpHandlerTypeDefault,
                false,
                false,
                null));


        // Network reachability checks reach ServiceAPI through this DeviceUtil, which hands each
        // call to AndroidDeviceUtil.
        DeviceUtil deviceUtil = new DeviceUtil(){

            @Override
            public SSError checkDeviceNetworkReachability() {
                return AndroidDeviceUtil.checkNetworkReachability();
            }
        };

        // Must run before ServiceAPI is built, because that reads getModelDaoMap(); the return
        // value is ignored since the method also assigns the field.
        registerModelDaos();

        serviceHandler = ServiceHandler.init(new ServiceAPI(getCoreLogger(),
                getPerformanceLogger(),
                httpHandler,
                deviceUtil,
                true,
                true,
                getModelDaoMap(),
                MessageDAO.class,
                null),
                ServiceHandlerType.ServiceHandlerTypePayloadTokenBased,
                CryptoUtil.SecureUtil.sharedSecureRandom());

        // The banner lines are written only when warning-level logging is enabled on the core
        // logger.
        if(getCoreLogger().isWarningEnabled()) {
            getCoreLogger().info("PosAPI :: ===== Initialized!! =====");
            getCoreLogger().warning("===== [[ SSMobilePosEngine-" + PosEngineVersion.VERSION + " ]] =====");
            getCoreLogger().warning("Components Version ::");
            getCoreLogger().warning("SSMobileAndroidUtilEngine - " + AndroidUtilAPI.getLibraryVersion());
        }
    }

    /**
     * Swaps the field only; the loggers passed to HttpAPI and ServiceAPI in initialise were read
     * at that time and this call does not change those arguments.
     */
    public static void setPerformanceLogger(Logger performanceLogger) {
        PosEngine.performanceLogger = performanceLogger;
    }

    public static HashMap<String, Class<? extends BaseModelDAO>> getModelDaoMap() { return modelDaoMap; }

    public static void setOrderingConfig(SSPosOrderingConfigVO orderingConfig) {
        PosEngine.orderingConfig = orderingConfig;
    }

    public static HttpHandler getHttpHandler() {
        return httpHandler;
    }

    public static Logger getCoreLogger() {
        return coreLogger;
    }

    public static Logger getPerformanceLogger() {
        return performanceLogger;
    }

    public static SSPosOrderingConfigVO getOrderingConfig() {
        return orderingConfig;
    }

    public static ServiceHandler getServiceHandler() {
        return serviceHandler;
    }

    /**
     * Builds a new map with one DAO class for each of the four ModelType constants and replaces
     * any map already held in the field.
     */
    private static HashMap<String, Class<? extends BaseModelDAO>> registerModelDaos() {
        modelDaoMap = new HashMap<>();
        modelDaoMap.put(PosEnumType.ModelType.MerchantModel.toString(), MerchantModelDAO.class);
        modelDaoMap.put(PosEnumType.ModelType.ItemCategoryModel.toString(), ItemCategoryModelDAO.class);
        modelDaoMap.put(PosEnumType.ModelType.OrderModel.toString(), OrderModelDAO.class);
        modelDaoMap.put(PosEnumType.ModelType.PaymentModel.toString(), PaymentModelDAO.class);

        return modelDaoMap;
    }
}
