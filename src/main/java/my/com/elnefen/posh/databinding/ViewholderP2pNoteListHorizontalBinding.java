/*
 * Binds the horizontal note-list item layout: a LinearLayout root containing a FrameLayout outline
 * and an icon ImageView. bind finds both by ID, outline first, and throws a NullPointerException
 * naming the first one missing. inflate inflates the layout and passes the root to bind.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;

public final class ViewholderP2pNoteListHorizontalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as a FrameLayout, so the view with ID img_circle_outline must be one, or the assignment
   * in bind throws ClassCastException.
   */
  @NonNull
  public final FrameLayout imgCircleOutline;

  @NonNull
  public final ImageView imgRowIcon;

  private ViewholderP2pNoteListHorizontalBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout imgCircleOutline, @NonNull ImageView imgRowIcon) {
    this.rootView = rootView;
    this.imgCircleOutline = imgCircleOutline;
    this.imgRowIcon = imgRowIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderP2pNoteListHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach, so the item comes back detached without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderP2pNoteListHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false, so the inflated root, not the parent, is returned.
    View root = inflater.inflate(R.layout.viewholder_p2p_note_list_horizontal, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderP2pNoteListHorizontalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img_circle_outline;
      FrameLayout imgCircleOutline = ViewBindings.findChildViewById(rootView, id);
      if (imgCircleOutline == null) {
        break missingId;
      }

      id = R.id.img_row_icon;
      ImageView imgRowIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgRowIcon == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ViewholderP2pNoteListHorizontalBinding((LinearLayout) rootView, imgCircleOutline,
          imgRowIcon);
    }
    // Example: if img_circle_outline is missing, the icon lookup never runs and the message names
    // img_circle_outline.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
