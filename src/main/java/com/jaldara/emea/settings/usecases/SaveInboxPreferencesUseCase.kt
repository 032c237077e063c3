/*
 * Stores the inbox-enabled flag by handing the given Boolean unchanged to setInboxEnabled, even
 * though its matching getter is synchronous.
 */
package com.jaldara.emea.settings.usecases

import com.jaldara.emea.base_kmm.common.UseCase
import com.jaldara.emea.base_kmm.data.preferences.PreferencesRepository

/**
 * Use case to save Inbox preferences
 */
class SaveInboxPreferencesUseCase(
    private val preferencesRepository: PreferencesRepository
) : UseCase<Boolean, Unit> {
    override suspend fun invoke(param: Boolean) {
        preferencesRepository.setInboxEnabled(param)
    }
}
