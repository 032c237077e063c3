/*
 * Maps each card operation of CardsApiService onto one HTTP request built as KtorRequestParams and
 * sent through the private request helper. That helper runs the call with the injected HTTP client
 * and, on a forbidden or auth failure, refreshes the token and sends the same params again. Every
 * endpoint here asks for the user token, so a retry refreshes with TokenType.REFRESH_USER. Methods
 * with a result return the data field of the ResponseContainer. The four challenge and session-id
 * methods take their url from the caller and set emptyBaseUrl.
 */
package com.jaldara.emea.cards_kmm.data

import com.jaldara.emea.base_kmm.common.usecases.AccessTokenUseCase
import com.jaldara.emea.base_kmm.common.usecases.TokenType
import com.jaldara.emea.base_kmm.data.DefaultHeaders
import com.jaldara.emea.base_kmm.data.KtorRequestParams
import com.jaldara.emea.base_kmm.data.ResponseContainer
import com.jaldara.emea.base_kmm.data.StarbucksHttpClient
import com.jaldara.emea.base_kmm.data.api.errors.model.StarbucksErrorCode
import com.jaldara.emea.base_kmm.data.vo.AccertifyRiskContainerDTO
import com.jaldara.emea.base_kmm.data.vo.AutoReloadChallengePossibilityDTO
import com.jaldara.emea.base_kmm.data.vo.AutoReloadProfileDTO
import com.jaldara.emea.base_kmm.data.vo.CardBalanceDTO
import com.jaldara.emea.base_kmm.data.vo.CardDTO
import com.jaldara.emea.base_kmm.data.vo.ChallengeConfirmationDTO
import com.jaldara.emea.base_kmm.data.vo.DeviceDataSessionIdRequestDTO
import com.jaldara.emea.base_kmm.data.vo.RegisterCardDTO
import com.jaldara.emea.base_kmm.data.vo.ReloadChallengePossibilityDTO
import com.jaldara.emea.base_kmm.data.vo.ReloadPaymentDTO
import com.jaldara.emea.base_kmm.data.vo.TransferCardBalanceDTO
import com.jaldara.emea.base_kmm.data.vo.UpdateCardDTO
import com.jaldara.emea.base_kmm.utils.AuthorizationType
import com.jaldara.emea.base_kmm.utils.errors.AuthException
import com.jaldara.emea.base_kmm.utils.errors.RepositoryException
import io.ktor.http.HttpMethod

/**
 * Holds no state besides the client, whose config also supplies the access-token use case that the
 * retry path calls.
 */
class CardsApiServiceImpl(private val starbucksHttpClient: StarbucksHttpClient) : CardsApiService {

    // Performs the call; on FORBIDDEN or an auth error the token is refreshed and the call is made once more.
    private suspend inline fun <reified T : Any> request(params: KtorRequestParams): ResponseContainer<T> {
        // Wrapped in a lambda so that the first attempt and the retry send the very same params.
        val call: suspend () -> ResponseContainer<T> = { starbucksHttpClient.performRequest<T>(params) }
        val result = runCatching { call() }
        // On success exceptionOrNull is null, so getOrThrow just returns the container and no
        // refresh runs.
        val error = result.exceptionOrNull() ?: return result.getOrThrow()
        // Counts as forbidden only when a RepositoryException carries an API error whose code
        // matches FORBIDDEN; any other code stays a plain failure.
        val isForbidden = error is RepositoryException &&
            error.apiError.isCode(StarbucksErrorCode.FORBIDDEN())
        // Any other failure, such as a network or parse error, is rethrown unchanged with no
        // refresh and no retry.
        if (!isForbidden && error !is AuthException) {
            throw error
        }
        // The kind of refresh follows the token type of the failed request, and its url is passed
        // along with it. Other token types skip the refresh but still get the second attempt.
        when (params.tokenType) {
            AuthorizationType.USER_TOKEN -> {
                val accessTokenUseCase = starbucksHttpClient.config.accessTokenUseCase
                accessTokenUseCase(AccessTokenUseCase.Params(TokenType.REFRESH_USER, params.url))
            }
            AuthorizationType.USER_OR_APP_TOKEN -> {
                val accessTokenUseCase = starbucksHttpClient.config.accessTokenUseCase
                accessTokenUseCase(AccessTokenUseCase.Params(TokenType.REFRESH_USER_OR_APP, params.url))
            }
            else -> Unit
        }
        // This attempt is not guarded, so a second failure reaches the caller and there are at
        // most two calls. For example, if getCards fails with AuthException, the user token is
        // refreshed for "v1/me/cards" and the GET is sent once more.
        return call()
    }

    /**
     * Lists all cards of the signed-in user with a GET and returns the decoded list.
     */
    override suspend fun getCards(): List<CardDTO> {
        val response = request<List<CardDTO>>(
            KtorRequestParams(
                url = "v1/me/cards",
                tokenType = AuthorizationType.USER_TOKEN,
                httpMethod = HttpMethod.Get,
            ),
        )
        return response.data
    }

    /**
     * Reads the balance from the balance-realtime path for the given card.
     */
    override suspend fun getCardBalanceOnUserAction(cardId: String): CardBalanceDTO {
        val response = request<CardBalanceDTO>(
            KtorRequestParams(
                url = "v1/me/cards/$cardId/balance-realtime",
                tokenType = AuthorizationType.USER_TOKEN,
                httpMethod = HttpMethod.Get,
            ),
        )
        return response.data
    }

    /**
     * Sends the transfer body as JSON and returns a list of balances, one entry per card that the
     * response includes.
     */
    override suspend fun transferCardBalance(body: TransferCardBalanceDTO): List<CardBalanceDTO> {
        val response = request<List<CardBalanceDTO>>(
            KtorRequestParams(
                url = "v1/me/cards/transfer",
                tokenType = AuthorizationType.USER_TOKEN,
                httpMethod = HttpMethod.Post,
                headers = mutableListOf(DefaultHeaders.JsonContentType.header),
                body = body,
            ),
        )
        return response.data
    }

    /**
     * The result says whether the reload needs a challenge; putReloadSessionId and
     * confirmReloadChallenge continue that flow at the urls they are given.
     */
    override suspend fun reloadCardBalance(cardId: String, body: ReloadPaymentDTO): ReloadChallengePossibilityDTO {
        val response = request<ReloadChallengePossibilityDTO>(
            KtorRequestParams(
                url = "v1/me/cards/$cardId/reload",
                tokenType = AuthorizationType.USER_TOKEN,
                httpMethod = HttpMethod.Post,
                headers = mutableListOf(DefaultHeaders.JsonContentType.header),
                body = body,
            ),
        )
        return response.data
    }

    /**
     * Posts the auto-reload profile and returns the challenge possibility, which
     * putAutoReloadSessionId and confirmAutoReloadChallenge can continue.
     */
    override suspend fun autoReload(cardId: String, body: AutoReloadProfileDTO): AutoReloadChallengePossibilityDTO {
        val response = request<AutoReloadChallengePossibilityDTO>(
            KtorRequestParams(
                url = "v1/me/cards/$cardId/autoreload",
                tokenType = AuthorizationType.USER_TOKEN,
                httpMethod = HttpMethod.Post,
                body = body,
            ),
        )
        return response.data
    }

    /**
     * Uses PUT, and the Unit response is discarded, so only a thrown failure tells the caller the
     * call did not succeed.
     */
    override suspend fun autoReloadDisable(cardId: String, body: AccertifyRiskContainerDTO) {
        request<Unit>(
            KtorRequestParams(
                url = "v1/me/cards/$cardId/autoreload/disable",
                tokenType = AuthorizationType.USER_TOKEN,
                httpMethod = HttpMethod.Put,
                body = body,
            ),
        ).data
    }

    /**
     * Unregisters the card with a POST and a JSON body; the response data is discarded.
     */
    override suspend fun deleteCard(cardId: String, body: AccertifyRiskContainerDTO) {
        request<Unit>(
            KtorRequestParams(
                url = "v1/me/cards/$cardId/unregister",
                tokenType = AuthorizationType.USER_TOKEN,
                httpMethod = HttpMethod.Post,
                headers = mutableListOf(DefaultHeaders.JsonContentType.header),
                body = body,
            ),
        ).data
    }

    /**
     * Sends no body or headers; the card id in the path is the whole request.
     */
    override suspend fun setPrimaryCard(cardId: String) {
        request<Unit>(
            KtorRequestParams(
                url = "v1/me/cards/$cardId/primary",
                tokenType = AuthorizationType.USER_TOKEN,
                httpMethod = HttpMethod.Put,
            ),
        ).data
    }

    /**
     * Updates card details with a PUT to the card's own path and discards the response.
     */
    override suspend fun updateCardDetails(cardId: String, body: UpdateCardDTO) {
        request<Unit>(
            KtorRequestParams(
                url = "v1/me/cards/$cardId",
                tokenType = AuthorizationType.USER_TOKEN,
                httpMethod = HttpMethod.Put,
                headers = mutableListOf(DefaultHeaders.JsonContentType.header),
                body = body,
            ),
        ).data
    }

    /**
     * Returns the CardDTO that the service sends back for the newly registered physical card.
     */
    override suspend fun registerPhysicalCard(body: RegisterCardDTO): CardDTO {
        val response = request<CardDTO>(
            KtorRequestParams(
                url = "v1/me/cards/register",
                tokenType = AuthorizationType.USER_TOKEN,
                httpMethod = HttpMethod.Post,
                headers = mutableListOf(DefaultHeaders.JsonContentType.header),
                body = body,
            ),
        )
        return response.data
    }

    /**
     * Needs no card id, since the service returns the new digital card in the response.
     */
    override suspend fun registerDigitalCard(body: AccertifyRiskContainerDTO): CardDTO {
        val response = request<CardDTO>(
            KtorRequestParams(
                url = "v1/me/cards/register-digital",
                tokenType = AuthorizationType.USER_TOKEN,
                httpMethod = HttpMethod.Post,
                body = body,
            ),
        )
        return response.data
    }

    /**
     * The url comes from the caller, not a fixed v1 path, and the request sets emptyBaseUrl; the
     * result is again a reload challenge possibility.
     */
    override suspend fun putReloadSessionId(
        url: String,
        body: DeviceDataSessionIdRequestDTO,
    ): ReloadChallengePossibilityDTO {
        val response = request<ReloadChallengePossibilityDTO>(
            KtorRequestParams(
                url = url,
                emptyBaseUrl = true,
                tokenType = AuthorizationType.USER_TOKEN,
                httpMethod = HttpMethod.Put,
                headers = mutableListOf(DefaultHeaders.JsonContentType.header),
                body = body,
            ),
        )
        return response.data
    }

    /**
     * Same as putReloadSessionId but for auto-reload, so it decodes an
     * AutoReloadChallengePossibilityDTO.
     */
    override suspend fun putAutoReloadSessionId(
        url: String,
        body: DeviceDataSessionIdRequestDTO,
    ): AutoReloadChallengePossibilityDTO {
        val response = request<AutoReloadChallengePossibilityDTO>(
            KtorRequestParams(
                url = url,
                emptyBaseUrl = true,
                tokenType = AuthorizationType.USER_TOKEN,
                httpMethod = HttpMethod.Put,
                headers = mutableListOf(DefaultHeaders.JsonContentType.header),
                body = body,
            ),
        )
        return response.data
    }

    /**
     * Completes a reload challenge at a caller-given url and returns the resulting card balance.
     */
    override suspend fun confirmReloadChallenge(url: String, body: ChallengeConfirmationDTO): CardBalanceDTO {
        val response = request<CardBalanceDTO>(
            KtorRequestParams(
                url = url,
                emptyBaseUrl = true,
                tokenType = AuthorizationType.USER_TOKEN,
                httpMethod = HttpMethod.Put,
                headers = mutableListOf(DefaultHeaders.JsonContentType.header),
                body = body,
            ),
        )
        return response.data
    }

    /**
     * Completes an auto-reload challenge and returns the auto-reload profile the service answers
     * with; like the other url-based calls it can still be retried once after a token refresh.
     */
    override suspend fun confirmAutoReloadChallenge(url: String, body: ChallengeConfirmationDTO): AutoReloadProfileDTO {
        val response = request<AutoReloadProfileDTO>(
            KtorRequestParams(
                url = url,
                emptyBaseUrl = true,
                tokenType = AuthorizationType.USER_TOKEN,
                httpMethod = HttpMethod.Put,
                headers = mutableListOf(DefaultHeaders.JsonContentType.header),
                body = body,
            ),
        )
        return response.data
    }
}
