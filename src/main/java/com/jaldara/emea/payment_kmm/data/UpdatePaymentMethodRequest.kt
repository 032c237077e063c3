/*
 * Sends an authorised HTTP request and decodes the reply into a PaymentMethodDTO, kept together
 * with the response headers. The request comes from KtorRequestParams plus the client's config: an
 * access token chosen by tokenType, the base URL, default headers, query parameters, and either a
 * raw body or form fields. Token lookup, request building and execution all run inside
 * runCatching. Their failures are therefore mapped together and rethrown, while body decoding
 * happens afterwards.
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
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.client.request.parameter
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.statement.HttpStatement
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.Parameters
import io.ktor.http.contentType

internal suspend fun StarbucksHttpClient.updatePaymentMethodRequest(params: KtorRequestParams): ResponseContainer<PaymentMethodDTO> {
    val result = runCatching {
        val apiKey = config.apiConfigProvider.key
        // Only the two token types call accessTokenUseCase; NONE leaves accessToken null, so no
        // Authorization header is built.
        val accessToken: String? = when (params.tokenType) {
            AuthorizationType.USER_TOKEN ->
                config.accessTokenUseCase.invoke(AccessTokenUseCase.Params(TokenType.USER, params.url))
            AuthorizationType.USER_OR_APP_TOKEN ->
                config.accessTokenUseCase.invoke(AccessTokenUseCase.Params(TokenType.USER_OR_APP, params.url))
            AuthorizationType.NONE -> null
        }

        // With emptyBaseUrl set, params.url is used as is, e.g. "/cards" stays "/cards"; otherwise
        // config.baseUrl is put in front of it.
        val baseUrl = if (params.emptyBaseUrl) null else config.baseUrl
        val fullUrl = "${baseUrl ?: ""}${params.url}"

        // Entries with null values are removed before params.headers is added. On a key clash, Map
        // plus keeps the params.headers value, so callers can override these defaults.
        val requestHeaders = mapOf(
            HttpHeaders.Authorization to accessToken?.let { "Bearer $it" },
            HttpHeaders.UserAgent to "${config.marketAlias}/${config.settingsAppVersion} (${config.model}; Android ${config.buildVersion})",
            "X-Api-Key" to apiKey
        ).filterNotNullValues() + params.headers

        val builder = HttpRequestBuilder().apply {
            url(fullUrl)
            method = params.httpMethod
            headers {
                requestHeaders.forEach { (key, value) -> append(key, value) }
            }
            // The content type depends only on formEncodedFields, even when an explicit body is
            // set below.
            if (params.formEncodedFields.isEmpty()) {
                contentType(ContentType.Application.Json)
            } else {
                contentType(ContentType.Application.FormUrlEncoded)
            }
            params.queries.forEach { (key, value) -> parameter(key, value) }

            // An explicit body wins over form fields
            val body = params.body
            if (body != null) {
                setBody(body)
            } else if (params.formEncodedFields.isNotEmpty()) {
                // Form fields whose value is null are left out of the encoded form.
                setBody(FormDataContent(Parameters.build {
                    params.formEncodedFields.forEach { (key, value) ->
                        if (value != null) append(key, value)
                    }
                }))
            }
        }
        // Execution stays inside runCatching, so its exceptions reach the mapping below.
        HttpStatement(builder, client).execute()
    }

    // Failures are never returned. Each one is converted by mapApiFailure, then by
    // mapCommonFailure with the caller's logoutIfUnauthorized flag, and the result is thrown.
    val response = result.getOrElse {
        throw mapCommonFailure(mapApiFailure(it), params.logoutIfUnauthorized)
    }
    val headers = response.headers
    // Decoding runs outside runCatching, so a body that does not fit PaymentMethodDTO throws
    // without going through that mapping.
    return ResponseContainer(headers, response.body<PaymentMethodDTO>())
}
