/*
 * Header-builder callback that clears existing headers and then appends every entry of the given
 * map, replacing all previous headers.
 */
package com.jaldara.emea.profile_kmm.data.remote

import io.ktor.http.HeadersBuilder

class ProfileApiServiceImplUpdateBirthdayInlinedRequest11(private val combinedHeaders: Map<*, *>) : Function1<HeadersBuilder, Unit> {
    override fun invoke(headersBuilder: HeadersBuilder) {
        headersBuilder.clear()
        val headers = combinedHeaders.entries
        for (header in headers) {
            @Suppress("UNCHECKED_CAST")
            val key = header.key as String
            // Keys and values are cast to String, so a non-String entry throws ClassCastException.
            val value = header.value as String
            headersBuilder.append(key, value)
        }
    }
}
