/*
 * Groups two list holders under one outer class that has no members of its own: a notification row
 * and a section header that shows a plain string. The row holder attaches its delete-button and
 * row listeners once at construction. Those listeners read notificationVO when clicked, so they
 * always report the notification bound most recently. A delete is reported through
 * onToggleClickFromViewHolder with false, and a tap through onItemClickFromViewHolder.
 */
package my.com.elnefen.posh.ui.component.viewHolders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.SSMobileUtilEngine.common.DateUtil
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSNotificationVO
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.Constants
import my.com.elnefen.posh.databinding.ViewholderNotificationBinding
import my.com.elnefen.posh.databinding.ViewholderNotificationHeaderBinding

/**
 * Notification View Holder
 */
class NotificationViewHolder {

    class NotificationViewHolder(
        delegate: SSViewHolder.SSViewHolderDelegate<*>?,
        parent: ViewGroup?,
        isClickable: Boolean,
        private val binding: ViewholderNotificationBinding = ViewholderNotificationBinding.inflate(
            LayoutInflater.from(SSPoshApp.getCurrentActiveContext()), parent, false
        )
    ) :
        SSViewHolder<SSNotificationVO>(delegate, binding.root, isClickable) {
        /**
         * Replaced on each bind; both click handlers read it at click time.
         */
        private var notificationVO: SSNotificationVO? = null

        /**
         * Listeners are attached once per holder, not per bind, since binding only swaps the
         * stored notification.
         */
        init {
            setUpClickListeners()
        }

        override fun bindRowWithObject(
            notificationVO: SSNotificationVO?,
            rowIndex: Int,
            cardIndex: Int
        ) {
            this.notificationVO = notificationVO
            // The time is set only when the timestamp is non-null. It is parsed as epoch
            // milliseconds, so a non-numeric value throws NumberFormatException.
            notificationVO?.notificationDateTime?.let {
                binding.lblNotificationHistoryTime.text = DateUtil.format(
                    it.toLong(), "h:mm", Constants.DEFAULT_LOCALE)
            }
            // Empty titles and messages leave the labels blank.
            binding.lblNotificationHistoryTitle.text =
                notificationVO?.notificationTitle
            binding.lblNotificationHistoryDescription.text =
                notificationVO?.notificationMessage
            // Only an explicit isRead of true hides the unread marker; a null flag or null
            // notification shows it. INVISIBLE keeps the marker's space in the layout.
            binding.notificationUnreadView.visibility =
                if (notificationVO?.isRead == true) View.INVISIBLE else View.VISIBLE
        }

        private fun setUpClickListeners() {
            // The lambda parameter is the clicked view, passed on but not used by either handler.
            binding.imgBtnDelete.setOnClickListener { ignore ->
                onDeleteClick(
                    this,
                    ignore
                )
            }
            binding.layoutViewholderMain.setOnClickListener { ignore ->
                onRowClick(
                    this,
                    ignore
                )
            }
        }

        /**
         * Delete reuses the toggle callback with false, so the delegate must treat this call as a
         * delete request.
         */
        private fun onDeleteClick(notificationViewHolder: NotificationViewHolder, view: View) {
            notificationViewHolder.delegate.onToggleClickFromViewHolder(
                notificationViewHolder.notificationVO,
                false
            )
        }

        /**
         * Row taps send the current notification, possibly null, as the clicked item.
         */
        private fun onRowClick(notificationViewHolder: NotificationViewHolder, view: View) {
            notificationViewHolder.delegate.onItemClickFromViewHolder(notificationViewHolder.notificationVO)
        }
    }

    /**
     * Header rows bind only a title string; a null title leaves the label empty.
     */
    class NotificationHeaderViewHolder(
        delegate: SSViewHolder.SSViewHolderDelegate<*>?,
        parent: ViewGroup?,
        isClickable: Boolean,
        private val binding: ViewholderNotificationHeaderBinding = ViewholderNotificationHeaderBinding.inflate(
            LayoutInflater.from(SSPoshApp.getCurrentActiveContext()), parent, false
        )
    ) : SSViewHolder<String>(delegate, binding.root, isClickable) {
        override fun bindRowWithObject(headerTitle: String?, rowIndex: Int, cardIndex: Int) {
            binding.lblHeaderTitle.text = headerTitle
        }
    }
}
