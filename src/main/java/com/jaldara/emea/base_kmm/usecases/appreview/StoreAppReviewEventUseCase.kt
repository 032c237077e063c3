/*
 * Records an order outcome in the app-review record by reading the current record once and writing
 * back a copy whose consecutive successful order count is incremented or reset.
 */
package com.jaldara.emea.base_kmm.usecases.appreview

import com.jaldara.emea.base_kmm.common.UseCase
import com.jaldara.emea.base_kmm.data.preferences.PreferencesRepository
import kotlinx.coroutines.flow.first

class StoreAppReviewEventUseCase(
    private val repository: PreferencesRepository
) : UseCase<StoreAppReviewEventUseCase.Event, Unit> {

    sealed class Event {
        object SuccessfulOrder : Event()
        object FailedOrder : Event()
    }

    override suspend operator fun invoke(param: Event) {
        val appReview = repository.appReviewFlow.first()

        when(param) {
            Event.SuccessfulOrder -> repository.setAppReview(appReview.copy(consecutiveSuccessfulOrderCount = appReview.consecutiveSuccessfulOrderCount + 1))
            // A single failed order resets the streak to 0, so three successes in a row are needed
            // again before a prompt.
            Event.FailedOrder -> repository.setAppReview(appReview.copy(consecutiveSuccessfulOrderCount = 0))
        }
    }
}
