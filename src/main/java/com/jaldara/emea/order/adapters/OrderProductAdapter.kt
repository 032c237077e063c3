/*
 * Lists order menu products, each bound by an OrderProductViewHolder that receives the adapter's
 * listener at creation. Items change either wholesale through setItems, which diffs the old and
 * new lists before replacing them, or one row at a time through updateItem, which rebinds a single
 * position.
 */
package com.jaldara.emea.order.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.jaldara.emea.databinding.ItemMenuOrderFeaturedDetailBinding
import com.jaldara.emea.order.viewholders.OrderProductViewHolder
import com.jaldara.emea.order_kmm.data.vo.OrderMenuProduct
import com.jaldara.emea.ui.widgets.lists.viewholders.BaseRecyclerViewHolder

class OrderProductAdapter : RecyclerView.Adapter<BaseRecyclerViewHolder<OrderMenuProduct>>() {

    /**
     * Captured by each holder when it is created, so set it before the list is laid out.
     */
    var listener: OnClickListener? = null
    var viewType = 0
    val items by lazy { mutableListOf<OrderMenuProduct>() }

    override fun getItemViewType(position: Int) = viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder<OrderMenuProduct> {
        return OrderProductViewHolder(
            ItemMenuOrderFeaturedDetailBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            _listener = listener
        )
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder<OrderMenuProduct>, position: Int) {
        holder.bind(items[position])
    }

    fun updateItem(productForm: OrderMenuProduct) {
        // indexOf matches by equals, so the argument must equal a stored item; if it does not,
        // index is -1 and nothing is redrawn.
        val index = this.items.indexOf(productForm)
        if (index != -1) {
            // Rebinds that row from the stored object without replacing it in items.
            notifyItemChanged(index)
        }
    }

    fun setItems(items: List<OrderMenuProduct>) {
        // The diff runs against the old contents first; clearing before this would make every row
        // look newly inserted.
        val diff = DiffUtil.calculateDiff(OrderListDiffCallback(this.items, items))
        this.items.clear()
        this.items.addAll(items)
        diff.dispatchUpdatesTo(this)
    }

    interface OnClickListener {
        fun goToProduct(productForm: OrderMenuProduct)
    }

    class OrderListDiffCallback(private val oldList: List<OrderMenuProduct>, private val newList: List<OrderMenuProduct>) : DiffUtil.Callback() {
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            oldList[oldItemPosition].hashCode() == newList[newItemPosition].hashCode()

        override fun getOldListSize() = oldList.size

        override fun getNewListSize() = newList.size

        // Note that in kotlin, == checking on data classes compares all contents, but in Java,
        // typically you'll implement Object#equals, and use it to compare object references.
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            oldList[oldItemPosition] == newList[newItemPosition]
    }
}
