/*
 * Reads the inbox-enabled flag from PreferencesRepository synchronously, so unlike the analytics
 * getter it can be invoked outside a coroutine.
 */
package com.jaldara.emea.settings.usecases

import com.jaldara.emea.base_kmm.common.SynchronousUseCase
import com.jaldara.emea.base_kmm.data.preferences.PreferencesRepository

/**
 * Use case to get Inbox preferences
 */
class GetInboxPreferencesUseCase(
    private val preferencesRepository: PreferencesRepository
) : SynchronousUseCase<Unit, Boolean> {

    override fun invoke(param: Unit): Boolean =
        preferencesRepository.inboxEnabled
}
