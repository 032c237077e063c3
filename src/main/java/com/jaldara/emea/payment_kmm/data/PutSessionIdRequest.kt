/*
 * Builds and runs one HTTP request from KtorRequestParams and decodes the reply as an
 * AddPaymentChallengePossibilityDTO. It picks an access token by authorization type and joins the
 * base URL with the path. It merges default headers with the caller's headers and sets the content
 * type, query parameters and body before executing. Any failure up to execution is passed through
 * the client's two mappers and thrown; otherwise the response headers and decoded body are
 * returned together.
 */
package com.jaldara.emea.payment_kmm.data

import com.jaldara.emea.base_kmm.common.usecases.AccessTokenUseCase
import com.jaldara.emea.base_kmm.common.usecases.TokenType
import com.jaldara.emea.base_kmm.data.KtorRequestParams
import com.jaldara.emea.base_kmm.data.ResponseContainer
import com.jaldara.emea.base_kmm.data.StarbucksHttpClient
import com.jaldara.emea.base_kmm.data.vo.AddPaymentChallengePossibilityDTO
import com.jaldara.emea.base_kmm.utils.AuthorizationType
import com.jaldara.emea.base_kmm.utils.extensions.filterNotNullValues
import io.ktor.client.call.body
import io.ktor.client.request.headers
import io.ktor.client.request.parameter
import io.ktor.client.request.prepareRequest
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.request.forms.FormDataContent
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.Parameters
import io.ktor.http.contentType

suspend fun putSessionIdRequest(
    client: StarbucksHttpClient,
    params: KtorRequestParams
) : ResponseContainer<AddPaymentChallengePossibilityDTO> {
    val result = runCatching {
        val apiKey = client.config.apiConfigProvider.key
        // NONE gives a null token, which later drops the Authorization header.
        val accessToken = when (params.tokenType) {
            AuthorizationType.USER_TOKEN -> {
                client.config.accessTokenUseCase(AccessTokenUseCase.Params(TokenType.USER, params.url))
            }
            AuthorizationType.USER_OR_APP_TOKEN -> {
                client.config.accessTokenUseCase(AccessTokenUseCase.Params(TokenType.USER_OR_APP, params.url))
            }
            AuthorizationType.NONE -> null
        }

        // With emptyBaseUrl, params.url must already be complete; otherwise a null baseUrl adds
        // nothing, so base "a/" and url "b" give "a/b".
        val path = if (params.emptyBaseUrl) {
            StringBuilder()
                .append(params.url)
        } else {
            StringBuilder()
                .append(client.config.baseUrl ?: "")
                .append(params.url)
        }
        val urlBuilder = path

        // The User-Agent reads like "alias/version (model; Android build)". Null defaults are
        // filtered first, then params.headers is added with +, so a caller header of the same name
        // replaces the default.
        val combinedHeaders = mapOf(
            HttpHeaders.Authorization to "Bearer $accessToken".takeIf { accessToken != null },
            HttpHeaders.UserAgent to StringBuilder()
                .append(client.config.marketAlias)
                .append("/")
                .append(client.config.settingsAppVersion)
                .append(" (${client.config.model}; Android ${client.config.buildVersion})")
                .toString(),
            "X-Api-Key" to apiKey
        ).filterNotNullValues() + params.headers

        client.client.prepareRequest {
            url(urlBuilder.toString())

            method = params.httpMethod
            headers(
                block = CombinedHeadersBlock(combinedHeaders)
            )

            // Any form field makes the type form-urlencoded, even when an explicit body is also
            // set.
            if (params.formEncodedFields.isEmpty()) {
                contentType(ContentType.Application.Json)
            } else {
                contentType(ContentType.Application.FormUrlEncoded)
            }

            params.queries.forEach {
                parameter(it.first, it.second)
            }
            // An explicit body wins; form fields are encoded only when body is null.
            if (params.body != null) {
                setBody(params.body!!)
            } else if (params.formEncodedFields.isNotEmpty()) {
                // Fields without a value are left out of the form
                setBody(FormDataContent(Parameters.build {
                    params.formEncodedFields.forEach {
                        if (it.second != null) {
                            append(it.first, it.second!!)
                        }
                    }
                }))
            }
        }.execute()
    }.getOrElse {
        // The raw error goes through mapApiFailure, then mapCommonFailure with the logout flag,
        // and the result is thrown instead of returned.
        throw client.mapCommonFailure(client.mapApiFailure(it), logoutIfUnauthorized = params.logoutIfUnauthorized)
    }

    // Decoding runs outside runCatching, so a body parsing error is not passed through the failure
    // mapping.
    return ResponseContainer(
        headers = result.headers,
        data = result.body<AddPaymentChallengePossibilityDTO>()
    )
}
