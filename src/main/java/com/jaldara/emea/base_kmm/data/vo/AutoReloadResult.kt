/*
 * Pairs a nullable card with a nullable redirect URL as one value.
 */
package com.jaldara.emea.base_kmm.data.vo

data class AutoReloadResult(
    val card: Card?,
    val redirectUrl: String?
)
