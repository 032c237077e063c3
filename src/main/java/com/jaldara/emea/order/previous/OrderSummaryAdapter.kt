/*
 * Renders an order summary as a mixed list of OrderSummaryViewData rows of four kinds: store,
 * product, price summary and receipt lines. getItemViewType maps each subtype to its layout
 * resource id. onCreateViewHolder turns that id back into the matching binding and view holder,
 * and onBindViewHolder hands the row's item to that holder. The shared diff callback lets
 * ListAdapter find which rows moved or changed when a new list is submitted.
 */
package com.jaldara.emea.order.previous

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.jaldara.emea.R
import com.jaldara.emea.databinding.ItemOrderSummaryPriceSummaryBinding
import com.jaldara.emea.databinding.ItemOrderSummaryProductBinding
import com.jaldara.emea.databinding.ItemOrderSummaryReceiptLinesBinding
import com.jaldara.emea.databinding.ItemOrderSummaryStoreBinding
import com.jaldara.emea.order_kmm.data.vo.OrderSummaryViewData

/**
 * Rows count as the same entry when their ids match. Their contents are compared with ==, so a row
 * with the same id but a different value is rebound.
 */
private val diffItemCallBack = object : DiffUtil.ItemCallback<OrderSummaryViewData>() {
    override fun areItemsTheSame(
        oldItem: OrderSummaryViewData,
        newItem: OrderSummaryViewData
    ): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(
        oldItem: OrderSummaryViewData,
        newItem: OrderSummaryViewData
    ): Boolean = oldItem == newItem
}

class OrderSummaryAdapter : ListAdapter<OrderSummaryViewData, OrderSummaryViewHolder>(diffItemCallBack) {

    /**
     * Layout resource ids double as view type ids. The when has no else branch, so a new subtype
     * fails to compile here until it is mapped.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when (item) {
            is OrderSummaryViewData.Store -> R.layout.item_order_summary_store
            is OrderSummaryViewData.Product -> R.layout.item_order_summary_product
            is OrderSummaryViewData.PriceSummary -> R.layout.item_order_summary_price_summary
            is OrderSummaryViewData.ReceiptLines -> R.layout.item_order_summary_receipt_lines
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): OrderSummaryViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // This must stay in step with getItemViewType. A layout id mapped there but missing here
        // reaches the else branch and throws.
        return when (viewType) {
            // attachToParent is false because RecyclerView attaches each row itself.
            R.layout.item_order_summary_store -> OrderSummaryViewHolder.StoreVH(
                ItemOrderSummaryStoreBinding.inflate(layoutInflater, parent, false)
            )
            R.layout.item_order_summary_product -> OrderSummaryViewHolder.ProductVH(
                ItemOrderSummaryProductBinding.inflate(layoutInflater, parent, false)
            )
            R.layout.item_order_summary_price_summary -> OrderSummaryViewHolder.PriceSummaryVH(
                ItemOrderSummaryPriceSummaryBinding.inflate(layoutInflater, parent, false)
            )
            R.layout.item_order_summary_receipt_lines -> OrderSummaryViewHolder.RecipeLinesVH(
                ItemOrderSummaryReceiptLinesBinding.inflate(layoutInflater, parent, false)
            )
            else -> throw IllegalStateException("This viewType is not supported by OrderSummaryAdapter.")
        }
    }

    override fun onBindViewHolder(
        holder: OrderSummaryViewHolder,
        position: Int
    ) {
        // The holder was created for this position's view type, so its kind matches the item's
        // subtype.
        holder.bind(getItem(position))
    }
}
