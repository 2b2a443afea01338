/*
 * Binds the order history layout, whose root is a LinearLayout holding one FrameLayout container.
 * inflate expands R.layout.activity_order_history, attaches it if asked, and hands it to bind.
 * bind looks up the container and throws with its resource name if it is absent.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;

public final class ActivityOrderHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the root view itself, so it and getRoot() return the same object.
   */
  @NonNull
  public final LinearLayout layoutMainOrderService;

  @NonNull
  public final FrameLayout orderHistoryActivityContainer;

  private ActivityOrderHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutMainOrderService,
      @NonNull FrameLayout orderHistoryActivityContainer) {
    this.rootView = rootView;
    this.layoutMainOrderService = layoutMainOrderService;
    this.orderHistoryActivityContainer = orderHistoryActivityContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; a true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_order_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderHistoryBinding bind(@NonNull View rootView) {
    // Cast before any lookup, so a root that is not a LinearLayout fails with a ClassCastException
    // first.
    LinearLayout layoutMainOrderService = (LinearLayout) rootView;

    int id;
    // Only one required child. A break leads to the throw below, and a successful lookup returns.
    missingId: {
      id = R.id.order_history_activity_container;
      FrameLayout orderHistoryActivityContainer = ViewBindings.findChildViewById(rootView, id);
      if (orderHistoryActivityContainer == null) {
        break missingId;
      }

      return new ActivityOrderHistoryBinding((LinearLayout) rootView, layoutMainOrderService,
          orderHistoryActivityContainer);
    }
    // Names the missing container by its full resource name, not its numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
