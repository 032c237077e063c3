/*
 * Applied to a HeadersBuilder, it clears it and appends each entry of the constructor's header
 * map.
 */
package com.jaldara.emea.cards_kmm.data

import io.ktor.http.HeadersBuilder

// Replaces all request headers with the combined ones
class CardsApiServiceImplReloadCardBalanceHeaders(private val combinedHeaders: Map<String, String?>) :
    (HeadersBuilder) -> Unit {
    override fun invoke(headers: HeadersBuilder) {
        headers.clear()
        for (e in combinedHeaders.entries) {
            headers.append(e.key, e.value!!)
        }
    }
}
