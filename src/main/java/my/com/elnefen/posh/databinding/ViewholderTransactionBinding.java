/*
 * Wraps the transaction row layout, whose root is a LinearLayout, in a typed holder. inflate
 * produces the view tree and passes the root to bind. bind resolves thirteen views under the root
 * in a fixed order, along with the root itself exposed a second time as transactionParentLayout.
 * Any missing child stops the lookup and causes a NullPointerException naming that child. A
 * returned holder therefore has every field non-null, and callers use getRoot to place the row and
 * the public fields to fill in the title, description, status, amounts and image.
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

public final class ViewholderTransactionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgArrowRight;

  /**
   * Typed as plain View, so whatever widget class the layout uses under this id is accepted
   * without a cast failure.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final LinearLayout transactionAmountLayout;

  @NonNull
  public final CustomFontTextView transactionAmountLbl;

  @NonNull
  public final CustomFontTextView transactionAmountPlusMinus;

  @NonNull
  public final CustomFontTextView transactionDescriptionLbl;

  @NonNull
  public final CustomFontTextView transactionForeignAmountLbl;

  @NonNull
  public final CustomFontTextView transactionForeignAmountPlusMinus;

  @NonNull
  public final ImageView transactionImageView;

  @NonNull
  public final LinearLayout transactionLayout;

  /**
   * Refers to the same object as rootView. bind fills it from the root rather than from a child
   * lookup.
   */
  @NonNull
  public final LinearLayout transactionParentLayout;

  @NonNull
  public final CustomFontTextView transactionStatusLbl;

  @NonNull
  public final CustomFontTextView transactionTitleLbl;

  /**
   * Private, so instances come only from bind after all of its lookups have succeeded.
   */
  private ViewholderTransactionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgArrowRight, @NonNull View separator,
      @NonNull LinearLayout transactionAmountLayout,
      @NonNull CustomFontTextView transactionAmountLbl,
      @NonNull CustomFontTextView transactionAmountPlusMinus,
      @NonNull CustomFontTextView transactionDescriptionLbl,
      @NonNull CustomFontTextView transactionForeignAmountLbl,
      @NonNull CustomFontTextView transactionForeignAmountPlusMinus,
      @NonNull ImageView transactionImageView, @NonNull LinearLayout transactionLayout,
      @NonNull LinearLayout transactionParentLayout,
      @NonNull CustomFontTextView transactionStatusLbl,
      @NonNull CustomFontTextView transactionTitleLbl) {
    this.rootView = rootView;
    this.imgArrowRight = imgArrowRight;
    this.separator = separator;
    this.transactionAmountLayout = transactionAmountLayout;
    this.transactionAmountLbl = transactionAmountLbl;
    this.transactionAmountPlusMinus = transactionAmountPlusMinus;
    this.transactionDescriptionLbl = transactionDescriptionLbl;
    this.transactionForeignAmountLbl = transactionForeignAmountLbl;
    this.transactionForeignAmountPlusMinus = transactionForeignAmountPlusMinus;
    this.transactionImageView = transactionImageView;
    this.transactionLayout = transactionLayout;
    this.transactionParentLayout = transactionParentLayout;
    this.transactionStatusLbl = transactionStatusLbl;
    this.transactionTitleLbl = transactionTitleLbl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, which leaves the root without parent-derived layout params. Use the
   * three-argument form when the row will sit in a container.
   */
  @NonNull
  public static ViewholderTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed to the inflater only for layout params, and the inflater is always told not
   * to attach. The explicit addView attaches the root when requested; with a null parent and
   * attachToParent true, that call throws NullPointerException.
   */
  @NonNull
  public static ViewholderTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.viewholder_transaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderTransactionBinding bind(@NonNull View rootView) {
    int id;
    // A labelled block that each failed lookup breaks out of. Because id is assigned before every
    // lookup, the value left in id after a break identifies the first missing view in this order.
    missingId: {
      id = R.id.img_arrow_right;
      ImageView imgArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (imgArrowRight == null) {
        break missingId;
      }

      id = R.id.separator;
      // The generic return type is inferred as View here, so this lookup fails only when the id is
      // absent, not because of the widget's class.
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.transaction_amount_layout;
      LinearLayout transactionAmountLayout = ViewBindings.findChildViewById(rootView, id);
      if (transactionAmountLayout == null) {
        break missingId;
      }

      id = R.id.transaction_amount_lbl;
      CustomFontTextView transactionAmountLbl = ViewBindings.findChildViewById(rootView, id);
      if (transactionAmountLbl == null) {
        break missingId;
      }

      id = R.id.transaction_amount_plus_minus;
      // The plus/minus labels for the local and foreign amounts are separate views, and each must
      // exist for the holder to be built.
      CustomFontTextView transactionAmountPlusMinus = ViewBindings.findChildViewById(rootView, id);
      if (transactionAmountPlusMinus == null) {
        break missingId;
      }

      id = R.id.transaction_description_lbl;
      CustomFontTextView transactionDescriptionLbl = ViewBindings.findChildViewById(rootView, id);
      if (transactionDescriptionLbl == null) {
        break missingId;
      }

      id = R.id.transaction_foreign_amount_lbl;
      CustomFontTextView transactionForeignAmountLbl = ViewBindings.findChildViewById(rootView, id);
      if (transactionForeignAmountLbl == null) {
        break missingId;
      }

      id = R.id.transaction_foreign_amount_plus_minus;
      CustomFontTextView transactionForeignAmountPlusMinus = ViewBindings.findChildViewById(rootView, id);
      if (transactionForeignAmountPlusMinus == null) {
        break missingId;
      }

      id = R.id.transaction_image_view;
      ImageView transactionImageView = ViewBindings.findChildViewById(rootView, id);
      if (transactionImageView == null) {
        break missingId;
      }

      id = R.id.transaction_layout;
      LinearLayout transactionLayout = ViewBindings.findChildViewById(rootView, id);
      if (transactionLayout == null) {
        break missingId;
      }

      // No lookup and no id assignment happen here: the root itself is the parent layout. It can
      // never be the view reported as missing, and if the root is not a LinearLayout this cast
      // throws ClassCastException before the status label is checked.
      LinearLayout transactionParentLayout = (LinearLayout) rootView;

      id = R.id.transaction_status_lbl;
      CustomFontTextView transactionStatusLbl = ViewBindings.findChildViewById(rootView, id);
      if (transactionStatusLbl == null) {
        break missingId;
      }

      id = R.id.transaction_title_lbl;
      CustomFontTextView transactionTitleLbl = ViewBindings.findChildViewById(rootView, id);
      if (transactionTitleLbl == null) {
        break missingId;
      }

      // The root is cast again for the rootView field. Both fields end up pointing to the same
      // LinearLayout.
      return new ViewholderTransactionBinding((LinearLayout) rootView, imgArrowRight, separator,
          transactionAmountLayout, transactionAmountLbl, transactionAmountPlusMinus,
          transactionDescriptionLbl, transactionForeignAmountLbl, transactionForeignAmountPlusMinus,
          transactionImageView, transactionLayout, transactionParentLayout, transactionStatusLbl,
          transactionTitleLbl);
    }
    // Reached only through a break, so id holds the first child that was not found. For example,
    // if only transaction_status_lbl is missing, the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
