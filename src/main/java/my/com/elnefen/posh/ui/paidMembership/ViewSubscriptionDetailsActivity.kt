/*
 * Shows the details of one paid membership purchase, read once from a serializable intent extra
 * when the screen is created. onCreate must read the extra before initViews, because initViews,
 * applyTransactionStatus and buildDetailRows all read paidMembershipDetail and treat a null value
 * as missing data rather than failing. initViews fills the amount label and a colored status
 * badge, then setupRecyclerViewAdapter turns the same detail into a fixed list of six title and
 * description rows. The rows are built once in onCreate and are not rebuilt afterwards by this
 * code.
 */
package my.com.elnefen.posh.ui.paidMembership

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import java.util.Locale
import my.com.elnefen.SSMobilePoshMiniCore.internal.CardUtils
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksPaidMembershipDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksPaymentDetailVO
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSSingleRowRecyclerViewAdapter
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.SSMobileUtilEngine.common.DateUtil
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType
import my.com.elnefen.posh.R
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.databinding.ActivityViewSubscriptionDetailsBinding
import my.com.elnefen.posh.model.vo.SingleRowModelVO
import my.com.elnefen.posh.ui.base.CustomUIAppBaseActivity
import my.com.elnefen.posh.ui.component.viewHolders.SimpleTwoTextViewHolder

/**
 * The calls in onCreate rely on the base activity for content, navigation, banner and title setup,
 * and its back button handler simply finishes the screen.
 */
class ViewSubscriptionDetailsActivity: CustomUIAppBaseActivity() {

    /**
     * Assigned in onCreate before any view is touched; because it is lateinit, reading it earlier
     * throws.
     */
    private lateinit var binding: ActivityViewSubscriptionDetailsBinding

    /**
     * Held as a field so the adapter outlives setupRecyclerViewAdapter; it stays null until that
     * method runs.
     */
    private var subscriptionDetailsRecyclerViewAdapter: SSSingleRowRecyclerViewAdapter<SingleRowModelVO>? = null

    /**
     * Null when the intent has no extras, lacks the key or holds a value of another class; every
     * reader handles null.
     */
    private var paidMembershipDetail: SSSuperksPaidMembershipDetailVO? = null

    override fun btnBackOnClicked(view: View?) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityViewSubscriptionDetailsBinding.inflate(layoutInflater)
        super.setContentViewWithAnimation(binding.root, false)
        super.setNavBackButtonHidden(false,false)
        super.setBannerTheme(Enums.BannerUITheme.Normal)
        super.setTitle(R.string.TIER_SUBSCRIPTION_DETAILS_TITLE)
        super.setActionBarTransparentWithButtons(true)

        // Must run before initViews, which reads paidMembershipDetail to fill every label and row.
        readIntentExtras()
        initViews()
    }

    private fun readIntentExtras() {
        // intent is a platform type, so this guard leaves paidMembershipDetail null rather than
        // throwing.
        val intent = intent ?: return
        val extras = intent.extras

        paidMembershipDetail = extras?.let {
            // From API 33 the typed getSerializable overload is used. Older releases use the
            // deprecated untyped call with a safe cast, so a value of the wrong class yields null
            // instead of a ClassCastException.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable("Paid_Tier_Subscription_Detail_Intent", SSSuperksPaidMembershipDetailVO::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getSerializable("Paid_Tier_Subscription_Detail_Intent") as? SSSuperksPaidMembershipDetailVO
            }
        }
    }

    /**
     * Maps the channel type to a label. A card channel takes its title from the card type through
     * CardUtils, and a CASA channel gets the online banking string. Any other channel, or a null
     * detail, gives an empty string, so the payment method row shows blank text rather than the
     * dash used for the date.
     */
    private fun getPaymentChannelLabel(paymentDetail: SSSuperksPaymentDetailVO?): String {
        var result = ""
        if (paymentDetail != null) {
            val channelTypeId = paymentDetail.channelTypeId
            when {
                channelTypeId == SSMobileWalletCoreEnumType.ChannelType.ChannelTypeSpendingCreditDebitCard.id -> {
                    val cardType = SSMobileWalletCoreEnumType.CardType.fromId(paymentDetail.cardTypeId)
                    result = CardUtils.getCardTitle(this, cardType)
                }
                channelTypeId == SSMobileWalletCoreEnumType.ChannelType.ChannelTypeSpendingCASA.id -> {
                    result = resources.getString(R.string.TIER_SUBSCRIPTION_DETAILS_ONLINE_BANKING)
                }
            }
        }
        return result
    }

    /**
     * The rows are returned in display order: date, membership name, paid to, payment method,
     * transaction ID, delivery. The date row shows the default dash when the timestamp is missing
     * or not numeric.
     */
    private fun buildDetailRows(): MutableList<SingleRowModelVO> {
        val result = mutableListOf<SingleRowModelVO>()
        val intentDetail = paidMembershipDetail

        // DATE & TIME
        val dateRow = SingleRowModelVO()
        // The "" fallback makes the date optional: a missing or non-numeric value shows the dash.
        val timestampStr = intentDetail?.transactionDetail?.transactionDateTime ?: ""
        // The value is read as epoch milliseconds; it is null when the transaction detail or its
        // date is missing, or when the value is not numeric.
        val timestampLong = timestampStr.toLongOrNull()
        val formattedDate = timestampLong?.let { DateUtil.format(it, "d MMM yyyy, h:mm aa") }
            ?: resources.getString(R.string.TXT_DEFAULT_DASH)
        dateRow.rowTitle = resources.getString(R.string.TIER_SUBSCRIPTION_DETAILS_DATE_AND_TIME)
        dateRow.rowDescription = formattedDate
        result.add(dateRow)

        // PAID MEMBERSHIP NAME
        val membershipRow = SingleRowModelVO()
        membershipRow.rowTitle = resources.getString(R.string.TIER_SUBSCRIPTION_DETAILS_PAID_MEMBERSHIP_NAME)
        // Unlike the date row, a null name, payee or transaction ID is passed through as a null
        // description and is not replaced with the dash.
        membershipRow.rowDescription = intentDetail?.paidMembershipName
        result.add(membershipRow)

        // PAID TO
        val paidToRow = SingleRowModelVO()
        paidToRow.rowTitle = resources.getString(R.string.TIER_SUBSCRIPTION_DETAILS_PAID_TO)
        paidToRow.rowDescription = intentDetail?.membershipPaymentDetail?.payingToName
        result.add(paidToRow)

        // PAYMENT METHOD
        val paymentMethodRow = SingleRowModelVO()
        paymentMethodRow.rowTitle = resources.getString(R.string.TIER_SUBSCRIPTION_DETAILS_PAYMENT_METHOD)
        // The payment method comes from the transaction detail, not from membershipPaymentDetail,
        // which feeds the paid-to row and the amount label.
        val paymentDetail = intentDetail?.transactionDetail?.paymentDetail
        paymentMethodRow.rowDescription = getPaymentChannelLabel(paymentDetail)
        result.add(paymentMethodRow)

        // TRANSACTION ID
        val transactionIdRow = SingleRowModelVO()
        transactionIdRow.rowTitle = resources.getString(R.string.TIER_SUBSCRIPTION_DETAILS_TRANSACTION_ID)
        transactionIdRow.rowDescription = intentDetail?.transactionDetail?.transactionId
        result.add(transactionIdRow)

        // DELIVERY DETAILS
        val deliveryRow = SingleRowModelVO()
        // The address is formatted only when it is present, so CardUtils is never handed a null
        // address.
        val formattedAddress = intentDetail?.userProfile?.deliveryAddress?.let {
            CardUtils.formatSuperksAddress(it)
        }
        // With a missing profile, name, number or address, that line is left blank. The "+" is
        // prefixed only to a present mobile number, which is expected without its own plus sign.
        val deliveryContent = String.format(
            Locale.getDefault(),
            "%s\n%s\n%s",
            intentDetail?.userProfile?.fullName ?: "",
            intentDetail?.userProfile?.mobileNo?.let { "+$it" } ?: "",
            formattedAddress ?: ""
        )
        // The description always holds exactly two newlines. For example, a name and a number with
        // no address give the name, then the plus-prefixed number, then an empty third line.
        deliveryRow.rowTitle = resources.getString(R.string.TIER_SUBSCRIPTION_DETAILS_DELIVERY_DETAILS)
        deliveryRow.rowDescription = deliveryContent
        result.add(deliveryRow)

        return result
    }

    private fun initViews() {
        // The membership payment detail is passed on even when it is null; the label shows
        // whatever CardUtils returns.
        binding.lblSubscriptionAmount.text = CardUtils.getMembershipPaymentText(paidMembershipDetail?.membershipPaymentDetail)

        // The status is resolved only when a transaction detail exists. Without one the label
        // shows the dash and keeps its default color and visibility, because
        // applyTransactionStatus is never called.
        val transactionStatusType = paidMembershipDetail?.transactionDetail?.let {
            SSMobileWalletCoreEnumType.TransactionStatusType.fromId(it.transactionStatusId)
        }
        val transactionStatusName = transactionStatusType?.let { applyTransactionStatus(it) }
            ?: resources.getString(R.string.TXT_DEFAULT_DASH)
        binding.lblTransactionStatus.text = transactionStatusName

        setupRecyclerViewAdapter()
    }

    /**
     * Besides returning the localized status name, this sets the label's text color and the badge
     * background. Open and processing read as pending, approved and settled as success, declined
     * and cancelled as declined, and voided has its own name. Declined, cancelled and voided share
     * the negative text color and the voided background.
     */
    private fun applyTransactionStatus(transactionStatusType: SSMobileWalletCoreEnumType.TransactionStatusType): String {
        var transactionStatusName: String

        when (transactionStatusType) {
            SSMobileWalletCoreEnumType.TransactionStatusType.TransactionStatusTypeOpen, SSMobileWalletCoreEnumType.TransactionStatusType.TransactionStatusTypeProcessing -> {
                transactionStatusName = getString(R.string.TRANSACTION_HISTORY_STATUS_PENDING)

                binding.lblTransactionStatus.setTextColor(resources.getColor(R.color.text_pending, null))
                binding.bgTransactionStatus.setCardBackgroundColor(ContextCompat.getColor(this, R.color.status_bg_pending))

            }
            SSMobileWalletCoreEnumType.TransactionStatusType.TransactionStatusTypeApproved, SSMobileWalletCoreEnumType.TransactionStatusType.TransactionStatusTypeSettled -> {
                transactionStatusName = getString(R.string.TRANSACTION_HISTORY_STATUS_SUCCESS)

                binding.lblTransactionStatus.setTextColor(resources.getColor(R.color.text_positive, null))
                binding.bgTransactionStatus.setCardBackgroundColor(ContextCompat.getColor(this, R.color.status_bg_approved))

            }
            SSMobileWalletCoreEnumType.TransactionStatusType.TransactionStatusTypeDeclined, SSMobileWalletCoreEnumType.TransactionStatusType.TransactionStatusTypeCancelled -> {
                transactionStatusName = getString(R.string.TRANSACTION_HISTORY_STATUS_DECLINED)

                binding.lblTransactionStatus.setTextColor(resources.getColor(R.color.text_negative, null))
                binding.bgTransactionStatus.setCardBackgroundColor(ContextCompat.getColor(this, R.color.status_bg_voided))

            }
            SSMobileWalletCoreEnumType.TransactionStatusType.TransactionStatusTypeVoided ->{
                transactionStatusName = getString(R.string.TRANSACTION_HISTORY_STATUS_VOIDED)

                binding.lblTransactionStatus.setTextColor(resources.getColor(R.color.text_negative, null))
                binding.bgTransactionStatus.setCardBackgroundColor(ContextCompat.getColor(this, R.color.status_bg_voided))

            }
            else -> {
                // Any other status hides both the label and the badge, so the dash returned here
                // is set on a view that is no longer shown.
                transactionStatusName = getString(R.string.TXT_DEFAULT_DASH)

                binding.lblTransactionStatus.visibility = View.GONE
                binding.bgTransactionStatus.visibility = View.GONE
            }
        }

        return transactionStatusName
    }

    private fun setupRecyclerViewAdapter() {
        // The rows are built here, after initViews has already read the same detail, and are
        // handed to the adapter as its data set.
        val dataSet = buildDetailRows()

        subscriptionDetailsRecyclerViewAdapter = object : SSSingleRowRecyclerViewAdapter<SingleRowModelVO>(dataSet) {
            // The rows are display-only, so clicks and toggles are ignored.
            override fun onItemClick(item: SingleRowModelVO?) {}
            override fun onToggleClick(item: SingleRowModelVO?, toggleState: Boolean) {}
            override fun getViewHolder(parent: ViewGroup?, viewType: Int): SSViewHolder<SingleRowModelVO> {
                // Every view type gets the same SimpleTwoTextViewHolder, so all six rows use one
                // holder class.
                return SimpleTwoTextViewHolder(this, parent, false)
            }
        }

        binding.subscriptionDetailsRecyclerView.apply {
            // The activity serves as the context for the layout manager, which lays the rows out
            // in a vertical list by default.
            layoutManager = LinearLayoutManager(this@ViewSubscriptionDetailsActivity)
            itemAnimator = DefaultItemAnimator()
            adapter = subscriptionDetailsRecyclerViewAdapter
        }
    }
}
