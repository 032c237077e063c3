/*
 * Builds the favourite-drinks dashboard card: if the host returns a context, it creates a
 * FavouriteDrinksCardView, sets its title and items, and sends clicks to the host's
 * product-details navigation.
 */
package com.jaldara.emea.home.dashboard.cards.favouritedrinks

import com.jaldara.emea.home.R
import com.jaldara.emea.home.dashboard.DashboardHost
import com.jaldara.emea.home.dashboard.cards.BaseDashboardCard
import com.jaldara.emea.home.dashboard.cards.DashboardCardType
import com.jaldara.emea.order_kmm.data.vo.FavouriteProductViewData

class FavouriteDrinksCard(
    host: DashboardHost,
    items: List<FavouriteProductViewData>
) : BaseDashboardCard(host) {
    override val type = DashboardCardType.FAVOURITE_DRINKS

    init {
        host.getContext()?.let { context ->
            view =
                FavouriteDrinksCardView(context).apply {
                    // Must come before setViewData, which builds its adapter only once a listener
                    // is stored. Clicks on items with a null favouriteId do nothing.
                    onItemClicked {
                        it.favouriteId?.let { favouriteId ->
                            host.goToProductDetails(favouriteId)
                        }
                    }
                    setTitle(context.getString(R.string.Order_Tabs_Favourites_Label))
                    setViewData(items)
                }
        }
    }

    override fun update() {
    }

    override fun onDestroy() {
    }
}
