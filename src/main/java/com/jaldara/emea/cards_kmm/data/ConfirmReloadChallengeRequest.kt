/*
 * Builds an authenticated Ktor request from KtorRequestParams, executes it, and returns the
 * response headers together with the body decoded as CardBalanceDTO. The access token comes from
 * accessTokenUseCase according to the token type, and the URL, default headers and body are all
 * derived from the params. Failures while building or executing the request go through
 * mapApiFailure and then mapCommonFailure. Body decoding runs after the try block, so its errors
 * are thrown unmapped.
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
import io.ktor.client.request.prepareRequest
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.Parameters
import io.ktor.http.contentType

/**
 * Sends the confirm-reload-challenge request and decodes the returned card balance.
 * Any failure while building or executing the request is mapped and rethrown.
 */
suspend fun StarbucksHttpClient.confirmReloadChallengeRequest(params: KtorRequestParams): ResponseContainer<CardBalanceDTO> {
    val response = try {
        val apiKey = config.apiConfigProvider.key
        // Only the two user token types ask accessTokenUseCase for a token. NONE leaves it null,
        // so the Authorization entry is dropped by filterNotNullValues.
        val accessToken = when (params.tokenType) {
            AuthorizationType.USER_TOKEN -> {
                config.accessTokenUseCase(AccessTokenUseCase.Params(TokenType.USER, params.url))
            }

            AuthorizationType.USER_OR_APP_TOKEN -> {
                config.accessTokenUseCase(AccessTokenUseCase.Params(TokenType.USER_OR_APP, params.url))
            }

            AuthorizationType.NONE -> {
                null
            }
        }
        // A null baseUrl counts as empty. For example, base "B/" and url "cards" give "B/cards",
        // while emptyBaseUrl sends "cards" as given.
        val url = (if (!params.emptyBaseUrl) config.baseUrl.orEmpty() else "") + params.url
        // With map plus, an entry in params.headers replaces a default header that has the same
        // key.
        val allHeaders =
            mapOf(
                HttpHeaders.Authorization to accessToken?.let { "Bearer $it" },
                HttpHeaders.UserAgent to
                    "${config.marketAlias}/${config.settingsAppVersion} " +
                    "(${config.model}; Android ${config.buildVersion})",
                "X-Api-Key" to apiKey
            ).filterNotNullValues() + params.headers
        val httpResponse =
            client.prepareRequest(url) {
                method = params.httpMethod
                // HeadersBlock clears existing headers before appending, so only allHeaders are
                // sent.
                headers(HeadersBlock(allHeaders))
                // The content type depends only on formEncodedFields, not on whether a body is
                // set.
                if (params.formEncodedFields.isEmpty()) {
                    contentType(ContentType.Application.Json)
                } else {
                    contentType(ContentType.Application.FormUrlEncoded)
                }
                params.queries.forEach { parameter(it.first, it.second) }
                when {
                    // A non-null body wins over form fields. If both are set, the fields are not
                    // sent, but the content type above stays form-urlencoded.
                    params.body != null -> setBody<Any>(params.body!!)
                    params.formEncodedFields.isNotEmpty() ->
                        setBody(
                            FormDataContent(
                                Parameters.build {
                                    // Fields with null values are skipped rather than sent empty.
                                    params
                                        .formEncodedFields
                                        .filter { it.second != null }
                                        .forEach { append(it.first, it.second!!) }
                                }
                            )
                        )
                    else -> Unit
                }
            }
                .execute()
        httpResponse
    } catch (t: Throwable) {
        // logoutIfUnauthorized is passed on so that the common failure mapping can decide on
        // logout.
        throw mapCommonFailure(mapApiFailure(t), params.logoutIfUnauthorized)
    }
    return ResponseContainer(
        headers = response.headers,
        data = response.body()
    )
}
