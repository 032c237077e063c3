/*
 * Sends two authenticated POST calls for the device registration API, one to register the user's
 * device and one to report a device action, each sending its DTO as the request body with a user
 * token. Each function describes its call as KtorRequestParams, and a local sendRequest turns that
 * into an HttpStatement on the shared client: it fetches a token, merges default and request
 * headers, and sets the content type, query parameters and body. Any failure is mapped by
 * mapApiFailure and then mapCommonFailure before being thrown. A forbidden RepositoryException or
 * an AuthException on the first attempt leads to a token refresh and one more sendRequest call,
 * whose failure is not caught.
 */
package com.jaldara.emea.settings_kmm.data

import com.jaldara.emea.base_kmm.common.usecases.AccessTokenUseCase
import com.jaldara.emea.base_kmm.common.usecases.TokenType
import com.jaldara.emea.base_kmm.data.DefaultHeaders
import com.jaldara.emea.base_kmm.data.KtorRequestParams
import com.jaldara.emea.base_kmm.data.ResponseContainer
import com.jaldara.emea.base_kmm.data.api.errors.model.StarbucksErrorCode
import com.jaldara.emea.base_kmm.data.vo.RegisterDeviceDTO
import com.jaldara.emea.base_kmm.data.vo.ReportDeviceActionDTO
import com.jaldara.emea.base_kmm.utils.AuthorizationType
import com.jaldara.emea.base_kmm.utils.errors.AuthException
import com.jaldara.emea.base_kmm.utils.errors.RepositoryException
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
import io.ktor.http.HttpMethod
import io.ktor.http.Parameters
import io.ktor.http.contentType

@Suppress("NestedBlockDepth")
suspend fun DeviceRegistrationApiService.registerUserDevice(
    body: RegisterDeviceDTO,
) {
    val client = starbucksHttpClient
    val request = KtorRequestParams(
        url = "v1/me/devices/register",
        httpMethod = HttpMethod.Post,
        tokenType = AuthorizationType.USER_TOKEN,
        body = body,
    )

    // Defined locally so the retry below repeats the whole build, including a new token lookup,
    // instead of resending an already built request.
    suspend fun sendRequest(): ResponseContainer<Unit> {
        val response = runCatching {
            val apiKey = client.config.apiConfigProvider.key
            // Only the USER_TOKEN branch runs here, because the request above fixes that type;
            // NONE would leave the Authorization header out entirely.
            val token = when (request.tokenType) {
                AuthorizationType.USER_TOKEN -> client.config.accessTokenUseCase.invoke(
                    AccessTokenUseCase.Params(
                        type = TokenType.USER,
                        url = request.url,
                    ),
                )

                AuthorizationType.USER_OR_APP_TOKEN -> client.config.accessTokenUseCase.invoke(
                    AccessTokenUseCase.Params(
                        type = TokenType.USER_OR_APP,
                        url = request.url,
                    ),
                )

                AuthorizationType.NONE -> null
            }
            // With emptyBaseUrl set, request.url is used as the full address; the elvis on the url
            // call keeps a null base from being printed as the text "null".
            val baseUrl = if (request.emptyBaseUrl) null else client.config.baseUrl
            // filterNotNullValues drops Authorization when there is no token, and request.headers
            // is added after the defaults, so a request header whose key matches a default keeps
            // the request's value.
            val combinedHeaders = mapOf(
                HttpHeaders.Authorization to (if (token != null) "Bearer $token" else null),
                HttpHeaders.UserAgent to "${client.config.marketAlias}/${client.config.settingsAppVersion} " +
                    "(${client.config.model}; Android ${client.config.buildVersion})",
                "X-Api-Key" to apiKey,
            ).filterNotNullValues() + request.headers

            HttpStatement(
                HttpRequestBuilder().apply {
                    url("${baseUrl ?: ""}${request.url}")
                    method = request.httpMethod
                    headers {
                        // Clearing first means the builder starts this step with only the merged
                        // headers.
                        clear()
                        combinedHeaders.forEach { (key, value) -> append(key, value) }
                    }
                    // JSON is the content type unless form fields exist; this request has none, so
                    // it is always JSON here.
                    if (request.formEncodedFields.isEmpty()) {
                        contentType(ContentType.Application.Json)
                    } else {
                        contentType(ContentType.Application.FormUrlEncoded)
                    }
                    request.queries.forEach { (key, value) -> parameter(key, value) }
                    val requestBody = request.body
                    // A body wins over form fields, which are only used when the body is null;
                    // form fields with null values are skipped rather than sent empty.
                    if (requestBody != null) {
                        setBody(requestBody)
                    } else if (request.formEncodedFields.isNotEmpty()) {
                        setBody(
                            FormDataContent(
                                Parameters.build {
                                    request.formEncodedFields.forEach { (key, value) ->
                                        if (value != null) append(key, value)
                                    }
                                },
                            ),
                        )
                    }
                },
                client.client,
            ).execute()
        }.getOrElse {
            // Errors from the token fetch as well as from the HTTP call are turned into repository
            // or auth errors here; logoutIfUnauthorized is passed on to decide the unauthorized
            // handling.
            throw with(client) { mapApiFailure(it).mapCommonFailure(request.logoutIfUnauthorized) }
        }
        // The response body is read as Unit, so only the headers carry anything back to callers.
        return ResponseContainer(response.headers, response.body<Unit>())
    }

    // A successful first attempt returns at once and never reaches the refresh or the second call.
    try {
        sendRequest().data
        return
    } catch (exception: Throwable) {
        // Refresh the token once and retry when the call was rejected as forbidden or unauthenticated.
        val isForbidden = exception is RepositoryException &&
            exception.apiError.isCode(StarbucksErrorCode.FORBIDDEN())
        // Any other error, such as a non-forbidden API error, is rethrown unchanged with no retry.
        if (!isForbidden && exception !is AuthException) {
            throw exception
        }
        // The refresh type follows the request's token type; for NONE nothing is refreshed, yet
        // the request is still sent again below.
        when (request.tokenType) {
            AuthorizationType.USER_TOKEN -> client.config.accessTokenUseCase.invoke(
                AccessTokenUseCase.Params(
                    type = TokenType.REFRESH_USER,
                    url = request.url,
                ),
            )

            AuthorizationType.USER_OR_APP_TOKEN -> client.config.accessTokenUseCase.invoke(
                AccessTokenUseCase.Params(
                    type = TokenType.REFRESH_USER_OR_APP,
                    url = request.url,
                ),
            )

            else -> {}
        }
    }

    // Second and final attempt; an error here propagates to the caller, so each call makes at most
    // two requests.
    sendRequest().data
}

/**
 * Same flow as registerUserDevice against the reporting endpoint; the only difference in the
 * request is an extra JSON content type header.
 */
suspend fun DeviceRegistrationApiService.reportUserDeviceAction(
    body: ReportDeviceActionDTO,
) {
    val client = starbucksHttpClient
    // The header list is merged after the default headers inside sendRequest, so its entry is sent
    // in addition to the content type set on the builder.
    val request = KtorRequestParams(
        url = "v1/me/devices/reporting/report",
        httpMethod = HttpMethod.Post,
        tokenType = AuthorizationType.USER_TOKEN,
        headers = mutableListOf(DefaultHeaders.JsonContentType.header),
        body = body,
    )

    // Rebuilt on each call for the same reason as in registerUserDevice, so the attempt after a
    // refresh asks the token use case again.
    suspend fun sendRequest(): ResponseContainer<Unit> {
        val response = runCatching {
            val apiKey = client.config.apiConfigProvider.key
            val token = when (request.tokenType) {
                AuthorizationType.USER_TOKEN -> client.config.accessTokenUseCase.invoke(
                    AccessTokenUseCase.Params(
                        type = TokenType.USER,
                        url = request.url,
                    ),
                )

                AuthorizationType.USER_OR_APP_TOKEN -> client.config.accessTokenUseCase.invoke(
                    AccessTokenUseCase.Params(
                        type = TokenType.USER_OR_APP,
                        url = request.url,
                    ),
                )

                AuthorizationType.NONE -> null
            }
            val baseUrl = if (request.emptyBaseUrl) null else client.config.baseUrl
            // Authorization is omitted when the token is null; the User-Agent is assembled as
            // market alias and app version, then model and Android build in parentheses.
            val combinedHeaders = mapOf(
                HttpHeaders.Authorization to (if (token != null) "Bearer $token" else null),
                HttpHeaders.UserAgent to "${client.config.marketAlias}/${client.config.settingsAppVersion} " +
                    "(${client.config.model}; Android ${client.config.buildVersion})",
                "X-Api-Key" to apiKey,
            ).filterNotNullValues() + request.headers

            HttpStatement(
                HttpRequestBuilder().apply {
                    url("${baseUrl ?: ""}${request.url}")
                    method = request.httpMethod
                    headers {
                        clear()
                        combinedHeaders.forEach { (key, value) -> append(key, value) }
                    }
                    if (request.formEncodedFields.isEmpty()) {
                        contentType(ContentType.Application.Json)
                    } else {
                        contentType(ContentType.Application.FormUrlEncoded)
                    }
                    request.queries.forEach { (key, value) -> parameter(key, value) }
                    val requestBody = request.body
                    // The DTO is always present here, so the form-field branch is not taken for
                    // this call.
                    if (requestBody != null) {
                        setBody(requestBody)
                    } else if (request.formEncodedFields.isNotEmpty()) {
                        setBody(
                            FormDataContent(
                                Parameters.build {
                                    request.formEncodedFields.forEach { (key, value) ->
                                        if (value != null) append(key, value)
                                    }
                                },
                            ),
                        )
                    }
                },
                client.client,
            ).execute()
        }.getOrElse {
            // Mapped the same way as in registerUserDevice, so the catch below sees
            // RepositoryException or AuthException instances for API and auth failures.
            throw with(client) { mapApiFailure(it).mapCommonFailure(request.logoutIfUnauthorized) }
        }
        return ResponseContainer(response.headers, response.body<Unit>())
    }

    // Returns straight after a successful first attempt.
    try {
        sendRequest().data
        return
    } catch (exception: Throwable) {
        // Refresh the token once and retry when the call was rejected as forbidden or unauthenticated.
        val isForbidden = exception is RepositoryException &&
            exception.apiError.isCode(StarbucksErrorCode.FORBIDDEN())
        // Only a forbidden API error or an AuthException leads on to the refresh and retry.
        if (!isForbidden && exception !is AuthException) {
            throw exception
        }
        when (request.tokenType) {
            AuthorizationType.USER_TOKEN -> client.config.accessTokenUseCase.invoke(
                AccessTokenUseCase.Params(
                    type = TokenType.REFRESH_USER,
                    url = request.url,
                ),
            )

            AuthorizationType.USER_OR_APP_TOKEN -> client.config.accessTokenUseCase.invoke(
                AccessTokenUseCase.Params(
                    type = TokenType.REFRESH_USER_OR_APP,
                    url = request.url,
                ),
            )

            else -> {}
        }
    }

    // Retries once after the refresh; a second failure reaches the caller.
    sendRequest().data
}
