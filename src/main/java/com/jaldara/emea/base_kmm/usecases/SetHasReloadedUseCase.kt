/*
 * Passes the given Boolean straight to the preferences repository's reloaded flag, synchronously
 * and with no checks.
 */
package com.jaldara.emea.base_kmm.usecases

import com.jaldara.emea.base_kmm.common.SynchronousUseCase
import com.jaldara.emea.base_kmm.data.preferences.PreferencesRepository

class SetHasReloadedUseCase(private val preferencesRepository: PreferencesRepository) : SynchronousUseCase<Boolean, Unit> {

    override operator fun invoke(param: Boolean) {
        preferencesRepository.setHasReloaded(param)
    }
}
