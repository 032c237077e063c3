/*
 * As a header-builder block, this class clears existing request headers and appends each given
 * pair.
 */
package com.jaldara.emea.order_kmm.data

import io.ktor.http.HeadersBuilder

class FavoriteMenuHeadersBlock(
    private val combinedHeaders: Map<String, String>,
) : (HeadersBuilder) -> Unit {
    override fun invoke(headers: HeadersBuilder) {
        headers.clear()
        combinedHeaders.forEach {
            headers.append(it.key, it.value)
        }
    }
}
