/*
 * Sends an HTTP request described by KtorRequestParams and wraps the decoded TokenDTO with the
 * response headers. It first resolves a bearer token from the authorization type, then builds the
 * URL and a header set, picks JSON or form content type, and adds query parameters and a body. Any
 * failure in building or sending is mapped and rethrown, not returned.
 */
package com.jaldara.emea.auth.data

import com.jaldara.emea.auth.models.TokenDTO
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
import io.ktor.client.request.forms.FormDataContent
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.Parameters
import io.ktor.http.contentType

suspend inline fun StarbucksHttpClient.requestUserToken(
    params: KtorRequestParams,
): ResponseContainer<TokenDTO> {
    val result = runCatching {
        val apiKey = config.apiConfigProvider.key
        // With NONE the token is null, so the Authorization entry is filtered out of the headers
        // below.
        val token = when (params.tokenType) {
            AuthorizationType.USER_TOKEN -> config.accessTokenUseCase(
                AccessTokenUseCase.Params(
                    TokenType.USER,
                    params.url,
                ),
            )

            AuthorizationType.USER_OR_APP_TOKEN -> config.accessTokenUseCase(
                AccessTokenUseCase.Params(
                    TokenType.USER_OR_APP,
                    params.url,
                ),
            )

            AuthorizationType.NONE -> null
        }
        // The base URL and path are joined with no separator; if emptyBaseUrl is set or baseUrl is
        // null, only params.url is used.
        val url = ((if (params.emptyBaseUrl) null else config.baseUrl) ?: "") + params.url
        // Null values are dropped first; because params.headers is on the right of the plus, a
        // caller header with the same name overrides the default.
        val combinedHeaders = mapOf(
            HttpHeaders.Authorization to token?.let { "Bearer $it" },
            HttpHeaders.UserAgent to "${config.marketAlias}/${config.settingsAppVersion} " +
                "(${config.model}; Android ${config.buildVersion})",
            "X-Api-Key" to apiKey,
        ).filterNotNullValues() + params.headers
        client.request(url) {
            this.method = params.httpMethod
            headers {
                // This clears headers already on the request builder, so only the combined set is
                // sent.
                clear()
                combinedHeaders.forEach { (name, value) ->
                    append(name, value)
                }
            }
            // The content type depends only on the form fields, so a request with a body and form
            // fields is still marked form-urlencoded.
            if (params.formEncodedFields.isEmpty()) {
                contentType(ContentType.Application.Json)
            } else {
                contentType(ContentType.Application.FormUrlEncoded)
            }

            params.queries.forEach {
                parameter(it.first, it.second)
            }
            // A body takes precedence over form fields, and form entries with null values are
            // skipped.
            if (params.body != null) {
                setBody(params.body)
            } else if (params.formEncodedFields.isNotEmpty()) {
                setBody(
                    FormDataContent(
                        Parameters.build {
                            params.formEncodedFields.forEach {
                                if (it.second != null) {
                                    this.append(it.first, it.second!!)
                                }
                            }
                        },
                    ),
                )
            }
        }
    }
    // The body is decoded outside runCatching, so decoding errors propagate without mapping;
    // request failures pass logoutIfUnauthorized to the common mapping.
    return result.fold(
        onSuccess = {
            ResponseContainer(
                headers = it.headers,
                data = it.body(),
            )
        },
        onFailure = {
            throw mapApiFailure(it).mapCommonFailure(params.logoutIfUnauthorized)
        },
    )
}
