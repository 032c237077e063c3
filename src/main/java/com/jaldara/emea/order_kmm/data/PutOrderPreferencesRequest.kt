/*
 * Builds one HTTP request from the client config and the given params, sends it, and wraps the
 * response headers and decoded body in a ResponseContainer. It first gets an access token for the
 * requested authorization type. It then joins base URL and path, merges default headers with
 * params.headers, and sets content type, query parameters and body. Any throwable raised while
 * building or executing is passed through mapApiFailure, then mapCommonFailure, and the result is
 * thrown.
 */
package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.base_kmm.common.usecases.AccessTokenUseCase
import com.jaldara.emea.base_kmm.common.usecases.TokenType
import com.jaldara.emea.base_kmm.data.KtorRequestParams
import com.jaldara.emea.base_kmm.data.ResponseContainer
import com.jaldara.emea.base_kmm.data.StarbucksHttpClient
import com.jaldara.emea.base_kmm.utils.AuthorizationType
import com.jaldara.emea.base_kmm.utils.extensions.filterNotNullValues
import com.jaldara.emea.order_kmm.data.vo.OrderPreferencesDTO
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.headers
import io.ktor.client.request.parameter
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.client.call.body
import io.ktor.http.ContentType
import io.ktor.http.HeadersBuilder
import io.ktor.http.HttpHeaders
import io.ktor.http.Parameters
import io.ktor.http.contentType

/**
 * PutOrderPreferencesRequest is a network call that combines provided default headers with headers from [params] and executes a request.
 *
 * @param client an instance of HTTPClient that will execute the call
 * @param params request params that are combined with some default header and executed
 * @return response for the request.
 */
internal suspend inline fun PutOrderPreferencesRequest(
    client: StarbucksHttpClient,
    params: KtorRequestParams
): ResponseContainer<OrderPreferencesDTO> {
    // The token lookup is inside the try, so its failures are mapped the same way as network
    // errors.
    val response = try {
        val key = client.config.apiConfigProvider.key
        val accessToken = when (params.tokenType) {
            AuthorizationType.USER_TOKEN -> client.config.accessTokenUseCase.invoke(
                AccessTokenUseCase.Params(
                    TokenType.USER,
                    params.url
                )
            )
            AuthorizationType.USER_OR_APP_TOKEN -> client.config.accessTokenUseCase.invoke(
                AccessTokenUseCase.Params(
                    TokenType.USER_OR_APP,
                    params.url
                )
            )
            // A null token leaves Authorization null, and filterNotNullValues then removes that
            // header.
            AuthorizationType.NONE -> null
        }
        // With emptyBaseUrl true, params.url is used as given. Otherwise a null baseUrl becomes
        // "", so path "/x" stays "/x".
        val url = (if (params.emptyBaseUrl) "" else client.config.baseUrl.orEmpty()) + params.url
        // Defaults are filtered before plus(params.headers), so a key present in both takes the
        // value from params.headers.
        val headers = mapOf<String, String?>(
            HttpHeaders.Authorization to if (null != accessToken) "Bearer $accessToken" else null,
            HttpHeaders.UserAgent to "${client.config.marketAlias}/${client.config.settingsAppVersion} (${client.config.model}; Android ${client.config.buildVersion})",
            "X-Api-Key" to key
        ).filterNotNullValues().plus(params.headers)

        val call = client.client
        val request = HttpRequestBuilder().apply {
            url(url)
            method = params.httpMethod

            val headersAction: (HeadersBuilder.() -> Unit) = CombinedHeadersSetter(headers)
            headers(headersAction)

            // JSON is the content type unless there are form fields.
            if (params.formEncodedFields.isEmpty())
                contentType(ContentType.Application.Json)
            else contentType(
                ContentType.Application.FormUrlEncoded
            )

            params.queries.forEach {
                parameter(it.first, it.second)
            }
            // An explicit body wins; form fields are encoded only when body is null, and pairs
            // with a null value are skipped.
            params.body?.let {
                setBody(it)
            } ?: run {
                if(params.formEncodedFields.isNotEmpty()) {
                    val form = FormDataContent(Parameters.build {
                        params.formEncodedFields.forEach {
                            it.second?.let { string -> append(it.first, string) }
                        }
                    })
                    setBody(form)
                }
            }
        }
        HttpStatement(request, call).execute()
    } catch (throwable: Throwable) {
        val failure = client.mapApiFailure(throwable)
        throw client.mapCommonFailure(
            failure,
            params.logoutIfUnauthorized
        )
    }
    // body() runs after the try, so decoding errors are not passed through the failure mapping.
    return ResponseContainer(
        response.headers,
        response.body()
    )
}
