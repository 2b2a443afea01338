/*
 * Runs a two-step password flow: the user first enters the current password, which goes to
 * WalletSessionManager.verifyPassword. On success, the activity either returns RESULT_OK to its
 * caller (when launched with the authentication extra) or swaps in a Change-mode PasswordFragment,
 * whose entry is sent together with the stored current password to performChangePassword.
 * PasswordFragment reports each step through the listener callbacks, and the fragment back stack
 * decides whether back or cancel moves to the previous step or closes the activity. A successful
 * change opens the success screen, and that screen's result finishes this activity.
 */
package my.com.elnefen.posh.ui.profile

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import my.com.elnefen.SSMobileAndroidUtilEngine.ui.UIUtil
import my.com.elnefen.SSMobilePoshMiniCore.internal.SharedModelService
import my.com.elnefen.SSMobilePoshMiniCore.internal.WalletSessionManager
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogType
import my.com.elnefen.SSMobileUIComponent.alertDialog.MaterialAlertDialogHandler
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSChangePasswordModelVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.databinding.ActivityProfileEditPasswordBinding
import my.com.elnefen.posh.ui.acknowledgement.SuccessfulScreenActivity
import my.com.elnefen.posh.ui.base.CustomUIAppBaseActivity
import my.com.elnefen.posh.ui.component.customViews.LoadingViewDialog
import my.com.elnefen.posh.ui.register.PasswordFragment

class ProfileEditPasswordActivity : CustomUIAppBaseActivity(), PasswordFragment.PasswordFragmentListener {

    private var passwordFragment: PasswordFragment? = null
    /**
     * Set by the Current step and reused as the old password in changePassword; it is held only in
     * memory and is not saved in the instance state.
     */
    private var currentPassword: String? = null
    /**
     * Read from the launch extras; when true, a verified password ends the activity with RESULT_OK
     * instead of moving to the Change step, and the title uses the existing-password string.
     */
    private var isPasswordAuthentication = false
    private val binding: ActivityProfileEditPasswordBinding by lazy { ActivityProfileEditPasswordBinding.inflate(layoutInflater) }


    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        super.setContentViewWithAnimation(binding.root, false)
        super.setNavCancelButtonHidden(true, false)
        super.setNavBackButtonHidden(false, false)
        super.setBannerTheme(Enums.BannerUITheme.Normal)

        readIntentExtras()
        initViews()

        // On first creation the Current step is pushed; on recreation the fragment manager
        // restores its own stack, so no new fragment is added here.
        if (savedInstanceState == null) {
            showPasswordFragment(Enums.PasswordEntryMode.Current)
        } else {
            // The current password is not kept across recreation, so a restored Change step goes
            // back to the Current step.
            if (supportFragmentManager.backStackEntryCount > 1) {
                // Popping inclusively from the entry at index 1 removes every entry above the
                // first, so a stack of [Current, Change] becomes [Current].
                supportFragmentManager.popBackStackImmediate(supportFragmentManager.getBackStackEntryAt(1).id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }
            // The field itself is not restored by the system, so it is pointed at whatever
            // fragment now sits in the container; it stays null if that is not a PasswordFragment.
            passwordFragment = supportFragmentManager.findFragmentById(FRAGMENT_CONTAINER_ID) as? PasswordFragment
        }

        binding.layoutChangePasswordMain.setOnTouchListener { v, event ->
            // Dismiss the keyboard when the background layout is touched
            UIUtil.dismissKeyboard(this)

            binding.layoutChangePasswordMain.requestFocus()

            // Returning true marks every touch on the background as consumed.
            true
        }
    }

    private fun initViews() {
        // Also called after back navigation, so the title is reset once the Change step is popped.
        super.setTitle(if (isPasswordAuthentication) getString(R.string.PASSWORD_HINT_EXISTING_PASSWORD) else resources.getString(R.string.PASSWORD_CURRENT_HEADER_TITLE))
    }

    private fun logout() {
        // clear session
        SSPoshApp.performLogout(this)
    }

    /**************************************************
     * Intent extras
     **************************************************/
    private fun readIntentExtras() {
        val extras = intent.extras
        if (extras != null) {
            isPasswordAuthentication = extras.getBoolean("Profile_Is_Password_Authentication_Intent")
        }
    }

    /**************************************************
     * PasswordFragmentListener callback handlers
     **************************************************/
    override fun btnBackOnClicked(view: View?) {
        // With a single entry only the Current step is shown, so back acts as cancel and closes
        // the activity; with more entries, popping returns to the Current step.
        if (supportFragmentManager.backStackEntryCount == 1) {
            btnCancelOnClicked(null)
        } else if (supportFragmentManager.backStackEntryCount > 1) {
            supportFragmentManager.popBackStack()
            initViews()
        }
    }

    override fun btnCancelOnClicked(view: View?) {
        // Cancel and back call each other only in branches with disjoint counts: a count of 1
        // finishes here and a count above 1 pops there, so they never loop; with an empty stack
        // nothing happens.
        if (supportFragmentManager.backStackEntryCount == 1) {
            setResult(RESULT_CANCELED)

            UIUtil.dismissKeyboard(this)
            finish()
        } else {
            btnBackOnClicked(null)
        }
    }

    override fun existingPasswordFragmentDidProceed(view: View?, password: String?) {
        // Stored before the call because verifyCurrentPassword reads the password from this field,
        // not from a parameter.
        currentPassword = password

        // Dismiss keyboard
        UIUtil.dismissKeyboard(this)

        verifyCurrentPassword()
    }

    override fun createPasswordFragmentDidProceed(view: View?, password: String?) {

    }

    override fun changePasswordFragmentDidProceed(view: View?, password: String?) {
        changePassword(password)
    }

    private fun showPasswordFragment(mode: Enums.PasswordEntryMode) {
        // Passing the ordinal ties the fragment's mode to the declaration order of the enum
        // constants.
        passwordFragment = PasswordFragment.newInstance(mode.ordinal)
        replaceFragment(passwordFragment, FRAGMENT_CONTAINER_ID, true, null, true)
    }

    /**************************************************
     * Internal service call
     **************************************************/
    private fun verifyCurrentPassword() {
        showLoading(true)

        val params = SSChangePasswordModelVO()
        // Login ID and login type come from the SDK user data handler; only the password comes
        // from this screen.
        params.setLoginId(SSMobileWalletSdkUserDataHandler.getInstance().getLoginID())
        params.setLoginType(SSMobileWalletCoreEnumType.LoginType.fromId(SSMobileWalletSdkUserDataHandler.getInstance().getLoginTypeID()))
        params.setLoginPassword(currentPassword)

        WalletSessionManager.getInstance().verifyPassword(this, params, object : SharedModelService.SharedModelServiceListener {
            override fun sharedModelServiceOnError(error: SSError?) {
                // Reset input field (currentPassword)
                passwordFragment?.clearAllEditText()
                passwordFragment?.clearEditTextFocus()

                showLoading(false)
                handleServiceError(error)
            }

            override fun sharedModelServiceOnResult(result: Any?) {
                showLoading(false)

                // If Is Password Authentication, return the result to caller
                if (isPasswordAuthentication) {
                    setResult(RESULT_OK)
                    finish()
                }
                // Else proceed for change password
                else {
                    showChangePasswordStep()
                }
            }

        })
    }

    private fun showChangePasswordStep() {
        super.setTitle(resources.getString(R.string.PASSWORD_CHANGE_HEADER_TITLE))
        showPasswordFragment(Enums.PasswordEntryMode.Change)
    }

    private fun changePassword(newPassword: String?) {
        showLoading(true)

        val customParam = SSChangePasswordModelVO()
        customParam.setLoginId(SSMobileWalletSdkUserDataHandler.getInstance().getLoginID())
        customParam.setLoginType(SSMobileWalletCoreEnumType.LoginType.fromId(SSMobileWalletSdkUserDataHandler.getInstance().getLoginTypeID()))
        // The old password from the verify step travels with the new one, so currentPassword must
        // already be set; after a recreation that popped back to Current, the user re-enters it
        // first.
        customParam.setLoginPassword(currentPassword)
        customParam.setLoginPasswordNew(newPassword)
        customParam.setResetPassword(false)

        WalletSessionManager.getInstance().performChangePassword(this, customParam, object : SharedModelService.SharedModelServiceListener {
            override fun sharedModelServiceOnError(error: SSError?) {
                // Reset input field (newPassword & confirmNewPassword)
                passwordFragment?.clearAllEditText()
                passwordFragment?.clearEditTextFocus()

                showLoading(false)
                handleServiceError(error)

            }

            override fun sharedModelServiceOnResult(result: Any?) {
                showLoading(false)

                // 2037 serves as both the route and the request code, so ssOnActivityResult
                // finishes this activity once the success screen returns, whatever its result
                // code.
                routeToScreen(2037)
            }

        })
    }

    /**************************************************
     * Error handling
     **************************************************/
    private fun handleServiceError(errorObj: SSError?) {
        if (errorObj != null) {
            // Only business-type errors show an alert; a null error or any other type is dropped
            // here without a message.
            if (errorObj.type === SSErrorType.SSErrorTypeBusiness) {
                // PERFORM LOGOUT
                if ("4030" == errorObj.code) {
                    MaterialAlertDialogHandler.showAlert(SSPoshApp.getCurrentActiveContext(), { _, _ -> logout() }, AlertDialogType.AlertDialogTypeSingleAction, 0,
                            getString(R.string.app_name), errorObj.message, getString(R.string.ALERT_BTN_OK), null)
                } else {
                    MaterialAlertDialogHandler.showAlert(SSPoshApp.getCurrentActiveContext(), null, AlertDialogType.AlertDialogTypeNoAction, 1015,
                            SSPoshApp.getCurrentActiveContext().getString(R.string.app_name), errorObj.message, SSPoshApp.getCurrentActiveContext().getString(R.string.ALERT_BTN_OK), null)
                }
            }
        }
    }

    private fun showLoading(isShow: Boolean) {
        if (isShow) {
            // Start and stop are paired around each service call; both callbacks of each call stop
            // the loading view before any dialog or navigation.
            LoadingViewDialog.startLoadingView(this, R.style.fade_in_out_animation)
        } else {
            LoadingViewDialog.stopLoadingView()
        }
    }

    fun routeToScreen(route: Int) {
        // Any other route value does nothing.
        if (route == 2037) {
            val successScreen = Intent(this, SuccessfulScreenActivity::class.java)
            successScreen.putExtra("Successful_Screen_Type_Intent", SuccessfulScreenActivity.SuccessfulScreenType.ChangePassword.ordinal)
            callForActivityResultLauncher(successScreen, route)
        }
    }

    override fun ssOnActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.ssOnActivityResult(requestCode, resultCode, data)
        if (requestCode == 2037) {
            finish()
        }
    }

    companion object {
        /**
         * The same container is used to add step fragments and to find the current one after
         * recreation.
         */
        private val FRAGMENT_CONTAINER_ID = R.id.layout_password_fragment_container
    }

}
