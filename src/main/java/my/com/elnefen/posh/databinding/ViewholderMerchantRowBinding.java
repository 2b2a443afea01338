/*
 * Turns the merchant-row layout into an object holding typed references to its root
 * ConstraintLayout and seven child views, so callers reach them without repeated lookups. Both
 * inflate overloads build the view tree from the layout resource and hand its root to bind. bind
 * is the only caller of the private constructor. bind looks each child up by id in a fixed order
 * and either returns a fully populated instance or throws, naming the first id it could not find.
 * Once built, the instance only holds references and has no behaviour of its own.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class ViewholderMerchantRowBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, unlike the child views, which are public final
   * fields set once in the constructor.
   */
  @NonNull
  private final ConstraintLayout rootView;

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

  @NonNull
  public final CustomFontTextView lblIsClosed;

  @NonNull
  public final CustomFontTextView lblIsOpen;

  private ViewholderMerchantRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageRightChevron, @NonNull ImageView imageView,
      @NonNull LinearLayout layoutRowContent, @NonNull CustomFontTextView lblContentSubtitle,
      @NonNull CustomFontTextView lblContentTitle, @NonNull CustomFontTextView lblIsClosed,
      @NonNull CustomFontTextView lblIsOpen) {
    this.rootView = rootView;
    this.imageRightChevron = imageRightChevron;
    this.imageView = imageView;
    this.layoutRowContent = layoutRowContent;
    this.lblContentSubtitle = lblContentSubtitle;
    this.lblContentTitle = lblContentTitle;
    this.lblIsClosed = lblIsClosed;
    this.lblIsOpen = lblIsOpen;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderMerchantRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderMerchantRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done separately below, so a true attachToParent with a null parent fails at addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.viewholder_merchant_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderMerchantRowBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // Every break leaves the block with id still set to the view just searched for. For example,
    // if both lbl_is_closed and lbl_is_open are absent, the search stops at lbl_is_closed and only
    // that name is reported.
    missingId: {
      id = R.id.image_right_chevron;
      // findChildViewById searches only beneath the root, so a root that is not a ViewGroup makes
      // this first lookup return null and the chevron id is reported.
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

      id = R.id.lbl_is_closed;
      CustomFontTextView lblIsClosed = ViewBindings.findChildViewById(rootView, id);
      if (lblIsClosed == null) {
        break missingId;
      }

      id = R.id.lbl_is_open;
      CustomFontTextView lblIsOpen = ViewBindings.findChildViewById(rootView, id);
      if (lblIsOpen == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast throws ClassCastException if the
      // given root is not a ConstraintLayout.
      return new ViewholderMerchantRowBinding((ConstraintLayout) rootView, imageRightChevron,
          imageView, layoutRowContent, lblContentSubtitle, lblContentTitle, lblIsClosed, lblIsOpen);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
