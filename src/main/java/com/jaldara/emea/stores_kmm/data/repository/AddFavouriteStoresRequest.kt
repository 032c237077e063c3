/*
 * Sends one HTTP request described by KtorRequestParams through the client's Ktor client and
 * returns the response headers with a Unit body in a ResponseContainer. It picks an access token
 * by authorization type, builds the URL, and merges default headers with the caller's headers. It
 * then sets the content type, query parameters and body. Any failure while building or sending is
 * mapped through mapApiFailure and then mapCommonFailure before being thrown.
 */
package com.jaldara.emea.stores_kmm.data.repository

import com.jaldara.emea.base_kmm.common.usecases.AccessTokenUseCase
import com.jaldara.emea.base_kmm.common.usecases.TokenType
import com.jaldara.emea.base_kmm.data.KtorRequestParams
import com.jaldara.emea.base_kmm.data.ResponseContainer
import com.jaldara.emea.base_kmm.data.StarbucksHttpClient
import com.jaldara.emea.base_kmm.utils.AuthorizationType
import com.jaldara.emea.base_kmm.utils.extensions.filterNotNullValues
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
import io.ktor.util.reflect.typeInfo

internal suspend fun StarbucksHttpClient.addFavouriteStoresRequest(params: KtorRequestParams): ResponseContainer<Unit> {
            val response = runCatching {
                val apiKey = config.apiConfigProvider.key
                // USER and USER_OR_APP ask the access token use case for a token tied to
                // params.url; NONE leaves the token null, so no Authorization header is sent.
                val token = when (params.tokenType) {
                    AuthorizationType.USER_TOKEN -> config.accessTokenUseCase(
                        AccessTokenUseCase.Params(TokenType.USER, params.url),
                    )
                    AuthorizationType.USER_OR_APP_TOKEN -> config.accessTokenUseCase(
                        AccessTokenUseCase.Params(TokenType.USER_OR_APP, params.url),
                    )
                    AuthorizationType.NONE -> null
                }
                // When emptyBaseUrl is true, the base URL is dropped and params.url is used as
                // given, so a full URL passed by the caller is not prefixed.
                val baseUrl = config.baseUrl.takeIf { !params.emptyBaseUrl }
                val fullUrl = "${baseUrl ?: ""}${params.url}"
                // filterNotNullValues removes Authorization when there is no token; params.headers
                // is added last, so on a duplicate key the caller's value wins.
                val combinedHeaders = mapOf(
                    HttpHeaders.Authorization to token?.let { "Bearer $it" },
                    HttpHeaders.UserAgent to
                        "${config.marketAlias}/${config.settingsAppVersion} (${config.model}; Android ${config.buildVersion})",
                    "X-Api-Key" to apiKey,
                ).filterNotNullValues() + params.headers
                client.request {
                    url(fullUrl)
                    method = params.httpMethod
                    // CombinedHeadersBlock clears the builder first, so only the combined headers
                    // are sent.
                    headers(CombinedHeadersBlock(combinedHeaders))
                    // Form encoding is chosen only when form fields exist; otherwise JSON is
                    // declared even without a body.
                    contentType(
                        if (params.formEncodedFields.isEmpty()) ContentType.Application.Json else ContentType.Application.FormUrlEncoded,
                    )
                    params.queries.forEach { parameter(it.first, it.second) }
                    when {
                        // A non-null body takes priority over form fields, and form fields with
                        // null values are skipped.
                        params.body != null -> setBody(params.body)
                        params.formEncodedFields.isNotEmpty() -> setBody(
                            FormDataContent(
                                Parameters.build {
                                    params.formEncodedFields.forEach { field -> field.second?.let { append(field.first, it) } }
                                },
                            ),
                        )
                    }
                }
            }.fold(
                onSuccess = { it },
                // Any failure is first mapped to an API error, then to the common failure thrown to callers
                onFailure = { throw mapCommonFailure(mapApiFailure(it), params.logoutIfUnauthorized) },
            )
            return ResponseContainer(response.headers, response.call.bodyNullable(typeInfo<Unit>()) as Unit)
        }
