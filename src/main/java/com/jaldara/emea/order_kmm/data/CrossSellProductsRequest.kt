/*
 * Sends one Ktor request for cross-sell products and wraps the response headers and the decoded
 * product list in a ResponseContainer. A bearer token is fetched first, but only for the token
 * kinds that need one. Next, the URL and the header map are built from the client config and
 * params. Setup and execution run inside runCatching, so any failure up to execute() is passed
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
import com.jaldara.emea.order_kmm.data.vo.CrossSellProductDTO
import io.ktor.client.call.body
import io.ktor.client.request.headers
import io.ktor.client.request.parameter
import io.ktor.client.request.prepareRequest
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.request.forms.FormDataContent
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.ParametersBuilder
import io.ktor.http.contentType

internal suspend inline fun crossSellProductsRequest(
    client: StarbucksHttpClient,
    params: KtorRequestParams,
): ResponseContainer<List<CrossSellProductDTO>> {
    val response = runCatching {
        val migrationApiKey: String? = client.config.apiConfigProvider.key
        // The access token use case is called with the request URL. The when covers all three
        // AuthorizationType values, so NONE sends no token.
        val authHeader: String? = when (params.tokenType) {
            AuthorizationType.USER_TOKEN -> client.config.accessTokenUseCase(AccessTokenUseCase.Params(TokenType.USER, params.url))
            AuthorizationType.USER_OR_APP_TOKEN -> client.config.accessTokenUseCase(AccessTokenUseCase.Params(TokenType.USER_OR_APP, params.url))
            AuthorizationType.NONE -> null
        }
        // When emptyBaseUrl is set, params.url is used as the full URL unchanged.
        val baseUrl = if (params.emptyBaseUrl) null else client.config.baseUrl
        val fullUrl = (baseUrl ?: "") + params.url

        // params.headers are added last, so on a duplicate name the caller's value replaces the
        // default.
        val regularHeaders = mapOf(
            HttpHeaders.Authorization to authHeader?.let { "Bearer $it" },
            HttpHeaders.UserAgent to "${client.config.marketAlias}/${client.config.settingsAppVersion} (${client.config.model}; Android ${client.config.buildVersion})",
            "X-Api-Key" to migrationApiKey,
        ).filterNotNullValues() + params.headers

        client.client.prepareRequest {
            url(fullUrl)
            method = params.httpMethod
            headers {
                // Removes any headers already on the builder, so only regularHeaders are sent.
                clear()
                regularHeaders.forEach {
                    append(it.key, it.value)
                }
            }
            // Any form field makes the content type form-urlencoded, even if a body is also given.
            if (params.formEncodedFields.isEmpty()) {
                contentType(ContentType.Application.Json)
            } else {
                contentType(ContentType.Application.FormUrlEncoded)
            }
            params.queries.forEach { parameter(it.first, it.second) }
            // A non-null body wins over form fields, which are then ignored.
            if (params.body != null) {
                setBody(params.body)
            } else if (params.formEncodedFields.isNotEmpty()) {
                setBody(
                    FormDataContent(
                        formData =
                            ParametersBuilder()
                                .apply {
                                    // Fields whose value is null are left out of the form.
                                    params.formEncodedFields.forEach { field ->
                                        field.second?.let { append(field.first, it) }
                                    }
                                }.build(),
                    ),
                )
            }
        }.execute()
    }
    response.getOrElse {
        throw client.mapCommonFailure(client.mapApiFailure(it), params.logoutIfUnauthorized)
    }

    // The failure branch above always throws, so getOrThrow succeeds here; a body() decoding error
    // is outside runCatching and is not mapped.
    return ResponseContainer(
        headers = response.getOrThrow().headers,
        data = response.getOrThrow().body(),
    )
}
