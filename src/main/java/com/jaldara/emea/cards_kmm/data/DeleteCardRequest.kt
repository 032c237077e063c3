/*
 * Sends the HTTP request described by KtorRequestParams and returns the response headers with a
 * Unit body. It resolves a bearer token by authorization type, prefixes the path with the base
 * URL, merges default and caller headers, and picks a JSON or form-encoded payload. Build or send
 * failures go through mapApiFailure, then mapCommonFailure, and are thrown.
 */
package com.jaldara.emea.cards_kmm.data

import com.jaldara.emea.base_kmm.common.usecases.AccessTokenUseCase
import com.jaldara.emea.base_kmm.common.usecases.TokenType
import com.jaldara.emea.base_kmm.data.KtorRequestParams
import com.jaldara.emea.base_kmm.data.ResponseContainer
import com.jaldara.emea.base_kmm.data.StarbucksHttpClient
import com.jaldara.emea.base_kmm.utils.AuthorizationType
import com.jaldara.emea.base_kmm.utils.extensions.filterNotNullValues
import io.ktor.client.call.body
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.headers
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.Parameters
import io.ktor.http.contentType

suspend fun StarbucksHttpClient.deleteCardRequest(
    params: KtorRequestParams,
): ResponseContainer<Unit> {
    // Only failures while building and executing the request are mapped; body decoding errors propagate as-is.
    val response = try {
        val key = config.apiConfigProvider.key

        // NONE gives a null token, which later removes the Authorization header.
        val accessToken = when (params.tokenType) {
            AuthorizationType.USER_TOKEN -> config.accessTokenUseCase(
                AccessTokenUseCase.Params(TokenType.USER, params.url)
            )
            AuthorizationType.USER_OR_APP_TOKEN -> config.accessTokenUseCase(
                AccessTokenUseCase.Params(TokenType.USER_OR_APP, params.url)
            )

            AuthorizationType.NONE -> null
        }

        // With emptyBaseUrl set or a null baseUrl, the URL is params.url alone.
        val url = StringBuilder(if (params.emptyBaseUrl) "" else config.baseUrl ?: "")
            .append(params.url)
            .toString()

        // Null values are dropped first, then params.headers is added, so a caller header with the
        // same name replaces the default.
        val combinedHeaders = mapOf(
            HttpHeaders.Authorization to accessToken?.let { "Bearer $accessToken" },
            HttpHeaders.UserAgent to config.let { "${it.marketAlias}/${it.settingsAppVersion} (${it.model}; Android ${it.buildVersion})" },
            "X-Api-Key" to key,
        ).filterNotNullValues() + params.headers

        client.request(url) {
            method = params.httpMethod
            headers {
                // Clearing first means only the merged map is sent from this builder.
                clear()
                combinedHeaders.forEach {
                    append(it.key, it.value)
                }
            }
            // Any non-empty form field list selects form-url-encoded, otherwise JSON.
            if (params.formEncodedFields.isEmpty()) {
                contentType(ContentType.Application.Json)
            } else {
                contentType(ContentType.Application.FormUrlEncoded)
            }
            params.queries.forEach {
                parameter(it.first, it.second)
            }
            params.body?.let { setBody(it) }
            // An explicit body takes precedence; form fields are encoded only without one, and
            // null-valued fields are skipped.
            if (params.body == null && params.formEncodedFields.isNotEmpty()) {
                setBody(
                    FormDataContent(
                        Parameters.build {
                            params.formEncodedFields.forEach {
                                if (it.second != null) {
                                    append(it.first, it.second!!)
                                }
                            }
                        }
                    )
                )
            }
        }
    } catch (t: Throwable) {
        val mappedApiException = mapApiFailure(t)
        // Whether an authorization failure leads to logout is set by the caller through
        // logoutIfUnauthorized.
        throw mapCommonFailure(mappedApiException, params.logoutIfUnauthorized)
    }
    // The body is read as Unit, so only the headers carry data back.
    return ResponseContainer(response.headers, response.body())
}
