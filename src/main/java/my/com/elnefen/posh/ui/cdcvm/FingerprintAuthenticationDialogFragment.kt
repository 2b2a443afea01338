/*
 * Shows a fingerprint prompt that cannot be cancelled, and tells a delegate whether the user was
 * authenticated, fell back or cancelled. The caller sets the delegate and pop-up type before
 * showing it. onCreateView builds the views, picks the fallback button from the type, and creates
 * the fingerprint handler, falling back at once if the device or the handler cannot be used. The
 * handler listens only while the dialog is resumed, and its listener callbacks drive the
 * animation, the error text and the delayed dismissal. Any button press sets isUsingButton, which
 * silences every later handler callback.
 */
package my.com.elnefen.posh.ui.cdcvm

import android.animation.AnimatorSet
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import my.com.elnefen.SSMobileAndroidUtilEngine.common.SSFingerprintHandler
import my.com.elnefen.SSMobileAndroidUtilEngine.common.SSFingerprintHandlerListener
import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler
import my.com.elnefen.SSMobilePoshMiniCore.util.SSMobilePoshMiniCoreUtil
import my.com.elnefen.SSMobileUIComponent.animation.SSAnimationUtil
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.posh.R
import my.com.elnefen.posh.common.SSPoshAppAPI
import my.com.elnefen.posh.databinding.ViewPopupFingerprintBinding

class FingerprintAuthenticationDialogFragment: DialogFragment(), SSFingerprintHandlerListener {

    /**
     * Assigned in onCreateView; button clicks and handler callbacks that use it depend on the view
     * already existing.
     */
    private lateinit var binding: ViewPopupFingerprintBinding

    private var delegate: FingerprintAuthenticationDialogFragmentDelegate? = null

    private var fingerprintHandler: SSFingerprintHandler? = null

    /**
     * Read by setupViews and passed to every delegate callback except cancellation, so it must be
     * set before the view is created.
     */
    private var fingerPrintPopUpType = FingerPrintPopUpType.FingerPrintPopUpTypeCDCVM
    /**
     * Never reset, so after one press the dialog ignores all handler results, including a pending
     * success dismissal.
     */
    private var isUsingButton = false

    private fun setupViews() {
        binding.btnCancel.setOnClickListener { onCancelClick(it) }
        binding.btnEnterCDCVM.setOnClickListener { onEnterCdcvmClick(it) }
        binding.btnEnterPassword.setOnClickListener { onEnterPasswordClick(it) }

        if (!SSPoshAppAPI.getConfiguration().DISPLAY_BRANDING()) {
            binding.imgBranding.visibility = View.GONE
        }

        // Both fallback buttons start hidden and the type shows at most one;
        // FingerPrintPopUpTypeLogin shows neither.
        binding.btnEnterCDCVM.visibility = View.GONE
        binding.btnEnterPassword.visibility = View.GONE

        when(fingerPrintPopUpType) {
            FingerPrintPopUpType.FingerPrintPopUpTypeCDCVM -> {
                binding.btnEnterCDCVM.visibility = View.VISIBLE
            }
            FingerPrintPopUpType.FingerPrintPopUpTypeSecondaryLogin -> {
                binding.btnEnterPassword.visibility = View.VISIBLE
            }
            else -> {}
        }

        // The animation is only loaded here; startSuccessAnimation plays it on a successful match.
        binding.lottieAnimationView.setNewAnimation("android_fingerprint.json", false, false)
    }

    private fun onCancelClick(view: View) {
        isUsingButton = true
        delegate?.fingerprintAuthenticationDialogFragmentDelegateDidCancelled()
        dismiss()
    }

    /**
     * Both fallback buttons take the same route with no error; the delegate tells them apart only
     * by the pop-up type.
     */
    private fun onEnterCdcvmClick(view: View) {
        isUsingButton = true
        fallBack(null)
    }

    private fun onEnterPasswordClick(view: View) {
        isUsingButton = true
        fallBack(null)
    }

    private fun startSuccessAnimation() {
        binding.lottieAnimationView.playAnimation()
    }

    private fun dismissAndNotifyAuthenticated() {
        dismiss()
        delegate?.fingerprintAuthenticationDialogFragmentDelegateDidAuthenticated(fingerPrintPopUpType)
    }

    private fun onErrorTimeout() {
        fallBack(null)
    }

    /**
     * Stops listening before dismissing and reports isLocked as false; error is null for button
     * presses, timeouts and unsupported devices.
     */
    private fun fallBack(error: SSError?) {
        fingerprintHandler?.stopListening()
        dismiss()
        delegate?.fingerprintAuthenticationDialogFragmentDelegateDidFallBack(fingerPrintPopUpType, false, error)
    }

    private fun showError(error: CharSequence?) {
        shakeLayout()
        binding.lblPopupFingerprintError.text = error
        val runnable = Runnable { animateErrorText(binding) }
        SharedHandler.runOnUiThread(runnable)
    }

    private fun animateErrorText(binding: ViewPopupFingerprintBinding) {
        val hideAlpha = SSAnimationUtil.getAlphaAnimation(binding.lblPopupFingerprintSubheader, 0, LinearInterpolator(), false)
        val showAlpha = SSAnimationUtil.getAlphaAnimation(binding.lblPopupFingerprintError, 0, LinearInterpolator(), true)
        val hideAlpha2 = SSAnimationUtil.getAlphaAnimation(binding.lblPopupFingerprintError, 500, LinearInterpolator(), false)
        hideAlpha2.startDelay = 1000
        val showAlpha2 = SSAnimationUtil.getAlphaAnimation(binding.lblPopupFingerprintSubheader, 500, LinearInterpolator(), true)
        val animationSet = AnimatorSet()
        // The first two fades have a 0 argument and swap the texts almost at once; hideAlpha2
        // waits for its 1000 ms startDelay, so the error stays visible for at least a second
        // before the subheader returns.
        animationSet.playSequentially(hideAlpha, showAlpha, hideAlpha2, showAlpha2)
        animationSet.start()
    }

    private fun shakeLayout() {
        val anim = AnimationUtils.loadAnimation(activity, R.anim.anim_shake)
        binding.layoutPopupFingerprint.startAnimation(anim)
    }

    override fun onAuthenticated() {
        if (isUsingButton) return
        val runnable = Runnable { startSuccessAnimation() }
        SharedHandler.runOnUiThread(runnable, 0L)
        // The dialog waits SUCCESS_DELAY_MILLIS (1000 ms) so the animation can play; checking
        // isUsingButton again drops the dismissal if a button was pressed during that wait.
        binding.imgPopupFingerprint.postDelayed({ if (!isUsingButton) dismissAndNotifyAuthenticated() }, SUCCESS_DELAY_MILLIS)
    }

    override fun onAuthenticationError(error: SSError) {
        if (isUsingButton) return
        // After a hard error every button is hidden, so the user cannot act. After
        // ERROR_TIMEOUT_MILLIS (1300 ms) the dialog falls back with a null error, so the delegate
        // does not receive this error.
        binding.btnCancel.visibility = View.GONE
        binding.btnEnterCDCVM.visibility = View.GONE
        binding.btnEnterPassword.visibility = View.GONE
        showError(error.message)
        binding.imgPopupFingerprint.postDelayed({ onErrorTimeout() }, ERROR_TIMEOUT_MILLIS)
    }

    override fun onAuthenticationFailed(error: SSError) {
        if (isUsingButton) return
        // A failed match shows a fixed string and leaves the dialog open while the handler keeps
        // listening.
        showError(getString(R.string.FINGER_PRINT_POPUP_ERROR))
    }

    override fun onAuthenticationHelpWarning(error: SSError) {
        if (isUsingButton) return
        showError(error.message)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Back press and outside touches cannot close the dialog, so it ends only through one of
        // the delegate paths.
        isCancelable = false
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ViewPopupFingerprintBinding.inflate(layoutInflater, container, false)
        setupViews()

        // On an unsupported Android version, the dialog falls back at once with no error, and the
        // handler stays null.
        if (SSMobilePoshMiniCoreUtil.checkAndroidVersionSupportFingerprint()) {
            try {
                fingerprintHandler = SSFingerprintHandler(activity, this)
            } catch (ex : SSError) {
                // Error code "9958" (compared ignoring case) is the one failure reported with
                // isLocked set to true; every other constructor error goes through fallBack with
                // isLocked false.
                if(ex.code.equals("9958", true)){
                    showsDialog = false
                    delegate?.fingerprintAuthenticationDialogFragmentDelegateDidFallBack(fingerPrintPopUpType, true, ex)
                    dismiss()
                } else {
                    showsDialog = false
                    fallBack(ex)
                }
            }
        } else {
            fallBack(null)
        }
        return binding.root
    }

    /**
     * fingerprintHandler is null when creation failed or the version is unsupported, so the
     * listening calls here and in onResume do nothing then.
     */
    override fun onPause() {
        super.onPause()
        fingerprintHandler?.stopListening()
    }

    override fun onResume() {
        super.onResume()
        fingerprintHandler?.startListening()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Applies the fade window animation once the dialog window exists.
        dialog?.window?.attributes?.windowAnimations = R.style.fade_in_out_animation;
    }

    /**
     * Must be called before the dialog is shown; if it is null, outcomes are not reported.
     */
    fun setDelegate(delegate: FingerprintAuthenticationDialogFragmentDelegate?) {
        this.delegate = delegate
    }

    fun setFingerPrintPopUpType(fingerPrintPopUpType: FingerPrintPopUpType) {
        this.fingerPrintPopUpType = fingerPrintPopUpType
    }

    interface FingerprintAuthenticationDialogFragmentDelegate {
        fun fingerprintAuthenticationDialogFragmentDelegateDidAuthenticated(type: FingerPrintPopUpType)
        fun fingerprintAuthenticationDialogFragmentDelegateDidFallBack(type: FingerPrintPopUpType, isLocked: Boolean, error: SSError?)
        fun fingerprintAuthenticationDialogFragmentDelegateDidCancelled()
    }

    enum class FingerPrintPopUpType {
        FingerPrintPopUpTypeCDCVM,
        FingerPrintPopUpTypeLogin,
        FingerPrintPopUpTypeSecondaryLogin
    }

    /**
     * commit throws IllegalStateException after the manager has saved its state; swallowing it
     * means the dialog never appears and the delegate is never called.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            ft.commit()
        } catch (e: IllegalStateException) {
            // IllegalStateException might be thrown if the manager has already saved its state.
        }
    }

    companion object {
        /**
         * Gives the error text time to animate before the automatic fallback.
         */
        private const val ERROR_TIMEOUT_MILLIS: Long = 1300
        private const val SUCCESS_DELAY_MILLIS: Long = 1000
    }

}
