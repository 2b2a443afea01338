/*
 * Wraps the view_popup_upgrade_account layout in a binding that exposes btnChooseWalletType,
 * btnClose and the title and subtitle labels as final fields. Callers either use one of the
 * inflate overloads, which always delegate to bind after an optional attach, or call bind on an
 * existing root. bind checks the four children in a fixed order and throws for the first absent
 * one, so a returned binding never holds a null reference.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontButton;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class ViewPopupUpgradeAccountBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CustomFontButton btnChooseWalletType;

    @NonNull
    public final ImageButton btnClose;

    @NonNull
    public final CustomFontTextView lblUpgradeAccountDialogSubtitle;

    @NonNull
    public final CustomFontTextView lblUpgradeAccountDialogTitle;

    private ViewPopupUpgradeAccountBinding(@NonNull RelativeLayout rootView,
                                           @NonNull CustomFontButton btnChooseWalletType,
                                           @NonNull ImageButton btnClose,
                                           @NonNull CustomFontTextView lblUpgradeAccountDialogSubtitle,
                                           @NonNull CustomFontTextView lblUpgradeAccountDialogTitle) {
        this.rootView = rootView;
        this.btnChooseWalletType = btnChooseWalletType;
        this.btnClose = btnClose;
        this.lblUpgradeAccountDialogSubtitle = lblUpgradeAccountDialogSubtitle;
        this.lblUpgradeAccountDialogTitle = lblUpgradeAccountDialogTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewPopupUpgradeAccountBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false): the result is detached and its root layout
        // params come from no parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewPopupUpgradeAccountBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false keeps root as the layout's own root view, which is what bind
        // needs. When attachToParent is true, parent must be non-null for the addView call.
        View root = inflater.inflate(R.layout.view_popup_upgrade_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewPopupUpgradeAccountBinding bind(@NonNull View rootView) {
        // The first missing child view breaks out so its resource name can be reported.
        int id;
        missingId: {
            // Lookup order decides what is reported. If both btnChooseWalletType and btnClose are
            // absent, only btnChooseWalletType's id appears in the exception.
            id = R.id.btnChooseWalletType;
            CustomFontButton btnChooseWalletType = ViewBindings.findChildViewById(rootView, id);
            if (btnChooseWalletType == null) {
                break missingId;
            }

            id = R.id.btnClose;
            ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.lbl_upgrade_account_dialog_subtitle;
            CustomFontTextView lblUpgradeAccountDialogSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (lblUpgradeAccountDialogSubtitle == null) {
                break missingId;
            }

            id = R.id.lbl_upgrade_account_dialog_title;
            CustomFontTextView lblUpgradeAccountDialogTitle = ViewBindings.findChildViewById(rootView, id);
            if (lblUpgradeAccountDialogTitle == null) {
                break missingId;
            }

            // rootView is cast to RelativeLayout here, so a layout whose root is another type
            // fails with ClassCastException even when all four children are present.
            return new ViewPopupUpgradeAccountBinding((RelativeLayout) rootView, btnChooseWalletType, btnClose,
                    lblUpgradeAccountDialogSubtitle, lblUpgradeAccountDialogTitle);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        // This line is reached only via break, with id set to the lookup that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
