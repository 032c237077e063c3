/*
 * Sends one HTTP request described by KtorRequestParams and returns the response headers with a
 * Unit body, or throws a mapped failure. The token type selects a user token, a user-or-app token
 * or no token from the access-token use case. That token is sent as a header alongside the API key
 * and a User-Agent built from the client config. The body is params.body when set, otherwise a
 * form built from the form fields.
 */
package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.base_kmm.common.usecases.AccessTokenUseCase
import com.jaldara.emea.base_kmm.common.usecases.TokenType
import com.jaldara.emea.base_kmm.data.KtorRequestParams
import com.jaldara.emea.base_kmm.data.ResponseContainer
import com.jaldara.emea.base_kmm.data.StarbucksHttpClient
import com.jaldara.emea.base_kmm.utils.AuthorizationType
import com.jaldara.emea.base_kmm.utils.extensions.filterNotNullValues
import io.ktor.client.call.body
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.headers
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.ParametersBuilder
import io.ktor.http.contentType

internal class DeleteFavoriteProductRequest(
  private val client: StarbucksHttpClient,
  private val params: KtorRequestParams
) {
  suspend operator fun invoke(): ResponseContainer<Unit> {
    return runCatching {
      val apiKey = client.config.apiConfigProvider.key
      val accessToken = when (params.tokenType) {
          AuthorizationType.USER_TOKEN -> client.config.accessTokenUseCase(
                 AccessTokenUseCase.Params(
                     TokenType.USER,
                     params.url
                   )
               )
          AuthorizationType.USER_OR_APP_TOKEN -> client.config.accessTokenUseCase(
                 AccessTokenUseCase.Params(
                     TokenType.USER_OR_APP,
                     params.url
                   )
               )
          AuthorizationType.NONE -> null
        }
      // When emptyBaseUrl is set, or the base URL is null, the request URL is params.url alone.
      val url = (if (params.emptyBaseUrl) "" else client.config.baseUrl ?: "") + params.url
      // A null token drops the Authorization entry, and params.headers is added last, so its keys
      // replace these defaults.
      val combinedHeaders = (
          mapOf(
                HttpHeaders.Authorization to accessToken?.let { "Bearer $it" },
                HttpHeaders.UserAgent to "${client.config.marketAlias}/${client.config.settingsAppVersion} (${client.config.model}; Android ${client.config.buildVersion})",
                "X-Api-Key" to apiKey,
              )
              .filterNotNullValues()
              .plus(params.headers)
        )
      client.client.request(urlString = url) {
        method = params.httpMethod
        // Replace any default headers with the combined set
        headers {
          clear()
          combinedHeaders.forEach { (key, value) -> append(key, value) }
        }
        // With no form fields the type is JSON, even when no body is set.
        if (params.formEncodedFields.isEmpty()) {
          contentType(ContentType.Application.Json)
        } else {
          contentType(ContentType.Application.FormUrlEncoded)
        }
        params.queries.forEach { (key, value) ->
          parameter(key, value)
        }
        val body = params.body
        if (body != null) {
          setBody(body)
        } else if (params.formEncodedFields.isNotEmpty()) {
          // The filter already removes null values, so the let only narrows the type for append.
          val data = params.formEncodedFields.filter { (_, value) ->
            value != null
          }.fold(ParametersBuilder()) { builder, (key, value) ->
            value?.let { builder.append(key, it) }
            builder
          }.build()
          val content = FormDataContent(data)
          setBody(content)
        }
      }
    }.getOrElse {
      // The API-level mapping runs first, and its result goes to the common mapping together with
      // the logout flag; whatever that returns is thrown.
      throw client.mapCommonFailure(client.mapApiFailure(it), params.logoutIfUnauthorized)
    }.let {
      // The body is read as Unit, so only the headers carry response data back to the caller.
      ResponseContainer(it.headers, it.body<Unit>())
    }
  }
}
