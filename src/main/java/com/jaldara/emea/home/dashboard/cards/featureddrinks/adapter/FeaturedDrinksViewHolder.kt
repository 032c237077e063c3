/*
 * Binds one product into a featured-drink row: its name, an optional customisation label, an image
 * loaded with Glide, and a click that passes the product to the shared listener.
 */
package com.jaldara.emea.home.dashboard.cards.featureddrinks.adapter

import com.bumptech.glide.Glide
import com.jaldara.emea.base_kmm.utils.isNotNullOrBlank
import com.jaldara.emea.home.dashboard.cards.featureddrinks.FeaturedDrinksCardView
import com.jaldara.emea.home.databinding.ItemFeaturedDrinkBinding
import com.jaldara.emea.order_kmm.data.vo.OrderMenuProduct
import com.jaldara.emea.ui.widgets.lists.viewholders.BaseRecyclerViewHolder
import com.jaldara.emea.utils.extensions.showIf

class FeaturedDrinksViewHolder(
    private val binding: ItemFeaturedDrinkBinding,
    private val featuredDrinkClickListener: FeaturedDrinksCardView.FeaturedDrinkClickListener,
) : BaseRecyclerViewHolder<OrderMenuProduct>(binding.root) {

    override fun bind(item: OrderMenuProduct) {
        binding.apply {
            drinkName.text = item.name.translation
            // The label is visible only when non-blank. Its text falls back to an empty string, so
            // a recycled row never keeps the previous product's label.
            drinkDescription.showIf { item.customisationLabel.isNotNullOrBlank() }
            drinkDescription.text = item.customisationLabel ?: ""
            // A null or empty URL goes to the run branch below.
            item.imageUrl?.takeIf { it.isNotEmpty() }?.let {
                Glide.with(itemView.context)
                    .load(it)
                    .into(drinkImg)
            } ?: run {
                // Clearing cancels any pending Glide load into this view, and nulling the drawable
                // stops a recycled row from showing the previous drink's image.
                Glide.with(itemView.context).clear(drinkImg)
                drinkImg.setImageDrawable(null)
            }
            // Set again on every bind so the click passes the item currently bound, not the one
            // from an earlier bind.
            root.setOnClickListener {
                featuredDrinkClickListener.onItemClickListener(item)
            }
        }
    }
}
