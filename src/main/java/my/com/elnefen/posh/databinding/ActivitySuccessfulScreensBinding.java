/*
 * Looks up the views of the activity_successful_screens layout by id and keeps them as final
 * fields, so callers can reach each widget without searching again. Every instance is made by
 * bind. The one-argument inflate forwards to the three-argument form with no parent, which
 * inflates the layout, optionally adds it to the parent, and passes the new root to bind. bind
 * resolves the thirteen child views in a fixed order and either builds the holder or throws with
 * the name of the first id it could not find. Once built, the holder's references never change.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import my.com.elnefen.SSMobileUIComponent.animation.SSLottieView;
import my.com.elnefen.posh.R;

/**
 * Instances come only from bind because the constructor is private, and bind refuses to construct
 * unless every lookup succeeded, so each public field is non-null.
 */
public final class ActivitySuccessfulScreensBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnDone;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guidelineCenter;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final LinearLayout layoutTransactionInfo;

  @NonNull
  public final TextView lblCreditLimitAmount;

  @NonNull
  public final TextView lblCreditLimitTitle;

  @NonNull
  public final TextView lblSuccessfulHeader;

  @NonNull
  public final TextView lblSuccessfulSubHeader;

  @NonNull
  public final SSLottieView lottieAnimationView;

  @NonNull
  public final NestedScrollView scrollview;

  @NonNull
  public final MaterialCardView viewContainer;

  /**
   * Stores the references as given, with no checks of its own, because bind has already confirmed
   * that each one is present.
   */
  private ActivitySuccessfulScreensBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnDone, @NonNull ConstraintLayout content, @NonNull Guideline guideline,
      @NonNull Guideline guidelineCenter, @NonNull Guideline guidelineTop,
      @NonNull LinearLayout layoutTransactionInfo, @NonNull TextView lblCreditLimitAmount,
      @NonNull TextView lblCreditLimitTitle, @NonNull TextView lblSuccessfulHeader,
      @NonNull TextView lblSuccessfulSubHeader, @NonNull SSLottieView lottieAnimationView,
      @NonNull NestedScrollView scrollview, @NonNull MaterialCardView viewContainer) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.content = content;
    this.guideline = guideline;
    this.guidelineCenter = guidelineCenter;
    this.guidelineTop = guidelineTop;
    this.layoutTransactionInfo = layoutTransactionInfo;
    this.lblCreditLimitAmount = lblCreditLimitAmount;
    this.lblCreditLimitTitle = lblCreditLimitTitle;
    this.lblSuccessfulHeader = lblSuccessfulHeader;
    this.lblSuccessfulSubHeader = lblSuccessfulSubHeader;
    this.lottieAnimationView = lottieAnimationView;
    this.scrollview = scrollview;
    this.viewContainer = viewContainer;
  }

  @NonNull
  public static ActivitySuccessfulScreensBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no container to build layout parameters
    // from, and because attachToParent is false nothing is added anywhere.
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySuccessfulScreensBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the parent build the root's layout
    // parameters, while the call still returns the layout's own root rather than the parent, which
    // is the view bind expects.
    View root = inflater.inflate(R.layout.activity_successful_screens, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the layout's root ConstraintLayout. The lookups search only the views below
   * it, and the cast at the end throws ClassCastException for any other root type, but only after
   * all thirteen lookups have succeeded.
   */
  @NonNull
  public static ActivitySuccessfulScreensBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The lookup order decides what gets reported. If both guideline_top and view_container are
    // absent, the break at guideline_top happens first, so only that name reaches the exception.
    missingId: {
      id = R.id.btn_done;
      Button btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline_center;
      Guideline guidelineCenter = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCenter == null) {
        break missingId;
      }

      id = R.id.guideline_top;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.layout_transaction_info;
      LinearLayout layoutTransactionInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutTransactionInfo == null) {
        break missingId;
      }

      id = R.id.lbl_credit_limit_amount;
      TextView lblCreditLimitAmount = ViewBindings.findChildViewById(rootView, id);
      if (lblCreditLimitAmount == null) {
        break missingId;
      }

      id = R.id.lbl_credit_limit_title;
      TextView lblCreditLimitTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblCreditLimitTitle == null) {
        break missingId;
      }

      id = R.id.lbl_successful_header;
      TextView lblSuccessfulHeader = ViewBindings.findChildViewById(rootView, id);
      if (lblSuccessfulHeader == null) {
        break missingId;
      }

      id = R.id.lbl_successful_sub_header;
      TextView lblSuccessfulSubHeader = ViewBindings.findChildViewById(rootView, id);
      if (lblSuccessfulSubHeader == null) {
        break missingId;
      }

      id = R.id.lottieAnimationView;
      SSLottieView lottieAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationView == null) {
        break missingId;
      }

      id = R.id.scrollview;
      NestedScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.view_container;
      MaterialCardView viewContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewContainer == null) {
        break missingId;
      }

      // This line is reached only when all thirteen lookups returned non-null, and the cast here
      // is the only type check made on the root itself.
      return new ActivitySuccessfulScreensBinding((ConstraintLayout) rootView, btnDone, content,
          guideline, guidelineCenter, guidelineTop, layoutTransactionInfo, lblCreditLimitAmount,
          lblCreditLimitTitle, lblSuccessfulHeader, lblSuccessfulSubHeader, lottieAnimationView,
          scrollview, viewContainer);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message names
    // the layout id instead of a number. For example, a missing btn_done produces a message ending
    // in id/btn_done.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers never receive a partly bound holder.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
