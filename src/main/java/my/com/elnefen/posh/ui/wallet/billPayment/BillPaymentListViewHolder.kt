/*
 * Binds bill payment rows for a RecyclerView through three nested view holders: a category header,
 * a biller row, and a saved favourite row. Each holder inflates its own view binding with the
 * app's current active context unless a binding is passed in. Each content holder keeps the last
 * bound detail object in a field. Row clicks report that object to the delegate as an item click.
 * Delete clicks report it with BUTTON_DELETE and the holder's adapter position.
 */
package my.com.elnefen.posh.ui.wallet.billPayment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import my.com.elnefen.SSMobileAndroidUtilEngine.common.SSPhoneNumberUtil
import my.com.elnefen.SSMobilePoshMiniCore.internal.WalletSessionState
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSBillPaymentDetailVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.databinding.ViewholderBillpaymentFavouriteBinding
import my.com.elnefen.posh.databinding.ViewholderBillpaymentHeaderBinding
import my.com.elnefen.posh.databinding.ViewholderSingleRowEntryBinding
import my.com.elnefen.posh.ui.component.viewHolders.SSMultiActionViewHolder

/**
 * Groups the nested holders only and keeps no state of its own.
 */
class BillPaymentListViewHolder {

    class BillPaymentHeaderViewHolder(delegate: SSViewHolder.SSViewHolderDelegate<*>?, parent: ViewGroup?, isClickable: Boolean,
                                      isHeaderNeeded: Boolean, private val binding: ViewholderBillpaymentHeaderBinding =
                                          ViewholderBillpaymentHeaderBinding.inflate(
                                              LayoutInflater.from(SSPoshApp.getCurrentActiveContext()),
                                              parent, false)) :
        SSViewHolder<String>(delegate, binding.root, isClickable) {

        /**
         * Always passes true for isHeaderNeeded, so the init block leaves the header expanded. The
         * delegate is set here again after the primary constructor has run.
         */
        constructor(delegate: BillPaymentAdapter, parent: ViewGroup, isClickable: Boolean) :
                this(delegate, parent, isClickable, true) {
            this.delegate = delegate
            updateHeaderVisibility(true)
        }

        override fun bindRowWithObject(title: String?, position: Int, index: Int) {
            binding.lblBillerCategory.text = title
        }

        /**
         * Only the false case changes anything: it hides the title and shrinks the frame to its
         * minimum height. Passing true leaves the layout as it was inflated.
         */
        private fun updateHeaderVisibility(isHeaderNeeded: Boolean) {
            if (!isHeaderNeeded) {
                binding.lblBillerCategory.visibility = View.GONE

                // The params can be null before the view is attached, so the height is set only
                // when they exist. Assigning them back makes the frame lay out again.
                val layoutParams = binding.headerFrameLayout.layoutParams
                layoutParams?.height = binding.headerFrameLayout.minimumHeight
                binding.headerFrameLayout.layoutParams = layoutParams
            }
        }

        init {
            updateHeaderVisibility(isHeaderNeeded)
        }
    }

    /**
     * isHomeCard chooses where the row icon comes from: a bundled drawable for the home card, or a
     * downloaded logo otherwise.
     */
    class BillPaymentContentViewHolder(delegate: SSMultiActionViewHolder.SSMultiActionViewHolderDelegate<SSBillPaymentDetailVO>, parent: ViewGroup?,
                                       isClickable: Boolean, private var isHomeCard: Boolean,
                                       private val binding: ViewholderSingleRowEntryBinding =
                                           ViewholderSingleRowEntryBinding.inflate(
                                               LayoutInflater.from(SSPoshApp.getCurrentActiveContext()),
                                               parent, false)) :
        SSMultiActionViewHolder<SSBillPaymentDetailVO>(delegate, binding.root, isClickable) {

        private var ssBillPaymentDetailVO: SSBillPaymentDetailVO? = null
        private var mDelegate: SSMultiActionViewHolder.SSMultiActionViewHolderDelegate<SSBillPaymentDetailVO> = delegate

        /**
         * Holders are recycled, so every view this method may change is first put back to its
         * hidden default. Without the reset, a previous row's arrow, toggle or delete button could
         * show through.
         */
        override fun bindRowWithObject(ssBillPaymentDetailVO: SSBillPaymentDetailVO?, position: Int, index: Int) {

            // Reset values
            resetRowState()

            this.ssBillPaymentDetailVO = ssBillPaymentDetailVO
            // Show arrow for bill list
            binding.imageArrowRight.visibility = View.VISIBLE
            // Hide Toggle
            binding.switchToggle.visibility = View.GONE
            // Set value
            binding.lblRowName.text = ssBillPaymentDetailVO?.billerName

            val context = itemView.context
            // Home card: a product code such as "abc" is looked up as a drawable named abc in this
            // package. getIdentifier returns 0 when nothing matches, and the icon is then hidden.
            // A home card with no product code also hides the icon.
            if (isHomeCard && ssBillPaymentDetailVO?.productCode != null) {
                val resId = context.resources.getIdentifier(
                    ssBillPaymentDetailVO.productCode, "drawable",
                    context.packageName
                )
                if (resId != 0) {
                    binding.rowImgView.visibility = View.VISIBLE
                    binding.rowImgView.setImageResource(resId)
                } else {
                    binding.rowImgView.visibility = View.GONE
                }
            } else if (!isHomeCard) {
                // Glide shows icn_service_empty while loading, when the load fails, and when
                // logoURL is null.
                Glide.with(context).load(this.ssBillPaymentDetailVO?.logoURL)
                    .placeholder(R.drawable.icn_service_empty)
                    .error(R.drawable.icn_service_empty)
                    .fallback(R.drawable.icn_service_empty)
                    .into(binding.rowImgView)

            } else {
                binding.rowImgView.visibility = View.GONE
            }

            // Replaces the holder listener set during the reset. The button stays GONE from the
            // reset unless something else shows it.
            binding.btnDelete.setOnClickListener { view ->
                onDeleteClicked(this, ssBillPaymentDetailVO, view)
            }
        }

        private fun resetRowState() {
            binding.imageArrowRight.visibility = View.GONE
            binding.switchToggle.visibility = View.GONE
            binding.radioButtonRight.visibility = View.GONE
            binding.btnDelete.visibility = View.GONE
            binding.layoutImgContainer.background = ContextCompat
                .getDrawable(itemView.context, R.drawable.shape_circle_grey)
            // Uses the holder itself as the listener, so a tap reaches onClick as an item click
            // until bind replaces it.
            binding.btnDelete.setOnClickListener(this)
        }

        /**
         * Reports the object from the latest bind, which may be null.
         */
        override fun onClick(v: View) {
            mDelegate.onItemClickFromViewHolder(ssBillPaymentDetailVO)
        }

        companion object {
            const val BUTTON_DELETE = 0

            private fun onDeleteClicked(
                holder: BillPaymentContentViewHolder,
                vo: SSBillPaymentDetailVO?,
                view: View
            ) {
                // adapterPosition is RecyclerView.NO_POSITION (-1) when the holder is no longer
                // bound to an adapter item.
                holder.mDelegate.onButtonClickFromViewHolder(vo, BUTTON_DELETE, holder.adapterPosition)
            }
        }

    }

    /**
     * isEditMode decides whether the delete button is shown in place of the arrow.
     */
    class BillPaymentFavouriteViewHolder(delegate: SSMultiActionViewHolder.SSMultiActionViewHolderDelegate<*>?, private val parent: ViewGroup,
                                         isClickable: Boolean, private var isEditMode: Boolean,
                                         private val binding: ViewholderBillpaymentFavouriteBinding =
                                             ViewholderBillpaymentFavouriteBinding.inflate(
                                                 LayoutInflater.from(
                                                     SSPoshApp.getCurrentActiveContext()), parent, false)) :
        SSMultiActionViewHolder<SSBillPaymentDetailVO>(delegate, binding.root, isClickable) {

        private var ssBillPaymentDetailVO: SSBillPaymentDetailVO? = null

        init {
            // Stores the constructor's delegate in the inherited property used by the click
            // handlers.
            this.delegate = delegate
        }

        override fun bindRowWithObject(ssBillPaymentDetailVO: SSBillPaymentDetailVO?, position: Int, index: Int) {

            this.ssBillPaymentDetailVO = ssBillPaymentDetailVO
            binding.btnDelete.visibility = View.GONE
            binding.lblRowTitle.text = ssBillPaymentDetailVO?.billerName
            // With a null object the description is not touched, so a recycled holder keeps its
            // earlier text.
            if (ssBillPaymentDetailVO != null) {
                // The first input field decides the description format. An empty field list
                // matches no input type and leaves the description empty.
                if (ssBillPaymentDetailVO.billPaymentInputFieldList?.firstOrNull()?.billPaymentFieldInputType
                    == SSMobileWalletCoreEnumType.BillPaymentFieldInputType.BillPaymentFieldInputTypeMobileNumeric
                ) {
                    // The default country's alpha-2 code is the region used to format the first
                    // field's number into international form.
                    val vo = WalletSessionState.getInstance().getDefaultCountry(parent.context)
                    binding.lblRowDescription.text =
                        SSPhoneNumberUtil.formatMobileNumberIntoIntlStandard(
                            ssBillPaymentDetailVO.billPaymentInputFieldList?.get(0)?.billPaymentFieldValue,
                            vo.alpha2Code
                        )
                } else {
                    binding.lblRowDescription.text =
                        ssBillPaymentDetailVO.billPaymentInputFieldList?.firstOrNull()?.billPaymentFieldValue
                }
            }

            Glide.with(itemView.context).load(this.ssBillPaymentDetailVO?.logoURL)
                .placeholder(R.drawable.icn_service_empty)
                .error(R.drawable.icn_service_empty)
                .fallback(R.drawable.icn_service_empty)
                .into(binding.rowImgView)

            // Edit mode makes the arrow INVISIBLE rather than GONE, so it keeps its space and the
            // title does not shift. Outside edit mode the delete button is INVISIBLE instead. It
            // then takes no taps, even though an earlier edit-mode listener stays attached.
            if (isEditMode) {
                binding.imageArrowRight.visibility = View.INVISIBLE
                binding.btnDelete.visibility = View.VISIBLE
                binding.btnDelete.setOnClickListener { view -> onDeleteClicked(this, view) }
            } else {
                binding.imageArrowRight.visibility = View.VISIBLE
                binding.btnDelete.visibility = View.INVISIBLE
            }
        }

        companion object {
            const val BUTTON_DELETE = 0
        }

        /**
         * Reads the object from the holder at click time, so it reports the latest bind rather
         * than the object present when the listener was set.
         */
        private fun onDeleteClicked(holder: BillPaymentFavouriteViewHolder, view: View) {
            holder.delegate.onButtonClickFromViewHolder(holder.ssBillPaymentDetailVO, BUTTON_DELETE, holder.adapterPosition)
        }

        /**
         * Forwards a row tap as an item click with the currently bound object.
         */
        override fun onClick(v: View) {
            delegate.onItemClickFromViewHolder(ssBillPaymentDetailVO)
        }

    }

}
