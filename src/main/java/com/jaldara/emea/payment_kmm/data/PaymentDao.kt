/*
 * Declares storage for the user's payment methods. Reads return PaymentMethod values, either once
 * or as a Flow, while writes take PaymentMethodEntity records.
 */
package com.jaldara.emea.payment_kmm.data

import com.jaldara.emea.base_kmm.data.vo.PaymentMethod
import com.jaldara.emea.payment_kmm.data.vo.PaymentMethodEntity

import kotlinx.coroutines.flow.Flow

interface PaymentDao {
    fun flowUserPaymentMethods(): Flow<List<PaymentMethod>>

    suspend fun getUserPaymentMethods(): List<PaymentMethod>

    /**
     * Nullable result, so callers must handle an id with no stored method.
     */
    suspend fun getUserPaymentMethod(paymentMethodId: String): PaymentMethod?

    suspend fun deleteUserPaymentMethods(ids: ArrayList<String>)

    suspend fun storeUserPaymentMethods(paymentMethods: List<PaymentMethodEntity>)

    suspend fun storeUserPaymentMethod(paymentMethod: PaymentMethodEntity)
}
