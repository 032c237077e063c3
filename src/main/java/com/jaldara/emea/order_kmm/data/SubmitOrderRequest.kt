/*
 * Sends one order-submission HTTP request through the shared Ktor client and returns the decoded
 * SubmitOrderChallengePossibilityDTO together with the response headers. The code builds the URL,
 * picks a bearer token by the request's authorization type, and adds a User-Agent built from
 * configuration, an API-key header and the caller's headers. It then applies queries and either a
 * raw body or form-encoded fields. Failures while getting the token or sending the request pass
 * through mapApiFailure and then mapCommonFailure before being rethrown.
 */
package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.base_kmm.common.usecases.AccessTokenUseCase
import com.jaldara.emea.base_kmm.common.usecases.TokenType
import com.jaldara.emea.base_kmm.data.KtorRequestParams
import com.jaldara.emea.base_kmm.data.ResponseContainer
import com.jaldara.emea.base_kmm.data.StarbucksHttpClient
import com.jaldara.emea.base_kmm.utils.AuthorizationType
import com.jaldara.emea.base_kmm.utils.extensions.filterNotNullValues
import com.jaldara.emea.order_kmm.data.vo.SubmitOrderChallengePossibilityDTO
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

/**
 * As a public inline function, its body is copied into each caller, so every StarbucksHttpClient
 * member it touches must be public.
 */
suspend inline fun StarbucksHttpClient.submitOrderRequest(params: KtorRequestParams): ResponseContainer<SubmitOrderChallengePossibilityDTO> {
    val response = try {
        val apiKey =
            config.apiConfigProvider.key
        // The when is used as a value, so it must cover every AuthorizationType. NONE yields null,
        // and no Authorization header is then sent.
        val accessToken = when (params.tokenType) {
            AuthorizationType.USER_TOKEN -> config.accessTokenUseCase.invoke(
                AccessTokenUseCase.Params(TokenType.USER, params.url)
            )
            AuthorizationType.USER_OR_APP_TOKEN -> config.accessTokenUseCase.invoke(
                AccessTokenUseCase.Params(TokenType.USER_OR_APP, params.url)
            )

            AuthorizationType.NONE -> null
        }
        // No separator is inserted, so a base of "base/" and a url of "orders" give "base/orders".
        // A null config.baseUrl behaves like emptyBaseUrl.
        val baseUrl = if (params.emptyBaseUrl) {
            ""
        } else {
            config.baseUrl ?: ""
        }
        val url = baseUrl + params.url

        // filterNotNullValues drops any header whose value is null, such as Authorization when
        // there is no token. params.headers is added afterwards, so a caller header with the same
        // key replaces the default.
        val allHeaders = mapOf(
            HttpHeaders.Authorization to accessToken?.let { "Bearer $it" },
            HttpHeaders.UserAgent to "${config.marketAlias}/${config.settingsAppVersion} (${config.model}; Android ${config.buildVersion})",
            "X-Api-Key" to apiKey,
        ).filterNotNullValues() + params.headers

        client.request {
            url(url)
            method = params.httpMethod
            headers {
                allHeaders.forEach { (key, value) -> append(key, value) }
            }
            if (params.formEncodedFields.isEmpty()) {
                contentType(ContentType.Application.Json)
            } else {
                contentType(ContentType.Application.FormUrlEncoded)
            }
            params.queries.forEach { item -> parameter(item.first, item.second) }
            // A non-null body takes precedence, and the form fields are then not sent. Form fields
            // with a null value are skipped.
            params.body?.let { setBody<Any>(it) } ?: run {
                // Form-encoded data
                if (params.formEncodedFields.isNotEmpty()) {
                    setBody(FormDataContent(Parameters.build {
                        params.formEncodedFields.forEach { field ->
                            field.second?.let { value ->
                                append(field.first, value)
                            }
                        }
                    }))
                }
            }
        }
    } catch (t: Throwable) {
        throw mapCommonFailure(
            mapApiFailure(t),
            params.logoutIfUnauthorized
        )
    }
    // Decoding happens outside the try, so a body that fails to decode propagates without the
    // failure mapping.
    val responseBody: SubmitOrderChallengePossibilityDTO = response.body()
    return ResponseContainer(response.headers, responseBody)
}
