/*
 * Decodes the links object of an error body and converts it to StarbucksErrorLinks.
 */
package com.jaldara.emea.base_kmm.data.api.errors.model.parsing

import com.jaldara.emea.base_kmm.data.api.errors.model.StarbucksErrorLinks
import kotlinx.serialization.Serializable

/**
 * The null default lets an empty links object decode.
 */
@Serializable
data class StarbucksErrorLinksDTO(
    val payment: String? = null
) {
    fun toStarbucksErrorLinks(): StarbucksErrorLinks {
        return StarbucksErrorLinks(
            payment = payment
        )
    }
}
