/*
 * Builds one list row from a wallet transaction record, showing a title, a description, a signed
 * amount, an optional foreign amount and a status label. Unless a binding is passed in, the
 * constructor inflates it with the app's current active context, and init applies the separator
 * and arrow visibility once. Each bind clears the labels, fills them according to the transaction
 * type, then lays the status on top. Last, it colours the amount from the sign text the type step
 * left behind. The bound record is kept so that a click can hand it back to the delegate.
 */
package my.com.elnefen.posh.ui.component.viewHolders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import my.com.elnefen.SSMobilePoshMiniCore.internal.AmountFormatter
import my.com.elnefen.SSMobilePoshMiniCore.internal.CardUtils
import my.com.elnefen.SSMobilePoshMiniCore.internal.WalletSessionState
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSTransactionVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.databinding.ViewholderTransactionBinding

/**
 * The default binding argument is inflated with a null-safe parent and attachToParent false, so
 * the row view is not added to parent here. showSeparator and showArrowRight are read when init
 * calls applyVisibility. Assigning them later does not change the views by itself.
 */
class TransactionViewHolder(
    delegate: SSViewHolder.SSViewHolderDelegate<*>,
    parent: ViewGroup?,
    isClickable: Boolean,
    var showSeparator: Boolean,
    var showArrowRight: Boolean,
    private val binding: ViewholderTransactionBinding = ViewholderTransactionBinding.inflate(
        LayoutInflater.from(SSPoshApp.getCurrentActiveContext()), parent, false
    )
) :
    SSViewHolder<SSTransactionVO>(delegate, binding.root, isClickable) {
    /**
     * Stays null until the first bindRowWithObject call. It is overwritten on every bind, so a
     * reused holder always reports the record it shows now.
     */
    private var transactionVO: SSTransactionVO? = null

    init {
        // Runs after the constructor properties are assigned, so binding and both flags are ready
        // when visibility is applied.
        applyVisibility()
    }

    /**
     * Works in three ordered phases: fill the labels by transaction type, overlay the status, then
     * colour the amount. The last phase reads the sign label that the first phase wrote, so the
     * order matters. The type and position arguments are not read here.
     */
    override fun bindRowWithObject(obj: SSTransactionVO, type: Int, position: Int) {
        transactionVO = obj

        binding.apply {
            // The holder is reused for other rows, so every label is cleared first. Branches that
            // fill only some fields would otherwise show text left over from the previous record.
            transactionTitleLbl.text = ""
            transactionDescriptionLbl.text = ""
            transactionAmountPlusMinus.text = ""
            transactionAmountLbl.text = ""
            transactionStatusLbl.text = ""
            // The status label and both foreign-amount views start hidden. They become visible
            // only in the branches that fill them.
            transactionStatusLbl.visibility = View.GONE
            transactionForeignAmountPlusMinus.visibility = View.GONE
            transactionForeignAmountLbl.visibility = View.GONE

            // Types not listed fall to the empty else branch. They keep blank labels, but the
            // status and colour phases still run, and their empty sign gets the dark amount
            // colour.
            when (obj.transactionType) {

                SSMobileWalletCoreEnumType.TransactionType.TransactionTypeSpending -> {
                    transactionTitleLbl.text =
                        itemView.resources.getString(R.string.TRANSACTION_HISTORY_ROW_TYPE_SPENDING)

                    transactionAmountPlusMinus.text = "-"

                    // Spending detail wins over passthrough detail. If both are null, the row
                    // shows only the spending title and a "-" sign with an empty amount.
                    if (obj.spendingDetail != null) {
                        val title =
                            itemView.resources.getString(R.string.TRANSACTION_HISTORY_ROW_TITLE_SPENDING) +
                                    " " + obj.spendingDetail.merchantName
                        transactionDescriptionLbl.text = title
                        // The amount is formatted with the currency format held by the wallet
                        // session singleton, so the row follows whatever format that session state
                        // holds at bind time.
                        transactionAmountLbl.text = AmountFormatter.formatAmount(
                            obj.spendingDetail.amountAuthorized,
                            WalletSessionState.instance.currencyFormat, true
                        )

                        // The foreign amount is shown only when both the amount and the currency
                        // code are non-empty. For example, code "USD" with amount "12.50" gives
                        // "USD", a space, then what formatCurrencyAmount returns for "12.50",
                        // after its own "-" sign.
                        if (obj.spendingDetail.foreignAmountAuthorized.isNullOrEmpty().not() &&
                            obj.spendingDetail.foreignCurrencyCode.isNullOrEmpty().not()
                        ) {
                            val foreignAmount = obj.spendingDetail.foreignCurrencyCode + " " +
                                    AmountFormatter.formatCurrencyAmount(
                                        obj.spendingDetail.foreignAmountAuthorized,
                                        null
                                    )
                            transactionForeignAmountPlusMinus.text = "-"
                            transactionForeignAmountLbl.text = foreignAmount
                            transactionForeignAmountPlusMinus.visibility = View.VISIBLE
                            transactionForeignAmountLbl.visibility = View.VISIBLE
                        }

                    } else if (obj.spendingPassthroughDetail != null) {
                        val title =
                            itemView.resources.getString(R.string.TRANSACTION_HISTORY_ROW_TITLE_SPENDING) +
                                    " " + obj.spendingPassthroughDetail.merchantName
                        transactionDescriptionLbl.text = title
                        transactionAmountLbl.text = AmountFormatter.formatAmount(
                            obj.spendingPassthroughDetail.amountAuthorized,
                            WalletSessionState.instance.currencyFormat, true
                        )

                        // Mirrors the spending-detail branch field for field, reading from the
                        // passthrough detail instead.
                        if (obj.spendingPassthroughDetail.foreignAmountAuthorized.isNullOrEmpty()
                                .not()
                            &&
                            obj.spendingPassthroughDetail.foreignCurrencyCode.isNullOrEmpty().not()
                        ) {
                            val foreignAmount = obj.spendingPassthroughDetail.foreignCurrencyCode + " " +
                                    AmountFormatter.formatCurrencyAmount(
                                        obj.spendingPassthroughDetail.foreignAmountAuthorized,
                                        null
                                    )
                            transactionForeignAmountPlusMinus.text = "-"
                            transactionForeignAmountLbl.text = foreignAmount
                            transactionForeignAmountPlusMinus.visibility = View.VISIBLE
                            transactionForeignAmountLbl.visibility = View.VISIBLE
                        }
                    }

                }

                // Both withdrawal kinds share the "-" sign and the amount taken from
                // withdrawalDetail. They differ only in the title and description set below.
                SSMobileWalletCoreEnumType.TransactionType.TransactionTypeWithdrawal,
                SSMobileWalletCoreEnumType.TransactionType.TransactionTypeWithdrawalCharges -> {

                    transactionAmountPlusMinus.text = "-"
                    transactionAmountLbl.text = AmountFormatter.formatAmount(
                        obj.withdrawalDetail.amountAuthorized,
                        WalletSessionState.instance.currencyFormat, true
                    )

                    if (obj.transactionType == SSMobileWalletCoreEnumType.TransactionType.TransactionTypeWithdrawalCharges) {

                        transactionTitleLbl.text =
                            itemView.resources.getString(R.string.TRANSACTION_HISTORY_ROW_TYPE_WITHDRAWAL_CHARGES)
                        // A charges row has no counterparty, so the description is cleared rather
                        // than given a "to" text.
                        transactionDescriptionLbl.text = null

                    } else {

                        transactionTitleLbl.text =
                            itemView.resources.getString(R.string.TRANSACTION_HISTORY_ROW_TYPE_WITHDRAWAL)

                        val title =
                            itemView.resources.getString(R.string.TRANSACTION_HISTORY_ROW_TITLE_TO) + " " +
                                    obj.withdrawalDetail.bankName
                        transactionDescriptionLbl.text = title
                    }

                }

                // The labelled run block lets return@topUp leave only this branch, not
                // bindRowWithObject.
                SSMobileWalletCoreEnumType.TransactionType.TransactionTypeTopUp -> run topUp@{

                    transactionTitleLbl.text =
                        itemView.resources.getString(R.string.TRANSACTION_HISTORY_ROW_TYPE_TOP_UP)
                    transactionAmountPlusMinus.text = "+"

                    // A missing top-up detail leaves this branch early, and the status and colour
                    // steps still run. The row keeps the title "-" and the "+" sign.
                    if (obj.topUpDetail == null) {
                        transactionTitleLbl.text = "-"
                        return@topUp
                    }

                    transactionAmountLbl.text = AmountFormatter.formatAmount(
                        obj.topUpDetail.amountAuthorized,
                        WalletSessionState.instance.currencyFormat, true
                    )

                    val topUpType: String
                    // Each branch assigns topUpType exactly once, which the val declared without
                    // an initialiser requires.
                    when (obj.topUpDetail.channelType) {

                        SSMobileWalletCoreEnumType.ChannelType.ChannelTypeTopUpCreditDebitCard,
                        SSMobileWalletCoreEnumType.ChannelType.ChannelTypeTopUpCredit,
                        SSMobileWalletCoreEnumType.ChannelType.ChannelTypeTopUpDebit -> {

                            // A known card type gives the CardUtils title, and CardTypeUnknown
                            // gives the ATM card text. A null card type falls back to the channel
                            // instead. For example, ChannelTypeTopUpCreditDebitCard with a null
                            // card type shows the credit card text, and only ChannelTypeTopUpDebit
                            // picks the debit card text.
                            topUpType = obj.topUpDetail.cardType?.let {
                                if (obj.topUpDetail.cardType != SSMobileWalletCoreEnumType.CardType.CardTypeUnknown) {

                                    CardUtils.getCardTitle(itemView.context, obj.topUpDetail.cardType)

                                } else {
                                    itemView.resources.getString(R.string.TRANSACTION_HISTORY_DETAILS_ATM_CARD)
                                }
                            }
                                ?: if (obj.topUpDetail.channelType == SSMobileWalletCoreEnumType.ChannelType.ChannelTypeTopUpDebit) {
                                    itemView.resources.getString(R.string.TRANSACTION_HISTORY_TOP_UP_BY_DEBIT_CARD)
                                } else {
                                    itemView.resources.getString(R.string.TRANSACTION_HISTORY_TOP_UP_BY_CREDIT_CARD)
                                }

                        }

                        // Online banking top-ups ignore any card type and always use the online
                        // banking text.
                        SSMobileWalletCoreEnumType.ChannelType.ChannelTypeTopUpCASA -> {

                            topUpType =
                                itemView.resources.getString(R.string.TRANSACTION_HISTORY_TOP_UP_BY_DEBIT_ONLINE_BANKING)

                        }

                        else -> {

                            topUpType =
                                itemView.resources.getString(R.string.TRANSACTION_HISTORY_TOP_UP_BY_UNKNOWN)

                        }
                    }

                    // The description joins the "by" text and the chosen method with one space.
                    val title =
                        itemView.resources.getString(R.string.TRANSACTION_HISTORY_ROW_TITLE_BY) +
                                " " + topUpType
                    transactionDescriptionLbl.text = title
                }

                // Transfer detail is tried before peer-to-peer detail. If both are null, the row
                // keeps the transfer title with an empty sign and amount, and so gets the dark
                // amount colour.
                SSMobileWalletCoreEnumType.TransactionType.TransactionTypeFundTransfer -> {

                    transactionTitleLbl.text =
                        itemView.resources.getString(R.string.TRANSACTION_HISTORY_ROW_TYPE_TRANSFER)

                    if (obj.transferDetail != null) {

                        transactionAmountLbl.text = AmountFormatter.formatAmount(
                            obj.transferDetail.amountAuthorized,
                            WalletSessionState.instance.currencyFormat, true
                        )

                        // Debit input means money came in, giving "+" and "from". Credit input
                        // means money went out, giving "-" and "to". Any other input type sets the
                        // amount but leaves the sign and description empty.
                        when (obj.transferDetail.transferInputType) {
                            SSMobileWalletCoreEnumType.TransferInputType.TransferInputTypeDebit -> {

                                transactionAmountPlusMinus.text = "+"

                                val title =
                                    itemView.resources.getString(R.string.TRANSACTION_HISTORY_ROW_TITLE_FROM) +
                                            " " + obj.transferDetail.transferName
                                transactionDescriptionLbl.text = title
                            }

                            SSMobileWalletCoreEnumType.TransferInputType.TransferInputTypeCredit -> {

                                transactionAmountPlusMinus.text = "-"
                                val title =
                                    itemView.resources.getString(R.string.TRANSACTION_HISTORY_ROW_TITLE_TO) +
                                            " " + obj.transferDetail.transferName
                                transactionDescriptionLbl.text = title
                            }

                            else -> {

                            }
                        }

                    } else if (obj.p2pDetail != null) {

                        // Peer-to-peer rows use the amount from p2pDetail and the counterparty's
                        // full name from its user profile.
                        transactionAmountLbl.text = AmountFormatter.formatAmount(
                            obj.p2pDetail.amountAuthorized,
                            WalletSessionState.instance.currencyFormat, true
                        )

                        when (obj.p2pDetail.transferInputType) {

                            // For peer-to-peer, the generic transfer title set above is replaced
                            // by the receive or send title chosen by input type.
                            SSMobileWalletCoreEnumType.TransferInputType.TransferInputTypeDebit -> {

                                transactionTitleLbl.text =
                                    itemView.resources.getString(R.string.TRANSACTION_HISTORY_ROW_TYPE_P2P_RECEIVE)
                                transactionAmountPlusMinus.text = "+"

                                val title =
                                    itemView.resources.getString(R.string.TRANSACTION_HISTORY_ROW_TITLE_FROM) +
                                            " " + obj.p2pDetail.userProfile.fullName
                                transactionDescriptionLbl.text = title
                            }

                            SSMobileWalletCoreEnumType.TransferInputType.TransferInputTypeCredit -> {

                                transactionTitleLbl.text =
                                    itemView.resources.getString(R.string.TRANSACTION_HISTORY_ROW_TYPE_P2P_SEND)
                                transactionAmountPlusMinus.text = "-"

                                val title =
                                    itemView.resources.getString(R.string.TRANSACTION_HISTORY_ROW_TITLE_TO) +
                                            " " + obj.p2pDetail.userProfile.fullName
                                transactionDescriptionLbl.text = title
                            }

                            else -> {

                            }
                        }
                    }

                }

                // The labelled run block scopes return@cashback to this branch only.
                SSMobileWalletCoreEnumType.TransactionType.TransactionTypeCashback -> run cashback@{

                    // This null check comes before any label is set, so a cashback row without
                    // detail shows only "-" as its title with an empty sign. As with the other
                    // early exits, the status and colour steps still run.
                    if (obj.cashbackDetail == null) {
                        transactionTitleLbl.text = "-"
                        return@cashback
                    }

                    transactionAmountPlusMinus.text = "+"

                    transactionTitleLbl.text =
                        itemView.resources.getString(R.string.TRANSACTION_HISTORY_ROW_TYPE_CASHBACK)

                    // The description names the campaign that paid the cashback.
                    val title =
                        itemView.resources.getString(R.string.TRANSACTION_HISTORY_ROW_TITLE_CASHBACK_FROM) +
                                " " + obj.cashbackDetail.campaignName
                    transactionDescriptionLbl.text = title

                    transactionAmountLbl.text = AmountFormatter.formatAmount(
                        obj.cashbackDetail.amountAuthorized,
                        WalletSessionState.instance.currencyFormat, true
                    )
                }

                // The labelled run block scopes return@refund to this branch only.
                SSMobileWalletCoreEnumType.TransactionType.TransactionTypeRefund -> run refund@{

                    transactionTitleLbl.text =
                        itemView.resources.getString(R.string.TRANSACTION_HISTORY_ROW_TYPE_REFUND)
                    transactionAmountPlusMinus.text = "+"

                    // The same early exit as for top-up. The refund title is replaced by "-",
                    // the "+" sign is left in place, and status and colours are still updated.
                    if (obj.refundDetail == null) {
                        transactionTitleLbl.text = "-"
                        return@refund
                    }

                    // The description names the merchant that issued the refund.
                    val title =
                        itemView.resources.getString(R.string.TRANSACTION_HISTORY_ROW_TITLE_REFUND_FROM) +
                                " " + obj.refundDetail.merchantName
                    transactionDescriptionLbl.text = title

                    transactionAmountLbl.text = AmountFormatter.formatAmount(
                        obj.refundDetail.amountAuthorized,
                        WalletSessionState.instance.currencyFormat, true
                    )

                }

                else -> {

                }
            }

            // The status is applied after the type phase, so it can overwrite the amount colours.
            // Statuses not listed leave the status label hidden.
            when (obj.transactionStatus) {

                // Processing shows the pending label but does not return, so the sign-based amount
                // colour below still applies.
                SSMobileWalletCoreEnumType.TransactionStatusType.TransactionStatusTypeProcessing -> {

                    transactionStatusLbl.visibility = View.VISIBLE
                    transactionStatusLbl.text =
                        itemView.resources.getString(R.string.TRANSACTION_HISTORY_STATUS_PENDING)
                    transactionStatusLbl.setTextColor(
                        itemView.resources.getColor(R.color.text_pending, null)
                    )

                }

                // Voided rows get a negative-coloured status and muted sign and amount.
                SSMobileWalletCoreEnumType.TransactionStatusType.TransactionStatusTypeVoided -> {

                    transactionStatusLbl.visibility = View.VISIBLE
                    transactionStatusLbl.text =
                        itemView.resources.getString(R.string.TRANSACTION_HISTORY_STATUS_VOIDED)
                    transactionStatusLbl.setTextColor(
                        itemView.resources.getColor(R.color.text_negative, null)
                    )
                    transactionAmountPlusMinus.setTextColor(
                        itemView.resources.getColor(R.color.text_dark_low, null)
                    )
                    transactionAmountLbl.setTextColor(
                        itemView.resources.getColor(R.color.text_dark_low, null)
                    )
                    // Keep the muted amount colour instead of the sign-based one below
                    return

                }

                // Cancelled and Declined share the declined text and colours. Like Voided, they
                // return before the sign-based colouring.
                SSMobileWalletCoreEnumType.TransactionStatusType.TransactionStatusTypeCancelled,
                SSMobileWalletCoreEnumType.TransactionStatusType.TransactionStatusTypeDeclined -> {

                    transactionStatusLbl.visibility = View.VISIBLE
                    transactionStatusLbl.text =
                        itemView.resources.getString(R.string.TRANSACTION_HISTORY_STATUS_DECLINED)
                    transactionStatusLbl.setTextColor(
                        itemView.resources.getColor(R.color.text_negative, null)
                    )
                    transactionAmountPlusMinus.setTextColor(
                        itemView.resources.getColor(R.color.text_dark_low, null)
                    )
                    transactionAmountLbl.setTextColor(
                        itemView.resources.getColor(R.color.text_dark_low, null)
                    )
                    // Leaving here keeps the muted amount colours, just as in the voided branch.
                    return

                }

                else -> {

                }
            }

            // Only an exact "+" gives the positive colour. A "-" or an empty sign both take the
            // dark colour. For example, a refund with no detail keeps its "+" and is coloured
            // positive even though its amount is empty. Every path through the method sets both
            // amount colours, either here or in the voided, cancelled and declined branches.
            if (transactionAmountPlusMinus.text == "+") {
                transactionAmountPlusMinus.setTextColor(
                    itemView.resources.getColor(R.color.text_positive, null)
                )
                transactionAmountLbl.setTextColor(
                    itemView.resources.getColor(R.color.text_positive, null)
                )

            } else {
                transactionAmountPlusMinus.setTextColor(
                    itemView.resources.getColor(R.color.text_dark_high, null)
                )
                transactionAmountLbl.setTextColor(
                    itemView.resources.getColor(R.color.text_dark_high, null)
                )

            }
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so hidden views take no space in the row layout.
     */
    private fun applyVisibility() {
        binding.separator.visibility = if (showSeparator) View.VISIBLE else View.GONE
        binding.imgArrowRight.visibility = if (showArrowRight) View.VISIBLE else View.GONE
    }

    override fun onClick(v: View?) {
        // Passes the last bound record to the delegate. Before any bind this is null.
        delegate.onItemClickFromViewHolder(transactionVO)
    }


}
