/*
 * Lets the user enter an optional referral code and either submit it or skip. onCreate reads any
 * code passed in the launching intent, sets up the input, then wires the listeners. setupListeners
 * must run after loadPassedReferralCode so that a passed-in code reaches the field. Submitting
 * sends the code and the wallet ID to WalletSessionManager and shows a loading dialog until its
 * callback arrives. A result marked as redeemed, or a skip, finishes the activity with RESULT_OK
 * and the original intent; business and application errors show an alert and leave the screen
 * open.
 */
package my.com.elnefen.posh.ui.register

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import my.com.elnefen.SSMobileAndroidUtilEngine.ui.UIUtil
import my.com.elnefen.SSMobilePoshMiniCore.internal.SharedModelService
import my.com.elnefen.SSMobilePoshMiniCore.internal.WalletSessionManager
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogType
import my.com.elnefen.SSMobileUIComponent.alertDialog.MaterialAlertDialogHandler
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler
import my.com.elnefen.SSMobileWalletSDK.inHouse.vo.modelVo.SSReferralModelVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.common.SSEditTextInputFilter
import my.com.elnefen.posh.databinding.ActivityRegisterReferralBinding
import my.com.elnefen.posh.ui.base.CustomUIAppBaseActivity
import my.com.elnefen.posh.ui.component.customViews.LoadingViewDialog

class RegisterReferralActivity : CustomUIAppBaseActivity() {
    private lateinit var vb: ActivityRegisterReferralBinding
    /**
     * Holds the code from the launching intent only until setupListeners copies it into the field,
     * then is cleared so it is applied once.
     */
    private var passedInReferralCode: String? = null

    private fun btnSkipAccessOnClicked(view: View) {
        finishWithResult()
    }

    private fun initViews() {
        // The subtitle keeps its layout text when there is no crm config or no referFromDesc.
        SSMobileWalletSdkUserDataHandler.getInstance().crmConfig?.referFromDesc?.let {
            vb.txtReferralSubtitle.text = it
        }

        // Starts disabled; the text watcher enables it once the field holds non-blank text.
        vb.btnNext.isEnabled = false
        vb.textInputReferralCode.customEditText?.setCustomClearableEditTextUI(resources.getDrawable(R.drawable.icn_clear_grey, null))
        // Replaces the field's filters: spaces are rejected and input is capped at 30 characters,
        // so longer pasted text is cut to 30.
        vb.textInputReferralCode.customEditText.filters = arrayOf<InputFilter>(SSEditTextInputFilter.NoSpaceInputFilter(), InputFilter.LengthFilter(30))
    }

    private fun onNextClicked(view: View) {
        if (isValidReferralCode(vb.referralCode.text.toString())) {
            submitReferral()
        } else {
            val msg = getString(R.string.REFERRAL_GIFTS_INVALID_REFERRAL_CODE)
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
        }
    }

    private fun loadPassedReferralCode() {
        val bundle = intent.extras
        if (bundle != null) {
            // A missing key leaves passedInReferralCode null, so the field starts empty.
            passedInReferralCode = bundle.getString("Referral_Code_Intent")
        }
    }

    private fun mainLayoutOnClicked(view: View) {
        // Tapping empty layout hides the keyboard and moves focus off the code field.
        UIUtil.dismissKeyboard(this@RegisterReferralActivity)
        vb.mainLayoutRegisterReferralGifts.requestFocus()
    }

    private fun setupListeners() {
        vb.mainLayoutRegisterReferralGifts.setOnClickListener { mainLayoutOnClicked(it) }
        vb.btnNext.setOnClickListener { onNextClicked(it) }
        vb.btnSkipAccess.setOnClickListener { btnSkipAccessOnClicked(it) }

        vb.referralCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Characters up to and including the space character count as blank, so "  " trims
                // to "" and keeps Next disabled, while " ab" trims to "ab" and enables it.
                vb.btnNext.isEnabled = vb.referralCode.text.toString().trim { it <= ' ' }.isNotEmpty()
            }
            override fun afterTextChanged(s: Editable) {}
        })

        // Runs after the watcher is attached, so setText also fires it; the explicit enable keeps
        // Next enabled even when the passed code is blank.
        if (passedInReferralCode != null) {
            vb.referralCode.setText(passedInReferralCode)
            passedInReferralCode = null
            vb.btnNext.isEnabled = true
        }
    }

    private fun submitReferral() {
        showLoading(true)

        val referralsVO = SSReferralModelVO()
        referralsVO.walletId = SSMobileWalletSdkUserDataHandler.getInstance().walletID
        // The raw field text is sent without trimming.
        referralsVO.referralCode = vb.referralCode.text.toString()

        WalletSessionManager.getInstance().validateReferral(this@RegisterReferralActivity,referralsVO,object :
            SharedModelService.SharedModelServiceListener {
            override fun sharedModelServiceOnError(e: SSError?) {
                if (e != null) {
                    // A null error or any other error type only stops the loader, with no message.
                    if (e.type == SSErrorType.SSErrorTypeBusiness || e.type == SSErrorType.SSErrorTypeApplication) {
                        showErrorAlert(e)
                    }
                }
                showLoading(false)
            }

            override fun sharedModelServiceOnResult(obj: Any?) {
                // The cast throws if the service passes null or a different type.
                val referralsVO = obj as SSReferralModelVO
                showLoading(false)

                // When the reward is not redeemed, the loader is hidden but the screen stays open
                // so the user can edit the code or skip.
                if (referralsVO.referralRewardRedeemed) {
                    finishWithResult()
                }
            }
        }
        )
    }

    private fun finishWithResult() {
        // Skip and successful redemption both return the launching intent unchanged, with its
        // extras, as the result data.
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun showErrorAlert(e: SSError?) {
        val title = resources.getString(R.string.app_name)
        val message = e?.message
        val btnText = resources.getString(R.string.ALERT_BTN_OK)
        // A no-action alert titled with the app name, shown on whichever context SSPoshApp reports
        // as currently active.
        MaterialAlertDialogHandler.showAlert(SSPoshApp.getCurrentActiveContext(), null, AlertDialogType.AlertDialogTypeNoAction, 0, title, message, btnText, null)
    }

    private fun showLoading(show: Boolean) {
        if (show) {
            LoadingViewDialog.startLoadingView(SSPoshApp.getCurrentActiveContext(), R.style.fade_in_out_animation)
        } else {
            LoadingViewDialog.stopLoadingView()
        }
    }

    private fun isValidReferralCode(mReferralCode: String?): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vb = ActivityRegisterReferralBinding.inflate(layoutInflater)

        setContentViewWithAnimation(vb.root, false)
        setActionBarHidden(true)
        setBannerTheme(Enums.BannerUITheme.Normal)

        // The passed code must be loaded before setupListeners reads it. initViews must run before
        // setupListeners, otherwise its disabling of Next would undo the enable done for a passed
        // code.
        loadPassedReferralCode()
        initViews()
        setupListeners()
    }
}
