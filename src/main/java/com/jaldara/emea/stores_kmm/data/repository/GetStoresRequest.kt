/*
 * Sends a stores request through the wrapped Ktor client and returns the decoded paginated stores
 * response together with its response headers. It first resolves an access token from the
 * authorization type, then joins the base URL and path, and merges the default headers with the
 * caller's headers. Next it sets the content type, the query parameters and either a raw body or
 * form fields. Request failures pass through the API and common failure mappers before being
 * rethrown.
 */
package com.jaldara.emea.stores_kmm.data.repository

import com.jaldara.emea.base_kmm.common.usecases.AccessTokenUseCase
import com.jaldara.emea.base_kmm.common.usecases.TokenType
import com.jaldara.emea.base_kmm.data.KtorRequestParams
import com.jaldara.emea.base_kmm.data.ResponseContainer
import com.jaldara.emea.base_kmm.data.StarbucksHttpClient
import com.jaldara.emea.base_kmm.data.vo.PaginatedNearbyStoresDTO
import com.jaldara.emea.base_kmm.utils.AuthorizationType
import com.jaldara.emea.base_kmm.utils.extensions.filterNotNullValues

import io.ktor.client.call.body
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.headers
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.contentType
import io.ktor.http.content.NullBody
import io.ktor.http.content.OutgoingContent
import io.ktor.http.parameters
import io.ktor.util.reflect.typeInfo
import io.ktor.util.InternalAPI

@OptIn(InternalAPI::class)
suspend fun StarbucksHttpClient.getStoresRequest(
    params: KtorRequestParams,
): ResponseContainer<PaginatedNearbyStoresDTO> = runCatching {
    val apiKey = config.apiConfigProvider.key

    // USER_TOKEN and USER_OR_APP_TOKEN ask the token use case for a token scoped to the request
    // path. NONE leaves accessToken null, so no Authorization header is sent.
    val accessToken = when (params.tokenType) {
        AuthorizationType.USER_TOKEN -> config.accessTokenUseCase.invoke(
            AccessTokenUseCase.Params(TokenType.USER, params.url),
        )
        AuthorizationType.USER_OR_APP_TOKEN -> config.accessTokenUseCase.invoke(
            AccessTokenUseCase.Params(TokenType.USER_OR_APP, params.url),
        )
        AuthorizationType.NONE -> null
    }

    val url = StringBuilder().apply {
        // When emptyBaseUrl is set, params.url is used on its own. Otherwise it is appended to
        // config.baseUrl, so base "X/" and url "stores" give "X/stores".
        append((if (params.emptyBaseUrl) null else config.baseUrl) ?: "")
        append(params.url)
    }.toString()

    // filterNotNullValues drops a missing token or key. The params.headers map is added afterwards
    // with +, so a caller header with the same name overrides the default one.
    val allHeaders = buildMap<String, String?> {
        put(HttpHeaders.Authorization, accessToken?.let { "Bearer $it" })
        put(
            HttpHeaders.UserAgent,
            "${config.marketAlias}/${config.settingsAppVersion} (${config.model}; Android ${config.buildVersion})",
        )
        put("X-Api-Key", apiKey)
    }.filterNotNullValues() +
        params.headers

    client.request {
        this.url(url)
        method = params.httpMethod
        // Replaces any default headers with the combined set.
        headers {
            clear()

            allHeaders.forEach {
                append(it.key, it.value)
            }
        }

        // Any non-empty formEncodedFields selects form-urlencoded; otherwise JSON is declared.
        if (params.formEncodedFields.isEmpty())
            contentType(ContentType.Application.Json)
        else
            contentType(ContentType.Application.FormUrlEncoded)

        for (query in params.queries) {
            // Ktor's parameter skips null values, so a query pair with a null second is omitted
            // from the URL.
            parameter(query.first, query.second)
        }
        // A non-null body takes precedence, and form fields are only encoded when body is null.
        if (params.body != null) {
            val bodyValue = params.body
            if (bodyValue == null) {
                setBody(NullBody)
                bodyType = typeInfo<Any>()
            }
            else when (bodyValue) {
                is OutgoingContent -> {
                    // OutgoingContent is passed through unchanged with no bodyType, while other
                    // objects get typeInfo<Any> for content negotiation.
                    setBody(bodyValue)
                    bodyType = null
                }
                else -> {
                    setBody(bodyValue)
                    bodyType = typeInfo<Any>()
                }
            }
        } else if (params.formEncodedFields.isNotEmpty()) {
            val formData = parameters {
                params.formEncodedFields.forEach {
                    // Null-valued fields are left out, so ("a", null) adds nothing for a.
                    if (it.second != null) {
                        append(it.first, it.second!!)
                    }
                }
            }
            val formDataContent = FormDataContent(formData)
            when (formDataContent) {
                is OutgoingContent -> {
                    setBody(formDataContent)
                    bodyType = null
                }
                else -> {
                    setBody(formDataContent)
                    bodyType = typeInfo<FormDataContent>()
                }
            }
        }
    }
}.onFailure {
    // Rethrowing here means map and getOrThrow only run on a successful request.
    throw mapCommonFailure(
        throwable = mapApiFailure(it),
        logoutIfUnauthorized = params.logoutIfUnauthorized
    )
}.map {
    ResponseContainer(
        headers = it.headers,
        data = it.call.body<PaginatedNearbyStoresDTO>(),
    )
}.getOrThrow()
