/*
 * Gives typed access to the views of a recent-contact row. inflate creates
 * R.layout.viewholder_recent_contact_list and passes the root to bind. bind resolves the deselect
 * button and two text views by id and throws a NullPointerException named after the first one
 * missing. The RelativeLayout root also serves as contactsParentLayout.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class ViewholderRecentContactListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, because bind obtains it by casting the root.
   */
  @NonNull
  public final RelativeLayout contactsParentLayout;

  @NonNull
  public final Button deselectContactBtn;

  @NonNull
  public final CustomFontTextView nameText;

  @NonNull
  public final TextView recentRoundName;

  private ViewholderRecentContactListBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contactsParentLayout, @NonNull Button deselectContactBtn,
      @NonNull CustomFontTextView nameText, @NonNull TextView recentRoundName) {
    this.rootView = rootView;
    this.contactsParentLayout = contactsParentLayout;
    this.deselectContactBtn = deselectContactBtn;
    this.nameText = nameText;
    this.recentRoundName = recentRoundName;
  }

  @NonNull
  public static ViewholderRecentContactListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderRecentContactListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach set to false returns the row itself rather than the parent, which bind needs.
    // Attaching by hand afterwards requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.viewholder_recent_contact_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderRecentContactListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast comes before any lookup and does not assign id. It never breaks out of the
      // block, so id is always set before the failure path reads it. A root that is not a
      // RelativeLayout throws ClassCastException before any child is searched.
      RelativeLayout contactsParentLayout = (RelativeLayout) rootView;

      id = R.id.deselect_contact_btn;
      Button deselectContactBtn = ViewBindings.findChildViewById(rootView, id);
      if (deselectContactBtn == null) {
        break missingId;
      }

      id = R.id.name_text;
      CustomFontTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.recent_round_name;
      // recentRoundName is declared as a plain TextView while nameText is a CustomFontTextView.
      // The view found under each id must be assignable to its declared type, or the assignment
      // throws ClassCastException.
      TextView recentRoundName = ViewBindings.findChildViewById(rootView, id);
      if (recentRoundName == null) {
        break missingId;
      }

      return new ViewholderRecentContactListBinding((RelativeLayout) rootView, contactsParentLayout,
          deselectContactBtn, nameText, recentRoundName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
