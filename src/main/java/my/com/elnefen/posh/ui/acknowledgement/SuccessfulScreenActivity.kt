/*
 * Shows a success acknowledgement screen at the end of a wallet flow: a Lottie animation, a
 * header, a sub-header and a done button whose texts depend on a screen type passed in the
 * launching intent. onCreate inflates the binding, copies the intent extras into fields, wires the
 * animation and button, and then chooses the texts. That order matters because applyScreenContent
 * reads the fields filled by readIntentExtras and writes to views that exist only after inflation.
 * onResume starts the animation after a short delay. Tapping done returns the screen type to the
 * caller and, for corporate tagging, also routes to the membership home.
 */
package my.com.elnefen.posh.ui.acknowledgement

import android.os.Bundle
import android.view.View
import my.com.elnefen.SSMobileAndroidUtilEngine.common.SSPhoneNumberUtil
import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler
import my.com.elnefen.SSMobilePoshMiniCore.internal.AmountFormatter
import my.com.elnefen.SSMobilePoshMiniCore.internal.MobileNumberFormatter
import my.com.elnefen.SSMobilePoshMiniCore.internal.WalletSessionState
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.EKYCStatus
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.ProfileType
import my.com.elnefen.posh.R
import my.com.elnefen.posh.databinding.ActivitySuccessfulScreensBinding
import my.com.elnefen.posh.model.vo.CountryVO
import my.com.elnefen.posh.ui.base.CustomUIAppBaseActivity
import my.com.elnefen.posh.ui.control.SSPoshViewControlManager

class SuccessfulScreenActivity: CustomUIAppBaseActivity() {

    /**
     * Callers pass these values as ordinals in an Int extra, and the result carries the ordinal
     * back, so reordering the constants changes which screen every existing caller gets.
     */
    enum class SuccessfulScreenType {
        ForgotPassword,
        ChangeMobileNumber,
        ChangePassword,
        ChangeCdcvmPin,
        ChangeCardPin,
        ResetCardPin,
        ChangeCreditLimit,
        UpgradeVerifiedAccount,
        RegisterOnlinePayment,
        BindCard,
        UnBindCard,
        AccRemoval,
        CorporateTagging
    }

    // UI
    private lateinit var vb: ActivitySuccessfulScreensBinding

    // DATA
    private var successfulViewType: SuccessfulScreenType? = null
    /**
     * Stays null unless a nonzero wallet type extra is sent.
     */
    private var profileType: ProfileType? = null
    /**
     * Holds the formatted number shown by the ChangeMobileNumber case; it stays null when no
     * updated number extra is present.
     */
    private var mobileNumber: String? = null
    private var defaultCountryVO: CountryVO? = null
    private var updatedCreditLimitAmount: String? = null
    /**
     * Zero when the extra is absent; it is used only by the UpgradeVerifiedAccount case.
     */
    private var ekycStatusId: Int = 0
    /**
     * When non-empty, this replaces whatever button text the screen type chose.
     */
    private var btnPrimaryTitle: String? = null


    private fun initViews() {
        // The animation is only loaded here; playback is started from onResume.
        vb.lottieAnimationView.setNewAnimation("task_success.json", false, false)
        vb.lottieAnimationView.setListener(SuccessfulScreenActivityInitUIClosure())
        vb.btnDone.setOnClickListener { view -> btnDoneOnClicked(view) }
    }

    /*
     * Reads the screen type and the values to display from the intent extras.
     * */
    private fun readIntentExtras() {
        intent.extras?.apply {
            // Bundle.getInt returns 0 for a missing key, so a missing type maps to ForgotPassword,
            // and a value past the last index throws. For example, 4 selects ChangeCardPin.
            successfulViewType = SuccessfulScreenType.values()[getInt("Successful_Screen_Type_Intent")]
            // Zero is treated as "not sent", so fromId is never called with it and profileType
            // keeps its previous value.
            if (getInt("Successful_Wallet_Type") != 0) {
                profileType = ProfileType.fromId(getInt("Successful_Wallet_Type"))
            }

            // This block runs only when an updated number is supplied. An unknown or missing
            // country code falls back to the session's default country, whose alpha2 code then
            // drives the international formatting before the display formatting.
            getString("Updated_Mobile_Number")?.let {
                // 1. Check if the country code is supported or not
                defaultCountryVO = WalletSessionState.getOrCreateInstance()
                    .findCountryByCode(
                        getString("Updated_Mobile_Number_CountryCode"),
                        applicationContext
                    ) ?: WalletSessionState.getOrCreateInstance().getDefaultCountry(applicationContext)

                // 2. Format the mobile  number
                mobileNumber = MobileNumberFormatter
                    .getInstance()
                    .formatMobileNumber(
                        SSPhoneNumberUtil.formatMobileNumberIntoIntlStandard(it, defaultCountryVO?.alpha2Code)
                    )
            }
            // Bundle.getString gives null for an absent key; the credit limit is formatted only
            // when the ChangeCreditLimit case is shown.
            updatedCreditLimitAmount = getString("Updated_Credit_Limit")
            ekycStatusId = getInt("Successful_Response_Ekyc_Status_Id", 0)
            btnPrimaryTitle = getString("Successful_Btn_Primary_Title")
        }
    }

    private fun applyScreenContent() {
        // A null screen type falls into the else branch, which leaves the layout's default texts
        // in place.
        when(successfulViewType) {
            // EKYC workflow
            SuccessfulScreenType.UpgradeVerifiedAccount -> {
                // Texts change only for a personal unverified profile whose eKYC status is
                // verified. Any other profile type or status keeps the layout defaults.
                if (profileType == ProfileType.ProfileTypePersonalUnverified) {
                    when(EKYCStatus.fromId(ekycStatusId)) {
                        EKYCStatus.eKYCStatusVerified -> { // EKYC workflow success
                            vb.lblSuccessfulHeader.text = getString(R.string.SUCCESSFUL_EKYC_SUCCESS_HEADER)
                            vb.lblSuccessfulSubHeader.text = getString(R.string.SUCCESSFUL_EKYC_SUCCESS_SUBHEADER)
                            vb.btnDone.text = getString(R.string.BTN_CONTINUE)
                        }
                        else -> {

                        }
                    }
                }
            }

            // Forgot Password
            SuccessfulScreenType.ForgotPassword -> {
                vb.lblSuccessfulHeader.text = resources.getString(R.string.SUCCESSFUL_CARD_SUCCESS_HEADER)
                vb.lblSuccessfulSubHeader.text = resources.getString(R.string.SUCCESSFUL_FORGOT_PASSWORD_SUBHEADER)
                vb.btnDone.text = resources.getString(R.string.BTN_CONTINUE)
            }

            // Change Mobile Number
            SuccessfulScreenType.ChangeMobileNumber -> {
                vb.lblSuccessfulHeader.text = resources.getString(R.string.SUCCESSFUL_CARD_SUCCESS_HEADER)
                // The formatted mobile number read from the extras fills the placeholder in the
                // sub-header string.
                vb.lblSuccessfulSubHeader.text = resources.getString(R.string.SUCCESSFUL_CHANGE_MOBILE_NUMBER_SUBHEADER, mobileNumber.toString())
                vb.btnDone.text = resources.getString(R.string.BTN_DONE)
            }

            // Change Password
            SuccessfulScreenType.ChangePassword -> {
                vb.lblSuccessfulHeader.text = resources.getString(R.string.SUCCESSFUL_CARD_SUCCESS_HEADER)
                vb.lblSuccessfulSubHeader.text = resources.getString(R.string.SUCCESSFUL_CHANGE_PASSWORD_SUBHEADER)
                vb.btnDone.text = resources.getString(R.string.BTN_DONE)
            }

            // Change Card Pin
            SuccessfulScreenType.ChangeCardPin -> {
                vb.lblSuccessfulHeader.text = resources.getString(R.string.SUCCESSFUL_CARD_SUCCESS_HEADER)
                vb.lblSuccessfulSubHeader.text = resources.getString(R.string.SUCCESSFUL_CARD_PIN_SUBHEADER)
                vb.btnDone.text = resources.getString(R.string.BTN_DONE)
            }

            // Change User PIN (cdcvm pin)
            SuccessfulScreenType.ChangeCdcvmPin -> {
                vb.lblSuccessfulHeader.text = resources.getString(R.string.SUCCESSFUL_CARD_SUCCESS_HEADER)
                vb.lblSuccessfulSubHeader.text = resources.getString(R.string.SUCCESSFUL_CHANGE_USER_PIN_SUBHEADER)
                vb.btnDone.text = resources.getString(R.string.BTN_DONE)
            }

            // Reset Card Pin
            SuccessfulScreenType.ResetCardPin -> {
                vb.lblSuccessfulHeader.text = resources.getString(R.string.SUCCESSFUL_CARD_SUCCESS_HEADER)
                vb.lblSuccessfulSubHeader.text = resources.getString(R.string.SUCCESSFUL_RESET_CARD_PIN_SUBHEADER)
                vb.btnDone.text = resources.getString(R.string.BTN_DONE)
            }

            // Change Credit Limit
            SuccessfulScreenType.ChangeCreditLimit -> {
                vb.lblSuccessfulHeader.text = resources.getString(R.string.SUCCESSFUL_CARD_SUCCESS_HEADER)
                vb.lblSuccessfulSubHeader.text = resources.getString(R.string.SUCCESSFUL_CHANGE_LIMIT_SUBHEADER)
                // This is the only case that reveals the transaction info block. It shows the new
                // limit using the session's currency format.
                vb.layoutTransactionInfo.visibility = View.VISIBLE
                vb.lblCreditLimitAmount.text = AmountFormatter.format(updatedCreditLimitAmount, WalletSessionState.getOrCreateInstance().currencyFormat, true)
                vb.btnDone.text = resources.getString(R.string.BTN_DONE)
            }

            // Register Online Payment
            SuccessfulScreenType.RegisterOnlinePayment -> {
                vb.lblSuccessfulHeader.text = resources.getString(R.string.SUCCESSFUL_REGISTER_ONLINE_PAYMENT_HEADER)
                vb.lblSuccessfulSubHeader.text = resources.getString(R.string.SUCCESSFUL_REGISTER_ONLINE_PAYMENT_SUBHEADER)
                vb.btnDone.text = resources.getString(R.string.BTN_CONTINUE)
            }

            // Bind card
            SuccessfulScreenType.BindCard -> {
                vb.lblSuccessfulHeader.text = resources.getString(R.string.SUCCESSFUL_REGISTER_ONLINE_PAYMENT_HEADER)
                vb.lblSuccessfulSubHeader.text = resources.getString(R.string.SUCCESSFUL_LINK_CARD_SUBHEADER)
                vb.btnDone.text = resources.getString(R.string.BTN_DONE)
            }

            // Unbind card
            SuccessfulScreenType.UnBindCard -> {
                vb.lblSuccessfulHeader.text = resources.getString(R.string.SUCCESSFUL_REGISTER_ONLINE_PAYMENT_HEADER)
                vb.lblSuccessfulSubHeader.text = resources.getString(R.string.SUCCESSFUL_UNLINK_CARD_SUBHEADER)
                vb.btnDone.text = resources.getString(R.string.BTN_DONE)
            }

            // Account Removal
            SuccessfulScreenType.AccRemoval -> {
                vb.lblSuccessfulHeader.text = resources.getString(R.string.SUCCESSFUL_ACCOUNT_REMOVAL_SUCCESS_HEADER)
                vb.lblSuccessfulSubHeader.text = resources.getString(R.string.SUCCESSFUL_ACCOUNT_REMOVAL_SUCCESS_SUBHEADER)
                vb.btnDone.text = resources.getString(R.string.BTN_DONE)
            }

            // Register corporate tagging
            SuccessfulScreenType.CorporateTagging -> {
                vb.lblSuccessfulHeader.text = resources.getString(R.string.SUCCESSFUL_REGISTER_ONLINE_PAYMENT_HEADER)
                vb.lblSuccessfulSubHeader.text = resources.getString(R.string.SUCCESSFUL_CORPORATE_TAGGING_SUBHEADER)
                vb.btnDone.text = resources.getString(R.string.BTN_DONE)
            }

            else -> {

            }
        }

        // Overwrite the done button text
        if (!btnPrimaryTitle.isNullOrEmpty()) {
            // This runs after the when, so a supplied title wins for every screen type, including
            // the else branch.
            vb.btnDone.text = btnPrimaryTitle
        }
    }

    /*
     * Returns the screen type as the result and closes the screen.
     * */
    fun btnDoneOnClicked(view: View?) {
        // Send out the result
        intent.putExtra("Successful_Screen_Type_Intent", successfulViewType?.ordinal)
        setResult(RESULT_OK, intent)
        // finish only schedules the close; the routing below still runs in this same call.
        finish()

        // Corporate Tag
        if (successfulViewType == SuccessfulScreenType.CorporateTagging) {
            // Route to the membership screen
            SSPoshViewControlManager.routeToHomeModule(SSPoshViewControlManager.SSPoshLandingModuleType.SSPoshLandingModuleTypeMembershipHome)
            // Set the favourite loaded flag
            WalletSessionState.getOrCreateInstance().isFavouriteLoaded = true
        }
    }

    /**
     * Every step after inflation depends on the binding, and applyScreenContent must run after
     * readIntentExtras.
     */
    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        vb = ActivitySuccessfulScreensBinding.inflate(layoutInflater)
        super.setContentViewWithAnimation(vb.root, false)
        super.setActionBarTransparentWithButtons(false)
        // This runs before applyScreenContent so that the when sees the parsed screen type and
        // values.
        readIntentExtras()
        initViews()
        applyScreenContent()
    }

    /**
     * onResume runs on every return to the foreground, so the animation replays each time, 300
     * milliseconds after resume.
     */
    override fun onResume() {
        super.onResume()

        // Start the animation after a 300 millisecond delay
        SharedHandler.runOnUiThread({ vb.lottieAnimationView.playAnimation() }, 300L)
    }

}
