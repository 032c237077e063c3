/*
 * Builds and runs a card balance transfer call and returns the response headers with the body
 * parsed as a list of card balances. A token is fetched according to the authorization type and
 * merged into default headers along with the caller's headers. CombinedHeadersBlock then applies
 * that merged set, so only those headers are sent. Failures while preparing or executing the
 * request go through the client's two mapping steps and are rethrown.
 */
package com.jaldara.emea.cards_kmm.data

import com.jaldara.emea.base_kmm.common.usecases.AccessTokenUseCase
import com.jaldara.emea.base_kmm.common.usecases.TokenType
import com.jaldara.emea.base_kmm.data.KtorRequestParams
import com.jaldara.emea.base_kmm.data.ResponseContainer
import com.jaldara.emea.base_kmm.data.StarbucksHttpClient
import com.jaldara.emea.base_kmm.data.vo.CardBalanceDTO
import com.jaldara.emea.base_kmm.utils.AuthorizationType
import com.jaldara.emea.base_kmm.utils.extensions.filterNotNullValues

import io.ktor.client.call.body
import io.ktor.client.request.headers
import io.ktor.client.request.parameter
import io.ktor.client.request.prepareRequest
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.request.forms.FormDataContent
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.Parameters
import io.ktor.http.contentType

internal suspend fun transferCardBalanceRequest(
    client: StarbucksHttpClient,
    params: KtorRequestParams
): ResponseContainer<List<CardBalanceDTO>> {
    // Only building and executing the request is mapped to API failures; reading the body is not.
    val response = try {
        val apiKey = client.config.apiConfigProvider.key
        // NONE yields a null token, which later removes the Authorization header entirely.
        val accessToken = when (params.tokenType) {
            AuthorizationType.USER_TOKEN -> client.config.accessTokenUseCase.invoke(
                AccessTokenUseCase.Params(TokenType.USER, params.url)
            )
            AuthorizationType.USER_OR_APP_TOKEN -> client.config.accessTokenUseCase.invoke(
                AccessTokenUseCase.Params(TokenType.USER_OR_APP, params.url)
            )
            AuthorizationType.NONE -> null
        }

        val baseUrl = if (params.emptyBaseUrl) null else client.config.baseUrl
        // When emptyBaseUrl is set, the base becomes an empty string, so params.url is used as it
        // is and must already be a full address.
        val url = "${baseUrl.orEmpty()}${params.url}"

        // filterNotNullValues drops the Authorization entry when there is no token; the User-Agent
        // has the form alias/version (model; Android build).
        val commonHeaders = mapOf(
            HttpHeaders.Authorization to accessToken?.run { "Bearer $accessToken" },
            HttpHeaders.UserAgent to client.config.marketAlias + "/" + client.config.settingsAppVersion +
                    " (" + client.config.model + "; " +
                    "Android " + client.config.buildVersion + ")",
            "X-Api-Key" to apiKey
        ).filterNotNullValues()

        // Adding the maps lets caller headers replace defaults with the same key, for example a
        // custom X-Api-Key.
        val combinedHeaders = commonHeaders + params.headers

        val transfer = client.client.prepareRequest {
            url(url)
            method = params.httpMethod

            headers(CombinedHeadersBlock(combinedHeaders))

            if (params.formEncodedFields.isEmpty()) // no form encoding, set to default json
                contentType(ContentType.Application.Json)
            else
                contentType(ContentType.Application.FormUrlEncoded)

            params.queries.forEach { parameter(it.first, it.second) }

            val requestBody = params.body
            // An explicit body takes precedence, so form fields are not sent as the body even
            // though the content type is still form encoded; form fields with null values are
            // skipped.
            if (requestBody != null) {
                setBody(requestBody)
            } else if (params.formEncodedFields.isNotEmpty()) {
                val contentBody = FormDataContent(Parameters.build {
                    params.formEncodedFields.forEach { field ->
                        field.second?.let { append(field.first, it) }
                    }
                })
                setBody(contentBody)
            }
        }

        transfer.execute()
    } catch (throwable: Throwable) {
        // The API failure mapping runs first, and its result goes to the common mapping together
        // with the logoutIfUnauthorized flag.
        throw client.mapCommonFailure(client.mapApiFailure(throwable), params.logoutIfUnauthorized)
    }

    return ResponseContainer(
        headers = response.headers,
        data = response.body<List<CardBalanceDTO>>()
    )
}
