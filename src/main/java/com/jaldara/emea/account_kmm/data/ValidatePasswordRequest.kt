/*
 * Sends a single HTTP request through the shared client and returns the response headers and
 * decoded body in a ResponseContainer. It chooses an access token from the params' authorization
 * type, builds the full URL, and merges default headers with the caller's headers. It then picks
 * JSON or form encoding and attaches the queries and a body. Any exception thrown while sending
 * passes through both failure mappers before it is thrown again.
 */
package com.jaldara.emea.account_kmm.data

import com.jaldara.emea.base_kmm.common.usecases.AccessTokenUseCase
import com.jaldara.emea.base_kmm.common.usecases.TokenType
import com.jaldara.emea.base_kmm.data.KtorRequestParams
import com.jaldara.emea.base_kmm.data.ResponseContainer
import com.jaldara.emea.base_kmm.data.StarbucksHttpClient
import com.jaldara.emea.base_kmm.utils.AuthorizationType
import com.jaldara.emea.base_kmm.utils.extensions.filterNotNullValues
import io.ktor.client.call.body
import io.ktor.client.request.headers
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.Parameters
import io.ktor.http.contentType

@Suppress("SpreadOperator")
internal suspend fun StarbucksHttpClient.validatePasswordRequest(
    params: KtorRequestParams
): ResponseContainer<Unit> {
    // Only the request itself is guarded; failures are mapped before being rethrown.
    val httpResponse: HttpResponse = try {
        val apiKey = config.apiConfigProvider.key
        // The NONE case gives a null token, so no Authorization header is built later.
        val accessToken = when (params.tokenType) {
            AuthorizationType.USER_OR_APP_TOKEN -> {
                config.accessTokenUseCase(
                    AccessTokenUseCase.Params(
                        type = TokenType.USER_OR_APP, url = params.url
                    )
                )
            }

            AuthorizationType.USER_TOKEN -> {
                config.accessTokenUseCase(
                    AccessTokenUseCase.Params(
                        type = TokenType.USER, url = params.url
                    )
                )
            }

            AuthorizationType.NONE -> null
        }

        val httpMethod = params.httpMethod
        // With emptyBaseUrl set, params.url is used exactly as given. Otherwise config.baseUrl is
        // put in front of it, so base B and url /v1/p become B/v1/p.
        val baseUrl = if (params.emptyBaseUrl) null else config.baseUrl
        val url = "${baseUrl.orEmpty()}${params.url}"
        // Null entries such as a missing token are dropped before the caller's headers are added.
        // Because map plus keeps the right-hand value, a caller header with the same name replaces
        // the default one.
        val headers = mapOf(
            HttpHeaders.Authorization to accessToken?.let { "Bearer $it" },
            HttpHeaders.UserAgent to
                    "${config.marketAlias}/${config.settingsAppVersion} (${config.model}; Android ${config.buildVersion})",
            "X-Api-Key" to apiKey,
        ).filterNotNullValues() + params.headers
        client.request {
            this.url(url)
            this.method = httpMethod
            this.headers {
                headers.forEach { (key, value) ->
                    append(key, value)
                }
            }
            // The content type depends only on the form fields: JSON when there are none, and
            // form-urlencoded otherwise, even when a body is also set.
            if (params.formEncodedFields.isEmpty()) {
                contentType(ContentType.Application.Json)
            } else {
                contentType(ContentType.Application.FormUrlEncoded)
            }
            params.queries.forEach {
                parameter(it.first, it.second)
            }
            // A non-null body wins, so the form fields are not sent as content when both are
            // supplied, although they still set the form content type.
            if (params.body != null) {
                setBody(params.body)
            } else if (params.formEncodedFields.isNotEmpty()) {
                setBody(
                    FormDataContent(
                        Parameters.build {
                            params.formEncodedFields.forEach {
                                // Form fields with a null value are left out rather than sent as
                                // empty.
                                it.second?.let { value ->
                                    append(it.first, value)
                                }
                            }
                        }
                    )
                )
            }
        }
    } catch (throwable: Throwable) {
        throw mapApiFailure(throwable).mapCommonFailure(params.logoutIfUnauthorized)
    }

    // body() is called outside the try, so a decoding failure is not mapped and propagates
    // unchanged.
    return ResponseContainer(
        headers = httpResponse.headers,
        data = httpResponse.body()
    )
}
