/*
 * Asks the Google Distance Matrix API for travel times from one origin to a list of destinations
 * and returns the parsed TravelTimeDTO. The request parameters are built once. A reusable suspend
 * lambda then reads the token and headers, sends the call and maps any failure. The lambda runs
 * once; if that attempt fails with a forbidden or auth error, the token is refreshed and the
 * lambda runs one more time.
 */
package com.jaldara.emea.stores_kmm.data.repository

import com.jaldara.emea.base_kmm.common.usecases.AccessTokenUseCase
import com.jaldara.emea.base_kmm.common.usecases.TokenType
import com.jaldara.emea.base_kmm.data.KtorRequestParams
import com.jaldara.emea.base_kmm.data.ResponseContainer
import com.jaldara.emea.base_kmm.data.StarbucksHttpClient
import com.jaldara.emea.base_kmm.data.api.errors.model.StarbucksErrorCode
import com.jaldara.emea.base_kmm.data.vo.LatLngDTO
import com.jaldara.emea.base_kmm.utils.AuthorizationType
import com.jaldara.emea.base_kmm.utils.LanguageUtils
import com.jaldara.emea.base_kmm.utils.errors.AuthException
import com.jaldara.emea.base_kmm.utils.errors.RepositoryException
import com.jaldara.emea.base_kmm.utils.extensions.filterNotNullValues
import com.jaldara.emea.stores_kmm.data.vo.TravelTimeDTO
import io.ktor.client.call.body
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.headers
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.Parameters
import io.ktor.http.contentType

class StoresMapsApiServiceImpl(
  private val starbucksHttpClient: StarbucksHttpClient,
) : StoresMapsApiService {
  override suspend fun getTravelTime(
    origins: LatLngDTO,
    destinations: List<LatLngDTO>,
    client: String,
    mode: String,
  ): TravelTimeDTO {
    // emptyBaseUrl keeps the client's base URL off this absolute Maps address. NONE means no
    // bearer token is requested.
    val params = KtorRequestParams(
      url = "https://maps.googleapis.com/maps/api/distancematrix/json",
      emptyBaseUrl = true,
      httpMethod = HttpMethod.Get,
      tokenType = AuthorizationType.NONE,
      queries = listOf(
        "origins" to "${origins.latitude},${origins.longitude}",
        "destinations" to destinations.joinToString(separator = "|") { "${it.latitude},${it.longitude}" },
        "client" to client,
        "mode" to mode,
        "language" to LanguageUtils.getSelectedLocale().languageCode,
      ),
    )

    // The token is read inside the lambda, so the retry below picks up a refreshed token rather
    // than reusing the first one.
    val performRequest: suspend () -> ResponseContainer<TravelTimeDTO> = {
      val response = runCatching {
        val apiKey = starbucksHttpClient.config.apiConfigProvider.key
        val token = when (params.tokenType) {
          AuthorizationType.USER_TOKEN -> starbucksHttpClient.config.accessTokenUseCase(
            AccessTokenUseCase.Params(TokenType.USER, params.url)
          )
          AuthorizationType.USER_OR_APP_TOKEN -> starbucksHttpClient.config.accessTokenUseCase(
            AccessTokenUseCase.Params(TokenType.USER_OR_APP, params.url)
          )
          AuthorizationType.NONE -> null
        }
        // Because emptyBaseUrl is true, takeIf yields null and orEmpty gives "", so fullUrl is
        // just params.url.
        val fullUrl = starbucksHttpClient.config.baseUrl.takeIf { !params.emptyBaseUrl }.orEmpty() + params.url
        // filterNotNullValues drops the Authorization entry when token is null. Entries from
        // params.headers come last in the sum, so they replace same-named keys.
        val combinedHeaders = mapOf(
          HttpHeaders.Authorization to token?.let { "Bearer $it" },
          HttpHeaders.UserAgent to "${starbucksHttpClient.config.marketAlias}/" +
            "${starbucksHttpClient.config.settingsAppVersion} (" +
            "${starbucksHttpClient.config.model}; Android " +
            "${starbucksHttpClient.config.buildVersion})",
          "X-Api-Key" to apiKey,
        ).filterNotNullValues() + params.headers

        starbucksHttpClient.client.request(fullUrl) {
          method = params.httpMethod
          // Replace any default headers with the combined set
          headers {
            // Clearing first leaves the builder holding only combinedHeaders.
            clear()
            combinedHeaders.forEach { (key, value) -> append(key, value) }
          }
          // With no form fields the request is marked as JSON; otherwise it is marked
          // form-urlencoded.
          if (params.formEncodedFields.isEmpty()) {
            contentType(ContentType.Application.Json)
          } else {
            contentType(ContentType.Application.FormUrlEncoded)
          }
          params.queries.forEach { (key, value) -> parameter(key, value) }
          val body = params.body
          // An explicit body wins over form fields. Form entries with null values are skipped.
          if (body != null) {
            setBody(body)
          } else if (params.formEncodedFields.isNotEmpty()) {
            setBody(
              FormDataContent(
                Parameters.build {
                  params.formEncodedFields.forEach { (key, value) ->
                    if (value != null) append(key, value)
                  }
                }
              )
            )
          }
        }
      }.getOrElse {
        // Any failure is converted by mapApiFailure, then by mapCommonFailure with the logout
        // flag, and the result is thrown.
        throw starbucksHttpClient.mapCommonFailure(
          starbucksHttpClient.mapApiFailure(it),
          params.logoutIfUnauthorized,
        )
      }
      ResponseContainer(response.headers, response.body<TravelTimeDTO>())
    }

    // On success, the return inside onSuccess exits getTravelTime with the data. On failure, the
    // throwable is kept.
    val error = runCatching { performRequest() }.fold(
      onSuccess = { return it.data },
      onFailure = { it },
    )
    // Only a RepositoryException carrying FORBIDDEN, or an AuthException, goes on to the retry.
    // Every other error is rethrown.
    if (!(error is RepositoryException && error.apiError.isCode(StarbucksErrorCode.FORBIDDEN())) &&
      error !is AuthException
    ) {
      throw error
    }
    // Refresh the token and retry once
    when (params.tokenType) {
      AuthorizationType.USER_TOKEN -> starbucksHttpClient.config.accessTokenUseCase(
        AccessTokenUseCase.Params(TokenType.REFRESH_USER, params.url)
      )
      AuthorizationType.USER_OR_APP_TOKEN -> starbucksHttpClient.config.accessTokenUseCase(
        AccessTokenUseCase.Params(TokenType.REFRESH_USER_OR_APP, params.url)
      )
      else -> Unit
    }
    // The second attempt is not caught, so its error reaches the caller.
    return performRequest().data
  }
}
