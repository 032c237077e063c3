/*
 * Performs one HTTP request through the client's Ktor instance and decodes the reply as a
 * paginated nutrition DTO. It first resolves an optional access token by authorization type, then
 * builds the URL and header set. Inside the request builder it sets the method, content type,
 * query parameters and body. Failures up to receiving the response pass through the client's API
 * and common failure mappers before being rethrown.
 */
package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.base_kmm.common.usecases.AccessTokenUseCase
import com.jaldara.emea.base_kmm.common.usecases.TokenType
import com.jaldara.emea.base_kmm.data.KtorRequestParams
import com.jaldara.emea.base_kmm.data.ResponseContainer
import com.jaldara.emea.base_kmm.data.StarbucksHttpClient
import com.jaldara.emea.base_kmm.utils.AuthorizationType
import com.jaldara.emea.base_kmm.utils.extensions.filterNotNullValues
import com.jaldara.emea.order_kmm.data.vo.ProductsNutritionItemsPaginatedDTO
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.headers
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.ParametersBuilder
import io.ktor.http.contentType
import io.ktor.http.content.NullBody
import io.ktor.http.content.OutgoingContent
import io.ktor.util.InternalAPI
import io.ktor.util.reflect.typeInfo

@OptIn(InternalAPI::class)
public suspend fun requestProductsNutrition(client: StarbucksHttpClient,
        params: KtorRequestParams): ResponseContainer<ProductsNutritionItemsPaginatedDTO> {
    // Failures while fetching the token or executing the request are mapped; body decoding errors propagate unchanged.
    val response: HttpResponse = try {
        val apiKey: String = client.config.apiConfigProvider.key
        // NONE skips the token use case entirely, so no Authorization header is produced. The
        // other two types differ only in the TokenType passed with the request path.
        val accessToken: String? = when (params.tokenType) {
            AuthorizationType.USER_TOKEN ->
                client.config.accessTokenUseCase.invoke(AccessTokenUseCase.Params(
                    TokenType.USER, params.url)) as String?
            AuthorizationType.USER_OR_APP_TOKEN ->
                client.config.accessTokenUseCase.invoke(AccessTokenUseCase.Params(
                    TokenType.USER_OR_APP, params.url)) as String?
            AuthorizationType.NONE -> null
        }
        // With emptyBaseUrl, params.url is used unchanged, for example as an absolute URL. A null
        // base URL also leaves just params.url.
        val newUrl: String = (if (params.emptyBaseUrl) {
            ""
        } else {
            (client.config.baseUrl ?: "")
        }) + params.url
        // Null values are dropped, so Authorization appears only when a token exists.
        // params.headers is added last, so on a key clash its value replaces the computed one.
        val newHeaders: Map<String, String> = mapOf(HttpHeaders.Authorization to
            (if (accessToken != null) "Bearer ${accessToken}" else null), HttpHeaders.UserAgent to
            "${client.config.marketAlias}/${client.config.settingsAppVersion} (${client.config.model}; Android ${client.config.buildVersion})",
            "X-Api-Key" to apiKey).filterNotNullValues() + params.headers
        client.client.request {
            url(urlString = newUrl)
            method = params.httpMethod
            headers {
                // Removes anything already in the builder, so exactly the newHeaders entries are
                // sent.
                clear()
                for ((key, value) in newHeaders) {
                    append(key, value)
                }
            }
            // Form encoding is declared whenever form fields exist, even if an explicit body is
            // also set.
            contentType(if (params.formEncodedFields.isEmpty()) {
                ContentType.Application.Json
            } else {
                ContentType.Application.FormUrlEncoded
            })
            params.queries.forEach {
                parameter(it.first, it.second)
            }
            // An explicit body takes precedence over form fields, which are then not encoded at
            // all.
            if (params.body != null) {
                params.body.let {
                    when (it) {
                        null -> {
                            body = NullBody
                            bodyType = typeInfo<Any>()
                        }
                        is OutgoingContent -> {
                            // OutgoingContent is already serialized, so no bodyType is given.
                            // Other objects get typeInfo<Any> for the client's serializer.
                            body = it
                            bodyType = null
                        }
                        else -> {
                            body = it
                            bodyType = typeInfo<Any>()
                        }
                    }
                }
            } else if (params.formEncodedFields.isNotEmpty()) {
                val parametersBuilder: ParametersBuilder = ParametersBuilder().apply {
                    params.formEncodedFields.forEach {
                        // Fields whose value is null are omitted rather than sent empty.
                        it.second?.let { value -> append(it.first, value) }
                    }
                }
                body = FormDataContent(formData = parametersBuilder.build())
                bodyType = null
            }
        }
    } catch (cause: Throwable) {
        // The API mapper runs first and the common mapper wraps its result, receiving
        // logoutIfUnauthorized.
        throw client.mapCommonFailure(client.mapApiFailure(cause),
            params.logoutIfUnauthorized)
    }
    return ResponseContainer<ProductsNutritionItemsPaginatedDTO>(response.headers,
            response.call.bodyNullable(typeInfo<ProductsNutritionItemsPaginatedDTO>()) as ProductsNutritionItemsPaginatedDTO)
}
