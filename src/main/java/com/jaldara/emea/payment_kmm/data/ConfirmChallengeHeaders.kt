/*
 * A header-builder function that clears any existing headers and then appends every entry of the
 * given map.
 */
package com.jaldara.emea.payment_kmm.data

import io.ktor.http.HeadersBuilder

class ConfirmChallengeHeaders(
    private val combinedHeaders: Map<String, String>
) : (HeadersBuilder) -> Unit {
    override fun invoke(headerBuilder: HeadersBuilder) {
        headerBuilder.clear()
        combinedHeaders.forEach { headerBuilder.append(it.key, it.value) }
    }
}
