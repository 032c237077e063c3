/*
 * Sends one HTTP request described by KtorRequestParams and returns the response headers with the
 * body decoded as a FavouriteProductDTO. It picks an access token by authorization type, joins the
 * base URL and path, and merges default headers with the caller's. CombinedHeadersBlock then
 * replaces the builder's headers, and the content type, query parameters and body are added after
 * it. Any exception raised while building or executing the request goes through mapApiFailure and
 * then mapCommonFailure, and the result is rethrown.
 */
package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.base_kmm.common.usecases.AccessTokenUseCase
import com.jaldara.emea.base_kmm.common.usecases.TokenType
import com.jaldara.emea.base_kmm.data.KtorRequestParams
import com.jaldara.emea.base_kmm.data.ResponseContainer
import com.jaldara.emea.base_kmm.data.StarbucksHttpClient
import com.jaldara.emea.base_kmm.utils.AuthorizationType
import com.jaldara.emea.base_kmm.utils.extensions.filterNotNullValues
import com.jaldara.emea.order_kmm.data.vo.FavouriteProductDTO
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.headers
import io.ktor.client.request.parameter
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.Parameters
import io.ktor.http.content.NullBody
import io.ktor.http.content.OutgoingContent
import io.ktor.http.contentType
import io.ktor.util.InternalAPI
import io.ktor.util.reflect.typeInfo

/**
 * The opt-in is needed because the body branch assigns the builder's body and bodyType directly,
 * and those are internal Ktor API.
 */
@OptIn(InternalAPI::class)
internal suspend fun StarbucksHttpClient.postFavoriteProductRequest(params: KtorRequestParams): ResponseContainer<FavouriteProductDTO> {
    val response = runCatching {
        val xApiKey = config.apiConfigProvider.key
        val accessToken = when (params.tokenType) {
            AuthorizationType.USER_TOKEN -> {
                config.accessTokenUseCase(
                    AccessTokenUseCase.Params(TokenType.USER, params.url)
                )
            }
            AuthorizationType.USER_OR_APP_TOKEN -> {
                config.accessTokenUseCase(
                    AccessTokenUseCase.Params(TokenType.USER_OR_APP, params.url)
                )
            }
            // With NONE the token is null, so no Bearer value is produced; an Authorization header
            // can then come only from params.headers.
            AuthorizationType.NONE -> null
        }
        val url: String = buildString {
            // When emptyBaseUrl is set, params.url is used alone and must already be absolute;
            // otherwise base "B" and path "/x" give "B/x".
            append(config.baseUrl.takeUnless {
                params.emptyBaseUrl
            } ?: "")
            append(params.url)
        }
        val headers: Map<String, String> = buildMap {
            put(HttpHeaders.Authorization, accessToken?.let { token ->
                "Bearer $token"
            })
            // This builds a value such as "alias/1.2 (model; Android 13)" from the config fields.
            put(HttpHeaders.UserAgent, config.run { "$marketAlias/$settingsAppVersion ($model; Android $buildVersion)" })
            // Map plus lets params.headers replace defaults on duplicate keys, so a caller's
            // X-Api-Key wins.
            put("X-Api-Key", xApiKey)
        }.filterNotNullValues() + params.headers

        HttpStatement(
            CombinedHeadersBlock(headers).let {
                HttpRequestBuilder().apply {
                    this.url(url)
                    method = params.httpMethod
                    // This must come before contentType, because CombinedHeadersBlock clears the
                    // header builder and would remove a Content-Type set earlier.
                    headers(it)
                    if (params.formEncodedFields.isEmpty()) {
                        contentType(ContentType.Application.Json)
                    } else {
                        contentType(ContentType.Application.FormUrlEncoded)
                    }
                    params.queries.forEach { (key, value) ->
                        parameter(key, value)
                    }
                    when {
                        // A non-null body takes precedence, so form fields are ignored whenever
                        // params.body is set.
                        params.body != null -> {
                            when (val body = params.body) {
                                null -> {
                                    this.body = NullBody
                                    bodyType = typeInfo<Any>()
                                }
                                is OutgoingContent -> {
                                    // Ready-made OutgoingContent is sent as it is, with no type
                                    // info, so no serializer runs on it.
                                    this.body = body
                                    bodyType = null
                                }
                                else -> setBody(body)
                            }
                        }
                        params.formEncodedFields.isNotEmpty() -> {
                            setBody(
                                FormDataContent(
                                    Parameters.build {
                                        // Fields with null values are skipped, so {a=1, b=null}
                                        // sends only "a=1".
                                        params.formEncodedFields.forEach { (field, value) ->
                                            value?.let {
                                                append(field, value)
                                            }
                                        }
                                    }
                                )
                            )
                        }
                        else -> Unit
                    }
                }
            },
            client
        ).execute()

    }.getOrElse {
        throw mapCommonFailure(
            throwable = mapApiFailure(it),
            logoutIfUnauthorized = params.logoutIfUnauthorized
        )
    }
    // Body decoding runs outside runCatching, so its exceptions propagate without the failure
    // mapping.
    return ResponseContainer(response.headers, response.body<FavouriteProductDTO>())

}
