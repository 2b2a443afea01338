/*
 * Gives typed access to the view_referral_gifts_claim_dialog layout: a close button, a redeem
 * button, a title label, a clearable edit text and its input layout. Both inflate overloads
 * inflate the layout and hand the root to bind, which may also be called directly on an inflated
 * root. bind fetches each child by id in a fixed order and returns a binding only when all five
 * are present. The first missing id ends the lookup and is named in a NullPointerException. Fields
 * are final and set once, so the binding holds no changing state.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.SSMobileUIComponent.widget.editText.CustomClearableEditText;
import my.com.elnefen.SSMobileUIComponent.widget.editText.CustomClearableTextInputLayout;
import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class ViewReferralGiftsClaimDialogBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageButton btnClose;

    /**
     * A plain android.widget.Button, not the custom font button used by the other bindings here.
     * The layout's view with this id must be a Button or a subclass, or the assignment in bind
     * throws ClassCastException.
     */
    @NonNull
    public final Button btnDialogClaimGiftRedeem;

    @NonNull
    public final CustomFontTextView lblDialogClaimGiftTitle;

    @NonNull
    public final CustomClearableEditText textInputDialogClaimGiftReferralCode;

    /**
     * The edit text and its input layout are each looked up from the root by their own id. Both
     * ids must be present, even if one view wraps the other in the layout.
     */
    @NonNull
    public final CustomClearableTextInputLayout tilDialogClaimGiftReferralCode;

    private ViewReferralGiftsClaimDialogBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton btnClose,
                                                @NonNull Button btnDialogClaimGiftRedeem,
                                                @NonNull CustomFontTextView lblDialogClaimGiftTitle,
                                                @NonNull CustomClearableEditText textInputDialogClaimGiftReferralCode,
                                                @NonNull CustomClearableTextInputLayout tilDialogClaimGiftReferralCode) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnDialogClaimGiftRedeem = btnDialogClaimGiftRedeem;
        this.lblDialogClaimGiftTitle = lblDialogClaimGiftTitle;
        this.textInputDialogClaimGiftReferralCode = textInputDialogClaimGiftReferralCode;
        this.tilDialogClaimGiftReferralCode = tilDialogClaimGiftReferralCode;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewReferralGiftsClaimDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and no attach, so the caller must add getRoot() to a container
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewReferralGiftsClaimDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so root stays the dialog layout's own root for bind.
        // attachToParent true with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.view_referral_gifts_claim_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewReferralGiftsClaimDialogBinding bind(@NonNull View rootView) {
        // The first missing child view breaks out so its resource name can be reported.
        int id;
        missingId: {
            id = R.id.btnClose;
            ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.btn_dialogClaimGift_redeem;
            Button btnDialogClaimGiftRedeem = ViewBindings.findChildViewById(rootView, id);
            if (btnDialogClaimGiftRedeem == null) {
                break missingId;
            }

            id = R.id.lbl_dialogClaimGift_title;
            CustomFontTextView lblDialogClaimGiftTitle = ViewBindings.findChildViewById(rootView, id);
            if (lblDialogClaimGiftTitle == null) {
                break missingId;
            }

            id = R.id.textInput_dialogClaimGift_referralCode;
            // If both the edit text and the input layout ids are absent, only
            // textInput_dialogClaimGift_referralCode is reported, because it is checked first.
            CustomClearableEditText textInputDialogClaimGiftReferralCode = ViewBindings.findChildViewById(rootView, id);
            if (textInputDialogClaimGiftReferralCode == null) {
                break missingId;
            }

            id = R.id.til_dialogClaimGift_referralCode;
            CustomClearableTextInputLayout tilDialogClaimGiftReferralCode = ViewBindings.findChildViewById(rootView,
                    id);
            if (tilDialogClaimGiftReferralCode == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout after all five lookups succeed, so a root of
            // another class surfaces as ClassCastException, not as a missing id.
            return new ViewReferralGiftsClaimDialogBinding((RelativeLayout) rootView, btnClose,
                    btnDialogClaimGiftRedeem, lblDialogClaimGiftTitle, textInputDialogClaimGiftReferralCode,
                    tilDialogClaimGiftReferralCode);
        }
        // For example, with btnClose and the redeem button present but lbl_dialogClaimGift_title
        // absent, id is that label's id and the message ends with its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
