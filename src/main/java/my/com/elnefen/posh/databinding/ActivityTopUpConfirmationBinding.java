/*
 * Maps the activity_top_up_confirmation layout, rooted in a RelativeLayout, to typed fields for a
 * confirm button, the card that holds it, an amount label and a RecyclerView. Instances come only
 * from bind, reached directly or through the inflate overloads. bind checks the four ids in
 * declaration order and throws NullPointerException naming the first one that has no matching
 * child.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class ActivityTopUpConfirmationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final MaterialCardView layoutBottomButton;

  @NonNull
  public final CustomFontTextView lblTopupAmount;

  @NonNull
  public final RecyclerView topupConfirmationRecyclerView;

  /**
   * Private: only bind creates instances, after confirming that all four views exist.
   */
  private ActivityTopUpConfirmationBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnConfirm, @NonNull MaterialCardView layoutBottomButton,
      @NonNull CustomFontTextView lblTopupAmount,
      @NonNull RecyclerView topupConfirmationRecyclerView) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.layoutBottomButton = layoutBottomButton;
    this.lblTopupAmount = lblTopupAmount;
    this.topupConfirmationRecyclerView = topupConfirmationRecyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTopUpConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, leaving the caller to place the root, for
    // example as the activity's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTopUpConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; attaching is done by hand, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_top_up_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTopUpConfirmationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // This layout's button id is btnConfirm, while the third-party layout uses btn_confirm; the
      // id here must match the one in this layout, or bind throws.
      id = R.id.btnConfirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.layout_bottom_button;
      MaterialCardView layoutBottomButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomButton == null) {
        break missingId;
      }

      id = R.id.lbl_topup_amount;
      CustomFontTextView lblTopupAmount = ViewBindings.findChildViewById(rootView, id);
      if (lblTopupAmount == null) {
        break missingId;
      }

      id = R.id.topup_confirmation_recycler_view;
      // The binding only finds the list; it sets no adapter or layout manager, so the caller has
      // to provide them.
      RecyclerView topupConfirmationRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (topupConfirmationRecyclerView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ActivityTopUpConfirmationBinding((RelativeLayout) rootView, btnConfirm,
          layoutBottomButton, lblTopupAmount, topupConfirmationRecyclerView);
    }
    // Turns the numeric id left by the failed lookup into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
