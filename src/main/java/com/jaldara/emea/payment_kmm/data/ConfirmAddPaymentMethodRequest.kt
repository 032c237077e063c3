/*
 * Sends the request that confirms adding a payment method and returns the decoded PaymentMethodDTO
 * together with the response headers. It first gets an access token according to params.tokenType.
 * It then builds the Authorization, User-Agent and X-Api-Key headers. Finally it sends the request
 * with a JSON or form-encoded content type. Failures from the request are passed through
 * client.mapApiFailure and then client.mapCommonFailure before being thrown.
 */
package com.jaldara.emea.payment_kmm.data

import com.jaldara.emea.base_kmm.common.usecases.AccessTokenUseCase
import com.jaldara.emea.base_kmm.common.usecases.TokenType
import com.jaldara.emea.base_kmm.data.KtorRequestParams
import com.jaldara.emea.base_kmm.data.ResponseContainer
import com.jaldara.emea.base_kmm.data.StarbucksHttpClient
import com.jaldara.emea.base_kmm.data.vo.PaymentMethodDTO
import com.jaldara.emea.base_kmm.utils.AuthorizationType
import com.jaldara.emea.base_kmm.utils.extensions.filterNotNullValues
import io.ktor.client.call.body
import io.ktor.client.request.headers
import io.ktor.client.request.parameter
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.Parameters
import io.ktor.http.contentType

internal suspend inline fun confirmAddPaymentMethodRequest(
    client: StarbucksHttpClient,
    params: KtorRequestParams,
): ResponseContainer<PaymentMethodDTO> {
    // Only the token lookup and the request itself run inside runCatching; decoding the body
    // happens afterwards, so errors raised while decoding are not mapped.
    val response = runCatching {
        val key = client.config.apiConfigProvider.key

        // USER and USER_OR_APP ask the token use case for a token scoped to this URL, while NONE
        // leaves the token null.
        val token = when (params.tokenType) {
            AuthorizationType.USER_TOKEN ->
                client.config.accessTokenUseCase.invoke(
                    AccessTokenUseCase.Params(
                        type = TokenType.USER,
                        url = params.url,
                    ),
                )

            AuthorizationType.USER_OR_APP_TOKEN ->
                client.config.accessTokenUseCase.invoke(
                    AccessTokenUseCase.Params(
                        type = TokenType.USER_OR_APP,
                        url = params.url,
                    ),
                )

            AuthorizationType.NONE -> null
        }

        // Null values are filtered out, so the Authorization header is omitted when there is no
        // token; params.headers are added last and replace any entry with the same name.
        val combinedHeaders = mapOf(
            HttpHeaders.Authorization to if (token != null) "Bearer $token" else null,
            HttpHeaders.UserAgent to "${client.config.marketAlias}/" +
                "${client.config.settingsAppVersion} (" +
                "${client.config.model}; Android ${client.config.buildVersion})",
            "X-Api-Key" to key,
        ).filterNotNullValues().plus(params.headers)

        client.client.request {
            // The base URL is skipped when emptyBaseUrl is set and treated as empty when null; for
            // example, baseUrl "api/" and url "cards" give "api/cards".
            this.url("${(if (params.emptyBaseUrl) null else client.config.baseUrl) ?: ""}${params.url}")
            this.method = params.httpMethod
            this.headers {
                // Clearing first means that only the combined headers are sent.
                clear()
                combinedHeaders.forEach {
                    append(it.key, it.value)
                }
            }

            // JSON is the default content type, and any form field switches it to form-urlencoded.
            if (params.formEncodedFields.isEmpty()) {
                contentType(ContentType.Application.Json)
            } else {
                contentType(ContentType.Application.FormUrlEncoded)
            }

            params.queries.forEach {
                parameter(it.first, it.second)
            }

            // An explicit body takes priority over form fields, and form fields whose value is
            // null are not sent.
            if (params.body != null) {
                setBody(params.body)
            } else if (params.formEncodedFields.isNotEmpty()) {
                setBody(FormDataContent(Parameters.build {
                    params.formEncodedFields.forEach {
                        it.second?.let { secondVal ->
                            append(it.first, secondVal)
                        }
                    }
                }))
            }
        }
    }.getOrElse {
        throw client.mapCommonFailure(client.mapApiFailure(it), params.logoutIfUnauthorized)
    }

    val body = response.body<PaymentMethodDTO>()
    return ResponseContainer(response.headers, body)
}
