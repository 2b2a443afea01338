/*
 * Gives typed references to the views of the tutorial fragment layout, so callers use fields
 * instead of repeated id lookups. Both inflate paths inflate the layout resource and pass the new
 * root to bind. bind looks up each child view by id in a fixed order and builds an instance
 * through the private constructor only when every lookup succeeds. The first id that cannot be
 * found makes bind throw a NullPointerException naming that resource, so a returned binding never
 * holds a null field. The root FrameLayout is exposed through getRoot and also as the main
 * tutorial layout field.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.SSMobileUIComponent.animation.SSLottieView;
import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

/**
 * Instances cannot change: every field is final and is set once by the private constructor.
 */
public final class FragmentTutorialBinding implements ViewBinding {
  /**
   * The inflated root; the same object is also stored in layoutTutorialMain, so both fields refer
   * to one view.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CustomFontTextView customFontTextView;

  @NonNull
  public final ImageView imageTutorialHomeBitmap;

  @NonNull
  public final ImageView imageTutorialTopupBitmap;

  @NonNull
  public final ImageView imageTutorialTopupLimitBitmap;

  @NonNull
  public final ImageView imageTutorialTopupSuccessBitmapHome;

  @NonNull
  public final ImageView imageTutorialTopupSuccessBitmapSpend;

  @NonNull
  public final ImageView imageTutorialWalletHomeBitmap;

  @NonNull
  public final ConstraintLayout layoutTutorialHome;

  @NonNull
  public final FrameLayout layoutTutorialHomeDescription;

  /**
   * This view is not looked up by id; bind stores the root view itself here, cast to FrameLayout.
   */
  @NonNull
  public final FrameLayout layoutTutorialMain;

  @NonNull
  public final FrameLayout layoutTutorialTimedFade;

  @NonNull
  public final ConstraintLayout layoutTutorialTopup;

  @NonNull
  public final FrameLayout layoutTutorialTopupDescription;

  @NonNull
  public final ConstraintLayout layoutTutorialTopupLimit;

  @NonNull
  public final ConstraintLayout layoutTutorialTopupLimitDescription;

  @NonNull
  public final ConstraintLayout layoutTutorialTopupSuccess;

  @NonNull
  public final FrameLayout layoutTutorialTopupSuccessDescription;

  @NonNull
  public final ConstraintLayout layoutTutorialWalletHome;

  @NonNull
  public final ConstraintLayout layoutTutorialWalletHomeDescription;

  @NonNull
  public final CustomFontTextView lblGotIt;

  @NonNull
  public final CustomFontTextView lblTopupLimitGotIt;

  @NonNull
  public final CustomFontTextView lblTutorialHomeDescription;

  @NonNull
  public final CustomFontTextView lblTutorialTopupDescription;

  @NonNull
  public final CustomFontTextView lblTutorialTopupLimitDescription;

  @NonNull
  public final CustomFontTextView lblTutorialTopupSuccessDescription;

  @NonNull
  public final CustomFontTextView lblTutorialWalletHomeDescription;

  @NonNull
  public final SSLottieView lottieIndicator;

  @NonNull
  public final CustomFontTextView topupLimitCustomFontTextView;

  /**
   * Private so that bind is the only way to create an instance, which means every argument has
   * already been checked for null before it gets here.
   */
  private FragmentTutorialBinding(@NonNull FrameLayout rootView,
      @NonNull CustomFontTextView customFontTextView,
      @NonNull ImageView imageTutorialHomeBitmap, @NonNull ImageView imageTutorialTopupBitmap,
      @NonNull ImageView imageTutorialTopupLimitBitmap,
      @NonNull ImageView imageTutorialTopupSuccessBitmapHome,
      @NonNull ImageView imageTutorialTopupSuccessBitmapSpend,
      @NonNull ImageView imageTutorialWalletHomeBitmap,
      @NonNull ConstraintLayout layoutTutorialHome,
      @NonNull FrameLayout layoutTutorialHomeDescription, @NonNull FrameLayout layoutTutorialMain,
      @NonNull FrameLayout layoutTutorialTimedFade,
      @NonNull ConstraintLayout layoutTutorialTopup,
      @NonNull FrameLayout layoutTutorialTopupDescription,
      @NonNull ConstraintLayout layoutTutorialTopupLimit,
      @NonNull ConstraintLayout layoutTutorialTopupLimitDescription,
      @NonNull ConstraintLayout layoutTutorialTopupSuccess,
      @NonNull FrameLayout layoutTutorialTopupSuccessDescription,
      @NonNull ConstraintLayout layoutTutorialWalletHome,
      @NonNull ConstraintLayout layoutTutorialWalletHomeDescription,
      @NonNull CustomFontTextView lblGotIt, @NonNull CustomFontTextView lblTopupLimitGotIt,
      @NonNull CustomFontTextView lblTutorialHomeDescription,
      @NonNull CustomFontTextView lblTutorialTopupDescription,
      @NonNull CustomFontTextView lblTutorialTopupLimitDescription,
      @NonNull CustomFontTextView lblTutorialTopupSuccessDescription,
      @NonNull CustomFontTextView lblTutorialWalletHomeDescription,
      @NonNull SSLottieView lottieIndicator,
      @NonNull CustomFontTextView topupLimitCustomFontTextView) {
    this.rootView = rootView;
    this.customFontTextView = customFontTextView;
    this.imageTutorialHomeBitmap = imageTutorialHomeBitmap;
    this.imageTutorialTopupBitmap = imageTutorialTopupBitmap;
    this.imageTutorialTopupLimitBitmap = imageTutorialTopupLimitBitmap;
    this.imageTutorialTopupSuccessBitmapHome = imageTutorialTopupSuccessBitmapHome;
    this.imageTutorialTopupSuccessBitmapSpend = imageTutorialTopupSuccessBitmapSpend;
    this.imageTutorialWalletHomeBitmap = imageTutorialWalletHomeBitmap;
    this.layoutTutorialHome = layoutTutorialHome;
    this.layoutTutorialHomeDescription = layoutTutorialHomeDescription;
    this.layoutTutorialMain = layoutTutorialMain;
    this.layoutTutorialTimedFade = layoutTutorialTimedFade;
    this.layoutTutorialTopup = layoutTutorialTopup;
    this.layoutTutorialTopupDescription = layoutTutorialTopupDescription;
    this.layoutTutorialTopupLimit = layoutTutorialTopupLimit;
    this.layoutTutorialTopupLimitDescription = layoutTutorialTopupLimitDescription;
    this.layoutTutorialTopupSuccess = layoutTutorialTopupSuccess;
    this.layoutTutorialTopupSuccessDescription = layoutTutorialTopupSuccessDescription;
    this.layoutTutorialWalletHome = layoutTutorialWalletHome;
    this.layoutTutorialWalletHomeDescription = layoutTutorialWalletHomeDescription;
    this.lblGotIt = lblGotIt;
    this.lblTopupLimitGotIt = lblTopupLimitGotIt;
    this.lblTutorialHomeDescription = lblTutorialHomeDescription;
    this.lblTutorialTopupDescription = lblTutorialTopupDescription;
    this.lblTutorialTopupLimitDescription = lblTutorialTopupLimitDescription;
    this.lblTutorialTopupSuccessDescription = lblTutorialTopupSuccessDescription;
    this.lblTutorialWalletHomeDescription = lblTutorialWalletHomeDescription;
    this.lottieIndicator = lottieIndicator;
    this.topupLimitCustomFontTextView = topupLimitCustomFontTextView;
  }

  /**
   * Returns the same FrameLayout that was passed to bind, typed as FrameLayout rather than View so
   * callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater has no container from which to build layout params for the
   * root, so the root's own layout width and height attributes take effect only once it is added
   * to a container.
   */
  @NonNull
  public static FragmentTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to LayoutInflater only so that it can generate fitting layout params for the
   * root, with attachToRoot fixed to false. When attachToParent is true, the parent must be
   * non-null because addView is called on it directly.
   */
  @NonNull
  public static FragmentTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_tutorial, parent, false);
    // Attaching here, rather than letting the inflater attach, keeps root as the layout's own root
    // view; with attachToRoot true the inflater would return the parent instead.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a layout missing a required view still throws even though
    // its root has already been added to the parent.
    return bind(root);
  }

  /**
   * Works on any view inflated from this layout, not only those created by inflate. rootView must
   * be a FrameLayout, or the casts below throw ClassCastException.
   */
  @NonNull
  public static FragmentTutorialBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    // Each lookup first stores its id in id, so a break leaves id naming exactly the missing view.
    // Example: if customFontTextView and image_tutorial_home_bitmap are found but
    // image_tutorial_topup_bitmap is not, the block is left at that check with id equal to
    // R.id.image_tutorial_topup_bitmap, and no later lookup runs.
    missingId: {
      id = R.id.customFontTextView;
      // findChildViewById searches the descendants of rootView and returns an unchecked generic
      // result. A view whose type does not match the declared variable fails this assignment with
      // ClassCastException rather than producing null.
      CustomFontTextView customFontTextView = ViewBindings.findChildViewById(rootView, id);
      if (customFontTextView == null) {
        break missingId;
      }

      id = R.id.image_tutorial_home_bitmap;
      ImageView imageTutorialHomeBitmap = ViewBindings.findChildViewById(rootView, id);
      if (imageTutorialHomeBitmap == null) {
        break missingId;
      }

      id = R.id.image_tutorial_topup_bitmap;
      ImageView imageTutorialTopupBitmap = ViewBindings.findChildViewById(rootView, id);
      if (imageTutorialTopupBitmap == null) {
        break missingId;
      }

      id = R.id.image_tutorial_topup_limit_bitmap;
      ImageView imageTutorialTopupLimitBitmap = ViewBindings.findChildViewById(rootView, id);
      if (imageTutorialTopupLimitBitmap == null) {
        break missingId;
      }

      id = R.id.image_tutorial_topup_success_bitmap_home;
      ImageView imageTutorialTopupSuccessBitmapHome = ViewBindings.findChildViewById(rootView, id);
      if (imageTutorialTopupSuccessBitmapHome == null) {
        break missingId;
      }

      id = R.id.image_tutorial_topup_success_bitmap_spend;
      ImageView imageTutorialTopupSuccessBitmapSpend = ViewBindings.findChildViewById(rootView, id);
      if (imageTutorialTopupSuccessBitmapSpend == null) {
        break missingId;
      }

      id = R.id.image_tutorial_wallet_home_bitmap;
      ImageView imageTutorialWalletHomeBitmap = ViewBindings.findChildViewById(rootView, id);
      if (imageTutorialWalletHomeBitmap == null) {
        break missingId;
      }

      id = R.id.layout_tutorial_home;
      ConstraintLayout layoutTutorialHome = ViewBindings.findChildViewById(rootView, id);
      if (layoutTutorialHome == null) {
        break missingId;
      }

      id = R.id.layout_tutorial_home_description;
      FrameLayout layoutTutorialHomeDescription = ViewBindings.findChildViewById(rootView, id);
      if (layoutTutorialHomeDescription == null) {
        break missingId;
      }

      // The root itself is the main tutorial layout, so it is cast rather than searched for. It
      // needs no null check because rootView is the non-null argument.
      FrameLayout layoutTutorialMain = (FrameLayout) rootView;

      id = R.id.layout_tutorial_timed_fade;
      FrameLayout layoutTutorialTimedFade = ViewBindings.findChildViewById(rootView, id);
      if (layoutTutorialTimedFade == null) {
        break missingId;
      }

      id = R.id.layout_tutorial_topup;
      ConstraintLayout layoutTutorialTopup = ViewBindings.findChildViewById(rootView, id);
      if (layoutTutorialTopup == null) {
        break missingId;
      }

      id = R.id.layout_tutorial_topup_description;
      FrameLayout layoutTutorialTopupDescription = ViewBindings.findChildViewById(rootView, id);
      if (layoutTutorialTopupDescription == null) {
        break missingId;
      }

      id = R.id.layout_tutorial_topup_limit;
      ConstraintLayout layoutTutorialTopupLimit = ViewBindings.findChildViewById(rootView, id);
      if (layoutTutorialTopupLimit == null) {
        break missingId;
      }

      id = R.id.layout_tutorial_topup_limit_description;
      // This description container is a ConstraintLayout, unlike the home, topup and topup success
      // description containers, which are FrameLayouts. The declared type must match the layout,
      // or the assignment throws.
      ConstraintLayout layoutTutorialTopupLimitDescription = ViewBindings.findChildViewById(rootView, id);
      if (layoutTutorialTopupLimitDescription == null) {
        break missingId;
      }

      id = R.id.layout_tutorial_topup_success;
      ConstraintLayout layoutTutorialTopupSuccess = ViewBindings.findChildViewById(rootView, id);
      if (layoutTutorialTopupSuccess == null) {
        break missingId;
      }

      id = R.id.layout_tutorial_topup_success_description;
      FrameLayout layoutTutorialTopupSuccessDescription = ViewBindings.findChildViewById(rootView, id);
      if (layoutTutorialTopupSuccessDescription == null) {
        break missingId;
      }

      id = R.id.layout_tutorial_wallet_home;
      ConstraintLayout layoutTutorialWalletHome = ViewBindings.findChildViewById(rootView, id);
      if (layoutTutorialWalletHome == null) {
        break missingId;
      }

      id = R.id.layout_tutorial_wallet_home_description;
      ConstraintLayout layoutTutorialWalletHomeDescription = ViewBindings.findChildViewById(rootView, id);
      if (layoutTutorialWalletHomeDescription == null) {
        break missingId;
      }

      id = R.id.lbl_got_it;
      CustomFontTextView lblGotIt = ViewBindings.findChildViewById(rootView, id);
      if (lblGotIt == null) {
        break missingId;
      }

      id = R.id.lbl_topup_limit_got_it;
      CustomFontTextView lblTopupLimitGotIt = ViewBindings.findChildViewById(rootView, id);
      if (lblTopupLimitGotIt == null) {
        break missingId;
      }

      id = R.id.lbl_tutorial_home_description;
      CustomFontTextView lblTutorialHomeDescription = ViewBindings.findChildViewById(rootView, id);
      if (lblTutorialHomeDescription == null) {
        break missingId;
      }

      id = R.id.lbl_tutorial_topup_description;
      CustomFontTextView lblTutorialTopupDescription = ViewBindings.findChildViewById(rootView, id);
      if (lblTutorialTopupDescription == null) {
        break missingId;
      }

      id = R.id.lbl_tutorial_topup_limit_description;
      CustomFontTextView lblTutorialTopupLimitDescription = ViewBindings.findChildViewById(rootView, id);
      if (lblTutorialTopupLimitDescription == null) {
        break missingId;
      }

      id = R.id.lbl_tutorial_topup_success_description;
      CustomFontTextView lblTutorialTopupSuccessDescription = ViewBindings.findChildViewById(rootView, id);
      if (lblTutorialTopupSuccessDescription == null) {
        break missingId;
      }

      id = R.id.lbl_tutorial_wallet_home_description;
      CustomFontTextView lblTutorialWalletHomeDescription = ViewBindings.findChildViewById(rootView, id);
      if (lblTutorialWalletHomeDescription == null) {
        break missingId;
      }

      id = R.id.lottie_indicator;
      SSLottieView lottieIndicator = ViewBindings.findChildViewById(rootView, id);
      if (lottieIndicator == null) {
        break missingId;
      }

      // This is the last lookup; once it succeeds every local in the block is non-null and the
      // constructor call below is reached.
      id = R.id.topup_limit_customFontTextView;
      CustomFontTextView topupLimitCustomFontTextView = ViewBindings.findChildViewById(rootView, id);
      if (topupLimitCustomFontTextView == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order exactly. Many neighbouring
      // parameters share a type, so a swap would still compile and would bind the wrong view to a
      // field.
      return new FragmentTutorialBinding((FrameLayout) rootView, customFontTextView,
          imageTutorialHomeBitmap, imageTutorialTopupBitmap, imageTutorialTopupLimitBitmap,
          imageTutorialTopupSuccessBitmapHome, imageTutorialTopupSuccessBitmapSpend,
          imageTutorialWalletHomeBitmap, layoutTutorialHome, layoutTutorialHomeDescription,
          layoutTutorialMain, layoutTutorialTimedFade, layoutTutorialTopup,
          layoutTutorialTopupDescription, layoutTutorialTopupLimit,
          layoutTutorialTopupLimitDescription, layoutTutorialTopupSuccess,
          layoutTutorialTopupSuccessDescription, layoutTutorialWalletHome,
          layoutTutorialWalletHomeDescription, lblGotIt, lblTopupLimitGotIt,
          lblTutorialHomeDescription, lblTutorialTopupDescription, lblTutorialTopupLimitDescription,
          lblTutorialTopupSuccessDescription, lblTutorialWalletHomeDescription, lottieIndicator,
          topupLimitCustomFontTextView);
    }
    // Reached only through a break. getResourceName turns the stored integer id into its full
    // package, type and entry name, so the message names the layout id. If the id has no resource
    // name, getResourceName throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required view therefore fails here at bind time, rather than later
    // when one of the fields is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
