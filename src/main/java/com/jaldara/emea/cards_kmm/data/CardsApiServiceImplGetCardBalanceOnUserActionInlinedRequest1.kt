/*
 * Sends one HTTP request described by the injected params and decodes the reply as a card balance.
 * invoke calls performRequest, maps any failure through the client's failure mappers and rethrows
 * it, then wraps the response headers and decoded body in a ResponseContainer. performRequest gets
 * a token based on the authorization type, then builds the URL, headers, content type, query
 * parameters and body, in that order.
 */
package com.jaldara.emea.cards_kmm.data

import com.jaldara.emea.base_kmm.common.usecases.AccessTokenUseCase
import com.jaldara.emea.base_kmm.common.usecases.TokenType
import com.jaldara.emea.base_kmm.data.KtorRequestParams
import com.jaldara.emea.base_kmm.data.ResponseContainer
import com.jaldara.emea.base_kmm.data.StarbucksHttpClient
import com.jaldara.emea.base_kmm.data.vo.CardBalanceDTO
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

class CardsApiServiceImplGetCardBalanceOnUserActionInlinedRequest1(
    private val client: StarbucksHttpClient,
    private val params: KtorRequestParams,
) {
    suspend operator fun invoke(): ResponseContainer<CardBalanceDTO> {
        // Any exception thrown while sending is passed through mapApiFailure and then
        // mapCommonFailure with the logoutIfUnauthorized flag, and the result is thrown. So a
        // failed send never returns a container.
        val response = runCatching { performRequest() }
            .getOrElse { throwable ->
                throw client.mapCommonFailure(client.mapApiFailure(throwable), params.logoutIfUnauthorized)
            }
        // Decoding runs outside runCatching, so a body that cannot be read as CardBalanceDTO
        // propagates without passing through the failure mappers.
        val body = response.body<CardBalanceDTO>()
        return ResponseContainer(response.headers, body)
    }

    private suspend fun performRequest(): HttpResponse {
        val apiKey = client.config.apiConfigProvider.key
        // USER and USER_OR_APP differ only in the token type requested for this URL. NONE gives
        // null, which later removes the Authorization header.
        val token = when (params.tokenType) {
            AuthorizationType.USER_TOKEN -> {
                client.config.accessTokenUseCase(AccessTokenUseCase.Params(TokenType.USER, params.url))
            }
            AuthorizationType.USER_OR_APP_TOKEN -> {
                client.config.accessTokenUseCase(AccessTokenUseCase.Params(TokenType.USER_OR_APP, params.url))
            }
            AuthorizationType.NONE -> null
        }
        val requestUrl = StringBuilder()
            .apply {
                // When the flag is set, params.url is used exactly as given, with no base prefix.
                if (params.emptyBaseUrl) {
                    append("")
                }else {
                    append(client.config.baseUrl)
                }
                append(params.url)
            }.toString()
        // Entries are collected with nullable values so filterNotNullValues can drop Authorization
        // when there is no token. With the plus operator, a key also present in params.headers
        // takes the caller's value.
        val combinedHeaders = buildMap {
            put(HttpHeaders.Authorization, token?.let { "Bearer $it" })
            put(
                HttpHeaders.UserAgent,
                "${client.config.marketAlias}/${client.config.settingsAppVersion} " +
                        "(${client.config.model}; Android ${client.config.buildVersion})",
            )
            put("X-Api-Key", apiKey)
        }.filterNotNullValues() + params.headers
        return client.client.request(requestUrl) {
            method = params.httpMethod
            headers {
                // Clearing the builder first means the request starts from combinedHeaders alone.
                clear()
                combinedHeaders.forEach { (key, value) -> append(key, value) }
            }
            // The content type is JSON unless at least one form field is present.
            if (params.formEncodedFields.isEmpty()) {
                contentType(ContentType.Application.Json)
            } else {
                contentType(ContentType.Application.FormUrlEncoded)
            }
            params.queries.forEach { (k,v) ->
                parameter(k, v)
            }
            val requestBody = params.body
            // A non-null body takes priority. Form fields are encoded only when there is no body,
            // and fields with null values are skipped.
            if (requestBody != null) {
                setBody(requestBody)
            } else if (params.formEncodedFields.isNotEmpty()) {
                val formParameters = Parameters.build {
                    params.formEncodedFields.forEach { field ->
                        val (key, value) = field
                        if (value != null) {
                            append(key, value)
                        }
                    }
                }
                setBody(FormDataContent(formParameters))
            }
        }
    }
}
