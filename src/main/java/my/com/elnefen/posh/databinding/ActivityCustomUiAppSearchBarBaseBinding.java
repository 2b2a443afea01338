/*
 * Binds the activity_custom_ui_app_search_bar_base layout under a CoordinatorLayout root. It holds
 * back and cancel buttons, a clearable search field, a toolbar, a debug text view and a content
 * frame. inflate builds the tree and hands it to bind. bind looks up the six child views and takes
 * the root, then either returns a fully filled instance or throws an exception naming the first id
 * it could not find.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.SSMobileUIComponent.widget.editText.CustomClearableEditText;
import my.com.elnefen.posh.R;

public final class ActivityCustomUiAppSearchBarBaseBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout baseContentView;

  @NonNull
  public final TextView debugInfo;

  /**
   * The root itself, cast in bind; getRoot returns the same object.
   */
  @NonNull
  public final CoordinatorLayout layoutMainCustomAppSearchBarBase;

  @NonNull
  public final ImageButton navBtnBack;

  @NonNull
  public final ImageButton navBtnCancel;

  @NonNull
  public final CustomClearableEditText tilSearchEdittext;

  @NonNull
  public final Toolbar toolbar;

  private ActivityCustomUiAppSearchBarBaseBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout baseContentView, @NonNull TextView debugInfo,
      @NonNull CoordinatorLayout layoutMainCustomAppSearchBarBase,
      @NonNull ImageButton navBtnBack, @NonNull ImageButton navBtnCancel,
      @NonNull CustomClearableEditText tilSearchEdittext, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.baseContentView = baseContentView;
    this.debugInfo = debugInfo;
    this.layoutMainCustomAppSearchBarBase = layoutMainCustomAppSearchBarBase;
    this.navBtnBack = navBtnBack;
    this.navBtnCancel = navBtnCancel;
    this.tilSearchEdittext = tilSearchEdittext;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomUiAppSearchBarBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomUiAppSearchBarBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root. Attaching it afterwards
    // with addView requires parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_custom_ui_app_search_bar_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs six lookups in declared order, and the first absent view ends the search, so a tree
   * missing both nav_btn_back and toolbar reports only nav_btn_back. A root that is not a
   * CoordinatorLayout fails with ClassCastException once base_content_view and debug_info are
   * found.
   */
  @NonNull
  public static ActivityCustomUiAppSearchBarBaseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.base_content_view;
      FrameLayout baseContentView = ViewBindings.findChildViewById(rootView, id);
      if (baseContentView == null) {
        break missingId;
      }

      id = R.id.debug_info;
      TextView debugInfo = ViewBindings.findChildViewById(rootView, id);
      if (debugInfo == null) {
        break missingId;
      }

      // Taken from rootView rather than searched for, because the search covers only views below
      // the root.
      CoordinatorLayout layoutMainCustomAppSearchBarBase = (CoordinatorLayout) rootView;

      id = R.id.nav_btn_back;
      ImageButton navBtnBack = ViewBindings.findChildViewById(rootView, id);
      if (navBtnBack == null) {
        break missingId;
      }

      id = R.id.nav_btn_cancel;
      ImageButton navBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (navBtnCancel == null) {
        break missingId;
      }

      id = R.id.til_search_edittext;
      CustomClearableEditText tilSearchEdittext = ViewBindings.findChildViewById(rootView, id);
      if (tilSearchEdittext == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityCustomUiAppSearchBarBaseBinding((CoordinatorLayout) rootView, baseContentView,
          debugInfo, layoutMainCustomAppSearchBarBase, navBtnBack, navBtnCancel, tilSearchEdittext,
          toolbar);
    }
    // id still holds the id of the failed lookup, since each assignment comes before its search,
    // and that id's resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
