/*
 * Gives typed access to six views of the activity_splash_onboarding layout under a
 * ConstraintLayout root. The inflate overloads inflate the layout and hand its root to bind. bind
 * finds each view by ID, then either builds the binding through the private constructor or throws
 * naming the first missing ID, so every field is non-null once created.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class ActivitySplashOnboardingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final Button btnRegister;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout layoutFooter;

  @NonNull
  public final CustomFontTextView lblLogin;

  @NonNull
  public final LinearLayout linearLayoutWelcome;

  /**
   * Private; only bind calls it, after every argument has passed its null check.
   */
  private ActivitySplashOnboardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnLogin, @NonNull Button btnRegister, @NonNull ImageView imageView,
      @NonNull LinearLayout layoutFooter, @NonNull CustomFontTextView lblLogin,
      @NonNull LinearLayout linearLayoutWelcome) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.btnRegister = btnRegister;
    this.imageView = imageView;
    this.layoutFooter = layoutFooter;
    this.lblLogin = lblLogin;
    this.linearLayoutWelcome = linearLayoutWelcome;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root's layout params are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching; the root is added to parent afterwards so that
    // bind gets the layout root. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_splash_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashOnboardingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order, and id is updated before each one so a break carries the failing
    // ID to the throw. If both btnLogin and lblLogin were absent, only btnLogin would be named.
    missingId: {
      id = R.id.btnLogin;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btnRegister;
      Button btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.layout_footer;
      LinearLayout layoutFooter = ViewBindings.findChildViewById(rootView, id);
      if (layoutFooter == null) {
        break missingId;
      }

      id = R.id.lbl_login;
      CustomFontTextView lblLogin = ViewBindings.findChildViewById(rootView, id);
      if (lblLogin == null) {
        break missingId;
      }

      id = R.id.linearLayoutWelcome;
      LinearLayout linearLayoutWelcome = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutWelcome == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivitySplashOnboardingBinding((ConstraintLayout) rootView, btnLogin, btnRegister,
          imageView, layoutFooter, lblLogin, linearLayoutWelcome);
    }
    // The message names the view by resource name, for example ending in id/layout_footer, instead
    // of the raw integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
