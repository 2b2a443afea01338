/*
 * Wraps the horizontal news item layout: an inflated RelativeLayout root plus an image, two
 * LinearLayouts and a text label, each held in a public final field. The inflate overloads build
 * the tree from the layout resource and pass its root to bind. bind searches for the four children
 * in order and constructs the holder only when all are present. A missing child stops the search
 * and produces a NullPointerException carrying the resource name of that id.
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
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class ViewholderNewsHorizontalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageNewsHori;

  @NonNull
  public final LinearLayout layoutNewsHoriDefault;

  @NonNull
  public final LinearLayout layoutNewsHoriMain;

  @NonNull
  public final CustomFontTextView lblNewsHori;

  private ViewholderNewsHorizontalBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageNewsHori, @NonNull LinearLayout layoutNewsHoriDefault,
      @NonNull LinearLayout layoutNewsHoriMain, @NonNull CustomFontTextView lblNewsHori) {
    this.rootView = rootView;
    this.imageNewsHori = imageNewsHori;
    this.layoutNewsHoriDefault = layoutNewsHoriDefault;
    this.layoutNewsHoriMain = layoutNewsHoriMain;
    this.lblNewsHori = lblNewsHori;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderNewsHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderNewsHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; the parent only supplies layout params here. addView below
    // does the attaching, so attachToParent must not be true when parent is null.
    View root = inflater.inflate(R.layout.viewholder_news_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderNewsHorizontalBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // Lookups run image, default layout, main layout, label. The first one that returns null
    // breaks out with its id left in id, so only that one is named even if later ones are missing
    // too.
    missingId: {
      id = R.id.image_news_hori;
      ImageView imageNewsHori = ViewBindings.findChildViewById(rootView, id);
      if (imageNewsHori == null) {
        break missingId;
      }

      id = R.id.layout_news_hori_default;
      LinearLayout layoutNewsHoriDefault = ViewBindings.findChildViewById(rootView, id);
      if (layoutNewsHoriDefault == null) {
        break missingId;
      }

      id = R.id.layout_news_hori_main;
      LinearLayout layoutNewsHoriMain = ViewBindings.findChildViewById(rootView, id);
      if (layoutNewsHoriMain == null) {
        break missingId;
      }

      id = R.id.lbl_news_hori;
      CustomFontTextView lblNewsHori = ViewBindings.findChildViewById(rootView, id);
      if (lblNewsHori == null) {
        break missingId;
      }

      // The cast assumes the root is a RelativeLayout and throws ClassCastException otherwise.
      return new ViewholderNewsHorizontalBinding((RelativeLayout) rootView, imageNewsHori,
          layoutNewsHoriDefault, layoutNewsHoriMain, lblNewsHori);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
