/*
 * Binds the operation-hours row layout, exposing the LinearLayout root and its day and hours text
 * views. Both inflate overloads end in bind, the single entry to the private constructor. bind
 * returns a holder only when both labels are found and otherwise throws, naming the missing id.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;

public final class ViewholderOperationHoursRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same view as rootView; bind sets it from the root rather than by a lookup.
   */
  @NonNull
  public final LinearLayout layoutHourMain;

  @NonNull
  public final TextView lblOperationDay;

  @NonNull
  public final TextView lblOperationHours;

  private ViewholderOperationHoursRowBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutHourMain, @NonNull TextView lblOperationDay,
      @NonNull TextView lblOperationHours) {
    this.rootView = rootView;
    this.layoutHourMain = layoutHourMain;
    this.lblOperationDay = lblOperationDay;
    this.lblOperationHours = lblOperationHours;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderOperationHoursRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderOperationHoursRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView does it below, so a null parent must be paired with
    // attachToParent false.
    View root = inflater.inflate(R.layout.viewholder_operation_hours_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderOperationHoursRowBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a LinearLayout fails with ClassCastException
      // rather than a missing-view error.
      LinearLayout layoutHourMain = (LinearLayout) rootView;

      // Day is searched before hours, so if both are absent the exception names lbl_operation_day.
      id = R.id.lbl_operation_day;
      TextView lblOperationDay = ViewBindings.findChildViewById(rootView, id);
      if (lblOperationDay == null) {
        break missingId;
      }

      id = R.id.lbl_operation_hours;
      TextView lblOperationHours = ViewBindings.findChildViewById(rootView, id);
      if (lblOperationHours == null) {
        break missingId;
      }

      return new ViewholderOperationHoursRowBinding((LinearLayout) rootView, layoutHourMain,
          lblOperationDay, lblOperationHours);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
