/*
 * Binds a layout whose LinearLayout root contains a single add-contacts ImageButton. inflate
 * creates the layout and calls bind, which requires that button and returns a binding holding it
 * and the root.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;

public final class ViewholderContactAddPartyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton addContactsButton;

  private ViewholderContactAddPartyBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton addContactsButton) {
    this.rootView = rootView;
    this.addContactsButton = addContactsButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderContactAddPartyBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the view with no parent and leaves it unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderContactAddPartyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. addView does that afterwards, so parent must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.viewholder_contact_add_party, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderContactAddPartyBinding bind(@NonNull View rootView) {
    // With only one required view there is no labelled block. A missing button throws at once,
    // with the message built from the ID's resource name.
    int id = R.id.add_contacts_button;
    ImageButton addContactsButton = ViewBindings.findChildViewById(rootView, id);
    if (addContactsButton == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(id)));
    }
    // The root is cast only after the button is found, so an absent button is reported before a
    // wrong root type.
    return new ViewholderContactAddPartyBinding((LinearLayout) rootView, addContactsButton);
  }
}
