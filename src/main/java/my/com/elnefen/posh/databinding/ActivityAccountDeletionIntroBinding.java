/*
 * Binds the account deletion intro layout, whose root is a ScrollView, to typed fields for its two
 * buttons and two text labels. Callers get an instance either from inflate, which inflates the
 * layout and then binds it, or from bind on an existing view. bind looks up each child by id and
 * throws as soon as one is absent, so every public field is non-null in any instance returned.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class ActivityAccountDeletionIntroBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnAccountDeletionKeepAccount;

  @NonNull
  public final Button btnAccountDeletionPrimary;

  @NonNull
  public final CustomFontTextView lblAccountDeletionDescription;

  @NonNull
  public final CustomFontTextView lblAccountDeletionFooter;

  /**
   * Private, so instances come only from bind after all views were found.
   */
  private ActivityAccountDeletionIntroBinding(@NonNull ScrollView rootView,
      @NonNull Button btnAccountDeletionKeepAccount, @NonNull Button btnAccountDeletionPrimary,
      @NonNull CustomFontTextView lblAccountDeletionDescription,
      @NonNull CustomFontTextView lblAccountDeletionFooter) {
    this.rootView = rootView;
    this.btnAccountDeletionKeepAccount = btnAccountDeletionKeepAccount;
    this.btnAccountDeletionPrimary = btnAccountDeletionPrimary;
    this.lblAccountDeletionDescription = lblAccountDeletionDescription;
    this.lblAccountDeletionFooter = lblAccountDeletionFooter;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountDeletionIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountDeletionIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view afterwards, so bind always gets the layout root
    // rather than the parent. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_account_deletion_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountDeletionIntroBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is updated before each lookup, so on a break it still holds the id that was not found.
    missingId: {
      id = R.id.btnAccountDeletionKeepAccount;
      Button btnAccountDeletionKeepAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnAccountDeletionKeepAccount == null) {
        break missingId;
      }

      id = R.id.btnAccountDeletionPrimary;
      Button btnAccountDeletionPrimary = ViewBindings.findChildViewById(rootView, id);
      if (btnAccountDeletionPrimary == null) {
        break missingId;
      }

      id = R.id.lblAccountDeletionDescription;
      CustomFontTextView lblAccountDeletionDescription = ViewBindings.findChildViewById(rootView, id);
      if (lblAccountDeletionDescription == null) {
        break missingId;
      }

      id = R.id.lblAccountDeletionFooter;
      CustomFontTextView lblAccountDeletionFooter = ViewBindings.findChildViewById(rootView, id);
      if (lblAccountDeletionFooter == null) {
        break missingId;
      }

      // The root must be a ScrollView, otherwise this cast throws ClassCastException.
      return new ActivityAccountDeletionIntroBinding((ScrollView) rootView,
          btnAccountDeletionKeepAccount, btnAccountDeletionPrimary, lblAccountDeletionDescription,
          lblAccountDeletionFooter);
    }
    // For example, if btnAccountDeletionPrimary is absent, the message names that resource as
    // package:id/btnAccountDeletionPrimary.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
