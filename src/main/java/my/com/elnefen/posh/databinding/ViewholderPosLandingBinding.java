/*
 * Gives typed access to the landing-list card: a chevron, an icon, a row container and title and
 * subtitle labels. inflate creates R.layout.viewholder_pos_landing and passes the root to bind.
 * bind resolves the five children in order and throws a NullPointerException naming the first one
 * absent. Only after all five are found is the root cast and reused as materialCardView, so
 * getRoot and materialCardView return the same card.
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

import com.google.android.material.card.MaterialCardView;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class ViewholderPosLandingBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView imageRightChevron;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout layoutRowContent;

  @NonNull
  public final CustomFontTextView lblContentSubtitle;

  @NonNull
  public final CustomFontTextView lblContentTitle;

  /**
   * Alias of rootView. bind assigns it by cast, not by a search for an id.
   */
  @NonNull
  public final MaterialCardView materialCardView;

  private ViewholderPosLandingBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView imageRightChevron, @NonNull ImageView imageView,
      @NonNull LinearLayout layoutRowContent, @NonNull CustomFontTextView lblContentSubtitle,
      @NonNull CustomFontTextView lblContentTitle, @NonNull MaterialCardView materialCardView) {
    this.rootView = rootView;
    this.imageRightChevron = imageRightChevron;
    this.imageView = imageView;
    this.layoutRowContent = layoutRowContent;
    this.lblContentSubtitle = lblContentSubtitle;
    this.lblContentTitle = lblContentTitle;
    this.materialCardView = materialCardView;
  }

  @NonNull
  public static ViewholderPosLandingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  @Override
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderPosLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach set to false keeps the call returning the card instead of the parent, which lets bind
    // receive it. A null parent with attachToParent set to true makes addView throw.
    View root = inflater.inflate(R.layout.viewholder_pos_landing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderPosLandingBinding bind(@NonNull View rootView) {
    int id;
    // Each of the five steps overwrites id before searching, so on failure id names the view that
    // was missing. For example, with lbl_content_title absent, the message ends with
    // id/lbl_content_title.
    missingId: {
      id = R.id.image_right_chevron;
      ImageView imageRightChevron = ViewBindings.findChildViewById(rootView, id);
      if (imageRightChevron == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.layout_row_content;
      LinearLayout layoutRowContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutRowContent == null) {
        break missingId;
      }

      id = R.id.lbl_content_subtitle;
      CustomFontTextView lblContentSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (lblContentSubtitle == null) {
        break missingId;
      }

      id = R.id.lbl_content_title;
      CustomFontTextView lblContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblContentTitle == null) {
        break missingId;
      }

      // The cast comes after all lookups, so a missing child is reported as a NullPointerException
      // even when the root is also the wrong type. A wrong root with every child present throws
      // ClassCastException here.
      MaterialCardView materialCardView = (MaterialCardView) rootView;

      return new ViewholderPosLandingBinding((MaterialCardView) rootView, imageRightChevron,
          imageView, layoutRowContent, lblContentSubtitle, lblContentTitle, materialCardView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
