/*
 * Describes home screen cards as immutable values: a sealed base type carries a visibility flag,
 * and each nested data class adds only the data its card needs, such as a location and store,
 * inbox messages, a balance or product lists. Since the hierarchy is sealed, a `when` over these
 * cards can be exhaustive, so adding a subclass forces each such `when` to handle it.
 */
package com.jaldara.emea.home_kmm.viewdata

import com.jaldara.emea.base_kmm.data.vo.LatLngDTO
import com.jaldara.emea.base_kmm.data.vo.NearbyStore
import com.jaldara.emea.order_kmm.data.vo.FavouriteProductViewData
import com.jaldara.emea.order_kmm.data.vo.OrderMenuViewData

/**
 * Each subclass overrides `visible` and also passes it to this constructor, so both hold the same
 * value; `copy` goes through the primary constructor and keeps them in step.
 */
sealed class HomeCardViewData(open val visible: Boolean) {

    /**
     * Both location and store default to null, so this card can be built from `visible` alone
     * before either is known.
     */
    data class StoreCardViewData(
        override val visible: Boolean,
        val currentUserLocation: LatLngDTO? = null,
        val nearestStore: NearbyStore? = null
    ) : HomeCardViewData(visible)

    data class InboxCardViewData(
        override val visible: Boolean,
        val messages: List<InboxMessage>
    ) : HomeCardViewData(visible)

    data class LetsGetStartedCardViewData(
        override val visible: Boolean
    ) : HomeCardViewData(visible)

    data class TopupCardViewData(
        override val visible: Boolean
    ) : HomeCardViewData(visible)

    data class RewardsStatusCardViewData(
        override val visible: Boolean
    ) : HomeCardViewData(visible)

    data class NoRewardsYetCardViewData(
        override val visible: Boolean
    ) : HomeCardViewData(visible)

    data class MakeTheMostCardViewData(
        override val visible: Boolean
    ) : HomeCardViewData(visible)

    data class TapToPayCardViewData(
        override val visible: Boolean,
        val balance: Double,
    ) : HomeCardViewData(visible)

    data class FavouriteDrinksCardViewData(
        override val visible: Boolean,
        val items: List<FavouriteProductViewData>
    ) : HomeCardViewData(visible)

    data class MyRewardsCardViewData(
        override val visible: Boolean,
        val count: Int,
        val rewardsLevel: String
    ) : HomeCardViewData(visible)

    data class FeaturedDrinksCardViewData(
        override val visible: Boolean,
        val items: List<OrderMenuViewData>
    ) : HomeCardViewData(visible)

    data class BirthdayCardViewData(
        override val visible: Boolean,
        val isScanOnlyEnabled: Boolean
    ) : HomeCardViewData(visible)

    data class GreenLevelCardViewData(
        override val visible: Boolean,
        val earnedForNextLevel: Int,
        val tierPointsExitThreshold: Int
    ) : HomeCardViewData(visible)

    /**
     * `tillDate` is nullable, so code reading it must handle its absence.
     */
    data class GoldLevelCardViewData(
        override val visible: Boolean,
        val earnForReevaluation: Double,
        val tillDate: String?
    ) : HomeCardViewData(visible)
}
