/*
 * Binds the activity_p2p_request_history_detail layout to typed fields, so callers reach its views
 * without repeated findViewById calls. Either inflate overload builds the view tree and passes it
 * to bind. Callers that already have an inflated tree can call bind directly. bind looks up every
 * required view by ID in a fixed order and calls the private constructor only when all of them
 * exist. The result holds final references, and getRoot returns the LinearLayout at the top of the
 * tree. A missing view ends binding with a NullPointerException naming the first absent ID, and a
 * root that is not a LinearLayout fails the casts in bind.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontButton;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

/**
 * <p>Class: ActivityP2pRequestHistoryDetailBinding</p>
 * <p>
 * Purpose: To null check views
 *
 */
public final class ActivityP2pRequestHistoryDetailBinding implements ViewBinding {
    
	/**
	 * This is the top of the bound tree and is returned by getRoot; bind stores the same object
	 * here and in layoutEnterAmount.
	 */
	@NonNull
	private final LinearLayout rootView;
	
	@NonNull
	public final MaterialCardView bgTransactionStatus;
	
	/**
	 * Each public field is assigned once by the constructor, and bind reaches that constructor
	 * only after every lookup returned a non-null view, which is what the NonNull annotations rely
	 * on.
	 */
	@NonNull
	public final CustomFontButton btnRequestHistoryRejectPaymentBtn;

	@NonNull
	public final CustomFontButton btnRequestHistoryRemovePaymentBtn;

	@NonNull
	public final Button btnResendRequest;

	@NonNull
	public final Button btnSendNow;

	/**
	 * This field is not looked up by ID: bind fills it with the root view itself, so it is the
	 * same LinearLayout as rootView and no ID check covers it.
	 */
	@NonNull
	public final LinearLayout layoutEnterAmount;

	/**
	 * Typed as plain View, so whatever view class sits under this ID can be held here.
	 */
	@NonNull
	public final View layoutSpendingPaymentNoteSeperator;

	@NonNull
	public final CustomFontTextView nameText;

	@NonNull
	public final CustomFontTextView phoneText;

	@NonNull
	public final RelativeLayout requestHistoryButtonLayout;

	@NonNull
	public final CustomFontTextView requestHistoryDetailDetailRejectReason;

	@NonNull
	public final CustomFontTextView requestHistoryDetailDetailRequestIdDetail;

	@NonNull
	public final CustomFontTextView requestHistoryDetailPaymentAmountDetail;

	@NonNull
	public final CustomFontTextView requestHistoryDetailPaymentAmountLbl;

	@NonNull
	public final CustomFontTextView requestHistoryDetailPaymentReferenceDetail;

	@NonNull
	public final CustomFontTextView requestHistoryDetailPaymentReferenceLbl;

	@NonNull
	public final CustomFontTextView requestHistoryDetailRejectReasonLbl;

	@NonNull
	public final CustomFontTextView requestHistoryDetailRequestIdLbl;

	@NonNull
	public final ScrollView requestHistoryDetailScrollView;

	/**
	 * Bound as a platform TextView, unlike the custom font text views around it, so only TextView
	 * methods are reachable through this field.
	 */
	@NonNull
	public final TextView roundName;

	@NonNull
	public final CustomFontTextView statusLbl;
	
	/**
	 * Convenience form with no parent: the root gets no layout params from a parent and is not
	 * attached anywhere.
	 */
	@NonNull
	public static ActivityP2pRequestHistoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}
	
	@Override
	@NonNull
	public LinearLayout getRoot() {
		return this.rootView;
	}
	
	/**
	 * Inflates, optionally attaches, then binds; because bind runs last, a failed lookup can throw
	 * after the root has already been added to parent.
	 */
	@NonNull
	public static ActivityP2pRequestHistoryDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// attachToRoot is always false, so the inflater returns the layout's own root rather than
		// parent; passing parent still lets the inflater build layout params for that root.
		View root = inflater.inflate(R.layout.activity_p2p_request_history_detail, parent, false);
		// Attachment is done by hand here; parent is dereferenced in this branch, so it must be
		// non-null whenever attachToParent is true.
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
	
	/**
	 * Private, so bind is the only way an instance is made, and bind passes only views that
	 * survived their null checks.
	 */
	private ActivityP2pRequestHistoryDetailBinding(@NonNull LinearLayout rootView, @NonNull MaterialCardView bgTransactionStatus, @NonNull CustomFontButton btnRequestHistoryRejectPaymentBtn, @NonNull CustomFontButton btnRequestHistoryRemovePaymentBtn, @NonNull Button btnResendRequest, @NonNull Button btnSendNow, @NonNull LinearLayout layoutEnterAmount, @NonNull View layoutSpendingPaymentNoteSeperator, @NonNull CustomFontTextView nameText, @NonNull CustomFontTextView phoneText, @NonNull RelativeLayout requestHistoryButtonLayout, @NonNull CustomFontTextView requestHistoryDetailDetailRejectReason, @NonNull CustomFontTextView requestHistoryDetailDetailRequestIdDetail, @NonNull CustomFontTextView requestHistoryDetailPaymentAmountDetail, @NonNull CustomFontTextView requestHistoryDetailPaymentAmountLbl, @NonNull CustomFontTextView requestHistoryDetailPaymentReferenceDetail, @NonNull CustomFontTextView requestHistoryDetailPaymentReferenceLbl, @NonNull CustomFontTextView requestHistoryDetailRejectReasonLbl, @NonNull CustomFontTextView requestHistoryDetailRequestIdLbl, @NonNull ScrollView requestHistoryDetailScrollView, @NonNull TextView roundName, @NonNull CustomFontTextView statusLbl) {
		this.rootView = rootView;
		this.bgTransactionStatus = bgTransactionStatus;
		this.btnRequestHistoryRejectPaymentBtn = btnRequestHistoryRejectPaymentBtn;
		this.btnRequestHistoryRemovePaymentBtn = btnRequestHistoryRemovePaymentBtn;
		this.btnResendRequest = btnResendRequest;
		this.btnSendNow = btnSendNow;
		this.layoutEnterAmount = layoutEnterAmount;
		this.layoutSpendingPaymentNoteSeperator = layoutSpendingPaymentNoteSeperator;
		this.nameText = nameText;
		this.phoneText = phoneText;
		this.requestHistoryButtonLayout = requestHistoryButtonLayout;
		this.requestHistoryDetailDetailRejectReason = requestHistoryDetailDetailRejectReason;
		this.requestHistoryDetailDetailRequestIdDetail = requestHistoryDetailDetailRequestIdDetail;
		this.requestHistoryDetailPaymentAmountDetail = requestHistoryDetailPaymentAmountDetail;
		this.requestHistoryDetailPaymentAmountLbl = requestHistoryDetailPaymentAmountLbl;
		this.requestHistoryDetailPaymentReferenceDetail = requestHistoryDetailPaymentReferenceDetail;
		this.requestHistoryDetailPaymentReferenceLbl = requestHistoryDetailPaymentReferenceLbl;
		this.requestHistoryDetailRejectReasonLbl = requestHistoryDetailRejectReasonLbl;
		this.requestHistoryDetailRequestIdLbl = requestHistoryDetailRequestIdLbl;
		this.requestHistoryDetailScrollView = requestHistoryDetailScrollView;
		this.roundName = roundName;
		this.statusLbl = statusLbl;
	}
	
	/**
	 * Finds each required view under rootView in declaration order and returns a binding once all
	 * twenty lookups succeed; the first failure stops the search.
	 */
	@NonNull
	public static ActivityP2pRequestHistoryDetailBinding bind(@NonNull View rootView) {
		// Declared outside the labeled block so the error path after it can still read which
		// lookup failed.
		int id;
// A failed lookup breaks out of this block to the throw below; success leaves through the return
// at the block's end, so control never falls through.
missingId: {
			// id is set before every lookup, so at any break it holds the ID of the view that was
			// not found.
			id = R.id.bg_transaction_status;
			MaterialCardView bgTransactionStatus = ViewBindings.findChildViewById(rootView, id);
			if (bgTransactionStatus == null) {
				break missingId;
			}
			
			id = R.id.btn_request_history_reject_payment_btn;
			CustomFontButton btnRequestHistoryRejectPaymentBtn = ViewBindings.findChildViewById(rootView, id);
			if (btnRequestHistoryRejectPaymentBtn == null) {
				break missingId;
			}
			
			id = R.id.btn_request_history_remove_payment_btn;
			CustomFontButton btnRequestHistoryRemovePaymentBtn = ViewBindings.findChildViewById(rootView, id);
			if (btnRequestHistoryRemovePaymentBtn == null) {
				break missingId;
			}
			
			id = R.id.btnResendRequest;
			Button btnResendRequest = ViewBindings.findChildViewById(rootView, id);
			if (btnResendRequest == null) {
				break missingId;
			}
			
			id = R.id.btn_send_now;
			Button btnSendNow = ViewBindings.findChildViewById(rootView, id);
			if (btnSendNow == null) {
				break missingId;
			}
			
			// Taken from the root by cast rather than by ID lookup, so there is no null check; a
			// root that is not a LinearLayout throws ClassCastException here.
			LinearLayout layoutEnterAmount = (LinearLayout) rootView;
			
			id = R.id.layout_spending_payment_note_seperator;
			View layoutSpendingPaymentNoteSeperator = ViewBindings.findChildViewById(rootView, id);
			if (layoutSpendingPaymentNoteSeperator == null) {
				break missingId;
			}
			
			id = R.id.name_text;
			CustomFontTextView nameText = ViewBindings.findChildViewById(rootView, id);
			if (nameText == null) {
				break missingId;
			}
			
			id = R.id.phone_text;
			CustomFontTextView phoneText = ViewBindings.findChildViewById(rootView, id);
			if (phoneText == null) {
				break missingId;
			}
			
			id = R.id.request_history_button_layout;
			RelativeLayout requestHistoryButtonLayout = ViewBindings.findChildViewById(rootView, id);
			if (requestHistoryButtonLayout == null) {
				break missingId;
			}
			
			id = R.id.request_history_detail_detail_reject_reason;
			CustomFontTextView requestHistoryDetailDetailRejectReason = ViewBindings.findChildViewById(rootView, id);
			if (requestHistoryDetailDetailRejectReason == null) {
				break missingId;
			}
			
			id = R.id.request_history_detail_detail_request_id_detail;
			CustomFontTextView requestHistoryDetailDetailRequestIdDetail = ViewBindings.findChildViewById(rootView, id);
			if (requestHistoryDetailDetailRequestIdDetail == null) {
				break missingId;
			}
			
			id = R.id.request_history_detail_payment_amount_detail;
			CustomFontTextView requestHistoryDetailPaymentAmountDetail = ViewBindings.findChildViewById(rootView, id);
			if (requestHistoryDetailPaymentAmountDetail == null) {
				break missingId;
			}
			
			id = R.id.request_history_detail_payment_amount_lbl;
			CustomFontTextView requestHistoryDetailPaymentAmountLbl = ViewBindings.findChildViewById(rootView, id);
			if (requestHistoryDetailPaymentAmountLbl == null) {
				break missingId;
			}
			
			id = R.id.request_history_detail_payment_reference_detail;
			CustomFontTextView requestHistoryDetailPaymentReferenceDetail = ViewBindings.findChildViewById(rootView, id);
			if (requestHistoryDetailPaymentReferenceDetail == null) {
				break missingId;
			}
			
			id = R.id.request_history_detail_payment_reference_lbl;
			CustomFontTextView requestHistoryDetailPaymentReferenceLbl = ViewBindings.findChildViewById(rootView, id);
			if (requestHistoryDetailPaymentReferenceLbl == null) {
				break missingId;
			}
			
			id = R.id.request_history_detail_reject_reason_lbl;
			CustomFontTextView requestHistoryDetailRejectReasonLbl = ViewBindings.findChildViewById(rootView, id);
			if (requestHistoryDetailRejectReasonLbl == null) {
				break missingId;
			}
			
			id = R.id.request_history_detail_request_id_lbl;
			CustomFontTextView requestHistoryDetailRequestIdLbl = ViewBindings.findChildViewById(rootView, id);
			if (requestHistoryDetailRequestIdLbl == null) {
				break missingId;
			}
			
			id = R.id.request_history_detail_scrollView;
			ScrollView requestHistoryDetailScrollView = ViewBindings.findChildViewById(rootView, id);
			if (requestHistoryDetailScrollView == null) {
				break missingId;
			}
			
			id = R.id.round_name;
			TextView roundName = ViewBindings.findChildViewById(rootView, id);
			if (roundName == null) {
				break missingId;
			}
			
			id = R.id.status_lbl;
			CustomFontTextView statusLbl = ViewBindings.findChildViewById(rootView, id);
			if (statusLbl == null) {
				break missingId;
			}
			
			// Reached only when every lookup succeeded; the root is cast again for the rootView
			// argument.
			return new ActivityP2pRequestHistoryDetailBinding((LinearLayout) rootView, bgTransactionStatus, btnRequestHistoryRejectPaymentBtn, btnRequestHistoryRemovePaymentBtn, btnResendRequest, btnSendNow, layoutEnterAmount, layoutSpendingPaymentNoteSeperator, nameText, phoneText, requestHistoryButtonLayout, requestHistoryDetailDetailRejectReason, requestHistoryDetailDetailRequestIdDetail, requestHistoryDetailPaymentAmountDetail, requestHistoryDetailPaymentAmountLbl, requestHistoryDetailPaymentReferenceDetail, requestHistoryDetailPaymentReferenceLbl, requestHistoryDetailRejectReasonLbl, requestHistoryDetailRequestIdLbl, requestHistoryDetailScrollView, roundName, statusLbl);
		}
		// Example: if every view except status_lbl is present, all earlier checks pass, id still
		// holds R.id.status_lbl at the break, and getResourceName turns it into the full name
		// ending in id/status_lbl.
		String missingId = rootView.getResources().getResourceName(id);
		// The exception type is NullPointerException even though nothing null was dereferenced;
		// only the first missing ID is reported, because later views are never checked.
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
