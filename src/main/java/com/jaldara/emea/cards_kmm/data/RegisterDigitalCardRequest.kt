/*
 * Sends a card registration request through the shared HTTP client and returns the decoded card
 * together with the response headers. The API key and, depending on the authorization type, an
 * access token are resolved first; they become default Authorization, User-Agent and X-Api-Key
 * headers, and on a duplicate name the caller's params.headers win because they are added last.
 * The request then replaces the builder's headers with that merged map, chooses JSON or form
 * encoding, and attaches queries and a body.
 */
package com.jaldara.emea.cards_kmm.data

import com.jaldara.emea.base_kmm.common.usecases.AccessTokenUseCase
import com.jaldara.emea.base_kmm.common.usecases.TokenType
import com.jaldara.emea.base_kmm.data.KtorRequestParams
import com.jaldara.emea.base_kmm.data.ResponseContainer
import com.jaldara.emea.base_kmm.data.StarbucksHttpClient
import com.jaldara.emea.base_kmm.data.vo.CardDTO
import com.jaldara.emea.base_kmm.utils.AuthorizationType
import com.jaldara.emea.base_kmm.utils.extensions.filterNotNullValues
import io.ktor.client.call.body
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.headers
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.Parameters
import io.ktor.http.contentType

suspend inline fun registerDigitalCardRequest(
    client: StarbucksHttpClient,
    params: KtorRequestParams
): ResponseContainer<CardDTO> {
    return runCatching {
        // Resolve the API key and the access token
        val apiKey = client.config.apiConfigProvider.key

        val accessToken = when (params.tokenType) {
            AuthorizationType.USER_TOKEN ->
                client.config.accessTokenUseCase.invoke(AccessTokenUseCase.Params(TokenType.USER, params.url))
            AuthorizationType.USER_OR_APP_TOKEN ->
                client.config.accessTokenUseCase.invoke(AccessTokenUseCase.Params(TokenType.USER_OR_APP, params.url))
            AuthorizationType.NONE -> null
        }

        val baseUrl = if (params.emptyBaseUrl) null else client.config.baseUrl
        // With emptyBaseUrl set, params.url is used unchanged, so a url of "/cards" stays "/cards"
        // instead of being prefixed with the configured base URL.
        val fullUrl = "${baseUrl ?: ""}${params.url}"

        // prepare default headers
        val combinedDefaultHeaders = mapOf(
            HttpHeaders.Authorization to accessToken?.let { "Bearer $it" },
            HttpHeaders.UserAgent to "${client.config.marketAlias}/" +
                    "${client.config.settingsAppVersion} (" +
                    "${client.config.model}; Android ${client.config.buildVersion})",
            "X-Api-Key" to apiKey
        ).filterNotNullValues() + params.headers

        val response: HttpResponse = client.client.request(fullUrl) {
            method = params.httpMethod
            // CombinedHeaders clears the headers the builder already holds before appending the
            // merged map.
            headers(CombinedHeaders(combinedDefaultHeaders))
            // Form encoding is chosen whenever form fields exist, even if a body is also given;
            // that body is then sent in place of the fields.
            contentType(
                if (params.formEncodedFields.isEmpty()) ContentType.Application.Json
                else ContentType.Application.FormUrlEncoded
            )
            params.queries.forEach { parameter(it.first, it.second) }
            val requestBody = params.body
            if (requestBody != null) {
                setBody(requestBody)
            } else if (params.formEncodedFields.isNotEmpty()) {
                setBody(FormDataContent(Parameters.build {
                    // Fields with a null value are left out instead of being sent empty.
                    params.formEncodedFields.forEach { field -> field.second?.let { append(field.first, it) } }
                }))
            }
        }
        return@runCatching response
    }.getOrElse {
        // Any failure inside runCatching, including token resolution, goes through mapApiFailure
        // and then mapCommonFailure, and the result is thrown.
        throw client.mapCommonFailure(client.mapApiFailure(it), params.logoutIfUnauthorized)
    }.run {
        // Decoding runs outside runCatching, so a decoding error reaches the caller without being
        // mapped.
        val headers = this.headers
        ResponseContainer(
            headers,
            body<CardDTO>()
        )
    }
}
