/*
 * Binds the activity_demo_component layout, whose LinearLayout root holds a RecyclerView, to typed
 * fields under the AndroidX ViewBinding contract. inflate creates the hierarchy and defers to
 * bind, which finds the one required child by ID and throws with its resource name if it is
 * absent.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;

public final class ActivityDemoComponentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView demoListRecyclerView;

  /**
   * Refers to the same view as the root, because bind assigns it by casting rootView rather than
   * by looking it up.
   */
  @NonNull
  public final LinearLayout layoutAppInfoHeader;

  private ActivityDemoComponentBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView demoListRecyclerView, @NonNull LinearLayout layoutAppInfoHeader) {
    this.rootView = rootView;
    this.demoListRecyclerView = demoListRecyclerView;
    this.layoutAppInfoHeader = layoutAppInfoHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDemoComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDemoComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false; when attaching is requested, it happens
    // through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_demo_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDemoComponentBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // The only lookup here is for the RecyclerView; breaking out leaves its ID in id for the error
    // message.
    missingId: {
      id = R.id.demo_list_recycler_view;
      RecyclerView demoListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (demoListRecyclerView == null) {
        break missingId;
      }

      // No search is done for the header and the root itself is taken, so this cast and the one
      // below both throw ClassCastException if the root is not a LinearLayout.
      LinearLayout layoutAppInfoHeader = (LinearLayout) rootView;

      return new ActivityDemoComponentBinding((LinearLayout) rootView, demoListRecyclerView,
          layoutAppInfoHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
