/*
 * Sends one HTTP call that fetches the store filter features and returns them as a list together
 * with the response headers. It gets an access token according to the caller's authorization type,
 * builds the URL, and replaces all request headers with the defaults merged with the caller's own.
 * It then sets the content type, query parameters and body.
 */
package com.jaldara.emea.stores_kmm.data.repository

import com.jaldara.emea.base_kmm.common.usecases.AccessTokenUseCase
import com.jaldara.emea.base_kmm.common.usecases.TokenType
import com.jaldara.emea.base_kmm.data.KtorRequestParams
import com.jaldara.emea.base_kmm.data.ResponseContainer
import com.jaldara.emea.base_kmm.data.StarbucksHttpClient
import com.jaldara.emea.base_kmm.data.vo.StoreFeatureDTO
import com.jaldara.emea.base_kmm.utils.AuthorizationType
import com.jaldara.emea.base_kmm.utils.extensions.filterNotNullValues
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

suspend fun StarbucksHttpClient.requestStoreFilters(params: KtorRequestParams): ResponseContainer<List<StoreFeatureDTO>> {
    // Any failure while getting the token or sending the request is passed through mapApiFailure
    // and then mapCommonFailure, and the result is thrown. The caller's logoutIfUnauthorized flag
    // is handed on to that mapping.
    val response = runCatching {
        val serviceProviderId = config.apiConfigProvider.key
        // NONE yields a null token, and the Authorization header is then dropped below.
        val token = when(params.tokenType) {
            AuthorizationType.USER_TOKEN -> config.accessTokenUseCase(AccessTokenUseCase.Params(TokenType.USER, params.url))
            AuthorizationType.USER_OR_APP_TOKEN -> config.accessTokenUseCase(AccessTokenUseCase.Params(TokenType.USER_OR_APP, params.url))
            AuthorizationType.NONE -> null
        }
        // With emptyBaseUrl set, orEmpty turns the null into "", so params.url must be a full URL.
        val baseUrl = if (params.emptyBaseUrl) null else config.baseUrl
        client.request(urlString = baseUrl.orEmpty() + params.url) {
            method = params.httpMethod

            headers {
                // Removes any headers already in the builder, so only the headers appended below
                // are sent.
                clear()
                // filterNotNullValues drops null entries, such as a missing token. In the map sum,
                // a caller header with the same key replaces the default one.
                val defaultHeaders = mapOf(
                    HttpHeaders.Authorization to token?.let { "Bearer $it" },
                    HttpHeaders.UserAgent to
                            "${config.marketAlias}/${config.settingsAppVersion} (${config.model}; Android ${config.buildVersion})",
                    "X-Api-Key" to serviceProviderId,
                ).filterNotNullValues()
                (defaultHeaders + params.headers).forEach { (key: String, value: String) ->
                    append(key, value)
                }
            }

            // Any form fields switch the content type to form-urlencoded; otherwise it is JSON.
            contentType(if (params.formEncodedFields.isEmpty()) ContentType.Application.Json else ContentType.Application.FormUrlEncoded)
            params.queries.forEach { (key, value) ->
                parameter(key = key, value = value)
            }

            when {
                // An explicit body wins over form fields. With neither one, no body is set.
                params.body != null -> setBody(params.body)
                params.formEncodedFields.isNotEmpty() -> {
                    val formEncodedFields = Parameters.build {
                        params.formEncodedFields.forEach { formEncodedField ->
                            val value = formEncodedField.second
                            val key = formEncodedField.first
                            // Fields with null values are skipped: ("a","1") and ("b",null) send
                            // only a=1.
                            if (value != null) {
                                append(key, value)
                            }
                        }
                    }
                    setBody(FormDataContent(formData = formEncodedFields))
                }
            }

        }
    }.getOrElse { error ->
        throw mapCommonFailure(mapApiFailure(error), params.logoutIfUnauthorized)
    }
    // Decoding runs outside runCatching, so its exceptions are not mapped.
    return ResponseContainer(response.headers, response.body<List<StoreFeatureDTO>>())
}
