/*
 * Sends one HTTP request described by KtorRequestParams through the client's underlying Ktor
 * client and wraps the response headers and body in a ResponseContainer<Unit>. It picks an access
 * token by the params' authorization type and builds the URL from the configured base URL unless
 * that is turned off. It merges default headers with the caller's, and CombinedHeadersAppender
 * then installs them in place of any existing ones. The content type and body come from either an
 * explicit body or the form fields. Any failure while getting the token or executing the request
 * goes through mapApiFailure and then mapCommonFailure, together with logoutIfUnauthorized, and
 * the result is thrown.
 */
package com.jaldara.emea.payment_kmm.data

import com.jaldara.emea.base_kmm.common.usecases.AccessTokenUseCase
import com.jaldara.emea.base_kmm.common.usecases.TokenType
import com.jaldara.emea.base_kmm.data.KtorRequestParams
import com.jaldara.emea.base_kmm.data.ResponseContainer
import com.jaldara.emea.base_kmm.data.StarbucksHttpClient
import com.jaldara.emea.base_kmm.utils.AuthorizationType
import com.jaldara.emea.base_kmm.utils.extensions.filterNotNullValues

import io.ktor.client.call.body
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.parameter
import io.ktor.client.request.headers
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.Parameters
import io.ktor.http.contentType

suspend fun deletePaymentRequest(
    client: StarbucksHttpClient,
    params: KtorRequestParams,
): ResponseContainer<Unit> {
    // Only building and executing the request is wrapped; reading the body happens afterwards.
    val result = runCatching {
        val key = client.config.apiConfigProvider.key
        val token = when (params.tokenType) {
            AuthorizationType.USER_TOKEN ->
                client.config.accessTokenUseCase(
                    AccessTokenUseCase.Params(
                        TokenType.USER,
                        params.url,
                    ),
                )

            AuthorizationType.USER_OR_APP_TOKEN ->
                client.config.accessTokenUseCase(
                    AccessTokenUseCase.Params(
                        TokenType.USER_OR_APP,
                        params.url,
                    ),
                )

            AuthorizationType.NONE -> null
        }

        // With emptyBaseUrl, params.url is used alone; otherwise it is appended to the base URL,
        // so "/payments/1" becomes the base followed by "/payments/1".
        val baseUrl = if (params.emptyBaseUrl) {
            null
        } else {
            client.config.baseUrl
        }

        val url = (baseUrl ?: "") + params.url

        // A null token leaves out the Authorization entry; params.headers is added last, so its
        // entries replace defaults with the same name.
        val combinedHeaders =
            mapOf(
                HttpHeaders.Authorization to token?.let {
                    "Bearer $it"
                },
                HttpHeaders.UserAgent to "${client.config.marketAlias}/${client.config.settingsAppVersion} (${client.config.model}; Android ${client.config.buildVersion})",
                "X-Api-Key" to key,
            ).filterNotNullValues() + params.headers

        client.client.request {
            url(url)
            method = params.httpMethod
            headers(
                block = CombinedHeadersAppender(
                    combinedHeaders,
                ),
            )

            // The form-encoded content type is set whenever form fields exist, even if an explicit
            // body is also set.
            if (params.formEncodedFields.isEmpty()) {
                contentType(ContentType.Application.Json)
            } else {
                contentType(ContentType.Application.FormUrlEncoded)
            }

            params.queries.forEach {
                parameter(it.first, it.second)
            }
            // An explicit body takes precedence over form fields; fields with null values are
            // skipped, so (a,1),(b,null) sends only a=1.
            if (params.body != null) {
                setBody(params.body)
            } else if (params.formEncodedFields.isNotEmpty()) {
                val body: Parameters = Parameters.build {
                    for (pair in params.formEncodedFields) {
                        pair.second?.let {
                            append(pair.first, it)
                        }
                    }
                }

                setBody(FormDataContent(body))
            }
        }
    }.getOrElse { error ->
        throw client.mapCommonFailure(client.mapApiFailure(error), params.logoutIfUnauthorized)
    }

    return ResponseContainer(
        result.headers,
        result.body(),
    )
}
