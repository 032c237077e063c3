/*
 * Replaces every header in a Ktor HeadersBuilder with the given map's entries, so only those pairs
 * stay.
 */
package com.jaldara.emea.order_kmm.data

import io.ktor.http.HeadersBuilder

class CombinedHeadersBlock(private val combinedHeaders: Map<String, String>) :
    Function1<HeadersBuilder, Unit> {
    override fun invoke(headerBuilder: HeadersBuilder) {
        headerBuilder.clear()
        combinedHeaders.forEach { (key, value) ->
            headerBuilder.append(key, value)
        }
    }
}
