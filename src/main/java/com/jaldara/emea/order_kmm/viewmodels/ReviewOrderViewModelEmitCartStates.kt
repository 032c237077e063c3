package com.jaldara.emea.order_kmm.viewmodels

import com.jaldara.emea.order_kmm.data.vo.viewdata.CartState
import com.jaldara.emea.order_kmm.data.vo.viewdata.CartStateViewData
import com.jaldara.emea.order_kmm.usecases.GetCartUseCaseParams

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll

/**
 * Combines each cart state with the current favourite flags and emits the raw and view-data states.
 */
internal suspend fun ReviewOrderViewModel.emitCartStates(
    collector: FlowCollector<Pair<CartState, CartStateViewData>>,
    params: GetCartUseCaseParams
) {
    // combine waits until both flows have emitted once. After that, a new value from either flow
    // reruns combineCartState with the latest value of the other, so a favourite toggle alone
    // re-logs the reward events. Errors are caught where initCartState collects this.
    collector.emitAll(
        getCartUseCase(params)
            .combine(getCartFavouriteStatusUseCase(Unit)) { state, favoriteStates ->
                combineCartState(state, favoriteStates, params)
            }
    )
}
