/*
 * Binds the view_popup_single_row_selection_list layout to typed references: a close button, a
 * header label, a sub header label and a list. Both inflate overloads inflate the layout and pass
 * its root to bind, and bind can also take a root that is already inflated. bind looks up each
 * required child by id in a fixed order. It returns a binding only when every child is found;
 * otherwise it throws, naming the first id it could not find. The instance keeps only the final
 * references set in the constructor.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class ViewPopupSingleRowSelectionListBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageButton btnClose;

    /**
     * Not looked up by id: bind casts the root view itself to RelativeLayout, so this field and
     * rootView always refer to the same object.
     */
    @NonNull
    public final RelativeLayout layoutWithdrawBankList;

    @NonNull
    public final CustomFontTextView lblPopupSingleRowHeader;

    @NonNull
    public final CustomFontTextView lblPopupSingleRowSubHeader;

    @NonNull
    public final RecyclerView singleRowListRecyclerView;

    private ViewPopupSingleRowSelectionListBinding(@NonNull RelativeLayout rootView,
                                                   @NonNull ImageButton btnClose, @NonNull RelativeLayout layoutWithdrawBankList,
                                                   @NonNull CustomFontTextView lblPopupSingleRowHeader,
                                                   @NonNull CustomFontTextView lblPopupSingleRowSubHeader,
                                                   @NonNull RecyclerView singleRowListRecyclerView) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.layoutWithdrawBankList = layoutWithdrawBankList;
        this.lblPopupSingleRowHeader = lblPopupSingleRowHeader;
        this.lblPopupSingleRowSubHeader = lblPopupSingleRowSubHeader;
        this.singleRowListRecyclerView = singleRowListRecyclerView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewPopupSingleRowSelectionListBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root tag's layout_* attributes get no parent layout params and
        // the view is left detached for the caller to add.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewPopupSingleRowSelectionListBinding inflate(@NonNull LayoutInflater inflater,
                                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params, because the inflater is always told not to
        // attach. Attaching happens by addView below, so bind always receives the layout's own
        // root. If attachToParent is true with a null parent, addView throws NullPointerException.
        View root = inflater.inflate(R.layout.view_popup_single_row_selection_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewPopupSingleRowSelectionListBinding bind(@NonNull View rootView) {
        // The first missing child view breaks out so its resource name can be reported.
        int id;
        missingId: {
            id = R.id.btnClose;
            ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            // The cast runs only after btnClose is found. A root that is not a RelativeLayout
            // therefore fails with ClassCastException, not with the missing-view exception, unless
            // btnClose is missing first.
            RelativeLayout layoutWithdrawBankList = (RelativeLayout) rootView;

            id = R.id.lbl_popup_single_row_header;
            CustomFontTextView lblPopupSingleRowHeader = ViewBindings.findChildViewById(rootView, id);
            if (lblPopupSingleRowHeader == null) {
                break missingId;
            }

            id = R.id.lbl_popup_single_row_sub_header;
            CustomFontTextView lblPopupSingleRowSubHeader = ViewBindings.findChildViewById(rootView, id);
            if (lblPopupSingleRowSubHeader == null) {
                break missingId;
            }

            id = R.id.single_row_list_recycler_view;
            RecyclerView singleRowListRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (singleRowListRecyclerView == null) {
                break missingId;
            }

            return new ViewPopupSingleRowSelectionListBinding((RelativeLayout) rootView, btnClose,
                    layoutWithdrawBankList, lblPopupSingleRowHeader, lblPopupSingleRowSubHeader,
                    singleRowListRecyclerView);
        }
        // id still holds the lookup that failed. For example, if btnClose and the header exist but
        // the sub header does not, id is R.id.lbl_popup_single_row_sub_header and the message ends
        // with that id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
