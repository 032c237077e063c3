/*
 * Request body carrying the user's address, external id, two email-consent flags and preferred
 * culture. kotlinx.serialization writes each property under the JSON key named by its SerialName.
 */
package com.jaldara.emea.profile_kmm.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * None of the five properties is nullable or has a default, so every value must be supplied when
 * the body is built.
 */
@Serializable
internal data class UpdateEmailPreferencesDTO(
    @SerialName("emailAddress") val emailAddress: String,
    @SerialName("externalUserId") val externalUserId: String,
    @SerialName("isGeneralEmailCommunicationRequired") val isGeneralEmailCommunicationRequired: Boolean,
    @SerialName("isPersonalizedEmailCommunicationRequired") val isPersonalizedEmailCommunicationRequired: Boolean,
    @SerialName("preferredCulture") val preferredCulture: String
)
