/*
 * Sends one HTTP call described by the request params and decodes the reply as order preferences.
 * It picks a bearer token by authorization type, joins the base URL and path, and merges default
 * headers with the caller's headers. It then sets the content type, query parameters and body.
 * Failures while preparing or sending are mapped by the client and rethrown, while decoding runs
 * afterwards.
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
import io.ktor.http.ParametersBuilder
import io.ktor.http.contentType

internal class OrderPreferencesRequest(private val client: StarbucksHttpClient, private val params: KtorRequestParams) {

    suspend operator fun invoke(): ResponseContainer<OrderPreferencesDTO> {
        val config = client.config
        val response = runCatching {
            val apiKey = config.apiConfigProvider.key

            val bearerToken = when (params.tokenType) {
                // The token use case receives the request URL along with the token type.
                AuthorizationType.USER_TOKEN -> config.accessTokenUseCase.invoke(AccessTokenUseCase.Params(TokenType.USER, params.url))
                AuthorizationType.USER_OR_APP_TOKEN -> config.accessTokenUseCase.invoke(AccessTokenUseCase.Params(TokenType.USER_OR_APP, params.url))
                AuthorizationType.NONE -> null
            }

            // With emptyBaseUrl set, params.url is used alone, so a full URL can be passed;
            // otherwise the path is appended to the base URL.
            val finalUrl = (config.baseUrl.takeUnless { params.emptyBaseUrl } ?: "") + params.url

            // A null token drops the Authorization entry through filterNotNullValues;
            // params.headers is added last, so a caller header with the same key replaces the
            // default.
            val combinedHeaders = mapOf(
                HttpHeaders.Authorization to bearerToken?.let { "Bearer $it" },
                HttpHeaders.UserAgent to "${config.marketAlias}/${config.settingsAppVersion} (${config.model}; Android ${config.buildVersion})",
                "X-Api-Key" to apiKey
            ).filterNotNullValues() + params.headers

            val httpClient = client.client
            val request = HttpRequestBuilder().apply {
                url(finalUrl)
                method = params.httpMethod
                // Replace any default headers with the combined set
                headers {
                    // Clearing first means only combinedHeaders are sent, whatever the builder
                    // already held.
                    clear()
                    combinedHeaders.forEach { entry ->
                        append(entry.key, entry.value)
                    }
                }

                // Any form field switches the type to form-urlencoded, even when an explicit body
                // is also given.
                contentType(if (params.formEncodedFields.isEmpty()) ContentType.Application.Json else ContentType.Application.FormUrlEncoded)

                params.queries.forEach {
                    parameter(it.first, it.second)
                }

                when {
                    // An explicit body takes precedence, so form fields are then not sent.
                    params.body != null -> setBody(params.body)
                    params.formEncodedFields.isNotEmpty() -> {
                        val body = FormDataContent(ParametersBuilder().apply {
                            params.formEncodedFields.forEach { (key: String, value: String?) ->
                                if (value != null) append(key, value)
                            }
                        }.build())
                        setBody(body)
                    }
                    else -> {}
                }
            }

            // Any exception above, token lookup included, passes through mapApiFailure and then
            // mapCommonFailure along with logoutIfUnauthorized.
            return@runCatching HttpStatement(request, httpClient).execute()
        }.getOrElse { error ->
            throw client.mapCommonFailure(client.mapApiFailure(error), params.logoutIfUnauthorized)
        }

        // body() decodes outside runCatching, so decoding errors are not mapped.
        return ResponseContainer(
            headers = response.headers, data = response.body()
        )
    }
}
