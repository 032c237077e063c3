/*
 * Sends one HTTP request through the shared Ktor client and decodes the response body as a
 * cart-status object, returned together with the response headers. A token is looked up only for
 * the authorization types that need one. The URL and the header set are built from the client
 * config and the caller's params. Any failure while building or sending is passed through the API
 * failure mapping and then the common failure mapping, and the result is rethrown.
 */
package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.base_kmm.common.usecases.AccessTokenUseCase
import com.jaldara.emea.base_kmm.common.usecases.TokenType
import com.jaldara.emea.base_kmm.data.KtorRequestParams
import com.jaldara.emea.base_kmm.data.ResponseContainer
import com.jaldara.emea.base_kmm.data.StarbucksHttpClient
import com.jaldara.emea.base_kmm.utils.AuthorizationType
import com.jaldara.emea.base_kmm.utils.extensions.filterNotNullValues
import com.jaldara.emea.order_kmm.data.vo.CartStatusDTO
import io.ktor.client.call.body
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.headers
import io.ktor.client.request.parameter
import io.ktor.client.request.prepareRequest
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.Parameters
import io.ktor.http.contentType

suspend fun productsStatusRequest(
    client: StarbucksHttpClient,
    params: KtorRequestParams
): ResponseContainer<CartStatusDTO> {
    // runCatching wraps token lookup, request building and execution, so a failure in any of these
    // reaches the mapping below.
    val result = runCatching {
        val apiKey = client.config.apiConfigProvider.key
        val token =
            when (params.tokenType) {
                AuthorizationType.USER_TOKEN -> client.config.accessTokenUseCase(
                    AccessTokenUseCase.Params(
                        TokenType.USER,
                        params.url
                    )
                )
                AuthorizationType.USER_OR_APP_TOKEN -> client.config.accessTokenUseCase(
                    AccessTokenUseCase.Params(
                        TokenType.USER_OR_APP,
                        params.url
                    )
                )
                AuthorizationType.NONE -> null
            }

        // When emptyBaseUrl is true, params.url is used alone; otherwise it is appended to the
        // base URL with no separator inserted.
        val fullUrl = (client.config.baseUrl.takeUnless { params.emptyBaseUrl } ?: "") + params.url
        // filterNotNullValues drops Authorization when no token was obtained, as with NONE;
        // params.headers is added last, so a caller header with the same key replaces the computed
        // one.
        val combinedHeaders = mapOf(
            HttpHeaders.Authorization to token?.let { "Bearer $it" },
            HttpHeaders.UserAgent to "${client.config.marketAlias}/${client.config.settingsAppVersion} (${client.config.model}; Android ${client.config.buildVersion})",
            "X-Api-Key" to apiKey
        ).filterNotNullValues() + params.headers

        client.client.prepareRequest {
            url(fullUrl)
            method = params.httpMethod
            // Replace any default headers with the combined set
            headers {
                // Clearing first means only combinedHeaders are sent, not any defaults the client
                // would add.
                clear()
                combinedHeaders.forEach { (key, value) ->
                    append(key, value)
                }
            }
            // Form encoding is chosen whenever form fields exist; otherwise JSON.
            contentType(if (params.formEncodedFields.isEmpty()) ContentType.Application.Json else ContentType.Application.FormUrlEncoded)
            params.queries.forEach { (key, value) ->
                parameter(key, value)
            }
            // An explicit body wins over form fields; with neither, the request has no body.
            if (params.body != null) {
                setBody(params.body)
            } else if (params.formEncodedFields.isNotEmpty()) {
                setBody(
                    FormDataContent(
                        Parameters.build {
                            params.formEncodedFields.forEach { (key, value) ->
                                if (value != null) {
                                    // Form fields with null values are left out of the encoded
                                    // form.
                                    append(key, value)
                                }
                            }
                        }
                    )
                )
            }
        }.execute()
    }

    // Request failures are mapped to API errors first, then to common failures
    val response = result.getOrElse { failure ->
        throw client.mapCommonFailure(client.mapApiFailure(failure), params.logoutIfUnauthorized)
    }
    // Decoding happens outside runCatching, so a body that fails to decode is not mapped and
    // reaches the caller as thrown.
    return ResponseContainer(
        response.headers,
        response.body<CartStatusDTO>()
    )
}
