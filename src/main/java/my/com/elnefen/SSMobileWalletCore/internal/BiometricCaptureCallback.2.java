package my.com.elnefen.SSMobileWalletCore.internal;

import android.graphics.Bitmap;

import my.com.elnefen.SSMobileAndroidUtilEngine.ui.UIUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.R;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSBiometricIdentificationVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSUpdateProfileModelVO;

/**
 * Receives the captured face image, adds it to the prepared update model, and submits that model
 * for validation.
 */
class BiometricCaptureCallback implements BitmapCallback
{
    final ValidateProfileCallback parent;
    final SSUpdateProfileModelVO vo;

    BiometricCaptureCallback(ValidateProfileCallback parent, SSUpdateProfileModelVO vo)
    {
        this.parent = parent;
        this.vo = vo;
    }

    @Override
    public void onBitmapReceived(Bitmap bitmap)
    {
        SSBiometricIdentificationVO biometricIdentificationVO = new SSBiometricIdentificationVO();
        biometricIdentificationVO.setBiometricType(SSMobileWalletCoreEnumType.BiometricType.BioMetricTypeFace);
        // The bitmap is sent as Base64 text and replaces any biometric already on the model.
        biometricIdentificationVO.setBiometricValue(UIUtil.convertBitmapToBase64String(bitmap));

        vo.getUserProfile().setBiometricIdentification(biometricIdentificationVO);

        LoadingViewDialog2.showWithMessageResId(SessionManager.getInstance().getContext(), R.style.SSFadeInOutAnim);
        ProfileServiceClient.getInstance().validateProfile(parent.runnable.activity, vo, new BiometricUpdateCallback(this));
    }

    @Override
    public void onFinished()
    {
        LoadingViewDialog2.hideLoading();
        // False here tells the listener that the face capture step was cancelled. The eKYC cancel
        // path reports true.
        parent.runnable.listener.onCancelledProfileValidation(false);
    }

    @Override
    public void onError(SSError error)
    {
        LoadingViewDialog2.hideLoading();
        // Uses the singleton rather than parent.runnable.helper; both refer to the same object
        // only when the runnable was built with the singleton.
        UpdateProfileHelper.getInstance().cancelValidateProfile(false);

        UpdateProfileHelper.dispatchError(parent.runnable.helper, error, parent.runnable.listener);
    }
}
