/*
 * Holds direct references to the transfer-request row layout used in request history: an arrow
 * image, an icon, amount, status, recipient and description labels, several nested layouts and a
 * separator. Callers use an inflate overload, which inflates the layout and passes the root to
 * bind, or they call bind on a root they inflated themselves. bind finds each child by ID in a
 * fixed order and builds the object only if every child is present. If one is missing, it throws a
 * NullPointerException naming the first missing ID. The root must be a LinearLayout, because it is
 * cast to one twice.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

/**
 * Only bind can create an instance, through the private constructor. Once built, the public fields
 * are final and never change.
 */
public final class ViewholderP2pRequestHistoryTransferRequestBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as requestHistoryParentLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgArrowRight;

  /**
   * Looked up under the ID request_history_amount_LL. That is a different ID from
   * request_history_amount_layout, which fills the next field.
   */
  @NonNull
  public final LinearLayout requestHistoryAmountLL;

  @NonNull
  public final LinearLayout requestHistoryAmountLayout;

  @NonNull
  public final CustomFontTextView requestHistoryAmountLbl;

  @NonNull
  public final CustomFontTextView requestHistoryAmountPlusMinus;

  @NonNull
  public final CustomFontTextView requestHistoryDescriptionLbl;

  @NonNull
  public final LinearLayout requestHistoryDetailLayout;

  @NonNull
  public final ImageView requestHistoryImageView;

  /**
   * Filled from the root itself, not from a child lookup. It therefore always equals getRoot().
   */
  @NonNull
  public final LinearLayout requestHistoryParentLayout;

  @NonNull
  public final CustomFontTextView requestHistoryRecipientLbl;

  @NonNull
  public final CustomFontTextView requestHistoryStatusLbl;

  /**
   * Typed only as a plain View, so any view type carrying this ID satisfies the lookup.
   */
  @NonNull
  public final View separator;

  private ViewholderP2pRequestHistoryTransferRequestBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgArrowRight, @NonNull LinearLayout requestHistoryAmountLL,
      @NonNull LinearLayout requestHistoryAmountLayout,
      @NonNull CustomFontTextView requestHistoryAmountLbl,
      @NonNull CustomFontTextView requestHistoryAmountPlusMinus,
      @NonNull CustomFontTextView requestHistoryDescriptionLbl,
      @NonNull LinearLayout requestHistoryDetailLayout, @NonNull ImageView requestHistoryImageView,
      @NonNull LinearLayout requestHistoryParentLayout,
      @NonNull CustomFontTextView requestHistoryRecipientLbl,
      @NonNull CustomFontTextView requestHistoryStatusLbl, @NonNull View separator) {
    // The constructor only stores the references it receives. bind has already checked that none
    // of the looked-up views is null.
    this.rootView = rootView;
    this.imgArrowRight = imgArrowRight;
    this.requestHistoryAmountLL = requestHistoryAmountLL;
    this.requestHistoryAmountLayout = requestHistoryAmountLayout;
    this.requestHistoryAmountLbl = requestHistoryAmountLbl;
    this.requestHistoryAmountPlusMinus = requestHistoryAmountPlusMinus;
    this.requestHistoryDescriptionLbl = requestHistoryDescriptionLbl;
    this.requestHistoryDetailLayout = requestHistoryDetailLayout;
    this.requestHistoryImageView = requestHistoryImageView;
    this.requestHistoryParentLayout = requestHistoryParentLayout;
    this.requestHistoryRecipientLbl = requestHistoryRecipientLbl;
    this.requestHistoryStatusLbl = requestHistoryStatusLbl;
    this.separator = separator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderP2pRequestHistoryTransferRequestBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root comes back detached and without
    // layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderP2pRequestHistoryTransferRequestBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets the parent supply layout parameters while bind still
    // receives the inflated root itself.
    View root = inflater.inflate(R.layout.viewholder_p2p_request_history_transfer_request, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderP2pRequestHistoryTransferRequestBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its ID still in "id".
    int id;
    missingId: {
      // Each step records its ID before the lookup, so a failure leaves id pointing at the right
      // resource. For example, if request_history_image_view and separator are both absent, only
      // request_history_image_view is reported.
      id = R.id.img_arrow_right;
      ImageView imgArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (imgArrowRight == null) {
        break missingId;
      }

      // findChildViewById searches the root's descendants, and the result is cast to the declared
      // type on assignment.
      id = R.id.request_history_amount_LL;
      LinearLayout requestHistoryAmountLL = ViewBindings.findChildViewById(rootView, id);
      if (requestHistoryAmountLL == null) {
        break missingId;
      }

      id = R.id.request_history_amount_layout;
      LinearLayout requestHistoryAmountLayout = ViewBindings.findChildViewById(rootView, id);
      if (requestHistoryAmountLayout == null) {
        break missingId;
      }

      id = R.id.request_history_amount_lbl;
      CustomFontTextView requestHistoryAmountLbl = ViewBindings.findChildViewById(rootView, id);
      if (requestHistoryAmountLbl == null) {
        break missingId;
      }

      id = R.id.request_history_amount_plus_minus;
      CustomFontTextView requestHistoryAmountPlusMinus = ViewBindings.findChildViewById(rootView, id);
      if (requestHistoryAmountPlusMinus == null) {
        break missingId;
      }

      id = R.id.request_history_description_lbl;
      CustomFontTextView requestHistoryDescriptionLbl = ViewBindings.findChildViewById(rootView, id);
      if (requestHistoryDescriptionLbl == null) {
        break missingId;
      }

      id = R.id.request_history_detail_layout;
      LinearLayout requestHistoryDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (requestHistoryDetailLayout == null) {
        break missingId;
      }

      id = R.id.request_history_image_view;
      ImageView requestHistoryImageView = ViewBindings.findChildViewById(rootView, id);
      if (requestHistoryImageView == null) {
        break missingId;
      }

      // No lookup here and id keeps its previous value. If the root is not a LinearLayout, this
      // cast throws ClassCastException instead of the missing-view message.
      LinearLayout requestHistoryParentLayout = (LinearLayout) rootView;

      id = R.id.request_history_recipient_lbl;
      CustomFontTextView requestHistoryRecipientLbl = ViewBindings.findChildViewById(rootView, id);
      if (requestHistoryRecipientLbl == null) {
        break missingId;
      }

      id = R.id.request_history_status_lbl;
      CustomFontTextView requestHistoryStatusLbl = ViewBindings.findChildViewById(rootView, id);
      if (requestHistoryStatusLbl == null) {
        break missingId;
      }

      id = R.id.separator;
      // The ID used here is named separator, the same name the payment-method row uses for its
      // divider.
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed. The root is cast to LinearLayout again for
      // the rootView field.
      return new ViewholderP2pRequestHistoryTransferRequestBinding((LinearLayout) rootView, imgArrowRight,
          requestHistoryAmountLL, requestHistoryAmountLayout, requestHistoryAmountLbl,
          requestHistoryAmountPlusMinus, requestHistoryDescriptionLbl, requestHistoryDetailLayout,
          requestHistoryImageView, requestHistoryParentLayout, requestHistoryRecipientLbl,
          requestHistoryStatusLbl, separator);
    }
    // Only a break from the labelled block reaches this point, with id set to the failing lookup.
    // The resource name makes the message readable, and a NullPointerException is thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
