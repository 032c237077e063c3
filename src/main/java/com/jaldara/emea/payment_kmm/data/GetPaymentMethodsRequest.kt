/*
 * Sends one HTTP request through the client's Ktor client and returns the response headers
 * together with the body decoded as a list of PaymentMethodDTO. Request settings come from params:
 * token type, URL, method, headers, queries, body or form fields. Any failure while sending is
 * passed through client.mapApiFailure and then client.mapCommonFailure, and the result is thrown.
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

suspend fun getPaymentMethodsRequest(
	client: StarbucksHttpClient,
	params: KtorRequestParams
): ResponseContainer<List<PaymentMethodDTO>> {
	val response = try {
		val apiKey = client.config.apiConfigProvider.key
		// A user or user-or-app token is fetched for params.url, and NONE sends no token.
		val token = when (params.tokenType) {
			AuthorizationType.USER_TOKEN ->
				client.config.accessTokenUseCase.invoke(
					AccessTokenUseCase.Params(TokenType.USER, params.url)
				)
			AuthorizationType.USER_OR_APP_TOKEN ->
				client.config.accessTokenUseCase.invoke(
					AccessTokenUseCase.Params(TokenType.USER_OR_APP, params.url)
				)
			AuthorizationType.NONE -> null
		}
		var baseUrl: String? = client.config.baseUrl
		// With emptyBaseUrl, params.url is used as is, so it must be a full URL.
		if (params.emptyBaseUrl) {
			baseUrl = null
		}
		val urlString = (baseUrl ?: "") + params.url
		// filterNotNullValues drops Authorization when there is no token; params.headers is added
		// last, so its keys override these defaults.
		val allHeaders = mapOf(
			HttpHeaders.Authorization to (token?.let { "Bearer $it" }),
			HttpHeaders.UserAgent to "${client.config.marketAlias}/${client.config.settingsAppVersion} (${client.config.model}; Android ${client.config.buildVersion})",
			"X-Api-Key" to apiKey
		).filterNotNullValues() + params.headers
		client.client.request {
			url(urlString)
			method = params.httpMethod
			headers {
				// HeadersAppender clears the builder first, so only allHeaders are sent.
				HeadersAppender(allHeaders).invoke(this)
			}
			if (params.formEncodedFields.isEmpty()) {
				contentType(ContentType.Application.Json)
			} else {
				contentType(ContentType.Application.FormUrlEncoded)
			}
			params.queries.forEach {
				parameter(it.first, it.second)
			}
			val body = params.body
			// An explicit body wins over form fields, but the content type still follows
			// formEncodedFields.
			if (body != null) {
				setBody(body)
			} else if (params.formEncodedFields.isNotEmpty()) {
				setBody(FormDataContent(Parameters.build {
					params.formEncodedFields.forEach { f ->
						f.second?.also {
							append(f.first, it)
						}
					}
				}))
			}
		}
	} catch (e: Throwable) {
		throw client.mapCommonFailure(client.mapApiFailure(e), params.logoutIfUnauthorized)
	}
	// Decoding happens outside the try, so decoding errors are not mapped.
	return ResponseContainer(
		response.headers,
		response.body<List<PaymentMethodDTO>>()
	)
}
