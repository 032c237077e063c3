/*
 * Fetches app settings, hits arbitrary URLs and reads error-detail bodies, all through one private
 * request helper that runs on the shared client. The helper builds headers from the client config
 * and an optional bearer token chosen by the params' authorization type, then executes the call
 * and decodes the body to the requested type. Execution failures are mapped through the client's
 * failure mappers. A forbidden repository error or an auth exception refreshes the token through
 * the access token use case before one retry; any other error is rethrown.
 */
package com.jaldara.emea.base_kmm.data.preferences

import com.jaldara.emea.base_kmm.common.usecases.AccessTokenUseCase
import com.jaldara.emea.base_kmm.common.usecases.TokenType
import com.jaldara.emea.base_kmm.data.KtorRequestParams
import com.jaldara.emea.base_kmm.data.ResponseContainer
import com.jaldara.emea.base_kmm.data.StarbucksHttpClient
import com.jaldara.emea.base_kmm.data.api.errors.model.StarbucksErrorCode
import com.jaldara.emea.base_kmm.data.vo.appsettings.AppSettingsContainerDTO
import com.jaldara.emea.base_kmm.utils.AuthorizationType
import com.jaldara.emea.base_kmm.utils.errors.AuthException
import com.jaldara.emea.base_kmm.utils.errors.RepositoryException
import com.jaldara.emea.base_kmm.utils.extensions.filterNotNullValues
import io.github.aakira.napier.Napier
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.client.request.parameter
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.Parameters
import io.ktor.http.contentType

class PreferencesApiService(
    private val starbucksHttpClient: StarbucksHttpClient
) {

    /**
     * The app version and market become path segments under the config base URL. Either a user or
     * an app token is accepted, and only the decoded data is returned, without the response
     * headers.
     */
    suspend fun getAppSettings(
        market: String,
        appVersion: String
    ): AppSettingsContainerDTO {
        return request<AppSettingsContainerDTO>(
            params = KtorRequestParams(
                url = "v1/settings/android/$appVersion/$market",
                httpMethod = HttpMethod.Get,
                tokenType = AuthorizationType.USER_OR_APP_TOKEN
            )
        ).data
    }

    /**
     * Because emptyBaseUrl is set, the URL must be absolute; no Authorization header is sent, and
     * the response is only logged, never returned.
     */
    suspend fun hitUrl(url: String) {
        Napier.v { "hitUrl: $url" }
        request<HttpResponse>(
            params = KtorRequestParams(
                url = url,
                emptyBaseUrl = true,
                httpMethod = HttpMethod.Get,
                tokenType = AuthorizationType.NONE
            )
        ).data.also {
            Napier.v { "hitUrl: $it" }
        }
    }

    /**
     * Unlike hitUrl, this call needs a user token, and it reads the whole response body as text.
     */
    suspend fun getErrorDetails(
        url: String
    ): String {
        return request<HttpResponse>(
            params = KtorRequestParams(
                url = url,
                emptyBaseUrl = true,
                httpMethod = HttpMethod.Get,
                tokenType = AuthorizationType.USER_TOKEN
            )
        ).data.bodyAsText()
    }

    // Performs the request and, on a forbidden or auth error, refreshes the token and retries once.
    private suspend inline fun <reified T> request(
        params: KtorRequestParams
    ): ResponseContainer<T> = starbucksHttpClient.run {
        // The request lives in a lambda so that a retry rebuilds everything, including a fresh
        // token lookup, instead of resending the old headers.
        val call: suspend () -> ResponseContainer<T> = {
            val response = runCatching {
                val apiKey = config.apiConfigProvider.key
                val token = when (params.tokenType) {
                    AuthorizationType.USER_TOKEN ->
                        config.accessTokenUseCase(
                            AccessTokenUseCase.Params(TokenType.USER, params.url)
                        )

                    AuthorizationType.USER_OR_APP_TOKEN ->
                        config.accessTokenUseCase(
                            AccessTokenUseCase.Params(TokenType.USER_OR_APP, params.url)
                        )

                    AuthorizationType.NONE -> null
                }
                val fullUrl = (config.baseUrl.takeIf { !params.emptyBaseUrl } ?: "") + params.url
                // A null token becomes a null Authorization value, which filterNotNullValues
                // drops. params.headers is added last, so a key it shares with these defaults
                // replaces the default value.
                val combinedHeaders = mapOf(
                    HttpHeaders.Authorization to token?.let { "Bearer $it" },
                    HttpHeaders.UserAgent to "${config.marketAlias}/${config.settingsAppVersion} " +
                        "(${config.model}; Android ${config.buildVersion})",
                    "X-Api-Key" to apiKey
                ).filterNotNullValues() + params.headers
                val builder = HttpRequestBuilder().apply {
                    url(fullUrl)
                    method = params.httpMethod
                    headers {
                        // Clearing first means only the combined headers are sent.
                        clear()
                        combinedHeaders.forEach { (key, value) -> append(key, value) }
                    }
                    // JSON is the content type unless form fields exist.
                    if (params.formEncodedFields.isEmpty()) {
                        contentType(ContentType.Application.Json)
                    } else {
                        contentType(ContentType.Application.FormUrlEncoded)
                    }
                    for (query in params.queries) {
                        parameter(query.first, query.second)
                    }
                    // An explicit body wins over form fields, and form fields with null values are
                    // left out of the encoded form.
                    if (params.body != null) {
                        setBody(params.body)
                    } else if (params.formEncodedFields.isNotEmpty()) {
                        setBody(
                            FormDataContent(
                                Parameters.build {
                                    for ((key, value) in params.formEncodedFields) {
                                        if (value != null) {
                                            append(key, value)
                                        }
                                    }
                                }
                            )
                        )
                    }
                }
                // Only building and executing sit inside runCatching. Decoding at the next step
                // happens outside the mapping, so its errors reach the retry check unmapped.
                HttpStatement(builder, client).execute()
            }.getOrElse { error ->
                throw mapCommonFailure(mapApiFailure(error), params.logoutIfUnauthorized)
            }
            ResponseContainer(response.headers, response.body<T>())
        }
        // Any error goes to refreshTokenOrRethrow. If that returns, the call runs once more, and a
        // second failure propagates to the caller.
        try {
            call()
        } catch (error: Throwable) {
            refreshTokenOrRethrow(params = params, error = error)
            call()
        }
    }

    /**
     * Refreshing stores nothing here. The retry picks up the new token by calling the access token
     * use case again.
     */
    private suspend fun StarbucksHttpClient.refreshTokenOrRethrow(
        params: KtorRequestParams,
        error: Throwable
    ) {
        if (
            (
                error is RepositoryException &&
                    error.apiError.isCode(StarbucksErrorCode.FORBIDDEN())
                ) ||
            error is AuthException
        ) {
            // Refresh token types mirror the original types. For NONE nothing is refreshed, but
            // the caller still retries once.
            when (params.tokenType) {
                AuthorizationType.USER_TOKEN ->
                    config.accessTokenUseCase(
                        AccessTokenUseCase.Params(
                            TokenType.REFRESH_USER,
                            params.url
                        )
                    )

                AuthorizationType.USER_OR_APP_TOKEN ->
                    config.accessTokenUseCase(
                        AccessTokenUseCase.Params(
                            TokenType.REFRESH_USER_OR_APP,
                            params.url
                        )
                    )

                else -> Unit
            }
        } else {
            // Errors other than forbidden or auth failures end the request without a retry.
            throw error
        }
    }
}
