/*
 * Builds Google Pay JSON requests (API version 2.0) for card payments and wraps the Wallet
 * PaymentsClient. baseRequest holds only the version fields and is copied through its string form
 * each time a request is built, so the shared object is never changed afterwards. Readiness checks
 * send the base card method alone. Payment data requests add transaction info, shipping settings
 * and gateway tokenization, whose merchant id depends on the TransactionType.
 */
package com.jaldara.emea.paymentprovider.googlepay

import android.content.Context
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import com.jaldara.emea.utils.payments.GooglePaymentsHandler
import com.jaldara.emea.utils.payments.TransactionType
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Holds one gateway merchant id per transaction type; getMerchantId picks between them.
 */
class GooglePaymentsHandlerImpl(
    private val mopMerchantId: String,
    private val svcMerchantId: String
) : GooglePaymentsHandler {


    companion object {

        private const val PAYMENT_GATEWAY_TOKENIZATION_NAME = "torbetix"
    }

    private val supportedMethods = listOf("PAN_ONLY", "CRYPTOGRAM_3DS")
    private val baseRequest = JSONObject()
    private val supportedNetworks = listOf("AMEX", "MASTERCARD", "VISA")
    /**
     * These arrays are built once and shared by every card method object built later.
     */
    private val allowedCardAuthMethods = JSONArray(supportedMethods)
    private val allowedCardNetworks = JSONArray(supportedNetworks)

    /**
     * These run before any request is built, and every request copies the two fields.
     */
    init {
        baseRequest.put("apiVersion", 2)
        baseRequest.put("apiVersionMinor", 0)
    }

    override fun createPaymentsClient(context: Context): PaymentsClient {

        val walletOptions = Wallet.WalletOptions.Builder()
            .setEnvironment(getEnvironment())
            .setTheme(WalletConstants.THEME_LIGHT)
            .build()
        return Wallet.getPaymentsClient(context, walletOptions)

    }

    /**
     * Turns the callback-based isReadyToPay task into a suspend call. A JSON build failure or an
     * ApiException from the task resumes with false instead of throwing.
     */
    override suspend fun isGooglePayReady(client: PaymentsClient): Boolean =
        suspendCoroutine { coroutineContinuation ->
            val request = isReadyToPayRequest()
            // The Wallet request is parsed from the JSON's string form.
            val fromJson = request?.toString()?.let { IsReadyToPayRequest.fromJson(it) }
            if (fromJson != null) {
                client.isReadyToPay(fromJson).addOnCompleteListener { task ->
                    try {
                        coroutineContinuation.resume(task.getResult(ApiException::class.java))
                    } catch (exception: ApiException) {
                        exception.printStackTrace()
                        coroutineContinuation.resume(false)
                    }

                }
            } else coroutineContinuation.resume(false)
        }

    /**
     * Returns null when building the JSON throws a JSONException.
     */
    override fun getDataPaymentRequest(
        price: String,
        currencyCode: String,
        countryCode: String,
        transactionType: TransactionType
    ): PaymentDataRequest? {
        val paymentDataRequestJson =
            getJsonPaymentDataRequest(price, currencyCode, countryCode, transactionType)
        val paymentDataRequest = paymentDataRequestJson
            ?.let { json -> PaymentDataRequest.fromJson(json.toString()) }


        return paymentDataRequest
    }

    override suspend fun confirmGooglePay(
        context: Context,
        paymentData: PaymentData,
        transactionType: TransactionType
    ) {


    }

    private fun isReadyToPayRequest(): JSONObject? {

        return try {
            // Copies baseRequest instead of adding to it, so the shared object keeps only the
            // version fields.
            JSONObject(baseRequest.toString())
                .put("allowedPaymentMethods", JSONArray().put(baseCardPaymentMethod()))
        } catch (e: JSONException) {
            null
        }
    }

    private fun baseCardPaymentMethod(): JSONObject {
        val cardPaymentMethod = JSONObject()
        val parameters = JSONObject()

        parameters.put("allowedAuthMethods", allowedCardAuthMethods)
        parameters.put("allowedCardNetworks", allowedCardNetworks)
        // Requests a full billing address. The same parameters feed both the readiness check and
        // the payment request.
        parameters.put("billingAddressRequired", true)
        JSONObject().apply {
            put("format", "FULL")
        }.also { billingAddressParameters ->
            parameters.put("billingAddressParameters", billingAddressParameters)

        }

        cardPaymentMethod.put("type", "CARD")
        cardPaymentMethod.put("parameters", parameters)

        return cardPaymentMethod
    }

    private fun getJsonPaymentDataRequest(
        price: String,
        currencyCode: String,
        countryCode: String,
        transactionType: TransactionType
    ): JSONObject? {
        return try {
            JSONObject(baseRequest.toString()).apply {
                put(
                    "allowedPaymentMethods",
                    JSONArray().put(cardPaymentMethod(transactionType))

                )
                put("transactionInfo", getTransactionInfo(price, currencyCode, countryCode))
                // No phone number is asked for along with the shipping address.
                JSONObject().apply {
                    put("phoneNumberRequired", false)
                }.also { shippingAddressParameters ->
                    // Shipping address should always be required.

                    put("shippingAddressRequired", true)
                    put("shippingAddressParameters", shippingAddressParameters)
                }

            }
        } catch (e: JSONException) {
            null
        }
    }

    private fun getTransactionInfo(
        price: String,
        currencyCode: String,
        countryCode: String
    ): JSONObject {
        val transactionInfo = JSONObject()
        // The price is passed through unchanged as a string, e.g. "12.50". FINAL marks it as the
        // amount to charge rather than an estimate.
        transactionInfo.put("totalPrice", price)
        transactionInfo.put("totalPriceStatus", "FINAL")
        transactionInfo.put("countryCode", countryCode)
        transactionInfo.put("currencyCode", currencyCode)

        return transactionInfo
    }

    private fun cardPaymentMethod(transactionType: TransactionType): JSONObject {
        // Reuses the readiness check's card method and adds tokenization only here, because the
        // payment request is the one that yields a token.
        val cardPaymentMethod = baseCardPaymentMethod()
        cardPaymentMethod.put("tokenizationSpecification", gatewayTokenizationSpecification(transactionType))


        return cardPaymentMethod
    }

    private fun gatewayTokenizationSpecification(transactionType: TransactionType): JSONObject =
        JSONObject().apply {
            put("type", "PAYMENT_GATEWAY")
            // The map becomes a JSON object. For example, MOP gives gateway torbetix with
            // gatewayMerchantId set to mopMerchantId.
            put("parameters", JSONObject(getPaymentGatewayTokenizationParams(transactionType)))
        }

    /**
     * The environment is fixed to production, so clients from createPaymentsClient always use live
     * Google Pay.
     */
    private fun getEnvironment(): Int = WalletConstants.ENVIRONMENT_PRODUCTION

    private fun getPaymentGatewayTokenizationParams(transactionType: TransactionType) =
        mapOf(
            "gateway" to PAYMENT_GATEWAY_TOKENIZATION_NAME,
            "gatewayMerchantId" to getMerchantId(transactionType)
        )

    private fun getMerchantId(transactionType: TransactionType): String {
        // The when has no else branch, so each TransactionType case needs its own arm here.
        return when (transactionType) {
            TransactionType.MOP -> mopMerchantId
            TransactionType.SVC -> svcMerchantId
        }
    }


}
