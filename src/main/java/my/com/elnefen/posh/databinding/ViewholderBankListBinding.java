/*
 * Binds one bank list row: a LinearLayout root that doubles as the row field, plus a logo image
 * and a name label. inflate builds the tree and hands it to bind, which finds both children by id
 * and throws a NullPointerException naming the first missing one. The private constructor stores
 * the views once bind has found them all.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

@SuppressWarnings("javadoc")
public final class ViewholderBankListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgBankLogo;

  /**
   * Same object as rootView; bind takes it from the root instead of searching.
   */
  @NonNull
  public final LinearLayout layoutBankListRow;

  @NonNull
  public final CustomFontTextView lblBankName;

  @NonNull
  public static ViewholderBankListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, leaving the row detached.
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderBankListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Literal false makes the inflater return the row root rather than the parent; a parent only
    // lends layout params.
    View root = inflater.inflate(R.layout.viewholder_bank_list, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  private ViewholderBankListBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgBankLogo,
      @NonNull LinearLayout layoutBankListRow, @NonNull CustomFontTextView lblBankName) {
    this.rootView = rootView;
    this.imgBankLogo = imgBankLogo;
    this.layoutBankListRow = layoutBankListRow;
    this.lblBankName = lblBankName;
  }

  @NonNull
  public static ViewholderBankListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.img_bank_logo;
      ImageView imgBankLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgBankLogo == null) {
        break missingId;
      }

      // Needs no lookup, so it cannot break out; a root that is not a LinearLayout throws
      // ClassCastException here, after img_bank_logo is found and before lbl_bank_name is checked.
      LinearLayout layoutBankListRow = (LinearLayout) rootView;

      id = R.id.lbl_bank_name;
      CustomFontTextView lblBankName = ViewBindings.findChildViewById(rootView, id);
      if (lblBankName == null) {
        break missingId;
      }

      return new ViewholderBankListBinding((LinearLayout) rootView, imgBankLogo, layoutBankListRow,
          lblBankName);
    }
    // Example: if img_bank_logo is found but lbl_bank_name is not, id holds lbl_bank_name here and
    // the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
