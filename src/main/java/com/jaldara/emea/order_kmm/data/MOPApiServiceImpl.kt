/*
 * Sends the ordering API calls through a shared HTTP client wrapper. Each method of
 * MOPApiServiceImpl packs its path, verb, token type, headers, query pairs and body into a
 * KtorRequestParams and passes it to the wrapper's performRequest or requestWithHeaders.
 * requestRewards is a standalone version of that pipeline for the rewards response. It gets an
 * access token by token type, merges the default headers with the caller's headers, and sends the
 * request on the wrapped Ktor client. Any failure is passed through the wrapper's failure mappers
 * and rethrown.
 */
package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.base_kmm.common.usecases.AccessTokenUseCase
import com.jaldara.emea.base_kmm.common.usecases.TokenType
import com.jaldara.emea.base_kmm.data.KtorRequestParams
import com.jaldara.emea.base_kmm.data.ResponseContainer
import com.jaldara.emea.base_kmm.data.StarbucksHttpClient
import com.jaldara.emea.base_kmm.data.vo.ChallengeConfirmationDTO
import com.jaldara.emea.base_kmm.data.vo.DeviceDataSessionIdRequestDTO
import com.jaldara.emea.base_kmm.data.vo.HostedPaymentConfirmationDTO
import com.jaldara.emea.base_kmm.data.vo.RewardStatusDTO
import com.jaldara.emea.base_kmm.utils.AuthorizationType
import com.jaldara.emea.base_kmm.utils.extensions.filterNotNullValues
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
import io.ktor.client.call.body
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.headers
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.Parameters
import io.ktor.http.contentType

/**
 * Returns the response headers along with the decoded RewardStatusDTO, so a caller can read header
 * values that the plain data methods discard.
 */
internal suspend fun requestRewards(
    client: StarbucksHttpClient,
    requestParams: KtorRequestParams
): ResponseContainer<RewardStatusDTO> {
    // Token lookup, header building and sending are all inside the try, so a failing token use
    // case is mapped like a network error. Body decoding at the return runs outside the try, and
    // its errors are not mapped.
    val response = try {
        val apiKey = client.config.apiConfigProvider.key

        // The token type picks which token the use case is asked for. NONE gives null, so no
        // Authorization header is sent.
        val authorizationHeader = when (requestParams.tokenType) {
            AuthorizationType.USER_TOKEN ->
                client.config.accessTokenUseCase.invoke(
                    AccessTokenUseCase.Params(
                        TokenType.USER,
                        requestParams.url
                    )
                )
            AuthorizationType.USER_OR_APP_TOKEN ->
                client.config.accessTokenUseCase.invoke(
                    AccessTokenUseCase.Params(
                        TokenType.USER_OR_APP,
                        requestParams.url
                    )
                )
            AuthorizationType.NONE -> null
        }
        // When emptyBaseUrl is set, requestParams.url must already be absolute. orEmpty then drops
        // the prefix, and the url is used as is.
        val baseUrl = if (requestParams.emptyBaseUrl) null else client.config.baseUrl

        // filterNotNullValues drops the Authorization entry when there is no token. The caller's
        // header pairs are added last, so a pair with the same name replaces the default. The
        // User-Agent has the form <alias>/<version> (<model>; Android <build>).
        val combinedHeaders = mapOf(
            HttpHeaders.Authorization to authorizationHeader?.let { token -> "Bearer $token" },
            HttpHeaders.UserAgent to "${client.config.marketAlias}/" +
                "${client.config.settingsAppVersion} " +
                "(${client.config.model}; Android ${client.config.buildVersion})",
            "X-Api-Key" to apiKey
        ).filterNotNullValues() + requestParams.headers

        client.client.request("${baseUrl.orEmpty()}${requestParams.url}") {
            method = requestParams.httpMethod
            // The header block clears the builder before adding combinedHeaders. contentType must
            // therefore be set after this call, or the clear would remove it.
            headers(PostFavoriteProductHeaders(combinedHeaders))

            // Any form field makes the request form-urlencoded, even if a body is also set.
            if (requestParams.formEncodedFields.isEmpty()) {
                contentType(ContentType.Application.Json)
            } else {
                contentType(ContentType.Application.FormUrlEncoded)
            }

            // Each value is added with toString, so true becomes "true" and 30 becomes "30".
            // Ktor's parameter skips null values.
            requestParams.queries.forEach { parameter(it.first, it.second) }

            // An explicit body takes priority. If both are set, the form fields are not sent, but
            // the form content type chosen above remains.
            if (requestParams.body != null) {
                setBody(requestParams.body)
            } else if (requestParams.formEncodedFields.isNotEmpty()) {
                setBody(FormDataContent(Parameters.build {
                    requestParams.formEncodedFields.forEach {
                        // Form fields with a null value are left out rather than sent empty.
                        if (it.second != null) {
                            append(it.first, it.second!!)
                        }
                    }
                }))
            }
        }
    } catch (e: Throwable) {
        // The raw error first goes through mapApiFailure. That result goes to mapCommonFailure
        // together with the logout-on-unauthorized flag.
        throw client.mapCommonFailure(
            client.mapApiFailure(e),
            requestParams.logoutIfUnauthorized
        )
    }

    return ResponseContainer(response.headers, response.body<RewardStatusDTO>())
}

/**
 * Each override builds one request and unwraps .data from the returned container. getProducts is
 * the exception: it returns the whole container so the caller keeps the response headers. Methods
 * that take a url set emptyBaseUrl = true and send to that url unchanged.
 */
class MOPApiServiceImpl(
    private val starbucksHttpClient: StarbucksHttpClient
): MOPApiService {

    override suspend fun getRewards(): RewardStatusDTO =
        starbucksHttpClient.performRequest<RewardStatusDTO>(
            KtorRequestParams(
                url = "v1/me/rewards",
                emptyBaseUrl = false,
                httpMethod = HttpMethod.Get,
                tokenType = AuthorizationType.USER_TOKEN
            )
        ).data

    /**
     * storeNumber and menuType are only sent when non-empty, while marketName and featured are
     * always sent. For example, market "gb", storeNumber "", featured true and menuType "M" give
     * marketName=gb&featured=true&menuType=M.
     */
    override suspend fun getMenu(
        market: String,
        storeNumber: String,
        featured: Boolean,
        menuType: String
    ): MenuDTO = starbucksHttpClient.performRequest<MenuDTO>(
        KtorRequestParams(
            url = "v2/menu",
            emptyBaseUrl = false,
            httpMethod = HttpMethod.Get,
            tokenType = AuthorizationType.USER_OR_APP_TOKEN,
            queries = listOf("marketName" to market) +
                    (storeNumber.takeIf { it.isNotEmpty() }?.let { listOf("storeNumber" to it) }
                        ?: emptyList()) +
                    listOf("featured" to featured) +
                    (menuType.takeIf { it.isNotEmpty() }?.let { listOf("menuType" to it) } ?: emptyList())
        )
    ).data

    /**
     * If-Modified-Since is added only when modifiedSince is non-null. The page size is fixed at 30
     * and the menu target at "XOP".
     */
    override suspend fun getProducts(
        market: String,
        modifiedSince: String?
    ): ResponseContainer<List<ProductDTO>> =
        starbucksHttpClient.requestWithHeaders(
            KtorRequestParams(
                url = "v3/products",
                emptyBaseUrl = false, httpMethod = HttpMethod.Get,
                tokenType = AuthorizationType.USER_OR_APP_TOKEN,
                headers = mutableListOf<Pair<String, String>>().apply {
                    // With a null modifiedSince the header list stays empty, and only the default
                    // headers are sent.
                    modifiedSince?.let { add(IF_MODIFIED_SINCE to it) }
                },
                queries = listOf(
                    "marketName" to market,
                    "limit" to 30,
                    "menuTargets" to "XOP"
                ),
            )
        )

    override suspend fun getFavoriteMenu(): FavouriteProductsContainerDTO =
        starbucksHttpClient.performRequest<FavouriteProductsContainerDTO>(
            KtorRequestParams(
                url = "v1/me/products/favorites",
                emptyBaseUrl = false, httpMethod = HttpMethod.Get, tokenType = AuthorizationType.USER_TOKEN
            )
        ).data

    /**
     * Paging is by offset with a fixed page of 50. A caller moves forward by raising offset by 50
     * for each page.
     */
    override suspend fun getPreviousMenu(
        offset: Int,
        modifiedSince: String?
    ): ReceiptsPaginatedDTO =
        starbucksHttpClient.performRequest<ReceiptsPaginatedDTO>(
            KtorRequestParams(
                url = "v1/me/orders",
                emptyBaseUrl = false, httpMethod = HttpMethod.Get,
                tokenType = AuthorizationType.USER_TOKEN,
                headers = mutableListOf<Pair<String, String>>().apply {
                    // Same conditional header as getProducts. It is sent only when a previous
                    // modification time is known.
                    modifiedSince?.let { add(IF_MODIFIED_SINCE to it) }
                },
                queries = listOf(
                    "offset" to offset,
                    "limit" to 50
                )
            )
        ).data

    /**
     * The DTO is sent as the request body, and the JSON content type is chosen because no form
     * fields are given.
     */
    override suspend fun postFavoriteProduct(menuNewFavouriteProduct: PostFavouriteProductDTO):
            FavouriteProductDTO = starbucksHttpClient.performRequest<FavouriteProductDTO>(
        KtorRequestParams(
            url = "v1/me/products/favorites",
            emptyBaseUrl = false, httpMethod = HttpMethod.Post, tokenType = AuthorizationType.USER_TOKEN,
            body = menuNewFavouriteProduct
        )
    ).data

    /**
     * The id is placed in the path. The result is typed Unit and the unwrapped data is ignored.
     */
    override suspend fun deleteFavoriteProduct(id: String) {
        starbucksHttpClient.performRequest<Unit>(
            KtorRequestParams(
                url = "v1/me/products/favorites/$id",
                emptyBaseUrl = false, httpMethod = HttpMethod.Delete, tokenType = AuthorizationType.USER_TOKEN
            )
        ).data
    }

    /**
     * The cart is posted for the store named in the path. The service-time flag and the role query
     * are added to it.
     */
    override suspend fun getProductsStatus(
        storeNumber: String,
        cartStatus: CartStatusDTO
    ): CartStatusDTO =
        starbucksHttpClient.performRequest<CartStatusDTO>(
            KtorRequestParams(
                url = "v1/products/status/$storeNumber",
                emptyBaseUrl = false,
                httpMethod = HttpMethod.Post,
                tokenType = AuthorizationType.USER_TOKEN,
                body = cartStatus,
                queries = listOf(
                    SERVICE_TIME to true,
                    ROLES to STARBUCKS_API_TRUSTED_ROLE
                )
            )
        ).data

    /**
     * Posts the pricing form of the cart. This differs from the status and nutrition calls, which
     * take a CartStatusDTO.
     */
    override suspend fun getCrossSellProducts(
        storeNumber: String,
        cartStatus: CartPricingDTO
    ): List<CrossSellProductDTO> =
        starbucksHttpClient.performRequest<List<CrossSellProductDTO>>(
            KtorRequestParams(
                url = "v1/$storeNumber/cross-sells",
                emptyBaseUrl = false,
                httpMethod = HttpMethod.Post,
                tokenType = AuthorizationType.USER_TOKEN,
                body = cartStatus,
            )
        ).data

    /**
     * Uses USER_OR_APP_TOKEN, unlike the other cart calls, which ask for USER_TOKEN.
     */
    override suspend fun getProductsNutrition(
        storeNumber: String,
        cartStatus: CartStatusDTO
    ): ProductsNutritionItemsPaginatedDTO =
        starbucksHttpClient.performRequest<ProductsNutritionItemsPaginatedDTO>(
            KtorRequestParams(
                url = "v1/products/nutrition/$storeNumber",
                emptyBaseUrl = false,
                httpMethod = HttpMethod.Post,
                tokenType = AuthorizationType.USER_OR_APP_TOKEN,
                body = cartStatus
            )
        ).data

    /**
     * The locale is sent as Accept-Language and merged after the default headers. The query pairs
     * match getProductsStatus, but with a literal serviceTime key.
     */
    override suspend fun getProductsPricing(
        storeNumber: String,
        cartStatus: CartPricingDTO,
        locale: String
    ): PricingDTO =
        starbucksHttpClient.performRequest<PricingDTO>(
            KtorRequestParams(
                url = "v1/me/stores/$storeNumber/priceOrder",
                emptyBaseUrl = false,
                httpMethod = HttpMethod.Post,
                tokenType = AuthorizationType.USER_TOKEN,
                headers = listOf(LANGUAGE_ACCEPT_HEADER to locale),
                body = cartStatus,
                queries = listOf(
                    "serviceTime" to true,
                    ROLES to STARBUCKS_API_TRUSTED_ROLE
                )
            )
        ).data

    /**
     * Both the store number and the order token go into the path. The result type is a
     * challenge-possibility DTO, not a final submitted order.
     */
    override suspend fun submitOrder(
        storeNumber: String,
        orderToken: String,
        tenders: TendersDTO
    ): SubmitOrderChallengePossibilityDTO =
        starbucksHttpClient.performRequest<SubmitOrderChallengePossibilityDTO>(
            KtorRequestParams(
                url = "v1/me/stores/$storeNumber/orderToken/$orderToken/submitOrder",
                emptyBaseUrl = false,
                httpMethod = HttpMethod.Post,
                tokenType = AuthorizationType.USER_TOKEN,
                body = tenders
            )
        ).data

    /**
     * The caller's url is absolute, so no base url is added in front of it.
     */
    override suspend fun putSubmitOrderSessionId(
        url: String,
        body: DeviceDataSessionIdRequestDTO
    ): SubmitOrderChallengePossibilityDTO =
        starbucksHttpClient.performRequest<SubmitOrderChallengePossibilityDTO>(
            KtorRequestParams(
                url = url,
                emptyBaseUrl = true,
                httpMethod = HttpMethod.Put,
                tokenType = AuthorizationType.USER_TOKEN,
                body = body
            )
        ).data

    /**
     * Sends the confirmation to a caller-supplied absolute url and decodes the response as a
     * SubmitOrderDTO.
     */
    override suspend fun confirmSubmitOrderChallenge(
        url: String,
        body: ChallengeConfirmationDTO
    ): SubmitOrderDTO =
        starbucksHttpClient.performRequest<SubmitOrderDTO>(
            KtorRequestParams(
                url = url,
                emptyBaseUrl = true,
                httpMethod = HttpMethod.Put,
                tokenType = AuthorizationType.USER_TOKEN,
                body = body
            )
        ).data

    override suspend fun getOrderPreferences(): OrderPreferencesDTO =
        starbucksHttpClient.performRequest<OrderPreferencesDTO>(
            KtorRequestParams(
                url = "v2/preferences/order",
                emptyBaseUrl = false,
                httpMethod = HttpMethod.Get,
                tokenType = AuthorizationType.USER_TOKEN
            )
        ).data

    /**
     * Sends the preferences with PUT on the same path that getOrderPreferences reads, and returns
     * the decoded response.
     */
    override suspend fun putOrderPreferences(body: OrderPreferencesDTO): OrderPreferencesDTO =
        starbucksHttpClient.performRequest<OrderPreferencesDTO>(
            KtorRequestParams(
                url = "v2/preferences/order",
                emptyBaseUrl = false,
                httpMethod = HttpMethod.Put,
                tokenType = AuthorizationType.USER_TOKEN,
                body = body
            )
        ).data

    /**
     * The query string is built into the url itself rather than passed as queries. market and
     * locale are inserted as given.
     */
    override suspend fun getMenuOnboardingMetadata(
        market: String,
        locale: String
    ): OnboardingMetadataDTO =
        starbucksHttpClient.performRequest<OnboardingMetadataDTO>(
            KtorRequestParams(
                url = "v2/menu/metadata?marketName=$market&locale=$locale",
                emptyBaseUrl = false,
                httpMethod = HttpMethod.Get,
                tokenType = AuthorizationType.USER_OR_APP_TOKEN
            )
        ).data

    /**
     * Works the same way as confirmSubmitOrderChallenge, but with a hosted-payment confirmation
     * body.
     */
    override suspend fun confirmSubmitOrderHostedPayment(
        url: String,
        body: HostedPaymentConfirmationDTO
    ): SubmitOrderDTO =
        starbucksHttpClient.performRequest<SubmitOrderDTO>(
            KtorRequestParams(
                url = url,
                emptyBaseUrl = true,
                httpMethod = HttpMethod.Put,
                tokenType = AuthorizationType.USER_TOKEN,
                body = body
            )
        ).data

    /**
     * Names shared by the request builders above. They are private to this class.
     */
    private companion object {
        /**
         * Passed as the roles query value by the status and pricing calls.
         */
        const val STARBUCKS_API_TRUSTED_ROLE = "Starbucks%20API%20-%20Trusted"
        const val IF_MODIFIED_SINCE = "If-Modified-Since"
        const val ROLES = "roles"
        const val SERVICE_TIME = "serviceTime"
        const val LANGUAGE_ACCEPT_HEADER = "Accept-Language"
    }
}
