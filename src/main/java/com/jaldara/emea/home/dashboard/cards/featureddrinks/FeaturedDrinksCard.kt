/*
 * Builds the featured-drinks dashboard card once, at construction. When the host supplies a
 * context, it creates the card view, sends item clicks to product details and fills the title and
 * list from the first menu section that has products.
 */
package com.jaldara.emea.home.dashboard.cards.featureddrinks

import com.jaldara.emea.home.dashboard.DashboardHost
import com.jaldara.emea.home.dashboard.cards.BaseDashboardCard
import com.jaldara.emea.home.dashboard.cards.DashboardCardType
import com.jaldara.emea.order_kmm.data.vo.OrderMenuViewData

class FeaturedDrinksCard(host: DashboardHost, items: List<OrderMenuViewData>) : BaseDashboardCard(host) {
    override val type = DashboardCardType.FEATURED_DRINKS

    init {
        // If getContext returns null, view is never assigned here and the card has no content.
        host.getContext()?.let { context ->
            view = FeaturedDrinksCardView(context).apply {
                // Registered before setViewData because setViewData builds the adapter only when a
                // listener is already stored.
                onItemClicked { host.goToProductDetails(it.id) }
                // Shows the first menu section that actually has products
                items.firstOrNull { !it.products.isNullOrEmpty() }?.let { item ->
                    setTitle(item.name.translation)
                    // The `!!` is covered by the predicate above, which rejects null products.
                    // With no such section, title and list stay unset.
                    setViewData(item.products!!)
                }
            }
        }
    }

    /**
     * Content is never refreshed after init.
     */
    override fun update() = Unit
    override fun onDestroy() = Unit
}
