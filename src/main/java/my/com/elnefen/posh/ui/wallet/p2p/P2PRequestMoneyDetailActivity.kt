/*
 * Shows the contacts picked for a money request, lets the user type an amount for each or drop
 * contacts, and submits the request through the wallet transfer service. The contact list arrives
 * as a serialized intent extra and gets an add-contacts placeholder appended unless it already
 * holds ten or more entries; the adapter, the removal handler and the send-button check all read
 * that same list. Row focus changes keep a second list of contacts whose amount is filled in, and
 * the send button is enabled only when that list covers every real contact. Leaving by back,
 * through the placeholder or by removing the last contact finishes with RESULT_CANCELED and the
 * removed contacts; a successful submit stores the returned model in the session state and opens
 * the acknowledgement screen.
 */
package my.com.elnefen.posh.ui.wallet.p2p

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import java.io.Serializable
import java.util.ArrayList
import my.com.elnefen.SSMobileAndroidUtilEngine.ui.UIUtil
import my.com.elnefen.SSMobilePoshMiniCore.internal.AmountFormatter
import my.com.elnefen.SSMobilePoshMiniCore.internal.SharedModelService
import my.com.elnefen.SSMobilePoshMiniCore.internal.WalletSessionState
import my.com.elnefen.SSMobilePoshMiniCore.internal.WalletTransferServiceProvider
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogType
import my.com.elnefen.SSMobileUIComponent.alertDialog.MaterialAlertDialogHandler
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSProfileSettingsVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSUserProfileVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletTransferDetailVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletTransferModelVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.databinding.ActivityP2pRequestMoneyDetailBinding
import my.com.elnefen.posh.ui.acknowledgement.AcknowledgementActivity
import my.com.elnefen.posh.ui.base.CustomUIAppBaseActivity
import my.com.elnefen.posh.ui.component.adapters.SSRequestMoneyRecyclerViewAdapter
import my.com.elnefen.posh.ui.component.customViews.LoadingViewDialog
import my.com.elnefen.posh.ui.component.viewHolders.ContactRequestMoneyViewHolder

class P2PRequestMoneyDetailActivity : CustomUIAppBaseActivity() {
    private lateinit var vb: ActivityP2pRequestMoneyDetailBinding
    /**
     * The list shown by the adapter, including the trailing add-contacts placeholder when one was
     * appended; null when the intent carried no extras.
     */
    private var walletTransferDetailList: MutableList<SSWalletTransferDetailVO>? = null
    /**
     * Contacts dropped on this screen; it is handed back as the result extra on every exit that
     * uses RESULT_CANCELED.
     */
    private val removedWalletTransferDetailList: MutableList<SSWalletTransferDetailVO> = arrayListOf()
    /**
     * Contacts whose amount field was last left non-empty and not "0"; its size is compared with
     * the displayed list to decide whether sending is allowed.
     */
    private val modifiedWalletTransferDetailList: MutableList<SSWalletTransferDetailVO> = arrayListOf()

    private var contactAdapter: SSRequestMoneyRecyclerViewAdapter<SSWalletTransferDetailVO>? = null
    private var selectedCardId: String? = null
    /**
     * Set only while the placeholder is being added; it tells the send check that no placeholder
     * row is in the list and tells the adapter not to build an add-contacts row.
     */
    private var isContactLimitReached: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vb = ActivityP2pRequestMoneyDetailBinding.inflate(layoutInflater)

        super.setContentViewWithAnimation(vb.root, false)
        super.setNavBackButtonHidden(false, false)
        super.setBannerTheme(Enums.BannerUITheme.Neutral)
        super.setActionBarTransparentWithButtons(true)

        // Extras must be loaded first, because the list setup and the send-button check both read
        // the list they fill in.
        loadIntentExtras()

        vb.btnSendRequest.setOnClickListener { button: View -> this.onSendRequestButtonClick(button) }

        setupContactList()
        // Runs after the list setup, because that step sets isContactLimitReached and decides
        // whether a placeholder row is counted.
        updateSendButtonState(walletTransferDetailList)

        super.setTitle(resources.getString(R.string.P2P_REQUEST_MONEY_TO_PARTIES_TITLE))

        // Every layout pass re-checks the root height, so the count button hides and reappears as
        // the keyboard opens and closes.
        vb.sendRequestParentLayout.getViewTreeObserver().addOnGlobalLayoutListener {
            updateSendButtonVisibility()
        }
    }

    // =========================================
    // Error handling:

    private fun showApiError(error: SSError) {
        // With an empty message the text stays empty, even when a code is present.
        var errMsg: String = ""
        if (!StringFormatUtil.isEmptyString(error.message)) {
            errMsg = error.message.toString()
            if (!StringFormatUtil.isEmptyString(error.code)) {
                // The code is appended in brackets only when the message does not already contain
                // it, e.g. message "Insufficient balance" with code "E01" gives "Insufficient
                // balance[E01]".
                errMsg = if (!errMsg.contains(error.code.toString())) {
                    // does not contain
                    errMsg + "["+ error.code +"]"
                } else {
                    errMsg
                }
            }
        }

        // A dialog is shown only for business or input-validation errors, or for application
        // errors while the service reports itself unavailable; any other error leaves the screen
        // without a message.
        if ((error.type == SSErrorType.SSErrorTypeApplication && WalletTransferServiceProvider.getService()!!.isServiceUnavailable()) ||
            error.type == SSErrorType.SSErrorTypeBusiness ||
            error.type == SSErrorType.SSErrorTypeInputValidationAlert
            ) {
            MaterialAlertDialogHandler.showAlert(
                SSPoshApp.getCurrentActiveContext(),
                null,
                AlertDialogType.AlertDialogTypeNoAction,
                0,
                resources.getString(R.string.app_name),
                errMsg,
                resources.getString(R.string.ALERT_BTN_OK),
                null
            )
        }
    }

    // ==========================================
    // Load Input Params:
    private fun loadIntentExtras() {
        val p2pWalletTransferDetailBundle = this.intent.extras
        walletTransferDetailList = if (p2pWalletTransferDetailBundle != null) {
            // From API 33 the typed getSerializable overload is used; older versions use the
            // untyped call with a safe cast, which yields null if the extra is not an ArrayList.
            if (Build.VERSION.SDK_INT >= 33) {
                p2pWalletTransferDetailBundle.getSerializable(
                    "P2P_Wallet_Transfer_Detail_List_Intent",
                    ArrayList::class.java
                ) as MutableList<SSWalletTransferDetailVO>?
            } else {
                p2pWalletTransferDetailBundle.getSerializable("P2P_Wallet_Transfer_Detail_List_Intent")
                        as? ArrayList<SSWalletTransferDetailVO>
            }
        } else {
            null
        }
        val cardListIntentBundle = this.intent.extras
        selectedCardId = if (cardListIntentBundle != null) {
            cardListIntentBundle.getString("Card_List_Card_Id_Arg")
        } else {
            null
        }
    }

    private fun addAddContactPlaceholder(): List<SSWalletTransferDetailVO>? {
        // Ten or more contacts get no placeholder, so no further contacts can be added from this
        // screen; the flag is set instead.
        if(walletTransferDetailList != null && walletTransferDetailList!!.size >= 10) {
            isContactLimitReached = true
        } else {
            // Add the "Add Contacts" placeholder at the end of the list
            val addContactPlaceholder = SSWalletTransferDetailVO().apply {
                this.setIsAddContacts(true)
            }

            // The placeholder goes at index size, i.e. after the last contact; on a null list both
            // the add and the returned value are null.
            val position = walletTransferDetailList?.size ?: 0
            walletTransferDetailList?.add(position, addContactPlaceholder)
        }

        return walletTransferDetailList
    }

    private fun onSendRequestButtonClick(view: View) {
        sendMoneyRequest()
    }

    private fun updateSendButtonVisibility() {
        // The root view's height minus this layout's height grows when the soft keyboard shrinks
        // the layout; a gap above 200dp is taken as the keyboard being shown.
        val heightDiff = vb.sendRequestParentLayout.rootView.height - vb.sendRequestParentLayout.height
        if (heightDiff > UIUtil.dpToPixels(this, 200F)) {
            // Keyboard is probably visible
            vb.sendRequestCountButton.visibility = View.GONE
        } else {
            // Add a delay
            val delayMillisecond: Long = 1
            // Showing the button is posted to the view's handler instead of being set at once.
            vb.sendRequestCountButton.handler.postDelayed({
                showSendRequestCountButton()
            }, delayMillisecond)
        }
    }

    private fun showSendRequestCountButton() {
        vb.sendRequestCountButton.visibility = View.VISIBLE
    }

    private fun removeContact(vo: SSWalletTransferDetailVO) {
        walletTransferDetailList?.let{ list ->
            // Using find to check if item exists
            val foundItem = list.find { it.userProfile.mobileNo == vo.userProfile.mobileNo }
            if (foundItem != null) {
                // The passed item is recorded as removed, while the matching entry is the one
                // taken out of the list.
                removedWalletTransferDetailList.add(vo)
                list.remove(foundItem)
            }

            // If only the placeholder, or nothing, is left, there are no contacts to request from.
            // The screen closes and hands the removed contacts back, just as the back button does.
            if (walletTransferDetailList != null && (walletTransferDetailList!!.isEmpty() ||
                (walletTransferDetailList!!.size == 1 && walletTransferDetailList!![0].isAddContacts))) {
                val resultIntent = Intent()
                resultIntent.putExtra(
                    "P2P_Wallet_Transfer_Detail_List_Intent",
                    removedWalletTransferDetailList as Serializable
                )
                setResult(RESULT_CANCELED, resultIntent)
                finish()
            } else {
                // The removed contact also leaves the filled-amount list, so the counts compared
                // in updateSendButtonState stay in step.
                modifiedWalletTransferDetailList.remove(vo)
                // The adapter is given the trimmed list and redrawn in full.
                contactAdapter?.setSortedDataList(list)
                contactAdapter?.notifyDataSetChanged()
            }

            updateSendButtonState(walletTransferDetailList)
        }

    }

    private fun routeToScreen(screenCode: Int) {
        // Only code 2030 leads anywhere, opening the acknowledgement screen in request-money mode;
        // any other code does nothing.
        when(screenCode) {
            2030 -> {
                val intent = Intent(this, AcknowledgementActivity::class.java)
                intent.putExtra(
                    "Acknowledgement_Type_Mode",
                    Enums.AcknowledgementType.RequestMoney
                )

                startActivity(intent)
            }
        }
    }

    private fun submitMoneyRequest() {
        LoadingViewDialog.startLoadingView(this, R.style.fade_in_out_animation)
        val walletTransferModel = SSWalletTransferModelVO()
        val p2pList: MutableList<SSWalletTransferDetailVO> = ArrayList()
        val walletCard = SSWalletCardVO()
        // The rows are read back from the adapter, so amounts typed into them are what gets sent.
        val realContactList: List<SSWalletTransferDetailVO> = contactAdapter?.sortedDataList as List<SSWalletTransferDetailVO>

        walletTransferModel.walletId = SSMobileWalletSdkUserDataHandler.getInstance().getWalletID()
        walletCard.cardId = selectedCardId
        walletTransferModel.selectedWalletCard = walletCard
        // Populate the p2pList
        for (walletTransferDetailVO in realContactList) {
            // Fresh objects are built for each contact so that only the wallet id, amount and
            // description go into the request.
            val transferDetailVO = SSWalletTransferDetailVO()
            val profileVO = SSUserProfileVO()
            val profileSettingsVO = SSProfileSettingsVO()

            // Skip "Add Contact" placeholder
            if (!walletTransferDetailVO.isAddContacts) {
                // Populate profileSettingsVO
                profileSettingsVO.walletId =
                    walletTransferDetailVO.userProfile.profileSettings.getWalletId()

                // Populate profileVO
                profileVO.profileSettings = profileSettingsVO

                // The amount is sent without the session's currency format, in minor units.
                transferDetailVO.amount = AmountFormatter.removeCurrencyFormat(
                    walletTransferDetailVO.amount,
                    WalletSessionState.getInstance().currencyFormat
                )
                transferDetailVO.transferDesc = walletTransferDetailVO.transferDesc
                transferDetailVO.userProfile = profileVO

                // The placeholder never reaches p2pList, because it is filtered out just above.
                p2pList.add(transferDetailVO)
            }
        }
        // Set the p2pList in the main model
        walletTransferModel.p2pList = p2pList
        // The loading view started at the top of this method is stopped here only in the error
        // callback.
        WalletTransferServiceProvider.getService()!!.sendMoneyRequest(this, walletTransferModel, object: SharedModelService.SharedModelServiceListener {
            override fun sharedModelServiceOnResult(result: Any?) {
                // SUCCESS:
                val walletTransferModel = result as SSWalletTransferModelVO
                // The returned model is kept in the session state before the acknowledgement
                // screen is opened.
                WalletSessionState.getInstance().walletTransferModel = walletTransferModel
                routeToScreen(2030)
            }

            override fun sharedModelServiceOnError(error: SSError?) {
                // ERROR:
                LoadingViewDialog.stopLoadingView()
                if(error != null) {
                    showApiError(error)
                }
            }
        })

    }

    private fun sendMoneyRequest() {
        submitMoneyRequest()
    }

    private fun updateSendButtonState(updatedList: List<SSWalletTransferDetailVO>?) {
        var goodToSend: Boolean
        // At the limit no placeholder exists, so every list entry must have an amount, e.g. 10
        // contacts need 10 filled amounts; an empty list never enables the button.
        if(isContactLimitReached) {
            goodToSend = if(updatedList == null) {
                false
            } else {
                updatedList.isNotEmpty() && modifiedWalletTransferDetailList.size == updatedList.size
            }

            vb.btnSendRequest.isEnabled = goodToSend
        } else {
            goodToSend = if(updatedList == null) {
                false
            } else {
                // Without the limit the last entry is the placeholder, so one entry is left out,
                // e.g. 3 contacts plus the placeholder give size 4 and need 3 filled amounts.
                modifiedWalletTransferDetailList.size == updatedList.size - 1
            }

            vb.btnSendRequest.isEnabled = goodToSend
        }
    }

    private fun setupContactList() {
        vb.recyclerViewContactList.setLayoutManager(LinearLayoutManager(this))
        vb.recyclerViewContactList.setItemAnimator(DefaultItemAnimator())

        // The placeholder is appended once, before the adapter is built, so the adapter starts out
        // with it.
        val list = addAddContactPlaceholder()
        contactAdapter = object : SSRequestMoneyRecyclerViewAdapter<SSWalletTransferDetailVO>(list, true) {
            override fun getViewHolder(parent: ViewGroup, viewType: Int): SSViewHolder<*> {
                // View type 3 gets the add-contacts row only while the limit is not reached; every
                // other row, and type 3 at the limit, gets the amount-entry row.
                return if (!isContactLimitReached && viewType == 3) {
                    ContactRequestMoneyViewHolder.ContactAddRequestMoneyViewHolder(this, parent, true)
                } else {
                    ContactRequestMoneyViewHolder.ContactRequestMoneyContentViewHolder(
                        this,
                        parent,
                        true,
                        this@P2PRequestMoneyDetailActivity,
                        false
                    )
                }
            }

            override fun onItemClick(walletTransferDetailVO: SSWalletTransferDetailVO) {
                // Tapping the placeholder closes this screen with the removed contacts, giving the
                // caller the chance to pick more; tapping a contact row removes that contact.
                if(walletTransferDetailVO.isAddContacts) {
                    val resultIntent = Intent()
                    resultIntent.putExtra(
                        "P2P_Wallet_Transfer_Detail_List_Intent",
                        removedWalletTransferDetailList as Serializable
                    )
                    setResult(RESULT_CANCELED, resultIntent)
                    finish()
                } else {
                    removeContact(walletTransferDetailVO)
                }
            }

            override fun onToggleClick(walletTransferDetailVO: SSWalletTransferDetailVO, isChecked: Boolean) {
                // Not in use
            }

            override fun onFocusChangeFromViewHolder(item: SSWalletTransferDetailVO) {
                // Only the exact strings "" and "0" count as no amount; the matching contact is
                // then dropped from the filled list by mobile number.
                if(item.amount == "" || item.amount == "0") {
                    for(contact: SSWalletTransferDetailVO in modifiedWalletTransferDetailList) {
                        if(contact.userProfile.mobileNo == item.userProfile.mobileNo) {
                            modifiedWalletTransferDetailList.remove(contact)
                            break
                        }
                    }
                } else {
                    // The contains check keeps a contact from being counted twice when its field
                    // gains and loses focus more than once.
                    if(!modifiedWalletTransferDetailList.contains(item)) {
                        modifiedWalletTransferDetailList.add(item)
                    }
                }

                // The check is rerun on every focus change, so the button follows the amounts as
                // they are edited.
                updateSendButtonState(walletTransferDetailList)
            }
        }
        vb.recyclerViewContactList.setAdapter(contactAdapter);
    }

    @Override
    override fun btnBackOnClicked(view: View?) {
        // The back button returns the same result as tapping the placeholder: RESULT_CANCELED with
        // the contacts removed here.
        val resultIntent = Intent()
        resultIntent.putExtra(
            "P2P_Wallet_Transfer_Detail_List_Intent",
            removedWalletTransferDetailList as Serializable
        )
        setResult(RESULT_CANCELED, resultIntent)
        finish()
    }
}
