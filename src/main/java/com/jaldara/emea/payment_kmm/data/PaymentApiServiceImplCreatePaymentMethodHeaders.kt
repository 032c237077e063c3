/*
 * Holds a fixed header map and, when invoked on a HeadersBuilder, clears it and appends every
 * entry.
 */
package com.jaldara.emea.payment_kmm.data

import io.ktor.http.HeadersBuilder

private class PaymentApiServiceImplCreatePaymentMethodHeaders(
    private val combinedHeaders: Map<String, String>,
) : (HeadersBuilder) -> Unit
{
    override fun invoke(builder: HeadersBuilder) = with(builder) {
        clear()
        combinedHeaders.forEach {
            append(it.key, it.value)
        }
        Unit
    }
}
