/*
 * Reads the analytics-enabled flag from PreferencesRepository through a suspend invoke whose Unit
 * input carries nothing.
 */
package com.jaldara.emea.settings.usecases

import com.jaldara.emea.base_kmm.common.UseCase
import com.jaldara.emea.base_kmm.data.preferences.PreferencesRepository

/**
 * Use case to get Analytics preferences
 */
class GetAnalyticsPreferencesUseCase(
    private val preferencesRepository: PreferencesRepository
) : UseCase<Unit, Boolean> {
    override suspend fun invoke(param: Unit): Boolean =
        preferencesRepository.analyticsEnabled
}
