/*
 * Binds the fingerprint popup layout, whose RelativeLayout root must contain ten required views:
 * three buttons, two images, a LinearLayout, three labels and an SSLottieView. The two inflate
 * methods create the view tree and pass its root to bind, and bind can also be called on a root
 * inflated elsewhere. bind resolves each view by id in a fixed order and either returns a fully
 * filled binding or throws NullPointerException naming the first id it could not find.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.SSMobileUIComponent.animation.SSLottieView;
import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class ViewPopupFingerprintBinding implements ViewBinding {
  /**
   * Private root exposed by getRoot; it is the same object passed to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnCancel;

  /**
   * Looked up by the camel-case id btnEnterCDCVM, like btnEnterPassword, while the other views
   * here use snake_case ids; renaming either id in the layout means updating the lookup in bind.
   */
  @NonNull
  public final Button btnEnterCDCVM;

  @NonNull
  public final Button btnEnterPassword;

  @NonNull
  public final ImageView imgBranding;

  @NonNull
  public final ImageView imgPopupFingerprint;

  @NonNull
  public final LinearLayout layoutPopupFingerprint;

  @NonNull
  public final CustomFontTextView lblPopupFingerprintError;

  @NonNull
  public final CustomFontTextView lblPopupFingerprintHeader;

  @NonNull
  public final CustomFontTextView lblPopupFingerprintSubheader;

  @NonNull
  public final SSLottieView lottieAnimationView;

  /**
   * Private; only bind calls it, after all ten views have been found.
   */
  private ViewPopupFingerprintBinding(@NonNull RelativeLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnEnterCDCVM, @NonNull Button btnEnterPassword,
      @NonNull ImageView imgBranding, @NonNull ImageView imgPopupFingerprint,
      @NonNull LinearLayout layoutPopupFingerprint,
      @NonNull CustomFontTextView lblPopupFingerprintError,
      @NonNull CustomFontTextView lblPopupFingerprintHeader,
      @NonNull CustomFontTextView lblPopupFingerprintSubheader,
      @NonNull SSLottieView lottieAnimationView) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnEnterCDCVM = btnEnterCDCVM;
    this.btnEnterPassword = btnEnterPassword;
    this.imgBranding = imgBranding;
    this.imgPopupFingerprint = imgPopupFingerprint;
    this.layoutPopupFingerprint = layoutPopupFingerprint;
    this.lblPopupFingerprintError = lblPopupFingerprintError;
    this.lblPopupFingerprintHeader = lblPopupFingerprintHeader;
    this.lblPopupFingerprintSubheader = lblPopupFingerprintSubheader;
    this.lottieAnimationView = lottieAnimationView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Returns a detached root; with no parent, the XML root's layout_ attributes are not turned into
   * layout params.
   */
  @NonNull
  public static ViewPopupFingerprintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPopupFingerprintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the inflater returns the layout root for bind
    // to search; the parent still supplies layout params.
    View root = inflater.inflate(R.layout.view_popup_fingerprint, parent, false);
    // Requires a non-null parent; with null, addView throws NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPopupFingerprintBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnEnterCDCVM;
      Button btnEnterCDCVM = ViewBindings.findChildViewById(rootView, id);
      if (btnEnterCDCVM == null) {
        break missingId;
      }

      id = R.id.btnEnterPassword;
      Button btnEnterPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnEnterPassword == null) {
        break missingId;
      }

      // If this view is missing, the three buttons above have already been found and the six
      // lookups below are skipped; the error then names img_branding.
      id = R.id.img_branding;
      ImageView imgBranding = ViewBindings.findChildViewById(rootView, id);
      if (imgBranding == null) {
        break missingId;
      }

      id = R.id.img_popup_fingerprint;
      ImageView imgPopupFingerprint = ViewBindings.findChildViewById(rootView, id);
      if (imgPopupFingerprint == null) {
        break missingId;
      }

      id = R.id.layout_popup_fingerprint;
      LinearLayout layoutPopupFingerprint = ViewBindings.findChildViewById(rootView, id);
      if (layoutPopupFingerprint == null) {
        break missingId;
      }

      id = R.id.lbl_popup_fingerprint_error;
      CustomFontTextView lblPopupFingerprintError = ViewBindings.findChildViewById(rootView, id);
      if (lblPopupFingerprintError == null) {
        break missingId;
      }

      id = R.id.lbl_popup_fingerprint_header;
      CustomFontTextView lblPopupFingerprintHeader = ViewBindings.findChildViewById(rootView, id);
      if (lblPopupFingerprintHeader == null) {
        break missingId;
      }

      id = R.id.lbl_popup_fingerprint_subheader;
      CustomFontTextView lblPopupFingerprintSubheader = ViewBindings.findChildViewById(rootView, id);
      if (lblPopupFingerprintSubheader == null) {
        break missingId;
      }

      id = R.id.lottie_animation_view;
      SSLottieView lottieAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout, even though
      // every child was found.
      return new ViewPopupFingerprintBinding((RelativeLayout) rootView, btnCancel, btnEnterCDCVM,
          btnEnterPassword, imgBranding, imgPopupFingerprint, layoutPopupFingerprint,
          lblPopupFingerprintError, lblPopupFingerprintHeader, lblPopupFingerprintSubheader,
          lottieAnimationView);
    }
    // Turns the failed id into its full resource name, so the missing view can be traced to its
    // entry in the layout XML.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
