package my.com.elnefen.posh.ui.component.viewHolders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.posh.R
import my.com.elnefen.posh.databinding.ViewholderFeatureHorizontalBinding
import my.com.elnefen.posh.model.vo.SingleRowModelVO

/**
 * Binds a SingleRowModelVO to a row that shows either a content layout with title and icon or a
 * default layout when there is no title.
 */
class FeatureHorizontalViewHolder(
    val context: Context,
    delegate: SSViewHolder.SSViewHolderDelegate<*>?,
    parent: ViewGroup?,
    isClickable: Boolean,
    private val binding: ViewholderFeatureHorizontalBinding =
        ViewholderFeatureHorizontalBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false,
        ),
) :
    SSViewHolder<SingleRowModelVO>(delegate, binding.root, isClickable) {
    private var item: SingleRowModelVO? = null

    override fun bindRowWithObject(
        item: SingleRowModelVO?,
        position: Int,
        count: Int,
    ) {
        this.item = item
        // A null item leaves every view as inflated, so a recycled holder keeps whatever the
        // previous bind set.
        item?.also { obj ->

            obj.rowTitle?.let {
                // Each bind shows one layout and hides the other, so a recycled holder always
                // shows the layout that matches the current item.
                binding.defaultLayout.visibility = View.GONE
                binding.contentLayout.visibility = View.VISIBLE
            } ?: run {
                binding.contentLayout.visibility = View.GONE
                binding.defaultLayout.visibility = View.VISIBLE
            }
            // if obj has a value for the rowTitle, show the title
            obj.rowTitle?.let {
                // An empty but non-null title still hides the default layout; it just leaves the
                // label text unchanged.
                if (it.isNotEmpty()) {
                    binding.lblRowTitle.text = obj.rowTitle
                }
            }
            // A positive resource id wins over the URL; with neither, the image view is cleared.
            if (obj.iconID > 0) {
               Glide.with(context).load(obj.iconID).centerCrop().apply(RequestOptions.circleCropTransform()).into(binding.imgRowLogo)
            } else if(!obj.iconURL.isNullOrEmpty()) {
                Glide.with(context)
                    .load(obj.iconURL)
                    .placeholder(R.drawable.icn_service_empty)
                    .error(R.drawable.icn_service_empty)
                    .fallback(R.drawable.icn_service_empty)
                    .centerCrop().apply(RequestOptions.circleCropTransform()).into(binding.imgRowLogo)
            } else {
                Glide.with(context).clear(binding.imgRowLogo)
                binding.imgRowLogo.setImageDrawable(null)
            }
        }
    }
    override fun onClick(view: View?) {
        // corner case protection: if the title is null, no action will be triggered
        this.item?.let {
            // A null title means the default layout was shown, so taps on it are ignored.
            if (it.rowTitle != null) {
                delegate.onItemClickFromViewHolder(this.item)
            }
        }
    }
}
