/*
 * Saves the outcome of a review prompt by reading the current record once, setting the current
 * time as the last ask, and storing the app version only on success.
 */
package com.jaldara.emea.base_kmm.usecases.appreview

import com.jaldara.emea.base_kmm.common.UseCase
import com.jaldara.emea.base_kmm.data.preferences.PreferencesRepository
import kotlinx.coroutines.flow.first
import kotlinx.datetime.Clock

class StoreAppReviewResultUseCase(
    private val preferencesRepository: PreferencesRepository
) : UseCase<Boolean, Unit> {

    override suspend operator fun invoke(param: Boolean) {
        val appReview = preferencesRepository.appReviewFlow.first()

        // A failed review stores an empty version, which the decision use case reads as not yet
        // reviewed.
        val appVersion = if (param) {
            preferencesRepository.appVersion
        } else {
            ""
        }

        val updatedEntry = appReview.copy(
            versionWhenSuccessfullyReviewed = appVersion,
            timestampWhenLastAsked = Clock.System.now().toEpochMilliseconds()
        )
        preferencesRepository.setAppReview(updatedEntry)
    }
}
