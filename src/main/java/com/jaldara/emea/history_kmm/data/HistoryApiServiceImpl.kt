/*
 * Fetches one page of the signed-in user's card history over HTTP and returns its headers together
 * with the decoded page. getUserHistory first fixes the request parameters, then builds a closure
 * that gets a token, builds the URL and headers, sends the request through the wrapped Ktor client
 * and maps any thrown failure. If the first attempt fails with a forbidden repository error or an
 * auth exception, it asks the token use case for a refreshed token and runs the same closure once
 * more. Any failure of that second attempt reaches the caller unchanged.
 */
package com.jaldara.emea.history_kmm.data

import com.jaldara.emea.base_kmm.common.usecases.AccessTokenUseCase
import com.jaldara.emea.base_kmm.common.usecases.TokenType
import com.jaldara.emea.base_kmm.data.KtorRequestParams
import com.jaldara.emea.base_kmm.data.ResponseContainer
import com.jaldara.emea.base_kmm.data.StarbucksHttpClient
import com.jaldara.emea.base_kmm.data.api.errors.model.StarbucksErrorCode
import com.jaldara.emea.base_kmm.data.vo.PaginatedHistoryDTO
import com.jaldara.emea.base_kmm.utils.AuthorizationType
import com.jaldara.emea.base_kmm.utils.errors.AuthException
import com.jaldara.emea.base_kmm.utils.errors.RepositoryException
import com.jaldara.emea.base_kmm.utils.extensions.filterNotNullValues

import io.ktor.client.call.body
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.headers
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.Parameters
import io.ktor.http.contentType

class HistoryApiServiceImpl(
    private val starbucksHttpClient: StarbucksHttpClient,
) : HistoryApiService {

    override suspend fun getUserHistory(
        modifiedSince: String?,
        offset: Int,
        limit: Int,
    ): ResponseContainer<PaginatedHistoryDTO> {
        val client = starbucksHttpClient
        val headerList = ArrayList<Pair<String, String>>()
        // The conditional header is added only when modifiedSince is non-null, so a first sync
        // sends no If-Modified-Since.
        modifiedSince?.let { header -> headerList += "If-Modified-Since" to header }
        val params = KtorRequestParams(
            url = "v1/me/cards/history",
            httpMethod = HttpMethod.Get,
            tokenType = AuthorizationType.USER_TOKEN,
            headers = headerList,
            queries = listOf<Pair<String, Any>>(
                "offset" to offset,
                "limit" to limit,
            ),
        )

        // Kept as a closure because the token is fetched inside it, so the retry below picks up
        // the refreshed token without rebuilding the params.
        val request: suspend () -> ResponseContainer<PaginatedHistoryDTO> = {
            val responseResult = runCatching {
                val apiKey = client.config.apiConfigProvider.key
                // The token kind follows the params. The NONE branch yields null, which leaves out
                // the Authorization entry below.
                val token: String? = when (params.tokenType) {
                    AuthorizationType.USER_TOKEN -> client.config.accessTokenUseCase(
                        AccessTokenUseCase.Params(TokenType.USER, params.url)
                    )
                    AuthorizationType.USER_OR_APP_TOKEN -> client.config.accessTokenUseCase(
                        AccessTokenUseCase.Params(TokenType.USER_OR_APP, params.url)
                    )
                    AuthorizationType.NONE -> null
                }
                // With emptyBaseUrl set, fullUrl is just the relative path, for example
                // "v1/me/cards/history".
                val baseUrl = if (params.emptyBaseUrl) null else client.config.baseUrl
                val fullUrl = (baseUrl ?: "") + params.url
                // Null values are filtered out before the params headers are added. Map plus pairs
                // lets a params header with the same name replace a built one, such as an explicit
                // Authorization.
                val combinedHeaders = mapOf(
                    HttpHeaders.Authorization to token?.let { "Bearer $it" },
                    HttpHeaders.UserAgent to "${client.config.marketAlias}/${client.config.settingsAppVersion} " +
                        "(${client.config.model}; Android ${client.config.buildVersion})",
                    "X-Api-Key" to apiKey,
                ).filterNotNullValues() + params.headers

                client.client.request {
                    url(fullUrl)
                    method = params.httpMethod
                    headers {
                        // The client's default headers are cleared so that only combinedHeaders
                        // are sent.
                        clear()
                        combinedHeaders.forEach { (key, value) -> append(key, value) }
                    }
                    // JSON is the content type unless form fields exist. Here formEncodedFields is
                    // never set, so JSON applies.
                    if (params.formEncodedFields.isEmpty()) {
                        contentType(ContentType.Application.Json)
                    } else {
                        contentType(ContentType.Application.FormUrlEncoded)
                    }
                    params.queries.forEach { (key, value) -> parameter(key, value) }
                    // An explicit body wins over form fields. In the form branch, fields whose
                    // value is null are skipped.
                    val requestBody = params.body
                    if (requestBody != null) {
                        setBody(requestBody)
                    } else if (params.formEncodedFields.isNotEmpty()) {
                        setBody(
                            FormDataContent(
                                Parameters.build {
                                    params.formEncodedFields.forEach { pair ->
                                        val value = pair.second
                                        if (value != null) {
                                            append(pair.first, value)
                                        }
                                    }
                                }
                            )
                        )
                    }
                }
            }
            val failure = responseResult.exceptionOrNull()
            if (failure != null) {
                // The raw failure goes through the client's API and common mappers. The params
                // decide whether an unauthorized response should trigger logout.
                throw with(client) { mapApiFailure(failure).mapCommonFailure(params.logoutIfUnauthorized) }
            }
            val response = responseResult.getOrThrow()
            val responseHeaders = response.headers
            ResponseContainer(responseHeaders, response.body<PaginatedHistoryDTO>())
        }

        val result = runCatching { request() }
        // On success the first result is returned at once and no refresh happens.
        val error = result.exceptionOrNull() ?: return result.getOrThrow()
        // Only a forbidden API error or an AuthException qualifies for the single retry. Every
        // other error is rethrown as is.
        val canRetry = (error is RepositoryException && error.apiError.isCode(StarbucksErrorCode.FORBIDDEN())) ||
            error is AuthException
        if (!canRetry) {
            throw error
        }
        // Refresh the token once and repeat the request
        when (params.tokenType) {
            AuthorizationType.USER_TOKEN -> client.config.accessTokenUseCase(
                AccessTokenUseCase.Params(TokenType.REFRESH_USER, params.url)
            )
            AuthorizationType.USER_OR_APP_TOKEN -> client.config.accessTokenUseCase(
                AccessTokenUseCase.Params(TokenType.REFRESH_USER_OR_APP, params.url)
            )
            else -> Unit
        }
        // The second attempt is not wrapped, so its result or exception goes straight to the
        // caller. With tokenType NONE, no refresh is requested, yet the request is still repeated.
        return request()
    }
}
