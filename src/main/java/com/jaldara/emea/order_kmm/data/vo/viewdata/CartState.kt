/*
 * Carries a cart through staged states: raw products, products matched to a server status, then
 * cross-sell products attached, then products priced, with Empty and Error as the remaining cases.
 * Each staged class except the last has a suspend method that runs on Dispatchers.Default and
 * returns the next stage as a new object, copying products and carrying serviceTime, coupons and
 * offers forward. toViewData turns whichever state is current into CartStateViewData rows for
 * display, and getRewards builds the coupon and offer rows it adds from ProcessedWithStatus
 * onward.
 */
package com.jaldara.emea.order_kmm.data.vo.viewdata

import com.jaldara.emea.base_kmm.data.vo.CouponDTO
import com.jaldara.emea.base_kmm.data.vo.CouponOfferDTO
import com.jaldara.emea.base_kmm.utils.orFalse
import com.jaldara.emea.base_kmm.utils.orZero
import com.jaldara.emea.order_kmm.data.vo.CartItemDTO
import com.jaldara.emea.order_kmm.data.vo.CartProductId
import com.jaldara.emea.order_kmm.data.vo.CartProductViewData
import com.jaldara.emea.order_kmm.data.vo.CartStatusDTO
import com.jaldara.emea.order_kmm.data.vo.DeliveryTypeDTO
import com.jaldara.emea.order_kmm.data.vo.PricingDTO
import com.jaldara.emea.order_kmm.data.vo.PricingSummaryDTO
import com.jaldara.emea.order_kmm.data.vo.ServiceTimeDTO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The shared products list is what every stage matches, copies and renders; Empty and Error pass
 * an empty list so products is never null.
 */
sealed class CartState(open val products: List<CartProductViewData>) {

    data class UnprocessedCart(
        override val products: List<CartProductViewData>,
    ) : CartState(products) {
        /**
         * A product takes the first status item whose sku equals the product's bean sku and whose
         * child skus equal the customisation skus as ordered lists. For example, product A with
         * customisations [B, C] matches item A with children [B, C] but not [C, B]. A product with
         * no match, or with no bean, gets status "".
         */
        suspend fun toProcessedWithStatus(
            cartStatus: CartStatusDTO,
            coupons: List<CouponDTO>,
            offers: List<CouponOfferDTO>,
        ): ProcessedWithStatus = withContext(Dispatchers.Default) {
            // Matched items are removed from this copy so two identical products take two separate
            // status entries instead of both reading the first one, and cartStatus itself is left
            // unchanged.
            val unmatchedStatuses = cartStatus.items.toMutableList()
            val processedProducts = products.map { product ->
                val status = unmatchedStatuses.firstOrNull { status ->
                    status.commerce.sku ==
                        product.getBeanByProductId(product.productId)?.sku &&
                        (status.childItems?.map { it.commerce.sku } ?: emptyList()) ==
                        product.customisations.map { it.sku }
                }.also { unmatchedStatuses.remove(it) }
                product.copy(
                    customisations = product.customisations.map { cust ->
                        val custStatus =
                            status?.childItems?.firstOrNull { it.commerce.sku == cust.sku }
                        cust.copy(status = custStatus?.status ?: "")
                    },
                    status = status?.status ?: "",
                )
            }
            // serviceTime comes from the status response, while coupons and offers are stored
            // unchanged for getRewards.
            ProcessedWithStatus(processedProducts, cartStatus.serviceTime, coupons, offers)
        }
    }

    data class ProcessedWithStatus(
        override val products: List<CartProductViewData>,
        val serviceTime: ServiceTimeDTO?,
        val coupons: List<CouponDTO>,
        val offers: List<CouponOfferDTO>,
    ) : CartState(products) {
        /**
         * No product data changes here; the method only attaches the cross-sell list to the
         * existing fields.
         */
        suspend fun toProductWithCrossSell(crossSellProducts: List<CartProductViewData>) =
            withContext(Dispatchers.Default) {
                ProcessedWithCrossSell(
                    products,
                    serviceTime,
                    crossSellProducts,
                    coupons,
                    offers,
                )
            }
    }

    data class ProcessedWithCrossSell(
        override val products: List<CartProductViewData>,
        val serviceTime: ServiceTimeDTO?,
        val crossSellProducts: List<CartProductViewData>,
        val coupons: List<CouponDTO>,
        val offers: List<CouponOfferDTO>,
    ) : CartState(products) {
        suspend fun toProcessedWithPrice(pricingResponse: PricingDTO) =
            withContext(Dispatchers.Default) {
                // Counts products that are not purchasable and are kept without pricing
                var ignoredProducts = 0
                // A response with no cart or no items gives an empty list, so every purchasable
                // product ends up with no discounts and a null price and stars.
                val pricedProducts = pricingResponse.cart?.items?.toMutableList()
                    ?: mutableListOf<CartItemDTO>()
                ProcessedWithPrice(
                    products = products.map { product ->
                        if (product.isPurchasable()) {
                            // Uses the same rule as toProcessedWithStatus: same bean sku and the
                            // same customisation skus in the same order.
                            val itemStatus = pricedProducts.firstOrNull { priceableCart ->
                                priceableCart.commerce.sku ==
                                    product.getBeanByProductId(product.productId)?.sku &&
                                    (priceableCart.childItems?.map { it.commerce.sku }
                                        ?: emptyList()) == product.customisations.map { it.sku }
                            }
                            // Removing the match keeps duplicate products from sharing one priced
                            // entry; the second copy takes the next equal item, or none.
                            pricedProducts.remove(itemStatus)
                            product.copy(
                                discounts = itemStatus?.discounts?.map {
                                    it.toCartProductOptionDiscount()
                                } ?: emptyList(),
                                customisations = product.customisations.map { cust ->
                                    if (cust.isPurchasable()) {
                                        val status =
                                            itemStatus?.childItems?.firstOrNull { priced ->
                                                priced.commerce.sku == cust.sku
                                            }
                                        // Price is kept as text and a zero price is blanked. For
                                        // example, 1.5 becomes "1.5", while 0.0 or a missing child
                                        // entry becomes "".
                                        cust.copy(
                                            price = status?.price?.takeIf { price ->
                                                price != 0.0
                                            }?.toString() ?: "",
                                            discounts = status?.discounts?.map { disc ->
                                                disc.toCartProductOptionDiscount()
                                            } ?: emptyList(),
                                        )
                                    } else {
                                        // Non-purchasable customisations keep whatever price and
                                        // discounts they already had.
                                        cust
                                    }
                                },
                                price = itemStatus?.price,
                                stars = itemStatus?.summary?.stars,
                            )
                        } else {
                            ignoredProducts++
                            product
                        }
                    },
                    crossSellProducts = crossSellProducts,
                    pricingResponse = pricingResponse,
                    serviceTime = serviceTime,
                    coupons = coupons,
                    offers = offers,
                )
            }
    }

    /**
     * The last stage keeps the whole pricing response so toViewData can read its summary, taxes
     * and total.
     */
    data class ProcessedWithPrice(
        override val products: List<CartProductViewData>,
        val crossSellProducts: List<CartProductViewData>,
        val pricingResponse: PricingDTO,
        val serviceTime: ServiceTimeDTO?,
        val coupons: List<CouponDTO>,
        val offers: List<CouponOfferDTO>,
    ) : CartState(products)

    object Empty : CartState(listOf())

    data class Error(val error: Throwable) : CartState(emptyList())

    /**
     * Every item row gets isFavourite from favouriteStatus keyed by cartProductId, false when the
     * key is absent. Later stages add reward, cross-sell and pricing rows after the items, and
     * productsCount counts only the item rows.
     */
    suspend fun toViewData(
        deliveryType: DeliveryTypeDTO,
        appliedCoupons: List<ReviewOrderViewData.RewardList.Coupon>,
        favouriteStatus: Map<CartProductId, Boolean>,
        isSupportRewardsInBasket: Boolean,
        supportNutritionCalculator: Boolean,
    ): CartStateViewData = withContext(Dispatchers.Default) {
        /**
         * The when covers every subclass of the sealed class, so adding a new state needs a branch
         * here.
         */
        when (this@CartState) {
            is Empty -> CartStateViewData.Cart(
                products = listOf(ReviewOrderViewData.EmptyState()),
            )

            is UnprocessedCart -> {
                val items = products.map { item ->
                    item.toReviewOrderViewData(
                        isFavourite = favouriteStatus.getOrElse(item.cartProductId) {
                            false
                        },
                        supportNutritionCalculator = supportNutritionCalculator,
                    )
                }
                // Before status matching there are no rewards or service time, only item rows,
                // with the progress bar shown.
                CartStateViewData.Cart(
                    products = items,
                    productsCount = items.size,
                    shouldShowProgressBar = true,
                )
            }

            is ProcessedWithStatus -> {
                val items = products.map { item ->
                    item.toReviewOrderViewData(
                        isFavourite = favouriteStatus.getOrElse(item.cartProductId) {
                            false
                        },
                        supportNutritionCalculator = supportNutritionCalculator,
                    )
                }
                // Rewards come after the items. For example, three products with coupons in the
                // new layout give five rows: three items, a RewardHeader and a RewardList, while
                // productsCount stays 3.
                val rewardsViewData = getRewards(coupons, offers, appliedCoupons, isSupportRewardsInBasket)

                CartStateViewData.Cart(
                    products = items + rewardsViewData,
                    productsCount = items.size,
                    shouldShowProgressBar = true,
                    minPreparationTime = serviceTime?.minimumWait?.toString(),
                    maxPreparationTime = serviceTime?.maximumWait?.toString(),
                )
            }

            is ProcessedWithCrossSell -> {
                val items = products.map { item ->
                    item.toReviewOrderViewData(
                        isFavourite = favouriteStatus.getOrElse(item.cartProductId) {
                            false
                        },
                        supportNutritionCalculator = supportNutritionCalculator,
                    )
                }
                val rewardsViewData = getRewards(coupons, offers, appliedCoupons, isSupportRewardsInBasket)
                // Cross-sell rows appear only when there are cross-sell products, as one header
                // followed by a single row holding all of them.
                val crossSellViewData =
                    if (crossSellProducts.isNotEmpty()) listOf(
                        ReviewOrderViewData.CrossSellHeader(),
                        ReviewOrderViewData.CrossSellProducts(
                            crossSellProducts.map {
                                it.toCrossSellViewData()
                            },
                        ),
                    ) else emptyList()

                // With isSupportRewardsInBasket the cross-sell section comes before rewards;
                // otherwise rewards come first.
                CartStateViewData.Cart(
                    products = if (isSupportRewardsInBasket) items + crossSellViewData + rewardsViewData else items + rewardsViewData + crossSellViewData,
                    productsCount = items.size,
                    shouldShowProgressBar = true,
                    minPreparationTime = serviceTime?.minimumWait?.toString(),
                    maxPreparationTime = serviceTime?.maximumWait?.toString(),
                )
            }

            is ProcessedWithPrice -> {
                val items = products.map { item ->
                    item.toReviewOrderViewData(
                        isFavourite = favouriteStatus.getOrElse(item.cartProductId) {
                            false
                        },
                        supportNutritionCalculator = supportNutritionCalculator,
                    )
                }
                // A missing summary falls back to a default PricingSummaryDTO and missing taxes to
                // an empty list, so the pricing row is always present at this stage.
                val pricingViewData = ReviewOrderViewData.CartPricing(
                    summary = pricingResponse.summary ?: PricingSummaryDTO(),
                    taxes = pricingResponse.taxes ?: emptyList(),
                    deliveryType = deliveryType,
                )
                val rewardsViewData = getRewards(coupons, offers, appliedCoupons, isSupportRewardsInBasket)
                val crossSellViewData =
                    if (crossSellProducts.isNotEmpty()) listOf(
                        ReviewOrderViewData.CrossSellHeader(),
                        ReviewOrderViewData.CrossSellProducts(
                            crossSellProducts.map {
                                it.toCrossSellViewData()
                            },
                        ),
                    ) else emptyList()
                // The pricing row always comes last. shouldShowProgressBar is not passed here,
                // unlike the earlier stages, and a missing summary or total goes through orZero.
                CartStateViewData.Cart(
                    products = if (isSupportRewardsInBasket) items + crossSellViewData + rewardsViewData + pricingViewData else items + rewardsViewData + crossSellViewData + pricingViewData,
                    productsCount = items.size,
                    minPreparationTime = serviceTime?.minimumWait?.toString(),
                    maxPreparationTime = serviceTime?.maximumWait?.toString(),
                    totalAmount = pricingResponse.summary?.totalAmount.orZero(),
                )
            }

            is Error -> CartStateViewData.Error(
                error,
            )
        }
    }

    /**
     * Builds both reward layouts from the same coupon and offer rows and returns only the one
     * chosen by isSupportRewardsInBasket.
     */
    private fun getRewards(coupons: List<CouponDTO>, offers: List<CouponOfferDTO>, appliedCoupons: List<ReviewOrderViewData.RewardList.Coupon>, isSupportRewardsInBasket: Boolean): List<ReviewOrderViewData> {
        // expirationDate is compared as nullable text, so null dates sort first and the others
        // sort by string order, not as parsed dates.
        val couponsViewData = coupons.sortedBy {
            it.expirationDate
        }.map { coupon ->
            val appliedCoupon = appliedCoupons.firstOrNull {
                val regularCoupon = it as? ReviewOrderViewData.RewardList.Coupon.RegularCoupon
                regularCoupon?.posCouponCode == coupon.posCouponCode &&
                    regularCoupon?.expirationDate == coupon.expirationDate
            }
            // Missing name, codes or date become "" so the rows never hold nulls.
            ReviewOrderViewData.RewardList.Coupon.RegularCoupon(
                title = coupon.name ?: "",
                couponCode = coupon.couponCode ?: "",
                posCouponCode = coupon.posCouponCode ?: "",
                expirationDate = coupon.expirationDate ?: "",
                hasBeenApplied = appliedCoupon?.hasBeenApplied.orFalse(),
            )
        }

        // Offers keep their input order and match applied OfferCoupon entries on both rootOfferId
        // and rootStoreId.
        val offersViewData = offers.map { offer ->
            val appliedCoupon = appliedCoupons.firstOrNull {
                val offerCoupon = it as? ReviewOrderViewData.RewardList.Coupon.OfferCoupon
                offerCoupon?.offerId == offer.rootOfferId &&
                    offerCoupon?.offerStoreId == offer.rootStoreId
            }
            // Missing ids or title become "", so two offers with no ids would also match an
            // applied OfferCoupon whose ids are both "".
            ReviewOrderViewData.RewardList.Coupon.OfferCoupon(
                offerId = offer.rootOfferId ?: "",
                offerStoreId = offer.rootStoreId ?: "",
                title = offer.offerDetails?.title ?: "",
                hasBeenApplied = appliedCoupon?.hasBeenApplied.orFalse(),
            )
        }
        // The legacy layout shows a single Reward block. When there are coupons, offers are
        // dropped entirely; offers appear only when there are no coupons, and only coupons set
        // hasCoupons.
        val legacyRewardsViewData: List<ReviewOrderViewData> =
            when {
                couponsViewData.isNotEmpty() -> listOf(
                    ReviewOrderViewData.Reward(
                        coupons = couponsViewData,
                        hasCoupons = true,
                    ),
                )

                offersViewData.isNotEmpty() -> listOf(
                    ReviewOrderViewData.Reward(
                        coupons = offersViewData,
                        hasCoupons = false,
                    ),
                )

                else -> emptyList()
            }

        // The new layout shows one header and one list holding coupons first, then offers.
        // selectedCoupon is the last applied coupon, or null when none has been applied.
        val newRewardsViewData =
            if (couponsViewData.isEmpty() && offersViewData.isEmpty()) emptyList() else listOf(
                ReviewOrderViewData.RewardHeader(),
                ReviewOrderViewData.RewardList(
                    coupons = couponsViewData + offersViewData,
                    selectedCoupon = appliedCoupons.lastOrNull(),
                ),
            )
        // Both lists are always built, but only the one for the current layout is returned.
        return if (isSupportRewardsInBasket) newRewardsViewData else legacyRewardsViewData
    }
}
