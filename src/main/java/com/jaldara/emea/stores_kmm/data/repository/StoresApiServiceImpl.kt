/*
 * Wraps the store endpoints behind StoresApiService: nearby search, single store lookup, market
 * features, and the user's favourites list with add and remove. Each method builds a
 * KtorRequestParams and sends it through the injected HTTP client. Because the params object is
 * the receiver of with, url and tokenType in each body are the params' own properties. Every
 * method tries the request once, refreshes a token through the client's config on an auth failure,
 * then sends the same params again outside any try. Non-auth failures, and any failure of the
 * second attempt, reach the caller unchanged.
 */
package com.jaldara.emea.stores_kmm.data.repository

import com.jaldara.emea.base_kmm.common.usecases.AccessTokenUseCase
import com.jaldara.emea.base_kmm.common.usecases.TokenType
import com.jaldara.emea.base_kmm.data.KtorRequestParams
import com.jaldara.emea.base_kmm.data.StarbucksHttpClient
import com.jaldara.emea.base_kmm.data.api.errors.model.StarbucksErrorCode
import com.jaldara.emea.base_kmm.data.vo.FavouriteStoreDTO
import com.jaldara.emea.base_kmm.data.vo.LatLngDTO
import com.jaldara.emea.base_kmm.data.vo.PaginatedNearbyStoresDTO
import com.jaldara.emea.base_kmm.data.vo.StoreDTO
import com.jaldara.emea.base_kmm.data.vo.StoreFeatureDTO
import com.jaldara.emea.base_kmm.utils.AuthorizationType
import com.jaldara.emea.base_kmm.utils.errors.AuthException
import com.jaldara.emea.base_kmm.utils.errors.RepositoryException
import io.ktor.http.HttpMethod

/**
 * The client is the only field; it also supplies the access-token use case through its config, so
 * requests and token refreshes both go through this one object.
 */
class StoresApiServiceImpl(
    private val starbucksHttpClient: StarbucksHttpClient,
) : StoresApiService {
    /**
     * Asks for up to 50 stores around latLng starting at offset, so a caller pages by stepping
     * offset by 50: 0, then 50, then 100. The latlng query joins the two Doubles with a comma
     * using Kotlin's default formatting, so 51.5 and -0.12 become "51.5,-0.12".
     */
    override suspend fun getStores(offset: Int, latLng: LatLngDTO): PaginatedNearbyStoresDTO = with(
        KtorRequestParams(
            url = "v1/stores/nearby",
            httpMethod = HttpMethod.Get,
            tokenType = AuthorizationType.USER_OR_APP_TOKEN,
            queries = listOf(
                "serviceTime" to true,
                "xopState" to true,
                "roles" to "Starbucks API - Trusted",
                "offset" to offset,
                "limit" to 50,
                "ignore" to "regularHours,timeZoneInfo,extendedHours,brandName,ownershipTypeCode,operatingStatus,regulations,serviceTime,currency,address.countrySubdivisionCode,hoursNext7Days.holidayCode",
                "radius" to 40.0,
                "latlng" to "${latLng.latitude},${latLng.longitude}",
            ),
        )
    ) {
        // The return inside try leaves getStores directly on success, so the trailing request runs
        // only after a handled auth failure.
        try {
            return starbucksHttpClient.performRequest<PaginatedNearbyStoresDTO>(this).data
        } catch (e: Throwable) {
            val exception = e
            // On an auth failure, refresh the token and retry the request once
            if ((exception is RepositoryException && exception.apiError.isCode(StarbucksErrorCode.FORBIDDEN())) ||
                exception is AuthException
            ) {
                // The kind of refresh follows the params' tokenType. USER_TOKEN asks for
                // REFRESH_USER, USER_OR_APP_TOKEN asks for REFRESH_USER_OR_APP, and any other type
                // refreshes nothing but still falls through to the second attempt. The relative
                // endpoint path is passed as the url. The use case's result is discarded; it is
                // called only for its effect before the retry.
                when (tokenType) {
                    AuthorizationType.USER_TOKEN ->
                        starbucksHttpClient.config.accessTokenUseCase(
                            AccessTokenUseCase.Params(
                                TokenType.REFRESH_USER,
                                url,
                            ),
                        )
                    AuthorizationType.USER_OR_APP_TOKEN ->
                        starbucksHttpClient.config.accessTokenUseCase(
                            AccessTokenUseCase.Params(
                                TokenType.REFRESH_USER_OR_APP,
                                url,
                            ),
                        )
                    else -> Unit
                }
            } else {
                // Any exception that is neither an AuthException nor a RepositoryException
                // carrying the FORBIDDEN code is rethrown as the original object, with no refresh
                // and no retry.
                throw e
            }
        }
        // Second and last attempt with the same params object. It sits outside the try, so a
        // second auth failure is thrown to the caller instead of triggering another refresh, and
        // each call makes at most two requests.
        return starbucksHttpClient.performRequest<PaginatedNearbyStoresDTO>(this).data
    }

    /**
     * Looks up one store by its number placed in the path. It sends the same serviceTime, xopState
     * and roles queries as the nearby search, but without paging, radius or the ignore list.
     */
    override suspend fun getStore(storeNumber: String): StoreDTO = with(
        KtorRequestParams(
            url = "v1/stores/number/$storeNumber",
            httpMethod = HttpMethod.Get,
            tokenType = AuthorizationType.USER_OR_APP_TOKEN,
            queries = listOf(
                "serviceTime" to true,
                "xopState" to true,
                "roles" to "Starbucks API - Trusted",
            ),
        )
    ) {
        // Same auth-retry flow as getStores; only the decoded type, StoreDTO, differs.
        try {
            return starbucksHttpClient.performRequest<StoreDTO>(this).data
        } catch (e: Throwable) {
            val exception = e
            // On an auth failure, refresh the token and retry the request once
            if ((exception is RepositoryException && exception.apiError.isCode(StarbucksErrorCode.FORBIDDEN())) ||
                exception is AuthException
            ) {
                when (tokenType) {
                    AuthorizationType.USER_TOKEN ->
                        starbucksHttpClient.config.accessTokenUseCase(
                            AccessTokenUseCase.Params(
                                TokenType.REFRESH_USER,
                                url,
                            ),
                        )
                    AuthorizationType.USER_OR_APP_TOKEN ->
                        starbucksHttpClient.config.accessTokenUseCase(
                            AccessTokenUseCase.Params(
                                TokenType.REFRESH_USER_OR_APP,
                                url,
                            ),
                        )
                    else -> Unit
                }
            } else {
                throw e
            }
        }
        // Retry of the store lookup; a second failure of any kind propagates.
        return starbucksHttpClient.performRequest<StoreDTO>(this).data
    }

    /**
     * market is placed directly in the path and no query parameters are sent. The response is
     * decoded as a list of StoreFeatureDTO items.
     */
    override suspend fun getStoreFilters(market: String): List<StoreFeatureDTO> = with(
        KtorRequestParams(
            url = "v1/stores/$market/features",
            httpMethod = HttpMethod.Get,
            tokenType = AuthorizationType.USER_OR_APP_TOKEN,
        )
    ) {
        try {
            return starbucksHttpClient.performRequest<List<StoreFeatureDTO>>(this).data
        } catch (e: Throwable) {
            val exception = e
            // On an auth failure, refresh the token and retry the request once
            if ((exception is RepositoryException && exception.apiError.isCode(StarbucksErrorCode.FORBIDDEN())) ||
                exception is AuthException
            ) {
                when (tokenType) {
                    AuthorizationType.USER_TOKEN ->
                        starbucksHttpClient.config.accessTokenUseCase(
                            AccessTokenUseCase.Params(
                                TokenType.REFRESH_USER,
                                url,
                            ),
                        )
                    AuthorizationType.USER_OR_APP_TOKEN ->
                        starbucksHttpClient.config.accessTokenUseCase(
                            AccessTokenUseCase.Params(
                                TokenType.REFRESH_USER_OR_APP,
                                url,
                            ),
                        )
                    else -> Unit
                }
            } else {
                throw e
            }
        }
        // Retry after the refresh; an empty list from either attempt is returned as is.
        return starbucksHttpClient.performRequest<List<StoreFeatureDTO>>(this).data
    }

    /**
     * Requires a user token rather than the user-or-app token. On an auth failure this makes the
     * USER_TOKEN branch below the one taken, and a REFRESH_USER refresh is requested.
     */
    override suspend fun getFavouriteStores(): List<FavouriteStoreDTO> = with(
        KtorRequestParams(
            url = "v1/me/stores/favorites",
            tokenType = AuthorizationType.USER_TOKEN,
            httpMethod = HttpMethod.Get,
        )
    ) {
        try {
            return starbucksHttpClient.performRequest<List<FavouriteStoreDTO>>(this).data
        } catch (e: Throwable) {
            val exception = e
            // On an auth failure, refresh the token and retry the request once
            if ((exception is RepositoryException && exception.apiError.isCode(StarbucksErrorCode.FORBIDDEN())) ||
                exception is AuthException
            ) {
                // Because the params fix tokenType to USER_TOKEN, only the first branch of this
                // when can run here; the other branches match the sibling methods.
                when (tokenType) {
                    AuthorizationType.USER_TOKEN ->
                        starbucksHttpClient.config.accessTokenUseCase(
                            AccessTokenUseCase.Params(
                                TokenType.REFRESH_USER,
                                url,
                            ),
                        )
                    AuthorizationType.USER_OR_APP_TOKEN ->
                        starbucksHttpClient.config.accessTokenUseCase(
                            AccessTokenUseCase.Params(
                                TokenType.REFRESH_USER_OR_APP,
                                url,
                            ),
                        )
                    else -> Unit
                }
            } else {
                throw e
            }
        }
        // Retry of the favourites read with the same user-token params.
        return starbucksHttpClient.performRequest<List<FavouriteStoreDTO>>(this).data
    }

    /**
     * Sends favouriteStore as the POST body. The function's return type is inferred from with,
     * which here yields Unit.
     */
    override suspend fun addFavouriteStores(favouriteStore: FavouriteStoreDTO) = with(
        KtorRequestParams(
            url = "v1/me/stores/favorites",
            tokenType = AuthorizationType.USER_TOKEN,
            httpMethod = HttpMethod.Post,
            body = favouriteStore,
        )
    ) {
        try {
            // Reading .data of a Unit response only makes sure the request completes; the value is
            // dropped.
            starbucksHttpClient.performRequest<Unit>(this).data
            // The labelled return leaves the with block rather than the function. Since with's
            // result is the function's result, this ends the call with Unit and skips the retry
            // below.
            return@with
        } catch (e: Throwable) {
            val exception = e
            // On an auth failure, refresh the token and retry the request once
            if ((exception is RepositoryException && exception.apiError.isCode(StarbucksErrorCode.FORBIDDEN())) ||
                exception is AuthException
            ) {
                when (tokenType) {
                    AuthorizationType.USER_TOKEN ->
                        starbucksHttpClient.config.accessTokenUseCase(
                            AccessTokenUseCase.Params(
                                TokenType.REFRESH_USER,
                                url,
                            ),
                        )
                    AuthorizationType.USER_OR_APP_TOKEN ->
                        starbucksHttpClient.config.accessTokenUseCase(
                            AccessTokenUseCase.Params(
                                TokenType.REFRESH_USER_OR_APP,
                                url,
                            ),
                        )
                    else -> Unit
                }
            } else {
                throw e
            }
        }
        // Retry of the POST with the same params and body object.
        starbucksHttpClient.performRequest<Unit>(this).data
    }

    /**
     * storeId is an Int, so the path segment is its decimal form: 42 gives
     * "v1/me/stores/favorites/42". The request carries no body.
     */
    override suspend fun removeFavouriteStores(storeId: Int) = with(
        KtorRequestParams(
            url = "v1/me/stores/favorites/$storeId",
            tokenType = AuthorizationType.USER_TOKEN,
            httpMethod = HttpMethod.Delete,
        )
    ) {
        try {
            starbucksHttpClient.performRequest<Unit>(this).data
            // Same labelled early exit as in addFavouriteStores, so a successful first attempt
            // never reaches the retry.
            return@with
        } catch (e: Throwable) {
            val exception = e
            // On an auth failure, refresh the token and retry the request once
            if ((exception is RepositoryException && exception.apiError.isCode(StarbucksErrorCode.FORBIDDEN())) ||
                exception is AuthException
            ) {
                when (tokenType) {
                    AuthorizationType.USER_TOKEN ->
                        starbucksHttpClient.config.accessTokenUseCase(
                            AccessTokenUseCase.Params(
                                TokenType.REFRESH_USER,
                                url,
                            ),
                        )
                    AuthorizationType.USER_OR_APP_TOKEN ->
                        starbucksHttpClient.config.accessTokenUseCase(
                            AccessTokenUseCase.Params(
                                TokenType.REFRESH_USER_OR_APP,
                                url,
                            ),
                        )
                    else -> Unit
                }
            } else {
                throw e
            }
        }
        // Retry of the DELETE. With no further try, any exception here, auth or not, is thrown to
        // the caller.
        starbucksHttpClient.performRequest<Unit>(this).data
    }
}
