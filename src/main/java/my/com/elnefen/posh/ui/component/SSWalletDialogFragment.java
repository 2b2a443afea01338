/*
 * Shows a full-screen translucent dialog in one of two modes, chosen by the CustomDialogType
 * passed to newInstance. The Button mode has a title, a description and two underlined buttons.
 * The TextInput mode has a title, one text field, a cancel button and a submit button. Texts and
 * listeners are set through the public setters and are read only when onCreateView runs, so they
 * must be set before the view is created. Clicks go to whichever listener interface matches the
 * mode, and tapping the background hides the keyboard if the text field has focus.
 */
package my.com.elnefen.posh.ui.component;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import my.com.elnefen.SSMobileUIComponent.widget.editText.CustomClearableEditText;
import my.com.elnefen.SSMobileUIComponent.widget.editText.CustomClearableTextInputLayout;
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.posh.R;
import my.com.elnefen.posh.common.Enums;
import my.com.elnefen.posh.common.SSEditTextInputFilter;
import my.com.elnefen.posh.ui.component.customViews.CustomFontButton;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

/**
 * Dialog fragment for single popup button or text input
 */

public class SSWalletDialogFragment extends DialogFragment implements
        CustomClearableEditText.CustomClearableEditTextOnFocusChangeListener,
        CustomClearableEditText.CustomClearableEditTextOnTextChangeListener{

    /**
     * Holds the enum ordinal written by newInstance.
     */
    private static final String ARG_DIALOG_TYPE = "Custom_Dialog_Fragment_Dialog_Type_Arg";

    /*
     * Views
     */
    private RelativeLayout mainLayout;

    private ImageButton btnCancel;

    private CustomFontTextView lblTitle;
    private CustomFontTextView lblTextInputTitle;
    private CustomFontTextView lblDescription;

    /**
     * The text field pair is shown only in TextInput mode. Submit reads the text from
     * etRejectReason.
     */
    private CustomClearableTextInputLayout tilRejectReason;
    private CustomClearableEditText etRejectReason;

    private CustomFontButton btnPrimary;
    private CustomFontButton btnSecondary;

    private CustomFontButton btnSubmit;

    /*
     * Listeners
     */
    private DialogFragmentButtonListener buttonClickListener;
    private DialogFragmentTextInputListener textInputButtonListener;

    /*
     * Variables
     */
    private Context context;

    /**
     * Restored from the arguments in readArguments. It stays null if the fragment has no
     * arguments.
     */
    private Enums.CustomDialogType dialogType;
    /**
     * Shared by both modes. setButtonDialogText and setTextInputDialogText both write it, and the
     * last call wins.
     */
    private String titleText;
    private String descriptionText;
    private String editTextHint;
    private String primaryButtonText;
    private String secondaryButtonText;

    /*
     * Private method
     */

    private void readArguments() {
        if (getArguments() != null) {
            // This reverses the ordinal stored by newInstance. If the key is missing, getInt
            // returns 0 and the first constant is chosen.
            int dialogTypeIndex = getArguments().getInt(ARG_DIALOG_TYPE);
            dialogType = Enums.CustomDialogType.values()[dialogTypeIndex];
        }
    }

    private View inflateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.view_custom_dialog, container, false);

        mainLayout = view.findViewById(R.id.main_layout);

        btnCancel = view.findViewById(R.id.dialog_btnCancel);

        lblTitle = view.findViewById(R.id.dialog_lblTitle);
        lblTextInputTitle = view.findViewById(R.id.dialog_textInput_lblTitle);
        lblDescription = view.findViewById(R.id.dialog_lblDescription);

        tilRejectReason = view.findViewById(R.id.dialog_tilRejectReason);
        etRejectReason = view.findViewById(R.id.dialog_etRejectReason);

        btnPrimary = view.findViewById(R.id.dialog_btnPrimary);
        btnSecondary = view.findViewById(R.id.dialog_btnSecondary);
        btnSubmit = view.findViewById(R.id.dialog_btnSubmit);

        // OR-ing the flag adds an underline while keeping the paint flags already set.
        btnPrimary.setPaintFlags(btnPrimary.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        btnSecondary.setPaintFlags(btnSecondary.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        btnSubmit.setPaintFlags(btnSubmit.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // Any tap on the background goes to mainLayoutOnClicked to drop focus from the text field.
        mainLayout.setOnClickListener(this::mainLayoutOnClicked);

        return view;
    }

    /*
     * Button click events
     */

    private void onPrimaryButtonClicked(View view) {
        buttonClickListener.dialogFragmentPrimaryButtonClick();
    }

    private void onSecondaryButtonClicked(View view) {
        buttonClickListener.dialogFragmentSecondaryButtonClick();
    }

    private void onCloseButtonClicked(View view) {
        textInputButtonListener.dialogFragmentCloseButtonClick();
    }

    private void onSubmitButtonClicked(View view) {
        // Passes the current text as it is, which may be an empty string.
        textInputButtonListener.dialogFragmentSubmitButtonClick(etRejectReason.getText().toString());
    }

    private void setUpButtonDialog() {
        // Button mode hides the cancel button, the text field, submit and the input title, and
        // uses lblTitle instead.
        btnCancel.setVisibility(View.GONE);

        tilRejectReason.setVisibility(View.GONE);
        btnSubmit.setVisibility(View.GONE);

        lblTextInputTitle.setVisibility(View.GONE);

        if (StringFormatUtil.isEmptyString(titleText)) {
            lblTitle.setVisibility(View.GONE);
        }
        else {
            lblTitle.setVisibility(View.VISIBLE);
            lblTitle.setText(titleText);
        }

        if (StringFormatUtil.isEmptyString(descriptionText)) {
            lblDescription.setVisibility(View.GONE);
        }
        else {
            lblDescription.setVisibility(View.VISIBLE);
            lblDescription.setText(descriptionText);
        }

        // Set unconditionally, so a text that was never given reaches setText as null.
        btnPrimary.setText(primaryButtonText);
        btnSecondary.setText(secondaryButtonText);

        // Clicks are wired only when a button listener was set before the view was created.
        // Without one, both buttons do nothing.
        if (buttonClickListener != null) {
            btnPrimary.setOnClickListener(view -> onPrimaryButtonClicked(view));
            btnSecondary.setOnClickListener(view -> onSecondaryButtonClicked(view));
        }
    }

    private void setUpTextInputDialog() {
        // TextInput mode hides the description and both Button-mode buttons, and shows the title
        // in lblTextInputTitle.
        lblDescription.setVisibility(View.GONE);

        btnPrimary.setVisibility(View.GONE);
        btnSecondary.setVisibility(View.GONE);

        lblTitle.setVisibility(View.GONE);

        if (StringFormatUtil.isEmptyString(titleText)) {
            lblTextInputTitle.setVisibility(View.GONE);
        }
        else {
            lblTextInputTitle.setVisibility(View.VISIBLE);
            lblTextInputTitle.setText(titleText);
        }

        // Replaces the input type with the text class and this flag, so no other text flags remain.
        tilRejectReason.getCustomEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        // The hint is applied only when it is non-empty, so otherwise the layout's own hint
        // remains.
        if (!StringFormatUtil.isEmptyString(editTextHint)) {
            tilRejectReason.getCustomEditText().setHint(editTextHint);
        }
        // setFilters replaces any filters already on the field, leaving only the emoji filter.
        tilRejectReason.getCustomEditText().setFilters(new InputFilter[]{
                new SSEditTextInputFilter.NoEmojiInputFilter()
        });

        // Cancel and submit are wired only when a text input listener was set beforehand. Without
        // one, they do nothing.
        if (textInputButtonListener != null) {
            btnCancel.setOnClickListener(view -> onCloseButtonClicked(view));
            btnSubmit.setOnClickListener(view -> onSubmitButtonClicked(view));
        }
    }

    /*
     * Public method
     */

    public static SSWalletDialogFragment newInstance(Enums.CustomDialogType type) {
        SSWalletDialogFragment fragment = new SSWalletDialogFragment();

        Bundle args = new Bundle();
        // The type is stored by ordinal so it fits in the Bundle and survives recreation of the
        // fragment.
        args.putInt(ARG_DIALOG_TYPE, type.ordinal());
        fragment.setArguments(args);

        return fragment;
    }

    /*
     * View lifecycle
     */

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no frame and a translucent, title-less theme, no dialog chrome is drawn and the
        // inflated layout covers the window.
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflateView(inflater, container);
        // This must run before the switch, which needs dialogType. A type with no case below gets
        // no mode-specific set-up.
        readArguments();

        switch (dialogType) {
            case Button:
                setUpButtonDialog();
                break;

            case TextInput:
                setUpTextInputDialog();
                break;
        }

        return view;
    }

    public void mainLayoutOnClicked(View v) {
        // The keyboard toggle and focus clearing happen only when the text field is focused, so
        // taps in Button mode change nothing.
        final InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (tilRejectReason.getCustomEditText().isFocused()) {
            // toggleSoftInput with HIDE_NOT_ALWAYS hides a keyboard that the field opened
            // implicitly.
            inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            tilRejectReason.clearFocus();
        }
    }

    /*
     * Listener
     */

    public interface DialogFragmentButtonListener {
        void dialogFragmentPrimaryButtonClick();
        void dialogFragmentSecondaryButtonClick();
    }

    public interface DialogFragmentTextInputListener {
        void dialogFragmentCloseButtonClick();
        void dialogFragmentSubmitButtonClick(String reason);
    }

    /**
     * Must be called before the view is created, because setUpButtonDialog reads it only then.
     */
    public void setButtonClickListener(DialogFragmentButtonListener buttonClickListener) {
        this.buttonClickListener = buttonClickListener;
    }

    /*
     * Public setter
     */

    public void setButtonDialogText(String titleText, String descriptionText, String primaryButtonText, String secondaryButtonText) {
        // All four values are read once, in setUpButtonDialog, so later calls do not update a
        // dialog that is already shown.
        this.titleText = titleText;
        this.descriptionText = descriptionText;

        this.primaryButtonText = primaryButtonText;
        this.secondaryButtonText = secondaryButtonText;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }

    @Override
    public void textOnChanged(String s) {

    }

    @Override
    public void beforeTextChanged(View v, CharSequence s) {

    }

    @Override
    public void afterTextChanged(View v, Editable s) {

    }

    /**
     * Must be called before the view is created, because setUpTextInputDialog reads it only then.
     */
    public void setTextInputButtonListener(DialogFragmentTextInputListener textInputButtonListener) {
        this.textInputButtonListener = textInputButtonListener;
    }

    /**
     * The hint is stored and applied to the input when the text input dialog is set up.
     */
    public void setTextInputDialogText(String titleText, String editTextHint) {
        // This overwrites any title set through setButtonDialogText, since both modes share
        // titleText.
        this.titleText = titleText;
        this.editTextHint = editTextHint;
    }
}
