/*
 * Sends one HTTP request for an auto-reload challenge check and decodes the reply into an
 * AutoReloadChallengePossibilityDTO, wrapped together with the response headers. The client's
 * config supplies the API key, the access token, the base URL and the parts of the User-Agent. The
 * params' authorization type decides which token is requested. Headers, content type, query
 * parameters and body are all set on one HttpRequestBuilder, which is then executed through
 * HttpStatement with the client's underlying client. Any failure while building or executing
 * passes through mapApiFailure and then mapCommonFailure before it is rethrown.
 */
package com.jaldara.emea.cards_kmm.data

import com.jaldara.emea.base_kmm.common.usecases.AccessTokenUseCase
import com.jaldara.emea.base_kmm.common.usecases.TokenType
import com.jaldara.emea.base_kmm.data.KtorRequestParams
import com.jaldara.emea.base_kmm.data.ResponseContainer
import com.jaldara.emea.base_kmm.data.StarbucksHttpClient
import com.jaldara.emea.base_kmm.data.vo.AutoReloadChallengePossibilityDTO
import com.jaldara.emea.base_kmm.utils.AuthorizationType
import com.jaldara.emea.base_kmm.utils.extensions.filterNotNullValues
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
import io.ktor.http.contentType

/**
 * Performs the auto-reload challenge request described by [params].
 * [KtorRequestParams.emptyBaseUrl] keeps the configured base URL out of the full URL when true.
 */
@Throws(Throwable::class)
internal suspend fun StarbucksHttpClient.autoReloadRequest(
    params: KtorRequestParams,
): ResponseContainer<AutoReloadChallengePossibilityDTO> {
    val response = try {
            val apiKey = config.apiConfigProvider.key
            // USER_TOKEN requests a user token and USER_OR_APP_TOKEN a user-or-app token, and both
            // pass the request path; NONE yields null, so the Authorization entry below is null
            // before filterNotNullValues runs.
            val accessToken = when (params.tokenType) {
                AuthorizationType.USER_TOKEN ->
                    config.accessTokenUseCase.invoke(
                        AccessTokenUseCase.Params(TokenType.USER, params.url),
                    )
                AuthorizationType.USER_OR_APP_TOKEN ->
                    config.accessTokenUseCase.invoke(
                        AccessTokenUseCase.Params(TokenType.USER_OR_APP, params.url),
                    )
                AuthorizationType.NONE -> null
            }
            // A null configured base URL also becomes an empty prefix: with base "B" and path "/p"
            // the URL is "B/p", and with emptyBaseUrl set it is just "/p".
            val effectiveBaseUrl = if (params.emptyBaseUrl) "" else (config.baseUrl ?: "")
            val response =
                HttpStatement(
                    HttpRequestBuilder().apply {
                        url(effectiveBaseUrl + params.url)
                        method = params.httpMethod
                        // Map plus keeps the right-hand value, so an entry in params.headers with
                        // the same key replaces the computed Authorization, User-Agent or
                        // X-Api-Key value.
                        headers(
                            AutoReloadDisableHeaders(
                                mapOf(
                                    HttpHeaders.Authorization to accessToken?.let { "Bearer $it" },
                                    HttpHeaders.UserAgent to (
                                        "${config.marketAlias}/${config.settingsAppVersion}" +
                                            " (${config.model}; " +
                                            "Android ${config.buildVersion})"
                                    ),
                                    "X-Api-Key" to apiKey,
                                ).filterNotNullValues() + params.headers,
                            ),
                        )
                        // JSON is declared whenever there are no form fields, even if no body is
                        // sent.
                        if (params.formEncodedFields.isEmpty()) {
                            contentType(ContentType.Application.Json)
                        } else {
                            contentType(ContentType.Application.FormUrlEncoded)
                        }
                        params.queries.forEach { (key, value) -> parameter(key, value) }
                        val body = params.body
                        // An explicit body takes precedence over form fields; with neither, no
                        // body is set.
                        if (body != null) {
                            setBody(body)
                        } else if (params.formEncodedFields.isNotEmpty()) {
                            setBody(
                                FormDataContent(
                                    Parameters.build {
                                        params.formEncodedFields.forEach { (key, value) ->
                                            if (value != null) {
                                                append(key, value)
                                            }
                                        }
                                    },
                                ),
                            )
                        }
                    },
                    client,
                ).execute()
            response
        } catch (t: Throwable) {
        throw mapCommonFailure(
            mapApiFailure(t),
            params.logoutIfUnauthorized,
        )
    }
    // The body is decoded after the try block, so a decoding failure propagates without the
    // failure mapping above.
    return ResponseContainer(
        response.headers,
        response.call.body<AutoReloadChallengePossibilityDTO>(),
    )
}
