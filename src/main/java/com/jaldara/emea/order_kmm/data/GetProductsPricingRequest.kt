/*
 * Sends one pricing request through the shared Ktor client and decodes the reply into a
 * PricingDTO, returned with the response headers. Inside a runCatching block it gets a token for
 * the request's authorization type, builds the URL and headers, picks the content type and body,
 * then executes the call. Any failure in those steps is passed through the client's API and common
 * failure mappers and rethrown. Decoding happens outside that block.
 */
package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.base_kmm.common.usecases.AccessTokenUseCase
import com.jaldara.emea.base_kmm.common.usecases.TokenType
import com.jaldara.emea.base_kmm.data.KtorRequestParams
import com.jaldara.emea.base_kmm.data.ResponseContainer
import com.jaldara.emea.base_kmm.data.StarbucksHttpClient
import com.jaldara.emea.base_kmm.utils.AuthorizationType
import com.jaldara.emea.base_kmm.utils.extensions.filterNotNullValues
import com.jaldara.emea.order_kmm.data.vo.PricingDTO
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.headers
import io.ktor.client.request.parameter
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.Parameters
import io.ktor.http.contentType
import io.ktor.util.reflect.typeInfo

suspend fun getProductsPricingRequest(
    client: StarbucksHttpClient,
    requestParams: KtorRequestParams
) : ResponseContainer<PricingDTO> {
    // Token lookup, request building and execution all sit in this block, so any exception from
    // them reaches the failure mapping below.
    val result = runCatching {
        val key = client.config.apiConfigProvider.key
        // NONE gives a null token, which later drops the Authorization header.
        val userToken = when (requestParams.tokenType){
            AuthorizationType.USER_TOKEN -> {
                client.config.accessTokenUseCase(
                    AccessTokenUseCase.Params(
                        TokenType.USER,
                        requestParams.url
                    )
                )
            }
            AuthorizationType.USER_OR_APP_TOKEN -> {
                client.config.accessTokenUseCase(
                    AccessTokenUseCase.Params(
                        TokenType.USER_OR_APP,
                        requestParams.url
                    )
                )
            }
            AuthorizationType.NONE -> {
                null
            }
        }
        // When emptyBaseUrl is true, takeUnless yields null and orEmpty turns it into "", so the
        // URL is requestParams.url alone; otherwise the base URL is prefixed.
        val url =
            client.config.baseUrl.takeUnless { requestParams.emptyBaseUrl }.orEmpty() + requestParams.url
        // filterNotNullValues removes the Authorization entry when there is no token. Adding
        // requestParams.headers with + lets a caller's header replace a built-in one with the same
        // name.
        val combinedHeaders = mapOf(
            HttpHeaders.Authorization to userToken?.let { "Bearer $it" },
            HttpHeaders.UserAgent to "${client.config.marketAlias}/${client.config.settingsAppVersion} (${client.config.model}; ${"Android"} ${client.config.buildVersion})",
            "X-Api-Key" to key
        ).filterNotNullValues() + requestParams.headers
        val requestBuilder = HttpRequestBuilder()
        requestBuilder.url(url)
        requestBuilder.method = requestParams.httpMethod
        // Replace any default headers with the combined set
        requestBuilder.headers {
            clear()
            combinedHeaders.forEach { (name, value) -> append(name, value) }
        }
        // JSON is the default; form-url-encoded is used whenever any form field is given.
        if (requestParams.formEncodedFields.isEmpty()) {
            requestBuilder.contentType(ContentType.Application.Json)
        } else {
            requestBuilder.contentType(ContentType.Application.FormUrlEncoded)
        }
        requestParams.queries.forEach { (name, value) -> requestBuilder.parameter(name, value) }
        // An explicit body takes priority, and form fields become the body only when body is null.
        if (requestParams.body != null) {
            requestBuilder.setBody(requestParams.body)
        } else if (requestParams.formEncodedFields.isNotEmpty()) {
            requestBuilder.setBody(
                FormDataContent(
                    Parameters.build {
                        // Fields with null values are left out of the form.
                        requestParams.formEncodedFields.forEach { (name, value) ->
                            if (value != null) append(name, value)
                        }
                    }
                )
            )
        }
        HttpStatement(requestBuilder, client.client).execute()
    }
    // The flag tells the common mapper whether an unauthorized failure should lead to logout.
    val response: HttpResponse = result.getOrElse { e ->
        throw client.mapCommonFailure(client.mapApiFailure(e), requestParams.logoutIfUnauthorized)
    }
    // The cast needs a non-null decoded body.
    return ResponseContainer(
        response.headers,
        response.call.bodyNullable(typeInfo<PricingDTO>()) as PricingDTO
    )
}
