/*
 * Decodes an error response body with kotlinx.serialization and maps it field by field onto the
 * StarbucksError model.
 */
package com.jaldara.emea.base_kmm.data.api.errors.model.parsing

import com.jaldara.emea.base_kmm.data.api.errors.model.StarbucksError
import kotlinx.serialization.Serializable

@Serializable
data class StarbucksErrorDTO(
    val error: String? = null,
    val code: String? = null,
    val links: StarbucksErrorLinksDTO? = null
) {
    /**
     * Absent links stay null instead of becoming an empty links model.
     */
    fun toStarbucksError(): StarbucksError {
        return StarbucksError(
            error = error,
            code = code,
            links = links?.toStarbucksErrorLinks()
        )
    }
}
