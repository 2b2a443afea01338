/*
 * Binds one operating-hours entry into a recycler row in one of two modes fixed at construction by
 * single. In single mode the row is labelled as today and shows only the hours text. Otherwise it
 * shows the weekday name and hours, and highlights the row whose dayId matches today's index from
 * CardUtils. Both modes choose the hours text the same way: closed, open all day, or the entry's
 * periods one per line. The layout's own text colours are captured when the holder is built, so
 * rows that are not today can be restored after recycling.
 */
package my.com.elnefen.posh.ui.component.viewHolders

import android.view.LayoutInflater
import android.view.ViewGroup
import java.time.LocalDate
import my.com.elnefen.SSMobilePoshMiniCore.internal.CardUtils
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSOperatingHoursDetailVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.databinding.ViewholderOperationHoursRowBinding

/**
 * single is passed to the base class as well as kept here, and it decides which binding branch
 * every later bind takes.
 */
class OperatingHoursDetailViewHolder(
    delegate: SSViewHolderDelegate<*>?,
    parent: ViewGroup?,
    isClickable: Boolean,
    private var single: Boolean,  // 是不是只显示今天的营业时间
    private val vb: ViewholderOperationHoursRowBinding = ViewholderOperationHoursRowBinding.inflate(
        LayoutInflater.from(SSPoshApp.getCurrentActiveContext()),
        parent,
        false
    ),
) : SSViewHolder<SSOperatingHoursDetailVO>(delegate, vb.root, isClickable, single) {
    /**
     * ------------------------------------------------------------
     *  Result Vars
     * ------------------------------------------------------------
     */
    private var item: SSOperatingHoursDetailVO? = null
    /**
     * These are read from the freshly inflated layout before any bind has recoloured the labels,
     * so they hold the layout's own colours for restoring rows that are not today.
     */
    private val defaultDayColors = vb.lblOperationDay.textColors
    private val defaultHoursColors = vb.lblOperationHours.textColors

    override fun bindRowWithObject(item: SSOperatingHoursDetailVO?, position: Int, viewType: Int) {

        // Set as Current Item
        this.item = item
        // This is null when item is null, and only the all-days branch uses it; the single branch
        // labels the row as today instead.
        val dayOfWeekString: String? = item?.let { CardUtils.getDayOfWeekName(it.dayId) }
        vb.apply {

            // A null item changes no views, so a recycled row keeps whatever the previous bind put
            // there.
            item?.let { item ->
                if (single) { // 只显示今天的营业时间
                    // 显示今天的时间段列表
                    var periodString: String = ""
                    // The closed check comes first, so an entry flagged all day but not open today
                    // still shows as closed; the isOpenToday test in the next branch is then
                    // always true.
                    if (!item.isOpenToday) {
                        lblOperationHours.text =
                            SSPoshApp.getAppContext()
                                .getString(R.string.MERCHANT_DETAIL_LBL_OPERATING_CLOSED)
                    } else if (item.isOpenAllDay && item.isOpenToday) {
                        lblOperationHours.text =
                            SSPoshApp.getAppContext()
                                .getString(R.string.MERCHANT_DETAIL_LBL_OPERATING_ALL_DAY)
                    } else {
                        // Two periods 09:00–12:00 and 14:00–18:00 build "09:00 - 12:00\n14:00 -
                        // 18:00\n", and the trim below drops the last newline. An empty periodList
                        // leaves the hours label blank.
                        item.periodList.forEach {
                            periodString += "${it.openTime} - ${it.closeTime}\n"
                        }
                        // Remove the last "\n" in the String
                        if (periodString.isNotEmpty()) {
                            periodString = periodString.substring(0, periodString.length - 1)
                        }
                        lblOperationHours.text = periodString
                    }
                    lblOperationDay.text =
                        SSPoshApp.getAppContext()
                            .getString(R.string.MERCHANT_DETAIL_LBL_OPERATING_TODAY)
                } else { // 显示所有天的营业时间
                    // Day Label
                    lblOperationDay.text = dayOfWeekString
                    // 显示对应星期几的时间段列表
                    var periodString: String = ""
                    if (!item.isOpenToday) {
                        lblOperationHours.text =
                            SSPoshApp.getAppContext()
                                .getString(R.string.MERCHANT_DETAIL_LBL_OPERATING_CLOSED)
                    } else if (item.isOpenAllDay && item.isOpenToday) {
                        lblOperationHours.text =
                            SSPoshApp.getAppContext()
                                .getString(R.string.MERCHANT_DETAIL_LBL_OPERATING_ALL_DAY)
                    } else {
                        item.periodList.forEach {
                            periodString += "${it.openTime} - ${it.closeTime}\n"
                        }
                        // Remove the last "\n" in the String
                        if (periodString.isNotEmpty()) {
                            periodString = periodString.substring(0, periodString.length - 1)
                        }
                        lblOperationHours.text = periodString
                    }

                    // Update the Text color if today
                    if (item.dayId == currentDayId()) {
                        // Colour is set for the current day; other days get the layout colours back.
                        lblOperationDay.setTextColor(
                            SSPoshApp.getAppContext().getColor(R.color.text_dark_high)
                        )
                        lblOperationHours.setTextColor(
                            SSPoshApp.getAppContext().getColor(R.color.text_dark_high)
                        )
                    } else {
                        lblOperationDay.setTextColor(defaultDayColors)
                        lblOperationHours.setTextColor(defaultHoursColors)
                    }
                }
            }

        }
    }

    /**
     * 获取今天是星期几
     */
    private fun currentDayId(): Int {
        // Today comes from the device clock in the default time zone on each call, so the
        // highlight only moves past midnight when rows are bound again.
        val currentDate = LocalDate.now()
        return CardUtils.getDayOfWeekIndex(currentDate)
    }
}
