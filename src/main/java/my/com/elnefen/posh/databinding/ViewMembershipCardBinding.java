/*
 * Binds the view_membership_card layout: a ConstraintLayout root with one ImageView and three
 * CustomFontTextView labels found by id. Both inflate overloads lead to bind, which checks the
 * four views in order and only then calls the private constructor. A returned binding therefore
 * holds every view; otherwise a NullPointerException names the first missing resource.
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

public final class ViewMembershipCardBinding implements ViewBinding {
  /**
   * Private, and returned by getRoot as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgTierCard;

  @NonNull
  public final CustomFontTextView lblCardTitle;

  @NonNull
  public final CustomFontTextView lblCardTitleOnly;

  @NonNull
  public final CustomFontTextView lblCardValue;

  private ViewMembershipCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgTierCard, @NonNull CustomFontTextView lblCardTitle,
      @NonNull CustomFontTextView lblCardTitleOnly, @NonNull CustomFontTextView lblCardValue) {
    this.rootView = rootView;
    this.imgTierCard = imgTierCard;
    this.lblCardTitle = lblCardTitle;
    this.lblCardTitleOnly = lblCardTitleOnly;
    this.lblCardValue = lblCardValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMembershipCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves attaching to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMembershipCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the card root, which bind expects; parent, if
    // given, only supplies layout params.
    View root = inflater.inflate(R.layout.view_membership_card, parent, false);
    // Needs a non-null parent here, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMembershipCardBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.img_tier_card;
      ImageView imgTierCard = ViewBindings.findChildViewById(rootView, id);
      if (imgTierCard == null) {
        break missingId;
      }

      id = R.id.lbl_card_title;
      CustomFontTextView lblCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblCardTitle == null) {
        break missingId;
      }

      id = R.id.lbl_card_title_only;
      CustomFontTextView lblCardTitleOnly = ViewBindings.findChildViewById(rootView, id);
      if (lblCardTitleOnly == null) {
        break missingId;
      }

      id = R.id.lbl_card_value;
      CustomFontTextView lblCardValue = ViewBindings.findChildViewById(rootView, id);
      if (lblCardValue == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new ViewMembershipCardBinding((ConstraintLayout) rootView, imgTierCard, lblCardTitle,
          lblCardTitleOnly, lblCardValue);
    }
    // id holds the failed lookup, e.g. R.id.lbl_card_title_only when that label alone is absent,
    // after imgTierCard and lblCardTitle were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
