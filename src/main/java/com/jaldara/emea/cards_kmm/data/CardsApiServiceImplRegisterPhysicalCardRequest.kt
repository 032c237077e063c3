/*
 * Builds and sends one HTTP request from a KtorRequestParams and decodes the reply into a CardDTO
 * with its response headers. Auth, user-agent and API-key headers come from the client config, and
 * caller headers are merged over them. Any failure is mapped and rethrown, so only a successful
 * response reaches decoding.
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
import io.ktor.client.request.headers
import io.ktor.client.request.url
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.forms.FormDataContent
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.Parameters
import io.ktor.http.contentType

private suspend fun StarbucksHttpClient.registerPhysicalCardRequest(params: KtorRequestParams): ResponseContainer<CardDTO> {
    return kotlin.runCatching {
        val key = config.apiConfigProvider.key
        // NONE yields a null token; both token kinds pass params.url along with the token type to
        // the access-token use case.
        val authToken = when(params.tokenType) {
            AuthorizationType.USER_TOKEN -> config.accessTokenUseCase.invoke(
                AccessTokenUseCase.Params(TokenType.USER, params.url)
            )
            AuthorizationType.USER_OR_APP_TOKEN -> config.accessTokenUseCase.invoke(
                AccessTokenUseCase.Params(
                    TokenType.USER_OR_APP,
                    params.url
                )
            )
            AuthorizationType.NONE -> null
        }
        // params.headers are added after the defaults, so on a key clash the caller's value wins.
        val combinedHeaders = mapOf(
            HttpHeaders.Authorization to (authToken?.let { "Bearer $authToken" }),
            HttpHeaders.UserAgent to "${config.marketAlias}/${config.settingsAppVersion} (${config.model}; Android ${config.buildVersion})",
            "X-Api-Key" to key
        ).filterNotNullValues() + params.headers
        client.request {
            // With emptyBaseUrl, params.url must be a full URL; otherwise it is appended to
            // config.baseUrl, and a null base counts as empty.
            url(((if (params.emptyBaseUrl) null else config.baseUrl) ?: "") + params.url)
            method = params.httpMethod
            // Replace all default headers with the combined ones
            headers {
                clear()
                for (e in combinedHeaders.entries) {
                    append(e.key, e.value)
                }
            }
            // JSON is chosen whenever there are no form fields, even if no body is set.
            if (params.formEncodedFields.isEmpty()) {
                contentType(ContentType.Application.Json)
            } else {
                contentType(ContentType.Application.FormUrlEncoded)
            }
            params.queries.forEach {
                parameter(it.first, it.second)
            }
            // An explicit body takes precedence: if both a body and form fields are set, the
            // fields are not sent but the content type stays form-urlencoded.
            if (params.body != null) {
                setBody(params.body)
            } else if (params.formEncodedFields.isNotEmpty()) {
                setBody(FormDataContent(Parameters.build {
                    params.formEncodedFields.forEach {
                        // Form fields with null values are left out of the encoded form.
                        if (it.second != null) {
                            append(it.first, it.second!!)
                        }
                    }
                }))
            }
        }
    }.onFailure {
        // The error is passed through mapApiFailure, then mapCommonFailure with the logout flag,
        // and rethrown, so the chain below runs only on success.
        throw mapCommonFailure(mapApiFailure(it), params.logoutIfUnauthorized)
    }.run {
        getOrThrow().let {
            ResponseContainer(it.headers, it.body<CardDTO>())
        }
    }
}
