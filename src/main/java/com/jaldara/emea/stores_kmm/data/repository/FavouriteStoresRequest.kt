/*
 * Sends one HTTP request described by KtorRequestParams through the receiver's client and decodes
 * the reply as a list of FavouriteStoreDTO, returned with the response headers. The token is
 * looked up first from the authorization type, then the URL and header set are built, and then the
 * request is configured with a content type, query parameters and either an explicit body or form
 * fields. Any failure up to and including sending is passed through mapApiFailure and then
 * mapCommonFailure, and the result is thrown.
 */
package com.jaldara.emea.stores_kmm.data.repository

import com.jaldara.emea.base_kmm.common.usecases.AccessTokenUseCase
import com.jaldara.emea.base_kmm.common.usecases.TokenType
import com.jaldara.emea.base_kmm.data.KtorRequestParams
import com.jaldara.emea.base_kmm.data.ResponseContainer
import com.jaldara.emea.base_kmm.data.StarbucksHttpClient
import com.jaldara.emea.base_kmm.data.vo.FavouriteStoreDTO
import com.jaldara.emea.base_kmm.utils.AuthorizationType
import com.jaldara.emea.base_kmm.utils.extensions.filterNotNullValues
import io.ktor.client.call.body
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

suspend inline fun StarbucksHttpClient.favouriteStoresRequest(
    params: KtorRequestParams,
): ResponseContainer<List<FavouriteStoreDTO>> {
    val response = try {
        val apiKey = config.apiConfigProvider.key
        // Obtain the access token required by the request's authorization type
        val token: String? = when (params.tokenType) {
            AuthorizationType.USER_TOKEN -> config.accessTokenUseCase.invoke(
                AccessTokenUseCase.Params(TokenType.USER, params.url)
            )
            AuthorizationType.USER_OR_APP_TOKEN -> config.accessTokenUseCase.invoke(
                AccessTokenUseCase.Params(TokenType.USER_OR_APP, params.url)
            )
            // A null token leaves out the Authorization header, because null values are filtered
            // below.
            AuthorizationType.NONE -> null
        }
        val fullUrl = (config.baseUrl.takeUnless { params.emptyBaseUrl } ?: "") + params.url
        // Caller headers are added last with map plus, so a caller entry with the same key
        // replaces the default value.
        val combinedHeaders = mapOf(
            HttpHeaders.Authorization to token?.let { "Bearer $it" },
            HttpHeaders.UserAgent to "${config.marketAlias}/${config.settingsAppVersion} (${config.model}; Android ${config.buildVersion})",
            "X-Api-Key" to apiKey,
        ).filterNotNullValues() + params.headers
        client.request {
            url(fullUrl)
            method = params.httpMethod
            headers {
                // Clearing first means only combinedHeaders are sent, not headers set earlier on
                // this builder.
                clear()
                combinedHeaders.forEach {
                    append(it.key, it.value)
                }
            }
            if (params.formEncodedFields.isEmpty()) {
                contentType(ContentType.Application.Json)
            } else {
                contentType(ContentType.Application.FormUrlEncoded)
            }
            params.queries.forEach { parameter(it.first, it.second) }

            // An explicit body takes precedence over form fields, and fields with null values are
            // dropped.
            if (params.body != null) {
                setBody(params.body)
            } else if (params.formEncodedFields.isNotEmpty()) {
                val formFields = Parameters.build {
                    for (field in params.formEncodedFields) {
                        if (field.second != null) {
                            append(field.first, field.second!!)
                        }
                    }
                }
                val outgoingContent = FormDataContent(formFields)
                setBody(outgoingContent)
            }
        }
    } catch (e: Throwable) {
        // logoutIfUnauthorized is passed through unchanged to decide the handling of unauthorized
        // failures.
        throw mapCommonFailure(mapApiFailure(e), params.logoutIfUnauthorized)
    }
    // Decoding happens outside the try, so a body that fails to parse is not mapped.
    return ResponseContainer(
        headers = response.headers,
        data = response.body<List<FavouriteStoreDTO>>(),
    )
}
