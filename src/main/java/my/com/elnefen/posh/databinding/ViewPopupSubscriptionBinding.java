/*
 * Holds typed references to the views of the view_popup_subscription layout: a close control, a
 * subscribe button, title and subtitle labels, and two terms labels. Both inflate overloads end in
 * bind, which can also be called on an existing root. bind resolves each child by id in field
 * order and either builds the binding or throws for the first id it cannot find. All references
 * are final and set once in the private constructor, so a returned binding has no null field.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontButton;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class ViewPopupSubscriptionBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * The close control is a LinearLayout here, not an ImageButton as in the other popup bindings.
     * If the layout changes this view's class, this field type must match, or the assignment in
     * bind throws ClassCastException.
     */
    @NonNull
    public final LinearLayout btnClose;

    @NonNull
    public final CustomFontButton btnSubscribe;

    @NonNull
    public final CustomFontTextView lblSubscriptionDialogSubtitle;

    @NonNull
    public final CustomFontTextView lblSubscriptionDialogTitle;

    @NonNull
    public final CustomFontTextView lblSubscriptionTnc;

    @NonNull
    public final CustomFontTextView lblSubscriptionTncLearnMore;

    private ViewPopupSubscriptionBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout btnClose,
                                         @NonNull CustomFontButton btnSubscribe,
                                         @NonNull CustomFontTextView lblSubscriptionDialogSubtitle,
                                         @NonNull CustomFontTextView lblSubscriptionDialogTitle,
                                         @NonNull CustomFontTextView lblSubscriptionTnc,
                                         @NonNull CustomFontTextView lblSubscriptionTncLearnMore) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnSubscribe = btnSubscribe;
        this.lblSubscriptionDialogSubtitle = lblSubscriptionDialogSubtitle;
        this.lblSubscriptionDialogTitle = lblSubscriptionDialogTitle;
        this.lblSubscriptionTnc = lblSubscriptionTnc;
        this.lblSubscriptionTncLearnMore = lblSubscriptionTncLearnMore;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewPopupSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): the root is neither attached nor given layout
        // params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewPopupSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is applied by hand after inflating with attach set to false, so root is
        // always the layout's own root view. A true flag with a null parent throws
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.view_popup_subscription, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewPopupSubscriptionBinding bind(@NonNull View rootView) {
        // The first missing child view breaks out so its resource name can be reported.
        int id;
        missingId: {
            id = R.id.btnClose;
            // findChildViewById searches the root's descendants and returns null when the id is
            // absent. The result is cast to the declared type at assignment, so a view with this
            // id but another class throws ClassCastException instead of the missing-view
            // exception.
            LinearLayout btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.btnSubscribe;
            CustomFontButton btnSubscribe = ViewBindings.findChildViewById(rootView, id);
            if (btnSubscribe == null) {
                break missingId;
            }

            id = R.id.lbl_subscription_dialog_subtitle;
            CustomFontTextView lblSubscriptionDialogSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (lblSubscriptionDialogSubtitle == null) {
                break missingId;
            }

            id = R.id.lbl_subscription_dialog_title;
            CustomFontTextView lblSubscriptionDialogTitle = ViewBindings.findChildViewById(rootView, id);
            if (lblSubscriptionDialogTitle == null) {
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

            // The root is cast to RelativeLayout only here, after every child is found. A root of
            // another type fails with ClassCastException and is never reported as a missing id.
            return new ViewPopupSubscriptionBinding((RelativeLayout) rootView, btnClose, btnSubscribe,
                    lblSubscriptionDialogSubtitle, lblSubscriptionDialogTitle, lblSubscriptionTnc,
                    lblSubscriptionTncLearnMore);
        }
        // Reached only through a break, with id naming the first lookup that failed. For example,
        // if only lbl_subscription_tnc_learn_more is absent, the message names that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
