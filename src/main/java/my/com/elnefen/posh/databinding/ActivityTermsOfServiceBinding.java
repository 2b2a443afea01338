/*
 * Binds the activity_terms_of_service layout into one holder: two buttons, a horizontal scroll
 * view and a ViewPager under a RelativeLayout root. inflate builds the view tree and hands its
 * root to bind. bind resolves the four children in a fixed order and then casts the root. A
 * missing child ends in a NullPointerException carrying its resource name, so no holder ever
 * exists with an absent view.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import my.com.elnefen.posh.R;

/**
 * The constructor is private and called only at the end of bind, so every field here has already
 * been checked for null.
 */
public final class ActivityTermsOfServiceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnEwallet;

  @NonNull
  public final Button btnPdpa;

  @NonNull
  public final HorizontalScrollView scrollviewOptionButtons;

  @NonNull
  public final ViewPager viewpagerInfo;

  private ActivityTermsOfServiceBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnEwallet, @NonNull Button btnPdpa,
      @NonNull HorizontalScrollView scrollviewOptionButtons, @NonNull ViewPager viewpagerInfo) {
    this.rootView = rootView;
    this.btnEwallet = btnEwallet;
    this.btnPdpa = btnPdpa;
    this.scrollviewOptionButtons = scrollviewOptionButtons;
    this.viewpagerInfo = viewpagerInfo;
  }

  @NonNull
  public static ActivityTermsOfServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTermsOfServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching returns the layout root with layout
    // parameters built by that parent. The separate addView then attaches it when asked, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_terms_of_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTermsOfServiceBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The lookups run as btn_ewallet, btn_pdpa, scrollview_option_buttons, then viewpager_info.
    // The first absent one is the one reported, even when later ones are missing too.
    missingId: {
      id = R.id.btn_ewallet;
      Button btnEwallet = ViewBindings.findChildViewById(rootView, id);
      if (btnEwallet == null) {
        break missingId;
      }

      id = R.id.btn_pdpa;
      Button btnPdpa = ViewBindings.findChildViewById(rootView, id);
      if (btnPdpa == null) {
        break missingId;
      }

      id = R.id.scrollview_option_buttons;
      HorizontalScrollView scrollviewOptionButtons = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewOptionButtons == null) {
        break missingId;
      }

      id = R.id.viewpager_info;
      ViewPager viewpagerInfo = ViewBindings.findChildViewById(rootView, id);
      if (viewpagerInfo == null) {
        break missingId;
      }

      // The root must be a RelativeLayout. The cast is checked only after all four children are
      // found, so a wrong root type with a missing child still yields the NullPointerException
      // below.
      return new ActivityTermsOfServiceBinding((RelativeLayout) rootView, btnEwallet, btnPdpa,
          scrollviewOptionButtons, viewpagerInfo);
    }
    // The resource name gives the full package:type/entry form of the failed id, e.g. ending in
    // id/btn_pdpa when that button is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
