/*
 * Sets up the wallet SDK's shared runtime from a raw configuration resource and keeps the results
 * in static fields for the rest of the library. initialize loads an AppConfig from the chosen
 * target's raw file, starts Android logging with flags from that config, then builds an HTTP
 * handler, a ServiceAPI and a ServiceHandler in that order, each one taking the objects made
 * before it. The static getters only return what initialize stored, so they give null until it has
 * run. setReuseFlag has an effect only when it is called before initialize.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.content.Context;

import java.util.HashMap;

import my.com.elnefen.SSMobileAndroidUtilEngine.AndroidUtilAPI;
import my.com.elnefen.SSMobileAndroidUtilEngine.common.AndroidDeviceUtil;
import my.com.elnefen.SSMobileAndroidUtilEngine.logging.AndroidLoggerFactory;
import my.com.elnefen.SSMobileHttpEngine.HttpAPI;
import my.com.elnefen.SSMobileHttpEngine.integration.HttpHandler;
import my.com.elnefen.SSMobileHttpEngine.integration.HttpHandlerType;
import my.com.elnefen.SSMobileServiceEngine.ServiceAPI;
import my.com.elnefen.SSMobileServiceEngine.dao.BaseModelDAO;
import my.com.elnefen.SSMobileServiceEngine.integration.ServiceHandler;
import my.com.elnefen.SSMobileServiceEngine.integration.ServiceHandlerType;
import my.com.elnefen.SSMobileUtilEngine.common.DeviceUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.logging.Logger;
import my.com.elnefen.SSMobileUtilEngine.security.CryptoUtil;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.BindCardModelDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.DirectSpendingModelDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.PreAuthModelDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.SpendingModelDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.TopUpModelDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.TransactionHistoryModelDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.WalletActionModelDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.WalletCardModelDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.WalletHomeSummaryModelDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.WalletTransferModelDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.WithdrawalModelDAO;
import my.com.elnefen.SSMobileWalletCore.service.internal.dao.MessageDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.modelDao.ChangeMobileNumberModelDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.modelDao.ChangePasswordModelDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.modelDao.InitModelDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.modelDao.LoginModelDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.modelDao.LogoutModelDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.modelDao.MerchantModelDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.modelDao.MerchantListModelDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.modelDao.NotificationModelDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.modelDao.OtpModelDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.modelDao.ReferralModelDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.modelDao.RegisterModelDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.modelDao.SyncDataModelDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.modelDao.UpdateProfileModelDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.modelDao.UserProfileModelDAO;
import my.com.elnefen.configuration.Configuration;
import my.com.elnefen.configuration.ConfigurationFactory;
import my.com.elnefen.configuration.ConfigurationTarget;

import org.junit.Assert;

/**
 * Static-only holder: the private constructor blocks instances, and the one shared state is kept
 * in static fields.
 */
public class WalletCoreManager {

    /**
     * The application context given to initialize, kept so that later code can reach app
     * resources.
     */
    private static Context context = null;
    /**
     * Read only inside initialize, and only when the config allows external logger control, so
     * changing it afterwards does not change logging that has already started.
     */
    private static boolean reuseFlag = false;
    /**
     * Built from configuration during initialize; the logging, HTTP, service and partner setup
     * below all read their values from it.
     */
    private static AppConfig sdkConfig = null;
    /**
     * Raw parsed configuration for the chosen target, also exposed through getConfiguration.
     */
    private static Configuration configuration = null;

    public static Context getContext() {
        return context;
    }

    public static void setReuseFlag(boolean flag) {
        reuseFlag = flag;
    }

    public static AppConfig getSdkConfig() {
        return sdkConfig;
    }

    // Always runs in payload token based mode
    public static boolean isPayloadTokenBased(){
        return true;
    }

    /**
     * Each call overwrites every static field, so calling it again rebuilds the loggers, handlers
     * and service layer from the target passed in.
     */
    public static void initialize(Context applicationContext, ConfigurationTarget configTarget) {
        context = applicationContext;

        if (isPayloadTokenBased()) {  // payload token based
            try {
                // The resource name is the target's configuration file name with "sdk_" in front,
                // so a target named "x" is looked up as the raw resource "sdk_x".
                String sdkConfigFilename = "sdk_" + ConfigurationFactory.getConfigurationFileName(configTarget);
                // getIdentifier returns 0 when no raw resource has that name, and openRawResource
                // then throws; that exception, like any parsing error, goes to the catch below.
                configuration = ConfigurationFactory.get(configTarget, context.getResources().openRawResource(context.getResources()
                        .getIdentifier(sdkConfigFilename, "raw", context.getPackageName())));
                // Worked example for the logging call below: when external control is allowed and
                // reuseFlag is false, general, core and performance logging are all off even if
                // the config turns them on, while the three log-file flags are still passed
                // straight from the config; with reuseFlag true but enableCoreLog false, core
                // logging stays off.
                sdkConfig = new AppConfig(configuration);
            } catch (Exception ex) {
                // assertNull with a non-null exception always fails, so any loading error is
                // rethrown as a JUnit AssertionError that carries the original message, and
                // initialize ends here.
                Assert.assertNull(ex.getMessage(), ex);
            }

            // when logging may be controlled externally, reuseFlag decides whether logging is enabled
            AndroidUtilAPI.init(context,
                    sdkConfig.getAllowControlLoggerExternally() ? reuseFlag : sdkConfig.getEnableLog(),
                    sdkConfig.getEnableLogFile(),
                    sdkConfig.getAllowControlLoggerExternally() ? reuseFlag && sdkConfig.getEnableCoreLog() : sdkConfig.getEnableCoreLog(),
                    sdkConfig.getEnableCoreLogFile(),
                    sdkConfig.getAllowControlLoggerExternally() ? reuseFlag && sdkConfig.getEnablePerformanceLog() : sdkConfig.getEnablePerformanceLog(),
                    sdkConfig.getEnablePerformanceLogFile(),
                    sdkConfig.getLogLevel(),
                    60000L,
                    0);

            // Fetched after AndroidUtilAPI.init so the loggers follow the flags just set; both are
            // passed on to the HTTP and service layers.
            coreLogger = AndroidLoggerFactory.getCoreLogger("SSMobileWalletCore");
            performanceLogger = AndroidLoggerFactory.getPerformanceLogger("PerformanceTest");

            // This branch uses the default handler type and passes null in place of the
            // certificate pinning value that the other branch supplies.
            httpHandler = HttpHandler.init(new HttpAPI(coreLogger, performanceLogger, HttpHandlerType.HttpHandlerTypeDefault, sdkConfig.getEnableGetAllHttpCookies(), sdkConfig.getBypassSslValidation(), null));

            // Adapter that lets the platform-neutral service layer check network reachability
            // through the Android utility.
            DeviceUtil deviceUtil = new DeviceUtil() {
                @Override
                public SSError checkDeviceNetworkReachability() {
                    return AndroidDeviceUtil.checkNetworkReachability();
                }
            };
            // getPartnerParams reads sdkConfig, so this line needs the configuration to have
            // loaded above; the DAO map and MessageDAO tell the service layer how to handle each
            // model type.
            ServiceAPI serviceAPI = new ServiceAPI(coreLogger, performanceLogger, httpHandler, deviceUtil, sdkConfig.getEnableServiceEncryption(), sdkConfig.getEnableGzip(), getModelDaoMap(), MessageDAO.class, getPartnerParams());

            // Uses the payload-token service type and the shared SecureRandom from CryptoUtil.
            serviceHandler = ServiceHandler.init(serviceAPI, ServiceHandlerType.ServiceHandlerTypePayloadTokenBased, CryptoUtil.SecureUtil.sharedSecureRandom());
        } else {  // online token based
            try {
                // Here the resource name is the plain configuration file name, without the "sdk_"
                // prefix.
                String sdkConfigFilename = ConfigurationFactory.getConfigurationFileName(configTarget);
                configuration = ConfigurationFactory.get(configTarget, context.getResources().openRawResource(context.getResources()
                        .getIdentifier(sdkConfigFilename, "raw", context.getPackageName())));
                sdkConfig = new AppConfig(configuration);
            } catch (Exception ex) {
                Assert.assertNull(ex.getMessage(), ex);
            }

            // Passes the config's logging flags unchanged, because reuseFlag is not consulted in
            // this branch.
            AndroidUtilAPI.init(context,
                    sdkConfig.getEnableLog(),
                    sdkConfig.getEnableLogFile(),
                    sdkConfig.getEnableCoreLog(),
                    sdkConfig.getEnableCoreLogFile(),
                    sdkConfig.getEnablePerformanceLog(),
                    sdkConfig.getEnablePerformanceLogFile(),
                    sdkConfig.getLogLevel(),
                    60000L,
                    0);

            coreLogger = AndroidLoggerFactory.getCoreLogger("SSMobileWalletCore");
            performanceLogger = AndroidLoggerFactory.getPerformanceLogger("PerformanceTest");

            // Uses the OkHttp handler type and hands it the SHA-256 certificate pins from the
            // config.
            httpHandler = HttpHandler.init(new HttpAPI(coreLogger, performanceLogger, HttpHandlerType.HttpHandlerTypeOKHttp, sdkConfig.getEnableGetAllHttpCookies(), sdkConfig.getBypassSslValidation(), sdkConfig.getCertificatePinningSha256()));

            DeviceUtil deviceUtil = new DeviceUtil() {
                @Override
                public SSError checkDeviceNetworkReachability() {
                    return AndroidDeviceUtil.checkNetworkReachability();
                }
            };
            ServiceAPI serviceAPI = new ServiceAPI(coreLogger, performanceLogger, httpHandler, deviceUtil, sdkConfig.getEnableServiceEncryption(), sdkConfig.getEnableGzip(), getModelDaoMap(), MessageDAO.class, getPartnerParams());

            // Same service wiring as above but with the online-token service type.
            serviceHandler = ServiceHandler.init(serviceAPI, ServiceHandlerType.ServiceHandlerTypeOnlineTokenBased, CryptoUtil.SecureUtil.sharedSecureRandom());
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////
    public static HttpHandler getHttpHandler() {
        // Returns null until initialize has run; after a second initialize it returns the newly
        // built handler.
        return httpHandler;
    }

    public static Logger getCoreLogger() {
        return coreLogger;
    }

    public static Logger getPerformanceLogger() {
        return performanceLogger;
    }

    public static ServiceHandler getServiceHandler() {
        return serviceHandler;
    }
    //////////////////////////////////////////////////////////////////////////////////////////////////

    private WalletCoreManager() {
    }

    /**
     * The logger fields are assigned only inside initialize, after AndroidUtilAPI.init.
     */
    private static Logger coreLogger = null;
    private static Logger performanceLogger = null;
    /**
     * Built last in initialize, from the ServiceAPI that wraps the HTTP handler.
     */
    private static ServiceHandler serviceHandler = null;

    private static HttpHandler httpHandler = null;

    public static Configuration getConfiguration() {
        return configuration;
    }

    /**
     * Builds a new map on each call, keyed by each ModelType's toString value; if two entries
     * shared a key, the later put would silently replace the earlier DAO class.
     */
    private static HashMap<String, Class<? extends BaseModelDAO>> getModelDaoMap() {
        HashMap<String, Class<? extends BaseModelDAO>> map = new HashMap<>();
        map.put(ServiceEndpoints.ModelType.InitModel.toString(), InitModelDAO.class);
        map.put(ServiceEndpoints.ModelType.LoginModel.toString(), LoginModelDAO.class);
        map.put(ServiceEndpoints.ModelType.RegisterModel.toString(), RegisterModelDAO.class);
        map.put(ServiceEndpoints.ModelType.OtpModel.toString(), OtpModelDAO.class);

        map.put(ServiceEndpoints.ModelType.WalletCardModel.toString(), WalletCardModelDAO.class);
        map.put(ServiceEndpoints.ModelType.SpendingModel.toString(), SpendingModelDAO.class);
        map.put(ServiceEndpoints.ModelType.TopUpModel.toString(), TopUpModelDAO.class);
        map.put(ServiceEndpoints.ModelType.WithdrawalModel.toString(), WithdrawalModelDAO.class);
        map.put(ServiceEndpoints.ModelType.TransactionHistoryModel.toString(), TransactionHistoryModelDAO.class);
        map.put(ServiceEndpoints.ModelType.UpdateProfileModel.toString(),UpdateProfileModelDAO.class);
        map.put(ServiceEndpoints.ModelType.ChangeMobileNumberModel.toString(), ChangeMobileNumberModelDAO.class);
        map.put(ServiceEndpoints.ModelType.ChangePasswordModel.toString(), ChangePasswordModelDAO.class);
        map.put(ServiceEndpoints.ModelType.LogoutModel.toString(), LogoutModelDAO.class);
        map.put(ServiceEndpoints.ModelType.MerchantModel.toString(), MerchantModelDAO.class);
        map.put(ServiceEndpoints.ModelType.MerchantListModel.toString(), MerchantListModelDAO.class);
        map.put(ServiceEndpoints.ModelType.DirectSpendingModel.toString(), DirectSpendingModelDAO.class);
        map.put(ServiceEndpoints.ModelType.BindCardModel.toString(), BindCardModelDAO.class);
        map.put(ServiceEndpoints.ModelType.WalletTransferModel.toString(), WalletTransferModelDAO.class);
        map.put(ServiceEndpoints.ModelType.PreAuthModel.toString(), PreAuthModelDAO.class);

        map.put(ServiceEndpoints.ModelType.WalletActionModel.toString(), WalletActionModelDAO.class);

        map.put(ServiceEndpoints.ModelType.UserProfileModel.toString(), UserProfileModelDAO.class);

        map.put(ServiceEndpoints.ModelType.WalletHomeSummaryModel.toString(), WalletHomeSummaryModelDAO.class);
        map.put(ServiceEndpoints.ModelType.SyncDataModel.toString(), SyncDataModelDAO.class);

        map.put(ServiceEndpoints.ModelType.NotificationModel.toString(), NotificationModelDAO.class);

        map.put(ServiceEndpoints.ModelType.ReferralModel.toString(), ReferralModelDAO.class);

        return map;
    }

    /**
     * Sends the wallet app id under the key "PartnerId"; it relies on sdkConfig being set, which
     * initialize ensures before it calls this method.
     */
    private static HashMap<String, String> getPartnerParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("PartnerId", getSdkConfig().getWalletAppId());

        return params;
    }
}
