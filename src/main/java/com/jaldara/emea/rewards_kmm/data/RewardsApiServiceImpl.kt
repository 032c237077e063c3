/*
 * Fetches the signed-in user's reward status from the rewards endpoint through the shared HTTP
 * client. getRewards builds a request description, and a local closure then resolves a token,
 * builds the URL and headers, sends the call, and pairs the decoded body with the response
 * headers. Any failure inside the closure is mapped to the project's error types before it leaves.
 * A forbidden-coded RepositoryException or an AuthException triggers a token refresh and one more
 * run of the closure; other errors, and any failure of that second run, reach the caller.
 */
package com.jaldara.emea.rewards_kmm.data

import com.jaldara.emea.base_kmm.common.usecases.AccessTokenUseCase
import com.jaldara.emea.base_kmm.common.usecases.TokenType
import com.jaldara.emea.base_kmm.data.KtorRequestParams
import com.jaldara.emea.base_kmm.data.ResponseContainer
import com.jaldara.emea.base_kmm.data.StarbucksHttpClient
import com.jaldara.emea.base_kmm.data.api.errors.model.StarbucksErrorCode
import com.jaldara.emea.base_kmm.data.vo.RewardStatusDTO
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

class RewardsApiServiceImpl(
    private val starbucksHttpClient: StarbucksHttpClient
): RewardsApiService {
    override suspend fun getRewards(): RewardStatusDTO {
        // Only the URL, method and token type are set here; every other request field keeps the
        // default that KtorRequestParams declares.
        val requestParams = KtorRequestParams(
            url = "v1/me/rewards",
            httpMethod = HttpMethod.Get,
            tokenType = AuthorizationType.USER_TOKEN
        )
        // run makes the shared client's config and client the receivers, and because run is
        // inline, the return inside it leaves getRewards directly.
        starbucksHttpClient.run {
            // This is a closure so the retry can repeat the whole token, header and send sequence,
            // asking the token use case again each time.
            val performRequest: suspend () -> ResponseContainer<RewardStatusDTO> = {
                val response = runCatching {
                    // Token lookup sits inside runCatching as well, so its failures are mapped
                    // exactly like network errors.
                    val apiKey = config.apiConfigProvider.key
                    val accessToken = when (requestParams.tokenType) {
                        AuthorizationType.USER_TOKEN -> config.accessTokenUseCase(
                            AccessTokenUseCase.Params(
                                type = TokenType.USER,
                                url = requestParams.url
                            )
                        )
                        AuthorizationType.USER_OR_APP_TOKEN -> config.accessTokenUseCase(
                            AccessTokenUseCase.Params(
                                type = TokenType.USER_OR_APP,
                                url = requestParams.url
                            )
                        )
                        // A null token makes filterNotNullValues drop the Authorization entry, so
                        // no bearer header is sent.
                        AuthorizationType.NONE -> null
                    }
                    val baseUrl = config.baseUrl.takeIf { !requestParams.emptyBaseUrl }
                    // The base and path are joined with no separator, so the base must end with a
                    // slash. With emptyBaseUrl set, the path alone is the URL.
                    val fullUrl = (baseUrl ?: "") + requestParams.url
                    // requestParams.headers is added last, so a key that also appears there
                    // replaces the default value for that key.
                    val combinedHeaders = mapOf(
                        HttpHeaders.Authorization to accessToken?.let { "Bearer $it" },
                        HttpHeaders.UserAgent to "${config.marketAlias}/${config.settingsAppVersion} (${config.model}; Android ${config.buildVersion})",
                        "X-Api-Key" to apiKey
                    ).filterNotNullValues() + requestParams.headers
                    client.request {
                        url(fullUrl)
                        method = requestParams.httpMethod
                        headers {
                            // clear drops whatever this request builder already holds, so only the
                            // combined map is sent from here.
                            clear()
                            for ((key, value) in combinedHeaders) {
                                append(key, value)
                            }
                        }
                        // The content type is JSON unless form fields exist.
                        if (requestParams.formEncodedFields.isEmpty()) {
                            contentType(ContentType.Application.Json)
                        } else {
                            contentType(ContentType.Application.FormUrlEncoded)
                        }
                        for (query in requestParams.queries) {
                            parameter(query.first, query.second)
                        }
                        // An explicit body takes precedence, and the form fields are then ignored.
                        if (requestParams.body != null) {
                            setBody(requestParams.body)
                        } else if (requestParams.formEncodedFields.isNotEmpty()) {
                            setBody(
                                FormDataContent(
                                    Parameters.build {
                                        for (field in requestParams.formEncodedFields) {
                                            // Form fields with a null value are skipped rather
                                            // than sent empty.
                                            if (field.second != null) {
                                                append(field.first, field.second!!)
                                            }
                                        }
                                    }
                                )
                            )
                        }
                    }
                }.getOrElse { failure ->
                    throw mapApiFailure(failure).mapCommonFailure(requestParams.logoutIfUnauthorized)
                }
                ResponseContainer(response.headers, response.body<RewardStatusDTO>())
            }
            return try {
                val responseWithHeaders = performRequest()
                responseWithHeaders.data
            } catch (error: Throwable) {
                // lazy means the error checks run only when the if below reads the value.
                val shouldRetry by lazy {
                    (error is RepositoryException && error.apiError.isCode(StarbucksErrorCode.FORBIDDEN())) ||
                        error is AuthException
                }
                // The refresh call's result is discarded. Its purpose is to make the next token
                // lookup in performRequest pick up the new token. For NONE, nothing is refreshed
                // but the request is still repeated.
                if (shouldRetry) {
                    // Refresh the token and repeat the request once
                    when (requestParams.tokenType) {
                        AuthorizationType.USER_TOKEN -> config.accessTokenUseCase(
                            AccessTokenUseCase.Params(
                                type = TokenType.REFRESH_USER,
                                url = requestParams.url
                            )
                        )
                        AuthorizationType.USER_OR_APP_TOKEN -> config.accessTokenUseCase(
                            AccessTokenUseCase.Params(
                                type = TokenType.REFRESH_USER_OR_APP,
                                url = requestParams.url
                            )
                        )
                        else -> Unit
                    }
                    // This second attempt is not wrapped in a try, so any failure from it
                    // propagates to the caller unchanged.
                    val responseWithHeaders = performRequest()
                    responseWithHeaders.data
                } else {
                    throw error
                }
            }
        }
    }
}
