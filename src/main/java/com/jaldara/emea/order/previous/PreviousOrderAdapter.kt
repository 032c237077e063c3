/*
 * Shows previous orders as one RecyclerView list built from PreviousOrderViewData variants. Each
 * variant maps to a layout resource id that doubles as the view type, which onCreateViewHolder
 * uses to inflate the matching binding and holder. Binding just hands the item at that position to
 * the holder. setItems swaps the adapter's own list and lets DiffUtil send fine-grained change
 * notifications. It matches rows by id and compares their contents with equals. The listener and
 * the two feature flags are handed to holders only when those holders are created.
 */
package com.jaldara.emea.order.previous

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.jaldara.emea.databinding.ItemMenuOrderFavouriteBinding
import com.jaldara.emea.databinding.ItemMenuOrderFooterBinding
import com.jaldara.emea.databinding.ItemMenuOrderPreviousSeparatorBinding
import com.jaldara.emea.databinding.ItemMenuPreviousOrderNoticeBinding
import com.jaldara.emea.order.R
import com.jaldara.emea.order.viewholders.FooterViewHolder
import com.jaldara.emea.order.viewholders.ReceiptHeaderViewHolder
import com.jaldara.emea.order.viewholders.ReceiptItemViewHolder
import com.jaldara.emea.order.viewholders.ReceiptNoticeViewHolder
import com.jaldara.emea.order_kmm.data.vo.PreviousOrderViewData
import com.jaldara.emea.ui.widgets.lists.viewholders.BaseRecyclerViewHolder

/**
 * Adapter to display a list of [PreviousOrderViewData]
 */
@Suppress("UNCHECKED_CAST")
class PreviousOrderAdapter(
    private val favouriteProductsEnabled: Boolean,
    private val previousReorderingEnabled: Boolean
) : RecyclerView.Adapter<BaseRecyclerViewHolder<PreviousOrderViewData>>() {
    /**
     * Implemented by the host screen and passed to the notice, header and product holders when
     * they are created.
     */
    interface OnClickListener {
        fun goToProduct(data: PreviousOrderViewData.ReceiptProductViewData)
        fun addToOrder(data: PreviousOrderViewData.ReceiptProductViewData)
        fun makeFavourite(data: PreviousOrderViewData.ReceiptProductViewData)
        fun getDirections(store: PreviousOrderViewData.ReceiptStoreViewData)
        fun viewReceipt(orderToken: String)
    }

    /**
     * Read only in onCreateViewHolder, so holders created before this is set keep a null listener,
     * and later reassignment does not reach them.
     */
    var listener: OnClickListener? = null

    /**
     * Owned by the adapter and changed only in setItems. The elements are copied in, so later
     * changes to the caller's list do not show here.
     */
    private val items = mutableListOf<PreviousOrderViewData>()

    override fun getItemViewType(position: Int): Int {
        // Every layout id returned here needs a matching branch in onCreateViewHolder. A data
        // variant not listed throws when the RecyclerView asks for its view type.
        return when (items[position]) {
            is PreviousOrderViewData.ReceiptNoticeViewData -> R.layout.item_menu_previous_order_notice
            is PreviousOrderViewData.ReceiptProductViewData -> R.layout.item_menu_order_favourite
            is PreviousOrderViewData.ReceiptHeaderViewData -> R.layout.item_menu_order_previous_separator
            is PreviousOrderViewData.ReceiptFooterViewData -> R.layout.item_menu_order_footer
            else -> throw IllegalStateException("viewType not defined in PreviousOrderAdapter")
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseRecyclerViewHolder<PreviousOrderViewData> {
        val inflater = LayoutInflater.from(parent.context)
        when (viewType) {
            R.layout.item_menu_previous_order_notice -> {
                // attachToRoot is false because the RecyclerView attaches the row view itself; the
                // parent is still used for layout params.
                val binding = ItemMenuPreviousOrderNoticeBinding.inflate(
                    inflater,
                    parent,
                    false
                )
                // Generic erasure leaves this cast unchecked at runtime. Each holder receives
                // correctly typed data only because getItemViewType pairs its layout with the
                // matching variant.
                return ReceiptNoticeViewHolder(binding, listener) as BaseRecyclerViewHolder<PreviousOrderViewData>
            }

            R.layout.item_menu_order_previous_separator -> {
                val binding = ItemMenuOrderPreviousSeparatorBinding.inflate(
                    inflater,
                    parent,
                    false
                )
                return ReceiptHeaderViewHolder(binding, listener) as BaseRecyclerViewHolder<PreviousOrderViewData>
            }

            R.layout.item_menu_order_favourite -> {
                val binding = ItemMenuOrderFavouriteBinding.inflate(
                    inflater,
                    parent,
                    false
                )
                // Only product rows receive the two feature flags, and they are fixed for the
                // adapter's lifetime.
                return ReceiptItemViewHolder(binding, listener, favouriteProductsEnabled, previousReorderingEnabled)
                    as BaseRecyclerViewHolder<PreviousOrderViewData>
            }

            R.layout.item_menu_order_footer -> {
                val binding = ItemMenuOrderFooterBinding.inflate(
                    inflater,
                    parent,
                    false
                )
                // The footer holder gets no listener, so footer rows cannot raise any
                // OnClickListener callback.
                return FooterViewHolder(binding) as BaseRecyclerViewHolder<PreviousOrderViewData>
            }

            else -> throw IllegalStateException("viewType not defined in PreviousOrderAdapter")
        }
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder<PreviousOrderViewData>, position: Int) {
        // The holder receives the item currently stored at this position in items.
        holder.bind(items[position])
    }

    /**
     * Sets new [PreviousOrderViewData]
     * @param items new [PreviousOrderViewData]
     * @return Boolean whether a difference was found or not between the old and new list.
     */
    fun setItems(items: List<PreviousOrderViewData>): Boolean {
        // Computed before the list is replaced, by element-wise equals. Any added, removed,
        // changed or reordered item makes it true.
        val diff = items != this.items
        // The diff runs synchronously on the calling thread, against the old contents, which must
        // still be intact at this point.
        val result = DiffUtil.calculateDiff(ReceiptListDiffCallback(this.items, items))
        // The list is replaced before dispatching, so the RecyclerView reads the new contents when
        // it acts on the notifications.
        this.items.clear()
        this.items.addAll(items)
        result.dispatchUpdatesTo(this)
        return diff
    }

    /**
     * Two rows count as the same item when their ids match, and as unchanged when the whole
     * objects are equal. For example, an old and a new item with equal ids but different fields
     * give a change notification, while differing ids give a removal and an insertion.
     */
    class ReceiptListDiffCallback(
        private val oldList: List<PreviousOrderViewData>,
        private val newList: List<PreviousOrderViewData>
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldList.size

        override fun getNewListSize(): Int = newList.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldList[oldItemPosition].id == newList[newItemPosition].id

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldList[oldItemPosition] == newList[newItemPosition]
    }
}
