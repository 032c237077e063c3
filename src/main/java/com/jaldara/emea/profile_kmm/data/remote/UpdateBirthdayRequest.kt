/*
 * Builds and runs one HTTP call from the request parameters. It gets a bearer token according to
 * the authorization type, then assembles the URL, headers, content type, query parameters and body
 * before executing the prepared request. Any failure while building or executing is mapped by the
 * client into a common failure and rethrown. The response body is read as Unit and returned with
 * the response headers.
 */
package com.jaldara.emea.profile_kmm.data.remote

import com.jaldara.emea.base_kmm.common.usecases.AccessTokenUseCase
import com.jaldara.emea.base_kmm.common.usecases.TokenType
import com.jaldara.emea.base_kmm.data.KtorRequestParams
import com.jaldara.emea.base_kmm.data.ResponseContainer
import com.jaldara.emea.base_kmm.data.StarbucksHttpClient
import com.jaldara.emea.base_kmm.utils.AuthorizationType
import com.jaldara.emea.base_kmm.utils.extensions.filterNotNullValues
import io.ktor.client.call.body
import io.ktor.client.request.headers
import io.ktor.client.request.parameter
import io.ktor.client.request.prepareRequest
import io.ktor.client.request.setBody
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.Parameters
import io.ktor.http.contentType

class UpdateBirthdayRequest(private val client: StarbucksHttpClient, private val params: KtorRequestParams) {

    suspend fun execute(): ResponseContainer<Unit> {
        val response = kotlin.runCatching {
            val apiKey = client.config.apiConfigProvider.key
            // USER_TOKEN and USER_OR_APP_TOKEN ask the access-token use case for a token scoped to
            // this request's URL. NONE leaves the token null, so no Authorization header is sent.
            val token = when (params.tokenType) {
                AuthorizationType.USER_TOKEN -> {
                    client.config.accessTokenUseCase(
                        AccessTokenUseCase.Params(
                            TokenType.USER,
                            params.url
                        )
                    )
                }

                AuthorizationType.USER_OR_APP_TOKEN -> {
                    client.config.accessTokenUseCase(
                        AccessTokenUseCase.Params(
                            TokenType.USER_OR_APP,
                            params.url
                        )
                    )
                }

                AuthorizationType.NONE -> {
                    null
                }
            }
            // A missing base URL is treated as empty
            val endpoint = (client.config.baseUrl.takeIf { !params.emptyBaseUrl } ?: "") + params.url
            client.client.prepareRequest {
                this.url(endpoint)
                this.method = params.httpMethod
                // A null token is filtered out before merging. params.headers sits on the right of
                // the plus, so its entries override the default Authorization, User-Agent or
                // X-Api-Key for the same key.
                this.headers(
                    HeaderAppender(
                        mapOf(
                            HttpHeaders.Authorization to token?.let { "Bearer $it" },
                            HttpHeaders.UserAgent to "${client.config.marketAlias}/${client.config.settingsAppVersion} (${client.config.model}; Android ${client.config.buildVersion})",
                            "X-Api-Key" to apiKey
                        ).filterNotNullValues() + params.headers
                    )
                )
                // Any form field, even one whose value is null, switches the content type to
                // form-url-encoded.
                if (params.formEncodedFields.isEmpty()) {
                    this.contentType(ContentType.Application.Json)
                } else {
                    this.contentType(ContentType.Application.FormUrlEncoded)
                }
                params.queries.forEach {
                    this.parameter(it.first, it.second)
                }
                // An explicit body takes precedence. Form fields are sent only when body is null,
                // and pairs with null values are skipped.
                if (params.body != null) {
                    setBody(params.body)
                } else if (params.formEncodedFields.isNotEmpty()) {
                    setBody(
                        FormDataContent(
                            Parameters.build {
                                params.formEncodedFields.forEach { pair ->
                                    pair.second?.let {
                                        append(pair.first, it)
                                    }
                                }
                            }
                        )
                    )
                }
            }.execute()
        }.getOrElse { error ->
            throw with(client) { mapApiFailure(error).mapCommonFailure(params.logoutIfUnauthorized) }
        }

        // This line is reached only after a successful execute, because getOrElse always throws on
        // failure.
        val result = response.body<Unit>()
        return ResponseContainer(response.headers, result)
    }
}
