/*
 * Holds one market's feature switches and market values. Most switches are Booleans fixed when the
 * object is built, but favourite stores, stars in the order journey and transaction history
 * maintenance are StateFlows, so they can change while the object is in use.
 */
package com.jaldara.emea.base_kmm

import kotlinx.coroutines.flow.StateFlow

/**
 * Read the three StateFlow fields through value or collect them to get the current flag.
 */
data class MarketConfiguration(
    val supportsMobileOrderAndPay: Boolean,
    val supportsMobileOrderAndPayOnboarding: Boolean,
    val supportsFavoriteProducts: Boolean,
    val supportsAutoReload: Boolean,
    val supportsFavoriteStores: StateFlow<Boolean>,
    val supportsSettingsDoubleOptIn: Boolean,
    val supportsSignUpDoubleOptIn: Boolean,
    val supportsSignUpEmailWarning: Boolean,
    val starsInOrderJourney: StateFlow<Boolean>,
    val supportsUserOnboarding: Boolean,
    val supportsWebBasedPaymentMethods: Boolean,
    val supportsRewardsInBasket: Boolean,
    val supportsSslPinning: Boolean,
    val usesMiles: Boolean,
    val supportsReturnableCup: Boolean,
    val maxCardBalance: Double,
    val currencyCode: String,
    val freeRewardPrice: Int,
    val supportedLanguageCodes: List<String>,
    val countryCode: String,
    val transactionHistoryMaintenance: StateFlow<Boolean>
)
