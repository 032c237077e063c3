/*
 * Sends the auto-reload challenge confirmation through the shared HTTP client and returns the
 * response headers with the body read as an AutoReloadProfileDTO. The request is assembled from
 * KtorRequestParams: an optional bearer token chosen by authorization type, a user agent built
 * from client config, the API key, query parameters, and either a raw body or form fields. Any
 * throwable raised while building or executing goes through mapApiFailure and then
 * mapCommonFailure, with the logoutIfUnauthorized flag passed along, and the result is thrown.
 */
package com.jaldara.emea.cards_kmm.data

import com.jaldara.emea.base_kmm.common.usecases.AccessTokenUseCase
import com.jaldara.emea.base_kmm.common.usecases.TokenType
import com.jaldara.emea.base_kmm.data.KtorRequestParams
import com.jaldara.emea.base_kmm.data.ResponseContainer
import com.jaldara.emea.base_kmm.data.StarbucksHttpClient
import com.jaldara.emea.base_kmm.data.vo.AutoReloadProfileDTO
import com.jaldara.emea.base_kmm.utils.AuthorizationType
import com.jaldara.emea.base_kmm.utils.extensions.filterNotNullValues

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.client.request.parameter
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.Parameters
import io.ktor.http.contentType
import io.ktor.util.reflect.typeInfo

internal suspend fun confirmAutoReloadChallengeRequest(
    client: StarbucksHttpClient,
    params: KtorRequestParams
): ResponseContainer<AutoReloadProfileDTO> {
    // Only building and executing the request is mapped to API failures; reading the body is not
    val response = try {
        val apiKey = client.config.apiConfigProvider.key
        // NONE yields a null token, so the Authorization entry below is null and gets filtered
        // out.
        val accessToken = when (params.tokenType) {
            AuthorizationType.NONE -> {
                null
            }

            AuthorizationType.USER_TOKEN -> {
                client.config.accessTokenUseCase(AccessTokenUseCase.Params(TokenType.USER, params.url))
            }

            AuthorizationType.USER_OR_APP_TOKEN -> {
                client.config.accessTokenUseCase(AccessTokenUseCase.Params(TokenType.USER_OR_APP, params.url))
            }
        }
        // When emptyBaseUrl is set, params.url is used unchanged and so must already be a full
        // URL.
        val baseUrl = if (params.emptyBaseUrl) null else client.config.baseUrl
        val url = "${baseUrl.orEmpty()}${params.url}"
        // Null values are dropped before the merge, and params.headers is added last, so a caller
        // header with the same key replaces the default one.
        val headers = mapOf(
            HttpHeaders.Authorization to if (accessToken != null) "Bearer $accessToken" else null,
            HttpHeaders.UserAgent to "${client.config.marketAlias}/${client.config.settingsAppVersion} (${client.config.model}; Android ${client.config.buildVersion})",
            "X-Api-Key" to apiKey
        ).filterNotNullValues() + params.headers
        val builder = HttpRequestBuilder()
        builder.url(url)
        builder.method = params.httpMethod

        builder.headers {
            // Clearing first means the request carries only the entries from the merged map.
            this.clear()
            headers.forEach { (k, v) ->
                this.append(k, v)
            }
        }
        // The content type depends only on whether form fields exist: form-encoded if any are
        // present, JSON otherwise, even when no body is sent.
        if (params.formEncodedFields.isNotEmpty()) {
            builder.contentType(ContentType.Application.FormUrlEncoded)
        } else {
            // Assume JSON
            builder.contentType(ContentType.Application.Json)
        }
        params.queries.forEach { (key, value) ->
            builder.parameter(key, value)
        }

        val requestBody = params.body
        // A raw body wins over form fields, which are encoded only when the body is null.
        if (requestBody != null) {
            builder.setBody(body = requestBody)
        } else if (params.formEncodedFields.isNotEmpty()) {
            val parameters = Parameters.build {
                params.formEncodedFields.forEach { (key, value) ->
                    // Just ignore any null values
                    if (value != null) {
                        append(key, value)
                    }
                }
            }
            builder.setBody(FormDataContent(parameters))
        }
        HttpStatement(builder, client.client).execute()
    } catch (e: Throwable) {
        throw client.mapCommonFailure(client.mapApiFailure(e), params.logoutIfUnauthorized)
    }
    // If the body reads as null, the cast throws.
    val body = response.call.bodyNullable(typeInfo<AutoReloadProfileDTO>()) as AutoReloadProfileDTO
    return ResponseContainer(response.headers, body)
}
