/*
 * A dialog shown after an eKYC mismatch that reports remaining attempts and offers the next steps.
 * createConfirmationView picks texts and visible buttons from three inputs: whether the SDK
 * reports eKYC as blocked, the dialog type and whether the ID is an NRIC. Each action button
 * dismisses the dialog and then calls the delegate, so setEkycMismatchedDialogDelegate must be
 * called before any of them is pressed. The close button only dismisses. show commits its own add
 * transaction and silently drops IllegalStateException.
 */
package my.com.elnefen.posh.ui.wallet.highlimit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler;
import my.com.elnefen.posh.R;
import my.com.elnefen.posh.common.Enums;
import my.com.elnefen.posh.ui.component.customViews.CustomFontButton;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

/*---------------------------------------------------------------------------
  EkycMismatchedDialogFragment  Class
 ----------------------------------------------------------------------------*/
@SuppressWarnings("FieldCanBeLocal")
public class EkycMismatchedDialogFragment extends DialogFragment {

    // Constants
    private static final long SUCCESS_DELAY_MILLIS = 1000;

    /**
     * Replaced in onCreateView by the host context, so any context passed to the constructor is
     * used only until the view is built.
     */
    private Context context;

    // eKYC Confirmation View
    private View viewEkycConfirmation;

    // Confirmation View
    private CustomFontTextView lblConfirmationTitle;
    private CustomFontButton btnEditProfile;
    private CustomFontButton btnRevertBasicAccount;
    private CustomFontButton btnRevertAdvanceAccount;
    private CustomFontButton btnContinueAdvanceAccount;
    private CustomFontButton btnContinueBasicAccount;
    private ImageButton btnClose;
    private CustomFontTextView lblDescription_1;
    private CustomFontTextView lblDescription_2;
    private CustomFontTextView lblCounterLeft;
    /**
     * Stays null after the no-argument constructor or newInstance, and then the
     * non-upgradeFromAdvance branches are taken.
     */
    private Enums.CustomEkycDialogType ekycDialogType;

    /**
     * Attempts already used; the label shows maxRetry minus this value while eKYC is not blocked.
     */
    private int counter;
    private int maxRetry;
    /**
     * Only read while not blocked, where false swaps the first description for the passport text.
     */
    private boolean isNRIC = true;

    public EkycMismatchedDialogFragment() {
        counter = 0;
    }

    /**
     * The no-argument constructor leaves ekycDialogType unset and the counter at 0; onCreateView
     * takes the context for the string lookups from the host in either case.
     */
    public EkycMismatchedDialogFragment(int counter, Context context, boolean isNRIC, Enums.CustomEkycDialogType ekycDialogType) {
        // Android recreates fragments through the no-argument constructor, so these four values
        // are not restored after recreation.
        this.context = context;
        this.counter = counter;
        this.isNRIC = isNRIC;
        this.ekycDialogType = ekycDialogType;
    }

    /*--------------------------------------------------------------------------------
        Delegate
     ---------------------------------------------------------------------------------*/
    private EkycMismatchedDialogFragment.EkycMismatchedDialogDelegate delegate = null;
    public interface EkycMismatchedDialogDelegate {
        void EkycDialogOnEditProfileInfo();
        void EkycDialogOnContinueBasic();
    }
    /**
     * Used by the click listeners below and returns whatever was last set, which is null until
     * setEkycMismatchedDialogDelegate runs.
     */
    static EkycMismatchedDialogFragment.EkycMismatchedDialogDelegate getDelegate(EkycMismatchedDialogFragment dialog) {
        return dialog.delegate;
    }
    /*--------------------------------------------------------------------------------
        Confirmation View
    ---------------------------------------------------------------------------------*/
    private View createConfirmationView(LayoutInflater inflater, @Nullable ViewGroup container) {

        // Create view
        View rootView = inflater.inflate(R.layout.view_custom_data_edit_confirmation, container, false);
        btnEditProfile = rootView.findViewById(R.id.btn_edit_info);
        btnClose = rootView.findViewById(R.id.btnClose);
        btnRevertBasicAccount = rootView.findViewById(R.id.btn_revert_basic);
        btnRevertAdvanceAccount = rootView.findViewById(R.id.btn_revert_advance);
        btnContinueBasicAccount = rootView.findViewById(R.id.btn_continue_basic);
        btnContinueAdvanceAccount = rootView.findViewById(R.id.btn_continue_advance);
        viewEkycConfirmation = rootView.findViewById(R.id.layout_ekyc_mismatched_confirmation);
        lblConfirmationTitle = rootView.findViewById(R.id.lbl_ekyc_confirmation_title);
        lblDescription_1 = rootView.findViewById(R.id.lbl_description_1);
        lblDescription_2 = rootView.findViewById(R.id.lbl_description_2);
        lblCounterLeft = rootView.findViewById(R.id.lbl_counter);

        viewEkycConfirmation.setVisibility(View.VISIBLE);

        // Read from the SDK's UAM config each time the view is built, not passed in.
        maxRetry = SSMobileWalletSdkUserDataHandler.getInstance().getUamConfig().getEkycCounter();

        // Not blocked: keep close and edit buttons and show one revert button chosen by dialog
        // type.
        if(!SSMobileWalletSdkUserDataHandler.getInstance().isEkycBlocked()) {
            if (!isNRIC)
                lblDescription_1.setText(context.getResources().getString(R.string.EKYC_PASSPORT_MISMATCHED_CONFIRMATION_SUBTITLE_A));

            if (ekycDialogType == Enums.CustomEkycDialogType.upgradeFromAdvance){
                btnRevertAdvanceAccount.setVisibility(View.VISIBLE);
                btnRevertBasicAccount.setVisibility(View.GONE);
            }else {
                btnRevertAdvanceAccount.setVisibility(View.GONE);
                btnRevertBasicAccount.setVisibility(View.VISIBLE);
            }

            // For example, maxRetry 3 and counter 1 gives "2 " followed by the counter string; a
            // counter above maxRetry would show a negative number.
            String text = String.valueOf(maxRetry - counter) + " " + context.getResources().getString(R.string.EKYC_MISMATCHED_COUNTER);
            lblCounterLeft.setText(text);

        } else{

            // Blocked: show the full retry limit, hide close and edit, and leave a single continue
            // button chosen by dialog type, so the user must take that path.
            String text = String.valueOf(maxRetry) + " " + context.getResources().getString(R.string.EKYC_MISMATCHED_COUNTER_EXCEED);
            lblCounterLeft.setText(text);
            lblDescription_2.setVisibility(View.VISIBLE);
            btnClose.setVisibility(View.GONE);
            btnEditProfile.setVisibility(View.GONE);

            if (ekycDialogType == Enums.CustomEkycDialogType.upgradeFromAdvance){

                lblDescription_1.setText(context.getResources().getString(R.string.EKYC_MISMATCHED_CONFIRMATION_SUBTITLE_B1_advance));
                btnRevertBasicAccount.setVisibility(View.GONE);
                btnRevertAdvanceAccount.setVisibility(View.GONE);
                btnContinueBasicAccount.setVisibility(View.GONE);
                btnContinueAdvanceAccount.setVisibility(View.VISIBLE);

            }else{
                lblDescription_1.setText(context.getResources().getString(R.string.EKYC_MISMATCHED_CONFIRMATION_SUBTITLE_B1));
                btnRevertBasicAccount.setVisibility(View.GONE);
                btnRevertAdvanceAccount.setVisibility(View.GONE);
                btnContinueBasicAccount.setVisibility(View.VISIBLE);
                btnContinueAdvanceAccount.setVisibility(View.GONE);
            }

        }

        // dismiss runs before the delegate call, so the dialog is already closing when the
        // delegate reacts.
        btnEditProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                getDelegate(EkycMismatchedDialogFragment.this).EkycDialogOnEditProfileInfo();
            }
        } );

        btnRevertBasicAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                getDelegate(EkycMismatchedDialogFragment.this).EkycDialogOnContinueBasic();
            }
        } );
        // Both revert buttons and both continue buttons call EkycDialogOnContinueBasic; the
        // delegate cannot tell them apart.
        btnRevertAdvanceAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                getDelegate(EkycMismatchedDialogFragment.this).EkycDialogOnContinueBasic();
            }
        } );
        btnContinueBasicAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                getDelegate(EkycMismatchedDialogFragment.this).EkycDialogOnContinueBasic();
            }
        } );
        btnContinueAdvanceAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                getDelegate(EkycMismatchedDialogFragment.this).EkycDialogOnContinueBasic();
            }
        } );

        // The only exit that does not notify the delegate.
        btnClose.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return rootView;
    }

    /**
     * Sets only the counter; isNRIC stays true and ekycDialogType null, and context is filled in
     * onCreateView.
     */
    public static EkycMismatchedDialogFragment newInstance(int counter) {
        EkycMismatchedDialogFragment fragment = new EkycMismatchedDialogFragment();
        fragment.counter = counter;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Frameless translucent style so the inflated layout draws its own dialog surface.
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        // Create Confirmation View
        context = requireContext();
        return createConfirmationView(inflater, container);
    }

    public void setEkycMismatchedDialogDelegate(EkycMismatchedDialogFragment.EkycMismatchedDialogDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Adds the fragment with an ordinary commit; an IllegalStateException from it, such as a
        // commit after the host saved its state, is swallowed and the dialog is simply not shown.
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commit();
        } catch (java.lang.IllegalStateException ignore) {}

    }
}
