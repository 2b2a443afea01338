/*
 * Shows a SingleRowModelVO as a selectable row with an optional icon, a description and at most
 * one right-side control: an arrow, a delete button, a radio button or a toggle switch. Views are
 * looked up once in init, which also saves the container's layout params and the row's
 * clickability so each bind can restore them before applying the item's rightButton choice. Toggle
 * changes go to the delegate, except the single change that a bind triggers itself, which the
 * isInitializing flag swallows. Taps on the row and on the delete button both pass the bound item
 * to the delegate.
 */
package my.com.elnefen.posh.ui.component.viewHolders

import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import com.bumptech.glide.Glide
import my.com.elnefen.SSMobileAndroidUtilEngine.ui.UIUtil
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.posh.R
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.model.vo.SingleRowModelVO

class SingleRowSelectionViewHolder(delegate: SSViewHolder.SSViewHolderDelegate<*>?, parent: ViewGroup?,
                                   isClickable: Boolean) :
    SSViewHolder<SingleRowModelVO>(
        delegate,
        parent,
        R.layout.viewholder_single_row_entry,
        isClickable
    ),
    CompoundButton.OnCheckedChangeListener {

    private var rowContainer: LinearLayout? = null
    private var arrowLayout: ImageView? = null
    private var iconImage: ImageView? = null
    private var iconImageContainer: FrameLayout? = null
    private var cardImage: ImageView? = null
    private var cardImageContainer: FrameLayout? = null
    private var textViewRowName: TextView? = null
    private var toggleSwitch: Switch? = null
    private var deleteButton: ImageButton? = null
    private var radioButton: RadioButton? = null
    /**
     * Raised just before a bind changes the switch in code, so onCheckedChanged can ignore that
     * one callback instead of reporting it as a user toggle.
     */
    private var isInitializing = false
    private var defaultContainerParams: ViewGroup.LayoutParams? = null
    /**
     * Read in init after the superclass has applied isClickable. The toggle branch turns
     * clickability off, and every bind restores this value.
     */
    private var defaultRowClickable = false

    private var item: SingleRowModelVO? = null

    init {

        bindViews()
        defaultRowClickable = itemView.isClickable
    }

    override fun bindRowWithObject(item: SingleRowModelVO?, selectedIndex: Int, extraInt: Int) {
        this.item = item
        // A null item throws here, so callers must always pass one.
        item!!.rowIndex = selectedIndex
        if (this.item!!.isShowIconImage) {
            iconImageContainer!!.visibility = View.VISIBLE
            // A positive resource id wins. Otherwise the icon is loaded from iconURL, with the
            // empty-service icon shown while loading, on error and when the URL is null.
            if (this.item!!.iconID > 0) {
                iconImage!!.setImageResource(this.item!!.iconID)
            } else {
                Glide.with(itemView.context)
                    .load(this.item!!.iconURL)
                    .placeholder(R.drawable.icn_service_empty)
                    .error(R.drawable.icn_service_empty)
                    .fallback(R.drawable.icn_service_empty)
                    .into(iconImage!!)
            }
        } else {
            iconImageContainer!!.visibility = View.GONE
        }

        // Every right-side control is hidden and the row's clickability and container layout are
        // reset first; then only the chosen control is made visible.
        arrowLayout!!.visibility = View.GONE
        deleteButton!!.visibility = View.GONE
        toggleSwitch!!.visibility = View.GONE
        radioButton!!.visibility = View.GONE
        itemView.isClickable = defaultRowClickable
        defaultContainerParams?.let { rowContainer!!.layoutParams = it }
        // NoButton, arrow, delete and radio are matched explicitly; any other rightButton value
        // falls through to the switch branch.
        if (this.item!!.rightButton == Enums.RecyclerViewSingleRowShowButton.NoButton) {
            arrowLayout!!.visibility = View.GONE
            deleteButton!!.visibility = View.GONE
            toggleSwitch!!.visibility = View.GONE
            // NoButton replaces the container's layout params with wrap-content and 30dp side
            // margins; the reset above restores them for other button types.
            val params: ViewGroup.MarginLayoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
            val margin =
                UIUtil.dpToPixels(arrowLayout!!.context, 30f).toInt()
            params.setMargins(margin, 0, margin, 0)
            rowContainer!!.layoutParams = params
        } else if (this.item!!.rightButton == Enums.RecyclerViewSingleRowShowButton.RightArrowButton) {
            arrowLayout!!.visibility = View.VISIBLE
        } else if (this.item!!.rightButton == Enums.RecyclerViewSingleRowShowButton.DeleteButton) {
            deleteButton!!.visibility = View.VISIBLE
        } else if (this.item!!.rightButton == Enums.RecyclerViewSingleRowShowButton.RadioButton) {
            radioButton!!.visibility = View.VISIBLE
            // The radio button has no change listener here, so setting it in code needs no guard
            // flag.
            if (this.item!!.isRadioFlag != radioButton!!.isChecked) {
                radioButton!!.isChecked = this@SingleRowSelectionViewHolder.item!!.isRadioFlag
            }
        } else {
            // Row taps no longer reach onClick, so this row reports changes only through the
            // switch.
            itemView.isClickable = false
            toggleSwitch!!.visibility = View.VISIBLE

            // The flag is raised only when the state will really change, because setting isChecked
            // to its current value fires no callback, and a left-over flag would then swallow the
            // user's next real toggle.
            if (this.item!!.isToggleFlag != toggleSwitch!!.isChecked) {
                isInitializing = true
                toggleSwitch!!.isChecked = this@SingleRowSelectionViewHolder.item!!.isToggleFlag
            }
        }
        textViewRowName!!.text = this.item!!.rowDescription
    }

    private fun bindViews() {
        //get view component item
        rowContainer = itemView.findViewById<View>(R.id.row_container) as LinearLayout
        // Saved before any bind runs. NoButton later replaces the params, and each bind reassigns
        // this saved object first.
        defaultContainerParams = rowContainer!!.layoutParams
        arrowLayout = itemView.findViewById<View>(R.id.image_arrow_right) as ImageView
        iconImage = itemView.findViewById<View>(R.id.row_img_view) as ImageView
        iconImageContainer = itemView.findViewById<View>(R.id.layout_img_container) as FrameLayout
        cardImage = itemView.findViewById<View>(R.id.row_card_img_view) as ImageView
        cardImageContainer = itemView.findViewById<View>(R.id.layout_card_img_container) as FrameLayout
        textViewRowName = itemView.findViewById<View>(R.id.lbl_row_name) as TextView
        toggleSwitch = itemView.findViewById<View>(R.id.switch_toggle) as Switch
        deleteButton = itemView.findViewById<View>(R.id.btn_delete) as ImageButton
        radioButton = itemView.findViewById<View>(R.id.radio_button_right) as RadioButton

        //default to hidden component
        arrowLayout!!.visibility = View.GONE
        toggleSwitch!!.visibility = View.GONE
        deleteButton!!.visibility = View.GONE
        radioButton!!.visibility = View.GONE

        //attach listener
        toggleSwitch!!.setOnCheckedChangeListener(this)
        // The delete button shares onClick with the row, so both send the same
        // onItemClickFromViewHolder call with the bound item.
        deleteButton!!.setOnClickListener(this)
    }

    override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        // Example: the item has isToggleFlag true while the switch shows false. The bind raises
        // the flag and sets isChecked, which fires this once; the flag is cleared and nothing is
        // reported. A later user tap then calls onToggleClickFromViewHolder with the new state.
        if (isInitializing) {
            isInitializing = false
        } else {
            delegate.onToggleClickFromViewHolder(item, isChecked)
        }
    }

    override fun onClick(v: View) {
        delegate.onItemClickFromViewHolder(item)
    }
}
