/*
 * Sends one HTTP call through the shared Ktor client and returns the response headers with a Unit
 * body. The request is built from the given params: an optional bearer token chosen by
 * authorization type, default headers merged with the caller's, the resolved URL, query
 * parameters, and either an object body or form fields. Failures while sending are mapped and
 * rethrown.
 */
package com.jaldara.emea.stores_kmm.data.repository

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
import io.ktor.http.content.NullBody
import io.ktor.http.content.OutgoingContent

internal suspend fun StarbucksHttpClient.removeFavouriteStoresRequest(params: KtorRequestParams): ResponseContainer<Unit> {
    return runCatching {
        val apiKey = config.apiConfigProvider.key
        // NONE leaves bearer null, so the filter below drops the Authorization header entirely.
        val bearer = when (params.tokenType) {
            AuthorizationType.USER_TOKEN -> config.accessTokenUseCase(AccessTokenUseCase.Params(TokenType.USER, params.url))
            AuthorizationType.USER_OR_APP_TOKEN -> config.accessTokenUseCase(AccessTokenUseCase.Params(TokenType.USER_OR_APP, params.url))
            AuthorizationType.NONE -> null
        }

        // default headers without missing values, followed by the request's own headers
        val requestHeaders = mapOf(
            HttpHeaders.Authorization to bearer?.let { "Bearer $it" },
            HttpHeaders.UserAgent to "${config.marketAlias}/${config.settingsAppVersion} (${config.model}; Android ${config.buildVersion})",
            "X-Api-Key" to apiKey,
        ).filterNotNullValues() + params.headers

        client.request {
            // When emptyBaseUrl is set, takeIf yields null and orEmpty makes the prefix empty, so
            // params.url must then be complete on its own.
            this.url("${config.baseUrl.takeIf { !params.emptyBaseUrl }.orEmpty()}${params.url}")

            method = params.httpMethod

            // Since params.headers is added after the defaults, a caller header with the same name
            // replaces the default value.
            headers {
                requestHeaders.forEach { header ->
                    append(header.key, header.value)
                }
            }

            // Only non-empty form fields switch the type; every other request, even one with no
            // body, is marked JSON.
            contentType(
                if (params.formEncodedFields.isEmpty()) {
                    ContentType.Application.Json
                } else {
                    ContentType.Application.FormUrlEncoded
                },
            )

            params.queries.forEach { query ->
                parameter(query.first, query.second)
            }

            when {
                // body as object or nullable object
                params.body != null -> {
                    // An object body takes precedence, so form fields are ignored when both are
                    // supplied.
                    val body = params.body

                    when {
                        body == null -> {
                            setBody(NullBody)
                        }

                        body is OutgoingContent -> {
                            setBody(body)
                        }

                        else -> setBody(body)
                    }
                }

                // url-formatted body
                params.formEncodedFields.isNotEmpty() -> setBody(FormDataContent(Parameters.build {
                    // Null-valued fields are skipped, so the form may end up empty.
                    params.formEncodedFields.forEach { param ->
                        if (param.second != null)
                            append(param.first, param.second!!)
                    }
                }))

                else -> {}
            }
        }
    }.getOrElse {
        // The failure passes through both mappers, with logoutIfUnauthorized handed on, and the
        // result is thrown.
        throw mapCommonFailure(mapApiFailure(it), params.logoutIfUnauthorized)
    }.let {
        // This runs after getOrElse, so an error while reading the body is not mapped.
        ResponseContainer(it.headers, it.body<Unit>())
    }
}
