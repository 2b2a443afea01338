/*
 * Binds the fragment_profile_confirm_address layout to typed fields: five address labels, two
 * title labels, a confirm button and the ConstraintLayout root. The root is stored privately for
 * getRoot and also publicly as layoutNewMobileContainer. inflate creates the view tree and
 * delegates to bind, and bind can also wrap an existing root. bind resolves the eight children in
 * field order and throws a NullPointerException naming the first one it cannot find; otherwise it
 * hands every reference once to the private constructor.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontButton;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class FragmentProfileConfirmAddressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomFontTextView address1Lbl;

  @NonNull
  public final CustomFontTextView address2Lbl;

  @NonNull
  public final CustomFontTextView addressPostalLbl;

  @NonNull
  public final CustomFontTextView addressStateLbl;

  @NonNull
  public final CustomFontTextView addressTownLbl;

  @NonNull
  public final CustomFontButton btnConfirm;

  @NonNull
  public final ConstraintLayout layoutNewMobileContainer;

  @NonNull
  public final CustomFontTextView topSubTitle;

  @NonNull
  public final CustomFontTextView topTitle;

  private FragmentProfileConfirmAddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomFontTextView address1Lbl, @NonNull CustomFontTextView address2Lbl,
      @NonNull CustomFontTextView addressPostalLbl, @NonNull CustomFontTextView addressStateLbl,
      @NonNull CustomFontTextView addressTownLbl, @NonNull CustomFontButton btnConfirm,
      @NonNull ConstraintLayout layoutNewMobileContainer, @NonNull CustomFontTextView topSubTitle,
      @NonNull CustomFontTextView topTitle) {
    this.rootView = rootView;
    this.address1Lbl = address1Lbl;
    this.address2Lbl = address2Lbl;
    this.addressPostalLbl = addressPostalLbl;
    this.addressStateLbl = addressStateLbl;
    this.addressTownLbl = addressTownLbl;
    this.btnConfirm = btnConfirm;
    this.layoutNewMobileContainer = layoutNewMobileContainer;
    this.topSubTitle = topSubTitle;
    this.topTitle = topTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileConfirmAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attach; the root gets no container layout parameters and must
    // be added to a container by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileConfirmAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout parameters for the root; attaching happens through
    // addView, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_profile_confirm_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileConfirmAddressBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error message.
    int id;
    missingId: {
      // Lookup order decides the reported id: with address_1_lbl and top_title both absent, the
      // exception names address_1_lbl, because the block is left at the first null.
      id = R.id.address_1_lbl;
      CustomFontTextView address1Lbl = ViewBindings.findChildViewById(rootView, id);
      if (address1Lbl == null) {
        break missingId;
      }

      id = R.id.address_2_lbl;
      CustomFontTextView address2Lbl = ViewBindings.findChildViewById(rootView, id);
      if (address2Lbl == null) {
        break missingId;
      }

      id = R.id.address_postal_lbl;
      CustomFontTextView addressPostalLbl = ViewBindings.findChildViewById(rootView, id);
      if (addressPostalLbl == null) {
        break missingId;
      }

      id = R.id.address_state_lbl;
      CustomFontTextView addressStateLbl = ViewBindings.findChildViewById(rootView, id);
      if (addressStateLbl == null) {
        break missingId;
      }

      id = R.id.address_town_lbl;
      CustomFontTextView addressTownLbl = ViewBindings.findChildViewById(rootView, id);
      if (addressTownLbl == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      CustomFontButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      // The root fills this field directly, with no lookup or null check, so
      // layoutNewMobileContainer and getRoot return the same object. The cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout layoutNewMobileContainer = (ConstraintLayout) rootView;

      id = R.id.top_sub_title;
      CustomFontTextView topSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (topSubTitle == null) {
        break missingId;
      }

      id = R.id.top_title;
      CustomFontTextView topTitle = ViewBindings.findChildViewById(rootView, id);
      if (topTitle == null) {
        break missingId;
      }

      // All eight children were found; the second cast of rootView matches the one above and so
      // cannot fail here.
      return new FragmentProfileConfirmAddressBinding((ConstraintLayout) rootView, address1Lbl,
          address2Lbl, addressPostalLbl, addressStateLbl, addressTownLbl, btnConfirm,
          layoutNewMobileContainer, topSubTitle, topTitle);
    }
    // Runs only after a break, with id holding the resource that was not found; getResourceName
    // turns it into its type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
