/*
 * Serves two face-capture flows with one class, and which constructor built it picks the flow. The
 * one-argument constructor sets registerContinueCallback. The two-argument constructor sets parent
 * and vo and leaves registerContinueCallback null. Each of the three BitmapCallback methods tests
 * that field and forwards to the matching private handler, so only the fields of the chosen flow
 * are read. In the register flow the image goes into the registration model held by the
 * RegisterContinueRunnable, and the register request follows. In the validation flow the image
 * goes into vo, a loading dialog is shown, and the profile is sent for validation with a
 * BiometricUpdateCallback wrapping this object.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.graphics.Bitmap;
import my.com.elnefen.SSMobileAndroidUtilEngine.ui.UIUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.R;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSBiometricIdentificationVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSUpdateProfileModelVO;

/**
 * Receives the face capture and attaches it to the profile as Base64: before register is called
 * (register-continue flow), or before the profile is validated (validate-profile flow).
 */
class BiometricCaptureCallback implements BitmapCallback
{

    /**
     * Set only by the register-flow constructor; a non-null value is what routes every callback to
     * the ForRegister handlers.
     */
    RegisterContinueCallback registerContinueCallback;

    /**
     * Stores the face biometric on the pending registration model, then sends register with the
     * same activity, listener and password flag the runnable was built with.
     */
    private void onBitmapReceivedForRegister(Bitmap bitmap) {
        SSBiometricIdentificationVO sSBiometricIdentificationVO = new SSBiometricIdentificationVO();
        sSBiometricIdentificationVO.setBiometricType(SSMobileWalletCoreEnumType.BiometricType.BioMetricTypeFace);
        sSBiometricIdentificationVO.setBiometricValue(UIUtil.convertBitmapToBase64String(bitmap));
        this.registerContinueCallback.registerContinueRunnable.model.getUserProfile().setBiometricIdentification(sSBiometricIdentificationVO);
        LoginModuleHelper.performRegisterRequest(this.registerContinueCallback.registerContinueRunnable.loginModuleHelper, this.registerContinueCallback.registerContinueRunnable.activity, this.registerContinueCallback.registerContinueRunnable.model, this.registerContinueCallback.registerContinueRunnable.listener, this.registerContinueCallback.registerContinueRunnable.checkLoginPassword);
    }

    /**
     * Capture ended without an image; cancellation is reported with false, where the ID-scan
     * cancel in RegisterContinueCallback passes true.
     */
    private void onFinishedForRegister() {
        this.registerContinueCallback.registerContinueRunnable.listener.onCancelledProfileValidation(false);
    }

    /**
     * The pending validation is cancelled before the error reaches the registration listener.
     */
    private void onErrorForRegister(SSError sSError) {
        UpdateProfileHelper.getInstance().cancelValidateProfile(false);
        LoginModuleHelper.postError(this.registerContinueCallback.registerContinueRunnable.loginModuleHelper, sSError, this.registerContinueCallback.registerContinueRunnable.listener);
    }

    BiometricCaptureCallback(RegisterContinueCallback registerContinueCallback2) {
        this.registerContinueCallback = registerContinueCallback2;
    }


    /**
     * Set only by the profile-validation constructor together with vo; both stay null in the
     * register flow.
     */
    ValidateProfileCallback parent;
    SSUpdateProfileModelVO vo;

    BiometricCaptureCallback(ValidateProfileCallback parent, SSUpdateProfileModelVO vo)
    {
        this.parent = parent;
        this.vo = vo;
    }

    private void onBitmapReceivedForProfileValidation(Bitmap bitmap)
    {
        SSBiometricIdentificationVO biometricIdentificationVO = new SSBiometricIdentificationVO();
        biometricIdentificationVO.setBiometricType(SSMobileWalletCoreEnumType.BiometricType.BioMetricTypeFace);
        biometricIdentificationVO.setBiometricValue(UIUtil.convertBitmapToBase64String(bitmap));

        vo.getUserProfile().setBiometricIdentification(biometricIdentificationVO);

        // The dialog is shown before validateProfile starts; the finish and error handlers below
        // hide it.
        LoadingViewDialog2.showWithMessageResId(SessionManager.getInstance().getContext(), R.style.SSFadeInOutAnim);
        ProfileServiceClient.getInstance().validateProfile(parent.runnable.activity, vo, new BiometricUpdateCallback(this));
    }

    /**
     * Hides the loading dialog first, then reports cancellation with false.
     */
    private void onFinishedForProfileValidation()
    {
        LoadingViewDialog2.hideLoading();
        parent.runnable.listener.onCancelledProfileValidation(false);
    }

    private void onErrorForProfileValidation(SSError error)
    {
        LoadingViewDialog2.hideLoading();
        // Uses the singleton rather than parent.runnable.owner; both refer to the same object
        // only when the runnable was built with the singleton.
        UpdateProfileHelper.getInstance().cancelValidateProfile(false);

        UpdateProfileHelper.dispatchError(parent.runnable.owner, error, parent.runnable.listener);
    }

    @Override
    public void onBitmapReceived(Bitmap bitmap) {
        // A non-null registerContinueCallback means the register flow; null means profile
        // validation.
        if (registerContinueCallback != null) {
            onBitmapReceivedForRegister(bitmap);
        }
        else {
            onBitmapReceivedForProfileValidation(bitmap);
        }
    }

    @Override
    public void onFinished() {
        // Same dispatch rule as onBitmapReceived.
        if (registerContinueCallback != null) {
            onFinishedForRegister();
        }
        else {
            onFinishedForProfileValidation();
        }
    }

    @Override
    public void onError(SSError error) {
        if (registerContinueCallback != null) {
            onErrorForRegister(error);
        }
        else {
            onErrorForProfileValidation(error);
        }
    }
}
