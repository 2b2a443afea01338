/*
 * Wraps the view_custom_material_alert_dialog_max_attemps layout in typed fields: a LinearLayout
 * root, one LinearLayout and three TextViews. Both inflate overloads funnel into bind, which finds
 * each child by id and builds the instance only when all four exist, so every public field of a
 * returned binding is set. A missing child makes bind throw NullPointerException naming its
 * resource.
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

public final class ViewCustomMaterialAlertDialogMaxAttempsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutCustomAlertDialogError;

  @NonNull
  public final TextView lblCustomAlertDialogBody;

  @NonNull
  public final TextView lblCustomAlertDialogError;

  @NonNull
  public final TextView lblCustomAlertDialogTitle;

  private ViewCustomMaterialAlertDialogMaxAttempsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutCustomAlertDialogError, @NonNull TextView lblCustomAlertDialogBody,
      @NonNull TextView lblCustomAlertDialogError, @NonNull TextView lblCustomAlertDialogTitle) {
    this.rootView = rootView;
    this.layoutCustomAlertDialogError = layoutCustomAlertDialogError;
    this.lblCustomAlertDialogBody = lblCustomAlertDialogBody;
    this.lblCustomAlertDialogError = lblCustomAlertDialogError;
    this.lblCustomAlertDialogTitle = lblCustomAlertDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomMaterialAlertDialogMaxAttempsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomMaterialAlertDialogMaxAttempsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root rather than parent; parent
    // only supplies layout params, and attaching happens in the addView below.
    View root = inflater.inflate(R.layout.view_custom_material_alert_dialog_max_attemps, parent, false);
    // A true attachToParent calls addView on parent, so it needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomMaterialAlertDialogMaxAttempsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.layout_custom_alert_dialog_error;
      LinearLayout layoutCustomAlertDialogError = ViewBindings.findChildViewById(rootView, id);
      if (layoutCustomAlertDialogError == null) {
        break missingId;
      }

      id = R.id.lbl_custom_alert_dialog_body;
      TextView lblCustomAlertDialogBody = ViewBindings.findChildViewById(rootView, id);
      if (lblCustomAlertDialogBody == null) {
        break missingId;
      }

      id = R.id.lbl_custom_alert_dialog_error;
      TextView lblCustomAlertDialogError = ViewBindings.findChildViewById(rootView, id);
      if (lblCustomAlertDialogError == null) {
        break missingId;
      }

      id = R.id.lbl_custom_alert_dialog_title;
      TextView lblCustomAlertDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblCustomAlertDialogTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type throws ClassCastException here, even
      // after all four children were found.
      return new ViewCustomMaterialAlertDialogMaxAttempsBinding((LinearLayout) rootView,
          layoutCustomAlertDialogError, lblCustomAlertDialogBody, lblCustomAlertDialogError,
          lblCustomAlertDialogTitle);
    }
    // id holds the failed lookup: if the body label is absent, id is
    // R.id.lbl_custom_alert_dialog_body and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
