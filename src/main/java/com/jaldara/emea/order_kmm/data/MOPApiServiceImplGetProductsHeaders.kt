/*
 * Header-setting function that clears a HeadersBuilder, then appends every entry of the given map.
 */
package com.jaldara.emea.order_kmm.data

import io.ktor.http.HeadersBuilder

class MOPApiServiceImplGetProductsHeaders(private val combinedHeaders: Map<String, String>) :
	(HeadersBuilder) -> Unit {
	override fun invoke(headers: HeadersBuilder) {
		headers.clear()
		combinedHeaders.forEach { (key, value) ->
			headers.append(key, value)
		}
	}
}
