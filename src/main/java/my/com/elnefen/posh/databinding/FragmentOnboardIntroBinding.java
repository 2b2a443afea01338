/*
 * Binds the onboarding intro layout, rooted in a FrameLayout, to seven typed child views, which
 * the private constructor stores as final fields. inflate builds the tree and defers to bind,
 * which checks each child in a fixed order and stops at the first one that is absent. A holder is
 * returned only when all seven are found. Otherwise a NullPointerException carries the resource
 * name of the missing view, so no field of a returned holder is ever null.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class FragmentOnboardIntroBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnSignUp;

  @NonNull
  public final ImageView imgOnboardIntro;

  @NonNull
  public final TextView lblNote;

  @NonNull
  public final TextView lblOnboardIntroTitle;

  @NonNull
  public final CustomFontTextView lblTermsAndConditions;

  @NonNull
  public final LinearLayout mainLayoutUpgradeAccount;

  @NonNull
  public final RecyclerView onboardIntroRecyclerView;

  private FragmentOnboardIntroBinding(@NonNull FrameLayout rootView, @NonNull Button btnSignUp,
      @NonNull ImageView imgOnboardIntro, @NonNull TextView lblNote,
      @NonNull TextView lblOnboardIntroTitle, @NonNull CustomFontTextView lblTermsAndConditions,
      @NonNull LinearLayout mainLayoutUpgradeAccount,
      @NonNull RecyclerView onboardIntroRecyclerView) {
    this.rootView = rootView;
    this.btnSignUp = btnSignUp;
    this.imgOnboardIntro = imgOnboardIntro;
    this.lblNote = lblNote;
    this.lblOnboardIntroTitle = lblOnboardIntroTitle;
    this.lblTermsAndConditions = lblTermsAndConditions;
    this.mainLayoutUpgradeAccount = mainLayoutUpgradeAccount;
    this.onboardIntroRecyclerView = onboardIntroRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is created without layout params from a container and is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that inflate returns the layout root and not parent. Any
    // attaching happens on the next lines.
    View root = inflater.inflate(R.layout.fragment_onboard_intro, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardIntroBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.btn_sign_up;
      // The lookup result is cast to Button. A view of a different class under btn_sign_up throws
      // ClassCastException rather than taking the missing-view path.
      Button btnSignUp = ViewBindings.findChildViewById(rootView, id);
      if (btnSignUp == null) {
        break missingId;
      }

      id = R.id.img_onboard_intro;
      ImageView imgOnboardIntro = ViewBindings.findChildViewById(rootView, id);
      if (imgOnboardIntro == null) {
        break missingId;
      }

      id = R.id.lbl_note;
      TextView lblNote = ViewBindings.findChildViewById(rootView, id);
      if (lblNote == null) {
        break missingId;
      }

      id = R.id.lbl_onboard_intro_title;
      TextView lblOnboardIntroTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblOnboardIntroTitle == null) {
        break missingId;
      }

      id = R.id.lbl_terms_and_conditions;
      CustomFontTextView lblTermsAndConditions = ViewBindings.findChildViewById(rootView, id);
      if (lblTermsAndConditions == null) {
        break missingId;
      }

      id = R.id.main_layout_upgrade_account;
      LinearLayout mainLayoutUpgradeAccount = ViewBindings.findChildViewById(rootView, id);
      if (mainLayoutUpgradeAccount == null) {
        break missingId;
      }

      id = R.id.onboard_intro_recycler_view;
      RecyclerView onboardIntroRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (onboardIntroRecyclerView == null) {
        break missingId;
      }

      // The root cast runs last. A root that is not a FrameLayout fails with ClassCastException
      // even when all seven children exist.
      return new FragmentOnboardIntroBinding((FrameLayout) rootView, btnSignUp, imgOnboardIntro,
          lblNote, lblOnboardIntroTitle, lblTermsAndConditions, mainLayoutUpgradeAccount,
          onboardIntroRecyclerView);
    }
    // The lookup order decides which id is reported. If the first four children are found but
    // lbl_terms_and_conditions is not, id holds R.id.lbl_terms_and_conditions here, and
    // main_layout_upgrade_account is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
