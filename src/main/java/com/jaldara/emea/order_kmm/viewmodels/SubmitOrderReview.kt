/*
 * Suspending helpers that record a successful or failed order as an app-review event, using the
 * view model's storeAppReviewEventUseCase.
 */
package com.jaldara.emea.order_kmm.viewmodels

import com.jaldara.emea.base_kmm.usecases.appreview.StoreAppReviewEventUseCase

/**
 * Must be called from a coroutine; FailedOrder below is its counterpart.
 */
internal suspend fun ReviewOrderViewModel.storeSuccessfulOrderReview() {
    storeAppReviewEventUseCase(StoreAppReviewEventUseCase.Event.SuccessfulOrder)
}

internal suspend fun ReviewOrderViewModel.storeFailedOrderReview() {
    storeAppReviewEventUseCase(StoreAppReviewEventUseCase.Event.FailedOrder)
}
