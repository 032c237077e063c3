/*
 * Sends one HTTP request described by KtorRequestParams through the wrapped Ktor client and
 * returns the response headers with a Unit body. It resolves an optional bearer token, joins the
 * base URL and path, and merges default and per-request headers. It then picks a JSON or
 * form-encoded content type and body before executing. Any failure while building or sending is
 * mapped and rethrown, so callers get either a ResponseContainer or that mapped exception.
 */
package com.jaldara.emea.cards_kmm.data

import com.jaldara.emea.base_kmm.common.usecases.AccessTokenUseCase
import com.jaldara.emea.base_kmm.common.usecases.TokenType
import com.jaldara.emea.base_kmm.data.KtorRequestParams
import com.jaldara.emea.base_kmm.data.ResponseContainer
import com.jaldara.emea.base_kmm.data.StarbucksHttpClient
import com.jaldara.emea.base_kmm.utils.AuthorizationType
import com.jaldara.emea.base_kmm.utils.extensions.filterNotNullValues
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.headers
import io.ktor.client.request.parameter
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.Parameters
import io.ktor.http.contentType
import io.ktor.util.reflect.typeInfo

suspend fun setPrimaryCardRequest(
    client: StarbucksHttpClient,
    params: KtorRequestParams
): ResponseContainer<Unit> {
    val response = runCatching {
        val apiKey = client.config.apiConfigProvider.key
        // The authorization type picks which token kind is requested for this URL; NONE yields
        // null, which later drops the Authorization header.
        val token = when (params.tokenType) {
            AuthorizationType.USER_TOKEN -> client.config.accessTokenUseCase.invoke(
                AccessTokenUseCase.Params(TokenType.USER, params.url)
            )
            AuthorizationType.USER_OR_APP_TOKEN -> client.config.accessTokenUseCase.invoke(
                AccessTokenUseCase.Params(TokenType.USER_OR_APP, params.url)
            )
            AuthorizationType.NONE -> null
        }
        // With emptyBaseUrl set, params.url is the whole address; otherwise it is appended
        // verbatim, e.g. base "b" and url "/x" give "b/x".
        val baseUrl = if (params.emptyBaseUrl) null else client.config.baseUrl
        val fullUrl = (baseUrl ?: "") + params.url
        // Default headers without empty values, extended by the request's own headers
        val combinedHeaders = mapOf(
            HttpHeaders.Authorization to token?.let { "Bearer $it" },
            HttpHeaders.UserAgent to "${client.config.marketAlias}/${client.config.settingsAppVersion} " +
                "(${client.config.model}; Android ${client.config.buildVersion})",
            "X-Api-Key" to apiKey
        ).filterNotNullValues() + params.headers

        val httpClient = client.client
        val requestBuilder = HttpRequestBuilder()
        requestBuilder.url(fullUrl)
        requestBuilder.method = params.httpMethod
        // Clearing first makes the request carry exactly the merged map; Map.plus lets
        // params.headers replace same-named defaults such as Authorization or User-Agent.
        requestBuilder.headers {
            clear()
            for (combinedHeader in combinedHeaders) {
                append(combinedHeader.key, combinedHeader.value)
            }
        }
        if (params.formEncodedFields.isEmpty()) {
            requestBuilder.contentType(ContentType.Application.Json)
        } else {
            requestBuilder.contentType(ContentType.Application.FormUrlEncoded)
        }
        for ((key, value) in params.queries) {
            requestBuilder.parameter(key, value)
        }
        val body = params.body
        // A non-null body takes precedence over form fields; form fields are encoded only when it
        // is null, and any with null values are skipped.
        if (body != null) {
            requestBuilder.setBody(body)
        } else if (params.formEncodedFields.isNotEmpty()) {
            val parameters = Parameters.build {
                for ((key, value) in params.formEncodedFields) {
                    if (value != null) {
                        append(key, value)
                    }
                }
            }
            requestBuilder.setBody(FormDataContent(parameters))
        }
        HttpStatement(requestBuilder, httpClient).execute()
    }.getOrElse {
        throw client.mapCommonFailure(
            client.mapApiFailure(it),
            params.logoutIfUnauthorized
        )
    }
    val responseTypeInfo = typeInfo<Unit>()
    // The body is decoded as Unit, so only the headers carry information back to the caller.
    val result = response.call.bodyNullable(responseTypeInfo) as Unit
    return ResponseContainer(
        response.headers,
        result
    )
}
