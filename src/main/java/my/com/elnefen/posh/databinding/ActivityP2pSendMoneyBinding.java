/*
 * Binds the activity_p2p_send_money layout, mixing platform widgets with custom views from the
 * SSMobileUIComponent package and the app's own custom views. Both inflate overloads end in bind.
 * bind looks up each required view by ID in a fixed order and calls the private constructor only
 * when all were found. layoutEnterAmount is the root itself rather than a looked-up child. getRoot
 * exposes the LinearLayout at the top of the tree. A missing view stops binding with a
 * NullPointerException naming the first absent ID.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.SSMobileUIComponent.widget.editText.CustomClearableEditText;
import my.com.elnefen.SSMobileUIComponent.widget.editText.CustomClearableTextInputLayout;
import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;
import my.com.elnefen.posh.ui.component.customViews.SSHorizontalRecyclerViewLayout;

/**
 * <p>Class: ActivityP2pSendMoneyBinding</p>
 * <p>
 * Purpose: To null check views
 *
 */
public final class ActivityP2pSendMoneyBinding implements ViewBinding {
    
    /**
     * Returned by getRoot; layoutEnterAmount holds the same object.
     */
    @NonNull
    private final LinearLayout rootView;
    
    /**
     * Each public field is final and set once by the private constructor, after bind has confirmed
     * the view exists, which backs the NonNull annotations.
     */
    @NonNull
    public final Button btnSendNow;

    /**
     * Bound as a platform EditText, while the note field uses CustomClearableEditText, so each
     * field exposes only its own type's methods.
     */
    @NonNull
    public final EditText editText;

    @NonNull
    public final CustomClearableEditText editTextAddNote;

    /**
     * Set from the root by cast rather than by ID lookup, so it never has a null check and always
     * equals rootView.
     */
    @NonNull
    public final LinearLayout layoutEnterAmount;

    @NonNull
    public final CustomFontTextView lblAmount;

    @NonNull
    public final CustomFontTextView lblDefaultAmount;

    @NonNull
    public final CustomFontTextView lblSpendingCurrency;

    @NonNull
    public final CustomFontTextView nameText;

    /**
     * The lookup casts whatever view carries this ID to SSHorizontalRecyclerViewLayout, so the
     * layout must declare that class under this ID.
     */
    @NonNull
    public final SSHorizontalRecyclerViewLayout p2pNoteListHorizontalRecyclerViewLayout;

    @NonNull
    public final CustomFontTextView phoneText;

    @NonNull
    public final RelativeLayout relativeTextLayout;

    @NonNull
    public final TextView roundName;

    @NonNull
    public final LinearLayout sendMoneyAmountDivider;

    @NonNull
    public final LinearLayout sendMoneyAmountInformation;

    @NonNull
    public final ScrollView sendMoneyAmountScrollView;


    /**
     * Looked up last in bind, so if this view and an earlier one are both missing, the earlier one
     * is reported.
     */
    @NonNull
    public final CustomClearableTextInputLayout tilAddANote;
    
    /**
     * No parent: the root takes no layout params from a parent and stays unattached.
     */
    @NonNull
    public static ActivityP2pSendMoneyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
    
    /**
     * bind runs after any attach, so a failed lookup can throw while the root is already a child
     * of parent.
     */
    @NonNull
    public static ActivityP2pSendMoneyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so the returned view is the layout root that bind expects;
        // parent still shapes the root's layout params.
        View root = inflater.inflate(R.layout.activity_p2p_send_money, parent, false);
        // parent is dereferenced in this branch, so it must be non-null whenever attachToParent is
        // true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    /**
     * Private: instances come only from bind, so each public field holds a view that passed its
     * null check.
     */
    private ActivityP2pSendMoneyBinding(@NonNull LinearLayout rootView, @NonNull Button btnSendNow, @NonNull EditText editText, @NonNull CustomClearableEditText editTextAddNote, @NonNull LinearLayout layoutEnterAmount, @NonNull CustomFontTextView lblAmount, @NonNull CustomFontTextView lblDefaultAmount, @NonNull CustomFontTextView lblSpendingCurrency, @NonNull CustomFontTextView nameText, @NonNull SSHorizontalRecyclerViewLayout p2pNoteListHorizontalRecyclerViewLayout, @NonNull CustomFontTextView phoneText, @NonNull RelativeLayout relativeTextLayout, @NonNull TextView roundName, @NonNull LinearLayout sendMoneyAmountDivider, @NonNull LinearLayout sendMoneyAmountInformation, @NonNull ScrollView sendMoneyAmountScrollView, @NonNull CustomClearableTextInputLayout tilAddANote) {
        this.rootView = rootView;
        this.btnSendNow = btnSendNow;
        this.editText = editText;
        this.editTextAddNote = editTextAddNote;
        this.layoutEnterAmount = layoutEnterAmount;
        this.lblAmount = lblAmount;
        this.lblDefaultAmount = lblDefaultAmount;
        this.lblSpendingCurrency = lblSpendingCurrency;
        this.nameText = nameText;
        this.p2pNoteListHorizontalRecyclerViewLayout = p2pNoteListHorizontalRecyclerViewLayout;
        this.phoneText = phoneText;
        this.relativeTextLayout = relativeTextLayout;
        this.roundName = roundName;
        this.sendMoneyAmountDivider = sendMoneyAmountDivider;
        this.sendMoneyAmountInformation = sendMoneyAmountInformation;
        this.sendMoneyAmountScrollView = sendMoneyAmountScrollView;
        this.tilAddANote = tilAddANote;
    }
    
    /**
     * Finds every required view beneath rootView; the checks run in the listed order and the first
     * failure ends the search.
     */
    @NonNull
    public static ActivityP2pSendMoneyBinding bind(@NonNull View rootView) {
        // Kept outside the labeled block so the error path can read the last ID tried.
        int id;
missingId: {
            // id is updated before each lookup, so at any break it names the missing view.
            id = R.id.btn_send_now;
            Button btnSendNow = ViewBindings.findChildViewById(rootView, id);
            if (btnSendNow == null) {
                break missingId;
            }
            
            id = R.id.edit_text;
            EditText editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }
            
            id = R.id.edit_text_add_note;
            CustomClearableEditText editTextAddNote = ViewBindings.findChildViewById(rootView, id);
            if (editTextAddNote == null) {
                break missingId;
            }
            
            // Cast instead of a lookup, placed between checks; a non-LinearLayout root throws
            // ClassCastException here once the three earlier lookups have passed.
            LinearLayout layoutEnterAmount = (LinearLayout) rootView;
            
            id = R.id.lbl_amount;
            CustomFontTextView lblAmount = ViewBindings.findChildViewById(rootView, id);
            if (lblAmount == null) {
                break missingId;
            }
            
            id = R.id.lbl_default_amount;
            CustomFontTextView lblDefaultAmount = ViewBindings.findChildViewById(rootView, id);
            if (lblDefaultAmount == null) {
                break missingId;
            }
            
            id = R.id.lbl_spending_currency;
            CustomFontTextView lblSpendingCurrency = ViewBindings.findChildViewById(rootView, id);
            if (lblSpendingCurrency == null) {
                break missingId;
            }
            
            id = R.id.name_text;
            CustomFontTextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }
            
            id = R.id.p2pNoteListHorizontalRecyclerViewLayout;
            SSHorizontalRecyclerViewLayout p2pNoteListHorizontalRecyclerViewLayout = ViewBindings.findChildViewById(rootView, id);
            if (p2pNoteListHorizontalRecyclerViewLayout == null) {
                break missingId;
            }
            
            id = R.id.phone_text;
            CustomFontTextView phoneText = ViewBindings.findChildViewById(rootView, id);
            if (phoneText == null) {
                break missingId;
            }
            
            id = R.id.relative_text_layout;
            RelativeLayout relativeTextLayout = ViewBindings.findChildViewById(rootView, id);
            if (relativeTextLayout == null) {
                break missingId;
            }
            
            id = R.id.round_name;
            TextView roundName = ViewBindings.findChildViewById(rootView, id);
            if (roundName == null) {
                break missingId;
            }
            
            id = R.id.send_money_amount_divider;
            LinearLayout sendMoneyAmountDivider = ViewBindings.findChildViewById(rootView, id);
            if (sendMoneyAmountDivider == null) {
                break missingId;
            }
            
            id = R.id.send_money_amount_information;
            LinearLayout sendMoneyAmountInformation = ViewBindings.findChildViewById(rootView, id);
            if (sendMoneyAmountInformation == null) {
                break missingId;
            }
            
            id = R.id.send_money_amount_scrollView;
            ScrollView sendMoneyAmountScrollView = ViewBindings.findChildViewById(rootView, id);
            if (sendMoneyAmountScrollView == null) {
                break missingId;
            }
            
            id = R.id.til_add_a_note;
            CustomClearableTextInputLayout tilAddANote = ViewBindings.findChildViewById(rootView, id);
            if (tilAddANote == null) {
                break missingId;
            }
            
            // Reached only when all fifteen lookups succeeded; the root is cast again for the
            // rootView argument.
            return new ActivityP2pSendMoneyBinding((LinearLayout) rootView, btnSendNow, editText, editTextAddNote, layoutEnterAmount, lblAmount, lblDefaultAmount, lblSpendingCurrency, nameText, p2pNoteListHorizontalRecyclerViewLayout, phoneText, relativeTextLayout, roundName, sendMoneyAmountDivider, sendMoneyAmountInformation, sendMoneyAmountScrollView, tilAddANote);
        }
        // Example: with edit_text absent, btn_send_now passes, the edit_text check breaks with id
        // still R.id.edit_text, and its full resource name ends the message; edit_text_add_note
        // and later views are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
