/*
 * Wraps the list of package digest entries, which defaults to an empty list.
 */
package com.belnevio.sse.models

data class AndroidMessageDigestContainer(
    val packages: List<AndroidMessageDigest> = emptyList()
)
