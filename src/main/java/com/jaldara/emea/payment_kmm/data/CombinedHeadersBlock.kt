/*
 * Empties the request's existing headers, then appends each combined entry whose value is present.
 */
package com.jaldara.emea.payment_kmm.data

import io.ktor.http.HeadersBuilder

// Replaces every request header with the combined set
internal class CombinedHeadersBlock(private val combinedHeaders: Map<String, String?>) : (HeadersBuilder) -> Unit {
    override operator fun invoke(headers: HeadersBuilder) {
        headers.clear()
        combinedHeaders.forEach {
            // A null value is skipped, so after the clear that header is absent from the request.
            it.value?.let { value -> headers.append(it.key, value) }
        }
    }
}
