/*
 * Replaces a request's headers with a fixed map: invoke clears the given builder, then appends
 * every entry.
 */
package com.jaldara.emea.cards_kmm.data

import io.ktor.http.HeadersBuilder

class CardsApiServiceImplGetCardsInlinedRequest1_1(
    private val combinedHeaders: Map<String, String>,
) : Function1<HeadersBuilder, Unit> {
    override fun invoke(headers: HeadersBuilder) {
        headers.clear()
        combinedHeaders.forEach { (key, value) -> headers.append(key, value) }
    }
}
