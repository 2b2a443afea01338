/*
 * Holds direct references to the views of the split-bill request-history row layout, so callers
 * can reach each one without repeated lookups. Callers either use an inflate overload, which
 * inflates the layout and passes the root to bind, or they pass an already-inflated root straight
 * to bind. bind looks up each required child by ID in a fixed order. It builds the object only
 * when every child is present, and otherwise throws naming the first missing ID. The root must be
 * a RelativeLayout, because it is cast to one both for getRoot and for splitBillParentLayout.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

/**
 * Instances come only from bind, because the constructor is private. Every view field is set once
 * there and keeps pointing at the same view for the binding's lifetime.
 */
public final class ViewholderP2pRequestHistorySplitBillBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as splitBillParentLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView roundedIconMore;

  @NonNull
  public final TextView roundedName1;

  @NonNull
  public final TextView roundedName2;

  @NonNull
  public final TextView roundedName3;

  @NonNull
  public final TextView roundedName4;

  @NonNull
  public final CustomFontTextView splitBillAmountLbl;

  /**
   * Not looked up by ID. bind fills it with the root itself, so it and getRoot() always refer to
   * the same view.
   */
  @NonNull
  public final RelativeLayout splitBillParentLayout;

  @NonNull
  public final RelativeLayout splitBillRoundedNameLayout;

  @NonNull
  public final CustomFontTextView splitBillStatusLbl;

  @NonNull
  public final CustomFontTextView splitBillTimeLbl;

  @NonNull
  public final CustomFontTextView splitBillTitleLbl;

  private ViewholderP2pRequestHistorySplitBillBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView roundedIconMore, @NonNull TextView roundedName1,
      @NonNull TextView roundedName2, @NonNull TextView roundedName3, @NonNull TextView roundedName4,
      @NonNull CustomFontTextView splitBillAmountLbl, @NonNull RelativeLayout splitBillParentLayout,
      @NonNull RelativeLayout splitBillRoundedNameLayout,
      @NonNull CustomFontTextView splitBillStatusLbl, @NonNull CustomFontTextView splitBillTimeLbl,
      @NonNull CustomFontTextView splitBillTitleLbl) {
    // The constructor stores the views as given and does no checks of its own, because bind has
    // already rejected any null lookup before calling it.
    this.rootView = rootView;
    this.roundedIconMore = roundedIconMore;
    this.roundedName1 = roundedName1;
    this.roundedName2 = roundedName2;
    this.roundedName3 = roundedName3;
    this.roundedName4 = roundedName4;
    this.splitBillAmountLbl = splitBillAmountLbl;
    this.splitBillParentLayout = splitBillParentLayout;
    this.splitBillRoundedNameLayout = splitBillRoundedNameLayout;
    this.splitBillStatusLbl = splitBillStatusLbl;
    this.splitBillTimeLbl = splitBillTimeLbl;
    this.splitBillTitleLbl = splitBillTitleLbl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderP2pRequestHistorySplitBillBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout parameters from, so the root's
    // own width and height attributes are not turned into layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderP2pRequestHistorySplitBillBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always uses attach false, even when attachToParent is true. The parent still
    // supplies layout parameters, and the view is added separately below so that bind receives the
    // inflated root.
    View root = inflater.inflate(R.layout.viewholder_p2p_request_history_split_bill, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderP2pRequestHistorySplitBillBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its ID still in "id".
    int id;
    missingId: {
      // The lookup order fixes which ID gets reported. For example, if rounded_name_2 and
      // split_bill_title_lbl are both absent, the exception names rounded_name_2.
      id = R.id.rounded_icon_more;
      TextView roundedIconMore = ViewBindings.findChildViewById(rootView, id);
      if (roundedIconMore == null) {
        break missingId;
      }

      id = R.id.rounded_name_1;
      TextView roundedName1 = ViewBindings.findChildViewById(rootView, id);
      if (roundedName1 == null) {
        break missingId;
      }

      id = R.id.rounded_name_2;
      TextView roundedName2 = ViewBindings.findChildViewById(rootView, id);
      if (roundedName2 == null) {
        break missingId;
      }

      id = R.id.rounded_name_3;
      TextView roundedName3 = ViewBindings.findChildViewById(rootView, id);
      if (roundedName3 == null) {
        break missingId;
      }

      id = R.id.rounded_name_4;
      TextView roundedName4 = ViewBindings.findChildViewById(rootView, id);
      if (roundedName4 == null) {
        break missingId;
      }

      id = R.id.split_bill_amount_lbl;
      CustomFontTextView splitBillAmountLbl = ViewBindings.findChildViewById(rootView, id);
      if (splitBillAmountLbl == null) {
        break missingId;
      }

      // No lookup happens here and id is not changed. If the root is not a RelativeLayout, this
      // cast throws ClassCastException instead of the missing-view exception.
      RelativeLayout splitBillParentLayout = (RelativeLayout) rootView;

      id = R.id.split_bill_rounded_name_layout;
      RelativeLayout splitBillRoundedNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (splitBillRoundedNameLayout == null) {
        break missingId;
      }

      id = R.id.split_bill_status_lbl;
      CustomFontTextView splitBillStatusLbl = ViewBindings.findChildViewById(rootView, id);
      if (splitBillStatusLbl == null) {
        break missingId;
      }

      id = R.id.split_bill_time_lbl;
      CustomFontTextView splitBillTimeLbl = ViewBindings.findChildViewById(rootView, id);
      if (splitBillTimeLbl == null) {
        break missingId;
      }

      id = R.id.split_bill_title_lbl;
      CustomFontTextView splitBillTitleLbl = ViewBindings.findChildViewById(rootView, id);
      if (splitBillTitleLbl == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed. The root is cast again here for the rootView
      // field.
      return new ViewholderP2pRequestHistorySplitBillBinding((RelativeLayout) rootView, roundedIconMore,
          roundedName1, roundedName2, roundedName3, roundedName4, splitBillAmountLbl,
          splitBillParentLayout, splitBillRoundedNameLayout, splitBillStatusLbl, splitBillTimeLbl,
          splitBillTitleLbl);
    }
    // Reached only through a break, so id holds the ID of the failed lookup. getResourceName turns
    // that number into the readable resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
