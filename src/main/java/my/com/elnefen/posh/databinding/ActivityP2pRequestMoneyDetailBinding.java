/*
 * Binds the activity_p2p_request_money_detail layout using the same pattern on a smaller set of
 * views. Inflate produces the tree and hands it to bind. bind looks up four views by ID in order
 * and builds the binding only when all exist. sendRequestParentLayout is not looked up; it is the
 * root itself. The first missing ID ends binding with a NullPointerException naming it.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;

/**
 * <p>Class: ActivityP2pRequestMoneyDetailBinding</p>
 * <p>
 * Purpose: To null check views
 *
 */
public final class ActivityP2pRequestMoneyDetailBinding implements ViewBinding {
    
    /**
     * Returned by getRoot; sendRequestParentLayout refers to the same object.
     */
    @NonNull
    private final LinearLayout rootView;
    
    @NonNull
    public final Button btnSendRequest;

    @NonNull
    public final RecyclerView recyclerViewContactList;

    @NonNull
    public final NestedScrollView sendMoneyNestedScroll;

    @NonNull
    public final RelativeLayout sendRequestCountButton;

    /**
     * Filled from the root by cast rather than by ID, so it always equals rootView and is never
     * null-checked.
     */
    @NonNull
    public final LinearLayout sendRequestParentLayout;
 
 	@NonNull   
    public static ActivityP2pRequestMoneyDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
    
    @NonNull
    public static ActivityP2pRequestMoneyDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the layout's own root comes back; parent only supplies
        // layout params for it here.
        View root = inflater.inflate(R.layout.activity_p2p_request_money_detail, parent, false);
        // Manual attach dereferences parent, so parent must be non-null whenever attachToParent is
        // true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    /**
     * Private: only bind constructs instances, and only after every lookup returned non-null.
     */
    private ActivityP2pRequestMoneyDetailBinding(@NonNull LinearLayout rootView, @NonNull Button btnSendRequest, @NonNull RecyclerView recyclerViewContactList, @NonNull NestedScrollView sendMoneyNestedScroll, @NonNull RelativeLayout sendRequestCountButton, @NonNull LinearLayout sendRequestParentLayout) {
        this.rootView = rootView;
        this.btnSendRequest = btnSendRequest;
        this.recyclerViewContactList = recyclerViewContactList;
        this.sendMoneyNestedScroll = sendMoneyNestedScroll;
        this.sendRequestCountButton = sendRequestCountButton;
        this.sendRequestParentLayout = sendRequestParentLayout;
    }
    
    @NonNull
    public static ActivityP2pRequestMoneyDetailBinding bind(@NonNull View rootView) {
        int id;
// Each id assignment comes before its lookup, so after a break id names the view that failed.
missingId: {
            id = R.id.btn_send_request;
            Button btnSendRequest = ViewBindings.findChildViewById(rootView, id);
            if (btnSendRequest == null) {
                break missingId;
            }
            
            id = R.id.recyclerView_contact_list;
            RecyclerView recyclerViewContactList = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewContactList == null) {
                break missingId;
            }
            
            id = R.id.send_money_nestedScroll;
            NestedScrollView sendMoneyNestedScroll = ViewBindings.findChildViewById(rootView, id);
            if (sendMoneyNestedScroll == null) {
                break missingId;
            }
            
            id = R.id.send_request_count_button;
            RelativeLayout sendRequestCountButton = ViewBindings.findChildViewById(rootView, id);
            if (sendRequestCountButton == null) {
                break missingId;
            }
            
            // No null check here; a root that is not a LinearLayout fails this cast with
            // ClassCastException instead.
            LinearLayout sendRequestParentLayout = (LinearLayout) rootView;
            
            return new ActivityP2pRequestMoneyDetailBinding((LinearLayout) rootView, btnSendRequest, recyclerViewContactList, sendMoneyNestedScroll, sendRequestCountButton, sendRequestParentLayout);
        }
        // Example: for a layout missing send_request_count_button, the first three lookups pass,
        // id holds R.id.send_request_count_button, and the message ends with that view's resource
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
