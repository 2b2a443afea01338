/*
 * Collects card or bank-account details for binding a payment card, shows only the fields the
 * gateway configuration allows, checks them as the user types, and passes the completed detail
 * object to a session-supplied callback. onCreate binds the views, reads the detail object and
 * design from the intent and session, styles the screen, and builds the field set from config. It
 * then installs filters, watchers and click handlers, which must come last because they read the
 * field visibility chosen earlier. The listeners coordinate through requiredInputs, which drives
 * validation, and through formatterEnabled, disclaimerAccepted and skipNextLayoutClick. Prefilled
 * card number and expiry from the intent or the scanner wait in fields until onResume writes them
 * into the inputs. Submit writes the input values back into the same card object and calls
 * onDetailLoaded.
 */
package my.com.elnefen.SSMobileWalletSDK.ui.internal;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import io.card.payment.CreditCard;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.PermissionUtil;
import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler;
import my.com.elnefen.SSMobileAndroidUtilEngine.ui.UIUtil;
import my.com.elnefen.SSMobileUtilEngine.common.DateUtil;
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.R;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletCore.internal.BindCardCallback;
import my.com.elnefen.SSMobileWalletCore.internal.CardScanListener;
import my.com.elnefen.SSMobileWalletCore.internal.CardStore;
import my.com.elnefen.SSMobileWalletCore.internal.SdkHelper;
import my.com.elnefen.SSMobileWalletCore.internal.SdkConfigHolder;
import my.com.elnefen.SSMobileWalletCore.internal.SessionManager;
import my.com.elnefen.SSMobileWalletCore.service.dao.BankDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.GatewayTypeConfigDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.FieldDAO;
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSBindCardDesignVO;
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSDesignVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSBindCardDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSCurrencyFormatVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSParameterVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSUserProfileVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO;

/**
 * Inherits toolbar styling, title handling and animated content view from the base activity.
 * Relies on SessionManager and CardStore singletons to know which activity is current, so
 * registerCallbacks must run again whenever control returns here.
 */
public class WalletSdkCardDetailActivity extends SSCustomUIAppBaseActivity {

    /**
     * A new drawable built from the design drawable's constant state, then used as the main layout
     * background.
     */
    private GradientDrawable cardGradientDrawable;
    /**
     * Used both when inserting separators into the card number and when the backspace handler
     * checks whether the cursor sits just after a separator.
     */
    private static final char SPACE_CHAR = ' ';

    private TextInputLayout cardNumberLayout;
    private TextInputLayout holderNameLayout;
    private TextInputLayout issueDateLayout;
    private TextInputLayout mobileNumberLayout;
    private TextInputEditText cardNumberInput;
    private TextInputEditText holderNameInput;
    private TextInputEditText issueDateInput;
    private TextInputEditText mobileNumberInput;
    private Button submitButton;
    private ImageButton cameraButton;
    private ConstraintLayout mainLayout;
    private LinearLayout favouriteLayout;
    private ImageView favouriteIcon;
    private TextView favouriteLabel;
    private LinearLayout disclaimerLayout;
    private ImageView disclaimerIcon;
    private TextView disclaimerDescription;
    private LinearLayout disclaimerContainer;
    private TextView cardDisclaimerLabel;
    private ImageView poweredByLogo;
    private ImageView cardTypeIcon;

    /**
     * Validation pattern for the card or account number, taken from the visible card-number field
     * in config. It is reset to an empty string on each applyCardFields call, and an empty pattern
     * matches only empty input.
     */
    private String cardNumberRegex;
    /**
     * Sent as the bind-card-charge flag on submit. Toggled by the favourite row, and forced to
     * true for a link card, whose favourite row is never shown.
     */
    private boolean isFavourite = false;
    /**
     * Flipped by the disclaimer icon. While the disclaimer row is visible and this is false,
     * validateFields keeps submit disabled even when every input passes.
     */
    private boolean disclaimerAccepted = false;
    /**
     * Gates the editor-action validation of the holder, date and mobile fields: each of them
     * validates on the IME action only while this is true, then clears it. Card-number edits and
     * failed date or mobile checks set it back to true.
     */
    private boolean formatterEnabled = true;
    /**
     * Set by submit just before it calls mainLayoutOnClicked, so that call only hides the keyboard
     * and skips the full validation pass. The flag is consumed by that one call.
     */
    private boolean skipNextLayoutClick = false;
    /**
     * Read from the intent. When true the card is always marked favourite and the favourite toggle
     * stays hidden.
     */
    private boolean isLinkCard = false;
    /**
     * Set when the scanner opens and cleared on the next onResume. No other shown code reads it.
     */
    private boolean cameraOpened = false;
    /**
     * The terms-and-conditions address from the matched gateway config. The clickable span reads
     * it at click time, so a later config match changes the target.
     */
    private String tncUrl = "";

    private SSDesignVO designVO;
    /**
     * Session callback: onProcessing is sent on cancel and onDetailLoaded on submit.
     */
    private BindCardCallback bindCardController;
    /**
     * Filled from mandatory config fields in applyCardFields and again in setupInputFilters, so a
     * layout can appear in it more than once.
     */
    private ArrayList<TextInputLayout> requiredLayouts;
    /**
     * The inputs that validateFields checks, in list order. The card number is always included;
     * the other fields only if they were visible when setupInputFilters ran.
     */
    private ArrayList<TextInputEditText> requiredInputs;
    /**
     * Pending card number waiting to be written into the input, taken from the intent or the
     * scanner. onResume clears it after use so later resumes keep the user's edits.
     */
    private String cardNumber;
    /**
     * Pending expiry text, handled like cardNumber. The scanner writes it in "MM/yy" form.
     */
    private String expiryDate;
    /**
     * Deserialized from the intent. The same instance is filled in on submit and passed to the
     * callback, so it is changed in place rather than copied.
     */
    private SSBindCardDetailVO cardDetailVO;

    /**
     * Setup order matters here. The layout must be inflated before bindViews, and readIntentExtras
     * must run before setupLayout because applyCardFields dereferences cardDetailVO. Filters and
     * watchers are installed inside setupLayout after field visibility is decided.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentViewWithAnimation(R.layout.ss_activity_wallet_sdk_card_detail, false);

        this.bindViews();
        this.readIntentExtras();
        this.applyDesign();
        // Shows or hides the camera by permission, but applyCardFields in setupLayout then hides
        // the button again and shows it only for a visible card-number field in card mode, so this
        // result does not survive.
        this.updateCameraButtonVisibility();
        this.setupLayout();
        // Makes this activity the session's context and CardStore's card detail activity.
        // CardStore later uses this to close the screen or open the scanner and web view.
        this.registerCallbacks();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-registered on every resume so session work started after returning from another
        // screen targets this activity.
        SessionManager.getInstance().setContext(this);
        // On the first resume this is the intent's card number. Setting the text fires the
        // card-number watcher, which groups digits and validates. Clearing the field afterwards
        // stops later resumes from overwriting user edits.
        if (!StringFormatUtil.isEmptyString(this.cardNumber)) {
            this.registerCallbacks();
            this.cardNumberLayout.getEditText().setText(this.cardNumber);
            this.cardNumber = null;
        }
        // Setting the date text fires the date watcher; a full "MM/yy" value is longer than 2
        // characters, so no slash is added, and a valid date moves focus onward.
        if (!StringFormatUtil.isEmptyString(this.expiryDate)) {
            this.registerCallbacks();
            this.issueDateLayout.getEditText().setText(this.expiryDate);
            this.expiryDate = null;
        }
        // Focuses the card number and asks the input method to show the keyboard implicitly, so
        // the user can type without tapping the field first.
        this.cardNumberInput.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY);

        // Only resets the flag; nothing else happens after a camera round trip.
        if (this.cameraOpened) {
            this.cameraOpened = false;
        }
    }

    /**
     * Must run after the content view is set, because every lookup returns null until the layout
     * is inflated.
     */
    private void bindViews() {
        this.cardNumberLayout = findViewById(R.id.til_card_detail_card_number);
        this.holderNameLayout = findViewById(R.id.til_card_detail_holder_name);
        this.issueDateLayout = findViewById(R.id.til_card_detail_issue_date);
        this.mobileNumberLayout = findViewById(R.id.til_card_detail_mobile_number);
        this.cardNumberInput = findViewById(R.id.txt_card_detail_card_number);
        this.holderNameInput = findViewById(R.id.txt_card_detail_holder_name);
        this.issueDateInput = findViewById(R.id.txt_card_detail_issue_date);
        this.mobileNumberInput = findViewById(R.id.txt_card_detail_mobile_number);
        this.submitButton = findViewById(R.id.btn_card_detail_submit);
        this.cameraButton = findViewById(R.id.btn_card_detail_camera);
        this.mainLayout   = findViewById(R.id.main_layout_card_detail);
        this.favouriteLayout   = findViewById(R.id.add_favourite_layout);
        this.favouriteIcon   = findViewById(R.id.img_selected);
        this.favouriteLabel   = findViewById(R.id.lbl_add_to_favourite);
        this.disclaimerLayout   = findViewById(R.id.disclaimer_layout);
        this.disclaimerIcon = findViewById(R.id.disclaimer_selected);
        this.disclaimerDescription = findViewById(R.id.lbl_disclaimer_description);
        this.disclaimerContainer = findViewById(R.id.layout_disclaimer);
        this.cardDisclaimerLabel = findViewById(R.id.lbl_link_card_disclaimer);
        this.poweredByLogo = findViewById(R.id.img_card_detail_poweredby_logo);
        this.cardTypeIcon = findViewById(R.id.img_bindcard_card_type);
    }

    /**
     * Disabling error mode removes the error text and its reserved space on all four layouts.
     * validateFields calls this before a full pass so stale messages do not linger.
     */
    private void clearErrorStates() {
        this.cardNumberLayout.setErrorEnabled(false);
        this.holderNameLayout.setErrorEnabled(false);
        this.issueDateLayout.setErrorEnabled(false);
        this.mobileNumberLayout.setErrorEnabled(false);
    }

    /**
     * Hides the keyboard first, then tells the callback that processing is under way, then has
     * CardStore close this activity, which it knows about through registerCallbacks.
     */
    private void cancelBindCard() {
        UIUtil.dismissKeyboard(this);
        bindCardController.onProcessing();
        CardStore.getInstance().closeCardDetailActivity();
    }

    /**
     * Returns false if the field has any error message. With showError false the field's error is
     * cleared even on failure. With showError true the message is shown only for format errors:
     * when the field is empty, errorTriggered is set and the failure stays silent. Any field not
     * matched below has no errorField, so it returns true and touches no layout.
     */
    private boolean validateInput(TextInputEditText inputField, boolean showError) {
        String errorMessage = null;
        String inputText = inputField.getText().toString();
        TextInputEditText errorField = null;
        boolean errorTriggered = false;

        if (inputField == this.cardNumberInput) {
            // Separators added by the formatter are stripped first, so "4111 1111 1111 1111" is
            // checked as "4111111111111111".
            inputText = inputText.replace(" ", "");
            errorField = this.cardNumberInput;

            // When the field is empty, errorTriggered is set and the regex check below may replace
            // the message, but the error remains hidden. For eCom methods other than ATM cards and
            // online banking, the card number gets no check and passes.
            if (this.cardDetailVO.getEcomMethod() == SSMobileWalletCoreEnumType.TopUpMethodType.TopUpMethodTypeATMCards) {
                if (StringFormatUtil.isEmptyString(inputText)) {
                    errorMessage = this.getResources().getString(R.string.SSMOBILEWALLETSDK_BIND_CARD_ERROR_CARD_NUMBER_EMPTY);
                    errorTriggered = true;
                }

                if (!inputText.matches(this.cardNumberRegex)) {
                    errorMessage = this.getResources().getString(R.string.SSMOBILEWALLETSDK_BIND_CARD_ERROR_ACCOUNT_NUMBER_INVALID);
                }
            } else if (this.cardDetailVO.getEcomMethod() == SSMobileWalletCoreEnumType.TopUpMethodType.TopUpMethodTypeOnlineBanking) {
                if (StringFormatUtil.isEmptyString(inputText)) {
                    errorMessage = this.getResources().getString(R.string.SSMOBILEWALLETSDK_BIND_CARD_ERROR_ACCOUNT_NUMBER_EMPTY);
                    errorTriggered = true;
                }

                if (!inputText.matches(this.cardNumberRegex)) {
                    errorMessage = this.getResources().getString(R.string.SSMOBILEWALLETSDK_BIND_CARD_ERROR_ACCOUNT_NUMBER_INVALID);
                }
            }
        } else if (inputField == this.issueDateInput) {
            // The slash is removed before checking, so "12/25" becomes "1225". The value must be
            // exactly four characters and pass DateUtil's check against the MMyy pattern.
            inputText = inputText.replace("/", "");
            errorField = this.issueDateInput;

            if (StringFormatUtil.isEmptyString(inputText)) {
                // The layout's hint decides the wording: the expiry-date hint selects expiry
                // messages, and any other hint selects issue-date messages.
                if (TextUtils.equals(this.issueDateLayout.getHint(), this.getResources().getString(R.string.SSMOBILEWALLETSDK_CARD_DETAIL_EXPIRY_DATE))) {
                    errorMessage = this.getResources().getString(R.string.SSMOBILEWALLETSDK_BIND_CARD_ERROR_EXPIRY_DATE_EMPTY);
                } else {
                    errorMessage = this.getResources().getString(R.string.SSMOBILEWALLETSDK_BIND_CARD_ERROR_ISSUE_DATE_EMPTY);
                }
                errorTriggered = true;
            } else if (inputText.length() != 4 || !DateUtil.checkDateFormat(inputText, "MMyy")) {
                if (TextUtils.equals(this.issueDateLayout.getHint(), this.getResources().getString(R.string.SSMOBILEWALLETSDK_CARD_DETAIL_EXPIRY_DATE))) {
                    errorMessage = this.getResources().getString(R.string.SSMOBILEWALLETSDK_BIND_CARD_ERROR_EXPIRY_DATE_INVALID);
                } else {
                    errorMessage = this.getResources().getString(R.string.SSMOBILEWALLETSDK_BIND_CARD_ERROR_ISSUE_DATE_INVALID);
                }
            }
        } else if (inputField == this.holderNameInput) {
            errorField = this.holderNameInput;

            if (StringFormatUtil.isEmptyString(inputText)) {
                errorMessage = this.getResources().getString(R.string.SSMOBILEWALLETSDK_CARD_DETAIL_ERROR_CARD_HOLDER_NAME_EMPTY);
                errorTriggered = true;
            } else if (!inputText.matches("^[A-Z ]*$")) {
                errorMessage = this.getResources().getString(R.string.SSMOBILEWALLETSDK_CARD_DETAIL_ERROR_CARD_HOLDER_NAME_FORMAT);
            }
        } else if (inputField == this.mobileNumberInput) {
            errorField = this.mobileNumberInput;

            // Both checks run. An empty value sets errorTriggered, then its length of 0 replaces
            // the message with the minimum-length one, which still stays hidden. A 9-character
            // value shows the minimum-length error; the 11-character input filter means 10 or 11
            // characters pass.
            if (StringFormatUtil.isEmptyString(inputText)) {
                errorMessage = getResources().getString(R.string.SSMOBILEWALLETSDK_CARD_DETAIL_ERROR_PHONE_NUMBER_EMPTY);
                errorTriggered = true;
            }
            if (inputText.length() < 10) {
                errorMessage = getResources().getString(R.string.SSMOBILEWALLETSDK_CARD_DETAIL_ERROR_PHONE_NUMBER_MIN);
            }
        }

        // Handle the error state
        if (errorMessage != null) {
            // With showError false, the matched field's error is cleared even though the method
            // still returns false.
            if (!showError) {
                if (errorField == this.cardNumberInput) {
                    this.cardNumberLayout.setErrorEnabled(false);
                }
                if (errorField == this.holderNameInput) {
                    this.holderNameLayout.setErrorEnabled(false);
                }
                if (errorField == this.issueDateInput) {
                    this.issueDateLayout.setErrorEnabled(false);
                }
                if (errorField == this.mobileNumberInput) {
                    this.mobileNumberLayout.setErrorEnabled(false);
                }
            } else if (!errorTriggered) {
                if (errorField == this.cardNumberInput) {
                    this.cardNumberLayout.setError(errorMessage);
                }
                if (errorField == this.holderNameInput) {
                    this.holderNameLayout.setError(errorMessage);
                }
                if (errorField == this.issueDateInput) {
                    this.issueDateLayout.setError(errorMessage);
                }
                if (errorField == this.mobileNumberInput) {
                    this.mobileNumberLayout.setError(errorMessage);
                }
            }

            return false;
        } else {
            // A passing field clears only its own layout's error.
            if (errorField == this.cardNumberInput) {
                this.cardNumberLayout.setErrorEnabled(false);
            }

            if (errorField == this.holderNameInput) {
                this.holderNameLayout.setErrorEnabled(false);
            }

            if (errorField == this.issueDateInput) {
                this.issueDateLayout.setErrorEnabled(false);
            }

            if (errorField == this.mobileNumberInput) {
                this.mobileNumberLayout.setErrorEnabled(false);
            }

            return true;
        }
    }

    /**
     * Moves focus along the order card number, holder name, date, mobile, validating the field
     * being left. The holder, date and mobile steps validate only while formatterEnabled is true,
     * then clear it. Returning true consumes the action so the input method's default handling
     * does not run.
     */
    private TextView.OnEditorActionListener createEditorActionListener() {
        return new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Card-number actions always validate, because every card-number edit sets
                // formatterEnabled back to true anyway.
                if (v.equals(cardNumberInput)) {
                    validateFields(cardNumberInput, true);
                    holderNameInput.requestFocus();
                } else if (v.equals(holderNameInput)) {
                    if (formatterEnabled) {
                        validateFields(holderNameInput, true);
                        formatterEnabled = false;
                    }
                    issueDateInput.requestFocus();
                } else if (v.equals(issueDateInput)) {
                    if (formatterEnabled) {
                        validateFields(issueDateInput, true);
                        formatterEnabled = false;
                    }
                    // The mobile field may be hidden by config. In that case the date field is the
                    // last stop and the keyboard is closed instead of moving focus.
                    if (mobileNumberLayout.getVisibility() == View.VISIBLE) {
                        mobileNumberInput.requestFocus();
                    } else {
                        UIUtil.dismissKeyboard(WalletSdkCardDetailActivity.this);
                    }
                } else if (v.equals(mobileNumberInput)) {
                    if (formatterEnabled) {
                        validateFields(mobileNumberInput, true);
                        formatterEnabled = false;
                    }
                    UIUtil.dismissKeyboard(WalletSdkCardDetailActivity.this);
                }
                return true;
            }
        };
    }

    /**
     * Design and callback come from the session singleton, not the intent. The detail object is
     * read from the extras under a fixed key, and its card number and expiry become pending values
     * that onResume writes into the inputs.
     */
    private void readIntentExtras() {
        this.designVO = SessionManager.getInstance().getDesign();
        this.bindCardController = SessionManager.getInstance().getCardListener();

        if (this.getIntent() != null) {
            this.isLinkCard = this.getIntent().getBooleanExtra("Card_Detail_Is_Link_Card", false);
            this.cardDetailVO = (SSBindCardDetailVO) this.getIntent().getExtras().getSerializable("Card_Detail_Bind_Card_Detail_Vo");
            if (this.cardDetailVO != null) {
                this.cardNumber = this.cardDetailVO.getCreditDebitCard().getCardNumber();
                this.expiryDate = this.cardDetailVO.getCreditDebitCard().getExpiryDate();
            }
        }
    }

    /**
     * Called again after each scanner callback and on resume, so the session and CardStore point
     * back at this activity after another screen has been in front.
     */
    private void registerCallbacks() {
        SessionManager.getInstance().setContext(this);
        CardStore.getInstance().setCardDetailActivity(this);
    }

    /**
     * Must run after applyCardFields, because the mobile and date watchers are attached only if
     * those fields are visible at this moment. Showing a field later would leave it without its
     * watcher.
     */
    private void setupTextWatchers() {
        this.cardNumberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Method intentionally left blank
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // In online banking the camera is always hidden. In card mode it is hidden once
                // the field has text and returns, subject to camera permission, when the field is
                // emptied.
                if (cardDetailVO.getEcomMethod() == SSMobileWalletCoreEnumType.TopUpMethodType.TopUpMethodTypeOnlineBanking) {
                    cameraButton.setVisibility(View.GONE);
                } else {
                    if (cardNumberInput.getText().length() != 0) {
                        cameraButton.setVisibility(View.GONE);
                    } else {
                        updateCameraButtonVisibility();
                    }
                    cardNumberLayout.setErrorEnabled(false);
                    s.toString().length();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Grouping applies only in card mode; bank account numbers keep the user's raw
                // text.
                if (cardDetailVO.getEcomMethod() != SSMobileWalletCoreEnumType.TopUpMethodType.TopUpMethodTypeOnlineBanking) {
                    // Group the card number in blocks of four separated by a space
                    for (int i = 1; i < s.length(); i++) {
                        // Indices where (i + 1) % 5 == 0, such as 4, 9, 14 and 18, must hold a
                        // space, and a space anywhere else is deleted. For example,
                        // "4111111111111111" gets spaces inserted at 4, 9 and 14, giving "4111
                        // 1111 1111 1111". The loop rereads s.length() so insertions are covered.
                        // Editing the Editable here fires the watcher again, and the pass that
                        // finds nothing to change ends it.
                        if (((i + 1) % 5 == 0) && s.charAt(i) != ' ') {
                            s.insert(i, String.valueOf(SPACE_CHAR));
                        } else if (((i + 1) % 5 > 0) && s.charAt(i) == ' ') { // delete extra space added
                            s.delete(i, i + 1);
                        }
                    }
                    // Re-arms the editor-action checks and validates the whole form with errors
                    // shown, so submit updates as the user types.
                    formatterEnabled = true;
                    validateFields(cardNumberInput, true);
                }
            }
        });

        // Handle backspace for card number
        this.cardNumberInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (cardDetailVO.getEcomMethod() != SSMobileWalletCoreEnumType.TopUpMethodType.TopUpMethodTypeOnlineBanking) {
                    // Acts on key release after the delete has been applied. If the character
                    // before the cursor is now a separator, the cursor steps back over it so the
                    // next backspace removes a digit.
                    if ((keyCode == KeyEvent.KEYCODE_DEL) && (event.getAction() == KeyEvent.ACTION_UP)) {
                        int pos = cardNumberInput.getSelectionEnd();

                        if (pos > 0) {
                            SpannableStringBuilder str = new SpannableStringBuilder(cardNumberInput.getText());

                            if (str.charAt(pos - 1) == SPACE_CHAR) {
                                cardNumberInput.setSelection(pos - 1);
                            }
                        }
                    }
                }

                // Returning false lets the key event continue to normal handling.
                return false;
            }
        });

        // Handle clearing error state for holder name
        this.holderNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Method intentionally left blank
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only clears the error while the name changes. The name is validated on its
                // editor action or as part of a full form pass.
                holderNameLayout.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Method intentionally left blank
            }
        });

        // Attached only if the mobile field was visible at setup time.
        if (this.mobileNumberLayout.getVisibility() == View.VISIBLE) {
            // Handle clearing error state for mobile number
            this.mobileNumberInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // Method intentionally left blank
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    mobileNumberLayout.setErrorEnabled(false);
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // A passing mobile number disables the next editor-action check, since it was
                    // just validated. A failing one re-arms that check so the IME action shows the
                    // error.
                    if (validateFields(mobileNumberInput, false)) {
                        formatterEnabled = false;
                    } else {
                        formatterEnabled = true;
                    }
                }
            });
        }

        // Attached only if the date field was visible at setup time. It auto-inserts the slash and
        // clears the error while typing.
        if (this.issueDateLayout.getVisibility() == View.VISIBLE) {
            // Handle clearing error state for expiry date, and auto-append slash after 2 characters
            this.issueDateInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // Method intentionally left blank
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String input = s.toString();

                    // When an insertion brings the text to exactly 2 characters, the slash is
                    // appended: "12" becomes "12/" with the cursor at the end. The nested setText
                    // call arrives with a length of 3, so it does not append again.
                    if (count > before) { // User is typing
                        if (input.length() == 2) {
                            issueDateInput.setText(input + "/");
                            // Move the cursor to the end after adding the '/'
                            issueDateInput.setSelection(issueDateInput.getText().length());
                        }
                    } else { // User is deleting
                        // For example, a backspace on "12/" removes the slash at index 2, leaving
                        // "12", which is then cut to "1".
                        if (start == 2) { // Deleting at the slash position also drops the last remaining character
                            issueDateInput.setText(input.substring(0, input.length() - 1));
                            // Move the cursor to the end after removing '/'
                            issueDateInput.setSelection(issueDateInput.getText().length());
                        }
                    }

                    // Clear error when the user starts typing or deleting
                    issueDateLayout.setErrorEnabled(false);
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // A valid date re-validates silently and moves on: focus goes to the mobile
                    // field when it is shown, otherwise the keyboard closes.
                    if (validateFields(issueDateInput, false)) {
                        formatterEnabled = false;

                        if (mobileNumberLayout.getVisibility() == View.VISIBLE) {
                            mobileNumberInput.requestFocus();
                        } else {
                            UIUtil.dismissKeyboard(WalletSdkCardDetailActivity.this);
                        }
                    } else {
                        s.toString().replace("/", "").length();
                        formatterEnabled = true;
                    }
                }
            });
        }
    }

    /**
     * applyCardFields must come first. It creates requiredLayouts, which setupInputFilters appends
     * to, and sets the visibility that the filters and watchers depend on.
     */
    private void setupLayout() {
        this.applyCardFields();
        // Any exception while reading the branding flag leaves the logo at its layout default.
        try {
            if (SdkConfigHolder.getInstance().getEcomConfig().getSdkBrandingEnabled()) {
                this.poweredByLogo.setVisibility(View.VISIBLE);
            } else {
                this.poweredByLogo.setVisibility(View.GONE);
            }
        } catch (Exception ignored) { }

        // Filters come before watchers, and both come before clearErrorStates, so no error from
        // setup is left showing.
        this.setupInputFilters();
        this.setupTextWatchers();
        this.clearErrorStates();

        // Tapping the background, the camera, submit, the favourite row or the disclaimer icon
        // each goes to its handler below.
        this.mainLayout.setOnClickListener(this::mainLayoutOnClicked);
        this.cameraButton.setOnClickListener(this::btnCameraOnClicked);
        this.submitButton.setOnClickListener(this::btnSubmitOnClicked);
        this.favouriteLayout.setOnClickListener(this::btnFavouriteOnClicked);
        this.disclaimerIcon.setOnClickListener(this::btnDisclaimerOnClicked);
    }

    /**
     * Hides every optional view, then reveals fields from the config entry whose gateway type
     * matches this card. A field marked hidden stays gone, any other visibility shows it, and a
     * mandatory field is also added to requiredLayouts. Online banking reads the bank-account
     * field list, while other methods read the card field list.
     */
    private void applyCardFields() {
        // Reset so a card-number field absent from config leaves a pattern that matches only empty
        // input.
        this.cardNumberRegex = "";
        this.requiredLayouts = new ArrayList<>();
        this.holderNameLayout.setVisibility(View.GONE);
        this.issueDateLayout.setVisibility(View.GONE);
        this.cardNumberLayout.setVisibility(View.GONE);
        this.mobileNumberLayout.setVisibility(View.GONE);
        this.cameraButton.setVisibility(View.GONE);
        this.disclaimerContainer.setVisibility(View.GONE);
        this.favouriteLayout.setVisibility(View.GONE);
        this.disclaimerLayout.setVisibility(View.GONE);

        try {
            List<GatewayTypeConfigDAO> gatewayTypeConfigDefs = SdkConfigHolder.getInstance().getEcomConfig().getGatewayTypeConfigList();
            String bankUrl = "";
            List<BankDAO> bankDAOList = SdkConfigHolder.getInstance().getWalletConfig().getGatewayBankList();

            // Picks the logo for this card's bank id; if several banks match, the last one wins.
            for (BankDAO bank : bankDAOList) {
                if (this.cardDetailVO.getCreditDebitCard().getBankId() == bank.getBankId()) {
                    bankUrl = bank.getBankLogoUrl();
                }
            }

            // Every config entry with a matching gateway type is applied in turn, so a later match
            // can reveal more fields or replace the regex and terms address.
            for (GatewayTypeConfigDAO gatewayTypeConfigDef : gatewayTypeConfigDefs) {

                if (this.cardDetailVO.getGatewayType() == SSMobileWalletCoreEnumType.GatewayType.fromId(gatewayTypeConfigDef.getGatewayTypeId())) {
                    // Bank-account mode: uses the bank detail title and the account-number hint on
                    // the card field, with no camera and no card icon.
                    if (this.cardDetailVO.getEcomMethod() == SSMobileWalletCoreEnumType.TopUpMethodType.TopUpMethodTypeOnlineBanking) {
                        super.setTitle(R.string.SSMOBILEWALLETSDK_CARD_DETAIL_BANK_DETAIL_TITLE);

                        for (FieldDAO bankAccFieldDef : gatewayTypeConfigDef.getBankAccFieldList()) {
                            SSMobileWalletCoreEnumType.FieldType fieldType = SSMobileWalletCoreEnumType.FieldType.fromId(bankAccFieldDef.getFieldId());

                            switch (fieldType) {
                                case FieldTypeCardNumber:
                                    // Visibility ids are compared with the enum ids: not hidden
                                    // means the field is shown, and mandatory also means it is
                                    // required.
                                    if (bankAccFieldDef.getFieldVisibilityTypeId() != SSMobileWalletCoreEnumType.FieldTypeVisibility.FieldTypeVisibilityHidden.getId()) {
                                        this.cardNumberLayout.setVisibility(View.VISIBLE);
                                        this.cardNumberLayout.setHint(R.string.SSMOBILEWALLETSDK_CARD_DETAIL_CARD_ACC_NUMBER);
                                        if (bankAccFieldDef.getFieldVisibilityTypeId() == SSMobileWalletCoreEnumType.FieldTypeVisibility.FieldTypeVisibilityMandatory.getId()) {
                                            this.requiredLayouts.add(this.cardNumberLayout);
                                        }
                                        // Only a visible card-number field supplies the pattern
                                        // that validateInput checks against.
                                        this.cardNumberRegex = bankAccFieldDef.getFieldValidationRegex();
                                    }
                                    break;
                                case FieldTypeCardHolderName:
                                    if (bankAccFieldDef.getFieldVisibilityTypeId() != SSMobileWalletCoreEnumType.FieldTypeVisibility.FieldTypeVisibilityHidden.getId()) {
                                        this.holderNameLayout.setVisibility(View.VISIBLE);
                                        this.holderNameLayout.setHint(R.string.SSMOBILEWALLETSDK_CARD_DETAIL_CARD_ACC_HOLDER_NAME);
                                        if (bankAccFieldDef.getFieldVisibilityTypeId() == SSMobileWalletCoreEnumType.FieldTypeVisibility.FieldTypeVisibilityMandatory.getId()) {
                                            this.requiredLayouts.add(this.holderNameLayout);
                                        }
                                    }
                                    break;
                                case FieldTypeCardIssuedDate:
                                    if (bankAccFieldDef.getFieldVisibilityTypeId() != SSMobileWalletCoreEnumType.FieldTypeVisibility.FieldTypeVisibilityHidden.getId()) {
                                        this.issueDateLayout.setVisibility(View.VISIBLE);
                                        if (bankAccFieldDef.getFieldVisibilityTypeId() == SSMobileWalletCoreEnumType.FieldTypeVisibility.FieldTypeVisibilityMandatory.getId()) {
                                            this.requiredLayouts.add(this.issueDateLayout);
                                        }
                                    }
                                    break;
                                case FieldTypeMobileNo:
                                    if (bankAccFieldDef.getFieldVisibilityTypeId() != SSMobileWalletCoreEnumType.FieldTypeVisibility.FieldTypeVisibilityHidden.getId()) {
                                        this.mobileNumberLayout.setVisibility(View.VISIBLE);
                                        if (bankAccFieldDef.getFieldVisibilityTypeId() == SSMobileWalletCoreEnumType.FieldTypeVisibility.FieldTypeVisibilityMandatory.getId()) {
                                            this.requiredLayouts.add(this.mobileNumberLayout);
                                        }
                                    }
                                    break;

                                // The terms row appears only when the field is mandatory and the
                                // config has a non-empty terms address. That address is stored
                                // before the link is built so the span opens it.
                                case FieldTypeAgreeTermAndConditions:
                                    if (bankAccFieldDef.getFieldVisibilityTypeId() != SSMobileWalletCoreEnumType.FieldTypeVisibility.FieldTypeVisibilityHidden.getId()) {
                                        if (bankAccFieldDef.getFieldVisibilityTypeId() == SSMobileWalletCoreEnumType.FieldTypeVisibility.FieldTypeVisibilityMandatory.getId()) {
                                            if (gatewayTypeConfigDef.getTncUrl() != null && !gatewayTypeConfigDef.getTncUrl().isEmpty()) {
                                                this.disclaimerLayout.setVisibility(View.VISIBLE);
                                                this.tncUrl = gatewayTypeConfigDef.getTncUrl();
                                                setupDisclaimerLink();
                                            }
                                        }
                                    }
                                    break;
                            }
                        }
                    } else {
                        // Card mode: uses the card title, and the card-number field gets the
                        // camera, the default card icon and the bank logo.
                        super.setTitle(R.string.SSMOBILEWALLETSDK_BIND_CARD_TITLE_BCC);

                        for (FieldDAO cardFieldDef : gatewayTypeConfigDef.getCardFieldList()) {
                            SSMobileWalletCoreEnumType.FieldType fieldType = SSMobileWalletCoreEnumType.FieldType.fromId(cardFieldDef.getFieldId());

                            switch (fieldType) {
                                case FieldTypeCardNumber:
                                    if (cardFieldDef.getFieldVisibilityTypeId() != SSMobileWalletCoreEnumType.FieldTypeVisibility.FieldTypeVisibilityHidden.getId()) {
                                        this.cardNumberLayout.setVisibility(View.VISIBLE);
                                        this.cardNumberLayout.setStartIconDrawable(R.drawable.icn_payment_card_default);
                                        this.cardTypeIcon.setVisibility(View.VISIBLE);
                                        // The bank logo loads into the card type icon, with the
                                        // default card drawable shown while loading, on load error
                                        // and for a null URL.
                                        Glide.with(this).load(bankUrl).placeholder(R.drawable.icn_payment_card_default).error(R.drawable.icn_payment_card_default).fallback(R.drawable.icn_payment_card_default).into(this.cardTypeIcon);

                                        // Shown whenever the card-number field is visible, without
                                        // checking camera permission.
                                        this.cameraButton.setVisibility(View.VISIBLE);
                                        this.cardNumberLayout.setHint(R.string.SSMOBILEWALLETSDK_CARD_DETAIL_CARD_NUMBER);
                                        if (cardFieldDef.getFieldVisibilityTypeId() == SSMobileWalletCoreEnumType.FieldTypeVisibility.FieldTypeVisibilityMandatory.getId()) {
                                            this.requiredLayouts.add(this.cardNumberLayout);
                                        }
                                        this.cardNumberRegex = cardFieldDef.getFieldValidationRegex();
                                    }
                                    break;
                                case FieldTypeCardHolderName:
                                    if (cardFieldDef.getFieldVisibilityTypeId() != SSMobileWalletCoreEnumType.FieldTypeVisibility.FieldTypeVisibilityHidden.getId()) {
                                        this.holderNameLayout.setVisibility(View.VISIBLE);
                                        if (cardFieldDef.getFieldVisibilityTypeId() == SSMobileWalletCoreEnumType.FieldTypeVisibility.FieldTypeVisibilityMandatory.getId()) {
                                            this.requiredLayouts.add(this.holderNameLayout);
                                        }
                                    }
                                    break;
                                case FieldTypeCardIssuedDate:
                                    if (cardFieldDef.getFieldVisibilityTypeId() != SSMobileWalletCoreEnumType.FieldTypeVisibility.FieldTypeVisibilityHidden.getId()) {
                                        this.issueDateLayout.setVisibility(View.VISIBLE);
                                        if (cardFieldDef.getFieldVisibilityTypeId() == SSMobileWalletCoreEnumType.FieldTypeVisibility.FieldTypeVisibilityMandatory.getId()) {
                                            this.requiredLayouts.add(this.issueDateLayout);
                                        }
                                    }
                                    break;
                                case FieldTypeMobileNo:
                                    if (cardFieldDef.getFieldVisibilityTypeId() != SSMobileWalletCoreEnumType.FieldTypeVisibility.FieldTypeVisibilityHidden.getId()) {
                                        this.mobileNumberLayout.setVisibility(View.VISIBLE);
                                        if (cardFieldDef.getFieldVisibilityTypeId() == SSMobileWalletCoreEnumType.FieldTypeVisibility.FieldTypeVisibilityMandatory.getId()) {
                                            this.requiredLayouts.add(this.mobileNumberLayout);
                                        }
                                    }
                                    break;
                                case FieldTypeAgreeTermAndConditions:
                                    if (cardFieldDef.getFieldVisibilityTypeId() != SSMobileWalletCoreEnumType.FieldTypeVisibility.FieldTypeVisibilityHidden.getId()) {
                                        if (cardFieldDef.getFieldVisibilityTypeId() == SSMobileWalletCoreEnumType.FieldTypeVisibility.FieldTypeVisibilityMandatory.getId()) {
                                            if (gatewayTypeConfigDef.getTncUrl() != null && !gatewayTypeConfigDef.getTncUrl().isEmpty()) {
                                                this.disclaimerLayout.setVisibility(View.VISIBLE);
                                                this.tncUrl = gatewayTypeConfigDef.getTncUrl();
                                                setupDisclaimerLink();
                                            }
                                        }
                                    }
                                    break;
                            }
                        }

                        // Shows the charge notice unless the minimum amount is missing or exactly
                        // the string "0". The amount is formatted through SdkHelper using the
                        // first currency format, and that format's ISO code is appended.
                        if (gatewayTypeConfigDef.getMinChargingAmt() != null && !gatewayTypeConfigDef.getMinChargingAmt().equalsIgnoreCase("0")) {
                            this.disclaimerContainer.setVisibility(View.VISIBLE);
                            SSCurrencyFormatVO currencyFormat = SdkHelper.getFirstCurrencyFormat();
                            this.cardDisclaimerLabel.setText(getResources().getString(R.string.SSMOBILEWALLETSDK_CARD_DETAIL_CHARGE_DISCLAIMER, SdkHelper.formatCurrencyFromEmv(gatewayTypeConfigDef.getMinChargingAmt(), currencyFormat) + currencyFormat.getIsoCurrencyCode()));
                        }
                    }
                }
            }
        } catch (SSError error) {
        }

        // A link card is always marked favourite and its toggle stays hidden. Otherwise the toggle
        // is shown only when the card is not the default card. Any SSError during the config walk
        // leaves the fields as reset above.
        if (this.isLinkCard) {
            this.isFavourite = true;
        } else {
            if (!this.cardDetailVO.getCreditDebitCard().isDefaultCard()) {
                this.favouriteLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Makes the terms phrase inside the disclaimer text clickable. The phrase must appear in the
     * disclaimer string, because its index bounds the span. Clicks open CardStore's web view with
     * tncUrl on the UI thread.
     */
    private void setupDisclaimerLink() {
        SpannableString spannableString = new SpannableString(getResources().getString(R.string.SSMOBILEWALLETSDK_CARD_DETAIL_DISCLAIMER));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                SharedHandler.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checked at click time, so an empty address does nothing.
                        if (!tncUrl.isEmpty()) {
                            CardStore.getInstance().openWebViewByMode(null, null, tncUrl, null, null, null, null);
                        }
                    }
                });
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Keeps the link's styled colour but drops the default underline.
                ds.setUnderlineText(false);
            }
        };

        // For example, if the phrase starts at index 12 and has 20 characters, the span covers
        // indices 12 to 32, with both ends exclusive.
        Integer start = getString(R.string.SSMOBILEWALLETSDK_CARD_DETAIL_DISCLAIMER).indexOf(getString(R.string.SSMOBILEWALLETSDK_CARD_DETAIL_DISCLAIMER_TERMS_AND_CONDITIONS));
        Integer end = start + getString(R.string.SSMOBILEWALLETSDK_CARD_DETAIL_DISCLAIMER_TERMS_AND_CONDITIONS).length();
        spannableString.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        this.disclaimerDescription.setText(spannableString);
        // A LinkMovementMethod is needed for the TextView to deliver clicks to the ClickableSpan.
        // The transparent highlight hides the press colour.
        this.disclaimerDescription.setMovementMethod(LinkMovementMethod.getInstance());
        this.disclaimerDescription.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Applies each optional style only when it is set; a colour or size of 0 and a null typeface
     * count as unset. The font-to-view mapping is: disclaimer font styles the favourite label,
     * expiry-date font the holder name input, and CVV font both the issue date and mobile inputs.
     */
    private void applyDesign() {
        if (this.designVO != null) {
            if (this.designVO.getToolbar() != null) {
                this.setToolbarDesign(this.designVO.getToolbar());
            }

            if (this.designVO.getGradientDrawable() != null) {
                // A fresh drawable from the design's constant state becomes the main background.
                cardGradientDrawable = (GradientDrawable) this.designVO.getGradientDrawable().getConstantState().newDrawable();
                this.mainLayout.setBackground(cardGradientDrawable);
            }

            if (this.designVO.getBindCard() != null) {
                SSBindCardDesignVO design = this.designVO.getBindCard();

                if (design.getDisclaimerFont() != null) {
                    if (design.getDisclaimerFont().getColor() != 0) {
                        this.favouriteLabel.setTextColor(design.getDisclaimerFont().getColor());
                    }

                    if (design.getDisclaimerFont().getFontTypeFace() != null) {
                        this.favouriteLabel.setTypeface(design.getDisclaimerFont().getFontTypeFace());
                    }

                    if (design.getDisclaimerFont().getSize() != 0) {
                        this.favouriteLabel.setTextSize(design.getDisclaimerFont().getSize());
                    }
                }

                if (design.getCardNumberFont() != null) {
                    if (design.getCardNumberFont().getColor() != 0) {
                        this.cardNumberInput.setTextColor(design.getCardNumberFont().getColor());
                    }

                    if (design.getCardNumberFont().getFontTypeFace() != null) {
                        this.cardNumberInput.setTypeface(design.getCardNumberFont().getFontTypeFace());
                    }

                    if (design.getCardNumberFont().getSize() != 0) {
                        this.cardNumberInput.setTextSize(design.getCardNumberFont().getSize());
                    }

                    // The camera tint is applied only when a card-number font is also configured.
                    if (design.getCameraImageColor() != 0) {
                        this.cameraButton.setBackgroundTintList(ColorStateList.valueOf(design.getCameraImageColor()));
                    }
                }

                if (design.getExpiryDateFont() != null) {
                    if (design.getExpiryDateFont().getColor() != 0) {
                        this.holderNameInput.setTextColor(design.getExpiryDateFont().getColor());
                    }

                    if (design.getExpiryDateFont().getFontTypeFace() != null) {
                        this.holderNameInput.setTypeface(design.getExpiryDateFont().getFontTypeFace());
                    }

                    if (design.getExpiryDateFont().getSize() != 0) {
                        this.holderNameInput.setTextSize(design.getExpiryDateFont().getSize());
                    }
                }

                if (design.getCvvFont() != null) {
                    if (design.getCvvFont().getColor() != 0) {
                        this.issueDateInput.setTextColor(design.getCvvFont().getColor());
                    }

                    if (design.getCvvFont().getFontTypeFace() != null) {
                        this.issueDateInput.setTypeface(design.getCvvFont().getFontTypeFace());
                    }

                    if (design.getCvvFont().getSize() != 0) {
                        this.issueDateInput.setTextSize(design.getCvvFont().getSize());
                    }
                }

                if (design.getCvvFont() != null) {
                    if (design.getCvvFont().getColor() != 0) {
                        this.mobileNumberInput.setTextColor(design.getCvvFont().getColor());
                    }

                    if (design.getCvvFont().getFontTypeFace() != null) {
                        this.mobileNumberInput.setTypeface(design.getCvvFont().getFontTypeFace());
                    }

                    if (design.getCvvFont().getSize() != 0) {
                        this.mobileNumberInput.setTextSize(design.getCvvFont().getSize());
                    }
                }


                if (design.getSubmitButton() != null) {
                    if (design.getSubmitButton().getTextColorStateList() != null) {
                        this.submitButton.setTextColor(design.getSubmitButton().getTextColorStateList());
                    }

                    if (design.getSubmitButton().getBackgroundDrawable() != null) {
                        this.submitButton.setBackground(design.getSubmitButton().getBackgroundDrawable());
                    }

                    if (design.getSubmitButton().getTextTypeface() != null) {
                        this.submitButton.setTypeface(design.getSubmitButton().getTextTypeface());
                    }

                    if (design.getSubmitButton().getTextSize() != 0) {
                        this.submitButton.setTextSize(design.getSubmitButton().getTextSize());
                    }

                    // Middle pins the submit button's start and end to the parent; Right clears
                    // its start and pins only its end. Both cases then apply the cloned
                    // constraints to the main layout. Any other alignment returns from the method,
                    // leaving the XML constraints in place.
                    if (design.getSubmitButton().getButtonAlignmentType() != null) {
                        ConstraintSet constraintSet;
                        switch (design.getSubmitButton().getButtonAlignmentType()) {
                            case ComponentAlignmentTypeMiddle:
                                constraintSet = new ConstraintSet();
                                constraintSet.clone(this.mainLayout);
                                constraintSet.connect(R.id.btn_card_detail_submit,ConstraintSet.START, ConstraintSet.PARENT_ID,ConstraintSet.START);
                                break;
                            case ComponentAlignmentTypeRight:
                                constraintSet = new ConstraintSet();
                                constraintSet.clone(this.mainLayout);
                                constraintSet.clear(R.id.btn_card_detail_submit,ConstraintSet.START);
                                break;
                            default:
                                return;
                        }
                        constraintSet.connect(R.id.btn_card_detail_submit,ConstraintSet.END, ConstraintSet.PARENT_ID,ConstraintSet.END);
                        constraintSet.applyTo(mainLayout);
                    }
                }
            }
        }
    }

    private void setupInputFilters() {
        // Submit starts disabled and is enabled only by a validateFields pass with no errors.
        this.submitButton.setEnabled(false);

        // Set filters for each field
        this.cardNumberLayout.getEditText().setFilters(new InputFilter[]{new RegexInputFilter.DigitsAndSpacesFilter(), new InputFilter.LengthFilter(23)});
        // setFilters replaces the inputs' existing filters. A length of 23 fits 19 digits plus 4
        // separators; 5 fits "MM/yy"; the mobile field caps at 11 characters.
        this.issueDateLayout.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
        this.mobileNumberLayout.getEditText().setFilters(new InputFilter[] {new InputFilter.LengthFilter(11), new RegexInputFilter.DigitsHashStarFilter()});

        // Add layouts to requiredLayouts
        this.requiredLayouts.add(this.cardNumberLayout);
        // The card number and holder name layouts are appended unconditionally, while the date and
        // mobile layouts are appended only when visible.
        this.requiredLayouts.add(this.holderNameLayout);
        if (this.issueDateLayout.getVisibility() == View.VISIBLE) {
            this.requiredLayouts.add(this.issueDateLayout);
        }
        if (this.mobileNumberLayout.getVisibility() == View.VISIBLE) {
            this.requiredLayouts.add(this.mobileNumberLayout);
        }

        // Add inputs to requiredInputs
        this.requiredInputs = new ArrayList<>();
        // The card number is always validated, while the other inputs are checked only when their
        // layouts are visible now. This list order is the order validateFields walks.
        this.requiredInputs.add(this.cardNumberInput);
        if (this.holderNameLayout.getVisibility() == View.VISIBLE) {
            this.requiredInputs.add(this.holderNameInput);
        }
        if (this.issueDateLayout.getVisibility() == View.VISIBLE) {
            this.requiredInputs.add(this.issueDateInput);
        }
        if (this.mobileNumberLayout.getVisibility() == View.VISIBLE) {
            this.requiredInputs.add(this.mobileNumberInput);
        }

        // Each required input gets its own listener instance; focus movement is decided by which
        // view fires it.
        for (TextInputEditText textInputEditText : requiredInputs) {
            textInputEditText.setOnEditorActionListener(createEditorActionListener());
        }
    }

    private void updateCameraButtonVisibility() {
        // The permission is checked against the parent activity stored in the session's design
        // object.
        if (PermissionUtil.check(SessionManager.getInstance().getDesign().getParentActivity(), Manifest.permission.CAMERA) != PermissionUtil.PermissionState.GRANT) {
            this.cameraButton.setVisibility(View.GONE);
        } else {
            this.cameraButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With a null field, clears all errors, validates every required input with the given
     * showError, and enables submit only if all pass and the disclaimer is hidden or accepted. It
     * returns the inputs' validity even when a pending disclaimer keeps submit off. With a field,
     * it validates all inputs with errors shown and returns that field's own result when others
     * fail.
     */
    private boolean validateFields(TextInputEditText inputField, boolean showError) {
        boolean isError = false;
        if (inputField == null) {
            this.clearErrorStates();
            // Each input is checked even after a failure, so every format error is shown in one
            // pass.
            for (TextInputEditText textInputEditText : requiredInputs) {
                if (validateInput(textInputEditText, showError) == false) {
                    isError = true;
                }
            }
            if (isError) { // Return false if there is an error
                this.submitButton.setEnabled(false);
                return !isError;
            } else { // Enable submit only if the disclaimer is hidden or accepted
                // All inputs passed; a visible disclaimer still has to be accepted before submit
                // is enabled.
                if (this.disclaimerLayout.getVisibility() == View.VISIBLE) {
                    if (!this.disclaimerAccepted) {
                        this.submitButton.setEnabled(false);
                        return !isError;
                    } else {
                        this.submitButton.setEnabled(true);
                        return !isError;
                    }
                } else {
                    this.submitButton.setEnabled(true);
                    return !isError;
                }
            }
        } else {
            // Only this field's error is cleared before the full pass redraws errors.
            TextInputLayout errorLayout;
            if (inputField == this.cardNumberInput) {
                errorLayout = this.cardNumberLayout;
                errorLayout.setErrorEnabled(false);
            } else if (inputField == this.holderNameInput) {
                errorLayout = this.holderNameLayout;
                errorLayout.setErrorEnabled(false);
            } else if (inputField == this.issueDateInput) {
                errorLayout = this.issueDateLayout;
                errorLayout.setErrorEnabled(false);
            } else if (inputField == this.mobileNumberInput) {
                errorLayout = this.mobileNumberLayout;
                errorLayout.setErrorEnabled(false);
            }

            // showError is always true here, so other fields' format errors appear while editing
            // this one. The caller's showError only affects the recheck below.
            for (TextInputEditText textInputEditText : requiredInputs) {
                if (validateInput(textInputEditText, true) == false) {
                    isError = true;
                }
            }
            // In single-field mode a pending disclaimer makes the result false, unlike the
            // null-field mode.
            if (isError == false) { // no errors left
                if (this.disclaimerLayout.getVisibility() == View.VISIBLE) {
                    if (!this.disclaimerAccepted) {
                        this.submitButton.setEnabled(false);
                        return false;
                    } else {
                        this.submitButton.setEnabled(true);
                        return true;
                    }
                } else {
                    this.submitButton.setEnabled(true);
                    return true;
                }
            } else {
                // When another field fails but this one passes, the method returns true and leaves
                // submit's state unchanged. A recheck with showError false clears this field's own
                // error.
                if (validateInput(inputField, showError) == true) {
                    return true;
                } else {
                    this.submitButton.setEnabled(false);
                    return false;
                }
            }
        }
    }

    // area: onClicked event handlers
    @Override public void btnCancelOnClicked(View view) {
        // Cancels through the callback and closes this screen via CardStore.
        this.cancelBindCard();
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public void btnDisclaimerOnClicked(View view) {
        // Each tap flips acceptance, swaps the icon, then reruns full validation so submit
        // reflects the new state.
        this.disclaimerAccepted = !this.disclaimerAccepted;

        if (this.disclaimerAccepted) {
            this.disclaimerIcon.setImageDrawable(getDrawable(R.drawable.btn_select_selected));
        } else {
            this.disclaimerIcon.setImageDrawable(getDrawable(R.drawable.btn_select_default));
        }

        validateFields(null, true);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public void btnFavouriteOnClicked(View view) {
        // Only flips the flag and icon; favourite does not affect validation or submit.
        this.isFavourite = !this.isFavourite;

        if (this.isFavourite) {
            this.favouriteIcon.setImageDrawable(getDrawable(R.drawable.btn_select_selected));
        } else {
            this.favouriteIcon.setImageDrawable(getDrawable(R.drawable.btn_select_default));
        }
    }

    public void btnSubmitOnClicked(View view) {
        // Hides the keyboard through the shared background handler while skipping its full
        // validation pass.
        this.skipNextLayoutClick = true;
        this.mainLayoutOnClicked(view);

        String cardNumber = this.cardNumberInput.getText().toString();
        String issuedDate = "";
        String holderName = this.holderNameInput.getText().toString();

        // Separators are stripped: "4111 1111 1111 1111" is stored as "4111111111111111".
        if (!StringFormatUtil.isEmptyString(cardNumber)) {
            cardNumber = cardNumber.replaceAll(" ", "");
        }

        // A hidden date field contributes an empty date.
        if (this.issueDateInput.getVisibility() == View.VISIBLE) {
            issuedDate = this.issueDateInput.getText().toString();
        }

        // Both references point at the intent's objects, so the values below are written into them
        // directly.
        SSBindCardDetailVO bindCardDetailVO = this.cardDetailVO;
        SSWalletCardVO walletCardVO = this.cardDetailVO.getCreditDebitCard();

        // The hint decides where the date goes. With the expiry hint it is stored as the expiry
        // date, and with the issue/expiry hint as the issued date. Any other hint stores the date
        // nowhere.
        if (TextUtils.equals(issueDateLayout.getHint(), this.getResources().getString(R.string.SSMOBILEWALLETSDK_CARD_DETAIL_EXPIRY_DATE))) {
            walletCardVO.setExpiryDate(issuedDate);
        } else if (TextUtils.equals(issueDateLayout.getHint(), this.getResources().getString(R.string.SSMOBILEWALLETSDK_CARD_DETAIL_ISSUE_EXPIRY_DATE))) {
            walletCardVO.setIssuedDate(issuedDate);
        }
        walletCardVO.setCardNumber(cardNumber);
        // The name is uppercased before storing, although validation already requires uppercase.
        walletCardVO.setCardHolderName(holderName.toUpperCase());
        // The favourite choice is stored as the bind-card-charge flag.
        walletCardVO.setBindCardCharge(this.isFavourite);
        bindCardDetailVO.setCreditDebitCard(walletCardVO);

        // A user profile holding the mobile number is attached only when the mobile text is
        // non-empty.
        if (this.mobileNumberLayout.getEditText().getText() != null && this.mobileNumberLayout.getEditText().getText().length() > 0) {
            SSUserProfileVO userProfileVO = new SSUserProfileVO();
            userProfileVO.setMobileNo(this.mobileNumberLayout.getEditText().getText().toString());
            bindCardDetailVO.setUserProfile(userProfileVO);
        }

        // Hands the filled detail object to the session callback; this screen does not close
        // itself here.
        this.bindCardController.onDetailLoaded(bindCardDetailVO);
    }

    /**
     * Any tap on the background hides the keyboard and reruns full validation with errors shown,
     * except for the one call made by submit.
     */
    public void mainLayoutOnClicked(View view) {
        UIUtil.dismissKeyboard(this);

        if (this.skipNextLayoutClick) {
            this.skipNextLayoutClick = false;
        } else {
            validateFields(null, true);
        }
    }

    public void btnCameraOnClicked(View view) {
        // Marks the scanner as open and hides the keyboard before CardStore launches it.
        this.cameraOpened = true;
        UIUtil.dismissKeyboard(this);

        CardStore.getInstance().openCardScanner(new CardScanListener() {
            @Override
            public void onCardScanned(CreditCard creditCard) {
                // The scanner screen has been in front, so the session and CardStore are pointed
                // back at this activity first.
                registerCallbacks();

                // Only a scan with a number fills the form. The card number is written directly,
                // which runs the grouping watcher, and also kept as pending.
                if (!StringFormatUtil.isEmptyString(creditCard.cardNumber)) {
                    cardNumber = creditCard.cardNumber;
                    cardNumberLayout.getEditText().setText(cardNumber);
                    // Month and two-digit year are zero-padded, so month 3 and year 2027 give
                    // "03/27". Locale.US keeps ASCII digits.
                    expiryDate = String.format(Locale.US, "%02d/%02d", creditCard.expiryMonth, creditCard.expiryYear % 100);
                    issueDateLayout.getEditText().setText(expiryDate);
                }
            }

            @Override
            public void onScanFinished(boolean isPaymentCard) {
                registerCallbacks();
                // Clears the pending number so onResume does not write it again. expiryDate stays
                // set, so the next onResume writes the date again.
                cardNumber = null;

                // If the scan reports a result that is not a payment card, the whole bind is
                // cancelled and the screen closes.
                if (!isPaymentCard) {
                    cancelBindCard();
                }
            }
        });
    }

    /**
     * Lowercases both names before comparing, so "Amount" matches "amount".
     */
    private static boolean matchesParamName(String paramName, SSParameterVO sdkParameterDataVO) {
        String path = sdkParameterDataVO.getParamName().toLowerCase();
        return path.equals(paramName.toLowerCase());
    }

    /**
     * Returns true once any entry's name matches recipientVar case-insensitively; an empty list
     * gives false.
     */
    public boolean hasParameter(List<SSParameterVO> sdkParameterDataVOs, String recipientVar) {
         return sdkParameterDataVOs.stream().filter((SSParameterVO sdkParameterDataVO) -> matchesParamName(recipientVar, sdkParameterDataVO)).findFirst().isPresent();
    }
}
