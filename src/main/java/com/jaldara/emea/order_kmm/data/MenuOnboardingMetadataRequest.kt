/*
 * Sends the menu onboarding metadata request through the shared HTTP client and returns the
 * response headers with the decoded body. It picks an access token from the params' authorization
 * type, joins the URL, merges headers, chooses JSON or form encoding, adds query parameters and a
 * body, then executes the request. Any failure while building or executing the request is passed
 * through mapApiFailure, then mapCommonFailure, and rethrown.
 */
package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.base_kmm.common.usecases.AccessTokenUseCase
import com.jaldara.emea.base_kmm.common.usecases.TokenType
import com.jaldara.emea.base_kmm.data.KtorRequestParams
import com.jaldara.emea.base_kmm.data.ResponseContainer
import com.jaldara.emea.base_kmm.data.StarbucksHttpClient
import com.jaldara.emea.base_kmm.utils.AuthorizationType
import com.jaldara.emea.base_kmm.utils.extensions.filterNotNullValues
import com.jaldara.emea.order_kmm.data.vo.OnboardingMetadataDTO

import io.ktor.client.call.body
import io.ktor.client.request.headers
import io.ktor.client.request.parameter
import io.ktor.client.request.prepareRequest
import io.ktor.client.request.setBody
import io.ktor.client.request.forms.FormDataContent
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.Parameters
import io.ktor.http.contentType

suspend fun StarbucksHttpClient.menuOnboardingMetadataRequest(params: KtorRequestParams): ResponseContainer<OnboardingMetadataDTO> {
    val response = try {
        val key = config.apiConfigProvider.key

        // NONE gives a null token, so no Authorization header is built.
        val accessToken = when (params.tokenType) {
            AuthorizationType.USER_TOKEN ->
                config.accessTokenUseCase(AccessTokenUseCase.Params(TokenType.USER, params.url))
            AuthorizationType.USER_OR_APP_TOKEN ->
                config.accessTokenUseCase(AccessTokenUseCase.Params(TokenType.USER_OR_APP, params.url))
            AuthorizationType.NONE -> null
        }

        // With emptyBaseUrl set, params.url is used as given; otherwise a null baseUrl counts as
        // an empty prefix.
        val baseUrl = if (params.emptyBaseUrl) "" else config.baseUrl.orEmpty()
        val url = baseUrl + params.url

        val authHeader = accessToken?.let { mapOf(HttpHeaders.Authorization to "Bearer $it") }.orEmpty()
        val apiHeader = mapOf(
            HttpHeaders.UserAgent to "${config.marketAlias}/${config.settingsAppVersion} (${config.model}; Android ${config.buildVersion})",
            "X-Api-Key" to key
        )
        // Map plus lets the right side win, so an entry in params.headers with the same key
        // replaces the Authorization, User-Agent or X-Api-Key value.
        val combinedHeaders = (authHeader + apiHeader).filterNotNullValues() + params.headers

        client.prepareRequest(url) {
            method = params.httpMethod

            headers {
                // Clearing first means the request carries only combinedHeaders.
                clear()
                combinedHeaders.forEach { (key, value) ->
                    append(key, value)
                }
            }

            // Any form field switches the content type to form-urlencoded, even when an explicit
            // body is also set.
            if (params.formEncodedFields.isEmpty()) {
                contentType(ContentType.Application.Json)
            } else {
                contentType(ContentType.Application.FormUrlEncoded)
            }

            params.queries.forEach { (key, value) -> parameter(key, value) }

            val body = params.body
            // An explicit body takes precedence, and the form fields are then not sent.
            if (body != null) {
                setBody(body)
            } else if (params.formEncodedFields.isNotEmpty()) {
                setBody(
                    FormDataContent(
                        Parameters.build {
                            // Fields with null values are left out of the form.
                            params.formEncodedFields.forEach { (key, value) ->
                                value?.let { append(key, it) }
                            }
                        }
                    )
                )
            }
        }.execute()
    } catch (e: Throwable) {
        // The throwable returned by mapCommonFailure is what gets thrown.
        throw mapCommonFailure(mapApiFailure(e), params.logoutIfUnauthorized)
    }

    // Decoding runs outside the try, so errors raised here are not mapped.
    return ResponseContainer(response.headers, response.body())
}
