/*
 * Builds one banner page per news item for a ViewPager, choosing what to show from the item's
 * title, local drawable id and web image URL. An item with none of these gets a fixed-size empty
 * slot with a margin above the page dots. A title or a positive drawable id shows the slider
 * block, and a URL is loaded through Glide with a default banner as the error and fallback image.
 * Pages are inflated straight into the container, and destroyItem and isViewFromObject both
 * require the layout's root to be a RelativeLayout.
 */
package my.com.elnefen.posh.ui.component.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import kotlin.math.roundToInt
import my.com.elnefen.SSMobileWalletSDK.inHouse.vo.SSNewsDetailVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.databinding.ViewImageSliderLayoutBinding

class SSImageSliderViewPagerAdapter(
    private var context: Context, var newDetailList: List<SSNewsDetailVO>?,
) : PagerAdapter() {

    /**
     * Height in dp of the empty slot, scaled by screen density below, e.g. 105 × 2.0 = 210 px.
     */
    private val defaultLayoutHeight = 105
    /**
     * Bottom margin in dp under the empty slot, e.g. 10 × 3.0 = 30 px on a density-3 screen.
     */
    private val spacingBetweenDefaultLayoutAndDots = 10

    lateinit var binding: ViewImageSliderLayoutBinding

    /**
     * Removes the view returned by instantiateItem; the cast throws if that view is not a
     * RelativeLayout.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as RelativeLayout)
    }

    override fun getCount(): Int {
        return newDetailList?.size ?: 0
    }

    /**
     * Marks every page as gone after notifyDataSetChanged, so replacing newDetailList rebuilds all
     * pages instead of keeping stale views.
     */
    override fun getItemPosition(obj: Any): Int {
        return POSITION_NONE
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Passing true adds the page to the container here, as PagerAdapter expects. binding is
        // replaced on each call, so it only refers to the most recently built page.
        binding = ViewImageSliderLayoutBinding.inflate(LayoutInflater.from(context), container, true)
        val webImageUrl = newDetailList?.get(position)?.newsImageUrl
        val internalImageId = newDetailList?.get(position)?.newsImageId
        val textDescription = newDetailList?.get(position)?.newsTitle
        // A null or zero id counts as no image, matching the positive-id check further down.
        if (textDescription.isNullOrEmpty() && (internalImageId == null || internalImageId == 0) && webImageUrl.isNullOrEmpty()) {
            val density = binding.layoutSlider.resources.displayMetrics.density

            (binding.layoutSlider.layoutParams as ViewGroup.MarginLayoutParams).apply {
                height = (defaultLayoutHeight * density).roundToInt()
            }.also {
                it.bottomMargin = (density * spacingBetweenDefaultLayoutAndDots).roundToInt()
            }
        }

        // E.g. title "Sale" with id 0 shows the label and leaves imageViewInternal unset, while id
        // > 0 with no title shows the image and hides the label.
        if ((internalImageId != null && internalImageId > 0) || !textDescription.isNullOrEmpty()) {
            binding.layoutSlider.visibility = View.VISIBLE

            if (!textDescription.isNullOrEmpty()) {
                binding.lblImageSlider.text = textDescription
            } else {
                binding.lblImageSlider.visibility = View.GONE
            }

            if (internalImageId != null && internalImageId > 0) {
                binding.imageViewInternal.setImageResource(internalImageId)
                // If the item also has a URL, the block below makes imageViewUrl visible again.
                binding.imageViewUrl.visibility = View.GONE
            }
        } else {
            // The slider block hides only when there is neither title nor positive image id and a URL
            // is shown below; an item with nothing keeps the default slot sized above.
            binding.layoutSlider.visibility = if (webImageUrl.isNullOrEmpty()) View.VISIBLE else View.GONE
        }

        if (!webImageUrl.isNullOrEmpty()) {
            binding.imageViewUrl.visibility = View.VISIBLE
            // error covers a failed load and fallback covers a null model; an empty URL never
            // reaches this call.
            Glide.with(context).load(webImageUrl).error(R.drawable.img_illustration_banner_default)
                .fallback(R.drawable.img_illustration_banner_default).into(binding.imageViewUrl)
        }

        return binding.root
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj as RelativeLayout
    }
}
