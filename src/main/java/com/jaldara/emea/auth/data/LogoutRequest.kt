/*
 * Sends a logout HTTP request through the wrapped Ktor client and returns the reply's headers and
 * body in a ResponseContainer. It first resolves an access token for the requested authorization
 * type. It then builds the URL and a header map from the client config and params, and hands the
 * headers to CombinedHeadersBlock, which clears the builder before appending them. Failures while
 * building or sending are passed through the client's failure mappers and rethrown.
 */
package com.jaldara.emea.auth.data

import com.jaldara.emea.base_kmm.common.usecases.AccessTokenUseCase
import com.jaldara.emea.base_kmm.common.usecases.TokenType
import com.jaldara.emea.base_kmm.data.KtorRequestParams
import com.jaldara.emea.base_kmm.data.ResponseContainer
import com.jaldara.emea.base_kmm.data.StarbucksHttpClient
import com.jaldara.emea.base_kmm.utils.AuthorizationType
import com.jaldara.emea.base_kmm.utils.extensions.filterNotNullValues
import io.ktor.client.call.body
import io.ktor.client.request.headers
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.forms.FormDataContent
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.Parameters
import io.ktor.http.contentType
import io.ktor.http.content.OutgoingContent
import io.ktor.util.reflect.typeInfo

internal suspend fun logoutRequest(client: StarbucksHttpClient, params: KtorRequestParams): ResponseContainer<Unit> {
    val response =
        try {
            val apiKey = with(client.config) { apiConfigProvider.key }
            // USER_TOKEN and USER_OR_APP_TOKEN ask accessTokenUseCase for a token of the matching
            // TokenType, scoped to params.url; NONE yields null, so no Authorization header is
            // sent.
            val accessToken: String? =
                when (params.tokenType) {
                    AuthorizationType.USER_TOKEN ->
                        client.config.accessTokenUseCase(
                            AccessTokenUseCase.Params(
                                type = TokenType.USER,
                                url = params.url,
                            ),
                        )
                    AuthorizationType.USER_OR_APP_TOKEN ->
                        client.config.accessTokenUseCase(
                            AccessTokenUseCase.Params(
                                type = TokenType.USER_OR_APP,
                                url = params.url,
                            ),
                        )
                    AuthorizationType.NONE -> null
                }

            // A base of "a/" with url "logout" gives "a/logout", while emptyBaseUrl gives just
            // "logout".
            val baseUrlToUse = if (params.emptyBaseUrl) null else client.config.baseUrl
            val urlToUse = "${baseUrlToUse ?: ""}${params.url}"

            // Null values, such as Authorization without a token, are dropped first. Entries in
            // params.headers are added afterwards, so they replace a default with the same key.
            val headersToUse =
                mapOf(
                    HttpHeaders.Authorization to accessToken?.let { "Bearer $accessToken" },
                    HttpHeaders.UserAgent to "${client.config.marketAlias}/${client.config.settingsAppVersion} (${client.config.model}; Android ${client.config.buildVersion})",
                    "X-Api-Key" to apiKey,
                ).filterNotNullValues() + params.headers

            client.client.request(urlToUse) {
                method = params.httpMethod
                // CombinedHeadersBlock clears the builder first, so only headersToUse remain as
                // headers.
                headers(CombinedHeadersBlock(headersToUse))
                if (params.formEncodedFields.isEmpty()) {
                    contentType(ContentType.Application.Json)
                } else {
                    contentType(ContentType.Application.FormUrlEncoded)
                }
                params.queries.forEach { parameter(it.first, it.second) }
                // An explicit body wins. A form body is built only when the body is null and form
                // fields exist, and fields with a null value are skipped.
                params.body?.let {
                    when (it) {
                        is OutgoingContent -> setBody(it)
                        else -> setBody(body = it, bodyType = typeInfo<Any>())
                    }
                } ?: takeIf { params.formEncodedFields.isNotEmpty() }?.let {
                    setBody(
                        body =
                            FormDataContent(
                                Parameters.build {
                                    for (field in params.formEncodedFields) {
                                        if (field.second != null) {
                                            append(field.first, field.second!!)
                                        }
                                    }
                                },
                            ),
                    )
                }
            }
        } catch (e: Throwable) {
            // Any Throwable is mapped and rethrown, with logoutIfUnauthorized passed to the common
            // mapping.
            throw with(client) { mapApiFailure(e).mapCommonFailure(params.logoutIfUnauthorized) }
        }
    // The body is read outside the try, so a failure here is thrown without mapping.
    return ResponseContainer(response.headers, response.body<Unit>())
}
