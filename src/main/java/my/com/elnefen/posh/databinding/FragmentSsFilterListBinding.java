/*
 * Wraps the layout R.layout.fragment_ss_filter_list, exposing its filter buttons, loading, content
 * and empty-state views, title, progress bar, RecyclerView and SwipeRefreshLayout as typed fields.
 * Both inflate overloads build the tree and pass it to bind, and bind also accepts a tree that is
 * already inflated. bind checks fourteen ids in field order and builds the object only when all
 * are present; otherwise it throws a NullPointerException naming the first one missing. The root
 * must be a RelativeLayout, since bind casts it to that type.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontButton;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class FragmentSsFilterListBinding implements ViewBinding {
  /**
   * Private root, exposed through getRoot with its RelativeLayout type so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnDoneFilter;

  @NonNull
  public final Button btnFilter;

  @NonNull
  public final FrameLayout frameLoading;

  @NonNull
  public final FrameLayout layoutButtons;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final FrameLayout layoutEmpty;

  @NonNull
  public final CustomFontTextView lblFilterListTitle;

  @NonNull
  public final ProgressBar progressBarFilterList;

  @NonNull
  public final CustomFontButton superksEmptyButton;

  @NonNull
  public final CustomFontTextView superksEmptyDescription;

  @NonNull
  public final ImageView superksEmptyImage;

  @NonNull
  public final CustomFontTextView superksEmptyTitle;

  @NonNull
  public final RecyclerView superksItemRecyclerView;

  @NonNull
  public final SwipeRefreshLayout superksSwipeRefresh;

  /**
   * Private so only bind creates instances, after all fourteen lookups have returned non-null
   * views; values are stored as given.
   */
  private FragmentSsFilterListBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnDoneFilter, @NonNull Button btnFilter, @NonNull FrameLayout frameLoading,
      @NonNull FrameLayout layoutButtons, @NonNull LinearLayout layoutContent,
      @NonNull FrameLayout layoutEmpty, @NonNull CustomFontTextView lblFilterListTitle,
      @NonNull ProgressBar progressBarFilterList, @NonNull CustomFontButton superksEmptyButton,
      @NonNull CustomFontTextView superksEmptyDescription, @NonNull ImageView superksEmptyImage,
      @NonNull CustomFontTextView superksEmptyTitle, @NonNull RecyclerView superksItemRecyclerView,
      @NonNull SwipeRefreshLayout superksSwipeRefresh) {
    this.rootView = rootView;
    this.btnDoneFilter = btnDoneFilter;
    this.btnFilter = btnFilter;
    this.frameLoading = frameLoading;
    this.layoutButtons = layoutButtons;
    this.layoutContent = layoutContent;
    this.layoutEmpty = layoutEmpty;
    this.lblFilterListTitle = lblFilterListTitle;
    this.progressBarFilterList = progressBarFilterList;
    this.superksEmptyButton = superksEmptyButton;
    this.superksEmptyDescription = superksEmptyDescription;
    this.superksEmptyImage = superksEmptyImage;
    this.superksEmptyTitle = superksEmptyTitle;
    this.superksItemRecyclerView = superksItemRecyclerView;
    this.superksSwipeRefresh = superksSwipeRefresh;
  }

  /**
   * No parent is passed, so the root is left detached and without parent LayoutParams; the caller
   * must attach getRoot() itself.
   */
  @NonNull
  public static FragmentSsFilterListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSsFilterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root that bind casts, not parent;
    // when attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_ss_filter_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind follows the optional addView, so if a lookup fails the root stays attached to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentSsFilterListBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block to the shared error path, and the lookups after
    // it are skipped.
    missingId: {
      id = R.id.btn_done_filter;
      Button btnDoneFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnDoneFilter == null) {
        break missingId;
      }

      id = R.id.btn_filter;
      Button btnFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnFilter == null) {
        break missingId;
      }

      id = R.id.frame_loading;
      FrameLayout frameLoading = ViewBindings.findChildViewById(rootView, id);
      if (frameLoading == null) {
        break missingId;
      }

      id = R.id.layout_buttons;
      FrameLayout layoutButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtons == null) {
        break missingId;
      }

      id = R.id.layout_content;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layout_empty;
      FrameLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.lbl_filter_list_title;
      CustomFontTextView lblFilterListTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblFilterListTitle == null) {
        break missingId;
      }

      id = R.id.progressBar_filter_list;
      ProgressBar progressBarFilterList = ViewBindings.findChildViewById(rootView, id);
      if (progressBarFilterList == null) {
        break missingId;
      }

      id = R.id.superks_empty_button;
      // findChildViewById returns its result cast to the declared type, so a view under this id
      // that is not a CustomFontButton would fail with a ClassCastException at this assignment
      // rather than at the null check.
      CustomFontButton superksEmptyButton = ViewBindings.findChildViewById(rootView, id);
      if (superksEmptyButton == null) {
        break missingId;
      }

      id = R.id.superks_empty_description;
      CustomFontTextView superksEmptyDescription = ViewBindings.findChildViewById(rootView, id);
      if (superksEmptyDescription == null) {
        break missingId;
      }

      id = R.id.superks_empty_image;
      ImageView superksEmptyImage = ViewBindings.findChildViewById(rootView, id);
      if (superksEmptyImage == null) {
        break missingId;
      }

      id = R.id.superks_empty_title;
      CustomFontTextView superksEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (superksEmptyTitle == null) {
        break missingId;
      }

      id = R.id.superks_item_recycler_view;
      RecyclerView superksItemRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (superksItemRecyclerView == null) {
        break missingId;
      }

      id = R.id.superks_swipe_refresh;
      SwipeRefreshLayout superksSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (superksSwipeRefresh == null) {
        break missingId;
      }

      // Reached only when every view was found; the swipe-refresh view is checked last, so a tree
      // lacking only it passes thirteen checks and still throws.
      return new FragmentSsFilterListBinding((RelativeLayout) rootView, btnDoneFilter, btnFilter,
          frameLoading, layoutButtons, layoutContent, layoutEmpty, lblFilterListTitle,
          progressBarFilterList, superksEmptyButton, superksEmptyDescription, superksEmptyImage,
          superksEmptyTitle, superksItemRecyclerView, superksSwipeRefresh);
    }
    // id holds the constant of the lookup that just failed, so the message names it; with the
    // RecyclerView absent it ends in "id/superks_item_recycler_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
