/*
 * Binds the views of the activity_date_filter layout to typed fields and implements the AndroidX
 * ViewBinding contract. Callers either call an inflate overload, which inflates the layout and
 * passes its root to bind, or call bind directly on a root view they already hold. bind looks up
 * six children by ID in a fixed order and builds the holder only when all of them are found;
 * otherwise it throws, naming the first ID that was missing. The root itself must be a
 * ConstraintLayout, because bind casts it.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.SSMobileUIComponent.widget.editText.CustomClearableTextInputLayout;
import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontButton;

public final class ActivityDateFilterBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy; it is set once in the constructor and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomFontButton btnDateFilterApply;

  @NonNull
  public final ImageView imgCalendar;

  @NonNull
  public final RelativeLayout layoutDateFilterFrom;

  @NonNull
  public final RelativeLayout layoutDateFilterTo;

  @NonNull
  public final CustomClearableTextInputLayout tilDateFilterFrom;

  @NonNull
  public final CustomClearableTextInputLayout tilDateFilterTo;

  private ActivityDateFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomFontButton btnDateFilterApply, @NonNull ImageView imgCalendar,
      @NonNull RelativeLayout layoutDateFilterFrom, @NonNull RelativeLayout layoutDateFilterTo,
      @NonNull CustomClearableTextInputLayout tilDateFilterFrom,
      @NonNull CustomClearableTextInputLayout tilDateFilterTo) {
    this.rootView = rootView;
    this.btnDateFilterApply = btnDateFilterApply;
    this.imgCalendar = imgCalendar;
    this.layoutDateFilterFrom = layoutDateFilterFrom;
    this.layoutDateFilterTo = layoutDateFilterTo;
    this.tilDateFilterFrom = tilDateFilterFrom;
    this.tilDateFilterTo = tilDateFilterTo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDateFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDateFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // left to the explicit addView below, so both paths return through bind.
    View root = inflater.inflate(R.layout.activity_date_filter, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDateFilterBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks out of this block with id still holding the ID just tried, so the
    // code after the block reports that exact ID.
    missingId: {
      id = R.id.btn_date_filter_apply;
      CustomFontButton btnDateFilterApply = ViewBindings.findChildViewById(rootView, id);
      if (btnDateFilterApply == null) {
        break missingId;
      }

      id = R.id.img_calendar;
      ImageView imgCalendar = ViewBindings.findChildViewById(rootView, id);
      if (imgCalendar == null) {
        break missingId;
      }

      id = R.id.layout_date_filter_from;
      RelativeLayout layoutDateFilterFrom = ViewBindings.findChildViewById(rootView, id);
      if (layoutDateFilterFrom == null) {
        break missingId;
      }

      id = R.id.layout_date_filter_to;
      RelativeLayout layoutDateFilterTo = ViewBindings.findChildViewById(rootView, id);
      if (layoutDateFilterTo == null) {
        break missingId;
      }

      id = R.id.til_date_filter_from;
      CustomClearableTextInputLayout tilDateFilterFrom = ViewBindings.findChildViewById(rootView, id);
      if (tilDateFilterFrom == null) {
        break missingId;
      }

      id = R.id.til_date_filter_to;
      CustomClearableTextInputLayout tilDateFilterTo = ViewBindings.findChildViewById(rootView, id);
      if (tilDateFilterTo == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new ActivityDateFilterBinding((ConstraintLayout) rootView, btnDateFilterApply,
          imgCalendar, layoutDateFilterFrom, layoutDateFilterTo, tilDateFilterFrom, tilDateFilterTo);
    }
    // Converts the numeric ID to its resource name in package:type/entry form, such as
    // ...:id/img_calendar when the image is absent, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
