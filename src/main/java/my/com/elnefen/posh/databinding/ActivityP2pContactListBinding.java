/*
 * Wraps the activity_p2p_contact_list layout, exposing a next button, a container for a
 * contact-list fragment, a count button and its label, a search field with its container, a
 * send-to row and a swipe-refresh layout. inflate builds the layout and hands its root to bind,
 * which finds each of the eight children by id in field order. If all are found, the private
 * constructor stores them in final fields; otherwise a NullPointerException names the first
 * missing id. Unlike some sibling bindings, none of these fields is the root itself: each one
 * comes from a child lookup.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.SSMobileUIComponent.widget.editText.CustomClearableEditText;
import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class ActivityP2pContactListBinding implements ViewBinding {
  /**
   * Root of the inflated layout; getRoot returns it, and no other field refers to it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final FrameLayout layoutContactListFragmentContainer;

  @NonNull
  public final RelativeLayout nextCountButton;

  @NonNull
  public final CustomFontTextView nextCountButtonLbl;

  @NonNull
  public final RelativeLayout searchContainerLayout;

  @NonNull
  public final CustomClearableEditText searchView;

  @NonNull
  public final LinearLayout sendToLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private ActivityP2pContactListBinding(@NonNull RelativeLayout rootView, @NonNull Button btnNext,
      @NonNull FrameLayout layoutContactListFragmentContainer,
      @NonNull RelativeLayout nextCountButton, @NonNull CustomFontTextView nextCountButtonLbl,
      @NonNull RelativeLayout searchContainerLayout, @NonNull CustomClearableEditText searchView,
      @NonNull LinearLayout sendToLayout, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.layoutContactListFragmentContainer = layoutContactListFragmentContainer;
    this.nextCountButton = nextCountButton;
    this.nextCountButtonLbl = nextCountButtonLbl;
    this.searchContainerLayout = searchContainerLayout;
    this.searchView = searchView;
    this.sendToLayout = sendToLayout;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityP2pContactListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root has no container layout params until it is added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityP2pContactListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned root is the layout's own root; the parent, when given,
    // only supplies layout params here.
    View root = inflater.inflate(R.layout.activity_p2p_contact_list, parent, false);
    if (attachToParent) {
      // Attaching after inflation requires a non-null parent; a null parent with attachToParent
      // true throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityP2pContactListBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so the failure path can report which view was absent.
    int id;
    // A null from any of the eight lookups breaks out of this block; only a full set reaches the
    // constructor call.
    missingId: {
      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.layout_contact_list_fragment_container;
      FrameLayout layoutContactListFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContactListFragmentContainer == null) {
        break missingId;
      }

      id = R.id.next_count_button;
      RelativeLayout nextCountButton = ViewBindings.findChildViewById(rootView, id);
      if (nextCountButton == null) {
        break missingId;
      }

      id = R.id.next_count_button_lbl;
      CustomFontTextView nextCountButtonLbl = ViewBindings.findChildViewById(rootView, id);
      if (nextCountButtonLbl == null) {
        break missingId;
      }

      id = R.id.search_container_layout;
      RelativeLayout searchContainerLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchContainerLayout == null) {
        break missingId;
      }

      // This resource id is named in camel case, unlike the others, so the R.id name must stay
      // searchView to match the layout.
      id = R.id.searchView;
      CustomClearableEditText searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.send_to_layout;
      LinearLayout sendToLayout = ViewBindings.findChildViewById(rootView, id);
      if (sendToLayout == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a RelativeLayout throws a
      // ClassCastException after all lookups succeed.
      return new ActivityP2pContactListBinding((RelativeLayout) rootView, btnNext,
          layoutContactListFragmentContainer, nextCountButton, nextCountButtonLbl,
          searchContainerLayout, searchView, sendToLayout, swipeRefreshLayout);
    }
    // getResourceName gives the readable name of the first id that failed, which becomes part of
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
