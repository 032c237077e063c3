/*
 * Function object that clears a headers builder and appends every entry of the given map, leaving
 * exactly those headers in it.
 */
package com.jaldara.emea.cards_kmm.data

import io.ktor.http.HeadersBuilder

class TransferCardBalanceHeaders(private val combinedHeaders: Map<String, String>) :
    (HeadersBuilder) -> Unit {

    override fun invoke(headersBuilder: HeadersBuilder) {
        headersBuilder.clear()
        for (combinedHeader in combinedHeaders) {
            headersBuilder.append(
                combinedHeader.key,
                combinedHeader.value
            )
        }
    }
}
