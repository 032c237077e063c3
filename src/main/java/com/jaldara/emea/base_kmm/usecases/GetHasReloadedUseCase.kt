/*
 * Reads the reloaded flag from preferences synchronously and returns it unchanged.
 */
package com.jaldara.emea.base_kmm.usecases

import com.jaldara.emea.base_kmm.common.SynchronousUseCase
import com.jaldara.emea.base_kmm.data.preferences.PreferencesRepository

class GetHasReloadedUseCase(private val preferencesRepository: PreferencesRepository) :
    SynchronousUseCase<Unit, Boolean> {
    override fun invoke(param: Unit): Boolean {
        return preferencesRepository.hasReloaded()
    }
}
