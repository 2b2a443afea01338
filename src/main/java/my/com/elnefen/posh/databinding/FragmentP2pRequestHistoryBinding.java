/*
 * Inflates or wraps the fragment_p2p_request_history layout and keeps typed references to five of
 * its child views, with the FrameLayout root held privately for getRoot. Both inflate overloads
 * build the view tree and pass it to bind, and bind can also be called on a root that was inflated
 * elsewhere. bind throws as soon as one lookup fails, so a binding never exists with a null field.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSRecyclerView;
import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class FragmentP2pRequestHistoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout emptyLinearLayout;

  @NonNull
  public final CustomFontTextView lblEmptyViewDescription;

  @NonNull
  public final CustomFontTextView lblEmptyViewTitle;

  @NonNull
  public final ImageView requestHistoryImageView;

  @NonNull
  public final SSRecyclerView requestHistoryRecyclerView;

  private FragmentP2pRequestHistoryBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout emptyLinearLayout, @NonNull CustomFontTextView lblEmptyViewDescription,
      @NonNull CustomFontTextView lblEmptyViewTitle, @NonNull ImageView requestHistoryImageView,
      @NonNull SSRecyclerView requestHistoryRecyclerView) {
    this.rootView = rootView;
    this.emptyLinearLayout = emptyLinearLayout;
    this.lblEmptyViewDescription = lblEmptyViewDescription;
    this.lblEmptyViewTitle = lblEmptyViewTitle;
    this.requestHistoryImageView = requestHistoryImageView;
    this.requestHistoryRecyclerView = requestHistoryRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentP2pRequestHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root gets no layout parameters from a container and
    // the caller must add getRoot to one itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentP2pRequestHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root.
    // Attaching always happens through addView below, so a true flag with a null parent fails at
    // that call.
    View root = inflater.inflate(R.layout.fragment_p2p_request_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentP2pRequestHistoryBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error message.
    int id;
    missingId: {
      id = R.id.empty_linear_layout;
      LinearLayout emptyLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLinearLayout == null) {
        break missingId;
      }

      id = R.id.lbl_empty_view_description;
      CustomFontTextView lblEmptyViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (lblEmptyViewDescription == null) {
        break missingId;
      }

      id = R.id.lbl_empty_view_title;
      CustomFontTextView lblEmptyViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblEmptyViewTitle == null) {
        break missingId;
      }

      id = R.id.request_history_image_view;
      ImageView requestHistoryImageView = ViewBindings.findChildViewById(rootView, id);
      if (requestHistoryImageView == null) {
        break missingId;
      }

      id = R.id.request_history_recycler_view;
      SSRecyclerView requestHistoryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (requestHistoryRecyclerView == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a top view that is not a FrameLayout throws
      // ClassCastException here even after every child was found.
      return new FragmentP2pRequestHistoryBinding((FrameLayout) rootView, emptyLinearLayout,
          lblEmptyViewDescription, lblEmptyViewTitle, requestHistoryImageView,
          requestHistoryRecyclerView);
    }
    // Only the first absent id is reported, because the block is left at the first null;
    // getResourceName turns that integer back into its type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
