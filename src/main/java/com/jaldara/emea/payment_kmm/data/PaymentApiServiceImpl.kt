/*
 * Wraps the signed-in user's payment-method HTTP endpoints as suspend calls. Each method builds a
 * KtorRequestParams with a URL, an HTTP verb, user-token authorization and, for writes, a body
 * with a JSON content-type header. It passes these to the injected client's performRequest and
 * returns the data field of the ResponseContainer. The first four calls use fixed paths under the
 * client's base URL, while the last three send PUT requests to a full URL the caller supplies.
 * Apart from the shared client, no state is kept between calls.
 */
package com.jaldara.emea.payment_kmm.data

import com.jaldara.emea.base_kmm.data.DefaultHeaders
import com.jaldara.emea.base_kmm.data.KtorRequestParams
import com.jaldara.emea.base_kmm.data.ResponseContainer
import com.jaldara.emea.base_kmm.data.StarbucksHttpClient
import com.jaldara.emea.base_kmm.data.vo.AccertifyRiskContainerDTO
import com.jaldara.emea.base_kmm.data.vo.AddPaymentChallengePossibilityDTO
import com.jaldara.emea.base_kmm.data.vo.ChallengeConfirmationDTO
import com.jaldara.emea.base_kmm.data.vo.DeviceDataSessionIdRequestDTO
import com.jaldara.emea.base_kmm.data.vo.PaymentMethodDTO
import com.jaldara.emea.base_kmm.data.vo.RequiredActionDTO
import com.jaldara.emea.base_kmm.utils.AuthorizationType
import io.ktor.http.HttpMethod

class PaymentApiServiceImpl(
    private val starbucksHttpClient: StarbucksHttpClient
): PaymentApiService {
    override suspend fun getPaymentMethods(): List<PaymentMethodDTO> {
        val request = KtorRequestParams(
            url = "v1/me/paymentmethods",
            emptyBaseUrl = false,
            httpMethod = HttpMethod.Get,
            tokenType = AuthorizationType.USER_TOKEN
        )
        // The declared variable type fixes performRequest's type argument, so the payload is read
        // as a list of PaymentMethodDTO. Without this annotation, nothing would set the type
        // argument.
        val response: ResponseContainer<List<PaymentMethodDTO>> = starbucksHttpClient.performRequest(request)

        return response.data
    }

    /**
     * Sends the new method as a POST body and returns a RequiredActionDTO rather than the created
     * method.
     */
    override suspend fun createPaymentMethod(body: PaymentMethodDTO): RequiredActionDTO {
        val request = KtorRequestParams(
            url = "v1/me/paymentmethods",
            emptyBaseUrl = false,
            httpMethod = HttpMethod.Post,
            tokenType = AuthorizationType.USER_TOKEN,
            headers = mutableListOf(DefaultHeaders.JsonContentType.header),
            body = body
        )
        val response: ResponseContainer<RequiredActionDTO> = starbucksHttpClient.performRequest(request)

        return response.data

    }

    /**
     * The id goes straight into the path, so id 42 gives v1/me/paymentmethods/42/delete. The risk
     * container travels as the JSON body of the DELETE.
     */
    override suspend fun deletePayment(paymentId: String, body: AccertifyRiskContainerDTO) {
        val request = KtorRequestParams(
            url = "v1/me/paymentmethods/$paymentId/delete",
            emptyBaseUrl = false,
            httpMethod = HttpMethod.Delete,
            tokenType = AuthorizationType.USER_TOKEN,
            headers = mutableListOf(DefaultHeaders.JsonContentType.header),
            body = body
        )
        // The type argument Unit is written out because no variable declares the expected type.
        // Reading data and dropping it makes the function return Unit.
        starbucksHttpClient.performRequest<Unit>(request).data
    }

    /**
     * Sends a PUT to the method's own path and returns the copy that comes back in the response,
     * not the body that was sent.
     */
    override suspend fun updatePaymentMethod(paymentMethodId: String, body: PaymentMethodDTO): PaymentMethodDTO {
        val request = KtorRequestParams(
            url = "v1/me/paymentmethods/$paymentMethodId",
            emptyBaseUrl = false,
            httpMethod = HttpMethod.Put,
            headers = mutableListOf(DefaultHeaders.JsonContentType.header),
            tokenType = AuthorizationType.USER_TOKEN,
            body = body
        )
        val response = starbucksHttpClient.performRequest<PaymentMethodDTO>(request)
        return response.data
    }

    override suspend fun putSessionId(
        url: String,
        body: DeviceDataSessionIdRequestDTO
    ): AddPaymentChallengePossibilityDTO {
        // The url is taken as a complete address (emptyBaseUrl = true), not a path under the
        // client's base, so callers must pass an absolute URL. confirmChallenge and
        // confirmAddPaymentMethod follow the same rule.
        val request = KtorRequestParams(
            url = url,
            emptyBaseUrl = true,
            httpMethod = HttpMethod.Put,
            headers = mutableListOf(DefaultHeaders.JsonContentType.header),
            tokenType = AuthorizationType.USER_TOKEN,
            body = body
        )
        val response: ResponseContainer<AddPaymentChallengePossibilityDTO> = starbucksHttpClient.performRequest(request)
        return response.data
    }

    /**
     * Uses the same absolute-URL PUT pattern as putSessionId, but with a ChallengeConfirmationDTO
     * body, and reads a PaymentMethodDTO back.
     */
    override suspend fun confirmChallenge(
        url: String,
        body: ChallengeConfirmationDTO
    ): PaymentMethodDTO {
        val request = KtorRequestParams(
            url = url,
            emptyBaseUrl = true,
            httpMethod = HttpMethod.Put,
            headers = mutableListOf(DefaultHeaders.JsonContentType.header),
            tokenType = AuthorizationType.USER_TOKEN,
            body = body
        )
        val response: ResponseContainer<PaymentMethodDTO> = starbucksHttpClient.performRequest(request)
        return response.data
    }

    /**
     * Sends a whole PaymentMethodDTO as the body to the caller's URL and returns the
     * PaymentMethodDTO from the response.
     */
    override suspend fun confirmAddPaymentMethod(
        url: String,
        body: PaymentMethodDTO
    ): PaymentMethodDTO {
        val request = KtorRequestParams(
            url = url,
            emptyBaseUrl = true,
            httpMethod = HttpMethod.Put,
            headers = mutableListOf(DefaultHeaders.JsonContentType.header),
            tokenType = AuthorizationType.USER_TOKEN,
            body = body
        )
        val response: ResponseContainer<PaymentMethodDTO> = starbucksHttpClient.performRequest(request)
        return response.data
    }
}
