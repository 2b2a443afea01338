/*
 * Fills a contact-list row from a single-row model: title, right-hand label, an optional icon from
 * a resource id or a URL, and one right-side control chosen by the model's rightButton. Holders
 * are reused, so every right-side view, the arrow image and row clickability are reset on each
 * bind before the chosen control is shown. The holder also listens to its own switch. Changes made
 * by binding are swallowed through isInitializing, and only user changes reach the delegate as
 * toggle events. Row taps go to the delegate, delayed 300 ms when a radio is shown.
 */
package my.com.elnefen.posh.ui.component.viewHolders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import com.bumptech.glide.Glide
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.databinding.ViewholderContactListingBinding
import my.com.elnefen.posh.model.vo.SingleRowModelVO

class SupportContactSelectionViewHolder(
    delegate: SSViewHolder.SSViewHolderDelegate<*>?,
    parent: ViewGroup?,
    isClickable: Boolean,
    private val binding: ViewholderContactListingBinding = ViewholderContactListingBinding.inflate(
        LayoutInflater.from(SSPoshApp.getCurrentActiveContext()), parent, false
    )
) : SSViewHolder<SingleRowModelVO>(delegate, binding.root, isClickable), CompoundButton.OnCheckedChangeListener {

    private var item: SingleRowModelVO? = null
    /**
     * Clickability from the inflated layout, captured once so that disabling it for a toggle row
     * is undone when the holder is rebound to another row type.
     */
    private val defaultClickable: Boolean = itemView.isClickable
    /**
     * Original arrow image, restored on every bind because the SelectedButton case swaps it for a
     * selected mark.
     */
    private val defaultArrowDrawable = binding.imageArrowRight.drawable

    init {
        // Registered once for the holder's life; it fires for user taps and for isChecked writes
        // made during binding.
        binding.switchToggle.setOnCheckedChangeListener(this)
    }
    private var isInitializing: Boolean = false

    override fun bindRowWithObject(item: SingleRowModelVO?, position: Int, count: Int) {
        this.item = item
        // The adapter position is written onto the model itself before the null check. A null item
        // stops binding here.
        item?.rowIndex = position
        if (item == null) return

        binding.lblRowName.text = item?.rowTitle
        binding.lblRightLabel.text = item?.rightLabel

        item?.let {
            if (it.isShowIconImage) {
                binding.rowImgView.visibility = View.VISIBLE

                // A positive resource id takes priority. Without one, a non-empty URL is loaded;
                // with neither, the icon is hidden even though isShowIconImage is true.
                if (it.iconID > 0) {
                    binding.rowImgView.setImageResource(it.iconID)
                } else {
                    if (!it.iconURL.isNullOrEmpty()) {
                        // The website icon shows while loading, when the load fails, and when the
                        // model is null.
                        Glide.with(itemView.context)
                            .load(it.iconURL)
                            .placeholder(R.drawable.icn_contact_website)
                            .error(R.drawable.icn_contact_website)
                            .fallback(R.drawable.icn_contact_website)
                            .into(binding.rowImgView)
                    } else {
                        binding.rowImgView.visibility = View.GONE
                    }
                }
            } else {
                binding.rowImgView.visibility = View.GONE
            }
        }

        // Hides every right-side control and re-shows the container, so nothing from the previous
        // row bound to this holder is left visible.
        binding.imageArrowRight.visibility = View.GONE
        binding.imageArrowRightSmall.visibility = View.GONE
        binding.btnDelete.visibility = View.GONE
        binding.switchToggle.visibility = View.GONE
        binding.radioButtonRight.visibility = View.GONE
        binding.layoutRightIcon.visibility = View.VISIBLE
        binding.imageArrowRight.setImageDrawable(defaultArrowDrawable)
        itemView.isClickable = defaultClickable

        // Exactly one control is shown per rightButton value. Any other value, including null,
        // hides the whole right icon area.
        item?.let { model ->
            when (model.rightButton) {
                Enums.RecyclerViewSingleRowShowButton.RightArrowButton -> binding.imageArrowRight.visibility =
                    View.VISIBLE

                Enums.RecyclerViewSingleRowShowButton.SmallRightArrowButton -> binding.imageArrowRightSmall.visibility =
                    View.VISIBLE

                Enums.RecyclerViewSingleRowShowButton.DeleteButton -> binding.btnDelete.visibility =
                    View.VISIBLE

                Enums.RecyclerViewSingleRowShowButton.RadioButton -> {
                    binding.radioButtonRight.visibility = View.VISIBLE
                    if (model.isRadioFlag != binding.radioButtonRight.isChecked) {
                        binding.radioButtonRight.isChecked = model.isRadioFlag
                    }
                }

                Enums.RecyclerViewSingleRowShowButton.ToggleButton -> {
                    // Row clickability is switched off for toggle rows; the reset to
                    // defaultClickable restores it on the next bind.
                    itemView.isClickable = false
                    binding.switchToggle.visibility = View.VISIBLE
                    // The flag is set only when the state really changes. Only then does the
                    // listener fire and clear it; setting it without a change would swallow the
                    // user's next toggle.
                    if (model.isToggleFlag != binding.switchToggle.isChecked) {
                        isInitializing = true
                        binding.switchToggle.isChecked = model.isToggleFlag
                    }
                }

                Enums.RecyclerViewSingleRowShowButton.SelectedButton -> {
                    binding.imageArrowRight.visibility = View.VISIBLE

                    // Reuses the arrow view to show a selected mark; the arrow icon is restored on
                    // later binds of this holder.
                    binding.imageArrowRight.setImageResource(R.drawable.icn_radio_selected)
                }

                else -> binding.layoutRightIcon.visibility = View.GONE
            }
        }
    }

    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        // Swallows exactly one callback, the one caused by the binding write, then reports
        // normally again.
        if (isInitializing) {
            isInitializing = false
            return
        } else {
            // Reports the new switch state together with the bound model.
            delegate.onToggleClickFromViewHolder(item, isChecked)
        }
    }

    /**
     * A visible radio is checked first so the selection shows, and the delegate is told 300 ms
     * later on the main thread.
     */
    override fun onClick(v: View) {
        val radioButton = binding.radioButtonRight
        if (radioButton.visibility == View.VISIBLE) {
            radioButton.isChecked = true
            // The delayed call reads item when it runs, so if the holder is rebound within 300 ms,
            // the delegate receives the newer model.
            itemView.postDelayed({
                delegate.onItemClickFromViewHolder(item)
            }, 300)
        } else {
            delegate.onItemClickFromViewHolder(item)
        }
    }

}
