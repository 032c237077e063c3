package com.jaldara.emea.settings.usecases

import com.jaldara.emea.base_kmm.common.UseCase
import com.jaldara.emea.domain.repositories.SettingsRepository

/**
 * Use case to set User Unlock Attempts Count
 */
class SetUnlockUserAttemptsCountUseCase(
    private val settingsRepository: SettingsRepository
) : UseCase<Int, Unit> {
    /**
     * Any Int is passed through, including zero or negative values, with no bounds checked.
     */
    override suspend fun invoke(param: Int) {
        settingsRepository.setUnlockAttemptCount(param)
    }
}
