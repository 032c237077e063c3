/*
 * Builds and sends one HTTP request described by KtorRequestParams, then wraps the response
 * headers and the body, deserialized as ReceiptsPaginatedDTO, in a ResponseContainer. The token,
 * base URL, market alias, app version and device details come from client.config, while the path,
 * method, headers, queries, body and flags come from params. Anything thrown while getting the
 * token or executing the request is passed through both of client's failure mappers before being
 * rethrown.
 */
package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.base_kmm.common.usecases.AccessTokenUseCase
import com.jaldara.emea.base_kmm.common.usecases.TokenType
import com.jaldara.emea.base_kmm.data.KtorRequestParams
import com.jaldara.emea.base_kmm.data.ResponseContainer
import com.jaldara.emea.base_kmm.data.StarbucksHttpClient
import com.jaldara.emea.base_kmm.utils.AuthorizationType
import com.jaldara.emea.base_kmm.utils.extensions.filterNotNullValues
import com.jaldara.emea.order_kmm.data.vo.ReceiptsPaginatedDTO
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

class MOPApiServiceImplGetPreviousMenuRequest(
	private val client: StarbucksHttpClient,
	private val params: KtorRequestParams
) {

	suspend operator fun invoke(): ResponseContainer<ReceiptsPaginatedDTO> {
		// Any failure while fetching the token or executing the request is mapped before being rethrown
		val response = try {
			val apiKey = client.config.apiConfigProvider.key

			// NONE yields a null token, which the null filter below turns into no Authorization
			// header at all.
			val accessToken = when (params.tokenType) {
				AuthorizationType.USER_TOKEN -> client.config.accessTokenUseCase(AccessTokenUseCase.Params(TokenType.USER, params.url))
				AuthorizationType.USER_OR_APP_TOKEN -> client.config.accessTokenUseCase(AccessTokenUseCase.Params(TokenType.USER_OR_APP, params.url))
				AuthorizationType.NONE -> null
			}

			val restConfig = client.config
			// With emptyBaseUrl set, params.url is used alone as the full URL.
			val baseUrl = if (params.emptyBaseUrl) null else restConfig.baseUrl

			val url = buildString {
				append(baseUrl ?: "")
				append(params.url)
			}

			// Null values are dropped first; because params.headers is added on the right, its
			// entries replace defaults with the same key.
			val combinedHeaders = mapOf(
				HttpHeaders.Authorization to accessToken?.let { "Bearer $it" },
				HttpHeaders.UserAgent to "${client.config.marketAlias}/${client.config.settingsAppVersion} (${client.config.model}; Android ${client.config.buildVersion})",
				"X-Api-Key" to apiKey
			).filterNotNullValues() + params.headers

			val statement = HttpStatement(
				HttpRequestBuilder().apply {
					url(url)
					method = params.httpMethod
					headers {
						// Existing builder headers are cleared so only the combined set is sent.
						clear()
						combinedHeaders.forEach { (key, value) -> append(key, value) }
					}

					if (params.formEncodedFields.isEmpty()) {
						contentType(ContentType.Application.Json)
					} else {
						contentType(ContentType.Application.FormUrlEncoded)
					}

					params.queries.forEach { parameter(it.first, it.second) }

					val body = params.body
					// An explicit body wins over form fields; form fields with null values are
					// skipped, and with neither set no body is attached.
					when {
						body != null -> setBody(body)
						params.formEncodedFields.isNotEmpty() -> setBody(FormDataContent(Parameters.build {
							params.formEncodedFields.forEach { if (it.second != null) append(it.first, it.second!!) }
						}))
					}
				},
				client.client
			)

			statement.execute()
		} catch (e: Throwable) {
			throw client.mapCommonFailure(client.mapApiFailure(e), params.logoutIfUnauthorized)
		}

		// body() runs outside the try, so exceptions from deserialization propagate without the
		// failure mapping.
		return ResponseContainer(response.headers, response.body())
	}
}
