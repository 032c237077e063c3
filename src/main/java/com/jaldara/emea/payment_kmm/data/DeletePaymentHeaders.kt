/*
 * As a headers block, replaces every request header with the given map.
 */
package com.jaldara.emea.payment_kmm.data

import io.ktor.http.HeadersBuilder

internal class DeletePaymentHeaders(
    private val combinedHeaders: Map<String, String>,
) : (HeadersBuilder) -> Unit {
    override fun invoke(headers: HeadersBuilder) {
        // Clearing first leaves only the map's entries.
        headers.clear()
        combinedHeaders.forEach {
            headers.append(it.key, it.value)
        }
    }
}
