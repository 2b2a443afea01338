/*
 * Binds the view_holder_profile_details_wallet_account layout, whose RelativeLayout root holds
 * four CustomFontTextView labels and one ImageView found by id. Both inflate overloads end in
 * bind, which checks the five children in order and throws NullPointerException naming the first
 * absent id. The root is stored twice, as rootView and as viewholderRow, so those two fields
 * always refer to the same object.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class ViewHolderProfileDetailsWalletAccountBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomFontTextView lblRowDescription;

  @NonNull
  public final CustomFontTextView lblRowInfo;

  @NonNull
  public final CustomFontTextView lblRowRightText;

  @NonNull
  public final CustomFontTextView lblRowTitle;

  @NonNull
  public final ImageView rowImgView;

  /**
   * Same object as rootView; bind assigns it from the root instead of searching for a child.
   */
  @NonNull
  public final RelativeLayout viewholderRow;

  private ViewHolderProfileDetailsWalletAccountBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomFontTextView lblRowDescription, @NonNull CustomFontTextView lblRowInfo,
      @NonNull CustomFontTextView lblRowRightText, @NonNull CustomFontTextView lblRowTitle,
      @NonNull ImageView rowImgView, @NonNull RelativeLayout viewholderRow) {
    this.rootView = rootView;
    this.lblRowDescription = lblRowDescription;
    this.lblRowInfo = lblRowInfo;
    this.lblRowRightText = lblRowRightText;
    this.lblRowTitle = lblRowTitle;
    this.rowImgView = rowImgView;
    this.viewholderRow = viewholderRow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderProfileDetailsWalletAccountBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderProfileDetailsWalletAccountBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the row's RelativeLayout, which bind casts;
    // passing parent only gives it matching layout params.
    View root = inflater.inflate(R.layout.view_holder_profile_details_wallet_account, parent, false);
    // With attachToParent true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderProfileDetailsWalletAccountBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.lbl_row_description;
      CustomFontTextView lblRowDescription = ViewBindings.findChildViewById(rootView, id);
      if (lblRowDescription == null) {
        break missingId;
      }

      id = R.id.lbl_row_info;
      CustomFontTextView lblRowInfo = ViewBindings.findChildViewById(rootView, id);
      if (lblRowInfo == null) {
        break missingId;
      }

      id = R.id.lbl_row_right_text;
      CustomFontTextView lblRowRightText = ViewBindings.findChildViewById(rootView, id);
      if (lblRowRightText == null) {
        break missingId;
      }

      id = R.id.lbl_row_title;
      CustomFontTextView lblRowTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblRowTitle == null) {
        break missingId;
      }

      id = R.id.row_img_view;
      ImageView rowImgView = ViewBindings.findChildViewById(rootView, id);
      if (rowImgView == null) {
        break missingId;
      }

      // No lookup happens here: the root is taken as the row itself, so this field can never be
      // the cause of a missing-id failure. The cast throws ClassCastException if the root is not a
      // RelativeLayout.
      RelativeLayout viewholderRow = (RelativeLayout) rootView;

      return new ViewHolderProfileDetailsWalletAccountBinding((RelativeLayout) rootView,
          lblRowDescription, lblRowInfo, lblRowRightText, lblRowTitle, rowImgView, viewholderRow);
    }
    // id names the first child not found; for example, a layout without row_img_view fails after
    // the four labels pass, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
