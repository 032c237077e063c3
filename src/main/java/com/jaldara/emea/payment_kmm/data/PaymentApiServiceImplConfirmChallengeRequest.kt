/*
 * Sends one HTTP request through the receiver's Ktor client and returns the reply headers and the
 * body decoded as PaymentMethodDTO. It picks an access token from the params' authorization type,
 * joins base URL and path, replaces the client's headers with auth, user agent, API key and caller
 * headers, then attaches either a body or form fields. Any failure while getting the token or
 * sending is mapped through mapApiFailure and mapCommonFailure and rethrown.
 */
package com.jaldara.emea.payment_kmm.data

import com.jaldara.emea.base_kmm.common.usecases.AccessTokenUseCase
import com.jaldara.emea.base_kmm.common.usecases.TokenType
import com.jaldara.emea.base_kmm.data.KtorRequestParams
import com.jaldara.emea.base_kmm.data.ResponseContainer
import com.jaldara.emea.base_kmm.data.StarbucksHttpClient
import com.jaldara.emea.base_kmm.data.vo.PaymentMethodDTO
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
import io.ktor.http.content.OutgoingContent

private suspend inline fun StarbucksHttpClient.PaymentApiServiceImplConfirmChallengeRequest(
    params: KtorRequestParams
): ResponseContainer<PaymentMethodDTO> {
    val response = try {
        val apiKey = config.apiConfigProvider.key
        // The token use case gets the request path along with the token kind; NONE yields null,
        // which removes the Authorization entry below.
        val accessToken = when (params.tokenType) {
            AuthorizationType.USER_TOKEN ->
                config.accessTokenUseCase(
                    param = AccessTokenUseCase.Params(
                        type = TokenType.USER,
                        url = params.url
                    )
                )

            AuthorizationType.USER_OR_APP_TOKEN ->
                config.accessTokenUseCase(
                    param = AccessTokenUseCase.Params(
                        type = TokenType.USER_OR_APP,
                        url = params.url
                    )
                )

            AuthorizationType.NONE ->
                null
        }
        // With emptyBaseUrl set the base is an empty string, so params.url must hold the full
        // address; otherwise base b and path /p give b/p.
        val currentBaseUrl = config.baseUrl.takeIf { params.emptyBaseUrl.not() }.orEmpty()
        val builder = client.request {
            this.url(currentBaseUrl + params.url)
            this.method = params.httpMethod
            // The caller's headers sit on the right of the map plus, so a caller key such as
            // Authorization overrides the built value.
            headers {
                clear()
                (
                    mapOf(
                        HttpHeaders.Authorization to accessToken?.let { "Bearer " + accessToken },
                        HttpHeaders.UserAgent to config.marketAlias + "/" + config.settingsAppVersion + " (" + config.model + "; Android " + config.buildVersion + ")",
                        "X-Api-Key" to apiKey
                    )
                        .filterNotNullValues() + params.headers
                ).forEach {
                    append(it.key, it.value)
                }
            }
            // Form-url-encoded is chosen whenever form fields exist, even if a body is also set.
            contentType(if (params.formEncodedFields.isEmpty()) ContentType.Application.Json else ContentType.Application.FormUrlEncoded)
            params.queries.forEach {
                this.parameter(it.first, it.second)
            }
            when {
                // A non-null body takes priority, so form fields are only sent when body is null.
                params.body != null -> {
                    when (val body = params.body) {
                        is OutgoingContent -> {
                            this.setBody(body)
                        }

                        else -> {
                            setBody(body)
                        }
                    }
                }

                params.formEncodedFields.isNotEmpty() -> setBody(
                    FormDataContent(
                        formData = Parameters.build {
                            params.formEncodedFields.forEach {
                                // Fields with a null value are skipped.
                                it.second?.let { value ->
                                    append(it.first, value)
                                }
                            }
                        }
                    )
                )
            }
        }
        builder
    } catch (e: Throwable) {
        // The logout flag is passed along so the common mapper can act on an unauthorized reply.
        throw mapCommonFailure(
            mapApiFailure(e),
            params.logoutIfUnauthorized
        )
    }
    // Decoding runs outside the try, so a body that fails to parse is not passed through the
    // failure mappers.
    return ResponseContainer(
        response.headers,
        response.body()
    )
}
