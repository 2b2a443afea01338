/*
 * Binds the views of the fragment_favourite_billpayment layout to typed, non-null fields: a
 * RelativeLayout root containing a RecyclerView, two FrameLayouts and a CustomFontTextView. The
 * inflate methods pass the inflated root to bind. bind either throws, naming the first absent
 * view, or builds the binding through the private constructor.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class FragmentFavouriteBillpaymentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView billpaymnetListRecycleview;

  @NonNull
  public final FrameLayout frameWithItems;

  @NonNull
  public final FrameLayout frameWithoutItems;

  @NonNull
  public final CustomFontTextView lblEmptyDescription;

  /**
   * Private, so every instance has passed bind's null checks first.
   */
  private FragmentFavouriteBillpaymentBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView billpaymnetListRecycleview, @NonNull FrameLayout frameWithItems,
      @NonNull FrameLayout frameWithoutItems, @NonNull CustomFontTextView lblEmptyDescription) {
    this.rootView = rootView;
    this.billpaymnetListRecycleview = billpaymnetListRecycleview;
    this.frameWithItems = frameWithItems;
    this.frameWithoutItems = frameWithoutItems;
    this.lblEmptyDescription = lblEmptyDescription;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavouriteBillpaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavouriteBillpaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here, so parent only supplies layout params. The branch below adds the root
    // itself, so the returned root is the inflated layout rather than parent.
    View root = inflater.inflate(R.layout.fragment_favourite_billpayment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavouriteBillpaymentBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out and is reported by its resource name.
    int id;
    // For example, if frame_with_items is missing, id stays R.id.frame_with_items and the last two
    // lookups are skipped.
    missingId: {
      id = R.id.billpaymnet_list_recycleview;
      RecyclerView billpaymnetListRecycleview = ViewBindings.findChildViewById(rootView, id);
      if (billpaymnetListRecycleview == null) {
        break missingId;
      }

      id = R.id.frame_with_items;
      FrameLayout frameWithItems = ViewBindings.findChildViewById(rootView, id);
      if (frameWithItems == null) {
        break missingId;
      }

      id = R.id.frame_without_items;
      FrameLayout frameWithoutItems = ViewBindings.findChildViewById(rootView, id);
      if (frameWithoutItems == null) {
        break missingId;
      }

      id = R.id.lbl_empty_description;
      CustomFontTextView lblEmptyDescription = ViewBindings.findChildViewById(rootView, id);
      if (lblEmptyDescription == null) {
        break missingId;
      }

      return new FragmentFavouriteBillpaymentBinding((RelativeLayout) rootView,
          billpaymnetListRecycleview, frameWithItems, frameWithoutItems, lblEmptyDescription);
    }
    // Turns the id of the first missing view into its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
