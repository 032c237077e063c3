/*
 * Sends one HTTP request through the Ktor client held by StarbucksHttpClient, then reads the reply
 * body as a ReloadChallengePossibilityDTO and returns it with the response headers in a
 * ResponseContainer. The HTTP method, path, queries, headers and body all come from
 * KtorRequestParams. The client config supplies the API key, the access token, the base URL and
 * the user-agent fields. Any throwable from token lookup or the request is passed through
 * mapApiFailure and then mapCommonFailure, and the result is rethrown.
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
import io.ktor.client.request.headers
import io.ktor.client.request.parameter
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.Parameters
import io.ktor.http.contentType
import io.ktor.http.content.NullBody
import io.ktor.http.content.OutgoingContent
import io.ktor.util.reflect.typeInfo
import io.ktor.util.InternalAPI

/**
 * The opt-in covers the direct body and bodyType assignment and the bodyNullable read below.
 */
@OptIn(InternalAPI::class)
suspend fun putReloadSessionIdRequest(
    client: StarbucksHttpClient,
    params: KtorRequestParams
): ResponseContainer<ReloadChallengePossibilityDTO> {
    // Token lookup and the request share one failure path through mapApiFailure
    val response = try {
        val apiKey = client.config.apiConfigProvider.key

        // USER and USER_OR_APP ask accessTokenUseCase for a token of the matching type for this
        // url. NONE gives null, which leaves out the Authorization header.
        val token = when(params.tokenType) {
            AuthorizationType.USER_TOKEN -> client.config.accessTokenUseCase(
                AccessTokenUseCase.Params(type = TokenType.USER, url = params.url)
            ) as String?
            AuthorizationType.NONE -> null
            AuthorizationType.USER_OR_APP_TOKEN -> client.config.accessTokenUseCase(
                    AccessTokenUseCase.Params(type = TokenType.USER_OR_APP, url = params.url)) as String?
        }

        // With emptyBaseUrl set, params.url is used alone. Otherwise a null baseUrl falls back to
        // "", so base "b" and url "/cards" give "b/cards".
        val targetUrl =
            (if (params.emptyBaseUrl) {
                ""
            } else {
                client.config.baseUrl
            } ?: "") + params.url
        // filterNotNullValues drops entries whose value is null. params.headers is added
        // afterwards, so a key it repeats replaces the computed value.
        val combinedHeaders = mapOf(
            HttpHeaders.Authorization to token?.let { "Bearer $it" },
            HttpHeaders.UserAgent to "${client.config.marketAlias}/${client.config.settingsAppVersion} (${client.config.model}; Android ${client.config.buildVersion})",
            "X-Api-Key" to apiKey
        ).filterNotNullValues().plus(params.headers)
        client.client.request(targetUrl) {

            method = params.httpMethod
            headers {
                // Clears any headers already on this builder, so only combinedHeaders are sent
                // from here.
                clear()
                for ((key, value) in combinedHeaders) {
                    append(key, value)
                }
            }
            // JSON is the content type unless any form field is present.
            if (params.formEncodedFields.isEmpty()) {
                contentType(ContentType.Application.Json)
            } else {
                contentType(ContentType.Application.FormUrlEncoded)
            }
            for (queryParam in params.queries) {
                parameter(queryParam.first, queryParam.second)
            }
            when {
                // A non-null body takes precedence over form fields. The content type is still
                // form-url-encoded whenever form fields exist.
                params.body != null -> when (val body = params.body) {
                null -> {
                    this.body = NullBody
                    bodyType = typeInfo<Any>()
                }
                is OutgoingContent -> setBody(body)
                else -> setBody(body)
            }
            params.formEncodedFields.isNotEmpty() -> {
                setBody(
                    FormDataContent(
                        Parameters.build {
                            // Fields with null values are skipped, so the !! that follows never
                            // meets null.
                            params.formEncodedFields.filterNot { it.second == null }.forEach {
                                append(it.first, it.second!!)
                            }
                        }
                    )
                )
                }
            }
        }
    } catch (t: Throwable) {
        throw client.mapCommonFailure(
            client.mapApiFailure(t),
            params.logoutIfUnauthorized)
    }

    val headers = response.headers
    // This read is outside the try, so its errors skip the failure mapping. A null body fails the
    // cast.
    val dto = response.call.bodyNullable(typeInfo<ReloadChallengePossibilityDTO>()) as ReloadChallengePossibilityDTO
    return ResponseContainer(headers, dto)
}
