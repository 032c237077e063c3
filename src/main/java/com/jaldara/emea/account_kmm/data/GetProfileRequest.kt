/*
 * Builds, sends and decodes one authenticated HTTP request described by KtorRequestParams,
 * returning the response headers with the body read as ProfileDTO. A token is fetched first
 * according to the authorization type, then default and caller headers are merged, and the URL,
 * method, content type, queries and body are set on a request builder. The builder is executed
 * through the wrapped client. Any failure while fetching the token, building or sending is mapped
 * and rethrown rather than returned.
 */
package com.jaldara.emea.account_kmm.data

import com.jaldara.emea.account_kmm.models.ProfileDTO
import com.jaldara.emea.base_kmm.common.usecases.AccessTokenUseCase
import com.jaldara.emea.base_kmm.common.usecases.TokenType
import com.jaldara.emea.base_kmm.data.KtorRequestParams
import com.jaldara.emea.base_kmm.data.ResponseContainer
import com.jaldara.emea.base_kmm.data.StarbucksHttpClient
import com.jaldara.emea.base_kmm.utils.AuthorizationType
import com.jaldara.emea.base_kmm.utils.extensions.filterNotNullValues

import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.headers
import io.ktor.client.request.parameter
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.Parameters
import io.ktor.http.contentType

suspend fun StarbucksHttpClient.getProfileRequest(params: KtorRequestParams): ResponseContainer<ProfileDTO> {
    val result = runCatching {
        val key = config.apiConfigProvider.key
        // NONE gives a null token, so filterNotNullValues below drops the Authorization header
        // entirely.
        val accessToken = when (params.tokenType) {
            AuthorizationType.USER_TOKEN -> {
                config.accessTokenUseCase.invoke(
                    AccessTokenUseCase.Params(
                        TokenType.USER,
                        params.url
                    )
                )
            }

            AuthorizationType.USER_OR_APP_TOKEN -> {
                config.accessTokenUseCase.invoke(
                    AccessTokenUseCase.Params(
                        TokenType.USER_OR_APP,
                        params.url
                    )
                )
            }

            AuthorizationType.NONE -> null
        }
        // With emptyBaseUrl set, the base becomes "" and params.url must already be complete;
        // otherwise base "B/" plus url "profile" gives "B/profile".
        val baseUrl = config.baseUrl.takeIf { !params.emptyBaseUrl }.orEmpty()
        val fullUrl = baseUrl + params.url
        // params.headers is added after the defaults, so a key present in both keeps the caller's
        // value.
        val combinedHeaders = mapOf(
            HttpHeaders.Authorization to accessToken?.let { "Bearer $it" },
            HttpHeaders.UserAgent to "${config.marketAlias}/${config.settingsAppVersion} (${config.model}; Android ${config.buildVersion})",
            "X-Api-Key" to key
        ).filterNotNullValues() + params.headers
        val builder = HttpRequestBuilder().apply {
            url(fullUrl)
            method = params.httpMethod
            // Replaces every header already on the builder with exactly the merged map.
            headers(ResetPasswordHeaders(combinedHeaders))
            // The content type depends only on whether form fields exist, not on whether a body is
            // set.
            if (params.formEncodedFields.isEmpty()) {
                contentType(ContentType.Application.Json)
            } else {
                contentType(ContentType.Application.FormUrlEncoded)
            }
            params.queries.forEach {
                parameter(it.first, it.second)
            }
            val body = params.body
            // An explicit body wins; form fields are encoded only when the body is null.
            if (body != null) {
                setBody(body)
            } else if (params.formEncodedFields.isNotEmpty()) {
                // Fields without a value are left out of the form.
                setBody(
                    FormDataContent(
                        Parameters.build {
                            params.formEncodedFields.forEach { field ->
                                if (field.second != null) {
                                    append(field.first, field.second!!)
                                }
                            }
                        }
                    )
                )
            }
        }
        // Running inside runCatching captures token, network and execution errors here instead of
        // letting them escape.
        HttpStatement(builder, client).execute()
    }
    val failure = result.exceptionOrNull()
    if (failure != null) {
        // The mapped error is told whether a 401-style failure should also trigger logout.
        throw mapApiFailure(failure).mapCommonFailure(params.logoutIfUnauthorized)
    }
    val response: HttpResponse = result.getOrThrow()
    // Body decoding happens outside runCatching, so a decode error propagates without going
    // through the failure mapping.
    return ResponseContainer(
        response.headers,
        response.body<ProfileDTO>()
    )
}
