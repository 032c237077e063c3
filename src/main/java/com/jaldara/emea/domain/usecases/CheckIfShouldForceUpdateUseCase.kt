/*
 * Decides whether the installed app version is below a minimum it must update to. It reads the
 * first emitted app settings, combines the remote required-upgrade rule with the local tweak
 * override, and compares the current version against the chosen minimum. Any exception inside is
 * caught by runCatching and reported as false.
 */
package com.jaldara.emea.domain.usecases

import com.jaldara.emea.base_kmm.Tweaks
import com.jaldara.emea.base_kmm.common.UseCase
import com.jaldara.emea.base_kmm.data.settings.AppSettingsRepository
import com.jaldara.emea.base_kmm.utils.orFalse
import com.jaldara.emea.domain.repositories.SettingsRepository
import com.jaldara.emea.domain.utils.VersionUtil
import kotlinx.coroutines.flow.first

class CheckIfShouldForceUpdateUseCase(
    private val settingsRepository: SettingsRepository,
    private val appSettingsRepository: AppSettingsRepository,
    private val tweaks: Tweaks
) : UseCase<Unit, Boolean> {
    override suspend operator fun invoke(param: Unit) = runCatching {
        val appSettingsDto = appSettingsRepository.getAppSettingsFlow().first()
        val requiredUpgrade = appSettingsDto.upgrade?.requiredUpgrade

        val isForceUpdatingRequired = requiredUpgrade?.enabled.orFalse() || tweaks.forceUpdate
        // The tweak version wins when force update is on, otherwise the remote minimum version is used
        val minimumAppversion = tweaks.forceUpdateVersion
            .takeIf { tweaks.forceUpdate } ?: requiredUpgrade?.minimumAppVersion

        // True needs a remote rule or the tweak, forcing switched on, and a non-empty minimum; if
        // any is missing the chain falls to false without fetching the app version.
        isForceUpdatingRequired.takeIf {
            appSettingsDto.upgrade?.requiredUpgrade != null || tweaks.forceUpdate
        }?.takeIf {
            it && !minimumAppversion.isNullOrEmpty()
        }?.let {
            settingsRepository.getAppVersion().let { currentAppVerions ->
                VersionUtil.compareVersionString(currentAppVerions, minimumAppversion.orEmpty(), true) < 0
            }
        } ?: false
    }.getOrDefault(false)
}
