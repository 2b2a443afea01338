/*
 * Binds the view_rewards_acknowledgement_success layout, a ConstraintLayout root holding sixteen
 * required child views. These are two buttons, a nested content ConstraintLayout, a divider, three
 * guidelines, five text labels, a Lottie view, a RecyclerView, a NestedScrollView and a
 * MaterialCardView. Either inflate overload creates the view tree and passes its root to bind,
 * which can also take a root that is already inflated. bind looks up the children in field order
 * and stops at the first missing id, throwing with that id's resource name. A returned binding
 * therefore has all sixteen references set, and it adds no behaviour beyond holding them.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import my.com.elnefen.SSMobileUIComponent.animation.SSLottieView;
import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontButton;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class ViewRewardsAcknowledgementSuccessBinding implements ViewBinding {
    /**
     * Unlike the other bindings shown, the root is a ConstraintLayout: getRoot returns that type
     * and bind casts to it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CustomFontButton btnPrimary;

    @NonNull
    public final CustomFontButton btnSecondary;

    /**
     * A second ConstraintLayout found by id somewhere under the root, separate from rootView.
     */
    @NonNull
    public final ConstraintLayout content;

    /**
     * Typed as plain View, so any view class may carry this id without breaking bind.
     */
    @NonNull
    public final View dividerBorder;

    /**
     * Guidelines are bound because they carry ids. They are found like any other child and must
     * exist in the layout, or bind throws.
     */
    @NonNull
    public final Guideline guideline;

    @NonNull
    public final Guideline guidelineCenter;

    @NonNull
    public final Guideline guidelineTop;

    @NonNull
    public final CustomFontTextView lblFooterDesc;

    @NonNull
    public final CustomFontTextView lblSubtitle;

    @NonNull
    public final CustomFontTextView lblTitle;

    @NonNull
    public final CustomFontTextView lblVoucher;

    @NonNull
    public final CustomFontTextView lblVoucherDescription;

    /**
     * The view with this id must be an SSLottieView or a subclass for the assignment in bind to
     * succeed.
     */
    @NonNull
    public final SSLottieView lottieAnimationView;

    @NonNull
    public final RecyclerView recyclerviewDetails;

    @NonNull
    public final NestedScrollView scrollview;

    /**
     * findChildViewById searches descendants of the root's children, so this card and the other
     * views need not be direct children of the root.
     */
    @NonNull
    public final MaterialCardView viewContainer;

    private ViewRewardsAcknowledgementSuccessBinding(@NonNull ConstraintLayout rootView,
                                                     @NonNull CustomFontButton btnPrimary,
                                                     @NonNull CustomFontButton btnSecondary,
                                                     @NonNull ConstraintLayout content, @NonNull View dividerBorder,
                                                     @NonNull Guideline guideline,
                                                     @NonNull Guideline guidelineCenter,
                                                     @NonNull Guideline guidelineTop,
                                                     @NonNull CustomFontTextView lblFooterDesc,
                                                     @NonNull CustomFontTextView lblSubtitle,
                                                     @NonNull CustomFontTextView lblTitle,
                                                     @NonNull CustomFontTextView lblVoucher,
                                                     @NonNull CustomFontTextView lblVoucherDescription,
                                                     @NonNull SSLottieView lottieAnimationView,
                                                     @NonNull RecyclerView recyclerviewDetails,
                                                     @NonNull NestedScrollView scrollview,
                                                     @NonNull MaterialCardView viewContainer) {
        this.rootView = rootView;
        this.btnPrimary = btnPrimary;
        this.btnSecondary = btnSecondary;
        this.content = content;
        this.dividerBorder = dividerBorder;
        this.guideline = guideline;
        this.guidelineCenter = guidelineCenter;
        this.guidelineTop = guidelineTop;
        this.lblFooterDesc = lblFooterDesc;
        this.lblSubtitle = lblSubtitle;
        this.lblTitle = lblTitle;
        this.lblVoucher = lblVoucher;
        this.lblVoucherDescription = lblVoucherDescription;
        this.lottieAnimationView = lottieAnimationView;
        this.recyclerviewDetails = recyclerviewDetails;
        this.scrollview = scrollview;
        this.viewContainer = viewContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewRewardsAcknowledgementSuccessBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so layout params from the root tag are not applied and the view is
        // left detached for the caller to add.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewRewardsAcknowledgementSuccessBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; addView attaches afterwards, so root stays the inflated
        // root that bind casts to ConstraintLayout. attachToParent true with a null parent throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.view_rewards_acknowledgement_success, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewRewardsAcknowledgementSuccessBinding bind(@NonNull View rootView) {
        // The first missing child view breaks out so its resource name can be reported.
        int id;
        missingId: {
            // Lookups follow field order, and the reported id is always the earliest absent one in
            // this sequence. For example, if both btn_primary and lbl_title are gone, only
            // btn_primary is named.
            id = R.id.btn_primary;
            CustomFontButton btnPrimary = ViewBindings.findChildViewById(rootView, id);
            if (btnPrimary == null) {
                break missingId;
            }

            id = R.id.btn_secondary;
            CustomFontButton btnSecondary = ViewBindings.findChildViewById(rootView, id);
            if (btnSecondary == null) {
                break missingId;
            }

            id = R.id.content;
            ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.divider_border;
            // Any View subclass satisfies this assignment, so this lookup fails only when the id
            // is absent.
            View dividerBorder = ViewBindings.findChildViewById(rootView, id);
            if (dividerBorder == null) {
                break missingId;
            }

            id = R.id.guideline;
            // Each of the three guideline lookups must return a Guideline; a different view class
            // with the same id throws ClassCastException here.
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.guideline_center;
            Guideline guidelineCenter = ViewBindings.findChildViewById(rootView, id);
            if (guidelineCenter == null) {
                break missingId;
            }

            id = R.id.guideline_top;
            Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
            if (guidelineTop == null) {
                break missingId;
            }

            id = R.id.lbl_footer_desc;
            CustomFontTextView lblFooterDesc = ViewBindings.findChildViewById(rootView, id);
            if (lblFooterDesc == null) {
                break missingId;
            }

            id = R.id.lbl_subtitle;
            CustomFontTextView lblSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (lblSubtitle == null) {
                break missingId;
            }

            id = R.id.lbl_title;
            CustomFontTextView lblTitle = ViewBindings.findChildViewById(rootView, id);
            if (lblTitle == null) {
                break missingId;
            }

            id = R.id.lbl_voucher;
            CustomFontTextView lblVoucher = ViewBindings.findChildViewById(rootView, id);
            if (lblVoucher == null) {
                break missingId;
            }

            id = R.id.lbl_voucher_description;
            CustomFontTextView lblVoucherDescription = ViewBindings.findChildViewById(rootView, id);
            if (lblVoucherDescription == null) {
                break missingId;
            }

            id = R.id.lottie_animation_view;
            // The generic result is cast to SSLottieView at assignment. A view of another class
            // with this id throws ClassCastException, which bypasses the missing-id message.
            SSLottieView lottieAnimationView = ViewBindings.findChildViewById(rootView, id);
            if (lottieAnimationView == null) {
                break missingId;
            }

            id = R.id.recyclerview_details;
            // If a later id such as scrollview is missing too, this lookup still runs first and
            // wins the report when recyclerview_details is absent.
            RecyclerView recyclerviewDetails = ViewBindings.findChildViewById(rootView, id);
            if (recyclerviewDetails == null) {
                break missingId;
            }

            id = R.id.scrollview;
            NestedScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
            if (scrollview == null) {
                break missingId;
            }

            id = R.id.view_container;
            MaterialCardView viewContainer = ViewBindings.findChildViewById(rootView, id);
            if (viewContainer == null) {
                break missingId;
            }

            // The cast to ConstraintLayout happens after all sixteen lookups, so a root of another
            // type fails with ClassCastException rather than a missing-view error.
            return new ViewRewardsAcknowledgementSuccessBinding((ConstraintLayout) rootView, btnPrimary, btnSecondary,
                    content, dividerBorder, guideline, guidelineCenter, guidelineTop, lblFooterDesc, lblSubtitle,
                    lblTitle, lblVoucher, lblVoucherDescription, lottieAnimationView, recyclerviewDetails, scrollview,
                    viewContainer);
        }
        // When the block is left by break, id holds the failed lookup. For a missing
        // R.id.scrollview, the message is the fixed prefix followed by that id's full resource
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
