/*
 * Holds direct references to the split-bill detail row layout: its root plus six required child
 * views. The inflate overloads inflate the layout and hand the root to bind. bind looks up each
 * child by ID in a fixed order and constructs the object only if all six are found. Otherwise it
 * throws a NullPointerException naming the first missing ID. No field points at the root itself,
 * so the root is reached only through getRoot, which requires the root to be a RelativeLayout.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

/**
 * The constructor is private, so bind is the only way to obtain an instance. That guarantees every
 * public field is non-null.
 */
public final class ViewholderP2pRequestHistorySplitBillDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout contactRequestMoneyDivider;

  @NonNull
  public final TextView roundName;

  @NonNull
  public final CustomFontTextView splitBillAmountLbl;

  @NonNull
  public final CustomFontTextView splitBillDescriptionLbl;

  @NonNull
  public final CustomFontTextView splitBillRecipientLbl;

  @NonNull
  public final CustomFontTextView splitBillStatusLbl;

  private ViewholderP2pRequestHistorySplitBillDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout contactRequestMoneyDivider, @NonNull TextView roundName,
      @NonNull CustomFontTextView splitBillAmountLbl,
      @NonNull CustomFontTextView splitBillDescriptionLbl,
      @NonNull CustomFontTextView splitBillRecipientLbl,
      @NonNull CustomFontTextView splitBillStatusLbl) {
    // The views are stored exactly as bind found them. No lookups or validation happen here.
    this.rootView = rootView;
    this.contactRequestMoneyDivider = contactRequestMoneyDivider;
    this.roundName = roundName;
    this.splitBillAmountLbl = splitBillAmountLbl;
    this.splitBillDescriptionLbl = splitBillDescriptionLbl;
    this.splitBillRecipientLbl = splitBillRecipientLbl;
    this.splitBillStatusLbl = splitBillStatusLbl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderP2pRequestHistorySplitBillDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    // This shortcut delegates with no parent and no attachment, so the caller must add the
    // returned root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderP2pRequestHistorySplitBillDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attach is false lets the inflater build layout parameters from it
    // without adding the view yet.
    View root = inflater.inflate(R.layout.viewholder_p2p_request_history_split_bill_detail, parent, false);
    if (attachToParent) {
      // An attachToParent of true needs a non-null parent, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderP2pRequestHistorySplitBillDetailBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its ID still in "id".
    int id;
    missingId: {
      // Lookups run in declaration order. The first child not found decides the ID named in the
      // exception; later children are not checked.
      id = R.id.contact_request_money_divider;
      // The result is assigned to a LinearLayout variable. A view carrying this ID but of another
      // type would fail this assignment with ClassCastException, not the missing-view exception.
      LinearLayout contactRequestMoneyDivider = ViewBindings.findChildViewById(rootView, id);
      if (contactRequestMoneyDivider == null) {
        break missingId;
      }

      id = R.id.round_name;
      TextView roundName = ViewBindings.findChildViewById(rootView, id);
      if (roundName == null) {
        break missingId;
      }

      id = R.id.split_bill_amount_lbl;
      CustomFontTextView splitBillAmountLbl = ViewBindings.findChildViewById(rootView, id);
      if (splitBillAmountLbl == null) {
        break missingId;
      }

      id = R.id.split_bill_description_lbl;
      CustomFontTextView splitBillDescriptionLbl = ViewBindings.findChildViewById(rootView, id);
      if (splitBillDescriptionLbl == null) {
        break missingId;
      }

      id = R.id.split_bill_recipient_lbl;
      CustomFontTextView splitBillRecipientLbl = ViewBindings.findChildViewById(rootView, id);
      if (splitBillRecipientLbl == null) {
        break missingId;
      }

      id = R.id.split_bill_status_lbl;
      CustomFontTextView splitBillStatusLbl = ViewBindings.findChildViewById(rootView, id);
      if (splitBillStatusLbl == null) {
        break missingId;
      }

      // Reached only when all six lookups returned a view. The root is cast to RelativeLayout for
      // the rootView field.
      return new ViewholderP2pRequestHistorySplitBillDetailBinding((RelativeLayout) rootView,
          contactRequestMoneyDivider, roundName, splitBillAmountLbl, splitBillDescriptionLbl,
          splitBillRecipientLbl, splitBillStatusLbl);
    }
    // Only a break reaches this point, so id still holds the failing lookup's ID. It is converted
    // to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
