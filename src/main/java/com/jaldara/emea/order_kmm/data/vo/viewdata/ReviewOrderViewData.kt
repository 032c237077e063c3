/*
 * Models each row of an order-review list as one sealed hierarchy: cross-sell header and products,
 * cart products, a reward header, coupon lists, an empty state and pricing. Every row exposes a
 * uniqueId. Most rows default it to a fixed string, while CartProduct defaults it to its own id,
 * so many cart rows can sit side by side. CartProduct works out purchasability from status
 * strings, and each coupon builds its own OfferDTO through toAppliedOffer.
 */
package com.jaldara.emea.order_kmm.data.vo.viewdata

import com.jaldara.emea.order_kmm.data.vo.CartProductId
import com.jaldara.emea.order_kmm.data.vo.DeliveryTypeDTO
import com.jaldara.emea.order_kmm.data.vo.OfferDTO
import com.jaldara.emea.order_kmm.data.vo.OfferTypeDTO
import com.jaldara.emea.order_kmm.data.vo.PricingSummaryDTO
import com.jaldara.emea.order_kmm.data.vo.PricingTaxesDTO
import com.jaldara.emea.order_kmm.data.vo.ProductId
import com.jaldara.emea.order_kmm.data.vo.ProductSize
import com.jaldara.emea.order_kmm.data.vo.TranslationDTO

sealed class ReviewOrderViewData {
    /**
     * Rows with a fixed default id share that id unless a caller passes a different one.
     */
    abstract val uniqueId: String

    data class CrossSellHeader(override val uniqueId: String = "CrossSellHeader") : ReviewOrderViewData()

    data class CrossSellProducts(
        val products: List<CrossSellProduct>,
        override val uniqueId: String = "CrossSellProducts"
    ) : ReviewOrderViewData()

    /**
     * Not a row itself: it lives only inside CrossSellProducts, so it carries no uniqueId.
     */
    data class CrossSellProduct(
        val cartId: CartProductId,
        val productId: ProductId,
        val name: TranslationDTO,
        val image: String,
        val price: Double,
        val stars: Double?,
        val size: ProductSize,
        val bean: ProductSize,
        val calories: String,
        val allergens: String
    )

    /**
     * uniqueId defaults to id.value.toString(), so two cart entries with different ids get
     * different row ids.
     */
    data class CartProduct(
        val id: CartProductId,
        val name: TranslationDTO,
        val image: String,
        val status: String,
        val price: Double?,
        val stars: Double?,
        val size: ProductSize,
        val bean: ProductSize,
        val isFavourite: Boolean,
        val nutritionAvailable: Boolean,
        val supportNutritionCalculator: Boolean,
        val calories: String,
        val customisations: List<Customisation>,
        val discounts: List<Discount>,
        val allergens: String,
        val productId: ProductId,
        override val uniqueId: String = id.value.toString()
    ) : ReviewOrderViewData() {
        object Status {
            const val PURCHASABLE = "Purchasable"
            const val NON_PURCHASABLE = "Unpurchasable"
        }

        data class Customisation(
            val name: String,
            val status: String,
            val price: String,
            val sku: String
        )

        data class Discount(
            val description: String,
            val amount: String,
        )

        /**
         * An empty status returns true without looking at customisations. Otherwise the product
         * and every customisation must match "Purchasable" exactly. For example, status
         * "Purchasable" with one customisation "Unpurchasable" gives false, and a customisation
         * with an empty status also gives false.
         */
        fun isPurchasable(): Boolean {
            if (status.isEmpty()) return true
            if (status != Status.PURCHASABLE) return false
            if (customisations.any { customisation -> customisation.status != Status.PURCHASABLE }) return false
            return true
        }
    }

    data class RewardHeader(override val uniqueId: String = "RewardHeader") : ReviewOrderViewData()

    open class RewardList(
        open val coupons: List<Coupon>,
        open val selectedCoupon: Coupon?,
        open val label: String = "",
        open val hasCoupons: Boolean = false,
        override val uniqueId: String = "RewardList"
    ) : ReviewOrderViewData() {
        /**
         * Subclasses override these properties and also pass values up to this constructor, so the
         * base defaults apply only where a subclass passes nothing.
         */
        sealed class Coupon(
            open val title: String,
            open val expirationDate: String = "",
            open val couponCode: String = "",
            open val posCouponCode: String = "1000",
            open val hasBeenApplied: Boolean = false
        ) {

            data class RegularCoupon(
                override val title: String,
                override val couponCode: String,
                override val posCouponCode: String,
                override val expirationDate: String,
                override val hasBeenApplied: Boolean = false,
            ) : Coupon(title, expirationDate, couponCode, posCouponCode, hasBeenApplied)

            /**
             * Only the title and the applied flag go to the base, so expirationDate, couponCode
             * and posCouponCode keep the base defaults.
             */
            data class OfferCoupon(
                val offerId: String,
                val offerStoreId: String,
                override val title: String,
                override val hasBeenApplied: Boolean = false,
            ) : Coupon(title, hasBeenApplied = hasBeenApplied)


            /**
             * The when needs no else branch because Coupon is sealed. A RegularCoupon sends its
             * posCouponCode, not couponCode, under the COUPON type title. An OfferCoupon sends
             * "REWARD" with its offer and store ids.
             */
            fun toAppliedOffer(): OfferDTO {
                return when (this) {
                    is RegularCoupon -> OfferDTO(OfferTypeDTO.COUPON.title, posCouponCode)
                    is OfferCoupon -> OfferDTO("REWARD", offerId, offerStoreId)
                }
            }
        }
    }

    /**
     * Passes null as selectedCoupon to RewardList, so a Reward never has a selected coupon.
     */
    data class Reward(
        override val coupons: List<RewardList.Coupon>,
        override val label: String = "",
        override val hasCoupons: Boolean = false,
        override val uniqueId: String = "Reward"

    ) : RewardList(coupons, null, label, hasCoupons, uniqueId)

    data class EmptyState(override val uniqueId: String = "EmptyState") : ReviewOrderViewData()

    /**
     * Puts the summary, the tax lines and the delivery type in one pricing row.
     */
    data class CartPricing(
        val summary: PricingSummaryDTO,
        val taxes: List<PricingTaxesDTO>,
        val deliveryType: DeliveryTypeDTO,
        override val uniqueId: String = "CartPricing"
    ) : ReviewOrderViewData()
}
