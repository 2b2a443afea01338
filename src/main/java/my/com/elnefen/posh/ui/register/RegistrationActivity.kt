/*
 * Runs a mobile wallet registration flow from entering a phone number to account upgrade. It first
 * requests an OTP for the number and verifies it in a separate activity, then shows a profile
 * entry screen and a password screen, and submits the completed model. Depending on the result, it
 * then runs CDCVM PIN setup, fingerprint or permission screens, a referral screen, and an upgrade
 * or acknowledgement screen. Screens inside this activity are fragments swapped into one container
 * with a back stack. Child activities are launched through routeToScreen with numeric request
 * codes, and ssOnActivityResult switches on the same codes to pick the next step. Values gathered
 * at one step are kept in fields and read by later steps: login id, country, register model,
 * wallet id, profile type and eKYC status.
 */
package my.com.elnefen.posh.ui.register

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import my.com.elnefen.SSMobileAndroidUtilEngine.common.SSFingerprintHandler
import my.com.elnefen.SSMobileAndroidUtilEngine.ui.UIUtil
import my.com.elnefen.SSMobilePoshMiniCore.internal.CdcvmController
import my.com.elnefen.SSMobilePoshMiniCore.internal.SharedModelService.SharedModelServiceListener
import my.com.elnefen.SSMobilePoshMiniCore.internal.WalletSessionManager
import my.com.elnefen.SSMobilePoshMiniCore.internal.WalletSessionState
import my.com.elnefen.SSMobilePoshMiniCore.util.SSMobilePoshMiniCoreUtil
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogType
import my.com.elnefen.SSMobileUIComponent.alertDialog.MaterialAlertDialogHandler
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType
import my.com.elnefen.SSMobileWalletSDK.SSMobileWalletSdk
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSCdcvmVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSOtpVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSUserProfileVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSOtpModelVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSRegisterModelVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSUpdateProfileModelVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.common.PartnerConstants
import my.com.elnefen.posh.databinding.ActivityRegistrationBinding
import my.com.elnefen.posh.model.vo.CountryVO
import my.com.elnefen.posh.ui.base.CustomUIAppBaseActivity
import my.com.elnefen.posh.ui.component.countryList.CountryListActivity
import my.com.elnefen.posh.ui.component.customViews.LoadingViewDialog
import my.com.elnefen.posh.ui.control.SSPoshViewControlManager
import my.com.elnefen.posh.ui.login.OTPActivity
import my.com.elnefen.posh.ui.wallet.highlimit.UpgradeAccountAcknowledgementActivity
import my.com.elnefen.posh.ui.wallet.highlimit.UpgradeWalletProfileActivity

class RegistrationActivity: CustomUIAppBaseActivity(),
    RegisterEnterNumberFragment.RegisterEnterNumberFragmentListener,
    RegisterEntryFragment.RegisterEntryFragmentListener,
    PasswordFragment.PasswordFragmentListener
{
    // True when the country list was opened from the phone code picker and false when opened from
    // the entry screen. It decides which extras go to the country list and how its 2018 result is
    // applied.
    private var isPhoneCountryInput = false
    // Alpha-2 code of the phone country shown when the picker was tapped. It is only sent to the
    // country list in phone-code mode.
    private var currentMobileCountryAlpha2Code: String? = null
    private var registerEnterNumberFragment: RegisterEnterNumberFragment? = null
    private var registerEntryFragment: RegisterEntryFragment? = null
    // Index returned by the country list in non-phone mode. It starts at 0 and is sent back on the
    // next launch so the list can restore the selection.
    private var selectedCountryIndex: Int = 0
    // Set to the session's default country in onCreate and replaced only when a phone code lookup
    // succeeds. Its alpha2Code becomes mobileNoCountryCode in both the OTP request and the final
    // submission.
    private var selectedCountryVO: CountryVO? = null

    private var createPasswordFragment: PasswordFragment? = null

    // Mobile number from the first screen. It is reused as the OTP loginId and as mobileNo in the
    // final registration.
    private var localLoginId: String? = null
    // Wallet id from the registerContinue response. runCdcvmSetup dereferences it with !!, and it
    // is passed to the fingerprint screen.
    private var localWalletId: String? = null
    // Model built by the entry fragment. submitRegistration overwrites its number, country,
    // profile type, password and validation flag before sending it.
    private var newRegisterModelVO: SSRegisterModelVO? = null
    private var newPassword: String? = null

    // Filled from the session's pendingMessage in submitRegistration and passed to the referral
    // screen under request 2042.
    private var referralCode: String? = null

    // Taken from the registerContinue response. It is cleared once CDCVM setup succeeds.
    private var isCdcvmSetupRequired = false
    // Guards the CDCVM cancel listener so that a cancel after a successful setup does not close
    // the activity.
    private var isCdcvmSetupSuccess = false

    private lateinit var vb: ActivityRegistrationBinding
    private var succeedOTP: SSOtpVO? = null

    // Starts as the default profile type and is replaced by the first wallet profile's type after
    // registration. Its id goes to the upgrade and acknowledgement screens.
    private var tempProfileType = PartnerConstants.DEFAULT_PROFILE_TYPE
    // eKYC status id of the session user profile after registration. It stays 0 if no profile was
    // found.
    private var responseEkycStatusId = 0

    companion object {
        /**
         * Every fragment of the flow is placed into this single container.
         */
        private val FRAGMENT_CONTAINER_ID = R.id.layout_register_fragment_container
        /**
         * Tag given only to the enter-number fragment, so that back from the entry screen can pop
         * to it by name.
         */
        private val REGISTER_ENTER_NUMBER_FRAGMENT_ID = RegisterEnterNumberFragment::class.java.name

    }

    /**
     * to handle SDK error
     */
    private fun handleError(exception: SSError) {
        // Adds the code in brackets unless the message already contains it. For example, message
        // "Invalid input" with code "E01" gives "Invalid input[E01]", while "E01 Invalid" stays
        // unchanged. An empty message gives "" even when a code exists.
        val errorMsg =
            if (!StringFormatUtil.isEmptyString(exception.message)) {
                var msg = exception.message
                if (!StringFormatUtil.isEmptyString(exception.code)) {
                    if (!msg!!.contains(exception.code)){
                        msg += "[" + exception.code + "]"
                    }
                }
                msg
            } else {
                ""
            }

        // Business and input validation errors show an OK-only alert. Application errors return to
        // login, and all other types are ignored.
        when (exception.type) {
            SSErrorType.SSErrorTypeBusiness,
            SSErrorType.SSErrorTypeInputValidationAlert -> {
                // show alert msg
                MaterialAlertDialogHandler.showAlert(
                    SSPoshApp.getCurrentActiveContext(),
                    null,
                    AlertDialogType.AlertDialogTypeNoAction, 0,
                    resources.getString(R.string.app_name),
                    errorMsg,
                    resources.getString(R.string.ALERT_BTN_OK),
                    null)
            }
            SSErrorType.SSErrorTypeApplication -> {
                // proceed to login page
                SSPoshViewControlManager.backToLogin()
            }
            else -> {
            }
        }
    }

    // Only the enter-number screen is on the back stack at the first step, so a count of 1 means
    // the user is still on the root screen. Back and cancel both use this check to decide whether
    // to close the activity.
    private fun isRootRegistrationStep(): Boolean {
        val backStackCount = supportFragmentManager.backStackEntryCount
        // Root is EnterNumber; second step onward can go back to previous fragment.
        return backStackCount == 1
    }

    // First network step, which sends only the number and country to request an OTP. On success,
    // the OTP is wrapped in an Intent and unpacked again by routeToScreen for request 2015.
    private fun requestRegistrationOtp() {
        showLoading(true)
        val requestModel = SSRegisterModelVO().apply {
            userProfile = SSUserProfileVO().apply {
                mobileNo = localLoginId
                mobileNoCountryCode = selectedCountryVO?.alpha2Code
            }
        }

        WalletSessionManager.getInstance().register(this, requestModel, object : SharedModelServiceListener{
            override fun sharedModelServiceOnError(exception: SSError?) {
                // Only business errors show an alert. Any other failure just hides the loading
                // view and leaves the user on the number screen.
                if (exception?.type == SSErrorType.SSErrorTypeBusiness){
                    MaterialAlertDialogHandler.showAlert(
                        SSPoshApp.getCurrentActiveContext(),
                        null,
                        AlertDialogType.AlertDialogTypeNoAction, 0,
                        resources.getString(R.string.app_name),
                        exception.message,
                        resources.getString(R.string.ALERT_BTN_OK),
                        null)
                }
                showLoading(false)
            }

            override fun sharedModelServiceOnResult(result: Any?) {
                (result as SSOtpModelVO).apply {
                    // A result without an OTP hides the loading view but opens no OTP screen.
                    otp?.let { otpVo ->
                        routeToScreen(2015,
                            Intent().apply {
                                putExtra("Register_Rsp_Otp_Vo_Intent", otpVo)
                            })
                    }
                }
                showLoading(false)
            }
        })
    }

    // Called from the password screen. It completes the model kept from the entry screen and sends
    // it with registerContinue. The listeners then pick CDCVM setup or the fingerprint or
    // permission screen.
    private fun submitRegistration(password: String) {
        // preparing the register request model
        showLoading(true)
        newRegisterModelVO?.userProfile?.mobileNo = localLoginId
        newRegisterModelVO?.userProfile?.mobileNoCountryCode = selectedCountryVO?.alpha2Code
        // The request always uses the default profile type, whatever tempProfileType holds at this
        // point.
        newRegisterModelVO?.userProfile?.profileType = PartnerConstants.DEFAULT_PROFILE_TYPE
        newRegisterModelVO?.loginPassword = password
        newRegisterModelVO?.isValidated = false

        // If no pending message exists, any earlier referralCode value is kept.
        if (WalletSessionState.getOrCreateInstance().pendingMessage != null) {
            referralCode = WalletSessionState.getOrCreateInstance().pendingMessage
        }

        newRegisterModelVO?.let { model ->
            WalletSessionManager.getInstance().registerContinue(this,
                model, SSPoshViewControlManager.getInstance().getProfileValidationDesignVO(this), object : SharedModelServiceListener{
                    override fun sharedModelServiceOnError(exception: SSError?) {
                        if (exception?.type == SSErrorType.SSErrorTypeBusiness){
                            // Pops the password fragment first, so the alert appears over the
                            // entry screen where the user can correct the data.
                            btnBackOnClicked(null)
                            MaterialAlertDialogHandler.showAlert(
                                SSPoshApp.getCurrentActiveContext(),
                                null,
                                AlertDialogType.AlertDialogTypeNoAction, 0,
                                resources.getString(R.string.app_name),
                                exception.message,
                                resources.getString(R.string.ALERT_BTN_OK),
                                null)
                        }
                        showLoading(false)
                    }

                    override fun sharedModelServiceOnResult(result: Any?) {
                        val responseModel = result as SSRegisterModelVO
                        responseModel.let {
                            localWalletId = it.walletId

                            isCdcvmSetupRequired = it.isCDCVMSetupRequired
                            // Profile type and eKYC status are read from the session's user
                            // profile, not from the response model. Only the first wallet profile
                            // is used.
                            val wallet = WalletSessionState.getOrCreateInstance().userProfile
                            wallet?.let { vo ->
                                vo.walletProfileList?.first()?.let { profile ->
                                    tempProfileType = profile.profileType
                                    responseEkycStatusId = vo.eKYCStatus.id
                                }
                            }
                        }
                        showLoading(false)

                        // If CDCVM is required, setup runs first and later chooses 2020 or 2019
                        // itself. Otherwise the fingerprint screen (2020) opens only when the OS
                        // supports fingerprints and the device has one enabled. Both the negative
                        // case and an SSError from the check go to the permission screen (2019).
                        if(isCdcvmSetupRequired){
                            runCdcvmSetup()
                        } else{
                            try {
                                if(SSMobilePoshMiniCoreUtil.checkAndroidVersionSupportFingerprint()&&
                                    SSFingerprintHandler.isDeviceEnabledFingerPrint(this@RegistrationActivity)){
                                    routeToScreen(2020, null)
                                } else{
                                    // fingerprint not available, go to permission screen
                                    routeToScreen(2019, null)
                                }
                            } catch (e: SSError){
                                // fingerprint not available, go to permission screen
                                routeToScreen(2019, null)
                            }
                        }
                    }
                }, object : WalletSessionManager.InHouseListener{
                    // Both in-house callbacks only dismiss the loading view and leave the flow on
                    // the current screen.
                    override fun onCancelledHigherLimit() {
                        showLoading(false)
                    }

                    override fun onEkycFailure(
                        apiResult: SSUpdateProfileModelVO?,
                        publicActivity: Activity?
                    ) {
                        showLoading(false)
                    }
                })
        }
    }

    // The password step shows back and hides cancel, so a press returns to the entry screen.
    private fun showCreatePasswordScreen(){
        super.setNavBackButtonHidden(false, false)
        super.setNavCancelButtonHidden(true, false)

        createPasswordFragment = PasswordFragment.newInstance(Enums.PasswordEntryMode.Create.ordinal).apply {
            replaceFragment(this, FRAGMENT_CONTAINER_ID, true, null, true)
        }
    }

    // The root step hides back and shows cancel. The fragment is tagged so later steps can pop
    // back to it.
    private fun showEnterNumberScreen(){
        super.setNavBackButtonHidden(true, false)
        super.setNavCancelButtonHidden(false, false)

        registerEnterNumberFragment = RegisterEnterNumberFragment.newInstance().apply {
            replaceFragment(this, FRAGMENT_CONTAINER_ID, true, REGISTER_ENTER_NUMBER_FRAGMENT_ID, true)
        }
    }

    private fun showRegisterEntryScreen(isPrefilled: Boolean) {
        super.setNavBackButtonHidden(false, false)
        super.setNavCancelButtonHidden(true, false)

        // When prefilled, the entry fragment receives the session user profile. Otherwise it gets
        // null and starts empty.
        registerEntryFragment = if(isPrefilled) {
            RegisterEntryFragment.newInstance( isPrefilled, WalletSessionManager.getInstance().userProfile).apply {
                replaceFragment(this, FRAGMENT_CONTAINER_ID, true, null, true)
            }
        } else{
            RegisterEntryFragment.newInstance( isPrefilled, null).apply {
                replaceFragment(this, FRAGMENT_CONTAINER_ID, true, null, true)
            }
        }
    }

    private fun routeToAccountUpgrade() {
        routeToScreen(2093, null)
    }

    // Central dispatcher for every navigation in the flow. Codes 2003 and 2004 close the activity.
    // Every other code launches a child activity with the same code, so ssOnActivityResult can
    // match the result. Unknown codes do nothing.
    private fun routeToScreen(requestCode: Int, intent: Intent?) {
        var lIntent: Intent
        when (requestCode){
            2003 -> {
                finish()
            }

            // OTP verification
            2015 -> {
                // The OTP screen's left menu is set to Cancel.
                lIntent = Intent(this, OTPActivity::class.java)
                lIntent.apply {
                    putExtra("Left_Menu_Item_Type_Extra", Enums.LeftMenuItemType.Cancel.ordinal)
                }

                intent?.let {
                    // Builds the model the OTP screen verifies: the stored login id, mobile-number
                    // login type, and the OTP that requestRegistrationOtp put into the passed
                    // intent. On Android 13 and later, the typed getSerializable overload is used.
                    lIntent.putExtra("Otp_Model_Vo_Intent",  SSOtpModelVO().apply {
                        loginId = localLoginId
                        loginType = SSMobileWalletCoreEnumType.LoginType.LoginTypeMobileNo
                        otp = it.extras?.let { extras ->
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                extras.getSerializable("Register_Rsp_Otp_Vo_Intent",
                                    SSOtpVO::class.java)
                            } else {
                                (extras.getSerializable("Register_Rsp_Otp_Vo_Intent") as? SSOtpVO)
                            }
                        }
                    })
                }
                callForActivityResultLauncher(lIntent, 2015)
            }

            // country list
            2018 -> {
                lIntent = Intent(this, CountryListActivity::class.java)

                // Phone-code mode also sends the current alpha-2 code. Both modes send the last
                // selected index.
                if (isPhoneCountryInput) {
                    lIntent.apply {
                        putExtra("Country_List_Mode_Arg", Enums.CountryListModeType.WithPhoneCode.ordinal)
                        putExtra("Country_List_Selected_Alpha_2_Code_Arg", currentMobileCountryAlpha2Code)
                        putExtra("Country_List_Selected_Index_Arg", selectedCountryIndex)
                    }
                } else {
                    lIntent.apply {
                        putExtra("Country_List_Mode_Arg", Enums.CountryListModeType.WithoutPhoneCode.ordinal)
                        putExtra("Country_List_Selected_Index_Arg", selectedCountryIndex)
                    }
                }

                callForActivityResultLauncher(lIntent, 2018)
            }

            // account upgrade acknowledgement
            2072 -> {
                lIntent = Intent(this, UpgradeAccountAcknowledgementActivity::class.java)
                // The caller's extras, such as the profile type id, are merged after the screen
                // type. Without an intent, only the bare activity is launched.
                intent?.let {
                    lIntent.apply {
                        putExtra("Update_Acc_Ack_Screen_Type_Intent",
                            UpgradeAccountAcknowledgementActivity.ScreenType.Register.ordinal)
                        putExtras(it)
                    }
                }
                callForActivityResultLauncher(lIntent, 2072)
            }

            // wallet profile upgrade
            2093 -> {
                lIntent = Intent(this, UpgradeWalletProfileActivity::class.java)
                lIntent.apply {
                    // Tells the upgrade screen the current profile type and eKYC status recorded
                    // after registration, and that it was opened from registration.
                    putExtra("Upgrade_Wallet_Profile_Current_Profile_Intent", tempProfileType.id)
                    putExtra("Upgrade_Wallet_Profile_Screen_Type_Intent", Enums.UpgradeWalletProfileEntryMode.Register.ordinal)
                    putExtra("Upgrade_Wallet_Profile_Ekyc_Status_Intent", responseEkycStatusId)
                }

                callForActivityResultLauncher(lIntent, 2093)
            }

            // permission access
            2019 -> {
                lIntent = Intent(this, PermissionAccessActivity::class.java)
                callForActivityResultLauncher(lIntent , 2019)
            }
            // fingerprint permission
            2020 -> {
                lIntent = Intent(this, FingerPrintPermissionActivity::class.java)
                // The wallet id comes from the registerContinue response, so this screen must not
                // open before that response.
                lIntent.putExtra("Fingerprint_Permission_Wallet_Id_Intent",localWalletId)
                callForActivityResultLauncher(lIntent, 2020)
            }
            // referral code
            2042 -> {
                lIntent = Intent(this, RegisterReferralActivity::class.java)
                lIntent.putExtra("Referral_Code_Intent",referralCode)
                callForActivityResultLauncher(lIntent, 2042)
            }
            2004 -> {
                // Passes 2004 as this activity's own result code to its caller before closing.
                setResult(2004)
                finish()
            }
        }
    }

    //run Cdcvm Setup
    private fun runCdcvmSetup(){
        // Resets the flag for this attempt, so a cancel before success closes the activity.
        isCdcvmSetupSuccess = false
        CdcvmController.getInstance().setupCdcvmPin(
            this,
            this.localWalletId!!,
            SSPoshViewControlManager.getInstance().getCdcvmDesignVO(this),
            object : SharedModelServiceListener{
                override fun sharedModelServiceOnError(exception: SSError?) {
                    // The SDK CDCVM session is cancelled after an error as well as after success.
                    // The error then goes through handleError, so an application error returns to
                    // login.
                    SSMobileWalletSdk.performCancelCdcvm()
                    exception?.let {
                        handleError(it)
                    }
                }

                override fun sharedModelServiceOnResult(result: Any?) {
                    //proceed to next screen
                    val rspModel  : SSCdcvmVO = result as SSCdcvmVO
                    // isCdcvmSetupSuccess is set before performCancelCdcvm on the success path, so
                    // a cancel callback that arrives afterwards leaves the activity open.
                    isCdcvmSetupRequired = false
                    //set flag cdvm success to indicate cdvm is success to set under current process flow
                    isCdcvmSetupSuccess = true
                    SSMobileWalletSdk.performCancelCdcvm()
                    rspModel.let {
                        // The setup result, not a device query, decides between the fingerprint
                        // screen (2020) and the permission screen (2019).
                        if(it.fingerprintSupported){
                            routeToScreen(2020, null)
                        } else{
                            routeToScreen(2019, null)
                        }
                    }
                }
            },
            object : CdcvmController.CdcvmCancelListener{
                override fun onCancelledCdcvm() {
                    // Cancelling before setup succeeds ends registration by closing the activity.
                    if(!isCdcvmSetupSuccess){
                        finish()
                    }
                }
            }
        )
    }

    // Every network call pairs true with false in each of its callbacks, so the loading view does
    // not stay up after a response.
    private fun showLoading(showLoading: Boolean) {
        if (showLoading) {
            // show loading
            LoadingViewDialog.startLoadingView(this, R.style.fade_in_out_animation)
        } else {
            // dismiss loading view
            LoadingViewDialog.stopLoadingView()
        }
    }

    // On the root screen, back behaves as cancel. From the entry screen it pops to the tagged
    // enter-number fragment and keeps it, skipping the OTP step, which is an activity rather than
    // a fragment. From any deeper screen it pops one entry. With an empty stack, nothing happens.
    override fun btnBackOnClicked(viewCaller: View?) {
        UIUtil.dismissKeyboard(this)

        if (isRootRegistrationStep()) {
            btnCancelOnClicked(null) // EnterNumber is root page
            return
        }

        // The range 2..Int.MAX_VALUE is the same as a count of at least 2.
        if (supportFragmentManager.backStackEntryCount in 2..Int.MAX_VALUE) {
            val currentFragment = supportFragmentManager.findFragmentById(FRAGMENT_CONTAINER_ID)

           // check the current active fragment
            if (currentFragment is RegisterEntryFragment) {
                customPopBackStack(REGISTER_ENTER_NUMBER_FRAGMENT_ID, false)
            } else {
                customPopBackStack(null, true)
            }
        }
    }

    override fun btnCancelOnClicked(viewCaller: View?) {
        UIUtil.dismissKeyboard(this)
        // Only the root screen closes the activity, returning RESULT_CANCELED. Deeper screens
        // treat cancel as one step back.
        if (isRootRegistrationStep()) {
            setResult(RESULT_CANCELED)
            finish()
            return
        }
        // if user is not on REGISTER_ENTER_NUMBER_FRAGMENT_ID, treat cancel as back to previous step.
        btnBackOnClicked(null)
    }

    override fun btnCountryListOnClicked() {
        // The country list opened from the entry screen is in non-phone mode, so its result goes
        // to the entry fragment.
        isPhoneCountryInput = false
        routeToScreen(2018, null)
    }

    override fun changePasswordFragmentDidProceed(viewCaller: View?, password: String?) {
        // not used in registration
    }

    override fun createPasswordFragmentDidProceed(viewCaller: View?, password: String?) {
        newPassword = password

        // A null password is ignored and nothing is submitted.
        password?.let {
            submitRegistration(it)
        }
    }

    override fun existingPasswordFragmentDidProceed(viewCaller: View?, password: String?) {
        // not used in registration
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        vb = ActivityRegistrationBinding.inflate(layoutInflater)

        super.setContentViewWithAnimation(vb.root, false)
        super.setActionBarTransparentWithButtons(false)

        // Touching the background hides the keyboard and moves focus to the layout. Returning true
        // consumes the event.
        vb.layoutRegisterMain.setOnTouchListener { _, _ ->
            UIUtil.dismissKeyboard(this)
            vb.layoutRegisterMain.requestFocus()
            true
        }

        // The default country is loaded after the first fragment is shown, so it is set before the
        // user can proceed from that screen.
        showEnterNumberScreen()

        selectedCountryVO = WalletSessionState.getOrCreateInstance().getDefaultCountry(applicationContext)
    }


    override fun registerEnterNumberFragmentDidProceed(loginId: String?) {
        // The number is stored before the request because the OTP request, the OTP model and the
        // final submission all read it from this field.
        localLoginId = loginId

        requestRegistrationOtp()
    }

    override fun registerEntryFragmentDidProceed(view: View?, registerRequestModel: SSRegisterModelVO) {
        // The model is kept until the password arrives, and submitRegistration then completes it.
        newRegisterModelVO = registerRequestModel

        showCreatePasswordScreen()
    }

    override fun registerPhoneCodeOnClicked(alpha2Code: String) {
        // Marks the country list as opened from the phone picker, so its result updates the number
        // screen and selectedCountryVO.
        isPhoneCountryInput = true
        currentMobileCountryAlpha2Code = alpha2Code
        routeToScreen(2018, null)
    }

    // Chains the flow on child results. A successful OTP (2015) shows the entry screen.
    // Fingerprint (2020) goes on to permission (2019). Permission goes to referral when referral
    // is enabled and a campaign is active, otherwise to upgrade or acknowledgement. Referral
    // (2042) and acknowledgement (2072) lead to upgrade or finishing. Upgrade (2093) finishes only
    // on result 2004.
    override fun ssOnActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.ssOnActivityResult(requestCode, resultCode, intent)

        when (requestCode) {
            2093 -> {
                // Any other result from the upgrade screen leaves the user in this activity.
                if (resultCode == 2004){
                    routeToScreen(2004, null)
                }
            }
            2072 -> {
                // The acknowledgement screen always ends registration, whatever its result code.
                routeToScreen(2004, null)
            }
            2015 -> {
                if (resultCode == RESULT_OK) {
                    intent?.let {
                        // A RESULT_OK without the success flag closes the activity through 2003. A
                        // non-OK result or a missing intent leaves the number screen in place.
                        if (intent.getBooleanExtra("Otp_Is_Success_Intent", false)) {
                            val succeedModel = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                intent.extras?.getSerializable("Otp_Model_Vo_Intent",
                                    SSOtpModelVO::class.java
                                )
                            } else {
                                (intent.extras?.getSerializable("Otp_Model_Vo_Intent") as? SSOtpModelVO)
                            }
                            succeedModel?.apply {
                                // The OTP is read again from the same extra as succeedModel and
                                // kept in succeedOTP.
                                succeedOTP = intent.extras?.let { extras ->
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                        extras.getSerializable(
                                            "Otp_Model_Vo_Intent",
                                            SSOtpModelVO::class.java
                                        )?.otp
                                    } else {
                                        (extras.getSerializable("Otp_Model_Vo_Intent") as? SSOtpModelVO)?.otp
                                    }
                                }
                            }

                            // After OTP verification, the entry screen always starts empty.
                            showRegisterEntryScreen(false)
                        } else {
                            routeToScreen(2003, null)
                        }
                    }
                }
            }

            2018 -> {
                if (resultCode == RESULT_OK) {
                    if (isPhoneCountryInput) {
                        intent?.let {
                            it.getStringExtra("Country_List_Selected_Alpha_2_Code_Arg")?.apply {
                                registerEnterNumberFragment?.let {fragment ->
                                    WalletSessionState.getOrCreateInstance().findCountryByCode(this, SSPoshApp.getCurrentActiveContext()).also { mobileCountryVO ->
                                        if (mobileCountryVO != null) {
                                            fragment.populateSelectedPhoneCode(mobileCountryVO)
                                            selectedCountryVO = mobileCountryVO
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        intent?.run {
                            val alpha2Code = getStringExtra("Country_List_Selected_Alpha_2_Code_Arg")
                            // The index defaults to 0 when missing. The alpha-2 code, which may be
                            // null, is forwarded to the entry fragment.
                            selectedCountryIndex = getIntExtra("Country_List_Selected_Index_Arg", 0)
                            registerEntryFragment?.requireFocusAfterSelectedCountry()
                            registerEntryFragment?.populateUIForSelectedCountry(alpha2Code)
                        }
                    }
                }
            }

            2042 -> {
                if (resultCode == RESULT_OK) {
                    // When neither advance nor premium accounts are enabled, there is nothing to
                    // upgrade, so the acknowledgement screen (2072) opens with the profile type
                    // id. Otherwise the upgrade screen (2093) opens.
                    if((SSMobileWalletSdkUserDataHandler.getInstance().walletConfig
                            ?.partnerWalletAccFeatureConfig
                            ?.isAdvanceAccountEnabled != true) &&
                        (SSMobileWalletSdkUserDataHandler.getInstance().walletConfig
                            ?.partnerWalletAccFeatureConfig
                            ?.isPremiumAccountEnabled != true)){

                        routeToScreen(2072, Intent().apply {
                            putExtra("Update_Acc_Ack_Profile_Type_Intent", tempProfileType.id)
                        })
                    } else{
                        routeToAccountUpgrade()
                    }
                }
            }

            2019 -> {
                // A null intent is treated like a non-OK result and stops the flow here.
                if (resultCode == RESULT_OK && intent != null) {
                    // Referral needs both the referral program flag and an active campaign. Either
                    // missing, including a null config, skips to the upgrade decision.
                    if((SSMobileWalletSdkUserDataHandler.getInstance().crmConfig
                            ?.partnerCRMFeatureConfig?.isReferralProgramEnabled == true)&&
                        SSMobileWalletSdkUserDataHandler.getInstance().crmConfig?.referralCampaignActive == true){
                        routeToScreen(2042, null)
                    } else{
                        // if account upgrade is enabled, force user to upgrade the account
                        if(SSMobileWalletSdkUserDataHandler.getInstance().walletConfig
                                ?.partnerWalletAccFeatureConfig
                                ?.isAdvanceAccountEnabled == true){
                            routeToAccountUpgrade()
                        } else{
                            routeToScreen(2072, Intent().apply {
                                putExtra("Update_Acc_Ack_Profile_Type_Intent", tempProfileType.id)
                            })
                        }
                    }
                }
            }

            2020 -> {
                if (resultCode == RESULT_OK) {
                    // Fingerprint setup always continues to the permission screen, never straight
                    // to referral or upgrade.
                    routeToScreen(2019, null)
                }
            }
        }
    }
}
