package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.base_kmm.common.usecases.AccessTokenUseCase
import com.jaldara.emea.base_kmm.common.usecases.TokenType
import com.jaldara.emea.base_kmm.data.KtorRequestParams
import com.jaldara.emea.base_kmm.data.ResponseContainer
import com.jaldara.emea.base_kmm.data.StarbucksHttpClient
import com.jaldara.emea.base_kmm.data.vo.RewardStatusDTO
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
import io.ktor.http.Parameters
import io.ktor.http.contentType

internal suspend fun requestRewards(
    client: StarbucksHttpClient,
    requestParams: KtorRequestParams
): ResponseContainer<RewardStatusDTO> {
    // Key and token lookups sit inside the try so their failures are mapped as well.
    val response = try {
        val apiKey = client.config.apiConfigProvider.getKey()

        val authorizationHeader = when (requestParams.tokenType) {
            AuthorizationType.USER_TOKEN ->
                client.config.accessTokenUseCase.invoke(
                    AccessTokenUseCase.Params(
                        TokenType.USER,
                        requestParams.url
                    )
                )
            AuthorizationType.USER_OR_APP_TOKEN ->
                client.config.accessTokenUseCase.invoke(
                    AccessTokenUseCase.Params(
                        TokenType.USER_OR_APP,
                        requestParams.url
                    )
                )
            AuthorizationType.NONE -> null
        }
        // With emptyBaseUrl, requestParams.url is requested exactly as given.
        val baseUrl = if (requestParams.emptyBaseUrl) null else client.config.baseUrl

        // Null entries, such as Authorization under NONE, are dropped; requestParams.headers is
        // added last, so a caller header with the same name replaces the default.
        val combinedHeaders = mapOf(
            HttpHeaders.Authorization to authorizationHeader?.let { token -> "Bearer $token" },
            HttpHeaders.UserAgent to "${client.config.marketAlias}/" +
                "${client.config.settingsAppVersion} " +
                "(${client.config.model}; Android ${client.config.buildVersion})",
            "X-Api-Key" to apiKey
        ).filterNotNullValues() + requestParams.headers

        client.client.request("${baseUrl.orEmpty()}${requestParams.url}") {
            method = requestParams.httpMethod
            // Applied before contentType below, so the clear inside this builder cannot remove the
            // Content-Type header set afterwards.
            headers(PostFavoriteProductHeaders(combinedHeaders))

            if (requestParams.formEncodedFields.isEmpty()) {
                contentType(ContentType.Application.Json)
            } else {
                contentType(ContentType.Application.FormUrlEncoded)
            }

            requestParams.queries.forEach { parameter(it.first, it.second) }

            // An explicit body takes precedence over form fields, and form fields with null values
            // are left out.
            if (requestParams.body != null) {
                setBody(requestParams.body)
            } else if (requestParams.formEncodedFields.isNotEmpty()) {
                setBody(FormDataContent(Parameters.build {
                    requestParams.formEncodedFields.forEach {
                        if (it.second != null) {
                            append(it.first, it.second!!)
                        }
                    }
                }))
            }
        }
    } catch (e: Throwable) {
        throw client.mapCommonFailure(
            client.mapApiFailure(e),
            requestParams.logoutIfUnauthorized
        )
    }

    // Decoding runs outside the try, so its failures propagate without the mapping above.
    return ResponseContainer(response.headers, response.body<RewardStatusDTO>())
}
