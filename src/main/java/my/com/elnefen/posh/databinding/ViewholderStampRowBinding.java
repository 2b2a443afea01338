/*
 * Wraps the stamp row layout in a typed holder. inflate turns the layout into a view tree and
 * hands its root to bind. bind looks up one arrow image and four text labels beneath that root and
 * stores them in final fields. It checks the children in a fixed order and stops at the first one
 * it cannot find, throwing with that view's resource name. A holder therefore exists only when all
 * five views were found, and callers reach the row through getRoot and the views through the
 * public fields.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class ViewholderStampRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconRightArrow;

  @NonNull
  public final CustomFontTextView labelStampEndDate;

  @NonNull
  public final CustomFontTextView labelStampMerchant;

  @NonNull
  public final CustomFontTextView labelStampName;

  @NonNull
  public final CustomFontTextView labelStampStatus;

  /**
   * Private, so bind is the only way to obtain an instance, and every argument has already passed
   * its null check by the time it gets here.
   */
  private ViewholderStampRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconRightArrow, @NonNull CustomFontTextView labelStampEndDate,
      @NonNull CustomFontTextView labelStampMerchant, @NonNull CustomFontTextView labelStampName,
      @NonNull CustomFontTextView labelStampStatus) {
    this.rootView = rootView;
    this.iconRightArrow = iconRightArrow;
    this.labelStampEndDate = labelStampEndDate;
    this.labelStampMerchant = labelStampMerchant;
    this.labelStampName = labelStampName;
    this.labelStampStatus = labelStampStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderStampRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to build layout params from, so the root's layout
    // attributes from the parent side are not applied.
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attachToParent false. parent is used only to build the
   * root's layout params, and the root is added by hand afterwards. A null parent with
   * attachToParent true makes addView throw NullPointerException.
   */
  @NonNull
  public static ViewholderStampRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.viewholder_stamp_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderStampRowBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the first missing view. For
    // example, with both the end date and the name labels absent, the end date id is reported
    // because it is checked earlier.
    missingId: {
      id = R.id.icon_right_arrow;
      ImageView iconRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (iconRightArrow == null) {
        break missingId;
      }

      id = R.id.label_stamp_end_date;
      CustomFontTextView labelStampEndDate = ViewBindings.findChildViewById(rootView, id);
      if (labelStampEndDate == null) {
        break missingId;
      }

      id = R.id.label_stamp_merchant;
      CustomFontTextView labelStampMerchant = ViewBindings.findChildViewById(rootView, id);
      if (labelStampMerchant == null) {
        break missingId;
      }

      id = R.id.label_stamp_name;
      CustomFontTextView labelStampName = ViewBindings.findChildViewById(rootView, id);
      if (labelStampName == null) {
        break missingId;
      }

      id = R.id.label_stamp_status;
      CustomFontTextView labelStampStatus = ViewBindings.findChildViewById(rootView, id);
      if (labelStampStatus == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed in is not a ConstraintLayout.
      return new ViewholderStampRowBinding((ConstraintLayout) rootView, iconRightArrow,
          labelStampEndDate, labelStampMerchant, labelStampName, labelStampStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
