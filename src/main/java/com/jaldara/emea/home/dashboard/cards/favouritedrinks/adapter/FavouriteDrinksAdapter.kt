package com.jaldara.emea.home.dashboard.cards.favouritedrinks.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.jaldara.emea.home.dashboard.cards.favouritedrinks.FavouriteDrinksCardView
import com.jaldara.emea.home.databinding.ItemFavouriteDrinkBinding
import com.jaldara.emea.order_kmm.data.vo.FavouriteProductId
import com.jaldara.emea.order_kmm.data.vo.FavouriteProductViewData

class FavouriteDrinksAdapter(
    private val onFavouriteDrinkClickListener: FavouriteDrinksCardView.FavouriteDrinkClickListener,
) :
    ListAdapter<FavouriteProductViewData, FavouriteDrinksViewHolder>(
        object : DiffUtil.ItemCallback<FavouriteProductViewData>() {
            /**
             * Identity is the favouriteId (a FavouriteProductId). Two items that both lack
             * an id count as the same item, and an item with an id never matches one without.
             */
            override fun areItemsTheSame(
                oldItem: FavouriteProductViewData,
                newItem: FavouriteProductViewData,
            ): Boolean {
                val oldId = oldItem.favouriteId
                val newId = newItem.favouriteId
                return oldId == newId
            }

            /**
             * A change to any compared field, not only the id, makes the row rebind.
             */
            override fun areContentsTheSame(
                oldItem: FavouriteProductViewData,
                newItem: FavouriteProductViewData,
            ): Boolean = oldItem == newItem

            /**
             * The default returns no payload, so changed rows are rebound in full.
             */
            override fun getChangePayload(
                oldItem: FavouriteProductViewData,
                newItem: FavouriteProductViewData,
            ): Any? = super.getChangePayload(oldItem, newItem)
        },
    ) {

    // attachToRoot is false because RecyclerView attaches row views itself.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavouriteDrinksViewHolder {
        val binding = ItemFavouriteDrinkBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        )
        return FavouriteDrinksViewHolder(binding, onFavouriteDrinkClickListener)
    }

    override fun onBindViewHolder(holder: FavouriteDrinksViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    // When the size is unchanged, a copy is submitted so the adapter gets a new list instance.
    fun submitCardList(list: List<FavouriteProductViewData>) =
        submitList(
            if (list.size == currentList.size) list.toList() else list,
        )
}
