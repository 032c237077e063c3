/*
 * Sends one HTTP request described by the given params and decodes the response body as a UserDTO.
 * invoke gets an optional bearer token according to the params' authorization type. It then builds
 * the URL, merges default headers with the request's own, chooses JSON or form content type, and
 * adds query parameters and a body before executing. Failures while getting the token, building or
 * executing are mapped by the client and rethrown, while body decoding happens afterwards, outside
 * that handling.
 */
package com.jaldara.emea.profile_kmm.data.remote

import com.jaldara.emea.base_kmm.common.usecases.AccessTokenUseCase
import com.jaldara.emea.base_kmm.common.usecases.TokenType
import com.jaldara.emea.base_kmm.data.KtorRequestParams
import com.jaldara.emea.base_kmm.data.ResponseContainer
import com.jaldara.emea.base_kmm.data.StarbucksHttpClient
import com.jaldara.emea.base_kmm.utils.AuthorizationType
import com.jaldara.emea.base_kmm.utils.extensions.filterNotNullValues
import com.jaldara.emea.profile_kmm.data.remote.model.UserDTO
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.client.request.parameter
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.statement.HttpStatement
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.Parameters
import io.ktor.http.content.NullBody
import io.ktor.http.contentType

class ProfileApiServiceImplGetUserInlinedRequest1(
    private val client: StarbucksHttpClient,
    private val params: KtorRequestParams
) {
    suspend operator fun invoke(): ResponseContainer<UserDTO> {
        val response = try {
            val key = client.config.apiConfigProvider.key
            // For NONE the token stays null, so filterNotNullValues below drops the Authorization
            // header entirely.
            val token: String? = when (params.tokenType) {
                AuthorizationType.USER_TOKEN -> {
                    client.config.accessTokenUseCase.invoke(
                        AccessTokenUseCase.Params(
                            TokenType.USER,
                            params.url
                        )
                    )
                }
                AuthorizationType.USER_OR_APP_TOKEN -> {
                    client.config.accessTokenUseCase.invoke(
                        AccessTokenUseCase.Params(
                            TokenType.USER_OR_APP,
                            params.url
                        )
                    )
                }
                AuthorizationType.NONE -> {
                    null
                }
            }
            // When emptyBaseUrl is set, takeIf yields null and orEmpty turns it into "", so
            // params.url alone is used; otherwise base "api/" with url "user" gives "api/user".
            val fullUrl =
                StringBuilder(client.config.baseUrl.takeIf { !params.emptyBaseUrl }.orEmpty()).append(params.url).toString()
            // Default headers first; request-specific headers override them
            val combinedHeaders = mapOf(
                HttpHeaders.Authorization to token?.let { "Bearer $it" },
                HttpHeaders.UserAgent to "${client.config.marketAlias}/${client.config.settingsAppVersion} (${client.config.model}; Android ${client.config.buildVersion})",
                "X-Api-Key" to key
            ).filterNotNullValues() + params.headers
            val builder = HttpRequestBuilder().apply {
                url(fullUrl)
                method = params.httpMethod
                headers {
                    // Clearing first means only the merged map is sent, with no headers left over
                    // from the builder's defaults.
                    clear()
                    combinedHeaders.entries.forEach {
                        append(it.key, it.value)
                    }
                }
                // The content type depends only on whether form fields exist: JSON when the list
                // is empty, form-urlencoded otherwise.
                if (params.formEncodedFields.isEmpty()) {
                    contentType(ContentType.Application.Json)
                } else {
                    contentType(ContentType.Application.FormUrlEncoded)
                }
                // Each query pair is added as a URL parameter in list order.
                params.queries.forEach {
                    parameter(it.first, it.second)
                }
                when {
                    // An explicit body takes precedence over form fields, and when neither is
                    // present no body is set.
                    params.body != null -> {
                        setBody(params.body ?: NullBody)
                    }
                    params.formEncodedFields.isNotEmpty() -> {
                        val data = FormDataContent(Parameters.build {
                            params.formEncodedFields.forEach {
                                // Fields whose value is null are left out of the form.
                                it.second?.let { part -> append(it.first, part) }
                            }
                        })
                        setBody(data)
                    }
                }
            }
            // Executing inside the try routes network and client errors through the failure
            // mapping below.
            HttpStatement(builder, client.client).execute()
        } catch (e: Throwable) {
            // Every Throwable is converted by mapApiFailure and then mapCommonFailure, which is
            // given logoutIfUnauthorized, and the converted failure is thrown instead of the
            // original.
            throw with(client) { mapApiFailure(e).mapCommonFailure(params.logoutIfUnauthorized) }
        }
        // Pairs the raw response headers with the body decoded as UserDTO, and a decoding failure
        // here propagates unmapped.
        return ResponseContainer(
            response.headers,
            response.body<UserDTO>()
        )
    }
}
