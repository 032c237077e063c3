/*
 * Inflates the featured-drinks layout into itself and offers setters for the title, the click
 * listener and the product list. Call order matters: onItemClicked must come before setViewData,
 * because the adapter is created only when a listener is already stored.
 */
package com.jaldara.emea.home.dashboard.cards.featureddrinks

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.jaldara.emea.home.dashboard.cards.BaseDashboardCardView
import com.jaldara.emea.home.dashboard.cards.featureddrinks.adapter.FeaturedDrinksAdapter
import com.jaldara.emea.home.databinding.DashboardcardFeaturedDrinksBinding
import com.jaldara.emea.order_kmm.data.vo.OrderMenuProduct

class FeaturedDrinksCardView(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BaseDashboardCardView(context, attributeSet, defStyleAttr, false) {

    /**
     * Passing this with attachToParent true adds the inflated layout as a child of this card view.
     */
    private val binding = DashboardcardFeaturedDrinksBinding.inflate(LayoutInflater.from(context), this, true)
    private var featuredDrinkClickListener: FeaturedDrinkClickListener? = null

    fun setViewData(items: List<OrderMenuProduct>) {
        // With no listener set, the call returns without showing anything. Each call installs a
        // new adapter, so any previous list and its diff state are dropped.
        featuredDrinkClickListener?.let {
            val adapter = FeaturedDrinksAdapter(it)
            binding.rvFeaturedDrinks.adapter = adapter
            adapter.submitCardList(items)
        }
    }

    fun setTitle(title: String) {
        binding.title.text = title
    }

    fun onItemClicked(listener: FeaturedDrinkClickListener) {
        featuredDrinkClickListener = listener
    }

    /**
     * As a fun interface it takes a lambda, as FeaturedDrinksCard passes.
     */
    fun interface FeaturedDrinkClickListener {
        fun onItemClickListener(item: OrderMenuProduct)
    }
}
