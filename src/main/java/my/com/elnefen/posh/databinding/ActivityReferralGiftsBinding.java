/*
 * Wraps the activity_referral_gifts layout, giving typed access to three buttons, a card, four
 * labels and a LinearLayout under a ConstraintLayout root. Either inflate method builds the tree
 * and passes its root to bind, which looks up all nine children by ID in a fixed order and calls
 * the private constructor only when every one is found. A failed lookup ends in a
 * NullPointerException naming that view's resource, so a returned binding never holds a null
 * field. The fields are final and are set once.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontButton;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class ActivityReferralGiftsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomFontButton btnClaimGifts;

  @NonNull
  public final CustomFontButton btnCopy;

  /**
   * A plain Button, unlike the two CustomFontButton fields, so bind accepts any Button class for
   * this ID.
   */
  @NonNull
  public final Button btnSendInvites;

  @NonNull
  public final MaterialCardView layoutReferralCode;

  @NonNull
  public final CustomFontTextView lblReferralCode;

  @NonNull
  public final CustomFontTextView lblReferralFooter;

  @NonNull
  public final CustomFontTextView lblReferralSubtitle;

  @NonNull
  public final CustomFontTextView lblReferralTitle;

  /**
   * Bound from the child whose ID is linearLayout; the field name follows that ID.
   */
  @NonNull
  public final LinearLayout linearLayout;

  /**
   * Private, so bind is the only way to create an instance, and each argument has passed bind's
   * null check.
   */
  private ActivityReferralGiftsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomFontButton btnClaimGifts, @NonNull CustomFontButton btnCopy,
      @NonNull Button btnSendInvites, @NonNull MaterialCardView layoutReferralCode,
      @NonNull CustomFontTextView lblReferralCode, @NonNull CustomFontTextView lblReferralFooter,
      @NonNull CustomFontTextView lblReferralSubtitle,
      @NonNull CustomFontTextView lblReferralTitle, @NonNull LinearLayout linearLayout) {
    this.rootView = rootView;
    this.btnClaimGifts = btnClaimGifts;
    this.btnCopy = btnCopy;
    this.btnSendInvites = btnSendInvites;
    this.layoutReferralCode = layoutReferralCode;
    this.lblReferralCode = lblReferralCode;
    this.lblReferralFooter = lblReferralFooter;
    this.lblReferralSubtitle = lblReferralSubtitle;
    this.lblReferralTitle = lblReferralTitle;
    this.linearLayout = linearLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReferralGiftsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReferralGiftsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so bind always sees the detached layout root; a given parent still provides
    // layout params. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_referral_gifts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReferralGiftsBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break leaves id pointing at the first
    // missing view. Example: if lbl_referral_footer is absent, the five lookups before it succeed,
    // id becomes R.id.lbl_referral_footer, the remaining three are skipped, and the message names
    // lbl_referral_footer.
    missingId: {
      id = R.id.btn_claim_gifts;
      CustomFontButton btnClaimGifts = ViewBindings.findChildViewById(rootView, id);
      if (btnClaimGifts == null) {
        break missingId;
      }

      id = R.id.btn_copy;
      CustomFontButton btnCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.btn_send_invites;
      // The result is cast to the declared type at this assignment, so a view with this ID that is
      // not a Button throws ClassCastException instead of breaking out.
      Button btnSendInvites = ViewBindings.findChildViewById(rootView, id);
      if (btnSendInvites == null) {
        break missingId;
      }

      id = R.id.layout_referral_code;
      MaterialCardView layoutReferralCode = ViewBindings.findChildViewById(rootView, id);
      if (layoutReferralCode == null) {
        break missingId;
      }

      id = R.id.lbl_referral_code;
      CustomFontTextView lblReferralCode = ViewBindings.findChildViewById(rootView, id);
      if (lblReferralCode == null) {
        break missingId;
      }

      id = R.id.lbl_referral_footer;
      CustomFontTextView lblReferralFooter = ViewBindings.findChildViewById(rootView, id);
      if (lblReferralFooter == null) {
        break missingId;
      }

      id = R.id.lbl_referral_subtitle;
      CustomFontTextView lblReferralSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (lblReferralSubtitle == null) {
        break missingId;
      }

      id = R.id.lbl_referral_title;
      CustomFontTextView lblReferralTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblReferralTitle == null) {
        break missingId;
      }

      // This is the last lookup, so it is reported missing only when all eight views before it
      // were found.
      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // The root is cast only after all nine lookups pass; a root that is not a ConstraintLayout
      // fails here with ClassCastException.
      return new ActivityReferralGiftsBinding((ConstraintLayout) rootView, btnClaimGifts, btnCopy,
          btnSendInvites, layoutReferralCode, lblReferralCode, lblReferralFooter,
          lblReferralSubtitle, lblReferralTitle, linearLayout);
    }
    // Reached only through a break; getResourceName turns the int ID into its package:type/entry
    // name so the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
