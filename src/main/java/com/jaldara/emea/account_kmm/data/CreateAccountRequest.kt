/*
 * Sends one HTTP request through the client's Ktor instance and wraps the response headers and
 * decoded body of type NewAccountRequirementDTO in a ResponseContainer. The request is built in
 * order: pick an access token from params.tokenType, join the base URL and path, assemble headers
 * that replace the client defaults, then set the content type, query parameters and body. Any
 * failure while building or sending the request is mapped and rethrown.
 */
package com.jaldara.emea.account_kmm.data

import com.jaldara.emea.base_kmm.common.usecases.AccessTokenUseCase
import com.jaldara.emea.base_kmm.common.usecases.TokenType
import com.jaldara.emea.base_kmm.data.KtorRequestParams
import com.jaldara.emea.base_kmm.data.ResponseContainer
import com.jaldara.emea.base_kmm.data.StarbucksHttpClient
import com.jaldara.emea.base_kmm.data.vo.NewAccountRequirementDTO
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

private suspend fun StarbucksHttpClient.createAccountRequest(
    params: KtorRequestParams
): ResponseContainer<NewAccountRequirementDTO> {
    val httpResponse = try {
        val apiConfig = config.apiConfigProvider.key
        // The token comes from the config's access token use case, asked for the matching
        // TokenType and the request path; NONE gives null, so no Authorization header is sent.
        val authorizationToken = when (params.tokenType) {
            AuthorizationType.USER_TOKEN -> {
                config.accessTokenUseCase(
                    AccessTokenUseCase.Params(
                        type = TokenType.USER,
                        url =params.url
                    )
                )
            }
            AuthorizationType.USER_OR_APP_TOKEN -> {
                config.accessTokenUseCase(
                    AccessTokenUseCase.Params(
                        type = TokenType.USER_OR_APP,
                        url = params.url
                    )
                )
            }
            AuthorizationType.NONE -> null
        }
        // With emptyBaseUrl the path is used alone, so it must be a full URL; otherwise base "b"
        // and path "/p" become "b/p".
        val actualBaseUrl = if (params.emptyBaseUrl) null else config.baseUrl
        val mergedUrl = "${actualBaseUrl.orEmpty()}${params.url}"
        // filterNotNullValues drops the Authorization entry when there is no token, and
        // params.headers is added last, so on a duplicate key the caller's value wins.
        val combinedHeaders = mapOf(
            HttpHeaders.Authorization to authorizationToken?.let { "Bearer $it" },
            HttpHeaders.UserAgent to "${config.marketAlias}/${config.settingsAppVersion} (${config.model}; Android ${config.buildVersion})",
            "X-Api-Key" to apiConfig,
        ).filterNotNullValues() + params.headers
        client.request {
            url(mergedUrl)
            method = params.httpMethod
            // Replace any default headers with the combined set
            headers {
                // Clearing first means only the combined set is sent.
                clear()
                combinedHeaders.forEach { (key, value) ->
                    append(key, value)
                }
            }

            when {
                // The content type depends only on whether form fields exist, even when an
                // explicit body is set.
                params.formEncodedFields.isEmpty() -> contentType(ContentType.Application.Json)
                else -> contentType(ContentType.Application.FormUrlEncoded)
            }

            params.queries.forEach { (k, v) ->
                parameter(k, v)
            }
            when {
                // An explicit body takes priority over form fields; with neither, no body is set.
                params.body != null -> setBody(params.body)

                params.formEncodedFields.isNotEmpty() -> {
                    val body = Parameters.build {
                        params.formEncodedFields.forEach { (k, v) ->
                            if (v != null) {
                                append(k, v)
                            }
                        }
                    }
                    setBody(body = FormDataContent(body))
                }
            }
        }
    } catch (exception: Throwable) {
        throw mapApiFailure(exception).mapCommonFailure(params.logoutIfUnauthorized)
    }
    // Decoding runs outside the try, so decoding errors are not mapped.
    return ResponseContainer(
        headers = httpResponse.headers,
        data = httpResponse.body()
    )
}
