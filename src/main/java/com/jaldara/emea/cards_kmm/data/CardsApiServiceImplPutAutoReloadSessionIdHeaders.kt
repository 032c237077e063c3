/*
 * Filling a Ktor HeadersBuilder with exactly the given header map, after clearing whatever it
 * already held.
 */
package com.jaldara.emea.cards_kmm.data

import io.ktor.http.HeadersBuilder

class CardsApiServiceImplPutAutoReloadSessionIdHeaders constructor(private val combinedHeaders: Map<String, String>) :
    Function1<@ParameterName(name = "headersBuilder") HeadersBuilder, Unit> {
    override fun invoke(headersBuilder: HeadersBuilder) {
        headersBuilder.clear()
        combinedHeaders.entries.forEach { entry -> headersBuilder.append(entry.key, entry.value) }
    }
}
