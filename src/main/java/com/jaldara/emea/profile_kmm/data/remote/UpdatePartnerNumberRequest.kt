/*
 * Performs one HTTP call described by KtorRequestParams through the shared client and returns only
 * the response headers, with a Unit body. It picks an access token from the requested
 * authorization type, joins the configured base URL to the request path, and merges default
 * headers with the caller's headers. It then sends either a JSON body or a form-encoded body. Any
 * thrown failure is mapped to an API failure and then to a common failure, which receives the
 * logout-if-unauthorized flag, and is rethrown.
 */
package com.jaldara.emea.profile_kmm.data.remote

import com.jaldara.emea.base_kmm.common.usecases.AccessTokenUseCase
import com.jaldara.emea.base_kmm.common.usecases.TokenType
import com.jaldara.emea.base_kmm.data.KtorRequestParams
import com.jaldara.emea.base_kmm.data.ResponseContainer
import com.jaldara.emea.base_kmm.data.StarbucksHttpClient
import com.jaldara.emea.base_kmm.utils.AuthorizationType
import com.jaldara.emea.base_kmm.utils.extensions.filterNotNullValues
import io.ktor.client.call.body
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.headers
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.Parameters
import io.ktor.http.contentType

internal suspend fun StarbucksHttpClient.updatePartnerNumberRequest(
    params: KtorRequestParams
): ResponseContainer<Unit> {
    return try {
        val key = config.apiConfigProvider.key

        // A NONE authorization type yields null, which later drops the Authorization header
        // entirely.
        val accessToken = when (params.tokenType) {
            AuthorizationType.USER_TOKEN -> config.accessTokenUseCase.invoke(
                AccessTokenUseCase.Params(
                    TokenType.USER,
                    params.url
                )
            )
            AuthorizationType.USER_OR_APP_TOKEN -> config.accessTokenUseCase.invoke(
                AccessTokenUseCase.Params(
                    TokenType.USER_OR_APP,
                    params.url
                )
            )
            AuthorizationType.NONE -> null
        }

        // The base URL is left out when the request asks for it or none is configured
        val finalUrl = "${(if (params.emptyBaseUrl) null else config.baseUrl) ?: ""}${params.url}"

        // Null values such as a missing token are filtered out first; caller headers are added
        // afterwards, so a caller header with the same name replaces the default one.
        val headers = mapOf(
            HttpHeaders.Authorization to accessToken?.let { "Bearer $accessToken" },
            HttpHeaders.UserAgent to "${config.marketAlias}/${config.settingsAppVersion} (${config.model}; Android ${config.buildVersion})",
            "X-Api-Key" to key,
        ).filterNotNullValues() + params.headers

        client.request(finalUrl) {
            method = params.httpMethod
            headers {
                headers.forEach { (name, value) -> append(name, value) }
            }
            if (params.formEncodedFields.isEmpty()) {
                contentType(ContentType.Application.Json)
            } else {
                contentType(ContentType.Application.FormUrlEncoded)
            }
            params.queries.forEach { parameter(it.first, it.second) }
            // An explicit body takes priority over form fields, which are only encoded when no
            // body is given.
            if (params.body != null) {
                setBody(params.body)
            } else if (params.formEncodedFields.isNotEmpty()) {
                setBody(
                    FormDataContent(
                        Parameters.build {
                            params.formEncodedFields.forEach {
                                // Form fields with null values are skipped rather than sent empty.
                                if (it.second != null) {
                                    append(it.first, it.second!!)
                                }
                            }
                        }
                    )
                )
            }
        }
    } catch (exception: Throwable) {
        // Throwing here means callers never receive a failed ResponseContainer, only an exception.
        throw mapApiFailure(exception).mapCommonFailure(params.logoutIfUnauthorized)
    }.run {
        ResponseContainer(
            headers = this.headers,
            data = body<Unit>(),
        )
    }
}
