/*
 * Applies a fixed header map to a HeadersBuilder as a request header block.
 */
package com.jaldara.emea.auth.data

import io.ktor.http.HeadersBuilder

class UserTokenHeaders(val combinedHeaders: Map<String, String>) : (HeadersBuilder) -> Unit {

    override fun invoke(headersBuilder: HeadersBuilder) {
        // Clearing first removes headers already present in the builder.
        headersBuilder.clear()
        for (item in combinedHeaders.entries) {
            headersBuilder.append(item.key, item.value)
        }
    }
}
