/*
 * Wraps the view tree of the fragment_apply_card_onboard_selection layout so callers reach its
 * thirteen child views through typed final fields instead of repeated id lookups. An instance
 * comes from one of the inflate overloads, which inflate the layout and hand its root to bind, or
 * from calling bind directly on a tree that already exists. bind looks up every required id under
 * the root and either builds the instance or throws naming the first id it could not find, so a
 * returned binding never holds a null view. The root itself must be a FrameLayout because bind
 * casts it.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class FragmentApplyCardOnboardSelectionBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same View that was passed to bind,
   * cast to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CustomFontTextView advanceDescriptionText;

  @NonNull
  public final CustomFontTextView advanceTitleLbl;

  @NonNull
  public final ImageView applyCardImage;

  @NonNull
  public final CustomFontTextView applyNewCardContentLbl;

  @NonNull
  public final CustomFontTextView applyNewCardTitleLbl;

  @NonNull
  public final ImageView cardImage;

  @NonNull
  public final MaterialCardView cardViewAddPrepaidCard;

  @NonNull
  public final MaterialCardView cardViewApplyNewCard;

  @NonNull
  public final ImageView chevronImage;

  @NonNull
  public final ImageView chevronImage2;

  @NonNull
  public final CustomFontTextView lblOnboardSelectionSubtitle;

  @NonNull
  public final CustomFontTextView lblOnboardSelectionTitle;

  @NonNull
  public final LinearLayout onboardSelectionLayout;

  /**
   * Private so instances come only from bind, which has already checked every argument for null;
   * the constructor itself only stores references and checks nothing.
   */
  private FragmentApplyCardOnboardSelectionBinding(@NonNull FrameLayout rootView,
      @NonNull CustomFontTextView advanceDescriptionText,
      @NonNull CustomFontTextView advanceTitleLbl, @NonNull ImageView applyCardImage,
      @NonNull CustomFontTextView applyNewCardContentLbl,
      @NonNull CustomFontTextView applyNewCardTitleLbl, @NonNull ImageView cardImage,
      @NonNull MaterialCardView cardViewAddPrepaidCard,
      @NonNull MaterialCardView cardViewApplyNewCard, @NonNull ImageView chevronImage,
      @NonNull ImageView chevronImage2, @NonNull CustomFontTextView lblOnboardSelectionSubtitle,
      @NonNull CustomFontTextView lblOnboardSelectionTitle,
      @NonNull LinearLayout onboardSelectionLayout) {
    this.rootView = rootView;
    this.advanceDescriptionText = advanceDescriptionText;
    this.advanceTitleLbl = advanceTitleLbl;
    this.applyCardImage = applyCardImage;
    this.applyNewCardContentLbl = applyNewCardContentLbl;
    this.applyNewCardTitleLbl = applyNewCardTitleLbl;
    this.cardImage = cardImage;
    this.cardViewAddPrepaidCard = cardViewAddPrepaidCard;
    this.cardViewApplyNewCard = cardViewApplyNewCard;
    this.chevronImage = chevronImage;
    this.chevronImage2 = chevronImage2;
    this.lblOnboardSelectionSubtitle = lblOnboardSelectionSubtitle;
    this.lblOnboardSelectionTitle = lblOnboardSelectionTitle;
    this.onboardSelectionLayout = onboardSelectionLayout;
  }

  /**
   * Narrows ViewBinding's View return type to FrameLayout, which Java allows as a covariant
   * override, so callers can use FrameLayout methods without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root is not attached anywhere and, with no parent,
   * gets no layout params built from a container.
   */
  @NonNull
  public static FragmentApplyCardOnboardSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentApplyCardOnboardSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true, so the inflater returns the layout's own root
    // rather than the parent, which is what bind needs; parent is only used to build the root's
    // layout params, and attaching happens by hand below.
    View root = inflater.inflate(R.layout.fragment_apply_card_onboard_selection, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentApplyCardOnboardSelectionBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the lookup
    // that failed, which the error path reports.
    int id;
    // The label missingId and the String missingId further down share a name but live in separate
    // Java namespaces; break missingId skips the return and lands on the error path.
    missingId: {
      id = R.id.advance_description_text;
      // findChildViewById searches beneath rootView; null means no view with this id exists in the
      // inflated tree.
      CustomFontTextView advanceDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (advanceDescriptionText == null) {
        break missingId;
      }

      id = R.id.advance_title_lbl;
      CustomFontTextView advanceTitleLbl = ViewBindings.findChildViewById(rootView, id);
      if (advanceTitleLbl == null) {
        break missingId;
      }

      id = R.id.apply_card_image;
      ImageView applyCardImage = ViewBindings.findChildViewById(rootView, id);
      if (applyCardImage == null) {
        break missingId;
      }

      id = R.id.apply_new_card_content_lbl;
      CustomFontTextView applyNewCardContentLbl = ViewBindings.findChildViewById(rootView, id);
      if (applyNewCardContentLbl == null) {
        break missingId;
      }

      id = R.id.apply_new_card_title_lbl;
      CustomFontTextView applyNewCardTitleLbl = ViewBindings.findChildViewById(rootView, id);
      if (applyNewCardTitleLbl == null) {
        break missingId;
      }

      id = R.id.card_image;
      ImageView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.cardView_add_prepaid_card;
      MaterialCardView cardViewAddPrepaidCard = ViewBindings.findChildViewById(rootView, id);
      if (cardViewAddPrepaidCard == null) {
        break missingId;
      }

      id = R.id.card_view_apply_new_card;
      MaterialCardView cardViewApplyNewCard = ViewBindings.findChildViewById(rootView, id);
      if (cardViewApplyNewCard == null) {
        break missingId;
      }

      id = R.id.chevron_image;
      ImageView chevronImage = ViewBindings.findChildViewById(rootView, id);
      if (chevronImage == null) {
        break missingId;
      }

      id = R.id.chevron_image2;
      ImageView chevronImage2 = ViewBindings.findChildViewById(rootView, id);
      if (chevronImage2 == null) {
        break missingId;
      }

      id = R.id.lbl_onboard_selection_subtitle;
      CustomFontTextView lblOnboardSelectionSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (lblOnboardSelectionSubtitle == null) {
        break missingId;
      }

      id = R.id.lbl_onboard_selection_title;
      CustomFontTextView lblOnboardSelectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblOnboardSelectionTitle == null) {
        break missingId;
      }

      id = R.id.onboard_selection_layout;
      LinearLayout onboardSelectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (onboardSelectionLayout == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed. The cast throws ClassCastException if the
      // layout's root view is of another type.
      return new FragmentApplyCardOnboardSelectionBinding((FrameLayout) rootView,
          advanceDescriptionText, advanceTitleLbl, applyCardImage, applyNewCardContentLbl,
          applyNewCardTitleLbl, cardImage, cardViewAddPrepaidCard, cardViewApplyNewCard,
          chevronImage, chevronImage2, lblOnboardSelectionSubtitle, lblOnboardSelectionTitle,
          onboardSelectionLayout);
    }
    // Lookups run in field order, so only the first missing id is reported. Example: if
    // chevron_image2 is absent, the first nine lookups pass, the tenth breaks with id equal to
    // R.id.chevron_image2, and getResourceName turns it into the full package:type/entry name used
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing loudly here means callers never receive a partially bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
