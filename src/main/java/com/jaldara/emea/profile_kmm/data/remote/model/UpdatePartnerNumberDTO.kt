/*
 * Serializable request body that links an organization id to a payroll id, both required.
 */
package com.jaldara.emea.profile_kmm.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class UpdatePartnerNumberDTO(
    @SerialName("organizationId") val organizationId: String,
    @SerialName("payrollId") val payrollId: String
)
