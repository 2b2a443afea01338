/*
 * Binds the rows of a peer-to-peer request history list: single transfer requests, whole
 * split-bill events and section headers. Each nested holder inflates its binding as a default
 * constructor argument, wires one click listener in the constructor, and then repaints its fields
 * in bindRowWithObject each time the list reuses it for a new item. The click listener reads the
 * holder's last bound object at click time and passes it to the delegate. Amounts go through
 * AmountFormatter with the session's currency format. Status text and colors come from the
 * transfer request status, and in the first holder also from whether the user is payer or payee.
 */
package my.com.elnefen.posh.ui.component.viewHolders

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import java.util.Scanner
import my.com.elnefen.SSMobileAndroidUtilEngine.ui.UIUtil
import my.com.elnefen.SSMobilePoshMiniCore.internal.AmountFormatter
import my.com.elnefen.SSMobilePoshMiniCore.internal.WalletSessionState
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSHeaderLoadingRecyclerViewAdapter
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletTransferDetailVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletTransferEventDetailVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.databinding.ViewholderCountryListHeaderBinding
import my.com.elnefen.posh.databinding.ViewholderP2pRequestHistorySplitBillBinding
import my.com.elnefen.posh.databinding.ViewholderP2pRequestHistoryTransferRequestBinding

/**
 * Holds no state or logic of its own; it only groups the nested holder classes under one name.
 */
class P2PRequestHistoryViewHolder {
    /**
     * Transfer-request row whose direction comes from the data: a payer row uses the "requested
     * from" label with a "-" sign, and a payee row uses the "request to" label with a "+" sign in
     * the positive color. Unlike the other transfer rows, it takes a plain delegate interface, a
     * caller-supplied Context and a separator flag.
     */
    class P2PRequestHistorySummaryViewHolder : SSViewHolder<SSWalletTransferDetailVO> {

        private val mContext: Context

        private val binding : ViewholderP2pRequestHistoryTransferRequestBinding
        /**
         * Most recently bound item. The click listener reads this field when the click happens, so
         * a click before the first bind passes null.
         */
        var walletTransferDetailVO: SSWalletTransferDetailVO? = null
        var showSeparator: Boolean = false
        /**
         * These are lateinit because setupLayout fills them from the layout's own colors during
         * construction. The payer branch of bindRowWithObject uses them to restore the default
         * look after a reused row was painted with the positive color.
         */
        private lateinit var amountTextColors: ColorStateList
        private lateinit var plusMinusTextColors: ColorStateList

        private val layoutOnClickListener: View.OnClickListener

        /**
         * The default binding is inflated with the currently active app context and not attached
         * to the parent, so the list adds the row itself. Because it is a default argument, it
         * exists before super() needs binding.root.
         */
        constructor(
            delegate: SSViewHolder.SSViewHolderDelegate<SSWalletTransferDetailVO>,
            parent: ViewGroup?,
            isClickable: Boolean,
            showSeparator: Boolean,
            mContext: Context,
            binding: ViewholderP2pRequestHistoryTransferRequestBinding = ViewholderP2pRequestHistoryTransferRequestBinding.inflate(LayoutInflater.from(SSPoshApp.getCurrentActiveContext()), parent, false)) : super(
            delegate,
            binding.root,
            isClickable
        ) {
            this.showSeparator = showSeparator
            this.mContext = mContext
            this.binding = binding
            // The lambda reads the field, not a captured value, so each click sends whichever item
            // was bound last.
            this.layoutOnClickListener =
                View.OnClickListener {delegate.onItemClickFromViewHolder(walletTransferDetailVO)}
            // This call must come after binding, mContext and showSeparator are assigned, because
            // setupLayout reads all three.
            this.setupLayout()
        }

        private fun setupLayout() {
            binding.separator.visibility = if (showSeparator) View.VISIBLE else View.GONE
            // Captured before any bind changes the colors, so these hold the layout's defaults.
            amountTextColors = binding.requestHistoryAmountLbl.textColors
            plusMinusTextColors = binding.requestHistoryAmountPlusMinus.textColors

            binding.requestHistoryParentLayout.setOnClickListener(layoutOnClickListener)
            binding.requestHistoryParentLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent))
        }

        override fun bindRowWithObject(walletTransferDetailVO: SSWalletTransferDetailVO?, position: Int, viewType: Int) {
            this.walletTransferDetailVO = walletTransferDetailVO

            // The arrow is hidden on every bind; nothing in this holder ever shows it.
            binding.imgArrowRight.visibility = View.GONE

            binding.requestHistoryDescriptionLbl.text = walletTransferDetailVO?.transferDesc
            binding.requestHistoryAmountLbl.text = AmountFormatter.formatAmount(
                walletTransferDetailVO?.amount,
                WalletSessionState.getInstance().currencyFormat, true)


            // If the request type is neither payer nor payee, neither branch runs and the label,
            // sign and colors are not set here.
            if (walletTransferDetailVO?.transferRequestDetail?.transferRequestType == SSMobileWalletCoreEnumType.TransferRequestType.TransferRequestTypePayer) {
                // The !! cannot fail here, because the safe-call chain can equal an enum value
                // only when walletTransferDetailVO is not null.
                binding.requestHistoryRecipientLbl.text = itemView.resources.getString(R.string.P2P_REQUEST_HISTORY_REQUESTED_FROM_LABEL) + " " + walletTransferDetailVO!!.userProfile.fullName
                binding.requestHistoryAmountPlusMinus.text = "-"
                binding.requestHistoryAmountLbl.setTextColor(amountTextColors)
                binding.requestHistoryAmountPlusMinus.setTextColor(plusMinusTextColors)
            } else if (walletTransferDetailVO?.transferRequestDetail?.transferRequestType == SSMobileWalletCoreEnumType.TransferRequestType.TransferRequestTypePayee) {
                binding.requestHistoryRecipientLbl.text =  itemView.resources.getString(R.string.P2P_REQUEST_HISTORY_REQUEST_TO_LABEL) + " " + walletTransferDetailVO!!.userProfile.fullName
                binding.requestHistoryAmountPlusMinus.text = "+"
                binding.requestHistoryAmountLbl.setTextColor(itemView.resources.getColor(R.color.text_positive, null))
                binding.requestHistoryAmountPlusMinus.setTextColor(itemView.resources.getColor(R.color.text_positive, null))
            }


            // The label is made visible again on every bind because the else branch below hides
            // it, and holders are reused across rows with different statuses.
            binding.requestHistoryStatusLbl.visibility = View.VISIBLE
            when (walletTransferDetailVO?.transferRequestDetail?.transferRequestStatus) {
                SSMobileWalletCoreEnumType.TransferRequestStatus.TransferRequestStatusPending -> {
                    binding.requestHistoryStatusLbl.text = itemView.resources.getString(R.string.P2P_REQUEST_HISTORY_STATUS_PENDING)
                    binding.requestHistoryStatusLbl.setTextColor(itemView.resources.getColor(R.color.text_pending, null))
                }
                SSMobileWalletCoreEnumType.TransferRequestStatus.TransferRequestStatusDecline -> {
                    binding.requestHistoryStatusLbl.text = itemView.resources.getString(R.string.P2P_REQUEST_HISTORY_STATUS_REJECTED)
                    binding.requestHistoryStatusLbl.setTextColor(itemView.resources.getColor(R.color.text_negative, null))
                }
                SSMobileWalletCoreEnumType.TransferRequestStatus.TransferRequestStatusVoid -> {
                    binding.requestHistoryStatusLbl.text = itemView.resources.getString(R.string.P2P_REQUEST_HISTORY_STATUS_VOIDED)
                    binding.requestHistoryStatusLbl.setTextColor(itemView.resources.getColor(R.color.text_negative, null))
                }
                // An approved request reads "received" for the payer and uses the split-bill
                // "paid" string for the payee. Both use the low-emphasis dark color, set after the
                // type check.
                SSMobileWalletCoreEnumType.TransferRequestStatus.TransferRequestStatusApprove -> {
                    if (walletTransferDetailVO?.transferRequestDetail?.transferRequestType == SSMobileWalletCoreEnumType.TransferRequestType.TransferRequestTypePayer) {
                        binding.requestHistoryStatusLbl.text = itemView.resources.getString(R.string.P2P_REQUEST_HISTORY_STATUS_RECEIVED)
                    } else if (walletTransferDetailVO?.transferRequestDetail?.transferRequestType == SSMobileWalletCoreEnumType.TransferRequestType.TransferRequestTypePayee) {
                        binding.requestHistoryStatusLbl.text = itemView.resources.getString(R.string.P2P_REQUEST_HISTORY_SPLIT_BILL_PAID)
                    }

                    binding.requestHistoryStatusLbl.setTextColor(itemView.resources.getColor(R.color.text_dark_low, null))
                }
                else -> {
                    // INVISIBLE rather than GONE keeps the label's space, so the row height stays
                    // the same for unlisted or null statuses.
                    binding.requestHistoryStatusLbl.visibility = View.INVISIBLE
                }
            }
        }
    }

    /**
     * Transfer-request row with a fixed direction: it always uses the "requested from" label and a
     * "-" sign, on a white background. It never sets the amount colors, so they keep the layout's
     * values.
     */
    class P2PRequestHistoryFromViewHolder : SSViewHolder<SSWalletTransferDetailVO> {

        private val binding : ViewholderP2pRequestHistoryTransferRequestBinding
        var walletTransferDetailVO: SSWalletTransferDetailVO? = null

        private val layoutOnClickListener: View.OnClickListener

        /**
         * The adapter itself is the delegate, so a click goes to its onItemClickFromViewHolder
         * with the last bound item.
         */
        constructor(
            delegate: SSHeaderLoadingRecyclerViewAdapter<Any>,
            parent: ViewGroup?,
            isClickable: Boolean,
            binding: ViewholderP2pRequestHistoryTransferRequestBinding = ViewholderP2pRequestHistoryTransferRequestBinding.inflate(
                LayoutInflater.from(
                    SSPoshApp.getCurrentActiveContext()
                ), parent, false
            )) : super(
            delegate,
            binding.root,
            isClickable
        ) {
            this.binding = binding
            this.layoutOnClickListener =
                View.OnClickListener {delegate.onItemClickFromViewHolder(walletTransferDetailVO)}
            this.setupLayout()
        }

        private fun setupLayout() {
            binding.requestHistoryParentLayout.setOnClickListener(layoutOnClickListener)
            // The background color is resolved against the currently active app context, not the
            // itemView's context.
            binding.requestHistoryParentLayout.setBackgroundColor(
                ContextCompat.getColor(
                    SSPoshApp.getCurrentActiveContext(),
                    R.color.white
                )
            )
        }

        override fun bindRowWithObject(walletTransferDetailVO: SSWalletTransferDetailVO?, position: Int, viewType: Int) {
            this.walletTransferDetailVO = walletTransferDetailVO

            binding.requestHistoryRecipientLbl.text = itemView.resources.getString(R.string.P2P_REQUEST_HISTORY_REQUESTED_FROM_LABEL) + " " + walletTransferDetailVO?.userProfile?.fullName
            binding.requestHistoryDescriptionLbl.text = walletTransferDetailVO?.transferDesc
            binding.requestHistoryAmountPlusMinus.text = "-"
            binding.requestHistoryAmountLbl.text = AmountFormatter.formatAmount(walletTransferDetailVO?.amount,
                WalletSessionState.getInstance().currencyFormat, true)

            binding.requestHistoryStatusLbl.visibility = View.VISIBLE
            // There is no void branch here, so a voided request falls to the else branch and the
            // label is hidden. Only pending, declined and approved requests show text.
            when (walletTransferDetailVO?.transferRequestDetail?.transferRequestStatus) {
                SSMobileWalletCoreEnumType.TransferRequestStatus.TransferRequestStatusPending -> {
                    binding.requestHistoryStatusLbl.text = itemView.resources.getString(R.string.P2P_REQUEST_HISTORY_STATUS_PENDING)
                    binding.requestHistoryStatusLbl.setTextColor(itemView.resources.getColor(R.color.text_pending, null))
                }
                SSMobileWalletCoreEnumType.TransferRequestStatus.TransferRequestStatusDecline -> {
                    binding.requestHistoryStatusLbl.text = itemView.resources.getString(R.string.P2P_REQUEST_HISTORY_STATUS_REJECTED)
                    binding.requestHistoryStatusLbl.setTextColor(itemView.resources.getColor(R.color.text_negative, null))
                }
                SSMobileWalletCoreEnumType.TransferRequestStatus.TransferRequestStatusApprove -> {
                    binding.requestHistoryStatusLbl.text = itemView.resources.getString(R.string.P2P_REQUEST_HISTORY_SPLIT_BILL_PAID)
                    binding.requestHistoryStatusLbl.setTextColor(itemView.resources.getColor(R.color.text_dark_low, null))
                }
                else -> {
                    binding.requestHistoryStatusLbl.visibility = View.INVISIBLE
                }
            }
        }
    }

    /**
     * Transfer-request row with a fixed direction: it uses the "request to" label and a "+" sign.
     * On every bind, both the sign and the amount are painted in the positive color.
     */
    class P2PRequestHistorySentViewHolder : SSViewHolder<SSWalletTransferDetailVO> {

        private val binding : ViewholderP2pRequestHistoryTransferRequestBinding
        var walletTransferDetailVO: SSWalletTransferDetailVO? = null

        private val layoutOnClickListener: View.OnClickListener

        constructor(
            delegate: SSHeaderLoadingRecyclerViewAdapter<Any>,
            parent: ViewGroup?,
            isClickable: Boolean,
            binding: ViewholderP2pRequestHistoryTransferRequestBinding = ViewholderP2pRequestHistoryTransferRequestBinding.inflate(
                LayoutInflater.from(
                    SSPoshApp.getCurrentActiveContext()
                ), parent, false
            )) : super(
            delegate,
            binding.root,
            isClickable
        ) {
            this.binding = binding
            this.layoutOnClickListener =
                View.OnClickListener {delegate.onItemClickFromViewHolder(walletTransferDetailVO)}
            this.setupLayout()
        }

        private fun setupLayout() {
            binding.requestHistoryParentLayout.setOnClickListener(layoutOnClickListener)
            binding.requestHistoryParentLayout.setBackgroundColor(
                ContextCompat.getColor(
                    SSPoshApp.getCurrentActiveContext(),
                    R.color.white
                )
            )
        }

        override fun bindRowWithObject(walletTransferDetailVO: SSWalletTransferDetailVO?, position: Int, viewType: Int) {
            this.walletTransferDetailVO = walletTransferDetailVO

            binding.requestHistoryRecipientLbl.text = itemView.resources.getString(R.string.P2P_REQUEST_HISTORY_REQUEST_TO_LABEL) + " " + walletTransferDetailVO?.userProfile?.fullName
            binding.requestHistoryDescriptionLbl.text = walletTransferDetailVO?.transferDesc
            binding.requestHistoryAmountPlusMinus.text = "+"
            binding.requestHistoryAmountLbl.text = AmountFormatter.formatAmount(walletTransferDetailVO?.amount,
                WalletSessionState.getInstance().currencyFormat, true)
            binding.requestHistoryAmountPlusMinus.setTextColor(itemView.resources.getColor(R.color.text_positive, null))
            binding.requestHistoryAmountLbl.setTextColor(itemView.resources.getColor(R.color.text_positive, null))

            binding.requestHistoryStatusLbl.visibility = View.VISIBLE
            when (walletTransferDetailVO?.transferRequestDetail?.transferRequestStatus) {
                SSMobileWalletCoreEnumType.TransferRequestStatus.TransferRequestStatusPending -> {
                    binding.requestHistoryStatusLbl.text = itemView.resources.getString(R.string.P2P_REQUEST_HISTORY_STATUS_PENDING)
                    binding.requestHistoryStatusLbl.setTextColor(itemView.resources.getColor(R.color.text_pending, null))
                }
                SSMobileWalletCoreEnumType.TransferRequestStatus.TransferRequestStatusDecline -> {
                    binding.requestHistoryStatusLbl.text = itemView.resources.getString(R.string.P2P_REQUEST_HISTORY_STATUS_REJECTED)
                    binding.requestHistoryStatusLbl.setTextColor(itemView.resources.getColor(R.color.text_negative, null))
                }
                // Unlike the other two transfer rows, an approved request here reads "received"
                // and uses the positive color.
                SSMobileWalletCoreEnumType.TransferRequestStatus.TransferRequestStatusApprove -> {
                    binding.requestHistoryStatusLbl.text = itemView.resources.getString(R.string.P2P_REQUEST_HISTORY_STATUS_RECEIVED)
                    binding.requestHistoryStatusLbl.setTextColor(itemView.resources.getColor(R.color.text_positive, null))
                }
                SSMobileWalletCoreEnumType.TransferRequestStatus.TransferRequestStatusVoid -> {
                    binding.requestHistoryStatusLbl.text = itemView.resources.getString(R.string.P2P_REQUEST_HISTORY_STATUS_VOIDED)
                    binding.requestHistoryStatusLbl.setTextColor(itemView.resources.getColor(R.color.text_negative, null))
                }
                else -> {
                    binding.requestHistoryStatusLbl.visibility = View.INVISIBLE
                }
            }
        }
    }


    /**
     * Row for a split-bill event. It shows the title, the total amount, the paid progress, and
     * initials bubbles for up to four participants, plus a "+N" bubble for the rest.
     */
    class P2PRequestHistorySplitBillViewHolder : SSViewHolder<SSWalletTransferEventDetailVO> {

        private val binding : ViewholderP2pRequestHistorySplitBillBinding
        var walletTransferEventDetailVO: SSWalletTransferEventDetailVO? = null

        /**
         * Both counts are recomputed on each bind from the event's participant list.
         */
        var numberOfPeople : Int = 0
        var numberOfPeoplePaid  : Int= 0

        private val layoutOnClickListener: View.OnClickListener

        constructor(
            delegate: SSHeaderLoadingRecyclerViewAdapter<Any>,
            parent: ViewGroup?,
            isClickable: Boolean,
            binding: ViewholderP2pRequestHistorySplitBillBinding = ViewholderP2pRequestHistorySplitBillBinding.inflate(
                LayoutInflater.from(
                    SSPoshApp.getCurrentActiveContext()), parent, false
            )) : super(
            delegate,
            binding.root,
            isClickable
        ) {
            this.binding = binding
            this.layoutOnClickListener = View.OnClickListener {
                delegate.onItemClickFromViewHolder(
                    walletTransferEventDetailVO
                )
            }
            this.setupLayout()
        }

        private fun setupLayout() {
            binding.splitBillParentLayout.setOnClickListener(layoutOnClickListener)
        }

        override fun bindRowWithObject(walletTransferEventDetailVO: SSWalletTransferEventDetailVO?, position: Int, viewType: Int) {
            this.walletTransferEventDetailVO = walletTransferEventDetailVO

            binding.splitBillTitleLbl.text = walletTransferEventDetailVO?.eventName
            binding.splitBillAmountLbl.text = AmountFormatter.formatAmount(
                walletTransferEventDetailVO?.eventAmount,
                WalletSessionState.getInstance().currencyFormat,
                true
            )

            // count the people in the split bill and how many of them have paid
            numberOfPeople = walletTransferEventDetailVO?.p2pList?.size?: 0;

            // Counts participants whose request status is approved. The count is reset to zero
            // first, so a reused holder does not carry over the previous event's tally.
            walletTransferEventDetailVO?.p2pList?.let {
                numberOfPeoplePaid = 0;
                for (walletTransferDetailVO: SSWalletTransferDetailVO in it) {
                    if (walletTransferDetailVO.transferRequestDetail.transferRequestStatus == SSMobileWalletCoreEnumType.TransferRequestStatus.TransferRequestStatusApprove) {
                        numberOfPeoplePaid = numberOfPeoplePaid + 1
                    }
                }
            }

            // Example: three participants with one approved gives 1 < 3, so the in-progress text
            // shows 1 and 3. An empty list gives 0 < 0, which is false, so the settled text is
            // shown.
            if (numberOfPeoplePaid < numberOfPeople) {
                // split bill in progress
                var paymentStatusTxt: String =
                    itemView.resources.getString(R.string.P2P_REQUEST_HISTORY_SPLIT_BILL_STATUS_PAID)
                // The [SPLIT_BILL_UNPAID] placeholder receives numberOfPeoplePaid and
                // [TOTAL_SPLIT_BILL] receives numberOfPeople.
                paymentStatusTxt = paymentStatusTxt.replace(
                    "[SPLIT_BILL_UNPAID]", numberOfPeoplePaid.toString())
                paymentStatusTxt = paymentStatusTxt.replace(
                    "[TOTAL_SPLIT_BILL]", numberOfPeople.toString())

                binding.splitBillStatusLbl.text = paymentStatusTxt
                binding.splitBillStatusLbl.setTextColor(
                    itemView.resources.getColor(
                        R.color.theme_primary,
                        null
                    )
                )
            } else {
                // split bill settled
                binding.splitBillStatusLbl.text =
                    itemView.resources.getString(R.string.P2P_REQUEST_HISTORY_STATUS_SETTLED)
                // Both branches use the theme primary color; only the text differs.
                binding.splitBillStatusLbl.setTextColor(
                    itemView.resources.getColor(
                        R.color.theme_primary,
                        null
                    )
                )
            }

            // move the user's own entry to the front, then fill the name slots with initials
            val scan = walletTransferEventDetailVO
            // The size is read before reordering. Moving one entry keeps the size unchanged, so
            // the loop bound below stays valid.
            val listSize = scan?.p2pList?.size ?: 0;
            // Every bubble is hidden first; the loop below shows only the ones this bill fills.
            binding.roundedName1.visibility = View.GONE
            binding.roundedName2.visibility = View.GONE
            binding.roundedName3.visibility = View.GONE
            binding.roundedName4.visibility = View.GONE
            binding.roundedIconMore.visibility = View.GONE

            scan?.p2pList?.let {
                var textToDisplay : String
                val sb : StringBuilder = StringBuilder()

                // Finds the entry whose wallet id matches the signed-in wallet and moves it to
                // index 0. This reorders the bound object's own list rather than a copy, so the
                // order stays that way for later binds of the same event.
                for (vo:SSWalletTransferDetailVO in it) {
                    if (vo.userProfile.profileSettings.walletId == SSMobileWalletSdkUserDataHandler.getInstance().getWalletID()) {
                        it.remove(vo)
                        it.add(0, vo)
                        // The loop stops right after the move, so it does not keep iterating over
                        // the list it has just reordered, and at most one entry is moved.
                        break
                    }
                }

                for (iCnt in 0 until listSize) {
                    // This reads the same list as it, now with the user's entry first.
                    val inString = walletTransferEventDetailVO?.p2pList?.get(iCnt)?.userProfile?.fullName
                    // Scanner splits on whitespace. A null name becomes the empty string, which
                    // yields no words and empty initials.
                    val scanner = Scanner(inString ?: "")

                    // The builder is shared by all participants, so it is cleared before each
                    // name.
                    sb.setLength(0)

                    // initials of the first two words of the name
                    for (iCntLetter in 0 until 2) {
                        if (scanner.hasNext()) {
                            val word: String = scanner.next()
                            sb.append(word.substring(0,1))
                        }
                    }


                    textToDisplay = sb.toString();
                    // auto indexing for filling up the boxes of name.
                    when (iCnt) {
                        3 -> {
                            binding.roundedName4.visibility = View.VISIBLE;
                            binding.roundedName4.text = textToDisplay;
                        }

                        2 -> {
                            binding.roundedName3.visibility = View.VISIBLE;
                            binding.roundedName3.text = textToDisplay;
                        }

                        1 -> {
                            binding.roundedName2.visibility = View.VISIBLE;
                            binding.roundedName2.text = textToDisplay;
                        }

                        0 -> {
                            binding.roundedName1.visibility = View.VISIBLE
                            // The signed-in user's entry, moved to index 0 above, shows a fixed
                            // own-abbreviation string instead of initials. If the user is not in
                            // the list, bubble 1 shows the first participant's initials.
                            if (walletTransferEventDetailVO?.p2pList?.get(iCnt)?.userProfile?.profileSettings?.walletId == SSMobileWalletSdkUserDataHandler.getInstance().getWalletID()) {
                                binding.roundedName1.text =
                                    itemView.resources.getString(R.string.P2P_CONTACT_OWN_ABBRIVIATION_ROUND_TEXT)
                            } else
                                binding.roundedName1.text = textToDisplay;
                        }

                        else -> {
                            // Example: six participants show four bubbles, then at index 4 the
                            // overflow bubble reads "+2" (6 minus 4). The return ends the bind, so
                            // no later entries are processed.
                            binding.roundedIconMore.visibility = View.VISIBLE;
                            binding.roundedIconMore.text = "+" + (it.size - iCnt);
                            return
                        }
                    }
                }
            }

        }
    }


    /**
     * Section header row showing a single string, built on the country-list header layout.
     */
    class P2PRequestHistoryHeaderViewHolder : SSViewHolder<String> {
        private val binding: ViewholderCountryListHeaderBinding

        constructor(
            delegate: SSViewHolder.SSViewHolderDelegate<*>?, parent: ViewGroup?, isClickable: Boolean,
            withPadding: Boolean,
            binding: ViewholderCountryListHeaderBinding = ViewholderCountryListHeaderBinding.inflate(
                LayoutInflater.from(SSPoshApp.getCurrentActiveContext()),
                parent,
                false
            )
        ) : super(
            delegate,
            binding.root,
            isClickable
        ) {
            this.binding = binding

            // Applied once in the constructor, not on bind. It replaces the parent layout's params
            // with full-width, wrap-height LinearLayout params that have a 20 dp bottom margin.
            // The margin is converted through UIUtil.dpToPixels and truncated to Int.
            if (withPadding) {
                val layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )

                // Bottom margin in dp
                val bottomMarginInDp = 20

                // Convert dp to pixels
                val bottomMargin = UIUtil.dpToPixels(itemView.context, bottomMarginInDp.toFloat())

                layoutParams.setMargins(
                    0,
                    0,
                    0,
                    bottomMargin.toInt()
                )
                binding.countryListParentLayout.layoutParams = layoutParams
            }
        }

        /**
         * A null header leaves the label empty, since a TextView treats null text as an empty
         * string.
         */
        override fun bindRowWithObject(header: String?, position: Int, viewType: Int) {
            binding.lblCountryHeader.text = header
        }
    }
}
