/*
 * Sends one menu request through the shared Ktor client and returns its response headers and
 * decoded body. The request's authorization type picks the access token, and the URL, headers,
 * query parameters and body all come from the params. The whole request runs inside runCatching.
 * Any failure goes through mapApiFailure and then mapCommonFailure and is thrown, so the caller
 * gets either a ResponseContainer or an exception.
 */
package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.base_kmm.common.usecases.AccessTokenUseCase
import com.jaldara.emea.base_kmm.common.usecases.TokenType
import com.jaldara.emea.base_kmm.data.KtorRequestParams
import com.jaldara.emea.base_kmm.data.ResponseContainer
import com.jaldara.emea.base_kmm.data.StarbucksHttpClient
import com.jaldara.emea.base_kmm.utils.AuthorizationType
import com.jaldara.emea.base_kmm.utils.extensions.filterNotNullValues
import com.jaldara.emea.order_kmm.data.vo.MenuDTO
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

internal suspend fun StarbucksHttpClient.fetchMenu(params: KtorRequestParams): ResponseContainer<MenuDTO> {
    val response = kotlin.runCatching {
        val apiKey = this.config.apiConfigProvider.key
        // NONE gives a null token, and the Authorization header is then left out.
        val token = when (params.tokenType) {
            AuthorizationType.USER_TOKEN -> {
                config.accessTokenUseCase.invoke(AccessTokenUseCase.Params(TokenType.USER, params.url))
            }
            AuthorizationType.USER_OR_APP_TOKEN -> {
                config.accessTokenUseCase.invoke(AccessTokenUseCase.Params(TokenType.USER_OR_APP, params.url))
            }
            AuthorizationType.NONE -> {
                null
            }
        }
        // When emptyBaseUrl is set, no base is put in front, so params.url must already be a full
        // URL.
        val baseUrlFinal = if (params.emptyBaseUrl) null else config.baseUrl
        client.request() {
            url("${baseUrlFinal.orEmpty()}${params.url}")
            this.method = params.httpMethod
            headers {
                // The default headers are cleared, so only the headers built below are sent.
                clear()
                // Entries with null values, such as a missing token, are dropped before
                // params.headers are added.
                mapOf(
                    HttpHeaders.Authorization to token?.let { "Bearer ${token}" },
                    HttpHeaders.UserAgent to "${
                        config.marketAlias}/${config.settingsAppVersion} (${config.model}; Android ${config.buildVersion})",
                    "X-Api-Key" to apiKey,
                ).filterNotNullValues()
                    .plus(params.headers)
                    .forEach {
                        headers.append(it.key, it.value)
                    }
            }

            // The content type depends only on whether form fields exist.
            if (params.formEncodedFields.isEmpty()) {
                this.contentType(ContentType.Application.Json)
            } else {
                this.contentType(ContentType.Application.FormUrlEncoded)
            }

            params.queries.forEach {
                parameter(it.first, it.second)
            }
            val requestBody = params.body
            // An explicit body wins, and form fields are encoded only when the body is null.
            if (requestBody != null) {
                setBody(requestBody)
            } else if (params.formEncodedFields.isNotEmpty()) {
                setBody(
                    FormDataContent(
                        Parameters.build {
                            params.formEncodedFields.forEach {
                                // Fields with a null value are skipped.
                                it.second?.let { value -> append(it.first, value) }
                            }
                        },
                    ),
                )
            }
        }
    }

    val ex = response.exceptionOrNull()
    return if (ex != null) {
        // The failure is thrown, not returned, so a returned value always holds a successful
        // response.
        throw mapCommonFailure(
            mapApiFailure(ex),
            params.logoutIfUnauthorized,
        )
    } else {
        // Decoding with body() into MenuDTO runs outside runCatching, so decoding errors are not
        // mapped.
        val result = response.getOrThrow()
        ResponseContainer(
            result.headers,
            result.body(),
        )
    }
}
