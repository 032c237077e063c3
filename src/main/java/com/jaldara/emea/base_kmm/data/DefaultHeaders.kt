/*
 * Lists fixed HTTP header name-value pairs, each exposed through its header property.
 */
package com.jaldara.emea.base_kmm.data

import kotlin.Pair

enum class DefaultHeaders(val header: Pair<String, String>) {
    JsonContentType("Content-Type" to "application/json"),
    ModifiedSince("If-Modified-Since" to "")
}
