/*
 * Sends a request for the card list with Ktor and decodes the reply into a list of CardDTO,
 * returned together with the response headers. The default headers are the access token (when the
 * token type asks for one), a User-Agent built from the config and the API key. The caller's
 * headers are added on top of these. Any error raised while getting the token, building the
 * request or executing it goes through mapApiFailure and then mapCommonFailure before it is
 * rethrown.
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
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.headers
import io.ktor.client.request.parameter
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.Parameters
import io.ktor.http.contentType

internal suspend inline fun StarbucksHttpClient.getCardsRequest(params: KtorRequestParams): ResponseContainer<List<CardDTO>> {
    val response: HttpResponse = try {
        val apiKey = config.apiConfigProvider.key

        // NONE yields null, so no Authorization header is sent; both token types pass the request
        // url to the use case.
        val authHeader = when (params.tokenType) {
            AuthorizationType.USER_TOKEN -> config.accessTokenUseCase(AccessTokenUseCase.Params(TokenType.USER, params.url))
            AuthorizationType.USER_OR_APP_TOKEN -> config.accessTokenUseCase(AccessTokenUseCase.Params(TokenType.USER_OR_APP, params.url))
            AuthorizationType.NONE -> null
        }

        val baseUrl = if (params.emptyBaseUrl) null else config.baseUrl
        // With emptyBaseUrl true and url "/cards", the request url is just "/cards".
        val requestUrl = "${baseUrl ?: ""}${params.url}"

        // Map.plus adds params.headers last, so a caller header with the same name replaces the
        // default value.
        val combinedHeaders = mapOf(
            HttpHeaders.Authorization to authHeader?.let { "Bearer $it" },
            HttpHeaders.UserAgent to "${config.marketAlias}/${config.settingsAppVersion} (${config.model}; Android ${config.buildVersion})",
            "X-Api-Key" to apiKey
        ).filterNotNullValues()
            .plus(params.headers)

        HttpStatement(
            HttpRequestBuilder().apply {
                url(requestUrl)
                method = params.httpMethod

                headers {
                    // Clearing first leaves exactly the combined headers on the request.
                    clear()
                    combinedHeaders.forEach { entry ->
                        append(entry.key, entry.value)
                    }
                }

                contentType(
                    if (params.formEncodedFields.isEmpty()) ContentType.Application.Json else ContentType.Application.FormUrlEncoded
                )

                params.queries.forEach { parameter(it.first, it.second) }

                val body = params.body
                // A non-null body wins over form fields; when both are absent, no body is set.
                when {
                    // The body is sent with its type info as Any
                    body != null -> {
                        setBody<Any>(body)
                    }

                    params.formEncodedFields.isNotEmpty() -> {
                        setBody(
                            FormDataContent(
                                Parameters.build {
                                    // Fields whose value is null are left out of the form.
                                    params.formEncodedFields.forEach { pair ->
                                        pair.second?.let { append(pair.first, it) }
                                    }
                                }
                            )
                        )
                    }
                }
            },
            client
        ).execute()
    } catch (t: Throwable) {
        // Decoding at body() lies outside this try, so errors there are not mapped.
        val failure = mapApiFailure(t)
        throw mapCommonFailure(failure, params.logoutIfUnauthorized)
    }

    val headers = response.headers
    val result: List<CardDTO> = response.body()
    return ResponseContainer(headers, result)
}
