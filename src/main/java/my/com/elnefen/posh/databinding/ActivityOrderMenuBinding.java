/*
 * Wraps the activity_order_menu layout, whose root RelativeLayout is the only view it exposes:
 * fragmentFilterViewOrder and rootView hold the same object. inflate builds the layout and passes
 * its root to bind, which performs no child lookups and so cannot fail on a missing id.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import my.com.elnefen.posh.R;

public final class ActivityOrderMenuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout fragmentFilterViewOrder;

  private ActivityOrderMenuBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout fragmentFilterViewOrder) {
    this.rootView = rootView;
    this.fragmentFilterViewOrder = fragmentFilterViewOrder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_order_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderMenuBinding bind(@NonNull View rootView) {
    // With no lookups, this check is the only guard against a null root; a cast of null would
    // succeed and leave both fields null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RelativeLayout fails here with a ClassCastException.
    RelativeLayout fragmentFilterViewOrder = (RelativeLayout) rootView;

    return new ActivityOrderMenuBinding((RelativeLayout) rootView, fragmentFilterViewOrder);
  }
}
