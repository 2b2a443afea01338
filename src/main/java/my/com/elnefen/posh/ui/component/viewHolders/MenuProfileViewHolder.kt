/*
 * Binds one SingleRowModelVO into a settings-style row and reports the row's input back to the
 * view holder delegate. bindRowWithObject sets whether the row is active and picks an icon source.
 * It then hides every right-side widget and shows only the one named by rightButton, and fills the
 * title, description, right label, separator margins and flag. Taps reach onClick and switch
 * changes reach onCheckedChanged, and both hand the stored item to the delegate. isInitializing is
 * shared between bind and onCheckedChanged, so bind must raise it before it changes the switch
 * itself.
 */
package my.com.elnefen.posh.ui.component.viewHolders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.widget.CompoundButton
import android.widget.CompoundButton.OnCheckedChangeListener
import com.bumptech.glide.Glide
import my.com.elnefen.SSMobileAndroidUtilEngine.ui.UIUtil
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder.SSViewHolderDelegate
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.Enums.RecyclerViewSingleRowShowButton.*
import my.com.elnefen.posh.databinding.ViewholderMenuProfileBinding
import my.com.elnefen.posh.model.vo.SingleRowModelVO

class MenuProfileViewHolder(
    delegate: SSViewHolderDelegate<*>?,
    parent: ViewGroup?,
    isClickable: Boolean,
    private val binding: ViewholderMenuProfileBinding = ViewholderMenuProfileBinding.inflate(
        LayoutInflater.from(SSPoshApp.getCurrentActiveContext()), parent, false
    )
) : SSViewHolder<SingleRowModelVO>(delegate, binding.root, isClickable), OnCheckedChangeListener {
    /*
******************************************************************************
* instance variables
******************************************************************************
*/
    private var item: SingleRowModelVO? = null
    /** The arrow image from the layout, put back when a row does not show the selected icon. */
    private val defaultArrowDrawable = binding.imageArrowRight.drawable
    /**
     * Raised just before bind changes the switch, so the listener call this causes is swallowed
     * and the flag is cleared instead of reaching the delegate. Bind raises it only when the
     * checked state really differs, because setting the same value fires no listener and the
     * raised flag would then swallow the user's next real toggle.
     */
    private var isInitializing = false

    /**
     * Keeps the item for later clicks and records rowIndex on it; rowCount is not read here.
     */
    override fun bindRowWithObject(item: SingleRowModelVO, rowIndex: Int, rowCount: Int) {
        this.item = item
        item?.rowIndex = rowIndex

        binding.apply {
            // set listener
            switchToggle.setOnCheckedChangeListener(this@MenuProfileViewHolder)
            // Delete taps use this holder as listener, so they reach onClick and are reported as
            // an item click on this row.
            btnDelete.setOnClickListener(this@MenuProfileViewHolder)

            item?.let {
                // Both branches write clickability and alpha, so a recycled row never keeps an
                // earlier row's dimmed state.
                if (it.isInactive) {
                    itemView.isClickable = false
                    layoutContent.alpha = 0.5f
                } else {
                    itemView.isClickable = true
                    layoutContent.alpha = 1.0f
                }

                // Icon precedence: a resource id above 0 wins, then a non-empty URL loaded by
                // Glide, and with neither the icon is hidden; for example iconID 0 with iconURL ""
                // gives GONE.
                if (it.isShowIconImage) {
                    imgIcon.visibility = View.VISIBLE
                    if (it.iconID > 0) {
                        imgIcon.setImageResource(it.iconID)
                    } else {
                        if (it.iconURL.isNullOrEmpty()) {
                            imgIcon.visibility = View.GONE
                        } else {
                            Glide.with(itemView.context).load(it.iconURL).placeholder(R.drawable.icn_service_empty).error(R.drawable.icn_service_empty)
                                .fallback(R.drawable.icn_service_empty).into(imgIcon)
                        }
                    }
                } else {
                    imgIcon.visibility = View.GONE
                }
                // Reset every right-side widget before the when, so each case only has to turn its
                // own widget on; without this a recycled row could still show the previous row's
                // switch or label. lblRowRight goes INVISIBLE, not GONE, so its space is kept, and
                // its text style goes back to the default.
                lblTitle.text = null
                lblTitle.visibility = View.GONE
                imageArrowRight.visibility = View.GONE
                // Restores the layout arrow, because the SelectedButton case replaces this image
                // with the selected icon.
                imageArrowRight.setImageDrawable(defaultArrowDrawable)
                imageArrowRightSmall.visibility = View.GONE
                btnRound.visibility = View.GONE
                layoutRightIcon.visibility = View.VISIBLE
                btnDelete.visibility = View.GONE
                radioButtonRight.visibility = View.GONE
                switchToggle.visibility = View.GONE
                imageArrowRight.visibility = View.GONE
                lblRowRight.text = null
                lblRowRight.visibility = View.INVISIBLE
                lblRowRight.setTextAppearance(R.style.CustomTextStyle_Subtitle2_Dark_High)
                // Any rightButton value not listed here hides the whole right icon container.
                when (it.rightButton) {
                    RightArrowButton -> {
                        imageArrowRight.visibility = View.VISIBLE
                    }

                    RadioButton -> {
                        radioButtonRight.visibility = View.VISIBLE
                        // Written only when it differs, so rebinding with the same flag leaves the
                        // radio untouched.
                        if (item.isRadioFlag != radioButtonRight.isChecked) {
                            radioButtonRight.isChecked = item.isRadioFlag
                        }
                    }

                    ToggleButton -> {
                        // A toggle row does not take clicks as a whole; its input arrives only
                        // through onCheckedChanged.
                        itemView.isClickable = false
                        switchToggle.visibility = View.VISIBLE
                        if (item.isToggleFlag != switchToggle.isChecked) {
                            isInitializing = true
                            switchToggle.isChecked = item.isToggleFlag
                        }
                    }

                    SelectedButton -> {
                        imageArrowRight.visibility = View.VISIBLE
                        imageArrowRight.setImageResource(R.drawable.icn_radio_selected)
                    }

                    DeleteButton -> {
                        btnDelete.visibility = View.VISIBLE
                    }

                    SmallRightArrowButton -> {
                        imageArrowRightSmall.visibility = View.VISIBLE
                    }

                    RoundButton -> {
                        btnRound.visibility = View.VISIBLE
                    }

                    else -> {
                        layoutRightIcon.visibility = View.GONE
                    }
                }

                // set row title
                if (!it.rowTitle.isNullOrEmpty()) {
                    lblTitle.visibility = View.VISIBLE
                    lblTitle.text = item.rowTitle
                }

                // set row description
                if (!it.rowDescription.isNullOrEmpty()) {
                    // The description is hidden and cleared when this item has none, so a recycled
                    // row does not keep the earlier text.
                    lblDescription.visibility = View.VISIBLE
                    lblDescription.text = item.rowDescription
                } else {
                    lblDescription.text = null
                    lblDescription.visibility = View.GONE
                }

                // A value of 0 or less leaves the appearance the view already has.
                if (it.rowDescriptionStyleId > 0) {
                    lblDescription.setTextAppearance(it.rowDescriptionStyleId)
                }

                // set right label
                if (!it.rightLabel.isNullOrEmpty()) {
                    lblRowRight.visibility = View.VISIBLE
                    lblRowRight.text = item.rightLabel
                }

                // set right label style id
                if (it.rightLabelStyleId > 0) {
                    // A value of 0 or less keeps the default style set in the reset block above.
                    lblRowRight.setTextAppearance(it.rightLabelStyleId)
                }

                // -1 keeps the layout's separator margins, otherwise update them
                if (it.separatorMarginLR != -1) {
                    // The same dp value becomes both the start and end margin, and reassigning
                    // layoutParams makes the view lay out again with them.
                    val params: MarginLayoutParams = separator.layoutParams as MarginLayoutParams
                    params.marginStart = UIUtil.dpToPixels(separator.context, it.separatorMarginLR.toFloat()).toInt()
                    params.marginEnd = UIUtil.dpToPixels(separator.context, it.separatorMarginLR.toFloat()).toInt()
                    separator.layoutParams = params
                }

                // A flag drawable id above 0 shows the flag; otherwise the flag view is hidden.
                if (it.rowNationalityId > 0) {
                    binding.imageviewCountryFlag.visibility = View.VISIBLE
                    binding.imageviewCountryFlag.setImageResource(it.rowNationalityId)
                } else {
                    binding.imageviewCountryFlag.visibility = View.GONE
                }

            }
        }
    }

    /**
     * Forwards a user toggle to the delegate with the stored item; while isInitializing is raised,
     * one call is consumed and the flag is cleared instead.
     */
    override fun onCheckedChanged(
        compoundButton: CompoundButton?,
        isChecked: Boolean
    ) {
        if (isInitializing) {
            isInitializing = false
        } else {
            delegate.onToggleClickFromViewHolder(this.item, isChecked)
        }
    }

    override fun onClick(v: View) {
        // On radio rows the radio is checked first and the delegate is told 300 ms later, so the
        // new selection is seen before the screen reacts. The callback is posted to the row view,
        // so it runs on the main thread.
        if (binding.radioButtonRight.visibility == View.VISIBLE) {
            binding.radioButtonRight.isChecked = true

            itemView.postDelayed({
                delegate.onItemClickFromViewHolder(item)
            }, 300)
        } else {
            delegate.onItemClickFromViewHolder(item)
        }
    }
}
