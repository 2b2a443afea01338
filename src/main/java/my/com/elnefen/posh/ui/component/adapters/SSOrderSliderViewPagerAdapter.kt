/*
 * Builds one ViewPager page per order, showing the ORDER_LBL_BY text followed by the collection
 * time as a clock string, with the merchant name on its own label. Pages are inflated straight
 * into the container and removed in destroyItem. POSITION_NONE makes every page rebuild when
 * orderList changes and notifyDataSetChanged runs.
 */
package my.com.elnefen.posh.ui.component.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.viewpager.widget.PagerAdapter
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import my.com.elnefen.SSMobilePosEngine.service.vo.innerVo.SSPosOrderDetailVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.common.Constants
import my.com.elnefen.posh.databinding.ViewOrderSliderLayoutBinding

class SSOrderSliderViewPagerAdapter(
        private var context: Context, var orderList: List<SSPosOrderDetailVO>?,
) : PagerAdapter() {

    private val defaultLayoutHeight = 105
    private val spacingBetweenDefaultLayoutAndDots = 10

    /**
     * Replaced on each instantiateItem, so it only refers to the most recently built page.
     */
    lateinit var vb: ViewOrderSliderLayoutBinding

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as RelativeLayout)
    }

    override fun getCount(): Int {
        return orderList?.size ?: 0
    }

    /**
     * Returning POSITION_NONE discards all pages on notifyDataSetChanged, so a new orderList is
     * shown in full.
     */
    override fun getItemPosition(obj: Any): Int {
        return POSITION_NONE
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        vb = ViewOrderSliderLayoutBinding.inflate(LayoutInflater.from(context), container, true)

        // Shows time of day only, in Constants.DEFAULT_LOCALE, such as 14:05 becoming "2:05 PM".
        val format: DateFormat = SimpleDateFormat("h:mm a", Constants.DEFAULT_LOCALE)
        val instance = Calendar.getInstance()
        // collectionTime is read as epoch milliseconds. The placeholder order the landing screen
        // seeds the slider with has none, and its page stays empty until the orders arrive.
        val collectionTime = orderList?.get(position)?.collectionTime ?: return vb.root
        // Calendar.getInstance uses the device's default time zone, so the same instant can show
        // different clock times on different devices.
        instance.timeInMillis = collectionTime.toLong()
        val collectionAt = format.format(instance.time)
        val merchantName = orderList?.get(position)?.merchantDetail?.merchantName
        // A single space joins the label and the time, e.g. "<label> 2:05 PM".
        val timeText = context.getText(R.string.ORDER_LBL_BY).toString() + " " + collectionAt

        vb.lblOrderSliderTime.text = timeText
        // A missing merchant detail or name passes null, which a TextView shows as empty text.
        vb.lblOrderSliderMerchant.text = merchantName

        return vb.root
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj as RelativeLayout
    }
}
