/*
 * Builds the order menu as a list of categories, choosing one of two holder layouts from the
 * adapter-wide viewType. MAIN and CATEGORY produce OrderCategoryViewHolder, which receives a
 * shared view pool and both listeners; MAIN_ITEM produces the simpler holder with only the
 * category listener. setItems diffs by category name, so a category whose other fields change is
 * updated in place rather than removed and reinserted.
 */
package com.jaldara.emea.order.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.jaldara.emea.databinding.ItemMenuOrderCategoryBinding
import com.jaldara.emea.databinding.ItemMenuOrderCategorySimpleBinding
import com.jaldara.emea.order.viewholders.OrderCategorySimpleViewHolder
import com.jaldara.emea.order.viewholders.OrderCategoryViewHolder
import com.jaldara.emea.order_kmm.data.vo.OrderMenuViewData
import com.jaldara.emea.ui.widgets.lists.viewholders.BaseRecyclerViewHolder

class OrderListAdapter : RecyclerView.Adapter<BaseRecyclerViewHolder<OrderMenuViewData>>() {

    companion object {
        const val MAIN = 1
        const val MAIN_ITEM = 2
        const val CATEGORY = 3
    }

    /**
     * Read when a holder is created, so set listener and productListener before the list is laid
     * out; reassigning later does not reach existing holders.
     */
    var listener: OnClickListener? = null
    var productListener: OrderProductAdapter.OnClickListener? = null
    /**
     * Starts at 0, which matches none of the constants, so it must be set before the first holder
     * is created or onCreateViewHolder throws.
     */
    var viewType = 0
    /**
     * One pool handed to every category holder this adapter creates, letting them share recycled
     * views.
     */
    private val viewPool = RecyclerView.RecycledViewPool()
    val items by lazy { mutableListOf<OrderMenuViewData>() }

    override fun getItemViewType(position: Int) = viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder<OrderMenuViewData> {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            MAIN, CATEGORY -> OrderCategoryViewHolder(
                binding = ItemMenuOrderCategoryBinding.inflate(inflater, parent, false),
                viewPool = viewPool,
                _listener = listener,
                _productListener = productListener,
                _viewType = viewType
            )

            MAIN_ITEM -> OrderCategorySimpleViewHolder(
                binding = ItemMenuOrderCategorySimpleBinding.inflate(inflater, parent, false),
                listener = listener
            )

            else -> error("viewType: $viewType not defined in OrderListAdapter")
        }
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder<OrderMenuViewData>, position: Int) {
        holder.bind(items[position])
    }

    fun setItems(items: List<OrderMenuViewData>) {
        val diff = DiffUtil.calculateDiff(OrderListDiffCallback(this.items, items))
        this.items.clear()
        this.items.addAll(items)
        diff.dispatchUpdatesTo(this)
    }

    interface OnClickListener {
        fun goToCategory(data: OrderMenuViewData)
        fun seeAll(data: OrderMenuViewData)
    }

    class OrderListDiffCallback(private val oldList: List<OrderMenuViewData>, private val newList: List<OrderMenuViewData>) : DiffUtil.Callback() {
        /**
         * runCatching turns an out-of-range index into false instead of an exception.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            runCatching { oldList[oldItemPosition].name == newList[newItemPosition].name }.getOrDefault(false)

        override fun getOldListSize() = oldList.size

        override fun getNewListSize() = newList.size

        // Note that in kotlin, == checking on data classes compares all contents, but in Java,
        // typically you'll implement Object#equals, and use it to compare object references.
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            runCatching { oldList[oldItemPosition] == newList[newItemPosition] }.getOrDefault(false)

        /**
         * For a same-name row whose contents differ, such as a changed Drinks category, returns
         * the new item; the payload-less onBindViewHolder here still rebinds the whole row.
         */
        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
            return if (areItemsTheSame(oldItemPosition, newItemPosition)) {
                newList.getOrNull(newItemPosition)
            } else null
        }
    }
}
