/*
 * Binds one favourite drink to its row: the name's translation, the customisation labels joined by
 * ", " (for example "Oat milk, Extra shot"), a Glide-loaded image, and a click that passes the
 * item to the shared listener.
 */
package com.jaldara.emea.home.dashboard.cards.favouritedrinks.adapter

import com.bumptech.glide.Glide
import com.jaldara.emea.home.dashboard.cards.favouritedrinks.FavouriteDrinksCardView
import com.jaldara.emea.home.databinding.ItemFavouriteDrinkBinding
import com.jaldara.emea.order_kmm.data.vo.FavouriteProductViewData
import com.jaldara.emea.ui.widgets.lists.viewholders.BaseRecyclerViewHolder
import com.jaldara.emea.utils.extensions.showIf

class FavouriteDrinksViewHolder(
    private val binding: ItemFavouriteDrinkBinding,
    private val favouriteDrinkClickListener: FavouriteDrinksCardView.FavouriteDrinkClickListener,

) : BaseRecyclerViewHolder<FavouriteProductViewData>(binding.root) {

    override fun bind(item: FavouriteProductViewData) {
        binding.apply {
            drinkName.text = item.name.translation
            drinkDescription.showIf { item.customisationLabel.isNotEmpty() }
            drinkDescription.text = item.customisationLabel.joinToString(", ")
            // An empty productImage clears Glide on drinkImg, so a recycled row doesn't keep the
            // previous drink's image.
            item.productImage.takeIf { it.isNotEmpty() }?.let { imgUri ->
                Glide
                    .with(itemView.context)
                    .load(imgUri)
                    .into(binding.drinkImg)
            } ?: Glide.with(itemView.context).clear(binding.drinkImg)

            // Set again on every bind, so a click reports the item now shown rather than an
            // earlier one.
            root.setOnClickListener {
                favouriteDrinkClickListener.onItemClickListener(item)
            }
        }
    }
}
