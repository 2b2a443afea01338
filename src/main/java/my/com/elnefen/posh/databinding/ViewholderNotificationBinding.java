/*
 * Holds typed references into the notification row layout under a LinearLayout root: a delete
 * button, three text labels, a detail container, an unread marker card and a separator view.
 * Inflation goes through the two inflate overloads into bind, which is the only caller of the
 * private constructor. bind looks up each child in order and throws, naming the first missing id,
 * rather than returning a partly filled instance. Unlike the other children, layoutViewholderMain
 * is not searched for: it is the root view itself, so rootView and layoutViewholderMain refer to
 * the same object.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class ViewholderNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton imgBtnDelete;

  /**
   * Same object as the root returned by getRoot, set from a cast in bind rather than found by id.
   */
  @NonNull
  public final LinearLayout layoutViewholderMain;

  @NonNull
  public final CustomFontTextView lblNotificationHistoryDescription;

  @NonNull
  public final CustomFontTextView lblNotificationHistoryTime;

  @NonNull
  public final CustomFontTextView lblNotificationHistoryTitle;

  @NonNull
  public final LinearLayout notificationHistoryDetailLayout;

  @NonNull
  public final MaterialCardView notificationUnreadView;

  /**
   * Typed as a plain View, so bind accepts any view class under that id.
   */
  @NonNull
  public final View toolbarSeperator;

  private ViewholderNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton imgBtnDelete, @NonNull LinearLayout layoutViewholderMain,
      @NonNull CustomFontTextView lblNotificationHistoryDescription,
      @NonNull CustomFontTextView lblNotificationHistoryTime,
      @NonNull CustomFontTextView lblNotificationHistoryTitle,
      @NonNull LinearLayout notificationHistoryDetailLayout,
      @NonNull MaterialCardView notificationUnreadView, @NonNull View toolbarSeperator) {
    this.rootView = rootView;
    this.imgBtnDelete = imgBtnDelete;
    this.layoutViewholderMain = layoutViewholderMain;
    this.lblNotificationHistoryDescription = lblNotificationHistoryDescription;
    this.lblNotificationHistoryTime = lblNotificationHistoryTime;
    this.lblNotificationHistoryTitle = lblNotificationHistoryTitle;
    this.notificationHistoryDetailLayout = notificationHistoryDetailLayout;
    this.notificationUnreadView = notificationUnreadView;
    this.toolbarSeperator = toolbarSeperator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept out of the inflater call and done by addView below, so the parent is used
    // only for layout params. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.viewholder_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderNotificationBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // The delete button is checked first and the separator last, so with several ids absent the
    // earliest in this order is the one reported. If the root is not a ViewGroup, this first
    // lookup already returns null.
    missingId: {
      id = R.id.img_btn_delete;
      ImageButton imgBtnDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnDelete == null) {
        break missingId;
      }

      // findChildViewById searches only beneath the root and never returns the root itself, so the
      // root is cast directly. The cast throws ClassCastException if the root is not a
      // LinearLayout.
      LinearLayout layoutViewholderMain = (LinearLayout) rootView;

      id = R.id.lbl_notification_history_description;
      CustomFontTextView lblNotificationHistoryDescription = ViewBindings.findChildViewById(rootView, id);
      if (lblNotificationHistoryDescription == null) {
        break missingId;
      }

      id = R.id.lbl_notification_history_time;
      CustomFontTextView lblNotificationHistoryTime = ViewBindings.findChildViewById(rootView, id);
      if (lblNotificationHistoryTime == null) {
        break missingId;
      }

      id = R.id.lbl_notification_history_title;
      CustomFontTextView lblNotificationHistoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblNotificationHistoryTitle == null) {
        break missingId;
      }

      id = R.id.notification_history_detail_layout;
      LinearLayout notificationHistoryDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (notificationHistoryDetailLayout == null) {
        break missingId;
      }

      id = R.id.notification_unread_view;
      MaterialCardView notificationUnreadView = ViewBindings.findChildViewById(rootView, id);
      if (notificationUnreadView == null) {
        break missingId;
      }

      id = R.id.toolbar_seperator;
      View toolbarSeperator = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSeperator == null) {
        break missingId;
      }

      // Reached only after all six id lookups succeeded. The root appears twice in the arguments,
      // once as rootView and once as layoutViewholderMain.
      return new ViewholderNotificationBinding((LinearLayout) rootView, imgBtnDelete,
          layoutViewholderMain, lblNotificationHistoryDescription, lblNotificationHistoryTime,
          lblNotificationHistoryTitle, notificationHistoryDetailLayout, notificationUnreadView,
          toolbarSeperator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
