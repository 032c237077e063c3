/*
 * Replaces every header in the given builder with the fixed map, clearing it before appending each
 * entry.
 */
package com.jaldara.emea.order_kmm.data

import io.ktor.http.HeadersBuilder

class CombinedHeadersInit(private val combinedHeaders: Map<String, String>) : (HeadersBuilder) -> Unit {

  override fun invoke(headersBuilder: HeadersBuilder) {
    headersBuilder.clear()
    combinedHeaders.forEach { header -> headersBuilder.append(header.key, header.value) }
  }

}
