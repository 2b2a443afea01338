/*
 * Shows a sectioned, searchable list of wallet contacts with a horizontal strip above it that
 * holds either the newest recent-transfer contacts or the contacts currently checked, optionally
 * led by the user's own entry. Contacts come from WalletSessionState: user profiles when opened
 * for prepaid top-up, P2P contacts otherwise. They are sorted by trimmed name, grouped into a map
 * keyed by first letter, cached in originalUserProfileList and handed to ContactListSearchAdapter.
 * The adapter and grouping are built in onCreate, before onCreateView reads the remaining argument
 * flags and builds the strip. The host activity must implement P2PSendMoneyFragmentListener and
 * drives later changes through performSearch, refreshCurrentAdapterViewList, resetFragment,
 * adapterOnChangeList and clearContactListForResync.
 */
package my.com.elnefen.posh.ui.wallet.p2p

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import java.util.Locale
import java.util.Scanner
import my.com.elnefen.SSMobileAndroidUtilEngine.common.SSPhoneNumberUtil
import my.com.elnefen.SSMobilePoshMiniCore.internal.WalletSessionState
import my.com.elnefen.SSMobileUIComponent.UIComponentConstant
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSUserProfileVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletTransferDetailVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.databinding.FragmentP2pContactListBinding
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView
import my.com.elnefen.posh.ui.component.customViews.SSHorizontalRecyclerViewLayout
import my.com.elnefen.posh.ui.component.viewHolders.ContactListViewHolder

class P2PContactListFragment : Fragment() {

    /**
     * Contract the host activity must implement: closeSoftInput is called whenever the nested
     * scroll view moves vertically, and returnObjectFromContactFragment receives a tapped contact
     * with its flat row position in the sectioned list.
     */
    interface P2PSendMoneyFragmentListener {
        fun closeSoftInput()
        fun returnObjectFromContactFragment(position: Int, obj: SSUserProfileVO?)
    }
    /**
     * Set in onAttach and cleared in onDetach, so every call goes through a null check.
     */
    internal var mListener: P2PSendMoneyFragmentListener? = null
    private lateinit var binding: FragmentP2pContactListBinding

    // View
    private var recyclerViewAdapter: ContactListSearchAdapter? = null
    /**
     * Looked up by id in bindHorizontalViews and made visible again after a list tap when no
     * search is active.
     */
    private var horizontalContactsLayout: SSHorizontalRecyclerViewLayout<*>? = null
    private var lblHorizontalContactsTitle: CustomFontTextView? = null
    /**
     * Receives up to two initials of the user's own name, built in refreshCurrentAdapterViewList.
     */
    private var textViewOwnRoundName: TextView? = null
    /**
     * Last query given to performSearch; empty means unfiltered. A non-empty value makes
     * refreshCurrentAdapterViewList re-run the search, and it keeps a tap from re-showing the
     * strip.
     */
    private var searchText: String = ""
    /**
     * Chooses the contact source in getOriginalContactList; it must be set before
     * createRecyclerViewAdapter runs.
     */
    private var isFromPrepaidTopUp = false
    internal var isShowOwnDetails = false
    internal var isShowRecentContact = false
    /**
     * Section map from first letter to contacts. mutableMapOf keeps insertion order, and contacts
     * are inserted from an already sorted list, so the index of a key in keys equals its section
     * index, which onItemClick relies on.
     */
    internal val originalUserProfileList: MutableMap<String, MutableList<SSUserProfileVO>> = mutableMapOf()
    /**
     * Flat, sorted contact list behind the sections; its isChecked flags decide which contacts
     * appear in the selected strip.
     */
    internal var userProfileList = mutableListOf<SSUserProfileVO>()
    /**
     * Recent contacts for the strip, newest first. It is never cleared here; the size check keeps
     * it at recentContactsMaxNumber even when refreshed again.
     */
    private val recentTransactionList: MutableList<SSUserProfileVO> = mutableListOf()
    /**
     * Contacts shown in the selected strip. Refresh paths replace it with a fresh list, while
     * onItemClick appends to it.
     */
    private var selectedUserList: MutableList<SSUserProfileVO> = mutableListOf()
    private val recentContactsMaxNumber = 4

    companion object {
        /**
         * Only the recent flag is stored; the other two flags read as false because
         * Bundle.getBoolean returns false for a missing key.
         */
        fun newInstance(isShowRecentContact: Boolean): P2PContactListFragment {
            val fragment = P2PContactListFragment()
            val args = Bundle()
            args.putBoolean("P2P_Is_Show_Recent_Contacts_Arg", isShowRecentContact)
            fragment.arguments = args
            return fragment
        }

        /**
         * The keys written here must match the keys read in onCreate and onCreateView.
         */
        fun newInstance(isShowRecentContact: Boolean, isShowOwnDetails: Boolean, isFromPrepaidTopUp: Boolean): P2PContactListFragment {
            val fragment = P2PContactListFragment()
            val args = Bundle()
            args.putBoolean("P2P_Is_Show_Recent_Contacts_Arg", isShowRecentContact)
            args.putBoolean("P2P_Is_Show_Own_Details_Intent", isShowOwnDetails)
            args.putBoolean("P2P_Is_From_Prepaid_Top_Up_Intent", isFromPrepaidTopUp)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching to a host that does not implement the interface throws, so later listener
        // calls can assume its type.
        if (context is P2PSendMoneyFragmentListener) {
            mListener = context
        } else {
            throw RuntimeException("$context must implement P2PSendMoneyFragmentListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        mListener = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read here rather than in onCreateView because createRecyclerViewAdapter groups contacts
        // next, and the source it uses depends on this flag.
        isFromPrepaidTopUp = arguments?.getBoolean("P2P_Is_From_Prepaid_Top_Up_Intent") ?: false

        // Built before the view exists; onCreateView only attaches it to the RecyclerView.
        createRecyclerViewAdapter()
    }

    //region setup
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = FragmentP2pContactListBinding.inflate(layoutInflater, container, false)
        val view = binding.root
        textViewOwnRoundName = binding.textViewOwnRoundName
        // Needs binding, so it must follow inflation.
        setUpScrollListener()
        // Placeholder state only; the empty-list check further down overwrites it.
        binding.contactListEmptyLayout.visibility = View.INVISIBLE

        val layoutManager = LinearLayoutManager(activity)
        with(binding.recyclerViewContactList) {
            this.layoutManager = layoutManager
            setItemAnimator(DefaultItemAnimator())
            val dividerItemDecoration = DividerItemDecoration(binding.recyclerViewContactList.context, layoutManager.orientation)
            // The custom divider replaces the default; if the drawable is missing, the decoration
            // keeps its default divider.
            val dividerDrawable: Drawable? = ContextCompat.getDrawable(requireActivity(), R.drawable.shape_trans_history_divider)
            if (dividerDrawable != null) {
                dividerItemDecoration.setDrawable(dividerDrawable)
            }
            addItemDecoration(dividerItemDecoration)
            adapter = recyclerViewAdapter
        }

        /*******************************************************************************************
         *
         * INIT ARGS
         *
         ******************************************************************************************/
        if (arguments != null) {
            // isShowRecentContact is read again when the adapter creates content view holders, so
            // those rows pick up this value.
            isShowRecentContact = arguments?.getBoolean("P2P_Is_Show_Recent_Contacts_Arg") ?: false
            isShowOwnDetails = arguments?.getBoolean("P2P_Is_Show_Own_Details_Intent") ?: false
            isFromPrepaidTopUp = arguments?.getBoolean("P2P_Is_From_Prepaid_Top_Up_Intent") ?: false
        }

        // Normally returns the map already built in onCreate; only when it is empty does it try to
        // group again from session state.
        if (getOriginalContactList().isEmpty()) {
            binding.contactListEmptyLayout.visibility = View.VISIBLE
            binding.sendMoneyNestedScroll.visibility = View.GONE
        } else {
            binding.contactListEmptyLayout.visibility = View.GONE
            binding.sendMoneyNestedScroll.visibility = View.VISIBLE
        }

        /*******************************************************************************************
         *
         * BIND HORIZONTAL VIEWS
         *
         ******************************************************************************************/

        bindHorizontalViews(view)

        return view
    }


    private fun setUpScrollListener() {
        // Only scrollY and oldScrollY are used, so a horizontal-only scroll change does not close
        // the keyboard.
        binding.sendMoneyNestedScroll.setOnScrollChangeListener(View.OnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
            if (scrollY > oldScrollY || scrollY < oldScrollY) {
                mListener?.closeSoftInput()
            }
        })
    }

    //endregion

    //region initialisers for horizontal contact list

    /**
     * Binding all views associated with the horizontal Recycler View.
     */
    private fun bindHorizontalViews(view: View) {
        // Keeps a reference so onItemClick can toggle the strip's visibility without going through
        // the binding.
        horizontalContactsLayout = view.findViewById(R.id.contacts_horizontal_layout)
        lblHorizontalContactsTitle = view.findViewById(R.id.horizontal_layout_title_lbl)
        refreshHorizontalContacts()
    }

    /**
     * Uses a boolean to reload the Adapter for P2P Recent Contacts or selected contact.
     */
    private fun refreshHorizontalContacts() {
        if (isShowRecentContact) {
            lblHorizontalContactsTitle?.setText(R.string.P2P_SEND_MONEY_RECENT_CONTACTS_TITLE)
            // Sorts by case-insensitive string comparison with o2 before o1, so entries run in
            // descending text order of recentTransactionDateTime; for example, values "b" and "a"
            // put "b" first.
            val recentTransactionList =
                WalletSessionState.getOrCreateInstance().getP2pContacts()!!
                    .filter { it.recentTransactionDateTime != null }
                    .sortedWith(Comparator<SSUserProfileVO> { o1, o2 -> o2.recentTransactionDateTime.compareTo(o1.recentTransactionDateTime, true) })
            for (contact in recentTransactionList) {
                // Only the four newest dated contacts are taken. Contacts
                // with a null recentTransactionDateTime are skipped.
                if (contact.recentTransactionDateTime != null && this.recentTransactionList.size < recentContactsMaxNumber) {
                    this.recentTransactionList.add(contact)
                }
            }

            // Re-sorting matters when entries kept from an earlier call sit beside newly added
            // ones, so the combined list stays in descending order.
            if (this.recentTransactionList.isNotEmpty()) {
                this.recentTransactionList.sortWith(Comparator<SSUserProfileVO> { o1, o2 -> o2.recentTransactionDateTime.compareTo(o1.recentTransactionDateTime, true) })
            }
            setUpContactsHorizontalRecyclerView(this.recentTransactionList)
        } else {
            lblHorizontalContactsTitle?.setText(R.string.P2P_SEND_MONEY_SELECTED_CONTACTS_TITLE)

            // A fresh list keeps repeated refreshes from stacking duplicate entries.
            selectedUserList = mutableListOf()
            // The own entry carries only a full name and is always placed first in the strip.
            if (isShowOwnDetails) {
                val selfContact = SSUserProfileVO()
                selfContact.fullName = WalletSessionState.getOrCreateInstance().userProfile2?.fullName
                selectedUserList.add(selfContact)
            }

            // Checked contacts follow in the flat list's sorted order.
            for (contact in userProfileList) {
                if (contact.isChecked) {
                    selectedUserList.add(contact)
                }
            }

            setUpContactsHorizontalRecyclerView(selectedUserList)
        }
    }

    /**
     * Main method for handling the horizontal List of Contacts on the top of the Contacts List.
     */
    private fun setUpContactsHorizontalRecyclerView(list: List<SSUserProfileVO>) {
        // An empty list in recent mode hides the whole contacts section. Otherwise a single
        // placeholder entry is shown: the user's own name when own details are on, else a
        // placeholder title string.
        val isListNotEmpty = list.isNotEmpty()
        if (isListNotEmpty) {
            val adapter = P2PContactListFragmentSetUpContactsHorizontalRecyclerViewCampaignAdapterClosure(list, this)

            binding.contactsHorizontalLayout.setUpLayout(adapter, 0.0f, null, null, true, true, true, 0.0f, null)
        } else {
            // Handle Placeholders for Adapter
            when (isShowRecentContact) {
                true -> {
                    binding.contactsLayout.visibility = View.GONE
                }

                else -> {
                    val dummyList = mutableListOf<SSUserProfileVO>()
                    val dummyContact = SSUserProfileVO()
                    if (isShowOwnDetails) {
                        dummyContact.fullName = WalletSessionState.getOrCreateInstance().userProfile2?.fullName
                        dummyList.add(dummyContact)
                    } else {
                        dummyContact.fullName = resources.getString(R.string.P2P_CONTACT_USER_PLACEHOLDER_TITLE)
                        dummyList.add(dummyContact)
                    }

                    val adapter = P2PContactListFragmentSetUpContactsHorizontalRecyclerViewCampaignAdapterPlaceholderClosure(dummyList, this)

                    binding.contactsHorizontalLayout.setUpLayout(adapter, 0.0f, null, null, true, true, true, 0.0f, null)
                }
            }
        }
    }

    //endregion

    //region initialise RecyclerView adapter

    private fun createRecyclerViewAdapter() {
        val originalList = getOriginalContactList()
        // Header rows and content rows get different view holders; any other view type gets null.
        recyclerViewAdapter = object : ContactListSearchAdapter(originalList) {
            override fun getViewHolder(parent: ViewGroup, viewType: Int): SSViewHolder<*>? {
                return when (viewType) {
                    UIComponentConstant.ROW_TYPE_HEADER -> {
                        ContactListViewHolder.ContactListHeaderViewHolder(this, parent, false, 25)
                    }

                    UIComponentConstant.ROW_TYPE_CONTENT -> {
                        // Content rows differ only in the last holder argument, chosen by
                        // recent-contact mode.
                        when (isShowRecentContact) {
                            true -> {
                                ContactListViewHolder.ContactListContentViewHolder(this, parent, true, false)
                            }

                            else -> {
                                ContactListViewHolder.ContactListContentViewHolder(this, parent, true, true)
                            }
                        }
                    }
                    else -> null
                }
            }

            // Turns the tap into a flat row position: index in userProfileList plus section index
            // plus one. With section A holding two contacts and section B one, tapping the B
            // contact gives 2 + 1 + 1 = 4, matching rows header A, A1, A2, header B, B1 when every
            // section has one header row.
            override fun onItemClick(obj: SSUserProfileVO) {
                // The section key trims the name first, as grouping does. A blank name throws
                // at [0].
                val key = obj.fullName.trim { it <= ' ' }.uppercase(Locale.ROOT)[0].toString()
                val keyArray: List<String?> = ArrayList(originalUserProfileList.keys)
                val sectionPosition = keyArray.indexOf(key)
                // The strip is not rebuilt here; the tap only appends to the list and makes the
                // strip visible.
                selectedUserList.add(obj)
                if (mListener != null) {
                    mListener!!.returnObjectFromContactFragment(userProfileList.indexOf(obj) + sectionPosition + 1, obj)
                }
                /*
                 * Show the horizontal contacts List when a contact is clicked.
                 */
                if (selectedUserList.size != 0 && searchText == "") {
                    horizontalContactsLayout?.visibility = View.VISIBLE
                    if (isShowOwnDetails) binding.ownContactLayout.visibility = View.VISIBLE
                }
            }

            override fun onItemLongClick(obj: SSUserProfileVO) {}

            override fun onToggleClickFromViewHolder(obj: SSUserProfileVO, checked: Boolean) {}
        }
    }

    //endregion

    //region helpers methods
    fun adapterOnChangeList(removedWalletTransferDetailList: List<SSWalletTransferDetailVO>) {
        // Unchecks each grouped contact whose mobileNo equals the mobile number of any removed
        // transfer's user profile, then rebuilds the list and the strip. Matching uses the number
        // only, so every contact sharing that number is unchecked.
        for (key in originalUserProfileList.keys) {
            val startIntersectPoint = originalUserProfileList[key]
            if (startIntersectPoint != null) {
                for (element in startIntersectPoint) {
                    for (userProfile in removedWalletTransferDetailList) {
                        if (userProfile.userProfile.mobileNo == element.mobileNo) {
                            element.isChecked = false
                        }
                    }
                }
            }
        }
        resetFragment(originalUserProfileList)
    }

    /**
     * With both caches empty, the next getOriginalContactList reloads and regroups from session
     * state.
     */
    fun clearContactListForResync() {
        originalUserProfileList.clear()
        userProfileList.clear()
    }

    //Groups the contact list into sections keyed by the first letter of each name,
    //a format that sectionRecyclerView can understand
    fun getOriginalContactList(): MutableMap<String, MutableList<SSUserProfileVO>> {
        // Grouping runs only when the map is empty and the chosen source is non-null; otherwise
        // the cached map is returned unchanged. Both branches use the same steps, but the P2P
        // branch skips sorting lists of one or zero entries.
        if (isFromPrepaidTopUp) {
            if (WalletSessionState.getOrCreateInstance().userProfiles != null && originalUserProfileList.isEmpty()) {
                // If the flat list survived while the map was emptied, it is reused as it stands,
                // without re-sorting.
                if (userProfileList.isEmpty()) {
                    userProfileList = WalletSessionState.getOrCreateInstance().userProfiles as MutableList<SSUserProfileVO>
                    userProfileList.sortWith(Comparator<SSUserProfileVO> { o1, o2 -> o1.fullName.trim { it <= ' ' }.compareTo(o2.fullName.trim { it <= ' ' }, true) })
                }

                if (userProfileList.isNotEmpty()) {
                    for (userProfile in userProfileList) {
                        // The key is the first character after trimming leading and trailing
                        // characters at or below space, uppercased with Locale.ROOT; for example,
                        // "  alice" gives "A" and "7eleven" gives "7".
                        val key = userProfile.fullName.trim { it <= ' ' }.uppercase(Locale.ROOT)[0].toString()
                        if (!originalUserProfileList.containsKey(key)) {
                            originalUserProfileList[key] = mutableListOf()
                        }


                        // Regrouping resets every contact's selection, so a rebuild also clears
                        // the selected strip's source.
                        userProfile.isChecked = false

                        originalUserProfileList[key]?.add(userProfile)
                    }
                }
            }
        } else {
            if (WalletSessionState.getOrCreateInstance().getP2pContacts() != null && originalUserProfileList.isEmpty()) {
                if (userProfileList.isEmpty()) {
                    userProfileList = WalletSessionState.getOrCreateInstance().getP2pContacts() as MutableList<SSUserProfileVO>
                    if (userProfileList.size > 1) userProfileList.sortWith(Comparator<SSUserProfileVO> { o1, o2 -> o1.fullName.trim { it <= ' ' }.compareTo(o2.fullName.trim { it <= ' ' }, true) })
                }
                if (userProfileList.isNotEmpty()) {
                    for (userProfile in userProfileList) {
                        val key = userProfile.fullName.trim { it <= ' ' }.uppercase(Locale.ROOT)[0].toString()
                        if (!originalUserProfileList.containsKey(key)) {
                            originalUserProfileList[key] = mutableListOf()
                        }

                        userProfile.isChecked = false

                        originalUserProfileList[key]?.add(userProfile)
                    }
                }
            }
        }
        // Returns the same map instance each time, so the adapter and callers share one live
        // object.
        return originalUserProfileList
    }

    /**
     * Filters the contact list by the query and shows the empty view when nothing matches.
     */
    fun performSearch(query: String) {
        // Hides the strip and own row first; they return only when the query becomes empty.
        binding.contactsLayout.visibility = View.GONE
        binding.ownContactLayout.visibility = View.GONE

        searchText = query

        binding.contactListEmptyLayout.visibility = View.GONE

        // Applies the query to the adapter's filter. The empty-state decision below uses
        // getFilteredResults separately, computing matches for the same query.
        recyclerViewAdapter?.filter?.filter(query)

        // The empty view goes INVISIBLE rather than GONE here, keeping its space as in
        // onCreateView. searchText is already empty, so the refresh takes its unfiltered branch
        // and does not call back into performSearch.
        if (query.isEmpty()) {
            binding.contactsLayout.visibility = View.VISIBLE
            binding.contactListEmptyLayout.visibility = View.INVISIBLE
            if (isShowOwnDetails) {
                binding.ownContactLayout.visibility = View.VISIBLE
            }
            refreshCurrentAdapterViewList()
        } else {
            val results = recyclerViewAdapter?.getFilteredResults(query)
            // A null result, meaning no adapter, leaves the empty view hidden.
            if (results != null && results.isEmpty()) {
                binding.contactListEmptyLayout.visibility = View.VISIBLE
                binding.contactsLayout.visibility = View.INVISIBLE
                binding.lblEmptyViewTitle.text = getString(R.string.P2P_CONTACT_LIST_EMPTY_SEARCH_RESULT_TITLE, query)
                binding.lblEmptyViewSubtitle.text = getString(R.string.P2P_CONTACT_LIST_EMPTY_SEARCH_RESULT_SUBTITLE)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun refreshCurrentAdapterViewList() {
        // Reloads the adapter from the cached map. With an active search it re-applies the query;
        // otherwise it redraws everything and rebuilds the strip and own row from current
        // selections.
        recyclerViewAdapter?.setSortedContentsList(originalUserProfileList)
        if (searchText.isNotEmpty()) {
            performSearch(searchText)
        } else {
            recyclerViewAdapter?.notifyDataSetChanged()

            binding.contactsLayout.visibility = View.VISIBLE

            /*
             * Refresh the Horizontal Contact List as per users' selection.
             */
            if (!isShowRecentContact) {
                selectedUserList = mutableListOf()

                if (isShowOwnDetails) {
                    binding.ownContactLayout.visibility = View.VISIBLE
                    //Set Own Contact Name Round
                    val tempString = StringBuilder()
                    // Scanner splits on whitespace, and the loop takes the first character of at
                    // most two tokens; "Ali Bin Abu" yields "AB", and a null or empty name yields
                    // an empty string.
                    val input: Scanner = Scanner(WalletSessionState.getOrCreateInstance().userProfile2?.fullName ?: "")

                    var j = 0
                    while (j < 2) {
                        if (input.hasNext()) {
                            val firstInitial: String = input.next()
                            tempString.append(firstInitial.substring(0, 1))
                        }
                        j++
                    }

                    textViewOwnRoundName?.text = tempString.toString()
                    binding.lblOwnName.text = WalletSessionState.getOrCreateInstance().userProfile2?.fullName

                    val defaultCountry = WalletSessionState.getOrCreateInstance().getDefaultCountry(SSPoshApp.getAppContext())
                    // The own number is formatted using the alpha-2 code of the session's default
                    // country.
                    binding.lblOwnPhoneNum.text = SSPhoneNumberUtil.formatMobileNumberIntoIntlStandard(WalletSessionState.getOrCreateInstance().userProfile2?.mobileNo, defaultCountry.alpha2Code)

                    //Add own contact to first position of the adapter
                    val selfContact = SSUserProfileVO()
                    selfContact.fullName = WalletSessionState.getOrCreateInstance().userProfile2?.fullName
                    selectedUserList.add(selfContact)
                } else {
                    binding.ownContactLayout.visibility = View.GONE
                }

                for (contact in userProfileList) {
                    if (contact.isChecked) {
                        selectedUserList.add(contact)
                    }
                }
                setUpContactsHorizontalRecyclerView(selectedUserList)
            } else {
                // Recent mode reuses the cached recent list instead of reading session state
                // again.
                setUpContactsHorizontalRecyclerView(recentTransactionList)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun resetFragment(list: Map<String, List<SSUserProfileVO>>?) {
        if (list != null) {
            recyclerViewAdapter?.setSortedContentsList(list)

            /*
             * Refresh the Horizontal Contact List as per users' selection.
             */
            if (!isShowRecentContact) {
                selectedUserList = mutableListOf()

                if (isShowOwnDetails) {
                    //Add own contact to first position of the adapter
                    val selfContact = SSUserProfileVO()
                    selfContact.fullName = WalletSessionState.getOrCreateInstance().userProfile2?.fullName
                    selectedUserList.add(selfContact)
                }

                for (contact in userProfileList) {
                    if (contact.isChecked) {
                        selectedUserList.add(contact)
                    }
                }
                setUpContactsHorizontalRecyclerView(selectedUserList)
            }
        } else {
            recyclerViewAdapter?.setSortedContentsList(getOriginalContactList())
        }
        // Runs on both paths, so the list redraws whether or not a map was passed.
        recyclerViewAdapter?.notifyDataSetChanged()
    }
    //endregion
}
