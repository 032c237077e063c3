package com.jaldara.emea.settings.usecases

import com.jaldara.emea.base_kmm.common.UseCase
import com.jaldara.emea.domain.repositories.SettingsRepository

/**
 * Use case to reset the count of user unlock attempts
 */
class ResetUserUnlockAttemptsCountUseCase(
    private val settingsRepository: SettingsRepository
) : UseCase<Unit, Unit> {
    /**
     * Takes no input and delegates the whole reset to the settings repository.
     */
    override suspend fun invoke(param: Unit) {
        settingsRepository.resetUnlockAttempts()
    }
}
