/*
 * Turns the app settings stream into a stream of whether one feature flag is enabled, recomputed
 * each time the settings flow emits.
 */
package com.jaldara.emea.base_kmm.usecases

import com.jaldara.emea.base_kmm.common.SynchronousUseCase
import com.jaldara.emea.base_kmm.data.settings.AppSettingsRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class CheckAppFeatureFlagConfigUseCase(
    private val appSettingsRepository: AppSettingsRepository
) : SynchronousUseCase<FeatureFlags, Flow<Boolean>> {
    override fun invoke(param: FeatureFlags): Flow<Boolean> =
        appSettingsRepository.getAppSettingsFlow().map { it.checkFeature(param) }
}
