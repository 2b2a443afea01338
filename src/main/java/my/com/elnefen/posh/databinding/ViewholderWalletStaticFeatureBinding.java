/*
 * Binds a layout whose root is a LinearLayout holding one AppCompatButton with id
 * btn_wallet_feature. `inflate` builds the tree from R.layout.viewholder_wallet_static_feature,
 * adds it to the parent only when `attachToParent` is true, and then calls `bind`. `bind` finds
 * the button and either builds the binding or throws an exception naming the missing id.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;

public final class ViewholderWalletStaticFeatureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnWalletFeature;

  private ViewholderWalletStaticFeatureBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnWalletFeature) {
    this.rootView = rootView;
    this.btnWalletFeature = btnWalletFeature;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderWalletStaticFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderWalletStaticFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so the parent only provides layout params; attaching
    // happens through `addView` just below.
    View root = inflater.inflate(R.layout.viewholder_wallet_static_feature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderWalletStaticFeatureBinding bind(@NonNull View rootView) {
    int id;
    // The block is left early only if the button lookup returns null. The code after it then
    // reports R.id.btn_wallet_feature by its resource name.
    missingId: {
      id = R.id.btn_wallet_feature;
      AppCompatButton btnWalletFeature = ViewBindings.findChildViewById(rootView, id);
      if (btnWalletFeature == null) {
        break missingId;
      }

      // The root view must be a LinearLayout, or this cast throws ClassCastException.
      return new ViewholderWalletStaticFeatureBinding((LinearLayout) rootView, btnWalletFeature);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
