/*
 * Sends one HTTP request for a card balance reload and returns the decoded
 * ReloadChallengePossibilityDTO together with the response headers. The request is built from
 * KtorRequestParams. The URL gets the configured base URL as a prefix, and the headers combine an
 * optional bearer token, a user agent and an API key. The body is either a given object or form
 * fields. Any failure while building or executing the request goes through mapApiFailure and then
 * mapCommonFailure before being rethrown. Body decoding happens after that block, so its errors
 * are not remapped.
 */
package com.jaldara.emea.cards_kmm.data

import com.jaldara.emea.base_kmm.common.usecases.AccessTokenUseCase
import com.jaldara.emea.base_kmm.common.usecases.TokenType
import com.jaldara.emea.base_kmm.data.KtorRequestParams
import com.jaldara.emea.base_kmm.data.ResponseContainer
import com.jaldara.emea.base_kmm.data.StarbucksHttpClient
import com.jaldara.emea.base_kmm.data.vo.ReloadChallengePossibilityDTO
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

suspend fun StarbucksHttpClient.reloadCardBalanceRequest(params: KtorRequestParams): ResponseContainer<ReloadChallengePossibilityDTO> {
    val response = runCatching {
        val apiKey = config.apiConfigProvider.key

        // Resolve the bearer token required by the request, if any
        val token: String? = when (params.tokenType) {
            AuthorizationType.USER_TOKEN ->
                config.accessTokenUseCase(AccessTokenUseCase.Params(TokenType.USER, params.url))
            AuthorizationType.USER_OR_APP_TOKEN ->
                config.accessTokenUseCase(AccessTokenUseCase.Params(TokenType.USER_OR_APP, params.url))
            AuthorizationType.NONE -> null
        }

        // When emptyBaseUrl is true the base is dropped, so a params.url of "/x" is sent as just
        // "/x" instead of base plus "/x".
        val baseUrl = config.baseUrl.takeUnless { params.emptyBaseUrl }
        val requestUrl = (baseUrl ?: "") + params.url

        // Null values are filtered out, so with AuthorizationType.NONE no Authorization header is
        // sent at all. params.headers is added last, so its entries replace same-named defaults.
        val combinedHeaders = mapOf(
            HttpHeaders.Authorization to token?.let { "Bearer $it" },
            HttpHeaders.UserAgent to "${config.marketAlias}/${config.settingsAppVersion} (${config.model}; Android ${config.buildVersion})",
            "X-Api-Key" to apiKey
        ).filterNotNullValues() + params.headers

        val builder = HttpRequestBuilder().apply {
            url(requestUrl)
            method = params.httpMethod
            headers {
                // Clearing first leaves exactly the entries of combinedHeaders on the request.
                clear()
                combinedHeaders.forEach { (key, value) -> append(key, value) }
            }
            // JSON is the default, and form encoding is chosen only when at least one form field
            // is supplied.
            contentType(
                if (params.formEncodedFields.isEmpty()) ContentType.Application.Json
                else ContentType.Application.FormUrlEncoded
            )

            params.queries.forEach { parameter(it.first, it.second) }

            // An explicit body takes precedence over form fields. Form fields whose value is null
            // are left out of the encoded form.
            if (params.body != null) {
                setBody(params.body)
            } else if (params.formEncodedFields.isNotEmpty()) {
                setBody(FormDataContent(Parameters.build {
                    params.formEncodedFields.forEach { field ->
                        if (field.second != null) append(
                            field.first,
                            field.second!!
                        )
                    }
                }))
            }
        }

        HttpStatement(builder, client).execute()
    }.getOrElse {
        val exception = mapApiFailure(it)
        // The mapped exception is always thrown, so the code below runs only after execute
        // returns. logoutIfUnauthorized is forwarded unchanged.
        throw mapCommonFailure(exception, params.logoutIfUnauthorized)
    }

    // Headers come from the raw response, and deserialization here sits outside the runCatching
    // block.
    return ResponseContainer(response.headers, response.body<ReloadChallengePossibilityDTO>())
}
