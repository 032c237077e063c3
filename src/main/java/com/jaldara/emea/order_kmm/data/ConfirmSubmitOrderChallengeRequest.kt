/*
 * Builds and executes one HTTP request from KtorRequestParams and returns the response headers
 * with the body decoded as SubmitOrderDTO. The authorization type selects the token source, and
 * the token, user agent and API key become default headers that the caller's headers then extend.
 * URL, method, content type, query parameters and body all come from the same params. Any
 * exception raised while resolving the token, building or executing the request goes through the
 * client's API and common failure mappers and is thrown.
 */
package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.base_kmm.common.usecases.AccessTokenUseCase
import com.jaldara.emea.base_kmm.common.usecases.TokenType
import com.jaldara.emea.base_kmm.data.KtorRequestParams
import com.jaldara.emea.base_kmm.data.ResponseContainer
import com.jaldara.emea.base_kmm.data.StarbucksHttpClient
import com.jaldara.emea.base_kmm.utils.AuthorizationType
import com.jaldara.emea.base_kmm.utils.extensions.filterNotNullValues
import com.jaldara.emea.order_kmm.data.vo.SubmitOrderDTO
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
import io.ktor.http.ParametersBuilder
import io.ktor.http.contentType
import io.ktor.util.reflect.typeInfo

suspend fun confirmSubmitOrderChallengeRequest(
    client: StarbucksHttpClient,
    params: KtorRequestParams,
): ResponseContainer<SubmitOrderDTO> {
    val result: Result<HttpResponse> = runCatching {
        val config = client.config
        val apiKey = config.apiConfigProvider.key

        // Resolve the bearer token required by the request's authorization type
        val token: String? = when (params.tokenType) {
            AuthorizationType.USER_TOKEN ->
                config.accessTokenUseCase.invoke(AccessTokenUseCase.Params(TokenType.USER, params.url))
            AuthorizationType.USER_OR_APP_TOKEN ->
                config.accessTokenUseCase.invoke(AccessTokenUseCase.Params(TokenType.USER_OR_APP, params.url))
            // A null token yields a null Authorization value, which the non-null filtering below
            // removes, so the header is not sent.
            AuthorizationType.NONE -> null
        }

        val baseUrl = if (params.emptyBaseUrl) null else config.baseUrl
        // When emptyBaseUrl is set, params.url is used on its own and must already be complete;
        // otherwise it is appended to config.baseUrl with no separator inserted.
        val fullUrl = (baseUrl ?: "") + params.url

        // Example user agent: alias XX, version 1.2, model M, build 13 give "XX/1.2 (M; Android
        // 13)"; the map plus lets a caller header with the same name replace a default.
        val combinedHeaders = mapOf(
            HttpHeaders.Authorization to token?.let { "Bearer $it" },
            HttpHeaders.UserAgent to "${config.marketAlias}/${config.settingsAppVersion} " +
                "(${config.model}; Android ${config.buildVersion})",
            "X-Api-Key" to apiKey,
        ).filterNotNullValues() + params.headers

        val builder = HttpRequestBuilder().apply {
            url(fullUrl)
            method = params.httpMethod
            // CombinedHeadersAction clears the builder first, so only combinedHeaders remain here;
            // Content-Type is set afterwards and is kept.
            headers(CombinedHeadersAction(combinedHeaders))
            // JSON is the default; any form field, even one whose value is null, switches the type
            // to form-url-encoded.
            if (params.formEncodedFields.isEmpty()) {
                contentType(ContentType.Application.Json)
            } else {
                contentType(ContentType.Application.FormUrlEncoded)
            }
            params.queries.forEach { (key, value) -> parameter(key, value) }

            val body: Any? = params.body
            // A non-null body takes precedence, and the form fields are then not sent.
            if (body != null) {
                setBody(body)
            } else if (params.formEncodedFields.isNotEmpty()) {
                // Only fields with a value are sent in the form body
                val formParameters = ParametersBuilder().apply {
                    params.formEncodedFields.forEach { (key, value) ->
                        if (value != null) append(key, value)
                    }
                }.build()
                setBody(FormDataContent(formParameters))
            }
        }

        HttpStatement(builder, client.client).execute()
    }

    val failure = result.exceptionOrNull()
    if (failure != null) {
        // Both mappers run, API mapping first, and logoutIfUnauthorized tells the common mapper
        // whether an unauthorized failure should log out.
        throw client.mapCommonFailure(client.mapApiFailure(failure), params.logoutIfUnauthorized)
    }

    val response = result.getOrThrow()
    val headers = response.headers
    // This decode runs outside runCatching, so its failures skip the mappers; a null body fails
    // the non-null cast with an exception.
    val dto = response.call.bodyNullable(typeInfo<SubmitOrderDTO>()) as SubmitOrderDTO
    return ResponseContainer(headers, dto)
}
