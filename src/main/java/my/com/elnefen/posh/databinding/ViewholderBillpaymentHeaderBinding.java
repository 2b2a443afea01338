/*
 * Binds the header row of the bill-payment list, a FrameLayout root that holds a biller category
 * label. The inflate overloads build the layout and hand it to bind, which resolves the one
 * required label and wraps both views in a binding with final references.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class ViewholderBillpaymentHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout headerFrameLayout;

  @NonNull
  public final CustomFontTextView lblBillerCategory;

  private ViewholderBillpaymentHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout headerFrameLayout, @NonNull CustomFontTextView lblBillerCategory) {
    this.rootView = rootView;
    this.headerFrameLayout = headerFrameLayout;
    this.lblBillerCategory = lblBillerCategory;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderBillpaymentHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the header is neither attached nor given parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderBillpaymentHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView after inflation, so parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.viewholder_billpayment_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderBillpaymentHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // headerFrameLayout is the root view itself, so it and getRoot() return the same
      // FrameLayout. A root of any other type throws ClassCastException here.
      FrameLayout headerFrameLayout = (FrameLayout) rootView;

      id = R.id.lbl_biller_category;
      CustomFontTextView lblBillerCategory = ViewBindings.findChildViewById(rootView, id);
      if (lblBillerCategory == null) {
        break missingId;
      }

      return new ViewholderBillpaymentHeaderBinding((FrameLayout) rootView, headerFrameLayout,
          lblBillerCategory);
    }
    // Reached only through the break above, when lbl_biller_category is not a descendant of the
    // root. The exception text carries that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
