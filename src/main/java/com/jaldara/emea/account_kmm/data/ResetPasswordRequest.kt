/*
 * Builds and sends one HTTP request described by KtorRequestParams and wraps the reply's headers
 * and decoded body in a ResponseContainer. The token, full URL and header map are settled first.
 * They are then handed to the Ktor request builder, whose header block wipes any earlier headers
 * before adding the combined set. A throwable from token lookup, building or sending becomes a
 * common failure and is thrown. Body decoding runs after the try, so its errors are not mapped.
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
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.headers
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.Parameters
import io.ktor.http.contentType

suspend fun StarbucksHttpClient.resetPasswordRequest(params: KtorRequestParams): ResponseContainer<Unit> {
    val response = try {
        val apiKey = config.apiConfigProvider.key
        // Both token types ask the use case for a token tied to the request path; NONE yields
        // null, so no Authorization header is sent.
        val accessToken = when (params.tokenType) {
            AuthorizationType.USER_TOKEN -> config.accessTokenUseCase(
                AccessTokenUseCase.Params(
                    TokenType.USER,
                    params.url
                )
            )

            AuthorizationType.USER_OR_APP_TOKEN -> config.accessTokenUseCase(
                AccessTokenUseCase.Params(
                    TokenType.USER_OR_APP,
                    params.url
                )
            )

            AuthorizationType.NONE -> null
        }
        // With emptyBaseUrl the path is used as the whole URL; otherwise the configured base URL
        // is prefixed with no separator added.
        val fullUrl = (if (params.emptyBaseUrl) "" else config.baseUrl) + params.url
        // Null values are dropped before params.headers is added, so a caller header with the same
        // name replaces the default.
        val combinedHeaders = mapOf(
            HttpHeaders.Authorization to if (accessToken != null) "Bearer $accessToken" else null,
            HttpHeaders.UserAgent to "${config.marketAlias}/${config.settingsAppVersion} (${config.model}; Android ${config.buildVersion})",
            "X-Api-Key" to apiKey
        ).filterNotNullValues() + params.headers

        client.request(fullUrl) {
            method = params.httpMethod
            headers(block = CombinedHeadersBlock(combinedHeaders))
            if (params.formEncodedFields.isEmpty()) {
                contentType(ContentType.Application.Json)
            } else {
                contentType(ContentType.Application.FormUrlEncoded)
            }
            params.queries.forEach {
                parameter(it.first, it.second)
            }
            // A body object takes precedence over form fields, and form fields whose value is null
            // are left out.
            if (params.body != null) {
                setBody(params.body)
            } else if (params.formEncodedFields.isNotEmpty()) {
                setBody(
                    FormDataContent(
                        Parameters.build {
                            params.formEncodedFields.forEach {
                                it.second?.let { value -> append(it.first, value) }
                            }
                        })
                )
            }
        }
    } catch (e: Throwable) {
        val commonFailure = mapApiFailure(e)
        // The mapped failure, built with the logoutIfUnauthorized flag, is thrown in place of the
        // original exception.
        throw commonFailure.mapCommonFailure(params.logoutIfUnauthorized)
    }
    return ResponseContainer(
        headers = response.headers,
        data = response.body()
    )
}
