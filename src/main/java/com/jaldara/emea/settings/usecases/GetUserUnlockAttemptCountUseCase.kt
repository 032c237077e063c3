package com.jaldara.emea.settings.usecases

import com.jaldara.emea.base_kmm.common.UseCase
import com.jaldara.emea.domain.repositories.SettingsRepository

/**
 * Use case to get User Unlock Attempts Count
 */
class GetUserUnlockAttemptCountUseCase(
    private val settingsRepository: SettingsRepository
) : UseCase<Unit, Int> {
    /**
     * Returns the stored count as is, with no range check or clamping here.
     */
    override suspend fun invoke(param: Unit): Int =
        settingsRepository.getUnlockAttemptCount()
}
