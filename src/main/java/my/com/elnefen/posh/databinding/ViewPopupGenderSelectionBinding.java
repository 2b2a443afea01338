/*
 * Binds the gender selection popup: a RelativeLayout root with a close button, a header label and
 * two CustomGenderView children, one for the female id and one for the male id. inflate creates
 * the view tree and hands it to bind, which finds all four views and throws if any is missing, so
 * the public fields are all non-null once an instance exists.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;
import my.com.elnefen.posh.ui.component.customViews.CustomGenderView;

public final class ViewPopupGenderSelectionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final CustomGenderView customViewFemale;

  @NonNull
  public final CustomGenderView customViewMale;

  @NonNull
  public final CustomFontTextView lblPopupSingleRowHeader;

  /**
   * Private, so the only route to an instance is bind with all four views found.
   */
  private ViewPopupGenderSelectionBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnClose, @NonNull CustomGenderView customViewFemale,
      @NonNull CustomGenderView customViewMale,
      @NonNull CustomFontTextView lblPopupSingleRowHeader) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.customViewFemale = customViewFemale;
    this.customViewMale = customViewMale;
    this.lblPopupSingleRowHeader = lblPopupSingleRowHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPopupGenderSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPopupGenderSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params; attaching is a separate addView call
    // guarded by attachToParent, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_popup_gender_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPopupGenderSelectionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.btnClose;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // customViewFemale and customViewMale share a type, so only their ids tell them apart;
      // swapping the ids in the layout would swap the fields without any error.
      id = R.id.custom_view_female;
      CustomGenderView customViewFemale = ViewBindings.findChildViewById(rootView, id);
      if (customViewFemale == null) {
        break missingId;
      }

      id = R.id.custom_view_male;
      CustomGenderView customViewMale = ViewBindings.findChildViewById(rootView, id);
      if (customViewMale == null) {
        break missingId;
      }

      id = R.id.lbl_popup_single_row_header;
      CustomFontTextView lblPopupSingleRowHeader = ViewBindings.findChildViewById(rootView, id);
      if (lblPopupSingleRowHeader == null) {
        break missingId;
      }

      return new ViewPopupGenderSelectionBinding((RelativeLayout) rootView, btnClose,
          customViewFemale, customViewMale, lblPopupSingleRowHeader);
    }
    // With btnClose present but custom_view_female missing, id is R.id.custom_view_female here and
    // the thrown message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
