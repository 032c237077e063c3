/*
 * Persists preferences as strings in two secure stores. User-scoped values go to userSecurePrefs,
 * and the onboarding marker goes to appSecurePrefs, so clear() leaves onboarding intact. Booleans
 * are written as "true" or "false" and read back by comparing with "true". Numbers are written
 * with toString and parsed on read. App review state goes through the DAO. The three token readers
 * are one-shot: each read returns the stored value and removes it from user storage.
 */
package com.jaldara.emea.base_kmm.data.preferences

import com.jaldara.emea.base_kmm.common.ApiConfigProvider
import com.jaldara.emea.base_kmm.common.SecureStorage
import com.jaldara.emea.base_kmm.data.StarbucksDao
import com.jaldara.emea.base_kmm.data.appreview.AppReview
import com.jaldara.emea.base_kmm.utils.orZero
import com.jaldara.emea.base_kmm.utils.takeNotEmpty
import kotlinx.coroutines.flow.Flow

class PreferencesRepositoryImpl(
    private val userSecurePrefs: SecureStorage,
    private val appSecurePrefs: SecureStorage,
    private val starbucksDao: StarbucksDao,
    private val apiConfigProvider: ApiConfigProvider,
    override val appVersion: String,
) : PreferencesRepository {

    override fun setHistoryRefreshedDate(date: Long) =
        userSecurePrefs.putString("history_date_modified", date.toString())

    /**
     * Stores "true" or "false". Readers treat any other stored text as false.
     */
    override fun setHasCards(hasCards: Boolean) = userSecurePrefs.putString("has_cards", TRUE.takeIf { hasCards } ?: FALSE)

    override fun setHasReloaded(hasReloaded: Boolean) =
        userSecurePrefs.putString("has_reloaded", TRUE.takeIf { hasReloaded } ?: FALSE)

    override fun setPrefDeviceBrand(prefDeviceBrand: String?) {
        // A null brand removes the key instead of storing a value.
        prefDeviceBrand?.let { userSecurePrefs.putString("PREF_DEVICE_BRAND", it) }
            ?: userSecurePrefs.remove("PREF_DEVICE_BRAND")
    }

    override fun setUnlockAttemptCount(attemptsLeft: Int) =
        userSecurePrefs.putString("unlockAttemptCount", attemptsLeft.toString())

    override fun setUUID(uuid: String) = userSecurePrefs.putString("UUID", uuid)

    override fun setIsKeyAppRegistered(keyAppRegistered: Boolean) =
        userSecurePrefs.putString("APP_REGISTERED", TRUE.takeIf { keyAppRegistered } ?: FALSE)

    override fun setUserId(userId: String) = userSecurePrefs.putString("user_id", userId)

    /**
     * A value that fails to parse, such as empty text, yields 0 instead of throwing; stored "42"
     * yields 42.
     */
    override val historyRefreshedDate: Long get() = runCatching {
        userSecurePrefs.getString("history_date_modified").toLong()
    }.getOrDefault(0L)

    override fun hasReloaded(): Boolean = runCatching {
        TRUE == userSecurePrefs.getString("has_reloaded")
    }.getOrDefault(false)

    override val prefDeviceBrand: String get() = userSecurePrefs.getString("PREF_DEVICE_BRAND")

    /**
     * Empty stored text maps to -1, so an unset count can be told apart from a stored 0.
     */
    override val unlockAttemptCount: Int
        get() = userSecurePrefs.getString("unlockAttemptCount").takeIf { it.isNotEmpty() }?.toInt()
            ?: -1

    override val UUID: String? get() = userSecurePrefs.getString("UUID")

    override val isKeyAppRegistered: Boolean get() = runCatching {
        TRUE == userSecurePrefs.getString("APP_REGISTERED")
    }.getOrDefault(false)

    override fun clear() = userSecurePrefs.clear()

    /**
     * Only the exact marker "V1" counts as passed; any other stored text reads as not onboarded.
     */
    override val isPassedOnboarding: Boolean get() = appSecurePrefs.getString("onboarding") == "V1"

    override fun setPassedOnboarding() = appSecurePrefs.putString("onboarding", "V1")

    override val analyticsEnabled: Boolean
        get() {
            val enabled = userSecurePrefs.getString("ANALYTICS")
            // Analytics defaults to on: empty text counts as enabled, and any value other than
            // "true" disables it.
            return enabled == TRUE || enabled.isEmpty()
        }

    override fun setAnalyticsEnabled(enabled: Boolean) =
        userSecurePrefs.putString("ANALYTICS", TRUE.takeIf { enabled } ?: FALSE)

    override fun setInboxEnabled(enabled: Boolean) =
        userSecurePrefs.putString("INBOX", TRUE.takeIf { enabled } ?: FALSE)

    override val inboxEnabled: Boolean
        get() {
            // Reading has a side effect: a missing key is first written as "true", so the inbox
            // defaults to enabled and that default is persisted.
            if (!userSecurePrefs.contains("INBOX")) {
                userSecurePrefs.putString("INBOX", TRUE)
            }
            return TRUE == userSecurePrefs.getString("INBOX")
        }

    override val appReviewFlow: Flow<AppReview>
        get() = starbucksDao.getAppReviewFlow()

    override suspend fun setAppReview(appReview: AppReview) = starbucksDao.setAppReview(appReview)

    // Reads the value once and deletes it from the user storage
    private fun getAndRemoveFromUserPrefs(key: String): String {
        val userPrefs = userSecurePrefs.getString(key)
        // Removal follows the read, so a later call for the same key no longer sees the original
        // value.
        userSecurePrefs.remove(key)
        return userPrefs
    }

    /**
     * Each read consumes the stored token, so keep the result if it is needed again.
     */
    override val userAccessToken: String?
        get() = getAndRemoveFromUserPrefs(apiConfigProvider.tokenKeyVO.prefkeyUserAccessToken)

    override val userRefreshToken: String?
        get() = getAndRemoveFromUserPrefs(apiConfigProvider.tokenKeyVO.prefkeyUserRefreshToken)

    override val userExpiresTime: Long
        get() = runCatching {
            val userPrefs = getAndRemoveFromUserPrefs(apiConfigProvider.tokenKeyVO.prefkeyUserTokenExpires)
            // Empty text becomes null before parsing, and non-numeric text fails toLongOrNull;
            // both nulls pass through orZero.
            userPrefs.takeNotEmpty()?.toLongOrNull().orZero()
        }.getOrDefault(-1L)


    companion object {
        private const val FALSE = "false"
        private const val TRUE = "true"
    }
}
