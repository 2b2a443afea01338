/*
 * Binds the activity_stamp_history layout, exposing its ConstraintLayout root and one FrameLayout,
 * fragmentFilterView, which bind finds by ID. The inflate overloads inflate the layout and defer
 * to bind, and bind throws if that view is absent.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;

public final class ActivityStampHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fragmentFilterView;

  private ActivityStampHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fragmentFilterView) {
    this.rootView = rootView;
    this.fragmentFilterView = fragmentFilterView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStampHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStampHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; the root is added to parent only when attachToParent is true,
    // which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_stamp_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStampHistoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With a single lookup, a break here always leaves id set to the fragmentFilterView ID, so
    // that is the only name the exception below can report.
    missingId: {
      id = R.id.fragmentFilterView;
      FrameLayout fragmentFilterView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFilterView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ActivityStampHistoryBinding((ConstraintLayout) rootView, fragmentFilterView);
    }
    // The message carries the ID's resource name, for example ending in id/fragmentFilterView,
    // instead of the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
