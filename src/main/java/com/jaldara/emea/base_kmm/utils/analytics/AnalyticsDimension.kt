/*
 * Describes analytics dimensions as a closed set of types. Singleton objects carry no data, while
 * data classes hold an optional Parameters value whose fields default to null or an empty list, so
 * callers set only what they know. Nested enums pair each option with a fixed key string.
 */
package com.jaldara.emea.base_kmm.utils.analytics

/**
 * Sealed, so a when over a dimension can cover every subtype here without an else branch.
 */
sealed class AnalyticsDimension {
    object Canonical : AnalyticsDimension()

    /**
     * The only subtype with a required field; screenName must be given even when parameters is
     * left null.
     */
    data class UserInterface(
        val screenName: String,
        val parameters: Parameters? = null,
    ) : AnalyticsDimension() {
        data class Parameters(
            val errorDescription: String? = null,
            val linkText: String? = null,
        )
    }

    data class Card(val parameters: Parameters? = null) : AnalyticsDimension() {

        data class Parameters(
            val inStoreDefault: String? = null,
            val autoReloadAmount: Double? = null,
            val autoReloadCurrencyCode: String? = null,
            val autoReloadEnabledHit: Boolean? = null,
            val cardValue: Double? = null,
            val isDefaultPaymentMethod: Boolean? = null,
            val manualReloadAmount: Double? = null,
        )
    }

    data class CrossSell(val parameters: Parameters? = null) : AnalyticsDimension() {

        /**
         * The product list defaults to an empty list rather than null, so an unset list reads as
         * no recommendations.
         */
        data class Parameters(
            val recommendedProducts: List<String> = emptyList(),
            val recommendedProductClicked: String? = null,
        )
    }

    object User : AnalyticsDimension()

    data class MOP(val parameters: Parameters? = null) : AnalyticsDimension() {

        data class Parameters(
            val selectedTransitMode: TransitMode? = null,
            val selectedPickupOption: PickUpOption? = null,
            val storeSelectionType: MOP.Parameters.StoreSelectionType? = null,
            val distanceToStore: Float? = null,
            val storeNearbyCount: Int? = null,
        ) {

            /**
             * Each key differs from its constant name; for example, UserSelected holds "USER
             * SELECTED" with a space, so code reading an option should use key rather than name.
             */
            enum class StoreSelectionType(val key: String) {
                UserSelected("USER SELECTED"),
                Auto("AUTO"),
            }

            /**
             * The key wording does not follow the names: InStore holds "EAT IN" and OutOfStore
             * holds "TAKEAWAY".
             */
            enum class PickUpOption(val key: String) {
                InStore("EAT IN"),
                OutOfStore("TAKEAWAY"),
            }

            enum class TransitMode(val key: String) {
                Drive("DRIVE"),
                Transit("TRANSIT"),
                Walk("WALK"),
                Bicycle("BICYCLE"),
            }
        }
    }

    /**
     * productAddSource sits outside Parameters, so it can be set while parameters stays null.
     */
    data class Product(val productAddSource: String? = null, val parameters: Parameters? = null) : AnalyticsDimension() {

        data class Parameters(
            val productName: String? = null,
            val productNumber: String? = null,
            val productPrice: String? = null,
            val productSizeCode: String? = null,
        )
    }

    object Reward : AnalyticsDimension()

    data class RewardInBasket(val parameters: Parameters? = null) : AnalyticsDimension() {

        data class Parameters(
            val rewardDisplayId: String? = null,
            val rewardAddId: String? = null,
            val rewardRemoveId: String? = null,
        )
    }

    object AccountCreate : AnalyticsDimension()

    object Store : AnalyticsDimension()

    data class Order(
        val parameters: Parameters? = null,
    ) : AnalyticsDimension() {
        /**
         * Amounts and stars are Double, while estimatedWaitTime and cartProductList are plain
         * strings whose format is not fixed here.
         */
        data class Parameters(
            val orderPaymentMethod: String? = null,
            val cartProductList: String? = null,
            val estimatedWaitTime: String? = null,
            val totalAmount: Double? = null,
            val subTotalAmount: Double? = null,
            val discountAmount: Double? = null,
            val taxAmount: Double? = null,
            val stars: Double? = null,
        )
    }
}
