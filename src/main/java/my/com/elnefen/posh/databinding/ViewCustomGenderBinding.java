/*
 * Binds the custom gender layout, whose root is a ConstraintLayout, to two images, a frame layout
 * and a name label. inflate creates the tree, and bind resolves the four views by id in order. A
 * holder is returned only when all four are present. getRoot hands back the ConstraintLayout
 * itself.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class ViewCustomGenderBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, so bind must receive a view of that class or its final cast fails.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgCustomGenderSelected;

  @NonNull
  public final ImageView imgCustomGenderUnselected;

  @NonNull
  public final FrameLayout layoutCustomGender;

  @NonNull
  public final CustomFontTextView lblCustomGenderName;

  private ViewCustomGenderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgCustomGenderSelected, @NonNull ImageView imgCustomGenderUnselected,
      @NonNull FrameLayout layoutCustomGender, @NonNull CustomFontTextView lblCustomGenderName) {
    this.rootView = rootView;
    this.imgCustomGenderSelected = imgCustomGenderSelected;
    this.imgCustomGenderUnselected = imgCustomGenderUnselected;
    this.layoutCustomGender = layoutCustomGender;
    this.lblCustomGenderName = lblCustomGenderName;
  }

  @NonNull
  public static ViewCustomGenderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomGenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params. The view is added to the
    // parent on the next line only when attachToParent is true, which then needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.view_custom_gender, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomGenderBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks here with id naming that view. For example, if the unselected image
    // is absent, the exception names that id, and the later two lookups are never run.
    missingId: {
      id = R.id.img_custom_gender_selected;
      ImageView imgCustomGenderSelected = ViewBindings.findChildViewById(rootView, id);
      if (imgCustomGenderSelected == null) {
        break missingId;
      }

      id = R.id.img_custom_gender_unselected;
      ImageView imgCustomGenderUnselected = ViewBindings.findChildViewById(rootView, id);
      if (imgCustomGenderUnselected == null) {
        break missingId;
      }

      id = R.id.layout_custom_gender;
      FrameLayout layoutCustomGender = ViewBindings.findChildViewById(rootView, id);
      if (layoutCustomGender == null) {
        break missingId;
      }

      id = R.id.lbl_custom_gender_name;
      CustomFontTextView lblCustomGenderName = ViewBindings.findChildViewById(rootView, id);
      if (lblCustomGenderName == null) {
        break missingId;
      }

      // The root cast happens only after the four child lookups succeed. A root of another class
      // therefore throws ClassCastException here, not the missing-view error.
      return new ViewCustomGenderBinding((ConstraintLayout) rootView, imgCustomGenderSelected,
          imgCustomGenderUnselected, layoutCustomGender, lblCustomGenderName);
    }
    // Runs only after a break and converts the failing id into its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
