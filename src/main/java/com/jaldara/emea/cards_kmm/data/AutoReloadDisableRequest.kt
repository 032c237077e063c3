/*
 * Sends one authenticated HTTP call, discards the response body and returns the response headers.
 * The config supplies the API key, base URL, User-Agent parts and token lookup, while params
 * supplies the method, path, queries, headers and body. Any error is caught into a Result and
 * rethrown after mapping through mapApiFailure and then mapCommonFailure.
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
import io.ktor.client.request.headers
import io.ktor.client.request.parameter
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.Parameters
import io.ktor.http.contentType

internal suspend inline fun StarbucksHttpClient.autoReloadDisableRequest(
    params: KtorRequestParams
): ResponseContainer<Unit> {
    val response = try {
        val apiKey = config.apiConfigProvider.key
        // A token is looked up on every call, keyed by token type and request URL; NONE leaves it
        // null, so no Authorization header is sent.
        val authToken = when (params.tokenType) {
            AuthorizationType.USER_TOKEN -> {
                config.accessTokenUseCase(AccessTokenUseCase.Params(TokenType.USER, params.url))
            }
            AuthorizationType.USER_OR_APP_TOKEN -> {
                config.accessTokenUseCase(AccessTokenUseCase.Params(TokenType.USER_OR_APP, params.url))
            }
            AuthorizationType.NONE -> null
        }

        val emptyBaseUrl = params.emptyBaseUrl
        // When emptyBaseUrl is set or config.baseUrl is null, params.url is used as-is; otherwise
        // base "B" and path "/p" give "B/p".
        val url = "${if (emptyBaseUrl) "" else config.baseUrl ?: ""}${params.url}"
        val defaultHeaders: Map<String, String?> = mapOf(
            HttpHeaders.Authorization to authToken?.let { "Bearer $it" },
            HttpHeaders.UserAgent to "${config.marketAlias}/${config.settingsAppVersion} (" +
                    "${config.model}; Android ${config.buildVersion})",
            "X-Api-Key" to apiKey
        )
        // Null values are dropped, and because params.headers is added last, a caller header with
        // the same name replaces the default one.
        val combinedHeaders = defaultHeaders.filterNotNullValues() + params.headers

        val response = client.request {
            url(url)
            method = params.httpMethod
            headers(CombinedHeadersSetter(combinedHeaders))
            // The content type depends only on whether form fields exist, even when an explicit
            // body is also set.
            if (params.formEncodedFields.isEmpty()) {
                contentType(ContentType.Application.Json)
            } else {
                contentType(ContentType.Application.FormUrlEncoded)
            }
            params.queries.forEach {
                parameter(it.first, it.second)
            }
            val body = params.body
            // An explicit body takes precedence over form fields; with neither, no body is sent.
            if (body != null) {
                setBody(body)
            } else if (params.formEncodedFields.isNotEmpty()) {
                val fieldParams = Parameters.build {
                    params.formEncodedFields.forEach {
                        // Fields with a null value are left out of the form.
                        it.second?.let { v ->
                            append(it.first, v)
                        }
                    }
                }
                setBody(FormDataContent(fieldParams))
            }
        }
        Result.success(response)
    } catch (e: Throwable) {
        Result.failure(e)
    }
    val httpResponse = response.getOrElse { throw mapCommonFailure(mapApiFailure(it), params.logoutIfUnauthorized) }
    // The body is read as Unit, so only the headers carry data back.
    return ResponseContainer(httpResponse.headers, httpResponse.call.body<Unit>())
}
