/*
 * Sends the HTTP request described by KtorRequestParams through the wrapped Ktor client and
 * decodes the reply as EmailPreferencesDTO. It picks an access token by authorization type, then
 * builds headers, URL, content type, queries and body. Failures while sending are mapped with
 * mapApiFailure and mapCommonFailure and rethrown, and the response headers and decoded body are
 * wrapped in a ResponseContainer.
 */
package com.jaldara.emea.profile_kmm.data.remote

import com.jaldara.emea.base_kmm.common.usecases.AccessTokenUseCase
import com.jaldara.emea.base_kmm.common.usecases.TokenType
import com.jaldara.emea.base_kmm.data.KtorRequestParams
import com.jaldara.emea.base_kmm.data.ResponseContainer
import com.jaldara.emea.base_kmm.data.StarbucksHttpClient
import com.jaldara.emea.base_kmm.utils.AuthorizationType
import com.jaldara.emea.base_kmm.utils.extensions.filterNotNullValues
import com.jaldara.emea.profile_kmm.data.remote.model.EmailPreferencesDTO
import io.ktor.client.call.body
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.headers
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.Parameters
import io.ktor.http.contentType

suspend fun StarbucksHttpClient.updateEmailPreferencesRequest(
            params: KtorRequestParams
        ) = try {
            val key = config.apiConfigProvider.key
            // The token lookup passes the request URL along with the token type, and
            // AuthorizationType.NONE yields null so that no Authorization header is sent.
            val token = when (params.tokenType) {
                AuthorizationType.USER_TOKEN ->
                    config.accessTokenUseCase(
                        AccessTokenUseCase.Params(
                            TokenType.USER,
                            params.url,
                        )
                    )
                AuthorizationType.USER_OR_APP_TOKEN ->
                    config.accessTokenUseCase(
                        AccessTokenUseCase.Params(
                            TokenType.USER_OR_APP,
                            params.url,
                        )
                    )
                AuthorizationType.NONE -> null
            }
            val baseUrl = if (params.emptyBaseUrl) null else config.baseUrl
            // With emptyBaseUrl set, params.url is used as is; otherwise it is appended to
            // config.baseUrl, so a base of "B" and a url of "/p" give "B/p".
            val requestUrl = "${baseUrl ?: ""}${params.url}"
            // filterNotNullValues drops the Authorization entry when the token is null, and
            // params.headers is added last, so on a matching name the caller's value replaces the
            // computed one.
            val combinedHeaders = mapOf(
                HttpHeaders.Authorization to token?.let { "Bearer $it" },
                HttpHeaders.UserAgent to "${config.marketAlias}/${config.settingsAppVersion} (${config.model}; Android ${config.buildVersion})",
                "X-Api-Key" to key,
            ).filterNotNullValues() + params.headers

            client
                 .request {
                     url(requestUrl)
                     method = params.httpMethod

                     // Replace any default headers with the combined set
                     headers {
                         // Clearing first means only combinedHeaders reach the request.
                         clear()
                         for ((name, value) in combinedHeaders) {
                             append(name, value)
                         }
                     }

                     // The content type follows formEncodedFields alone, even when params.body is
                     // also set.
                     if (params.formEncodedFields.isEmpty()) {
                         contentType(ContentType.Application.Json)
                     } else {
                         contentType(ContentType.Application.FormUrlEncoded)
                     }
                     
                     for ((k, v) in params.queries) {
                         parameter(k, v)
                     }
                     
                     // A non-null params.body takes priority, and the form fields are encoded only
                     // when there is no body.
                     if (params.body != null) {
                         setBody(params.body)
                     } else if (params.formEncodedFields.isNotEmpty()) {
                         setBody(
                             FormDataContent(
                                 Parameters.build {
                                     for (formField in params.formEncodedFields) {
                                         // Fields with a null value are left out of the form.
                                         if (formField.second != null) {
                                             append(formField.first, formField.second!!)
                                         }
                                     }
                                 }
                             )
                         )
                     }
                 }
        } catch (e: Throwable) {
            // Only failures while sending are mapped here; decoding the body in the trailing let
            // runs outside the try, so its exceptions propagate unchanged.
            throw mapApiFailure(e).mapCommonFailure(params.logoutIfUnauthorized)
        }.let { ResponseContainer(it.headers, it.call.body<EmailPreferencesDTO>()) }
