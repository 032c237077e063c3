/*
 * Declares the Google Pay steps as one contract: create a PaymentsClient, build a
 * PaymentDataRequest from a price, currency, country and TransactionType, check readiness through
 * a suspend call, then confirm the PaymentData the user returns with the same TransactionType.
 */
package com.jaldara.emea.utils.payments

import android.content.Context
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentsClient

interface GooglePaymentsHandler {

    fun createPaymentsClient(context: Context): PaymentsClient

    /**
     * The nullable result means callers must handle a request that could not be built.
     */
    fun getDataPaymentRequest(
        price: String,
        currencyCode: String,
        countryCode: String,
        transactionType: TransactionType
    ): PaymentDataRequest?

    suspend fun isGooglePayReady(client: PaymentsClient): Boolean

    suspend fun confirmGooglePay(
        context: Context,
        paymentData: PaymentData,
        transactionType: TransactionType
    )
}
