/*
 * Stores the analytics-enabled flag by passing the Boolean given to the suspend invoke unchanged
 * to PreferencesRepository.setAnalyticsEnabled.
 */
package com.jaldara.emea.settings.usecases

import com.jaldara.emea.base_kmm.common.UseCase
import com.jaldara.emea.base_kmm.data.preferences.PreferencesRepository

/**
 * Use case to save Analytics preferences
 */
class SaveAnalyticsPreferencesUseCase(
    private val preferencesRepository: PreferencesRepository
) : UseCase<Boolean, Unit> {
    override suspend fun invoke(param: Boolean) {
        preferencesRepository.setAnalyticsEnabled(param)
    }
}
