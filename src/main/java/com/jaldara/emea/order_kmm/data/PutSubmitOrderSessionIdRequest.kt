/*
 * Sends one HTTP request described by KtorRequestParams and decodes the reply as a
 * SubmitOrderChallengePossibilityDTO wrapped with the response headers. It picks a bearer token by
 * authorization type, joins the URL, merges default and request headers, and chooses a JSON or
 * form body before executing the statement. Any failure while building or executing is rethrown
 * after mapApiFailure and then mapCommonFailure.
 */
package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.base_kmm.common.usecases.AccessTokenUseCase
import com.jaldara.emea.base_kmm.common.usecases.TokenType
import com.jaldara.emea.base_kmm.data.KtorRequestParams
import com.jaldara.emea.base_kmm.data.ResponseContainer
import com.jaldara.emea.base_kmm.data.StarbucksHttpClient
import com.jaldara.emea.base_kmm.utils.AuthorizationType
import com.jaldara.emea.base_kmm.utils.extensions.filterNotNullValues
import com.jaldara.emea.order_kmm.data.vo.SubmitOrderChallengePossibilityDTO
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

suspend inline fun putSubmitOrderSessionIdRequest(httpClient: StarbucksHttpClient, requestParams: KtorRequestParams): ResponseContainer<SubmitOrderChallengePossibilityDTO> {
    val data = runCatching {
        val apiKey = httpClient.config.apiConfigProvider.key
        // USER_TOKEN and USER_OR_APP_TOKEN ask the access token use case for a token scoped to
        // this request URL, while NONE leaves it null so the Authorization entry is dropped below.
        val token: String? = when (requestParams.tokenType) {
            AuthorizationType.USER_TOKEN -> httpClient.config.accessTokenUseCase.invoke(AccessTokenUseCase.Params(TokenType.USER, requestParams.url))
            AuthorizationType.USER_OR_APP_TOKEN -> httpClient.config.accessTokenUseCase.invoke(AccessTokenUseCase.Params(TokenType.USER_OR_APP, requestParams.url))
            AuthorizationType.NONE -> null
        }
        // With emptyBaseUrl set, requestParams.url is used as is; otherwise it is appended to the
        // base, e.g. base "B" and url "/orders" give "B/orders".
        val baseUrl = if (requestParams.emptyBaseUrl) null else httpClient.config.baseUrl
        val url = (baseUrl ?: "") + requestParams.url
        // Default headers without null values, then the request's own headers on top
        val combinedHeaders = mapOf(
            HttpHeaders.Authorization to (if (token != null) "Bearer $token" else null),
            HttpHeaders.UserAgent to httpClient.config.marketAlias + "/" + httpClient.config.settingsAppVersion + " (" + httpClient.config.model + "; Android " + httpClient.config.buildVersion + ")",
            "X-Api-Key" to apiKey
        ).filterNotNullValues() + requestParams.headers
        val httpStatement = HttpStatement(HttpRequestBuilder().apply {
            url(url)
            method = requestParams.httpMethod
            headers(CombinedHeadersBlock(combinedHeaders))
            // The content type depends only on whether form fields exist, even when a body is also
            // set.
            if (requestParams.formEncodedFields.isEmpty()) {
                contentType(ContentType.Application.Json)
            } else {
                contentType(ContentType.Application.FormUrlEncoded)
            }
            for (pair in requestParams.queries) {
                parameter(pair.first, pair.second)
            }
            // An explicit body wins over form fields, so the fields are then not sent.
            if (requestParams.body != null) {
                setBody(requestParams.body)
            } else if (requestParams.formEncodedFields.isNotEmpty()) {
                // Fields with null values are skipped, e.g. ("a","1") and ("b",null) send only
                // a=1.
                val queryParams = Parameters.build {
                    for (field in requestParams.formEncodedFields) {
                        val second = field.second
                        if (second != null) {
                            append(field.first, second)
                        }
                    }
                }
                setBody(FormDataContent(queryParams))
            }
        }, httpClient.client)
        // Executing inside runCatching lets network and token errors reach the mapping below.
        httpStatement.execute()
    }
    val e = data.exceptionOrNull()
    if (e != null) {
        // The logoutIfUnauthorized flag is passed on so the common mapping can decide on logout.
        throw httpClient.mapCommonFailure(httpClient.mapApiFailure(e), requestParams.logoutIfUnauthorized)
    }
    val response = data.getOrThrow()
    val headers = response.headers
    // Body decoding runs outside runCatching, so its errors propagate unmapped.
    return ResponseContainer(headers, response.call.body<SubmitOrderChallengePossibilityDTO>())
}
