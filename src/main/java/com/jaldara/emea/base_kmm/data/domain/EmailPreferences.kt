/*
 * Email preference flags and locale; a no-argument instance has every flag false and no locale.
 */
package com.jaldara.emea.base_kmm.data.domain

data class EmailPreferences(
    val generalEmailCommunicationRequired: Boolean = false,
    val personalizedEmailCommunicationRequired: Boolean = false,
    val preferredLocale: String? = null,
    val requiresOptInConfirmation: Boolean = false
)
