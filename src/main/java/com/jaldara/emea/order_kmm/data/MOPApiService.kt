/*
 * Declares the suspending calls for ordering: menu and product reads, favourites, cart status,
 * pricing, nutrition and cross-sell checks, order preferences, rewards, and order submission.
 * Every call must run from a coroutine. Submission has two result types: submitOrder and
 * putSubmitOrderSessionId return a challenge-possibility DTO, while only the two confirm calls,
 * which take an explicit url, return SubmitOrderDTO.
 */
package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.base_kmm.data.ResponseContainer
import com.jaldara.emea.base_kmm.data.vo.ChallengeConfirmationDTO
import com.jaldara.emea.base_kmm.data.vo.DeviceDataSessionIdRequestDTO
import com.jaldara.emea.base_kmm.data.vo.HostedPaymentConfirmationDTO
import com.jaldara.emea.base_kmm.data.vo.RewardStatusDTO
import com.jaldara.emea.order_kmm.data.vo.CartPricingDTO
import com.jaldara.emea.order_kmm.data.vo.CartStatusDTO
import com.jaldara.emea.order_kmm.data.vo.CrossSellProductDTO
import com.jaldara.emea.order_kmm.data.vo.FavouriteProductDTO
import com.jaldara.emea.order_kmm.data.vo.FavouriteProductsContainerDTO
import com.jaldara.emea.order_kmm.data.vo.MenuDTO
import com.jaldara.emea.order_kmm.data.vo.OnboardingMetadataDTO
import com.jaldara.emea.order_kmm.data.vo.OrderPreferencesDTO
import com.jaldara.emea.order_kmm.data.vo.PostFavouriteProductDTO
import com.jaldara.emea.order_kmm.data.vo.PricingDTO
import com.jaldara.emea.order_kmm.data.vo.ProductDTO
import com.jaldara.emea.order_kmm.data.vo.ProductsNutritionItemsPaginatedDTO
import com.jaldara.emea.order_kmm.data.vo.ReceiptsPaginatedDTO
import com.jaldara.emea.order_kmm.data.vo.SubmitOrderChallengePossibilityDTO
import com.jaldara.emea.order_kmm.data.vo.SubmitOrderDTO
import com.jaldara.emea.order_kmm.data.vo.TendersDTO

interface MOPApiService {
    /**
     * Implementations inherit these defaults and cannot declare their own, so a caller passing
     * only market and storeNumber always gets featured = false and the empty menuType.
     */
    suspend fun getMenu(
        market: String,
        storeNumber: String,
        featured: Boolean = false,
        menuType: String = "",
    ): MenuDTO

    /**
     * modifiedSince is nullable here and in getPreviousMenu, and only this call wraps its list in
     * ResponseContainer.
     */
    suspend fun getProducts(market: String, modifiedSince: String?): ResponseContainer<List<ProductDTO>>

    suspend fun getPreviousMenu(offset: Int, modifiedSince: String?): ReceiptsPaginatedDTO

    suspend fun getMenuOnboardingMetadata(market: String, locale: String): OnboardingMetadataDTO

    suspend fun getFavoriteMenu(): FavouriteProductsContainerDTO

    suspend fun postFavoriteProduct(menuNewFavouriteProduct: PostFavouriteProductDTO): FavouriteProductDTO

    suspend fun deleteFavoriteProduct(id: String)

    /**
     * The same CartStatusDTO type is both sent and returned, and getProductsNutrition takes it
     * too.
     */
    suspend fun getProductsStatus(storeNumber: String, cartStatus: CartStatusDTO): CartStatusDTO

    /**
     * Pricing and getCrossSellProducts take CartPricingDTO rather than CartStatusDTO, despite the
     * parameter name cartStatus.
     */
    suspend fun getProductsPricing(storeNumber: String, cartStatus: CartPricingDTO, locale: String): PricingDTO

    suspend fun getProductsNutrition(
        storeNumber: String,
        cartStatus: CartStatusDTO,
    ): ProductsNutritionItemsPaginatedDTO

    suspend fun getOrderPreferences(): OrderPreferencesDTO

    suspend fun putOrderPreferences(body: OrderPreferencesDTO): OrderPreferencesDTO

    suspend fun getCrossSellProducts(storeNumber: String, cartStatus: CartPricingDTO): List<CrossSellProductDTO>

    suspend fun getRewards(): RewardStatusDTO

    /**
     * This call and the two confirm calls take the full url from the caller instead of a store
     * number.
     */
    suspend fun putSubmitOrderSessionId(
        url: String,
        body: DeviceDataSessionIdRequestDTO,
    ): SubmitOrderChallengePossibilityDTO

    suspend fun confirmSubmitOrderChallenge(url: String, body: ChallengeConfirmationDTO): SubmitOrderDTO

    suspend fun confirmSubmitOrderHostedPayment(url: String, body: HostedPaymentConfirmationDTO): SubmitOrderDTO

    suspend fun submitOrder(
        storeNumber: String,
        orderToken: String,
        tenders: TendersDTO,
    ): SubmitOrderChallengePossibilityDTO
}
