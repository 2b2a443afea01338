/*
 * Binds the P2p contact list layout, rooted in a FrameLayout, to thirteen typed child views. They
 * include a checkbox, a contact RecyclerView, an SSHorizontalRecyclerViewLayout, the user's own
 * contact row and an empty-state layout with its labels. Both inflate overloads hand the inflated
 * root to bind. bind looks up every child by id in declaration order and builds the holder through
 * the private constructor only when all thirteen exist. If any is missing, it throws a
 * NullPointerException naming the first absent id, so callers never see a partly filled holder.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;
import my.com.elnefen.posh.ui.component.customViews.SSHorizontalRecyclerViewLayout;

public final class FragmentP2pContactListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckBox checkboxContacts;

  /**
   * bind requires every field's view to exist, including the empty-state layout and both of its
   * labels, so none of these fields can be null on a returned holder.
   */
  @NonNull
  public final LinearLayout contactListEmptyLayout;

  @NonNull
  public final SSHorizontalRecyclerViewLayout contactsHorizontalLayout;

  @NonNull
  public final LinearLayout contactsLayout;

  @NonNull
  public final CustomFontTextView horizontalLayoutTitleLbl;

  @NonNull
  public final CustomFontTextView lblEmptyViewSubtitle;

  @NonNull
  public final CustomFontTextView lblEmptyViewTitle;

  @NonNull
  public final CustomFontTextView lblOwnName;

  @NonNull
  public final CustomFontTextView lblOwnPhoneNum;

  @NonNull
  public final RelativeLayout ownContactLayout;

  @NonNull
  public final RecyclerView recyclerViewContactList;

  /**
   * Unlike the menu settings holder, where the scroll view is the root itself, this scroll view is
   * found by an id lookup and is not taken from the root cast.
   */
  @NonNull
  public final NestedScrollView sendMoneyNestedScroll;

  @NonNull
  public final TextView textViewOwnRoundName;

  private FragmentP2pContactListBinding(@NonNull FrameLayout rootView,
      @NonNull CheckBox checkboxContacts, @NonNull LinearLayout contactListEmptyLayout,
      @NonNull SSHorizontalRecyclerViewLayout contactsHorizontalLayout,
      @NonNull LinearLayout contactsLayout, @NonNull CustomFontTextView horizontalLayoutTitleLbl,
      @NonNull CustomFontTextView lblEmptyViewSubtitle,
      @NonNull CustomFontTextView lblEmptyViewTitle, @NonNull CustomFontTextView lblOwnName,
      @NonNull CustomFontTextView lblOwnPhoneNum, @NonNull RelativeLayout ownContactLayout,
      @NonNull RecyclerView recyclerViewContactList,
      @NonNull NestedScrollView sendMoneyNestedScroll, @NonNull TextView textViewOwnRoundName) {
    this.rootView = rootView;
    this.checkboxContacts = checkboxContacts;
    this.contactListEmptyLayout = contactListEmptyLayout;
    this.contactsHorizontalLayout = contactsHorizontalLayout;
    this.contactsLayout = contactsLayout;
    this.horizontalLayoutTitleLbl = horizontalLayoutTitleLbl;
    this.lblEmptyViewSubtitle = lblEmptyViewSubtitle;
    this.lblEmptyViewTitle = lblEmptyViewTitle;
    this.lblOwnName = lblOwnName;
    this.lblOwnPhoneNum = lblOwnPhoneNum;
    this.ownContactLayout = ownContactLayout;
    this.recyclerViewContactList = recyclerViewContactList;
    this.sendMoneyNestedScroll = sendMoneyNestedScroll;
    this.textViewOwnRoundName = textViewOwnRoundName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentP2pContactListBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attaching, so the returned root has no
    // layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentP2pContactListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root and bind can search its
    // descendants. parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_p2p_contact_list, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, otherwise addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentP2pContactListBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.checkbox_contacts;
      CheckBox checkboxContacts = ViewBindings.findChildViewById(rootView, id);
      if (checkboxContacts == null) {
        break missingId;
      }

      id = R.id.contact_list_empty_layout;
      LinearLayout contactListEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactListEmptyLayout == null) {
        break missingId;
      }

      id = R.id.contacts_horizontal_layout;
      // The generic lookup result is cast to the custom SSHorizontalRecyclerViewLayout type.
      // Another view class under contacts_horizontal_layout throws ClassCastException instead of
      // the missing-view error.
      SSHorizontalRecyclerViewLayout contactsHorizontalLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactsHorizontalLayout == null) {
        break missingId;
      }

      id = R.id.contacts_layout;
      LinearLayout contactsLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactsLayout == null) {
        break missingId;
      }

      id = R.id.horizontal_layout_title_lbl;
      CustomFontTextView horizontalLayoutTitleLbl = ViewBindings.findChildViewById(rootView, id);
      if (horizontalLayoutTitleLbl == null) {
        break missingId;
      }

      id = R.id.lbl_empty_view_subtitle;
      CustomFontTextView lblEmptyViewSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (lblEmptyViewSubtitle == null) {
        break missingId;
      }

      id = R.id.lbl_empty_view_title;
      CustomFontTextView lblEmptyViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblEmptyViewTitle == null) {
        break missingId;
      }

      id = R.id.lbl_own_name;
      CustomFontTextView lblOwnName = ViewBindings.findChildViewById(rootView, id);
      if (lblOwnName == null) {
        break missingId;
      }

      id = R.id.lbl_own_phone_num;
      CustomFontTextView lblOwnPhoneNum = ViewBindings.findChildViewById(rootView, id);
      if (lblOwnPhoneNum == null) {
        break missingId;
      }

      id = R.id.own_contact_layout;
      RelativeLayout ownContactLayout = ViewBindings.findChildViewById(rootView, id);
      if (ownContactLayout == null) {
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

      id = R.id.text_view_own_round_name;
      TextView textViewOwnRoundName = ViewBindings.findChildViewById(rootView, id);
      if (textViewOwnRoundName == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed. The root is then cast to FrameLayout,
      // which throws ClassCastException for any other root type.
      return new FragmentP2pContactListBinding((FrameLayout) rootView, checkboxContacts,
          contactListEmptyLayout, contactsHorizontalLayout, contactsLayout, horizontalLayoutTitleLbl,
          lblEmptyViewSubtitle, lblEmptyViewTitle, lblOwnName, lblOwnPhoneNum, ownContactLayout,
          recyclerViewContactList, sendMoneyNestedScroll, textViewOwnRoundName);
    }
    // id still holds the failing lookup. For example, if the first ten children are found but
    // recyclerView_contact_list is missing, the message names that entry, and
    // send_money_nestedScroll and text_view_own_round_name are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
