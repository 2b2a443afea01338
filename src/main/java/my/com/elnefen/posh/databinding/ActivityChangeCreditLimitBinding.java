/*
 * Gives typed access to the views of the change-credit-limit layout, built either by inflating
 * that layout or by wrapping an already inflated view tree. Both inflate overloads funnel into
 * bind, which looks up each required child by id and throws a NullPointerException naming the
 * first id it cannot find. The root view is cast to ConstraintLayout and backs both getRoot and
 * layoutCreditLimitMain. All fields are final and set once in the private constructor, so a caller
 * only gets an instance from inflate or bind.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontButton;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

/**
 * The Class ActivityChangeCreditLimitBinding.
 */
public final class ActivityChangeCreditLimitBinding implements ViewBinding {
    /**
     * The view that getRoot returns; bind passes the same cast root object for
     * layoutCreditLimitMain, so the two fields always refer to one view.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The Btn update.
     */
    @NonNull
    public final CustomFontButton btnUpdate;

    /**
     * The Edit text credit amount.
     */
    @NonNull
    public final EditText editTextCreditAmount;

    /**
     * The Layout credit limit.
     */
    @NonNull
    public final LinearLayout layoutCreditLimit;

    /**
     * The Layout credit limit main.
     */
    @NonNull
    public final ConstraintLayout layoutCreditLimitMain;

    /**
     * The Lbl credit currency.
     */
    @NonNull
    public final CustomFontTextView lblCreditCurrency;

    /**
     * The Lbl credit limit amount.
     */
    @NonNull
    public final CustomFontTextView lblCreditLimitAmount;

    /**
     * The Lbl default credit amount.
     */
    @NonNull
    public final CustomFontTextView lblDefaultCreditAmount;

    /**
     * The Lbl description.
     */
    @NonNull
    public final CustomFontTextView lblDescription;

    /**
     * The Relative text layout.
     */
    @NonNull
    public final RelativeLayout relativeTextLayout;

    /**
     * The Txt error msg.
     */
    @NonNull
    public final TextView txtErrorMsg;

    /**
     * Inflate activity change credit limit binding.
     *
     * @param layoutInflater the layout inflater
     * @return the activity change credit limit binding
     */
    @NonNull
    public static ActivityChangeCreditLimitBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With a null parent and no attaching, the inflated tree is returned detached and the
        // caller must add getRoot to a window or container itself.
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    /**
     * Inflate activity change credit limit binding.
     *
     * @param layoutInflater the layout inflater
     * @param parent         the parent
     * @param attachToParent the attach to parent
     * @return the activity change credit limit binding
     */
    @NonNull
    public static ActivityChangeCreditLimitBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here, so the returned view is the layout root rather than the
        // parent, which is what bind needs; attaching is done by the separate addView step, and
        // passing true with a null parent fails there.
        View root = layoutInflater.inflate(R.layout.activity_change_credit_limit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Only stores references; bind has already checked each argument, which is what makes the
     * NonNull annotations on the public fields hold.
     */
    private ActivityChangeCreditLimitBinding(@NonNull ConstraintLayout rootView,
            @NonNull CustomFontButton btnUpdate,
            @NonNull EditText editTextCreditAmount, @NonNull LinearLayout layoutCreditLimit,
            @NonNull ConstraintLayout layoutCreditLimitMain,
            @NonNull CustomFontTextView lblCreditCurrency,
            @NonNull CustomFontTextView lblCreditLimitAmount,
            @NonNull CustomFontTextView lblDefaultCreditAmount,
            @NonNull CustomFontTextView lblDescription,
            @NonNull RelativeLayout relativeTextLayout, @NonNull TextView txtErrorMsg) {
        this.rootView = rootView;
        this.btnUpdate = btnUpdate;
        this.editTextCreditAmount = editTextCreditAmount;
        this.layoutCreditLimit = layoutCreditLimit;
        this.layoutCreditLimitMain = layoutCreditLimitMain;
        this.lblCreditCurrency = lblCreditCurrency;
        this.lblCreditLimitAmount = lblCreditLimitAmount;
        this.lblDefaultCreditAmount = lblDefaultCreditAmount;
        this.lblDescription = lblDescription;
        this.relativeTextLayout = relativeTextLayout;
        this.txtErrorMsg = txtErrorMsg;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Bind activity change credit limit binding.
     *
     * @param rootView the root view
     * @return the activity change credit limit binding
     */
    @NonNull
    public static ActivityChangeCreditLimitBinding bind(@NonNull View rootView) {
        // Any missing child view breaks out so its resource name can be reported.
        int id;
        // Each lookup assigns id before searching, so a break leaves id holding the id that
        // failed. For example, if lbl_credit_currency is absent, the first three lookups succeed,
        // id ends as R.id.lbl_credit_currency, and the exception names that resource.
        missingId:
        {
            id = R.id.btn_update;
            // The generic return is cast to the declared type at this assignment, so a view of
            // another class under this id ends in ClassCastException rather than the missing-id
            // message.
            CustomFontButton btnUpdate = ViewBindings.findChildViewById(rootView, id);
            if (btnUpdate == null) {
                break missingId;
            }

            id = R.id.edit_text_credit_amount;
            EditText editTextCreditAmount = ViewBindings.findChildViewById(rootView, id);
            if (editTextCreditAmount == null) {
                break missingId;
            }

            id = R.id.layout_credit_limit;
            LinearLayout layoutCreditLimit = ViewBindings.findChildViewById(rootView, id);
            if (layoutCreditLimit == null) {
                break missingId;
            }

            // The main layout is not searched for because it is the root itself; a root that is
            // not a ConstraintLayout fails here with ClassCastException, after the first three
            // lookups.
            ConstraintLayout layoutCreditLimitMain = (ConstraintLayout) rootView;

            id = R.id.lbl_credit_currency;
            CustomFontTextView lblCreditCurrency = ViewBindings.findChildViewById(rootView, id);
            if (lblCreditCurrency == null) {
                break missingId;
            }

            id = R.id.lbl_credit_limit_amount;
            CustomFontTextView lblCreditLimitAmount = ViewBindings.findChildViewById(rootView, id);
            if (lblCreditLimitAmount == null) {
                break missingId;
            }

            id = R.id.lbl_default_credit_amount;
            CustomFontTextView lblDefaultCreditAmount = ViewBindings.findChildViewById(rootView, id);
            if (lblDefaultCreditAmount == null) {
                break missingId;
            }

            id = R.id.lbl_description;
            CustomFontTextView lblDescription = ViewBindings.findChildViewById(rootView, id);
            if (lblDescription == null) {
                break missingId;
            }

            id = R.id.relative_text_layout;
            RelativeLayout relativeTextLayout = ViewBindings.findChildViewById(rootView, id);
            if (relativeTextLayout == null) {
                break missingId;
            }

            id = R.id.txt_error_msg;
            TextView txtErrorMsg = ViewBindings.findChildViewById(rootView, id);
            if (txtErrorMsg == null) {
                break missingId;
            }

            return new ActivityChangeCreditLimitBinding((ConstraintLayout) rootView, btnUpdate,
                    editTextCreditAmount, layoutCreditLimit, layoutCreditLimitMain,
                    lblCreditCurrency, lblCreditLimitAmount, lblDefaultCreditAmount, lblDescription,
                    relativeTextLayout, txtErrorMsg);
        }
        // Only reached through a break; getResourceName turns the numeric id into a readable
        // package, type and entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
