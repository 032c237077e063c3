/*
 * Merges the receipts, favourites and market star settings flows into one flow of flat
 * previous-order rows, rebuilt whenever any source emits. Each receipt adds an optional
 * notification, a header and one row per product, and a footer closes a non-empty list. The
 * points-till-reward value is cached in instance fields that persist across emissions and calls.
 */
package com.jaldara.emea.order_kmm.usecases

import com.jaldara.emea.base_kmm.MarketConfiguration
import com.jaldara.emea.base_kmm.common.CalculatePointsNeededTillNextRewardUseCase
import com.jaldara.emea.base_kmm.common.SynchronousUseCase
import com.jaldara.emea.base_kmm.utils.orZero
import com.jaldara.emea.order_kmm.data.OrderRepository
import com.jaldara.emea.order_kmm.data.vo.PreviousOrderViewData

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class GetPreviousOrdersUseCase(
    private val orderRepository: OrderRepository,
    private val calculatePointsNeededTillNextRewardUseCase: CalculatePointsNeededTillNextRewardUseCase,
    private val marketConfiguration: MarketConfiguration
) : SynchronousUseCase<String, Flow<List<PreviousOrderViewData>>> {

    /**
     * Cached points calculation result; null means it is fetched again the next time an unexpired,
     * non-local receipt comes first.
     */
    private var pointsNeededTillNextReward: Float? = null
    /**
     * Prevents a second fetch from starting while one is running; it is reset in finally so that a
     * throwing calculation cannot leave it stuck at true.
     */
    private var rewardsRequestOngoing = false

    override fun invoke(userName: String): Flow<List<PreviousOrderViewData>> {
        return with(orderRepository) {
            combine(
                orderRepository.getReceipts(),
                orderRepository.getFavourites(),
                marketConfiguration.starsInOrderJourney
            ) { receipts, favourites, starsViewData ->
                val response = mutableListOf<PreviousOrderViewData>()
                receipts.forEach { receipt ->
                    // only the first receipt gets a notification, and only while it has not expired
                    if (response.isEmpty() && !receipt.hasExpired()) {
                        if (receipt.isLocal) {
                            // Local receipts get no fetched points, and clearing the cache forces
                            // a fresh calculation for a later non-local receipt.
                            pointsNeededTillNextReward = null
                        } else if (pointsNeededTillNextReward == null && !rewardsRequestOngoing) {
                            rewardsRequestOngoing = true
                            try {
                                pointsNeededTillNextReward =
                                    calculatePointsNeededTillNextRewardUseCase.invoke(Unit)
                            } finally {
                                rewardsRequestOngoing = false
                            }
                        }

                        response.add(
                            receipt.getNotification(
                                userName,
                                receipt.store.toReceiptStoreViewData(),
                                pointsNeededTillNextReward.orZero(),
                                starsViewData
                            )
                        )
                    }

                    response.add(
                        PreviousOrderViewData.ReceiptHeaderViewData(
                            receipt.orderToken,
                            receipt.createdAt
                        )
                    )

                    response.addAll(
                        receipt.products.mapIndexed { index, cartProduct ->
                            cartProduct.toViewData(receipt.orderToken, index).also { viewData ->
                                val fav = favourites.find {
                                    // Customisations match only when the SKUs are the same and in
                                    // the same order, so [A, B] against [B, A] marks the row as
                                    // not a favourite.
                                    it.productId == viewData.productId && it.customisations.map { fc -> fc.sku } == viewData.customisations.map { vc -> vc.sku }
                                }
                                viewData.isFavourite = fav != null
                            }
                        }
                    )
                }

                // With no receipts, the flow emits an empty list without a footer.
                if (response.isNotEmpty()) {
                    response.add(PreviousOrderViewData.ReceiptFooterViewData)
                }

                return@combine response
            }
        }
    }
}
