/*
 * Binds the withdraw-confirmation layout, whose root is a NestedScrollView, to two buttons, a
 * LinearLayout, two labels and a RecyclerView. inflate delegates to bind. bind finds the six
 * children by id, in that order, under the root, and throws with the name of the first one absent.
 * Only when all six are found does it construct the binding. No field aliases the root here;
 * layoutWithdrawConfirmation comes from its own lookup.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class ActivityWithdrawConfirmationBinding implements ViewBinding {
  /**
   * Filled by casting the view given to bind to NestedScrollView, so a layout with a different top
   * element fails there with a ClassCastException.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final LinearLayout layoutWithdrawConfirmation;

  @NonNull
  public final CustomFontTextView lblWithdrawBankDetailsSaved;

  @NonNull
  public final CustomFontTextView lblWithdrawDetails;

  @NonNull
  public final RecyclerView recyclerViewWithdrawalConfirmationList;

  /**
   * Adjacent parameters share types (two Buttons, two labels), so bind must pass them in exactly
   * this order or the fields would point at the wrong widgets.
   */
  private ActivityWithdrawConfirmationBinding(@NonNull NestedScrollView rootView,
      @NonNull Button btnCancel, @NonNull Button btnConfirm,
      @NonNull LinearLayout layoutWithdrawConfirmation,
      @NonNull CustomFontTextView lblWithdrawBankDetailsSaved,
      @NonNull CustomFontTextView lblWithdrawDetails,
      @NonNull RecyclerView recyclerViewWithdrawalConfirmationList) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.layoutWithdrawConfirmation = layoutWithdrawConfirmation;
    this.lblWithdrawBankDetailsSaved = lblWithdrawBankDetailsSaved;
    this.lblWithdrawDetails = lblWithdrawDetails;
    this.recyclerViewWithdrawalConfirmationList = recyclerViewWithdrawalConfirmationList;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWithdrawConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWithdrawConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only to build the root's layout params; attaching happens
    // separately below.
    View root = inflater.inflate(R.layout.activity_withdraw_confirmation, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWithdrawConfirmationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A null lookup breaks out of this block with id naming the view that failed. A full success
    // returns inside the block and skips the throw.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.layout_withdraw_confirmation;
      LinearLayout layoutWithdrawConfirmation = ViewBindings.findChildViewById(rootView, id);
      if (layoutWithdrawConfirmation == null) {
        break missingId;
      }

      id = R.id.lbl_withdraw_bank_details_saved;
      CustomFontTextView lblWithdrawBankDetailsSaved = ViewBindings.findChildViewById(rootView, id);
      if (lblWithdrawBankDetailsSaved == null) {
        break missingId;
      }

      id = R.id.lbl_withdraw_details;
      CustomFontTextView lblWithdrawDetails = ViewBindings.findChildViewById(rootView, id);
      if (lblWithdrawDetails == null) {
        break missingId;
      }

      id = R.id.recyclerView_withdrawal_confirmation_list;
      RecyclerView recyclerViewWithdrawalConfirmationList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewWithdrawalConfirmationList == null) {
        break missingId;
      }

      // All six views were found; the root becomes the field returned by getRoot.
      return new ActivityWithdrawConfirmationBinding((NestedScrollView) rootView, btnCancel,
          btnConfirm, layoutWithdrawConfirmation, lblWithdrawBankDetailsSaved, lblWithdrawDetails,
          recyclerViewWithdrawalConfirmationList);
    }
    // Example: with both buttons present but layout_withdraw_confirmation missing, id is
    // R.id.layout_withdraw_confirmation, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
