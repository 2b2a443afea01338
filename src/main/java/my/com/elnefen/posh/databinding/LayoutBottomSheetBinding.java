/*
 * Holds typed references to the views of the layout_bottom_sheet layout. An instance comes from
 * inflate or from passing an existing view to bind. inflate builds the layout and delegates to
 * bind. bind looks up six children by id, reuses the root as layoutBottomSheetMain, and hands the
 * results to the private constructor, which only stores them.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class LayoutBottomSheetBinding implements ViewBinding {
  /**
   * bind passes the root for both this field and layoutBottomSheetMain, so the two refer to the
   * same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomFontTextView bottomSheetDefaultText;

  @NonNull
  public final ScrollView bottomSheetScrollView;

  @NonNull
  public final LinearLayout layoutBottomNavigation;

  @NonNull
  public final LinearLayout layoutBottomNavigationTapLine;

  @NonNull
  public final CustomFontTextView layoutBottomNavigationTitle;

  @NonNull
  public final LinearLayout layoutBottomSheetMain;

  @NonNull
  public final TableLayout tblTnc;

  private LayoutBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull CustomFontTextView bottomSheetDefaultText,
      @NonNull ScrollView bottomSheetScrollView, @NonNull LinearLayout layoutBottomNavigation,
      @NonNull LinearLayout layoutBottomNavigationTapLine,
      @NonNull CustomFontTextView layoutBottomNavigationTitle,
      @NonNull LinearLayout layoutBottomSheetMain, @NonNull TableLayout tblTnc) {
    this.rootView = rootView;
    this.bottomSheetDefaultText = bottomSheetDefaultText;
    this.bottomSheetScrollView = bottomSheetScrollView;
    this.layoutBottomNavigation = layoutBottomNavigation;
    this.layoutBottomNavigationTapLine = layoutBottomNavigationTapLine;
    this.layoutBottomNavigationTitle = layoutBottomNavigationTitle;
    this.layoutBottomSheetMain = layoutBottomSheetMain;
    this.tblTnc = tblTnc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in FragmentWalletLandingBinding, attaching is never left to the inflater. A non-null
    // parent only supplies layout params. When attachToParent is true, parent must be non-null,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.layout_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing id. Ids are checked in the order written,
   * from bottom_sheet_default_text through tbl_tnc. A child of the wrong class throws
   * ClassCastException instead.
   */
  @NonNull
  public static LayoutBottomSheetBinding bind(@NonNull View rootView) {
    // Each lookup that finds no view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.bottom_sheet_default_text;
      CustomFontTextView bottomSheetDefaultText = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetDefaultText == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_scroll_view;
      ScrollView bottomSheetScrollView = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetScrollView == null) {
        break missingId;
      }

      id = R.id.layout_bottom_navigation;
      LinearLayout layoutBottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomNavigation == null) {
        break missingId;
      }

      id = R.id.layout_bottom_navigation_tap_line;
      LinearLayout layoutBottomNavigationTapLine = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomNavigationTapLine == null) {
        break missingId;
      }

      id = R.id.layout_bottom_navigation_title;
      CustomFontTextView layoutBottomNavigationTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomNavigationTitle == null) {
        break missingId;
      }

      // The root is cast here, not looked up, and this cast sits between the lookups. If the root
      // is not a LinearLayout, ClassCastException is thrown at this point, before tbl_tnc is ever
      // checked.
      LinearLayout layoutBottomSheetMain = (LinearLayout) rootView;

      id = R.id.tbl_tnc;
      TableLayout tblTnc = ViewBindings.findChildViewById(rootView, id);
      if (tblTnc == null) {
        break missingId;
      }

      // All six lookups and the cast have succeeded, so no argument is null. rootView and
      // layoutBottomSheetMain receive the same view.
      return new LayoutBottomSheetBinding((LinearLayout) rootView, bottomSheetDefaultText,
          bottomSheetScrollView, layoutBottomNavigation, layoutBottomNavigationTapLine,
          layoutBottomNavigationTitle, layoutBottomSheetMain, tblTnc);
    }
    // Reached only through a break. id still holds the id whose lookup returned null, and
    // getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
