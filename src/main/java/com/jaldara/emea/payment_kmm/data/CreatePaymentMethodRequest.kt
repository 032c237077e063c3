/*
 * Sends one HTTP request described by KtorRequestParams and returns the response headers with the
 * body decoded as RequiredActionDTO. A bearer token is looked up according to the authorization
 * type, and default headers are merged with the caller's headers. JSON or form-url-encoded content
 * is then chosen, queries are attached, and either a raw body or the form fields are sent.
 * Failures thrown while sending are mapped before they are rethrown.
 */
package com.jaldara.emea.payment_kmm.data

import com.jaldara.emea.base_kmm.common.usecases.AccessTokenUseCase
import com.jaldara.emea.base_kmm.common.usecases.TokenType
import com.jaldara.emea.base_kmm.data.KtorRequestParams
import com.jaldara.emea.base_kmm.data.ResponseContainer
import com.jaldara.emea.base_kmm.data.StarbucksHttpClient
import com.jaldara.emea.base_kmm.data.vo.RequiredActionDTO
import com.jaldara.emea.base_kmm.utils.AuthorizationType
import com.jaldara.emea.base_kmm.utils.extensions.filterNotNullValues
import io.ktor.client.call.body
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.headers
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.Parameters
import io.ktor.http.contentType

suspend fun StarbucksHttpClient.createPaymentMethodRequest(
    params: KtorRequestParams,
): ResponseContainer<RequiredActionDTO> {
    // runCatching captures failures from both the token lookup and the request, so they can be
    // mapped below.
    val result = runCatching {
        val apiKey = config.apiConfigProvider.key
        val token = when (params.tokenType) {
            AuthorizationType.USER_TOKEN ->
                config.accessTokenUseCase(
                    AccessTokenUseCase.Params(
                        type = TokenType.USER,
                        url = params.url
                    )
                ) as String
            AuthorizationType.USER_OR_APP_TOKEN ->
                config.accessTokenUseCase(
                    AccessTokenUseCase.Params(
                        type = TokenType.USER_OR_APP,
                        url = params.url
                    )
                ) as String
            AuthorizationType.NONE -> null
        }
        // When emptyBaseUrl is set, params.url alone forms the address, so it must be complete.
        val baseUrl = if (params.emptyBaseUrl) null else config.baseUrl
        val combinedHeaders = mapOf(
            HttpHeaders.Authorization to token?.let { "Bearer $it" },
            HttpHeaders.UserAgent to "${config.marketAlias}/${config.settingsAppVersion} " +
                "(${config.model}; Android ${config.buildVersion})",
            "X-Api-Key" to apiKey
        ).filterNotNullValues() + params.headers
        client
            .request {
                url("${baseUrl.orEmpty()}${params.url}")
                method = params.httpMethod
                headers {
                    // clear removes any headers already in the builder, so only combinedHeaders
                    // are sent.
                    clear()
                    combinedHeaders.forEach {
                        append(it.key, it.value)
                    }
                }
                // Any form field switches the content type, even one whose value is null.
                if (params.formEncodedFields.isEmpty()) {
                    contentType(ContentType.Application.Json)
                } else {
                    contentType(ContentType.Application.FormUrlEncoded)
                }
                params.queries.forEach { parameter(it.first, it.second) }
                val body = params.body
                // A non-null body wins, and form fields then only affect the content type.
                if (body != null) {
                    setBody(body)
                } else if (params.formEncodedFields.isNotEmpty()) {
                    val formParameters = Parameters.build {
                        params.formEncodedFields.forEach {
                            // Pairs with null values are skipped; for example, [(a,1),(b,null)]
                            // encodes as a=1.
                            if (it.second != null) {
                                append(it.first, it.second!!)
                            }
                        }
                    }
                    setBody(FormDataContent(formParameters))
                }
            }
    }
    // Failures of the call are translated by the client before being rethrown
    val exception = result.exceptionOrNull()
    if (exception != null) {
        throw mapCommonFailure(mapApiFailure(exception), params.logoutIfUnauthorized)
    }
    val response: HttpResponse = result.getOrThrow()
    // Decoding happens outside runCatching, so decode errors propagate unmapped.
    return ResponseContainer(response.headers, response.body<RequiredActionDTO>())
}
