/*
 * Shows a titled list of favourite drinks. setViewData puts a new FavouriteDrinksAdapter, wired to
 * the stored click listener, on the RecyclerView. onItemClicked has to be called first, because
 * setViewData does nothing while no listener is stored.
 */
package com.jaldara.emea.home.dashboard.cards.favouritedrinks

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.jaldara.emea.home.dashboard.cards.BaseDashboardCardView
import com.jaldara.emea.home.dashboard.cards.favouritedrinks.adapter.FavouriteDrinksAdapter
import com.jaldara.emea.home.databinding.DashboardcardFavouriteDrinksBinding
import com.jaldara.emea.order_kmm.data.vo.FavouriteProductViewData

class FavouriteDrinksCardView(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BaseDashboardCardView(context, attributeSet, defStyleAttr, false) {

    private var favouriteDrinkClickListener: FavouriteDrinkClickListener? = null

    /**
     * Inflated with attachToParent true, so the layout is added as this view's child.
     */
    private val binding = DashboardcardFavouriteDrinksBinding.inflate(
        LayoutInflater.from(context),
        this,
        true,
    )

    fun setViewData(items: List<FavouriteProductViewData>) {
        // Each call replaces the adapter, so submitCardList compares the items against a new
        // adapter's empty list.
        favouriteDrinkClickListener?.let {
            FavouriteDrinksAdapter(
                it,
            ).also { adapter ->
                binding.rvFavouriteDrinks.adapter = adapter
                adapter.submitCardList(items)
            }
        }
    }

    fun setTitle(title: String) {
        binding.title.text = title
    }

    fun onItemClicked(listener: FavouriteDrinkClickListener) {
        this.favouriteDrinkClickListener = listener
    }

    fun interface FavouriteDrinkClickListener {
        fun onItemClickListener(item: FavouriteProductViewData)
    }
}
