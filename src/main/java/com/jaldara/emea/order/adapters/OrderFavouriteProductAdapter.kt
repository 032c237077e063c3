/*
 * Shows favourite products in a RecyclerView, one OrderFavouriteViewHolder per item, and hands
 * each holder the same OnClickListener for its actions. setItems is the only method here that
 * changes the list: it diffs the stored items against the new ones, swaps the contents, then
 * dispatches the computed moves and changes so rows animate instead of reloading.
 */
package com.jaldara.emea.order.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.jaldara.emea.databinding.ItemMenuOrderFavouriteBinding
import com.jaldara.emea.order.viewholders.OrderFavouriteViewHolder
import com.jaldara.emea.order_kmm.data.vo.FavouriteProductViewData
import com.jaldara.emea.ui.widgets.lists.viewholders.BaseRecyclerViewHolder

class OrderFavouriteProductAdapter(var listener: OnClickListener) :
    RecyclerView.Adapter<BaseRecyclerViewHolder<FavouriteProductViewData>>() {

    /**
     * Returned for every position, so all rows share one type; onCreateViewHolder here ignores it.
     */
    var viewType = 0
    /**
     * Backing list for binding; replace it through setItems so the adapter is notified.
     */
    val items by lazy { mutableListOf<FavouriteProductViewData>() }

    override fun getItemViewType(position: Int) = viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder<FavouriteProductViewData> {
        return OrderFavouriteViewHolder(
            ItemMenuOrderFavouriteBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            listener = listener
        )
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder<FavouriteProductViewData>, position: Int) {
        holder.bind(items[position])
    }

    fun setItems(items: List<FavouriteProductViewData>) {
        // The diff must be computed before clear, while this.items still holds the old rows; the
        // callback keeps a reference to this same list.
        val diff = DiffUtil.calculateDiff(OrderListDiffCallback(this.items, items))
        this.items.clear()
        this.items.addAll(items)
        diff.dispatchUpdatesTo(this)
    }

    interface OnClickListener {
        fun goToProduct(productForm: FavouriteProductViewData)
        fun addProduct(data: FavouriteProductViewData)

        fun unFavourite(data: FavouriteProductViewData)

        fun upload(data: FavouriteProductViewData)
    }

    class OrderListDiffCallback(
        private val oldList: List<FavouriteProductViewData>,
        private val newList: List<FavouriteProductViewData>
    ) : DiffUtil.Callback() {
        /**
         * Rows are matched by hashCode alone, so two items with equal hash values count as the
         * same item.
         */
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
