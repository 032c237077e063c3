/*
 * Shows a flat list of header, dropdown, quantity picker and divider rows in a RecyclerView. Every
 * option holder reports edits through the single onProductOptionUpdated callback. As in
 * ProductCustomisationAdapter, the view type is the layout id, so getItemViewType and
 * onCreateViewHolder must stay in step. Categories are rejected outright. Lists pass through the
 * overridden submitList, which logs each item before the differ compares it with the current rows.
 */
package com.jaldara.emea.order.productdetail.presentation.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.jaldara.emea.R
import com.jaldara.emea.databinding.ItemProductCustomisationHeaderBinding
import com.jaldara.emea.databinding.ItemProductDetailDividerBinding
import com.jaldara.emea.databinding.ItemProductDetailDropdownBinding
import com.jaldara.emea.databinding.ItemProductDetailQuantityPickerBinding
import com.jaldara.emea.order.productdetail.presentation.widgets.ProductCustomisationViewHolder
import com.jaldara.emea.order.productdetail.presentation.widgets.ProductCustomisationViewHolder.DividerVH
import com.jaldara.emea.order.productdetail.presentation.widgets.ProductCustomisationViewHolder.DropdownVH
import com.jaldara.emea.order.productdetail.presentation.widgets.ProductCustomisationViewHolder.HeaderVH
import com.jaldara.emea.order.productdetail.presentation.widgets.ProductCustomisationViewHolder.QuantityPickerVH
import com.jaldara.emea.order_kmm.data.vo.viewdata.CustomisationViewData
import timber.log.Timber

class ProductOptionAdapter(
    private val onProductOptionUpdated: (CustomisationViewData, Int) -> Unit,
    private val overrideAccessibilityId: Boolean
) : ListAdapter<CustomisationViewData, ProductCustomisationViewHolder>(
    object : DiffUtil.ItemCallback<CustomisationViewData>() {
        /**
         * Two items with the same id are treated as one row that changed, even if their types
         * differ.
         */
        override fun areItemsTheSame(oldItem: CustomisationViewData, newItem: CustomisationViewData) =
            oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: CustomisationViewData, newItem: CustomisationViewData) =
            oldItem == newItem
    }
) {
    // Categories throw, so callers must flatten them into options before submitting. A Divider,
    // which ProductCustomisationAdapter rejects, has its own layout here.
    @LayoutRes
    override fun getItemViewType(position: Int) = when(getItem(position)){
        is CustomisationViewData.Header -> R.layout.item_product_customisation_header
        is CustomisationViewData.ProductOptionCategory -> throw IllegalStateException("Category is not supported in this adapter")
        is CustomisationViewData.ProductOption.Dropdown -> R.layout.item_product_detail_dropdown
        is CustomisationViewData.ProductOption.QuantityPicker -> R.layout.item_product_detail_quantity_picker
        is CustomisationViewData.Divider -> R.layout.item_product_detail_divider
        else -> throw NoWhenBranchMatchedException()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductCustomisationViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when(viewType){
            // This header uses a different binding from ProductCustomisationAdapter's and gets no
            // reset callback.
            R.layout.item_product_customisation_header -> ItemProductCustomisationHeaderBinding.inflate(inflater, parent, false)
                .let {
                    HeaderVH(it, overrideAccessibilityId)
                }
            R.layout.item_product_detail_dropdown -> ItemProductDetailDropdownBinding.inflate(inflater, parent, false)
                .let {
                    // The named argument is required because the size and bean callbacks in
                    // between are skipped and take their defaults.
                    DropdownVH(it, onProductOptionUpdated, overrideAccessibilityId = overrideAccessibilityId)
                }
            R.layout.item_product_detail_quantity_picker -> ItemProductDetailQuantityPickerBinding.inflate(inflater, parent,false)
                .let {
                    QuantityPickerVH(it, onProductOptionUpdated, overrideAccessibilityId)
                }
            R.layout.item_product_detail_divider -> ItemProductDetailDividerBinding.inflate(inflater, parent,false)
                .let {
                    // Dividers get no callback and no accessibility flag.
                    DividerVH(it)
                }
            else -> throw IllegalStateException("This viewType is not supported.")
        }
    }

    // A quantity picker is bound through QuantityPickerVH's own bind, so its row must have been
    // created as a QuantityPickerVH. Every other item uses the base bind.
    override fun onBindViewHolder(holder: ProductCustomisationViewHolder, position: Int) {
        when(val vd = getItem(position)){
            is CustomisationViewData.ProductOption.QuantityPicker -> (holder as QuantityPickerVH).bind(vd)
            else -> holder.bind(vd)
        }
    }

    var sizeCode = "Grande"

    // A null list passes through and clears the adapter. The sequence's onEach runs only when
    // toList consumes it, so each item is logged once at info level, in order, before the list
    // reaches the differ.
    override fun submitList(list: List<CustomisationViewData>?) {
        // A same-sized list is submitted as a copy so that it still gets diffed
        val prepareList = (if (list?.size == currentList.size) list.toList() else list)
            ?.asSequence()
            ?.onEach { Timber.i("ProductOptionViewData: $it") }
            ?.toList()
        super.submitList(prepareList)
    }
}
