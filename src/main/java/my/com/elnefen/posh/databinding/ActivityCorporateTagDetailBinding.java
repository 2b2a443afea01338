/*
 * Gives typed access to the views of the corporate tag detail layout, built either by inflating
 * that layout or by wrapping a view tree the caller already has. Both inflate overloads end in
 * bind, which looks up twenty-one required children by id in a fixed order and throws a
 * NullPointerException naming the first id it cannot find. Unlike bindings that expose the root as
 * a named field, every public field here is a descendant found by lookup, and the root is only
 * cast to ConstraintLayout when the instance is built. Instances are immutable and only come from
 * inflate or bind.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontButton;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

/**
 * The Class ActivityCorporateTagDetailBinding.
 */
public final class ActivityCorporateTagDetailBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the inflated or supplied root cast to ConstraintLayout and is not
     * exposed under any other field.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The Btn detail.
     */
    @NonNull
    public final CustomFontButton btnDetail;

    /**
     * The Layout corporate tag about.
     */
    @NonNull
    public final LinearLayout layoutCorporateTagAbout;

    /**
     * The Layout corporate tag benefits.
     */
    @NonNull
    public final LinearLayout layoutCorporateTagBenefits;

    /**
     * The Layout corporate tag benefits list.
     */
    @NonNull
    public final LinearLayout layoutCorporateTagBenefitsList;

    /**
     * The Layout corporate tag bottom.
     */
    @NonNull
    public final LinearLayout layoutCorporateTagBottom;

    /**
     * The Layout corporate tag detail.
     */
    @NonNull
    public final LinearLayout layoutCorporateTagDetail;

    /**
     * The Layout corporate tag header.
     */
    @NonNull
    public final ImageView layoutCorporateTagHeader;

    /**
     * The Layout corporate tag tnc.
     */
    @NonNull
    public final LinearLayout layoutCorporateTagTnc;

    /**
     * The Layout corporate tag tnc list.
     */
    @NonNull
    public final LinearLayout layoutCorporateTagTncList;

    /**
     * The Lbl corporate tag about title.
     */
    @NonNull
    public final CustomFontTextView lblCorporateTagAboutTitle;

    /**
     * The Lbl corporate tag description.
     */
    @NonNull
    public final CustomFontTextView lblCorporateTagDescription;

    /**
     * The Lbl corporate tag detail subtitle.
     */
    @NonNull
    public final CustomFontTextView lblCorporateTagDetailSubtitle;

    /**
     * The Lbl corporate tag detail title.
     */
    @NonNull
    public final CustomFontTextView lblCorporateTagDetailTitle;

    /**
     * The Lbl subscription tnc.
     */
    @NonNull
    public final CustomFontTextView lblSubscriptionTnc;

    /**
     * The Lbl subscription tnc learn more.
     */
    @NonNull
    public final CustomFontTextView lblSubscriptionTncLearnMore;

    /**
     * The Lbl terms and conditions.
     */
    @NonNull
    public final LinearLayout lblTermsAndConditions;

    /**
     * The Txt corporate tag benefits title.
     */
    @NonNull
    public final CustomFontTextView txtCorporateTagBenefitsTitle;

    /**
     * The Txt corporate tag tnc title.
     */
    @NonNull
    public final CustomFontTextView txtCorporateTagTncTitle;

    /**
     * The View divider about.
     */
    @NonNull
    public final View viewDividerAbout;

    /**
     * The View divider benefits.
     */
    @NonNull
    public final View viewDividerBenefits;

    /**
     * The View divider detail.
     */
    @NonNull
    public final View viewDividerDetail;

    /**
     * Inflate activity corporate tag detail binding.
     *
     * @param layoutInflater the layout inflater
     * @return the activity corporate tag detail binding
     */
    @NonNull
    public static ActivityCorporateTagDetailBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // A null parent means the inflated root gets no parent-derived layout params and stays
        // detached until the caller adds getRoot somewhere.
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    /**
     * Inflate activity corporate tag detail binding.
     *
     * @param layoutInflater the layout inflater
     * @param parent         the parent
     * @param attachToParent the attach to parent
     * @return the activity corporate tag detail binding
     */
    @NonNull
    public static ActivityCorporateTagDetailBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation always runs without attaching so that the returned view is the layout root,
        // which bind requires; a parent, if given, only supplies layout params at this step.
        View root = layoutInflater.inflate(R.layout.activity_corporate_tag_detail, parent, false);
        if (attachToParent) {
            // Attaching happens before bind, so when attachToParent is true the root is already in
            // the parent even if bind then throws; a true flag also needs a non-null parent.
            parent.addView(root);
        }
        // bind does the lookups, so inflating and binding an existing view share one set of checks
        // and one failure message.
        return bind(root);
    }

    /**
     * Only stores the references; bind has already checked every one for null, which is what makes
     * the NonNull annotations on the public fields hold.
     */
    private ActivityCorporateTagDetailBinding(@NonNull ConstraintLayout rootView,
            @NonNull CustomFontButton btnDetail,
            @NonNull LinearLayout layoutCorporateTagAbout,
            @NonNull LinearLayout layoutCorporateTagBenefits,
            @NonNull LinearLayout layoutCorporateTagBenefitsList,
            @NonNull LinearLayout layoutCorporateTagBottom,
            @NonNull LinearLayout layoutCorporateTagDetail,
            @NonNull ImageView layoutCorporateTagHeader,
            @NonNull LinearLayout layoutCorporateTagTnc,
            @NonNull LinearLayout layoutCorporateTagTncList,
            @NonNull CustomFontTextView lblCorporateTagAboutTitle,
            @NonNull CustomFontTextView lblCorporateTagDescription,
            @NonNull CustomFontTextView lblCorporateTagDetailSubtitle,
            @NonNull CustomFontTextView lblCorporateTagDetailTitle,
            @NonNull CustomFontTextView lblSubscriptionTnc,
            @NonNull CustomFontTextView lblSubscriptionTncLearnMore,
            @NonNull LinearLayout lblTermsAndConditions,
            @NonNull CustomFontTextView txtCorporateTagBenefitsTitle,
            @NonNull CustomFontTextView txtCorporateTagTncTitle,
            @NonNull View viewDividerAbout,
            @NonNull View viewDividerBenefits,
            @NonNull View viewDividerDetail) {
        this.rootView = rootView;
        this.btnDetail = btnDetail;
        this.layoutCorporateTagAbout = layoutCorporateTagAbout;
        this.layoutCorporateTagBenefits = layoutCorporateTagBenefits;
        this.layoutCorporateTagBenefitsList = layoutCorporateTagBenefitsList;
        this.layoutCorporateTagBottom = layoutCorporateTagBottom;
        this.layoutCorporateTagDetail = layoutCorporateTagDetail;
        this.layoutCorporateTagHeader = layoutCorporateTagHeader;
        this.layoutCorporateTagTnc = layoutCorporateTagTnc;
        this.layoutCorporateTagTncList = layoutCorporateTagTncList;
        this.lblCorporateTagAboutTitle = lblCorporateTagAboutTitle;
        this.lblCorporateTagDescription = lblCorporateTagDescription;
        this.lblCorporateTagDetailSubtitle = lblCorporateTagDetailSubtitle;
        this.lblCorporateTagDetailTitle = lblCorporateTagDetailTitle;
        this.lblSubscriptionTnc = lblSubscriptionTnc;
        this.lblSubscriptionTncLearnMore = lblSubscriptionTncLearnMore;
        this.lblTermsAndConditions = lblTermsAndConditions;
        this.txtCorporateTagBenefitsTitle = txtCorporateTagBenefitsTitle;
        this.txtCorporateTagTncTitle = txtCorporateTagTncTitle;
        this.viewDividerAbout = viewDividerAbout;
        this.viewDividerBenefits = viewDividerBenefits;
        this.viewDividerDetail = viewDividerDetail;
    }

    /**
     * Covariant return type: callers get the ConstraintLayout directly without casting the View
     * that the ViewBinding interface declares.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Bind activity corporate tag detail binding.
     *
     * @param rootView the root view
     * @return the activity corporate tag detail binding
     */
    @NonNull
    public static ActivityCorporateTagDetailBinding bind(@NonNull View rootView) {
        // Any missing child view breaks out so its resource name can be reported.
        int id;
        // Each step sets id before its lookup, so after a break id names the view that was
        // missing. For example, if view_divider_detail is absent, the first twenty lookups
        // succeed, id ends as R.id.view_divider_detail, and the exception carries that resource
        // name. Only the first missing view is reported even when several are absent.
        missingId:
        {
            id = R.id.btn_detail;
            // ViewBindings.findChildViewById searches below rootView, and the generic result is
            // cast to the declared type here, so a view of another class under this id ends in
            // ClassCastException rather than the missing-id path.
            CustomFontButton btnDetail = ViewBindings.findChildViewById(rootView, id);
            if (btnDetail == null) {
                break missingId;
            }

            id = R.id.layout_corporate_tag_about;
            LinearLayout layoutCorporateTagAbout = ViewBindings.findChildViewById(rootView, id);
            if (layoutCorporateTagAbout == null) {
                break missingId;
            }

            id = R.id.layout_corporate_tag_benefits;
            LinearLayout layoutCorporateTagBenefits = ViewBindings.findChildViewById(rootView, id);
            if (layoutCorporateTagBenefits == null) {
                break missingId;
            }

            id = R.id.layout_corporate_tag_benefits_list;
            LinearLayout layoutCorporateTagBenefitsList = ViewBindings.findChildViewById(rootView, id);
            if (layoutCorporateTagBenefitsList == null) {
                break missingId;
            }

            id = R.id.layout_corporate_tag_bottom;
            LinearLayout layoutCorporateTagBottom = ViewBindings.findChildViewById(rootView, id);
            if (layoutCorporateTagBottom == null) {
                break missingId;
            }

            id = R.id.layout_corporate_tag_detail;
            LinearLayout layoutCorporateTagDetail = ViewBindings.findChildViewById(rootView, id);
            if (layoutCorporateTagDetail == null) {
                break missingId;
            }

            // Though the field name reads as a layout, the code looks this id up as an ImageView,
            // so the layout file must declare an ImageView or a subclass for it.
            id = R.id.layout_corporate_tag_header;
            ImageView layoutCorporateTagHeader = ViewBindings.findChildViewById(rootView, id);
            if (layoutCorporateTagHeader == null) {
                break missingId;
            }

            id = R.id.layout_corporate_tag_tnc;
            LinearLayout layoutCorporateTagTnc = ViewBindings.findChildViewById(rootView, id);
            if (layoutCorporateTagTnc == null) {
                break missingId;
            }

            id = R.id.layout_corporate_tag_tnc_list;
            LinearLayout layoutCorporateTagTncList = ViewBindings.findChildViewById(rootView, id);
            if (layoutCorporateTagTncList == null) {
                break missingId;
            }

            id = R.id.lbl_corporate_tag_about_title;
            CustomFontTextView lblCorporateTagAboutTitle = ViewBindings.findChildViewById(rootView, id);
            if (lblCorporateTagAboutTitle == null) {
                break missingId;
            }

            id = R.id.lbl_corporate_tag_description;
            CustomFontTextView lblCorporateTagDescription = ViewBindings.findChildViewById(rootView, id);
            if (lblCorporateTagDescription == null) {
                break missingId;
            }

            id = R.id.lbl_corporate_tag_detail_subtitle;
            CustomFontTextView lblCorporateTagDetailSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (lblCorporateTagDetailSubtitle == null) {
                break missingId;
            }

            id = R.id.lbl_corporate_tag_detail_title;
            CustomFontTextView lblCorporateTagDetailTitle = ViewBindings.findChildViewById(rootView, id);
            if (lblCorporateTagDetailTitle == null) {
                break missingId;
            }

            id = R.id.lbl_subscription_tnc;
            CustomFontTextView lblSubscriptionTnc = ViewBindings.findChildViewById(rootView, id);
            if (lblSubscriptionTnc == null) {
                break missingId;
            }

            id = R.id.lbl_subscription_tnc_learn_more;
            CustomFontTextView lblSubscriptionTncLearnMore = ViewBindings.findChildViewById(rootView, id);
            if (lblSubscriptionTncLearnMore == null) {
                break missingId;
            }

            // This id is bound as a LinearLayout despite the label-style name, so callers get a
            // container, not a text view.
            id = R.id.lbl_terms_and_conditions;
            LinearLayout lblTermsAndConditions = ViewBindings.findChildViewById(rootView, id);
            if (lblTermsAndConditions == null) {
                break missingId;
            }

            id = R.id.txt_corporate_tag_benefits_title;
            CustomFontTextView txtCorporateTagBenefitsTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtCorporateTagBenefitsTitle == null) {
                break missingId;
            }

            id = R.id.txt_corporate_tag_tnc_title;
            CustomFontTextView txtCorporateTagTncTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtCorporateTagTncTitle == null) {
                break missingId;
            }

            // The three dividers are bound as plain View, so any view class under these ids is
            // accepted and only their presence is checked.
            id = R.id.view_divider_about;
            View viewDividerAbout = ViewBindings.findChildViewById(rootView, id);
            if (viewDividerAbout == null) {
                break missingId;
            }

            id = R.id.view_divider_benefits;
            View viewDividerBenefits = ViewBindings.findChildViewById(rootView, id);
            if (viewDividerBenefits == null) {
                break missingId;
            }

            id = R.id.view_divider_detail;
            View viewDividerDetail = ViewBindings.findChildViewById(rootView, id);
            if (viewDividerDetail == null) {
                break missingId;
            }

            // The root cast runs only after all lookups succeed, so a non-ConstraintLayout root
            // fails here with ClassCastException instead of earlier.
            return new ActivityCorporateTagDetailBinding((ConstraintLayout) rootView, btnDetail,
                    layoutCorporateTagAbout, layoutCorporateTagBenefits,
                    layoutCorporateTagBenefitsList, layoutCorporateTagBottom, layoutCorporateTagDetail,
                    layoutCorporateTagHeader, layoutCorporateTagTnc, layoutCorporateTagTncList,
                    lblCorporateTagAboutTitle, lblCorporateTagDescription,
                    lblCorporateTagDetailSubtitle, lblCorporateTagDetailTitle, lblSubscriptionTnc,
                    lblSubscriptionTncLearnMore, lblTermsAndConditions, txtCorporateTagBenefitsTitle,
                    txtCorporateTagTncTitle, viewDividerAbout, viewDividerBenefits,
                    viewDividerDetail);
        }
        // Reached only through a break; getResourceName turns the numeric id into a readable
        // package, type and entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as a NullPointerException, so callers catching that type see
        // layout mismatches too.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
