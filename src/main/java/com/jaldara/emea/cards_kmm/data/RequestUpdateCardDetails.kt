/*
 * Builds and sends one HTTP request through the given client's config and underlying client, and
 * returns the response headers with a Unit body. It picks an access token according to
 * params.tokenType and adds Authorization, User-Agent and X-Api-Key headers. It then sets a JSON
 * or form-encoded content type and body. Any exception while getting the token, building or
 * executing the request is caught and rethrown after passing through mapApiFailure and
 * mapCommonFailure.
 */
package com.jaldara.emea.cards_kmm.data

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
import io.ktor.client.statement.HttpStatement
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.ParametersBuilder
import io.ktor.http.contentType

/**
 * Failures are collected by runCatching, and the failure branch always throws, so callers get
 * either a ResponseContainer or the mapped exception.
 */
@Suppress("TooGenericExceptionCaught")
suspend inline fun requestUpdateCardDetails(
    client: StarbucksHttpClient,
    params: KtorRequestParams
): ResponseContainer<Unit> {
    val request = runCatching {
        val shortLivedToken = client.config.apiConfigProvider.key
        // USER and USER_OR_APP pass params.url to the token use case. NONE yields a null token,
        // and the Authorization entry then goes through filterNotNullValues.
        val accessToken = when (params.tokenType) {
            AuthorizationType.USER_TOKEN -> {
                client.config.accessTokenUseCase.invoke(AccessTokenUseCase.Params(TokenType.USER, params.url))
            }
            AuthorizationType.USER_OR_APP_TOKEN -> {
                client.config.accessTokenUseCase.invoke(AccessTokenUseCase.Params(TokenType.USER_OR_APP, params.url))
            }
            AuthorizationType.NONE -> {
                null
            }
        }

        // No separator is added. With baseUrl "B/" and url "cards/1" the result is "B/cards/1".
        // When emptyBaseUrl is true, params.url is used alone.
        val url = "${client.config.baseUrl.takeIf { !params.emptyBaseUrl } ?: ""}${params.url}"
        // params.headers is added after filtering, and Map plus lets the right side win on equal
        // keys, so a caller-supplied User-Agent replaces the built one.
        val headers = mapOf(
            HttpHeaders.Authorization to accessToken?.let { "Bearer $it" },
            HttpHeaders.UserAgent to with(client.config) { "$marketAlias/$settingsAppVersion ($model; Android $buildVersion)" },
            "X-Api-Key" to shortLivedToken
        ).filterNotNullValues() + params.headers

        HttpStatement(HttpRequestBuilder().apply {
            this.url(url)
            method = params.httpMethod
            headers {
                headers.forEach { (key, value) ->
                    append(key, value)
                }
            }
            // The content type depends only on whether formEncodedFields is empty, even when an
            // explicit body is also set.
            if (params.formEncodedFields.isEmpty()) {
                contentType(ContentType.Application.Json)
            } else {
                contentType(ContentType.Application.FormUrlEncoded)
            }
            params.queries.forEach { (key, value) ->
                parameter(key, value)
            }
            // An explicit body takes precedence. Form fields are encoded only when body is null,
            // and null values are skipped, so {a=1, b=null} sends only a=1.
            params.body?.let { body ->
                setBody(body)
            } ?: kotlin.run {
                if (params.formEncodedFields.isNotEmpty()) {
                    val parameters = ParametersBuilder().apply {
                        params.formEncodedFields.forEach { (key, value) ->
                            if (value != null) {
                                append(key, value)
                            }
                        }
                    }.build()
                    setBody(FormDataContent(parameters))
                }
            }
        }, client.client).execute()
    }

    return if (request.isSuccess) {
        val response = request.getOrNull()
        // The response is present on success, so !! holds here. body<Unit>() runs outside
        // runCatching, so its failures are not mapped.
        ResponseContainer(response!!.headers, response.body<Unit>())
    } else {
        // On failure exceptionOrNull is non-null. params.logoutIfUnauthorized is passed along with
        // the mapped error.
        val apiError = client.mapApiFailure(request.exceptionOrNull()!!)
        throw client.mapCommonFailure(apiError, params.logoutIfUnauthorized)
    }
}
