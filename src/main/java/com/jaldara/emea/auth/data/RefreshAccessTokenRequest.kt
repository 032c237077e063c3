/*
 * Sends one token-refresh HTTP call from the client receiver and returns the response headers with
 * a decoded TokenDTO. It first gets an optional bearer token from the configured access-token use
 * case. It then builds the URL and default headers from the client config. The request params
 * choose the method, the query parameters, and either a JSON or a form-encoded body. Any failure
 * while building or executing the call goes through mapApiFailure and mapCommonFailure and is
 * rethrown, so callers only see the mapped exception.
 */
package com.jaldara.emea.auth.data

import com.jaldara.emea.auth.models.TokenDTO
import com.jaldara.emea.base_kmm.common.usecases.AccessTokenUseCase
import com.jaldara.emea.base_kmm.common.usecases.TokenType
import com.jaldara.emea.base_kmm.data.KtorRequestParams
import com.jaldara.emea.base_kmm.data.ResponseContainer
import com.jaldara.emea.base_kmm.data.StarbucksHttpClient
import com.jaldara.emea.base_kmm.utils.AuthorizationType
import com.jaldara.emea.base_kmm.utils.extensions.filterNotNullValues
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
import io.ktor.http.contentType

internal suspend fun StarbucksHttpClient.refreshAccessTokenRequest(params: KtorRequestParams): ResponseContainer<TokenDTO> =
    runCatching {
            val apiKey = config.apiConfigProvider.key

            // NONE yields null, which leaves out the Authorization header below.
            val userToken = when(params.tokenType){
                AuthorizationType.USER_TOKEN -> config.accessTokenUseCase(AccessTokenUseCase.Params(TokenType.USER, params.url))
                AuthorizationType.USER_OR_APP_TOKEN -> config.accessTokenUseCase(AccessTokenUseCase.Params(TokenType.USER_OR_APP, params.url))
                AuthorizationType.NONE -> null
            }

            // When emptyBaseUrl is true, params.url is used exactly as given; otherwise it is
            // appended to config.baseUrl.
            val urlString = "${config.baseUrl.takeIf { !params.emptyBaseUrl } ?: ""}${params.url}"

            val suppliedApiClientString = "${config.marketAlias}/${config.settingsAppVersion} (${config.model}; Android ${config.buildVersion})"

            // Defaults with null values are dropped; params.headers is added afterwards, so on a
            // duplicate key its value replaces the default.
            val headers = mapOf(
                HttpHeaders.Authorization to userToken?.let { "Bearer $it" },
                HttpHeaders.UserAgent to suppliedApiClientString,
                "X-Api-Key" to apiKey,
            ).filterNotNullValues() + params.headers

            HttpStatement(HttpRequestBuilder().apply {
                url(urlString)
                method = params.httpMethod
                headers {
                    headers.forEach { pair ->
                        append(pair.key, pair.value)
                    }
                }

                // The content type depends only on the form fields: it is JSON whenever there are
                // none, even when the body is null.
                if(params.formEncodedFields.isEmpty()){
                    contentType(ContentType.Application.Json)
                }else{
                    contentType(ContentType.Application.FormUrlEncoded)
                }

                params.queries.forEach { parameter(it.first, it.second) }

                // An explicit body takes precedence; form fields are encoded only when the body is
                // null.
                params.body?.let{
                    setBody(it)
                }  ?: run{
                    if(params.formEncodedFields.isNotEmpty()){
                        setBody(
                            FormDataContent(
                                Parameters.build {
                                    params.formEncodedFields.forEach {
                                        // Fields with null values are skipped rather than sent as
                                        // empty.
                                        if(it.second != null){
                                            val fieldValue = it.second!!
                                            this.append(it.first,
                                                fieldValue
                                            )
                                        }
                                    }
                                }
                            )
                        )
                    }
                }
            }, client).execute()
    }.getOrElse { throw mapApiFailure(it).mapCommonFailure(params.logoutIfUnauthorized) }.let {
        // Decoding runs after getOrElse, so a failure while decoding the body propagates without
        // being mapped.
        ResponseContainer(it.headers, it.body<TokenDTO>())
    }
