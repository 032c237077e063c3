/*
 * Acts as a HeadersBuilder configuration function: invoking it wipes any existing headers and
 * appends each entry of combinedHeaders.
 */
package com.jaldara.emea.order_kmm.data

import io.ktor.http.HeadersBuilder

public class ProductsPricingHeaders public constructor(
    private val combinedHeaders: Map<String, String>,
) : (HeadersBuilder) -> Unit {
    public override fun invoke(headersBuilder: HeadersBuilder) {
        headersBuilder.clear()
        for ((key, value) in combinedHeaders) {
            headersBuilder.append(key, value)
        }
    }
}
