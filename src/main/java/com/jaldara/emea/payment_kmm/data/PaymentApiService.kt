/*
 * Declares suspending calls to list, create, update and delete stored payment methods, and three
 * follow-up calls that send a session id, a challenge confirmation or a payment method to a url
 * the caller passes.
 */
package com.jaldara.emea.payment_kmm.data

import com.jaldara.emea.base_kmm.data.vo.AccertifyRiskContainerDTO
import com.jaldara.emea.base_kmm.data.vo.AddPaymentChallengePossibilityDTO
import com.jaldara.emea.base_kmm.data.vo.ChallengeConfirmationDTO
import com.jaldara.emea.base_kmm.data.vo.DeviceDataSessionIdRequestDTO
import com.jaldara.emea.base_kmm.data.vo.PaymentMethodDTO
import com.jaldara.emea.base_kmm.data.vo.RequiredActionDTO

interface PaymentApiService {

    suspend fun getPaymentMethods(): List<PaymentMethodDTO>

    /**
     * Returns Unit; the body carries a risk container alongside the payment id.
     */
    suspend fun deletePayment(
        paymentId: String,
        body: AccertifyRiskContainerDTO
    )

    suspend fun updatePaymentMethod(
        paymentMethodId: String,
        body: PaymentMethodDTO
    ): PaymentMethodDTO

    /**
     * Unlike updatePaymentMethod, this gives back a RequiredActionDTO rather than a
     * PaymentMethodDTO.
     */
    suspend fun createPaymentMethod(
        body: PaymentMethodDTO
    ): RequiredActionDTO

    /**
     * Takes a full url instead of an id, as the two calls below do.
     */
    suspend fun putSessionId(
        url: String,
        body: DeviceDataSessionIdRequestDTO
    ): AddPaymentChallengePossibilityDTO

    suspend fun confirmChallenge(
        url: String,
        body: ChallengeConfirmationDTO
    ): PaymentMethodDTO

    suspend fun confirmAddPaymentMethod(
        url: String,
        body: PaymentMethodDTO
    ): PaymentMethodDTO
}
