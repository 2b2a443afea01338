/*
 * Holds typed references to the views of the menu settings layout, whose root is a
 * NestedScrollView, so callers can reach them without their own lookups. Both inflate overloads
 * build the view tree and pass its root to bind. bind finds each required child by id and calls
 * the private constructor only when every one is present, so a holder is never partly filled. The
 * root reference is stored apart from the public fields and is returned by getRoot.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class FragmentMenuSettingsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button btnLogout;

  @NonNull
  public final ImageView imgProfileIcon;

  @NonNull
  public final ImageView imgProfilePic;

  @NonNull
  public final LinearLayout layoutLogout;

  @NonNull
  public final LinearLayout layoutTop;

  @NonNull
  public final CustomFontTextView lblProfileName;

  @NonNull
  public final CustomFontTextView lblWalletID;

  @NonNull
  public final RecyclerView menuSettingsFunctionRecyclerView;

  /**
   * This is the same object as the root. bind gets it by casting the root view rather than by an
   * id lookup, so this field and getRoot always return one instance.
   */
  @NonNull
  public final NestedScrollView menuSettingsNestedScrollView;

  private FragmentMenuSettingsBinding(@NonNull NestedScrollView rootView, @NonNull Button btnLogout,
      @NonNull ImageView imgProfileIcon, @NonNull ImageView imgProfilePic,
      @NonNull LinearLayout layoutLogout, @NonNull LinearLayout layoutTop,
      @NonNull CustomFontTextView lblProfileName, @NonNull CustomFontTextView lblWalletID,
      @NonNull RecyclerView menuSettingsFunctionRecyclerView,
      @NonNull NestedScrollView menuSettingsNestedScrollView) {
    this.rootView = rootView;
    this.btnLogout = btnLogout;
    this.imgProfileIcon = imgProfileIcon;
    this.imgProfilePic = imgProfilePic;
    this.layoutLogout = layoutLogout;
    this.layoutTop = layoutTop;
    this.lblProfileName = lblProfileName;
    this.lblWalletID = lblWalletID;
    this.menuSettingsFunctionRecyclerView = menuSettingsFunctionRecyclerView;
    this.menuSettingsNestedScrollView = menuSettingsNestedScrollView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMenuSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the root gets no layout params from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMenuSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, so the call returns the layout's own root rather
    // than parent, and parent only supplies layout params. Attaching is done separately below so
    // that bind receives that root.
    View root = inflater.inflate(R.layout.fragment_menu_settings, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException. The one-argument overload passes false and never reaches this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMenuSettingsBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.btnLogout;
      // findChildViewById returns null when no view below rootView has the id, and each null check
      // below relies on that. Its generic result is cast to the declared type, so a view of
      // another class under the same id throws ClassCastException.
      Button btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.img_profile_icon;
      ImageView imgProfileIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgProfileIcon == null) {
        break missingId;
      }

      id = R.id.img_profile_pic;
      ImageView imgProfilePic = ViewBindings.findChildViewById(rootView, id);
      if (imgProfilePic == null) {
        break missingId;
      }

      id = R.id.layout_logout;
      LinearLayout layoutLogout = ViewBindings.findChildViewById(rootView, id);
      if (layoutLogout == null) {
        break missingId;
      }

      id = R.id.layout_top;
      LinearLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.lbl_profile_name;
      CustomFontTextView lblProfileName = ViewBindings.findChildViewById(rootView, id);
      if (lblProfileName == null) {
        break missingId;
      }

      id = R.id.lbl_wallet_ID;
      CustomFontTextView lblWalletID = ViewBindings.findChildViewById(rootView, id);
      if (lblWalletID == null) {
        break missingId;
      }

      id = R.id.menu_settings_function_recycler_view;
      RecyclerView menuSettingsFunctionRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (menuSettingsFunctionRecyclerView == null) {
        break missingId;
      }

      // A root of any other type fails this cast with a ClassCastException, and only after all
      // eight child lookups have already succeeded.
      NestedScrollView menuSettingsNestedScrollView = (NestedScrollView) rootView;

      return new FragmentMenuSettingsBinding((NestedScrollView) rootView, btnLogout, imgProfileIcon,
          imgProfilePic, layoutLogout, layoutTop, lblProfileName, lblWalletID,
          menuSettingsFunctionRecyclerView, menuSettingsNestedScrollView);
    }
    // id still holds the lookup that failed. For example, if btnLogout is found but
    // img_profile_icon is not, the message names img_profile_icon in package:type/entry form, and
    // the later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
