/*
 * Sends one HTTP request for store data and returns the response headers with the decoded store
 * body in a ResponseContainer. The URL, authorization type, headers, query pairs and body come
 * from the KtorRequestParams, while the API key, base URL and user-agent details come from the
 * client config. A failure while building or sending the request is passed through the client's
 * failure mappers and rethrown, and the body is decoded only after a successful request.
 */
package com.jaldara.emea.stores_kmm.data.repository

import com.jaldara.emea.base_kmm.common.usecases.AccessTokenUseCase
import com.jaldara.emea.base_kmm.common.usecases.TokenType
import com.jaldara.emea.base_kmm.data.KtorRequestParams
import com.jaldara.emea.base_kmm.data.ResponseContainer
import com.jaldara.emea.base_kmm.data.StarbucksHttpClient
import com.jaldara.emea.base_kmm.data.vo.StoreDTO
import com.jaldara.emea.base_kmm.utils.AuthorizationType
import com.jaldara.emea.base_kmm.utils.extensions.filterNotNullValues
import io.ktor.client.request.headers
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.request.forms.FormDataContent
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.Parameters
import io.ktor.http.content.NullBody
import io.ktor.http.content.OutgoingContent
import io.ktor.http.contentType
import io.ktor.util.reflect.typeInfo
import io.ktor.util.InternalAPI

/**
 * The opt-in is needed because the request body and bodyType are assigned directly further down.
 */
@OptIn(InternalAPI::class)
suspend fun requestStore(
    client: StarbucksHttpClient,
    params: KtorRequestParams
) = runCatching {
    val key = client.config.apiConfigProvider.key
    // AuthorizationType.NONE gives a null token, so no Authorization header is sent.
    val token = when (params.tokenType) {
        AuthorizationType.USER_TOKEN -> client.config.accessTokenUseCase(AccessTokenUseCase.Params(TokenType.USER, params.url))
        AuthorizationType.USER_OR_APP_TOKEN -> client.config.accessTokenUseCase(
            AccessTokenUseCase.Params(
                TokenType.USER_OR_APP,
                params.url
            )
        )
        AuthorizationType.NONE -> null
    }

    // With emptyBaseUrl set, params.url is used on its own; otherwise it is appended to the base
    // URL by plain concatenation, so one of the two must carry the separating slash.
    val baseUrl = if (params.emptyBaseUrl) null else client.config.baseUrl
    val fullUrl = "${baseUrl.orEmpty()}${params.url}"

    // Null values such as a missing token are dropped, and params.headers is added last, so a
    // caller header with the same name replaces the built one.
    val combinedHeaders = mapOf(
        HttpHeaders.Authorization to token?.let { "Bearer $it" },
        HttpHeaders.UserAgent to "${client.config.marketAlias}/${client.config.settingsAppVersion} (${client.config.model}; Android ${client.config.buildVersion})",
        "X-Api-Key" to key
    ).filterNotNullValues().plus(params.headers)

    client.client.request {
        url(fullUrl)
        method = params.httpMethod
        headers {
            // Headers already on the builder are removed, so the combined map is the only header
            // set.
            clear()
            combinedHeaders
                .forEach { _headers -> append(_headers.key, _headers.value) }
        }

        contentType(
            if (params.formEncodedFields.isEmpty())
                ContentType.Application.Json
            else
                ContentType.Application.FormUrlEncoded
        )

        params.queries.forEach { _q -> parameter(_q.first, _q.second) }
        when {
            params.body != null -> when (val body = params.body) {
                null -> {
                    this.body = NullBody
                    bodyType = typeInfo<Any>()
                }
                is OutgoingContent -> {
                    this.body = body
                    bodyType = null
                }
                else -> {
                    this.body = body
                    bodyType = typeInfo<Any>()
                }
            }
            params.formEncodedFields.isNotEmpty() -> {
                setBody(
                    FormDataContent(
                        Parameters.build {
                            // Form fields whose value is null are skipped.
                            params.formEncodedFields.forEach { field ->
                                field
                                    .second
                                    ?.let {
                                        append(
                                            field.first,
                                            it
                                        )
                                    }
                            }
                        }
                    )
                )
            }
        }
    }
}.getOrElse {
    // The error goes through mapApiFailure, then mapCommonFailure with the logoutIfUnauthorized
    // flag.
    throw client.mapCommonFailure(
        client.mapApiFailure(it),
        params.logoutIfUnauthorized
    )
}.let {
    ResponseContainer(it.headers, it.call.bodyNullable(typeInfo<StoreDTO>()) as StoreDTO)
}
