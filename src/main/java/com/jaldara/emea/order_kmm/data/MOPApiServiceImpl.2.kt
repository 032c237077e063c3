package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.base_kmm.data.KtorRequestParams
import com.jaldara.emea.base_kmm.data.ResponseContainer
import com.jaldara.emea.base_kmm.data.StarbucksHttpClient
import com.jaldara.emea.base_kmm.data.vo.ChallengeConfirmationDTO
import com.jaldara.emea.base_kmm.data.vo.DeviceDataSessionIdRequestDTO
import com.jaldara.emea.base_kmm.data.vo.HostedPaymentConfirmationDTO
import com.jaldara.emea.base_kmm.data.vo.RewardStatusDTO
import com.jaldara.emea.base_kmm.utils.AuthorizationType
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

import io.ktor.http.HttpMethod

/**
 * Maps each order endpoint to one StarbucksHttpClient call. Every method except getProducts
 * returns only the response's data, so callers never see the response container.
 */
class MOPApiServiceImpl(
    private val starbucksHttpClient: StarbucksHttpClient
): MOPApiService {

    override suspend fun getRewards(): RewardStatusDTO =
        starbucksHttpClient.request<RewardStatusDTO>(
            KtorRequestParams(
                "v1/me/rewards",
                false,
                HttpMethod.Get,
                AuthorizationType.USER_TOKEN
            )
        ).data

    /**
     * marketName and featured are always sent. storeNumber is dropped when it is empty, so an
     * empty store number asks for the market-wide menu rather than sending storeNumber="".
     */
    override suspend fun getMenu(
        market: String,
        storeNumber: String,
        featured: Boolean,
        menuType: String
    ): MenuDTO = starbucksHttpClient.request<MenuDTO>(
        KtorRequestParams(
            "v2/menu",
            false,
            HttpMethod.Get,
            AuthorizationType.USER_OR_APP_TOKEN,
            queryParameters = listOf("marketName" to market) +
                    (storeNumber.takeIf { it.isNotEmpty() }?.let { listOf("storeNumber" to it) }
                        ?: emptyList()) +
                    listOf("featured" to featured) +
                    (listOf("menuType" to menuType).takeIf { it.isNotEmpty() } ?: emptyList())
        )
    ).data

    /**
     * Unlike the other calls, this goes through requestWithHeaders and returns the whole
     * ResponseContainer instead of only its data. That leaves the container for the caller to
     * read.
     */
    override suspend fun getProducts(
        market: String,
        modifiedSince: String?
    ): ResponseContainer<List<ProductDTO>> =
        starbucksHttpClient.requestWithHeaders(
            KtorRequestParams(
                "v3/products",
                false, HttpMethod.Get,
                AuthorizationType.USER_OR_APP_TOKEN,
                headerParameters = mutableListOf<Pair<String, String>>().apply {
                    // The If-Modified-Since header is only added when modifiedSince is non-null.
                    // With null, no header is sent and the request is unconditional.
                    modifiedSince?.let { add(IF_MODIFIED_SINCE to it) }
                },
                queryParameters = listOf(
                    "marketName" to market,
                    "limit" to 30,
                    "menuTargets" to "XOP"
                ),
            )
        )

    override suspend fun getFavoriteMenu(): FavouriteProductsContainerDTO =
        starbucksHttpClient.request<FavouriteProductsContainerDTO>(
            KtorRequestParams(
                "v1/me/products/favorites",
                false, HttpMethod.Get, AuthorizationType.USER_TOKEN
            )
        ).data

    /**
     * Each call asks for at most 50 orders starting at offset, so the caller pages by changing
     * offset. If-Modified-Since follows the same null rule as getProducts.
     */
    override suspend fun getPreviousMenu(
        offset: Int,
        modifiedSince: String?
    ): ReceiptsPaginatedDTO =
        starbucksHttpClient.request<ReceiptsPaginatedDTO>(
            KtorRequestParams(
                "v1/me/orders",
                false, HttpMethod.Get,
                AuthorizationType.USER_TOKEN,
                headerParameters = mutableListOf<Pair<String, String>>().apply {
                    modifiedSince?.let { add(IF_MODIFIED_SINCE to it) }
                },
                queryParameters = listOf(
                    "offset" to offset,
                    "limit" to 50
                )
            )
        ).data

    override suspend fun postFavoriteProduct(menuNewFavouriteProduct: PostFavouriteProductDTO):
            FavouriteProductDTO = starbucksHttpClient.request<FavouriteProductDTO>(
        KtorRequestParams(
            "v1/me/products/favorites",
            false, HttpMethod.Post, AuthorizationType.USER_TOKEN,
            body = menuNewFavouriteProduct
        )
    ).data

    /**
     * The result is Unit. The call runs only for its effect, and any failure comes from the client
     * itself, since nothing is returned to check.
     */
    override suspend fun deleteFavoriteProduct(id: String) {
        starbucksHttpClient.request<Unit>(
            KtorRequestParams(
                "v1/me/products/favorites/$id",
                false, HttpMethod.Delete, AuthorizationType.USER_TOKEN
            )
        ).data
    }

    /**
     * The store number goes into the path, and the cart is posted as the body. The returned
     * CartStatusDTO has the same type as the input.
     */
    override suspend fun getProductsStatus(
        storeNumber: String,
        cartStatus: CartStatusDTO
    ): CartStatusDTO =
        starbucksHttpClient.request<CartStatusDTO>(
            KtorRequestParams(
                "v1/products/status/$storeNumber",
                false,
                HttpMethod.Post,
                AuthorizationType.USER_TOKEN,
                body = cartStatus,
                queryParameters = listOf(
                    SERVICE_TIME to true,
                    ROLES to STARBUCKS_API_TRUSTED_ROLE
                )
            )
        ).data

    override suspend fun getCrossSellProducts(
        storeNumber: String,
        cartStatus: CartPricingDTO
    ): List<CrossSellProductDTO> =
        starbucksHttpClient.request<List<CrossSellProductDTO>>(
            KtorRequestParams(
                "v1/$storeNumber/cross-sells",
                false,
                HttpMethod.Post,
                AuthorizationType.USER_TOKEN,
                body = cartStatus,
            )
        ).data

    /**
     * This accepts either a user or an app token, like the menu, products and metadata calls. The
     * /me endpoints require a user token.
     */
    override suspend fun getProductsNutrition(
        storeNumber: String,
        cartStatus: CartStatusDTO
    ): ProductsNutritionItemsPaginatedDTO =
        starbucksHttpClient.request<ProductsNutritionItemsPaginatedDTO>(
            KtorRequestParams(
                "v1/products/nutrition/$storeNumber",
                false,
                HttpMethod.Post,
                AuthorizationType.USER_OR_APP_TOKEN,
                body = cartStatus
            )
        ).data

    /**
     * The locale is sent as Accept-Language. The query repeats the same trusted role that
     * getProductsStatus sends.
     */
    override suspend fun getProductsPricing(
        storeNumber: String,
        cartStatus: CartPricingDTO,
        locale: String
    ): PricingDTO =
        starbucksHttpClient.request<PricingDTO>(
            KtorRequestParams(
                "v1/me/stores/$storeNumber/priceOrder",
                false,
                HttpMethod.Post,
                AuthorizationType.USER_TOKEN,
                headerParameters = listOf(LANGUAGE_ACCEPT_HEADER to locale),
                body = cartStatus,
                queryParameters = listOf(
                    "serviceTime" to true,
                    ROLES to STARBUCKS_API_TRUSTED_ROLE
                )
            )
        ).data

    /**
     * The response type allows for a challenge, so the order may not be complete when this
     * returns. confirmSubmitOrderChallenge and confirmSubmitOrderHostedPayment are the calls that
     * return SubmitOrderDTO.
     */
    override suspend fun submitOrder(
        storeNumber: String,
        orderToken: String,
        tenders: TendersDTO
    ): SubmitOrderChallengePossibilityDTO =
        starbucksHttpClient.request<SubmitOrderChallengePossibilityDTO>(
            KtorRequestParams(
                "v1/me/stores/$storeNumber/orderToken/$orderToken/submitOrder",
                false,
                HttpMethod.Post,
                AuthorizationType.USER_TOKEN,
                body = tenders
            )
        ).data

    /**
     * The target is a url supplied by the caller rather than a fixed path. This and the two other
     * url-taking calls are the only ones that pass true as the second argument; every fixed path
     * passes false.
     */
    override suspend fun putSubmitOrderSessionId(
        url: String,
        body: DeviceDataSessionIdRequestDTO
    ): SubmitOrderChallengePossibilityDTO =
        starbucksHttpClient.request<SubmitOrderChallengePossibilityDTO>(
            KtorRequestParams(
                url,
                true,
                HttpMethod.Put,
                AuthorizationType.USER_TOKEN,
                body = body
            )
        ).data

    override suspend fun confirmSubmitOrderChallenge(
        url: String,
        body: ChallengeConfirmationDTO
    ): SubmitOrderDTO =
        starbucksHttpClient.request<SubmitOrderDTO>(
            KtorRequestParams(
                url,
                true,
                HttpMethod.Put,
                AuthorizationType.USER_TOKEN,
                body = body
            )
        ).data

    override suspend fun getOrderPreferences(): OrderPreferencesDTO =
        starbucksHttpClient.request<OrderPreferencesDTO>(
            KtorRequestParams(
                "v2/preferences/order",
                false,
                HttpMethod.Get,
                AuthorizationType.USER_TOKEN
            )
        ).data

    override suspend fun putOrderPreferences(body: OrderPreferencesDTO): OrderPreferencesDTO =
        starbucksHttpClient.request<OrderPreferencesDTO>(
            KtorRequestParams(
                "v2/preferences/order",
                false,
                HttpMethod.Put,
                AuthorizationType.USER_TOKEN,
                body = body
            )
        ).data

    override suspend fun getMenuOnboardingMetadata(
        market: String,
        locale: String
    ): OnboardingMetadataDTO =
        starbucksHttpClient.request<OnboardingMetadataDTO>(
            KtorRequestParams(
                "v2/menu/metadata?marketName=$market&locale=$locale",
                false,
                HttpMethod.Get,
                AuthorizationType.USER_OR_APP_TOKEN
            )
        ).data

    override suspend fun confirmSubmitOrderHostedPayment(
        url: String,
        body: HostedPaymentConfirmationDTO
    ): SubmitOrderDTO =
        starbucksHttpClient.request<SubmitOrderDTO>(
            KtorRequestParams(
                url,
                true,
                HttpMethod.Put,
                AuthorizationType.USER_TOKEN,
                body = body
            )
        ).data

    private companion object {
        /**
         * This value is stored already percent-encoded, with %20 in place of each space.
         */
        const val STARBUCKS_API_TRUSTED_ROLE = "Starbucks%20API%20-%20Trusted"
        const val IF_MODIFIED_SINCE = "If-Modified-Since"
        const val ROLES = "roles"
        const val SERVICE_TIME = "serviceTime "
        const val LANGUAGE_ACCEPT_HEADER = "Accept-Language"
    }
}
