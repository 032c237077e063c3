/*
 * Passed as the headers block of a request builder, so one precomputed map decides every header
 * sent.
 */
package com.jaldara.emea.order_kmm.data

import io.ktor.http.HeadersBuilder

/**
 * Replaces all headers of the builder with [combinedHeaders].
 */
internal class CombinedHeadersSetter(
    private val combinedHeaders: Map<String, String>
) :
    ((HeadersBuilder) -> Unit) {
    override fun invoke(headersBuilder: HeadersBuilder) {
        headersBuilder.apply {
            // Clearing first drops any header set earlier on the builder.
            clear()
            combinedHeaders.forEach {
                append(it.key, it.value)
            }
        }
    }
}
