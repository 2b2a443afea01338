/*
 * Binds the views of the fragment_ekyc_details layout to typed, non-null fields. An instance comes
 * from either inflate method or from calling bind on a view that is already inflated. Both inflate
 * methods inflate the layout and pass the result to bind. bind looks up each required view in a
 * fixed order and stops at the first one it cannot find, throwing with that view's name. If every
 * view is found, bind hands them all to the private constructor, and the object afterwards only
 * holds the references.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.SSMobileUIComponent.widget.editText.CustomClearableTextInputLayout;
import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public final class FragmentEkycDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnEkycDetailDoLater;

  @NonNull
  public final Button btnEkycDetailNext;

  @NonNull
  public final ImageView imgIdentificationTypeArrow;

  @NonNull
  public final CustomFontTextView lblEkycDetailHeader;

  @NonNull
  public final LinearLayout mainLayoutEkycDetails;

  @NonNull
  public final CustomClearableTextInputLayout tilEkycDetailAddress;

  @NonNull
  public final CustomClearableTextInputLayout tilEkycDetailDob;

  @NonNull
  public final CustomClearableTextInputLayout tilEkycDetailFullName;

  @NonNull
  public final CustomClearableTextInputLayout tilEkycDetailIcPassport;

  @NonNull
  public final CustomClearableTextInputLayout tilEkycDetailIssuedDate;

  @NonNull
  public final CustomClearableTextInputLayout tilEkycDetailPaperType;

  /**
   * The constructor is private, so instances come only from bind, which has already null-checked
   * every view the fields receive.
   */
  private FragmentEkycDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnEkycDetailDoLater, @NonNull Button btnEkycDetailNext,
      @NonNull ImageView imgIdentificationTypeArrow, @NonNull CustomFontTextView lblEkycDetailHeader,
      @NonNull LinearLayout mainLayoutEkycDetails,
      @NonNull CustomClearableTextInputLayout tilEkycDetailAddress,
      @NonNull CustomClearableTextInputLayout tilEkycDetailDob,
      @NonNull CustomClearableTextInputLayout tilEkycDetailFullName,
      @NonNull CustomClearableTextInputLayout tilEkycDetailIcPassport,
      @NonNull CustomClearableTextInputLayout tilEkycDetailIssuedDate,
      @NonNull CustomClearableTextInputLayout tilEkycDetailPaperType) {
    this.rootView = rootView;
    this.btnEkycDetailDoLater = btnEkycDetailDoLater;
    this.btnEkycDetailNext = btnEkycDetailNext;
    this.imgIdentificationTypeArrow = imgIdentificationTypeArrow;
    this.lblEkycDetailHeader = lblEkycDetailHeader;
    this.mainLayoutEkycDetails = mainLayoutEkycDetails;
    this.tilEkycDetailAddress = tilEkycDetailAddress;
    this.tilEkycDetailDob = tilEkycDetailDob;
    this.tilEkycDetailFullName = tilEkycDetailFullName;
    this.tilEkycDetailIcPassport = tilEkycDetailIcPassport;
    this.tilEkycDetailIssuedDate = tilEkycDetailIssuedDate;
    this.tilEkycDetailPaperType = tilEkycDetailPaperType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEkycDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEkycDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets parent supply layout params while leaving attachment
    // to the flag below. When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_ekyc_details, parent, false);
    if (attachToParent) {
      // Attaching by hand keeps the returned root as the inflated layout, because inflater.inflate
      // with attach true would return parent instead.
      parent.addView(root);
    }
    // If the layout lacks a required view, bind throws even though the root may already have been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentEkycDetailsBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out and is reported by its resource name.
    int id;
    // Falling out of this block means a lookup failed. For example, if the Next button is absent,
    // id stays R.id.btn_ekyc_detail_next and the later lookups never run.
    missingId: {
      id = R.id.btn_ekyc_detail_do_later;
      // findChildViewById searches inside rootView and returns null when no view has this id.
      Button btnEkycDetailDoLater = ViewBindings.findChildViewById(rootView, id);
      if (btnEkycDetailDoLater == null) {
        break missingId;
      }

      id = R.id.btn_ekyc_detail_next;
      Button btnEkycDetailNext = ViewBindings.findChildViewById(rootView, id);
      if (btnEkycDetailNext == null) {
        break missingId;
      }

      id = R.id.img_identification_type_arrow;
      ImageView imgIdentificationTypeArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgIdentificationTypeArrow == null) {
        break missingId;
      }

      id = R.id.lbl_ekyc_detail_header;
      CustomFontTextView lblEkycDetailHeader = ViewBindings.findChildViewById(rootView, id);
      if (lblEkycDetailHeader == null) {
        break missingId;
      }

      id = R.id.main_layout_ekyc_details;
      LinearLayout mainLayoutEkycDetails = ViewBindings.findChildViewById(rootView, id);
      if (mainLayoutEkycDetails == null) {
        break missingId;
      }

      id = R.id.til_ekyc_detail_address;
      CustomClearableTextInputLayout tilEkycDetailAddress = ViewBindings.findChildViewById(rootView, id);
      if (tilEkycDetailAddress == null) {
        break missingId;
      }

      id = R.id.til_ekyc_detail_dob;
      CustomClearableTextInputLayout tilEkycDetailDob = ViewBindings.findChildViewById(rootView, id);
      if (tilEkycDetailDob == null) {
        break missingId;
      }

      id = R.id.til_ekyc_detail_full_name;
      CustomClearableTextInputLayout tilEkycDetailFullName = ViewBindings.findChildViewById(rootView, id);
      if (tilEkycDetailFullName == null) {
        break missingId;
      }

      id = R.id.til_ekyc_detail_ic_passport;
      CustomClearableTextInputLayout tilEkycDetailIcPassport = ViewBindings.findChildViewById(rootView, id);
      if (tilEkycDetailIcPassport == null) {
        break missingId;
      }

      id = R.id.til_ekyc_detail_issued_date;
      CustomClearableTextInputLayout tilEkycDetailIssuedDate = ViewBindings.findChildViewById(rootView, id);
      if (tilEkycDetailIssuedDate == null) {
        break missingId;
      }

      id = R.id.til_ekyc_detail_paper_type;
      CustomClearableTextInputLayout tilEkycDetailPaperType = ViewBindings.findChildViewById(rootView, id);
      if (tilEkycDetailPaperType == null) {
        break missingId;
      }

      // This is reached only after all eleven lookups succeeded.
      return new FragmentEkycDetailsBinding((ConstraintLayout) rootView, btnEkycDetailDoLater,
          btnEkycDetailNext, imgIdentificationTypeArrow, lblEkycDetailHeader, mainLayoutEkycDetails,
          tilEkycDetailAddress, tilEkycDetailDob, tilEkycDetailFullName, tilEkycDetailIcPassport,
          tilEkycDetailIssuedDate, tilEkycDetailPaperType);
    }
    // Converts the numeric id into its resource name so the message identifies the view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception signals a layout that does not match this binding, not a null argument.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
