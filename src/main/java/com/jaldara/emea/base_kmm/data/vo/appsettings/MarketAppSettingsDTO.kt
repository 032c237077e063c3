/*
 * Holds market app settings decoded with kotlinx.serialization, answers feature-flag queries
 * against them, and turns them into an AppSettingsMarketEntity for storage. checkFeature picks one
 * nested value per FeatureFlags case and hands it to orFalse. toEntity copies each section through
 * its own toEntity, tags the result with a caller-supplied user id, and stamps it with this
 * object's creation time. Every serialized property defaults to null, so keys missing from the
 * input decode without error.
 */
package com.jaldara.emea.base_kmm.data.vo.appsettings

import com.jaldara.emea.base_kmm.usecases.FeatureFlags
import com.jaldara.emea.base_kmm.utils.orFalse
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
class MarketAppSettingsDTO(
        val upgrade: AppUpgradeContainerDTO? = null,
        val features: FeaturesListDTO? = null,
        val credentialsVN: CredentialsDTO? = null,
        val transactionHistoryMaintenance: FeatureEnabledDTO? = null,
        val pay: FeaturePayDTO? = null,
        val scan: FeatureScanDTO? = null,
        val disablePrevOrders: FeatureEnabledDTO? = null,
        val svcWidgets: FeatureEnabledDTO? = null,
        val clearBasket: FeatureEnabledDTO? = null,
        val dynamicNutritionalCalculation: FeatureEnabledDTO? = null,
        val rum: RumConfigurationDTO? = null,
        val inMobileRelay: InMobileRelayDTO? = null,
        val userId: String? = null,
        @Transient
        val lastupdate: Instant = Clock.System.now(),
    ) {
    /**
     * The when has no else branch, so it must name every FeatureFlags case; a new flag needs a
     * branch here before this compiles. Each missing section short-circuits the safe-call chain,
     * so, for example, a null pay gives null to orFalse for MOP_Card.
     */
    fun checkFeature(featureFlag: FeatureFlags): Boolean {
        return when (featureFlag) {
            FeatureFlags.MOP_Card -> this.pay?.card?.enabled.orFalse()
            FeatureFlags.MOP_KNET -> this.pay?.knet?.enabled.orFalse()
            FeatureFlags.MOP_SVC -> this.pay?.svc?.enabled.orFalse()
            FeatureFlags.MOP_GPay -> this.pay?.googlePay?.enabled.orFalse()
            FeatureFlags.SVCSupport -> this.scan?.svc?.enabled.orFalse()
            FeatureFlags.STARS_IN_ORDER_JOURNEY -> this.features?.starsInOrderJourney.orFalse()
            FeatureFlags.FAVOURITE_STORES -> this.features?.favouriteStores.orFalse()
            FeatureFlags.ScanOnly -> this.scan?.id?.enabled.orFalse()
            FeatureFlags.PARTNER_DISCOUNT -> this.features?.partnerDiscount.orFalse()
            FeatureFlags.TRANSACTION_HISTORY_MAINTENANCE -> this.transactionHistoryMaintenance?.enabled.orFalse()
            FeatureFlags.DISABLE_PREV_ORDERS -> this.disablePrevOrders?.enabled.orFalse()
            FeatureFlags.DOUBLE_OPT_IN -> this.features?.doubleOptIn.orFalse()
            FeatureFlags.SVC_WIDGET -> this.svcWidgets?.enabled.orFalse()
            FeatureFlags.CLEAR_BASKET -> this.clearBasket?.enabled.orFalse()
            FeatureFlags.NUTRITION_CALCULATOR -> this.dynamicNutritionalCalculation?.enabled.orFalse()
        }
    }

    fun toEntity(userIdParam: String): AppSettingsMarketEntity =
            AppSettingsMarketEntity().apply {
                upgrade = this@MarketAppSettingsDTO.upgrade?.toEntity()
                credentialsVN = this@MarketAppSettingsDTO.credentialsVN?.toEntity()
                pay = this@MarketAppSettingsDTO.pay?.toEntity()
                scan = this@MarketAppSettingsDTO.scan?.toEntity()
                // The four features values go through orFalse, while the single-section flags
                // below pass their nullable enabled through unchanged, so the entity can keep null
                // for those.
                partnerDiscount = this@MarketAppSettingsDTO.features?.partnerDiscount.orFalse()
                starsInOrderJourney = this@MarketAppSettingsDTO.features?.starsInOrderJourney.orFalse()
                favouriteStores = this@MarketAppSettingsDTO.features?.favouriteStores.orFalse()
                doubleOptIn = this@MarketAppSettingsDTO.features?.doubleOptIn.orFalse()
                disablePrevOrders = this@MarketAppSettingsDTO.disablePrevOrders?.enabled
                transactionHistoryMaintenance = this@MarketAppSettingsDTO.transactionHistoryMaintenance?.enabled
                svcWidgets = this@MarketAppSettingsDTO.svcWidgets?.enabled
                clearBasket = this@MarketAppSettingsDTO.clearBasket?.enabled
                nutritionCalculator = this@MarketAppSettingsDTO.dynamicNutritionalCalculation?.enabled
                rumConfiguration = this@MarketAppSettingsDTO.rum?.toEntity()
                inMobileRelay = this@MarketAppSettingsDTO.inMobileRelay?.toEntity()
                userId = userIdParam
                // The creation Instant is stored as epoch milliseconds.
                lastupdate = this@MarketAppSettingsDTO.lastupdate.toEpochMilliseconds()
            }
}
