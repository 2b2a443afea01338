/*
 * Binds a contact list row: a checkbox, name and phone labels, and a roundName TextView under a
 * RelativeLayout root. The inflate overloads produce the row and pass it to bind. bind finds the
 * four children in a fixed order and throws on the first missing one, naming its resource. The
 * binding then keeps final references to the root and all four children.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class ViewholderContactListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox checkboxContacts;

  @NonNull
  public final CustomFontTextView nameText;

  @NonNull
  public final CustomFontTextView phoneText;

  /**
   * A plain TextView, unlike the two CustomFontTextView labels. bind assigns whatever view carries
   * this ID to this type, so a view of an incompatible class throws ClassCastException.
   */
  @NonNull
  public final TextView roundName;

  private ViewholderContactListBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox checkboxContacts, @NonNull CustomFontTextView nameText,
      @NonNull CustomFontTextView phoneText, @NonNull TextView roundName) {
    this.rootView = rootView;
    this.checkboxContacts = checkboxContacts;
    this.nameText = nameText;
    this.phoneText = phoneText;
    this.roundName = roundName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderContactListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the row's root layout params are not taken from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderContactListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is handled by addView below rather than by the inflater, and it needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.viewholder_contact_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderContactListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run checkbox, name, phone, then roundName. id is set before each one so the error
    // path can report which view was absent.
    missingId: {
      id = R.id.checkbox_contacts;
      CheckBox checkboxContacts = ViewBindings.findChildViewById(rootView, id);
      if (checkboxContacts == null) {
        break missingId;
      }

      id = R.id.name_text;
      CustomFontTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.phone_text;
      CustomFontTextView phoneText = ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      id = R.id.round_name;
      TextView roundName = ViewBindings.findChildViewById(rootView, id);
      if (roundName == null) {
        break missingId;
      }

      // Only reached when all four children were found. The root must be a RelativeLayout or this
      // cast throws.
      return new ViewholderContactListBinding((RelativeLayout) rootView, checkboxContacts,
          nameText, phoneText, roundName);
    }
    // A row missing only phone_text passes the checkbox and name checks and breaks with id equal
    // to R.id.phone_text. That ID's resource name is then appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
