/*
 * Lets the user pick phone contacts for send money, request money, split bill or prepaid top-up,
 * with the mode taken from boolean intent extras. Loading starts in fetchP2pContacts. Without
 * READ_CONTACTS an empty-state fragment is shown, and its allow-access callback or a swipe refresh
 * asks for the permission. With it, the device numbers are either verified by the wallet service
 * or, for prepaid top-up, turned straight into profiles, and the result is stored in
 * WalletSessionState before the list fragment is shown. Taps from that fragment build
 * walletTransferDetailList, which routeToScreen hands to the next screen as a Serializable extra.
 */
package my.com.elnefen.posh.ui.wallet.p2p

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.res.ResourcesCompat
import java.io.Serializable
import my.com.elnefen.SSMobileAndroidUtilEngine.common.PermissionUtil
import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler
import my.com.elnefen.SSMobileAndroidUtilEngine.ui.UIUtil
import my.com.elnefen.SSMobilePoshMiniCore.internal.DeviceContactManager
import my.com.elnefen.SSMobilePoshMiniCore.internal.SharedModelService
import my.com.elnefen.SSMobilePoshMiniCore.internal.WalletSessionState
import my.com.elnefen.SSMobilePoshMiniCore.internal.WalletTransferServiceProvider
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogType
import my.com.elnefen.SSMobileUIComponent.alertDialog.MaterialAlertDialogHandler
import my.com.elnefen.SSMobileUIComponent.widget.editText.CustomClearableEditText
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSUserProfileVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletTransferDetailVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletTransferModelVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.databinding.ActivityP2pContactListBinding
import my.com.elnefen.posh.ui.base.CustomUIAppBaseActivity
import my.com.elnefen.posh.ui.component.customViews.LoadingViewDialog
import my.com.elnefen.posh.ui.control.SSPoshViewControlManager
import my.com.elnefen.posh.ui.wallet.spending.ScanQRActivity
import my.com.elnefen.posh.ui.wallet.spending.ShowQRActivity

/**
 * Serves three roles: it receives selections from the list fragment, text changes from the search
 * box, and the allow-access tap from the empty-state fragment.
 */
class P2PContactListActivity : CustomUIAppBaseActivity(),
                               P2PContactListFragment.P2PSendMoneyFragmentListener,
                               CustomClearableEditText.CustomClearableEditTextOnTextChangeListener,
                               P2PContactListEmptyFragment.P2pContactListEmptyFragmentDelegate {

    /**
     * Mode flags filled by readIntentExtras. More than one may be true. The when chains test them
     * in the order send, request, split, prepaid, so the first true flag decides titles and
     * fragments, while initViews and btnRightOtherClicked test request money first.
     */
    private var isFromSendMoney     = false
    private var isFromRequestMoney  = false
    private var isFromSplitBill     = false
    private var isFromPrepaidTopUp  = false
    /**
     * Set after a read-contacts denial shows the settings alert; onResume clears it and retries
     * fetchP2pContacts once no alert is showing.
     */
    private var waitingForPermission = false

    /**
     * Split-bill event name and amount, only forwarded unchanged to the split-bill detail screen.
     */
    private var eventNoteString:   String? = null
    private var eventAmount:       String? = null
    /**
     * Card id forwarded to every screen routeToScreen opens, under "Spending_Selected_Card_Intent"
     * for QR screens and "Card_List_Card_Id_Arg" for the others.
     */
    private var selectedCardId:    String? = null

    // ── Views ─────────────────────────────────────────────────────────────────
    private lateinit var vb: ActivityP2pContactListBinding

    // ── Fragments ─────────────────────────────────────────────────────────────
    private var p2PContactListEmptyFragment: P2PContactListEmptyFragment? = null
    /**
     * Holds whatever instance showContactListFragment created last. Each call there makes a new
     * one, so refresh calls made just before it reach the old instance. It is null until a list
     * has been shown, and every use is null-safe.
     */
    private var p2PContactListFragment:      P2PContactListFragment?      = null

    /**
     * Current selection, shared by the selection callback, Next handling and routing. Outside
     * request money it receives the user's own profile at index 0 after each successful
     * verification. The local list in buildWalletTransferDetailList and the parameter of
     * updateNextButtonUi share this name but are separate lists.
     */
    private val walletTransferDetailList: MutableList<SSWalletTransferDetailVO> = ArrayList()

    // ── Lifecycle ─────────────────────────────────────────────────────────────

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vb = ActivityP2pContactListBinding.inflate(layoutInflater)
        setContentViewWithAnimation(vb.root, false)

        setActionBarFixedWithScrollableContent(true, true)
        setBannerTheme(Enums.BannerUITheme.Normal)

        // Flags must be read before initViews and fetchP2pContacts, since both branch on them, and
        // vb must be inflated before either runs.
        readIntentExtras()
        initViews()
        fetchP2pContacts()

        // The search box is wired only when the fragment container exists in the inflated layout,
        // the same check the fragment methods make before any transaction.
        if (findViewById<View>(R.id.layout_contact_list_fragment_container) != null) {
            vb.searchView.setCustomClearableEditTextUI(
                ResourcesCompat.getDrawable(resources, R.drawable.icn_clear_grey, null)
            )
            vb.searchView.setCustomClearableEditTextOnTextChangeListener(this)
            setupSearchFocusListener()

            if (!vb.searchView.isFocused) {
                vb.searchView.clearFocus()
            }
        }
    }

    public override fun onResume() {
        super.onResume()
        // Runs 300 ms after resume. The retry happens only when a denial was recorded and no alert
        // is showing at that moment. The flag is cleared first, so each recorded denial triggers
        // at most one fetch.
        SharedHandler.runOnUiThread({
            if (waitingForPermission && !MaterialAlertDialogHandler.isAlertDialogShowing()) {
                waitingForPermission = false
                fetchP2pContacts()
            }
        }, 300L)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only this activity's read-contacts request code is handled, and only the first result is
        // read, since every request here asks for one permission. A denial shows a two-button
        // alert with this activity as listener and arms the onResume retry; a grant loads contacts
        // at once.
        if (requestCode == 10009 && grantResults.isNotEmpty()) {
            when (grantResults[0]) {
                PackageManager.PERMISSION_DENIED -> {
                    MaterialAlertDialogHandler.showAlert(this, this,
                        AlertDialogType.AlertDialogTypeTwoButtonsTwoActions,
                        1010,
                        resources.getString(R.string.app_name),
                        resources.getString(R.string.ALERT_PERMISSION_READ_CONTACTS_MSG),
                        resources.getString(R.string.BTN_SETTINGS),
                        resources.getString(R.string.ALERT_BTN_CANCEL)
                    )
                    MaterialAlertDialogHandler.isAlertDialogShowing()
                    waitingForPermission = true
                }
                PackageManager.PERMISSION_GRANTED -> {
                    fetchP2pContacts()
                }
            }
        }
    }

    // ── Back / cancel ─────────────────────────────────────────────────────────

    override fun btnBackOnClicked(v: View?) {
        super.btnBackOnClicked(v)
        UIUtil.dismissKeyboard(this)
        finish()
    }

    override fun btnCancelOnClicked(v: View?) {
        super.btnBackOnClicked(v)
        UIUtil.dismissKeyboard(this)
        finish()
    }

    /**
     * Request money opens the show-QR screen. Every other mode opens the scan-QR screen, including
     * split bill, where initViews hides this button.
     */
    override fun btnRightOtherClicked(v: View?) {
        if (isFromRequestMoney) {
            routeToScreen(2085)
        } else {
            routeToScreen(2021)
        }
    }

    // ── Getting All Contacts ──────────────────────────────────────────────────

    private fun fetchP2pContacts() {
        // The loading view started here is stopped on every path: the no-permission branch, the
        // delayed prepaid block, and both service callbacks.
        LoadingViewDialog.startLoadingView(this, R.style.fade_in_out_animation)

        // The wallet id is set before the permission check, but the model is only sent on the
        // verification path.
        val walletTransferModelVO = SSWalletTransferModelVO()
        walletTransferModelVO.walletId =
            SSMobileWalletSdkUserDataHandler.getInstance().walletID

        if (!PermissionUtil.isGrant(this, Manifest.permission.READ_CONTACTS)) {
            showEmptyContactFragment()
            LoadingViewDialog.stopLoadingView()
        } else {
            // Holds one transfer-detail entry per device number, each holding a profile with only
            // mobileNo set. This local list becomes the request's p2pList and is separate from the
            // selection field.
            val contactList: List<SSWalletTransferDetailVO> = buildWalletTransferDetailList()

            // Prepaid top-up uses the raw device contacts and never contacts the wallet service.
            // The delay lets the loading view show before the list is rebuilt. An existing
            // fragment is refreshed, then the list fragment is shown, on a first load too.
            if (isFromPrepaidTopUp) {
                val prepaidList = buildPrepaidContactList()
                WalletSessionState.getInstance().userProfiles = prepaidList

                SharedHandler.runOnUiThread({
                    p2PContactListFragment?.clearContactListForResync()
                    p2PContactListFragment?.resetFragment(null)
                    p2PContactListFragment?.refreshCurrentAdapterViewList()
                    showContactListFragment()
                    LoadingViewDialog.stopLoadingView()
                }, 300L)
                return
            }

            walletTransferModelVO.p2pList = contactList

            // The outcome arrives through the listener; the result callback casts it to
            // SSWalletTransferModelVO without a check.
            WalletTransferServiceProvider.getService()!!.verifyContacts(
                this, walletTransferModelVO,
                object : SharedModelService.SharedModelServiceListener {
                    override fun sharedModelServiceOnResult(result: Any?) {
                        LoadingViewDialog.stopLoadingView()
                        val walletTransferModelVO = result as SSWalletTransferModelVO
                        val userProfileVoList: MutableList<SSUserProfileVO> =
                            mutableListOf<SSUserProfileVO>()

                        // Only a positive verified count updates the session: the verified flag is
                        // set and every returned entry with a profile is stored via
                        // setP2pContacts. With a zero count the session list keeps its earlier
                        // value, which showEmptyContactAlert then reads.
                        if (walletTransferModelVO.getTotalVerifiedP2PCount() > 0) {
                            SSMobileWalletSdkUserDataHandler.getInstance()
                                .setIsVerifiedP2PContactList(true)
                            for (vo in walletTransferModelVO.getP2pList()) {
                                if (vo.userProfile != null) {
                                    userProfileVoList.add(vo.userProfile)
                                    // Each verified profile is also removed from the current
                                    // selection by mobile number, which can disable Next.
                                    removeFromTransferList(vo.userProfile)
                                }
                            }
                            WalletSessionState.getInstance().setP2pContacts(userProfileVoList)
                        }

                        // These calls reach the fragment shown so far. showContactListFragment
                        // then replaces it with a new instance and, for request money and split
                        // bill, updates the Next UI from the selection before it is cleared below.
                        p2PContactListFragment?.clearContactListForResync()
                        p2PContactListFragment?.resetFragment(null)
                        p2PContactListFragment?.refreshCurrentAdapterViewList()
                        showContactListFragment()
                        // The selection is emptied after every verification, so earlier picks do
                        // not survive a refresh or retry.
                        walletTransferDetailList.clear()

                        val walletTransferDetailVO = SSWalletTransferDetailVO()
                        // Runs before the user's own entry is added and looks only at the
                        // session's P2P contacts.
                        showEmptyContactAlert()

                        // Outside request-money, a fresh copy of the current user's profile goes in
                        // at index 0 as a participant. Its identificationImage is nulled first so the
                        // list stays light when it is passed as a Serializable extra; the session's
                        // profile keeps its own. For request-money the list stays empty, because the
                        // requester is not a payee.
                        if (!isFromRequestMoney) {
                            walletTransferDetailVO.userProfile =
                                SSMobileWalletSdkUserDataHandler.getInstance().userProfile
                            walletTransferDetailVO.userProfile.identificationImage = null
                            walletTransferDetailList.add(0, walletTransferDetailVO)
                            // Example: after a fresh load in split bill the list is [self], so the
                            // count label is hidden and the button text centered; request money
                            // gets the same look from [].
                            updateNextButtonUi(walletTransferDetailList)
                        } else {
                            updateNextButtonUi(walletTransferDetailList)
                        }
                    }

                    override fun sharedModelServiceOnError(error: SSError?) {
                        LoadingViewDialog.stopLoadingView()
                        SSMobileWalletSdkUserDataHandler.getInstance()
                            .setIsVerifiedP2PContactList(false)

                        // An error whose code matches the value compared here gets a single OK
                        // alert whose positive button returns home. Any other coded error, or an
                        // error with no code, goes to showErrorAlert. A null error only stops
                        // loading and clears the verified flag.
                        if (error?.code != null) {
                            if (error.code.equals("20121", ignoreCase = true)) {
                                MaterialAlertDialogHandler.showAlert(SSPoshApp.getCurrentActiveContext(),
                                    { which, _ ->
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            SSPoshViewControlManager.backToHome()
                                        }
                                    }, AlertDialogType.AlertDialogTypeSingleAction,
                                    0, getString(R.string.app_name),
                                    error.message,
                                    getString(R.string.ALERT_BTN_OK), null)
                            } else {
                                showErrorAlert(error)
                            }
                        } else if (error != null) {
                            showErrorAlert(error)
                        }
                    }
                })
        }
    }

    /**
     * Removes the first entry whose mobile number matches and stops at once. The break also ends
     * the for-each before the changed ArrayList is iterated again, which its iterator would
     * reject. Next is then disabled if nothing but the user's own entry is left; this method never
     * re-enables it.
     */
    private fun removeFromTransferList(userProfile: SSUserProfileVO) {
        for (vo in walletTransferDetailList) {
            if (vo.userProfile.mobileNo == userProfile.mobileNo) {
                walletTransferDetailList.remove(vo)
                p2PContactListFragment?.refreshCurrentAdapterViewList()
                break
            }
        }
        if (walletTransferDetailList.isEmpty() ||
            (walletTransferDetailList.size == 1 &&
             walletTransferDetailList[0].userProfile.mobileNo ==
                 WalletSessionState.getInstance().userProfile?.mobileNo)) {
            vb.btnNext.isEnabled = false
        }
    }

    /**
     * Shown only when the session's P2P list is empty. With the referral program enabled in the
     * CRM config, the message names the app twice and OK returns home. Otherwise the app name
     * appears once and OK only closes the alert. A null config counts as disabled.
     */
    private fun showEmptyContactAlert() {
        if (WalletSessionState.getInstance().getP2pContacts().isEmpty()) {
            val config =
                SSMobileWalletSdkUserDataHandler.getInstance().getCrmConfig()
            if (config?.getPartnerCRMFeatureConfig()?.isReferralProgramEnabled == true) {
                MaterialAlertDialogHandler.showAlert(SSPoshApp.getCurrentActiveContext(),
                    { which, _ ->
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            SSPoshViewControlManager.backToHome()
                        }
                    }, AlertDialogType.AlertDialogTypeSingleAction,
                    1022,
                    getString(R.string.app_name),
                    getString(R.string.P2P_CONTACT_EMPTY_WITH_REFERRAL,
                        getString(R.string.app_name), getString(R.string.app_name)),
                    getString(R.string.ALERT_BTN_OK), null)
            } else {
                MaterialAlertDialogHandler.showAlert(SSPoshApp.getCurrentActiveContext(),
                    { _, _ -> },
                    AlertDialogType.AlertDialogTypeSingleAction,
                    1022,
                    getString(R.string.app_name),
                    getString(R.string.P2P_CONTACT_EMPTY_WITHOUT_REFERRAL, getString(R.string.app_name)),
                    getString(R.string.ALERT_BTN_OK), null)
            }
        }
    }

    /**
     * Drives both the count label and the button layout from the list size, with the user's own
     * entry counted. Example: [self, A, B] shows "3", 23 dp right padding and end-aligned text,
     * while [self] or [] hides the label and centers the text. Bottom padding is 10 dp either way,
     * and the enabled state is not touched here.
     */
    private fun updateNextButtonUi(walletTransferDetailList: List<SSWalletTransferDetailVO>) {
        vb.nextCountButtonLbl.text = walletTransferDetailList.size.toString()
        if (walletTransferDetailList.isEmpty() ||
            (walletTransferDetailList.size == 1 &&
             walletTransferDetailList[0].userProfile.mobileNo ==
                 WalletSessionState.getInstance().userProfile?.mobileNo)) {
            vb.btnNext.setPadding(0, 0, 0, UIUtil.dpToPixels(this, 10f).toInt())
            vb.btnNext.gravity = Gravity.CENTER
            vb.nextCountButtonLbl.visibility = View.GONE
        } else {
            vb.btnNext.setPadding(
                0, 0,
                UIUtil.dpToPixels(this, 23f).toInt(),
                UIUtil.dpToPixels(this, 10f).toInt()
            )
            vb.btnNext.gravity = Gravity.END or Gravity.CENTER_VERTICAL
            vb.nextCountButtonLbl.visibility = View.VISIBLE
        }
    }

    // ── Init ──────────────────────────────────────────────────────────────────

    private fun initViews() {
        // Request money shows the show-QR icon and split bill hides the right button. All other
        // modes, including no flag set, show the scan-QR icon.
        if (isFromRequestMoney) {
            setNavRightOtherButtonHidden(false, R.drawable.icn_navi_showqr_dark, 0)
        } else if (isFromSplitBill) {
            setNavRightOtherButtonHidden(true, 0, 0)
        } else {
            setNavRightOtherButtonHidden(false, R.drawable.icn_navi_scanqr, 0)
        }

        when {
            isFromSendMoney -> {
                setTitle(R.string.P2P_SEND_MONEY_CONTACT_LIST_TITLE)
                setNavCancelButtonHidden(false, false)
            }
            isFromRequestMoney -> {
                setTitle(R.string.P2P_REQUEST_MONEY_CONTACT_LIST_TITLE)
                setNavCancelButtonHidden(false, false)
            }
            isFromSplitBill -> {
                setTitle(R.string.P2P_SPLIT_BILL_CONTACT_LIST_TITLE)
                setNavBackButtonHidden(false, false)
            }
            isFromPrepaidTopUp -> {
                setTitle(R.string.P2P_PREPAID_TOP_UP_CONTACT_LIST_TITLE)
                setNavBackButtonHidden(false, false)
            }
        }

        // Next starts disabled; only a checked pick in returnObjectFromContactFragment enables it.
        vb.btnNext.isEnabled = false
        vb.btnNext.setOnClickListener { onNextClicked() }
        // Pull-to-refresh goes through loadContactsInBackground, which rechecks the permission
        // before reloading.
        vb.swipeRefreshLayout.setOnRefreshListener { loadContactsInBackground() }
    }

    // ── Navigation ────────────────────────────────────────────────────────────

    private fun routeToScreen(requestCode: Int) {
        // Each QR screen gets a feature list holding only the P2P type, and the other direction's
        // list is explicitly null. Send money is started without a result. Request money and split
        // bill go through callForActivityResultLauncher with their own code, and
        // ssOnActivityResult handles only 2063.
        when (requestCode) {
            2021 -> {
                val intent = Intent(this, ScanQRActivity::class.java)
                val featureTypeList = ArrayList<Int>()
                featureTypeList.add(Enums.QRFeatureType.QRP2P.id)
                intent.putIntegerArrayListExtra("Scan_QR_Feature_Type_Intent", featureTypeList)
                intent.putIntegerArrayListExtra("Show_QR_Feature_Type_Intent", null)
                intent.putExtra("Spending_Selected_Card_Intent", selectedCardId)
                startActivity(intent)
            }
            2085 -> {
                val intent = Intent(this, ShowQRActivity::class.java)
                val featureTypeList = ArrayList<Int>()
                featureTypeList.add(Enums.QRFeatureType.QRP2P.id)
                intent.putIntegerArrayListExtra("Show_QR_Feature_Type_Intent", featureTypeList)
                intent.putIntegerArrayListExtra("Scan_QR_Feature_Type_Intent", null)
                intent.putExtra("Spending_Selected_Card_Intent", selectedCardId)
                startActivity(intent)
            }
            2061 -> {
                val intent = Intent(this, P2PSendMoneyActivity::class.java)
                // The cast holds because the field is created as an ArrayList, which implements
                // Serializable.
                intent.putExtra("P2P_Wallet_Transfer_Detail_List_Intent", walletTransferDetailList as Serializable)
                intent.putExtra("Card_List_Card_Id_Arg", selectedCardId)
                startActivity(intent)
            }
            2063 -> {
                val intent = Intent(this, P2PRequestMoneyDetailActivity::class.java)
                intent.putExtra("P2P_Wallet_Transfer_Detail_List_Intent", walletTransferDetailList as Serializable)
                intent.putExtra("Card_List_Card_Id_Arg", selectedCardId)
                callForActivityResultLauncher(intent, requestCode)
            }
            2066 -> {
                val intent = Intent(this, P2PSplitBillDetailActivity::class.java)
                intent.putExtra("P2P_Wallet_Transfer_Detail_List_Intent", walletTransferDetailList as Serializable)
                intent.putExtra("Card_List_Card_Id_Arg", selectedCardId)
                intent.putExtra("P2P_Split_Bill_Event_Name_Intent", eventNoteString)
                intent.putExtra("P2P_Split_Bill_Amount_Intent", eventAmount)
                callForActivityResultLauncher(intent, requestCode)
            }
        }
    }

    // ── Fragments ─────────────────────────────────────────────────────────────

    private fun showContactListFragment() {
        // Every call builds a fresh fragment for the active mode and replaces the container's
        // content with it. Only request money and split bill reveal the count button, whose UI is
        // first refreshed from the current selection. With no mode flag nothing is created and the
        // container is left alone.
        if (findViewById<View>(R.id.layout_contact_list_fragment_container) != null) {
            vb.searchView.isEnabled = true
            when {
                isFromSendMoney ->
                    p2PContactListFragment = P2PContactListFragment.newInstance(true)
                isFromRequestMoney -> {
                    vb.nextCountButton.visibility = View.VISIBLE
                    updateNextButtonUi(walletTransferDetailList)
                    p2PContactListFragment = P2PContactListFragment.newInstance(false)
                }
                isFromSplitBill -> {
                    vb.nextCountButton.visibility = View.VISIBLE
                    updateNextButtonUi(walletTransferDetailList)
                    p2PContactListFragment = P2PContactListFragment.newInstance(false, true, false)
                }
                isFromPrepaidTopUp ->
                    p2PContactListFragment = P2PContactListFragment.newInstance(true, false, true)
            }
            if (p2PContactListFragment != null) {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.layout_contact_list_fragment_container, p2PContactListFragment!!)
                    .commit()
            }
        }
    }

    /**
     * Search stays disabled while the empty-state fragment is shown; showContactListFragment turns
     * it back on.
     */
    private fun showEmptyContactFragment() {
        if (findViewById<View>(R.id.layout_contact_list_fragment_container) != null) {
            vb.searchView.isEnabled = false
            p2PContactListEmptyFragment = P2PContactListEmptyFragment.newInstance()
            if (p2PContactListEmptyFragment != null) {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.layout_contact_list_fragment_container, p2PContactListEmptyFragment!!)
                    .commit()
            }
        }
    }

    // ── Next button ───────────────────────────────────────────────────────────

    private fun onNextClicked() {
        // Only request money and split bill route from here; in other modes a tap only clears the
        // search prefix.
        vb.searchView.setInnerPrefix("")

        when {
            isFromRequestMoney -> {
                // The user's own entry is removed, so only the chosen contacts go to the request
                // screen.
                for (vo in walletTransferDetailList) {
                    if (vo.userProfile.mobileNo == WalletSessionState.getInstance().userProfile?.mobileNo) {
                        walletTransferDetailList.remove(vo)
                        break
                    }
                }
                routeToScreen(2063)
            }
            isFromSplitBill -> {
                // The user's own entry is moved to the front, undoing the name sort done on each
                // pick. Example: [A, self, B] becomes [self, A, B].
                for (vo in walletTransferDetailList) {
                    if (vo.userProfile.mobileNo == WalletSessionState.getInstance().userProfile?.mobileNo) {
                        walletTransferDetailList.remove(vo)
                        walletTransferDetailList.add(0, vo)
                        break
                    }
                }
                routeToScreen(2066)
            }
        }
    }

    // ── Loading contacts ──────────────────────────────────────────────────────

    private fun loadContactsInBackground() {
        // The worker thread only posts back to the UI thread, so all permission and view work
        // stays on the main thread.
        val loadContactThread = Thread(Runnable { runContactsCheckOnUiThread() })
        loadContactThread.start()
    }

    private fun runContactsCheckOnUiThread() {
        runOnUiThread { checkContactsPermissionOnUi() }
    }

    /**
     * Without the permission it asks for it, and the outcome arrives in
     * onRequestPermissionsResult. With it, the search is reset and contacts are fetched. Either
     * way the refresh spinner stops at once, without waiting for the fetch.
     */
    private fun checkContactsPermissionOnUi() {
        val permissionOk = PermissionUtil.isGrant(this, Manifest.permission.READ_CONTACTS)
        if (!permissionOk) {
            PermissionUtil.asyncRequestPermission(
                this,
                arrayOf(Manifest.permission.READ_CONTACTS),
                10009
            )
        } else {
            vb.searchView.setInnerPrefix("")
            vb.searchView.clearFocus()
            fetchP2pContacts()
        }
        vb.swipeRefreshLayout.isRefreshing = false
    }

    // ── Contact data ──────────────────────────────────────────────────────────

    private fun buildPrepaidContactList(): List<SSUserProfileVO> {
        // The number list only gates the work. Names and numbers come from the separate profile
        // call and are copied into new profiles holding just those two fields. An empty number
        // list gives an empty result even if profiles exist.
        val contacts: MutableList<SSUserProfileVO> = mutableListOf<SSUserProfileVO>()
        val list = DeviceContactManager.getInstance().getDeviceContactList(this)
        if (list.isNotEmpty()) {
            val profiles = DeviceContactManager.getInstance().getDeviceContactProfiles(this)
            for (profile in profiles) {
                val contact = SSUserProfileVO()
                contact.mobileNo = profile.mobileNo
                contact.fullName = profile.fullName
                contacts.add(contact)
            }
        }
        return contacts
    }

    /**
     * Each device number becomes a profile with only mobileNo set, wrapped in a transfer detail
     * for verification. The device list is read once for the emptiness check and again for the
     * loop.
     */
    private fun buildWalletTransferDetailList(): List<SSWalletTransferDetailVO> {
        val walletTransferDetailList: MutableList<SSWalletTransferDetailVO> =
            mutableListOf<SSWalletTransferDetailVO>()
        val list = DeviceContactManager.getInstance().getDeviceContactList(this)
        if (list.isNotEmpty()) {
            val contacts = DeviceContactManager.getInstance().getDeviceContactList(this)
            for (mobileNo in contacts) {
                val userProfileVO = SSUserProfileVO()
                val transferDetail = SSWalletTransferDetailVO()
                userProfileVO.mobileNo = mobileNo
                transferDetail.userProfile = userProfileVO
                walletTransferDetailList.add(transferDetail)
            }
        }
        return walletTransferDetailList
    }

    // ── Search ────────────────────────────────────────────────────────────────

    private fun setupSearchFocusListener() {
        // Losing focus hides the soft keyboard through closeSoftInput.
        vb.searchView.setCustomClearableEditTextOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                closeSoftInput()
            }
        }
    }

    override fun closeSoftInput() {
        vb.searchView.clearFocus()
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(vb.searchView.windowToken, 0)
    }

    /**
     * Both this callback and afterTextChanged pass the text to the fragment's search; before any
     * list fragment exists, both do nothing.
     */
    override fun textOnChanged(str: String) {
        p2PContactListFragment?.performSearch(str)
    }

    override fun beforeTextChanged(view: View, text: CharSequence) {}

    override fun afterTextChanged(view: View, str: Editable) {
        p2PContactListFragment?.performSearch(str.toString())
    }

    // ── Fragment listener ─────────────────────────────────────────────────────

    override fun onAllowAccessButtonSelected() {
        // Called from the empty-state fragment. It uses the same request code as the refresh path,
        // so both outcomes go through onRequestPermissionsResult.
        if (!PermissionUtil.isGrant(this, Manifest.permission.READ_CONTACTS)) {
            PermissionUtil.asyncRequestPermission(
                this,
                arrayOf(Manifest.permission.READ_CONTACTS),
                10009
            )
        } else {
            fetchP2pContacts()
        }
    }

    override fun returnObjectFromContactFragment(flag: Int, userProfileVO: SSUserProfileVO?) {
        // Send-money goes straight to the transfer screen with the single tapped contact appended,
        // in place of any contact tapped before.
        if (isFromSendMoney) {
            val walletTransferDetailVO = SSWalletTransferDetailVO()
            walletTransferDetailVO.userProfile = userProfileVO
            // Example: [self, X] from an earlier tap becomes [self] and then [self, Y]; without an
            // own entry it ends as [Y].
            walletTransferDetailList.removeAll {
                it.userProfile?.mobileNo != WalletSessionState.getInstance().userProfile?.mobileNo
            }
            walletTransferDetailList.add(walletTransferDetailVO)
            routeToScreen(2061)
        } else if (isFromRequestMoney || isFromSplitBill) {
            // An unchecked contact other than the user is removed; otherwise it is added while fewer than 10 are selected
            if ((userProfileVO == null || !userProfileVO.isChecked) &&
                userProfileVO?.mobileNo != WalletSessionState.getInstance().userProfile?.mobileNo) {
                userProfileVO?.let { removeFromTransferList(it) }
            } else if (walletTransferDetailList.size < 10) {
                val detail = SSWalletTransferDetailVO()
                detail.userProfile = userProfileVO
                walletTransferDetailList.add(detail)
                // compareValues puts null names first. The user's own entry is sorted with the
                // rest, and onNextClicked restores its place for split bill.
                walletTransferDetailList.sortWith { first, second ->
                    compareValues(first.userProfile?.fullName, second.userProfile?.fullName)
                }
                if (userProfileVO?.isChecked == true && !vb.btnNext.isEnabled) {
                    vb.btnNext.isEnabled = true
                }
                p2PContactListFragment?.refreshCurrentAdapterViewList()
            } else {
                // Over the limit the tap is undone: the profile is unchecked and the list redrawn.
                userProfileVO?.isChecked = false
                p2PContactListFragment?.refreshCurrentAdapterViewList()
            }
            updateNextButtonUi(walletTransferDetailList)
        } else if (isFromPrepaidTopUp) {
            // The chosen number is put on the intent that started this activity and returned with
            // RESULT_OK; a null profile returns a null number.
            val resultIntent = intent
            resultIntent.putExtra(
                "BillPayment_Prepaid_Mobile_No_Intent",
                userProfileVO?.mobileNo
            )
            setResult(RESULT_OK, resultIntent)
            finish()
        }
    }

    private fun readIntentExtras() {
        // Without extras every flag stays false, and the card id, event name and amount stay null.
        if (intent.extras != null) {
            selectedCardId = intent.getStringExtra("Card_List_Card_Id_Arg")
            isFromSendMoney    = intent.getBooleanExtra("P2P_Is_From_Send_Money_Intent", false)
            isFromRequestMoney = intent.getBooleanExtra("P2P_Is_From_Request_Money_Intent", false)
            isFromSplitBill    = intent.getBooleanExtra("P2P_Is_From_Split_Bill_Intent", false)
            isFromPrepaidTopUp = intent.getBooleanExtra("P2P_Is_From_Prepaid_Top_Up_Intent", false)
            eventNoteString    = intent.getStringExtra("P2P_Split_Bill_Event_Name_Intent")
            eventAmount        = intent.getStringExtra("P2P_Split_Bill_Amount_Intent")
        }
    }

    // ── Activity result ───────────────────────────────────────────────────────

    override fun ssOnActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.ssOnActivityResult(requestCode, resultCode, data)
        // Handles only results from the request-money detail screen with result code 0, which is
        // RESULT_CANCELED. Each entry of the returned list is removed from the selection by mobile
        // number, and the same list is then passed to the fragment's adapter.
        if (requestCode == 2063 && resultCode == 0) {
            if (data != null) {
                val transferDetailList = data.extras?.let { ext ->
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                        ext.getSerializable(
                            "P2P_Wallet_Transfer_Detail_List_Intent",
                            java.util.ArrayList::class.java
                        )
                    else
                        @Suppress("DEPRECATION")
                        ext.getSerializable("P2P_Wallet_Transfer_Detail_List_Intent")
                            as? java.util.ArrayList<*>
                } as? java.util.ArrayList<SSWalletTransferDetailVO>

                for (vo in transferDetailList!!) {
                    val userProfile = vo.userProfile
                    removeFromTransferList(userProfile)
                }
                p2PContactListFragment?.adapterOnChangeList(transferDetailList)
            }
            // Runs for a handled result even when data is null, so the count label always matches
            // the selection.
            updateNextButtonUi(walletTransferDetailList)
        }
    }

    // ── Utilities ─────────────────────────────────────────────────────────────

    private fun showErrorAlert(error: SSError) {
        // Builds the alert text: a non-empty message gets its non-empty code appended in brackets
        // unless the message already contains it. Example: message "Failed" and code "E1" give
        // "Failed[E1]". An empty message leaves the text empty even when a code exists.
        var errorMessage: String? = ""
        if (!StringFormatUtil.isEmptyString(error.message)) {
            errorMessage = error.message
            if (errorMessage != null && !StringFormatUtil.isEmptyString(error.code)) {
                val code: String = error.code
                if (!errorMessage.contains(code)) {
                    errorMessage = "$errorMessage[${error.code}]"
                }
            }
        }
        // An alert is shown only for business and input-validation errors, and for application
        // errors the service did not show itself. Every other error type is silent.
        if ((error.type == SSErrorType.SSErrorTypeApplication && WalletTransferServiceProvider.getService()!!.isServiceUnavailable()) ||
            error.type == SSErrorType.SSErrorTypeBusiness ||
            error.type == SSErrorType.SSErrorTypeInputValidationAlert) {
            MaterialAlertDialogHandler.showAlert(
                SSPoshApp.getCurrentActiveContext(),
                null,
                AlertDialogType.AlertDialogTypeNoAction, 0,
                resources.getString(R.string.app_name),
                errorMessage,
                resources.getString(R.string.ALERT_BTN_OK),
                null
            )
        }
    }
}
