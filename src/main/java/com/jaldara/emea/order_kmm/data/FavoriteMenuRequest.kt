/*
 * Sends one HTTP request described by the params through the client's Ktor client and decodes the
 * response body as favourite products. It gets an access token according to the params'
 * authorization type, prefixes the configured base URL unless told not to, merges default headers
 * with the params' headers, and picks JSON or form encoding. A failure while sending is passed
 * through the client's API-failure mapping, then its common-failure mapping, and the result is
 * thrown. The response headers and the decoded body are returned together.
 */
package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.base_kmm.common.usecases.AccessTokenUseCase
import com.jaldara.emea.base_kmm.common.usecases.TokenType
import com.jaldara.emea.base_kmm.data.KtorRequestParams
import com.jaldara.emea.base_kmm.data.ResponseContainer
import com.jaldara.emea.base_kmm.data.StarbucksHttpClient
import com.jaldara.emea.base_kmm.utils.AuthorizationType
import com.jaldara.emea.base_kmm.utils.extensions.filterNotNullValues
import com.jaldara.emea.order_kmm.data.vo.FavouriteProductsContainerDTO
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

/**
 * Request for Favorite Menu
 *
 * @param client the [StarbucksHttpClient] that will perform the underlying request
 * @param params the [KtorRequestParams] describing the request
 * @return [ResponseContainer] with [FavouriteProductsContainerDTO]
 */
internal suspend inline fun performFavoriteMenuRequest(
    client: StarbucksHttpClient,
    params: KtorRequestParams
): ResponseContainer<FavouriteProductsContainerDTO> {

    val response: HttpResponse = try {

        val key = client.config.apiConfigProvider.key

        // USER_TOKEN and USER_OR_APP_TOKEN ask the use case for a USER or USER_OR_APP token for
        // this URL; NONE yields null, which later drops the Authorization header.
        val accessToken = when (params.tokenType) {

            AuthorizationType.USER_TOKEN ->

                client.config.accessTokenUseCase.invoke(param = AccessTokenUseCase.Params(type = TokenType.USER, url = params.url))

            AuthorizationType.USER_OR_APP_TOKEN ->

                client.config.accessTokenUseCase.invoke(param = AccessTokenUseCase.Params(type = TokenType.USER_OR_APP, url = params.url))

            AuthorizationType.NONE -> null

        }

        // With base URL "b/" and url "favorites" this gives "b/favorites"; with emptyBaseUrl set,
        // only "favorites" is used, and a null base URL also yields an empty prefix.
        val requestUrl = "${(if (params.emptyBaseUrl) null else client.config.baseUrl).orEmpty()}${params.url}"

        // Default headers without null values; headers from params override them
        val combinedHeaders = mapOf(
            HttpHeaders.Authorization to if (accessToken != null) "Bearer $accessToken" else null,
            HttpHeaders.UserAgent to "${client.config.marketAlias}/${client.config.settingsAppVersion} (${client.config.model}; Android ${client.config.buildVersion})",
            "X-Api-Key" to key
        ).filterNotNullValues() + params.headers

        client.client.request {

            url(requestUrl)

            method = params.httpMethod

            headers {

                // Removing existing entries first means only the merged map reaches this builder's
                // headers.
                clear()

                combinedHeaders
                    .forEach { (name, value) ->
                        append(
                            name = name,
                            value = value
                        )
                    }
            }

            contentType(
                type = when {

                    // Any form field switches the content type to form-encoded, even when a body
                    // is also supplied.
                    params.formEncodedFields.isNotEmpty() -> ContentType.Application.FormUrlEncoded

                    else -> ContentType.Application.Json

                }
            )

            params.queries.forEach { (key, value) ->
                parameter(key = key, value = value)
            }

            when {

                // A non-null body wins, so form fields are ignored then; with neither a body nor
                // form fields, no body is set.
                params.body != null -> setBody(body = params.body as Any)

                params.formEncodedFields.isNotEmpty() -> setBody(
                    body = FormDataContent(
                        formData = Parameters.build {
                            // Fields with null values are skipped rather than sent empty.
                            params.formEncodedFields.forEach { (key, value) ->
                                value?.also { append(name = key, value = value) }
                            }
                        }
                    )
                )

            }

        }

    } catch (cause: Throwable) {

        // The API mapping runs first and its result feeds the common mapping, along with the
        // logoutIfUnauthorized flag.
        throw client.mapCommonFailure(
            throwable = client.mapApiFailure(exception = cause),
            logoutIfUnauthorized = params.logoutIfUnauthorized
        )

    }

    // Decoding happens outside the try, so a body that fails to decode propagates without either
    // failure mapping.
    return ResponseContainer(
        headers = response.headers,
        data = response.body<FavouriteProductsContainerDTO>()
    )

}
