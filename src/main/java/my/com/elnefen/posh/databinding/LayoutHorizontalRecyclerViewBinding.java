/*
 * Gives typed, final access to the views of a horizontal list section. These are a title and a
 * description label, a view-all button, an SSRecyclerView, and a RelativeLayout with its image,
 * title, description and button views whose ids start with empty. inflate builds the tree from its
 * layout resource and passes the root to bind, which also works on an existing tree. bind resolves
 * the nine children in a fixed order. It returns a fully filled binding or throws for the first id
 * it cannot find.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontButton;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSRecyclerView;

/**
 * Instances come only from bind, so each field refers to a view found under the root.
 */
public final class LayoutHorizontalRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomFontButton btnViewAll;

  @NonNull
  public final CustomFontButton emptyButton;

  @NonNull
  public final CustomFontTextView emptyDescription;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final CustomFontTextView emptyTitle;

  /**
   * Looked up from the root like the views inside it. The group and each of its children must all
   * be present for bind to succeed.
   */
  @NonNull
  public final RelativeLayout layoutEmpty;

  @NonNull
  public final CustomFontTextView lblHorizontalDescription;

  @NonNull
  public final CustomFontTextView lblHorizontalTitle;

  @NonNull
  public final SSRecyclerView recyclerViewHorizontal;

  private LayoutHorizontalRecyclerViewBinding(@NonNull LinearLayout rootView,
      @NonNull CustomFontButton btnViewAll, @NonNull CustomFontButton emptyButton,
      @NonNull CustomFontTextView emptyDescription, @NonNull ImageView emptyImage,
      @NonNull CustomFontTextView emptyTitle, @NonNull RelativeLayout layoutEmpty,
      @NonNull CustomFontTextView lblHorizontalDescription,
      @NonNull CustomFontTextView lblHorizontalTitle,
      @NonNull SSRecyclerView recyclerViewHorizontal) {
    this.rootView = rootView;
    this.btnViewAll = btnViewAll;
    this.emptyButton = emptyButton;
    this.emptyDescription = emptyDescription;
    this.emptyImage = emptyImage;
    this.emptyTitle = emptyTitle;
    this.layoutEmpty = layoutEmpty;
    this.lblHorizontalDescription = lblHorizontalDescription;
    this.lblHorizontalTitle = lblHorizontalTitle;
    this.recyclerViewHorizontal = recyclerViewHorizontal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHorizontalRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root's layout_ attributes are not applied as layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHorizontalRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value the inflated root. The parent only supplies layout params.
    View root = inflater.inflate(R.layout.layout_horizontal_recycler_view, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHorizontalRecyclerViewBinding bind(@NonNull View rootView) {
    // On the first required child that is missing, id holds its resource id for the error.
    int id;
    missingId: {
      id = R.id.btnViewAll;
      // The found view is cast to CustomFontButton. A plain Button carrying the btnViewAll id
      // would throw ClassCastException here instead of being reported as missing.
      CustomFontButton btnViewAll = ViewBindings.findChildViewById(rootView, id);
      if (btnViewAll == null) {
        break missingId;
      }

      id = R.id.empty_button;
      CustomFontButton emptyButton = ViewBindings.findChildViewById(rootView, id);
      if (emptyButton == null) {
        break missingId;
      }

      id = R.id.empty_description;
      CustomFontTextView emptyDescription = ViewBindings.findChildViewById(rootView, id);
      if (emptyDescription == null) {
        break missingId;
      }

      id = R.id.empty_image;
      ImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }

      id = R.id.empty_title;
      CustomFontTextView emptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyTitle == null) {
        break missingId;
      }

      id = R.id.layout_empty;
      RelativeLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.lbl_horizontal_description;
      CustomFontTextView lblHorizontalDescription = ViewBindings.findChildViewById(rootView, id);
      if (lblHorizontalDescription == null) {
        break missingId;
      }

      id = R.id.lbl_horizontal_title;
      CustomFontTextView lblHorizontalTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblHorizontalTitle == null) {
        break missingId;
      }

      id = R.id.recycler_view_horizontal;
      SSRecyclerView recyclerViewHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewHorizontal == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after all nine lookups succeed. A root of another
      // type throws ClassCastException at this point.
      return new LayoutHorizontalRecyclerViewBinding((LinearLayout) rootView, btnViewAll,
          emptyButton, emptyDescription, emptyImage, emptyTitle, layoutEmpty,
          lblHorizontalDescription, lblHorizontalTitle, recyclerViewHorizontal);
    }
    // Only the first missing id in lookup order appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
