package com.jaldara.emea.stores_kmm.data.repository

import io.ktor.http.HeadersBuilder

// Replaces all request headers with the combined header map
internal class CombinedHeadersBlock(private val combinedHeaders: Map<String, String>) : (HeadersBuilder) -> Unit {
                /**
                 * Clearing first means only the combined map is sent, with one value per key.
                 */
                override fun invoke(builder: HeadersBuilder) {
                    builder.clear()
                    combinedHeaders.forEach { entry -> builder.append(entry.key, entry.value) }
                }
            }
