/*
 * Shows one SingleRowModelVO as a row with several options. The row can be dimmed when inactive,
 * show an icon from a resource, a URL or a fallback, show a cover, show one right-side control,
 * and show a title, a subtitle and a separator margin. Each bind sets every view's visibility
 * again, so recycled rows do not keep state from earlier items. Toggle changes reach the delegate
 * through onCheckedChanged. The isInitializing flag hides the one callback that a bind causes
 * itself. On radio rows a click ticks the radio and reports after a short delay; other rows report
 * at once.
 */
package my.com.elnefen.posh.ui.component.viewHolders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import com.bumptech.glide.Glide
import java.util.Timer
import java.util.TimerTask
import my.com.elnefen.SSMobileAndroidUtilEngine.ui.UIUtil
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.databinding.ViewholderSectionChildBinding
import my.com.elnefen.posh.model.vo.SingleRowModelVO

class SectionChildViewHolder(delegate: SSViewHolder.SSViewHolderDelegate<*>?,
                             parent: ViewGroup?,
                             isClickable: Boolean,
                             private val binding: ViewholderSectionChildBinding =
                                 ViewholderSectionChildBinding.inflate(
                                     LayoutInflater.from(SSPoshApp.getCurrentActiveContext()),
                                     parent,
                                     false
                                 )
): SSViewHolder<SingleRowModelVO>(delegate, binding.root, isClickable), CompoundButton.OnCheckedChangeListener {

    private var item: SingleRowModelVO? = null
    /**
     * Read when the holder is built, so that RightArrowButton can undo the selected icon that
     * SelectedButton puts on the same view.
     */
    private val defaultArrowDrawable = binding.imageArrowRight.drawable

    init {
        // Registered once for the holder's life. The listener also fires on checks made in code,
        // which is why isInitializing exists.
        binding.switchToggle.setOnCheckedChangeListener(this)
    }
    override fun bindRowWithObject(singleRowModelVO: SingleRowModelVO, rowIndex: Int, extra: Int) {
        item = singleRowModelVO
        // Writes the position into the model, so the delegate gets the row index with the item.
        singleRowModelVO.rowIndex = rowIndex
        item?.run {
            // An inactive row is dimmed and not clickable. Further down, ToggleButton also turns
            // clickability off, even for active rows.
            if (isInactive) {
                itemView.isClickable = false
                itemView.alpha = 0.3f
            } else {
                itemView.isClickable = true
                itemView.alpha = 1f
            }
            binding.imgIcon.alpha = iconAlpha

            if (isShowIconImage) {
                binding.imgIcon.visibility = View.VISIBLE
                binding.imgIconCover.visibility = View.VISIBLE
                // Clears any Glide request still pending on this view. This stops a URL load
                // started for an earlier bound row from finishing over the image set now.
                Glide.with(itemView.context).clear(binding.imgIcon)
                // The order is: resource id, then URL, then fallback id, then hiding. For example,
                // iconID 0 with no URL and fallbackIconID 0 hides the icon.
                if (iconID > 0) {
                    binding.imgIcon.setImageResource(iconID)
                } else {
                    if (iconURL.isNullOrEmpty()) {
                        if (fallbackIconID > 0) {
                            binding.imgIcon.setImageResource(fallbackIconID)
                        } else {
                            binding.imgIcon.visibility = View.GONE
                        }
                    } else {
                        // The same drawable is used while loading, on load error and when the URL
                        // given to Glide is null.
                        val fallbackDrawableId = if (fallbackIconID > 0) fallbackIconID else R.drawable.icn_service_empty
                        // Image load with real URL, if failed to load use default image
                        Glide.with(itemView.context)
                            .load(iconURL)
                            .placeholder(fallbackDrawableId)
                            .error(fallbackDrawableId)
                            .fallback(fallbackDrawableId)
                            .into(binding.imgIcon)
                    }
                }

                // The image cover
                if (binding.imgIcon.visibility == View.VISIBLE && iconCoverID > 0) {
                    binding.imgIconCover.setImageResource(iconCoverID)
                } else {
                    // This branch is also taken when the icon was hidden above, so a cover never
                    // shows without its icon.
                    binding.imgIconCover.visibility = View.GONE
                }
            } else {
                binding.imgIcon.visibility = View.GONE
                binding.imgIconCover.visibility = View.GONE
            }

            rightButton?.let {
                // All five controls are hidden first, then only the one named by rightButton is
                // shown. This keeps a recycled row from showing two controls.
                binding.layoutRightIcon.visibility = View.VISIBLE

                binding.imageArrowRight.visibility = View.GONE
                binding.imageArrowRightSmall.visibility = View.GONE
                binding.btnDelete.visibility = View.GONE
                binding.switchToggle.visibility = View.GONE
                binding.radioButtonRight.visibility = View.GONE

                when(it) {
                    Enums.RecyclerViewSingleRowShowButton.DeleteButton -> {
                        binding.btnDelete.visibility = View.VISIBLE
                    }
                    Enums.RecyclerViewSingleRowShowButton.RightArrowButton -> {
                        binding.imageArrowRight.visibility = View.VISIBLE
                        binding.imageArrowRight.setImageDrawable(defaultArrowDrawable)
                    }
                    Enums.RecyclerViewSingleRowShowButton.SmallRightArrowButton -> {
                        binding.imageArrowRightSmall.visibility = View.VISIBLE
                    }
                    Enums.RecyclerViewSingleRowShowButton.ToggleButton -> {
                        // Disable click on the whole item view
                        itemView.isClickable = false
                        binding.switchToggle.visibility = View.VISIBLE
                        // The check is set only when it differs from the model. setChecked fires
                        // the listener only on a real change, so setting the same value would
                        // leave isInitializing true and silence the user's next toggle.
                        if (isToggleFlag != binding.switchToggle.isChecked) {
                            isInitializing = true
                            binding.switchToggle.isChecked = isToggleFlag
                        }
                    }
                    Enums.RecyclerViewSingleRowShowButton.RadioButton -> {
                        binding.radioButtonRight.visibility = View.VISIBLE
                        // No listener is attached to the radio, so setting it here sends nothing
                        // to the delegate.
                        if (isRadioFlag != binding.radioButtonRight.isChecked) {
                            binding.radioButtonRight.isChecked = isRadioFlag
                        }
                    }
                    // Reuses the arrow view with a selected icon; the RightArrowButton branch
                    // restores the layout's original drawable.
                    Enums.RecyclerViewSingleRowShowButton.SelectedButton -> {
                        binding.imageArrowRight.visibility = View.VISIBLE
                        binding.imageArrowRight.setImageResource(R.drawable.icn_radio_selected)
                    }
                    else -> {
                        // Any other enum value hides the whole right-side container.
                        binding.layoutRightIcon.visibility = View.GONE
                    }
                }
            } ?: kotlin.run {
                binding.layoutRightIcon.visibility = View.GONE
            }

            // Set label title
            binding.lblTitle.visibility = if (rowTitle.isNullOrEmpty()) View.GONE else View.VISIBLE
            binding.lblTitle.text = rowTitle

            // Set label description
            binding.lblSubtitle.visibility = if (rowDescription.isNullOrEmpty()) View.GONE else View.VISIBLE
            binding.lblSubtitle.text = rowDescription

            // -1 leaves the separator's margins as they are. Any other value is turned from dp to
            // pixels and used for both start and end.
            if (separatorMarginLR != -1) {
                binding.separator.let {
                    val layoutParams = it.layoutParams as ViewGroup.MarginLayoutParams
                    val margin = UIUtil.dpToPixels(it.context, separatorMarginLR.toFloat()).toInt()
                    layoutParams.marginStart = margin
                    layoutParams.marginEnd = margin
                    it.layoutParams = layoutParams
                }
            }
        }
    }

    /**
     * Set only just before the bind changes the switch in code. The first callback after that
     * clears it.
     */
    private var isInitializing = false

    /**
     * Callbacks from binding are dropped once. Every other change goes to the delegate with the
     * stored item and the new state.
     */
    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        if (isInitializing) {
            isInitializing = false
        } else {
            delegate.onToggleClickFromViewHolder(item, isChecked)
        }
    }

    override fun onClick(v: View) {
        if (binding.radioButtonRight.visibility == View.VISIBLE) {
            binding.radioButtonRight.isChecked = true
            // Each click makes a new Timer. The task cancels that Timer when it runs, so its
            // thread stops after this one run. The 300 ms delay lets the ticked radio show before
            // the delegate is called.
            val timer = Timer()
            // The delegate is posted back to the main thread from the Timer's background thread.
            timer.schedule(object : TimerTask() {
                override fun run() {
                    timer.cancel()
                    itemView.post { delegate.onItemClickFromViewHolder(item) }
                }
            }, 300)
        } else {
            delegate.onItemClickFromViewHolder(item)
        }
    }
}
