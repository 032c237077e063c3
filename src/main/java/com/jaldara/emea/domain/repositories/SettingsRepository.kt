/*
 * Declares suspending access to app version, remaining unlock attempts and device manufacturer.
 */
package com.jaldara.emea.domain.repositories

interface SettingsRepository {
    suspend fun getAppVersion(): String
    suspend fun getUnlockAttemptCount(): Int
    suspend fun setUnlockAttemptCount(attemptsLeft: Int)
    suspend fun resetUnlockAttempts()
    suspend fun getOrFetchDeviceManufacturer(): String
}
