/*
 * Shows featured products in a RecyclerView through ListAdapter. DiffUtil treats rows with equal
 * ids as the same item and compares contents with ==. Every view holder shares the one click
 * listener given to the constructor, and submitCardList is the entry point for new data.
 */
package com.jaldara.emea.home.dashboard.cards.featureddrinks.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.jaldara.emea.home.dashboard.cards.featureddrinks.FeaturedDrinksCardView
import com.jaldara.emea.home.databinding.ItemFeaturedDrinkBinding
import com.jaldara.emea.order_kmm.data.vo.OrderMenuProduct

class FeaturedDrinksAdapter(
    private val onFeaturedDrinkClickListener: FeaturedDrinksCardView.FeaturedDrinkClickListener,
) : ListAdapter<OrderMenuProduct, FeaturedDrinksViewHolder>(object : DiffUtil.ItemCallback<OrderMenuProduct>() {
    /**
     * A product whose id is unchanged but whose other fields differ is rebound in place, not
     * removed and reinserted.
     */
    override fun areItemsTheSame(oldItem: OrderMenuProduct, newItem: OrderMenuProduct): Boolean =
        oldItem.id == newItem.id

    /**
     * Uses the equality that OrderMenuProduct defines, so a changed field triggers a rebind only
     * if equals takes it into account.
     */
    override fun areContentsTheSame(oldItem: OrderMenuProduct, newItem: OrderMenuProduct): Boolean =
        oldItem == newItem

    /**
     * The base implementation returns null, so changed rows get a full rebind rather than a
     * partial payload update.
     */
    override fun getChangePayload(oldItem: OrderMenuProduct, newItem: OrderMenuProduct): Any? =
        super.getChangePayload(oldItem, newItem)
}) {
    // attachToParent is false because RecyclerView attaches the item view itself.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeaturedDrinksViewHolder {
        return FeaturedDrinksViewHolder(
            binding = ItemFeaturedDrinkBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            featuredDrinkClickListener = onFeaturedDrinkClickListener,
        )
    }

    override fun onBindViewHolder(holder: FeaturedDrinksViewHolder, position: Int) {
        // getItem reads from the list that the differ currently holds, which may lag a
        // just-submitted list until diffing finishes.
        val item = this.getItem(position)
        holder.bind(item)
    }

    // A copy is made only when sizes match. For example, a 3-item list while 3 are shown is
    // copied, and a 5-item list is passed as-is.
    fun submitCardList(list: List<OrderMenuProduct>) {
        // A fresh copy keeps ListAdapter from ignoring a resubmitted list of the same size
        submitList(if (list.size == currentList.size) list.toList() else list)
    }
}
