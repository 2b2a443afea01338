/*
 * Drives a card-binding form where the user enters or confirms a card number, an MM/YY expiry date
 * and a three-digit CVV, then hands the entered values to the BindCardCallback taken from
 * SessionManager. onCreate wires it in a fixed order: it binds the views, loads the intent extras
 * and the design, applies the styling, sets up the form for its mode, and registers this activity
 * with SessionManager and CardStore. New-card modes let every field be typed and add text watchers
 * that format the number and date and revalidate on each change. Other modes show a stored card
 * read-only and ask only for the CVV. The needsValidation, submitClicked, paused and cameraOpened
 * flags coordinate the editor-action, click, scanner and lifecycle paths, and clearSession ends
 * the process on cancel, on a failed scan or on a return after a pause.
 */
package my.com.elnefen.SSMobileWalletSDK.ui.internal;

import android.Manifest;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import io.card.payment.CreditCard;

import java.util.ArrayList;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.PermissionUtil;
import my.com.elnefen.SSMobileAndroidUtilEngine.ui.UIUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.R;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletCore.internal.BindCardCallback;
import my.com.elnefen.SSMobileWalletCore.internal.CardScanListener;
import my.com.elnefen.SSMobileWalletCore.internal.CardStore;
import my.com.elnefen.SSMobileWalletCore.internal.SdkConfigHolder;
import my.com.elnefen.SSMobileWalletCore.internal.SessionManager;
import my.com.elnefen.SSMobileWalletSDK.common.internal.WalletSdkEnum;
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSBindCardDesignVO;
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSDesignVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSBindCardDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO;

import static my.com.elnefen.SSMobileUtilEngine.common.DateUtil.checkDateFormat;
import static my.com.elnefen.SSMobileUtilEngine.common.DateUtil.isDateExpired;
import static my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil.checkCreditCardNumberFormat;
import static my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil.checkNumericFormat;
import static my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil.isEmptyString;

public class WalletSdkBindCardActivity extends SSCustomUIAppBaseActivity {

    /**
     * Separator that the card number watcher inserts between groups of four digits, and that the
     * delete-key listener looks for just before the cursor.
     */
    private static final char SPACE = ' ';

    /**
     * Copy of the design's gradient drawable, used as this screen's background; stays null when
     * the design has no gradient.
     */
    private GradientDrawable cardBackgroundDrawable;

    // UI references.
    private TextInputLayout cardNumberLayout; // Outer container for card number EditText
    private TextInputLayout expiryDateLayout; // Outer container for expiry date EditText
    private TextInputLayout cvvLayout; // Outer container for cvv EditText
    private TextInputEditText cardNumberEditText;
    private TextInputEditText expiryDateEditText;
    private TextInputEditText cvvEditText;
    private Button submitButton;
    private ImageButton cameraButton;
    private ConstraintLayout mainLayout;
    private ImageView cardTypeImage;
    private TextView titleLabel;
    private TextView disclaimerLabel;
    private TextView bottomDisclaimerLabel;
    private TextView secureBindDisclaimerLabel;
    private ImageView partnerImage;
    private ImageView creditFasspayImage;
    private LinearLayout dateAndCvvLayout;
    private LinearLayout secureBindDisclaimerLayout;

    /**
     * Design taken from SessionManager in loadIntentData; applyDesign skips all styling when it is
     * null.
     */
    private SSDesignVO designVo;

    /**
     * Gets onProcessing from clearSession and the filled-in SSBindCardDetailVO from the submit
     * button.
     */
    private BindCardCallback cardController;

    // Obtained from loadIntentData()
    private WalletSdkEnum.BindCardViewType bindCardViewType;
    /**
     * Holds the card object that btnSubmitOnClicked fills in and passes back, so submitting reads
     * it and its getCreditDebitCard() result.
     */
    private SSBindCardDetailVO bindCardDetail;


    /**
     * Filled only in new-card modes, in card number, expiry, CVV order.
     */
    private ArrayList<TextInputLayout> inputLayouts;
    /**
     * Built only in new-card modes, in card number, expiry, CVV order; validateInput reads it only
     * after isNewCardEntry() is true, so it can stay null in other modes.
     */
    private ArrayList<TextInputEditText> inputEditTexts;
    /**
     * Card number to prefill, from the intent or from a scan; onScanFinished sets it back to null
     * once the scan ends.
     */
    private String cardNumber;
    /**
     * Expiry text to prefill, either from the intent or built as MM/YY from a scan result.
     */
    private String expiryDate;
    /**
     * Stored card found by the intent's card id; read-only modes take the number, the expiry and
     * the icon from it.
     */
    private SSWalletCardVO walletCard;

    // Flags used to ensure corner cases are handled properly at the appropriate timing.
    private boolean paused = false; // Set in onPause(); onResume() then calls clearSession().
    private boolean needsValidation = true; // Whether the editor action still has to validate the current field.
    private boolean submitClicked = false; // Skips the validation in mainLayoutOnClicked() when called from the submit button.
    /**
     * Set when the card scanner is opened, so the next onResume does not treat the pause the
     * scanner causes as leaving the screen.
     */
    private boolean cameraOpened = false;

    //----------------------------------------------------------------------------------------------
    // Session Functions
    //----------------------------------------------------------------------------------------------

    /**
     * Dismisses the keyboard and closes the bind card process.
     */
    private void clearSession() {
        UIUtil.dismissKeyboard(this);
        // Notifies the callback through onProcessing before CardStore closes the bind card
        // activity, which registerListeners pointed at this instance.
        cardController.onProcessing();
        CardStore.getInstance().closeBindCardActivity();
    }

    //---------------------------------------------------------------------------------------------
    // Initialisation Function
    //---------------------------------------------------------------------------------------------

    private void bindViews() {
        // Must run before any other setup step, since every later method reads these view fields;
        // the ids come from the layout set in onCreate.
        cardNumberLayout = findViewById(R.id.til_bindcard_card_number);
        expiryDateLayout = findViewById(R.id.til_bindcard_expiry_date);
        cvvLayout = findViewById(R.id.til_bindcard_card_cvv);
        cardNumberEditText = findViewById(R.id.txt_bindcard_card_number);
        expiryDateEditText = findViewById(R.id.txt_bindcard_expiry_date);
        cvvEditText = findViewById(R.id.txt_bindcard_card_cvv);
        submitButton = findViewById(R.id.btn_bindcard_submit);
        cameraButton = findViewById(R.id.btn_bindcard_camera);
        mainLayout = findViewById(R.id.main_layout_bindcard);
        cardTypeImage = findViewById(R.id.img_bindcard_card_type);
        titleLabel = findViewById(R.id.lbl_bindcard_title);
        disclaimerLabel = findViewById(R.id.lbl_disclaimer);
        partnerImage = findViewById(R.id.img_partner);
        creditFasspayImage = findViewById(R.id.img_credit_fasspay);
        dateAndCvvLayout = findViewById(R.id.layout_bindcard_date_and_cvv);
        bottomDisclaimerLabel = findViewById(R.id.lbl_bottom_disclaimer);
        secureBindDisclaimerLabel = findViewById(R.id.lbl_bottom_disclaimer_secure_bind);
        secureBindDisclaimerLayout = findViewById(R.id.view_bottom_disclaimer_secure_bind);
    }

    /**
     * This function turns off the error indicator of all the input layouts.
     */
    private void clearInputErrors() {
        // Used before validating all fields and after the form is set up, so no field starts out
        // showing an error.
        cardNumberLayout.setErrorEnabled(false);
        expiryDateLayout.setErrorEnabled(false);
        cvvLayout.setErrorEnabled(false);
    }

    /**
     * The following snippet configures the keyboard buttons in such a way that
     * 1. 'Next' button directs the cursor to the next input field.
     * 2. CVV field triggers the onEditorActionListener to dismiss the keyboard.
     * @return OnEditorActionListener
     */
    private TextView.OnEditorActionListener createEditorActionListener() {
        return new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {

                View nextInputField;

                // The card number is validated on every editor action, while expiry and CVV are
                // validated only when needsValidation shows that their watchers have not already
                // done so.
                if (textView.equals(cardNumberEditText)) {

                    // Passing true shows errors for any non-empty invalid field, not only this
                    // one, because validateInput checks all the needed fields.
                    validateInput(cardNumberEditText, true);
                    nextInputField = expiryDateEditText;

                } else if (textView.equals(expiryDateEditText)) {

                    // Validate the expiry date if it has not been validated since the last change.
                    if (needsValidation) {
                        validateInput(expiryDateEditText, true);
                        // Cleared so that a repeated editor action on unchanged text does not
                        // validate again; the watchers set it back to true on the next edit that
                        // fails.
                        needsValidation = false;
                    }
                    nextInputField = cvvEditText;
                } else if (textView.equals(cvvEditText)) {

                    // Validate the CVV if it has not been validated since the last change.
                    if (needsValidation) {
                        validateInput(cvvEditText, true);
                        needsValidation = false;
                    }

                    UIUtil.dismissKeyboard(WalletSdkBindCardActivity.this);
                    // Moving focus to the layout itself leaves no input field focused once the
                    // form is complete.
                    nextInputField = mainLayout;
                } else {
                    // Views other than the three fields consume the action without moving focus.
                    return true;
                }

                nextInputField.requestFocus(); // Directs the cursor towards the next input field if any.
                // Returning true marks the action as handled, so the keyboard's default action for
                // the key does not also run.
                return true;
            }
        };
    }

    private void loadIntentData() {
        // Design and callback come from the SessionManager singleton, so they must be set there
        // before this activity starts.
        designVo = SessionManager.getInstance().getDesign();
        cardController = SessionManager.getInstance().getCardListener();

        if (getIntent() != null) {
            // The view type decides which mode setupViews builds; the detail object is the one the
            // submit button fills in and returns.
            bindCardViewType = (WalletSdkEnum.BindCardViewType) getIntent().getSerializableExtra("Bind_Card_Type_Mode");
            bindCardDetail = (SSBindCardDetailVO) getIntent().getSerializableExtra("Bind_Card_Detail_Vo");

            if (bindCardDetail != null && bindCardDetail.getCreditDebitCard() != null) {
                // Prefill values; setupViews applies them only after the text watchers are
                // attached.
                cardNumber = bindCardDetail.getCreditDebitCard().getCardNumber();
                expiryDate = bindCardDetail.getCreditDebitCard().getExpiryDate();

                if (bindCardDetail.getCreditDebitCard().getCardId() != null) {
                    // Looked up only when the card carries an id; otherwise walletCard stays null.
                    walletCard = SessionManager.getInstance()
                            .findWalletCardInList(bindCardDetail.getCreditDebitCard().getCardId());
                }

            }
        }
    }

    private void registerListeners() {
        // Points SessionManager's context and CardStore's bind card activity at this instance; the
        // scan callbacks call this again when the scanner returns.
        SessionManager.getInstance().setContext(this);
        CardStore.getInstance().setBindCardActivity(this);
    }

    private void setupTextWatchers() {
        // The formatting and auto-advance watchers exist only in new-card modes; the CVV watcher
        // further down is added in every mode.
        if (isNewCardEntry()) {
            // Formats the card number as it is being typed.
            cardNumberEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    // Add a space after every 4 digits of the card number
                    // and remove spaces at any other position.
                    for (int i = 1; i < editable.length(); i++) {
                        // Indexes 4, 9 and 14, where (i + 1) % 5 is 0, must hold a space. Typing
                        // "12345" reaches i = 4 with '5' there, so a space is inserted to give
                        // "1234 5"; each edit to the Editable runs the watchers again before this
                        // loop goes on.
                        if ((i + 1) % 5 == 0 && editable.charAt(i) != SPACE) {
                            editable.insert(i, String.valueOf(SPACE));
                        } else if ((i + 1) % 5 > 0 && editable.charAt(i) == SPACE) {
                            editable.delete(i, i + 1);
                        }
                    }

                    // Any change to the number means the editor-action path has to validate again.
                    needsValidation = true;
                    // Errors stay hidden while typing, but the submit button state is refreshed
                    // after each keystroke.
                    validateInput(cardNumberEditText, false);
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // The camera button is hidden once any text is present; when the field is
                    // cleared, camera permission decides again.
                    if (cardNumberEditText.getText().length() != 0) {
                        cameraButton.setVisibility(View.GONE);
                    } else {
                        updateCameraButtonVisibility();
                    }

                    // Hides the card number error while the user is still typing.
                    cardNumberLayout.setErrorEnabled(false);

                    String enteredNumber = charSequence.toString();

                    // Two characters are enough for every prefix that updateCardType checks, and
                    // the formatted text has no space before index 4, so the prefix is plain
                    // digits.
                    if (enteredNumber.length() >= 2) {
                        updateCardType(enteredNumber);
                    } else if (enteredNumber.length() < 2) {
                        cardTypeImage.setImageResource(R.drawable.icn_payment_card_default);
                        // Fewer than two characters resets the icon to the default and puts back
                        // the 3-character CVV limit.
                        cvvLayout.getEditText().setFilters(
                                new InputFilter[]{new InputFilter.LengthFilter(3)}); // CVV length is limited to 3
                    }
                }
            });

            cardNumberEditText.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                    // Acts once per Delete press, on key release; returning false lets the
                    // EditText still handle the key itself.
                    if (keyCode == KeyEvent.KEYCODE_DEL && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                        int cursorPosition = cardNumberEditText.getSelectionEnd();
                        // If the cursor is just behind a space, go one behind
                        if (cursorPosition > 0) {
                            SpannableStringBuilder text = new SpannableStringBuilder(cardNumberEditText.getText());
                            if (text.charAt(cursorPosition - 1) == SPACE) {
                                // Example: in "1234 5", deleting the "5" leaves the cursor at 5,
                                // just after the space; moving it to 4 makes the next Delete
                                // remove the "4" rather than the space.
                                cardNumberEditText.setSelection(cursorPosition - 1);
                            }
                        }
                    }
                    return false;
                }
            });

            expiryDateEditText.addTextChangedListener(new TextWatcher() {
                // Adds '/' after the first two characters of the MM/YY string.
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    // Auto-inserts and removes the slash of MM/YY.
                    String text = charSequence.toString();

                    // count > before means more characters were inserted than removed in this change.
                    if (count > before) // If some characters were added
                    {
                        // Typing the second digit, as in "12", turns the text into "12/" with the
                        // cursor at the end. The setText call re-enters this watcher with count < before
                        // false, but the length is then 3, so it does not loop.
                        if (text.length() == 2) {
                            expiryDateEditText.setText(text + "/");
                            expiryDateEditText.setSelection(expiryDateEditText.getText().length());
                        }
                    } else // Characters were deleted
                    {
                        // A deletion that starts at index 2 removes the slash, as when "12/"
                        // becomes "12"; the last remaining character is then dropped as well, so
                        // "12" becomes "1" with the cursor at the end.
                        if (start == 2) {
                            expiryDateEditText.setText(text.substring(0, text.length() - 1));
                            expiryDateEditText.setSelection(expiryDateEditText.getText().length());
                        }
                    }

                    // Hides the expiry error while the user is still typing.
                    expiryDateLayout.setErrorEnabled(false);
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // A valid, unexpired date makes validateInput return true even while the CVV
                    // is still empty, because only the source field has to pass for true, so focus
                    // moves on to the CVV.
                    if (validateInput(expiryDateEditText, false)) {
                        needsValidation = false;
                        cvvEditText.requestFocus();
                    } else {
                        // An invalid but complete date, four characters once the slash is removed,
                        // still moves focus to the CVV; its error is left for a later validation
                        // with errors on, such as the CVV editor action or a layout click.
                        if (editable.toString().replace("/", "").length() == 4) {
                            cvvEditText.requestFocus();
                        }
                        needsValidation = true;
                    }
                }
            });

        }

        // Added in every mode, since the read-only modes still take the CVV.
        cvvEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Hides the CVV error while the user is still typing.
                cvvLayout.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Once validation passes, the keyboard closes and focus leaves the fields; in
                // read-only modes only the CVV decides this.
                if (validateInput(cvvEditText, false)) {
                    needsValidation = false;
                    UIUtil.dismissKeyboard(WalletSdkBindCardActivity.this);
                    mainLayout.requestFocus();
                } else {
                    needsValidation = true;
                }
            }
        });
    }

    private boolean isNewCardEntry() {
        // BindCardNewEntry and VisaCardEntry are the editable modes; every other view type shows a
        // stored card and asks only for the CVV.
        return bindCardViewType == WalletSdkEnum.BindCardViewType.BindCardNewEntry
                || bindCardViewType == WalletSdkEnum.BindCardViewType.VisaCardEntry;
    }

    private void setupViews() {

        // This title is replaced in both branches further down.
        super.setTitle(R.string.SSMOBILEWALLETSDK_BIND_CARD_TITLE_ENTER_CARD_NUMBER);

        // Only the disclaimer text and its visibility differ per type, and VisaCardEntry is the
        // one listed type that shows it; unlisted types keep the layout's defaults.
        switch (bindCardViewType) {
            case BindCardNewEntry:
                bottomDisclaimerLabel.setVisibility(View.GONE);
                disclaimerLabel.setText(R.string.SSMOBILEWALLETSDK_BIND_CARD_DISCLAIMER);
                disclaimerLabel.setVisibility(View.GONE);
                break;
            case VisaCardEntry:
                bottomDisclaimerLabel.setVisibility(View.GONE);
                disclaimerLabel.setText(R.string.SSMOBILEWALLETSDK_BIND_CARD_ACTIVATE_CARD_DISCLAIMER);
                disclaimerLabel.setVisibility(View.VISIBLE);
                break;
            case BindCardSubsequentCharge:
                bottomDisclaimerLabel.setVisibility(View.GONE);
                disclaimerLabel.setText(R.string.SSMOBILEWALLETSDK_BIND_CARD_DISCLAIMER);
                disclaimerLabel.setVisibility(View.GONE);
                break;
            default:
        }

        // Starts disabled; only validateInput enables it, once the needed fields pass.
        submitButton.setEnabled(false);

        cvvLayout.getEditText().setFilters(
                new InputFilter[]{new InputFilter.LengthFilter(3)}); // CVV length is limited to 3

        if (!isNewCardEntry()) { // Existing card detail is displayed in read only form
            cameraButton.setVisibility(View.INVISIBLE);
            titleLabel.setText(R.string.SSMOBILEWALLETSDK_BIND_CARD_TITLE_SC);

            super.setTitle(R.string.SSMOBILEWALLETSDK_BIND_CARD_TITLE_SC);
            titleLabel.setVisibility(View.GONE);

            // The icon comes from the stored card's type here, not from a number prefix.
            showCardTypeIcon(walletCard);
            cardTypeImage.setVisibility(View.VISIBLE);

            // Only the CVV gets an editor action listener in this mode, since the other two fields
            // cannot take focus.
            cvvEditText.setOnEditorActionListener(createEditorActionListener());

            // These texts are set with no formatting watchers attached, because those are added
            // only in new-card modes, so they show as stored.
            cardNumberLayout.getEditText().setText(walletCard.getCardNumber());
            expiryDateLayout.getEditText().setText(walletCard.getExpiryDate());

            // Not focusable, so the keyboard never opens for these fields; turning off long click
            // removes the text selection menu.
            cardNumberLayout.getEditText().setFocusable(false);
            expiryDateLayout.getEditText().setFocusable(false);

            cardNumberLayout.getEditText().setLongClickable(false);
            expiryDateLayout.getEditText().setLongClickable(false);

            // Removes whatever end icon the layout gives these two fields.
            cardNumberLayout.setEndIconMode(TextInputLayout.END_ICON_NONE);
            expiryDateLayout.setEndIconMode(TextInputLayout.END_ICON_NONE);

            bottomDisclaimerLabel.setVisibility(View.GONE);

        } else { // Add the filters and editor listeners for the EditTexts involved in the form
            titleLabel.setText(R.string.SSMOBILEWALLETSDK_BIND_CARD_TITLE_ENTER_CARD_NUMBER);
            super.setTitle(R.string.SSMOBILEWALLETSDK_BIND_CARD_TITLE_ENTER_CARD_NUMBER);
            titleLabel.setVisibility(View.GONE);

            // The limit of 19 fits sixteen digits plus three separators, as in "1234 5678 9012
            // 3456".
            cardNumberLayout.getEditText().setFilters(new InputFilter[]{
                    new RegexInputFilter.DigitsAndSpacesFilter(),
                    new InputFilter.LengthFilter(19)
            }); // Length includes the spaces between the digit groups
            expiryDateLayout.getEditText().setFilters(
                    new InputFilter[]{new InputFilter.LengthFilter(5)}); // Form is always MM/YY

            inputLayouts = new ArrayList<>();
            inputLayouts.add(cardNumberLayout);
            inputLayouts.add(expiryDateLayout);
            inputLayouts.add(cvvLayout);

            inputEditTexts = new ArrayList<>();
            inputEditTexts.add(cardNumberEditText);
            inputEditTexts.add(expiryDateEditText);
            inputEditTexts.add(cvvEditText);

            // Each field gets its own listener instance; the listener tells the fields apart by
            // comparing the view it receives.
            for (TextInputEditText currEditText: inputEditTexts) {
                currEditText.setOnEditorActionListener(createEditorActionListener());
            }

            bottomDisclaimerLabel.setVisibility(View.VISIBLE);
        }

        // The watchers are attached before the prefilled text below is set, so a prefilled number
        // and date pass through the formatting watchers in new-card modes.
        setupTextWatchers();
        clearInputErrors();

        if (!isEmptyString(cardNumber)) {
            cardNumberLayout.getEditText().setText(cardNumber);
            // Also sets the icon directly, which read-only modes need because no watcher runs
            // there; in either mode this text replaces the stored card's number set above.
            updateCardType(cardNumber);
        }

        if (!isEmptyString(expiryDate)) {
            expiryDateLayout.getEditText().setText(expiryDate);
        }

        try {
            // The branding image is hidden only when the config says branding is off; an SSError
            // leaves it visible.
            if (!SdkConfigHolder.getInstance().getEcomConfig().getSdkBrandingEnabled()) {
                creditFasspayImage.setVisibility(View.GONE);
            }
        } catch (SSError e) {
            // Keep the branding image when the config is unavailable
        }

        // Set onclick listeners
        mainLayout.setOnClickListener(this::mainLayoutOnClicked);
        // Method references send the clicks to the public handlers further down; layout clicks
        // validate all fields with errors shown.
        cameraButton.setOnClickListener(this::btnCameraOnClicked);
        submitButton.setOnClickListener(this::btnSubmitOnClicked);
    }

    private void applyDesign() {

        // Note: WalletSdkBindCardActivity primarily uses the bind card section of SSDesignVO, but
        // also uses the toolbar properties and the background drawable of the general design.

        if (designVo != null) {
            if (designVo.getToolbar() != null) {
                setToolbarDesign(designVo.getToolbar());
            }

            if (designVo.getGradientDrawable() != null) {
                // Through the drawable's ConstantState, newDrawable() creates a separate drawable
                // instance, so this background does not share mutable state with the design's
                // drawable. The field holds the one used by this activity instance.
                cardBackgroundDrawable = (GradientDrawable)designVo.getGradientDrawable().getConstantState().newDrawable();
                mainLayout.setBackground(cardBackgroundDrawable);
            }

            if (designVo.getBindCard() != null) {
                SSBindCardDesignVO bindCardDesignVo = designVo.getBindCard();

                if (bindCardDesignVo.getTitleFont() != null) {
                    // A colour or size of 0 is taken as not set, so the layout's own value stays.
                    if (bindCardDesignVo.getTitleFont().getColor() != 0) {
                        titleLabel.setTextColor(bindCardDesignVo.getTitleFont().getColor());
                    }

                    if (bindCardDesignVo.getTitleFont().getFontTypeFace() != null) {
                        titleLabel.setTypeface(bindCardDesignVo.getTitleFont().getFontTypeFace());
                    }

                    if (bindCardDesignVo.getTitleFont().getSize() != 0) {
                        titleLabel.setTextSize(bindCardDesignVo.getTitleFont().getSize());
                    }

                    if (bindCardDesignVo.getTitleFont().getTextAlignmentType() != null) {
                        // Middle centres the text, Right aligns it to the text end, and any other
                        // alignment type aligns it to the start.
                        switch (bindCardDesignVo.getTitleFont().getTextAlignmentType()) {
                            case ComponentAlignmentTypeMiddle:
                                titleLabel.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                break;
                            case ComponentAlignmentTypeRight:
                                titleLabel.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
                                break;
                            default:
                                titleLabel.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                        }
                    }
                }

                // One disclaimer font styles all three disclaimer labels alike.
                if (bindCardDesignVo.getDisclaimerFont() != null) {
                    if (bindCardDesignVo.getDisclaimerFont().getColor() != 0) {
                        disclaimerLabel.setTextColor(bindCardDesignVo.getDisclaimerFont().getColor());
                        bottomDisclaimerLabel.setTextColor(bindCardDesignVo.getDisclaimerFont().getColor());
                        secureBindDisclaimerLabel.setTextColor(bindCardDesignVo.getDisclaimerFont().getColor());
                    }

                    if (bindCardDesignVo.getDisclaimerFont().getFontTypeFace() != null) {
                        disclaimerLabel.setTypeface(bindCardDesignVo.getDisclaimerFont().getFontTypeFace());
                        bottomDisclaimerLabel.setTypeface(bindCardDesignVo.getDisclaimerFont().getFontTypeFace());
                        secureBindDisclaimerLabel.setTypeface(bindCardDesignVo.getDisclaimerFont().getFontTypeFace());
                    }

                    if (bindCardDesignVo.getDisclaimerFont().getSize() != 0) {
                        disclaimerLabel.setTextSize(bindCardDesignVo.getDisclaimerFont().getSize());
                        bottomDisclaimerLabel.setTextSize(bindCardDesignVo.getDisclaimerFont().getSize());
                        secureBindDisclaimerLabel.setTextSize(bindCardDesignVo.getDisclaimerFont().getSize());
                    }

                    if (bindCardDesignVo.getDisclaimerFont().getTextAlignmentType() != null) {
                        switch (bindCardDesignVo.getDisclaimerFont().getTextAlignmentType()) {
                            case ComponentAlignmentTypeMiddle:
                                disclaimerLabel.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                bottomDisclaimerLabel.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                secureBindDisclaimerLabel.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                break;
                            case ComponentAlignmentTypeRight:
                                disclaimerLabel.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
                                bottomDisclaimerLabel.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
                                secureBindDisclaimerLabel.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
                                break;
                            default:
                                disclaimerLabel.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                                bottomDisclaimerLabel.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                                secureBindDisclaimerLabel.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                        }
                    }
                }

                if (bindCardDesignVo.getCardNumberFont() != null) {
                    if (bindCardDesignVo.getCardNumberFont().getColor() != 0) {
                        cardNumberEditText.setTextColor(bindCardDesignVo.getCardNumberFont().getColor());
                    }

                    if (bindCardDesignVo.getCardNumberFont().getFontTypeFace() != null) {
                        cardNumberEditText.setTypeface(bindCardDesignVo.getCardNumberFont().getFontTypeFace());
                    }

                    if (bindCardDesignVo.getCardNumberFont().getSize() != 0) {
                        cardNumberEditText.setTextSize(bindCardDesignVo.getCardNumberFont().getSize());
                    }

                    // The camera tint is applied only when a card number font is also set, since
                    // it sits inside that block.
                    if (bindCardDesignVo.getCameraImageColor() != 0) {
                        cameraButton.setBackgroundTintList(ColorStateList.valueOf(bindCardDesignVo.getCameraImageColor()));
                    }
                }

                if (bindCardDesignVo.getExpiryDateFont() != null) {
                    if (bindCardDesignVo.getExpiryDateFont().getColor() != 0) {
                        expiryDateEditText.setTextColor(bindCardDesignVo.getExpiryDateFont().getColor());
                    }
                    if (bindCardDesignVo.getExpiryDateFont().getFontTypeFace() != null) {
                        expiryDateEditText.setTypeface(bindCardDesignVo.getExpiryDateFont().getFontTypeFace());
                    } if (bindCardDesignVo.getExpiryDateFont().getSize() != 0) {
                        expiryDateEditText.setTextSize(bindCardDesignVo.getExpiryDateFont().getSize());
                    }
                }

                if (bindCardDesignVo.getCvvFont() != null) {
                    if (bindCardDesignVo.getCvvFont().getColor() != 0) {
                        cvvEditText.setTextColor(bindCardDesignVo.getCvvFont().getColor());
                    }
                    if (bindCardDesignVo.getCvvFont().getFontTypeFace() != null) {
                        cvvEditText.setTypeface(bindCardDesignVo.getCvvFont().getFontTypeFace());
                    } if (bindCardDesignVo.getCvvFont().getSize() != 0) {
                        cvvEditText.setTextSize(bindCardDesignVo.getCvvFont().getSize());
                    }
                }

                if (bindCardDesignVo.getSubmitButton() != null) {
                    if (bindCardDesignVo.getSubmitButton().getTextColorStateList() != null) {
                        submitButton.setTextColor(bindCardDesignVo.getSubmitButton().getTextColorStateList());
                    }

                    if (bindCardDesignVo.getSubmitButton().getBackgroundDrawable() != null) {
                        submitButton.setBackground(bindCardDesignVo.getSubmitButton().getBackgroundDrawable());
                    }

                    if (bindCardDesignVo.getSubmitButton().getTextTypeface() != null) {
                        submitButton.setTypeface(bindCardDesignVo.getSubmitButton().getTextTypeface());
                    }

                    if (bindCardDesignVo.getSubmitButton().getTextSize() != 0) {
                        submitButton.setTextSize(bindCardDesignVo.getSubmitButton().getTextSize());
                    }

                    ConstraintSet constraints;

                    if (bindCardDesignVo.getSubmitButton().getButtonAlignmentType() != null) {
                        switch (bindCardDesignVo.getSubmitButton().getButtonAlignmentType()) {
                            case ComponentAlignmentTypeMiddle:
                                constraints = new ConstraintSet();
                                // Cloning keeps every constraint from the layout, so only the
                                // connections changed below differ.
                                constraints.clone(mainLayout);

                                // Joining both the start and the end to the parent holds the
                                // button between the two edges, which centres it.
                                constraints.connect(R.id.btn_bindcard_submit,
                                        ConstraintSet.START,
                                        ConstraintSet.PARENT_ID,
                                        ConstraintSet.START);

                                constraints.connect(R.id.btn_bindcard_submit,
                                        ConstraintSet.END,
                                        ConstraintSet.PARENT_ID,
                                        ConstraintSet.END);

                                constraints.applyTo(mainLayout);
                                break;
                            case ComponentAlignmentTypeRight:
                                constraints = new ConstraintSet();
                                constraints.clone(mainLayout);

                                // Clearing the start constraint leaves only the end pinned to the
                                // parent, so the button sits at the right edge.
                                constraints.clear(R.id.btn_bindcard_submit,
                                        ConstraintSet.START);

                                constraints.connect(R.id.btn_bindcard_submit,
                                        ConstraintSet.END,
                                        ConstraintSet.PARENT_ID,
                                        ConstraintSet.END);

                                constraints.applyTo(mainLayout);
                                break;
                            // Any other alignment keeps the constraints from the layout file.
                            default:
                        }
                    }
                }

                if (bindCardDesignVo.getPartnerImage() != null) {
                    if (bindCardDesignVo.getPartnerImage().getDrawable() != null) {
                        // The partner image is shown only when the design gives a drawable; the
                        // padding values are in pixels.
                        partnerImage.setVisibility(View.VISIBLE);
                        partnerImage.setPadding(0,0,10,0);
                        partnerImage.setImageDrawable(bindCardDesignVo.getPartnerImage().getDrawable());
                    }
                }
            }
        }
    }

    private void updateCameraButtonVisibility() {
        // Permission is checked against the design's parent activity rather than this one, so
        // SessionManager's design must be set; any state other than GRANT hides the button.
        PermissionUtil.PermissionState permissionState = PermissionUtil.check(
                SessionManager.getInstance().getDesign().getParentActivity(),
                Manifest.permission.CAMERA);
        if (permissionState != PermissionUtil.PermissionState.GRANT) {
            cameraButton.setVisibility(View.GONE);
        } else {
            cameraButton.setVisibility(View.VISIBLE);
        }
    }

    //---------------------------------------------------------------------------------------------
    // Field Validation Methods
    //---------------------------------------------------------------------------------------------

    /**
     * Updates the card type icon based on the card number prefix.
     * @param cardNumber the entered card number
     */
    private void updateCardType(String cardNumber) {

        // Prefixes are matched with startsWith, so only the first one or two characters of the
        // number matter.
        final String VISA_NETS_PREFIX = "4";
        final String[] MASTERCARD_PREFIXES = {"51", "52", "53", "54", "55",
                                              "22", "23", "24", "25", "26", "27"};
        final String AMEX_PREFIX_PART_1 = "34";
        final String AMEX_PREFIX_PART_2 = "37";
        final String CUP_PREFIX = "62";
        final String JCB_PREFIX = "35";

        // A fresh object that only carries the chosen type to showCardTypeIcon; it shadows the
        // walletCard field.
        SSWalletCardVO walletCard = new SSWalletCardVO();

        // The Visa, Amex, "35" and "62" checks do not depend on i, so they decide on the first
        // pass. Only the Mastercard check changes per pass. For example, "5412" matches "54" on
        // the fourth pass. The CardTypeUnknown fallback remains only if no pass breaks out of the loop.
        for (int i = 0; i < MASTERCARD_PREFIXES.length; i++) {
            String prefix = MASTERCARD_PREFIXES[i];

            // Check the Visa prefix first
            if (cardNumber.startsWith(VISA_NETS_PREFIX)) {
                walletCard.setCardType(SSMobileWalletCoreEnumType.CardType.CardTypeVisa);
                break;
            // Check the Mastercard prefix next
            } else if (cardNumber.startsWith(prefix)) {
                walletCard.setCardType(SSMobileWalletCoreEnumType.CardType.CardTypeMaster);
                break;
            // Check the American Express prefixes
            } else if (cardNumber.startsWith(AMEX_PREFIX_PART_1) ||
                       cardNumber.startsWith(AMEX_PREFIX_PART_2) ) {
                walletCard.setCardType(SSMobileWalletCoreEnumType.CardType.CardTypeAmex);
                break;

            // Check the "35" prefix
            } else if (cardNumber.startsWith(JCB_PREFIX) ) {
                    walletCard.setCardType(SSMobileWalletCoreEnumType.CardType.CardTypeJcb);
                    break;
            // Check the "62" prefix
            } else if (cardNumber.startsWith(CUP_PREFIX) ) {
                walletCard.setCardType(SSMobileWalletCoreEnumType.CardType.CardTypeUnionPay);
                break;

            } else {
                walletCard.setCardType(SSMobileWalletCoreEnumType.CardType.CardTypeUnknown);
            }
        }

        // Example: "4111" matches Visa on the first pass, while "6011" matches in no pass and ends
        // as CardTypeUnknown with the default icon.
        showCardTypeIcon(walletCard);
    }

    private void showCardTypeIcon(SSWalletCardVO cardDetail) {
        if (cardDetail.getCardType() != null) {

            // Types without their own case here, including CardTypeAmex and CardTypeUnknown, get
            // the default icon.
            switch (cardDetail.getCardType()) {
                case CardTypeVisa:
                    cardTypeImage.setImageResource(R.drawable.icn_payment_card_visa);
                    break;
                case CardTypeMaster:
                    cardTypeImage.setImageResource(R.drawable.icn_payment_card_mc);
                    break;
                case CardTypeUnionPay:
                    cardTypeImage.setImageResource(R.drawable.icn_payment_card_upi);
                    break;
                case CardTypeJcb:
                    cardTypeImage.setImageResource(R.drawable.icn_payment_card_jcb);
                    break;
                default:
                    cardTypeImage.setImageResource(R.drawable.icn_payment_card_default);
                    break;
            }

        } else {
            // A card with no type also gets the default icon.
            cardTypeImage.setImageResource(R.drawable.icn_payment_card_default);
        }
    }

    /**
     * This function performs input validation on the given widget, or on all the fields when
     * the widget is null, and updates the submit button state.
     * @param sourceWidget the field to validate, or null to validate all the fields
     * @param updateSubmitButtonState whether the error message is shown for an invalid field
     * @return true if the input is valid, false otherwise
     */
    private boolean validateInput(TextInputEditText sourceWidget, boolean updateSubmitButtonState) {

        // This form serves layout clicks: it clears all errors first, then validates every needed
        // field and sets the button from that result alone.
        if (sourceWidget == null) { // Validate all fields
            clearInputErrors();

            boolean hasError = false;

            if (isNewCardEntry()) {
                // Every field is checked with no early exit, so each field's error state is
                // brought up to date.
                for (TextInputEditText currEditText : inputEditTexts) {
                    if (!validateSingleField(currEditText, updateSubmitButtonState)) {
                        hasError = true;
                    }
                }
            } else {
                // Read-only modes validate only the CVV, since the number and expiry come from the
                // stored card.
                if (!validateSingleField(cvvEditText, updateSubmitButtonState)) {
                    hasError = true;
                }
            }

            if (!hasError) {
                submitButton.setEnabled(true); // No errors mean all fields are OK
            } else {
                submitButton.setEnabled(false);
            }

            return !hasError;
        }

        // If the source widget has been altered, turn off a relevant error indicator even if
        // it still contains invalid input since the user is still inputting the data.
        if (sourceWidget == cardNumberEditText) {
            cardNumberLayout.setErrorEnabled(false);
        } else if (sourceWidget == expiryDateEditText) {
            expiryDateLayout.setErrorEnabled(false);
        } else if (sourceWidget == cvvEditText) {
            cvvLayout.setErrorEnabled(false);
        }

        // All fields are checked, with errors shown only when the caller asks for them. This can
        // display errors on fields other than the one being edited, once they hold a non-empty
        // invalid value.
        if (isNewCardEntry()) {
            // Enable the submit button already when all the fields are valid
            boolean hasError = false;
            for (TextInputEditText currEditText : inputEditTexts) {
                if (!validateSingleField(currEditText, updateSubmitButtonState)) {
                    hasError = true;
                }
            }

            // Submit is enabled only when every field passes.
            if (!hasError) {
                submitButton.setEnabled(true);
                return true;
            }
        } else {
            if (validateSingleField(cvvEditText, updateSubmitButtonState)) {
                submitButton.setEnabled(true);
                return true;
            }
        }

        // At this point there is at least one invalid field, since the check above returns
        // when all fields are valid.
        if (!validateSingleField(sourceWidget, updateSubmitButtonState)) {
            // An invalid source field disables submit. If the source is valid while another field
            // is not, true is returned and the button keeps its state; for example, a valid expiry
            // with an empty CVV returns true, which the expiry watcher uses to move focus.
            submitButton.setEnabled(false);
            return false;
        }

        return true;
    }

    /**
     * This function is called to validate a single TextInputEditText. If the input is not valid,
     * the error message and indicator will only be shown when showError is true.
     * @param textInputEditText the field to validate
     * @param showError whether the error message is shown
     * @return The function returns true if no error is triggered, false otherwise.
     */
    private boolean validateSingleField(TextInputEditText textInputEditText, boolean showError) {
        // Each of the three fields has its own rules; a widget that is none of them leaves
        // errorMessage null and passes.
        String userInput = textInputEditText.getText().toString();
        String errorMessage = null;
        boolean isEmpty = false;
        TextInputEditText errorWidget = null;

        if (textInputEditText == cardNumberEditText) {
            // Remove spaces from the string before further operations
            userInput = userInput.replace(" ", "");
            errorWidget = cardNumberEditText;

            if (isEmptyString(userInput)) {
                errorMessage = getResources().getString(R.string.SSMOBILEWALLETSDK_BIND_CARD_ERROR_CARD_NUMBER_EMPTY);
                isEmpty = true;
            } else {
                // Check the card number format
                if (!checkCreditCardNumberFormat(userInput)) {
                    errorMessage = getResources().getString(R.string.SSMOBILEWALLETSDK_BIND_CARD_ERROR_CARD_NUMBER_INVALID);
                }
            }

        } else if (textInputEditText == expiryDateEditText) {
            // Remove the slash character before processing
            userInput = userInput.replace("/", "");
            errorWidget = expiryDateEditText;

            if (isEmptyString(userInput)) {
                errorMessage = getResources().getString(R.string.SSMOBILEWALLETSDK_BIND_CARD_ERROR_EXPIRY_DATE_EMPTY);
                isEmpty = true;
            } else {
                if (userInput.length() != 4 || !checkDateFormat(userInput, "MMyy")
                        || isDateExpired(userInput, "MMyy")) {
                    errorMessage = getResources().getString(R.string.SSMOBILEWALLETSDK_BIND_CARD_ERROR_EXPIRY_DATE_INVALID);
                }
            }

        } else if (textInputEditText == cvvEditText) {
            errorWidget = cvvEditText;

            if (isEmptyString(userInput)) {
                errorMessage = getResources().getString(R.string.SSMOBILEWALLETSDK_BIND_CARD_ERROR_CVV_EMPTY);
                isEmpty = true;
            } else {
                if (userInput.length() != 3 || !checkNumericFormat(userInput)) { // CVV must be 3 digits
                    errorMessage = getResources().getString(R.string.SSMOBILEWALLETSDK_BIND_CARD_ERROR_CVV_INVALID);
                }
            }
        }

        // An empty field fails but never shows its message, even when showError is true; isEmpty
        // is tracked for this reason.
        if (errorMessage != null) {
            // With showError false the field's indicator is turned off, so a failing field keeps
            // no earlier error while the user types.
            if (!showError) {
                if (errorWidget == cardNumberEditText) {
                    cardNumberLayout.setErrorEnabled(false);
                }
                if (errorWidget == expiryDateEditText) {
                    expiryDateLayout.setErrorEnabled(false);
                }
                if (errorWidget == cvvEditText) {
                    cvvLayout.setErrorEnabled(false);
                }
            } else {
                if (!isEmpty) {
                    if (errorWidget == cardNumberEditText) {
                        cardNumberLayout.setError(errorMessage);
                    }
                    if (errorWidget == expiryDateEditText) {
                        expiryDateLayout.setError(errorMessage);
                    }
                    if (errorWidget == cvvEditText) {
                        cvvLayout.setError(errorMessage);
                    }
                }
            }
            return false;
        } else {
            // A passing field always has its error indicator turned off.
            if (errorWidget == cardNumberEditText) {
                cardNumberLayout.setErrorEnabled(false);
            }
            if (errorWidget == expiryDateEditText) {
                expiryDateLayout.setErrorEnabled(false);
            }
            if (errorWidget == cvvEditText) {
                cvvLayout.setErrorEnabled(false);
            }
            return true;
        }
    }

    //---------------------------------------------------------------------------------------------
    // Button Lifecycle Responders
    //---------------------------------------------------------------------------------------------

    public void btnCameraOnClicked(View view) {
        // Marks the coming pause as caused by the scanner, so onResume does not close the process.
        cameraOpened = true;
        UIUtil.dismissKeyboard(this);

        CardStore.getInstance().openCardScanner(new CardScanListener() {
            @Override
            public void onCardScanned(CreditCard card) {
                // Registers this activity again with SessionManager and CardStore before the
                // result is used.
                registerListeners();

                if (!isEmptyString(card.cardNumber)) {
                    // onScanFinished later sets this field back to null.
                    cardNumber = card.cardNumber;
                    // Single-digit months are zero-padded, so month 3 becomes "03". The year is
                    // reduced to its last two digits, zero-padded, so the text fits the
                    // 5-character MM/YY limit of the expiry field.
                    String month = card.expiryMonth < 10 ?
                            "0" + String.valueOf(card.expiryMonth) : String.valueOf(card.expiryMonth);
                    // Example: expiryMonth 3 and expiryYear 2027 give "03" and 27, so "03/27"; a
                    // year of 2005 gives 5, padded to "05".
                    int shortYear = card.expiryYear % 100;
                    expiryDate = month + "/" + (shortYear < 10 ? "0" : "") + String.valueOf(shortYear);

                    // In new-card modes this text passes through the formatting watcher, which
                    // inserts the spaces.
                    cardNumberLayout.getEditText().setText(cardNumber);
                    expiryDateLayout.getEditText().setText(expiryDate);

                    updateCardType(cardNumber);
                }
            }

            @Override
            public void onScanFinished(boolean success) {
                registerListeners();
                cardNumber = null;

                // A failed scan ends the whole bind card process, not only the scan.
                if (!success) {
                    clearSession();
                }
            }
        });
    }

    @Override
    public void btnCancelOnClicked(View view) {
        // Cancelling always ends the process through clearSession, which also notifies the
        // callback.
        clearSession();
    }

    public void btnSubmitOnClicked(View view) {
        // Set before the call so mainLayoutOnClicked only closes the keyboard and skips validation
        // with errors shown; that method resets the flag itself.
        submitClicked = true;
        mainLayoutOnClicked(view);

        // The number is sent without spaces, the expiry keeps its MM/YY slash, and the CVV is sent
        // as typed; for example "4111 1111 1111 1111" is sent as "4111111111111111".
        String cardNumber = cardNumberEditText.getText().toString();
        if (!isEmptyString(cardNumber)) {
            cardNumber = cardNumber.replaceAll(" ", "");
        }

        String expiryDate = expiryDateEditText.getText().toString();
        String cvv = cvvEditText.getText().toString();

        // The values are written into the card object held by the intent's detail object, which is
        // then passed whole to the callback.
        SSWalletCardVO card = bindCardDetail.getCreditDebitCard();
        card.setCardNumber(cardNumber);
        card.setExpiryDate(expiryDate);
        card.setCvv(cvv);

        cardController.onDetailLoaded(bindCardDetail);
    }

    /**
     * Dismisses the keyboard and validates all the fields, unless called from the submit button.
     */
    public void mainLayoutOnClicked(View view) {
        UIUtil.dismissKeyboard(WalletSdkBindCardActivity.this);

        // The flag is consumed here, so only the single call coming from submit skips validation.
        if (submitClicked) {
            submitClicked = false;
        } else {
            // Validates all needed fields with errors shown, which also sets the submit button
            // state.
            validateInput(null, true);
        }
    }

    //---------------------------------------------------------------------------------------------
    // Activity LifeCycle Methods
    //---------------------------------------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.setContentViewWithAnimation(R.layout.ss_activity_wallet_sdk_bindcard, Boolean.FALSE);

        // Views must be bound before any step touches them, and loadIntentData must run before
        // applyDesign and setupViews read designVo, bindCardViewType and the prefill values;
        // registration comes last.
        bindViews();
        loadIntentData();
        applyDesign();
        // Runs before setupViews, which then hides the button in read-only modes whatever the
        // permission.
        updateCameraButtonVisibility();
        setupViews();
        registerListeners();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Recorded so the next onResume can tell a return to the screen from a fresh start.
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Focus the card number field and show the keyboard.
        cardNumberEditText.requestFocus();
        // Requests the keyboard on every resume, including the first one after onCreate.
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

        if (cameraOpened) {
            // Only the flag for the scanner is cleared here, and paused stays true, so a later
            // resume that does not follow the scanner still closes the process.
            cameraOpened = false;
        } else {
            if (paused) {
                // Returning after the activity was paused, other than by the card scanner,
                // closes the bind card process.
                clearSession();
                // Reset so that the close happens once per pause.
                paused = false;
            }
        }
    }
}
