/*
 * Binds the bank list layout, a ConstraintLayout root, to typed fields for a FrameLayout
 * container, a title label, a LinearLayout and an appcompat SearchView. inflate produces the view
 * and hands it to bind. bind casts the root first and then finds the four children by id in
 * declaration order, stopping at the first one missing.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class ActivityBankListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, so it needs no lookup.
   */
  @NonNull
  public final ConstraintLayout layoutBankList;

  @NonNull
  public final FrameLayout layoutBankListFragmentContainer;

  @NonNull
  public final CustomFontTextView lblBankList;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final SearchView searchView;

  private ActivityBankListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutBankList,
      @NonNull FrameLayout layoutBankListFragmentContainer,
      @NonNull CustomFontTextView lblBankList, @NonNull LinearLayout linearLayout4,
      @NonNull SearchView searchView) {
    this.rootView = rootView;
    this.layoutBankList = layoutBankList;
    this.layoutBankListFragmentContainer = layoutBankListFragmentContainer;
    this.lblBankList = lblBankList;
    this.linearLayout4 = linearLayout4;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBankListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBankListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_bank_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBankListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a ConstraintLayout throws ClassCastException
      // even when every child exists.
      ConstraintLayout layoutBankList = (ConstraintLayout) rootView;

      // Checked in the order container, label, LinearLayout, search view. If the label and the
      // search view are both absent, the message names the label.
      id = R.id.layout_bank_list_fragment_container;
      FrameLayout layoutBankListFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutBankListFragmentContainer == null) {
        break missingId;
      }

      id = R.id.lblBankList;
      CustomFontTextView lblBankList = ViewBindings.findChildViewById(rootView, id);
      if (lblBankList == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.searchView;
      // This is the androidx.appcompat SearchView, so the layout must declare that class; a
      // platform android.widget.SearchView there would fail the cast on assignment.
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // The root and layoutBankList arguments are the same view.
      return new ActivityBankListBinding((ConstraintLayout) rootView, layoutBankList,
          layoutBankListFragmentContainer, lblBankList, linearLayout4, searchView);
    }
    // getResourceName yields the full name, for example package:id/searchView when the search view
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
