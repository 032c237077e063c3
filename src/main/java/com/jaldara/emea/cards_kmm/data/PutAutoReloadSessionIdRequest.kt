/*
 * Sends one HTTP request described by KtorRequestParams and returns the reply decoded as an
 * AutoReloadChallengePossibilityDTO, together with the response headers. It first gets an optional
 * access token, then builds the URL and headers, and then picks the content type and body.
 * Failures raised while fetching the token or sending the request go through the client's API and
 * common failure mappers and are rethrown.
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
import io.ktor.client.request.headers
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.request.forms.FormDataContent
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.Parameters
import io.ktor.http.contentType

suspend fun putAutoReloadSessionIdRequest(
    client: StarbucksHttpClient,
    params: KtorRequestParams
): ResponseContainer<AutoReloadChallengePossibilityDTO> = runCatching {
    val key: String? = client.config.apiConfigProvider.key
    val tokenType = params.tokenType
    // The token kind follows the authorization type. NONE gives null, which later drops the
    // Authorization header entirely.
    val userAccessToken: String? = when (tokenType) {
        AuthorizationType.USER_TOKEN -> client.config.accessTokenUseCase.invoke(
            AccessTokenUseCase.Params(
                type = TokenType.USER,
                url = params.url
            )
        )

        AuthorizationType.USER_OR_APP_TOKEN -> client.config.accessTokenUseCase.invoke(
            AccessTokenUseCase.Params(
                type = TokenType.USER_OR_APP,
                url = params.url
            )
        )

        AuthorizationType.NONE -> null
    }
    // With emptyBaseUrl set, params.url is used as is. For example, base "a/" with url "b" gives
    // "a/b", but only "b" when the flag is true.
    val path = (client.config.baseUrl.takeUnless { params.emptyBaseUrl } ?: "") + params.url
    // A missing token or key drops that header. Because params.headers is added with map plus, any
    // of its entries with the same name replace the computed ones.
    val combinedHeaders = mapOf(
        HttpHeaders.Authorization to userAccessToken?.let { "Bearer $it" },
        HttpHeaders.UserAgent to "${client.config.marketAlias}/${client.config.settingsAppVersion} (${client.config.model}; Android ${client.config.buildVersion})",
        "X-Api-Key" to key
    ).filterNotNullValues() + params.headers
    return@runCatching client.client.request {
        method = params.httpMethod
        url(path)

        headers {
            // Clearing first means only combinedHeaders are sent.
            clear()
            combinedHeaders.forEach { append(it.key, it.value) }
        }

        // The content type follows whether form fields exist, even when a raw body is also set.
        if (params.formEncodedFields.isEmpty())
            contentType(ContentType.Application.Json)
        else
            contentType(ContentType.Application.FormUrlEncoded)

        params.queries.forEach {
            parameter(it.first, it.second)
        }
        val body = params.body
        // A raw body takes priority over form fields. When neither is given, no body is set.
        if (body != null) {
            setBody(body)
        } else if (params.formEncodedFields.isNotEmpty()) {
            // Form fields without a value are left out of the form body
            val formData = FormDataContent(Parameters.build {
                params.formEncodedFields.forEach {
                    if (it.second != null) append(it.first, it.second!!)
                }
            })
            setBody(formData)
        }
    }
}.map {
    return@map ResponseContainer(
        headers = it.headers,
        data = it.body<AutoReloadChallengePossibilityDTO>(),
    )
}.getOrElse {
    // The API mapper runs first, and its result feeds the common mapper along with the logout
    // flag. Decoding errors raised inside map are not caught here.
    throw client.mapCommonFailure(
        client.mapApiFailure(it),
        params.logoutIfUnauthorized
    )
}
