/*
 * Holds the signed-in user's profile for a profile screen and exposes one-way LiveData signals for
 * loading, errors, routing, profile updates, fingerprint toggle redraws, picked images and the
 * fingerprint prompt. buildProfileSections and buildSettingsSections turn the update-profile form
 * config, the cached profile and device or wallet settings into SectionModelVO lists for display.
 * The action methods start asynchronous controller or SDK calls, and the listeners of those calls
 * post results back into the LiveData fields. onActivityResult takes the results of screens
 * launched through routingLiveData and chains the next step, so a successful OTP leads to the
 * CDCVM PIN reset and a picked country leads to a profile update. The image flow needs the caller
 * to set pendingRequestCode, imageWidth and imageHeight before the camera or gallery result
 * arrives.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.AndroidDeviceUtil;
import my.com.elnefen.SSMobileAndroidUtilEngine.common.SSFingerprintHandler;
import my.com.elnefen.SSMobileAndroidUtilEngine.ui.UIUtil;
import my.com.elnefen.SSMobilePoshMiniCore.util.SSMobilePoshMiniCoreUtil;
import my.com.elnefen.SSMobileUIComponent.image.ImageHandler;
import my.com.elnefen.SSMobileUIComponent.UIComponentConstant;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.FieldDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.FormDAO;
import my.com.elnefen.SSMobileWalletSDK.SSMobileWalletSdk;
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler;
import my.com.elnefen.SSMobileWalletSDK.inHouse.vo.CrmConfigVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSAddressVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSCdcvmVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSOtpVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSUserProfileVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletProfileVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSLoginModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSOtpModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSUpdateProfileModelVO;
import my.com.elnefen.posh.R;
import my.com.elnefen.posh.SSPoshApp;
import my.com.elnefen.posh.common.Enums;
import my.com.elnefen.posh.common.SSPoshAppAPI;
import my.com.elnefen.posh.model.vo.CountryVO;
import my.com.elnefen.posh.model.vo.RoutingVO;
import my.com.elnefen.posh.model.vo.SectionModelVO;
import my.com.elnefen.posh.model.vo.SingleRowModelVO;
import my.com.elnefen.posh.ui.control.SSPoshViewControlManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Extends ViewModel, so its fields outlive activity recreation. This matters for the image flow,
 * because pendingRequestCode and the target size must still be set when the picker result comes
 * back through onActivityResult.
 */
public final class ProfileHomeViewModel extends ViewModel {

    /**
     * Holds the profile read from WalletSessionState. buildProfileSections reads its current value
     * for every row label, so rows show placeholders until refreshUserProfile has stored a
     * profile. The 2018 branch of onActivityResult changes the held object in place before sending
     * it.
     */
    @NotNull
    private final MutableLiveData<SSUserProfileVO> userProfileLiveData;

    /**
     * The first entry of the cached profile's wallet profile list, or null when that list is null
     * or empty. refreshUserProfile does not touch it when the session has no profile.
     */
    @Nullable
    private SSWalletProfileVO selectedProfile;

    @NotNull
    private final MutableLiveData<Boolean> cdcvmChangeLiveData;

    /**
     * Set to TRUE after a camera result whenever ImageHandler holds a created URI. This happens
     * even when the result was not OK or no bitmap was produced, so it marks the end of the camera
     * round trip, not a successful upload.
     */
    @NotNull
    private final MutableLiveData<Boolean> imagePickedLiveData;

    /**
     * Set to true when a PIN change or PIN reset starts. Within this class only setCdcvmInProgress
     * changes it again, so the caller is responsible for clearing it.
     */
    private boolean cdcvmInProgress;

    /**
     * Set to TRUE after a successful profile update call, after an OK result for request 2027, or
     * through notifyRefresh(true, ...). Observers use it to rebuild the profile rows.
     */
    @NotNull
    private final MutableLiveData<Boolean> profileUpdatedLiveData;

    /**
     * Posted TRUE whenever the fingerprint toggle should be redrawn from the stored flag. This
     * covers setup error or cancel, confirm-biometric success and failure, a non-OK result for
     * request 2031, and notifyRefresh. The value alone does not tell an observer whether the
     * change succeeded.
     */
    @NotNull
    private final MutableLiveData<Boolean> fingerprintFailedLiveData;

    /**
     * Each caller filters which errors reach this field. updateUserProfile and
     * updateGenderAndPicture forward only business errors, changeCdcvmPinFlow also forwards
     * input-validation alerts, and resetCdcvmPinFlow and updateBiometricLogin forward every error.
     */
    @NotNull
    private final MutableLiveData<SSError> errorLiveData;

    /**
     * Set to TRUE before each profile update or biometric confirm call, and back to FALSE from
     * both of their callbacks. changeCdcvmPinFlow only ever posts FALSE here.
     */
    @NotNull
    private final MutableLiveData<Boolean> loadingLiveData;

    /**
     * Posted TRUE when request 2031 returns OK while fingerprint is stored as disabled.
     */
    @NotNull
    private final MutableLiveData<Boolean> fingerprintPromptLiveData;

    /**
     * Each RoutingVO pairs a request code with an optional intent. The codes 2015 and 2031 come
     * back to onActivityResult, while 2037 is posted with no intent after a PIN change or reset.
     */
    @NotNull
    private final MutableLiveData<RoutingVO> routingLiveData;

    /**
     * Tells onActivityResult whether a request-code-0 result came from the camera or the gallery.
     * It is cleared only when a bitmap was produced and the upload started, so a failed decode
     * leaves it set for the next result.
     */
    @Nullable
    private Integer pendingRequestCode;

    /**
     * Target width for scaling a picked image. If this field or imageHeight is null, the image is
     * dropped without any signal.
     */
    @Nullable
    private Integer imageWidth;

    @Nullable
    private Integer imageHeight;

    /**
     * All LiveData fields are created before refreshUserProfile runs. refreshUserProfile writes to
     * userProfileLiveData, so calling it first would hit a null field.
     */
    public ProfileHomeViewModel() {
        this.userProfileLiveData = new MutableLiveData<>();
        this.cdcvmChangeLiveData = new MutableLiveData<>();
        this.imagePickedLiveData = new MutableLiveData<>();
        this.profileUpdatedLiveData = new MutableLiveData<>();
        this.fingerprintFailedLiveData = new MutableLiveData<>();
        this.errorLiveData = new MutableLiveData<>();
        this.loadingLiveData = new MutableLiveData<>();
        this.fingerprintPromptLiveData = new MutableLiveData<>();
        this.routingLiveData = new MutableLiveData<>();
        refreshUserProfile();
    }

    /**
     * Turns fingerprint login on or off. When there is no wallet config, it routes to request 2031
     * with a boolean extra set to true, and onActivityResult handles the answer. Otherwise
     * CdcvmController sets up the CDCVM fingerprint for the stored wallet ID, and on success
     * updateBiometricLogin confirms the new state with the server.
     */
    public final void setupFingerprintFlow(final boolean fingerprintEnabled, @NotNull final Activity activity) {
        if (SSMobileWalletSdkUserDataHandler.getInstance().getWalletConfig() == null) {
            this.routingLiveData.setValue(new RoutingVO(2031, new Intent().putExtra("Profile_Is_Password_Authentication_Intent", true)));
        } else {
            CdcvmController cdcvmController = CdcvmController.getInstance();
            Context currentActiveContext = SSPoshApp.getCurrentActiveContext();
            String walletID = SSMobileWalletSdkUserDataHandler.getInstance().getWalletID();
            cdcvmController.setupCdcvmFingerprint(currentActiveContext, walletID, SSPoshViewControlManager.Companion.getInstance().getCdcvmDesignVO(activity), fingerprintEnabled, new SharedModelService.SharedModelServiceListener() {
                @Override
                public void sharedModelServiceOnError(@Nullable SSError ssError) {
                    // Writes back the opposite of the requested value. For example, a failed
                    // attempt to enable (true) stores false, and the toggle posted next redraws
                    // from that stored value.
                    SSMobileWalletSdkUserDataHandler.getInstance().setFingerprintEnabled(!fingerprintEnabled);
                    ProfileHomeViewModel.this.fingerprintFailedLiveData.setValue(Boolean.TRUE);
                }

                @Override
                public void sharedModelServiceOnResult(@Nullable Object res) {
                    // The CDCVM side is done at this point. updateBiometricLogin then sends the
                    // same flag to the server and drives the loading and toggle signals.
                    ProfileHomeViewModel.this.updateBiometricLogin(fingerprintEnabled);
                }
            }, new CdcvmController.CdcvmCancelListener() {
                // A cancelled setup puts the stored flag back and makes the toggle redraw.
                @Override
                public void onCancelledCdcvm() {
                    SSMobileWalletSdkUserDataHandler.getInstance().setFingerprintEnabled(!fingerprintEnabled);
                    ProfileHomeViewModel.this.fingerprintFailedLiveData.setValue(Boolean.TRUE);
                }
            });
        }
    }

    /**
     * Reached only from onActivityResult after an OTP succeeds and its model has a wallet ID. It
     * uses that wallet ID rather than the stored one, and marks a CDCVM flow as in progress before
     * the controller starts.
     */
    private final void resetCdcvmPinFlow(final SSOtpModelVO ssOtpModelVO, final Activity activity) {
        this.cdcvmInProgress = true;
        CdcvmController cdcvmController = CdcvmController.getInstance();
        Context currentActiveContext = SSPoshApp.getCurrentActiveContext();
        String walletId = ssOtpModelVO.getWalletId();
        cdcvmController.resetCdcvmPin(currentActiveContext, walletId, SSPoshViewControlManager.Companion.getInstance().getCdcvmDesignVO(activity), new SharedModelService.SharedModelServiceListener() {
            @Override
            public void sharedModelServiceOnError(@Nullable SSError ssError) {
                // Every error is forwarded here without filtering by type, and loading is not
                // touched.
                ProfileHomeViewModel.this.errorLiveData.setValue(ssError);
            }

            @Override
            public void sharedModelServiceOnResult(@Nullable Object res) {
                // The CDCVM session is closed before routing to 2037, which carries no intent.
                SSMobileWalletSdk.performCancelCdcvm();
                ProfileHomeViewModel.this.routingLiveData.setValue(new RoutingVO(Integer.valueOf(2037), null));
            }
        }, new CdcvmController.CdcvmCancelListener() {
            // The session is closed when the user cancels.
            @Override
            public void onCancelledCdcvm() {
                SSMobileWalletSdk.performCancelCdcvm();
            }
        });
    }

    /**
     * Builds the OTP screen's input from the login ID, the stored wallet ID, the mobile-number
     * login type and the SSOtpVO found under the "Otp_Model_Vo_Intent" extra of requestOtpIntent.
     * The model goes back under the same key. With a null requestOtpIntent it still routes to 2015
     * with an empty intent, and the result returns to onActivityResult.
     */
    private final void routeToOtp(String loginIdArg, Intent requestOtpIntent) {
        Intent intent = new Intent();
        if (requestOtpIntent != null) {
            SSOtpModelVO ssOtpModelVO = new SSOtpModelVO();
            ssOtpModelVO.setLoginId(loginIdArg);
            ssOtpModelVO.setWalletId(SSMobileWalletSdkUserDataHandler.getInstance().getWalletID());
            ssOtpModelVO.setLoginType(SSMobileWalletCoreEnumType.LoginType.LoginTypeMobileNo);
            Bundle extras = requestOtpIntent.getExtras();
            SSOtpVO otp = null;
            if (extras != null) {
                // From API 33 the typed getSerializable is used. Older versions read the value
                // untyped and check it with instanceof, so a value of another type becomes null
                // instead of throwing ClassCastException.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    otp = extras.getSerializable("Otp_Model_Vo_Intent", SSOtpVO.class);
                } else {
                    Serializable serializable = extras.getSerializable("Otp_Model_Vo_Intent");
                    otp = serializable instanceof SSOtpVO ? (SSOtpVO) serializable : null;
                }
            }
            ssOtpModelVO.setOtp(otp);
            intent.putExtra("Otp_Model_Vo_Intent", ssOtpModelVO);
        }
        this.routingLiveData.setValue(new RoutingVO(2015, intent));
    }

    /**
     * Lets a caller re-post the refresh signals. fingerprintUpdated redraws the toggle through
     * fingerprintFailedLiveData, and a false flag posts nothing.
     */
    public final void notifyRefresh(boolean profileUpdated, boolean fingerprintUpdated) {
        if (profileUpdated) {
            this.profileUpdatedLiveData.setValue(Boolean.TRUE);
        }
        if (fingerprintUpdated) {
            this.fingerprintFailedLiveData.setValue(Boolean.TRUE);
        }
    }

    /**
     * Sends the biometric flag for the stored wallet to WalletSessionManager. Both callbacks post
     * a toggle redraw and clear loading. On error, the toggle is posted before the error and
     * loading is cleared last, so an observer of the error still sees loading as TRUE.
     */
    public final void updateBiometricLogin(final boolean fingerprintEnabled) {
        this.loadingLiveData.setValue(Boolean.TRUE);
        SSLoginModelVO ssLoginModelVO = new SSLoginModelVO();
        ssLoginModelVO.setWalletId(SSMobileWalletSdkUserDataHandler.getInstance().getWalletID());
        ssLoginModelVO.setBiometricEnabled(fingerprintEnabled);
        WalletSessionManager.getInstance().performConfirmBiometric(SSPoshApp.getCurrentActiveContext(), ssLoginModelVO, new SharedModelService.SharedModelServiceListener() {
            @Override
            public void sharedModelServiceOnError(@Nullable SSError ssError) {
                ProfileHomeViewModel.this.fingerprintFailedLiveData.setValue(Boolean.TRUE);
                ProfileHomeViewModel.this.errorLiveData.setValue(ssError);
                ProfileHomeViewModel.this.loadingLiveData.setValue(Boolean.FALSE);
            }

            @Override
            public void sharedModelServiceOnResult(@Nullable Object res) {
                ProfileHomeViewModel.this.fingerprintFailedLiveData.setValue(Boolean.TRUE);
                ProfileHomeViewModel.this.loadingLiveData.setValue(Boolean.FALSE);
            }
        });
    }

    /**
     * Starts a PIN change for the stored wallet. The result is either an SSOtpModelVO, which needs
     * an OTP round trip tagged with the forgot-CDCVM-PIN OTP type, or an SSCdcvmVO that reports
     * whether the PIN changed. Any other result only closes the session.
     */
    public final void changeCdcvmPinFlow(@NotNull final Activity activity) {
        this.cdcvmInProgress = true;
        final String walletID = SSMobileWalletSdkUserDataHandler.getInstance().getWalletID();
        CdcvmController cdcvmController = CdcvmController.getInstance();
        Context currentActiveContext = SSPoshApp.getCurrentActiveContext();
        cdcvmController.changeCdcvmPin(currentActiveContext, walletID, SSPoshViewControlManager.Companion.getInstance().getCdcvmDesignVO(activity), new SharedModelService.SharedModelServiceListener() {
            @Override
            public void sharedModelServiceOnError(@Nullable SSError ssError) {
                // Only business and input-validation errors are shown. Every other error type,
                // including a null error, is dropped without clearing loading or posting anything.
                if ((ssError != null ? ssError.getType() : null) == SSErrorType.SSErrorTypeBusiness || (ssError != null ? ssError.getType() : null) == SSErrorType.SSErrorTypeInputValidationAlert) {
                    ProfileHomeViewModel.this.errorLiveData.setValue(ssError);
                }
            }

            @Override
            public void sharedModelServiceOnResult(@Nullable Object res) {
                // The session is closed before the result type is checked, so both branches below
                // start from a closed session.
                SSMobileWalletSdk.performCancelCdcvm();
                SSPoshAppAPI.getLogger().verbose("performChangeCdcvm: sharedModelServiceOnResult: " + res);
                SSOtpModelVO sSOtpModelVO = res instanceof SSOtpModelVO ? (SSOtpModelVO) res : null;
                if (sSOtpModelVO != null) {
                    SSOtpVO otp = sSOtpModelVO.getOtp();
                    if (otp != null) {
                        // The OTP is tagged in place, so the object put into the intent below
                        // already carries the forgot-PIN type when routeToOtp reads it back.
                        otp.setOtpType(SSMobileWalletCoreEnumType.OtpType.OtpTypeForgotCdcvmPin);
                    }
                    // Routes only when an OTP exists, but loading is cleared either way. With no
                    // OTP, the flow ends with no route and no error.
                    if (sSOtpModelVO.getOtp() != null) {
                        Intent intent = new Intent();
                        intent.putExtra("Otp_Model_Vo_Intent", otp);
                        ProfileHomeViewModel.this.routeToOtp(sSOtpModelVO.getLoginId(), intent);
                    }
                    ProfileHomeViewModel.this.loadingLiveData.setValue(Boolean.FALSE);
                } else {
                    SSCdcvmVO sSCdcvmVO = res instanceof SSCdcvmVO ? (SSCdcvmVO) res : null;
                    if (sSCdcvmVO != null) {
                        // A PIN change that reports false posts nothing and leaves loading as it
                        // was.
                        if (sSCdcvmVO.isCdcvmPinChanged()) {
                            SSMobileWalletSdk.performCancelCdcvm();
                            ProfileHomeViewModel.this.routingLiveData.setValue(new RoutingVO(Integer.valueOf(2037), null));
                            ProfileHomeViewModel.this.loadingLiveData.setValue(Boolean.FALSE);
                        }
                    }
                }
            }
        }, new CdcvmController.CdcvmCancelListener() {
            // The cancel listener closes the CDCVM session.
            @Override
            public void onCancelledCdcvm() {
                SSMobileWalletSdk.performCancelCdcvm();
            }
        });
    }

    /**
     * Pulls the current profile from WalletSessionState. A null profile leaves both
     * userProfileLiveData and selectedProfile at their previous values. It runs in the constructor
     * and after each successful update.
     */
    public final void refreshUserProfile() {
        SSUserProfileVO ssUserProfileCoreVO = WalletSessionState.getInstance().getUserProfile();
        if (ssUserProfileCoreVO != null) {
            this.userProfileLiveData.setValue(ssUserProfileCoreVO);
            List<SSWalletProfileVO> walletProfileList = ssUserProfileCoreVO.getWalletProfileList();
            this.selectedProfile = walletProfileList != null && !walletProfileList.isEmpty() ? walletProfileList.get(0) : null;
        }
    }

    /**
     * Returns one section titled with the my-profile string, with one row per visible field of the
     * update-profile form, in the form's field order. A null config list, or one that is not an
     * ArrayList, gives a section with no rows. A list without the update-profile form throws
     * NoSuchElementException. Each field's visibility id decides whether its row is editable,
     * shows an arrow, uses a placeholder, or is left out entirely.
     */
    @NotNull
    public final List<SectionModelVO> buildProfileSections() {
        FormDAO formDAO;
        List<FieldDAO> fieldList;
        Context currentActiveContext = SSPoshApp.getCurrentActiveContext();
        ArrayList<SectionModelVO> sections = new ArrayList<>();
        List<FormDAO> ssUiConfigList = SSMobileWalletSdkUserDataHandler.getInstance() != null ? SSMobileWalletSdkUserDataHandler.getInstance().getSsUiConfigList() : null;
        // Only an ArrayList is accepted here. Any other List implementation is treated as no
        // config, and the section comes back empty.
        ArrayList<FormDAO> configForms = ssUiConfigList instanceof ArrayList ? (ArrayList<FormDAO>) ssUiConfigList : null;
        SingleRowModelVO singleRowModelVO = new SingleRowModelVO();
        singleRowModelVO.setRowDescription(currentActiveContext.getString(R.string.PROFILE_HOME_MY_PROFILE_TITLE));
        ArrayList<SingleRowModelVO> rows = new ArrayList<>();
        if (configForms != null) {
            // Searches for the first form whose id equals the update-profile form id. The loop
            // ends only by break on a match or by throwing when the list runs out.
            Iterator<FormDAO> it = configForms.iterator();
            while (true) {
                if (!it.hasNext()) {
                    throw new NoSuchElementException("Collection contains no element matching the predicate.");
                }
                formDAO = it.next();
                if (formDAO.getFormId() == SSMobileWalletCoreEnumType.FormType.FormTypeUpdateProfile.getId()) {
                    break;
                }
            }
            // A null field list means no rows are built, but the section is still returned.
            if (formDAO != null && (fieldList = formDAO.getFieldList()) != null) {
                // Keeps every field whose visibility is not hidden, including visibility ids
                // matched by none of the branches below. For example, a nickname field with such
                // an id still gets a row with its title but no label or button.
                ArrayList<FieldDAO> visibleFields = new ArrayList<>();
                for (FieldDAO field : fieldList) {
                    if (field.getFieldVisibilityTypeId() != SSMobileWalletCoreEnumType.FieldTypeVisibility.FieldTypeVisibilityHidden.getId()) {
                        visibleFields.add(field);
                    }
                }
                for (FieldDAO fieldDAO : visibleFields) {
                    int fieldId2 = fieldDAO.getFieldId();
                    // Mandatory and optional nicknames are editable and show the nickname, or the
                    // update-nickname prompt in the primary button style when it is empty. A
                    // non-editable nickname is shown as is, and only a null value falls back to
                    // the dash.
                    if (fieldId2 == SSMobileWalletCoreEnumType.FieldType.FieldTypeNickName.getId()) {
                        SingleRowModelVO singleRowModelVO2 = new SingleRowModelVO();
                        singleRowModelVO2.setRowTitle(currentActiveContext.getString(R.string.PROFILE_HOME_NICKNAME_TITLE));
                        singleRowModelVO2.setRowId(fieldDAO.getFieldId());
                        int fieldVisibilityTypeId = fieldDAO.getFieldVisibilityTypeId();
                        if (fieldVisibilityTypeId == SSMobileWalletCoreEnumType.FieldTypeVisibility.FieldTypeVisibilityMandatory.getId() || fieldVisibilityTypeId == SSMobileWalletCoreEnumType.FieldTypeVisibility.FieldTypeVisibilityOptional.getId()) {
                            singleRowModelVO2.setInactive(false);
                            singleRowModelVO2.setEditable(true);
                            singleRowModelVO2.setRightButton(Enums.RecyclerViewSingleRowShowButton.SmallRightArrowButton);
                            SSUserProfileVO value2 = this.userProfileLiveData.getValue();
                            String nickName2 = value2 != null ? value2.getNickName() : null;
                            if (nickName2 != null && nickName2.length() != 0) {
                                singleRowModelVO2.setRightLabel(nickName2);
                            } else {
                                singleRowModelVO2.setRightLabel(currentActiveContext.getString(R.string.PROFILE_HOME_UPDATE_NICKNAME));
                                singleRowModelVO2.setRightLabelStyleId(R.style.CustomTextButtonStyle_Subtitle2_Primary);
                            }
                        } else if (fieldVisibilityTypeId == SSMobileWalletCoreEnumType.FieldTypeVisibility.FieldTypeVisibilityNonEditable.getId()) {
                            singleRowModelVO2.setInactive(true);
                            singleRowModelVO2.setEditable(false);
                            SSUserProfileVO value = this.userProfileLiveData.getValue();
                            String nickName = value != null ? value.getNickName() : null;
                            if (nickName == null) {
                                nickName = currentActiveContext.getString(R.string.TXT_DEFAULT_DASH);
                            }
                            singleRowModelVO2.setRightLabel(nickName);
                        }
                        rows.add(singleRowModelVO2);
                    } else if (fieldId2 == SSMobileWalletCoreEnumType.FieldType.FieldTypeFullName.getId()) {
                        SingleRowModelVO singleRowModelVO3 = new SingleRowModelVO();
                        singleRowModelVO3.setRowTitle(currentActiveContext.getString(R.string.PROFILE_HOME_FULLNAME_TITLE));
                        singleRowModelVO3.setRowId(fieldDAO.getFieldId());
                        SSUserProfileVO value3 = this.userProfileLiveData.getValue();
                        String fullName = value3 != null ? value3.getFullName() : null;
                        int fieldVisibilityTypeId2 = fieldDAO.getFieldVisibilityTypeId();
                        if (fieldVisibilityTypeId2 != SSMobileWalletCoreEnumType.FieldTypeVisibility.FieldTypeVisibilityMandatory.getId() && fieldVisibilityTypeId2 != SSMobileWalletCoreEnumType.FieldTypeVisibility.FieldTypeVisibilityOptional.getId()) {
                            if (fieldVisibilityTypeId2 == SSMobileWalletCoreEnumType.FieldTypeVisibility.FieldTypeVisibilityNonEditable.getId()) {
                                singleRowModelVO3.setInactive(true);
                                singleRowModelVO3.setEditable(false);
                                if (fullName != null && fullName.length() != 0) {
                                    singleRowModelVO3.setRightLabel(fullName);
                                    rows.add(singleRowModelVO3);
                                }
                            }
                        } else {
                            singleRowModelVO3.setInactive(false);
                            singleRowModelVO3.setEditable(true);
                            singleRowModelVO3.setRightButton(Enums.RecyclerViewSingleRowShowButton.SmallRightArrowButton);
                            if (fullName != null && fullName.length() != 0) {
                                singleRowModelVO3.setRightLabel(fullName);
                            } else {
                                singleRowModelVO3.setRightLabel(currentActiveContext.getString(R.string.TXT_DEFAULT_DASH));
                                singleRowModelVO3.setRightLabelStyleId(R.style.CustomTextButtonStyle_Subtitle2_Primary);
                            }
                            rows.add(singleRowModelVO3);
                        }
                    } else if (fieldId2 != SSMobileWalletCoreEnumType.FieldType.FieldTypeIdentificationNo.getId()) {
                        // The country is looked up by its code. The flag comes from getIdentifier
                        // on the country's image name, which gives 0 when no drawable of that name
                        // exists. If the lookup fails, the editable row is still added but without
                        // a label.
                        if (fieldId2 == SSMobileWalletCoreEnumType.FieldType.FieldTypeNationalityCountryCode.getId()) {
                            SingleRowModelVO singleRowModelVO4 = new SingleRowModelVO();
                            singleRowModelVO4.setRowTitle(currentActiveContext.getString(R.string.PROFILE_HOME_NATIONALITY));
                            singleRowModelVO4.setRowId(fieldDAO.getFieldId());
                            SSUserProfileVO value4 = this.userProfileLiveData.getValue();
                            String nationalityCountryCode = value4 != null ? value4.getNationalityCountryCode() : null;
                            int fieldVisibilityTypeId3 = fieldDAO.getFieldVisibilityTypeId();
                            if (fieldVisibilityTypeId3 == SSMobileWalletCoreEnumType.FieldTypeVisibility.FieldTypeVisibilityMandatory.getId() || fieldVisibilityTypeId3 == SSMobileWalletCoreEnumType.FieldTypeVisibility.FieldTypeVisibilityOptional.getId()) {
                                singleRowModelVO4.setInactive(false);
                                singleRowModelVO4.setEditable(true);
                                singleRowModelVO4.setRightButton(Enums.RecyclerViewSingleRowShowButton.SmallRightArrowButton);
                                if (nationalityCountryCode != null && nationalityCountryCode.length() != 0) {
                                    CountryVO findCountryByCode = WalletSessionState.getInstance().findCountryByCode(nationalityCountryCode, currentActiveContext);
                                    if (findCountryByCode != null) {
                                        singleRowModelVO4.setRightLabel(findCountryByCode.getName());
                                        singleRowModelVO4.setRowNationalityId(currentActiveContext.getResources().getIdentifier(findCountryByCode.getImageName(), "drawable", currentActiveContext.getPackageName()));
                                    }
                                } else {
                                    singleRowModelVO4.setRightLabel(currentActiveContext.getString(R.string.TXT_DEFAULT_DASH));
                                }
                                rows.add(singleRowModelVO4);
                            } else if (fieldVisibilityTypeId3 == SSMobileWalletCoreEnumType.FieldTypeVisibility.FieldTypeVisibilityNonEditable.getId()) {
                                singleRowModelVO4.setInactive(true);
                                singleRowModelVO4.setEditable(false);
                                if (nationalityCountryCode != null && nationalityCountryCode.length() != 0) {
                                    CountryVO findCountryByCode2 = WalletSessionState.getInstance().findCountryByCode(nationalityCountryCode, currentActiveContext);
                                    if (findCountryByCode2 != null) {
                                        singleRowModelVO4.setRightLabel(findCountryByCode2.getName());
                                        singleRowModelVO4.setRowNationalityId(currentActiveContext.getResources().getIdentifier(findCountryByCode2.getImageName(), "drawable", currentActiveContext.getPackageName()));
                                    }
                                    rows.add(singleRowModelVO4);
                                }
                            }
                        } else if (fieldId2 == SSMobileWalletCoreEnumType.FieldType.FieldTypeEmail.getId()) {
                            SingleRowModelVO singleRowModelVO5 = new SingleRowModelVO();
                            singleRowModelVO5.setRowTitle(currentActiveContext.getString(R.string.PROFILE_HOME_EMAIL));
                            singleRowModelVO5.setRowId(fieldDAO.getFieldId());
                            int fieldVisibilityTypeId4 = fieldDAO.getFieldVisibilityTypeId();
                            if (fieldVisibilityTypeId4 == SSMobileWalletCoreEnumType.FieldTypeVisibility.FieldTypeVisibilityMandatory.getId() || fieldVisibilityTypeId4 == SSMobileWalletCoreEnumType.FieldTypeVisibility.FieldTypeVisibilityOptional.getId()) {
                                singleRowModelVO5.setInactive(false);
                                singleRowModelVO5.setEditable(true);
                                singleRowModelVO5.setRightButton(Enums.RecyclerViewSingleRowShowButton.SmallRightArrowButton);
                                SSUserProfileVO value6 = this.userProfileLiveData.getValue();
                                String email2 = value6 != null ? value6.getEmail() : null;
                                if (email2 != null && email2.length() != 0) {
                                    singleRowModelVO5.setRightLabel(email2);
                                } else {
                                    singleRowModelVO5.setRightLabel(currentActiveContext.getString(R.string.PROFILE_HOME_UPDATE_EMAIL));
                                    singleRowModelVO5.setRightLabelStyleId(R.style.CustomTextButtonStyle_Subtitle2_Primary);
                                }
                            } else if (fieldVisibilityTypeId4 == SSMobileWalletCoreEnumType.FieldTypeVisibility.FieldTypeVisibilityNonEditable.getId()) {
                                singleRowModelVO5.setInactive(false);
                                singleRowModelVO5.setEditable(false);
                                SSUserProfileVO value5 = this.userProfileLiveData.getValue();
                                String email = value5 != null ? value5.getEmail() : null;
                                if (email == null) {
                                    email = currentActiveContext.getString(R.string.TXT_DEFAULT_DASH);
                                }
                                singleRowModelVO5.setRightLabel(email);
                            }
                            rows.add(singleRowModelVO5);
                        } else if (fieldId2 == SSMobileWalletCoreEnumType.FieldType.FieldTypeResidentialAddress.getId()) {
                            String address;
                            SingleRowModelVO singleRowModelVO6 = new SingleRowModelVO();
                            singleRowModelVO6.setRowTitle(currentActiveContext.getString(R.string.PROFILE_HOME_RESIDENTIAL_ADDRESS));
                            singleRowModelVO6.setRowId(fieldDAO.getFieldId());
                            SSUserProfileVO value7 = this.userProfileLiveData.getValue();
                            SSAddressVO residentialAddressObj = value7 != null ? value7.getResidentialAddressObj() : null;
                            if (residentialAddressObj != null) {
                                address = CardUtils.INSTANCE.formatAddress(residentialAddressObj);
                            } else {
                                address = "";
                            }
                            int fieldVisibilityTypeId5 = fieldDAO.getFieldVisibilityTypeId();
                            if (fieldVisibilityTypeId5 != SSMobileWalletCoreEnumType.FieldTypeVisibility.FieldTypeVisibilityMandatory.getId() && fieldVisibilityTypeId5 != SSMobileWalletCoreEnumType.FieldTypeVisibility.FieldTypeVisibilityOptional.getId()) {
                                // A non-editable address with text keeps the arrow and stays
                                // active. Without text it shows the dash, becomes inactive and
                                // loses its button.
                                if (fieldVisibilityTypeId5 == SSMobileWalletCoreEnumType.FieldTypeVisibility.FieldTypeVisibilityNonEditable.getId()) {
                                    singleRowModelVO6.setInactive(false);
                                    singleRowModelVO6.setEditable(false);
                                    singleRowModelVO6.setRightButton(Enums.RecyclerViewSingleRowShowButton.SmallRightArrowButton);
                                    if (address.length() > 0) {
                                        singleRowModelVO6.setRightLabel(address);
                                    } else {
                                        singleRowModelVO6.setRightLabel(currentActiveContext.getString(R.string.TXT_DEFAULT_DASH));
                                        singleRowModelVO6.setInactive(true);
                                        singleRowModelVO6.setRightButton(Enums.RecyclerViewSingleRowShowButton.NoButton);
                                    }
                                }
                            } else {
                                singleRowModelVO6.setInactive(false);
                                singleRowModelVO6.setEditable(true);
                                singleRowModelVO6.setRightButton(Enums.RecyclerViewSingleRowShowButton.SmallRightArrowButton);
                                if (address.length() > 0) {
                                    singleRowModelVO6.setRightLabel(address);
                                } else {
                                    singleRowModelVO6.setRightLabel(currentActiveContext.getString(R.string.PROFILE_HOME_UPDATE_RESIDENTIAL_ADDRESS));
                                    singleRowModelVO6.setRightLabelStyleId(R.style.CustomTextButtonStyle_Subtitle2_Primary);
                                }
                            }
                            rows.add(singleRowModelVO6);
                        } else if (fieldId2 == SSMobileWalletCoreEnumType.FieldType.FieldTypeGender.getId()) {
                            SingleRowModelVO singleRowModelVO7 = new SingleRowModelVO();
                            singleRowModelVO7.setRowTitle(currentActiveContext.getString(R.string.PROFILE_HOME_GENDER));
                            singleRowModelVO7.setRowId(fieldDAO.getFieldId());
                            int fieldVisibilityTypeId6 = fieldDAO.getFieldVisibilityTypeId();
                            if (fieldVisibilityTypeId6 != SSMobileWalletCoreEnumType.FieldTypeVisibility.FieldTypeVisibilityMandatory.getId() && fieldVisibilityTypeId6 != SSMobileWalletCoreEnumType.FieldTypeVisibility.FieldTypeVisibilityOptional.getId()) {
                                if (fieldVisibilityTypeId6 == SSMobileWalletCoreEnumType.FieldTypeVisibility.FieldTypeVisibilityNonEditable.getId()) {
                                    singleRowModelVO7.setInactive(true);
                                    singleRowModelVO7.setEditable(false);
                                }
                            } else {
                                singleRowModelVO7.setInactive(false);
                                singleRowModelVO7.setEditable(true);
                                singleRowModelVO7.setRightButton(Enums.RecyclerViewSingleRowShowButton.SmallRightArrowButton);
                            }
                            SSUserProfileVO value8 = this.userProfileLiveData.getValue();
                            SSMobileWalletCoreEnumType.GenderType genderType = value8 != null ? value8.getGenderType() : null;
                            int i = genderType == null ? -1 : WhenMappings.$SwitchMap$my$com$elnefen$SSMobileWalletCore$common$SSMobileWalletCoreEnumType$GenderType[genderType.ordinal()];
                            String string;
                            if (i == 1) {
                                string = currentActiveContext.getString(R.string.REGISTER_ET_GENDER_MALE);
                            } else if (i == 2) {
                                string = currentActiveContext.getString(R.string.REGISTER_ET_GENDER_FEMALE);
                            } else {
                                string = currentActiveContext.getString(R.string.TXT_DEFAULT_DASH);
                            }
                            singleRowModelVO7.setRightLabel(string);
                            rows.add(singleRowModelVO7);
                        } else if (fieldId2 == SSMobileWalletCoreEnumType.FieldType.FieldTypeDateOfBirth.getId()) {
                            SingleRowModelVO singleRowModelVO8 = new SingleRowModelVO();
                            singleRowModelVO8.setRowTitle(currentActiveContext.getString(R.string.PROFILE_HOME_DOB));
                            singleRowModelVO8.setRowId(fieldDAO.getFieldId());
                            SSUserProfileVO value9 = this.userProfileLiveData.getValue();
                            String dateOfBirth = value9 != null ? value9.getDateOfBirth() : null;
                            int fieldVisibilityTypeId7 = fieldDAO.getFieldVisibilityTypeId();
                            if (fieldVisibilityTypeId7 != SSMobileWalletCoreEnumType.FieldTypeVisibility.FieldTypeVisibilityMandatory.getId() && fieldVisibilityTypeId7 != SSMobileWalletCoreEnumType.FieldTypeVisibility.FieldTypeVisibilityOptional.getId()) {
                                if (fieldVisibilityTypeId7 == SSMobileWalletCoreEnumType.FieldTypeVisibility.FieldTypeVisibilityNonEditable.getId()) {
                                    singleRowModelVO8.setInactive(true);
                                    singleRowModelVO8.setEditable(false);
                                    if (dateOfBirth != null && dateOfBirth.length() != 0) {
                                        singleRowModelVO8.setRightLabel(dateOfBirth);
                                        rows.add(singleRowModelVO8);
                                    }
                                }
                            } else {
                                singleRowModelVO8.setInactive(false);
                                singleRowModelVO8.setEditable(true);
                                singleRowModelVO8.setRightButton(Enums.RecyclerViewSingleRowShowButton.SmallRightArrowButton);
                                if (dateOfBirth != null && dateOfBirth.length() != 0) {
                                    singleRowModelVO8.setRightLabel(dateOfBirth);
                                } else {
                                    singleRowModelVO8.setRightLabel(currentActiveContext.getString(R.string.TXT_DEFAULT_DASH));
                                }
                                rows.add(singleRowModelVO8);
                            }
                        }
                    } else {
                        // The identification row shows the nationality flag looked up from the
                        // profile's country code. A non-editable row is left out when the number
                        // is empty.
                        SingleRowModelVO singleRowModelVO9 = new SingleRowModelVO();
                        singleRowModelVO9.setRowTitle(currentActiveContext.getString(R.string.PROFILE_HOME_IDENTIFICATION_TITLE));
                        singleRowModelVO9.setRowId(fieldDAO.getFieldId());
                        SSUserProfileVO value10 = this.userProfileLiveData.getValue();
                        String identificationNo = value10 != null ? value10.getIdentificationNo() : null;
                        int fieldVisibilityTypeId8 = fieldDAO.getFieldVisibilityTypeId();
                        if (fieldVisibilityTypeId8 != SSMobileWalletCoreEnumType.FieldTypeVisibility.FieldTypeVisibilityMandatory.getId() && fieldVisibilityTypeId8 != SSMobileWalletCoreEnumType.FieldTypeVisibility.FieldTypeVisibilityOptional.getId()) {
                            if (fieldVisibilityTypeId8 == SSMobileWalletCoreEnumType.FieldTypeVisibility.FieldTypeVisibilityNonEditable.getId()) {
                                singleRowModelVO9.setInactive(true);
                                singleRowModelVO9.setEditable(false);
                                WalletSessionState walletSessionState = WalletSessionState.getInstance();
                                SSUserProfileVO value11 = this.userProfileLiveData.getValue();
                                CountryVO findCountryByCode3 = walletSessionState.findCountryByCode(value11 != null ? value11.getNationalityCountryCode() : null, currentActiveContext);
                                if (findCountryByCode3 != null) {
                                    singleRowModelVO9.setRowNationalityId(currentActiveContext.getResources().getIdentifier(findCountryByCode3.getImageName(), "drawable", currentActiveContext.getPackageName()));
                                }
                                if (identificationNo != null && identificationNo.length() != 0) {
                                    singleRowModelVO9.setRightLabel(identificationNo);
                                    rows.add(singleRowModelVO9);
                                }
                            }
                        } else {
                            singleRowModelVO9.setInactive(false);
                            singleRowModelVO9.setEditable(true);
                            singleRowModelVO9.setRightButton(Enums.RecyclerViewSingleRowShowButton.SmallRightArrowButton);
                            WalletSessionState walletSessionState2 = WalletSessionState.getInstance();
                            SSUserProfileVO value12 = this.userProfileLiveData.getValue();
                            CountryVO findCountryByCode4 = walletSessionState2.findCountryByCode(value12 != null ? value12.getNationalityCountryCode() : null, currentActiveContext);
                            if (findCountryByCode4 != null) {
                                singleRowModelVO9.setRowNationalityId(currentActiveContext.getResources().getIdentifier(findCountryByCode4.getImageName(), "drawable", currentActiveContext.getPackageName()));
                            }
                            if (identificationNo != null && identificationNo.length() != 0) {
                                singleRowModelVO9.setRightLabel(identificationNo);
                            } else {
                                singleRowModelVO9.setRightLabel(currentActiveContext.getString(R.string.TXT_DEFAULT_DASH));
                            }
                            rows.add(singleRowModelVO9);
                        }
                    }
                }
            }
        }
        // Collects the nationality and identification rows. For example, if both fields are
        // visible with values, idRows has 2 entries and the nationality row is removed. If the
        // identification row was left out because it is non-editable and empty, only 1 entry
        // remains and the nationality row stays.
        ArrayList<SingleRowModelVO> idRows = new ArrayList<>();
        for (SingleRowModelVO row : rows) {
            int rowId = row.getRowId();
            if (rowId == SSMobileWalletCoreEnumType.FieldType.FieldTypeNationalityCountryCode.getId() || rowId == SSMobileWalletCoreEnumType.FieldType.FieldTypeIdentificationNo.getId()) {
                idRows.add(row);
            }
        }
        if (idRows.size() > 1) {
            // The identification row already carries the nationality flag, so the separate nationality row is dropped
            rows.removeIf(row -> row.getRowId() == SSMobileWalletCoreEnumType.FieldType.FieldTypeNationalityCountryCode.getId());
        }
        // The header row carries only the section description, and the rows are passed as built.
        sections.add(new SectionModelVO(singleRowModelVO, rows));
        return sections;
    }

    /**
     * Builds the profile settings and account settings sections. The optional rows are appended
     * last, so their positions depend on the wallet config, fingerprint support and the referral
     * programme.
     */
    @NotNull
    public final List<SectionModelVO> buildSettingsSections() {
        // Row order is fixed, with optional rows appended. For example, without wallet config but
        // with fingerprint support, the toggle is at index 2. With wallet config it moves to index
        // 3, and the referral row, when present, follows it.
        Context currentActiveContext = SSPoshApp.getCurrentActiveContext();
        ArrayList<SectionModelVO> sections = new ArrayList<>();
        SingleRowModelVO singleRowModelVO = new SingleRowModelVO();
        singleRowModelVO.setRowDescription(currentActiveContext.getString(R.string.PROFILE_HOME_PROFILE_SETTINGS_TITLE));
        ArrayList<SingleRowModelVO> profileSettingsRows = new ArrayList<>();
        profileSettingsRows.add(new SingleRowModelVO(false, Enums.RecyclerViewSingleRowShowButton.RightArrowButton, currentActiveContext.getString(R.string.PROFILE_HOME_CHANGE_NUMBER_TITLE), null, 0, false));
        profileSettingsRows.add(new SingleRowModelVO(false, Enums.RecyclerViewSingleRowShowButton.RightArrowButton, currentActiveContext.getString(R.string.PROFILE_HOME_CHANGE_PASSWORD_TITLE), null, 0, false));
        if (SSMobileWalletSdkUserDataHandler.getInstance().getWalletConfig() != null) {
            profileSettingsRows.add(new SingleRowModelVO(false, Enums.RecyclerViewSingleRowShowButton.RightArrowButton, currentActiveContext.getString(R.string.PROFILE_HOME_CHANGE_USERPIN), null, 0, false));
        }
        try {
            // An SSError from the fingerprint checks leaves the toggle row out without any signal.
            // The toggle starts from the stored flag, which the setupFingerprintFlow listeners
            // revert on failure.
            if (SSMobilePoshMiniCoreUtil.INSTANCE.checkAndroidVersionSupportFingerprint() && SSFingerprintHandler.isDeviceEnabledFingerPrint(currentActiveContext)) {
                SingleRowModelVO singleRowModelVO2 = new SingleRowModelVO();
                singleRowModelVO2.setRightButton(Enums.RecyclerViewSingleRowShowButton.ToggleButton);
                singleRowModelVO2.setToggleFlag(SSMobileWalletSdkUserDataHandler.getInstance().isFingerprintEnabled());
                singleRowModelVO2.setRowTitle(currentActiveContext.getString(R.string.PROFILE_HOME_FINGERPRINT_ACCESS));
                profileSettingsRows.add(singleRowModelVO2);
            }
        } catch (SSError e) {
        }
        // The referral row shows under registration's referral rule: the programme on and a campaign active.
        CrmConfigVO crmConfig = SSMobileWalletSdkUserDataHandler.getInstance().getCrmConfig();
        // Boolean.TRUE.equals treats a null campaign flag as inactive, so the row needs an
        // explicit true.
        if (crmConfig != null && crmConfig.getPartnerCRMFeatureConfig() != null && crmConfig.getPartnerCRMFeatureConfig().isReferralProgramEnabled()
                && Boolean.TRUE.equals(crmConfig.getReferralCampaignActive())) {
            profileSettingsRows.add(new SingleRowModelVO(true, Enums.RecyclerViewSingleRowShowButton.RightArrowButton, currentActiveContext.getString(R.string.REFERRAL_GIFTS_TITLE), null, R.drawable.icn_more_referral, false));
        }
        sections.add(new SectionModelVO(singleRowModelVO, profileSettingsRows));
        SingleRowModelVO singleRowModelVO3 = new SingleRowModelVO();
        singleRowModelVO3.setRowDescription(currentActiveContext.getString(R.string.PROFILE_HOME_ACCOUNT_SETTINGS_TITLE));
        ArrayList<SingleRowModelVO> accountSettingsRows = new ArrayList<>();
        // The account section always has exactly this one row.
        accountSettingsRows.add(new SingleRowModelVO(false, Enums.RecyclerViewSingleRowShowButton.RightArrowButton, currentActiveContext.getString(R.string.PROFILE_HOME_DELETE_ACCOUNT_TITLE), null, 0, false));
        sections.add(new SectionModelVO(singleRowModelVO3, accountSettingsRows));
        return sections;
    }

    /**
     * The getters expose the fields as read-only LiveData, so observers cannot post values
     * themselves.
     */
    @NotNull
    public final LiveData<Boolean> getCdcvmChangeLiveData() {
        return this.cdcvmChangeLiveData;
    }

    @NotNull
    public final LiveData<Boolean> getLoadingLiveData() {
        return this.loadingLiveData;
    }

    @NotNull
    public final LiveData<SSUserProfileVO> getUserProfileLiveData() {
        return this.userProfileLiveData;
    }

    @Nullable
    public final SSWalletProfileVO getSelectedProfile() {
        return this.selectedProfile;
    }

    @NotNull
    public final LiveData<Boolean> getImagePickedLiveData() {
        return this.imagePickedLiveData;
    }

    public final boolean isCdcvmInProgress() {
        return this.cdcvmInProgress;
    }

    @NotNull
    public final LiveData<Boolean> getProfileUpdatedLiveData() {
        return this.profileUpdatedLiveData;
    }

    @NotNull
    public final LiveData<Boolean> getFingerprintFailedLiveData() {
        return this.fingerprintFailedLiveData;
    }

    @NotNull
    public final LiveData<RoutingVO> getRoutingLiveData() {
        return this.routingLiveData;
    }

    @NotNull
    public final LiveData<SSError> getErrorLiveData() {
        return this.errorLiveData;
    }

    @NotNull
    public final LiveData<Boolean> getFingerprintPrompt() {
        return this.fingerprintPromptLiveData;
    }

    /**
     * Must be set before the camera or gallery result arrives. A null width makes onActivityResult
     * drop the picked image.
     */
    public final void setImageWidth(@Nullable Integer width) {
        this.imageWidth = width;
    }

    public final void setImageHeight(@Nullable Integer height) {
        this.imageHeight = height;
    }

    public final void setCdcvmInProgress(boolean cdcvmInProgress) {
        this.cdcvmInProgress = cdcvmInProgress;
    }

    public final void setSelectedProfile(@Nullable SSWalletProfileVO sSWalletProfileVO) {
        this.selectedProfile = sSWalletProfileVO;
    }

    /**
     * Set before launching the camera or gallery. onActivityResult compares it with the
     * UIComponentConstant pick codes when a request-code-0 result arrives.
     */
    public final void setPendingRequestCode(@Nullable Integer imageRequest) {
        this.pendingRequestCode = imageRequest;
    }

    @Nullable
    public final Integer getPendingRequestCode() {
        return this.pendingRequestCode;
    }

    @Nullable
    public final Integer getImageWidth() {
        return this.imageWidth;
    }

    @Nullable
    public final Integer getImageHeight() {
        return this.imageHeight;
    }

    /**
     * Sends the whole given profile with refreshAll set to false. On success, refreshUserProfile
     * runs before profileUpdatedLiveData is posted, so observers read whatever it just loaded.
     * Only business errors are shown, and loading is cleared on both paths.
     */
    public final void updateUserProfile(@Nullable SSUserProfileVO ssUserProfileVO) {
        this.loadingLiveData.setValue(Boolean.TRUE);
        SSUpdateProfileModelVO ssUpdateProfileModelVO = new SSUpdateProfileModelVO();
        ssUpdateProfileModelVO.setRefreshAll(false);
        ssUpdateProfileModelVO.setUserProfile(ssUserProfileVO);
        ssUpdateProfileModelVO.setWalletId(SSMobileWalletSdkUserDataHandler.getInstance().getWalletID());
        ProfileServiceLocator.getInstance().updateProfile(SSPoshApp.getCurrentActiveContext(), ssUpdateProfileModelVO, new SharedModelService.SharedModelServiceListener() {
            @Override
            public void sharedModelServiceOnError(@Nullable SSError ssError) {
                if ((ssError != null ? ssError.getType() : null) == SSErrorType.SSErrorTypeBusiness) {
                    ProfileHomeViewModel.this.errorLiveData.setValue(ssError);
                }
                ProfileHomeViewModel.this.loadingLiveData.setValue(Boolean.FALSE);
            }

            @Override
            public void sharedModelServiceOnResult(@Nullable Object res) {
                ProfileHomeViewModel.this.refreshUserProfile();
                ProfileHomeViewModel.this.profileUpdatedLiveData.setValue(Boolean.TRUE);
                ProfileHomeViewModel.this.loadingLiveData.setValue(Boolean.FALSE);
            }
        });
    }

    /**
     * Builds a partial profile holding only the wallet profile IDs, copied into new objects, plus
     * the picture as a Base64 string and the gender when each is non-null. For example, the image
     * flow passes a null gender, so only the picture and profile IDs are sent.
     */
    public final void updateGenderAndPicture(@Nullable SSMobileWalletCoreEnumType.GenderType gender, @Nullable Bitmap bitmap) {
        this.loadingLiveData.setValue(Boolean.TRUE);
        SSUserProfileVO ssUserProfileVO = new SSUserProfileVO();
        SSUserProfileVO ssUserProfileCoreVO = WalletSessionState.getInstance().getUserProfile();
        List<SSWalletProfileVO> walletProfileList = ssUserProfileCoreVO != null ? ssUserProfileCoreVO.getWalletProfileList() : null;
        if (walletProfileList != null) {
            ArrayList<SSWalletProfileVO> walletProfiles = new ArrayList<>();
            Iterator<SSWalletProfileVO> it = walletProfileList.iterator();
            while (it.hasNext()) {
                SSWalletProfileVO next = it.next();
                SSWalletProfileVO sSWalletProfileVO = new SSWalletProfileVO();
                sSWalletProfileVO.setProfileId(next.getProfileId());
                walletProfiles.add(sSWalletProfileVO);
            }
            ssUserProfileVO.setWalletProfileList(walletProfiles);
        }
        if (bitmap != null) {
            ssUserProfileVO.setProfilePicture(UIUtil.convertBitmapToBase64String(bitmap));
        }
        if (gender != null) {
            ssUserProfileVO.setGenderType(gender);
        }
        SSUpdateProfileModelVO ssUpdateProfileModelVO = new SSUpdateProfileModelVO();
        ssUpdateProfileModelVO.setRefreshAll(false);
        ssUpdateProfileModelVO.setUserProfile(ssUserProfileVO);
        ssUpdateProfileModelVO.setWalletId(SSMobileWalletSdkUserDataHandler.getInstance().getWalletID());
        ProfileServiceLocator.getInstance().updateProfile(SSPoshApp.getCurrentActiveContext(), ssUpdateProfileModelVO, new SharedModelService.SharedModelServiceListener() {
            @Override
            public void sharedModelServiceOnError(@Nullable SSError ssError) {
                if ((ssError != null ? ssError.getType() : null) == SSErrorType.SSErrorTypeBusiness) {
                    ProfileHomeViewModel.this.errorLiveData.setValue(ssError);
                }
                ProfileHomeViewModel.this.loadingLiveData.setValue(Boolean.FALSE);
            }

            @Override
            public void sharedModelServiceOnResult(@Nullable Object res) {
                ProfileHomeViewModel.this.refreshUserProfile();
                ProfileHomeViewModel.this.profileUpdatedLiveData.setValue(Boolean.TRUE);
                ProfileHomeViewModel.this.loadingLiveData.setValue(Boolean.FALSE);
            }
        });
    }

    /**
     * Dispatches the results of screens started from here. Request code 0 belongs to the image
     * flow, which branches on pendingRequestCode. Codes 2015, 2018, 2027 and 2031 come from the
     * routes above. Any other code is ignored.
     */
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data, @NotNull Activity activity) {
        // For 2031, an OK result turns fingerprint off through updateBiometricLogin(false) when it
        // is stored as enabled, and otherwise asks for the fingerprint prompt. Any other result
        // redraws the toggle. For 2027, only an OK result posts profileUpdated.
        if (requestCode != 0) {
            if (requestCode != 2015) {
                if (requestCode != 2018) {
                    if (requestCode != 2027) {
                        if (requestCode == 2031) {
                            if (resultCode == Activity.RESULT_OK) {
                                if (SSMobileWalletSdkUserDataHandler.getInstance().isFingerprintEnabled()) {
                                    updateBiometricLogin(false);
                                    return;
                                } else {
                                    this.fingerprintPromptLiveData.setValue(Boolean.TRUE);
                                    return;
                                }
                            }
                            this.fingerprintFailedLiveData.setValue(Boolean.TRUE);
                            return;
                        }
                        return;
                    }
                    if (resultCode == Activity.RESULT_OK) {
                        this.profileUpdatedLiveData.setValue(Boolean.TRUE);
                        return;
                    }
                    return;
                }
                if (resultCode != Activity.RESULT_OK || data == null) {
                    return;
                }
                // A missing extra gives null, which is written into the profile and sent. If there
                // is no held profile, updateUserProfile is called with null.
                String countryCode = data.getStringExtra("Country_List_Selected_Alpha_2_Code_Arg");
                SSUserProfileVO value = this.userProfileLiveData.getValue();
                if (value != null) {
                    value.setNationalityCountryCode(countryCode);
                }
                updateUserProfile(this.userProfileLiveData.getValue());
                return;
            }
            // The PIN reset starts only when the OTP screen reports success and returns a model
            // with a wallet ID. Every other outcome ends here with no signal.
            if (resultCode == Activity.RESULT_OK && data != null) {
                boolean otpSucceeded = data.getBooleanExtra("Otp_Is_Success_Intent", false);
                Bundle extras = data.getExtras();
                SSOtpModelVO ssOtpModelVO = null;
                if (extras != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        ssOtpModelVO = extras.getSerializable("Otp_Model_Vo_Intent", SSOtpModelVO.class);
                    } else {
                        Serializable serializable = extras.getSerializable("Otp_Model_Vo_Intent");
                        ssOtpModelVO = serializable instanceof SSOtpModelVO ? (SSOtpModelVO) serializable : null;
                    }
                }
                if (otpSucceeded && (ssOtpModelVO != null ? ssOtpModelVO.getWalletId() : null) != null) {
                    resetCdcvmPinFlow(ssOtpModelVO, activity);
                    return;
                }
                return;
            }
            return;
        }
        // Request code 0 belongs to the image flow. A null pendingRequestCode ignores the result.
        Integer pendingCode = this.pendingRequestCode;
        if (pendingCode != null) {
            int code = pendingCode.intValue();
            if (code == UIComponentConstant.IMAGE_PICK_FROM_CAMERA) {
                // The camera request reads the URI stored by ImageHandler, not the intent data. With no
                // stored URI, nothing is signalled.
                if (ImageHandler.getInstance().getCreatedURI() != null) {
                    // The bitmap is scaled to the stored target size. The request is cleared only
                    // when decoding produced a bitmap, so that is the only case that uploads.
                    if (resultCode == Activity.RESULT_OK) {
                        Uri createdURI = ImageHandler.getInstance().getCreatedURI();
                        Integer width = this.imageWidth;
                        if (width != null) {
                            int targetWidth = width.intValue();
                            Integer height = this.imageHeight;
                            if (height != null) {
                                int targetHeight = height.intValue();
                                Bitmap scaledCroppedRotatedBitmapWithUri = UIUtil.getScaledCroppedRotatedBitmapWithUri(SSPoshApp.getCurrentActiveContext(), createdURI, targetWidth, targetHeight);
                                if (scaledCroppedRotatedBitmapWithUri != null) {
                                    updateGenderAndPicture(null, scaledCroppedRotatedBitmapWithUri);
                                    this.pendingRequestCode = null;
                                }
                            }
                        }
                    }
                    this.imagePickedLiveData.setValue(Boolean.TRUE);
                    return;
                }
                return;
            }
            // The gallery request needs the URI in the returned intent. A null intent, or any other
            // pending code, ends here.
            if (code != UIComponentConstant.IMAGE_PICK_FROM_GALLERY || data == null) {
                return;
            }
            // The gallery path reads the URI from the returned intent. Unlike the camera path, it
            // never posts imagePickedLiveData.
            Uri pickedUri = data.getData();
            AndroidDeviceUtil.getRealPathFromURI(activity, pickedUri);
            if (pickedUri != null) {
                // Any exception from decoding or from starting the upload is swallowed, and
                // pendingRequestCode stays set.
                try {
                    Integer width = this.imageWidth;
                    if (width != null) {
                        int targetWidth = width.intValue();
                        Integer height = this.imageHeight;
                        if (height != null) {
                            int targetHeight = height.intValue();
                            Bitmap scaledCroppedRotatedBitmapWithUri2 = UIUtil.getScaledCroppedRotatedBitmapWithUri(SSPoshApp.getCurrentActiveContext(), pickedUri, targetWidth, targetHeight);
                            if (scaledCroppedRotatedBitmapWithUri2 != null) {
                                updateGenderAndPicture(null, scaledCroppedRotatedBitmapWithUri2);
                                this.pendingRequestCode = null;
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Maps each GenderType ordinal to a branch number for the gender label. Male maps to 1, female
     * to 2, and every other slot stays 0.
     */
    public static final class WhenMappings {
        public static final int[] $SwitchMap$my$com$elnefen$SSMobileWalletCore$common$SSMobileWalletCoreEnumType$GenderType;

        static {
            // The array is sized from values(), so every ordinal is in bounds. A constant missing
            // at runtime raises NoSuchFieldError, which is caught, so its slot stays 0 and its
            // label falls back to the dash.
            int[] mapping = new int[SSMobileWalletCoreEnumType.GenderType.values().length];
            try {
                mapping[SSMobileWalletCoreEnumType.GenderType.GenderTypeMale.ordinal()] = 1;
            } catch (NoSuchFieldError e) {
            }
            try {
                mapping[SSMobileWalletCoreEnumType.GenderType.GenderTypeFemale.ordinal()] = 2;
            } catch (NoSuchFieldError e) {
            }
            $SwitchMap$my$com$elnefen$SSMobileWalletCore$common$SSMobileWalletCoreEnumType$GenderType = mapping;
        }
    }
}
