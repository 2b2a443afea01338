/*
 * Drives the wallet account operations (account removal, notifications, password change and reset,
 * biometric confirmation, login, logout, init refresh, registration, referral and password checks)
 * through the wallet SDKs from one shared manager. Most operations call prepareSession, cast the
 * context to Activity and give the SDK a callback. Its onSubmitRequest sends the SDK's payload
 * with submitRequest and returns the reply, while its completion, OTP and error callbacks become
 * storeResult plus notifySuccess or notifyError on the caller's listener. Login, registration and
 * password reset first run a handshake, then SDK init with the handshake key, and only then the
 * operation, chained by the nested handshake listeners.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal

import android.app.Activity
import android.content.Context
import my.com.elnefen.SSMobileAndroidUtilEngine.common.SSFingerprintHandler
import my.com.elnefen.SSMobilePosEngine.SSMobilePos
import my.com.elnefen.SSMobilePoshMiniCore.service.dao.HandshakeDAO
import my.com.elnefen.SSMobileSuperksEngine.SSMobileSuperks
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType
import my.com.elnefen.SSMobileWalletSDK.SSMobileWalletSdk
import my.com.elnefen.SSMobileWalletSDK.common.NullArgumentException
import my.com.elnefen.SSMobileWalletSDK.inHouse.SSMobileWalletSdkInHouse
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler
import my.com.elnefen.SSMobileWalletSDK.inHouse.vo.modelVo.SSReferralModelVO
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkLoginListener
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkRegistrationListener
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSDesignVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSUserProfileVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSChangePasswordModelVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSForgotPasswordModelVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSInitModelVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSLoginModelVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSNotificationModelVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSOtpModelVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSRegisterModelVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSResponseVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSUpdateProfileModelVO
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.SSPoshAppAPI
import my.com.elnefen.posh.ui.control.SSPoshViewControlManager
import org.junit.Assert

/**
 * Shared through getInstance. The nested handshake listeners and performLogin look the manager up
 * again through getInstance when their callbacks fire. A resetInstance in between therefore moves
 * the rest of the chain, and the fingerprintPending flag it reads, onto a freshly built manager.
 */
class WalletSessionManager : SharedModelService() {

    /**
     * Read by performLogin after a normal or change-password login. While this is true and
     * fingerprint is enabled in the SDK's user data, it is cleared and enrollment runs once. It
     * starts false on every new manager.
     */
    var fingerprintPending: Boolean = false
    /**
     * Cleared at the start of performRegister. It is set only when the register response marks an
     * existing user and carries a profile.
     */
    var userProfile: SSUserProfileVO? = null

    /**
     * Receives the two registration-continue events that SharedModelServiceListener does not
     * carry: an eKYC failure with its profile model and activity, and a cancelled profile
     * validation, reported as onCancelledHigherLimit.
     */
    interface InHouseListener {

        fun onEkycFailure(updateProfileModelVO: SSUpdateProfileModelVO?, activity: Activity?)

        fun onCancelledHigherLimit()
    }

    init {
        // Throws AssertionError if a manager already exists when another is constructed.
        // getInstance constructs only while the field is null, so the check passes there, but a
        // direct constructor call while one is registered fails.
        Assert.assertTrue("Duplication of singleton instance", instance == null)
    }

    companion object {

        @Volatile
        private var instance: WalletSessionManager? = null

        /**
         * Double-checked locking: the outer check skips the lock once built, the inner check stops
         * two threads that both saw null from each building one. The field is volatile, so the
         * unsynchronized outer read sees a fully built instance.
         */
        @JvmStatic
        fun getInstance(): WalletSessionManager {
            if (instance == null) {
                synchronized(WalletSessionManager::class.java) {
                    if (instance == null) {
                        instance = WalletSessionManager()
                    }
                }
            }
            return instance!!
        }

        @JvmStatic
        fun instance(): WalletSessionManager = getInstance()

        @JvmStatic
        fun resetInstance() {
            // Drops the shared manager without taking the lock. The next getInstance builds a new
            // one, with fingerprintPending false and userProfile null. References already held
            // keep pointing at the old object.
            instance = null
        }
    }

    // ////////////////////////////////
    // Exposed methods
    // ////////////////////////////////

    fun performAccountRemoval(
        context: Context?,
        loginModelVO: SSLoginModelVO,
        listener: SharedModelServiceListener
    ) {
        // Runs before the Activity cast, so it still receives the context even when the cast below
        // then throws.
        prepareSession(context)
        try {
            // The context must be an Activity. A null or other Context makes this cast throw, and
            // the catch below handles only NullArgumentException, so that exception leaves this
            // method.
            SSMobileWalletSdkInHouse.performAccountRemoval(
                context as Activity,
                loginModelVO,
                object : SSWalletSdkLoginListener {
                    override fun onSubmitRequest(requestPayload: String, payloadUrl: String): String {
                        SSPoshAppAPI.getLogger().verbose("performAccountRemoval onSubmitRequest :: $payloadUrl")
                        // Sends the SDK's payload to payloadUrl through submitRequest with the
                        // caller's listener and hands the reply string back to the SDK. The !!
                        // turns a null reply into a NullPointerException thrown inside this
                        // callback.
                        return submitRequest(context, requestPayload, payloadUrl, listener)!!
                    }

                    override fun onError(error: SSError) {
                        SSPoshAppAPI.getLogger().error("performAccountRemoval onError - " + error.message)
                        // The listener gets the SDK's SSError as it arrived, not the result of
                        // mapError.
                        val errorType = mapError(error).type
                        when (errorType) {
                            SSErrorType.SSErrorTypeBusiness -> {}
                            else -> {}
                        }
                        notifyError(error, listener)
                    }

                    override fun onResponseCompleted(mapper: SSResponseVO) {
                        SSPoshAppAPI.getLogger().verbose("performAccountRemoval onResponseCompleted")
                        // storeResult runs before notifySuccess, so the listener is called only
                        // after this response has been handed to storeResult.
                        storeResult(mapper)
                        notifySuccess(mapper, listener)
                    }

                    override fun shouldPerformOTPValidation(mapper: SSOtpModelVO) {
                        // When the SDK asks for an OTP, the listener's success callback receives
                        // an SSOtpModelVO instead of an SSResponseVO. Callers tell the two
                        // outcomes apart by the result's type.
                        storeResult(mapper)
                        SSPoshAppAPI.getLogger().verbose("performAccountRemoval: shouldPerformOTPValidation")
                        notifySuccess(mapper, listener)
                    }
                }
            )
        } catch (nullArgumentException: NullArgumentException) {
            SSPoshAppAPI.getLogger().error("performAccountRemoval NullArgumentException - " + nullArgumentException.message)
            // Reports the bad argument in two steps. First, the argument error built from the
            // exception message goes to dispatchError. Then a generic error goes to the listener
            // through notifyError. Every operation's catch in this class follows the same order.
            dispatchError(nullArgumentError(nullArgumentException.message, listener))
            notifyError(genericError(), listener)
        }
    }

    /** The member's notifications, one page as the model asks. */
    fun fetchNotifications(context: Context?, notificationModelVO: SSNotificationModelVO, listener: SharedModelServiceListener) {
        prepareSession(context)
        try {
            // The SDK callback comes from walletListener, given the same operation name used in
            // the log line, as in deleteNotifications, rather than from an inline object.
            SSMobileWalletSdkInHouse.performGetNotificationList(context as Activity, notificationModelVO,
                walletListener(context, "performGetNotificationList", listener))
        } catch (nullArgumentException: NullArgumentException) {
            SSPoshAppAPI.getLogger().error("performGetNotificationList NullArgumentException - " + nullArgumentException.message)
            dispatchError(nullArgumentError(nullArgumentException.message, listener))
            notifyError(genericError(), listener)
        }
    }

    /** Deletes the notifications chosen in the model. */
    fun deleteNotifications(context: Context?, notificationModelVO: SSNotificationModelVO, listener: SharedModelServiceListener) {
        prepareSession(context)
        try {
            SSMobileWalletSdkInHouse.performNotificationDelete(context as Activity, notificationModelVO,
                walletListener(context, "performNotificationDelete", listener))
        } catch (nullArgumentException: NullArgumentException) {
            SSPoshAppAPI.getLogger().error("performNotificationDelete NullArgumentException - " + nullArgumentException.message)
            dispatchError(nullArgumentError(nullArgumentException.message, listener))
            notifyError(genericError(), listener)
        }
    }

    fun performChangePassword(
        context: Context?,
        changePasswordModelVO: SSChangePasswordModelVO,
        listener: SharedModelServiceListener
    ) {
        prepareSession(context)
        try {
            // Uses the plain SSWalletSdkListener, which has no OTP callback, so success here
            // arrives only as an SSResponseVO.
            SSMobileWalletSdkInHouse.performChangePassword(context as Activity, changePasswordModelVO, object : SSWalletSdkListener {
                override fun onSubmitRequest(requestPayload: String, payloadUrl: String): String {
                    SSPoshAppAPI.getLogger().verbose("performChangePassword: onSubmitRequest :: $payloadUrl")
                    return submitRequest(context, requestPayload, payloadUrl, listener)!!
                }

                override fun onError(error: SSError) {
                    SSPoshAppAPI.getLogger().error("performChangePassword onError - " + error.message)
                    val errorType = mapError(error).type
                    when (errorType) {
                        SSErrorType.SSErrorTypeBusiness -> {}
                        else -> {}
                    }
                    notifyError(error, listener)
                }

                override fun onResponseCompleted(mapper: SSResponseVO) {
                    SSPoshAppAPI.getLogger().verbose("performChangePassword: onResponseCompleted")
                    storeResult(mapper)
                    notifySuccess(mapper, listener)
                }
            })
        } catch (nullArgumentException: NullArgumentException) {
            SSPoshAppAPI.getLogger().error("performChangePassword NullArgumentException - " + nullArgumentException.message)
            dispatchError(nullArgumentError(nullArgumentException.message, listener))
            notifyError(genericError(), listener)
        }
    }

    fun performConfirmBiometric(
        context: Context?,
        loginModelVO: SSLoginModelVO,
        listener: SharedModelServiceListener
    ) {
        prepareSession(context)
        try {
            // Has the same callback shape as performChangePassword: one completion path that
            // stores and reports the response, with no OTP step.
            SSMobileWalletSdkInHouse.performConfirmBiometric(
                context as Activity,
                loginModelVO,
                object : SSWalletSdkListener {
                    override fun onSubmitRequest(requestPayload: String, payloadUrl: String): String {
                        SSPoshAppAPI.getLogger().verbose("performConfirmBiometric onSubmitRequest :: $payloadUrl")
                        return submitRequest(context, requestPayload, payloadUrl, listener)!!
                    }

                    override fun onError(error: SSError) {
                        SSPoshAppAPI.getLogger().error("performConfirmBiometric onError - " + error.message)
                        val errorType = mapError(error).type
                        when (errorType) {
                            SSErrorType.SSErrorTypeBusiness -> {}
                            else -> {}
                        }
                        notifyError(error, listener)
                    }

                    override fun onResponseCompleted(mapper: SSResponseVO) {
                        SSPoshAppAPI.getLogger().verbose("performConfirmBiometric onResponseCompleted")
                        storeResult(mapper)
                        notifySuccess(mapper, listener)
                    }
                }
            )
        } catch (nullArgumentException: NullArgumentException) {
            SSPoshAppAPI.getLogger().error("performConfirmBiometric NullArgumentException - " + nullArgumentException.message)
            dispatchError(nullArgumentError(nullArgumentException.message, listener))
            notifyError(genericError(), listener)
        }
    }

    fun forgotPassword(
        context: Context,
        forgotPasswordModelVO: SSForgotPasswordModelVO,
        listener: SharedModelServiceListener
    ) {
        // Uses the mobile number the reset model carries, falling back to the login ID in the
        // SDK's user data when it is null. It records this as the session login ID before any
        // network call.
        val mobileNo = forgotPasswordModelVO.userProfile.mobileNo ?: SSMobileWalletSdkUserDataHandler.getInstance().loginID
        SSPoshAppAPI.setCurrentSessionLoginId(mobileNo)
        // Starts the handshake, then init with a fresh SSInitModelVO.
        // ForgotPasswordHandshakeListener runs performForgotPassword only once init reports a
        // result.
        performHandshakeInit(context, SSInitModelVO(), ForgotPasswordHandshakeListener(context, forgotPasswordModelVO, listener))
    }

    fun login(context: Context, loginModelVO: SSLoginModelVO, listener: SharedModelServiceListener) {
        // Takes the login ID from the model, or the stored one when the model's is null, and sets
        // it as the session login ID before the handshake starts.
        val loginId = loginModelVO.loginId ?: SSMobileWalletSdkUserDataHandler.getInstance().loginID
        SSPoshAppAPI.setCurrentSessionLoginId(loginId)
        // Runs handshake, then init, then login. The init result is passed to
        // LoginHandshakeListener, which ignores it and starts performLogin.
        performHandshakeInit(context, SSInitModelVO(), LoginHandshakeListener(context, loginModelVO, listener))
    }

    fun logout(context: Context?, sessionId: String?, listener: SharedModelServiceListener) {
        prepareSession(context)
        try {
            // sessionId must be non-null, because !! throws NullPointerException before the SDK
            // call and only NullArgumentException is caught below. Logout goes through
            // SSMobileWalletSdk, not the in-house SDK.
            SSMobileWalletSdk.performLogout(context as Activity, sessionId!!, object : SSWalletSdkListener {
                override fun onSubmitRequest(requestPayload: String, payloadUrl: String): String {
                    SSPoshAppAPI.getLogger().verbose("performLogout: onSubmitRequest :: $payloadUrl")
                    return submitRequest(context, requestPayload, payloadUrl, listener)!!
                }

                override fun onError(error: SSError) {
                    SSPoshAppAPI.getLogger().error("performLogout onError - " + error.message)
                    val errorType = mapError(error).type
                    when (errorType) {
                        SSErrorType.SSErrorTypeBusiness -> {}
                        else -> {}
                    }
                    notifyError(error, listener)
                }

                override fun onResponseCompleted(responseModel: SSResponseVO?) {
                    SSPoshAppAPI.getLogger().verbose("performLogout: onResponseCompleted")
                    // Unlike the other operations, the logout response goes to the listener
                    // without storeResult, and it may be null.
                    notifySuccess(responseModel, listener)
                }
            })
        } catch (nullArgumentException: NullArgumentException) {
            SSPoshAppAPI.getLogger().error("performLogout NullArgumentException - " + nullArgumentException.message)
            dispatchError(nullArgumentError(nullArgumentException.message, listener))
            notifyError(genericError(), listener)
        }
    }

    fun refreshInit(
        context: Context,
        initModelVO: SSInitModelVO,
        allowTitltScreenLogoOverwrite: Boolean,
        listener: SharedModelServiceListener
    ) {
        // setRefreshing receives the flag that allows the title-screen logo to be overwritten,
        // before the handshake begins.
        setRefreshing(allowTitltScreenLogoOverwrite)
        val loginId = SSMobileWalletSdkUserDataHandler.getInstance().loginID
        // With no stored login ID, the session login ID is set to an empty string rather than
        // null.
        SSPoshAppAPI.setCurrentSessionLoginId(loginId ?: "")

        // Wraps the caller's listener so that errors pass straight through, while a successful
        // init is followed by storing initModelVO.
        performHandshakeInit(context, initModelVO, object : SharedModelServiceListener {
            override fun sharedModelServiceOnError(mapper: SSError?) {
                SSPoshAppAPI.getLogger().error("Sync Data performRefreshInit - onError")
                listener.sharedModelServiceOnError(mapper)
            }

            override fun sharedModelServiceOnResult(mapper: Any?) {
                // Stores the request model passed in, not the init response. performInit has
                // already stored that response before this runs, and the caller then gets the init
                // response.
                storeResult(initModelVO)
                SSPoshAppAPI.getLogger().info("performRefreshInit: onResponseCompleted")
                notifySuccess(mapper, listener)
            }
        })
    }

    fun register(context: Context, registerModelVO: SSRegisterModelVO, listener: SharedModelServiceListener) {
        val loginId = registerModelVO.userProfile.mobileNo ?: SSMobileWalletSdkUserDataHandler.getInstance().loginID
        SSPoshAppAPI.setCurrentSessionLoginId(loginId)
        // Registration keys the session by the profile's mobile number, falling back to the stored
        // login ID. It then runs handshake, init and performRegister, in that order.
        performHandshakeInit(context, SSInitModelVO(), RegisterHandshakeListener(context, registerModelVO, listener))
    }

    /**
     * Carries on a registration with design settings. Besides the shared listener, it takes an
     * InHouseListener for the eKYC-failure and cancelled-validation events that only this flow
     * forwards.
     */
    fun registerContinue(context: Context?, registerModelVO: SSRegisterModelVO, designVO: SSDesignVO, listener: SharedModelServiceListener, loginInHouseListener: InHouseListener) {
        prepareSession(context)
        try {
            SSMobileWalletSdkInHouse.performRegisterContinue(context as Activity, registerModelVO, designVO, object : SSWalletSdkRegistrationListener {
                override fun onSubmitRequest(requestPayload: String, payloadUrl: String): String {
                    SSPoshAppAPI.getLogger().verbose("performRegisterContinue onSubmitRequest :: $payloadUrl")
                    return submitRequest(context, requestPayload, payloadUrl, listener)!!
                }

                // Runs in this order: the in-house listener hears of the cancel first, then the
                // SDK is told with the exit flag, then the screen is routed as after a return from
                // background.
                override fun onCancelledProfileValidation(isExit: Boolean) {
                    SSPoshAppAPI.getLogger().info("performValidateProfile: onCancelValidateProfile")
                    loginInHouseListener.onCancelledHigherLimit()
                    SSMobileWalletSdk.performCancelValidateProfile(isExit)
                    SSPoshViewControlManager.routeScreenAfterReturnFromBackground(true)
                }

                override fun onEkycFailure(updateProfileModelVO: SSUpdateProfileModelVO, context: Activity) {
                    loginInHouseListener.onEkycFailure(updateProfileModelVO, context)
                }

                override fun onError(error: SSError) {
                    SSPoshAppAPI.getLogger().error("performRegisterContinue onError - " + error.message)
                    val errorType = mapError(error).type
                    when (errorType) {
                        SSErrorType.SSErrorTypeBusiness -> {}
                        else -> {}
                    }
                    notifyError(error, listener)
                }

                override fun onResponseCompleted(mapper: SSResponseVO) {
                    SSPoshAppAPI.getLogger().verbose("performRegisterContinue onResponseCompleted")
                    storeResult(mapper)
                    (mapper as SSRegisterModelVO).also {
                        if (it.userProfile == null) {
                            it.userProfile = SSMobileWalletSdkUserDataHandler.getInstance().userProfile
                        }
                    }

                    // Resets WalletSessionState and sets only the profile on the instance
                    // getInstance then returns. Unlike performLogin, messageInfo is not saved
                    // across the reset.
                    WalletSessionState.resetInstance()
                    WalletSessionState.getInstance().apply {
                        this.userProfile = (mapper as SSRegisterModelVO).userProfile
                    }
                    // Superks and POS sessions start with the client application key from the
                    // SDK's user data. This happens after the session state is in place and before
                    // the listener is told.
                    SSMobileSuperks.performInitSession(SSMobileWalletSdkUserDataHandler.getInstance().clientDataApplicationKey)
                    SSMobilePos.performInitSession(SSMobileWalletSdkUserDataHandler.getInstance().clientDataApplicationKey)

                    notifySuccess(mapper, listener)
                }

                override fun shouldPerformOTPValidation(mapper: SSOtpModelVO) {
                    // An OTP request during registration-continue is only logged: nothing is
                    // stored and the listener is not called.
                    SSPoshAppAPI.getLogger().verbose("performRegisterContinue shouldPerformOTPValidation")
                }
            })
        } catch (nullArgumentException: NullArgumentException) {
            SSPoshAppAPI.getLogger().error("performRegisterContinue NullArgumentException - " + nullArgumentException.message)
            dispatchError(nullArgumentError(nullArgumentException.message, listener))
            notifyError(genericError(), listener)
        }
    }

    fun validateReferral(context: Context?, referralModelVO: SSReferralModelVO, listener: SharedModelServiceListener) {
        prepareSession(context)
        try {
            SSMobileWalletSdkInHouse.performValidateReferral(context as Activity, referralModelVO, object : SSWalletSdkListener {
                // This listener's callbacks take nullable parameters. The error is mapped only
                // when present, and a null error still goes to notifyError.
                override fun onSubmitRequest(requestPayload: String?, payloadUrl: String?): String {
                    SSPoshAppAPI.getLogger().verbose("performValidateReferral onSubmitRequest :: $payloadUrl")
                    return submitRequest(context, requestPayload, payloadUrl, listener)!!
                }

                override fun onError(error: SSError?) {
                    SSPoshAppAPI.getLogger().error("performValidateReferral onError - " + error?.message)
                    val errorType = error?.let { mapError(it) }?.type
                    when (errorType) {
                        SSErrorType.SSErrorTypeBusiness -> {}
                        else -> {}
                    }
                    notifyError(error, listener)
                }

                override fun onResponseCompleted(mapper: SSResponseVO?) {
                    SSPoshAppAPI.getLogger().verbose("performValidateReferral onResponseCompleted")
                    storeResult(mapper)
                    // Marks the referral reward as redeemed on the SDK's stored profile object
                    // itself, then puts that same object into the session state. It also turns on
                    // the Superks-access and bank-loaded flags. The session state is updated in
                    // place, not reset.
                    SSMobileWalletSdkUserDataHandler.getInstance().userProfile.apply {
                        this.referralRewardRedeemed = true
                    }.also {
                        WalletSessionState.getInstance().apply {
                            userProfile = it
                            hasSuperksAccess = true
                            isBankLoaded = true
                        }
                    }
                    notifySuccess(mapper, listener)
                }
            })
        } catch (nullArgumentException: NullArgumentException) {
            SSPoshAppAPI.getLogger().error("performValidateReferral NullArgumentException - " + nullArgumentException.message)
            dispatchError(nullArgumentError(nullArgumentException.message, listener))
            notifyError(genericError(), listener)
        }
    }

    fun verifyPassword(context: Context?, changePasswordModelVO: SSChangePasswordModelVO, listener: SharedModelServiceListener) {
        prepareSession(context)
        try {
            // Has the same shape as performChangePassword, checking a password through the
            // change-password model, with one completion path and no OTP step.
            SSMobileWalletSdkInHouse.performVerifyPassword(
                context as Activity,
                changePasswordModelVO,
                object : SSWalletSdkListener {
                    override fun onSubmitRequest(requestPayload: String, payloadUrl: String): String {
                        SSPoshAppAPI.getLogger().verbose("performVerifyPassword onSubmitRequest :: $payloadUrl")
                        return submitRequest(context, requestPayload, payloadUrl, listener)!!
                    }

                    override fun onError(error: SSError) {
                        SSPoshAppAPI.getLogger().error("performVerifyPassword onError - " + error.message)
                        val errorType = mapError(error).type
                        when (errorType) {
                            SSErrorType.SSErrorTypeBusiness -> {}
                            else -> {}
                        }
                        notifyError(error, listener)
                    }

                    override fun onResponseCompleted(mapper: SSResponseVO) {
                        SSPoshAppAPI.getLogger().verbose("performVerifyPassword onResponseCompleted")
                        storeResult(mapper)
                        notifySuccess(mapper, listener)
                    }
                }
            )
        } catch (nullArgumentException: NullArgumentException) {
            SSPoshAppAPI.getLogger().error("performVerifyPassword NullArgumentException - " + nullArgumentException.message)
            dispatchError(nullArgumentError(nullArgumentException.message, listener))
            notifyError(genericError(), listener)
        }
    }

    // //////////////////////////////////////////
    // Hidden internal methods (use for internal scope only)
    // //////////////////////////////////////////
    private fun performForgotPassword(
        context: Context,
        forgotPasswordModelVO: SSForgotPasswordModelVO,
        listener: SharedModelServiceListener
    ) {
        // Runs only from ForgotPasswordHandshakeListener, after handshake and init. Success
        // reaches the caller only through the OTP callback: a completion without an OTP step
        // stores and reports nothing.
        prepareSession(context)
        try {
            SSMobileWalletSdkInHouse.performForgotPassword(context as Activity, forgotPasswordModelVO, object : SSWalletSdkLoginListener {
                override fun onSubmitRequest(requestPayload: String, payloadUrl: String): String {
                    SSPoshAppAPI.getLogger().verbose("ForgotPasswordImpl: onSubmitRequest :: $payloadUrl")
                    return submitRequest(context, requestPayload, payloadUrl, listener)!!
                }

                override fun onError(error: SSError) {
                    SSPoshAppAPI.getLogger().error("ForgotPasswordImpl onError - " + error.message)
                    val errorType = mapError(error).type
                    when (errorType) {
                        SSErrorType.SSErrorTypeBusiness -> {}
                        else -> {}
                    }
                    notifyError(error, listener)
                }

                override fun onResponseCompleted(mapper: SSResponseVO) {}

                override fun shouldPerformOTPValidation(mapper: SSOtpModelVO) {
                    storeResult(mapper)
                    SSPoshAppAPI.getLogger().verbose("ForgotPasswordImpl: shouldPerformOTPValidation")
                    notifySuccess(mapper, listener)
                }
            })
        } catch (nullArgumentException: NullArgumentException) {
            SSPoshAppAPI.getLogger().error("ForgotPasswordImpl NullArgumentException - " + nullArgumentException.message)
            dispatchError(nullArgumentError(nullArgumentException.message, listener))
            notifyError(genericError(), listener)
        }
    }

    /**
     * Runs performHandshake, and on its result starts performInit with the handshake's key and the
     * given init model. Handshake errors go straight to listener, while init errors and results go
     * wherever performInit sends them.
     */
    private fun performHandshakeInit(context: Context, initModelVO: SSInitModelVO, listener: SharedModelServiceListener) {
        prepareSession(context)
        SSPoshAppAPI.getLogger().verbose("performInit: handshake started!!")
        performHandshake(
            context,
            object : SharedModelServiceListener {
                override fun sharedModelServiceOnError(mapper: SSError?) {
                    listener.sharedModelServiceOnError(mapper)
                }

                override fun sharedModelServiceOnResult(mapper: Any?) {
                    (mapper as HandshakeDAO?)?.let {
                        SSPoshAppAPI.getLogger().verbose("performInit: handshake succeed!!")
                        // A missing pmk is passed on as an empty app key instead of stopping the
                        // chain.
                        performInit(context, it.pmk ?: "", initModelVO, listener)
                    }
                }
            }
        )
    }

    private fun performInit(context: Context, appKey: String, initModelVO: SSInitModelVO, listener: SharedModelServiceListener) {
        prepareSession(context)
        try {
            // Unlike the other SDK calls, init takes the Context as is, with no Activity cast,
            // plus the wallet ID from the init model.
            SSMobileWalletSdk.performInit(context, appKey, initModelVO.walletId, object : SSWalletSdkListener {
                override fun onSubmitRequest(requestPayload: String, payloadUrl: String): String {
                    SSPoshAppAPI.getLogger().verbose("performInitImpl: onSubmitRequest :: $payloadUrl")
                    return submitRequest(context, requestPayload, payloadUrl, listener)!!
                }

                override fun onError(error: SSError) {
                    SSPoshAppAPI.getLogger().error("performInitImpl onError - " + error.message)
                    val errorType = mapError(error).type
                    when (errorType) {
                        SSErrorType.SSErrorTypeBusiness -> {}
                        else -> {}
                    }
                    notifyError(error, listener)
                }

                override fun onResponseCompleted(mapper: SSResponseVO) {
                    SSPoshAppAPI.getLogger().verbose("performInitImpl: onResponseCompleted")
                    storeResult(mapper)
                    // Sets the app-wide init flag only on a completed init, after storing the
                    // response and before notifying.
                    SSPoshApp.isInitSuccess = true
                    // For login, registration and password reset, this listener is the handshake
                    // listener, whose result callback starts the actual operation. For
                    // refreshInit, it is the wrapper that stores initModelVO.
                    notifySuccess(mapper, listener)
                }
            })
        } catch (nullArgumentException: NullArgumentException) {
            SSPoshAppAPI.getLogger().error("performInitImpl NullArgumentException - " + nullArgumentException.message)
            dispatchError(nullArgumentError(nullArgumentException.message, listener))
            notifyError(genericError(), listener)
        }
    }

    private fun performLogin(context: Context, loginModelVO: SSLoginModelVO, listener: SharedModelServiceListener) {
        prepareSession(context)
        try {
            SSMobileWalletSdkInHouse.performLogin(context as Activity, loginModelVO, object : SSWalletSdkLoginListener {
                override fun onSubmitRequest(requestPayload: String, payloadUrl: String): String {
                    SSPoshAppAPI.getLogger().verbose("performLoginImpl: onSubmitRequest :: $payloadUrl")
                    return submitRequest(context, requestPayload, payloadUrl, listener)!!
                }

                override fun onError(error: SSError) {
                    SSPoshAppAPI.getLogger().error("performLoginImpl onError - " + error.message)
                    val errorType = mapError(error).type
                    when (errorType) {
                        SSErrorType.SSErrorTypeBusiness -> {}
                        else -> {}
                    }
                    notifyError(error, listener)
                }

                override fun onResponseCompleted(mapper: SSResponseVO?) {
                    SSPoshAppAPI.getLogger().verbose("performLogin: onResponseCompleted")
                    // storeResult receives the nullable response as is. The cast below then needs
                    // an SSLoginModelVO, so a null or other response throws before the listener is
                    // told.
                    storeResult(mapper)

                    // Post process
                    (mapper as SSLoginModelVO).also {
                        // Only normal and change-password logins get post-processing. Any other
                        // mode skips it and goes straight to notifySuccess.
                        when (it.loginMode) {
                            SSMobileWalletCoreEnumType.LoginMode.LoginModeNormal, SSMobileWalletCoreEnumType.LoginMode.LoginModeChangePassword -> {
                                try {
                                    // Needs both the pending flag and the stored enabled flag to
                                    // be true. Traced with both true: pending becomes false,
                                    // enabled becomes false, enrollment runs with the app context,
                                    // and enabled returns to true. If enrollment throws SSError,
                                    // enabled stays false and pending stays false, so the next
                                    // login does not enroll again.
                                    if (WalletSessionManager.getInstance().fingerprintPending &&
                                        SSMobileWalletSdkUserDataHandler.getInstance().isFingerprintEnabled
                                    ) {
                                        WalletSessionManager.getInstance().fingerprintPending = false
                                        SSMobileWalletSdkUserDataHandler.getInstance().isFingerprintEnabled = false
                                        SSFingerprintHandler.performFingerprintEnrollment(SSPoshApp.getAppContext())
                                        SSMobileWalletSdkUserDataHandler.getInstance().isFingerprintEnabled = true
                                    }
                                } catch (ssError: SSError) {
                                    // An enrollment failure is logged by its code and does not
                                    // stop the login from completing.
                                    SSPoshAppAPI.getLogger().info("performFingerprintEnrollment error :: ${ssError.code}")
                                }

                                // The session state is rebuilt with the SDK's stored profile, then
                                // Superks and POS sessions are started with the client application
                                // key. A dynamic link the app was opened with stays, for the
                                // landing screen to open.
                                val dynamicLink = WalletSessionState.getInstance().messageInfo
                                WalletSessionState.resetInstance()
                                WalletSessionState.getInstance().apply {
                                    this.userProfile = SSMobileWalletSdkUserDataHandler.getInstance().userProfile
                                    this.messageInfo = dynamicLink
                                }
                                SSMobileSuperks.performInitSession(SSMobileWalletSdkUserDataHandler.getInstance().clientDataApplicationKey)
                                SSMobilePos.performInitSession(SSMobileWalletSdkUserDataHandler.getInstance().clientDataApplicationKey)
                            }
                            else -> {}
                        }
                    }
                    notifySuccess(mapper, listener)
                }

                // On the OTP path the model is stored and reported as success, and the
                // post-processing above does not run.
                override fun shouldPerformOTPValidation(mapper: SSOtpModelVO) {
                    storeResult(mapper)
                    SSPoshAppAPI.getLogger().verbose("performLoginImpl: shouldPerformOTPValidation")
                    notifySuccess(mapper, listener)
                }
            })
        } catch (nullArgumentException: NullArgumentException) {
            SSPoshAppAPI.getLogger().error("performLoginImpl NullArgumentException - " + nullArgumentException.message)
            dispatchError(nullArgumentError(nullArgumentException.message, listener))
            notifyError(genericError(), listener)
        }
    }

    private fun performRegister(context: Context, registerModelVO: SSRegisterModelVO, listener: SharedModelServiceListener) {
        prepareSession(context)
        // Cleared before each registration, so after this call the field holds only what this
        // registration's response sets.
        this.userProfile = null
        try {
            SSMobileWalletSdk.performRegister(context as Activity, registerModelVO, object : SSWalletSdkRegistrationListener {
                override fun onSubmitRequest(requestPayload: String, payloadUrl: String): String {
                    SSPoshAppAPI.getLogger().verbose("performRegisterImpl: onSubmitRequest :: $payloadUrl")
                    return submitRequest(context, requestPayload, payloadUrl, listener)!!
                }

                // The first registration step ignores profile-validation cancels and eKYC
                // failures; only registerContinue forwards them.
                override fun onCancelledProfileValidation(paramBoolean: Boolean) {}

                override fun onEkycFailure(updateProfileModelVO: SSUpdateProfileModelVO, context: Activity) {}

                override fun onError(error: SSError) {
                    SSPoshAppAPI.getLogger().error("performRegisterImpl onError - " + error.message)
                    val errorType = mapError(error).type
                    when (errorType) {
                        SSErrorType.SSErrorTypeBusiness -> {}
                        else -> {}
                    }
                    notifyError(error, listener)
                }

                // Completion neither stores nor notifies. It only keeps the returned profile when
                // the response marks an existing user, and the listener hears of success only
                // through the OTP callback below.
                override fun onResponseCompleted(mapper: SSResponseVO) {
                    SSPoshAppAPI.getLogger().verbose("performRegisterImpl: onResponseCompleted")
                    (mapper as SSRegisterModelVO).also {
                        if (it.isExistingUser && it.userProfile != null) {
                            this@WalletSessionManager.userProfile = it.userProfile
                        }
                    }
                }

                override fun shouldPerformOTPValidation(mapper: SSOtpModelVO) {
                    storeResult(mapper)
                    SSPoshAppAPI.getLogger().verbose("performRegisterImpl: shouldPerformOTPValidation")
                    notifySuccess(mapper, listener)
                }
            })
        } catch (nullArgumentException: NullArgumentException) {
            SSPoshAppAPI.getLogger().error("performRegisterImpl NullArgumentException - " + nullArgumentException.message)
            dispatchError(nullArgumentError(nullArgumentException.message, listener))
            notifyError(genericError(), listener)
        }
    }

    /**
     * *****************************************
     * Inner classes
     * *****************************************
     */
    class ForgotPasswordHandshakeListener(val context: Context, val forgotPasswordModelVO: SSForgotPasswordModelVO, val listener: SharedModelServiceListener) :
        SharedModelServiceListener {
        override fun sharedModelServiceOnError(mapper: SSError?) {
            listener.sharedModelServiceOnError(mapper)
        }

        /**
         * Ignores the init result and starts the password reset on the shared manager with the
         * context, model and listener captured at construction. performForgotPassword is private
         * to the manager but reachable from this nested class.
         */
        override fun sharedModelServiceOnResult(mapper: Any?) {
            WalletSessionManager.getInstance().performForgotPassword(context, forgotPasswordModelVO, listener)
        }
    }

    /**
     * Plays the same role as ForgotPasswordHandshakeListener, for login: errors pass straight to
     * the caller's listener, and an init result starts performLogin on the shared manager.
     */
    class LoginHandshakeListener(val context: Context, val loginModelVO: SSLoginModelVO, val listener: SharedModelServiceListener) :
        SharedModelServiceListener {
        override fun sharedModelServiceOnError(mapper: SSError?) {
            listener.sharedModelServiceOnError(mapper)
        }

        override fun sharedModelServiceOnResult(mapper: Any?) {
            WalletSessionManager.getInstance().performLogin(context, loginModelVO, listener)
        }
    }

    /**
     * Plays the same role for registration: errors pass straight through, and an init result
     * starts performRegister with the captured model and listener.
     */
    class RegisterHandshakeListener(
        val context: Context,
        val registerModelVO: SSRegisterModelVO,
        val listener: SharedModelServiceListener
    ) : SharedModelServiceListener {

        override fun sharedModelServiceOnError(mapper: SSError?) {
            listener.sharedModelServiceOnError(mapper)
        }

        override fun sharedModelServiceOnResult(mapper: Any?) {
            WalletSessionManager.getInstance().performRegister(context, registerModelVO, listener)
        }
    }
}
