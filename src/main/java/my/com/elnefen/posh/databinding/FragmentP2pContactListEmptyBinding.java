/*
 * Holds the root LinearLayout of the empty P2p contact list layout and its one required
 * CustomFontButton. inflate builds the tree unattached and passes it to bind. bind looks the
 * button up by id and either builds the holder or throws a NullPointerException naming the id when
 * the button is absent.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontButton;

public final class FragmentP2pContactListEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomFontButton btnAllowAccess;

  private FragmentP2pContactListEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull CustomFontButton btnAllowAccess) {
    this.rootView = rootView;
    this.btnAllowAccess = btnAllowAccess;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentP2pContactListEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentP2pContactListEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the call returns the layout root. A true attachToParent
    // then needs a non-null parent, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_p2p_contact_list_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentP2pContactListEmptyBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.btn_allow_access;
      CustomFontButton btnAllowAccess = ViewBindings.findChildViewById(rootView, id);
      if (btnAllowAccess == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after the button lookup succeeds. Any other root
      // type throws ClassCastException.
      return new FragmentP2pContactListEmptyBinding((LinearLayout) rootView, btnAllowAccess);
    }
    // With a single lookup, id here is always R.id.btn_allow_access, shown in package:type/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
