/*
 * Sends an HTTP request and decodes its body into a TokenDTO wrapped with the response headers. A
 * bearer token is resolved from the requested authorization type, default headers are merged with
 * the caller's, and the URL, method, content type, query parameters and body come from params.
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
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.headers
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.Parameters
import io.ktor.http.contentType

suspend inline fun StarbucksHttpClient.applicationTokenRequest(
    params: KtorRequestParams,
): ResponseContainer<TokenDTO> {
    // Only token lookup and request execution failures are mapped; body parsing errors propagate as-is.
    val response = try {
        // NONE sends no Authorization header, since the null token is dropped by
        // filterNotNullValues below.
        val accessToken: String? = when (params.tokenType) {
            AuthorizationType.USER_TOKEN -> config.accessTokenUseCase(
                AccessTokenUseCase.Params(type = TokenType.USER, url = params.url))
            AuthorizationType.USER_OR_APP_TOKEN -> config.accessTokenUseCase(
                AccessTokenUseCase.Params(type = TokenType.USER_OR_APP, url = params.url))
            AuthorizationType.NONE -> null
        }

        // Caller headers are added after the defaults, so on a key clash such as X-Api-Key the map
        // plus operator keeps the value from params.headers.
        val combinedHeaders = mapOf(
            HttpHeaders.Authorization to accessToken?.let { "Bearer $it" },
            HttpHeaders.UserAgent to "${config.marketAlias}/${config.settingsAppVersion} " +
                    "(${config.model}; Android ${config.buildVersion})",
            "X-Api-Key" to config.apiConfigProvider.key,
        ).filterNotNullValues() + params.headers

        client.request {
            // With emptyBaseUrl set, params.url is used alone; otherwise it is appended to
            // config.baseUrl with no separator added.
            url(urlString = (config.baseUrl.takeUnless { params.emptyBaseUrl }.orEmpty()) + params.url)
            method = params.httpMethod
            headers(UserTokenHeaders(combinedHeaders))
            contentType(
                if (params.formEncodedFields.isEmpty()) {
                    ContentType.Application.Json
                } else {
                    ContentType.Application.FormUrlEncoded
                }
            )
            params.queries.forEach { (name, value) -> parameter(name, value) }
            // An explicit body takes precedence; form fields are encoded only when no body is set,
            // and null field values are skipped.
            params.body?.let { setBody(it) }
                ?: params.formEncodedFields.takeIf { it.isNotEmpty() }?.let { formEncodedFields ->
                    setBody(FormDataContent(Parameters.build {
                        formEncodedFields.forEach { (key, value) ->
                            value?.let { append(key, it) }
                        }
                    }))
                }
        }
    } catch (e: Throwable) {
        // The API-level mapping runs first, then the common mapping receives the
        // logoutIfUnauthorized flag, and the mapped failure is thrown.
        throw mapApiFailure(e).mapCommonFailure(params.logoutIfUnauthorized)
    }

    return ResponseContainer(headers = response.headers, data = response.body())
}
