package com.jaldara.emea.payment_kmm.data

import io.ktor.http.HeadersBuilder

// Replaces all request headers with the combined set.
internal class HeadersAppender(private val combinedHeaders: Map<String, String>) :
	(HeadersBuilder) -> Unit {
	override fun invoke(headersBuilder: HeadersBuilder) {
		// Drops headers already in the builder, so only combinedHeaders are sent.
		headersBuilder.clear()
		combinedHeaders.forEach { header ->
			headersBuilder.append(header.key, header.value)
		}
	}
}
