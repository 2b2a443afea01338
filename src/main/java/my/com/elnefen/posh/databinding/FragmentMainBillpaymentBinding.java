/*
 * Binds the fragment_main_billpayment layout. The inflate overloads build the tree from
 * R.layout.fragment_main_billpayment and pass its root to bind. bind looks up four child views in
 * order and hands them to the private constructor. Any missing ID aborts with a
 * NullPointerException that names it, so no instance ever holds a null field.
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

public final class FragmentMainBillpaymentBinding implements ViewBinding {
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

  private FragmentMainBillpaymentBinding(@NonNull RelativeLayout rootView,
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
  public static FragmentMainBillpaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBillpaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root afterwards only when asked, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_main_billpayment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBillpaymentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out with id set to the ID just searched. For example, if the
    // RecyclerView and both frames are found but lbl_empty_description is absent, the message
    // names that last ID.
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

      // This cast is the only type check on the root itself, so a root of another type passes all
      // four searches before failing with ClassCastException.
      return new FragmentMainBillpaymentBinding((RelativeLayout) rootView,
          billpaymnetListRecycleview, frameWithItems, frameWithoutItems, lblEmptyDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
