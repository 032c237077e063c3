/*
 * Serializable key-value pair for a filter whose two fields are nullable and default to null.
 */
package com.jaldara.emea.data.vo

import kotlinx.serialization.Serializable

@Serializable
class FilterItem(
    val key: String? = null,
    val value: String? = null
)
