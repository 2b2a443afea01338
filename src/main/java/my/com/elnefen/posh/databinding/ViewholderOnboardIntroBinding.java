/*
 * Binds the onboarding intro row: a RelativeLayout root and one CustomFontTextView label. The
 * inflate overloads build the tree and call bind, which requires the label to be present and
 * otherwise throws with its resource name.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class ViewholderOnboardIntroBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomFontTextView lblRowName;

  @NonNull
  public final RelativeLayout mainLayout;

  private ViewholderOnboardIntroBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomFontTextView lblRowName, @NonNull RelativeLayout mainLayout) {
    this.rootView = rootView;
    this.lblRowName = lblRowName;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderOnboardIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to take layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderOnboardIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; addView attaches afterwards when asked, which fails
    // if parent is null.
    View root = inflater.inflate(R.layout.viewholder_onboard_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderOnboardIntroBinding bind(@NonNull View rootView) {
    int id = R.id.lbl_row_name;
    CustomFontTextView lblRowName = ViewBindings.findChildViewById(rootView, id);
    if (lblRowName == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // mainLayout is the root itself, cast rather than looked up, because the child lookup never
    // examines the root. Both fields therefore point to the same view.
    RelativeLayout mainLayout = (RelativeLayout) rootView;

    return new ViewholderOnboardIntroBinding((RelativeLayout) rootView, lblRowName, mainLayout);
  }
}
