package my.com.elnefen.SSMobileWalletCore.internal;

import android.graphics.Bitmap;

import my.com.elnefen.SSMobileAndroidUtilEngine.ui.UIUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSBiometricIdentificationVO;

/**
 * Receives the face capture and attaches it to the profile as Base64 before register is called.
 */
class BiometricCaptureCallback implements BitmapCallback
{

    final RegisterContinueCallback registerContinueCallback;

    @Override
    public void onBitmapReceived(Bitmap bitmap) {
        SSBiometricIdentificationVO sSBiometricIdentificationVO = new SSBiometricIdentificationVO();
        sSBiometricIdentificationVO.setBiometricType(SSMobileWalletCoreEnumType.BiometricType.BioMetricTypeFace);
        sSBiometricIdentificationVO.setBiometricValue(UIUtil.convertBitmapToBase64String(bitmap));
        // The model is shared with RegisterContinueRunnable, so this biometric value goes out in
        // the register request that follows.
        this.registerContinueCallback.registerContinueRunnable.model.getUserProfile().setBiometricIdentification(sSBiometricIdentificationVO);
        LoginModuleHelper.callRegister(this.registerContinueCallback.registerContinueRunnable.loginModuleHelper, this.registerContinueCallback.registerContinueRunnable.activity, this.registerContinueCallback.registerContinueRunnable.model, this.registerContinueCallback.registerContinueRunnable.listener, this.registerContinueCallback.registerContinueRunnable.checkLoginPassword);
    }

    @Override
    public void onFinished() {
        // A finished capture with no bitmap is reported as a cancel, with false.
        this.registerContinueCallback.registerContinueRunnable.listener.onCancelledProfileValidation(false);
    }

    @Override
    public void onError(SSError sSError) {
        // Uses false here, while the eKYC error path in RegisterContinueCallback uses true.
        UpdateProfileHelper.getInstance().cancelValidateProfile(false);
        LoginModuleHelper.notifyError(this.registerContinueCallback.registerContinueRunnable.loginModuleHelper, sSError, this.registerContinueCallback.registerContinueRunnable.listener);
    }

    BiometricCaptureCallback(RegisterContinueCallback registerContinueCallback2) {
        this.registerContinueCallback = registerContinueCallback2;
    }
}
