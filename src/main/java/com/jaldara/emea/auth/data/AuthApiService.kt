package com.jaldara.emea.auth.data

import com.jaldara.emea.auth.models.TokenDTO
import com.jaldara.emea.base_kmm.Platform
import com.jaldara.emea.base_kmm.data.KtorRequestParams
import com.jaldara.emea.base_kmm.data.StarbucksHttpClient
import com.jaldara.emea.base_kmm.data.vo.AccertifyRiskDTO
import com.jaldara.emea.base_kmm.data.vo.StringResource
import com.jaldara.emea.base_kmm.utils.AuthorizationType
import com.jaldara.emea.base_kmm.utils.orFalse
import com.jaldara.emea.base_kmm.utils.errors.AlertException
import io.ktor.http.HttpMethod

class AuthApiService(private val starbucksHttpClient: StarbucksHttpClient) {
    /**
     * EMEA: This is used to execute a service call to get an application token
     * @return The application token that is needed to execute most of service calls
     */
    suspend fun getApplicationToken(clientId: String, clientSecret: String): TokenDTO {
        // No bearer token is attached because this call is how the first token is obtained. The
        // client credentials travel in the form-encoded body.
        return starbucksHttpClient.performRequest<TokenDTO>(
            KtorRequestParams(
                url = TOKEN_URL,
                httpMethod = HttpMethod.Post,
                tokenType = AuthorizationType.NONE,
                queries = listOf("platform" to Platform().platform),
                formEncodedFields = listOf(
                    "grant_type" to "client_credentials",
                    "client_id" to clientId,
                    "client_secret" to clientSecret
                )
            )
        ).let { it.data }
    }

    /**
     * EMEA: This is used to execute a service call to refresh an access token expired
     * @return The refreshed token that is needed to execute most of service calls
     */
    suspend fun refreshAccessToken(
        clientId: String,
        clientSecret: String,
        refreshToken: String,
        risk: AccertifyRiskDTO
    ): TokenDTO {
        // The refresh grant carries the same market and deviceTransactionId fields as the password
        // grant, taken from the risk data.
        return starbucksHttpClient.performRequest<TokenDTO>(
            KtorRequestParams(
                url = TOKEN_URL,
                httpMethod = HttpMethod.Post,
                tokenType = AuthorizationType.NONE,
                queries = listOf("platform" to Platform().platform),
                formEncodedFields = listOf(
                    "grant_type" to "refresh_token",
                    "client_id" to clientId,
                    "client_secret" to clientSecret,
                    "refresh_token" to refreshToken,
                    "market" to risk.market,
                    "deviceTransactionId" to risk.reputation.deviceTransactionId
                )
            )
        ).let { it.data }
    }

    /**
     * EMEA: This is used to execute a service call to get a user token, converting the credentials in an execution token
     *
     * @return The user token that can be used to access protected endpoints
     */
    suspend fun getUserToken(
        clientId: String,
        clientSecret: String,
        username: String,
        password: String,
        risk: AccertifyRiskDTO
    ): TokenDTO {
        // Unlike the other token calls, the platform query value comes from the risk data rather
        // than from Platform().
        return starbucksHttpClient.performRequest<TokenDTO>(
            KtorRequestParams(
                url = TOKEN_URL,
                httpMethod = HttpMethod.Post,
                tokenType = AuthorizationType.NONE,
                queries = listOf("platform" to risk.platform),
                formEncodedFields = listOf(
                    "grant_type" to "password",
                    "client_id" to clientId,
                    "client_secret" to clientSecret,
                    "username" to username,
                    "password" to password,
                    "market" to risk.market,
                    "deviceTransactionId" to risk.reputation.deviceTransactionId
                )
            )
        ).let {
            // A token flagged for account verification is rejected here, so it is never returned
            // to the caller. A null flag counts as false.
            it.data.also { tokenDTO ->
                if (tokenDTO.requiresAccountVerification.orFalse()) {
                    // Account not confirmed, it requires user to confirm their email
                    throw AlertException(
                        messageId = StringResource("SignIn_NotActivated_Error_Description")
                    )
                }
            }
        }
    }

    /**
     * EMEA: This is used to execute a service call to logout the user session
     */
    suspend fun logout(userAccessToken: String) {
        // With tokenType NONE the client adds no token of its own. The token being revoked is sent
        // explicitly as the bearer header.
        starbucksHttpClient.performRequest<Unit>(
            KtorRequestParams(
                url = "v1/me/authorization/tokens/token",
                httpMethod = HttpMethod.Delete,
                tokenType = AuthorizationType.NONE,
                headers = listOf("Authorization" to "Bearer $userAccessToken")
            )
        ).let {
            it.data
        }
    }

    companion object {
        /**
         * Every grant type posts to this single endpoint. Only the grant_type body field tells the
         * requests apart.
         */
        private const val TOKEN_URL = "v1/oauth/token"
    }
}
