/*
 * Turns the repository's stream of cart products into a stream of cart states that grow richer
 * step by step. An empty product list becomes CartState.Empty; otherwise each product is resolved
 * against its base product into an unprocessed cart. Each new state cancels the work begun for the
 * previous one. Missing nutrition is then looked up or built locally, and the method returns
 * early. Otherwise status, cross-sell and pricing are requested in that order, each result being
 * emitted as soon as it is ready.
 */
package com.jaldara.emea.order_kmm.usecases

import com.jaldara.emea.base_kmm.common.SynchronousUseCase
import com.jaldara.emea.base_kmm.utils.errors.StarbucksException
import com.jaldara.emea.order_kmm.data.CartRepository
import com.jaldara.emea.order_kmm.data.OrderRepository
import com.jaldara.emea.order_kmm.data.vo.CartItemCommerceDTO
import com.jaldara.emea.order_kmm.data.vo.CartProductId
import com.jaldara.emea.order_kmm.data.vo.DeliveryTypeDTO
import com.jaldara.emea.order_kmm.data.vo.PricingDTO
import com.jaldara.emea.order_kmm.data.vo.ProductId
import com.jaldara.emea.order_kmm.data.vo.ProductNutritionItemDTO
import com.jaldara.emea.order_kmm.data.vo.toCartPricing
import com.jaldara.emea.order_kmm.data.vo.toCartStatus
import com.jaldara.emea.order_kmm.data.vo.viewdata.CartState
import com.jaldara.emea.order_kmm.data.vo.viewdata.ReviewOrderViewData
import java.util.ConcurrentModificationException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.job
import kotlinx.coroutines.withContext

class GetCartUseCase(
    private val cartRepository: CartRepository,
    private val orderRepository: OrderRepository
) :
    SynchronousUseCase<GetCartUseCaseParams, Flow<CartState>> {

    /**
     * Each collection starts its own pipeline, and the local job variable is shared only by the
     * emissions of that one pipeline.
     */
    override fun invoke(param: GetCartUseCaseParams): Flow<CartState> {
        // job of the processing started for the previous cart emission
        var job: Job? = null
        // If collecting the upstream part throws ConcurrentModificationException, retryWhen
        // restarts it from cartRepository.products. Any other exception goes on to the collector.
        return cartRepository.products
            .transformLatest {
                if (it.isEmpty()) {
                    // An empty cart still passes through the second stage, which emits it
                    // unchanged because it is not an UnprocessedCart.
                    emitAll(flowOf(CartState.Empty))
                } else {
                    // Products whose base product cannot be found are dropped, so a cart of three
                    // products with one unknown id becomes an UnprocessedCart of two.
                    emitAll(it
                        .mapNotNull { product ->
                            orderRepository.getBaseProduct(product.productId)
                                ?.toCartProduct(product)
                        }
                        .toList()
                        .let(::flowOf)
                        .map(CartState::UnprocessedCart)
                    )
                }
            }
            .retryWhen { cause, _ -> cause is ConcurrentModificationException }
            .transformLatest { state ->
                job?.cancel()
                emitAll(flow {
                    // Any failure inside the scope, including one from the cross-sell or price
                    // requests, is caught here and handled after the block.
                    val throwable: Throwable? = runCatching {
                        coroutineScope {
                            // Stores this scope's job so that the next upstream state can cancel
                            // it explicitly before starting its own work.
                            job = coroutineContext.job
                            // Emits the incoming state first, so the caller sees the cart before
                            // any network call finishes.
                            emit(state)
                            if (state is CartState.UnprocessedCart) {
                                // When param.supportsDynamicNutritionValues is false, both lists
                                // are empty and processing goes straight to the status request.
                                val productsWithUnknownNutritionAndVariations =
                                    state.products.filter { product ->
                                        product.nutritionAvailable && product.nutrition == null && product.customisations.isNotEmpty() && param.supportsDynamicNutritionValues
                                    }

                                val productsWithUnknownNutritionAndNoVariations =
                                    state.products.filter { product ->
                                        product.nutritionAvailable && product.nutrition == null && product.customisations.isEmpty() && param.supportsDynamicNutritionValues
                                    }

                                // Example: a latte with customisations and no nutrition goes to
                                // the backend lookup, while a plain pastry with no nutrition is
                                // built locally. Both cases end this emission early.
                                if (productsWithUnknownNutritionAndVariations.isNotEmpty() ||
                                    productsWithUnknownNutritionAndNoVariations.isNotEmpty()
                                ) {
                                    // Products with customisations get their nutrition from the backend,
                                    // the others from their locally known nutrition.
                                    runCatching {
                                        val newNutritions: Map<CartProductId, ProductNutritionItemDTO> =
                                            if (productsWithUnknownNutritionAndVariations.isNotEmpty()) {
                                                val productNutritions =
                                                    orderRepository.getProductNutritions(
                                                        storeNumber = param.storeNumber,
                                                        cartStatus = productsWithUnknownNutritionAndVariations.toCartStatus(),
                                                    )

                                                // Each product without a matching backend entry is
                                                // still given a key, mapped to an empty
                                                // ProductNutritionItemDTO.
                                                productsWithUnknownNutritionAndVariations.associate { cartProduct ->
                                                    val cartItem = cartProduct.toCartItem()
                                                    // A match needs the same SKU and the same child SKUs
                                                    // in the same order. For example, children [B, C] do
                                                    // not match [C, B]. Null child lists on both sides
                                                    // match, but null does not match an empty list.
                                                    cartProduct.cartProductId to
                                                            (productNutritions.items.find { productReference ->
                                                                productReference.commerce?.sku == cartItem.commerce.sku &&
                                                                        productReference.childItems?.map { it.commerce.sku } == cartItem.childItems?.map { it.commerce.sku }
                                                            } ?: ProductNutritionItemDTO())
                                                }
                                            } else {
                                                emptyMap()
                                            }
                                        cartRepository.updateNutritions(newNutritions)
                                    }.onFailure {
                                        // Rethrows cancellation so that a superseded cart stops
                                        // here instead of having its nutrition marked as
                                        // unavailable.
                                        if (it is CancellationException) throw it
                                        // Only the products that needed the backend are marked, so
                                        // the local conversion below still runs for the others.
                                        cartRepository.setNutritionsNotAvailable(
                                            productsWithUnknownNutritionAndVariations.map { it.cartProductId }
                                        )
                                    }

                                    runCatching {
                                        val newNutritions2 =
                                            productsWithUnknownNutritionAndNoVariations.associate { cartProduct ->
                                                cartProduct.cartProductId to
                                                        (cartProduct
                                                            .nutrition
                                                            ?.toNetworkModel()
                                                            ?.let {
                                                                // Uses the product's own allergens and the SKU of
                                                                // the bean for its productId, or an empty SKU when
                                                                // no bean is found.
                                                                ProductNutritionItemDTO(
                                                                    allergens = listOf(cartProduct.allergens),
                                                                    childItems = null,
                                                                    commerce = CartItemCommerceDTO(
                                                                        sku = cartProduct.getBeanByProductId(
                                                                            cartProduct.productId
                                                                        )?.sku.orEmpty(),
                                                                        productId = cartProduct.productId.value
                                                                    ),
                                                                    nutrition = it
                                                                )
                                                            }
                                                            ?: ProductNutritionItemDTO())
                                            }
                                        cartRepository.updateNutritions(newNutritions2)
                                    }.onFailure {
                                        cartRepository.setNutritionsNotAvailable(
                                            productsWithUnknownNutritionAndNoVariations.map { it.cartProductId }
                                        )
                                    }
                                    // the status is only requested once no nutrition is missing
                                    return@coroutineScope
                                }
                                runCatching {
                                    // A status failure emits CartState.Error and ends the work for
                                    // this cart, so cross-sell and pricing are not attempted.
                                    requestStatus(
                                        state = state,
                                        storeNumber = param.storeNumber,
                                        appliedCoupons = param.appliedCoupons,
                                    )
                                }.onFailure {
                                    emit(CartState.Error(it))
                                    return@coroutineScope
                                }.onSuccess {
                                    emit(it)
                                    // Cross-sell and pricing run in sequence because the price
                                    // request starts from the cross-sell state. A failure in
                                    // either is caught by the outer runCatching.
                                    val crossSell = requestCrossSell(
                                        state = it,
                                        storeNumber = param.storeNumber,
                                        deliveryType = param.deliveryType,
                                        appliedCoupons = param.appliedCoupons,
                                    )
                                    emit(crossSell)
                                    emit(
                                        requestPrice(
                                            state = crossSell,
                                            storeNumber = param.storeNumber,
                                            deliveryType = param.deliveryType,
                                            appliedCoupons = param.appliedCoupons,
                                        )
                                    )
                                }
                            }
                        }
                    }.exceptionOrNull()
                    // After an error state is emitted, the flow goes on for most failures. Only
                    // the base exception type checked below is rethrown, and that ends collection.
                    if (throwable != null) {
                        emit(CartState.Error(throwable))
                        if (throwable is StarbucksException) {
                            throw throwable
                        }
                    }
                })
            }
    }

    private suspend fun requestStatus(
        state: CartState.UnprocessedCart,
        storeNumber: String,
        appliedCoupons: List<ReviewOrderViewData.RewardList.Coupon>
    ): CartState.ProcessedWithStatus {
        // Null coupon lists from the repository are replaced with empty lists when the processed
        // cart is built.
        val (globalRewardCoupons, freeCoupons) = orderRepository.getRewardCoupons()
        val products = state.products
        val cart = state.copy(products)
        // The cart status payload is built on the Default dispatcher, with the applied coupons
        // included.
        val cartStatus = withContext(Dispatchers.Default) {
            products.toCartStatus(appliedCoupons)
        }
        return cart.toProcessedWithStatus(
            orderRepository.getProductStatus(
                storeNumber = storeNumber,
                cartStatus = cartStatus
            ),
            globalRewardCoupons.orEmpty(),
            freeCoupons.orEmpty()
        )
    }

    private suspend fun requestCrossSell(
        state: CartState.ProcessedWithStatus,
        storeNumber: String,
        deliveryType: DeliveryTypeDTO,
        appliedCoupons: List<ReviewOrderViewData.RewardList.Coupon>
    ): CartState.ProcessedWithCrossSell {
        // The pricing payload also serves as the cross-sell request body.
        val products = withContext(Dispatchers.Default) {
            state.products.toCartPricing(
                delivery = deliveryType,
                offers = appliedCoupons
            )
        }
        // When the payload has no items, no request is made and the cart gets an empty cross-sell
        // list.
        if (products.cart.items.isEmpty()) {
            return state.toProductWithCrossSell(listOf())
        }
        // A suggestion is dropped when it has no product id or when its base product cannot be
        // found.
        val crossSellProducts = orderRepository.getCrossSellProducts(
            storeNumber = storeNumber,
            cartStatus = products
        ).mapNotNull { item ->
            item.crossSellProductId?.let { e ->
                val productId = ProductId(e)
                orderRepository.getBaseProduct(productId)?.let {
                    // Nutrition and allergens come from the bean for the suggested product id.
                    // Missing allergen text becomes an empty string.
                    it.toCrossSellProduct(
                        crossSellProduct = item,
                        nutrition = it.beanForProductId(productId)?.nutrition,
                        allergens = it.beanForProductId(productId)?.allergens?.translation.orEmpty()
                    )
                }
            }
        }
        return state.toProductWithCrossSell(crossSellProducts)
    }

    private suspend fun requestPrice(
        state: CartState.ProcessedWithCrossSell,
        storeNumber: String,
        deliveryType: DeliveryTypeDTO,
        appliedCoupons: List<ReviewOrderViewData.RewardList.Coupon>
    ): CartState {
        // The payload is rebuilt from the cross-sell state's products with the same delivery type
        // and coupons.
        val products = withContext(Dispatchers.Default) {
            state.products.toCartPricing(
                delivery = deliveryType,
                offers = appliedCoupons
            )
        }
        if (products.cart.items.isEmpty()) {
            // An empty payload gets a default PricingDTO instead of a backend request.
            return state.toProcessedWithPrice(PricingDTO())
        }
        val pricing = orderRepository.getProductPricing(
            storeNumber = storeNumber,
            cartPricing = products
        )
        return state.toProcessedWithPrice(pricing)
    }
}
