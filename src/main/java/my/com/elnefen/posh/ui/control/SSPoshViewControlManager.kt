/*
 * Moves the user between the app's screens and builds the styling objects handed to the wallet
 * SDK. Companion functions create intents for LandingActivity, SSPoshMainActivity or
 * WelcomeBackActivity, tag them with integer route codes under Main_intent_routeToActivityCode,
 * and start them from SSPoshApp's current active context. The singleton's module-type fields
 * record which root area and landing feature are in front. Return-from-background and
 * push-notification handling read those fields to choose between staying put, going home, going to
 * login or opening WelcomeBack, so the fields must be updated as screens change. Tapped
 * notifications become intents, some also stored on WalletSessionState's messageDataAlt.
 * Notifications received in the foreground are parsed and passed to the one listener set through
 * setPushNotificationDelegate, while instance methods assemble SSDesignVO trees of fonts, button
 * color state lists and toolbars, with getTopUpDesignVO caching its tree on the singleton.
 */
package my.com.elnefen.posh.ui.control

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import my.com.elnefen.SSMobileAndroidUtilEngine.ui.UIUtil
import my.com.elnefen.SSMobilePoshMiniCore.internal.MembershipNotification
import my.com.elnefen.SSMobilePoshMiniCore.internal.NotificationIntentFactory
import my.com.elnefen.SSMobilePoshMiniCore.internal.WalletSessionState
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSBindCardDesignVO
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSButtonVO
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSCardPinDesignVO
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSCardScannerDesignVO
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSCdcvmDesignVO
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSDesignVO
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSFaceValidationDesignVO
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSFingerprintDesignVO
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSFontVO
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSPinDesignVO
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSTextScannerDesignVO
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSToolbarDesignVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSTransactionVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSSpendingModelVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.SSPoshMainActivity
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.common.SSPoshAppAPI
import my.com.elnefen.posh.ui.base.AppBaseActivity
import my.com.elnefen.posh.ui.landing.LandingActivity
import my.com.elnefen.posh.ui.login.LoginActivity
import my.com.elnefen.posh.ui.login.OTPActivity
import my.com.elnefen.posh.ui.login.WelcomeBackActivity
import my.com.elnefen.posh.ui.more.support.ContactUsActivity
import my.com.elnefen.posh.ui.rewards.rewards.RewardsShowQRActivity
import my.com.elnefen.posh.ui.wallet.billPayment.BillPaymentPaymentDetailsActivity
import my.com.elnefen.posh.ui.wallet.billPayment.BillPaymentReloadDetailsActivity
import my.com.elnefen.posh.ui.wallet.spending.ShowQRActivity
import my.com.elnefen.posh.ui.wallet.withdraw.WithdrawBankDetailsActivity
import org.junit.Assert

/**
 * Single shared object reached through getInstance. The constructor is private and the init block
 * asserts that no instance exists yet, so only the companion can create it, and only once per
 * process.
 */
class SSPoshViewControlManager private constructor(){

    /**
     * Top-level area of the app. currentRootModuleType holds one of these, and background and
     * notification routing compare it against Landing, Login, Register and OnboardingSplash to
     * decide where the user goes.
     */
    enum class SSPoshRootModuleType(){
        SSPoshRootModuleTypeOnboardingSplash,               // Onboarding Splash
        SSPoshRootModuleTypeLogin,                          // Login Form
        SSPoshRootModuleTypeRegister,                       // Register Form
        SSPoshRootModuleTypeLanding                         // Landing
    }

    /**
     * Feature area inside the landing screen. routeToHomeModule maps most values to a route code,
     * but PosFood and P2PRequestMoney fall to its empty else branch and get none.
     * currentPoshLandingModuleType holds one of these and selects how return-from-background and
     * received notifications behave.
     */
    enum class SSPoshLandingModuleType(){
        SSPoshLandingModuleTypeLanding,                     // Landing
        SSPoshLandingModuleTypeAccountMenu,                 // Your Account / Settings
        SSPoshLandingModuleTypePay,                         // Pay
        SSPoshLandingModuleTypeTopUp,                       // Top Up
        SSPoshLandingModuleTypePrepaid,                     // Prepaid
        SSPoshLandingModuleTypeBillPayment,                 // Bill Payment
        SSPoshLandingModuleTypeP2PSendMoney,                // P2P
        SSPoshLandingModuleTypeP2PRequestMoney,             // P2P
        SSPoshLandingModuleTypeWalletHome,                  // Wallet
        SSPoshLandingModuleTypeRewards,                     // Rewards
        SSPoshLandingModuleTypeVouchers,                    // Vouchers
        SSPoshLandingModuleTypeStamp,                       // Stamp
        SSPoshLandingModuleTypeMembershipHome,              // Membership
        SSPoshLandingModuleTypePosFood,                     // POSH Food
        SSPoshLandingModuleTypeMerchant,                    // POSH Merchant
        SSPoshLandingModuleTypeOthers                       // Others
    }

    /**
     * Sub-screen within the wallet home; a value is held in currentWalletHomeModuleType.
     */
    enum class WalletHomeModuleType(){
        WalletHomeModuleTypeHome,                           // Home
        WalletHomeModuleTypeWalletCard,                     // Wallet Card
        WalletHomeModuleTypeTransactionHistory,             // Transaction History
        WalletHomeModuleTypeRequestHistory,                 // Request History
        WalletHomeModuleTypePay,                            // Pay
        WalletHomeModuleTypeTopUp,                          // Top Up
        WalletHomeModuleTypeP2PSendMoney,                   // P2P Send Money
        WalletHomeModuleTypeP2PRequestMoney,                // P2P Request Money
        WalletHomeModuleTypeP2PSplitBill,                   // P2P Split Bill
        WalletHomeModuleTypeWithdraw,                       // Withdraw
        WalletHomeModuleTypeOthers                          // Others
    }

    /**
     * Starts at OnboardingSplash, and backToSplashOnBoarding sets it back to that value.
     * Notification routing only builds LandingActivity intents, and background routing only
     * consults the landing module, while this is Landing.
     */
    var currentRootModuleType = SSPoshRootModuleType.SSPoshRootModuleTypeOnboardingSplash
    /**
     * Read by routeScreenAfterReturnFromBackgroundImpl and routeScreenOnNotificationReceived to
     * pick behaviour for the landing feature currently shown; it must match the visible screen for
     * those decisions to be right.
     */
    var currentPoshLandingModuleType = SSPoshLandingModuleType.SSPoshLandingModuleTypeLanding
    /**
     * Fully qualified class name of the activity that was in front when the app came back from
     * background. It is compared case-insensitively with known activity names. While it is still
     * null, Kotlin's String?.equals(other, ignoreCase) returns false for any non-null other, so
     * every bypass check fails and the user is sent home.
     */
    private var currentActivityNameBeforeCDCVM: String? = null
    var currentWalletHomeModuleType = WalletHomeModuleType.WalletHomeModuleTypeHome

    /**
     * When true, returning from background on the Pay or TopUp module leaves the current screen
     * alone instead of calling backToHome, whatever activity was remembered.
     */
    var isTopUpInWebView = false

    /**
     * Cache for getTopUpDesignVO. It is built on the first call and only assigned there, so the
     * same object is reused for the life of the singleton.
     */
    private var topUpDesignVO: SSDesignVO? = null

    /**
     * Runs on each construction. org.junit.Assert.assertTrue throws AssertionError when its
     * condition is false, so constructing a second instance fails instead of silently replacing
     * the first. getInstance only constructs while instance is still null, and the field is
     * assigned after the constructor returns, so the assertion passes on that path.
     */
    init {
        Assert.assertTrue("Duplication of singleton instance", instance == null)
    }


    //-----------------------------------------------------
    // Singleton
    //-----------------------------------------------------
    companion object {
        /**
         * Creates the instance on the first call and returns the same one afterwards. The !! on
         * the return cannot fail because the branch above assigns the field whenever it was null.
         */
        @JvmStatic
        fun getInstance(): SSPoshViewControlManager {
            if (instance == null) {
                // 若instance为null则重新赋值
                instance = SSPoshViewControlManager()
            }
            return instance!!
        }

        /**
         * Backing field for getInstance. It is private to the companion, so no other code can set
         * or clear it.
         */
        private var instance: SSPoshViewControlManager? = null
        /**
         * Holds at most one push-notification listener. setPushNotificationDelegate replaces it,
         * and passing null removes it. While it is null, routeScreenOnNotificationReceived drops
         * every message, because each branch checks it before calling.
         */
        private var pListener: PushNotificationListener? = null

        /**
         * Java-friendly overload that fixes subActivityCode at 0, so the resulting intent carries
         * no sub-activity extra and no transaction.
         */
        @JvmStatic
        fun routeToHomeModule(module: SSPoshLandingModuleType, bypassAmountChecking: Boolean) {
            routeToHomeModule(module, 0, bypassAmountChecking)
        }

        /**
         * Builds an intent to LandingActivity and starts it. FLAG_ACTIVITY_CLEAR_TOP combined with
         * FLAG_ACTIVITY_SINGLE_TOP means that when LandingActivity already exists in the task,
         * every activity above it is finished. The existing instance then receives this intent
         * through onNewIntent instead of being recreated, so the route extras reach the live
         * landing screen.
         */
        @JvmStatic
        @JvmOverloads
        fun routeToHomeModule(
            module: SSPoshLandingModuleType,
            subActivityCode: Int = 0,
            bypassAmountChecking: Boolean = false,
            transactionVo: SSTransactionVO? = null) {

            // The same current active context builds the intent and, at the end, starts it, so
            // both refer to whatever activity SSPoshApp reports at call time.
            val activityIntent = Intent(SSPoshApp.getCurrentActiveContext(), LandingActivity::class.java)
            activityIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP

            // Each handled module maps to one fixed integer under Main_intent_routeToActivityCode.
            // PosFood and P2PRequestMoney reach the empty else branch, so their intent opens
            // LandingActivity with no route code at all.
            when (module) {
                SSPoshLandingModuleType.SSPoshLandingModuleTypeLanding -> {
                    activityIntent.putExtra("Main_intent_routeToActivityCode", 2004)
                }
                SSPoshLandingModuleType.SSPoshLandingModuleTypeWalletHome -> {
                    activityIntent.putExtra("Main_intent_routeToActivityCode", 2084)
                }
                SSPoshLandingModuleType.SSPoshLandingModuleTypeAccountMenu -> {
                    activityIntent.putExtra("Main_intent_routeToActivityCode", 2005)
                }
                SSPoshLandingModuleType.SSPoshLandingModuleTypePay -> {
                    activityIntent.putExtra("Main_intent_routeToActivityCode", 2010)
                    // bypassAmountChecking is forwarded only for Pay; for every other module the
                    // flag is accepted and then ignored.
                    activityIntent.putExtra("Main_intent_bypass_amount_checking", bypassAmountChecking)
                }
                SSPoshLandingModuleType.SSPoshLandingModuleTypeTopUp -> {
                    activityIntent.putExtra("Main_intent_routeToActivityCode", 2012)
                }
                SSPoshLandingModuleType.SSPoshLandingModuleTypeP2PSendMoney -> {
                    activityIntent.putExtra("Main_intent_routeToActivityCode", 2060)
                    // Send money is the only module that adds a second flag,
                    // P2P_Is_From_Send_Money_Intent, set to true alongside its route code.
                    activityIntent.putExtra("P2P_Is_From_Send_Money_Intent", true)
                }
                SSPoshLandingModuleType.SSPoshLandingModuleTypeBillPayment -> {
                    activityIntent.putExtra("Main_intent_routeToActivityCode", 2047)
                }
                SSPoshLandingModuleType.SSPoshLandingModuleTypePrepaid -> {
                    activityIntent.putExtra("Main_intent_routeToActivityCode", 2045)
                }
                SSPoshLandingModuleType.SSPoshLandingModuleTypeRewards -> {
                    activityIntent.putExtra("Main_intent_routeToActivityCode", 2200)
                }
                SSPoshLandingModuleType.SSPoshLandingModuleTypeVouchers -> {
                    activityIntent.putExtra("Main_intent_routeToActivityCode", 2202)
                }
                SSPoshLandingModuleType.SSPoshLandingModuleTypeStamp -> {
                    activityIntent.putExtra("Main_intent_routeToActivityCode", 2207)
                }
                SSPoshLandingModuleType.SSPoshLandingModuleTypeMembershipHome -> {
                    activityIntent.putExtra("Main_intent_routeToActivityCode", 2210)
                }
                SSPoshLandingModuleType.SSPoshLandingModuleTypeMerchant -> {
                    // Merchant chooses between two route codes using the UAM config held by the
                    // SDK user data handler: 2103 when the merchant group list is enabled,
                    // otherwise 2104. The config is read at call time, so a changed setting takes
                    // effect on the next call.
                    if (SSMobileWalletSdkUserDataHandler.getInstance().uamConfig.isMerchantGroupListEnabled) {
                        activityIntent.putExtra("Main_intent_routeToActivityCode", 2103)
                    } else {
                        activityIntent.putExtra("Main_intent_routeToActivityCode", 2104)
                    }
                }
                SSPoshLandingModuleType.SSPoshLandingModuleTypeOthers -> {
                    activityIntent.putExtra("Main_intent_routeToActivityCode", 2109)
                }
                else -> {}
            }

            // Only positive sub codes are attached. The default 0 and any negative value add
            // nothing, so the receiver finds no Main_intent_routeToActivitySubActivityCode key at
            // all.
            if(subActivityCode > 0){
                activityIntent.putExtra("Main_intent_routeToActivitySubActivityCode", subActivityCode)
            }

            // The transaction is attached under Acknowledgement_View_Transaction_History_Vo only
            // when given; with null the key is absent, so the receiver must not assume it exists.
            if(transactionVo != null){
                activityIntent.putExtra("Acknowledgement_View_Transaction_History_Vo", transactionVo)
            }

            SSPoshApp.getCurrentActiveContext().startActivity(activityIntent)
        }

        /**
         * Returns to LandingActivity with the same flags as routeToHomeModule but with no route
         * code. Everything above LandingActivity is finished and the landing screen is shown as it
         * stands. routeScreenAfterReturnFromBackgroundImpl relies on this to drop a feature
         * screen.
         */
        @JvmStatic
        fun backToHome() {
            SSPoshAppAPI.getLogger().debug("SSPoshViewControlManager === backToHome")
            val activityIntent = Intent(SSPoshApp.getCurrentActiveContext(), LandingActivity::class.java)
            activityIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            SSPoshApp.getCurrentActiveContext().startActivity(activityIntent)
        }

        /**
         * Always clears app data through SSPoshApp.resetData first. It then starts
         * SSPoshMainActivity with route code 2003 and the flags from
         * UIUtil.clearTopActivitiesFlag(). When SSPoshApp reports a main session timeout, only the
         * reset happens and no activity is started by this method.
         */
        @JvmStatic
        fun backToLogin() {
            SSPoshAppAPI.getLogger().debug("SSPoshViewControlManager === backToLogin")
            SSPoshApp.resetData()

            if (!SSPoshApp.isMainSessionTimeout) {
                val activityIntent = Intent(SSPoshApp.getCurrentActiveContext(), SSPoshMainActivity::class.java)
                activityIntent.flags = UIUtil.clearTopActivitiesFlag()
                activityIntent.putExtra("Main_intent_routeToActivityCode", 2003)
                SSPoshApp.getCurrentActiveContext().startActivity(activityIntent)
            }
        }

        /**
         * Sets the root module back to OnboardingSplash before resetting data, so later
         * notification and background routing no longer treat the user as being on Landing. It
         * then starts SSPoshMainActivity with route code 2000. Unlike backToLogin, it starts the
         * activity without checking for a session timeout.
         */
        fun backToSplashOnBoarding() {
            SSPoshAppAPI.getLogger().debug("SSPoshViewControlManager === backToSplashOnBoarding")
            getInstance().currentRootModuleType = SSPoshRootModuleType.SSPoshRootModuleTypeOnboardingSplash
            SSPoshApp.resetData()
            val activityIntent = Intent(SSPoshApp.getCurrentActiveContext(), SSPoshMainActivity::class.java)
            activityIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            activityIntent.putExtra("Main_intent_routeToActivityCode", 2000)
            SSPoshApp.getCurrentActiveContext().startActivity(activityIntent)
        }

        /**
         * Builds a CLEAR_TOP and SINGLE_TOP intent to the given class with route code 2076. As a
         * side effect it replaces WalletSessionState's messageDataAlt with a new
         * MembershipNotification that is marked to route and carries the same code. The callers in
         * routeScreenOnNotificationPressed then attach the returned intent to that stored message.
         * The declared type is nullable, but this body always returns an intent.
         */
        fun createEmptyIntent(routeToActivityCls: Class<*>): Intent? {
            val intent = Intent(SSPoshApp.getCurrentActiveContext(), routeToActivityCls)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            intent.putExtra("Main_intent_routeToActivityCode", 2076)
            val messageData = MembershipNotification()
            messageData.setShouldRoute(true)
            messageData.activityCode = 2076
            WalletSessionState.getOrCreateInstance().messageDataAlt = messageData
            return intent
        }

        /**
         * Brings the current activity's task to the front through ActivityManager.moveTaskToFront
         * with MOVE_TASK_NO_USER_ACTION. The cast throws ClassCastException when the current
         * active context is not an Activity, and the Throws annotation makes Java callers handle
         * Exception. moveTaskToFront needs the REORDER_TASKS permission, and the lint check for it
         * is suppressed here.
         */
        @JvmStatic
        @SuppressLint("MissingPermission")
        @Throws(Exception::class)
        fun relaunchAppFromBackgroundStack() {
            SSPoshAppAPI.getLogger().info("relaunchAppFromBackgroundStack")
            // ActivityManager is taken from the application context, while the task id below comes
            // from the current activity itself.
            val am = SSPoshApp.getCurrentActiveContext().applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            am.moveTaskToFront((SSPoshApp.getCurrentActiveContext() as Activity).taskId, ActivityManager.MOVE_TASK_NO_USER_ACTION)
        }

        /**
         * Starts SSPoshMainActivity with the activities above it cleared, adding a crash=true
         * extra only when isCrash is set, and then ends the process. The start request is issued
         * before Runtime.exit(0), and no code after this call runs in this process.
         */
        @JvmStatic
        fun restartApp(isCrash: Boolean) {
            SSPoshAppAPI.getLogger().debug("SSPoshViewControlManager === restartApp (isCrash = %s)", isCrash.toString())
            val activityIntent = Intent(SSPoshApp.getCurrentActiveContext(), SSPoshMainActivity::class.java)
            if (isCrash) {
                activityIntent.putExtra("crash", true)
            }
            activityIntent.flags = UIUtil.clearTopActivitiesFlag()
            SSPoshApp.getCurrentActiveContext().startActivity(activityIntent)
            // exit(0) halts the JVM with status 0, so callers must not expect control to come back
            // from restartApp.
            Runtime.getRuntime().exit(0)
        }

        /**
         * Decides where to go when the app returns to the foreground. If the user is logged in and
         * the background time limit is exceeded, the user is sent to re-verify or to log in.
         * Otherwise, unless forceRoute is true, Landing screens go through the Impl and Login or
         * Register screens may fall back to login. With forceRoute true and the limit not
         * exceeded, nothing happens.
         */
        @JvmStatic
        fun routeScreenAfterReturnFromBackground(forceRoute: Boolean) {
            SSPoshAppAPI.getLogger().debug("SSPoshViewControlManager === routeScreenAfterReturnFromBackground")
            if (SSPoshApp.getIsLoggedIn() && SSPoshApp.isEnterBackgroundTimestampExceeded()) {
                // A wallet config with CDCVM not configured sends the user to login. A null
                // walletConfig does not trigger this, so that case takes the WelcomeBack path
                // below.
                if (SSMobileWalletSdkUserDataHandler.getInstance().walletConfig != null && !SSMobileWalletSdkUserDataHandler.getInstance().isCDCVMConfigured) {
                    backToLogin()
                } else {
                    // Recorded while the activity that was in front is still the current context;
                    // the Impl's bypass lists compare against this name.
                    getInstance().currentActivityNameBeforeCDCVM =
                        SSPoshApp.getCurrentActiveContext().javaClass.name
                    // WelcomeBack is opened for a result with the ReturnFromBG view type, and
                    // WalletSessionState.boolFlag is set to true right after the launch is
                    // requested.
                    routeToWelcomeBackForEnterForeground(Enums.WelcomeBackViewType.WelcomeBackViewTypeReturnFromBG)
                    WalletSessionState.getOrCreateInstance().boolFlag = true
                }
            } else if (!forceRoute) {
                if (getInstance().currentRootModuleType ==
                    SSPoshRootModuleType.SSPoshRootModuleTypeLanding
                ) {
                    getInstance().currentActivityNameBeforeCDCVM =
                        SSPoshApp.getCurrentActiveContext().javaClass.name
                    // Only reached with root Landing. Here the time limit was not exceeded or the
                    // user is not logged in, and the boolean result of the Impl is not used by
                    // this caller.
                    routeScreenAfterReturnFromBackgroundImpl()
                } else {
                    // Example: root Register, limit exceeded, LoginActivity not in front, so
                    // backToLogin runs. With LoginActivity already in front, nothing happens. The
                    // check compares full class names and ignores case.
                    if (SSPoshApp.isEnterBackgroundTimestampExceeded() && (getInstance().currentRootModuleType == SSPoshRootModuleType.SSPoshRootModuleTypeLogin || getInstance().currentRootModuleType == SSPoshRootModuleType.SSPoshRootModuleTypeRegister) && !SSPoshApp.getCurrentActiveContext().javaClass.name.equals(
                            LoginActivity::class.java.name, ignoreCase = true
                        )
                    ) {
                        backToLogin()
                    }
                }
            }
        }

        /**
         * Returns false when it has sent the user home through backToHome, and true when the
         * current screen should stay. Bill payment, prepaid, landing, account, wallet, membership,
         * POSH Food, both P2P modules and Others always stay. Pay and TopUp go home unless the
         * top-up runs in a web view or the remembered activity is one of six listed activities.
         * Rewards, Vouchers, Stamp and Merchant go home unless the remembered activity is OTP or
         * Contact Us.
         */
        fun routeScreenAfterReturnFromBackgroundImpl(): Boolean {
            var shouldRouteScreen = true
            when (getInstance().currentPoshLandingModuleType) {
                SSPoshLandingModuleType.SSPoshLandingModuleTypeBillPayment,
                SSPoshLandingModuleType.SSPoshLandingModuleTypePrepaid,
                SSPoshLandingModuleType.SSPoshLandingModuleTypeLanding,
                SSPoshLandingModuleType.SSPoshLandingModuleTypeAccountMenu,
                SSPoshLandingModuleType.SSPoshLandingModuleTypeOthers,
                SSPoshLandingModuleType.SSPoshLandingModuleTypeMembershipHome,
                SSPoshLandingModuleType.SSPoshLandingModuleTypeWalletHome,
                SSPoshLandingModuleType.SSPoshLandingModuleTypePosFood,
                SSPoshLandingModuleType.SSPoshLandingModuleTypeP2PSendMoney,
                SSPoshLandingModuleType.SSPoshLandingModuleTypeP2PRequestMoney -> {
                }
                SSPoshLandingModuleType.SSPoshLandingModuleTypePay, SSPoshLandingModuleType.SSPoshLandingModuleTypeTopUp -> {
                    if(!getInstance().isTopUpInWebView){
                        // Example: the remembered name equals ShowQRActivity's class name, so the
                        // bypass is true, the QR screen stays and the method returns true. Any
                        // activity outside these six leads to backToHome and a result of false.
                        val shouldBypassNavigateBack =
                            getInstance().currentActivityNameBeforeCDCVM.equals(ContactUsActivity::class.java.name, ignoreCase = true)
                                    || getInstance().currentActivityNameBeforeCDCVM.equals(WithdrawBankDetailsActivity::class.java.name, ignoreCase = true)
                                    || getInstance().currentActivityNameBeforeCDCVM.equals(BillPaymentReloadDetailsActivity::class.java.name, ignoreCase = true)
                                    || getInstance().currentActivityNameBeforeCDCVM.equals(BillPaymentPaymentDetailsActivity::class.java.name, ignoreCase = true)
                                    || getInstance().currentActivityNameBeforeCDCVM.equals(OTPActivity::class.java.name, ignoreCase = true)
                                    || getInstance().currentActivityNameBeforeCDCVM.equals(ShowQRActivity::class.java.name, ignoreCase = true)
                        if(!shouldBypassNavigateBack){
                            shouldRouteScreen = false
                            backToHome()
                        }
                    }

                }
                else -> {
                    // For Rewards, Vouchers, Stamp and Merchant, only OTPActivity and
                    // ContactUsActivity keep the current screen; every other remembered activity
                    // leads to backToHome.
                    val chatbotByPass = getInstance().currentActivityNameBeforeCDCVM.equals(OTPActivity::class.java.name, ignoreCase = true)
                            || getInstance().currentActivityNameBeforeCDCVM.equals(ContactUsActivity::class.java.name, ignoreCase = true)
                    if(!chatbotByPass){
                        shouldRouteScreen = false
                        backToHome()
                    }
                }
            }
            return shouldRouteScreen
        }

        /**
         * Turns a tapped notification's data map into an intent for the caller to start. With a
         * MSG_TYPE, NotificationIntentFactory builds the intent: to LandingActivity when logged in
         * on Landing, and to WelcomeBackActivity with false when logged in on splash after an app
         * reset. Otherwise it goes to WelcomeBackActivity with true. Without a MSG_TYPE,
         * createEmptyIntent serves the first two cases, and every other case stores a route-2076
         * message on WalletSessionState and returns null.
         */
        @JvmStatic
        fun routeScreenOnNotificationPressed(pushedNotificationDataMap: Map<String, String>?): Intent? {
            SSPoshAppAPI.getLogger().debug("SSPoshViewControlManager === routeScreenOnNotificationPressed")
            var msgType: String? = null

            if (pushedNotificationDataMap != null) {
                if (pushedNotificationDataMap.isNotEmpty()) {
                    // A null map, an empty map or a blank MSG_TYPE all leave msgType null and lead
                    // to the no-type branch below.
                    if (!StringFormatUtil.isEmptyString(pushedNotificationDataMap.get("MSG_TYPE"))) {
                        msgType = pushedNotificationDataMap.get("MSG_TYPE")
                    }
                }
            }

            if (msgType != null && !StringFormatUtil.isEmptyString(msgType)) {
                SSPoshAppAPI.getLogger().debug(
                    "SSPoshViewControlManager === routeScreenOnNotificationPressed msgType is not null  or empty"
                )
                var intent: Intent? = null
                // === on enum constants compares identity, which for enum values gives the same
                // result as ==.
                if (SSPoshApp.getIsLoggedIn() && getInstance().currentRootModuleType === SSPoshRootModuleType.SSPoshRootModuleTypeLanding) {
                    // Already login and in main page
                    intent = NotificationIntentFactory.buildIntent(
                        LandingActivity::class.java,
                        msgType,
                        pushedNotificationDataMap,
                        false
                    )

                    // When WalletSessionState already holds a message, the new intent is attached
                    // to it; when it holds none, the intent is only returned.
                    val messageData: MembershipNotification? = WalletSessionState.getOrCreateInstance().messageDataAlt
                    if (messageData != null) {
                        messageData.intent = intent
                    }
                } else if (SSPoshApp.getIsLoggedIn() && getInstance().currentRootModuleType === SSPoshRootModuleType.SSPoshRootModuleTypeOnboardingSplash && SSPoshApp.isAppReset) {
                    intent = NotificationIntentFactory.buildIntent(
                        WelcomeBackActivity::class.java,
                        msgType,
                        pushedNotificationDataMap,
                        false
                    )

                    val messageData: MembershipNotification? = WalletSessionState.getOrCreateInstance().messageDataAlt
                    if (messageData != null) {
                        messageData.intent = intent
                    }
                } else {
                    // The last argument is true here, unlike the two branches above, and this
                    // branch leaves messageDataAlt untouched.
                    intent = NotificationIntentFactory.buildIntent(
                        WelcomeBackActivity::class.java,
                        msgType,
                        pushedNotificationDataMap,
                        true
                    )
                }
                return intent
            } else {
                SSPoshAppAPI.getLogger()
                    .debug("SSPoshViewControlManager === routeScreenOnNotificationPressed msgType is null or empty")

                var intent: Intent? = null
                if (SSPoshApp.getIsLoggedIn() && getInstance().currentRootModuleType === SSPoshRootModuleType.SSPoshRootModuleTypeLanding) {
                    // Already login and in main page
                    intent = createEmptyIntent(LandingActivity::class.java)

                    val messageData: MembershipNotification? = WalletSessionState.getOrCreateInstance().messageDataAlt
                    // createEmptyIntent has just stored a new message, so this attaches the
                    // returned intent to that message.
                    messageData?.setIntent(intent)
                } else if (SSPoshApp.getIsLoggedIn() && getInstance().currentRootModuleType === SSPoshRootModuleType.SSPoshRootModuleTypeOnboardingSplash && SSPoshApp.isAppReset) {
                    intent = createEmptyIntent(WelcomeBackActivity::class.java)

                    val messageData: MembershipNotification? = WalletSessionState.getOrCreateInstance().messageDataAlt
                    if (messageData != null) {
                        messageData.intent = intent
                    }
                } else {
                    // All other condition
                    val activityIntent = Intent()

                    activityIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    activityIntent.putExtra(
                        "Main_intent_routeToActivityCode",
                        2076
                    )
                    val messageData = MembershipNotification()
                    messageData.setShouldRoute(true)
                    messageData.activityCode = 2076
                    // Replaces any stored message before the read below attaches the componentless
                    // intent to it.
                    WalletSessionState.getOrCreateInstance().messageDataAlt = messageData

                    val messageDataAlt: MembershipNotification? = WalletSessionState.getOrCreateInstance().messageDataAlt
                    messageDataAlt?.setIntent(activityIntent)

                    // The caller gets null here even though an intent was built; the intent
                    // reaches later code only through WalletSessionState.
                    return null
                }

                return intent
            }
        }

        /**
         * Handles a notification that arrives while the app is running. It acts only when the user
         * is logged in on the Landing root, MSG_TYPE is non-blank and a listener is registered,
         * and it then dispatches on the landing module. On Landing, the callback fires with two
         * nulls for any message type. Vouchers, Membership and Pay deliver parsed payloads under
         * the conditions below, and every other module ignores the message.
         */
        @JvmStatic
        fun routeScreenOnNotificationReceived(pushedNotificationDataMap: Map<String, String>?) {
            var msgType: String? = null
            var cardId: String? = null

            if (pushedNotificationDataMap != null) {
                if (pushedNotificationDataMap.isNotEmpty()) {
                    if (!StringFormatUtil.isEmptyString(pushedNotificationDataMap["MSG_TYPE"])) {
                        msgType = pushedNotificationDataMap["MSG_TYPE"]
                        // CARD_ID is read only when MSG_TYPE is non-blank. It may still be absent,
                        // and it is then passed to the listener as null.
                        cardId = pushedNotificationDataMap["CARD_ID"]
                    }
                }
            }

            if (msgType != null) {
                if (!StringFormatUtil.isEmptyString(msgType)) {
                    SSPoshAppAPI.getLogger().debug(
                        "SSPoshViewControlManager === routeScreenOnNotificationReceived::  msgType: $msgType"
                    )

                    // Nothing is queued. A message that arrives while the user is not logged in,
                    // or not on the Landing root, is dropped.
                    if (SSPoshApp.getIsLoggedIn() && getInstance().currentRootModuleType === SSPoshRootModuleType.SSPoshRootModuleTypeLanding) {
                        when (getInstance().currentPoshLandingModuleType) {
                            SSPoshLandingModuleType.SSPoshLandingModuleTypeLanding -> {
                                // Copied to a local because pListener is a mutable companion
                                // property, which Kotlin cannot smart-cast. The null check and the
                                // call then use the same object even if
                                // setPushNotificationDelegate runs in between.
                                val listener = pListener
                                if (listener != null) {
                                    listener.onPushNotificationReceived(null, null)
                                }
                            }
                            // Vouchers & Membership
                            SSPoshLandingModuleType.SSPoshLandingModuleTypeVouchers,
                            SSPoshLandingModuleType.SSPoshLandingModuleTypeMembershipHome -> {
                                val listener = pListener
                                if (listener != null) {
                                    val isMembershipMessage = when (msgType) {
                                        "MEMBERSHIP_REDEEMED_COUPON_SUCCESS",
                                        "MEMBERSHIP_REDEEMED_REWARD_POINTS_SUCCESS",
                                        "MEMBERSHIP_ISSUED_POINTS" -> {
                                            true
                                        }
                                        else -> false
                                    }
                                    val activityFullCls = SSPoshApp.getCurrentActiveContext().javaClass.name
                                    // This branch compares exact class names with ==, while the
                                    // Pay branch below ignores case.
                                    val isRewardsShowQRActivity = activityFullCls == RewardsShowQRActivity::class.java.name
                                    val isShowQRActivity = activityFullCls == ShowQRActivity::class.java.name
                                    // Example: MEMBERSHIP_ISSUED_POINTS arriving while
                                    // ShowQRActivity is in front gives parsed data to the
                                    // listener. The same type on any other screen delivers
                                    // nothing, and so does MEMBERSHIP_ISSUED_COUPONS, which this
                                    // list does not include.
                                    if (isMembershipMessage && (isRewardsShowQRActivity || isShowQRActivity)) {
                                        // When parseMessageData returns null, the notification is
                                        // dropped without a callback.
                                        val messageData = WalletSessionState.getOrCreateInstance().parseMessageData(pushedNotificationDataMap)
                                        if (messageData != null) {
                                            listener.onPushNotificationReceived(cardId,  messageData)
                                        }
                                    }
                                }
                            }
                            SSPoshLandingModuleType.SSPoshLandingModuleTypePay -> {
                                val listener = pListener
                                if (listener != null) {
                                    // SPENDING_SHOW_QR is never counted here; it is handled
                                    // through isSpendingShowQR below, so at most one of the two
                                    // callbacks fires for one message.
                                    val isMembershipMessage = when (msgType) {
                                        "MEMBERSHIP_REDEEMED_REWARD_POINTS_SUCCESS",
                                        "MEMBERSHIP_ISSUED_COUPONS",
                                        "MEMBERSHIP_ISSUED_POINTS" -> {
                                            true
                                        }
                                        "SPENDING_SHOW_QR" -> {
                                            false
                                        }
                                        else -> false
                                    }

                                    val isSpendingShowQR = msgType == "SPENDING_SHOW_QR"
                                    val activityFullCls = SSPoshApp.getCurrentActiveContext().javaClass.name
                                    // Nothing in the Pay branch fires unless ShowQRActivity is in
                                    // front, with the class name matched case-insensitively.
                                    if (activityFullCls.equals(ShowQRActivity::class.java.name, ignoreCase = true)) {
                                        if (isSpendingShowQR) {
                                            val spendingModel: SSSpendingModelVO? =
                                                WalletSessionState.getOrCreateInstance().parseSpendingModel(
                                                    pushedNotificationDataMap
                                                )
                                            // When parseSpendingModel cannot produce a model, it
                                            // returns null and the message is dropped.
                                            if (spendingModel != null) {
                                                listener.onPushNotificationReceived(cardId, spendingModel)
                                            }
                                        }

                                        if (isMembershipMessage) {
                                            val messageData = WalletSessionState.getOrCreateInstance().parseMessageData(pushedNotificationDataMap)
                                            if (messageData != null) {
                                                listener.onPushNotificationReceived(cardId, messageData)
                                            }
                                        }
                                    }
                                }
                            }
                            else -> {}
                        }
                    }
                }
            }
        }

        /**
         * Opens WelcomeBackActivity for a result with request code 2016. The view type is sent as
         * its enum ordinal, so the receiver must map the int back using the same
         * Enums.WelcomeBackViewType order, and reordering that enum changes what is sent. The
         * current active context must be an AppBaseActivity, otherwise the cast throws
         * ClassCastException.
         */
        @JvmStatic
        fun routeToWelcomeBackForEnterForeground(cdcvmViewType: Enums.WelcomeBackViewType) {
            val activityIntent = Intent(SSPoshApp.getCurrentActiveContext(), WelcomeBackActivity::class.java)
            activityIntent.putExtra("WelcomeBack_View_Type_Intent", cdcvmViewType.ordinal)
            activityIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            (SSPoshApp.getCurrentActiveContext() as AppBaseActivity).callForActivityResultLauncher(activityIntent, 2016)
        }
    }

    /**
     * Receives foreground notifications. data is null on Landing, an SSSpendingModelVO for
     * SPENDING_SHOW_QR, and the object returned by parseMessageData for membership types, so
     * implementers must check its type before using it.
     */
    interface PushNotificationListener {
        fun onPushNotificationReceived(cardId: String?, data: Any?)
    }

    /**
     * Returns true for exactly the seventeen listed message types and false for any other string.
     * A when on a String compares with equals, so a lowercase variant of a listed type returns
     * false.
     */
    private fun isMembershipOrBroadcastType(msgType: String): Boolean {
        when (msgType) {
            "TOPUP", "VOID", "SPENDING",
            "WITHDRAWAL", "CASHBACK", "P2P_FUND_TRANSFER_REQUEST_CREATED",
            "P2P_FUND_TRANSFER_REJECTED", "BROADCAST", "MEMBERSHIP_ISSUED_POINTS",
            "MEMBERSHIP_ISSUED_COUPONS", "MEMBERSHIP_ISSUED_STAMP", "MEMBERSHIP_REDEEMED_REWARD_POINTS_SUCCESS",
            "MEMBERSHIP_REDEEMED_COUPON_SUCCESS", "SPENDING_SHOW_QR", "PAID_TIER_SUBSCRIPTION_SUCCESS",
            "PAID_TIER_SUBSCRIPTION_EXPIRING", "PAID_TIER_SUBSCRIPTION_EXPIRED" -> return true
            else -> return false
        }
    }

    /**
     * Styles the bind-card screen with white submit button text on the custom_btn_main background,
     * size-16 fonts for card number, expiry and CVV, an 18 title, and a 13 disclaimer in the
     * low-emphasis color. It returns the bind-card part alone, and callers attach it to their own
     * SSDesignVO.
     */
    private fun getBindCardDesignVO(context: Activity): SSBindCardDesignVO {
        val states = arrayOf(
            intArrayOf(android.R.attr.state_pressed),  // pressed
            intArrayOf(),  // Empty State set satisfies all cases
            intArrayOf(android.R.attr.state_focused),  // focused
            intArrayOf(-android.R.attr.enabled)
        )
        // All four entries are the same white, so the submit button text stays white in every
        // state whatever row ColorStateList matches.
        val colors = intArrayOf(
            ContextCompat.getColor(context, R.color.button_text_white),
            ContextCompat.getColor(context, R.color.button_text_white),
            ContextCompat.getColor(context, R.color.button_text_white),
            ContextCompat.getColor(context, R.color.button_text_white)
        )
        val colorStateList = ColorStateList(states, colors)
        val design = SSBindCardDesignVO()
        run {
            // Only text size and text color are set on the button; its background comes from the
            // custom_btn_main drawable.
            val submitButton = SSButtonVO()
            submitButton.setTextSize(16f)
            submitButton.setTextColorStateList(colorStateList)

            // Button Background
            submitButton.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.custom_btn_main))
            design.setSubmitButton( submitButton)
        }

        run { // Card Number
            val cardNumberFont = SSFontVO()
            cardNumberFont.setSize(16f)
            cardNumberFont.setColor(ContextCompat.getColor(context,R.color.text_dark_high))
            design.setCardNumberFont(cardNumberFont)
        }

        run {
            // Expiry Date
            val expiryDateFont = SSFontVO()
            expiryDateFont.setSize(16f)
            expiryDateFont.setColor(ContextCompat.getColor(context, R.color.text_dark_high))
            design.setExpiryDateFont(expiryDateFont)
        }

        run {
            // CVV
            val cvvFont = SSFontVO()
            cvvFont.setSize(16f)
            cvvFont.setColor(ContextCompat.getColor(context, R.color.text_dark_high))
            design.setCvvFont(cvvFont)
        }

        run {
            // Title
            val titleFont = SSFontVO()
            titleFont.setSize(18f)
            titleFont.setColor(ContextCompat.getColor(context, R.color.text_dark_high))
            design.setTitleFont(titleFont)
        }

        run {
            // Disclaimer
            val disclaimerFont = SSFontVO()
            disclaimerFont.setSize(13f)
            disclaimerFont.setColor(ContextCompat.getColor(context, R.color.text_dark_low))
            design.setDisclaimerFont(disclaimerFont)
        }
        val design2 = SSDesignVO()
        design2.setBindCard(design)
        return design
    }

    /**
     * Styles the card PIN screen with a 20 title, a 16 description and the textfield_error color
     * for errors. The forgot-PIN button is left-aligned and its text switches to the highlighted
     * primary color when pressed or focused. PIN lines take their colors from the pin_line_colors
     * resource, and the whole view is left-aligned.
     */
    fun getCardPinDesignVO(context: Activity): SSCardPinDesignVO {
        // ColorStateList matches rows from top to bottom and the first match wins. Pressed
        // therefore beats focused, and the empty row must stay last as the default for all other
        // states.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_pressed),  // pressed
            intArrayOf(android.R.attr.state_focused),  // focused
            intArrayOf(-android.R.attr.enabled),
            intArrayOf()  // Empty State set satisfies all cases
        )
        // Colors line up by index with the rows above. Example: a focused, enabled button fails
        // row 1, matches row 2 and gets button_text_primary_highlighted. A disabled, unfocused
        // button matches row 3 and gets button_text_primary.
        val colors = intArrayOf(
            ContextCompat.getColor(context, R.color.button_text_primary_highlighted), // Pressed
            ContextCompat.getColor(context, R.color.button_text_primary_highlighted),  // focused
            ContextCompat.getColor(context, R.color.button_text_primary), // disabled
            ContextCompat.getColor(context, R.color.button_text_primary) // Default
        )
        val greyColors = intArrayOf(
            ContextCompat.getColor(context, R.color.button_text_grey_highlighted), // Pressed
            ContextCompat.getColor(context, R.color.button_text_grey_highlighted),  // highlighted
            ContextCompat.getColor(context, R.color.button_text_grey), // disabled
            ContextCompat.getColor(context, R.color.button_text_grey) // Default
        )
        val highlightedColors = intArrayOf(
            ContextCompat.getColor(context, R.color.button_text_primary_highlighted), // Pressed
            ContextCompat.getColor(context, R.color.button_text_primary_highlighted),  // highlighted
            ContextCompat.getColor(context, R.color.button_text_primary), // disabled
            ContextCompat.getColor(context, R.color.button_text_primary) // Default
        )
        val colorStateList = ColorStateList(states, colors)
        val colorStateList_grey = ColorStateList(states, greyColors)
        val colorStateList_with_highlighted_status = ColorStateList(states, highlightedColors)
        val cardPin = SSCardPinDesignVO()

        run { // title
            val titleFont = SSFontVO()
            titleFont.setSize(20f)
            titleFont.setColor(ContextCompat.getColor(context, R.color.text_dark_high))
            cardPin.setTitleFont(titleFont)
        }

        run { // Description
            val descriptionFont = SSFontVO()
            descriptionFont.setSize(16f)
            descriptionFont.setColor(ContextCompat.getColor(context, R.color.text_dark_medium))
            cardPin.setDescriptionFont(descriptionFont)
        }

        run { // Error
            val errorFont = SSFontVO()
            // Only a color is set for the error font, so its size stays at whatever SSFontVO uses
            // by default.
            errorFont.setColor(ContextCompat.getColor(context, R.color.textfield_error))
            cardPin.setErrorFont(errorFont)
        }

        run {
            val forgotPinButton = SSButtonVO()
            forgotPinButton.setTextColorStateList(colorStateList)
            forgotPinButton.setButtonAlignmentType(SSMobileWalletCoreEnumType.ComponentAlignmentType.ComponentAlignmentTypeLeft)
            cardPin.setForgotPinButton(forgotPinButton)

            // Card Pin view alignment type.
            cardPin.setViewAlignmentType(SSMobileWalletCoreEnumType.ComponentAlignmentType.ComponentAlignmentTypeLeft)
        }

        run {
            // Pin
            val pinVO = SSPinDesignVO()
            // getColorStateList loads a selector resource, so the PIN line color for each state is
            // defined in pin_line_colors and not in this method.
            pinVO.setPinLineColorStateList(
                ContextCompat.getColorStateList(context, R.color.pin_line_colors)
            )
            pinVO.setPinTextColor(ContextCompat.getColor(context, R.color.textfield_text))
            cardPin.setPin(pinVO)
        }
        return cardPin
    }

    /**
     * Combines a CDCVM PIN design and a fingerprint dialog design into one SSDesignVO, with the
     * calling activity as parent and a close-icon toolbar. The CDCVM part is styled the same way
     * as getCardPinDesignVO. In the fingerprint dialog, the cancel button uses the grey list,
     * while the enter-password and enter-user-PIN buttons use the highlighted primary list.
     */
    fun getCdcvmDesignVO(context: Activity): SSDesignVO {
        // Same row order as getCardPinDesignVO, with the empty catch-all row last, so all three
        // lists built below resolve pressed, then focused, then disabled, then default.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_pressed),  // pressed
            intArrayOf(android.R.attr.state_focused),  // focused
            intArrayOf(-android.R.attr.enabled),
            intArrayOf()  // Empty State set satisfies all cases
        )
        val colors = intArrayOf(
            ContextCompat.getColor(context, R.color.button_text_primary_highlighted), // Pressed
            ContextCompat.getColor(context, R.color.button_text_primary_highlighted),  // focused
            ContextCompat.getColor(context, R.color.button_text_primary), // disabled
            ContextCompat.getColor(context, R.color.button_text_primary) // Default
        )
        // Grey colors follow the same index order; the fingerprint cancel button uses them, so it
        // looks secondary next to the other two buttons.
        val greyColors = intArrayOf(
            ContextCompat.getColor(context, R.color.button_text_grey_highlighted), // Pressed
            ContextCompat.getColor(context, R.color.button_text_grey_highlighted),  // highlighted
            ContextCompat.getColor(context, R.color.button_text_grey), // disabled
            ContextCompat.getColor(context, R.color.button_text_grey) // Default
        )
        val highlightedColors = intArrayOf(
            ContextCompat.getColor(context, R.color.button_text_primary_highlighted), // Pressed
            ContextCompat.getColor(context, R.color.button_text_primary_highlighted),  // highlighted
            ContextCompat.getColor(context, R.color.button_text_primary), // disabled
            ContextCompat.getColor(context, R.color.button_text_primary) // Default
        )
        val colorStateList = ColorStateList(states, colors)
        val colorStateList_grey = ColorStateList(states, greyColors)
        val colorStateList_with_highlighted_status = ColorStateList(states, highlightedColors)
        val cdcvm = SSCdcvmDesignVO()

        run { // title
            val titleFont = SSFontVO()
            titleFont.setColor(ContextCompat.getColor(context, R.color.text_dark_high))
            titleFont.setSize(20f)
            cdcvm.setTitleFont(titleFont)
        }

        run { // Description
            val descriptionFont = SSFontVO()
            descriptionFont.setColor(ContextCompat.getColor(context, R.color.text_dark_medium))
            descriptionFont.setSize(16f)
            cdcvm.setDescriptionFont(descriptionFont)
        }

        run { // Error
            val errorFont = SSFontVO()
            errorFont.setColor(ContextCompat.getColor(context, R.color.textfield_error))
            cdcvm.setErrorFont(errorFont)
        }

        run {
            val forgotPinButton = SSButtonVO()
            forgotPinButton.setTextColorStateList(colorStateList)

            forgotPinButton.setButtonAlignmentType(SSMobileWalletCoreEnumType.ComponentAlignmentType.ComponentAlignmentTypeLeft)
            cdcvm.setForgotPinButton(forgotPinButton)

            // CDCVM view alignment type.
            cdcvm.setViewAlignmentType(SSMobileWalletCoreEnumType.ComponentAlignmentType.ComponentAlignmentTypeLeft)
        }

        run {
            // Pin
            val pinVO = SSPinDesignVO()
            pinVO.setPinLineColorStateList(
                ContextCompat.getColorStateList(context, R.color.pin_line_colors)
            )
            pinVO.setPinTextColor(ContextCompat.getColor(context, R.color.textfield_text))
            cdcvm.setPin(pinVO)
        }

        // Declared outside the nested run blocks so that the final block can attach it to the
        // combined design together with cdcvm.
        val fingerprint = SSFingerprintDesignVO()
        run {
            run {
                // title
                val titleFont = SSFontVO()
                titleFont.setColor(ContextCompat.getColor(context, R.color.text_dark_high))
                titleFont.setSize(20f)
                fingerprint.setTitleFont(titleFont)
            }

            run { // Description
                val descriptionFont = SSFontVO()
                descriptionFont.setColor(ContextCompat.getColor(context, R.color.text_dark_medium))
                descriptionFont.setSize(16f)
                fingerprint.setDescriptionFont(descriptionFont)
            }

            run { // Done
                // Only a color is set for the done font; no size is given.
                val doneFont = SSFontVO()
                doneFont.setColor(ContextCompat.getColor(context, R.color.text_dark_high))
                fingerprint.setDoneFont(doneFont)
            }

            run { // Error
                fingerprint.setErrorFontColor(ContextCompat.getColor(context, R.color.textfield_error))
            }

            run {
                // "Cancel" button in fingerprint dialog
                val cancelFingerprintButton = SSButtonVO()
                cancelFingerprintButton.setTextColorStateList(colorStateList_grey)
                fingerprint.setCancelButton(cancelFingerprintButton)
            }

            run {
                // "Enter Password" button in fingerprint dialog
                val enterPasswordButton = SSButtonVO()
                enterPasswordButton.setTextColorStateList(colorStateList_with_highlighted_status)
                fingerprint.setEnterPasswordButton(enterPasswordButton)
            }

            run {
                // "Enter UserPin" button in fingerprint dialog
                val enterUserPinButton = SSButtonVO()
                enterUserPinButton.setTextColorStateList(colorStateList_with_highlighted_status)
                fingerprint.setEnterUserPinButton(enterUserPinButton)
            }
        }

        // run is inline, so the return inside it leaves getCdcvmDesignVO itself, and that return
        // is how this method produces its result.
        run { // SDK Design combination
            val design = SSDesignVO()
            design.setFingerprint(fingerprint)
            design.setCdcvm(cdcvm)
            // The calling activity becomes the parent of the returned design, and each call builds
            // a new design for its caller.
            design.setParentActivity(context)
            run {
                // x design on top toolbar
                val toolbar = SSToolbarDesignVO()
                // context.getDrawable loads the close icon using the activity's theme, while the
                // other builders call resources.getDrawable with a null theme.
                toolbar.setCancelIconDrawable(context.getDrawable(R.drawable.icn_navi_close))
                design.setToolbar(toolbar)
            }
            return design
        }
    }
    /**
     * Builds the design for document scanning plus face validation from a text scanner subtitle
     * font, face validation title and tip fonts, a close-icon toolbar and the calling activity as
     * parent. Unlike getTopUpDesignVO, each call returns a new object.
     */
    fun getProfileValidationDesignVO(context: Activity): SSDesignVO {
        val design = SSDesignVO()
        design.setTextScanner(getTextScannerDesignVO(context))
        design.setFaceValidation(getFaceValidationDesignVO(context))
        run {
            // x icon on top toolbar
            val toolbar = SSToolbarDesignVO()
            // Resources.getDrawable with a null theme loads the icon without applying the
            // activity's theme attributes.
            toolbar.setCancelIconDrawable(
                context.resources.getDrawable(
                    R.drawable.icn_navi_close,
                    null
                )
            )
            design.setToolbar(toolbar)
        }
        design.setParentActivity(context)
        return design
    }
    /**
     * Only the subtitle font (16, high emphasis) is set; every other text scanner field keeps the
     * default of SSTextScannerDesignVO.
     */
    private fun getTextScannerDesignVO(context: Activity): SSTextScannerDesignVO {
        val textScanner = SSTextScannerDesignVO()
        run {
            // Sub-Title
            val subtitleFont = SSFontVO()
            subtitleFont.setSize(16f)
            subtitleFont.setColor(ContextCompat.getColor(context, R.color.text_dark_high))
            textScanner.setSubTitleFont(subtitleFont)
        }
        return textScanner
    }

    /**
     * Sets the instruction title font to 20 with high emphasis and the tips font to 16 with medium
     * emphasis.
     */
    private fun getFaceValidationDesignVO(context: Activity): SSFaceValidationDesignVO {
        val states = arrayOf(
            intArrayOf(android.R.attr.state_pressed),  // pressed (highlighted)
            intArrayOf(),  // Empty State set satisfies all cases
            intArrayOf(android.R.attr.state_focused),  // focused
            intArrayOf(-android.R.attr.enabled)
        )
        val colors = intArrayOf(
            ContextCompat.getColor(context, R.color.button_text_white),
            ContextCompat.getColor(context, R.color.button_text_white),
            ContextCompat.getColor(context, R.color.button_text_white),
            ContextCompat.getColor(context, R.color.button_text_white)
        )
        val colorStateList = ColorStateList(states, colors)
        val faceValidation = SSFaceValidationDesignVO()
        run {
            // Face Validation Instruction Title Font
            val titleFont = SSFontVO()
            titleFont.setSize(20f)
            titleFont.setColor(ContextCompat.getColor(context, R.color.text_dark_high))
            faceValidation.setTitleInstructionFont(titleFont)
        }
        run {
            // Face Validation Tips Font
            val tipFont = SSFontVO()
            tipFont.setSize(16f)
            tipFont.setColor(ContextCompat.getColor(context, R.color.text_dark_medium))
            faceValidation.setTipFont(tipFont)
        }
        return faceValidation
    }

    // topUpDesignVO is shared between CardScanner and BindCard and is built only once.
    fun getTopUpDesignVO(context: Activity): SSDesignVO {
        // Built once and cached on the singleton. Later calls return the same object with the
        // caller set as its parent; its resources still come from the first caller's activity.
        if (topUpDesignVO == null) {
            val cardScannerDesign = SSDesignVO()
            // One SSDesignVO carries both the card scanner and the bind card sections, so the SDK
            // takes styling for both screens from this single cached object.
            cardScannerDesign.setParentActivity(context)
            cardScannerDesign.setCardScanner(getCardScannerDesignVO(context))

            // x navi drawable
            run {
                // x design on top toolbar
                val toolbar = SSToolbarDesignVO()
                toolbar.setCancelIconDrawable(
                    context.resources.getDrawable(
                        R.drawable.icn_navi_close,
                        null
                    )
                )
                cardScannerDesign.setToolbar(toolbar)
            }

            cardScannerDesign.setBindCard(getBindCardDesignVO(context))
            topUpDesignVO = cardScannerDesign
        }
        topUpDesignVO!!.setParentActivity(context)
        return topUpDesignVO!!
    }

    /**
     * Builds a new combined design on every call, with bind card, card PIN and card scanner
     * sections. Its toolbar has an 18 title font and a close icon, and the calling activity is set
     * as parent. Nothing is cached, unlike getTopUpDesignVO.
     */
    fun getVisaCardDesignVO(context: Activity): SSDesignVO {
        val visaCardDesign = SSDesignVO()

        // BindCard
        visaCardDesign.setBindCard(getBindCardDesignVO(context))

        // CardPin
        visaCardDesign.setCardPin(getCardPinDesignVO(context))

        //CardScanner:
        visaCardDesign.setCardScanner(getCardScannerDesignVO(context))

        run {
            // Cancel
            val toolbar = SSToolbarDesignVO()

            // Title
            val titleFont = SSFontVO()
            // The toolbar title uses 18 with high emphasis, the same size as the bind-card title
            // font.
            titleFont.setSize(18f)
            titleFont.setColor(ContextCompat.getColor(context, R.color.text_dark_high))
            toolbar.setToolBarTitleFont(titleFont)

            toolbar.setCancelIconDrawable(context.resources.getDrawable(R.drawable.icn_navi_close, null))
            visaCardDesign.setToolbar(toolbar)
        }
        visaCardDesign.setParentActivity(context)
        return visaCardDesign
    }

    /**
     * Styles the card scanner screen with white enter-manual button text at 14, a 22 title, a 16
     * subtitle with Middle alignment and 14 instructions. getTopUpDesignVO and getVisaCardDesignVO
     * both use it.
     */
    private fun getCardScannerDesignVO(context: Activity): SSCardScannerDesignVO {
        val states = arrayOf(
            intArrayOf(android.R.attr.state_pressed),  // pressed
            intArrayOf(),  // Empty State set satisfies all cases
            intArrayOf(android.R.attr.state_focused),  // focused
            intArrayOf(-android.R.attr.enabled)
        )
        val colors = intArrayOf(
            ContextCompat.getColor(context, R.color.button_text_white),
            ContextCompat.getColor(context, R.color.button_text_white),
            ContextCompat.getColor(context, R.color.button_text_white),
            ContextCompat.getColor(context, R.color.button_text_white)
        )
        val colorStateList = ColorStateList(states, colors)
        val cardScannerDesign = SSCardScannerDesignVO()
        run {
            // Enter Manual Button
            val enterManualButton = SSButtonVO()
            // As in the bind-card design, all four state colors are white, so the button text is
            // white in any state.
            enterManualButton.setTextColorStateList(colorStateList)
            enterManualButton.setTextSize(14f)
            cardScannerDesign.setEnterManualButton(enterManualButton)
        }
        run {
            // Title Font
            val titleFont = SSFontVO()
            titleFont.setColor(ContextCompat.getColor(context, R.color.text_dark_high))
            titleFont.setSize(22f)
            cardScannerDesign.setTitleFont(titleFont)
        }
        run {
            // Subtitle Font
            val subtitleFont = SSFontVO()
            subtitleFont.setColor(ContextCompat.getColor(context, R.color.text_dark_medium))
            subtitleFont.setSize(16f)
            subtitleFont.setTextAlignmentType(SSMobileWalletCoreEnumType.ComponentAlignmentType.ComponentAlignmentTypeMiddle)
            cardScannerDesign.setSubtitleFont(subtitleFont)
        }
        run {
            // Instruction Font
            val instructionFont = SSFontVO()
            instructionFont.setColor(ContextCompat.getColor(context, R.color.text_dark_medium))
            instructionFont.setSize(14f)
            cardScannerDesign.setInstructionFont(instructionFont)
        }
        return cardScannerDesign
    }

    /**
     * An instance method that writes a companion field, so the listener is shared across the
     * process rather than held by this instance. The parameter shadows the field, hence the
     * Companion qualifier. Only one listener is kept, and each call replaces the previous one.
     */
    fun setPushNotificationDelegate(pListener: PushNotificationListener?) {
        Companion.pListener = pListener
    }


}
