/*
 * Header-block function that wipes the builder's existing headers, then appends each entry of the
 * given map.
 */
package com.jaldara.emea.order_kmm.data

import io.ktor.http.HeadersBuilder

internal class CrossSellHeaders(private val combinedHeaders: Map<String, String>) : (HeadersBuilder) -> Unit {
  override fun invoke(headers: HeadersBuilder) {
    headers.clear()
    combinedHeaders.forEach { (key, value) -> headers.append(key, value) }
  }
}
