/*
 * Holds the state of a phone-number entry screen and exposes it to the UI as LiveData. The
 * constructor seeds the number and country from the wallet session's user profile;
 * onPhoneNumberChanged tracks typed text and rebuilds input filters; submit validates and, on
 * success, copies the working number pair into the confirmed pair; restoreConfirmedPhoneNumber
 * later writes that pair back. Every MutableLiveData.setValue call requires the main thread, so
 * all of these methods must run there.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal;

import android.text.InputFilter;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.Objects;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.SSPhoneNumberUtil;
import my.com.elnefen.SSMobilePoshMiniCore.util.SSMobilePoshMiniCoreUtil;
import my.com.elnefen.SSMobileUIComponent.widget.editText.CustomClearableTextInputLayout;
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSUserProfileVO;
import my.com.elnefen.posh.SSPoshApp;
import my.com.elnefen.posh.common.PartnerConstants;
import my.com.elnefen.posh.common.SSEditTextInputFilter;
import my.com.elnefen.posh.model.vo.CountryVO;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PhoneNumberViewModel extends ViewModel {

    @Nullable
    private SSUserProfileVO userProfile;

    /**
     * National part of the number derived by validatePhoneNumber; set to an empty string when
     * validation fails and left unchanged for empty input.
     */
    @Nullable
    private String normalizedNumber;

    /**
     * The text as typed, replaced on every onPhoneNumberChanged call.
     */
    @Nullable
    private String phoneNumber;

    /**
     * Set only by submit after a successful validation, or through its setter.
     */
    @Nullable
    private String confirmedPhoneNumber;

    @Nullable
    private String confirmedNormalizedNumber;

    @NotNull
    private final MutableLiveData<CountryVO> selectedCountry = new MutableLiveData<>();

    @NotNull
    private final MutableLiveData<String> phoneNumberText = new MutableLiveData<>();

    @NotNull
    private final MutableLiveData<InputFilter[]> lengthFilters = new MutableLiveData<>();

    @NotNull
    private final MutableLiveData<String> formattedNumber = new MutableLiveData<>();

    @NotNull
    private final MutableLiveData<Boolean> errorVisible = new MutableLiveData<>();

    @NotNull
    private final MutableLiveData<Boolean> submitting = new MutableLiveData<>();

    @NotNull
    private final MutableLiveData<Boolean> validInput = new MutableLiveData<>();

    @Nullable
    private String defaultMobileNumber = "129990000";

    public PhoneNumberViewModel() {
        WalletSessionState walletSessionState = WalletSessionState.Companion.getOrCreateInstance();
        // With no profile, a null number and country code are passed to the formatter and to
        // findCountryByCode.
        userProfile = walletSessionState.getUserProfile2();
        String phoneNumber = userProfile != null ? userProfile.getMobileNo() : null;
        String countryCode = userProfile != null ? userProfile.getMobileNoCountryCode() : null;
        this.phoneNumber = SSPhoneNumberUtil.formatMobileNumberIntoIntlStandard(phoneNumber, countryCode);
        formattedNumber.setValue(MobileNumberFormatter.getInstance().formatMobileNumber(this.phoneNumber));

        selectedCountry.setValue(
                WalletSessionState.Companion.getOrCreateInstance().findCountryByCode(
                        userProfile != null ? userProfile.getMobileNoCountryCode() : null,
                        SSPoshApp.getCurrentActiveContext()
                )
        );
    }

    public void onPhoneNumberChanged(@NotNull CustomClearableTextInputLayout customClearableTextInputLayout) {

        phoneNumber = customClearableTextInputLayout.getText();
        SSMobilePoshMiniCoreUtil util = SSMobilePoshMiniCoreUtil.INSTANCE;
        // The maximum length depends on the text already entered, so the filters are rebuilt on
        // every change instead of once.
        int lengthFiter = util.changeMaxLengthForPhoneNumber(phoneNumber);

        customClearableTextInputLayout.getCustomEditText().setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(lengthFiter),
                new SSEditTextInputFilter.AcceptAsteriskHashNumbersOnly()
        });

        boolean valid;
        // Empty text hides the error and marks input invalid; non-empty text counts as valid input
        // without validation and leaves any earlier error shown.
        if (StringFormatUtil.isEmptyString(customClearableTextInputLayout.getText())) {
            errorVisible.setValue(false);
            valid = false;
        } else {
            valid = true;
        }

        validInput.setValue(valid);
    }

    public boolean submit() {
        // submitting is set true here and never reset by this class.
        submitting.setValue(true);
        boolean valid = validatePhoneNumber();

        if (valid) {
            // The confirmed pair is overwritten only on success, so a failed submit keeps the last
            // good number.
            confirmedPhoneNumber = phoneNumber;
            confirmedNormalizedNumber = normalizedNumber;
        }

        return valid;
    }


    public boolean validatePhoneNumber() {
        boolean valid = false;
        // The error is cleared first, so it shows only when this call finds a problem.
        errorVisible.setValue(false);
        // validInput only tracks whether a number was entered, not whether it passed validation
        boolean hasInput = !StringFormatUtil.isEmptyString(phoneNumber);

        // An empty number returns false with no error and leaves normalizedNumber unchanged.
        if (hasInput) {
            // Requires the check with bounds 8 and 14 to pass, and then either the partner bypass
            // flag or the per-country check using the selected country's alpha-2 code; a null
            // country passes null.
            if (StringFormatUtil.checkPhoneNumberFormat(phoneNumber, 8, 14) && (PartnerConstants.BYPASS_MOBILE_NUMBER_FORMAT_CHECK || SSPhoneNumberUtil.checkMobileNumberFormat(phoneNumber, selectedCountry.getValue() != null ? selectedCountry.getValue().getAlpha2Code() : null))) {
                valid = true;
                // Non-numeric input is accepted only if stripping the country's phone code from
                // its international form gives back exactly the typed text; Objects.equals keeps
                // the comparison null-safe.
                if (!StringFormatUtil.checkNumericFormat(phoneNumber)) {

                    boolean isPhoneNumberWithoutCountryCode = Objects.equals(StringFormatUtil.getPhoneNumberWithoutPhoneCode(selectedCountry.getValue() != null ? selectedCountry.getValue().getPhoneCode() : null, SSPhoneNumberUtil.removePlusSymbol(SSPhoneNumberUtil.formatMobileNumberIntoIntlStandard(phoneNumber, selectedCountry.getValue() != null ? selectedCountry.getValue().getAlpha2Code() : null))), phoneNumber);

                    if (!isPhoneNumberWithoutCountryCode) {
                        errorVisible.setValue(true);
                        valid = false;
                        normalizedNumber = "";
                    } else {
                        // The stored national number is derived from the E.164 form, while the
                        // comparison above used the international form.
                        normalizedNumber = StringFormatUtil.getPhoneNumberWithoutPhoneCode(selectedCountry.getValue() != null ? selectedCountry.getValue().getPhoneCode() : null, SSPhoneNumberUtil.removePlusSymbol(SSPhoneNumberUtil.formatMobileNumberIntoE164Standard(phoneNumber, selectedCountry.getValue() != null ? selectedCountry.getValue().getAlpha2Code() : null)));
                    }
                } else {
                    // For purely numeric input the national number is pushed back into the field,
                    // and the length filter is fixed to exactly its length.
                    String phoneNumberWithoutPhoneCode =
                            StringFormatUtil.getPhoneNumberWithoutPhoneCode(selectedCountry.getValue() != null
                                    ? selectedCountry.getValue().getPhoneCode() : null, SSPhoneNumberUtil.removePlusSymbol(SSPhoneNumberUtil.formatMobileNumberIntoIntlStandard(phoneNumber,
                                    selectedCountry.getValue() != null
                                            ? selectedCountry.getValue().getAlpha2Code() : null)));
                    normalizedNumber = StringFormatUtil.getPhoneNumberWithoutPhoneCode(
                            selectedCountry.getValue() != null ? selectedCountry.getValue().getPhoneCode() : null,
                            SSPhoneNumberUtil.removePlusSymbol(SSPhoneNumberUtil.formatMobileNumberIntoE164Standard(phoneNumber, selectedCountry.getValue() != null
                                    ? selectedCountry.getValue().getAlpha2Code() : null)
                            ));
                    lengthFilters.setValue(new InputFilter[]{new InputFilter.LengthFilter(phoneNumberWithoutPhoneCode.length())});
                    phoneNumberText.setValue(phoneNumberWithoutPhoneCode);
                }
            } else {
                errorVisible.setValue(true);
                valid = false;
                normalizedNumber = "";
            }
        }

        validInput.setValue(hasInput);
        return valid;
    }

    //region Getter & Setter

    @Nullable
    public String getNormalizedNumber() {
        return normalizedNumber;
    }

    public void setNormalizedNumber(@Nullable String value) {
        normalizedNumber = value;
    }

    @NotNull
    public LiveData<Boolean> getSubmitting() {
        return submitting;
    }

    @NotNull
    public LiveData<Boolean> getValidInput() {
        return validInput;
    }

    @Nullable
    public String getConfirmedPhoneNumber() {
        return confirmedPhoneNumber;
    }

    public void setConfirmedPhoneNumber(@Nullable String value) {
        confirmedPhoneNumber = value;
    }

    @Nullable
    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(@Nullable String value) {
        phoneNumber = value;
    }

    @Nullable
    public String getConfirmedNormalizedNumber() {
        return confirmedNormalizedNumber;
    }

    public void setConfirmedNormalizedNumber(@Nullable String value) {
        confirmedNormalizedNumber = value;
    }

    @NotNull
    public LiveData<CountryVO> getSelectedCountry() {
        return selectedCountry;
    }

    public void setSelectedCountry(@NotNull CountryVO value) {
        selectedCountry.setValue(value);
    }

    @NotNull
    public LiveData<String> getFormattedNumber() {
        return formattedNumber;
    }

    @NotNull
    public LiveData<String> getPhoneNumberText() {
        return phoneNumberText;
    }

    @NotNull
    public LiveData<InputFilter[]> getLengthFilters() {
        return lengthFilters;
    }

    @NotNull
    public LiveData<Boolean> getErrorVisible() {
        return errorVisible;
    }

    @Nullable
    public String getDefaultMobileNumber() {
        return defaultMobileNumber;
    }

    public void setDefaultMobileNumber(@Nullable String value) {
        defaultMobileNumber = value;
    }

    @Nullable
    public SSUserProfileVO getUserProfile() {
        return userProfile;
    }

    public void setUserProfile(@Nullable SSUserProfileVO value) {
        userProfile = value;
    }

    /**
     * The typed number is restored and revalidated, which may rewrite normalizedNumber and the
     * field text; a non-empty confirmed national number is then written last, so it is what the
     * field shows.
     */
    public void restoreConfirmedPhoneNumber() {
        if (confirmedPhoneNumber != null) {
            phoneNumber = confirmedPhoneNumber;
            phoneNumberText.setValue(confirmedPhoneNumber);
            validatePhoneNumber();
        }

        if (confirmedNormalizedNumber != null && !confirmedNormalizedNumber.isEmpty()) {
            phoneNumberText.setValue(confirmedNormalizedNumber);
        }
    }

    //endregion
}
