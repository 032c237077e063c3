/*
 * Declares the contract for reading and writing user and app preferences, auth token values and
 * app review state. Readers are properties or query functions, and most have a matching setter.
 * clear resets stored state. setAppReview is the only suspending call, and appReviewFlow exposes
 * review state as a stream.
 */
package com.jaldara.emea.base_kmm.data.preferences

import com.jaldara.emea.base_kmm.data.appreview.AppReview
import kotlinx.coroutines.flow.Flow

interface PreferencesRepository {
    fun hasReloaded(): Boolean
    fun setAnalyticsEnabled(enabled: Boolean)

    /**
     * The token and expiry readers are properties, but an implementation may change storage when
     * they are read.
     */
    val userAccessToken: String?
    val userRefreshToken: String?
    val userExpiresTime: Long
    val UUID: String?
    val historyRefreshedDate: Long
    val prefDeviceBrand: String?
    val unlockAttemptCount: Int
    val isKeyAppRegistered: Boolean
    val isPassedOnboarding: Boolean
    val analyticsEnabled: Boolean
    val appVersion: String
    val inboxEnabled: Boolean
    /**
     * Emits the app review state as a flow, not as a single value.
     */
    val appReviewFlow: Flow<AppReview>

    fun setIsKeyAppRegistered(keyAppRegistered: Boolean)
    fun setHistoryRefreshedDate(date: Long)
    fun setHasCards(hasCards: Boolean)
    fun setHasReloaded(hasReloaded: Boolean)
    fun setUUID(uuid: String)
    fun setUserId(userId: String)
    fun setUnlockAttemptCount(attemptsLeft: Int)
    fun setPrefDeviceBrand(prefDeviceBrand: String?)
    fun clear()
    fun setPassedOnboarding()
    fun setInboxEnabled(enabled: Boolean)

    suspend fun setAppReview(appReview: AppReview)
}
