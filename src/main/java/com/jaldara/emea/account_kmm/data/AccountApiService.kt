/*
 * Exposes four account operations as suspend calls, each building one KtorRequestParams and
 * passing it to the injected client's performRequest, then reading the data field of the result.
 * The client is the only shared state, and the calls have no required order. Creating an account
 * and resetting a password use USER_OR_APP_TOKEN, while validating a password and reading the
 * profile use USER_TOKEN. Endpoint paths come from private constants at the end of the file.
 */
package com.jaldara.emea.account_kmm.data

import com.jaldara.emea.account_kmm.models.ProfileDTO
import com.jaldara.emea.base_kmm.data.DefaultHeaders
import com.jaldara.emea.base_kmm.data.KtorRequestParams
import com.jaldara.emea.base_kmm.data.StarbucksHttpClient
import com.jaldara.emea.base_kmm.data.vo.NewAccountRequirementDTO
import com.jaldara.emea.base_kmm.data.vo.ResetPasswordDTO
import com.jaldara.emea.base_kmm.data.vo.UserRegistrationDTO
import com.jaldara.emea.base_kmm.data.vo.ValidatePasswordDTO
import com.jaldara.emea.base_kmm.utils.AuthorizationType

import io.ktor.http.HttpMethod

class AccountApiService(
    private val starbucksHttpClient: StarbucksHttpClient
) {

    suspend fun createAccount(
        dto: UserRegistrationDTO,
        market: String,
        platform: String
    ): NewAccountRequirementDTO {
        // The market and platform arguments go into the query list as pairs, next to the JSON body
        // built from dto.
        return starbucksHttpClient.performRequest<NewAccountRequirementDTO>(KtorRequestParams(
            API_CREATE_ACCOUNT_URL,
            httpMethod = HttpMethod.Post,
            tokenType = AuthorizationType.USER_OR_APP_TOKEN,
            headers = listOf(
                DefaultHeaders.JsonContentType.header
            ),
            body = dto,
            queries = listOf(
                "market" to market,
                "platform" to platform
            ),
        )).data
    }

    suspend fun resetPassword(body: ResetPasswordDTO, languageTag: String) {
        // With a Unit type argument the data value carries nothing, so the call returns no value
        // to the caller.
        starbucksHttpClient.performRequest<Unit>(KtorRequestParams(
            API_RESET_PASSWORD_URL,
            httpMethod = HttpMethod.Post,
            tokenType = AuthorizationType.USER_OR_APP_TOKEN,
            headers = listOf(
                DefaultHeaders.JsonContentType.header
            ),
            body = body,
            queries = listOf(
                "locale" to languageTag
            )
        )).data
    }

    /**
     * Unlike the reset call, this sends no query parameters and asks only for a user token.
     */
    suspend fun validatePassword(body: ValidatePasswordDTO) {
        starbucksHttpClient.performRequest<Unit>(KtorRequestParams(
            API_VALIDATE_PASSWORD_URL,
            httpMethod = HttpMethod.Post,
            tokenType = AuthorizationType.USER_TOKEN,
            headers = listOf(
                DefaultHeaders.JsonContentType.header
            ),
            body = body,
        )).data
    }

    suspend fun getProfile(): ProfileDTO {
        // As a GET, this request passes no body and no extra headers.
        return starbucksHttpClient.performRequest<ProfileDTO>(KtorRequestParams(
            API_PROFILE_URL,
            httpMethod = HttpMethod.Get,
            tokenType = AuthorizationType.USER_TOKEN,
        )).data
    }

}

/**
 * These paths have no leading slash or host and are passed unchanged as the first argument of
 * KtorRequestParams.
 */
private const val API_CREATE_ACCOUNT_URL = "v1/account/create"
private const val API_RESET_PASSWORD_URL = "v1/login/forgot-password"
private const val API_VALIDATE_PASSWORD_URL = "v1/me/login/validate-password"
private const val API_PROFILE_URL = "v1/me/profile"
