/*
 * Builds and runs one HTTP request from a KtorRequestParams and returns the response headers with
 * the body read as a list of ProductDTO. A token is fetched first according to the params'
 * authorization type, then the URL, header map and body are set up inside prepareRequest and the
 * request is executed. Headers go in through CombinedHeadersInit, and a failure anywhere before
 * the response arrives is mapped and rethrown.
 */
package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.base_kmm.common.usecases.AccessTokenUseCase
import com.jaldara.emea.base_kmm.common.usecases.TokenType
import com.jaldara.emea.base_kmm.data.KtorRequestParams
import com.jaldara.emea.base_kmm.data.ResponseContainer
import com.jaldara.emea.base_kmm.data.StarbucksHttpClient
import com.jaldara.emea.base_kmm.utils.AuthorizationType
import com.jaldara.emea.base_kmm.utils.extensions.filterNotNullValues
import com.jaldara.emea.order_kmm.data.vo.ProductDTO
import io.ktor.client.call.body
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.headers
import io.ktor.client.request.parameter
import io.ktor.client.request.prepareRequest
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.ParametersBuilder
import io.ktor.http.content.OutgoingContent
import io.ktor.http.contentType

suspend inline fun StarbucksHttpClient.requestWithHeaders(params: KtorRequestParams): ResponseContainer<List<ProductDTO>> {
  val response = try {
    val key = config.apiConfigProvider.key
    val token = when (params.tokenType) {
      AuthorizationType.USER_TOKEN -> {
        config.accessTokenUseCase.invoke(AccessTokenUseCase.Params(TokenType.USER, params.url))
      }

      AuthorizationType.USER_OR_APP_TOKEN -> {
        config.accessTokenUseCase.invoke(AccessTokenUseCase.Params(TokenType.USER_OR_APP, params.url))
      }

      AuthorizationType.NONE -> null
    }

    // With emptyBaseUrl set, params.url is used as given; otherwise it is appended to the
    // configured base URL.
    val finalBaseUrl = if (params.emptyBaseUrl) null else config.baseUrl
    val finalUrl = "${finalBaseUrl.orEmpty()}${params.url}"

    // params.headers is added last, so a caller header with the same key as one of these three
    // replaces it.
    val finalHeaders = mapOf(
      HttpHeaders.Authorization to token?.let { "Bearer $it" },
      HttpHeaders.UserAgent to "${config.marketAlias}/${config.settingsAppVersion} (${config.model};" + " Android ${config.buildVersion})",
      "X-Api-Key" to key
    ).filterNotNullValues() + params.headers

    client.prepareRequest {
      url(finalUrl)
      method = params.httpMethod

      // CombinedHeadersInit clears the builder before appending, so only finalHeaders are sent
      // from this block.
      headers(CombinedHeadersInit(finalHeaders))

      // JSON is the content type unless there are form fields.
      if (params.formEncodedFields.isEmpty()) contentType(ContentType.Application.Json) else contentType(ContentType.Application.FormUrlEncoded)

      params.queries.forEach { query -> parameter(query.first, query.second) }

      when {
        // An explicit body takes precedence, and form fields become the body only when params.body
        // is null.
        params.body is OutgoingContent -> setBody(params.body)
        params.body != null -> setBody(params.body)
        else -> if (params.formEncodedFields.isNotEmpty()) {
          val parameterBuilder = ParametersBuilder()
          // Fields without a value are left out of the form
          params.formEncodedFields.forEach { if (it.second != null) parameterBuilder.append(it.first, it.second!!) }
          setBody(FormDataContent(parameterBuilder.build()))
        }
      }
    }.execute()
  } catch (t: Throwable) {
    // Every Throwable goes through mapApiFailure, then mapCommonFailure, and the result is thrown.
    throw mapCommonFailure(mapApiFailure(t), logoutIfUnauthorized = params.logoutIfUnauthorized)
  }
  // The body is decoded outside the try, so a failure to read it as List<ProductDTO> is not
  // mapped.
  return ResponseContainer(response.headers, response.body())
}
