package my.com.elnefen.SSMobilePoshMiniCore.internal

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import my.com.elnefen.posh.databinding.ViewCustomStampCardBinding

/**
 * One stamp slot of a stamp card. A collected stamp (highlighted) shows the logo of the merchant
 * it was collected at; a slot not yet collected shows the empty stamp. A redeemed or expired card
 * draws every slot under the alpha filter.
 */
class StampCardView(
    context: Context,
    imageUrl: String?,
    isHighLight: Boolean,
    isAlpha: Boolean
) : ConstraintLayout(context) {

    private val binding = ViewCustomStampCardBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        if (isHighLight) {
            binding.imgFilterFilled.visibility = View.VISIBLE
            binding.imgFilterUnfilled.visibility = View.GONE
            Glide.with(context)
                .load(imageUrl)
                .into(binding.imgFilterFilled)
        } else {
            binding.imgFilterFilled.visibility = View.GONE
            binding.imgFilterUnfilled.visibility = View.VISIBLE
        }
        binding.imgFilterAlpha.visibility = if (isAlpha) View.VISIBLE else View.GONE
    }
}
