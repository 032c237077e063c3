/*
 * Reads the bundled torbetix.properties asset once, at construction, and serves its entries by key
 * through get and four named getters.
 */
package com.jaldara.emea.paymentprovider

import android.content.Context
import java.util.Properties

class TorbeTixProperties(context: Context) {

    companion object {
        private const val FILE_NAME = "torbetix.properties"
        const val MOP_GATEWAY_MERCHANT_ID = "qs_prodMOPGatewayMerchantId"
        const val SVC_GATEWAY_MERCHANT_ID = "qs_prodSVCGatewayMerchantId"
        const val MERCHANT_ID = "qs_prodMerchantId"
        const val BASE_URL = "qs_prodBaseUrl"
    }

    private val properties: Properties = Properties().apply {
        context.assets.open(FILE_NAME).use { load(it) }
    }

    /**
     * A key missing from the file makes this throw, since the null from getProperty cannot fit the
     * non-null String return type.
     */
    fun get(key: String): String = properties.getProperty(key)

    val merchantId: String get() = get(MERCHANT_ID)
    val mopGatewayMerchantId: String get() = get(MOP_GATEWAY_MERCHANT_ID)
    val svcGatewayMerchantId: String get() = get(SVC_GATEWAY_MERCHANT_ID)
    val baseUrl: String get() = get(BASE_URL)
}
