/*
 * Persists one market's app settings as a Realm object and turns it back into the
 * MarketAppSettingsDTO that callers read. Nested sections are separate Realm objects, each with
 * its own toVO. Feature toggles are kept here as flat nullable Booleans and rewrapped on the way
 * out.
 */
package com.jaldara.emea.base_kmm.data.vo.appsettings

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey
import kotlinx.datetime.Instant

/** The stored market settings (one row, id 0), written by MarketAppSettingsDTO.toEntity. */
class AppSettingsMarketEntity : RealmObject {
    @PrimaryKey
    var id: Int = 0
    var upgrade: AppUpgradeContainerEntity? = null
    var credentialsVN: CredentialsEntity? = null
    var pay: FeaturePayEntity? = null
    var scan: FeatureScanEntity? = null
    /**
     * The four flags from here through doubleOptIn are regrouped by toVO into a single
     * FeaturesListDTO.
     */
    var partnerDiscount: Boolean? = null
    var starsInOrderJourney: Boolean? = null
    var favouriteStores: Boolean? = null
    var doubleOptIn: Boolean? = null
    var disablePrevOrders: Boolean? = null
    var transactionHistoryMaintenance: Boolean? = null
    var svcWidgets: Boolean? = null
    var clearBasket: Boolean? = null
    var nutritionCalculator: Boolean? = null
    var rumConfiguration: RumConfigurationEntity? = null
    var inMobileRelay: InMobileRelayEntity? = null
    var userId: String? = null
    /**
     * Epoch milliseconds; toVO turns this into an Instant, so the default 0 reads as the epoch
     * itself.
     */
    var lastupdate: Long = 0

    /**
     * A null flag still yields a FeatureEnabledDTO that wraps null, whereas a null nested entity
     * yields a null section.
     */
    fun toVO() = MarketAppSettingsDTO(
        upgrade = upgrade?.toVO(),
        features = FeaturesListDTO(partnerDiscount, starsInOrderJourney, favouriteStores, doubleOptIn),
        credentialsVN = credentialsVN?.toVO(),
        transactionHistoryMaintenance = FeatureEnabledDTO(transactionHistoryMaintenance),
        pay = pay?.toVO(),
        scan = scan?.toVO(),
        disablePrevOrders = FeatureEnabledDTO(disablePrevOrders),
        svcWidgets = FeatureEnabledDTO(svcWidgets),
        clearBasket = FeatureEnabledDTO(clearBasket),
        dynamicNutritionalCalculation = FeatureEnabledDTO(nutritionCalculator),
        rum = rumConfiguration?.toVO(),
        inMobileRelay = inMobileRelay?.toVO(),
        userId = userId,
        lastupdate = Instant.fromEpochMilliseconds(lastupdate),
    )
}
