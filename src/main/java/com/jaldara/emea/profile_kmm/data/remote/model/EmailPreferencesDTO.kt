/*
 * Serializable email preference settings whose four fields are all optional.
 */
package com.jaldara.emea.profile_kmm.data.remote.model

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a payload lacking a key still decodes.
 */
@Serializable
data class EmailPreferencesDTO(
    val requiresOptInConfirmation: Boolean? = null,
    val generalEmailCommunicationRequired: Boolean? = null,
    val personalizedEmailCommunicationRequired: Boolean? = null,
    val preferredCulture: String? = null,
)
