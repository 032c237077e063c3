/*
 * Sends authenticated Ktor requests and turns their failures into the app's own exception types.
 * Each public request function builds a closure that gets a token from the access-token use case,
 * builds the URL, headers, content type, query parameters and body, runs the call and decodes the
 * response as T. Failures inside that closure go first through mapApiFailure, which records
 * telemetry and wraps HTTP errors in RepositoryException, and then through mapCommonFailure, which
 * narrows them by error code and status. For a forbidden-coded RepositoryException or an
 * AuthException, the function asks the use case for a refresh token type and runs the closure once
 * more.
 */
package com.jaldara.emea.base_kmm.data

import com.jaldara.emea.base_kmm.common.usecases.AccessTokenUseCase
import com.jaldara.emea.base_kmm.common.usecases.TokenType
import com.jaldara.emea.base_kmm.data.api.errors.mapper.ExtApiErrorMapperKmm
import com.jaldara.emea.base_kmm.data.api.errors.model.StarbucksErrorCode
import com.jaldara.emea.base_kmm.telemetry.TelemetryClient
import com.jaldara.emea.base_kmm.telemetry.TelemetryEvents
import com.jaldara.emea.base_kmm.utils.AuthorizationType
import com.jaldara.emea.base_kmm.utils.errors.AuthException
import com.jaldara.emea.base_kmm.utils.errors.RepositoryException
import com.jaldara.emea.base_kmm.utils.errors.StarbucksException
import com.jaldara.emea.base_kmm.utils.errors.UnknownNetworkException
import com.jaldara.emea.base_kmm.utils.extensions.filterNotNullValues

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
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
import kotlin.coroutines.cancellation.CancellationException

/**
 * The properties are public because the public inline functions below read them, and a public
 * inline body cannot reach private members.
 */
class StarbucksHttpClient(
    val config: StarbucksHttpClientConfig,
    val client: HttpClient,
    val telemetryClient: TelemetryClient
) {

    /**
     * Returns only the decoded body and drops the response headers. The function is inline with a
     * reified T so that response.body<T>() knows the target type at each call site.
     */
    suspend inline fun <reified T : Any> request(
        params: KtorRequestParams
    ): T {
        // The steps sit in a closure so the retry below can repeat the whole build: a new token
        // lookup, new headers and a new call.
        val getRequest: suspend () -> ResponseContainer<T> = {
            val response = try {
                // The token lookup runs inside the try as well, so a failure from the use case is
                // mapped like a network failure.
                val apiKey = config.apiConfigProvider.key
                val tokenResponse = when (params.tokenType) {
                    AuthorizationType.USER_TOKEN -> config.accessTokenUseCase.invoke(
                        AccessTokenUseCase.Params(
                            type = TokenType.USER,
                            url = params.url
                        )
                    )
                    AuthorizationType.USER_OR_APP_TOKEN -> config.accessTokenUseCase.invoke(
                        AccessTokenUseCase.Params(
                            type = TokenType.USER_OR_APP,
                            url = params.url
                        )
                    )
                    // With no token, the Authorization entry is null and filterNotNullValues drops
                    // it, so no Bearer header is sent.
                    AuthorizationType.NONE -> null
                }
                // The base and the path are joined with no separator added. For example, base "B/"
                // and url "orders" give "B/orders", and with emptyBaseUrl set, params.url is used
                // on its own as the full URL.
                val baseUrl = if (params.emptyBaseUrl) "" else config.baseUrl.orEmpty()
                val fullUrl = "$baseUrl${params.url}"
                // On the right side of the map plus, params.headers wins when keys collide, so a
                // caller can replace the default Authorization, User-Agent or X-Api-Key value.
                val header = mapOf(
                    HttpHeaders.Authorization to tokenResponse?.let { "Bearer $it" },
                    HttpHeaders.UserAgent to "${config.marketAlias}/${config.settingsAppVersion} (${config.model}; Android ${config.buildVersion})",
                    "X-Api-Key" to apiKey
                ).filterNotNullValues() + params.headers

                client.request {
                    url(fullUrl)
                    method = params.httpMethod
                    headers {
                        // Clearing first means the request carries only the computed map, not
                        // headers that were already on this builder.
                        clear()
                        header.forEach { (key, value) -> append(key, value) }
                    }
                    when {
                        // The content type follows formEncodedFields alone. A request with a body
                        // and non-empty form fields is still labelled form-urlencoded, even though
                        // the body is what gets sent.
                        params.formEncodedFields.isEmpty() -> contentType(ContentType.Application.Json)
                        else -> contentType(ContentType.Application.FormUrlEncoded)
                    }

                    params.queries.forEach { (key, value) ->
                        parameter(key, value)
                    }

                    // An explicit body takes precedence, and the form fields are then ignored.
                    // With no body and no form fields, nothing is set.
                    params.body?.let { body ->
                        setBody(body)
                    } ?: run {
                        if (params.formEncodedFields.isNotEmpty()) {
                            val form = FormDataContent(
                                Parameters.build {
                                    // Pairs with a null value are skipped. For example, ("a","1")
                                    // and ("b",null) encode as a=1 only.
                                    params.formEncodedFields.forEach { field ->
                                        field.takeIf { it.second != null }
                                            ?.let { append(it.first, it.second!!) }
                                    }
                                }
                            )
                            setBody(form)
                        }
                    }
                }
            } catch (e: CancellationException) {
                // Rethrown unmapped. Without this catch, mapCommonFailure would turn a coroutine
                // cancellation into UnknownNetworkException and cancellation would stop
                // propagating.
                throw e
            } catch (e: Throwable) {
                // Every failure from the token lookup or the call is therefore one of the types
                // produced by onHttpException, a StarbucksException passed through, or
                // UnknownNetworkException.
                throw mapApiFailure(e).mapCommonFailure(params.logoutIfUnauthorized)
            }
            ResponseContainer(response.headers, response.body<T>())
        }
        return try {
            getRequest().data
        } catch (e: Throwable) {
            // A 401 becomes AuthException, so it takes the refresh branch. A 404 becomes
            // UnknownNetworkException and is rethrown at once.
            when {
                // Refresh the token and retry once on forbidden or auth errors
                ((e is RepositoryException) && e.apiError.isCode(StarbucksErrorCode.FORBIDDEN())) ||
                        (e is AuthException) -> {

                    // The refresh result is discarded. The retry asks the use case again for a
                    // USER or USER_OR_APP token. For NONE no refresh is requested, but the call is
                    // still repeated.
                    when (params.tokenType) {
                        AuthorizationType.USER_TOKEN -> config.accessTokenUseCase.invoke(
                            AccessTokenUseCase.Params(
                                type = TokenType.REFRESH_USER,
                                url = params.url
                            )
                        )
                        AuthorizationType.USER_OR_APP_TOKEN -> config.accessTokenUseCase.invoke(
                            AccessTokenUseCase.Params(
                                type = TokenType.REFRESH_USER_OR_APP,
                                url = params.url
                            )
                        )
                        else -> null
                    }
                    // The second attempt has no catch, so its failure, already mapped, reaches the
                    // caller and there is no further retry.
                    getRequest().data
                }
                else -> throw e
            }
        }
    }
    /**
     * Same flow as request, but it returns the ResponseContainer, so callers also get the response
     * headers.
     */
    suspend inline fun <reified T : Any> performRequest(
        params: KtorRequestParams
    ): ResponseContainer<T> {
        // The closure is identical to the one in request, so any change to header, URL or body
        // handling has to be made in all three functions.
        val getRequest: suspend () -> ResponseContainer<T> = {
            val response = try {
                val apiKey = config.apiConfigProvider.key
                val tokenResponse = when (params.tokenType) {
                    AuthorizationType.USER_TOKEN -> config.accessTokenUseCase.invoke(
                        AccessTokenUseCase.Params(
                            type = TokenType.USER,
                            url = params.url
                        )
                    )
                    AuthorizationType.USER_OR_APP_TOKEN -> config.accessTokenUseCase.invoke(
                        AccessTokenUseCase.Params(
                            type = TokenType.USER_OR_APP,
                            url = params.url
                        )
                    )
                    AuthorizationType.NONE -> null
                }
                val baseUrl = if (params.emptyBaseUrl) "" else config.baseUrl.orEmpty()
                val fullUrl = "$baseUrl${params.url}"
                val header = mapOf(
                    HttpHeaders.Authorization to tokenResponse?.let { "Bearer $it" },
                    HttpHeaders.UserAgent to "${config.marketAlias}/${config.settingsAppVersion} (${config.model}; Android ${config.buildVersion})",
                    "X-Api-Key" to apiKey
                ).filterNotNullValues() + params.headers

                client.request {
                    url(fullUrl)
                    method = params.httpMethod
                    headers {
                        clear()
                        header.forEach { (key, value) -> append(key, value) }
                    }
                    when {
                        params.formEncodedFields.isEmpty() -> contentType(ContentType.Application.Json)
                        else -> contentType(ContentType.Application.FormUrlEncoded)
                    }

                    // Each query pair is added through parameter, which appends it to the URL
                    // query string.
                    params.queries.forEach { (key, value) -> parameter(key, value) }

                    params.body?.let { body ->
                        setBody(body)
                    } ?: run {
                        if (params.formEncodedFields.isNotEmpty()) {
                            val form = FormDataContent(
                                Parameters.build {
                                    params.formEncodedFields.forEach { field ->
                                        field.takeIf { it.second != null }
                                            ?.let { append(it.first, it.second!!) }
                                    }
                                }
                            )
                            setBody(form)
                        }
                    }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                throw mapApiFailure(e).mapCommonFailure(params.logoutIfUnauthorized)
            }
            ResponseContainer(response.headers, response.body<T>())
        }

        // Returns the container from the first attempt or, after a refresh, from the single retry.
        return try {
            getRequest()
        } catch (e: Throwable) {
            when {
                // Refresh the token and retry once on forbidden or auth errors
                ((e is RepositoryException) && e.apiError.isCode(StarbucksErrorCode.FORBIDDEN())) ||
                        (e is AuthException) -> {

                    when (params.tokenType) {
                        AuthorizationType.USER_TOKEN -> config.accessTokenUseCase.invoke(
                            AccessTokenUseCase.Params(
                                type = TokenType.REFRESH_USER,
                                url = params.url
                            )
                        )
                        AuthorizationType.USER_OR_APP_TOKEN -> config.accessTokenUseCase.invoke(
                            AccessTokenUseCase.Params(
                                type = TokenType.REFRESH_USER_OR_APP,
                                url = params.url
                            )
                        )
                        else -> null
                    }
                    // The retried container carries the headers of the second response, not the
                    // first.
                    getRequest()
                }
                else -> throw e
            }
        }
    }

    /**
     * Same as performRequest: it returns body and headers together, with the same single
     * refresh-and-retry.
     */
    suspend inline fun <reified T : Any> requestWithHeaders(
        params: KtorRequestParams
    ): ResponseContainer<T> {
        val getRequest: suspend () -> ResponseContainer<T> = {
            val response = try {
                val apiKey = config.apiConfigProvider.key
                val tokenResponse = when (params.tokenType) {
                    AuthorizationType.USER_TOKEN -> config.accessTokenUseCase.invoke(
                        AccessTokenUseCase.Params(
                            type = TokenType.USER,
                            url = params.url
                        )
                    )
                    AuthorizationType.USER_OR_APP_TOKEN -> config.accessTokenUseCase.invoke(
                        AccessTokenUseCase.Params(
                            type = TokenType.USER_OR_APP,
                            url = params.url
                        )
                    )
                    AuthorizationType.NONE -> null
                }
                // Uses the same URL rule as request: the base URL is left out when emptyBaseUrl is
                // true, and a null base URL counts as empty.
                val baseUrl = if (params.emptyBaseUrl) "" else config.baseUrl.orEmpty()
                val fullUrl = "$baseUrl${params.url}"
                val header = mapOf(
                    HttpHeaders.Authorization to tokenResponse?.let { "Bearer $it" },
                    HttpHeaders.UserAgent to "${config.marketAlias}/${config.settingsAppVersion} (${config.model}; Android ${config.buildVersion})",
                    "X-Api-Key" to apiKey
                ).filterNotNullValues() + params.headers

                client.request {
                    url(fullUrl)
                    method = params.httpMethod
                    headers {
                        clear()
                        header.forEach { (key, value) -> append(key, value) }
                    }
                    when {
                        params.formEncodedFields.isEmpty() -> contentType(ContentType.Application.Json)
                        else -> contentType(ContentType.Application.FormUrlEncoded)
                    }

                    params.queries.forEach { (key, value) ->
                        parameter(key, value)
                    }

                    params.body?.let { body ->
                        setBody(body)
                    } ?: run {
                        if (params.formEncodedFields.isNotEmpty()) {
                            val form = FormDataContent(
                                Parameters.build {
                                    params.formEncodedFields.forEach { field ->
                                        field.takeIf { it.second != null }
                                            ?.let { append(it.first, it.second!!) }
                                    }
                                }
                            )
                            setBody(form)
                        }
                    }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                // The logoutIfUnauthorized flag from the params decides whether a 400 or 403
                // becomes AuthException, which in turn decides whether the retry happens.
                throw mapApiFailure(e).mapCommonFailure(params.logoutIfUnauthorized)
            }
            ResponseContainer(response.headers, response.body<T>())
        }
        return try {
            getRequest()
        } catch (e: Throwable) {
            when {
                // Refresh the token and retry once on forbidden or auth errors
                ((e is RepositoryException) && e.apiError.isCode(StarbucksErrorCode.FORBIDDEN())) ||
                        (e is AuthException) -> {

                    // USER_TOKEN maps to REFRESH_USER and USER_OR_APP_TOKEN maps to
                    // REFRESH_USER_OR_APP, the refresh form of the type used in the closure.
                    when (params.tokenType) {
                        AuthorizationType.USER_TOKEN -> config.accessTokenUseCase.invoke(
                            AccessTokenUseCase.Params(
                                type = TokenType.REFRESH_USER,
                                url = params.url
                            )
                        )
                        AuthorizationType.USER_OR_APP_TOKEN -> config.accessTokenUseCase.invoke(
                            AccessTokenUseCase.Params(
                                type = TokenType.REFRESH_USER_OR_APP,
                                url = params.url
                            )
                        )
                        else -> null
                    }
                    getRequest()
                }
                else -> throw e
            }
        }
    }

    /**
     * This function is public because the inline request functions call it.
     */
    suspend fun mapApiFailure(exception: Throwable): Throwable {
        // Only a ResponseException carries an HTTP response. Other failures are logged with their
        // message, or an empty string if they have none, and are returned as they are for
        // mapCommonFailure to classify.
        if (exception !is ResponseException) {
            telemetryClient.trackEvent(TelemetryEvents.RESPONSE, exception.message.orEmpty())
            return exception
        }
        val response = exception.response
        // Builds the API error from the response through the mapper. Its error code and httpStatus
        // drive both the retry check and onHttpException.
        val apiError = ExtApiErrorMapperKmm.toApiError(response)
        // Logs the API's error string, or an empty string when the parsed error has none.
        telemetryClient.trackEvent(TelemetryEvents.RESPONSE, apiError.starbucksError?.error.orEmpty())
        return RepositoryException(apiError)
    }

    /**
     * This overload and the extension below both compile to a JVM method named mapCommonFailure
     * taking a Throwable and a boolean. The JvmName keeps those signatures from clashing.
     */
    @JvmName("mapThrowableCommonFailure")
    fun mapCommonFailure(throwable: Throwable, logoutIfUnauthorized: Boolean = false): Throwable =
        throwable.mapCommonFailure(logoutIfUnauthorized)

    /**
     * This is a member extension, so it can be called as e.mapCommonFailure(...) only inside this
     * class or in code with this client as receiver, such as the inline request bodies.
     */
    fun Throwable.mapCommonFailure(logoutIfUnauthorized: Boolean = false): Throwable {
        // Any Throwable that is neither a RepositoryException nor a StarbucksException, such as an
        // IO error or a token-lookup failure, becomes UnknownNetworkException and loses its cause.
        return when (this) {
            is RepositoryException -> onHttpException(logoutIfUnauthorized, this)
            is StarbucksException -> this
            else -> UnknownNetworkException()
        }
    }

    // Maps an API error to the exception exposed to callers, based on error code and HTTP status
    private fun onHttpException(
        logoutIfUnauthorized: Boolean,
        repositoryException: RepositoryException
    ): Throwable =
        when {
            // Checked first, so an AUTH_ERROR code gives AuthException whatever the HTTP status,
            // even 500.
            repositoryException.apiError.isCode(StarbucksErrorCode.AUTH_ERROR()) ->
                AuthException(repositoryException.apiError)
            // For example, a 403 with logoutIfUnauthorized false stays a RepositoryException, and
            // the caller retries it only if its code is FORBIDDEN.
            repositoryException.apiError.httpStatus == 400 ||
                    repositoryException.apiError.httpStatus == 403 ->
                if (logoutIfUnauthorized) AuthException(repositoryException.apiError) else repositoryException
            repositoryException.apiError.httpStatus == 401 ->
                AuthException(repositoryException.apiError)
            // A 304 or a 500 keeps its API error for the caller. Any other status, such as 404 or
            // 502, becomes UnknownNetworkException and drops the API error.
            repositoryException.apiError.httpStatus == 304 ||
                    repositoryException.apiError.httpStatus == 500 ->
                repositoryException
            else -> UnknownNetworkException()
        }
}
