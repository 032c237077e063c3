/*
 * Sends one HTTP request and returns the response headers together with the body decoded as a
 * SubmitOrderDTO. It fetches a bearer token based on the params' authorization type, joins the
 * base URL with the path and merges the default headers with the request's own. It then lets the
 * Ktor builder set the method, headers, content type, query parameters and body. Any throwable
 * raised while building or sending is passed through the client's API failure mapping, then its
 * common failure mapping, and the result is rethrown.
 */
package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.base_kmm.common.usecases.AccessTokenUseCase
import com.jaldara.emea.base_kmm.common.usecases.TokenType
import com.jaldara.emea.base_kmm.data.KtorRequestParams
import com.jaldara.emea.base_kmm.data.ResponseContainer
import com.jaldara.emea.base_kmm.data.StarbucksHttpClient
import com.jaldara.emea.base_kmm.utils.AuthorizationType
import com.jaldara.emea.base_kmm.utils.extensions.filterNotNullValues
import com.jaldara.emea.order_kmm.data.vo.SubmitOrderDTO

import io.ktor.client.call.body
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.headers
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.Parameters
import io.ktor.http.contentType

internal suspend fun confirmSubmitOrderHostedPaymentRequest(client: StarbucksHttpClient, params: KtorRequestParams) : ResponseContainer<SubmitOrderDTO> {
    val response = try {
        val key = client.config.apiConfigProvider.key
        val token = when (params.tokenType) {
            AuthorizationType.USER_TOKEN -> client.config.accessTokenUseCase(AccessTokenUseCase.Params(TokenType.USER, params.url))
            AuthorizationType.USER_OR_APP_TOKEN -> client.config.accessTokenUseCase(AccessTokenUseCase.Params(TokenType.USER_OR_APP, params.url))
            // With no token, the Authorization entry is null and filterNotNullValues drops it.
            AuthorizationType.NONE -> null
        }
        // When emptyBaseUrl is set, params.url is used as given; a null configured base URL also
        // becomes empty.
        val baseUrl = if (params.emptyBaseUrl) "" else client.config.baseUrl.orEmpty()
        val url = baseUrl + params.url
        // Request-specific headers take precedence over the default ones
        val headers = (mapOf(
            HttpHeaders.Authorization to token?.let { "Bearer $token" },
            HttpHeaders.UserAgent to "${client.config.marketAlias}/${client.config.settingsAppVersion} (${client.config.model}; Android ${client.config.buildVersion})",
            "X-Api-Key" to key
        ).filterNotNullValues() + params.headers)

        client.client.request(url) {
            method = params.httpMethod

            // The merged map replaces whatever headers the builder already held.
            this.headers(DeleteFavoriteProductHeaders(headers))

            // The content type depends only on whether form fields exist, even when a raw body is
            // set.
            if (params.formEncodedFields.isEmpty()) {
                contentType(ContentType.Application.Json)
            } else {
                contentType(ContentType.Application.FormUrlEncoded)
            }

            params.queries.forEach {
                parameter(it.first, it.second)
            }

            // A non-null body wins; form fields are sent only when there is no body and the list
            // is not empty, and null-valued fields are skipped, e.g. [("a","1"),("b",null)] sends
            // only a=1.
            params.body?.let { setBody(it) }
                ?: run {
                    params.formEncodedFields.takeIf { it.isNotEmpty() }?.let {
                        val params = Parameters.build {
                            it.forEach {  field ->
                                field.second?.let { fieldValue ->
                                    append(field.first, fieldValue)
                                }
                            }
                        }
                        setBody(FormDataContent(params))
                    }
                }
        }
    } catch (e: Throwable) {
        // The API mapping runs first, and its result goes to the common mapping along with
        // logoutIfUnauthorized.
        throw client.mapCommonFailure(client.mapApiFailure(e), params.logoutIfUnauthorized)
    }

    // Decoding runs outside the try, so its errors reach the caller without mapping.
    return ResponseContainer(
        response.headers,
        response.body<SubmitOrderDTO>()
    )
}
