/*
 * Forwards a URL string to the app settings repository's hitUrl inside a suspending call; nothing
 * is returned.
 */
package com.jaldara.emea.base_kmm.usecases

import com.jaldara.emea.base_kmm.common.UseCase
import com.jaldara.emea.base_kmm.data.settings.AppSettingsRepository

class HitUrlUseCase(
    private val repository: AppSettingsRepository
) : UseCase<String, Unit> {
    override suspend fun invoke(param: String) {
        repository.hitUrl(param)
    }
}
