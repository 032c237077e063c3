/*
 * Bundles a fixed set of flags and settings into one immutable value, with no behaviour beyond
 * what Kotlin generates for a data class.
 */
package com.jaldara.emea.base_kmm

/**
 * Each property is a constructor val with no default, so callers must pass all of them; the
 * nullable Booleans can also hold null, and no value, such as the Int count or the version String,
 * is checked here.
 */
data class Tweaks(
    val ignoreXopState: Boolean,
    val forceUpdate: Boolean,
    val forceUpdateVersion: String,
    val debugAnalytics: Boolean,
    val debugAnalyticsShowEventParams: Boolean,
    val debugAnalyticsMaxRecentEvents: Int,
    val forceSuccessfulInAppReviewResult: Boolean,
    val overrideAccessibilityId: Boolean,
    val supportsMobileOrderAndPay: Boolean?,
    val supportsMobileOrderAndPayOnboarding: Boolean?,
    val supportsFavoriteProducts: Boolean?,
    val supportsAutoReload: Boolean?,
    val supportsFavoriteStores: Boolean?,
    val supportsSettingsDoubleOptIn: Boolean?,
    val supportsSignUpDoubleOptIn: Boolean?,
    val supportsSignUpEmailWarning: Boolean?,
    val starsInOrderJourney: Boolean?,
    val supportsReturnableCup: Boolean?,
    val supportsUserOnboarding: Boolean?,
    val supportsWebBasedPaymentMethods: Boolean?,
    val supportsSslPinning: Boolean?,
    val usesMiles: Boolean?,
    val transactionHistoryMaintenance: Boolean?
)
