/*
 * A function object that clears every header already in a Ktor HeadersBuilder, then appends each
 * entry of the given map.
 */
package com.jaldara.emea.stores_kmm.data.repository

import io.ktor.http.HeadersBuilder

class RemoveFavouriteStoresHeaders(
    private val combinedHeaders: Map<String, String>,
) : (HeadersBuilder) -> Unit {
    override fun invoke(
        headers: HeadersBuilder,
    ) {
        headers.clear()

        combinedHeaders.forEach {
            headers.append(it.key, it.value)
        }
    }
}
