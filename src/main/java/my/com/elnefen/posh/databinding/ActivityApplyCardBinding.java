/*
 * Binds the apply-card layout, a ConstraintLayout root with one FrameLayout child, to typed
 * fields. inflate produces the view, and bind resolves the FrameLayout by id, throwing
 * NullPointerException with the resource name if it is absent.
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

public final class ActivityApplyCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout layoutApplyCardFragmentContainer;

  /**
   * Same object as rootView, exposed under the layout's own id name.
   */
  @NonNull
  public final ConstraintLayout layoutMainApplyCard;

  private ActivityApplyCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout layoutApplyCardFragmentContainer,
      @NonNull ConstraintLayout layoutMainApplyCard) {
    this.rootView = rootView;
    this.layoutApplyCardFragmentContainer = layoutApplyCardFragmentContainer;
    this.layoutMainApplyCard = layoutMainApplyCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityApplyCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityApplyCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached during inflation. When attachToParent is true, the root is added to parent
    // afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_apply_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityApplyCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The only lookup, so this id is the one any missing-view message can name.
      id = R.id.layout_apply_card_fragment_container;
      FrameLayout layoutApplyCardFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutApplyCardFragmentContainer == null) {
        break missingId;
      }

      // Cast from the root rather than found, so it never triggers the missing-view path. A root
      // of another type throws ClassCastException.
      ConstraintLayout layoutMainApplyCard = (ConstraintLayout) rootView;

      return new ActivityApplyCardBinding((ConstraintLayout) rootView,
          layoutApplyCardFragmentContainer, layoutMainApplyCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
