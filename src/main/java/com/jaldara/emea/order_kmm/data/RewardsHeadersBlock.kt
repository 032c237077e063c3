/*
 * Clears a header builder, then appends every given header, as a reusable headers block for
 * requests.
 */
package com.jaldara.emea.order_kmm.data

import io.ktor.http.HeadersBuilder

class RewardsHeadersBlock(
    private val combinedHeaders: Map<String, String>
) : (HeadersBuilder) -> Unit {

    override fun invoke(headers: HeadersBuilder) {
        headers.clear()
        combinedHeaders.forEach { (key, value) ->
            headers.append(key, value)
        }
    }
}
