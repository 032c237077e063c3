/*
 * Installs a fixed header map into a Ktor HeadersBuilder, and can be passed as the block of a
 * headers call.
 */
package com.jaldara.emea.payment_kmm.data

import io.ktor.http.HeadersBuilder

internal class CombinedHeadersAppender(
    private val combinedHeaders: Map<String, String>,
) : (HeadersBuilder) -> Unit {
    override fun invoke(headerBuilder: HeadersBuilder) {
        // Existing headers are removed first, so only the map's entries remain afterwards.
        headerBuilder.clear()
        combinedHeaders.forEach { appendKeyValue(headerBuilder, it.key, it.value) }
    }

    private fun appendKeyValue(
        headerBuilder: HeadersBuilder,
        key: String,
        value: String,
    ) {
        headerBuilder.append(key, value)
    }
}
