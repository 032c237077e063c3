/*
 * Implements the settings repository on top of preferencesRepository, VersionUtil and the device
 * build info. Unlock attempts are stored in preferences and checked on read against the limit of
 * 5. The device manufacturer comes from three Cache objects joined with plus into
 * deviceBrandCache, which getOrFetchDeviceManufacturer queries with the single Unit key.
 */
package com.jaldara.emea.settings

import android.content.Context
import android.os.Build
import com.jaldara.emea.base_kmm.data.preferences.PreferencesRepository
import com.jaldara.emea.base_kmm.utils.Cache
import com.jaldara.emea.base_kmm.utils.plus
import com.jaldara.emea.domain.repositories.SettingsRepository
import com.jaldara.emea.domain.utils.VersionUtil
import java.util.HashMap

class SettingsRepositoryImpl(
    private val context: Context,
    private val preferencesRepository: PreferencesRepository
) : SettingsRepository {

    /**
     * A null from the combined cache is returned as an empty string.
     */
    override suspend fun getOrFetchDeviceManufacturer(): String = deviceBrandCache.get(Unit).orEmpty()

    override suspend fun resetUnlockAttempts() {
        // Resetting restores the maximum of 5 attempts rather than setting zero.
        setUnlockAttemptCount(UNLOCK_ATTEMPT_MAX_COUNT)
    }

    override suspend fun setUnlockAttemptCount(attemptsLeft: Int) {
        preferencesRepository.setUnlockAttemptCount(attemptsLeft)
    }

    override suspend fun getUnlockAttemptCount(): Int {
        val attempsLeftStoredInPref = preferencesRepository.unlockAttemptCount
        // A stored value outside 0..5, such as -1 or 7, reads as 5 attempts left; 0 through 5 are
        // returned as stored.
        if (attempsLeftStoredInPref < 0 || attempsLeftStoredInPref > UNLOCK_ATTEMPT_MAX_COUNT) {
            return UNLOCK_ATTEMPT_MAX_COUNT
        }

        return attempsLeftStoredInPref
    }

    override suspend fun getAppVersion(): String = VersionUtil.getAppVersion(context)

    // Lookup order: in-memory map, then preferences, then the device build info
    private val deviceBrandCache: Cache<Unit, String> = (
        (
            object : Cache<Unit, String> {
                // Keys are stored as key.toString(), so with a Unit key this map holds at most one
                // entry, under "kotlin.Unit".
                private val internalCache = HashMap<String, String>()

                override suspend fun get(key: Unit): String? = internalCache[key.toString()]

                override suspend fun set(key: Unit, value: String) {
                    internalCache[key.toString()] = value
                }

                override suspend fun evict(key: Unit) {
                    internalCache.remove(key.toString())
                }
            } +
            object : Cache<Unit, String> {
                // An empty stored brand is treated the same as no stored brand and yields null.
                override suspend fun get(key: Unit): String? =
                    preferencesRepository.prefDeviceBrand
                        ?.takeIf { it.isNotEmpty() }

                override suspend fun set(key: Unit, value: String) {
                    preferencesRepository.setPrefDeviceBrand(value)
                }

                override suspend fun evict(key: Unit) {
                    // Eviction writes null to the preference through its setter.
                    preferencesRepository.setPrefDeviceBrand(null)
                }
            }
        ) +
        object : Cache<Unit, String> {
            // This call resolves to the object's own private helper, not the repository method of
            // the same name, so it reads Build.MANUFACTURER directly without going back through
            // deviceBrandCache.
            override suspend fun get(key: Unit): String? = getOrFetchDeviceManufacturer()

            // Build info cannot be written or cleared, so set and evict on this layer do nothing.
            override suspend fun set(key: Unit, value: String) {}

            override suspend fun evict(key: Unit) {}

            private fun getOrFetchDeviceManufacturer(): String = Build.MANUFACTURER
        }
    )

    companion object {
        // Serves as the upper bound when reading the stored count and as the value written on
        // reset.
        private const val UNLOCK_ATTEMPT_MAX_COUNT = 5
    }
}
