/*
 * A header-configuring function object: it clears all headers already in the builder, then appends
 * each map entry.
 */
package com.jaldara.emea.account_kmm.data

import io.ktor.http.HeadersBuilder

internal class ResetPasswordHeaders(private val combinedHeaders: Map<String, String>) : (HeadersBuilder) -> Unit {
    override fun invoke(headers: HeadersBuilder) {
        headers.clear()
        combinedHeaders.forEach {
            headers.append(it.key, it.value)
        }
    }
}
