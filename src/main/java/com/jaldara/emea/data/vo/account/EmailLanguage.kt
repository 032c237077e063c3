/*
 * Serializable pair of an email language value and its title, with both fields required and
 * non-null.
 */
package com.jaldara.emea.data.vo.account

import kotlinx.serialization.Serializable

@Serializable
data class EmailLanguage(
    val value: String,
    val title: String
)
