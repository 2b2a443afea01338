/*
 * Binds one SingleRowModelVO into a payment-method row: an optional left icon with a cover image,
 * a title and subtitle, one right-side control chosen by the row's rightButton, the separator
 * margins and the text styles. Defaults read from the inflated layout at construction are restored
 * on every bind, so a recycled holder drops settings left by an earlier row. Taps go to mDelegate:
 * a row tap to onItemClickFromViewHolder, a switch change to onToggleClickFromViewHolder, and
 * delete or right-label taps to onButtonClickFromViewHolder. The isInitializing flag links
 * bindRowWithObject to onCheckedChanged.
 */
package my.com.elnefen.posh.ui.component.viewHolders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import com.bumptech.glide.Glide
import my.com.elnefen.SSMobileAndroidUtilEngine.ui.UIUtil
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.databinding.ViewholderPaymentMethodBinding
import my.com.elnefen.posh.model.vo.SingleRowModelVO

class PaymentMethodViewHolder(
    delegate: SSMultiActionViewHolder.SSMultiActionViewHolderDelegate<SingleRowModelVO>,
    parent: ViewGroup?,
    isClickable: Boolean,
    private val binding: ViewholderPaymentMethodBinding = ViewholderPaymentMethodBinding.inflate(
        LayoutInflater.from(SSPoshApp.getCurrentActiveContext()), parent, false
    ),
) : SSMultiActionViewHolder<SingleRowModelVO>(
    delegate,
    binding.root,
    isClickable
), CompoundButton.OnCheckedChangeListener {
    /**
     * Public and mutable so the companion helpers can reach the delegate through a holder
     * reference.
     */
    var mDelegate: SSMultiActionViewHolder.SSMultiActionViewHolderDelegate<SingleRowModelVO> = delegate
    /**
     * Last bound model, passed to every delegate callback; it can be null.
     */
    private var item: SingleRowModelVO? = null
    /**
     * Set only just before a programmatic switch change; the next onCheckedChanged clears it and
     * skips the delegate.
     */
    private var isInitializing = false
    /**
     * Captured once from the inflated layout because SelectedButton overwrites this image and
     * RightArrowButton must put it back.
     */
    private val defaultArrowRightDrawable = binding.imageArrowRight.drawable
    /**
     * Restored on each bind because the ToggleButton branch turns row clicks off.
     */
    private val defaultItemClickable = binding.root.isClickable
    /**
     * Kept so rows with separatorMarginLR of -1 get the layout's own margins back after a recycled
     * row changed them.
     */
    private val defaultSeparatorMarginStart =
        (binding.separator.layoutParams as ViewGroup.MarginLayoutParams).marginStart
    private val defaultSeparatorMarginEnd =
        (binding.separator.layoutParams as ViewGroup.MarginLayoutParams).marginEnd

    override fun bindRowWithObject(
        item: SingleRowModelVO?,
        position: Int,
        viewType: Int
    ) {
        this.item = item
        // Records the holder's adapter position on the model instead of the position argument.
        item?.rowIndex = adapterPosition

        this.item?.apply {
            binding.apply {
                // Setup Icon Image
                if (isShowIconImage) {
                    imgLeft.visibility = View.VISIBLE
                    imgLeftCover.visibility = View.VISIBLE

                    // Check for iconID first.
                    if (iconID > 0) {
                        imgLeft.setImageResource(iconID)
                        // Check for iconURL second
                    } else if (iconURL.isNullOrEmpty().not()) {
                        val fallback =
                            if (fallbackIconID > 0)
                                fallbackIconID!!
                            else
                                R.drawable.icn_service_empty

                        Glide.with(itemView.context)
                            .load(iconURL)
                            .placeholder(fallback)
                            .error(fallback)
                            .fallback(fallback)
                            .into(imgLeft)
                        // Check for fallbackIconID third as last resort.
                    } else if (fallbackIconID > 0) {
                        imgLeft.setImageResource(fallbackIconID)
                    } else {
                        imgLeft.visibility = View.GONE
                    }

                    // The cover needs a visible main image and a positive iconCoverID; a row with
                    // no icon source hides both.
                    if (imgLeft.visibility == View.VISIBLE && iconCoverID > 0) {
                        imgLeftCover.setImageResource(iconCoverID)
                    } else {
                        imgLeftCover.visibility = View.GONE
                    }

                } else {
                    imgLeft.visibility = View.GONE
                    imgLeftCover.visibility = View.GONE
                }

                // Inactive rows are drawn at 30% opacity but keep their click behaviour.
                layoutMain.alpha = if (isInactive) 0.3f else 1.0f
                // Without this reset a holder last used for a toggle row would stay unclickable.
                itemView.isClickable = defaultItemClickable

                // Setup Right Button
                rightButton?.apply {
                    layoutRightIcon.visibility = View.VISIBLE

                    // Every right-side control is hidden first so only the one picked below is
                    // shown after recycling.
                    imageArrowRight.visibility = View.GONE
                    imageArrowDown.visibility = View.GONE
                    btnDelete.visibility = View.GONE
                    radioButtonRight.visibility = View.GONE
                    switchToggle.visibility = View.GONE
                    btnTextRight.visibility = View.GONE

                    when (this) {
                        Enums.RecyclerViewSingleRowShowButton.RightArrowButton -> {
                            imageArrowRight.visibility = View.VISIBLE
                            // SelectedButton reuses this view with another image, so the default
                            // arrow drawable is set back here.
                            imageArrowRight.setImageDrawable(defaultArrowRightDrawable)
                        }

                        Enums.RecyclerViewSingleRowShowButton.RightDownArrowButton -> {
                            imageArrowDown.visibility = View.VISIBLE
                        }

                        Enums.RecyclerViewSingleRowShowButton.DeleteButton -> {
                            btnDelete.visibility = View.VISIBLE

                            if (rightButtonIconID > 0) {
                                btnDelete.setImageResource(rightButtonIconID)
                            } else {
                                btnDelete.setImageResource(R.drawable.icn_delete)
                            }

                            // The listener is set on each bind; the helper reads item and
                            // adapterPosition from the holder when tapped.
                            btnDelete.setOnClickListener {
                                onDeleteButtonClick(this@PaymentMethodViewHolder, this, it)
                            }
                        }

                        Enums.RecyclerViewSingleRowShowButton.RadioButton -> {
                            radioButtonRight.visibility = View.VISIBLE

                            // Assigned only when it differs from the current check state.
                            if (isRadioFlag != radioButtonRight.isChecked) {
                                radioButtonRight.isChecked = isRadioFlag
                            }
                        }

                        Enums.RecyclerViewSingleRowShowButton.ToggleButton -> {
                            // The row stops taking taps so input goes to the switch.
                            itemView.isClickable = false
                            switchToggle.visibility = View.VISIBLE

                            // Skip the delegate callback triggered by this programmatic change.
                            if (isToggleFlag != switchToggle.isChecked) {
                                // The flag is raised only when the state really changes, since
                                // CompoundButton notifies only on a change and an unchanged switch
                                // would never clear it.
                                isInitializing = true
                                switchToggle.isChecked = isToggleFlag
                            }
                        }

                        Enums.RecyclerViewSingleRowShowButton.SelectedButton -> {
                            imageArrowRight.visibility = View.VISIBLE
                            // Reuses the arrow view to show the selected radio icon.
                            imageArrowRight.setImageResource(R.drawable.icn_radio_selected);
                        }

                        Enums.RecyclerViewSingleRowShowButton.RightLabel -> {
                            btnTextRight.visibility = View.VISIBLE

                            // The label is always assigned, so an empty label clears text left
                            // over from a recycled row.
                            btnTextRight.text = rightLabel

                            // A non-clickable row clears the listener, so a recycled holder drops
                            // a click handler from an earlier clickable row.
                            if (isRightButtonClickable) {
                                btnTextRight.setOnClickListener {
                                    onRightLabelClick(
                                        this@PaymentMethodViewHolder,
                                        this,
                                        it,
                                    )
                                }
                            } else {
                                btnTextRight.setOnClickListener(null)
                            }
                        }

                        else -> {
                            // Any other enum value hides the whole right area, as a null
                            // rightButton does below.
                            layoutRightIcon.visibility = View.GONE
                        }
                    }
                } ?: run {
                    layoutRightIcon.visibility = View.GONE
                }



                // A null or empty title hides the label; the text is still assigned.
                lblTitle.visibility = if (rowTitle.isNullOrEmpty()) View.GONE else View.VISIBLE
                lblTitle.text = rowTitle

                lblSubtitle.visibility =
                    if (rowDescription.isNullOrEmpty()) View.GONE else View.VISIBLE
                lblSubtitle.text = rowDescription

                // separatorMarginLR is a dp value with -1 meaning "use the layout defaults"; for
                // example 16 is converted by UIUtil.dpToPixels, truncated to Int and applied to
                // both start and end.
                if (separatorMarginLR != -1) {
                    val layoutParams = separator.layoutParams as ViewGroup.MarginLayoutParams
                    val marginPx = UIUtil.dpToPixels(separator.context, separatorMarginLR.toFloat()).toInt()
                    layoutParams.marginStart = marginPx
                    layoutParams.marginEnd = marginPx
                    // Reassigning the params makes the view request a new layout with the changed
                    // margins.
                    separator.layoutParams = layoutParams
                } else {
                    val layoutParams = separator.layoutParams as ViewGroup.MarginLayoutParams
                    layoutParams.marginStart = defaultSeparatorMarginStart
                    layoutParams.marginEnd = defaultSeparatorMarginEnd
                    separator.layoutParams = layoutParams
                }

                // A style id of 0 selects the default text appearance; it is set on every bind so
                // a recycled row loses an earlier custom style.
                lblTitle.setTextAppearance(
                    if (rowTitleStyleId != 0) rowTitleStyleId else R.style.CustomTextStyle_Subtitle1_Dark_High
                )
                lblSubtitle.setTextAppearance(
                    if (rowDescriptionStyleId != 0) rowDescriptionStyleId else R.style.CustomTextStyle_Caption1_Dark_Low
                )
            }
        }
    }

    /**
     * When the flag is set, that one callback only clears it; later user changes reach the
     * delegate.
     */
    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        if (isInitializing) {
            isInitializing = false
            return
        }

        mDelegate.onToggleClickFromViewHolder(item, isChecked)
    }

    override fun onClick(v: View) {
        mDelegate.onItemClickFromViewHolder(item)
    }

    companion object {
        /**
         * Both helpers send the same call, so the delegate tells actions apart by the enum ordinal
         * together with the item and adapter position.
         */
        private fun onDeleteButtonClick(
            viewHolder: PaymentMethodViewHolder,
            rightButton: Enums.RecyclerViewSingleRowShowButton,
            view: View?,
        ) {
            viewHolder.mDelegate.onButtonClickFromViewHolder(
                viewHolder.item,
                rightButton.ordinal,
                viewHolder.adapterPosition
            )
        }

        private fun onRightLabelClick(
            viewHolder: PaymentMethodViewHolder,
            rightButton: Enums.RecyclerViewSingleRowShowButton,
            view: View?,
        ) {
            viewHolder.mDelegate.onButtonClickFromViewHolder(
                viewHolder.item,
                rightButton.ordinal,
                viewHolder.adapterPosition
            )
        }
    }
}
