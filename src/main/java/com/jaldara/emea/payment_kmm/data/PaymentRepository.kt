/*
 * Declares the data contract for a user's payment methods and billing address: a Flow to observe
 * the current list, suspend calls that create, confirm, update and delete methods, and calls that
 * read or store methods and the address. The use cases in this package call into it from
 * coroutines and add their own ordering, filtering or delays on top.
 */
package com.jaldara.emea.payment_kmm.data

import com.jaldara.emea.base_kmm.data.vo.BillingAddressDTO
import com.jaldara.emea.base_kmm.data.vo.ChallengeConfirmationDTO
import com.jaldara.emea.base_kmm.data.vo.DeviceDataSessionIdRequestDTO
import com.jaldara.emea.base_kmm.data.vo.PaymentMethod
import com.jaldara.emea.base_kmm.data.vo.PaymentMethodDTO
import com.jaldara.emea.base_kmm.data.vo.RequiredActionDTO
import kotlinx.coroutines.flow.Flow

interface PaymentRepository {
    fun flowPaymentMethods(): Flow<List<PaymentMethod>>

    suspend fun confirmAddPaymentMethod(paymentMethodDTO: PaymentMethodDTO)
    suspend fun confirmChallenge(challengeConfirmation: ChallengeConfirmationDTO)
    /**
     * Its result decides whether AddPaymentMethodUseCase refreshes the list right away or hands a
     * pending action back to its caller.
     */
    suspend fun createPaymentMethod(paymentMethodVO: PaymentMethodDTO): RequiredActionDTO
    suspend fun deletePaymentMethods(paymentMethodIds: ArrayList<String>)
    suspend fun fetchPaymentMethods(): List<PaymentMethod>
    suspend fun getBillingAddress(): BillingAddressDTO?
    suspend fun getPaymentMethod(paymentMethodId: String): PaymentMethod?
    suspend fun getPaymentMethods(): List<PaymentMethod>
    suspend fun putSessionId(hrefUrl: String, data: DeviceDataSessionIdRequestDTO)
    suspend fun storeBillingAddress(billingAddress: BillingAddressDTO)
    suspend fun storePaymentMethods(paymentMethods: List<PaymentMethod>)
    suspend fun updatePaymentMethod(paymentMethodVO: PaymentMethodDTO)
}
