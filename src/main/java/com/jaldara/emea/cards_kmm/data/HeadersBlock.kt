/*
 * Clears a request's headers and then appends every entry of the given map.
 */
package com.jaldara.emea.cards_kmm.data

import io.ktor.http.HeadersBuilder

internal class HeadersBlock(private val combinedHeaders: Map<String, String>) : Function1<HeadersBuilder, Unit> {
    override fun invoke(headers: HeadersBuilder) {
        headers.clear()
        combinedHeaders.forEach { (k, v) -> headers.append(k, v) }
    }
}
